// Stand-in for an engine-side SDK singleton: logs its lifecycle calls.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class fdsrrw {
    private static fdsrrw instance;

    public static synchronized fdsrrw shared() {
        if (instance == null) {
            instance = new fdsrrw();
        }
        return instance;
    }

    public void init(Activity activity) {
        Log.d("fdsrrw", "init");
    }

    public void onResume() {
        Log.d("fdsrrw", "onResume");
    }

    public void onPause() {
        Log.d("fdsrrw", "onPause");
    }

    public void onDestroy() {
        Log.d("fdsrrw", "onDestroy");
    }
}
