/*
 * Fetches the level config from the game server on a background task and hands it to Unity as a
 * JSON string. reqLevelCf starts one task, doInBackground makes the call, and onPostExecute
 * delivers the result.
 */
package com.billing.unity.bridge.adbridge;

import com.billing.unitybridge.GameServerClient;
import com.billing.unitybridge.MyApplication;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

import sdk.core.base.util.BackgroundTask;

/**
 * Fetches the level config from the game server and hands it to Unity.
 */
public class LevelBridge extends BackgroundTask<Void, Void, JSONObject> {

    public static void reqLevelCf() {
        new LevelBridge().executeTask();
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        return GameServerClient.callJson(MyApplication.instance, "level");
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        // A failed call, a refused answer or unparseable JSON gives null, and then Unity gets no
        // message.
        if (result != null) {
            UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker", "OnLevelConfig", result.toString());
        }
    }
}
