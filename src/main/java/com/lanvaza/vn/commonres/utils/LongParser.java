package com.lanvaza.vn.commonres.utils;

public class LongParser {
    public static boolean isLong(String text) {
        try {
            Long.parseLong(text.trim());
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static long parseLong(String text) {
        return Long.parseLong(text.trim());
    }
}
