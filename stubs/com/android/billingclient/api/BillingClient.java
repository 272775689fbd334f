// Stand-in for the Play Billing library's client. There is no store here: products and prices come
// from products.json beside this file, and no purchase is paid unless a test calls pay() first.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class BillingClient {

    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    /** Tokens of purchases that a test has paid, by product id. */
    private static final Map<String, String> paid = new HashMap<>();
    /** The store's record of each installed app's purchases not consumed yet. */
    private static final Map<Context, List<Purchase>> ownedByApp = new WeakHashMap<>();

    private final PurchasesUpdatedListener listener;
    private final List<Purchase> owned;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
        this.owned = ownedByApp.computeIfAbsent(context.getApplicationContext(), app -> new ArrayList<>());
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** For tests only: the next purchase flow of sku is paid and gets purchaseToken. */
    public static void pay(String sku, String purchaseToken) {
        paid.put(sku, purchaseToken);
    }

    private static List<JSONObject> products(String type) {
        List<JSONObject> products = new ArrayList<>();
        try (InputStream in = BillingClient.class.getResourceAsStream("products.json")) {
            JSONArray all = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < all.length(); i++) {
                if (type == null || type.equals(all.getJSONObject(i).getString("type"))) {
                    products.add(all.getJSONObject(i));
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
        return products;
    }

    /** Connecting finishes later on the main thread, as with the real service. */
    public void startConnection(final BillingClientStateListener stateListener) {
        new Handler(Looper.getMainLooper()).post(() -> stateListener.onBillingSetupFinished(BillingResponse.OK));
    }

    /**
     * Empty here, while the real client ends its connection to the billing service.
     */
    public void endConnection() {
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        boolean listed = false;
        for (JSONObject product : products(params.getSkuType())) {
            listed |= product.optString("productId").equals(params.getSku());
        }
        int code = !listed ? BillingResponse.ITEM_UNAVAILABLE
                : paid.containsKey(params.getSku()) ? BillingResponse.OK : BillingResponse.USER_CANCELED;
        List<Purchase> purchases = null;
        if (code == BillingResponse.OK) {
            String token = paid.remove(params.getSku());
            Purchase purchase = new Purchase(params.getSku(), params.getSkuType(), token, "GPA." + token);
            owned.add(purchase);
            purchases = Collections.singletonList(purchase);
        }
        // The listener is called here, on the calling thread and before launchBillingFlow returns;
        // the real library shows the purchase screen and tells the listener later, once the flow
        // ends.
        listener.onPurchasesUpdated(code, purchases);
        return code;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        for (Purchase purchase : owned) {
            if (purchase.getType().equals(skuType)) {
                purchases.add(purchase);
            }
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, purchases);
    }

    /**
     * The details listener is called at once, inside this call and on the calling thread, where
     * the real library answers later.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (JSONObject product : products(params.getSkuType())) {
            if (params.getSkusList().contains(product.optString("productId"))) {
                details.add(new SkuDetails(product));
            }
        }
        detailsListener.onSkuDetailsResponse(BillingResponse.OK, details);
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener consumeListener) {
        boolean removed = owned.removeIf(purchase -> purchase.getPurchaseToken().equals(purchaseToken));
        // The consume listener is also called inside this call, where the real library answers
        // asynchronously.
        consumeListener.onConsumeResponse(removed ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED, purchaseToken);
    }
}
