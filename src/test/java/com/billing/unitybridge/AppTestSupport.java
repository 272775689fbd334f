package com.billing.unitybridge;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import gameserver.GameServer;

/**
 * Runs the app as its host would: the game-server stand-in on this machine, the activity built
 * through its whole start, the main looper and background work let finish.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected ActivityController<UnityPlayerActivity> controller;
    protected UnityPlayerActivity activity;

    @Before
    public void startHost() throws IOException {
        // Robolectric has no decoder: the splash sound is given a length here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // Background work runs at once, in order; its results still reach the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        String url = RuntimeEnvironment.getApplication().getString(R.string.game_server_url);
        GameServer.start(Uri.parse(url).getPort());
    }

    @After
    public void stopApp() {
        if (activity != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        EventBus.getDefault().unregister(MyApplication.instance);
    }

    protected UnityPlayerActivity launch() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), UnityPlayerActivity.class));
    }

    protected UnityPlayerActivity launch(Intent intent) {
        controller = Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup();
        activity = controller.get();
        settle();
        return activity;
    }

    /**
     * Runs what is due on the main looper, with 100 ms of its clock.
     */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Every message Unity received as "object|method|message", in order.
     */
    public static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.contains("|")) {
                messages.add(item.msg);
            }
        }
        return messages;
    }

    /**
     * The messages that Unity's method received.
     */
    public static List<String> unity(String method) {
        List<String> messages = new ArrayList<>();
        for (String message : unityMessages()) {
            String[] parts = message.split("\\|", 3);
            if (parts[1].equals(method)) {
                messages.add(parts[2]);
            }
        }
        return messages;
    }
}
