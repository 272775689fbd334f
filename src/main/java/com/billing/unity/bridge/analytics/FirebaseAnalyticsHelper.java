/*
 * Wraps one FirebaseAnalytics instance in a lazily built singleton. The static send methods read
 * sInstance directly, so getInstance must have run before any of them is called.
 */
package com.billing.unity.bridge.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsHelper {
    private static FirebaseAnalyticsHelper sInstance;
    private final FirebaseAnalytics analytics;

    private FirebaseAnalyticsHelper(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public static FirebaseAnalyticsHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalyticsHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    public static void sendEvent(String name, Bundle params) {
        sInstance.analytics.logEvent(name, params);
    }

    /**
     * The user property is set before the event is logged, so the event is recorded with the new
     * value.
     */
    public static void sendEvent(String name, Bundle params, String propertyName, String propertyValue) {
        sInstance.analytics.setUserProperty(propertyName, propertyValue);
        sendEvent(name, params);
    }
}
