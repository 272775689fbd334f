/*
 * Checks the Android splash over the Unity view: at launch it is shown and holds a media player;
 * hiding it on Unity's request fills the progress bar, makes it GONE and releases the player, and
 * without a request it is GONE within eleven seconds.
 */
package com.billing.unitybridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class LaunchTest extends AppTestSupport {

    @Test
    public void launchesWithSplashThatHidesOnRequest() {
        launch();
        View splash = activity.findViewById(R.id.splash);
        assertSame(activity.findViewById(R.id.unity_player_layout), activity.mUnityPlayer.getParent());
        assertEquals(View.VISIBLE, splash.getVisibility());
        // mPlayer is private, so reflection reads it; non-null means the splash still holds its
        // player.
        assertNotNull(ReflectionHelpers.getField(activity, "mPlayer"));

        UnityPlayerActivity.hideAndroidSplash();
        // One second of looper time lets the posted and animated steps of hiding finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.progress_loading)).getProgress());
        assertEquals(View.GONE, splash.getVisibility());
        assertNull(ReflectionHelpers.getField(activity, "mPlayer"));
    }

    @Test
    public void splashHidesByItselfAfterTenSeconds() {
        launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash).getVisibility());
        // Eleven seconds passes the ten-second limit named by the test with a second to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.GONE, activity.findViewById(R.id.splash).getVisibility());
    }
}
