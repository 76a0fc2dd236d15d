/*
 * Binds the bottom-dialog layout: inflate builds the view tree without a parent, and the
 * constructor finds the close button, list and title once by id.
 */
package com.lorririx.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorririx.commonui.R;

/** Binding of layout common_bottom_dialog. */
public class CommonBottomDialogBinding extends ViewDataBinding {
    public final View btnClose;
    public final RecyclerView recyclerView;
    public final TextView titleText;

    private CommonBottomDialogBinding(View root) {
        // There is no binding component and there are zero observable fields, so this binding only
        // holds views.
        super(null, root, 0);
        btnClose = root.findViewById(R.id.btn_close);
        recyclerView = root.findViewById(R.id.recyclerView);
        titleText = root.findViewById(R.id.title_text);
    }

    public static CommonBottomDialogBinding inflate(LayoutInflater inflater) {
        // With no parent, the caller places the root itself.
        return new CommonBottomDialogBinding(inflater.inflate(R.layout.common_bottom_dialog, null, false));
    }
}
