/*
 * A lazily created singleton that sends analytics events through FirebaseAnalyticsHelper, packing
 * action and label into a Bundle under the category as the event name. Creating it also creates
 * the Firebase singleton, which the static send methods need before they are called.
 */
package com.billing.unity.bridge.analytics;

import android.content.Context;
import android.os.Bundle;

import com.billing.unity.bridge.util.Utility;

public class AnalyticsHelper {
    private static AnalyticsHelper sInstance;
    private final Context context;

    private AnalyticsHelper(Context context) {
        this.context = context;
        FirebaseAnalyticsHelper.getInstance(context);
    }

    /**
     * Only the first call creates the instance, and it keeps the application context; later calls
     * ignore their context argument.
     */
    public static AnalyticsHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AnalyticsHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    public void sendLoginAnalytics() {
        sendEvents("login", "version", Utility.getAppVersionName(context));
    }

    public static void sendEvents(String category, String action, String label) {
        Bundle params = new Bundle();
        params.putString("action", action);
        params.putString("label", label);
        FirebaseAnalyticsHelper.sendEvent(category, params);
    }

    /**
     * Does exactly what sendEvents does.
     */
    public static void sendRealTimeEvents(String category, String action, String label) {
        sendEvents(category, action, label);
    }
}
