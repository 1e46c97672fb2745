package com.calrelio.android.sunshine_canteen.accompany;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;

import okhttp3.Call;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps the meal accompaniment and food sample tests share. */
final class Screens {

    private Screens() {
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the screen of a work-tab tile, as a user taps it after signing in. */
    static <T extends Activity> T openTile(MainActivity main, int section, String title, Class<T> type) {
        ((BottomNavigationView) main.findViewById(R.id.bottomView)).setSelectedItemId(R.id.tab_work);
        TestApp.idleUntil(() -> main.findViewById(section) != null);
        TestApp.idleUntil(() -> row(main.findViewById(section), title) != null);
        row(main.findViewById(section), title).performClick();
        return TestApp.open(TestApp.nextStarted(main), type);
    }

    /** The list row (item view) that shows the text, or null. */
    static View row(RecyclerView rv, String text) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        rv.layout(0, 0, 1080, 30000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (shows(rv.getChildAt(i), text)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps a button of the list row that shows the text, once that row is there. */
    static void tap(RecyclerView rv, String text, int button) {
        TestApp.idleUntil(() -> row(rv, text) != null);
        row(rv, text).findViewById(button).performClick();
    }

    /** Picks the item from the list dialog (SinglePicker) that is showing. */
    static void pick(String item) {
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        TestApp.idleUntil(() -> list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    /** Confirms the date dialog (DatePicker) that is showing, on the date it opened on. */
    static void confirmDate() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idleUntil(() -> true);
    }

    private static <V extends View> V find(View view, Class<V> type) {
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

    /** Hands the screen a real picture file as the photo picker it started returns it. */
    static void pickPicture(Activity screen, String name) throws Exception {
        Intent picker = TestApp.nextStarted(screen);
        File file = new File(screen.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> photos = new ArrayList<>();
        photos.add(file.getPath());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
    }

    /** Taps a screen's save button (past its one-second guard, on the real clock) and waits for the
     * toast it shows. */
    static void save(Activity screen, int button, String toast) throws InterruptedException {
        Thread.sleep(1100);
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        TestApp.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Deletes a record as another device of the signed-in user would. */
    static void delete(Activity signedIn, String url) {
        boolean[] done = new boolean[1];
        HttpManager.deleteStringAsync(url + "?access_token=" + SPUtils.get(signedIn, "access_token", ""),
                new OKHttpStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        done[0] = true;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        throw new AssertionError(e);
                    }
                });
        TestApp.idleUntil(() -> done[0]);
    }

    /** Posts JSON to the stand-in as the signed-in user and returns the answer. */
    static String post(Activity signedIn, String url, String json) {
        String[] answer = new String[1];
        HttpManager.postStringAsync(url + "?access_token=" + SPUtils.get(signedIn, "access_token", ""), json,
                new OKHttpStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        answer[0] = response;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        answer[0] = "error " + e;
                    }
                });
        TestApp.idleUntil(() -> answer[0] != null);
        return answer[0];
    }

    /** Today's recipe of the signed-in user's canteen, with one new dish, as the recipe screens save
     * them; returns the recipe's id. */
    static String todaysRecipe(Activity signedIn, String dish, String remark) {
        String saved = post(signedIn, Constants.API_WORK_SCHOOL_MENU_SAVE, "{\"dishesName\":\"" + dish + "\",\"dishesType\":\"18023\"}");
        String dishId = com.alibaba.fastjson.JSON.parseObject(saved).getJSONObject("datas").getString("id");
        saved = post(signedIn, Constants.RECIPES_SAVE, "{\"adTime\":\"" + LocalDate.now() + "\",\"mealTimes\":\"18002\",\"smId\":\""
                + dishId + "\",\"recipesType\":\"\",\"remark\":\"" + remark + "\",\"file\":\"\"}");
        String id = com.alibaba.fastjson.JSON.parseObject(saved).getJSONObject("datas").getString("id");
        assertNotNull(saved, id);
        return id;
    }
}
