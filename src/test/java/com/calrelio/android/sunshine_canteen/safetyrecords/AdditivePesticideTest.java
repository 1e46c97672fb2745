/*
 * Builds stock-in and stock-out records through the server API, then opens three food-safety tiles
 * and checks which records each list shows. The stockIn helper posts a stock-in with a batch made
 * unique from System.nanoTime() and an optional report path, returning the saved datas object. The
 * stockOut helper posts a stock-out against a stock-in id and requires a resp_code of 0. Rows are
 * located through the Screens helpers, which read each activity's bean list by reflection, keyed
 * by BATCH or STOCK. The shared setup in Screens signs in before each test, so main is ready here.
 */
package com.calrelio.android.sunshine_canteen.safetyrecords;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.AdditiveStockInActivity;
import com.calrelio.android.sunshine_canteen.activity.AdditiveStockOutActivity;
import com.calrelio.android.sunshine_canteen.activity.PesticideResidueMonitoringActivity;
import com.calrelio.android.sunshine_canteen.activity.StockInDetailActivity;
import com.calrelio.android.sunshine_canteen.activity.StockOutDetailActivity;
import com.calrelio.android.sunshine_canteen.bean.StockInBean;
import com.calrelio.android.sunshine_canteen.bean.StockOutBean;
import com.calrelio.android.sunshine_canteen.common.Constants;

import java.time.LocalDate;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The food additives' stock-ins and stock-outs (tiles 添加剂登记, 添加剂出库) and the vegetables'
 * pesticide-residue tests (tile 农残检测记录): the stock lists narrowed to them, by day, and their details.
 */
@RunWith(RobolectricTestRunner.class)
public class AdditivePesticideTest extends Screens {

    /**
     * Stock-in rows are matched by batch, which stockIn makes unique; stock-out rows are matched
     * by the id of the stock-in they draw from.
     */
    private static final Function<StockInBean.DataBean, String> BATCH = StockInBean.DataBean::getBatch;
    private static final Function<StockOutBean.DataBean, String> STOCK = StockOutBean.DataBean::getStockId;

    @Test
    public void theAdditiveStockInsAreListedNarrowedByDayAndShown() {
        // Two stock-ins of different foods are saved, and only the first is expected on the
        // additive list.
        String additive = stockIn("21101", "").getString("batch");
        String rice = stockIn("501", "").getString("batch");
        AdditiveStockInActivity list = TestApp.openTile(main, R.id.rv_work_food_safety, "添加剂登记", AdditiveStockInActivity.class);
        TestApp.idleUntil(() -> index(list, BATCH, additive) >= 0);
        assertEquals(-1, index(list, BATCH, rice));
        // Every loaded row is checked, not just the new one, so any row naming another food fails
        // the test.
        for (StockInBean.DataBean row : Screens.<StockInBean.DataBean>rows(list)) {
            assertEquals("碳酸氢钠", row.getFoodName());
        }
        tap(list, BATCH, additive, R.id.tv_detail_item);
        StockInDetailActivity detail = TestApp.open(TestApp.nextStarted(list), StockInDetailActivity.class);
        assertEquals(additive, TestApp.text(detail, R.id.et_batch_batch_detail));
        assertEquals("碳酸氢钠", TestApp.text(detail, R.id.tv_name_food_batch_detail));

        list.findViewById(R.id.img_search).performClick();
        // The dialog is taken from the activity's mSearchDialog field by reflection.
        Dialog search = ReflectionHelpers.getField(list, "mSearchDialog");
        // Both ends are set to the same day a year back, and the test expects no stock-in in that
        // range: the no-data view must show and the bean list must be empty.
        TestApp.pickDate(search.findViewById(R.id.tv_start_time_search), LocalDate.now().minusYears(1));
        TestApp.pickDate(search.findViewById(R.id.tv_end_time_search), LocalDate.now().minusYears(1));
        search.findViewById(R.id.tv_search_search).performClick();
        TestApp.idleUntil(() -> list.findViewById(R.id.ll_have_nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list).size());
    }

    @Test
    public void thePesticideListShowsTheStockInsWithATestReport() {
        // Both stock-ins are of the same food and differ only in the report path: the one with a
        // path must be listed and the one without must not.
        String tested = stockIn("505", "D:\\\\uploadFile\\\\stockIn\\\\20240903\\\\1\\\\pesticide.jpg").getString("batch");
        String untested = stockIn("505", "").getString("batch");
        PesticideResidueMonitoringActivity list = TestApp.openTile(main, R.id.rv_work_food_safety, "农残检测记录", PesticideResidueMonitoringActivity.class);
        TestApp.idleUntil(() -> index(list, BATCH, tested) >= 0);
        assertEquals(-1, index(list, BATCH, untested));
        assertEquals("青菜", Screens.<StockInBean.DataBean>rows(list).get(index(list, BATCH, tested)).getFoodName());
    }

    @Test
    public void theAdditiveStockOutsAreListedAndShown() {
        // Stock-outs are keyed by stock-in id, so the ids are kept here instead of the batches.
        String additive = stockIn("21101", "").getString("id");
        String rice = stockIn("501", "").getString("id");
        stockOut(additive);
        stockOut(rice);
        AdditiveStockOutActivity list = TestApp.openTile(main, R.id.rv_work_food_safety, "添加剂出库", AdditiveStockOutActivity.class);
        TestApp.idleUntil(() -> index(list, STOCK, additive) >= 0);
        assertEquals(-1, index(list, STOCK, rice));
        assertEquals("碳酸氢钠", Screens.<StockOutBean.DataBean>rows(list).get(index(list, STOCK, additive)).getFoodName());
        tap(list, STOCK, additive, R.id.tv_detail_item);
        StockOutDetailActivity detail = TestApp.open(TestApp.nextStarted(list), StockOutDetailActivity.class);
        assertEquals("碳酸氢钠", TestApp.text(detail, R.id.tv_name_food_add));
    }

    /** Saves a stock-in of the food (with that pesticide test report) and returns the saved row. */
    private JSONObject stockIn(String foodId, String report) {
        // Each call gets its own batch (ADDITIVE- plus System.nanoTime()); foodId fills both
        // tenderingId and foodId, and the report text is put into the JSON as given.
        return TestApp.call(main, "POST", Constants.STOCK_IN_SAVE, "{\"foodAscription\":\"1\",\"inputType\":\"1\",\"tenderingId\":\"" + foodId
                + "\",\"foodId\":\"" + foodId + "\",\"batch\":\"ADDITIVE-" + System.nanoTime() + "\",\"price\":\"6\",\"amount\":\"10\","
                + "\"amountUnit\":\"18034\",\"netAmount\":\"1\",\"netAmountUnit\":\"18042\",\"qualityGuaranteePeriod\":"
                + "\"2099-12-31\",\"canteensType\":\"3\",\"pesticideDetectionImgs\":\"" + report + "\"}").getJSONObject("datas");
    }

    private void stockOut(String stockId) {
        // Draws an amount of 2 from the given stock-in; any resp_code other than 0 fails the test
        // before a list is opened.
        assertEquals(0, TestApp.call(main, "POST", Constants.STOCK_OUT_SAVE, "{\"stockId\":\"" + stockId + "\",\"amount\":\"2\",\"collarUser\":\"22\","
                + "\"depositary\":\"21\",\"inputType\":\"1\",\"canteensType\":\"3\",\"enclosureImg\":\"D:\\\\uploadFile\\\\stockOut\\\\w.jpg\"}")
                .getIntValue("resp_code"));
    }
}
