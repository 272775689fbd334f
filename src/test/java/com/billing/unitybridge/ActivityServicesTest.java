/*
 * Drives UnityPlayerActivity's static entry points and checks what they leave behind: started
 * intents, toasts, haptic calls, analytics log lines, the EUD and EUDD round trip, and key and
 * pause events passed to Unity. Tests that need the activity launch it first, then read results
 * from Robolectric shadows, often ShadowLog entries matched by tag and message prefix, so the
 * assertions depend on the exact text the app logs.
 */
package com.billing.unitybridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ActivityServicesTest extends AppTestSupport {

    /**
     * Counts the entries under tag whose message starts with start; a count rather than a boolean
     * lets a test require that an event was logged exactly once.
     */
    private static long logged(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.startsWith(start)).count();
    }

    @Test
    public void shareRateAndFeedbackStartTheirIntents() {
        launch();
        UnityPlayerActivity.shareApp();
        // The started intent carries the share intent in its EXTRA_INTENT extra, so the shared
        // text is read from that inner intent.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Unity Bridge"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));

        UnityPlayerActivity.rateUs();
        // getNextStartedActivity removes the intent it returns, so each call's intent is read
        // right after that call.
        assertEquals("market://details?id=com.billing.unitybridge",
                shadowOf(activity).getNextStartedActivity().getDataString());

        UnityPlayerActivity.sendFeedback();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        String subject = mail.getStringExtra(Intent.EXTRA_SUBJECT);
        // The subject must hold brand, model, version name and the feedback id; it is the
        // assertion message, so a failure prints it.
        for (String part : Arrays.asList(Build.BRAND, Build.MODEL, "1.0.0",
                base.sdk.common.util.DeviceInfo.getFeedbackId(activity))) {
            assertTrue(subject, subject.contains(part));
        }
    }

    @Test
    public void toastAndHapticFeedback() {
        launch();
        UnityPlayerActivity.showToast("Saved!");
        assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
        List<Integer> feedback = new ArrayList<>();
        // A view that records each feedback constant replaces hiddenView so the calls can be
        // counted; ArrayList.add returns true, which reports the feedback as handled.
        activity.hiddenView = new View(activity) {
            @Override
            public boolean performHapticFeedback(int feedbackConstant, int flags) {
                return feedback.add(feedbackConstant);
            }
        };
        UnityPlayerActivity.performHapticFeedback();
        // Advancing the main looper 200 ms runs whatever the call posted within that time; six
        // VIRTUAL_KEY calls are expected by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Collections.nCopies(6, HapticFeedbackConstants.VIRTUAL_KEY), feedback);
    }

    @Test
    public void eventsReachFacebookAndLoginIsReportedOncePerTaskRoot() {
        // The static isSentLogin is reset so that a login sent by an earlier launch does not stop
        // this one from being logged.
        ReflectionHelpers.setStaticField(BaseUnityActivity.class, "isSentLogin", false);
        launch();
        UnityPlayerActivity.logEvent("level_up");
        UnityPlayerActivity.logEvent("level_end", "level", "12");
        UnityPlayerActivity.purchaseSuccess("sig", "GPA.1");
        assertEquals(1, logged("AppEventsLogger", "level_up"));
        assertEquals(1, logged("AppEventsLogger", "level_end {level=12}"));
        // Matching is by prefix, so the order of parameters in the expected text, order_id before
        // sign, must match the app's log format.
        assertEquals(1, logged("AppEventsLogger", "fb_mobile_purchase {order_id=GPA.1, sign=sig}"));

        // A second activity, run through its whole lifecycle, must not add another session_login
        // entry.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup().pause().stop().destroy();
        assertEquals(1, logged("FirebaseAnalytics", "session_login"));
    }

    @Test
    public void eudAndEuddEncodeAndDecodeGameData() {
        byte[] data = "Level 12 ✓".getBytes(StandardCharsets.UTF_8);
        byte[] encoded = UnityPlayerActivity.EUD(data);
        assertFalse(Arrays.equals(data, encoded));
        assertArrayEquals(data, UnityPlayerActivity.EUDD(encoded));
    }

    @Test
    public void deviceInfoAndUnityForwarding() {
        launch();
        assertEquals("1.0.0", UnityPlayerActivity.getVersionName());
        assertFalse(UnityPlayerActivity.getAndroidUuid().isEmpty());
        assertEquals(activity.getFilesDir().getAbsolutePath(), UnityPlayerActivity.getDataFilesDir());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        controller.pause();
        // The back key and the pause must each reach Unity as exactly one log line.
        assertEquals(1, logged("Unity", "event KeyEvent"));
        assertEquals(1, logged("Unity", "pause"));
    }
}
