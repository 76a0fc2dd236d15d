package common;

import org.json.JSONObject;

public class JsonFormatter {
    /** Pretty-prints a JSON object; text that is not a JSON object comes back unchanged. */
    public static String format(String json) {
        try {
            return new JSONObject(json).toString(2);
        } catch (Exception e) {
            return json;
        }
    }
}
