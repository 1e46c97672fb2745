package com.calrelio.android.sunshine_canteen.stock;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.bean.StockManagerBean;
import com.calrelio.android.sunshine_canteen.bean.StockOutBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

import okhttp3.Call;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

/** What the stock tests share: a signed-in canteen user, stock-ins and stock-outs saved through the stand-in, taps. */
abstract class StockScreens {

    MainActivity main;

    @Before
    public void signIn() {
        // The device's clock shows today, as the stand-in's does (the screens' date ranges end today).
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        main = TestApp.signIn("canteen", "canteen123");
    }

    /** Saves a stock-in of the food with BatchStockInActivity's fields; its id is its stock's id. */
    String stockIn(String foodId, String amount) {
        return call(Constants.STOCK_IN_SAVE, "{\"foodAscription\":\"1\",\"inputType\":\"1\",\"tenderingId\":\"" + foodId
                + "\",\"foodId\":\"" + foodId + "\",\"batch\":\"I17-" + System.nanoTime() + "\",\"price\":\"8.5\",\"amount\":\"" + amount
                + "\",\"amountUnit\":\"18034\",\"netAmount\":\"5\",\"netAmountUnit\":\"18042\",\"qualityGuaranteePeriod\":"
                + "\"2099-12-31\",\"canteensType\":\"3\"}").getJSONObject("datas").getString("id");
    }

    void stockOut(String stockId, String amount) {
        assertEquals(0, call(Constants.STOCK_OUT_SAVE, "{\"stockId\":\"" + stockId + "\",\"amount\":\"" + amount
                + "\",\"collarUser\":\"22\",\"depositary\":\"21\",\"inputType\":\"1\",\"canteensType\":\"3\","
                + "\"enclosureImg\":\"D:\\\\uploadFile\\\\stockOut\\\\20261214\\\\1\\\\w.jpg\"}").getIntValue("resp_code"));
    }

    /** What the stand-in says is left of the stock. */
    String stockLeft(String stockId) {
        return String.valueOf(call(Constants.BASEURL1 + "/" + Constants.API_WORK_STOCK + "/getStockByCnd?id=" + stockId, null)
                .getJSONObject("datas").getDoubleValue("stockAmount"));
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

    /** Taps the work tab's canteen tile of that name and returns the screen it starts. */
    Intent tile(String name) {
        ((BottomNavigationView) main.findViewById(R.id.bottomView)).setSelectedItemId(R.id.tab_work);
        TestApp.idleUntil(() -> main.findViewById(R.id.rv_work_canteen) != null
                && ((RecyclerView) main.findViewById(R.id.rv_work_canteen)).getAdapter() != null
                && ((RecyclerView) main.findViewById(R.id.rv_work_canteen)).getAdapter().getItemCount() > 0);
        RecyclerView rv = main.findViewById(R.id.rv_work_canteen);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View tile = row(rv, i);
            if (name.equals(((TextView) tile.findViewById(R.id.tv_name_menu)).getText().toString())) {
                tile.performClick();
                return TestApp.nextStarted(main);
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** Taps the item of that text in the list picker that is showing. */
    static void pick(String item) {
        ViewGroup custom = ShadowDialog.getLatestDialog().findViewById(android.R.id.custom);
        ListView list = (ListView) ((ViewGroup) custom.getChildAt(0)).getChildAt(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** The laid-out row of the list at that position. */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 100000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int indexOut(List<StockOutBean.DataBean> rows, String stockId) {
        for (int i = 0; i < rows.size(); i++) {
            if (stockId.equals(rows.get(i).getStockId())) {
                return i;
            }
        }
        return -1;
    }

    static int indexStock(List<? extends StockManagerBean.DataBean> rows, String id) {
        for (int i = 0; i < rows.size(); i++) {
            if (id.equals(rows.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }
}
