package com.calrelio.android.sunshine_canteen.safetychecks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.AddUnqualifiedFoodActivity;
import com.calrelio.android.sunshine_canteen.activity.UnqualifiedFoodActivity;
import com.calrelio.android.sunshine_canteen.activity.UnqualifiedFoodDetailActivity;
import com.calrelio.android.sunshine_canteen.common.Constants;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UnqualifiedFoodTest {

    @Test
    public void aHandlingAddedShowsInTheListAndDetailChangesWhenEditedAndGoesWhenDeleted() {
        UnqualifiedFoodActivity list = Steps.tile("不合格食品处理", UnqualifiedFoodActivity.class);
        list.findViewById(R.id.tv_add).performClick();
        AddUnqualifiedFoodActivity add = TestApp.open(TestApp.nextStarted(list), AddUnqualifiedFoodActivity.class);
        assertEquals("添加不合格食品处理", Steps.text(add, R.id.tv_title));
        Steps.today(add.findViewById(R.id.tv_handle_time_add));
        Steps.type(add, R.id.et_name_add, "过期酸奶22");
        Steps.type(add, R.id.et_num_add, "12");
        Steps.pick(add, R.id.tv_unit_add, "箱");
        Steps.type(add, R.id.et_net_amount_add, "250");
        Steps.pick(add, R.id.tv_net_unit_add, "克");
        Steps.type(add, R.id.et_litigant_add, "仓管李22");
        Steps.pick(add, R.id.tv_auditor_add, "王食堂");
        Steps.type(add, R.id.et_unqualified_reason_add, "超过保质期");
        Steps.type(add, R.id.et_handle_record_add, "已销毁");
        Steps.save(add, "添加成功");

        Steps.tap(list, "过期酸奶22", R.id.tv_detail_item);
        UnqualifiedFoodDetailActivity detail = TestApp.open(TestApp.nextStarted(list), UnqualifiedFoodDetailActivity.class);
        assertEquals(LocalDate.now().toString(), Steps.text(detail, R.id.tv_handle_time_add));
        assertEquals("箱", Steps.text(detail, R.id.tv_unit_add));
        assertEquals("克", Steps.text(detail, R.id.tv_net_unit_add));
        assertEquals("王食堂", Steps.text(detail, R.id.tv_auditor_add));
        assertEquals("超过保质期", Steps.text(detail, R.id.et_unqualified_reason_add));

        Steps.tap(list, "过期酸奶22", R.id.tv_change_item);
        AddUnqualifiedFoodActivity change = TestApp.open(TestApp.nextStarted(list), AddUnqualifiedFoodActivity.class);
        assertEquals("修改不合格食品处理", Steps.text(change, R.id.tv_title));
        assertEquals("12.0", Steps.text(change, R.id.et_num_add));
        Steps.type(change, R.id.et_handle_record_add, "退回供应商22");
        Steps.save(change, "添加成功");
        RecyclerView rows = list.findViewById(R.id.rv_list);
        TestApp.idleUntil(() -> Steps.row(rows, "退回供应商22") != null);
        assertNull(Steps.row(rows, "已销毁"));

        Steps.delete(list, "过期酸奶22");
    }

    @Test
    public void theSearchByNameNarrowsTheListAndAnEmptyRequiredFieldSavesNothing() {
        UnqualifiedFoodActivity list = Steps.tile("不合格食品处理", UnqualifiedFoodActivity.class);
        list.findViewById(R.id.tv_add).performClick();
        AddUnqualifiedFoodActivity add = TestApp.open(TestApp.nextStarted(list), AddUnqualifiedFoodActivity.class);
        Steps.save(add, "请选择处理时间");
        Steps.today(add.findViewById(R.id.tv_handle_time_add));
        Steps.save(add, "请输入名称");
        Steps.type(add, R.id.et_name_add, "未存食品22");
        Steps.type(add, R.id.et_num_add, "1");
        Steps.save(add, "请选择数量单位");
        Steps.pick(add, R.id.tv_unit_add, "箱");
        Steps.type(add, R.id.et_net_amount_add, "1");
        Steps.pick(add, R.id.tv_net_unit_add, "克");
        Steps.save(add, "请输入当事人");
        Steps.type(add, R.id.et_litigant_add, "当事人22");
        Steps.save(add, "请选择审核人");
        add.finish();

        // Saved meanwhile by the back office: a search by name lists that name's records only.
        for (String name : new String[]{"变质大米22", "发霉花生22"}) {
            Steps.send(list, true, Constants.UNQUALIFIED_FOOD_HANDLE_SAVE, "{\"handleTime\":\"2024-09-02\",\"name\":\"" + name + "\"}");
        }
        search(list, "大米22");
        RecyclerView rows = list.findViewById(R.id.rv_list);
        TestApp.idleUntil(() -> rows.getAdapter().getItemCount() == 1 && Steps.row(rows, "变质大米22") != null);
        search(list, "未存食品22");
        TestApp.idleUntil(() -> list.findViewById(R.id.ll_have_nodata).getVisibility() == View.VISIBLE);
    }

    private static void search(UnqualifiedFoodActivity list, String name) {
        list.findViewById(R.id.img_search).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.et_name_search)).setText(name);
        search.findViewById(R.id.tv_search_search).performClick();
    }
}
