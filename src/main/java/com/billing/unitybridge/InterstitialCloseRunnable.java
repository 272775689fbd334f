/*
 * Tells the Unity AdBridge object that an interstitial closed and passes the ad type as a decimal
 * string, such as "3" for type 3. MyApplication posts it only for positive types.
 */
package com.billing.unitybridge;

import com.unity3d.player.UnityPlayer;

import sdk.core.ad.event.InterstitialClosedEvent;

class InterstitialCloseRunnable implements Runnable {
    final MyApplication application;
    final InterstitialClosedEvent event;

    InterstitialCloseRunnable(MyApplication application, InterstitialClosedEvent event) {
        this.application = application;
        this.event = event;
    }

    @Override
    public void run() {
        UnityPlayer.UnitySendMessage("AdBridge(Clone)",
                "OnInterstitialAdClose", String.valueOf(event.adType));
    }
}
