/*
 * Checks a gift code through GiftCodeApi as a BackgroundTask and reports the outcome to the Unity
 * GiftMaster object under GameMaster(Clone).
 */
package com.billing.unitybridge;

import com.billing.unity.bridge.service.GiftCodeApi;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

import sdk.core.base.util.BackgroundTask;

class GiftCodeVerifyTask extends BackgroundTask<Void, Void, JSONObject> {
    final UnityPlayerActivity activity;
    final String code;

    GiftCodeVerifyTask(UnityPlayerActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        // A new API object is built on the activity for each run, and its JSON reply, or null, is
        // the task's result.
        return new GiftCodeApi(activity).verifyCode(code);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        // A null result goes to OnGiftCodeVerificationError with an empty message. Otherwise the
        // whole JSON reply is passed to OnGiftCodeVerificationCallback as a string.
        if (result != null) {
            UnityPlayer.UnitySendMessage(
                    "GameMaster(Clone)/GiftMaster",
                    "OnGiftCodeVerificationCallback",
                    result.toString());
        } else {
            UnityPlayer.UnitySendMessage(
                    "GameMaster(Clone)/GiftMaster",
                    "OnGiftCodeVerificationError",
                    "");
        }
    }
}
