/*
 * Posts SDK events on the EventBus and a package broadcast, then checks which Unity methods
 * receive them and with what text, and checks the sync job scheduled at start. Each event test
 * settles before reading unity, and ad impressions need extra looper time before they arrive.
 */
package com.billing.unitybridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.billing.unity.bridge.service.SyncServiceJbS;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import base.sdk.events.model.KeywordEvent;
import de.greenrobot.event.EventBus;
import sdk.core.ad.event.AdClickEvent;
import sdk.core.ad.event.AdClosedEvent;
import sdk.core.ad.event.AdImpressionEvent;
import sdk.core.ad.event.AdLoadedEvent;
import sdk.core.ad.event.AdRewardedEvent;
import sdk.core.ad.event.InterstitialClosedEvent;
import sdk.core.base.event.ConfigRefreshEvent;
import sdk.core.push.event.ReUpdateEvent;
import sdk.core.push.event.StartupEvent;

public class SdkEventsTest extends AppTestSupport {

    @Test
    public void adEventsReachUnity() {
        launch();
        EventBus bus = EventBus.getDefault();
        bus.post(new AdLoadedEvent(2));
        // AdLoadedEvent 2 must reach OnAdLoaded and 1003 OnInterstitialAdLoaded, so the value
        // decides the Unity method.
        bus.post(new AdLoadedEvent(1003));
        bus.post(new AdClosedEvent(2));
        bus.post(new AdRewardedEvent(4));
        bus.post(new AdClickEvent(1));
        // Clicks on two ids give a single OnAdClk message, so only one of them is expected to be
        // forwarded.
        bus.post(new AdClickEvent(2));
        bus.post(new InterstitialClosedEvent(3));
        bus.post(new AdImpressionEvent(0.25));
        settle();
        assertTrue(unity("OnAdImpressionWithBid").isEmpty());
        // The impression has not arrived within settle's 100 ms but must within the next two
        // seconds; 0.25 arrives as "25", scaled by 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(Arrays.asList("2"), unity("OnAdLoaded"));
        assertEquals(Arrays.asList("1003"), unity("OnInterstitialAdLoaded"));
        assertEquals(Arrays.asList("2"), unity("OnAdClosed"));
        assertEquals(Arrays.asList("4"), unity("OnAdRewarded"));
        assertEquals(1, unity("OnAdClk").size());
        assertEquals(Arrays.asList("3"), unity("OnInterstitialAdClose"));
        assertEquals(Arrays.asList("25"), unity("OnAdImpressionWithBid"));
    }

    @Test
    public void installedPackageReachesUnity() {
        launch();
        // A package: URI on ACTION_PACKAGE_ADDED must pass the bare package name, without the
        // scheme, to OnNewPkgInstalled.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.puzzle")));
        settle();
        assertTrue(unity("OnNewPkgInstalled").contains("com.example.puzzle"));
    }

    @Test
    public void keywordIsStoredAndSentButEmptyOneIgnored() {
        launch();
        EventBus.getDefault().post(new KeywordEvent("casual puzzle"));
        // The empty keyword must change neither the stored keyword nor what Unity received, so
        // only one message is expected.
        EventBus.getDefault().post(new KeywordEvent(""));
        assertEquals("casual puzzle", UnityPlayerActivity.getUserKeyword());
        assertEquals(Collections.singletonList("casual puzzle"), unity("OnReferKeyword"));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(item -> item.msg.startsWith("UserKeyword")));
    }

    @Test
    public void reUpdateStartupAndConfigRefreshReachUnity() {
        launch();
        // OnLevelConfig was already sent at launch, so the earlier count is kept and two more are
        // expected after the three events.
        int levels = unity("OnLevelConfig").size();
        EventBus.getDefault().post(new ReUpdateEvent());
        EventBus.getDefault().post(new StartupEvent(true));
        EventBus.getDefault().post(new ConfigRefreshEvent());
        settle();
        assertEquals(1, unity("OnReUpdate").size());
        assertEquals(levels + 2, unity("OnLevelConfig").size());
    }

    @Test
    public void syncJobScheduledAtStartRefreshesRemoteConfig() {
        // There is no launch here: the job must already be pending from the application's start,
        // before any activity runs.
        JobScheduler scheduler = (JobScheduler) MyApplication.instance.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(SyncServiceJbS.class.getName(),
                scheduler.getAllPendingJobs().get(0).getService().getClassName());
        // Clearing the log first means a fetch line found below comes from onStartJob, not from
        // app start.
        ShadowLog.clear();
        // onStartJob gets null parameters, and the test expects it to run with them.
        Robolectric.buildService(SyncServiceJbS.class).create().get().onStartJob(null);
        assertTrue(ShadowLog.getLogsForTag("FirebaseRemoteConfig").stream().anyMatch(item -> item.msg.startsWith("fetch")));
    }
}
