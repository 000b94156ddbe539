package com.sydetra.sohilmoradiya.remote.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and saves the app's string settings in its default SharedPreferences.
 */
public class Util {

    /**
     * Returns the value saved under key, or null when none was saved.
     */
    public static String readPreferences(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void savePreferences(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
