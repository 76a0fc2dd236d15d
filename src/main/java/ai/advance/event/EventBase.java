/*
 * Collects an event's fields in resultJson, starting with eventType and version set by the
 * constructor. record and recordResult add keys. buildResult stamps the subclass's appId, sdkInfo
 * and versionName and the current time onto that same object and returns it. Subclasses supply the
 * three identity getters.
 */
package ai.advance.event;

import android.content.Context;

import org.json.JSONObject;

/** One event log of an SDK session: key/value records in resultJson. */
public abstract class EventBase {
    public Context context;
    public boolean authGiveUp;
    public JSONObject resultJson = new JSONObject();

    public EventBase(Context context, String eventType, String version) {
        this.context = context;
        record("eventType", eventType);
        record("version", version);
    }

    /** Enums are stored by name; values JSON cannot hold (NaN, Infinity) are dropped. */
    public void record(String key, Object value) {
        try {
            // Writing a key again replaces its earlier value, and a null value removes the key.
            resultJson.put(key, value instanceof Enum ? ((Enum) value).name() : value);
        } catch (Exception ignore) {
        }
    }

    public void recordResult(boolean success, String reason) {
        record("success", success);
        record("reason", reason);
    }

    public JSONObject buildResult() {
        return fillResult(resultJson);
    }

    /**
     * Fills and returns the given object itself rather than a copy; a null argument gives null.
     */
    public JSONObject fillResult(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            // An exception from any getter leaves the keys after it unset, while the ones already
            // written stay.
            json.put("appId", getAppId());
            json.put("sdkInfo", getSdkInfo());
            json.put("versionName", getVersionName());
            json.put("timestamp", System.currentTimeMillis());
        } catch (Exception ignore) {
        }
        return json;
    }

    public abstract String getAppId();

    public abstract String getSdkInfo();

    public abstract String getVersionName();
}
