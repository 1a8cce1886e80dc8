package com.valvomex.tdt.free.storage;

import android.content.Context;

/**
 * Keeps string settings, such as the panel JSON under "PREFERENCES", in the app's shared
 * preferences.
 */
public class PreferencesStore {

    private static final String FILE_NAME = "preferences";

    public static void save(Context context, String key, String value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Returns null when nothing is saved under the key.
     */
    public static String load(Context context, String key) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
