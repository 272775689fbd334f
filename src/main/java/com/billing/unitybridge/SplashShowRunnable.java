/*
 * A Runnable that shows the splash view and starts the activity's sound; the view change must run
 * on the UI thread.
 */
package com.billing.unitybridge;

import android.view.View;

final class SplashShowRunnable implements Runnable {
    final UnityPlayerActivity activity;

    SplashShowRunnable(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.spView.setVisibility(View.VISIBLE);
        activity.playSound();
    }
}
