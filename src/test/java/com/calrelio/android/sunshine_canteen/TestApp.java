package com.calrelio.android.sunshine_canteen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import com.calrelio.android.sunshine_canteen.activity.LoginActivity;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app's screens against the server stand-in: waits for its answers on the main looper and
 * signs in through LoginActivity as a user does, reading the captcha from the stand-in's log.
 */
public final class TestApp {

    private TestApp() {
    }

    /** Runs the main looper until cond holds (the stand-in answers on other threads). */
    public static void idleUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (cond.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The captcha the stand-in issued for this device, once it has issued one. */
    public static String captcha(String deviceId) {
        Pattern p = Pattern.compile("captcha for deviceId " + deviceId + ": (\\d+)");
        String[] code = new String[1];
        idleUntil(() -> {
            try {
                Matcher m = p.matcher(new String(Files.readAllBytes(Paths.get("target/standin/server.log")), StandardCharsets.UTF_8));
                while (m.find()) {
                    code[0] = m.group(1);
                }
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            return code[0] != null;
        });
        return code[0];
    }

    /** Fills in the login form, with the captcha the screen asked for, and taps login. */
    public static void submitLogin(LoginActivity login, String user, String password) {
        String code = captcha(ReflectionHelpers.getField(login, "mStrRandm"));
        ((EditText) login.findViewById(R.id.et_name)).setText(user);
        ((EditText) login.findViewById(R.id.et_psd)).setText(password);
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        login.findViewById(R.id.btn_login).performClick();
    }

    /**
     * Signs in as the user and opens the screen the login screen starts (MainActivity), after
     * leaving earlier tests' screens behind (forgetEarlierTests).
     */
    public static MainActivity signIn(String user, String password) {
        forgetEarlierTests();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submitLogin(login, user, password);
        Intent next = nextStarted(login);
        assertTrue(String.valueOf(next), next.getComponent().getClassName().equals(MainActivity.class.getName()));
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Sets the device's clock to today (Robolectric's starts in 1970) and leaves earlier tests'
     * screens behind: their calls still under way are cancelled and whatever they posted to the
     * main looper is dropped, and they keep the event bus they registered on.
     */
    public static void forgetEarlierTests() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        Dispatcher calls = ReflectionHelpers.<OkHttpClient>getStaticField(HttpManager.class, "client").dispatcher();
        calls.cancelAll();
        idleUntilReal(() -> calls.runningCallsCount() == 0);
        ReflectionHelpers.<Handler>getStaticField(HttpManager.class, "mainHandler").removeCallbacksAndMessages(null);
    }

    private static void idleUntilReal(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next screen of the app that the activity started, waiting for it (system screens, such
     * as the permission request, are passed over). */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    public static <T extends Activity> T open(Intent intent, Class<T> type) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        return c.get();
    }
}
