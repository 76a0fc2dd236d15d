/*
 * JSON helpers; put and isValidLog catch every exception instead of throwing.
 */
package util;

import org.json.JSONObject;

import java.util.Map;

/** JSON helpers of the liveness SDK. */
public class JsonUtils {
    public static void put(JSONObject json, String key, long value) {
        try {
            // Any exception from put is dropped, and the object stays as it was.
            json.put(key, value);
        } catch (Exception ignore) {
        }
    }

    public static boolean isValidLog(String log) {
        try {
            // Returns true only when JSONObject accepts the text; a JSON array such as [1] is
            // rejected and gives false.
            new JSONObject(log);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static JSONObject toJsonObject(Map map) {
        return new JSONObject(map);
    }
}
