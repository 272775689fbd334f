/*
 * Runs UnityPlayerActivity.getConfigString with the flag "true" and a fixed ten-element string
 * array. MyApplication posts it 500 ms after each StartupEvent.
 */
package com.billing.unitybridge;

class ConfigLoadRunnable implements Runnable {
    final MyApplication application;

    ConfigLoadRunnable(MyApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        UnityPlayerActivity.getConfigString("true",
                new String[]{
                        "",
                        "",
                        "",
                        "",
                        "",
                        "", "", "", "", ""
                });
    }
}
