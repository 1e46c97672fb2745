package com.calrelio.android.sunshine_canteen.safetyrecords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;
import java.util.function.Function;

import okhttp3.Call;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** What the food-safety record tests share: a signed-in canteen user, the tiles, rows, pickers and calls. */
abstract class Screens {

    MainActivity main;

    @Before
    public void signIn() {
        main = TestApp.signIn("canteen", "canteen123");
    }

    /** Taps the work tab's food-safety tile of that name and returns the screen it starts. */
    Intent tile(String name) {
        ((BottomNavigationView) main.findViewById(R.id.bottomView)).setSelectedItemId(R.id.tab_work);
        TestApp.idleUntil(() -> main.findViewById(R.id.rv_work_food_safety) != null
                && ((RecyclerView) main.findViewById(R.id.rv_work_food_safety)).getAdapter() != null
                && ((RecyclerView) main.findViewById(R.id.rv_work_food_safety)).getAdapter().getItemCount() > 0);
        RecyclerView rv = main.findViewById(R.id.rv_work_food_safety);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View tile = row(rv, i);
            if (name.equals(((TextView) tile.findViewById(R.id.tv_name_menu)).getText().toString())) {
                tile.performClick();
                return TestApp.nextStarted(main);
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** Posts the body (or GETs, without one) to the stand-in and returns its answer. */
    JSONObject call(String url, String body) {
        String[] answer = new String[1];
        OKHttpStringCallback callback = new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                answer[0] = response;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                answer[0] = "{}";
            }
        };
        url += (url.contains("?") ? "&" : "?") + "access_token=" + SPUtils.get(main, "access_token", "");
        if (body == null) {
            HttpManager.getAsync(url, callback);
        } else {
            HttpManager.postStringAsync(url, body, callback);
        }
        TestApp.idleUntil(() -> answer[0] != null);
        return JSON.parseObject(answer[0]);
    }

    /** The laid-out row of the list at that position. */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 100000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The position of the screen's row (in its list field mBeanList) whose key is that, or -1. */
    static <T> int index(Object screen, Function<T, String> key, String value) {
        List<T> rows = rows(screen);
        for (int i = 0; i < rows.size(); i++) {
            if (value.equals(key.apply(rows.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    /** Taps a button of the screen's row whose key is that, once the row is there. */
    static <T> void tap(Object screen, Function<T, String> key, String value, int button) {
        TestApp.idleUntil(() -> index(screen, key, value) >= 0);
        row(ReflectionHelpers.getField(screen, "mRvList"), index(screen, key, value)).findViewById(button).performClick();
    }

    /** The rows the screen has loaded (its list field mBeanList). */
    static <T> List<T> rows(Object screen) {
        return ReflectionHelpers.getField(screen, "mBeanList");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Confirms the delete dialog that is showing. */
    static void confirmDelete() {
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_sure_cancel) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_sure_cancel).performClick();
    }

    /** Picks the item from the list dialog (SinglePicker) that is showing. */
    static void pick(String item) {
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    /**
     * Confirms the date dialog (DatePicker) that is showing, in that year (0: the one it opened
     * on), and runs the looper, which hands the button's click on.
     */
    static void confirmDate(int year) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        if (year != 0) {
            find(d.getWindow().getDecorView(), NumberPicker.class).setValue(year);
        }
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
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
}
