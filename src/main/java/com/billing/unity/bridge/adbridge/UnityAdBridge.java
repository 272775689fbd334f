/*
 * Forwards each ad event to the Unity object named by AD_BRIDGE through UnitySendMessage, with one
 * Unity method per event. Ad types are sent as decimal strings and package names as they are.
 */
package com.billing.unity.bridge.adbridge;

import com.unity3d.player.UnityPlayer;

/**
 * Hands the ad SDK's events to Unity's ad object.
 */
public class UnityAdBridge {
    /**
     * Unity finds the receiver by this object name, so renaming the Unity object means every call
     * here must change with it.
     */
    private static final String AD_BRIDGE = "AdBridge(Clone)";

    public static void init() {
        // An empty string is passed because UnitySendMessage always takes a string argument.
        UnityPlayer.UnitySendMessage(AD_BRIDGE, "OnAdBridgeReady", "");
    }

    public static void onAdLoaded(int adType) {
        UnityPlayer.UnitySendMessage(AD_BRIDGE, "OnAdLoaded", String.valueOf(adType));
    }

    public static void onInterstitialAdLoaded(int adType) {
        UnityPlayer.UnitySendMessage(AD_BRIDGE, "OnInterstitialAdLoaded", String.valueOf(adType));
    }

    public static void onAdClosed(int adType) {
        UnityPlayer.UnitySendMessage(AD_BRIDGE, "OnAdClosed", String.valueOf(adType));
    }

    public static void onAdRewarded(int adType) {
        UnityPlayer.UnitySendMessage(AD_BRIDGE, "OnAdRewarded", String.valueOf(adType));
    }

    public static void onNewPkgInstalled(String packageName) {
        UnityPlayer.UnitySendMessage(AD_BRIDGE, "OnNewPkgInstalled", packageName);
    }
}
