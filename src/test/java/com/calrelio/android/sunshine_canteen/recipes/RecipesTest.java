package com.calrelio.android.sunshine_canteen.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.AddDishesMenuActivity;
import com.calrelio.android.sunshine_canteen.activity.AddFoodMenuActivity;
import com.calrelio.android.sunshine_canteen.activity.AddFormulaActivity;
import com.calrelio.android.sunshine_canteen.activity.DishesMenuDetailActivity;
import com.calrelio.android.sunshine_canteen.activity.FoodMenuChangeActivity;
import com.calrelio.android.sunshine_canteen.activity.FoodMenuDetailActivity;
import com.calrelio.android.sunshine_canteen.activity.FoodMenuManagerActivity;
import com.calrelio.android.sunshine_canteen.activity.FormulaActivity;
import com.calrelio.android.sunshine_canteen.activity.FormulaDetailActivity;
import com.calrelio.android.sunshine_canteen.activity.MenuManagerActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RecipesTest {

    /** Opens a work-tab tile by its title, as a user taps it. */
    static Intent tile(MainActivity main, String title) {
        ((BottomNavigationView) main.findViewById(R.id.bottomView)).setSelectedItemId(R.id.tab_work);
        TestApp.idleUntil(() -> main.findViewById(R.id.rv_work_canteen) != null);
        View tile = row(main.findViewById(R.id.rv_work_canteen), title);
        tile.performClick();
        return TestApp.nextStarted(main);
    }

    /** The row of the list that shows the text, once it does. */
    static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        TestApp.idleUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 5000);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), text)) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static <T extends Activity> T click(Activity from, View view, Class<T> type) {
        view.performClick();
        Intent next = TestApp.nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return TestApp.open(next, type);
    }

    static void confirmPicker() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps the item of the single picker that shows the text. */
    static void pick(String item) {
        ListView list = find(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    /** Taps the suggestion of the drop-down that shows the text. */
    static void complete(AutoCompleteTextView field, String item) {
        field.showDropDown();
        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(field, "mPopup")).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Adds a dish (of type 荤菜) through the school-menu screen; the list then shows it. */
    static View addDish(MenuManagerActivity menus, String name) {
        AddDishesMenuActivity add = click(menus, menus.findViewById(R.id.tv_add_menu_manager), AddDishesMenuActivity.class);
        TestApp.idleUntil(() -> !((List<?>) ReflectionHelpers.getField(add, "mListTypeDishes")).isEmpty());
        add.findViewById(R.id.tv_dishes_type_add).performClick();
        pick("荤菜");
        ((EditText) add.findViewById(R.id.et_dishes_name_add)).setText(name);
        ((EditText) add.findViewById(R.id.et_main_add)).setText("番茄,鸡蛋");
        add.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(add::isFinishing);
        return row(menus.findViewById(R.id.rv_list), name);
    }

    @Test
    public void aDishAndItsFormulaShowInTheirListsAndDetails() {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        MenuManagerActivity menus = TestApp.open(tile(main, "菜单管理"), MenuManagerActivity.class);
        View dish = addDish(menus, "番茄炒蛋18");
        DishesMenuDetailActivity detail = click(menus, dish.findViewById(R.id.tv_detail_item), DishesMenuDetailActivity.class);
        assertEquals("番茄,鸡蛋", ((TextView) detail.findViewById(R.id.et_main_add)).getText().toString());
        assertEquals("荤菜", ((TextView) detail.findViewById(R.id.tv_dishes_type_add)).getText().toString());

        FormulaActivity formulas = click(menus, dish.findViewById(R.id.tv_add_formula_item), FormulaActivity.class);
        AddFormulaActivity addFormula = click(formulas, formulas.findViewById(R.id.tv_add_formula), AddFormulaActivity.class);
        AutoCompleteTextView food = addFormula.findViewById(R.id.actv_food_name_add);
        TestApp.idleUntil(() -> food.getAdapter() != null);
        complete(food, "鸡蛋");
        TextView unit = addFormula.findViewById(R.id.tv_unit_add);
        TestApp.idleUntil(() -> unit.getText().length() > 0);
        ((EditText) addFormula.findViewById(R.id.et_num_add)).setText("0.25");
        addFormula.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(addFormula::isFinishing);
        View formula = row(formulas.findViewById(R.id.rv_list), "鸡蛋");
        FormulaDetailActivity fd = click(formulas, formula.findViewById(R.id.tv_detail_item), FormulaDetailActivity.class);
        assertEquals("千克", ((TextView) fd.findViewById(R.id.tv_unit_add)).getText().toString());
        assertEquals("0.25", ((TextView) fd.findViewById(R.id.et_num_add)).getText().toString());
    }

    @Test
    public void aFoodMenuMadeFromADishIsListedShownChangedAndDeleted() throws Exception {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        addDish(TestApp.open(tile(main, "菜单管理"), MenuManagerActivity.class), "红烧鸡块18");
        FoodMenuManagerActivity menus = TestApp.open(tile(main, "食谱管理"), FoodMenuManagerActivity.class);
        AddFoodMenuActivity add = click(menus, menus.findViewById(R.id.tv_add_food_menu), AddFoodMenuActivity.class);
        AutoCompleteTextView meal = add.findViewById(R.id.actv_meal_tiems_add);
        AutoCompleteTextView type = add.findViewById(R.id.actv_menu_type_add);
        TestApp.idleUntil(() -> meal.getAdapter() != null && type.getAdapter() != null);
        add.findViewById(R.id.tv_meal_date_add).performClick();
        confirmPicker();
        meal.setText("午餐");
        type.setText("学生餐");
        ((EditText) add.findViewById(R.id.et_remark_add)).setText("周一午餐18");
        add.findViewById(R.id.tv_food_menu_list_add).performClick();
        PopupWindow pop = ReflectionHelpers.getField(add, "mPopDishes");
        row(pop.getContentView().findViewById(R.id.rv_acceptor_pop), "红烧鸡块18").findViewById(R.id.cb_acceptor_item).performClick();
        pop.dismiss();
        add.findViewById(R.id.tv_choosepic_add).performClick();
        Intent picker = TestApp.nextStarted(add);
        File photo = new File(add.getCacheDir(), "dish18.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("photos", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        TestApp.idleUntil(() -> ((List<?>) ReflectionHelpers.getField(add, "mListPic")).size() == 1);
        add.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(add::isFinishing);

        View menu = row(menus.findViewById(R.id.rv_list), "周一午餐18");
        assertTrue(shows(menu, "午餐") && shows(menu, "学生餐"));
        FoodMenuDetailActivity detail = click(menus, menu.findViewById(R.id.tv_detail_item), FoodMenuDetailActivity.class);
        TextView dishes = detail.findViewById(R.id.tv_food_menu_list_detail);
        TestApp.idleUntil(() -> "红烧鸡块18".equals(dishes.getText().toString()));
        RecyclerView pictures = detail.findViewById(R.id.rv_pic_detail);
        TestApp.idleUntil(() -> pictures.getAdapter() != null && pictures.getAdapter().getItemCount() == 1);

        FoodMenuChangeActivity change = click(menus, menu.findViewById(R.id.tv_change_item), FoodMenuChangeActivity.class);
        TestApp.idleUntil(() -> ((List<?>) ReflectionHelpers.getField(change, "mDishesIdList")).size() == 1
                && ((AutoCompleteTextView) change.findViewById(R.id.actv_menu_type_change)).getAdapter() != null);
        ((EditText) change.findViewById(R.id.et_remark_change)).setText("周二午餐18");
        change.findViewById(R.id.tv_save_change).performClick();
        TestApp.idleUntil(change::isFinishing);
        menu = row(menus.findViewById(R.id.rv_list), "周二午餐18");

        menu.findViewById(R.id.tv_del_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_sure_cancel).performClick();
        RecyclerView list = menus.findViewById(R.id.rv_list);
        TestApp.idleUntil(() -> !shows(list, "周二午餐18"));
        FoodMenuManagerActivity again = TestApp.open(tile(main, "食谱管理"), FoodMenuManagerActivity.class);
        TestApp.idleUntil(() -> again.findViewById(R.id.ll_have_nodata).getVisibility() == View.VISIBLE
                || !((List<?>) ReflectionHelpers.getField(again, "mBeanList")).isEmpty());
        assertFalse(shows(again.findViewById(R.id.rv_list), "周二午餐18"));
    }
}
