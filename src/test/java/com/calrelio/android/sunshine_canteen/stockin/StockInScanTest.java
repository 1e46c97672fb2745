/*
 * Robolectric tests of the stock-in list screen. Each test opens the list through the static
 * StockInScreens helpers and drives it through one of three routes: the scan kit's screen, the
 * receipt screen or the search popup. The test then waits on the main looper until the list rows,
 * a dialog or a toast show the result. The scan helper feeds a typed code back through the list's
 * activity-result path, so each scan reaches the list as a returned result. Lists opened during a
 * test are closed after it.
 */
package com.calrelio.android.sunshine_canteen.stockin;

import static com.calrelio.android.sunshine_canteen.stockin.StockInScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.StandInTestBase;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.BatchStockInActivity;
import com.calrelio.android.sunshine_canteen.activity.ScanStockInDetailActivity;
import com.calrelio.android.sunshine_canteen.activity.StockInActivity;
import com.calrelio.android.sunshine_canteen.activity.StockInDetailActivity;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.huawei.hms.hmsscankit.ScanKitActivity;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Deliveries awaiting receipt (seeded as the supplier sends them): scanning, receiving, sending back. */
@RunWith(RobolectricTestRunner.class)
public class StockInScanTest extends StandInTestBase {

    @After
    public void closeLists() {
        // Runs after every test, so a later test does not see list screens that an earlier one
        // left open through the StockInScreens helpers.
        StockInScreens.closeLists();
    }

    /** Scans the code with the scan kit's screen and hands its result back to the list. */
    private static void scan(StockInActivity list, String code) {
        list.findViewById(R.id.img_scan).performClick();
        // getNextStartedActivity removes the intent from Robolectric's queue, so it is read once
        // here. The same intent is then used both to build the kit screen and as the request
        // passed to receiveResult.
        Intent asked = shadowOf(list).getNextStartedActivity();
        ScanKitActivity kit = Robolectric.buildActivity(ScanKitActivity.class, asked).setup().get();
        // The code is typed into the kit screen's text field, and its button submits it, which
        // sets the kit's result.
        TestApp.find(kit.getWindow().getDecorView(), EditText.class).setText(code);
        TestApp.find(kit.getWindow().getDecorView(), Button.class).performClick();
        // Delivers the kit's result code and intent to the list as the result of the original
        // request, which runs the list's own result handling.
        shadowOf(list).receiveResult(asked, shadowOf(kit).getResultCode(), shadowOf(kit).getResultIntent());
    }

