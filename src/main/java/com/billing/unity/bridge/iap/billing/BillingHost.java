package com.billing.unity.bridge.iap.billing;

/**
 * What the purchase handler needs from the activity that owns billing.
 */
public interface BillingHost {
    BillingManager getBillingManager();

    void notifyBillingManagerReady();

    void onPurchaseSuccess(String skuId);
}
