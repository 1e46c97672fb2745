/*
 * Drives the stock-in list and the batch stock-in screen as a user does, through the
 * StockInScreens helpers. Each test gives its rows unit prices of its own, so row() finds them
 * among records from other tests and runs. Saving passes a word captcha: the places of its words
 * are read from the server's log and tapped in order, and a wrong order is refused. After each
 * test the opened lists are taken off the event bus.
 */
package com.calrelio.android.sunshine_canteen.stockin;

import static com.calrelio.android.sunshine_canteen.stockin.StockInScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.StandInTestBase;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.BatchStockInActivity;
import com.calrelio.android.sunshine_canteen.activity.StockInActivity;
import com.calrelio.android.sunshine_canteen.activity.StockInDetailActivity;
import com.calrelio.android.sunshine_canteen.common.Constants;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StockInTest extends StandInTestBase {

    /**
     * Runs after every test, pass or fail, so no list stays registered to reload while a later
     * test saves.
     */
    @After
    public void closeLists() {
        StockInScreens.closeLists();
    }

    @Test
    public void aBatchOfTwoFoodsIsListedWithItsTotalsAndShownInTheDetail() throws Exception {
        StockInActivity list = openStockIn();
        // Each entry gives the food, the amount in 公斤 and the unit price; the price also
        // identifies the row.
        String[][] foods = {{"猪肉", "12", "16.11"}, {"鸡蛋", "3", "16.12"}};
        for (String[] food : foods) {
            BatchStockInActivity batch = openBatch(list, list.findViewById(R.id.tv_batch_stockin));
            assertEquals("批量入库", ((TextView) batch.findViewById(R.id.tv_title)).getText().toString());
            fill(batch, food[0], food[1], food[2]);
            TestApp.pickDate(batch.findViewById(R.id.tv_date_expire_batch), LocalDate.now().plusYears(1));
            saveWithCaptcha(batch);
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        }
        TestApp.idleUntil(() -> row(list, "16.11") != null && row(list, "16.12") != null);
        // Total is amount times unit price: 12 × 16.11 = 193.32 and 3 × 16.12 = 48.36, shown with
        // two decimals.
        assertEquals("193.32", TestApp.text(row(list, "16.11"), R.id.tv_totalprice_item));
        assertEquals("48.36", TestApp.text(row(list, "16.12"), R.id.tv_totalprice_item));
        assertEquals("鸡蛋", TestApp.text(row(list, "16.12"), R.id.tv_name_product_item));
        // A new batch stock-in is listed as 待结 for settlement.
        assertEquals("待结", TestApp.text(row(list, "16.12"), R.id.tv_type_settlement_item));

        StockInDetailActivity detail = TestApp.tapOpen(list, row(list, "16.11").findViewById(R.id.tv_detail_item), StockInDetailActivity.class);
        assertEquals("猪肉", TestApp.text(detail.getWindow().getDecorView(), R.id.tv_name_food_batch_detail));
        // The amount comes back with one decimal, so 12 is shown as 12.0.
        assertEquals("12.0", TestApp.text(detail.getWindow().getDecorView(), R.id.et_num_batch_detail));
        assertEquals("玄武生鲜配送中心", TestApp.text(detail.getWindow().getDecorView(), R.id.actv_supplier_batch_detail));
        // Purchaser and custodian fill in from later answers, so they are waited on rather than
        // read at once.
        TestApp.idleUntil(() -> "王食堂".equals(TestApp.text(detail.getWindow().getDecorView(), R.id.tv_purchaser_batch_detail))
                && "张员工".equals(TestApp.text(detail.getWindow().getDecorView(), R.id.tv_custodian_batch_detail)));
    }

    @Test
    public void oneClickStockInSavesWithoutAnExpiryDate() throws Exception {
        StockInActivity list = openStockIn();
        // The one-click button opens the same batch screen under another title.
        BatchStockInActivity batch = openBatch(list, list.findViewById(R.id.tv_one_click_stock_in));
        assertEquals("一键出入库", ((TextView) batch.findViewById(R.id.tv_title)).getText().toString());
        fill(batch, "青菜", "5", "16.21");
        // No expiry date is picked here. In the batch case, the third test shows that a missing
        // date is refused.
        saveWithCaptcha(batch);
        TestApp.idleUntil(() -> row(list, "16.21") != null);
        // 5 × 16.21 = 81.05.
        assertEquals("81.05", TestApp.text(row(list, "16.21"), R.id.tv_totalprice_item));
        assertEquals("已入库", TestApp.text(row(list, "16.21"), R.id.tv_status_item));
        // Left at the form's default 学生, it comes with its stock-out of all of it.
        JSONObject out = TestApp.call(list, "GET", Constants.BASEURL1 + "/api-work/stockOut/list?price=16.21", null).getJSONArray("data").getJSONObject(0);
        assertEquals("2 5.0 学生", out.getString("inputType") + " " + out.getDoubleValue("amount") + " " + out.getString("foodAscriptionText"));
        // The stock is reported as emptied, because its stock-out took all 5.
        assertEquals("已出完", TestApp.call(list, "GET", Constants.BASEURL1 + "/api-work/stock/getStockByCnd?id=" + out.getString("stockId"), null)
                .getJSONObject("datas").getString("statusText"));
    }

    @Test
    public void anEmptyFieldOrAWrongCaptchaSavesNothing() throws Exception {
        StockInActivity list = openStockIn();
        BatchStockInActivity batch = openBatch(list, list.findViewById(R.id.tv_batch_stockin));
        // A save with nothing filled is refused first for the food name.
        batch.findViewById(R.id.tv_save_stock_in).performClick();
        assertEquals("请选择品名", ShadowToast.getTextOfLatestToast());
        // The amount is left empty while the rest is filled, so the amount becomes the first
        // missing field.
        fill(batch, "大米", "", "16.31");
        // Save taps are kept a second apart so that each one is handled.
        TestApp.aSecondLater();
        batch.findViewById(R.id.tv_save_stock_in).performClick();
        assertEquals("请输入数量", ShadowToast.getTextOfLatestToast());
        ((TextView) batch.findViewById(R.id.et_num_batch)).setText("2");
        TestApp.aSecondLater();
        batch.findViewById(R.id.tv_save_stock_in).performClick();
        // The batch form requires an expiry date.
        assertEquals("请选择过期时间", ShadowToast.getTextOfLatestToast());

        TestApp.pickDate(batch.findViewById(R.id.tv_date_expire_batch), LocalDate.now().plusYears(1));
        TestApp.aSecondLater();
        batch.findViewById(R.id.tv_save_stock_in).performClick();
        List<int[]> places = words(batch);
        // The token is kept so the test can see it replaced after the failed check.
        String token = ReflectionHelpers.getField(batch, "token");
        // Moving the third word to the front taps the words out of order: places 0, 1, 2 become 2,
        // 0, 1. This needs at least three words.
        places.add(0, places.remove(2));
        tapWords(batch, places);
        TestApp.idleUntil(() -> "验证码校验失败".equals(ShadowToast.getTextOfLatestToast()));
        // A new captcha comes in its place; the list, pulled down, holds no such row.
        TestApp.idleUntil(() -> !token.equals(ReflectionHelpers.getField(batch, "token")));
        // The list is pulled from the server again, so its absent row reflects the server and not
        // an old page.
        pullToRefresh(list);
        assertNull(row(list, "16.31"));
    }
}
