/*
 * Runs the app from its launcher entry under Robolectric and follows every screen it starts until
 * nothing new opens for a while. Each started intent with a component is built and set up as the
 * next screen; an intent without one is only printed. At the end it prints the last screen's class
 * and walks its view tree, printing the text of each visible, non-empty TextView.
 */
package com.lordenix.start;

import static com.lordenix.global.AppTestSupport.startLikeADevice;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.ApiServer;

/**
 * The app in its host: starts the web API's stand-in, launches the manifest's launcher activity as
 * Robolectric does, follows each screen it starts and prints the screen reached with its visible
 * texts. Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        ApiServer.start();
        startLikeADevice();
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the manifest, so the run follows whichever activity
        // is marked as launcher.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(intent);
        // quiet counts rounds with no new screen and is reset on each screen opened, so the run
        // ends after 60 quiet rounds in a row, about 60 × (100 ms of looper time + 30 ms of real
        // sleep).
        for (int quiet = 0; quiet < 60; quiet++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Real sleep gives background threads, such as calls to the server, time to finish
            // between looper idles.
            Thread.sleep(30);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                // Screens started through the application context are recorded on the
                // application's shadow, not the activity's.
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                screen = open(next);
                quiet = 0;
            } else if (next != null) {
                System.out.println("  hands on to another app: " + next);
            }
        }
        System.out.println("Screen reached: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name a component; open is only called for such intents.
        System.out.println("Opening " + intent.getComponent().getShortClassName() + " " + intent.getExtras());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view) {
        // Hidden subtrees and views with no on-screen area are skipped, so only what a user could
        // see is printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
