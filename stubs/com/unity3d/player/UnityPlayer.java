// Stand-in for the Unity engine's player view: logs messages, events and
// lifecycle calls instead of running a game engine.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "|" + methodName + "|" + message);
    }

    public boolean injectEvent(KeyEvent e) {
        Log.d("Unity", "event " + e);
        return true;
    }

    public boolean injectEvent(MotionEvent e) {
        Log.d("Unity", "event " + e);
        return true;
    }

    public void configurationChanged(Configuration config) {
        log("configurationChanged");
    }

    public void quit() {
        log("quit");
    }

    public void pause() {
        log("pause");
    }

    public void resume() {
        log("resume");
    }

    public void start() {
        log("start");
    }

    public void stop() {
        log("stop");
    }

    public void lowMemory() {
        log("lowMemory");
    }

    /**
     * hasFocus is dropped, as config is in configurationChanged; the real player passes both on to
     * the engine.
     */
    public void windowFocusChanged(boolean hasFocus) {
        log("windowFocusChanged");
    }

    private static void log(String name) {
        Log.d("Unity", name);
    }
}
