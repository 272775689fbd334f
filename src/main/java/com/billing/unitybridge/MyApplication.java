/*
 * Application entry point that sets up crash reporting, background sync, analytics, notifications
 * and ads, then relays EventBus events to the Unity side. onCreate registers this object with
 * EventBus, whose onEventMainThread methods receive push, config, startup, ad and package events
 * on the main thread. Most ad events are handed to small Runnables posted to a Handler, some of
 * them delayed. The other events call UnitySendMessage or bridge classes directly. The static
 * instance and getPlayerPrefs give other classes the application context and the shared player
 * preferences.
 */
package com.billing.unitybridge;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;

import com.billing.unity.bridge.adbridge.LevelBridge;
import com.billing.unity.bridge.ads.AdManager;
import com.billing.unity.bridge.analytics.AnalyticsHelper;
import com.brateno.yqlcuzjd.odsj.notification.UserNotificationManager;
import com.billing.unity.bridge.service.SyncService;
import com.billing.unity.bridge.service.SyncServiceJbS;
import com.billing.unity.bridge.util.AppInitializer;
import com.billing.unity.bridge.util.Utility;
import com.crashlytics.android.Crashlytics;
import com.unity3d.player.UnityPlayer;

import androidx.multidex.MultiDex;
import de.greenrobot.event.EventBus;
import io.fabric.sdk.android.Fabric;
import okhttp3.Interceptor;

import sdk.core.ad.event.AdClickEvent;
import sdk.core.ad.event.AdClosedEvent;
import sdk.core.ad.event.AdImpressionEvent;
import sdk.core.ad.event.AdLoadedEvent;
import sdk.core.ad.event.AdRewardedEvent;
import sdk.core.ad.event.InterstitialClosedEvent;
import sdk.core.base.event.ConfigRefreshEvent;
import sdk.core.base.event.PackageInstalledEvent;
import sdk.core.base.util.TimeUtils;
import sdk.core.push.event.PushEvent;
import sdk.core.push.event.ReUpdateEvent;
import sdk.core.push.event.StartupEvent;
import sdk.core.push.model.PushSchedule;

public class MyApplication extends Application {
    /**
     * Set in onCreate and null before that. BillingPurchaseHandler reads it.
     */
    public static MyApplication instance;

    static final Interceptor timingInterceptor = new TimingInterceptor();

    /**
     * @param schedule push schedule with the quiet hours
     * @return 是否在不打扰时段
     */
    private boolean isInQuietHours(PushSchedule schedule) {
        // Compares the current hour with the schedule's quiet window. With start 9 and end 17,
        // hours 9 to 16 are quiet. With start 22 and end 7, the window wraps midnight, so 23 and 3
        // are quiet but 7 is not. An equal start and end is never quiet.
        int curHr = TimeUtils.getHourOfDay(System.currentTimeMillis());
        int start = schedule.getQuietStartHour();
        int end = schedule.getQuietEndHour();
        // start > end: 跨午夜的不打扰时段
        return start < end ? (curHr >= start && curHr < end) : start > end && (curHr >= start || curHr < end);
    }

    private void initUtility() {
        new AppInitializer(this).init();
    }

    private void startSyncService() {
        // From Android O, apps cannot freely start background services, so sync is scheduled
        // through SyncServiceJbS; older versions start SyncService directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SyncServiceJbS.schedule(this);
        } else {
            startService(new Intent(this, SyncService.class));
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files before onCreate runs and before any class outside the main
        // dex is used.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Crash reporting starts first so that failures in the rest of setup are captured.
        Fabric.with(this, new Crashlytics());

        // instance is assigned before the remaining setup, so anything called from that setup sees
        // a non-null instance.
        instance = this;
        Utility.recordInstallTime();

        initUtility();
        startSyncService();

        AnalyticsHelper.getInstance(this);
        // After registration, EventBus delivers events to the onEventMainThread methods below on
        // the main thread.
        EventBus.getDefault().register(this);
        UserNotificationManager.Init();
        AdManager.init(getApplicationContext());
    }

