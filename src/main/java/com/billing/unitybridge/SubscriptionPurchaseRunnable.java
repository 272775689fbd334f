/*
 * Starts a purchase of the stored product id on the current UnityPlayerActivity, using Play
 * Billing product type "subs".
 */
package com.billing.unitybridge;

final class SubscriptionPurchaseRunnable implements Runnable {
    final String productId;

    SubscriptionPurchaseRunnable(String productId) {
        this.productId = productId;
    }

    @Override
    public void run() {
        UnityPlayerActivity.sPlayerActivity.purchase(productId, "subs");
    }
}
