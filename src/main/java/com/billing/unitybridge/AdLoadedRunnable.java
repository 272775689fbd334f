/*
 * Forwards an ad-loaded event to UnityAdBridge and picks the callback by the event's ad type.
 * MyApplication posts one per AdLoadedEvent.
 */
package com.billing.unitybridge;

import com.billing.unity.bridge.adbridge.UnityAdBridge;

import sdk.core.ad.event.AdLoadedEvent;

class AdLoadedRunnable implements Runnable {
    final MyApplication application;
    final AdLoadedEvent event;

    AdLoadedRunnable(MyApplication application, AdLoadedEvent event) {
        this.application = application;
        this.event = event;
    }

    @Override
    public void run() {
        // Only ad type 1003 goes to onInterstitialAdLoaded; every other type goes to onAdLoaded.
        if (event.adType == 1003) {
            UnityAdBridge.onInterstitialAdLoaded(event.adType);
        } else {
            UnityAdBridge.onAdLoaded(event.adType);
        }
    }
}
