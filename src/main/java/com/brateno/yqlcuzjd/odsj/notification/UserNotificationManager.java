package com.brateno.yqlcuzjd.odsj.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.billing.unity.bridge.util.AppInitializer;
import com.billing.unitybridge.MyApplication;
import com.billing.unitybridge.R;
import com.billing.unitybridge.UnityPlayerActivity;

public class UserNotificationManager {
    /**
     * How often the alarm asks for a notification, and the least time between two alarm ones.
     */
    static final long ALARM_INTERVAL = AlarmManager.INTERVAL_HALF_DAY;

    private static NotificationManager notificationManager() {
        return (NotificationManager) MyApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Sets the repeating alarm that AlarmReceiver answers; setting it again replaces it.
     */
    public static void Init() {
        Context context = MyApplication.instance;
        PendingIntent alarm = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + ALARM_INTERVAL,
                ALARM_INTERVAL, alarm);
    }

    public static boolean isNotificationOn() {
        return notificationManager().areNotificationsEnabled();
    }

    /**
     * A scheduled notification shows once its time has come and the last one is at least its
     * interval old.
     */
    public static boolean shouldShowNotification(Context context, int id, long time, long interval) {
        long now = System.currentTimeMillis();
        return now >= time && now - NotificationUtil.getLastNotificationShowTime() >= interval;
    }

    /**
     * The type to show, 1 to the number of texts; 0 when an alarm comes too soon after the last
     * notification.
     */
    public static int getNtfType(boolean fromAlarm) {
        if (fromAlarm && System.currentTimeMillis() - NotificationUtil.getLastNotificationShowTime() < ALARM_INTERVAL) {
            return 0;
        }
        return NotificationUtil.getRandomIndex(MyApplication.instance.getResources().getStringArray(R.array.ntf_titles).length) + 1;
    }

    public static void showNtfOfType(int type, boolean silent) {
        Context context = MyApplication.instance;
        Resources res = context.getResources();
        int[] backgrounds = res.getIntArray(R.array.ntf_backgrounds);
        int bg = NotificationUtil.getRandomIndex(backgrounds.length);
        PendingIntent open = PendingIntent.getActivity(context, type,
                UnityPlayerActivity.createIntentFromNtf(context, type, bg, silent), PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context, AppInitializer.NOTIFICATION_CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(res.getStringArray(R.array.ntf_titles)[type - 1])
                .setContentText(res.getStringArray(R.array.ntf_texts)[type - 1])
                .setColor(backgrounds[bg])
                .setColorized(true)
                .setOnlyAlertOnce(silent)
                .setAutoCancel(true)
                .setContentIntent(open)
                .setDeleteIntent(NotificationBroadcastReceiver.createCancelledIntent(context, type))
                .build();
        notificationManager().notify(type, notification);
        NotificationUtil.recordLastNotificationShowTime();
    }

    /**
     * The game was opened from notification id: it is no longer needed.
     */
    public static void launchFromNotification(int id) {
        notificationManager().cancel(id);
    }
}
