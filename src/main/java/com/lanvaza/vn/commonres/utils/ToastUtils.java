package com.lanvaza.vn.commonres.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.lanvaza.vn.commonres.base.BaseApplicationFramework;

/** Shows a short message; an empty one is not shown. */
public class ToastUtils {
    public static void show(String message) {
        if (!TextUtils.isEmpty(message)) {
            ui.ToastUtils.show(Toast.makeText(BaseApplicationFramework.getInstance(), message, Toast.LENGTH_SHORT));
        }
    }

    public static void showToast(String message) {
        show(message);
    }
}
