/*
 * Base activity that reports a login once per process and forwards resume and pause to
 * fdsrrw.shared() and MobclickAgent. onCreate triggers the login report. onResume and onPause call
 * the public doResumeInit and doPauseInit after the superclass call.
 */
package com.billing.unitybridge;

import android.app.Activity;
import android.os.Bundle;

import com.billing.unity.bridge.analytics.AnalyticsHelper;
import com.billing.unity.bridge.analytics.SessionTracker;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.fdsrrw;

public abstract class BaseUnityActivity extends Activity {
    /**
     * The flag is static, so the login is reported at most once per process rather than once per
     * activity instance.
     */
    private static boolean isSentLogin = false;

    private void sendLoginLog() {
        // Only a task-root activity reports. An activity started on top of another one does not
        // set the flag, so a later task-root activity can still report.
        if (isTaskRoot()) {
            if (!isSentLogin) {
                isSentLogin = true;
                SessionTracker.reportLogin(this);
                AnalyticsHelper.getInstance(this).sendLoginAnalytics();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendLoginLog();
    }

    public void doResumeInit() {
        fdsrrw.shared().onResume();
        MobclickAgent.onResume(this);
    }

    public void doPauseInit() {
        fdsrrw.shared().onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        doPauseInit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        doResumeInit();
    }
}
