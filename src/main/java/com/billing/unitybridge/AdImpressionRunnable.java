/*
 * Sends an impression's bid to Unity's PaymentController. MyApplication posts it two seconds after
 * an impression that has a positive bid.
 */
package com.billing.unitybridge;

import com.unity3d.player.UnityPlayer;

import sdk.core.ad.event.AdImpressionEvent;

class AdImpressionRunnable implements Runnable {
    final MyApplication application;
    final AdImpressionEvent event;

    AdImpressionRunnable(MyApplication application, AdImpressionEvent event) {
        this.application = application;
        this.event = event;
    }

    @Override
    public void run() {
        // The bid is multiplied by 100 and truncated to an int, so a bid of 1.25 is sent as the
        // string "125".
        UnityPlayer.UnitySendMessage("PaymentController(Clone)", "OnAdImpressionWithBid", "" + (int) (event.bid * 100.0));
    }
}
