/*
 * Static access to one private SharedPreferences file, preference_store; each call looks the file
 * up again from the given context.
 */
package com.billing.unity.bridge.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("preference_store", Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * apply updates memory at once and writes to disk later, so a getLong that follows sees the
     * new value.
     */
    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /**
     * A missing key reads as 0, which callers treat as not set yet.
     */
    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }
}
