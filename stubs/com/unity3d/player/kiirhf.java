// Stand-in for an engine-side helper that starts an id lookup thread: logs only.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class kiirhf {
    public static void getIdThread(Activity activity) {
        Log.d("kiirhf", "getIdThread");
    }
}
