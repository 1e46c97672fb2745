/*
 * Robolectric tests of the hygiene-inspection rewards and punishments screens, reached after
 * signing in as the canteen user. The first test saves one record through the server API and opens
 * the list from the food-safety tile. It then checks the detail of a record that is already
 * present, deletes the saved record and reopens the list to confirm it is gone. The second test
 * fills the add form and checks that saving is refused until the inspected person is picked. It
 * then follows the new record through its detail, an edit and a copy, expecting the same list
 * activity's rows to refresh after each child screen saves.
 */
package com.calrelio.android.sunshine_canteen.safetychecks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.StandInTestBase;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.AddInspectRewardsPunishmentsActivity;
import com.calrelio.android.sunshine_canteen.activity.InspectRewardsPunishmentsActivity;
import com.calrelio.android.sunshine_canteen.activity.InspectRewardsPunishmentsDetailActivity;
import com.calrelio.android.sunshine_canteen.common.Constants;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InspectionTest extends StandInTestBase {

    @Test
    public void theSeededInspectionsListAndOpenTheirDetailAndOneDeletedGoes() {
        // main serves both as the context for the direct API call and for starting a fresh list
        // activity later.
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        // Saved beforehand, as another device would.
        TestApp.call(main, "POST", Constants.INSPECT_REWARDS_PUNISHMENTS_SAVE,
                "{\"checkTime\":\"2024-09-16\",\"checkPlace\":\"库房\",\"exisProblems\":\"货架积灰22\"}");
        // The record posted above exists before the list opens, so its first load can include it;
        // the row checked next (砧板生熟未分开) is not created by this test and is expected to be present
        // already.
        InspectRewardsPunishmentsActivity list = TestApp.openTile(main, R.id.rv_work_food_safety, "卫生检查奖惩", InspectRewardsPunishmentsActivity.class);
        assertEquals("卫生检查奖惩", TestApp.text(list, R.id.tv_title));
        // The intent the tap starts is opened as the detail screen, whose fields must all match
        // that existing record.
        TestApp.tap(list.findViewById(R.id.rv_list), "砧板生熟未分开", R.id.tv_detail_item);
        InspectRewardsPunishmentsDetailActivity detail = TestApp.open(TestApp.nextStarted(list), InspectRewardsPunishmentsDetailActivity.class);
        assertEquals("2024-09-02", TestApp.text(detail, R.id.tv_check_time_add));
        assertEquals("后厨操作间", TestApp.text(detail, R.id.et_check_place_add));
        assertEquals("王食堂", TestApp.text(detail, R.id.tv_checker_add));
        assertEquals("张员工", TestApp.text(detail, R.id.tv_inspected_person_add));
        assertEquals("生熟砧板分色存放", TestApp.text(detail, R.id.et_measure_add));

        // The row is deleted from the first list, then a new list activity is started so the check
        // reads a new load rather than the first screen's rows.
        TestApp.deleteRow(list.findViewById(R.id.rv_list), "货架积灰22");
        InspectRewardsPunishmentsActivity again = TestApp.open(new Intent(main, InspectRewardsPunishmentsActivity.class), InspectRewardsPunishmentsActivity.class);
        // Waiting for a row that should survive proves the new list has loaded, so the null check
        // below cannot pass merely because nothing has loaded yet.
        TestApp.idleUntil(() -> TestApp.row(again.findViewById(R.id.rv_list), "砧板生熟未分开") != null);
        assertEquals(null, TestApp.row(again.findViewById(R.id.rv_list), "货架积灰22"));
    }

    @Test
    public void anInspectionAddedShowsInTheListAndDetailAndIsChangedAndCopiedButNotSavedWithoutARequiredField() {
        InspectRewardsPunishmentsActivity list = TestApp.openTile(TestApp.signIn("canteen", "canteen123"), R.id.rv_work_food_safety, "卫生检查奖惩", InspectRewardsPunishmentsActivity.class);
        list.findViewById(R.id.tv_add).performClick();
        AddInspectRewardsPunishmentsActivity add = TestApp.open(TestApp.nextStarted(list), AddInspectRewardsPunishmentsActivity.class);
        // Every field but the inspected person is filled, so the first save must stop at the
        // prompt to choose the inspected person; the same form is saved again once it is picked.
        TestApp.pickDate(add.findViewById(R.id.tv_check_time_add), LocalDate.of(2024, 9, 20));
        TestApp.type(add, R.id.et_check_place_add, "面点间22");
        TestApp.pick(add.findViewById(R.id.tv_checker_add), "王食堂");
        TestApp.type(add, R.id.et_exis_problem_add, "案板未消毒22");
        TestApp.type(add, R.id.et_measure_add, "每餐后消毒");
        TestApp.type(add, R.id.et_opinions_add, "口头警告");
        TestApp.type(add, R.id.et_remark_add, "次日复查");
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "请选择被检查人");
        TestApp.pick(add.findViewById(R.id.tv_inspected_person_add), "张员工");
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "添加成功");

        // rows is read once and reused; later waits rely on this same view being refreshed after
        // each save.
        RecyclerView rows = list.findViewById(R.id.rv_list);
        TestApp.tap(rows, "案板未消毒22", R.id.tv_detail_item);
        InspectRewardsPunishmentsDetailActivity detail = TestApp.open(TestApp.nextStarted(list), InspectRewardsPunishmentsDetailActivity.class);
        assertEquals("2024-09-20", TestApp.text(detail, R.id.tv_check_time_add));
        assertEquals("面点间22", TestApp.text(detail, R.id.et_check_place_add));
        assertEquals("王食堂", TestApp.text(detail, R.id.tv_checker_add));
        assertEquals("张员工", TestApp.text(detail, R.id.tv_inspected_person_add));
        assertEquals("每餐后消毒", TestApp.text(detail, R.id.et_measure_add));
        assertEquals("口头警告", TestApp.text(detail, R.id.et_opinions_add));
        assertEquals("次日复查", TestApp.text(detail, R.id.et_remark_add));

        // The change button opens the add screen in edit mode, shown by its title; only the
        // problem text is retyped and the other fields stay as loaded.
        TestApp.tap(rows, "案板未消毒22", R.id.tv_change_item);
        AddInspectRewardsPunishmentsActivity change = TestApp.open(TestApp.nextStarted(list), AddInspectRewardsPunishmentsActivity.class);
        assertEquals("修改卫生检查奖惩", TestApp.text(change, R.id.tv_title));
        TestApp.type(change, R.id.et_exis_problem_add, "案板已消毒22");
        TestApp.tapForToast(change.findViewById(R.id.tv_save_add), "添加成功");
        // Once the new text appears, the old text must be absent, which shows the edit replaced
        // the row instead of adding one.
        TestApp.idleUntil(() -> TestApp.row(rows, "案板已消毒22") != null);
        assertNull(TestApp.row(rows, "案板未消毒22"));

        // The copy is saved unchanged, so a second row with the same problem text is expected;
        // getItemCount() > 1 guards rowAt(rows, 1) until the list has reloaded, and row 0 must
        // still show the check place 面点间22.
        TestApp.tap(rows, "案板已消毒22", R.id.tv_copy_item);
        AddInspectRewardsPunishmentsActivity copy = TestApp.open(TestApp.nextStarted(list), AddInspectRewardsPunishmentsActivity.class);
        TestApp.tapForToast(copy.findViewById(R.id.tv_save_add), "添加成功");
        TestApp.idleUntil(() -> rows.getAdapter().getItemCount() > 1 && TestApp.shows(TestApp.rowAt(rows, 1), "案板已消毒22"));
        assertEquals("面点间22", TestApp.text(TestApp.rowAt(rows, 0), R.id.tv_check_place_item));
    }
}
