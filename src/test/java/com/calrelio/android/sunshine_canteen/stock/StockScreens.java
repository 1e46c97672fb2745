package com.calrelio.android.sunshine_canteen.stock;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.StandInTestBase;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.bean.StockManagerBean;
import com.calrelio.android.sunshine_canteen.bean.StockOutBean;
import com.calrelio.android.sunshine_canteen.common.Constants;

import java.util.List;

import org.junit.Before;

/** What the stock tests share: a signed-in canteen user, stock-ins and stock-outs saved through the stand-in, rows. */
abstract class StockScreens extends StandInTestBase {

    MainActivity main;

    @Before
    public void signIn() {
        // The device's clock shows today, as the stand-in's does (the screens' date ranges end today).
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        main = TestApp.signIn("canteen", "canteen123");
    }

    /** Saves a stock-in of the food with BatchStockInActivity's fields; its id is its stock's id. */
    String stockIn(String foodId, String amount) {
        // The batch includes System.nanoTime(), so each stock-in gets a batch of its own. The
        // expiry date is far off.
        return TestApp.call(main, "POST", Constants.STOCK_IN_SAVE, "{\"foodAscription\":\"1\",\"inputType\":\"1\",\"tenderingId\":\""
                + foodId + "\",\"foodId\":\"" + foodId + "\",\"batch\":\"STOCK-" + System.nanoTime() + "\",\"price\":\"8.5\",\"amount\":\""
                + amount + "\",\"amountUnit\":\"18034\",\"netAmount\":\"5\",\"netAmountUnit\":\"18042\",\"qualityGuaranteePeriod\":"
                + "\"2099-12-31\",\"canteensType\":\"3\"}").getJSONObject("datas").getString("id");
    }

    void stockOut(String stockId, String amount) {
        assertEquals(0, TestApp.call(main, "POST", Constants.STOCK_OUT_SAVE, "{\"stockId\":\"" + stockId + "\",\"amount\":\"" + amount
                + "\",\"collarUser\":\"22\",\"depositary\":\"21\",\"inputType\":\"1\",\"canteensType\":\"3\","
                + "\"enclosureImg\":\"D:\\\\uploadFile\\\\stockOut\\\\20261214\\\\1\\\\w.jpg\"}").getIntValue("resp_code"));
    }

    /** What the stand-in says is left of the stock. */
    String stockLeft(String stockId) {
        // The amount is read as a double, so the text has the same form as on the screens, e.g.
        // "7.0".
        return String.valueOf(TestApp.call(main, "GET", Constants.BASEURL1 + "/" + Constants.API_WORK_STOCK + "/getStockByCnd?id=" + stockId, null)
                .getJSONObject("datas").getDoubleValue("stockAmount"));
    }

    /**
     * Returns the index of the first row of this stock, or -1. A stock with two stock-outs would
     * match only its first.
     */
    static int indexOut(List<StockOutBean.DataBean> rows, String stockId) {
        for (int i = 0; i < rows.size(); i++) {
            if (stockId.equals(rows.get(i).getStockId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the index of the row with this id, or -1. Callers look the index up again after each
     * reload, as the list is replaced.
     */
    static int indexStock(List<? extends StockManagerBean.DataBean> rows, String id) {
        for (int i = 0; i < rows.size(); i++) {
            if (id.equals(rows.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }
}
