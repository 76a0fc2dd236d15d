package com.lorririx.framworklib.base;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import java.util.HashMap;
import java.util.Map;

/** A dialog page: sends its leave event when it is dismissed. */
public class BaseDialogFragment extends DialogFragment {
    @SuppressWarnings("rawtypes")
    public void leavePageEvent(Map trackParams) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        leavePageEvent(new HashMap<String, Object>());
    }
}
