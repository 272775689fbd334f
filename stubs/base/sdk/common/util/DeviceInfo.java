// Stand-in for the game SDK's device info: one random id kept in
// SharedPreferences, made on first use.
package base.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import java.util.UUID;

public class DeviceInfo {
    private static synchronized String uuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static String getUserId(Context context) {
        return uuid(context);
    }

    public static String getAndroidUuid(Context context) {
        return uuid(context);
    }

    public static String getFeedbackId(Context context) {
        return uuid(context).substring(0, 8);
    }

    public static String getDeviceTag(Context context) {
        return Build.DEVICE;
    }
}
