/*
 * A broadcast receiver that takes the package name from the broadcast's data URI and posts it to
 * the default EventBus as a PackageInstalledEvent.
 */
package com.billing.unity.bridge.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.greenrobot.event.EventBus;
import sdk.core.base.event.PackageInstalledEvent;

/**
 * Posts each newly installed package's name on the event bus.
 */
public class PackageAddedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The data URI has the form package:name, so its scheme-specific part is the bare package
        // name.
        EventBus.getDefault().post(new PackageInstalledEvent(intent.getData().getSchemeSpecificPart()));
    }
}
