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

    /** The region's mobile number rule (optional 234, optional 0, ten digits). */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches(new app.currency.NigeriaFormatter().phonePattern);
    }

    public static boolean isEqual(String a, Object b) {
        return b != null && TextUtils.equals(a, b.toString());
    }

    /** A mobile number as the backend keeps it: without the 234 and 0 prefixes. */
    public static String formatMobile(String mobile) {
        String m = mobile == null ? "" : mobile.trim();
        if (m.startsWith("234")) m = m.substring(3);
        return m.startsWith("0") ? m.substring(1) : m;
    }

    public static String encodePhone(String phone) {
        return formatMobile(phone);
    }

    /** A verification code: six digits. */
    public static boolean isValidCode(Object code) {
        return code != null && code.toString().matches("\\d{6}");
    }
}
