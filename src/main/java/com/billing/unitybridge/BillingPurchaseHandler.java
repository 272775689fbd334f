/*
 * Turns Play Billing purchase updates into Unity PaymentController messages, and can check each
 * purchase on a server first. onPurchasesUpdated sends subscriptions to verifyConsumable, which
 * uses verification type 2 and SimpleVerifyCallback. It sends other products to queuePurchase,
 * which uses type 1 and BillingVerifyCallback. The callbacks then either consume the token or call
 * completePurchase directly. A consume ends in onConsumeFinished, which looks up the product by
 * token in pendingPurchases, so a token must be recorded there before its consume for the product
 * to be granted. One handler's failureNotify and cheating flags are shared by every purchase it
 * handles.
 */
package com.billing.unitybridge;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.billing.unity.bridge.analytics.AnalyticsHelper;
import com.billing.unity.bridge.iap.ProductConfig;
import com.billing.unity.bridge.iap.billing.BillingHost;
import com.billing.unity.bridge.iap.billing.BillingManager;
import com.billing.unity.bridge.util.PreferenceStore;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingPurchaseHandler implements BillingManager.BillingListener {

    /**
     * Outcome of one server check of a token; the int argument is the state value
     * PurchaseStateTask passes along.
     */
    public interface VerifyCallback {
        /**
         * 验证成功时回调
         */
        void onVerifySuccess(String token, int reason);

        /**
         * 验证作弊时回调
         */
        void onVerifyCheat(String token, int reason);

        /**
         * 验证超时时回调
         */
        void onVerifyTimeout(String token);
    }

    /**
     * Maps purchase token to product id. It is created lazily in queuePurchase, written by
     * BillingVerifyCallback before a consume, and read by onConsumeFinished.
     */
    HashMap<String, String> pendingPurchases;
    /**
     * tokens of in-app purchases already sent for verification
     */
    private ArrayList<String> pendingTokens;

    BillingHost billingHost;
    /**
     * Subscription tokens already sent for verification. The set is loaded lazily from the player
     * prefs key iap_consumed_tokens and written back after each addition, so it survives restarts,
     * unlike pendingTokens.
     */
    private Set<String> consumedTokens;
    /**
     * While false, an empty purchase update is silent and a non-consumable success is not sent to
     * Unity. notifyPaymentFailure and any non-consumable success set it back to false.
     */
    private boolean failureNotify;

    /**
     * Set by the verify callbacks: true after a cheat verdict and false after a success. While it
     * is true, a verification timeout is handled as a failure.
     */
    boolean cheating;

    public BillingPurchaseHandler(BillingHost billingHost) {
        this.billingHost = billingHost;
    }

    public void disableFailureNotify() {
        failureNotify = false;
    }

    /**
     * Sends the success message first, then lets the host grant the product. onConsumeFinished,
     * the verify callbacks and the no-verification subscription path all end here.
     */
    final void completePurchase(String pid) {
        notifyPurchaseSuccess(pid);
        billingHost.onPurchaseSuccess(pid);
    }

    public void enableFailureNotify() {
        failureNotify = true;
    }

    @Override
    public void onBillingReady() {
        billingHost.notifyBillingManagerReady();
    }

    public void notifyPaymentFailure() {
        UnityPlayer.UnitySendMessage("PaymentController(Clone)", "PaymentFailure", "");
        // Turning notification off here means a following empty purchase update does not send a
        // second PaymentFailure.
        disableFailureNotify();
    }

    @Override
    public void onConsumeFinished(String token, int purchaseResult) {
        // Result 0 counts as a successful consume. A token with no recorded product, such as one
        // consumed after a cheat verdict, falls through to the failure message.
        if ((purchaseResult == 0) && (pendingPurchases != null)) {
            String pid = pendingPurchases.get(token);
            if (pid != null) {
                completePurchase(pid);
                return;
            }
        }

        notifyPaymentFailure();
    }

    private void verifyConsumable(String productId, String token, String orderId) {
        // With verification off, a subscription is granted at once and the token set is not
        // touched.
        if (!UnityPlayerActivity.sVerifyEnabled) {
            completePurchase(productId);
            return;
        }
        SharedPreferences pref = MyApplication.instance.getPlayerPrefs();
        if (consumedTokens == null) {
            // The set returned by getStringSet must not be modified, so work on a copy
            consumedTokens = new HashSet<>(pref.getStringSet("iap_consumed_tokens",
                    new HashSet<String>()));
        } else if (consumedTokens.contains(token)) {
            // A token already sent for verification is ignored, so repeated updates for one
            // subscription do not start a second server check.
            return;
        }
        consumedTokens.add(token);
        // A fresh copy is stored each time, so the preference never holds the Set object that is
        // modified later.
        pref.edit().putStringSet("iap_consumed_tokens", new HashSet<>(consumedTokens)).apply();

        AnalyticsHelper.sendRealTimeEvents("verification", "check", productId + "@" + token + "@" + orderId);
        // Type 2 makes PurchaseStateTask read paymentState. SimpleVerifyCallback then grants the
        // subscription without consuming the token.
        UnityPlayerActivity.sPlayerActivity.verifyIap(2, productId, token, new SimpleVerifyCallback(this, productId, orderId));
    }

    /**
     * 购买完成回调
     * 注意：不同类型产品购买完成后的处理方式不同（消耗 or 新权限）
     */
    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        // A null or empty list reaches Unity as PaymentFailure only while failureNotify is on.
        if (purchases == null || purchases.size() == 0) {
            if (failureNotify) {
                notifyPaymentFailure();
            }
            return;
        }

        String purchaseIds = "";
        for (Purchase purchase : purchases) {
            final String purchaseId = purchase.getSku();
            final String purchaseToken = purchase.getPurchaseToken();
            // Collects product ids for one analytics event; for example, two purchases give
            // "gems_100,vip_week," with a trailing comma.
            purchaseIds += purchaseId + ",";
            if (ProductConfig.isSubscription(purchaseId)) {
                // The order id travels with the token so that timeout handling can judge the
                // purchase by the id's prefix.
                verifyConsumable(purchaseId, purchaseToken, purchase.getOrderId());
            } else {
                queuePurchase(purchaseId, purchaseToken, purchase.getOrderId());
            }
        }

        if (!TextUtils.isEmpty(purchaseIds)) {
            AnalyticsHelper.sendRealTimeEvents("pay", "onPurchasesUpdated", purchaseIds);
        }
    }

    private void notifyPurchaseSuccess(String purchaseId) {
        boolean isNonConsumable = ProductConfig.getNonConsumableIds().contains(purchaseId);
        // A consumable product always notifies Unity; a non-consumable one notifies only while
        // failureNotify is on. A non-consumable completing with failureNotify false sends no
        // message and logs no event.
        if (failureNotify || !isNonConsumable) {
            AnalyticsHelper.sendRealTimeEvents("pay", purchaseId, "consume");
            UnityPlayer.UnitySendMessage("PaymentController(Clone)", "PaymentSuccess", purchaseId);
        }
        if (isNonConsumable) {
            disableFailureNotify();
        }
    }

    public void queuePurchase(String pid, final String token, String orderId) {
        if (pendingPurchases == null) {
            pendingPurchases = new HashMap<>();
        }

        // With verification off, the token is recorded and consumed right away, and
        // onConsumeFinished then completes the purchase. A remove-ads product is not consumed; it
        // is unlocked through the activity flag and the removed_ad preference.
        if (!UnityPlayerActivity.sVerifyEnabled) {
            pendingPurchases.put(token, pid);
            if (!ProductConfig.isRemoveAdsProduct(pid)) {
                billingHost.getBillingManager().consume(token);
            } else {
                UnityPlayerActivity player = UnityPlayerActivity.sPlayerActivity;
                // The activity may not exist yet; the preference still records the unlock.
                if (player != null) {
                    player.mIsRemoveAdsUnlocked = true;
                }
                PreferenceStore.putBoolean(MyApplication.instance, "removed_ad", true);
            }
            return;
        }

        // This list lives only in memory, so after a restart the same token can be verified again.
        if (pendingTokens == null) {
            pendingTokens = new ArrayList<>();
        } else if (pendingTokens.contains(token)) {
            // The token is already being verified.
            return;
        }

        pendingTokens.add(token);
        AnalyticsHelper.sendRealTimeEvents("verification", "check", pid + "@" + token + "@" + orderId);
        // Type 1 makes PurchaseStateTask read consumptionState. This call needs sPlayerActivity to
        // be set.
        UnityPlayerActivity.sPlayerActivity.verifyIap(1, pid, token, new BillingVerifyCallback(this, pid, orderId));
    }
}
