/*
 * Checks local and push notifications: the alarm set at start notifies only while the activity is
 * paused; push tasks posted on the EventBus are cancelled in quiet hours, while notifications are
 * off or too soon after the last one, and are shown otherwise; and a notification's intent opens
 * the game and logs a click. push builds a PushTask with quiet start and end hours and posts it,
 * and the test reads the task's state right after post, relying on the app's subscriber handling
 * it during the call.
 */
package com.billing.unitybridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.brateno.yqlcuzjd.odsj.notification.NotificationBroadcastReceiver;
import com.brateno.yqlcuzjd.odsj.notification.NotificationUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;

import de.greenrobot.event.EventBus;
import sdk.core.push.event.PushEvent;
import sdk.core.push.model.task.PushTask;

public class NotificationTest extends AppTestSupport {

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) MyApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static PushTask push(int quietStart, int quietEnd) {
        PushTask task = new PushTask(7, 0L, 0L, quietStart, quietEnd);
        EventBus.getDefault().post(new PushEvent(task));
        return task;
    }

    @Test
    public void alarmNotifiesOnlyWhenGameIsInBackground() {
        launch();
        // The repeating alarm that the app sets at start, fired as the system would.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // peekNextScheduledAlarm leaves the alarm scheduled, so the same alarm can be fired again
        // after pause.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        settle();
        // While the activity is resumed, firing the alarm must show nothing.
        assertEquals(0, notifications().size());

        controller.pause();
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        settle();
        // After pause the alarm must post a notification whose tap intent carries the
        // from-notification flag, a positive category and the custom-background extra, and whose
        // delete intent targets NotificationBroadcastReceiver.
        Notification notification = notifications().getAllNotifications().get(0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(open.getBooleanExtra(UnityPlayerActivity.EXTRA_FROM_NTF, false));
        assertTrue(open.getIntExtra(UnityPlayerActivity.EXTRA_NOTIFICATION_CATEGORY, 0) > 0);
        assertTrue(open.hasExtra(UnityPlayerActivity.EXTRA_FROM_CUSTOM_BG));
        assertEquals(NotificationBroadcastReceiver.class.getName(),
                shadowOf(notification.deleteIntent).getSavedIntent().getComponent().getClassName());
        // Firing while paused is also expected to set the static mWakeUpBackground flag.
        assertTrue(UnityPlayerActivity.mWakeUpBackground);
    }

    @Test
    public void pushEventIsCancelledInQuietHoursOrWhenOffElseShown() {
        launch();
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Quiet hours from this hour to the next hold the current time; at 14:30, for example,
        // push(14, 15) must be cancelled.
        assertTrue(push(hour, hour + 1).isCancelled());
        // Quiet hours across midnight: from this hour (or 23:00 at midnight) to 00:00 (or 01:00).
        assertTrue(push(hour > 0 ? hour : 23, hour > 0 ? 0 : 1).isCancelled());
        // A push with no task is dropped.
        MyApplication.instance.onEventMainThread(new PushEvent(null));
        notifications().setNotificationsEnabled(false);
        // Equal start and end hours mean no quiet time, as the shown push below proves, so this
        // cancel comes only from notifications being off.
        assertTrue(push(0, 0).isCancelled());
        notifications().setNotificationsEnabled(true);
        // Every push so far was cancelled, so nothing has been shown.
        assertEquals(0, notifications().size());

        PushTask shown = push(0, 0);
        assertTrue(shown.isShown());
        assertFalse(shown.isCancelled());
        assertEquals(1, notifications().size());
        assertTrue(NotificationUtil.getLastNotificationShowTime() > 0);
        // Shown moments ago, so one asking for a day's gap is not shown.
        PushTask tooSoon = new PushTask(8, 0L, 86_400_000L, 0, 0);
        EventBus.getDefault().post(new PushEvent(tooSoon));
        assertTrue(tooSoon.isCancelled());
    }

    @Test
    public void tappingNotificationOpensGameAndReportsClick() {
        // Builds the intent a notification tap carries, with 3, 2 and false; the activity opened
        // with it must take 3 as mNtfId and log the action 3_custom_2.
        Intent tap = UnityPlayerActivity.createIntentFromNtf(MyApplication.instance, 3, 2, false);
        launch(tap);
        assertEquals(3, UnityPlayerActivity.mNtfId);
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(item -> item.msg.startsWith("aow_ntf") && item.msg.contains("action=3_custom_2, label=click")));
    }
}
