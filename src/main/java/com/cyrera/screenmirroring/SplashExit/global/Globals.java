/*
 * Static helpers over the default SharedPreferences, so every caller reads and writes one shared
 * preference file.
 */
package com.cyrera.screenmirroring.SplashExit.global;

import android.content.Context;
import android.preference.PreferenceManager;

public class Globals {

    /**
     * Returns null when nothing is stored under the key.
     */
    public static String getPrefString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void setPrefString(Context context, String key, String value) {
        // apply() writes to disk in the background, but a following getPrefString sees the new
        // value at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String key) {
        // A missing key reads as false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }
}
