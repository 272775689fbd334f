/*
 * Small app helpers: recording the time of the first start, reading the version name, and starting
 * an email to the feedback address.
 */
package com.billing.unity.bridge.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.billing.unitybridge.MyApplication;
import com.billing.unitybridge.R;

public class Utility {

    /**
     * Keeps the time of the first start.
     */
    public static void recordInstallTime() {
        // install_time stays 0 until it is set, so only the first call writes and later calls keep
        // that first time.
        if (PreferenceStore.getLong(MyApplication.instance, "install_time") == 0L) {
            PreferenceStore.putLong(MyApplication.instance, "install_time", System.currentTimeMillis());
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string when the package manager does not know the package.
            return "";
        }
    }

    public static void sendEmailToOffical(Activity activity, String subject) {
        // ACTION_SENDTO with a mailto URI lets only mail apps answer; startActivity throws if none
        // is installed.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        activity.startActivity(intent);
    }
}
