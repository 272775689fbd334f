/*
 * Builds the PendingIntent that fires when a notification is dismissed, and receives that
 * broadcast.
 */
package com.brateno.yqlcuzjd.odsj.notification;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationBroadcastReceiver extends BroadcastReceiver
{
    /**
     * The id travels as the notification_id extra; FLAG_CANCEL_CURRENT drops any pending intent
     * still registered for this receiver and request code.
     */
    public static PendingIntent createCancelledIntent(Context context, int id)
    {
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        intent.setAction("notification_cancelled");
        intent.putExtra("notification_id", id);
        // Request code 0 is shared by every id, so each new intent cancels the previous one.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    public NotificationBroadcastReceiver()
    {
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Only broadcasts carrying the notification_cancelled action are handled; the id extra
        // falls back to -1 when absent.
        if(intent.getAction().equals("notification_cancelled"))
            intent.getIntExtra("notification_id", -1);
    }
}
