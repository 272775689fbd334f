/*
 * Hosts the Unity player inside an Android activity and exposes public static entry points that
 * reach the running instance through the shared sPlayerActivity reference. Lifecycle, input, focus
 * and memory callbacks are forwarded to UnityPlayer. Billing runs through a BillingManager that
 * reports to a BillingPurchaseHandler: once the manager is ready, SKU details and owned purchases
 * are queried, purchases are started on the UI thread, and verification is paired with a timeout
 * message. Remote config and home content are fetched in the background and cached in strings,
 * guarded by loading flags, so callers poll until a value appears. A splash overlay with an
 * animated progress bar is shown at creation and removed on request or after a timeout.
 */
package com.billing.unitybridge;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import base.sdk.common.crypto.StringShifter;
import base.sdk.common.util.DeviceInfo;
import base.sdk.common.util.TextCodec;
import base.sdk.events.model.KeywordEvent;
import com.android.billingclient.api.SkuDetails;
import com.billing.unity.bridge.adbridge.UnityAdBridge;
import com.billing.unity.bridge.adbridge.LevelBridge;
import com.billing.unity.bridge.analytics.AnalyticsHelper;
import com.billing.unity.bridge.analytics.FirebaseAnalyticsHelper;
import com.brateno.yqlcuzjd.odsj.config.RemoteConfigHelper;
import com.billing.unity.bridge.iap.ProductConfig;
import com.billing.unity.bridge.iap.billing.BillingManager;
import com.billing.unity.bridge.iap.billing.BillingHost;
import com.brateno.yqlcuzjd.odsj.notification.AppForegroundCheck;
import com.brateno.yqlcuzjd.odsj.notification.UserNotificationManager;
import com.brateno.yqlcuzjd.odsj.proto.TextMessage;
import com.billing.unity.bridge.receiver.PackageAddedReceiver;
import com.billing.unity.bridge.service.ConfigService;
import com.brateno.yqlcuzjd.odsj.task.BackgroundQueryTask;
import com.billing.unity.bridge.unityInterface.TestingConfig;
import com.billing.unity.bridge.util.FacebookEventHelper;
import com.billing.unity.bridge.util.PreferenceStore;
import com.billing.unity.bridge.util.RateUsHelper;
import com.billing.unity.bridge.util.Utility;
import com.facebook.appevents.AppEventsLogger;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.fdsrrw;
import com.unity3d.player.kiirhf;
import de.greenrobot.event.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class UnityPlayerActivity extends BaseUnityActivity implements BillingHost {

    /**
     * Message code that verifyIap posts to mVerifyHandler, paired with the 5000 ms delay below.
     */
    static final int MSG_VERIFY_IAP_TIMEOUT = 1;
    private static final int REQ_VERIFY_IAP_TIMEOUT = 5000;

    public static final String EXTRA_FROM_NTF = "from_notification";
    public static final String EXTRA_FROM_INSTANT = "from_instant";
    public static final String EXTRA_NOTIFICATION_CATEGORY = "NOTIFICATION_CATEGORY";
    public static final String EXTRA_FROM_CUSTOM_BG = "CUSTOM_BG";

    /**
     * Set at the start of onCreate and cleared at the start of onDestroy, so static methods that
     * dereference it without a check expect a live activity.
     */
    public static UnityPlayerActivity sPlayerActivity;
    private BillingManager mBillingManager;

    private boolean mHasVIPSubscription;
    public boolean mIsRemoveAdsUnlocked;
    /**
     * Created lazily by addSkuDetails and keyed by SKU id; it stays null until the first non-empty
     * SKU list arrives.
     */
    private HashMap<String, SkuDetails> mSkuPrices;
    /**
     * Becomes true only in notifyBillingManagerReady; purchase reports failure at once while it is
     * false.
     */
    private boolean mBillingManagerIsReady;
    private BillingPurchaseHandler mBillingUpdater;

    private MediaPlayer mPlayer;
    private RelativeLayout mLayout;

    private BroadcastReceiver receiver;

    protected UnityPlayer mUnityPlayer;
    public static boolean mIsFromNtf = false;
    public static int mNtfId = 0;
    public static boolean mWakeUpBackground = false;
    public static boolean sVerifyEnabled = false;
    public static boolean mIsRunning = false;

    public AppEventsLogger mEventLogger;

    /**
     * Guards against starting a second config fetch while one is still running; getConfigString
     * and getGips set it.
     */
    boolean mLoadingConfig = false;

    public String mConfigString = null;

    /**
     * Same guard for the home content load; mHomeConfig stays null until a load stores a result.
     */
    boolean mLoadingHomeConfig = false;
    String mHomeConfig = null;

    /**
     * Holds the callback of the most recent verifyIap call, so only one pending verification is
     * tracked at a time.
     */
    BillingPurchaseHandler.VerifyCallback mVerifyListener;

    Handler mVerifyHandler = new Handler(new VerifyMessageHandler(this));

    RelativeLayout spView = null;
    ProgressBar progressbar = null;
    /**
     * Random end value of the first splash progress animation, chosen in onShowSplash.
     */
    int firstPoint;
    /**
     * Holds the splash timeout runnable so it can be cancelled by onHideSplash or onDestroy.
     */
    private Handler delayHandler = null;
    private Runnable delayRunnable = null;

    View hiddenView;

    /**
     * Turns the bytes into a String, passes it through TextCodec.convert, shifts it by -15 and
     * returns its bytes; EUDD is the same except that the shift is +15.
     */
    public static byte[] EUD(byte[] data) {
        return StringShifter.shift(TextCodec.convert(new String(data)), -15).getBytes();
    }

    public static byte[] EUDD(byte[] data) {
        return StringShifter.shift(TextCodec.convert(new String(data)), 15).getBytes();
    }

    /**
     * Null or empty lists are ignored; a SKU that appears again replaces its earlier entry, so the
     * map always holds the latest details for each id.
     */
    void addSkuDetails(List<SkuDetails> skus) {
        if (skus != null && skus.size() > 0) {
            if (mSkuPrices == null) {
                mSkuPrices = new HashMap<>();
            }

            for (SkuDetails sku : skus) {
                mSkuPrices.put(sku.getSku(), sku);
            }
        }
    }

    public static void buyCredits(String productId) {
        buyCredits(productId, "1");
    }

    /**
     * Sets sVerifyEnabled before queuing the purchase, so the flag is already true by the time the
     * runnable runs on the UI thread.
     */
    public static void buyCredits(String productId, String count) {
        sVerifyEnabled = true;
        // Nothing is queued when no activity instance exists, because runSafelyOnUiThread drops
        // the runnable.
        runSafelyOnUiThread(new InAppPurchaseRunnable(productId));
    }

    private void checkLevelData() {
        String id = DeviceInfo.getUserId(MyApplication.instance.getApplicationContext());
        // Level config is requested only when a user id exists, and the literal text "null" counts
        // as no id.
        if (!TextUtils.isEmpty(id) && !"null".equalsIgnoreCase(id)) {
            queryUserTag(true);
            LevelBridge.reqLevelCf();
        }
    }

    /**
     * The extras written here are the ones handleIntent reads back when the activity is opened
     * from a notification; NEW_TASK allows starting it from a non-activity context.
     */
    public static Intent createIntentFromNtf(Context context, int ntfId, int customData, boolean isSilent) {
        Intent intent = new Intent(context, UnityPlayerActivity.class);
        intent.putExtra(EXTRA_FROM_NTF, true);
        intent.putExtra(EXTRA_NOTIFICATION_CATEGORY, ntfId);
        intent.putExtra(EXTRA_FROM_CUSTOM_BG, customData);
        intent.putExtra(EXTRA_FROM_INSTANT, isSilent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static String getAndroidUuid() {
        String uuid = DeviceInfo.getAndroidUuid(sPlayerActivity);
        // Empty or missing ids are replaced by the text "null", so callers never receive null or
        // an empty string.
        if (TextUtils.isEmpty(uuid)) {
            uuid = "null";
        }

        return uuid;
    }

    /**
     * update must not be null. Any value other than "false" starts a fresh fetch unless one is
     * running and returns the cached value at once, which can still be null; "false" fetches only
     * when nothing is cached yet and falls back to a locally stored message.
     */
    public static String getConfigString(String update, final String[] data) {
        if (sPlayerActivity == null) {
            return null;
        }

        if (!"false".equalsIgnoreCase(update.toLowerCase())) {
            if (!sPlayerActivity.mLoadingConfig) {
                sPlayerActivity.mLoadingConfig = true;
                runSafelyOnUiThread(new ConfigFetchRunnable(data));
            }
            return sPlayerActivity.mConfigString;
        }

        if (sPlayerActivity.mConfigString == null && !sPlayerActivity.mLoadingConfig) {
            sPlayerActivity.mLoadingConfig = true;
            runSafelyOnUiThread(new ConfigFetchRunnable(data));
        }

        // Fallback while no fetched config exists: reads the message stored by ConfigService and
        // keeps only its "config" object, so a message without that key leaves the string
        // unchanged.
        if (TextUtils.isEmpty(sPlayerActivity.mConfigString)) {
            ConfigService config = new ConfigService(sPlayerActivity);
            TextMessage textMessage = config.getMessage("");
            if (null != textMessage) {
                try {
                    JSONObject jsonMsg = new JSONObject(textMessage.getText());
                    JSONObject message = jsonMsg.optJSONObject("config");
                    if (message != null) {
                        sPlayerActivity.mConfigString = message.toString();
                    }
                } catch (JSONException jsonEx) {
                    jsonEx.printStackTrace();
                }
            }
        }

        return sPlayerActivity.mConfigString;
    }

    public static String getDataFilesDir() {
        return sPlayerActivity.getFilesDir().getAbsolutePath();
    }

    void getGips(final String ipStr, final String cgip, final String uad, final String tuid, final String adid, final String countryCode, final String seconds, final String latitude, final String longitude, final String ts) {
        // The flag is raised here as well, so a direct call also blocks the static getter from
        // starting a parallel fetch.
        mLoadingConfig = true;
        new ConfigRequestTask(this, ipStr, cgip, uad, tuid, adid, countryCode, seconds, latitude, longitude, ts).executeTask();
    }

    /**
     * Returns the cached content once it is loaded; otherwise it starts at most one load and
     * returns null, so callers have to ask again later.
     */
    public static String getHomeConfig() {
        if (sPlayerActivity.mHomeConfig != null) {
            return sPlayerActivity.mHomeConfig;
        }

        if (!sPlayerActivity.mLoadingHomeConfig){
            sPlayerActivity.mLoadingHomeConfig = true;
            runSafelyOnUiThread(new HomeContentRunnable());
        }

        return null;
    }

    void getHomeContent() {
        mLoadingHomeConfig = true;
        new HomeContentTask(this).executeTask();
    }

    public static boolean getRemoveAdsUnlocked() {
        return sPlayerActivity.mIsRemoveAdsUnlocked;
    }

    /**
     * 获取屏幕密度
     *
     * @return {@link DisplayMetrics#density}
     */
    private static float getScreenDensity() {
        // Reads the density of the default display through the live activity; with no instance it
        // returns 160.0f.
        DisplayMetrics dm = new DisplayMetrics();
        if (null != sPlayerActivity) {
            sPlayerActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            return dm.density;
        }
        return 160.0f;
    }

    public static SkuDetails getSkuDetails(String sku) {
        if (sPlayerActivity.mSkuPrices != null) {
            if (sPlayerActivity.mSkuPrices.get(sku) != null) {
                return sPlayerActivity.mSkuPrices.get(sku);
            }
        }
        return null;
    }

    public static String getSkuPrice(String sku) {
        if (sPlayerActivity.mSkuPrices != null) {
            if (sPlayerActivity.mSkuPrices.get(sku) != null) {
                return sPlayerActivity.mSkuPrices.get(sku).getPrice();
            }
        }
        return null;
    }

    public static String getUserKeyword() {
        SharedPreferences sp = MyApplication.instance.getPlayerPrefs();
        return sp.getString("SP_FIRST_LAUNCHER_KEYWORD", "");
    }

    public static String getVersionName() {
        return Utility.getAppVersionName(sPlayerActivity);
    }

    /**
     * Only notification launches change state; other intents leave mNtfId and mWakeUpBackground as
     * they were, while mIsFromNtf is reset to false.
     */
    private void handleIntent(Intent intent, boolean refreshLevel) {
        mIsFromNtf = intent.getBooleanExtra(EXTRA_FROM_NTF, false);

        if (mIsFromNtf) {
            int nt = intent.getIntExtra(EXTRA_NOTIFICATION_CATEGORY, 0);
            mNtfId = nt;
            UserNotificationManager.launchFromNotification(nt);

            if (nt == 7)
            {
                mWakeUpBackground = false;
            }
            else if(mWakeUpBackground)
            {
                mWakeUpBackground = false;
            }

            // The click label joins the category and background number: category 3 with background
            // 2 gives "3_custom_inst_2" for a silent launch and "3_custom_2" otherwise.
            boolean isQuiet = intent.getBooleanExtra(EXTRA_FROM_INSTANT, false);
            int bg = intent.getIntExtra(EXTRA_FROM_CUSTOM_BG, 0);
            if (isQuiet) {
                AnalyticsHelper.sendRealTimeEvents("aow_ntf", nt + "_custom_inst_" + bg, "click");
            } else {
                AnalyticsHelper.sendRealTimeEvents("aow_ntf", nt + "_custom_" + bg, "click");
            }
        }
    }

    /**
     * 隐藏安卓原生启动界面
     */
    public static void hideAndroidSplash() {
        if (null != sPlayerActivity) {
            sPlayerActivity.onHideSplash();
        }
    }

    public static boolean isNoAdsPriceSku(String sku) {
        return ProductConfig.isRemoveAdsProduct(sku);
    }

    public static boolean isSubscriptionAvailable() {
        return sPlayerActivity.mHasVIPSubscription;
    }

    // 用户行为日志打印，开启模式。
    public static boolean isUserBehaviorLogEnable() {
        return RemoteConfigHelper.isUserBehaviorLogEnable();
    }

    public static boolean isVungleFucOpen() {
        boolean result = false;
        // Returns true only when a config string exists, parses as JSON and its "vungle_ad" value
        // is 1; a missing key throws JSONException and the result stays false.
        if (sPlayerActivity != null && !TextUtils.isEmpty(sPlayerActivity.mConfigString)) {
            try {
                JSONObject obj = new JSONObject(sPlayerActivity.mConfigString);
                if (obj.getInt("vungle_ad") == 1) {
                    return true;
                }
                return false;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 事件记录，参数：1.事件名称
     *
     */
    public static void logEvent(String eventName) {
        FacebookEventHelper.logEvent(sPlayerActivity.mEventLogger, eventName);
    }

    public static void recordFirstWin() {}

    public static void performHapticFeedback() {
        if (sPlayerActivity != null && sPlayerActivity.hiddenView != null)
        {
            // The do-while posts six runnables: idx runs from 1 to 6 because the check comes after
            // the increment, giving delays of 30, 60, 90, 120, 150 and 180 ms.
            int idx = 0;
            do{
                idx++;
                new Handler().postDelayed(new HapticFeedbackRunnable(), 30 * idx);
            }while(idx <=5);
        }
    }

    final void playSound() {
        // Releasing any previous player first ensures that at most one MediaPlayer is alive.
        stopSound();
        mPlayer = MediaPlayer.create(sPlayerActivity, R.raw.splash);
        mPlayer.setVolume(0.3f, 0.3f);
        mPlayer.start();
    }

    private void prepLayout() {
        // Reuses the existing layout but detaches it from its current parent, since a view cannot
        // be added to a second parent while it still has one.
        if (mLayout == null) {
            mLayout = new RelativeLayout(this);
        } else {
            FrameLayout parent = (FrameLayout) mLayout.getParent();
            if (parent != null) {
                parent.removeView(mLayout);
            }
        }
        mLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    final void purchase(String sku, String purchaseType) {
        // When billing is not connected yet, the failure is reported to the handler instead of
        // starting a purchase flow.
        if (!mBillingManagerIsReady) {
            mBillingUpdater.notifyPaymentFailure();
        } else {
            // Failure notification is switched on just before launching, so failures from this
            // purchase flow reach the handler.
            mBillingUpdater.enableFailureNotify();
            mBillingManager.launchPurchase(sku, purchaseType);
        }
    }

    public static void purchaseSuccess(String sign, String orderId) {
        FacebookEventHelper.logPurchase(sPlayerActivity.mEventLogger, sign, orderId);
    }

    private void queryPurchases() {
        if (mBillingManager != null) {
            mBillingManager.queryPurchases();
        }
    }

    private void querySkuDetails() {
        if (mBillingManager == null) {
            return;
        }
        // Only the in-app SKU list is queried here; the results reach the activity through
        // SkuDetailsResponseListener.
        mBillingManager.querySkuDetailsAsync("inapp", ProductConfig.getInAppSkus(), new SkuDetailsResponseListener(this));
    }

    public static void queryUserTag(boolean infoOnly) {}

    public static void rateUs() {
        RateUsHelper.showRateUs(sPlayerActivity);
    }

    private void registerInstReceiver() {
        // The receiver for package-added broadcasts is registered at runtime only on API 26 and
        // above; on older versions receiver stays null and onDestroy skips unregistering it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            // Package broadcasts carry a package: data URI, so the filter needs this scheme to
            // match them.
            filter.addDataScheme("package");
            receiver = new PackageAddedReceiver();
            registerReceiver(receiver, filter);
        }
    }

    public static void requestServerTime() {
        new BackgroundQueryTask(sPlayerActivity, new ServerTimeCallback()).executeTask();
    }

    protected static void runSafelyOnUiThread(Runnable runnable) {
        // Reads the static field once into a local, so a null check and the later use see the same
        // instance.
        Activity activity = sPlayerActivity;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new SafeRunnable(runnable));
    }

    public static void sendFeedback() {
        // The email subject is the localized feedback subject followed by brand, model, OS
        // release, app version and device tag in parentheses.
        Utility.sendEmailToOffical(sPlayerActivity, sPlayerActivity
                .getString(R.string.feedback_email_subject, DeviceInfo.getFeedbackId(sPlayerActivity)) + "("
                + Build.BRAND + " " + Build.MODEL + "_" + Build.VERSION.RELEASE + "_"
                + Utility.getAppVersionName(sPlayerActivity) + "_" + DeviceInfo.getDeviceTag(sPlayerActivity) + ")");
    }

    /**
     * 应用分享
     */
    public static void shareApp() {
        Intent share = new Intent();
        share.setAction("android.intent.action.SEND");
        share.putExtra("android.intent.extra.TEXT",
                sPlayerActivity.getResources()
                        .getString(R.string.share_app_text,
                                sPlayerActivity.getString(R.string.app_name),
                                sPlayerActivity.getPackageName()));
        share.setType("text/plain");
        sPlayerActivity
                .startActivity(Intent.createChooser(share, "Share via"));
    }

    public static void showToast(String text) {
        if(sPlayerActivity != null)
            Toast.makeText(sPlayerActivity, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Works like buyCredits: verification is enabled first, then the subscription flow is queued
     * on the UI thread.
     */
    public static void startSubscription(final String sku) {
        sVerifyEnabled = true;
        runSafelyOnUiThread(new SubscriptionPurchaseRunnable(sku));
    }

    final void stopSound() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    public static void syncTimestamp() {
        new BackgroundQueryTask(sPlayerActivity, new TimestampSyncCallback()).executeTask();
    }

    private void verifyCode(String code) {
        new GiftCodeVerifyTask(this, code).executeTask();
    }

    public static void verifyGiftCode(String code) {
        sPlayerActivity.verifyCode(code);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // These events go straight to Unity instead of the normal dispatch.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            // Returns Unity's result directly, so the superclass never sees ACTION_MULTIPLE
            // events.
            return mUnityPlayer.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public BillingManager getBillingManager() {
        return mBillingManager;
    }

    @Override
    public void notifyBillingManagerReady() {
        // The flag is set before the queries, so a purchase requested after this point goes ahead;
        // SKU details are requested before owned purchases.
        mBillingManagerIsReady = true;
        querySkuDetails();
        queryPurchases();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    // Unity Activity创建触发
    protected void onCreate(Bundle bundle) {
        // It must be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Called after requestWindowFeature, because that feature must be requested before any
        // content view is set.
        super.onCreate(bundle);
        getWindow().setFormat(PixelFormat.RGBX_8888);

        /* 初始化firebase analytics */
        FirebaseAnalyticsHelper.getInstance(this);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The static reference is set before handleIntent and the Unity player are created, so
        // static helpers called during the rest of setup find this instance.
        sPlayerActivity = this;
        handleIntent(getIntent(), false);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(R.layout.unity_activity);
        FrameLayout rootLayout = (FrameLayout) findViewById(R.id.unity_player_layout);
        // The Unity view is placed into the layout's container and given focus so that it receives
        // key input.
        rootLayout.addView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        onShowSplash();
        hiddenView = findViewById(R.id.hidden_text);

        int packCount = MyApplication.instance.getPlayerPrefs().getInt("iap_pack_count", 0);
        // Remove-ads is treated as unlocked when any pack purchase has been recorded; a fresh
        // install has a count of 0 and starts locked.
        mIsRemoveAdsUnlocked = packCount > 0;
        // The handler must exist before BillingManager is built, because the manager is given it
        // as its listener.
        mBillingUpdater = new BillingPurchaseHandler(this);
        mBillingManager = new BillingManager(this, mBillingUpdater);

        mEventLogger = AppEventsLogger.newLogger(this);

        //更新level游戏数据
        checkLevelData();

        // 发送登录事件
        Bundle loginEvents = new Bundle();
        loginEvents.putString("totalCount", String.valueOf(packCount));
        FirebaseAnalyticsHelper.getInstance(this);
        FirebaseAnalyticsHelper.sendEvent("login",loginEvents);

        // 初始化远程配置
        RemoteConfigHelper.init();
        RemoteConfigHelper.fetchConfig();

        UnityAdBridge.init();
        TestingConfig.refreshConfig();
        registerInstReceiver();

        // Ten empty placeholders are passed, and "true" makes getConfigString start a fetch
        // straight away, since no fetch can be running yet.
        String[] data = new String[]{"","","","","","","","","",""};
        getConfigString("true", data);

        doUMInit();

        kiirhf.getIdThread(this);
    }

    /*
     * onDestroy: Unity Activity销毁触发
     */
    protected void onDestroy() {
        mIsFromNtf = false;
        // Cleared first so that static entry points and runSafelyOnUiThread stop reaching this
        // instance while teardown runs.
        sPlayerActivity = null;

        try {
            mUnityPlayer.quit();
        } catch(SecurityException se) {
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (receiver != null) {
            try {
                // Any exception from unregistering is ignored, so the rest of teardown still runs.
                unregisterReceiver(receiver);
            } catch (Exception e) { }
        }
        if (mBillingManager != null) {
            mBillingManager.destroy();
            mBillingManager = null;
        }
        if (delayHandler != null){
            // The splash timeout is cancelled and its fields cleared, so the later onHideSplash
            // call cannot cancel it again and the runnable cannot fire after destruction.
            delayHandler.removeCallbacks(delayRunnable);
            delayHandler = null;
            delayRunnable = null;
        }
        super.onDestroy();
        onHideSplash();
        stopSound();

        fdsrrw.shared().onDestroy();
    }

    /**
     * EventBus calls this on the main thread for each posted KeywordEvent; null events and empty
     * keywords are ignored.
     */
    public void onEventMainThread(KeywordEvent event) {
        if (event == null) {
            return;
        }

        String keyword = event.keyword;
        if (!TextUtils.isEmpty(keyword)) {
            SharedPreferences sp = MyApplication.instance.getPlayerPrefs();
            // Stored under the same key that getUserKeyword reads, so a later keyword replaces an
            // earlier one.
            sp.edit().putString("SP_FIRST_LAUNCHER_KEYWORD", keyword).apply();

            // 发送用户关键字事件
            Bundle keywordBundle = new Bundle();
            keywordBundle.putString("keyword", keyword);
            FirebaseAnalyticsHelper.getInstance(sPlayerActivity);
            FirebaseAnalyticsHelper.sendEvent("UserKeyword", keywordBundle, "keyword", keyword);
            AnalyticsHelper.sendEvents("UserKeyword", keyword, "");

			// Forwards the keyword to the Unity object at path "GameMaster(Clone)/BridgeChecker"
			// by calling its OnReferKeyword method.
			UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker", "OnReferKeyword", keyword);
        }
    }

    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    public void onHideSplash(){
        try {
            // Does nothing unless onShowSplash has found both splash views; any exception while
            // hiding is swallowed.
            if (spView != null && progressbar != null) {
                // Cancelling the pending timeout first keeps the splash from being hidden a second
                // time by the timeout runnable.
                if (delayHandler != null && delayRunnable != null){
                    delayHandler.removeCallbacks(delayRunnable);
                    delayHandler = null;
                    delayRunnable = null;
                }
                FirstPointAnimator firstPointAnimator = new FirstPointAnimator(this);
                // The final animation is posted through Unity's current activity so it runs on the
                // UI thread whichever thread called this.
                UnityPlayer.currentActivity.runOnUiThread(firstPointAnimator);
            }
        }
        catch (Exception ex){
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent, true);
    }

    // Unity Activity暂停触发
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
        mIsRunning = false;

        // 记录上次退出时间
        String packageName = getPackageName();
        // The value is wall-clock milliseconds at pause.
        getSharedPreferences(packageName + ".v2.playerprefs", MODE_PRIVATE).edit().putLong("last_play_time", System.currentTimeMillis()).apply();

        AppForegroundCheck.markBackground(getApplicationContext());
    }


    /**
     * Pack counts add up: a stored count of 2 plus a SKU worth 3 packs stores 5, and a positive
     * count also marks remove-ads as unlocked on the next onCreate.
     */
    public void onPurchaseSuccess(String skuId) {
        SharedPreferences sp = MyApplication.instance.getPlayerPrefs();
        int packCount = sp.getInt("iap_pack_count", 0);
        int packToAdd = ProductConfig.getPackCount(skuId);
        packCount += packToAdd;
        sp.edit().putInt("iap_pack_count", packCount).apply();

        final List<String> nonConsumableSkus = ProductConfig.getNonConsumableIds();
        // A non-consumable SKU unlocks remove-ads and persists the "removed_ad" flag; only SKUs
        // that are not non-consumable can set the VIP flag.
        if (nonConsumableSkus.contains(skuId)) {
            mIsRemoveAdsUnlocked = true;
            PreferenceStore.putBoolean(getApplicationContext(), "removed_ad", true);
        } else if (ProductConfig.isSubscription(skuId)) {
            mHasVIPSubscription = true;
        }

    }

    // Unity Activity恢复触发
    protected void onResume() {
        super.onResume();
        try{
            if (mBillingManager != null) {
                // Owned purchases are queried again on resume only when the connection state is 0,
                // and a NullPointerException from that query is logged and ignored.
                if (mBillingManager.getConnectionState() == 0) {
                    try {
                        mBillingManager.queryPurchases();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
            // If resume throws IllegalArgumentException, the remaining steps are skipped, but the
            // activity is still marked as in the foreground below.
            mUnityPlayer.resume();
            mIsRunning = true;
            queryUserTag(false);
        } catch(java.lang.IllegalArgumentException e) { }
        AppForegroundCheck.markForeground(getApplicationContext());
    }

    @SuppressLint({"NewApi"})
    public void onShowSplash() {
        // Returns early on later calls, so the splash is set up at most once per activity
        // instance.
        if (spView != null) {
            return;
        }
        spView = (RelativeLayout) findViewById(R.id.splash);
        progressbar = (ProgressBar) findViewById(R.id.progress_loading);
        // nextInt(30) gives 0 to 29, so the first progress target lies between 50 and 79.
        firstPoint = new Random().nextInt(30) + 50;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, firstPoint).setDuration(1200);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new SplashProgressUpdateListener(this));
        valueAnimator.start();
        // The splash is shown 100 ms after the animation starts, through a separate Handler.
        new Handler().postDelayed(new SplashShowRunnable(this), 100);

        delayHandler = new Handler();
        delayRunnable = new SplashTimeoutRunnable(this);
        // If nothing hides the splash within 10000 ms, SplashTimeoutRunnable runs; onHideSplash
        // and onDestroy cancel it.
        delayHandler.postDelayed(delayRunnable, 10000);
    }

    //Unity Activity开始
    protected void onStart() {
        super.onStart();
        mUnityPlayer.start();
    }

    // Unity Activity停止触发
    protected void onStop() {
        super.onStop();
        mUnityPlayer.stop();
    }

    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Other levels are only passed to the superclass.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    public void verifyIap(int iapType, String packageName, String purchaseToken, BillingPurchaseHandler.VerifyCallback callback) {
        // The task is started before the timeout is scheduled, and the callback is stored so the
        // timeout path can reach it.
        PurchaseStateTask task = new PurchaseStateTask(this, iapType, packageName, purchaseToken, callback);
        task.executeTask();
        mVerifyListener = callback;
        Message msg = new Message();
        msg.what = MSG_VERIFY_IAP_TIMEOUT;
        // The timeout message carries the purchase token as its obj and is handled by
        // VerifyMessageHandler 5000 ms later.
        msg.obj = purchaseToken;
        mVerifyHandler.sendMessageDelayed(msg, REQ_VERIFY_IAP_TIMEOUT);
    }

    public static  void logEvent(String eventName, String paramName, String paramValue) {
        FacebookEventHelper.logEvent(sPlayerActivity.mEventLogger, eventName, paramName, paramValue);
    }

    public void doUMInit(){
        // Initialization runs at the end of onCreate, after the billing, analytics and config
        // setup.
        fdsrrw.shared().init(this);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY","google play",UMConfigure.DEVICE_TYPE_PHONE,
                null);
    }
}
