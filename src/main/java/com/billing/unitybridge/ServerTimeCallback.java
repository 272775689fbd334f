/*
 * A callback that sends a background query's long result to Unity's BridgeChecker, through
 * OnServerTime, as a decimal string.
 */
package com.billing.unitybridge;

import com.brateno.yqlcuzjd.odsj.task.BackgroundQueryTask;
import com.unity3d.player.UnityPlayer;

final class ServerTimeCallback implements BackgroundQueryTask.ResultCallback {

    @Override
    public void onResult(long value) {
        UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker", "OnServerTime", String.valueOf(value));
    }
}
