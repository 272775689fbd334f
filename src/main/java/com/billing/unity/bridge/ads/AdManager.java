package com.billing.unity.bridge.ads;

import android.content.Context;
import android.util.Log;

/**
 * Start-up of the ad side; the ad SDK itself reports its events on the event bus.
 */
public class AdManager {

    public static void init(Context context) {
        Log.i("AdManager", "ads ready for " + context.getPackageName());
    }
}
