package com.billing.unity.bridge.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brateno.yqlcuzjd.odsj.config.RemoteConfigHelper;

/**
 * Background sync before Android O: refreshes the remote config, then stops.
 */
public class SyncService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        RemoteConfigHelper.fetchConfig();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
