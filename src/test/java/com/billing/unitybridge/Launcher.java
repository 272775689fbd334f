/*
 * Launches the activity, runs each requested call by reflection and prints what followed it: new
 * Unity messages, started intents and a new toast, with the splash state printed before and after
 * all calls. Between calls it keeps the Unity message count taken before each call and the toast
 * count seen so far, so each call prints only its own output.
 */
package com.billing.unitybridge;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

/**
 * Starts the app in its host and makes the calls the Unity game would make:
 * mvn -q test -Dtest=Launcher -Dcalls="name:arg,arg;name2"
 * Each call is a public static method of UnityPlayerActivity; a String[] parameter takes the
 * remaining arguments, a byte[] one an argument's UTF-8 bytes (and a byte[] result is shown as text).
 */
public class Launcher extends AppTestSupport {

    @Test
    public void start() throws Exception {
        launch();
        System.out.println("Started " + activity.getClass().getSimpleName() + ", Unity view in unity_player_layout: "
                + (activity.mUnityPlayer.getParent() == activity.findViewById(R.id.unity_player_layout)));
        printSplash();
        printUnity(0);
        // Without the calls property the string is empty, split gives one empty item that the
        // blank check skips, and only the launch output prints.
        String calls = System.getProperty("calls", "");
        int toasts = 0;
        for (String call : calls.split(";")) {
            if (call.trim().isEmpty()) {
                continue;
            }
            String[] nameAndArgs = call.trim().split(":", 2);
            // Limit -1 keeps trailing empty strings: "name:a," passes a and an empty second
            // argument, "name:" passes one empty argument, and "name" passes none.
            String[] args = nameAndArgs.length > 1 ? nameAndArgs[1].split(",", -1) : new String[0];
            // Counting messages before the call lets printUnity show only what this call caused.
            int before = unityMessages().size();
            Object result = invoke(nameAndArgs[0], args);
            // A second of the main looper's clock lets animations run to their end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            settle();
            System.out.println(nameAndArgs[0] + Arrays.toString(args) + " -> " + result);
            printUnity(before);
            // Each intent returned is removed, so the loop drains every intent started during this
            // call; an intent wrapped in EXTRA_INTENT is printed too.
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("  Started: " + started.toUri(0) + (inner == null ? "" : " with " + inner.toUri(0)));
            }
            // Comparing with the last count tells whether this call showed a toast; if it showed
            // several, only the latest text prints.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("  Toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
        printSplash();
    }

    private void printSplash() {
        System.out.println("Splash " + (activity.spView.getVisibility() == View.VISIBLE ? "shown" : "hidden")
                + ", progress " + activity.progressbar.getProgress() + " of " + activity.progressbar.getMax());
    }

    /**
     * Runs the first public static method with this name whose parameter count fits: with a
     * trailing String[] it needs at least the fixed count, otherwise exactly the count. Same-named
     * methods are tried in getMethods order, which Java leaves unspecified. Parameters that are
     * neither String nor byte[] still get a String, so invoke throws for them.
     */
    private static Object invoke(String name, String[] args) throws Exception {
        for (Method method : UnityPlayerActivity.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            boolean rest = types.length > 0 && types[types.length - 1] == String[].class;
            if (!method.getName().equals(name) || !Modifier.isStatic(method.getModifiers())
                    || (rest ? args.length < types.length - 1 : args.length != types.length)) {
                continue;
            }
            Object[] values = new Object[types.length];
            for (int i = 0; i < (rest ? types.length - 1 : types.length); i++) {
                // For EUD with argument abc, the byte[] parameter gets the three UTF-8 bytes; a
                // String parameter gets the text as is.
                values[i] = types[i] == byte[].class ? args[i].getBytes(StandardCharsets.UTF_8) : args[i];
            }
            if (rest) {
                // For (String, String[]) with arguments a,b,c, index 0 takes a and the rest array
                // is [b, c].
                values[types.length - 1] = Arrays.copyOfRange(args, types.length - 1, args.length);
            }
            Object result = method.invoke(null, values);
            return result instanceof byte[] ? new String((byte[]) result, StandardCharsets.UTF_8) : result;
        }
        throw new IllegalArgumentException("no public static " + name + " taking " + args.length + " arguments");
    }

    private static void printUnity(int from) {
        // Prints the Unity messages from index from on, those logged since that count was taken.
        for (String message : unityMessages().subList(from, unityMessages().size())) {
            System.out.println("  Unity received: " + message);
        }
    }
}
