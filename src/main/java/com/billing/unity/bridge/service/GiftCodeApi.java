package com.billing.unity.bridge.service;

import android.content.Context;

import com.billing.unitybridge.GameServerClient;

import org.json.JSONObject;

/**
 * Asks the game server to redeem a gift code.
 */
public class GiftCodeApi {
    private final Context context;

    public GiftCodeApi(Context context) {
        this.context = context;
    }

    public JSONObject verifyCode(String code) {
        return GameServerClient.callJson(context, "gift", "code", code);
    }
}