    public void onEventMainThread(PushEvent message) {
        // Each push that passes this check ends either cancelled or marked shown.
        if (message == null || message.task == null) {
            return;
        }
        if (isInQuietHours(message.task)) {
            // 不打扰时段 - 取消本次推送！
            message.task.cancel();
        } else {
            UserNotificationManager.Init();
            if (!UserNotificationManager.isNotificationOn()) {
                message.task.cancel();
                return;
            }
            // shouldShowNotification decides from the schedule id, time and interval; a false
            // answer cancels the task.
            if (UserNotificationManager.shouldShowNotification(this,
                    message.task.getScheduleId(), message.task.getScheduleTime(), message.task.getScheduleInterval())) {
                int type = UserNotificationManager.getNtfType(false);
                UserNotificationManager.showNtfOfType(type, false);
                AnalyticsHelper.sendRealTimeEvents("aow_ntf", String.valueOf(type), "show");
                message.task.markShown();
            } else {
                message.task.cancel();
            }
        }
    }

    public SharedPreferences getPlayerPrefs() {
        // The file name is the package name plus .v2.playerprefs, in private mode.
        // BillingPurchaseHandler keeps its verified subscription tokens here.
        return getSharedPreferences(getPackageName() + ".v2.playerprefs", MODE_PRIVATE);
    }

    public void onEventMainThread(ReUpdateEvent body) {
        if (body == null) {
            return;
        }
        UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker", "OnReUpdate", "");
    }

    public void onEventMainThread(ConfigRefreshEvent event) {
        if (event == null) {
            return;
        }
        // A config refresh queries the user tag again and re-requests the level config.
        UnityPlayerActivity.queryUserTag(true);
        LevelBridge.reqLevelCf();
    }

    public void onEventMainThread(StartupEvent event) {
        if (event != null && event.reloadLevels) {
            LevelBridge.reqLevelCf();
        }
        // This runs even for a null event, because only the level reload depends on the event; the
        // config load waits 500 ms.
        new Handler().postDelayed(new ConfigLoadRunnable(this), 500);
    }

    // 广告有出价时，上报广告
    public void onEventMainThread(AdImpressionEvent ev) {
        if (ev == null) {
            return;
        }
        // The report is delayed 2000 ms; a zero or negative bid sends nothing.
        if (ev.bid > 0.0) {
            new Handler().postDelayed(new AdImpressionRunnable(this, ev), 2000);
        }
    }

    public void onEventMainThread(AdClickEvent ev) {
        if (ev == null) {
            return;
        }
        // For example, click types 1 and 3 send OnAdClk, while 0, negative types and 2 send
        // nothing.
        if (ev.clickType > 0 && ev.clickType != 2) {
            UnityPlayer.UnitySendMessage("PaymentController(Clone)", "OnAdClk", "");
        }
    }

    public void onEventMainThread(InterstitialClosedEvent ev) {
        if (ev == null) {
            return;
        }
        // Ad types of 0 or below are dropped.
        if (ev.adType > 0) {
            new Handler().post(new InterstitialCloseRunnable(this, ev));
        }
    }

    public void onEventMainThread(AdClosedEvent ev) {
        // The closed, loaded, rewarded and package events are each wrapped in a Runnable and
        // posted to a main-thread Handler, so the bridge call runs after the current event
        // dispatch returns.
        new Handler().post(new AdClosedRunnable(this, ev));
    }

    public void onEventMainThread(AdLoadedEvent ev) {
        new Handler().post(new AdLoadedRunnable(this, ev));
    }

    public void onEventMainThread(AdRewardedEvent ev) {
        new Handler().post(new AdRewardRunnable(this, ev));
    }

    public void onEventMainThread(PackageInstalledEvent ev) {
        new Handler().post(new NewPackageRunnable(this, ev));
    }

}
