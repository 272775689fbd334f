/*
 * A background task that posts the device's config parameters to the server's config path and
 * applies the answer to the activity. On success, the config object becomes the activity's config
 * string and the whole answer is saved through ConfigService. The loading flag is cleared last in
 * every case.
 */
package com.billing.unitybridge;

import com.billing.unity.bridge.service.ConfigService;
import com.brateno.yqlcuzjd.odsj.proto.TextMessage;

import org.json.JSONObject;

import sdk.core.base.util.BackgroundTask;

class ConfigRequestTask extends BackgroundTask<Void, Void, JSONObject> {
    final UnityPlayerActivity activity;
    final String[] params;

    ConfigRequestTask(UnityPlayerActivity activity, String ipStr, String cgip, String uad, String tuid, String adid,
                      String countryCode, String seconds, String latitude, String longitude, String ts) {
        this.activity = activity;
        // Name/value pairs in order, because GameServerClient reads them two at a time; for
        // example, "ip" is paired with ipStr and "ts" with ts.
        this.params = new String[]{"ip", ipStr, "cgip", cgip, "uad", uad, "tuid", tuid, "adid", adid,
                "country", countryCode, "seconds", seconds, "lat", latitude, "lng", longitude, "ts", ts};
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        return GameServerClient.callJson(activity, "config", params);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        if (result != null) {
            // An answer without a config object leaves mConfigString as it was but is still saved.
            JSONObject config = result.optJSONObject("config");
            if (config != null) {
                activity.mConfigString = config.toString();
            }
            // The whole answer is kept so getConfigString("false") can fall back to it later.
            new ConfigService(activity).saveMessage("", new TextMessage().setText(result.toString()));
        }
        // Cleared even after a failed call, so the activity can tell the request has ended.
        activity.mLoadingConfig = false;
    }
}
