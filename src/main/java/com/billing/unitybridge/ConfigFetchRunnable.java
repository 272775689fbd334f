/*
 * A Runnable that passes ten strings, in array order, to getGips on the activity held in
 * UnityPlayerActivity.sPlayerActivity.
 */
package com.billing.unitybridge;

final class ConfigFetchRunnable implements Runnable {
    final String[] data;

    ConfigFetchRunnable(String[] data) {
        this.data = data;
    }

    @Override
    public void run() {
        // The array needs at least ten entries, and sPlayerActivity must be set when this runs.
        UnityPlayerActivity.sPlayerActivity.getGips(data[0], data[1], data[2], data[3], data[4],
                data[5], data[6], data[7], data[8], data[9]);
    }
}
