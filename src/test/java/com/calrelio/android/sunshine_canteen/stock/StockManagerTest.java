/*
 * Checks that the stock screen shows what is left of each stock-in after its stock-outs, filters
 * by stock status and links each stock to its stock-outs. Two stock-ins of the same food are made
 * through the inherited server helpers: one is partly taken and one is emptied. The screen's row
 * list and status list are read by reflection and waited on while the screen fills them. The
 * search dialog and the stock-out list screen are then driven from those rows.
 */
package com.calrelio.android.sunshine_canteen.stock;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.StockManagerActivity;
import com.calrelio.android.sunshine_canteen.activity.StockOutListActivity;
import com.calrelio.android.sunshine_canteen.bean.StockManagerBean;
import com.calrelio.android.sunshine_canteen.bean.StockOutBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The stock of each food (tile 库存管理): what the stock-outs left of each stock-in. */
@RunWith(RobolectricTestRunner.class)
public class StockManagerTest extends StockScreens {

    @Test
    public void theStockIsWhatIsLeftAndSearchesByStatusAndListsItsStockOuts() throws Exception {
        // 10 in minus 3 out leaves 7.0, and 2 in minus 2 out leaves 0.0. These are the two cases
        // the status filter tells apart.
        String partly = stockIn("503", "10");
        stockOut(partly, "3");
        String emptied = stockIn("503", "2");
        stockOut(emptied, "2");
        StockManagerActivity stock = TestApp.openTile(main, R.id.rv_work_canteen, "库存管理", StockManagerActivity.class);
        // This holds the same list object the screen fills, so the waits below see reloads only
        // because the screen refills this list in place.
        List<StockManagerBean.DataBean> rows = ReflectionHelpers.getField(stock, "mBeanList");
        TestApp.idleUntil(() -> indexStock(rows, partly) >= 0 && indexStock(rows, emptied) >= 0);
        RecyclerView rv = stock.findViewById(R.id.rv_list);
        // Adapter row positions follow the indexes in the data list, and the amount left is shown
        // with one decimal.
        assertEquals("7.0", ((TextView) TestApp.rowAt(rv, indexStock(rows, partly)).findViewById(R.id.tv_num_item)).getText().toString());
        assertEquals("有库存", rows.get(indexStock(rows, partly)).getStatusText());
        assertEquals("0.0", ((TextView) TestApp.rowAt(rv, indexStock(rows, emptied)).findViewById(R.id.tv_num_item)).getText().toString());

        List<String> states = ReflectionHelpers.getField(stock, "mListStockStatus");
        // The status choices load from the server, so they are waited for before 已出完 is picked.
        TestApp.idleUntil(() -> states.contains("已出完"));
        stock.findViewById(R.id.img_search).performClick();
        Dialog search = ReflectionHelpers.getField(stock, "mSearchDialog");
        TestApp.pick(search.findViewById(R.id.tv_stock_status_search), "已出完");
        search.findViewById(R.id.tv_search_search).performClick();
        TestApp.idleUntil(() -> indexStock(rows, emptied) >= 0);
        // Under the 已出完 filter, the partly taken stock, which still has 7 left, must be absent.
        assertEquals(-1, indexStock(rows, partly));

        // Reset clears the status before the next search, so both stocks show again.
        search.findViewById(R.id.tv_reset_search).performClick();
        search.findViewById(R.id.tv_search_search).performClick();
        TestApp.idleUntil(() -> indexStock(rows, partly) >= 0);
        TestApp.rowAt(rv, indexStock(rows, partly)).findViewById(R.id.tv_stockout_list_item).performClick();
        StockOutListActivity outs = TestApp.open(TestApp.nextStarted(stock), StockOutListActivity.class);
        List<StockOutBean.DataBean> taken = ReflectionHelpers.getField(outs, "mListBean");
        // Only the one stock-out of this stock is listed: the 3 taken from it, with this stock's
        // id.
        TestApp.idleUntil(() -> taken.size() == 1);
        assertEquals(partly, taken.get(0).getStockId());
        assertEquals(3.0, taken.get(0).getAmount(), 0);
    }
}
