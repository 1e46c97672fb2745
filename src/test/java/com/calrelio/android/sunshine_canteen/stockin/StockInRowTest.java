/*
 * Tests of the actions on one stock-in row: changing its amount, settling it, a settlement refused
 * or failing on the network, deleting it, copying it, and opening one-click stock-in. Each test
 * adds its own rows through newRow and finds them by unit price, using a price no other test uses.
 * The StockInScreens helpers open the list and batch forms and refresh the list, and closeLists
 * runs after each test. The private rows helper counts the rows that show a given price.
 */
package com.calrelio.android.sunshine_canteen.stockin;

import static com.calrelio.android.sunshine_canteen.stockin.StockInScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.StandInTestBase;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.BatchStockInActivity;
import com.calrelio.android.sunshine_canteen.activity.StockInActivity;
import com.calrelio.android.sunshine_canteen.common.Constants;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The actions on a stock-in row of the list. */
@RunWith(RobolectricTestRunner.class)
public class StockInRowTest extends StandInTestBase {

    @After
    public void closeLists() {
        StockInScreens.closeLists();
    }

    @Test
    public void aChangedAmountChangesTheRowsTotal() throws Exception {
        StockInActivity list = openStockIn();
        // newRow adds a row of the given item, quantity and unit price; the price then identifies
        // it in the list.
        newRow(list, "猪肉", "4", "16.41");
        BatchStockInActivity change = openBatch(list, row(list, "16.41").findViewById(R.id.tv_change_item));
        assertEquals("修改入库", ((TextView) change.findViewById(R.id.tv_title)).getText().toString());
        // The quantity comes back as a decimal, "4.0".
        assertEquals("4.0", ((TextView) change.findViewById(R.id.et_num_batch)).getText().toString());
        ((TextView) change.findViewById(R.id.et_num_batch)).setText("6");
        change.findViewById(R.id.tv_save_stock_in).performClick();
        // Saving asks for confirmation; the form closes only after the OK button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok_confirm).performClick();
        TestApp.idleUntil(change::isFinishing);
        // The row's total is 6 × 16.41 = 98.46.
        TestApp.idleUntil(() -> row(list, "16.41") != null && "98.46".equals(TestApp.text(row(list, "16.41"), R.id.tv_totalprice_item)));
        assertEquals("6.0", TestApp.text(row(list, "16.41"), R.id.tv_num_item));
    }

