/*
 * An animator listener that copies each animated value to the activity's splash progress bar; the
 * animator must produce Integer values, or the cast throws.
 */
package com.billing.unitybridge;

import android.animation.ValueAnimator;

final class SplashProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final UnityPlayerActivity activity;

    SplashProgressUpdateListener(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.progressbar.setProgress((Integer) animation.getAnimatedValue());
    }
}
