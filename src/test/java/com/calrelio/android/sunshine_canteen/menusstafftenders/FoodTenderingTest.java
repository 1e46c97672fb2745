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
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.AddFoodActivity;
import com.calrelio.android.sunshine_canteen.activity.AddFoodTenderingInfoActivity;
import com.calrelio.android.sunshine_canteen.activity.ChangeFoodTenderingInfoActivity;
import com.calrelio.android.sunshine_canteen.activity.FoodDetailActivity;
import com.calrelio.android.sunshine_canteen.activity.FoodTenderingInfoActivity;
import com.calrelio.android.sunshine_canteen.activity.FoodTenderingInfoDetailActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FoodTenderingTest {

    private static final String SUPPLIER = "秦淮果蔬专业合作社";

    private static void loaded(Activity screen, String... lists) {
        for (String list : lists) {
            TestApp.idleUntil(() -> ((List<?>) ReflectionHelpers.getField(screen, list)).size() > 1);
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Fills and saves the base of a new tender; its foods can then be added. */
    private static AddFoodTenderingInfoActivity addTender(FoodTenderingInfoActivity list, String supplier) {
        list.findViewById(R.id.tv_add).performClick();
        AddFoodTenderingInfoActivity add = Screens.next(list, AddFoodTenderingInfoActivity.class);
        loaded(add, "mSupplierList", "mTendringTypeList", "mOcIdListBean");
        Screens.pickToday(add.findViewById(R.id.tv_tendering_time_add));
        ((TextView) add.findViewById(R.id.actv_supplier_add)).setText(supplier);
        Screens.pick(add.findViewById(R.id.tv_tendering_type_add), "公开招标");
        add.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        return add;
    }

    private static AddFoodActivity food(Activity tender, String name, String price) {
        tender.findViewById(R.id.tv_add_food).performClick();
        AddFoodActivity food = Screens.next(tender, AddFoodActivity.class);
        loaded(food, "mFoodNameList", "mListUnit", "mListNetUnit");
        ((TextView) food.findViewById(R.id.actv_food_name_add)).setText(name);
        ((EditText) food.findViewById(R.id.et_unit_price_add)).setText(price);
        Screens.pick(food.findViewById(R.id.tv_num_unit_add), "袋");
        ((EditText) food.findViewById(R.id.et_net_add)).setText("10");
        Screens.pick(food.findViewById(R.id.tv_net_unit_add), "千克");
        food.findViewById(R.id.tv_save_add).performClick();
        return food;
    }

    private static void search(FoodTenderingInfoActivity list, String supplier) {
        list.findViewById(R.id.img_search).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((TextView) search.findViewById(R.id.actv_supplier_search)).setText(supplier);
        search.findViewById(R.id.tv_search_search).performClick();
    }

    @Test
    public void aTenderWithTwoFoodsIsAddedShownEditedAndDeleted() throws Exception {
        FoodTenderingInfoActivity list = Screens.tile("采购招投标", FoodTenderingInfoActivity.class);
        AddFoodTenderingInfoActivity add = addTender(list, SUPPLIER);
        assertEquals(View.GONE, add.findViewById(R.id.ll_add).getVisibility());
        TestApp.idleUntil(food(add, "大米", "5.5")::isFinishing);
        TestApp.idleUntil(food(add, "食用油", "14")::isFinishing);
        Screens.row(add, "食用油").findViewById(R.id.tv_detail_item).performClick();
        FoodDetailActivity shownFood = Screens.next(add, FoodDetailActivity.class);
        assertEquals("袋", text(shownFood, R.id.tv_num_unit_add));
        assertEquals("千克", text(shownFood, R.id.tv_net_unit_add));
        assertEquals("14.0", text(shownFood, R.id.et_unit_price_add));
        Screens.row(add, "大米");

        search(list, SUPPLIER);
        TestApp.idleUntil(() -> Screens.rowOf(list.findViewById(R.id.rv_list), "金陵粮油有限公司") == null);
        View row = Screens.row(list, SUPPLIER);
        assertEquals("阳光实验小学第一食堂", ((TextView) row.findViewById(R.id.tv_canteen_name_item)).getText().toString());
        assertEquals("无图片", ((TextView) row.findViewById(R.id.tv_watch_item)).getText().toString());

        row.findViewById(R.id.tv_change_item).performClick();
        ChangeFoodTenderingInfoActivity change = Screens.next(list, ChangeFoodTenderingInfoActivity.class);
        loaded(change, "mTendringTypeList", "mSupplierList");
        Screens.row(change, "大米").findViewById(R.id.tv_change_item).performClick();
        AddFoodActivity food = Screens.next(change, AddFoodActivity.class);
        loaded(food, "mFoodNameList");
        ((EditText) food.findViewById(R.id.et_unit_price_add)).setText("6");
        food.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(food::isFinishing);
        long saved = System.currentTimeMillis();
        TestApp.idleUntil(() -> System.currentTimeMillis() - saved > 1000); // the list reloads
        Screens.confirm(Screens.row(change, "食用油").findViewById(R.id.tv_del_item));
        TestApp.idleUntil(() -> Screens.rowOf(change.findViewById(R.id.rv_list), "食用油") == null);
        change.findViewById(R.id.tv_peoples_add).performClick();
        ((PopupWindow) ReflectionHelpers.getField(change, "mPopUsers")).getContentView().findViewById(R.id.tv_select_all_pop).performClick();
        Screens.pick(change.findViewById(R.id.tv_tendering_type_add), "邀请招标");
        Screens.choosePhotos(change, R.id.tv_choose_pic_add, 1);
        RecyclerView pics = change.findViewById(R.id.rv_pic_add);
        TestApp.idleUntil(() -> pics.getAdapter() != null && pics.getAdapter().getItemCount() == 1);
        change.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        TestApp.idleUntil(() -> "预览".equals(((TextView) Screens.row(list, SUPPLIER).findViewById(R.id.tv_watch_item)).getText().toString()));
        Screens.row(list, SUPPLIER).findViewById(R.id.tv_detail_item).performClick();
        FoodTenderingInfoDetailActivity detail = Screens.next(list, FoodTenderingInfoDetailActivity.class);
        assertEquals("邀请招标", text(detail, R.id.tv_tendering_type_add));
        assertEquals(SUPPLIER, text(detail, R.id.actv_supplier_add));
        assertEquals("6.0", ((TextView) Screens.row(detail, "大米").findViewById(R.id.tv_unit_price_item)).getText().toString());
        assertNull(Screens.rowOf(detail.findViewById(R.id.rv_list), "食用油"));
        RecyclerView shown = detail.findViewById(R.id.rv_pic_add);
        TestApp.idleUntil(() -> shown.getAdapter() != null && shown.getAdapter().getItemCount() == 1
                && Screens.rowOf(detail.findViewById(R.id.rv_list_name), "王食堂") != null);

        Screens.row(list, SUPPLIER).findViewById(R.id.tv_change_item).performClick();
        ChangeFoodTenderingInfoActivity again = Screens.next(list, ChangeFoodTenderingInfoActivity.class);
        Screens.confirm(Screens.row(again, "大米").findViewById(R.id.tv_del_item));
        TestApp.idleUntil(() -> Screens.rowOf(again.findViewById(R.id.rv_list), "大米") == null);
        Screens.confirm(Screens.row(list, SUPPLIER).findViewById(R.id.tv_del_item));
        TestApp.idleUntil(() -> Screens.rowOf(list.findViewById(R.id.rv_list), SUPPLIER) == null);
    }

    @Test
    public void requiredFieldsOfTenderAndFoodSaveNothingAndATenderWithFoodsIsNotDeleted() {
        FoodTenderingInfoActivity list = Screens.tile("采购招投标", FoodTenderingInfoActivity.class);
        list.findViewById(R.id.tv_add).performClick();
        AddFoodTenderingInfoActivity add = Screens.next(list, AddFoodTenderingInfoActivity.class);
        loaded(add, "mSupplierList", "mTendringTypeList");
        add.findViewById(R.id.tv_add_food).performClick();
        assertEquals("请先填写基础信息并保存", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.tv_save_add).performClick();
        assertEquals("请选择招标截止时间", ShadowToast.getTextOfLatestToast());
        Screens.pickToday(add.findViewById(R.id.tv_tendering_time_add));
        ((TextView) add.findViewById(R.id.actv_supplier_add)).setText("无此供应商");
        add.findViewById(R.id.tv_save_add).performClick();
        assertEquals("请选择供应商", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.actv_supplier_add)).setText("玄武生鲜配送中心");
        add.findViewById(R.id.tv_save_add).performClick();
        assertEquals("请选择招标类型", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_add).getVisibility());

        AddFoodTenderingInfoActivity saved = addTender(list, "玄武生鲜配送中心");
        saved.findViewById(R.id.tv_add_food).performClick();
        AddFoodActivity food = Screens.next(saved, AddFoodActivity.class);
        loaded(food, "mFoodNameList", "mListUnit", "mListNetUnit");
        String[] messages = {"请选择食品", "请输入单价", "请选择数量单位", "请输入净含量", "请选择净含量单位"};
        Runnable[] fills = {
            () -> ((TextView) food.findViewById(R.id.actv_food_name_add)).setText("鸡蛋"),
            () -> ((EditText) food.findViewById(R.id.et_unit_price_add)).setText("12"),
            () -> Screens.pick(food.findViewById(R.id.tv_num_unit_add), "箱"),
            () -> ((EditText) food.findViewById(R.id.et_net_add)).setText("5"),
        };
        for (int i = 0; i < messages.length; i++) {
            food.findViewById(R.id.tv_save_add).performClick();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            if (i < fills.length) {
                fills[i].run();
            }
        }
        assertFalse(food.isFinishing());
        Screens.pick(food.findViewById(R.id.tv_net_unit_add), "克");
        food.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(food::isFinishing);

        Screens.row(list, "玄武生鲜配送中心").findViewById(R.id.tv_del_item).performClick();
        TestApp.idleUntil(() -> "该招标信息下有1条食品明细，请先删除明细".equals(ShadowToast.getTextOfLatestToast()));
        Screens.row(list, "玄武生鲜配送中心");
    }
}
