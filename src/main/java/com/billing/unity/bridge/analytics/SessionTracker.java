/*
 * Counts logins in PreferenceStore and logs a session_login event with the new count and the
 * previous login time.
 */
package com.billing.unity.bridge.analytics;

import android.content.Context;
import android.os.Bundle;

import com.billing.unity.bridge.util.PreferenceStore;

/**
 * Counts the logins and reports each with the time of the one before.
 */
public class SessionTracker {

    public static void reportLogin(Context context) {
        // Missing keys read as 0, so the first login gives count 1 and last_login_time 0.
        long count = PreferenceStore.getLong(context, "login_count") + 1;
        long lastLogin = PreferenceStore.getLong(context, "last_login_time");
        PreferenceStore.putLong(context, "login_count", count);
        PreferenceStore.putLong(context, "last_login_time", System.currentTimeMillis());

        Bundle params = new Bundle();
        params.putLong("count", count);
        params.putLong("last_login_time", lastLogin);
        // Called here so sendEvent has its Firebase instance even if nothing else has created it.
        FirebaseAnalyticsHelper.getInstance(context);
        FirebaseAnalyticsHelper.sendEvent("session_login", params);
    }
}
