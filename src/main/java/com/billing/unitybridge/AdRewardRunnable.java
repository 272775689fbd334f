/*
 * Forwards a rewarded-ad event's ad type to UnityAdBridge.onAdRewarded when run. MyApplication
 * posts one on a main-thread Handler for each AdRewardedEvent.
 */
package com.billing.unitybridge;

import com.billing.unity.bridge.adbridge.UnityAdBridge;

import sdk.core.ad.event.AdRewardedEvent;

class AdRewardRunnable implements Runnable {
    final MyApplication application;
    final AdRewardedEvent event;

    AdRewardRunnable(MyApplication application, AdRewardedEvent event) {
        this.application = application;
        this.event = event;
    }

    @Override
    public void run() {
        UnityAdBridge.onAdRewarded(event.adType);
    }
}
