package com.brateno.yqlcuzjd.odsj.notification;

import android.content.Context;

/**
 * Whether the game is in the foreground, as the activity marks it on resume and pause.
 */
public class AppForegroundCheck {
    private static boolean sForeground = false;

    public static void markForeground(Context context) {
        sForeground = true;
    }

    public static void markBackground(Context context) {
        sForeground = false;
    }

    public static boolean isForeground(Context context) {
        return sForeground;
    }
}
