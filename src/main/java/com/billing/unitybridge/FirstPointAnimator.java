/*
 * Animates an int from the activity's current firstPoint to 140 over 800 ms and hands each frame
 * to a FirstPointUpdateListener that holds this runnable.
 */
package com.billing.unitybridge;

import android.animation.ValueAnimator;

class FirstPointAnimator implements Runnable {
    final UnityPlayerActivity activity;

    FirstPointAnimator(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ValueAnimator va = ValueAnimator.ofInt(activity.firstPoint, 140)
                .setDuration(800L);
        va.addUpdateListener(new FirstPointUpdateListener(this));
        va.start();
    }
}
