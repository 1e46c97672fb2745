/*
 * Drives the canteen account's tender screens end to end under Robolectric against the test
 * server. The tests sign in, open the tender list tile, save a tender's base data, add foods to
 * it, search, edit, attach a picture and delete. The helpers chain screens through
 * TestApp.tapOpen, and each returns the screen it opened so the next step can act on it. Loads and
 * saves finish asynchronously, so progress is awaited with TestApp.idleUntil rather than asserted
 * at once. The first test deletes what it made; the second keeps its tender, because that tender
 * still holds a food and the test checks that its delete is refused.
 */
package com.calrelio.android.sunshine_canteen.menusstafftenders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.StandInTestBase;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.AddFoodActivity;
import com.calrelio.android.sunshine_canteen.activity.AddFoodTenderingInfoActivity;
import com.calrelio.android.sunshine_canteen.activity.ChangeFoodTenderingInfoActivity;
import com.calrelio.android.sunshine_canteen.activity.FoodDetailActivity;
import com.calrelio.android.sunshine_canteen.activity.FoodTenderingInfoActivity;
import com.calrelio.android.sunshine_canteen.activity.FoodTenderingInfoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FoodTenderingTest extends StandInTestBase {

    /**
     * Supplier typed into the first test's tender; the same text is the search term and the key
     * for finding that tender's row in lists.
     */
    private static final String SUPPLIER = "秦淮果蔬专业合作社";

    /**
     * Every test starts here: it signs in as the canteen account and opens the tender tile from
     * the work grid.
     */
    private static FoodTenderingInfoActivity openList() {
        return TestApp.openTile(TestApp.signIn("canteen", "canteen123"), R.id.rv_work_canteen, "采购招投标", FoodTenderingInfoActivity.class);
    }

    /**
     * For each named list, waits until TestApp.size reports more than one entry on the screen, so
     * later picks and typed names find their choices already loaded.
     */
    private static void loaded(Activity screen, String... lists) {
        for (String list : lists) {
            TestApp.idleUntil(() -> TestApp.size(screen, list) > 1);
        }
    }


    /** Fills and saves the base of a new tender; its foods can then be added. */
    private static AddFoodTenderingInfoActivity addTender(FoodTenderingInfoActivity list, String supplier) {
        // The helper opens the add screen from the list's add button and leaves the list screen
        // open underneath it.
        AddFoodTenderingInfoActivity add = TestApp.tapOpen(list, list.findViewById(R.id.tv_add), AddFoodTenderingInfoActivity.class);
        // All three lists the form draws its choices from are awaited before any field is filled.
        loaded(add, "mSupplierList", "mTendringTypeList", "mOcIdListBean");
        TestApp.pickDate(add.findViewById(R.id.tv_tendering_time_add));
        ((TextView) add.findViewById(R.id.actv_supplier_add)).setText(supplier);
        // Date, supplier and tender type are the three fields the second test shows are required
        // for the base save.
        TestApp.pick(add.findViewById(R.id.tv_tendering_type_add), "公开招标");
        add.findViewById(R.id.tv_save_add).performClick();
        // The success toast is the only sign that the base was saved; the screen stays open so
        // foods can then be added to it.
        TestApp.idleUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        return add;
    }

    /**
     * Fills a food with the given name and price, a net content of 10 and fixed units, then taps
     * save without waiting; callers wait for the returned screen to finish, which is how a saved
     * food shows.
     */
    private static AddFoodActivity food(Activity tender, String name, String price) {
        AddFoodActivity food = TestApp.tapOpen(tender, tender.findViewById(R.id.tv_add_food), AddFoodActivity.class);
        // The food-name list and both unit lists must be loaded, or the unit picks below find no
        // options.
        loaded(food, "mFoodNameList", "mListUnit", "mListNetUnit");
        ((TextView) food.findViewById(R.id.actv_food_name_add)).setText(name);
        ((EditText) food.findViewById(R.id.et_unit_price_add)).setText(price);
        TestApp.pick(food.findViewById(R.id.tv_num_unit_add), "袋");
        ((EditText) food.findViewById(R.id.et_net_add)).setText("10");
        TestApp.pick(food.findViewById(R.id.tv_net_unit_add), "千克");
        food.findViewById(R.id.tv_save_add).performClick();
        return food;
    }

    /**
     * The dialog is taken as the latest one shown, so it has to be read straight after the search
     * icon is clicked.
     */
    private static void search(FoodTenderingInfoActivity list, String supplier) {
        list.findViewById(R.id.img_search).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((TextView) search.findViewById(R.id.actv_supplier_search)).setText(supplier);
        search.findViewById(R.id.tv_search_search).performClick();
    }

    @Test
    public void aTenderWithTwoFoodsIsAddedShownEditedAndDeleted() throws Exception {
        FoodTenderingInfoActivity list = openList();
        AddFoodTenderingInfoActivity add = addTender(list, SUPPLIER);
        // After the base save, the ll_add block is hidden; the second test sees it still visible
        // after each refused save.
        assertEquals(View.GONE, add.findViewById(R.id.ll_add).getVisibility());
        // Each food save is awaited before the next one starts, so the two adds never overlap.
        TestApp.idleUntil(food(add, "大米", "5.5")::isFinishing);
        TestApp.idleUntil(food(add, "食用油", "14")::isFinishing);
        RecyclerView foods = add.findViewById(R.id.rv_list);
        // The food's detail screen shows the stored values, so the price typed as 14 comes back as
        // the decimal text "14.0".
        FoodDetailActivity shownFood = TestApp.tapOpen(add, TestApp.awaitRow(foods, "食用油").findViewById(R.id.tv_detail_item), FoodDetailActivity.class);
        assertEquals("袋", TestApp.text(shownFood, R.id.tv_num_unit_add));
        assertEquals("千克", TestApp.text(shownFood, R.id.tv_net_unit_add));
        assertEquals("14.0", TestApp.text(shownFood, R.id.et_unit_price_add));
        // The first food must also be in the tender's food list, which shows both saves went to
        // the same tender.
        TestApp.awaitRow(foods, "大米");

        search(list, SUPPLIER);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // Another seeded supplier's row must vanish first, which proves the filtered result has
        // replaced the full list before the new row is read.
        TestApp.idleUntil(() -> TestApp.row(rows, "金陵粮油有限公司") == null);
        View row = TestApp.awaitRow(rows, SUPPLIER);
        // The row carries the signed-in account's canteen name and, with no picture saved yet, the
        // no-picture text in its watch column.
        assertEquals("阳光实验小学第一食堂", ((TextView) row.findViewById(R.id.tv_canteen_name_item)).getText().toString());
        assertEquals("无图片", ((TextView) row.findViewById(R.id.tv_watch_item)).getText().toString());

        // Editing opens a separate change screen that lists the tender's foods; this screen needs
        // only two lists to be loaded.
        ChangeFoodTenderingInfoActivity change = TestApp.tapOpen(list, row.findViewById(R.id.tv_change_item), ChangeFoodTenderingInfoActivity.class);
        loaded(change, "mTendringTypeList", "mSupplierList");
        RecyclerView changed = change.findViewById(R.id.rv_list);
        // A food is changed through the same add-food form, opened from its row's change button;
        // only the price is altered, from 5.5 to 6.
        AddFoodActivity food = TestApp.tapOpen(change, TestApp.awaitRow(changed, "大米").findViewById(R.id.tv_change_item), AddFoodActivity.class);
        loaded(food, "mFoodNameList");
        ((EditText) food.findViewById(R.id.et_unit_price_add)).setText("6");
        food.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(food::isFinishing);
        long saved = System.currentTimeMillis();
        TestApp.idleUntil(() -> System.currentTimeMillis() - saved > 1000); // the list reloads
        // The second food is deleted from inside the change screen, before the tender's base data
        // is saved again.
        TestApp.confirm(TestApp.awaitRow(changed, "食用油").findViewById(R.id.tv_del_item));
        TestApp.idleUntil(() -> TestApp.row(changed, "食用油") == null);
        // The people button fills the popup held in the private field mPopUsers; a PopupWindow's
        // content is not part of the activity's views, so the field is read by reflection to reach
        // select-all.
        change.findViewById(R.id.tv_peoples_add).performClick();
        ((PopupWindow) ReflectionHelpers.getField(change, "mPopUsers")).getContentView().findViewById(R.id.tv_select_all_pop).performClick();
        // The tender type is switched to a different value so the detail screen can show that the
        // base edit was saved.
        TestApp.pick(change.findViewById(R.id.tv_tendering_type_add), "邀请招标");
        change.findViewById(R.id.tv_choose_pic_add).performClick();
        TestApp.returnPhotos(change, 1);
        RecyclerView pics = change.findViewById(R.id.rv_pic_add);
        // The one returned photo must appear in the picture list before saving, or the save would
        // carry no picture.
        TestApp.idleUntil(() -> pics.getAdapter() != null && pics.getAdapter().getItemCount() == 1);
        change.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        // The list row's watch column turning into the preview text shows the picture was stored;
        // the row is looked up again on each check because the list rebuilds its rows.
        TestApp.idleUntil(() -> "预览".equals(TestApp.text(TestApp.awaitRow(rows, SUPPLIER), R.id.tv_watch_item)));
        FoodTenderingInfoDetailActivity detail = TestApp.tapOpen(list, TestApp.awaitRow(rows, SUPPLIER).findViewById(R.id.tv_detail_item),
                FoodTenderingInfoDetailActivity.class);
        // The detail screen confirms every edit at once: the new type, the same supplier, the
        // price now shown as 6.0 and the deleted food gone.
        assertEquals("邀请招标", TestApp.text(detail, R.id.tv_tendering_type_add));
        assertEquals(SUPPLIER, TestApp.text(detail, R.id.actv_supplier_add));
        assertEquals("6.0", TestApp.text(TestApp.awaitRow(detail.findViewById(R.id.rv_list), "大米"), R.id.tv_unit_price_item));
        assertNull(TestApp.row(detail.findViewById(R.id.rv_list), "食用油"));
        RecyclerView shown = detail.findViewById(R.id.rv_pic_add);
        // One stored picture and a named row in the people list confirm that both the photo and
        // the select-all choice were saved.
        TestApp.idleUntil(() -> shown.getAdapter() != null && shown.getAdapter().getItemCount() == 1
                && TestApp.row(detail.findViewById(R.id.rv_list_name), "王食堂") != null);

        // Cleanup goes in this order: first the remaining food is deleted through a fresh change
        // screen, then the tender itself, since a tender that still has foods cannot be deleted.
        ChangeFoodTenderingInfoActivity again = TestApp.tapOpen(list, TestApp.awaitRow(rows, SUPPLIER).findViewById(R.id.tv_change_item),
                ChangeFoodTenderingInfoActivity.class);
        TestApp.confirm(TestApp.awaitRow(again.findViewById(R.id.rv_list), "大米").findViewById(R.id.tv_del_item));
        TestApp.idleUntil(() -> TestApp.row(again.findViewById(R.id.rv_list), "大米") == null);
        TestApp.confirm(TestApp.awaitRow(rows, SUPPLIER).findViewById(R.id.tv_del_item));
        TestApp.idleUntil(() -> TestApp.row(rows, SUPPLIER) == null);
    }

    @Test
    public void requiredFieldsOfTenderAndFoodSaveNothingAndATenderWithFoodsIsNotDeleted() {
        FoodTenderingInfoActivity list = openList();
        AddFoodTenderingInfoActivity add = TestApp.tapOpen(list, list.findViewById(R.id.tv_add), AddFoodTenderingInfoActivity.class);
        // The unsaved form needs only the supplier and type lists here, because it is never saved.
        loaded(add, "mSupplierList", "mTendringTypeList");
        // Adding a food before the base is saved is refused with a toast and opens nothing.
        add.findViewById(R.id.tv_add_food).performClick();
        assertEquals("请先填写基础信息并保存", ShadowToast.getTextOfLatestToast());
        // Each save attempt fills one more field and gets the next required-field message: the
        // date first, then the supplier, then the type.
        add.findViewById(R.id.tv_save_add).performClick();
        assertEquals("请选择招标截止时间", ShadowToast.getTextOfLatestToast());
        TestApp.pickDate(add.findViewById(R.id.tv_tendering_time_add));
        ((TextView) add.findViewById(R.id.actv_supplier_add)).setText("无此供应商");
        add.findViewById(R.id.tv_save_add).performClick();
        assertEquals("请选择供应商", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.actv_supplier_add)).setText("玄武生鲜配送中心");
        add.findViewById(R.id.tv_save_add).performClick();
        assertEquals("请选择招标类型", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_add).getVisibility());

        // A second, complete tender is saved through the helper; the refused form above is simply
        // left open.
        AddFoodTenderingInfoActivity saved = addTender(list, "玄武生鲜配送中心");
        AddFoodActivity food = TestApp.tapOpen(saved, saved.findViewById(R.id.tv_add_food), AddFoodActivity.class);
        loaded(food, "mFoodNameList", "mListUnit", "mListNetUnit");
        // The messages and the fills pair up by index: save i must show messages[i], and then
        // fills[i] supplies that field. For example, i=0 saves an empty form, expects the food
        // message and then types the name. The fifth message, for the net unit, has no fill, so
        // the loop ends with that field still empty.
        String[] messages = {"请选择食品", "请输入单价", "请选择数量单位", "请输入净含量", "请选择净含量单位"};
        Runnable[] fills = {
            () -> ((TextView) food.findViewById(R.id.actv_food_name_add)).setText("鸡蛋"),
            () -> ((EditText) food.findViewById(R.id.et_unit_price_add)).setText("12"),
            () -> TestApp.pick(food.findViewById(R.id.tv_num_unit_add), "箱"),
            () -> ((EditText) food.findViewById(R.id.et_net_add)).setText("5"),
        };
        for (int i = 0; i < messages.length; i++) {
            food.findViewById(R.id.tv_save_add).performClick();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            if (i < fills.length) {
                fills[i].run();
            }
        }
        // None of the five attempts saved, so the form is still open.
        assertFalse(food.isFinishing());
        // Picking the last missing field makes the next save succeed and close the screen.
        TestApp.pick(food.findViewById(R.id.tv_net_unit_add), "克");
        food.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(food::isFinishing);

        // Deleting this tender from the list is refused with a toast that counts its one food
        // detail, and the row stays listed.
        TestApp.awaitRow(list.findViewById(R.id.rv_list), "玄武生鲜配送中心").findViewById(R.id.tv_del_item).performClick();
        TestApp.idleUntil(() -> "该招标信息下有1条食品明细，请先删除明细".equals(ShadowToast.getTextOfLatestToast()));
        TestApp.awaitRow(list.findViewById(R.id.rv_list), "玄武生鲜配送中心");
    }
}
