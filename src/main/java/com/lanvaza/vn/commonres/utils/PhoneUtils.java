package com.lanvaza.vn.commonres.utils;

public class PhoneUtils {
    /** The number's last 10 digits (country code, leading 0, spaces dropped), to compare numbers. */
    public static String normalize(String phone) {
        if (phone == null) return "";
        String digits = phone.replaceAll("\\D", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }
}
