/*
 * Calls getHomeContent on the current UnityPlayerActivity; sPlayerActivity must be set when this
 * runs.
 */
package com.billing.unitybridge;

final class HomeContentRunnable implements Runnable {
    @Override
    public void run() {
        UnityPlayerActivity.sPlayerActivity.getHomeContent();
    }
}
