package com.billing.unitybridge;

final class HapticFeedbackRunnable implements Runnable {

    @Override
    public void run() {
        try {
            if (UnityPlayerActivity.sPlayerActivity != null && UnityPlayerActivity.sPlayerActivity.hiddenView != null) {
                // Virtual-key feedback, ignoring the view and global haptic settings
                UnityPlayerActivity.sPlayerActivity.hiddenView.performHapticFeedback(1, 3);
            }
        } catch (Exception ignored) {
        }
    }
}
