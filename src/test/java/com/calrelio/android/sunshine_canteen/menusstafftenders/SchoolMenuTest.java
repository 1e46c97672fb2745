/*
 * Tests the canteen menu screens under Robolectric. The first test adds a dish with a type, name,
 * main ingredient and two photos, then checks its detail screen, edits it through the same add
 * screen and deletes it. The second test checks the two required fields. Dish names start with
 * i19, and rows are found by that text.
 */
package com.calrelio.android.sunshine_canteen.menusstafftenders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.StandInTestBase;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.AddDishesMenuActivity;
import com.calrelio.android.sunshine_canteen.activity.DishesMenuDetailActivity;
import com.calrelio.android.sunshine_canteen.activity.MenuManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SchoolMenuTest extends StandInTestBase {

    /**
     * Signs in as the canteen account and opens the menu tile from the work grid.
     */
    private static MenuManagerActivity openList() {
        return TestApp.openTile(TestApp.signIn("canteen", "canteen123"), R.id.rv_work_canteen, "菜单管理", MenuManagerActivity.class);
    }

    /**
     * Opens the add screen and waits until the dish-type list has at least one entry, so the type
     * picker has choices to pick from.
     */
    private static AddDishesMenuActivity add(MenuManagerActivity list) {
        AddDishesMenuActivity add = TestApp.tapOpen(list, list.findViewById(R.id.tv_add_menu_manager), AddDishesMenuActivity.class);
        TestApp.idleUntil(() -> TestApp.size(add, "mListTypeDishes") > 0);
        return add;
    }

    @Test
    public void aSchoolMenuIsAddedShownEditedAndDeleted() throws Exception {
        MenuManagerActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        AddDishesMenuActivity add = add(list);
        TestApp.pick(add.findViewById(R.id.tv_dishes_type_add), "素菜");
        ((EditText) add.findViewById(R.id.et_dishes_name_add)).setText("i19清炒时蔬");
        ((EditText) add.findViewById(R.id.et_main_add)).setText("青菜");
        add.findViewById(R.id.tv_choose_pic_add).performClick();
        TestApp.returnPhotos(add, 2);
        RecyclerView pics = add.findViewById(R.id.rv_pic_add);
        // Both returned photos must be listed before saving, or the dish would be saved with fewer
        // pictures.
        TestApp.idleUntil(() -> pics.getAdapter() != null && pics.getAdapter().getItemCount() == 2);
        add.findViewById(R.id.tv_save_add).performClick();
        // Saving closes the screen; the success toast is checked only after the screen has
        // finished.
        TestApp.idleUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        DishesMenuDetailActivity detail = TestApp.tapOpen(list, TestApp.awaitRow(rows, "i19清炒时蔬").findViewById(R.id.tv_detail_item),
                DishesMenuDetailActivity.class);
        // The detail screen shows the type and main ingredient as saved, and the two pictures as
        // they come back from the server.
        assertEquals("素菜", ((TextView) detail.findViewById(R.id.tv_dishes_type_add)).getText().toString());
        assertEquals("青菜", ((TextView) detail.findViewById(R.id.et_main_add)).getText().toString());
        RecyclerView shown = detail.findViewById(R.id.rv_pic_add);
        TestApp.idleUntil(() -> shown.getAdapter() != null && shown.getAdapter().getItemCount() == 2);

        // Editing opens the same AddDishesMenuActivity, filled in with the dish's current values.
        AddDishesMenuActivity change = TestApp.tapOpen(list, TestApp.awaitRow(rows, "i19清炒时蔬").findViewById(R.id.tv_change_item),
                AddDishesMenuActivity.class);
        RecyclerView kept = change.findViewById(R.id.rv_pic_add);
        // Both stored pictures are loaded into the edit form before any field is changed.
        TestApp.idleUntil(() -> kept.getAdapter() != null && kept.getAdapter().getItemCount() == 2);
        TestApp.pick(change.findViewById(R.id.tv_dishes_type_add), "汤品");
        ((EditText) change.findViewById(R.id.et_dishes_name_add)).setText("i19青菜豆腐汤");
        change.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(change::isFinishing);
        TestApp.awaitRow(rows, "i19青菜豆腐汤");
        // The renamed row shows the new type, and the old name is no longer listed, so the save
        // changed the dish and did not add a second one.
        assertEquals("汤品", TestApp.text(TestApp.awaitRow(rows, "i19青菜豆腐汤"), R.id.tv_food_type_item));
        assertNull(TestApp.row(rows, "i19清炒时蔬"));

        // Deleting the renamed dish removes the only row this test created.
        TestApp.confirm(TestApp.awaitRow(rows, "i19青菜豆腐汤").findViewById(R.id.tv_del_item));
        TestApp.idleUntil(() -> TestApp.row(rows, "i19青菜豆腐汤") == null);
    }

    @Test
    public void aMenuWithoutTypeOrNameIsNotSaved() {
        MenuManagerActivity list = openList();
        AddDishesMenuActivity add = add(list);
        ((EditText) add.findViewById(R.id.et_dishes_name_add)).setText("i19无分类");
        // With a name but no type, the type message comes first.
        add.findViewById(R.id.tv_save_add).performClick();
        assertEquals("请选择菜品分类", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_dishes_name_add)).setText("");
        TestApp.pick(add.findViewById(R.id.tv_dishes_type_add), "荤菜");
        add.findViewById(R.id.tv_save_add).performClick();
        assertEquals("请输入菜品名称", ShadowToast.getTextOfLatestToast());
        // Neither refused save closed the form.
        assertFalse(add.isFinishing());
    }
}
