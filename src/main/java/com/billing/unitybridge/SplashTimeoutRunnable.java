/*
 * A Runnable that asks the activity to hide its splash by calling onHideSplash.
 */
package com.billing.unitybridge;

final class SplashTimeoutRunnable implements Runnable {
    final UnityPlayerActivity activity;

    SplashTimeoutRunnable(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onHideSplash();
    }
}
