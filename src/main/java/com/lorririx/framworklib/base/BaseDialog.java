package com.lorririx.framworklib.base;

import android.app.Dialog;
import android.content.Context;

/** A plain dialog of the app. */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context);
    }
}
