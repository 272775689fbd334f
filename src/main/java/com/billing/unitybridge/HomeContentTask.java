/*
 * A background task that fetches the server's home content, stores it on the activity as a JSON
 * string, then clears mLoadingHomeConfig.
 */
package com.billing.unitybridge;

import org.json.JSONObject;

import sdk.core.base.util.BackgroundTask;

class HomeContentTask extends BackgroundTask<Void, Void, JSONObject> {
    final UnityPlayerActivity activity;

    HomeContentTask(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        return GameServerClient.callJson(activity, "home");
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        // A failed call leaves mHomeConfig unchanged.
        if (result != null) {
            activity.mHomeConfig = result.toString();
        }
        // Cleared whatever the result, so a caller waiting on the flag stops waiting.
        activity.mLoadingHomeConfig = false;
    }
}
