// Stand-in for the Play Billing library's SkuDetails: a product's id and price from products.json.
package com.android.billingclient.api;

import org.json.JSONObject;

public class SkuDetails {
    private final JSONObject product;

    SkuDetails(JSONObject product) {
        this.product = product;
    }

    public String getSku() {
        return product.optString("productId");
    }

    public String getPrice() {
        return product.optString("price");
    }
}
