/*
 * Creates the app's notification channel at default importance, using the shared channel id and a
 * name from resources.
 */
package com.billing.unity.bridge.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.billing.unitybridge.R;

/**
 * What the app sets up once at start: the notification channel.
 */
public class AppInitializer {
    /**
     * UserNotificationManager builds its notifications on this id, so the channel must exist
     * before they are posted.
     */
    public static final String NOTIFICATION_CHANNEL = "game";

    private final Context context;

    public AppInitializer(Context context) {
        this.context = context;
    }

    public void init() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists does not make a duplicate, so init can run on
        // every start.
        manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL,
                context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
    }
}
