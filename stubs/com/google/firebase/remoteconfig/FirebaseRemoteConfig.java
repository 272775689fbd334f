// Stand-in for Firebase Remote Config: defaults come from an XML resource;
// there is no server, so fetches bring nothing new.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;
import com.google.android.gms.tasks.Task;
import java.util.HashMap;
import java.util.Map;
import org.xmlpull.v1.XmlPullParser;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings =
            new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return new Task<>(true);
    }

    public Task<Void> setDefaultsAsync(int xmlResourceId) {
        // The real library gets its context from its own init provider;
        // here the current application is asked for it.
        Context app = ActivityThread.currentApplication();
        try (XmlResourceParser parser = app.getResources().getXml(xmlResourceId)) {
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "key".equals(parser.getName())) {
                    key = parser.nextText();
                } else if (event == XmlPullParser.START_TAG && "value".equals(parser.getName())) {
                    defaults.put(key, parser.nextText());
                }
            }
        } catch (Exception e) {
            Log.w("FirebaseRemoteConfig", "cannot read defaults", e);
            return new Task<>(false);
        }
        return new Task<>(true);
    }

    public boolean getBoolean(String key) {
        String v = defaults.get(key);
        if (v == null) {
            return false;
        }
        v = v.trim();
        return Boolean.parseBoolean(v) || "1".equals(v);
    }

    public long getLong(String key) {
        String v = defaults.get(key);
        if (v == null) {
            return 0L;
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String getString(String key) {
        String v = defaults.get(key);
        return v == null ? "" : v;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return () -> settings;
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        // No server: the fetch succeeds at once with nothing new.
        Log.i("FirebaseRemoteConfig", "fetch " + cacheExpirationSeconds);
        return new Task<>(true);
    }

    /** Nothing is ever fetched, so there is nothing to activate. */
    public boolean activateFetched() {
        return false;
    }
}
