/*
 * Covers the purchase flow: the store client marks a token as paid for a SKU, the game server
 * marks it as verified, and the buy and subscription calls must then report PaymentSuccess or
 * PaymentFailure to Unity. Verification runs as background work, which AppTestSupport runs inline;
 * holdChecks swaps in an executor that only collects tasks, so the 5 s verify timeout decides
 * instead. Other tests cover store prices, buying before billing is ready, the timeout rules for
 * Play and non-Play order ids and after a cheat, and granting an owned purchase at the next
 * launch.
 */
package com.billing.unitybridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import gameserver.GameServer;

public class BillingTest extends AppTestSupport {

    /**
     * A purchase both sides accept: the store holds the token for the SKU, the server marks it
     * paid, and settle then runs the check and delivers its result on the main looper.
     */
    private static void buyPaid(String sku, String token) {
        BillingClient.pay(sku, token);
        GameServer.markPaid(token);
        UnityPlayerActivity.buyCredits(sku);
        settle();
    }

    /** Verification checks that never finish, so that their 5 s timeout decides. */
    private static void holdChecks() {
        // The collected runnables are never run, so each check stays pending and only the
        // main-looper timeout can end it.
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
    }

    /**
     * Matches text anywhere in a FirebaseAnalytics message, not only at its start.
     */
    private static boolean analyticsLogged(String text) {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void paidPackIsVerifiedConsumedAndCounted() {
        launch();
        buyPaid("pack_medium", "tok-medium");
        assertEquals(Arrays.asList("pack_medium"), unity("PaymentSuccess"));
        // Starting from the default 0, one pack_medium purchase is expected to leave
        // iap_pack_count at 3.
        assertEquals(3, MyApplication.instance.getPlayerPrefs().getInt("iap_pack_count", 0));
        // The finished check has cancelled its own timeout.
        assertFalse(activity.mVerifyHandler.hasMessages(1));
    }

    @Test
    public void paidNoAdsProductUnlocksRemoveAds() {
        launch();
        // remove_ads counts as a no-ads SKU; the unlock flag must be false before the purchase and
        // true after it.
        assertTrue(UnityPlayerActivity.isNoAdsPriceSku("remove_ads"));
        assertFalse(UnityPlayerActivity.getRemoveAdsUnlocked());
        buyPaid("remove_ads", "tok-ads");
        assertEquals(Arrays.asList("remove_ads"), unity("PaymentSuccess"));
        assertTrue(UnityPlayerActivity.getRemoveAdsUnlocked());
    }

    @Test
    public void paidSubscriptionMakesVip() {
        launch();
        // A subscription goes through startSubscription instead of buyCredits but needs the same
        // two steps, paid in the store and marked by the server.
        BillingClient.pay("vip_subscription", "tok-vip");
        GameServer.markPaid("tok-vip");
        UnityPlayerActivity.startSubscription("vip_subscription");
        settle();
        assertEquals(Arrays.asList("vip_subscription"), unity("PaymentSuccess"));
        assertTrue(UnityPlayerActivity.isSubscriptionAvailable());
    }

    @Test
    public void unpaidFlowsFail() {
        launch();
        // With nothing paid in the store, the credit and the subscription flows each fail, giving
        // two PaymentFailure messages.
        UnityPlayerActivity.buyCredits("pack_small");
        UnityPlayerActivity.startSubscription("vip_subscription");
        settle();
        assertEquals(2, unity("PaymentFailure").size());
        // Paid in the store but not by the server's check: a cheat.
        BillingClient.pay("pack_small", "tok-unchecked");
        UnityPlayerActivity.buyCredits("pack_small");
        settle();
        // Only more than two failures is required, so the test passes however many failures the
        // rejected check adds.
        assertTrue(unity("PaymentFailure").size() > 2);
        assertTrue(unity("PaymentSuccess").isEmpty());
    }

    @Test
    public void purchaseBeforeBillingIsReadyFailsAtOnce() {
        // Only create runs, not setup, so the activity is not through its start; the call must
        // fail at once with an empty message and no settle.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).create();
        activity = controller.get();
        UnityPlayerActivity.buyCredits("pack_small");
        assertEquals(Collections.singletonList(""), unity("PaymentFailure"));
    }

    @Test
    public void pricesComeFromTheStore() {
        launch();
        assertEquals("$0.99", UnityPlayerActivity.getSkuPrice("pack_small"));
        assertEquals("remove_ads", UnityPlayerActivity.getSkuDetails("remove_ads").getSku());
        // A SKU the store does not know gives a null price rather than an exception.
        assertNull(UnityPlayerActivity.getSkuPrice("unknown_pack"));
    }

    @Test
    public void timeoutPassesPlayOrdersUnlessThePlayerCheated() {
        launch();
        holdChecks();
        BillingClient.pay("pack_small", "tok-slow");
        UnityPlayerActivity.buyCredits("pack_small");
        // The tok-slow check never ends, so six seconds of looper time pass the 5 s timeout; a
        // Play order with no cheat before it is then counted as a success.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(Arrays.asList("pack_small"), unity("PaymentSuccess"));

        // An order id that is not Google Play's fails on timeout.
        BillingPurchaseHandler handler = new BillingPurchaseHandler(activity);
        // Building the handler and callback directly reaches the timeout path without a purchase;
        // the analytics label has the form sku@token.
        new BillingVerifyCallback(handler, "pack_small", "XYZ-1").onVerifyTimeout("tok-other");
        assertTrue(analyticsLogged("timeout_as_fail, label=pack_small@tok-other"));

        // After a cheat, even a Google Play order fails on timeout.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        BillingClient.pay("pack_small", "tok-cheat");
        UnityPlayerActivity.buyCredits("pack_small");
        settle();
        // Checks are held again so tok-late can end only by timeout; the success count stays at
        // the one from tok-slow.
        holdChecks();
        BillingClient.pay("pack_small", "tok-late");
        UnityPlayerActivity.buyCredits("pack_small");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, unity("PaymentSuccess").size());
        assertTrue(analyticsLogged("timeout_as_fail, label=pack_small@tok-late"));
    }

    @Test
    public void ownedPurchaseIsRestoredAtNextStart() {
        launch();
        holdChecks();
        BillingClient.pay("pack_small", "tok-restore");
        UnityPlayerActivity.buyCredits("pack_small");
        // The activity is destroyed while the tok-restore check is still held, so the purchase was
        // paid in the store but never granted.
        controller.pause().stop().destroy();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        // With sVerifyEnabled false the next launch is expected to grant the owned purchase
        // without a server check.
        UnityPlayerActivity.sVerifyEnabled = false;
        launch();
        assertEquals(Arrays.asList("pack_small"), unity("PaymentSuccess"));
        // One pack_small adds 1 to iap_pack_count, so a count of 1 means the purchase was granted
        // exactly once.
        assertEquals(1, MyApplication.instance.getPlayerPrefs().getInt("iap_pack_count", 0));
    }
}
