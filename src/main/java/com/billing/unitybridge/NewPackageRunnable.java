/*
 * Forwards an installed package's name to UnityAdBridge.onNewPkgInstalled when run. MyApplication
 * posts one per PackageInstalledEvent.
 */
package com.billing.unitybridge;

import com.billing.unity.bridge.adbridge.UnityAdBridge;

import sdk.core.base.event.PackageInstalledEvent;

class NewPackageRunnable implements Runnable {
    final MyApplication application;
    final PackageInstalledEvent event;

    NewPackageRunnable(MyApplication application, PackageInstalledEvent event) {
        this.application = application;
        this.event = event;
    }

    @Override
    public void run() {
        UnityAdBridge.onNewPkgInstalled(event.packageName);
    }
}
