package com.lanvaza.vn.commonres.utils;

import android.widget.TextView;

public class InputUtils {
    /** The view's text, trimmed ("" for none). */
    public static String getText(TextView view) {
        return view == null || view.getText() == null ? "" : view.getText().toString().trim();
    }
}
