/*
 * Acts on the server verdict for a subscription (type 2) sent by
 * BillingPurchaseHandler.verifyConsumable. Unlike BillingVerifyCallback it never consumes the
 * token: success completes the purchase directly, and failures only notify Unity. Each verdict is
 * logged as a verification analytics event.
 */
package com.billing.unitybridge;

import android.text.TextUtils;

import com.billing.unity.bridge.analytics.AnalyticsHelper;

class SimpleVerifyCallback implements BillingPurchaseHandler.VerifyCallback {

    final BillingPurchaseHandler owner;
    final String productId;
    final String orderId;

    SimpleVerifyCallback(BillingPurchaseHandler owner, String productId, String orderId) {
        this.owner = owner;
        this.productId = productId;
        this.orderId = orderId;
    }

    @Override
    public void onVerifySuccess(String token, int pState) {
        owner.completePurchase(productId);
        AnalyticsHelper.sendRealTimeEvents("verification",
                "valid",
                productId + "@" + token + "@" + orderId + "@" + pState);
        // Clearing the flag lets later timeouts on this handler be judged by order id again.
        owner.cheating = false;
    }

    @Override
    public void onVerifyCheat(String token, int pState) {
        owner.notifyPaymentFailure();
        owner.cheating = true;
        AnalyticsHelper.sendRealTimeEvents("verification",
                "cheating",
                productId + "@" + token + "@" + orderId + "@" + pState);
    }

    @Override
    public void onVerifyTimeout(String token) {
        // After any cheat verdict on the shared handler, a timeout fails.
        if (!owner.cheating) {
            if (!TextUtils.isEmpty(orderId) && !orderId.startsWith("GPA")) {
                // 如果orderId不为空，且不是GPA开头，直接判定为非法
                owner.notifyPaymentFailure();
                AnalyticsHelper.sendRealTimeEvents("verification",
                        "timeout_as_fail",
                        productId + "@" + token + "@" + orderId);
            } else {
                // Reached for a null or empty orderId or one starting with GPA; the purchase is
                // granted without waiting for a verdict.
                owner.completePurchase(productId);
                AnalyticsHelper.sendRealTimeEvents("verification",
                        "timeout_as_succ",
                        productId + "@" + token + "@" + orderId);
            }
        } else {
            owner.notifyPaymentFailure();
            AnalyticsHelper.sendRealTimeEvents("verification",
                    "timeout_as_fail",
                    productId + "@" + token + "@" + orderId);
        }
    }

}