    @Test
    public void aPriceSettingIsMadeOnce() throws Exception {
        StockInActivity list = openStockIn();
        newRow(list, "大米", "10", "16.51");
        TestApp.confirm(row(list, "16.51").findViewById(R.id.tv_settlement_item));
        TestApp.pick("现结");
        TestApp.idleUntil(() -> "结算完成".equals(ShadowToast.getTextOfLatestToast()));
        TestApp.idleUntil(() -> row(list, "16.51") != null && "现结".equals(TestApp.text(row(list, "16.51"), R.id.tv_type_settlement_item)));
        // The second tap is refused at once, with no request, so the toast is read without
        // waiting.
        row(list, "16.51").findViewById(R.id.tv_settlement_item).performClick();
        assertEquals("请勿重复结算", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedSettlementLeavesTheListUnfiltered() throws Exception {
        StockInActivity list = openStockIn();
        newRow(list, "大米", "3", "16.81");
        newRow(list, "大米", "3", "16.82");
        // Another device deletes the row, so the stand-in refuses its settlement.
        String id = TestApp.call(list, "GET", Constants.BASEURL1 + "/api-work/stockIn/list?price=16.82", null)
                .getJSONArray("data").getJSONObject(0).getString("id");
        TestApp.call(list, "DELETE", Constants.STOCKIN_DELETE + id, null);
        TestApp.confirm(row(list, "16.82").findViewById(R.id.tv_settlement_item));
        TestApp.pick("现结");
        TestApp.idleUntil(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        pullToRefresh(list);
        // After the refused settlement, a refresh still shows the other row, so the list was not
        // narrowed.
        assertNotNull(row(list, "16.81"));
        // A settlement that fails on the network leaves no filter either.
        String url = Constants.STOCK_IN_DOMONEYSET;
        try {
            // A host under the reserved example domain on port 1 gets no answer; the finally block
            // restores the address for later tests.
            Constants.STOCK_IN_DOMONEYSET = "https://canteen.example:1/api-work/stockIn/doMoneySet";
            TestApp.confirm(row(list, "16.81").findViewById(R.id.tv_settlement_item));
            TestApp.pick("现结");
            quiet();
        } finally {
            Constants.STOCK_IN_DOMONEYSET = url;
        }
        pullToRefresh(list);
        assertNotNull(row(list, "16.81"));
    }

    @Test
    public void oneClickStockInOpensAfterTheLastRowIsDeleted() throws Exception {
        StockInActivity list = openStockIn();
        for (String price : new String[]{"16.91", "16.92"}) {
            newRow(list, "青菜", "1", price);
            TestApp.confirm(row(list, price).findViewById(R.id.tv_settlement_item));
            TestApp.pick("月结");
            TestApp.idleUntil(() -> row(list, price) != null && "月结".equals(TestApp.text(row(list, price), R.id.tv_type_settlement_item)));
        }
        // Searched for 月结, the list holds only these two rows; the last one is deleted.
        list.findViewById(R.id.img_search).performClick();
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_search_stockin_pop) != null);
        View search = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestApp.pick(search.findViewById(R.id.tv_type_settlement_stockin), "月结");
        search.findViewById(R.id.tv_search_stockin_pop).performClick();
        RecyclerView rv = list.findViewById(R.id.rv_stockin);
        // The wait for exactly two items confirms the search has been applied before a row is
        // deleted.
        TestApp.idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        TestApp.confirm(row(list, "16.91").findViewById(R.id.tv_del_item));
        TestApp.idleUntil(() -> row(list, "16.91") == null);
        // The one-click button must still open the batch form, with its own title, once the
        // searched list has lost a row.
        BatchStockInActivity oneClick = TestApp.tapOpen(list, list.findViewById(R.id.tv_one_click_stock_in), BatchStockInActivity.class);
        assertEquals("一键出入库", ((TextView) oneClick.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aCopyNeedsANewExpiryDateAndAddsARow() throws Exception {
        StockInActivity list = openStockIn();
        newRow(list, "食用油", "2", "16.61");
        BatchStockInActivity copy = openBatch(list, row(list, "16.61").findViewById(R.id.tv_oneclick_copy_item));
        assertEquals("一键复制", ((TextView) copy.findViewById(R.id.tv_title)).getText().toString());
        copy.findViewById(R.id.tv_save_stock_in).performClick();
        // A copy does not carry over the expiry date; the save is refused until a new one is
        // picked.
        assertEquals("请选择过期时间", ShadowToast.getTextOfLatestToast());
        TestApp.pickDate(copy.findViewById(R.id.tv_date_expire_batch), LocalDate.now().plusYears(1));
        TestApp.aSecondLater();
        saveWithCaptcha(copy);
        // The copy has the same unit price, so two rows now show 16.61.
        TestApp.idleUntil(() -> rows(list, "16.61") == 2);
    }

    @Test
    public void aDeletedRowLeavesTheList() throws Exception {
        StockInActivity list = openStockIn();
        newRow(list, "青菜", "1", "16.71");
        TestApp.confirm(row(list, "16.71").findViewById(R.id.tv_del_item));
        TestApp.idleUntil(() -> row(list, "16.71") == null);
        // A refresh reloads from the server, proving the delete reached it and was not only a
        // local removal.
        pullToRefresh(list);
        assertNull(row(list, "16.71"));
    }

    /**
     * The rows with the given unit price are counted; the RecyclerView is measured and laid out
     * 1080 × 100000 pixels so that it binds a child for every row that fits in that height, and
     * only those children are counted.
     */
    private static int rows(StockInActivity list, String price) {
        RecyclerView rv = list.findViewById(R.id.rv_stockin);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 100000);
        int n = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            n += price.equals(TestApp.text(row, R.id.tv_unitprice_item)) ? 1 : 0;
        }
        return n;
    }
}
