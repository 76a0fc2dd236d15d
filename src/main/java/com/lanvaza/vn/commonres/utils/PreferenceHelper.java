/*
 * Wraps one named SharedPreferences file, "Preference" unless a name is given, opened through the
 * application context. Reads and writes are synchronized on the helper instance. Two static
 * helpers keep a set of ignored version strings in a separate preferences file.
 */
package com.lanvaza.vn.commonres.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanvaza.vn.commonres.base.BaseApplicationFramework;

import java.util.HashSet;
import java.util.Set;

public class PreferenceHelper {
    public SharedPreferences preferences;
    public Context context;

    public PreferenceHelper(String prefName) {
        // The application instance must exist before any helper is built.
        context = BaseApplicationFramework.getInstance();
        preferences = context.getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public PreferenceHelper() {
        this("Preference");
    }

    /**
     * commit writes to disk before returning and the putStringAsync variant uses apply instead;
     * synchronized locks only this instance, so separate helpers on the same file do not block
     * each other.
     */
    public final synchronized void putStringSync(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public final synchronized void putStringAsync(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public final synchronized void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public final synchronized void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public final synchronized String getString(String key) {
        // An absent key returns "" rather than null.
        return preferences.getString(key,"");
    }

    public final synchronized boolean getBoolean(String key,boolean defaultValue  ) {
        return preferences.getBoolean(key,defaultValue);
    }

    public void clear() {
        if (null != preferences) {
            // clear is not synchronized and writes with commit, so it blocks until the file is
            // rewritten.
            preferences.edit().clear().commit();
        }
    }

    public static boolean addVersionIgnore(Context context, String version) {
        if(TextUtils.isEmpty(version)){
            // Null or empty versions are rejected with false and never stored.
            return false;
        }

        final String OPT_FILE_NAME = "geerong_autoupload";
        SharedPreferences prefs = context.getSharedPreferences(OPT_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Copy the stored set; the instance returned by SharedPreferences must not be modified
        Set<String> set = new HashSet<String>(prefs.getStringSet("version_ignore", new HashSet<String>()));
        set.add(version);
        editor.putStringSet("version_ignore", set);
        // The return value is commit's result, true when the write reached disk.
        return editor.commit();
    }

    public static boolean isVersionIgnored(Context context, String version) {
        final String OPT_FILE_NAME = "geerong_autoupload";
        SharedPreferences prefs = context.getSharedPreferences(OPT_FILE_NAME, Context.MODE_PRIVATE);
        Set<String> set = prefs.getStringSet("version_ignore", new HashSet<String>());
        // The stored set is only read here, so it is used without copying; an unknown or null
        // version gives false.
        return set.contains(version);
    }
}
