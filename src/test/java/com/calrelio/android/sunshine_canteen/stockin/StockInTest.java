package com.calrelio.android.sunshine_canteen.stockin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.BatchStockInActivity;
import com.calrelio.android.sunshine_canteen.activity.StockInActivity;
import com.calrelio.android.sunshine_canteen.bean.FoodBean;
import com.calrelio.android.sunshine_canteen.view.WordImageView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class StockInTest {

    /** Signs in and opens 入库管理 from the work tab. */
    static StockInActivity openStockIn() {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        ((BottomNavigationView) main.findViewById(R.id.bottomView)).setSelectedItemId(R.id.tab_work);
        TestApp.idleUntil(() -> tile(main.findViewById(R.id.rv_work_canteen), "入库管理") != null);
        tile(main.findViewById(R.id.rv_work_canteen), "入库管理").performClick();
        StockInActivity list = TestApp.open(TestApp.nextStarted(main), StockInActivity.class);
        TestApp.idleUntil(() -> rows(list).getAdapter().getItemCount() > 0);
        return list;
    }

    static View tile(RecyclerView rv, String name) {
        if (rv == null) {
            return null;
        }
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.tv_name_menu);
            if (t != null && name.contentEquals(t.getText())) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    static RecyclerView rows(Activity a) {
        return a.findViewById(R.id.rv_stockin);
    }

    /** The list row whose food and batch... the row view holding this food name. */
    static View row(StockInActivity list, String food) {
        RecyclerView rv = rows(list);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 100000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.tv_name_product_item);
            if (food.contentEquals(t.getText())) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    static BatchStockInActivity openBatch(StockInActivity list, int button) {
        list.findViewById(button).performClick();
        BatchStockInActivity batch = TestApp.open(TestApp.nextStarted(list), BatchStockInActivity.class);
        TestApp.idleUntil(() -> !"".equals(ReflectionHelpers.getField(batch, "mStrSaveUrlNum"))
                && ((List<?>) ReflectionHelpers.getField(batch, "mOtherPeopleList")).size() > 1
                && ((List<?>) ReflectionHelpers.getField(batch, "mQuantityUnitList")).size() > 0
                && ((List<?>) ReflectionHelpers.getField(batch, "mSupplierList")).size() > 1
                && ((List<?>) ReflectionHelpers.getField(batch, "mFoodBeanList")).size() > 1);
        return batch;
    }

    /** Picks the food from the name field's list as a tap on its row does. */
    static void pickFood(BatchStockInActivity batch, String name) {
        AutoCompleteTextView field = batch.findViewById(R.id.tv_name_food_batch);
        field.setText(name);
        TestApp.idleUntil(() -> true);
        ListAdapter adapter = field.getAdapter();
        ListView shown = new ListView(batch);
        shown.setAdapter(adapter);
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(((FoodBean) adapter.getItem(i)).getName())) {
                field.getOnItemClickListener().onItemClick(shown, null, i, i);
                return;
            }
        }
        throw new AssertionError("no food " + name);
    }

    /** Taps the item in the picker dialog the view opens. */
    static void choose(Activity a, int view, String item) {
        a.findViewById(view).performClick();
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView items = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < items.getCount(); i++) {
            if (item.equals(String.valueOf(items.getItemAtPosition(i)))) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks next year's date in the expiry date picker. */
    static void pickNextYear(Activity a, int view) {
        a.findViewById(view).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker year = find(d.getWindow().getDecorView(), NumberPicker.class);
        year.setValue(year.getValue() + 1);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Hands the screen a picture as the photo picker does, for the request the view starts. */
    static void pickPhoto(BatchStockInActivity batch, int view) throws Exception {
        batch.findViewById(view).performClick();
        Intent asked = shadowOf(batch).getNextStartedActivity();
        File photo = File.createTempFile("weigh", ".jpg");
        Files.write(photo.toPath(), "a weighing photo".getBytes(StandardCharsets.UTF_8));
        Intent result = new Intent().putExtra("photos", new ArrayList<>(Arrays.asList(photo.getPath())));
        shadowOf(batch).receiveResult(asked, Activity.RESULT_OK, result);
        List<?> photos = ReflectionHelpers.getField(batch, "mWeightPicList");
        TestApp.idleUntil(() -> photos.size() > 0);
    }

    /** Taps the captcha's words where the stand-in drew them. */
    static void solveCaptcha(BatchStockInActivity batch) throws Exception {
        TestApp.idleUntil(() -> ReflectionHelpers.getField(batch, "token") != null);
        String token = ReflectionHelpers.getField(batch, "token");
        Matcher m = Pattern.compile("word captcha " + token + ":(.*)").matcher(
                new String(Files.readAllBytes(Paths.get("target/standin/server.log")), StandardCharsets.UTF_8));
        assertTrue(m.find());
        WordImageView view = ReflectionHelpers.getField(batch, "mImgWord");
        view.layout(0, 0, 620, 310);
        Matcher p = Pattern.compile("\\d\\((\\d+),(\\d+)\\)").matcher(m.group(1));
        while (p.find()) {
            float x = Integer.parseInt(p.group(1)) * 2, y = Integer.parseInt(p.group(2)) * 2;
            long t = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    @Test
    public void aBatchOfTwoFoodsIsSavedThroughTheWordsCaptchaAndListed() throws Exception {
        StockInActivity list = openStockIn();
        String[][] foods = {{"猪肉", "12", "28.5"}, {"鸡蛋", "3", "11.2"}};
        for (String[] food : foods) {
            BatchStockInActivity batch = openBatch(list, R.id.tv_batch_stockin);
            pickFood(batch, food[0]);
            TestApp.idleUntil(() -> true);
            choose(batch, R.id.tv_unit_num_batch, "公斤");
            ((TextView) batch.findViewById(R.id.et_num_batch)).setText(food[1]);
            ((TextView) batch.findViewById(R.id.et_unit_price_batch)).setText(food[2]);
            ((TextView) batch.findViewById(R.id.actv_supplier_batch)).setText("玄武生鲜配送中心");
            ((TextView) batch.findViewById(R.id.et_batch_batch)).setText("B16-" + food[0]);
            pickNextYear(batch, R.id.tv_date_expire_batch);
            choose(batch, R.id.tv_purchaser_batch, "王食堂");
            choose(batch, R.id.tv_custodian_batch, "张员工");
            pickPhoto(batch, R.id.tv_choosepic_overweight_in);
            batch.findViewById(R.id.tv_save_stock_in).performClick();
            solveCaptcha(batch);
            TestApp.idleUntil(batch::isFinishing);
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        }
        TestApp.idleUntil(() -> row(list, "猪肉") != null && row(list, "鸡蛋") != null);
        assertEquals("342.0", ((TextView) row(list, "猪肉").findViewById(R.id.tv_totalprice_item)).getText().toString());
        assertEquals("33.6", ((TextView) row(list, "鸡蛋").findViewById(R.id.tv_totalprice_item)).getText().toString());
    }
}
