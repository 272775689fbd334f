/*
 * Owns one billing client for an activity and turns its callbacks into BillingListener calls. The
 * constructor starts the connection at once; onBillingReady fires only when setup succeeds, and
 * connectionState holds the last setup result. Purchases reach the listener from the client's own
 * purchase updates and from queryPurchases, and consume results come back through
 * onConsumeFinished. destroy ends the connection.
 */
package com.billing.unity.bridge.iap.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects the billing client and hands its answers to a BillingListener.
 */
public class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener, ConsumeResponseListener {

    public interface BillingListener {
        void onBillingReady();

        void onConsumeFinished(String token, int result);

        /**
         * Null or empty when there are no purchases.
         */
        void onPurchasesUpdated(List<Purchase> purchases);
    }

    private final Activity activity;
    private final BillingListener listener;
    private final BillingClient billingClient;
    /**
     * Holds -1 until setup reports back and again after a disconnect; otherwise it holds the setup
     * response code.
     */
    private int connectionState = -1;

    public BillingManager(Activity activity, BillingListener listener) {
        this.activity = activity;
        this.listener = listener;
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(int responseCode) {
        // Stored before the check, so getConnectionState also shows the code of a failed setup.
        connectionState = responseCode;
        if (responseCode == BillingClient.BillingResponse.OK) {
            listener.onBillingReady();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // No reconnect is started here; getConnectionState returns -1 until a new setup succeeds.
        connectionState = -1;
    }

    /**
     * 0 (OK) once connected.
     */
    public int getConnectionState() {
        return connectionState;
    }

    public void launchPurchase(String sku, String type) {
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSku(sku).setType(type).build());
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // Any response other than OK, including a user cancel, reaches the listener as null, which
        // means no purchases.
        listener.onPurchasesUpdated(responseCode == BillingClient.BillingResponse.OK ? purchases : null);
    }

    public void queryPurchases() {
        List<Purchase> purchases = new ArrayList<>();
        // Asks for both in-app items and subscriptions. A type whose query fails adds nothing, so
        // the listener still gets the other type's purchases.
        for (String type : new String[]{BillingClient.SkuType.INAPP, BillingClient.SkuType.SUBS}) {
            Purchase.PurchasesResult result = billingClient.queryPurchases(type);
            if (result.getResponseCode() == BillingClient.BillingResponse.OK) {
                purchases.addAll(result.getPurchasesList());
            }
        }
        // Always calls the listener, with an empty list when nothing is found or both queries
        // fail.
        listener.onPurchasesUpdated(purchases);
    }

    public void querySkuDetailsAsync(String type, List<String> skus, SkuDetailsResponseListener skuListener) {
        billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skus).setType(type).build(), skuListener);
    }

    /**
     * The answer arrives later through onConsumeResponse, with the same token.
     */
    public void consume(String token) {
        billingClient.consumeAsync(token, this);
    }

    @Override
    public void onConsumeResponse(int responseCode, String purchaseToken) {
        // The arguments are swapped to match the listener's order: token first, then response
        // code.
        listener.onConsumeFinished(purchaseToken, responseCode);
    }

    /**
     * Only the constructor starts a connection, so a new BillingManager is needed after this.
     */
    public void destroy() {
        billingClient.endConnection();
    }
}
