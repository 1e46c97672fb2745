/*
 * Tests of the recipe screens, run as the canteen user. A dish is made in menu management or
 * through the API, then used in food menus that are listed, viewed, browsed, changed, copied,
 * searched and deleted. One test builds a menu through the API around a dish that was deleted, to
 * check that removing a dish from a copy or a change keeps the right one. Names ending in 18 mark
 * test data, and the rows are found by that text.
 */
package com.calrelio.android.sunshine_canteen.recipes;

import static com.calrelio.android.sunshine_canteen.recipes.Screens.addDish;
import static com.calrelio.android.sunshine_canteen.recipes.Screens.fillFoodMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.StandInTestBase;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.AddFoodMenuActivity;
import com.calrelio.android.sunshine_canteen.activity.FoodMenuChangeActivity;
import com.calrelio.android.sunshine_canteen.activity.FoodMenuDetailActivity;
import com.calrelio.android.sunshine_canteen.activity.FoodMenuManagerActivity;
import com.calrelio.android.sunshine_canteen.activity.MenuManagerActivity;
import com.calrelio.android.sunshine_canteen.common.Constants;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FoodMenusTest extends StandInTestBase {

    /**
     * JUnit runs this after each test, including one that fails.
     */
    @After
    public void closeScreens() {
        TestApp.stopListening();
    }

    @Test
    public void aFoodMenuMadeFromADishIsListedShownChangedAndDeleted() throws Exception {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        // The dish has to exist in menu management before the food menu form can offer it.
        addDish(TestApp.openTile(main, R.id.rv_work_canteen, "菜单管理", MenuManagerActivity.class), "红烧鸡块18");
        FoodMenuManagerActivity menus = TestApp.openTile(main, R.id.rv_work_canteen, "食谱管理", FoodMenuManagerActivity.class);
        // The form comes back filled with dish, meal and remark but unsaved, so a picture can
        // still be added.
        AddFoodMenuActivity add = fillFoodMenu(menus, "红烧鸡块18", "午餐", "周一午餐18");
        add.findViewById(R.id.tv_choosepic_add).performClick();
        // One photo is handed back to the form; the save waits until its picture list holds it.
        TestApp.returnPhotos(add, 1);
        TestApp.idleUntil(() -> TestApp.size(add, "mListPic") == 1);
        add.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(add::isFinishing);

        View menu = TestApp.awaitRow(menus.findViewById(R.id.rv_list), "周一午餐18");
        assertTrue(TestApp.shows(menu, "午餐") && TestApp.shows(menu, "学生餐"));
        FoodMenuDetailActivity detail = TestApp.tapOpen(menus, menu.findViewById(R.id.tv_detail_item), FoodMenuDetailActivity.class);
        TextView dishes = detail.findViewById(R.id.tv_food_menu_list_detail);
        // The dish names in the detail view are loaded by their own request, so they are waited
        // for.
        TestApp.idleUntil(() -> "红烧鸡块18".equals(dishes.getText().toString()));
        RecyclerView pictures = detail.findViewById(R.id.rv_pic_detail);
        // The picture list gets its adapter only after loading; the count 1 matches the one photo
        // saved.
        TestApp.idleUntil(() -> pictures.getAdapter() != null && pictures.getAdapter().getItemCount() == 1);
        menu.findViewById(R.id.tv_browse_item).performClick();
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.xbanner_big_pic) != null);
        View banner = ShadowDialog.getLatestDialog().findViewById(R.id.xbanner_big_pic);
        // The big picture dialog's banner pages through the menu's pictures, so its ViewPager has
        // one page here.
        assertEquals(1, TestApp.find(banner, ViewPager.class).getAdapter().getCount());

        FoodMenuChangeActivity change = TestApp.tapOpen(menus, menu.findViewById(R.id.tv_change_item), FoodMenuChangeActivity.class);
        // The save needs the dish id and both look-up lists, so it waits until all three have
        // loaded.
        TestApp.idleUntil(() -> TestApp.size(change, "mDishesIdList") == 1
                && ((AutoCompleteTextView) change.findViewById(R.id.actv_meal_tiems_change)).getAdapter() != null
                && ((AutoCompleteTextView) change.findViewById(R.id.actv_menu_type_change)).getAdapter() != null);
        ((EditText) change.findViewById(R.id.et_remark_change)).setText("周二午餐18");
        change.findViewById(R.id.tv_save_change).performClick();
        TestApp.idleUntil(change::isFinishing);
        menu = TestApp.awaitRow(menus.findViewById(R.id.rv_list), "周二午餐18");

        menu.findViewById(R.id.tv_del_item).performClick();
        // Deleting asks for confirmation first; the row goes only after the confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_sure_cancel).performClick();
        RecyclerView list = menus.findViewById(R.id.rv_list);
        TestApp.idleUntil(() -> !TestApp.shows(list, "周二午餐18"));
        FoodMenuManagerActivity again = TestApp.openTile(main, R.id.rv_work_canteen, "食谱管理", FoodMenuManagerActivity.class);
        // A fresh screen reloads from the server; the wait ends either on the empty-state view or
        // on a loaded list, since other menus may or may not remain.
        TestApp.idleUntil(() -> again.findViewById(R.id.ll_have_nodata).getVisibility() == View.VISIBLE
                || TestApp.size(again, "mBeanList") > 0);
        assertFalse(TestApp.shows(again.findViewById(R.id.rv_list), "周二午餐18"));
    }

    @Test
    public void aCopiedMenuKeepsItsDishesAndTheSearchFindsMenusByMeal() {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        addDish(TestApp.openTile(main, R.id.rv_work_canteen, "菜单管理", MenuManagerActivity.class), "清炒时蔬18");
        FoodMenuManagerActivity menus = TestApp.openTile(main, R.id.rv_work_canteen, "食谱管理", FoodMenuManagerActivity.class);
        AddFoodMenuActivity add = fillFoodMenu(menus, "清炒时蔬18", "早餐", "早餐菜单18");
        add.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(add::isFinishing);

        View menu = TestApp.awaitRow(menus.findViewById(R.id.rv_list), "早餐菜单18");
        // Copying opens the add form filled from the chosen menu, not the change form.
        AddFoodMenuActivity copy = TestApp.tapOpen(menus, menu.findViewById(R.id.tv_copy_item), AddFoodMenuActivity.class);
        // The save needs the meal and menu type codes, each loaded by a look-up of its own.
        TestApp.idleUntil(() -> TestApp.size(copy, "mDishesIdList") == 1
                && ((AutoCompleteTextView) copy.findViewById(R.id.actv_meal_tiems_add)).getAdapter() != null
                && ((AutoCompleteTextView) copy.findViewById(R.id.actv_menu_type_add)).getAdapter() != null);
        ((AutoCompleteTextView) copy.findViewById(R.id.actv_meal_tiems_add)).setText("晚餐");
        ((EditText) copy.findViewById(R.id.et_remark_add)).setText("晚餐菜单18");
        copy.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(copy::isFinishing);

        // The copy's dishes, in the list's dish dialog.
        TestApp.awaitRow(menus.findViewById(R.id.rv_list), "晚餐菜单18").findViewById(R.id.tv_food_menu_list_item).performClick();
        // The dish dialog from the list row shows the copy's own dishes, here the single dish
        // carried over.
        TestApp.awaitRow(ShadowDialog.getLatestDialog().findViewById(R.id.rv_stock_list_dialog), "清炒时蔬18");

        menus.findViewById(R.id.img_search).performClick();
        ((AutoCompleteTextView) ShadowDialog.getLatestDialog().findViewById(R.id.actv_meal_times_search_pop)).setText("晚餐");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_search_search_pop).performClick();
        // The search results load asynchronously; the list must hold at least one bean before rows
        // are checked.
        TestApp.idleUntil(() -> TestApp.size(menus, "mBeanList") > 0);
        RecyclerView list = menus.findViewById(R.id.rv_list);
        TestApp.awaitRow(list, "晚餐菜单18");
        assertFalse(TestApp.shows(list, "早餐菜单18"));
    }

    /**
     * A dish is created through the API and its new id is returned from datas.id; the name goes
     * into the JSON unescaped, so it must hold no quote or backslash.
     */
    private static String dish(MainActivity main, String name) {
        return TestApp.call(main, "POST", Constants.API_WORK_SCHOOL_MENU_SAVE, "{\"dishesName\":\"" + name + "\"}")
                .getJSONObject("datas").getString("id");
    }

    @Test
    public void deletingTheFirstDishOfAMenuWithADishNoLongerOfferedKeepsTheOtherDish() {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        String gone = dish(main, "停售菜18");
        // The dish is deleted at once, so its id stays in the menu below while no dish of that id
        // is offered.
        TestApp.call(main, "DELETE", Constants.API_WORK_SCHOOL_MENU_DELETE + gone, null);
        String first = dish(main, "糖醋排骨18");
        String second = dish(main, "蒜蓉西兰花18");
        // smId lists three dish ids joined by commas, the deleted one first; the meal and menu
        // type are passed as their numeric codes.
        String id = TestApp.call(main, "POST", Constants.RECIPES_SAVE, "{\"adTime\":\"" + LocalDate.now() + "\",\"mealTimes\":18002,"
                + "\"recipesType\":18011,\"remark\":\"缺菜菜单18\",\"smId\":\"" + gone + "," + first + "," + second + "\"}")
                .getJSONObject("datas").getString("id");
        FoodMenuManagerActivity menus = TestApp.openTile(main, R.id.rv_work_canteen, "食谱管理", FoodMenuManagerActivity.class);
        View menu = TestApp.awaitRow(menus.findViewById(R.id.rv_list), "缺菜菜单18");

        // A copy, the first dish deleted: the copy has the second.
        AddFoodMenuActivity copy = TestApp.tapOpen(menus, menu.findViewById(R.id.tv_copy_item), AddFoodMenuActivity.class);
        // Only two names load for three ids, since the deleted dish has no name to show.
        TestApp.idleUntil(() -> TestApp.size(copy, "mNameList") == 2
                && ((AutoCompleteTextView) copy.findViewById(R.id.actv_meal_tiems_add)).getAdapter() != null
                && ((AutoCompleteTextView) copy.findViewById(R.id.actv_menu_type_add)).getAdapter() != null);
        // The dish is picked by its name, so the test checks that removing it drops its own id and
        // not the deleted dish's id at the same list position.
        TestApp.tap(copy.findViewById(R.id.rv_list_name), "糖醋排骨18", R.id.img_del_item);
        ((EditText) copy.findViewById(R.id.et_remark_add)).setText("缺菜复制18");
        copy.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(copy::isFinishing);
        // The copy is found through the list API by its remark; its smId must be the second dish's
        // id alone.
        assertEquals(second, TestApp.call(main, "GET", Constants.BASEURL1 + "/api-work/recipes/list?remark=缺菜复制18", null)
                .getJSONArray("data").getJSONObject(0).getString("smId"));

        // The menu changed, the first dish deleted: it keeps the second.
        TestApp.awaitRow(menus.findViewById(R.id.rv_list), "缺菜复制18");
        menu = TestApp.awaitRow(menus.findViewById(R.id.rv_list), "缺菜菜单18");
        FoodMenuChangeActivity change = TestApp.tapOpen(menus, menu.findViewById(R.id.tv_change_item), FoodMenuChangeActivity.class);
        TestApp.idleUntil(() -> TestApp.size(change, "mNameList") == 2
                && ((AutoCompleteTextView) change.findViewById(R.id.actv_meal_tiems_change)).getAdapter() != null
                && ((AutoCompleteTextView) change.findViewById(R.id.actv_menu_type_change)).getAdapter() != null);
        TestApp.tap(change.findViewById(R.id.rv_list_name), "糖醋排骨18", R.id.img_del_item);
        change.findViewById(R.id.tv_save_change).performClick();
        TestApp.idleUntil(change::isFinishing);
        // The original menu, fetched by id, must also keep only the second dish after the change.
        assertEquals(second, TestApp.call(main, "GET", Constants.BASEURL1 + "/api-work/recipes/" + id, null)
                .getJSONObject("datas").getString("smId"));
    }
}
