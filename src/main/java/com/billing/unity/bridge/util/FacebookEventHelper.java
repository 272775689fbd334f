/*
 * Static helpers that log to a given AppEventsLogger: with no parameters, with one string
 * parameter, or with a purchase's sign and order id.
 */
package com.billing.unity.bridge.util;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

public class FacebookEventHelper {

    public static void logEvent(AppEventsLogger logger, String eventName) {
        logger.logEvent(eventName);
    }

    public static void logEvent(AppEventsLogger logger, String eventName, String paramName, String paramValue) {
        Bundle params = new Bundle();
        params.putString(paramName, paramValue);
        logger.logEvent(eventName, params);
    }

    /**
     * Uses the standard purchase event name but carries only sign and order_id, with no amount or
     * currency.
     */
    public static void logPurchase(AppEventsLogger logger, String sign, String orderId) {
        Bundle params = new Bundle();
        params.putString("sign", sign);
        params.putString("order_id", orderId);
        logger.logEvent("fb_mobile_purchase", params);
    }
}
