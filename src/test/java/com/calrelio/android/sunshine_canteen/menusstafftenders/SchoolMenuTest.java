package com.calrelio.android.sunshine_canteen.menusstafftenders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.AddDishesMenuActivity;
import com.calrelio.android.sunshine_canteen.activity.DishesMenuDetailActivity;
import com.calrelio.android.sunshine_canteen.activity.MenuManagerActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SchoolMenuTest {

    private static AddDishesMenuActivity add(MenuManagerActivity list) {
        list.findViewById(R.id.tv_add_menu_manager).performClick();
        AddDishesMenuActivity add = Screens.next(list, AddDishesMenuActivity.class);
        TestApp.idleUntil(() -> !((List<?>) ReflectionHelpers.getField(add, "mListTypeDishes")).isEmpty());
        return add;
    }

    @Test
    public void aSchoolMenuIsAddedShownEditedAndDeleted() throws Exception {
        MenuManagerActivity list = Screens.tile("菜单管理", MenuManagerActivity.class);
        AddDishesMenuActivity add = add(list);
        Screens.pick(add.findViewById(R.id.tv_dishes_type_add), "素菜");
        ((EditText) add.findViewById(R.id.et_dishes_name_add)).setText("i19清炒时蔬");
        ((EditText) add.findViewById(R.id.et_main_add)).setText("青菜");
        Screens.choosePhotos(add, R.id.tv_choose_pic_add, 2);
        RecyclerView pics = add.findViewById(R.id.rv_pic_add);
        TestApp.idleUntil(() -> pics.getAdapter() != null && pics.getAdapter().getItemCount() == 2);
        add.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        Screens.row(list, "i19清炒时蔬").findViewById(R.id.tv_detail_item).performClick();
        DishesMenuDetailActivity detail = Screens.next(list, DishesMenuDetailActivity.class);
        assertEquals("素菜", ((TextView) detail.findViewById(R.id.tv_dishes_type_add)).getText().toString());
        assertEquals("青菜", ((TextView) detail.findViewById(R.id.et_main_add)).getText().toString());
        RecyclerView shown = detail.findViewById(R.id.rv_pic_add);
        TestApp.idleUntil(() -> shown.getAdapter() != null && shown.getAdapter().getItemCount() == 2);

        Screens.row(list, "i19清炒时蔬").findViewById(R.id.tv_change_item).performClick();
        AddDishesMenuActivity change = Screens.next(list, AddDishesMenuActivity.class);
        RecyclerView kept = change.findViewById(R.id.rv_pic_add);
        TestApp.idleUntil(() -> kept.getAdapter() != null && kept.getAdapter().getItemCount() == 2);
        Screens.pick(change.findViewById(R.id.tv_dishes_type_add), "汤品");
        ((EditText) change.findViewById(R.id.et_dishes_name_add)).setText("i19青菜豆腐汤");
        change.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(change::isFinishing);
        Screens.row(list, "i19青菜豆腐汤");
        assertEquals("汤品", ((TextView) Screens.row(list, "i19青菜豆腐汤").findViewById(R.id.tv_food_type_item)).getText().toString());
        assertNull(Screens.rowOf(list.findViewById(R.id.rv_list), "i19清炒时蔬"));

        Screens.confirm(Screens.row(list, "i19青菜豆腐汤").findViewById(R.id.tv_del_item));
        TestApp.idleUntil(() -> Screens.rowOf(list.findViewById(R.id.rv_list), "i19青菜豆腐汤") == null);
    }

    @Test
    public void aMenuWithoutTypeOrNameIsNotSaved() {
        MenuManagerActivity list = Screens.tile("菜单管理", MenuManagerActivity.class);
        AddDishesMenuActivity add = add(list);
        ((EditText) add.findViewById(R.id.et_dishes_name_add)).setText("i19无分类");
        add.findViewById(R.id.tv_save_add).performClick();
        assertEquals("请选择菜品分类", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_dishes_name_add)).setText("");
        Screens.pick(add.findViewById(R.id.tv_dishes_type_add), "荤菜");
        add.findViewById(R.id.tv_save_add).performClick();
        assertEquals("请输入菜品名称", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }
}
