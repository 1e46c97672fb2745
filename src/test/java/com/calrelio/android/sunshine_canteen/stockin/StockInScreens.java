package com.calrelio.android.sunshine_canteen.stockin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.BatchStockInActivity;
import com.calrelio.android.sunshine_canteen.activity.StockInActivity;
import com.calrelio.android.sunshine_canteen.bean.FoodBean;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.view.WordImageView;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** Drives the stock-in screens as a user does. */
final class StockInScreens {

    /** The lists opened by the test under way. */
    private static final List<Activity> OPEN = new ArrayList<>();

    /**
     * Holds only static helpers; never instantiated.
     */
    private StockInScreens() {
    }

    /** Signs in and opens 入库管理 from the work tab, once its list has loaded. */
    static StockInActivity openStockIn() {
        StockInActivity list = TestApp.openTile(TestApp.signIn("canteen", "canteen123"), R.id.rv_work_canteen, "入库管理", StockInActivity.class);
        // row() looks among the bound rows, so the first page must have loaded.
        TestApp.idleUntil(() -> ((RecyclerView) list.findViewById(R.id.rv_stockin)).getAdapter().getItemCount() > 0);
        OPEN.add(list);
        return list;
    }

    /** Takes the lists of a finished test off the event bus, where saves would reload them. */
    static void closeLists() {
        for (Activity list : OPEN) {
            // A list that stays registered would reload on the save events of the next test.
            EventBus.getDefault().unregister(list);
        }
        OPEN.clear();
    }

