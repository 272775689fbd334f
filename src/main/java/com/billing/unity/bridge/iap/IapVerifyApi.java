/*
 * Posts a purchase's type, product id and token to the server's verify path and returns the JSON
 * answer.
 */
package com.billing.unity.bridge.iap;

import android.content.Context;

import com.billing.unitybridge.GameServerClient;

import org.json.JSONObject;

/**
 * Asks the game server for the state of a purchase.
 */
public class IapVerifyApi {
    private final Context context;

    public IapVerifyApi(Context context) {
        this.context = context;
    }

    /**
     * Returns null when the call fails, the server refuses it or the answer is not JSON.
     */
    public JSONObject verify(String type, String productId, String token) {
        return GameServerClient.callJson(context, "verify", "type", type, "productId", productId, "token", token);
    }
}
