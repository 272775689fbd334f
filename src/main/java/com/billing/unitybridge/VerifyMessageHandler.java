/*
 * Handler callback that reports a verification timeout. For MSG_VERIFY_IAP_TIMEOUT it passes the
 * token in msg.obj to the activity's current VerifyCallback, if one is set.
 */
package com.billing.unitybridge;

import android.os.Handler;
import android.os.Message;

class VerifyMessageHandler implements Handler.Callback {
    final UnityPlayerActivity activity;

    VerifyMessageHandler(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == UnityPlayerActivity.MSG_VERIFY_IAP_TIMEOUT && activity.mVerifyListener != null) {
            activity.mVerifyListener.onVerifyTimeout((String) msg.obj);
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
