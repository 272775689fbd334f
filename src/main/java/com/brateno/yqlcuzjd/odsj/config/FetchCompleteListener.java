/*
 * Finishes a Remote Config fetch: on success it activates the fetched values on
 * RemoteConfigHelper's shared instance, then calls updateLevelConfig whether or not the fetch
 * succeeded.
 */
package com.brateno.yqlcuzjd.odsj.config;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class FetchCompleteListener implements OnCompleteListener<Void> {
    FetchCompleteListener() {
    }

    @Override
    public void onComplete(Task<Void> task) {
        if(task.isSuccessful()) {
            RemoteConfigHelper.mFirebaseRemoteConfig.activateFetched();
        }

        RemoteConfigHelper.updateLevelConfig();
    }
}
