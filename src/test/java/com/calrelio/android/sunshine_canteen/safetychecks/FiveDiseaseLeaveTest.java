/*
 * Drives the leave screens of the food-safety tile. The first test adds a record, views it, edits
 * it and deletes it through the UI. The second checks the add screen's required fields and the
 * search dialog's filters by work type and date. The third checks that the list reloads from page
 * one when an add is announced over EventBus. Records posted directly with TestApp.call seed the
 * searches and the paging. Each test uses work types of its own, and the searches and row look-ups
 * key on them.
 */
package com.calrelio.android.sunshine_canteen.safetychecks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.StandInTestBase;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.AddFiveDiseaseLeaveActivity;
import com.calrelio.android.sunshine_canteen.activity.FiveDiseaseLeaveActivity;
import com.calrelio.android.sunshine_canteen.activity.FiveDiseaseLeaveDetailActivity;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.common.Constants;

import java.time.LocalDate;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FiveDiseaseLeaveTest extends StandInTestBase {

    @Test
    public void aLeaveAddedShowsInTheListAndDetailChangesWhenEditedAndGoesWhenDeleted() {
        // The screen is reached through the 五病休假 tile of the food-safety grid.
        FiveDiseaseLeaveActivity list = TestApp.openTile(TestApp.signIn("canteen", "canteen123"), R.id.rv_work_food_safety, "五病休假",
                FiveDiseaseLeaveActivity.class);
        list.findViewById(R.id.tv_add).performClick();
        // nextStarted takes the intent the list fired, and open launches it; the list stays alive,
        // so its rows can be checked after the save.
        AddFiveDiseaseLeaveActivity add = TestApp.open(TestApp.nextStarted(list), AddFiveDiseaseLeaveActivity.class);
        // This title marks add mode; the change button below opens the same screen with the edit
        // title.
        assertEquals("添加五病调离", TestApp.text(add, R.id.tv_title));
        TestApp.pick(add.findViewById(R.id.tv_user_add), "张员工");
        TestApp.type(add, R.id.et_work_type_add, "切配岗22");
        TestApp.pick(add.findViewById(R.id.tv_reason_add), "伤寒");
        TestApp.pickDate(add.findViewById(R.id.tv_quit_time_add));
        TestApp.pick(add.findViewById(R.id.tv_approver_add), "王食堂");
        // tapForToast taps save and waits for "添加成功".
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "添加成功");

        // Taps the detail button of the row showing this work type.
        TestApp.tap(list.findViewById(R.id.rv_list), "切配岗22", R.id.tv_detail_item);
        FiveDiseaseLeaveDetailActivity detail = TestApp.open(TestApp.nextStarted(list), FiveDiseaseLeaveDetailActivity.class);
        assertEquals("张员工", TestApp.text(detail, R.id.tv_user_add));
        assertEquals("伤寒", TestApp.text(detail, R.id.tv_reason_add));
        // The date that pickDate sets is expected to be today, shown as yyyy-MM-dd.
        assertEquals(LocalDate.now().toString(), TestApp.text(detail, R.id.tv_quit_time_add));
        assertEquals("王食堂", TestApp.text(detail, R.id.tv_approver_add));

        TestApp.tap(list.findViewById(R.id.rv_list), "切配岗22", R.id.tv_change_item);
        AddFiveDiseaseLeaveActivity change = TestApp.open(TestApp.nextStarted(list), AddFiveDiseaseLeaveActivity.class);
        assertEquals("修改五病调离", TestApp.text(change, R.id.tv_title));
        TestApp.type(change, R.id.et_work_type_add, "面点岗22");
        // An edit also ends with "添加成功".
        TestApp.tapForToast(change.findViewById(R.id.tv_save_add), "添加成功");
        RecyclerView rows = list.findViewById(R.id.rv_list);
        TestApp.idleUntil(() -> TestApp.row(rows, "面点岗22") != null);
        // The old work type must be gone, so the edit replaced the row rather than adding a second
        // one.
        assertNull(TestApp.row(rows, "切配岗22"));

        TestApp.deleteRow(list.findViewById(R.id.rv_list), "面点岗22");
        // A freshly opened list reloads from the server, so deletion is checked there and not in
        // the old adapter.
        FiveDiseaseLeaveActivity again = TestApp.open(new Intent(list, FiveDiseaseLeaveActivity.class), FiveDiseaseLeaveActivity.class);
        RecyclerView fresh = again.findViewById(R.id.rv_list);
        // Waits until the load ends, with either rows or the no-data view showing.
        TestApp.idleUntil(() -> fresh.getAdapter().getItemCount() > 0 || again.findViewById(R.id.ll_have_nodata).getVisibility() == View.VISIBLE);
        assertNull(TestApp.row(fresh, "面点岗22"));
    }

    @Test
    public void theSearchByWorkTypeAndDatesNarrowsTheListAndAnEmptyRequiredFieldSavesNothing() {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        // Two records share a work type: one dated today and one on a fixed other day, so the date
        // filter has one to exclude.
        for (String day : new String[]{LocalDate.now().toString(), "2024-09-02"}) {
            TestApp.call(main, "POST", Constants.FIVE_DISEASE_LEAVESAVE, "{\"workType\":\"洗碗岗22\",\"quitTime\":\"" + day + "\"}");
        }
        FiveDiseaseLeaveActivity list = TestApp.openTile(main, R.id.rv_work_food_safety, "五病休假", FiveDiseaseLeaveActivity.class);
        list.findViewById(R.id.tv_add).performClick();
        AddFiveDiseaseLeaveActivity add = TestApp.open(TestApp.nextStarted(list), AddFiveDiseaseLeaveActivity.class);
        TestApp.type(add, R.id.et_work_type_add, "未存岗22");
        // Each save is refused naming the first empty field, in form order: 人员, 调离原因, 离职日期, then
        // 批准人; the work type alone is not enough.
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "请选择人员");
        TestApp.pick(add.findViewById(R.id.tv_user_add), "张员工");
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "请选择调离原因");
        TestApp.pick(add.findViewById(R.id.tv_reason_add), "痢疾");
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "请选择离职日期");
        TestApp.pickDate(add.findViewById(R.id.tv_quit_time_add));
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "请选择批准人");
        // Leaves without saving, so the search for 未存岗22 below must find nothing.
        add.finish();

        RecyclerView rows = list.findViewById(R.id.rv_list);
        Dialog search = search(list, "洗碗岗22");
        TestApp.pickDate(search.findViewById(R.id.tv_start_time_search));
        TestApp.pickDate(search.findViewById(R.id.tv_end_time_search));
        search.findViewById(R.id.tv_search_search).performClick();
        // With both bounds picked as today, only today's record matches.
        TestApp.idleUntil(() -> rows.getAdapter().getItemCount() == 1 && TestApp.row(rows, LocalDate.now().toString()) != null);
        search = search(list, "洗碗岗22");
        // Reset clears the dialog, so the work type is typed in again and no dates bound the
        // search.
        search.findViewById(R.id.tv_reset_search).performClick();
        ((EditText) search.findViewById(R.id.et_type_search)).setText("洗碗岗22");
        search.findViewById(R.id.tv_search_search).performClick();
        // Without dates, both seeded records match, including the fixed-day one.
        TestApp.idleUntil(() -> rows.getAdapter().getItemCount() == 2 && TestApp.row(rows, "2024-09-02") != null);
        search(list, "未存岗22").findViewById(R.id.tv_search_search).performClick();
        // The no-data view confirms that the refused add saved nothing.
        TestApp.idleUntil(() -> list.findViewById(R.id.ll_have_nodata).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aSaveAfterTheSecondPageReloadsTheListFromItsFirstPage() {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        // Eleven records fill one page of ten and spill one onto a second page.
        for (int i = 0; i < 11; i++) {
            TestApp.call(main, "POST", Constants.FIVE_DISEASE_LEAVESAVE, "{\"workType\":\"翻页岗22\",\"quitTime\":\"2024-09-02\"}");
        }
        FiveDiseaseLeaveActivity list = TestApp.openTile(main, R.id.rv_work_food_safety, "五病休假", FiveDiseaseLeaveActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        TestApp.idleUntil(() -> rows.getAdapter().getItemCount() == 10);
        // Scrolling far past the end makes the list load its next page.
        rows.smoothScrollBy(0, 50000);
        TestApp.idleUntil(() -> rows.getAdapter().getItemCount() > 10);

        TestApp.call(main, "POST", Constants.FIVE_DISEASE_LEAVESAVE, "{\"workType\":\"新增岗22\",\"quitTime\":\"2024-09-02\"}");
        // The list reacts to this message by reloading from page one. The count drops back to 10
        // and includes the newest record.
        EventBus.getDefault().post(new EventMessageBean("添加成功")); // as the add screen does after its save
        TestApp.idleUntil(() -> rows.getAdapter().getItemCount() == 10 && TestApp.row(rows, "新增岗22") != null);
    }

    /** Opens the list's search dialog with the work type typed in. */
    private static Dialog search(FiveDiseaseLeaveActivity list, String workType) {
        list.findViewById(R.id.img_search).performClick();
        // This is the dialog that the click just above opened.
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.et_type_search)).setText(workType);
        return search;
    }
}
