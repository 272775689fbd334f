/*
 * A billing listener that hands the returned product details to the activity through
 * addSkuDetails.
 */
package com.billing.unitybridge;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

final class SkuDetailsResponseListener implements com.android.billingclient.api.SkuDetailsResponseListener {
    final UnityPlayerActivity activity;

    SkuDetailsResponseListener(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
        // For any other response code the answer is dropped; nothing retries or tells the
        // activity.
        if (responseCode == BillingClient.BillingResponse.OK) {
            activity.addSkuDetails(skuDetailsList);
        }
    }
}
