/*
 * Holds the preference keys used by the notification code, plus helpers that store and read the
 * time of the last shown notification through PreferenceStore and pick random indices.
 */
package com.brateno.yqlcuzjd.odsj.notification;

import com.billing.unitybridge.MyApplication;
import com.billing.unity.bridge.util.PreferenceStore;

import java.util.Random;

public class NotificationUtil {
    /**
     * These keys are static fields, not constants, so reassigning one changes where the value is
     * stored and read for every caller.
     */
    public static String PREF_KEY_NOTIFICATION_LAST_SHOW_TIME = "nt_last_show_time";
    public static String PREF_KEY_MAX_PASSED_LEVEL = "max_passed_level";
    public static String PREF_KEY_OFFLINE_REWARD_NEXT_FULL_TIME = "nxtrwdfltm";
    public static String PREF_KEY_MAX_OFFLINE_REWARD_COINS = "ofrwdmxcns";
    public static String PREF_KEY_REMAIN_OFFLINE_REWARD_COINS = "lfofrwdcns";
    public static String PREF_KEY_IS_TODAY_TASK_FINISHED = "istdtskfn";
    public static String PREF_KEY_IS_TODAY_TASK_HAS_REWARD = "istdtskrwd";
    public static String PREF_KEY_IS_CHEST_CAN_OPEN = "iscstop";
    public static String PREF_KEY_CHEST_NEXT_OPEN_TIME = "cstnxoptm";
    public static String PREF_KEY_LAST_DAILY_TASK_FINISH_NOTIFY_SHOW = "last_daily_task_finished_notify_show";
    public static String PREF_KEY_LAST_DAILY_TASK_REWARD_NOTIFY_SHOW = "last_daily_task_rewarded_notify_show";
    public static String PREF_KEY_LAST_CHEST_OPEN_NOTIFY_SHOW = "last_chest_open_notify_show";
    public static String PREF_KEY_LAST_CHEST_UNLOCK_NOTIFY_SHOW = "last_chest_unlock_notify_show";
    public static String PREF_KEY_IS_HAS_LOCKING_CHEST = "islkcst";
    public static String PREF_KEY_LAST_OFFLINE_REWARD_NOTIFY_SHOW = "last_offline_reward_notify_show";

    public NotificationUtil() {
    }

    /**
     * Stores the current wall-clock time in milliseconds; does nothing while the application
     * instance is not yet set.
     */
    public static void recordLastNotificationShowTime() {
        MyApplication context = MyApplication.instance;
        if(context != null) {
            PreferenceStore.putLong(context, PREF_KEY_NOTIFICATION_LAST_SHOW_TIME, System.currentTimeMillis());
        }
    }

    /**
     * Returns 0 before the application instance exists; otherwise returns whatever PreferenceStore
     * holds under the last-show key.
     */
    public static long getLastNotificationShowTime() {
        MyApplication context = MyApplication.instance;
        if(context == null) {
            return 0L;
        } else {
            return PreferenceStore.getLong(context, PREF_KEY_NOTIFICATION_LAST_SHOW_TIME);
        }
    }

    /**
     * Creates a new Random on each call. The result lies in 0 to maxLimit-1, so 3 gives 0, 1 or 2.
     * A maxLimit of 0 or less throws IllegalArgumentException.
     */
    public static int getRandomIndex(int maxLimit) {
        return new Random().nextInt(maxLimit);
    }
}
