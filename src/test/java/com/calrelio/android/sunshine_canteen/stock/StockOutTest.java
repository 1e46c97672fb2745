/*
 * Checks stock-outs against the stock they draw on. They are created on the add screen, listed and
 * shown in detail, found by food, changed within what the stock holds, deleted, and refused when
 * incomplete or too large. Stocks are made with the inherited stock-in helper. stockLeft reads the
 * remaining amount back from the server, to show that saving, changing and deleting a stock-out
 * move it. The helpers at the end drive the add screen as a user does: choosing a stock from its
 * dialog, picking a receiver, returning a photo and spacing save taps a second apart.
 */
package com.calrelio.android.sunshine_canteen.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.AddStockOutActivity;
import com.calrelio.android.sunshine_canteen.activity.StockOutActivity;
import com.calrelio.android.sunshine_canteen.activity.StockOutDetailActivity;
import com.calrelio.android.sunshine_canteen.bean.StockManagerBean;
import com.calrelio.android.sunshine_canteen.bean.StockOutBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Stock-outs (tile 出库管理): taken from a stock, listed, shown, changed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class StockOutTest extends StockScreens {

    @Test
    public void aStockOutTakenFromAStockInShowsInTheListAndItsDetail() throws Exception {
        // A stock of 10 with nothing taken. Once it is chosen the add screen shows 10.0, and after
        // 4 are taken the detail shows 6.0.
        String stockId = stockIn("503", "10");
        StockOutActivity list = TestApp.openTile(main, R.id.rv_work_canteen, "出库管理", StockOutActivity.class);
        list.findViewById(R.id.tv_one_click_stock_out).performClick();
        AddStockOutActivity add = TestApp.open(TestApp.nextStarted(list), AddStockOutActivity.class);
        choose(add, stockId);
        assertEquals("鸡蛋", TestApp.text(add, R.id.tv_name_food_add));
        assertEquals("10.0", TestApp.text(add, R.id.tv_num_inventory_add));
        receiver(add);
        ((EditText) add.findViewById(R.id.et_num_out_add)).setText("4");
        photo(add);
        add.findViewById(R.id.tv_save_add).performClick();
        // With stock, receiver, amount and photo all set, the save is accepted and the screen
        // closes.
        TestApp.idleUntil(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        List<StockOutBean.DataBean> rows = ReflectionHelpers.getField(list, "mListBean");
        // Rows are matched by stock id, which is unique because each test makes its own stock-in.
        TestApp.idleUntil(() -> indexOut(rows, stockId) >= 0);
        StockOutBean.DataBean out = rows.get(indexOut(rows, stockId));
        assertEquals("鸡蛋", out.getFoodName());
        assertEquals(4.0, out.getAmount(), 0);
        assertEquals("张员工", out.getCollarUserName());
        TestApp.rowAt(list.findViewById(R.id.rv_stockout), indexOut(rows, stockId)).findViewById(R.id.tv_detail_item).performClick();
        StockOutDetailActivity detail = TestApp.open(TestApp.nextStarted(list), StockOutDetailActivity.class);
        // The detail fills in the inventory asynchronously, so it is waited on: 10 − 4 = 6.0.
        TestApp.idleUntil(() -> "6.0".equals(TestApp.text(detail, R.id.tv_num_inventory_add)));
        assertEquals("鸡蛋", TestApp.text(detail, R.id.tv_name_food_add));
        assertEquals("4.0", TestApp.text(detail, R.id.et_num_out_add));
        assertEquals("张员工", TestApp.text(detail, R.id.actv_receiver_add));
    }

    @Test
    public void aStockOutIsFoundByFoodChangedWithinItsStockAndDeleted() throws Exception {
        String stockId = stockIn("501", "10");
        // 10 in and 3 out leaves 7.
        stockOut(stockId, "3");
        StockOutActivity list = TestApp.openTile(main, R.id.rv_work_canteen, "出库管理", StockOutActivity.class);
        List<StockOutBean.DataBean> rows = ReflectionHelpers.getField(list, "mListBean");
        TestApp.idleUntil(() -> indexOut(rows, stockId) >= 0);
        list.findViewById(R.id.img_search).performClick();
        // The search dialog is created after the tap and stays null until then.
        TestApp.idleUntil(() -> ReflectionHelpers.getField(list, "mSearchDialog") != null);
        Dialog search = ReflectionHelpers.getField(list, "mSearchDialog");
        ((TextView) search.findViewById(R.id.tv_name_food_stockout_pop)).setText("大米");
        search.findViewById(R.id.tv_search_stockout_pop).performClick();
        TestApp.idleUntil(() -> indexOut(rows, stockId) >= 0);
        // Every row the food search returns must carry that food name, and this test's row must
        // still be among them.
        for (StockOutBean.DataBean row : rows) {
            assertEquals("大米", row.getFoodName());
        }
        RecyclerView rv = list.findViewById(R.id.rv_stockout);
        TestApp.rowAt(rv, indexOut(rows, stockId)).findViewById(R.id.tv_change_item).performClick();
        AddStockOutActivity change = TestApp.open(TestApp.nextStarted(list), AddStockOutActivity.class);
        // The change screen shows 7.0 left, which does not count the 3 this stock-out already
        // holds.
        TestApp.idleUntil(() -> "7.0".equals(TestApp.text(change, R.id.tv_num_inventory_add)));
        ((EditText) change.findViewById(R.id.et_num_out_add)).setText("11");
        change.findViewById(R.id.tv_save_add).performClick();
        // 11 is refused, but 10 is accepted below. The allowed amount is therefore what is left
        // plus this stock-out's own 3, that is 7 + 3 = 10.
        TestApp.idleUntil(() -> "出库数量不能大于库存数量".equals(ShadowToast.getTextOfLatestToast()));
        // Without a second's gap, the next save tap would be ignored.
        TestApp.aSecondLater();
        ((EditText) change.findViewById(R.id.et_num_out_add)).setText("10");
        change.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(change::isFinishing);
        TestApp.idleUntil(() -> indexOut(rows, stockId) >= 0 && rows.get(indexOut(rows, stockId)).getAmount() == 10.0);
        // Taking all 10 leaves 0.0 on the server.
        assertEquals("0.0", stockLeft(stockId));

        TestApp.confirm(TestApp.rowAt(rv, indexOut(rows, stockId)).findViewById(R.id.tv_del_item));
        TestApp.idleUntil(() -> indexOut(rows, stockId) < 0);
        // Deleting the stock-out returns its 10 to the stock.
        assertEquals("10.0", stockLeft(stockId));
    }

    @Test
    public void aStockOutNeedsItsStockReceiverAmountAndPhotoAndNoMoreThanIsLeft() throws Exception {
        String stockId = stockIn("503", "2");
        // The screen is opened directly by intent, with the from extra set, without going through
        // the list.
        AddStockOutActivity add = TestApp.open(new Intent(main, AddStockOutActivity.class).putExtra("from", "stockOut"),
                AddStockOutActivity.class);
        // The receiver is set before the amount check, so the refusals seen in turn are for stock,
        // amount, photo and then size.
        save(add, "请选择食品库存");
        choose(add, stockId);
        receiver(add);
        save(add, "请输入出库数量");
        ((EditText) add.findViewById(R.id.et_num_out_add)).setText("3");
        save(add, "请选择过磅照片");
        photo(add);
        // 3 asked of a stock of 2 is refused, and the server still reports 2.0 left.
        save(add, "出库数量不能大于库存数量");
        assertFalse(add.isFinishing());
        assertEquals("2.0", stockLeft(stockId));
    }

    /** Opens the stock list of the screen and chooses the stock. */
    private static void choose(AddStockOutActivity add, String stockId) {
        // The stock list loads by itself, and the dialog's rows follow its order, so the stock's
        // index in this list is the row tapped.
        List<StockManagerBean.DataBean> stocks = ReflectionHelpers.getField(add, "mListBean");
        TestApp.idleUntil(() -> indexStock(stocks, stockId) >= 0);
        add.findViewById(R.id.tv_choose_food_add_stock_out).performClick();
        Dialog dialog = ReflectionHelpers.getField(add, "mStockDialog");
        RecyclerView rv = dialog.findViewById(R.id.rv_stock_list_dialog);
        TestApp.rowAt(rv, indexStock(stocks, stockId)).findViewById(R.id.tv_choose_stock_list).performClick();
    }

    private static void receiver(AddStockOutActivity add) {
        List<String> people = ReflectionHelpers.getField(add, "mPeopleList");
        // The receiver names load from the server, so the wait comes before the pick.
        TestApp.idleUntil(() -> people.contains("张员工"));
        TestApp.pick(add.findViewById(R.id.actv_receiver_add), "张员工");
    }

    /** Hands the screen a picked photo, as the photo selector does, and waits for its upload. */
    private static void photo(AddStockOutActivity add) throws Exception {
        add.findViewById(R.id.tv_choose_pic_add).performClick();
        TestApp.returnPhotos(add, 1);
        List<String> photos = ReflectionHelpers.getField(add, "mWeightPicList");
        TestApp.idleUntil(() -> photos.size() == 1);
    }

    /** Taps save (a second apart, as the screen ignores quicker taps) and waits for the message. */
    private static void save(AddStockOutActivity add, String message) throws Exception {
        TestApp.aSecondLater();
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), message);
    }
}
