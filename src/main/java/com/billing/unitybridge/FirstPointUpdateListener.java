package com.billing.unitybridge;

import android.animation.ValueAnimator;
import android.view.View;

final class FirstPointUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FirstPointAnimator animator;

    FirstPointUpdateListener(FirstPointAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        UnityPlayerActivity activity = animator.activity;
        int value = (Integer) animation.getAnimatedValue();
        // The bar stops at its end; the animation runs on to 140, where the splash goes.
        activity.progressbar.setProgress(value);
        if (value == 140) {
            activity.spView.setVisibility(View.GONE);
            activity.stopSound();
        }
    }
}
