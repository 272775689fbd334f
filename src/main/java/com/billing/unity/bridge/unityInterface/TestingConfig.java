/*
 * Reads five integer settings from RemoteConfigHelper and sends them to Unity's BridgeChecker as
 * one JSON object, keyed by the names below.
 */
package com.billing.unity.bridge.unityInterface;

import com.brateno.yqlcuzjd.odsj.config.RemoteConfigHelper;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the remote config's test settings to Unity.
 */
public class TestingConfig {

    public static void refreshConfig() {
        Map<String, Integer> config = new HashMap<>();
        config.put("iap_guide_test_type", RemoteConfigHelper.getIapGuideTestType());
        config.put("ad_test_type", RemoteConfigHelper.getAdTestType());
        config.put("purchased_guide_test_type", RemoteConfigHelper.getPurchasedGuideTestType());
        config.put("ad_limit_time", RemoteConfigHelper.getAdLimitTime());
        config.put("ad_limit_count", RemoteConfigHelper.getAdLimitCount());
        // JSONObject turns the map into a string such as {"ad_limit_count":3,...}. HashMap order
        // is not fixed, so Unity must read the values by key.
        UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker", "OnTestingConfig", new JSONObject(config).toString());
    }
}
