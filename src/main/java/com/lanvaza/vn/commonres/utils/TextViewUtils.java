/*
 * Delegates to InputUtils.getText, which returns trimmed text, or "" for none.
 */
package com.lanvaza.vn.commonres.utils;

import android.widget.TextView;

public class TextViewUtils {
    public static String getText(TextView view) {
        return InputUtils.getText(view);
    }
}
