package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvaza.vn.commonres.base.BaseApplicationFramework;

/** Session values (tokens, login phone, flags) kept in SharedPreferences; a missing string reads as "". */
public class KeyValueStore {
    private final SharedPreferences prefs;

    private KeyValueStore(Context context) {
        prefs = context.getSharedPreferences("key_value_store", Context.MODE_PRIVATE);
    }

    /** A view of the running app's store (the store itself is cached by the context). */
    public static KeyValueStore getInstance() {
        return new KeyValueStore(BaseApplicationFramework.getInstance());
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
