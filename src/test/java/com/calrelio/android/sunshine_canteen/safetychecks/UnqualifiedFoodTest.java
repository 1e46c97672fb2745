/*
 * Robolectric tests of the unqualified-food handling screens behind the tile 不合格食品处理. One test
 * adds a record, checks its detail and edit screens, changes the handling record and deletes it.
 * Another walks the add form's required-field prompts in order, then posts two records through the
 * API and searches by name. The third checks that the search dialog refuses a start date later
 * than the end date. The private search helper opens the dialog through the list's search icon and
 * uses whichever dialog Robolectric saw shown last.
 */
package com.calrelio.android.sunshine_canteen.safetychecks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.StandInTestBase;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnqualifiedFoodTest extends StandInTestBase {

    @Test
    public void aHandlingAddedShowsInTheListAndDetailChangesWhenEditedAndGoesWhenDeleted() {
        UnqualifiedFoodActivity list = TestApp.openTile(TestApp.signIn("canteen", "canteen123"), R.id.rv_work_food_safety, "不合格食品处理",
                UnqualifiedFoodActivity.class);
        list.findViewById(R.id.tv_add).performClick();
        AddUnqualifiedFoodActivity add = TestApp.open(TestApp.nextStarted(list), AddUnqualifiedFoodActivity.class);
        assertEquals("添加不合格食品处理", TestApp.text(add, R.id.tv_title));
        // pickDate is called without a date here, and the detail screen is later compared with
        // LocalDate.now(), so today's date is expected to be picked.
        TestApp.pickDate(add.findViewById(R.id.tv_handle_time_add));
        TestApp.type(add, R.id.et_name_add, "过期酸奶22");
        // The quantity is typed as 12, and the edit screen later shows 12.0, so the value comes
        // back as a floating-point number.
        TestApp.type(add, R.id.et_num_add, "12");
        TestApp.pick(add.findViewById(R.id.tv_unit_add), "箱");
        TestApp.type(add, R.id.et_net_amount_add, "250");
        TestApp.pick(add.findViewById(R.id.tv_net_unit_add), "克");
        TestApp.type(add, R.id.et_litigant_add, "仓管李22");
        TestApp.pick(add.findViewById(R.id.tv_auditor_add), "王食堂");
        TestApp.type(add, R.id.et_unqualified_reason_add, "超过保质期");
        TestApp.type(add, R.id.et_handle_record_add, "已销毁");
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "添加成功");

        TestApp.tap(list.findViewById(R.id.rv_list), "过期酸奶22", R.id.tv_detail_item);
        UnqualifiedFoodDetailActivity detail = TestApp.open(TestApp.nextStarted(list), UnqualifiedFoodDetailActivity.class);
        assertEquals(LocalDate.now().toString(), TestApp.text(detail, R.id.tv_handle_time_add));
        assertEquals("箱", TestApp.text(detail, R.id.tv_unit_add));
        assertEquals("克", TestApp.text(detail, R.id.tv_net_unit_add));
        assertEquals("王食堂", TestApp.text(detail, R.id.tv_auditor_add));
        assertEquals("超过保质期", TestApp.text(detail, R.id.et_unqualified_reason_add));

        TestApp.tap(list.findViewById(R.id.rv_list), "过期酸奶22", R.id.tv_change_item);
        AddUnqualifiedFoodActivity change = TestApp.open(TestApp.nextStarted(list), AddUnqualifiedFoodActivity.class);
        assertEquals("修改不合格食品处理", TestApp.text(change, R.id.tv_title));
        assertEquals("12.0", TestApp.text(change, R.id.et_num_add));
        // Only the handling record changes; afterwards 退回供应商22 must be listed and the old text 已销毁
        // must be gone.
        TestApp.type(change, R.id.et_handle_record_add, "退回供应商22");
        TestApp.tapForToast(change.findViewById(R.id.tv_save_add), "添加成功");
        RecyclerView rows = list.findViewById(R.id.rv_list);
        TestApp.idleUntil(() -> TestApp.row(rows, "退回供应商22") != null);
        assertNull(TestApp.row(rows, "已销毁"));

        TestApp.deleteRow(list.findViewById(R.id.rv_list), "过期酸奶22");
    }

    @Test
    public void theSearchByNameNarrowsTheListAndAnEmptyRequiredFieldSavesNothing() {
        UnqualifiedFoodActivity list = TestApp.openTile(TestApp.signIn("canteen", "canteen123"), R.id.rv_work_food_safety, "不合格食品处理",
                UnqualifiedFoodActivity.class);
        list.findViewById(R.id.tv_add).performClick();
        AddUnqualifiedFoodActivity add = TestApp.open(TestApp.nextStarted(list), AddUnqualifiedFoodActivity.class);
        // Each save must stop at the next missing field, so the prompts are expected in this
        // order: handling time, name, quantity unit, litigant, auditor; the quantity, net amount
        // and net unit are filled in between so the next prompt can be reached.
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "请选择处理时间");
        TestApp.pickDate(add.findViewById(R.id.tv_handle_time_add));
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "请输入名称");
        TestApp.type(add, R.id.et_name_add, "未存食品22");
        TestApp.type(add, R.id.et_num_add, "1");
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "请选择数量单位");
        TestApp.pick(add.findViewById(R.id.tv_unit_add), "箱");
        TestApp.type(add, R.id.et_net_amount_add, "1");
        TestApp.pick(add.findViewById(R.id.tv_net_unit_add), "克");
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "请输入当事人");
        TestApp.type(add, R.id.et_litigant_add, "当事人22");
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "请选择审核人");
        // The form is closed unsaved, so the later search for 未存食品22 is expected to find nothing.
        add.finish();

        // Saved meanwhile by the back office: a search by name lists that name's records only.
        for (String name : new String[]{"变质大米22", "发霉花生22"}) {
            // Each record posted carries only a handling time and a name.
            TestApp.call(list, "POST", Constants.UNQUALIFIED_FOOD_HANDLE_SAVE, "{\"handleTime\":\"2024-09-02\",\"name\":\"" + name + "\"}");
        }
        // 大米22 is only part of 变质大米22, so the search must match part of a name, giving exactly one
        // row and leaving out 发霉花生22.
        search(list, "大米22");
        RecyclerView rows = list.findViewById(R.id.rv_list);
        TestApp.idleUntil(() -> rows.getAdapter().getItemCount() == 1 && TestApp.row(rows, "变质大米22") != null);
        // Searching for the never-saved name must end on the no-data view.
        search(list, "未存食品22");
        TestApp.idleUntil(() -> list.findViewById(R.id.ll_have_nodata).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anEndDateCanBePickedAgainAfterAStartAfterItIsRefused() {
        UnqualifiedFoodActivity list = TestApp.openTile(TestApp.signIn("canteen", "canteen123"), R.id.rv_work_food_safety, "不合格食品处理",
                UnqualifiedFoodActivity.class);
        list.findViewById(R.id.img_search).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // end is the first day of the current year and the start picked is the day after, so the
        // start is one day later than the end.
        LocalDate end = LocalDate.now().withDayOfYear(1);
        TestApp.pickDate(dialog.findViewById(R.id.tv_end_time_search), end);
        TestApp.pickDate(dialog.findViewById(R.id.tv_start_time_search), end.plusDays(1));
        // The later start must be refused with this toast, and the start field is expected to stay
        // blank afterwards.
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        // Picking the end again must still work after the refusal: end keeps its value and start
        // is still empty.
        TestApp.pickDate(dialog.findViewById(R.id.tv_end_time_search), end);
        assertEquals(end.toString(), TestApp.text(dialog, R.id.tv_end_time_search));
        assertEquals("", TestApp.text(dialog, R.id.tv_start_time_search));
    }

    /**
     * Each call reopens the dialog through img_search and reads the latest shown dialog, so the
     * search icon must show a dialog every time.
     */
    private static void search(UnqualifiedFoodActivity list, String name) {
        list.findViewById(R.id.img_search).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.et_name_search)).setText(name);
        search.findViewById(R.id.tv_search_search).performClick();
    }
}
