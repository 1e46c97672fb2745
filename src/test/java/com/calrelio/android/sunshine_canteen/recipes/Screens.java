package com.calrelio.android.sunshine_canteen.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.AddDishesMenuActivity;
import com.calrelio.android.sunshine_canteen.activity.AddFoodMenuActivity;
import com.calrelio.android.sunshine_canteen.activity.FoodMenuManagerActivity;
import com.calrelio.android.sunshine_canteen.activity.MenuManagerActivity;
import com.calrelio.android.sunshine_canteen.base.ActivityCollector;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** What a user does on the recipe screens, for the tests of this package. */
final class Screens {

    private Screens() {
    }

    /** Taps a work-tab tile by its title; the screen it starts. */
    static Intent tile(MainActivity main, String title) {
        ((BottomNavigationView) main.findViewById(R.id.bottomView)).setSelectedItemId(R.id.tab_work);
        TestApp.idleUntil(() -> main.findViewById(R.id.rv_work_canteen) != null);
        row(main.findViewById(R.id.rv_work_canteen), title).performClick();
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
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the view and opens the screen it starts, of that type. */
    static <T extends Activity> T click(Activity from, View view, Class<T> type) {
        view.performClick();
        Intent next = TestApp.nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return TestApp.open(next, type);
    }

    /** Confirms the date picker shown last. */
    static void confirmPicker() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idleUntil(() -> true);
    }

    /** Taps the item of the single picker shown last. */
    static void pick(String item) {
        ListView list = find(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        list.performItemClick(null, position(list, item), 0);
    }

    /** Taps the suggestion of the drop-down. */
    static void complete(AutoCompleteTextView field, String item) {
        field.showDropDown();
        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(field, "mPopup")).getListView();
        int i = position(list, item);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    private static int position(ListView list, String item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                return i;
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

    static int size(Object screen, String list) {
        return ((List<?>) ReflectionHelpers.getField(screen, list)).size();
    }

    /** The screens of a test stay open (nothing destroys them): they must not hear the next test's events. */
    static void stopListening() {
        for (Activity screen : ReflectionHelpers.<List<Activity>>getStaticField(ActivityCollector.class, "activities")) {
            if (EventBus.getDefault().isRegistered(screen)) {
                EventBus.getDefault().unregister(screen);
            }
        }
    }

    /** Adds a dish (of type 荤菜) through the school-menu screen, whose list then shows it. */
    static View addDish(MenuManagerActivity menus, String name) {
        AddDishesMenuActivity add = click(menus, menus.findViewById(R.id.tv_add_menu_manager), AddDishesMenuActivity.class);
        TestApp.idleUntil(() -> size(add, "mListTypeDishes") > 0);
        add.findViewById(R.id.tv_save_add).performClick();
        assertEquals("请选择菜品分类", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.tv_dishes_type_add).performClick();
        pick("荤菜");
        ((EditText) add.findViewById(R.id.et_dishes_name_add)).setText(name);
        ((EditText) add.findViewById(R.id.et_main_add)).setText("番茄,鸡蛋");
        add.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(add::isFinishing);
        return row(menus.findViewById(R.id.rv_list), name);
    }

    /** Opens the food menus' add screen and fills it in, the dish ticked in its pop-up; saving
     * with no date, then with no dish, is refused on the way. */
    static AddFoodMenuActivity fillFoodMenu(FoodMenuManagerActivity menus, String dish, String meal, String remark) {
        AddFoodMenuActivity add = click(menus, menus.findViewById(R.id.tv_add_food_menu), AddFoodMenuActivity.class);
        AutoCompleteTextView meals = add.findViewById(R.id.actv_meal_tiems_add);
        AutoCompleteTextView type = add.findViewById(R.id.actv_menu_type_add);
        TestApp.idleUntil(() -> meals.getAdapter() != null && type.getAdapter() != null);
        add.findViewById(R.id.tv_save_add).performClick();
        assertEquals("请输入排餐日期", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.tv_meal_date_add).performClick();
        confirmPicker();
        meals.setText(meal);
        type.setText("学生餐");
        ((EditText) add.findViewById(R.id.et_remark_add)).setText(remark);
        add.findViewById(R.id.tv_save_add).performClick();
        assertEquals("请选择菜谱", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        add.findViewById(R.id.tv_food_menu_list_add).performClick();
        PopupWindow pop = ReflectionHelpers.getField(add, "mPopDishes");
        row(pop.getContentView().findViewById(R.id.rv_acceptor_pop), dish).findViewById(R.id.cb_acceptor_item).performClick();
        pop.dismiss();
        return add;
    }
}
