/*
 * Acts on the server verdict for an in-app (type 1) purchase queued by
 * BillingPurchaseHandler.queuePurchase, holding that purchase's product and order id. A granted
 * purchase is recorded in the owner's pendingPurchases and its token consumed, so
 * onConsumeFinished completes it; a remove-ads product is completed directly instead. Each verdict
 * is logged as a verification analytics event. Success and cheat verdicts also update the owner's
 * shared cheating flag.
 */
package com.billing.unitybridge;

import android.text.TextUtils;

import com.billing.unity.bridge.analytics.AnalyticsHelper;
import com.billing.unity.bridge.iap.ProductConfig;

class BillingVerifyCallback implements BillingPurchaseHandler.VerifyCallback {
    final BillingPurchaseHandler owner;
    final String productId;
    final String orderId;

    BillingVerifyCallback(BillingPurchaseHandler owner, String productId, String orderId) {
        this.owner = owner;
        this.productId = productId;
        this.orderId = orderId;
    }

    @Override
    public void onVerifySuccess(String token, int pState) {
        // pendingPurchases is non-null here because queuePurchase creates it before verification
        // starts.
        owner.pendingPurchases.put(token, productId);
        // 数据验证通过之后，开始核销！
        if (!ProductConfig.isRemoveAdsProduct(productId)) {
            owner.billingHost.getBillingManager().consume(token);
        } else {
            owner.completePurchase(productId);
        }
        AnalyticsHelper.sendRealTimeEvents("verification", "valid", productId + "@" + token + "@" + orderId + "@" + pState);
        owner.cheating = false;
    }

    @Override
    public void onVerifyCheat(String token, int pState) {
        // The token is consumed without being recorded, so onConsumeFinished does not grant the
        // product.
        owner.billingHost.getBillingManager().consume(token);
        owner.notifyPaymentFailure();
        AnalyticsHelper.sendRealTimeEvents("verification", "cheating", productId + "@" + token + "@" + orderId + "@" + pState);
        owner.cheating = true;
    }

    @Override
    public void onVerifyTimeout(String token) {
        // After an earlier cheat verdict on this handler, any timeout is treated as a failure.
        if (!owner.cheating) {
            if (!TextUtils.isEmpty(orderId) && !orderId.startsWith("GPA")) {
                // 如果orderId不为空，且不是GPA开头，直接判定为非法
                owner.billingHost.getBillingManager().consume(token);
                owner.notifyPaymentFailure();
                AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_fail", productId + "@" + token + "@" + orderId);
            } else {
                // Reached for a null or empty orderId or one starting with GPA. It is handled the
                // same way as onVerifySuccess, except that the cheating flag is left unchanged.
                owner.pendingPurchases.put(token, productId);
                // 超时但可疑度小的先直接核销
                if (!ProductConfig.isRemoveAdsProduct(productId)) {
                    owner.billingHost.getBillingManager().consume(token);
                } else {
                    owner.completePurchase(productId);
                }
                AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_succ", productId + "@" + token + "@" + orderId);
            }
        } else {
            owner.billingHost.getBillingManager().consume(token);
            owner.notifyPaymentFailure();
            AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_fail", productId + "@" + token + "@" + orderId);
        }
    }
}
