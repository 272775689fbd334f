/*
 * Shows a reminder notification when an alarm broadcast arrives, but only if the Unity activity is
 * missing or not running and the app is not in the foreground. UserNotificationManager picks the
 * notification type, and a type of 0 or less means nothing is shown.
 */
package com.brateno.yqlcuzjd.odsj.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.billing.unitybridge.UnityPlayerActivity;

public class AlarmReceiver extends BroadcastReceiver
{
    public AlarmReceiver()
    {
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if((UnityPlayerActivity.sPlayerActivity == null || !UnityPlayerActivity.mIsRunning) && !AppForegroundCheck.isForeground(context))
        {
            int ntfType = UserNotificationManager.getNtfType(true);
            if(ntfType > 0)
            {
                UserNotificationManager.showNtfOfType(ntfType, true);
                if(UnityPlayerActivity.sPlayerActivity != null && !UnityPlayerActivity.mIsRunning)
                    UnityPlayerActivity.mWakeUpBackground = true;
            }
        }
    }
}
