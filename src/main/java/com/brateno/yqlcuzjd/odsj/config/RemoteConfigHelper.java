/*
 * Wraps one process-wide FirebaseRemoteConfig instance held in a static field. init obtains the
 * instance and applies settings and XML defaults, and fetchConfig calls init lazily before
 * starting a fetch. FetchCompleteListener handles the fetch result: it activates the values and
 * calls updateLevelConfig. The getters read typed values by key and return fixed defaults while
 * the instance is still null, so they can be called before init.
 */
package com.brateno.yqlcuzjd.odsj.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.billing.unitybridge.R;

public class RemoteConfigHelper {
    /**
     * Package-visible so FetchCompleteListener can activate fetched values on it; stays null until
     * init runs.
     */
    static FirebaseRemoteConfig mFirebaseRemoteConfig = null;

    public RemoteConfigHelper() {
    }

    static void updateLevelConfig() {
        boolean isUserBehaviorLogEnable = mFirebaseRemoteConfig.getBoolean("user_behavior_log_enable");
        boolean isLevelEvtRvcOn = mFirebaseRemoteConfig.getBoolean("evt_rvc_on");
        String levelEvtMap = mFirebaseRemoteConfig.getString("evt_maps");
    }

    public static void fetchConfig() {
        if(mFirebaseRemoteConfig == null) {
            init();
        }

        if(mFirebaseRemoteConfig == null) {
            return;
        }

        // The cache lifetime is itself a remote value; developer mode forces 0 so the fetch goes
        // to the server instead of using cached values.
        long cacheExpiration = mFirebaseRemoteConfig.getLong("cache_expiration");
        if(mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0L;
        }

        // The fetch is asynchronous and its values are only applied once FetchCompleteListener
        // activates them, so reads right after this call still see the previously active values.
        mFirebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(new FetchCompleteListener());
    }

    public static void init() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    }

    public static boolean isKeyEnable(String key) {
        return mFirebaseRemoteConfig != null?mFirebaseRemoteConfig.getBoolean(key):false;
    }

    public static boolean isUserBehaviorLogEnable() {
        return mFirebaseRemoteConfig != null?mFirebaseRemoteConfig.getBoolean("user_behavior_log_enable"):false;
    }

    public static int getValueByKey(String key, int defaultValue) {
        // The long is narrowed by an int cast, which keeps only the low 32 bits: a stored
        // 4294967297 comes back as 1.
        return mFirebaseRemoteConfig != null?(int)mFirebaseRemoteConfig.getLong(key):defaultValue;
    }

    public static int getValueByKey(String key) {
        return mFirebaseRemoteConfig != null?(int)mFirebaseRemoteConfig.getLong(key):0;
    }

    public static String getStringByKey(String key) {
        return mFirebaseRemoteConfig != null?mFirebaseRemoteConfig.getString(key):"";
    }

    public static int getIapGuideTestType() {
        return mFirebaseRemoteConfig != null?(int)mFirebaseRemoteConfig.getLong("ipso_test_mode"):1;
    }

    public static int getAdTestType() {
        return mFirebaseRemoteConfig != null?(int)mFirebaseRemoteConfig.getLong("almt_test_type"):1;
    }

    public static int getPurchasedGuideTestType() {
        return mFirebaseRemoteConfig != null?(int)mFirebaseRemoteConfig.getLong("pchd_guide_type"):1;
    }

    public static int getAdLimitTime() {
        return mFirebaseRemoteConfig != null?(int)mFirebaseRemoteConfig.getLong("adlmt_time"):0;
    }

    public static int getAdLimitCount() {
        return mFirebaseRemoteConfig != null?(int)mFirebaseRemoteConfig.getLong("adv_cnt"):0;
    }
}
