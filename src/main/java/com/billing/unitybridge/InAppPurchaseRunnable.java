/*
 * Starts a purchase of the stored product id on the current UnityPlayerActivity, using Play
 * Billing product type "inapp".
 */
package com.billing.unitybridge;

final class InAppPurchaseRunnable implements Runnable {
    final String productId;

    InAppPurchaseRunnable(String productId) {
        this.productId = productId;
    }

    @Override
    public void run() {
        UnityPlayerActivity.sPlayerActivity.purchase(productId, "inapp");
    }
}
