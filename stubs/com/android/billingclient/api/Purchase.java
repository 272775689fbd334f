// Stand-in for the Play Billing library's Purchase: one bought product with its token and order id.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String sku;
    private final String type;
    private final String purchaseToken;
    private final String orderId;

    /**
     * Package-private and built from separate fields, where the real Purchase is made public from
     * the store's purchase JSON and signature.
     */
    Purchase(String sku, String type, String purchaseToken, String orderId) {
        this.sku = sku;
        this.type = type;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
    }

    public String getSku() {
        return sku;
    }

    String getType() {
        return type;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public static class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchasesList;

        PurchasesResult(int responseCode, List<Purchase> purchasesList) {
            this.responseCode = responseCode;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
