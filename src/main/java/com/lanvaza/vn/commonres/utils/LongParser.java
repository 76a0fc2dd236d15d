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

    /** The amount as a plain number: grouping separators, spaces and currency signs dropped; null as "0". */
    public static String normalize(String amount) {
        if (amount == null) return "0";
        String plain = amount.replaceAll("[^0-9.\\-]", "");
        return plain.isEmpty() ? "0" : plain;
    }
}
