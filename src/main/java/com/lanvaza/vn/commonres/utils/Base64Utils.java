/*
 * Converts strings to and from Android Base64 with the DEFAULT flags, turning null or empty input
 * into an empty string, and checks whether a string survives a decode and re-encode round trip.
 */
package com.lanvaza.vn.commonres.utils;

import android.text.TextUtils;
import android.util.Base64;

public abstract class Base64Utils {
    public static String base64Encode(String data) {
        if (!TextUtils.isEmpty(data)) {
            // The bytes come from the platform default charset.
            return Base64.encodeToString(data.getBytes(), Base64.DEFAULT);
        } else {
            return "";
        }
    }

    public static String base64Decode(String data) {
        if (!TextUtils.isEmpty(data)) {
            return new String(Base64.decode(data, Base64.DEFAULT));
        } else {
            return "";
        }
    }

    // True if decoding and re-encoding yields the same text
    public static Boolean verifyEncoding(String text) {
        try {
            String verifyText = text.trim();
            if (!TextUtils.isEmpty(verifyText)) {
                // trim removes the line break that DEFAULT encoding appends, and the comparison
                // ignores case.
                String base64 = base64Encode(base64Decode(verifyText)).trim();
                return base64.equalsIgnoreCase(verifyText);
            }
        } catch (Exception e) {
            // Null text or malformed Base64 ends up here and yields false; Logger writes nothing,
            // since its isLoggable returns false.
            Logger.error("DesUtil", e.getLocalizedMessage());
        }

        return false;
    }
}
