/*
 * Writes use apply, so they return at once and reach disk in the background, while reads already
 * see them. Every method dereferences sp, so any call before init throws NullPointerException.
 */
package com.bramerix.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default SharedPreferences; init must run first.
 */
public class SpUtil {

    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void putPreference(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static void putPreference(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key gives null here, and false from getBooleanPreference.
     */
    public static String getStringPreference(String key) {
        return getStringPreference(key, null);
    }

    public static String getStringPreference(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static boolean getBooleanPreference(String key) {
        return sp.getBoolean(key, false);
    }

    public static void delete(String key) {
        sp.edit().remove(key).apply();
    }
}