    /** The item of the list whose text view shows the text, or null. */
    static View item(RecyclerView rv, int textView, String text) {
        if (rv == null) {
            return null;
        }
        // Measured and laid out 1080 × 100000 so every row is bound. A short height would bind
        // only the first rows, and the rest would never be found.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 100000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(textView);
            // getText() is a CharSequence, possibly spanned, so the text is compared by content.
            if (t != null && text.contentEquals(t.getText())) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** The stock-in row with this unit price (each test uses prices of its own), or null. */
    static View row(Activity list, String price) {
        return item(list.findViewById(R.id.rv_stockin), R.id.tv_unitprice_item, price);
    }

    /** Opens the batch stock-in screen by the button or row action, once its calls are answered. */
    static BatchStockInActivity openBatch(StockInActivity list, View button) {
        BatchStockInActivity batch = TestApp.tapOpen(list, button, BatchStockInActivity.class);
        quiet();
        return batch;
    }

    /** Waits until no call to the stand-in is under way and the answers are handled. */
    static void quiet() {
        // Quiet needs both conditions. A call can be finished while its answer is still queued on
        // the main looper.
        Dispatcher calls = ((OkHttpClient) ReflectionHelpers.getStaticField(HttpManager.class, "client")).dispatcher();
        TestApp.idleUntil(() -> calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Types the food's name and taps it in the list that drops down. */
    static void pickFood(BatchStockInActivity batch, String name) {
        AutoCompleteTextView field = batch.findViewById(R.id.tv_name_food_batch);
        // The foods are loaded by call. Typing before they arrive would filter an empty list.
        TestApp.idleUntil(() -> field.getAdapter() != null && field.getAdapter().getCount() > 0);
        field.setText(name);
        // The name must match exactly one food, so position 0 below is that food.
        TestApp.idleUntil(() -> field.getAdapter().getCount() == 1);
        ListAdapter adapter = field.getAdapter();
        // The listener is called directly with a ListView over the same adapter, as a tap on the
        // drop-down would call it.
        ListView dropDown = new ListView(batch);
        dropDown.setAdapter(adapter);
        assertTrue(name.equals(((FoodBean) adapter.getItem(0)).getName()));
        field.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
        // Choosing a food starts calls that fill the rest of the screen.
        quiet();
    }

    /** Hands back a picture, as the photo picker does, for the weighing photos. */
    static void pickWeighingPhoto(BatchStockInActivity batch) throws Exception {
        // A copied or received stock-in may already hold photos, so wait for the count to grow
        // instead of for 1.
        int before = TestApp.size(batch, "mWeightPicList");
        batch.findViewById(R.id.tv_choosepic_overweight_in).performClick();
        TestApp.returnPhotos(batch, 1);
        TestApp.idleUntil(() -> TestApp.size(batch, "mWeightPicList") > before);
    }

    /** Fills in a new stock-in of the food (in 公斤) and taps save. */
    static void fill(BatchStockInActivity batch, String food, String amount, String price) throws Exception {
        pickFood(batch, food);
        TestApp.pick(batch.findViewById(R.id.tv_unit_num_batch), "公斤");
        ((TextView) batch.findViewById(R.id.et_num_batch)).setText(amount);
        ((TextView) batch.findViewById(R.id.et_unit_price_batch)).setText(price);
        ((TextView) batch.findViewById(R.id.actv_supplier_batch)).setText("玄武生鲜配送中心");
        TestApp.pick(batch.findViewById(R.id.tv_purchaser_batch), "王食堂");
        TestApp.pick(batch.findViewById(R.id.tv_custodian_batch), "张员工");
        pickWeighingPhoto(batch);
    }

    /** Saves a new stock-in through the batch stock-in screen and waits for its row. */
    static void newRow(StockInActivity list, String food, String amount, String price) throws Exception {
        BatchStockInActivity batch = openBatch(list, list.findViewById(R.id.tv_batch_stockin));
        fill(batch, food, amount, price);
        // A new stock-in is refused without an expiry date.
        TestApp.pickDate(batch.findViewById(R.id.tv_date_expire_batch), LocalDate.now().plusYears(1));
        saveWithCaptcha(batch);
        TestApp.idleUntil(() -> row(list, price) != null);
    }

    /** The places of the captcha's words as the stand-in logged them: digit, x, y in the picture. */
    static List<int[]> words(BatchStockInActivity batch) throws Exception {
        // The token is set once the captcha has been loaded.
        TestApp.idleUntil(() -> ReflectionHelpers.getField(batch, "token") != null);
        String token = ReflectionHelpers.getField(batch, "token");
        // The whole log is read, and the line logged for this token is used.
        Matcher m = Pattern.compile("word captcha " + token + ":(.*)").matcher(
                new String(Files.readAllBytes(Paths.get("target/standin/server.log")), StandardCharsets.UTF_8));
        assertTrue(m.find());
        List<int[]> places = new ArrayList<>();
        // Each word is one digit with its point, e.g. "3(12,40)" gives {3, 12, 40}. The places are
        // kept in logged order, which is the tap order.
        Matcher p = Pattern.compile("(\\d)\\((\\d+),(\\d+)\\)").matcher(m.group(1));
        while (p.find()) {
            places.add(new int[]{Integer.parseInt(p.group(1)), Integer.parseInt(p.group(2)), Integer.parseInt(p.group(3))});
        }
        return places;
    }

    /** Taps the picture (shown at twice its size) at these picture points. */
    static void tapWords(BatchStockInActivity batch, List<int[]> places) {
        WordImageView view = ReflectionHelpers.getField(batch, "mImgWord");
        // The view is 620 × 310, twice the picture, so picture point (12, 40) is tapped at (24,
        // 80).
        view.layout(0, 0, 620, 310);
        for (int[] p : places) {
            long t = SystemClock.uptimeMillis();
            // A down and an up at the same point and time make one tap.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[1] * 2, p[2] * 2, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p[1] * 2, p[2] * 2, 0));
        }
    }

    /** Taps save, then the captcha's words, and waits for the screen to close. */
    static void saveWithCaptcha(BatchStockInActivity batch) throws Exception {
        batch.findViewById(R.id.tv_save_stock_in).performClick();
        tapWords(batch, words(batch));
        TestApp.idleUntil(batch::isFinishing);
    }

    /** Pulls the list down and waits for its first page. */
    static void pullToRefresh(Activity list) {
        SwipeRefreshLayout swipe = TestApp.find(list.getWindow().getDecorView(), SwipeRefreshLayout.class);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        RecyclerView rv = TestApp.find(swipe, RecyclerView.class);
        // Returns once the first page has at least one item.
        TestApp.idleUntil(() -> rv.getAdapter().getItemCount() > 0);
    }
}
