/*
 * A static catalogue of store product ids. A fixed table maps each consumable pack to its pack
 * count, and two single ids stand for the no-ads product and the subscription; the lookup methods
 * compare against these.
 */
package com.billing.unity.bridge.iap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The store's products: consumable packs with the number of packs each adds, the no-ads
 * product and the VIP subscription.
 */
public class ProductConfig {
    public static final String REMOVE_ADS = "remove_ads";
    public static final String VIP_SUBSCRIPTION = "vip_subscription";

    /**
     * Keeps insertion order, so getInAppSkus lists the packs small, medium, large.
     */
    private static final Map<String, Integer> PACK_COUNTS = new LinkedHashMap<>();

    static {
        PACK_COUNTS.put("pack_small", 1);
        PACK_COUNTS.put("pack_medium", 3);
        PACK_COUNTS.put("pack_large", 6);
    }

    public static boolean isRemoveAdsProduct(String productId) {
        return REMOVE_ADS.equals(productId);
    }

    public static List<String> getNonConsumableIds() {
        return Arrays.asList(REMOVE_ADS);
    }

    public static boolean isSubscription(String productId) {
        return VIP_SUBSCRIPTION.equals(productId);
    }

    /**
     * Any id not in the table, including the no-ads id, the subscription id or null, gives 0; for
     * example, pack_medium gives 3.
     */
    public static int getPackCount(String productId) {
        Integer count = PACK_COUNTS.get(productId);
        return count == null ? 0 : count;
    }

    /**
     * Returns a new list on each call: the three packs, then remove_ads. The subscription id is
     * not included.
     */
    public static List<String> getInAppSkus() {
        List<String> skus = new ArrayList<>(PACK_COUNTS.keySet());
        skus.add(REMOVE_ADS);
        return skus;
    }
}
