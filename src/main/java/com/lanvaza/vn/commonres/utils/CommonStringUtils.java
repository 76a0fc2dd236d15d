package com.lanvaza.vn.commonres.utils;

import android.text.TextUtils;

public class CommonStringUtils {
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /** Only digits, at least one. */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d+");
    }

    /** A page title: the text trimmed, its first letter in capitals. */
    public static String formatTitle(String text) {
        if (isEmpty(text)) return "";
        String t = text.trim();
        return t.substring(0, 1).toUpperCase() + t.substring(1);
    }

    /** Opens the dialler with the number. */
    public static void dial(android.content.Context context, String number) {
        context.startActivity(new android.content.Intent(android.content.Intent.ACTION_DIAL, android.net.Uri.parse("tel:" + number)));
    }
}
