/*
 * Thin static wrapper over one private SharedPreferences file named "settings". Every read and
 * write opens that file by name through the given context, so all keys share a single namespace
 * and the context type does not matter.
 */
package com.telbenix.tutuyoudian.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, all in one preferences file.
 */
public class PreferencesUtils {
    public static final String PREFERENCE_NAME = "settings";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value, but a process kill before the write finishes can lose it.
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Null when the key is absent.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    /**
     * defaultValue is returned when the key is absent. A key stored with another type makes
     * getString throw ClassCastException.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Same rules as getString: the default is used for an absent key, and a key of another stored
     * type throws.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }
}