    @Test
    public void aScannedDeliveryIsReceivedOnceIntoStock() throws Exception {
        StockInActivity list = openStockIn();
        scan(list, "0000000016101");
        // A delivery code makes the list start the receipt screen, which is then built from that
        // started intent.
        BatchStockInActivity receipt = TestApp.open(TestApp.nextStarted(list), BatchStockInActivity.class);
        quiet();
        assertEquals("收货", ((TextView) receipt.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("大米", ((TextView) receipt.findViewById(R.id.tv_name_food_batch)).getText().toString());
        // A weighing photo is picked before the receipt is confirmed through the dialog's OK
        // button.
        pickWeighingPhoto(receipt);
        receipt.findViewById(R.id.tv_batch_stock_in_receipt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok_confirm).performClick();
        // Receiving finishes the receipt screen, and the list refreshes afterwards, so both are
        // polled rather than checked once.
        TestApp.idleUntil(receipt::isFinishing);
        // The row is found again by the text 5.2 on each poll, because the refresh may replace the
        // row views.
        TestApp.idleUntil(() -> row(list, "5.2") != null && "已入库".equals(TestApp.text(row(list, "5.2"), R.id.tv_status_item)));
        assertEquals("104.0", TestApp.text(row(list, "5.2"), R.id.tv_totalprice_item));
        assertEquals("公斤", TestApp.text(row(list, "5.2"), R.id.tv_unit_item));
        // LocalDate.toString gives yyyy-MM-dd, so the receipt time must begin with today's date,
        // which shows the row was received during this run.
        assertTrue(TestApp.text(row(list, "5.2"), R.id.tv_time_stockin_item).startsWith(LocalDate.now().toString()));

        // Scanning the same code again must not open a second receipt. The poll waits for an
        // AlertDialog that has a content view, and that view carries the already-received message.
        scan(list, "0000000016101");
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        assertEquals("该配送单已收货", TestApp.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content));
    }

    @Test
    public void aDeliverySentBackNeedsARemarkAndIsMarkedSentBack() throws Exception {
        StockInActivity list = openStockIn();
        // This delivery is opened through its row's receipt button rather than by scanning.
        BatchStockInActivity receipt = TestApp.tapOpen(list, row(list, "14.0").findViewById(R.id.tv_receipt_item), BatchStockInActivity.class);
        quiet();
        receipt.findViewById(R.id.tv_reject_stock_in_receipt).performClick();
        // Sending back with an empty remark only shows the toast asking for a remark, and the
        // screen stays open.
        assertEquals("请输入备注", ShadowToast.getTextOfLatestToast());
        ((TextView) receipt.findViewById(R.id.et_remarker_batch)).setText("油桶破损");
        receipt.findViewById(R.id.tv_reject_stock_in_receipt).performClick();
        TestApp.idleUntil(receipt::isFinishing);
        assertEquals("驳回成功", ShadowToast.getTextOfLatestToast());
        // After the send-back succeeds, the row's status changes and its detail button becomes
        // visible.
        TestApp.idleUntil(() -> row(list, "14.0") != null && "已驳回".equals(TestApp.text(row(list, "14.0"), R.id.tv_status_item)));
        assertEquals(View.VISIBLE, row(list, "14.0").findViewById(R.id.tv_detail1_item).getVisibility());
        // Queries the backend directly: the stock lookup returns its no-stock message, so sending
        // back added nothing to stock.
        assertEquals("库存不存在", TestApp.call(list, "GET", Constants.BASEURL1 + "/api-work/stock/getStockByCnd?id=16102", null).getString("resp_msg"));
    }

    @Test
    public void aSuppliersCodeListsItsDeliveries() {
        StockInActivity list = openStockIn();
        // A JSON code that carries a type field opens the scan detail list instead of a receipt
        // screen.
        scan(list, "{\"type\":\"2\",\"cityCode\":\"320100\",\"organId\":\"1\",\"ocId\":\"11\",\"supplierId\":\"602\",\"minId\":\"16103\",\"maxId\":\"16104\"}");
        ScanStockInDetailActivity deliveries = TestApp.open(TestApp.nextStarted(list), ScanStockInDetailActivity.class);
        RecyclerView rv = deliveries.findViewById(R.id.rv_list);
        // The adapter fills after a network call, so the item count is polled until both
        // deliveries are present.
        TestApp.idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        View eggs = item(rv, R.id.tv_name_product_item, "鸡蛋");
        assertTrue(item(rv, R.id.tv_name_product_item, "青菜") != null);
        StockInDetailActivity detail = TestApp.tapOpen(deliveries, eggs.findViewById(R.id.tv_detail1_item), StockInDetailActivity.class);
        assertEquals("玄武生鲜配送中心", TestApp.text(detail.getWindow().getDecorView(), R.id.actv_supplier_batch_detail));
    }

    @Test
    public void aCodeThatIsNotADeliveryListIsRefused() {
        StockInActivity list = openStockIn();
        // Toasts are reset first so the assertion sees only this scan's message. A plain code that
        // is not JSON is refused with a toast, and the list stays open.
        ShadowToast.reset();
        scan(list, "type");
        assertEquals("请扫描正确的二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());
        // JSON without a type is passed over.
        scan(list, "{\"kind\":\"type\"}");
        // Only the list staying open is checked here, not any toast.
        assertFalse(list.isFinishing());
    }

    @Test
    public void theSearchKeepsTheRowsOfTheFoodAndSupplier() {
        StockInActivity list = openStockIn();
        list.findViewById(R.id.img_search).performClick();
        // The search popup appears asynchronously, so the poll waits until its search button can
        // be found.
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_search_stockin_pop) != null);
        View search = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) search.findViewById(R.id.tv_name_food_stockin)).setText("青菜");
        ((TextView) search.findViewById(R.id.tv_supplier_stockin)).setText("玄武生鲜配送中心");
        search.findViewById(R.id.tv_search_stockin_pop).performClick();
        quiet();
        RecyclerView rv = list.findViewById(R.id.rv_stockin);
        // Robolectric does not lay views out, so the list is measured and laid out over a tall
        // area. This binds the filtered rows as children that the loop can read.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 100000);
        // At least one child is required, because otherwise the loop below would pass without
        // checking anything.
        assertTrue(rv.getChildCount() > 0);
        for (int i = 0; i < rv.getChildCount(); i++) {
            assertEquals("青菜", TestApp.text(rv.getChildAt(i), R.id.tv_name_product_item));
            assertEquals("玄武生鲜配送中心", TestApp.text(rv.getChildAt(i), R.id.tv_supplier_item));
        }
    }
}
