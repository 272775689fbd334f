/*
 * Sends the player to this app's page in the store.
 */
package com.billing.unity.bridge.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class RateUsHelper {

    /**
     * Opens the app's store page.
     */
    public static void showRateUs(Activity activity) {
        // The market: scheme goes to whichever installed app handles store links, keyed by the
        // running package name.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
