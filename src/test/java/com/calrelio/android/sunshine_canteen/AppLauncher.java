package com.calrelio.android.sunshine_canteen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, as Android does: the manifest's MAIN/LAUNCHER activity
 * first, then each screen that one starts, printing every screen reached. Not part of the test run;
 * the README's start command runs it with the server stand-in up.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // The launcher activity is found from the manifest, as a device's home screen finds it;
        // nothing names it here.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // If the package declares no MAIN/LAUNCHER activity, launcher is null and the next line
        // fails.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        while (intent != null) {
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            System.out.println("Screen reached: " + screen.getClass().getName());
            // Cleared so that the outer loop ends when the screen starts nothing more.
            intent = null;
            // Each screen gets up to 100 rounds of 30 ms of looper time (3 s) to start another.
            // Otherwise the last screen reached is where the run stops.
            for (int i = 0; i < 100 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
                Intent next = shadowOf(screen).getNextStartedActivity();
                // Intents without a component, such as system screens, are passed over, because
                // buildActivity needs a class name.
                intent = next != null && next.getComponent() != null ? next : null;
            }
        }
    }
}
