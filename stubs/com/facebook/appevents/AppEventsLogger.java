// Stand-in for the Facebook app events logger: events are logged.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        StringBuilder sb = new StringBuilder("{");
        if (parameters != null) {
            List<String> keys = new ArrayList<>(parameters.keySet());
            Collections.sort(keys);
            for (String key : keys) {
                if (sb.length() > 1) {
                    sb.append(", ");
                }
                sb.append(key).append('=').append(parameters.get(key));
            }
        }
        Log.i("AppEventsLogger", eventName + " " + sb.append('}'));
    }
}
