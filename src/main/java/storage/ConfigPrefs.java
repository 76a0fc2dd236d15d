/*
 * Reads and writes named values in one private SharedPreferences file. Objects are stored as JSON
 * text through a shared Gson, while ints, longs and strings use the matching typed calls. Every
 * write ends with apply, so the new value is in memory at once and reaches disk later.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lanvaza.vn.commonres.base.BaseApplicationFramework;

/** The app's configuration values (server config, dialog flags, counters), kept in SharedPreferences. */
public class ConfigPrefs {
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private ConfigPrefs(Context context) {
        prefs = context.getSharedPreferences("config_prefs", Context.MODE_PRIVATE);
    }

    /** A view of the running app's store (the store itself is cached by the context). */
    public static ConfigPrefs getInstance() {
        return new ConfigPrefs(BaseApplicationFramework.getInstance());
    }

    public void putObject(String key, Object value) {
        // The stored text is Gson's JSON for the value. A null value is written as the text null,
        // which reads back as null.
        prefs.edit().putString(key, gson.toJson(value)).apply();
    }

    public <T> T getObject(String key, Class<T> type) {
        String json = prefs.getString(key, null);
        // A missing key gives null without calling Gson.
        return json == null ? null : gson.fromJson(json, type);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // Unlike the int and long getters, a missing string comes back as null rather than a
        // caller's default.
        return prefs.getString(key, null);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }
}
