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

    /** The region's mobile number rule (optional 234, optional 0, ten digits); a phone book's spaces, dashes and + are ignored. */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.replaceAll("[ +-]", "").matches(new app.currency.NigeriaFormatter().phonePattern);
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

    /** Keeps the first keepStart and last keepEnd characters and stars the rest: 080****5678. */
    public static String maskMiddle(int keepStart, int keepEnd, String text) {
        if (text == null || text.length() <= keepStart + keepEnd) return text == null ? "" : text;
        StringBuilder masked = new StringBuilder(text.substring(0, keepStart));
        for (int i = keepStart; i < text.length() - keepEnd; i++) masked.append('*');
        return masked.append(text.substring(text.length() - keepEnd)).toString();
    }

    /** url?k=v&... (keys sorted, values URL-encoded); with sign, "&sign=" the MD5 of the query plus key. */
    public static String buildSignedUrl(String url, java.util.Map<String, String> params, boolean sign, String key) {
        StringBuilder query = new StringBuilder();
        for (java.util.Map.Entry<String, String> e : new java.util.TreeMap<>(params).entrySet()) {
            if (query.length() > 0) query.append('&');
            query.append(e.getKey()).append('=').append(android.net.Uri.encode(e.getValue() == null ? "" : e.getValue()));
        }
        if (sign) {
            try {
                byte[] md5 = java.security.MessageDigest.getInstance("MD5")
                        .digest((query + (key == null ? "" : key)).getBytes(java.nio.charset.StandardCharsets.UTF_8));
                StringBuilder hex = new StringBuilder();
                for (byte b : md5) hex.append(String.format("%02x", b));
                query.append("&sign=").append(hex);
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        return url + "?" + query;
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

    /** The url with the sorted parameters (empty ones left out when skipEmpty) and their SHA-256 signature with the key. */
    public static String buildSignedUrl(String url, java.util.TreeMap<String, Object> params, boolean skipEmpty, String key) {
        StringBuilder query = new StringBuilder();
        for (java.util.Map.Entry<String, Object> e : params.entrySet()) {
            String v = e.getValue() == null ? "" : String.valueOf(e.getValue());
            if (skipEmpty && v.isEmpty()) continue;
            if (query.length() > 0) query.append('&');
            query.append(e.getKey()).append('=').append(android.net.Uri.encode(v));
        }
        try {
            byte[] d = java.security.MessageDigest.getInstance("SHA-256").digest((query + (key == null ? "" : key)).getBytes("UTF-8"));
            StringBuilder sign = new StringBuilder();
            for (byte b : d) sign.append(String.format("%02x", b));
            return url + "?" + query + "&sign=" + sign;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A product term's unit: 1 days, 2 weeks, 3 months. */
    public static String formatIntervalType(int type) {
        return type == 2 ? "weeks" : type == 3 ? "months" : "days";
    }

    public static boolean isValidEmail(String email) {
        return email != null && email.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    }

    /** Anything but letters, digits, spaces and - . ' counts as special. */
    public static boolean hasSpecialCharacters(String text) {
        return text != null && !text.matches("[\\p{L}0-9 .'-]*");
    }
}
