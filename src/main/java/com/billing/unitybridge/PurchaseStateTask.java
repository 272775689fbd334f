/*
 * Asks the server to verify one purchase token and turns the reply into a single VerifyCallback
 * call. doInBackground calls IapVerifyApi.verify with the purchase type as a string. onPostExecute
 * reads a state from the reply's data object, cancels the pending timeout message for the token,
 * and picks success, timeout or cheat.
 */
package com.billing.unitybridge;

import com.billing.unity.bridge.iap.IapVerifyApi;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.core.base.util.BackgroundTask;

class PurchaseStateTask extends BackgroundTask<Void, Void, JSONObject> {
    final UnityPlayerActivity activity;
    final int purchaseType;
    final String productId;
    final String purchaseToken;
    final BillingPurchaseHandler.VerifyCallback callback;

    PurchaseStateTask(UnityPlayerActivity activity, int purchaseType, String productId, String purchaseToken,
                      BillingPurchaseHandler.VerifyCallback callback) {
        this.activity = activity;
        this.purchaseType = purchaseType;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.callback = callback;
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        return new IapVerifyApi(activity).verify(String.valueOf(purchaseType), productId, purchaseToken);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        // -1 means no state was read. A null reply, a missing data object, a missing field or a
        // JSONException all leave it at -1.
        int paymentState = -1;
        int consumptionState = -1;
        try {
            if (result != null) {
                JSONObject data = result.optJSONObject("data");
                if (data != null) {
                    if (purchaseType == 1) {
                        consumptionState = data.getInt("consumptionState");
                    } else if (purchaseType == 2) {
                        paymentState = data.getInt("paymentState");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Removing the timeout message keyed by this token stops VerifyMessageHandler from also
        // reporting a timeout for it.
        activity.mVerifyHandler.removeMessages(UnityPlayerActivity.MSG_VERIFY_IAP_TIMEOUT, purchaseToken);
        if (callback != null) {
            // Type 1 (in-app): consumptionState 0 is success, -1 is treated as a timeout, and any
            // other value as cheating.
            if (purchaseType == 1) {
                if (consumptionState == 0) {
                    callback.onVerifySuccess(purchaseToken, consumptionState);
                } else if (consumptionState == -1) {
                    // 超时
                    callback.onVerifyTimeout(purchaseToken);
                } else {
                    callback.onVerifyCheat(purchaseToken, consumptionState);
                }
            } else if (purchaseType == 2) {
                // Type 2 (subscription): paymentState 1 or 2 is success and 0 is a timeout. Any
                // other value, including -1 from a missing reply, is treated as cheating.
                if (paymentState == 2 || paymentState == 1) {
                    callback.onVerifySuccess(purchaseToken, consumptionState);
                } else if (paymentState == 0) {
                    callback.onVerifyTimeout(purchaseToken);
                } else {
                    callback.onVerifyCheat(purchaseToken, consumptionState);
                }
            }
            // Once the activity's listener is cleared, a timeout message that still arrives is
            // ignored.
            activity.mVerifyListener = null;
        }
    }
}
