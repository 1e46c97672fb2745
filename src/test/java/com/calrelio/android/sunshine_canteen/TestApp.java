package com.calrelio.android.sunshine_canteen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrelio.android.sunshine_canteen.activity.LoginActivity;
import com.calrelio.android.sunshine_canteen.base.ActivityCollector;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app's screens against the server stand-in: waits for its answers on the main looper and
 * signs in through LoginActivity as a user does, reading the captcha from the stand-in's log. Below
 * signIn, the steps the modules' tests share: work-tab tiles, list rows, pickers, photos, saves and
 * the stand-in's records.
 */
public final class TestApp {

    private TestApp() {
    }

    /** Runs the main looper until cond holds (the stand-in answers on other threads). */
    public static void idleUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // The looper is idled before the check, so even a condition that already holds gets
            // one 20 ms step. idleUntil(() -> true) relies on this.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (cond.getAsBoolean()) {
                return;
            }
            // The check comes before the timeout, so a condition that turns true in the last round
            // still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // A real sleep lets the network threads move on between looper steps.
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
                // The whole log is read again each round. The last match wins, so a device that
                // was issued several captchas gets the newest one.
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
        // A refused code (the captcha read before a second one was issued) brings a new captcha:
        // the form is sent again with it, at most three times.
        Intent[] started = new Intent[1];
        // Each try waits until either the app starts a screen or the device id changes. A change
        // means the code was refused and a new captcha was issued.
        for (int tries = 0; started[0] == null && tries < 3; tries++) {
            String device = ReflectionHelpers.getField(login, "mStrRandm");
            submitLogin(login, user, password);
            // getNextStartedActivity removes the intent it returns, so an intent taken here is
            // gone for later reads.
            idleUntil(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null && started[0].getComponent() != null
                    || !device.equals(ReflectionHelpers.getField(login, "mStrRandm")));
        }
        Intent next = started[0];
        // After three refusals next is still null, and this line fails.
        assertTrue(String.valueOf(next), next.getComponent().getClassName().equals(MainActivity.class.getName()));
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Sets the device's clock to today (Robolectric's starts in 1970) and leaves earlier tests'
     * screens behind: their calls still under way are dropped (dropCalls), and they keep the event
     * bus they registered on.
     */
    public static void forgetEarlierTests() {
        // Screens that use the date otherwise see Robolectric's 1970 clock.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // With this field null, EventBus.getDefault() builds a new bus. Screens registered on the
        // old bus no longer get events posted through getDefault().
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        dropCalls();
    }

    /**
     * Cancels the calls still under way, queued ones included, and drops whatever they posted to
     * the main looper. Each test that calls the stand-in also does this when it ends
     * (StandInTestBase): an answer landing later would run in the next test's set-up, where
     * Robolectric runs the main looper before the app is installed.
     */
    public static void dropCalls() {
        Dispatcher calls = ReflectionHelpers.<OkHttpClient>getStaticField(HttpManager.class, "client").dispatcher();
        // cancelAll covers queued and running calls, but running ones still end on their own
        // threads.
        calls.cancelAll();
        // Queued first: a running call that ends starts a queued one.
        idleUntilReal(() -> calls.queuedCallsCount() == 0 && calls.runningCallsCount() == 0);
        // A null token removes every callback and message on that handler, whoever posted them.
        ReflectionHelpers.<Handler>getStaticField(HttpManager.class, "mainHandler").removeCallbacksAndMessages(null);
    }

    /**
     * Unlike idleUntil, this never runs the main looper.
     */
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
        // Intents without a component, such as the permission request, are taken off the list and
        // passed over.
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    public static <T extends Activity> T open(Intent intent, Class<T> type) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        return c.get();
    }

    /** Opens the work tab's tile of that title in the section's grid (R.id.rv_work_canteen, …) as a
     * user taps it, and sets up the screen it starts, which must be of that type. */
    public static <T extends Activity> T openTile(MainActivity main, int section, String title, Class<T> type) {
        ((BottomNavigationView) main.findViewById(R.id.bottomView)).setSelectedItemId(R.id.tab_work);
        // The section's grid is there only once the work tab has built it, and the tile only once
        // the tiles have loaded.
        idleUntil(() -> main.findViewById(section) != null && row(main.findViewById(section), title) != null);
        return tapOpen(main, row(main.findViewById(section), title), type);
    }

    /** Taps the view and sets up the screen the activity then started, which must be of that type. */
    public static <T extends Activity> T tapOpen(Activity from, View view, Class<T> type) {
        view.performClick();
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(next, type);
    }

    /** The list's row (item view) that shows the text, or null; the list is laid out tall enough
     * for all the rows it has loaded. */
    public static View row(RecyclerView list, String text) {
        // The height spec 0 is UNSPECIFIED with size 0. Laying the list out 30000 px tall binds
        // the rows it has loaded, and only laid-out children are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 30000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The list's row that shows the text, once it does. */
    public static View awaitRow(RecyclerView list, String text) {
        View[] row = new View[1];
        idleUntil(() -> (row[0] = row(list, text)) != null);
        return row[0];
    }

    /** Whether the view or a view under it shows the text. */
    public static boolean shows(View view, String text) {
        // The whole text must match, not just part of it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the view of that id in the list's row that shows the text, once that row is there
     * (the view must show). */
    public static void tap(RecyclerView list, String text, int view) {
        View button = awaitRow(list, text).findViewById(view);
        // performClick would also work on a hidden view, so visibility is checked first.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
    }

    /** Taps the delete button of the list's row that shows the text, confirms the question and
     * waits for the row to go. */
    public static void deleteRow(RecyclerView list, String text) {
        tap(list, text, R.id.tv_del_item);
        // tv_sure_sure_cancel is the confirm button of the sure/cancel dialog the delete opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_sure_cancel).performClick();
        idleUntil(() -> row(list, text) == null);
    }

    /** The list's row (item view) at that position, laid out. */
    public static View rowAt(RecyclerView list, int position) {
        // The height is AT_MOST 100000, so the list can lay out every row. Any row not laid out
        // gives null here, and the call fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 100000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first view of that type in the tree under the view (the view itself included), or null. */
    public static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks the item of the list picker (SinglePicker) that is showing, once it lists the item. */
    public static void pick(String item) {
        // The picker's list is the first ListView in the latest dialog.
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        int[] at = {-1};
        idleUntil(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        // No row view is passed, so the click listener gets null for it.
        list.performItemClick(null, at[0], at[0]);
    }

    /** Taps the view that opens a list picker and picks the item. */
    public static void pick(View opener, String item) {
        opener.performClick();
        pick(item);
    }

    /** Taps the field that opens the date picker (DatePicker) and confirms the date it opens on. */
    public static void pickDate(View field) {
        field.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the looper one 20 ms step so the confirmed date reaches the field.
        idleUntil(() -> true);
    }

    /** Taps the field that opens the date picker, turns its year, month and day wheels to the date
     * and confirms it. */
    public static void pickDate(View field, LocalDate date) {
        field.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The year, month and day wheels are taken as the first three children of the first
        // wheel's parent, in that order.
        ViewGroup wheels = (ViewGroup) find(dialog.getWindow().getDecorView(), NumberPicker.class).getParent();
        ((NumberPicker) wheels.getChildAt(0)).setValue(date.getYear());
        ((NumberPicker) wheels.getChildAt(1)).setValue(date.getMonthValue());
        ((NumberPicker) wheels.getChildAt(2)).setValue(date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
    }

    /** Hands the screen new picture files as the photo picker it started returns its picks. */
    public static void returnPhotos(Activity screen, int count) throws IOException {
        Intent picker = nextStarted(screen);
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // One 40×30 PNG per photo, written to the screen's cache dir.
            File file = File.createTempFile("photo", ".png", screen.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photos.add(file.getPath());
        }
        // The paths go back as the "photos" string list extra, with RESULT_OK.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
    }

    /** Lets a second of real time pass: the save buttons take one click a second. */
    public static void aSecondLater() throws InterruptedException {
        // 1100 ms rather than 1000, so the next click falls clearly after the one-second gap.
        Thread.sleep(1100);
    }

    /** Taps the button (a save, mostly) and waits for the toast it shows. */
    public static void tapForToast(View button, String toast) {
        // Reset so that an earlier toast with the same text cannot satisfy the wait.
        ShadowToast.reset();
        button.performClick();
        idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the view and 确定 on the sure/cancel dialog it opens, once that shows. */
    public static void confirm(View action) {
        // Any dialog already showing is remembered, so the wait below needs a new one.
        Dialog showing = ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog() : null;
        action.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != showing && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_sure_cancel) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_sure_cancel).performClick();
    }

    /**
     * Sends a request (GET, POST of the JSON, or DELETE) to the stand-in through the app's
     * HttpManager, as another device of the signed-in user would, and returns its JSON answer;
     * fails if HttpManager reports an error.
     */
    public static JSONObject call(Activity signedIn, String method, String url, String json) {
        String[] answer = new String[1];
        Exception[] error = new Exception[1];
        OKHttpStringCallback callback = new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                answer[0] = response;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                error[0] = e;
            }
        };
        // The token goes in the query string. A URL that already has a query gets it appended with
        // &.
        url += (url.contains("?") ? "&" : "?") + "access_token=" + SPUtils.get(signedIn, "access_token", "");
        if (method.equals("GET")) {
            HttpManager.getAsync(url, callback);
        } else if (method.equals("DELETE")) {
            HttpManager.deleteStringAsync(url, callback);
        } else {
            HttpManager.postStringAsync(url, json, callback);
        }
        idleUntil(() -> answer[0] != null || error[0] != null);
        if (error[0] != null) {
            throw new AssertionError(method + " " + url, error[0]);
        }
        // Fails if the answer is not a JSON object.
        return JSON.parseObject(answer[0]);
    }

    /** The text of the TextView of that id under the view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of the screen's TextView of that id. */
    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Types the text into the screen's field of that id. */
    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The size of the screen's list field of that name. */
    public static int size(Object screen, String field) {
        // Fails if the field is not a List.
        return ((List<?>) ReflectionHelpers.getField(screen, field)).size();
    }

    /** Takes the screens still open (nothing destroys them) off the event bus, so that they do not
     * hear the next test's events. */
    public static void stopListening() {
        // Unregisters only from the current default bus, so after forgetEarlierTests has replaced
        // that bus, screens left on the old one are not affected.
        for (Activity screen : ReflectionHelpers.<List<Activity>>getStaticField(ActivityCollector.class, "activities")) {
            if (EventBus.getDefault().isRegistered(screen)) {
                EventBus.getDefault().unregister(screen);
            }
        }
    }
}
