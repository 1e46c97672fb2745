package com.calrelio.android.sunshine_canteen.safetychecks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import okhttp3.Call;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Walks the food-safety record screens as a user does: tiles, list rows, pickers and dialogs. */
final class Steps {

    private Steps() {
    }

    /** Signs in as the canteen manager (or takes the signed-in main screen) and opens the screen of
     * the food-safety tile. */
    static <T extends Activity> T tile(String title, Class<T> type) {
        return tile(TestApp.signIn("canteen", "canteen123"), title, type);
    }

    static <T extends Activity> T tile(MainActivity main, String title, Class<T> type) {
        ((BottomNavigationView) main.findViewById(R.id.bottomView)).setSelectedItemId(R.id.tab_work);
        View[] tile = new View[1];
        TestApp.idleUntil(() -> (tile[0] = row(main.findViewById(R.id.rv_work_food_safety), title)) != null);
        tile[0].performClick();
        return TestApp.open(TestApp.nextStarted(main), type);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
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
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps a button of the list's row that shows the text, once that row is there. */
    static void tap(Activity list, String text, int button) {
        RecyclerView rv = list.findViewById(R.id.rv_list);
        TestApp.idleUntil(() -> row(rv, text) != null);
        row(rv, text).findViewById(button).performClick();
    }

    /** Opens the picker behind the view and picks the item, once the screen has loaded it. */
    static void pick(Activity screen, int id, String item) {
        screen.findViewById(id).performClick();
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        int[] at = {-1};
        TestApp.idleUntil(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        list.performItemClick(null, at[0], at[0]);
    }

    /** Opens the date picker behind the view and confirms the date it opens on (today). */
    static void today(View field) {
        field.performClick();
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

    /** Taps the screen's save button and waits for the toast it shows. */
    static void save(Activity screen, String toast) {
        ShadowToast.reset();
        screen.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Sends a record to the stand-in as the signed-in user's other device (the web office) would. */
    static String send(Activity signedIn, boolean post, String url, String json) {
        String[] answer = new String[1];
        OKHttpStringCallback done = new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                answer[0] = response;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                answer[0] = "error " + e;
            }
        };
        url += "?access_token=" + SPUtils.get(signedIn, "access_token", "");
        if (post) {
            HttpManager.postStringAsync(url, json, done);
        } else {
            HttpManager.deleteStringAsync(url, done);
        }
        TestApp.idleUntil(() -> answer[0] != null);
        return answer[0];
    }

    /** Deletes the list's row that shows the text, confirming the question, and waits till it goes. */
    static void delete(Activity list, String text) {
        tap(list, text, R.id.tv_del_item);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_sure_cancel).performClick();
        TestApp.idleUntil(() -> row(list.findViewById(R.id.rv_list), text) == null);
    }
}
