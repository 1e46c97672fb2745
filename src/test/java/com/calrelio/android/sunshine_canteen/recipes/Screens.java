package com.calrelio.android.sunshine_canteen.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.AddDishesMenuActivity;
import com.calrelio.android.sunshine_canteen.activity.AddFoodMenuActivity;
import com.calrelio.android.sunshine_canteen.activity.FoodMenuManagerActivity;
import com.calrelio.android.sunshine_canteen.activity.MenuManagerActivity;

import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** What a user does on the recipe screens, for the tests of this package. */
final class Screens {

    private Screens() {
    }

    /** Taps the suggestion of the drop-down. */
    static void complete(AutoCompleteTextView field, String item) {
        // The drop-down's list exists only while the drop-down is showing.
        field.showDropDown();
        // mPopup is the private field that holds the drop-down window.
        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(field, "mPopup")).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by their String.valueOf text, so an adapter item must print as the
            // name shown.
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // A missing suggestion fails the test instead of leaving the field unchanged.
        throw new AssertionError("no " + item);
    }

    /** Adds a dish (of type 荤菜) through the school-menu screen, whose list then shows it. */
    static View addDish(MenuManagerActivity menus, String name) {
        AddDishesMenuActivity add = TestApp.tapOpen(menus, menus.findViewById(R.id.tv_add_menu_manager), AddDishesMenuActivity.class);
        // The dish types must be loaded before one can be picked.
        TestApp.idleUntil(() -> TestApp.size(add, "mListTypeDishes") > 0);
        add.findViewById(R.id.tv_save_add).performClick();
        // A save with no dish type is refused before the name is checked.
        assertEquals("请选择菜品分类", ShadowToast.getTextOfLatestToast());
        TestApp.pick(add.findViewById(R.id.tv_dishes_type_add), "荤菜");
        ((EditText) add.findViewById(R.id.et_dishes_name_add)).setText(name);
        ((EditText) add.findViewById(R.id.et_main_add)).setText("番茄,鸡蛋");
        // Callers read back the main ingredients 番茄,鸡蛋 and the type 荤菜.
        add.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(add::isFinishing);
        return TestApp.awaitRow(menus.findViewById(R.id.rv_list), name);
    }

    /** Opens the food menus' add screen and fills it in, the dish ticked in its pop-up; saving
     * with no date, then with no dish, is refused on the way. */
    static AddFoodMenuActivity fillFoodMenu(FoodMenuManagerActivity menus, String dish, String meal, String remark) {
        AddFoodMenuActivity add = TestApp.tapOpen(menus, menus.findViewById(R.id.tv_add_food_menu), AddFoodMenuActivity.class);
        AutoCompleteTextView meals = add.findViewById(R.id.actv_meal_tiems_add);
        AutoCompleteTextView type = add.findViewById(R.id.actv_menu_type_add);
        // The codes and the dishes the pop-up lists come from look-ups of their own.
        TestApp.idleUntil(() -> meals.getAdapter() != null && type.getAdapter() != null && TestApp.size(add, "mDishesListBean") > 0);
        add.findViewById(R.id.tv_save_add).performClick();
        // The meal date is the first field checked.
        assertEquals("请输入排餐日期", ShadowToast.getTextOfLatestToast());
        TestApp.pickDate(add.findViewById(R.id.tv_meal_date_add));
        meals.setText(meal);
        type.setText("学生餐");
        ((EditText) add.findViewById(R.id.et_remark_add)).setText(remark);
        add.findViewById(R.id.tv_save_add).performClick();
        assertEquals("请选择菜谱", ShadowToast.getTextOfLatestToast());
        // A refused save leaves the screen open.
        assertFalse(add.isFinishing());
        add.findViewById(R.id.tv_food_menu_list_add).performClick();
        // mPopDishes is the private field that holds the dish pop-up.
        PopupWindow pop = ReflectionHelpers.getField(add, "mPopDishes");
        TestApp.awaitRow(pop.getContentView().findViewById(R.id.rv_acceptor_pop), dish).findViewById(R.id.cb_acceptor_item).performClick();
        // Saving is left to the caller, with the pop-up closed and the dish ticked.
        pop.dismiss();
        return add;
    }
}
