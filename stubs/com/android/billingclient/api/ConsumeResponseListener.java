// Stand-in for the Play Billing library's listener of consumed purchases.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(int responseCode, String purchaseToken);
}
