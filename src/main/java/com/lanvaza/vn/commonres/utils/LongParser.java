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

    /** The amount as a number; 0 when it is empty or not a number. */
    public static double parseToDouble(String amount) {
        try {
            return Double.parseDouble(normalize(amount));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double parseDouble(String amount) {
        return parseToDouble(amount);
    }

    public static double toDouble(String amount) {
        return parseToDouble(amount);
    }

    public static String subduction(String coupon, String amount) {
        return subtractCoupon(coupon, amount);
    }

    public static double parseAmount(String amount) {
        return parseToDouble(amount);
    }

    /** amount minus coupon, as a plain number text. */
    public static String subtractCoupon(String coupon, String amount) {
        return new java.math.BigDecimal(normalize(amount)).subtract(new java.math.BigDecimal(normalize(coupon))).stripTrailingZeros().toPlainString();
    }
}
