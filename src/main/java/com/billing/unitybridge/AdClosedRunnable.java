/*
 * Forwards an ad-closed event's ad type to UnityAdBridge.onAdClosed when run. MyApplication posts
 * one of these on a main-thread Handler for each AdClosedEvent.
 */
package com.billing.unitybridge;

import com.billing.unity.bridge.adbridge.UnityAdBridge;

import sdk.core.ad.event.AdClosedEvent;

class AdClosedRunnable implements Runnable {
    final MyApplication application;
    final AdClosedEvent event;

    AdClosedRunnable(MyApplication application, AdClosedEvent event) {
        this.application = application;
        this.event = event;
    }

    @Override
    public void run() {
        UnityAdBridge.onAdClosed(event.adType);
    }
}
