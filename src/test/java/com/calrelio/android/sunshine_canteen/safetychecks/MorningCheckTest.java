/*
 * Robolectric tests of the morning-check screens behind the tile 晨检表. The first test adds a check,
 * reads it back on the detail screen, edits its count and checker and deletes it. The second test
 * checks the prompts for empty required fields. It then deletes a record on the server while its
 * edit screen is open and expects the save to be refused with the screen kept open. Rows are found
 * by their check-count text, and the counts used (2207 to 2210) differ between the tests so no row
 * is mistaken for another.
 */
package com.calrelio.android.sunshine_canteen.safetychecks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.StandInTestBase;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.AddMorningCheckActivity;
import com.calrelio.android.sunshine_canteen.activity.MorningCheckActivity;
import com.calrelio.android.sunshine_canteen.activity.MorningCheckDetailActivity;
import com.calrelio.android.sunshine_canteen.common.Constants;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MorningCheckTest extends StandInTestBase {

    @Test
    public void aCheckAddedShowsInTheListAndDetailChangesWhenEditedAndGoesWhenDeleted() {
        MorningCheckActivity list = TestApp.openTile(TestApp.signIn("canteen", "canteen123"), R.id.rv_work_food_safety, "晨检表", MorningCheckActivity.class);
        list.findViewById(R.id.tv_add).performClick();
        AddMorningCheckActivity add = TestApp.open(TestApp.nextStarted(list), AddMorningCheckActivity.class);
        // LocalDate.toString gives the yyyy-MM-dd form, which the add form is expected to prefill
        // with today's date.
        assertEquals(LocalDate.now().toString(), TestApp.text(add, R.id.tv_check_time_add));
        TestApp.type(add, R.id.et_check_num_add, "2207");
        TestApp.pick(add.findViewById(R.id.tv_checker_add), "张员工");
        TestApp.type(add, R.id.et_remark_add, "全员体温正常");
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "添加成功");

        // The count 2207 identifies the new row; the detail must show the picked checker and the
        // default date.
        TestApp.tap(list.findViewById(R.id.rv_list), "2207", R.id.tv_detail_item);
        MorningCheckDetailActivity detail = TestApp.open(TestApp.nextStarted(list), MorningCheckDetailActivity.class);
        assertEquals("张员工", TestApp.text(detail, R.id.tv_checker_add));
        assertEquals(LocalDate.now().toString(), TestApp.text(detail, R.id.tv_check_time_add));
        assertEquals("全员体温正常", TestApp.text(detail, R.id.et_remark_add));

        TestApp.tap(list.findViewById(R.id.rv_list), "2207", R.id.tv_change_item);
        AddMorningCheckActivity change = TestApp.open(TestApp.nextStarted(list), AddMorningCheckActivity.class);
        assertEquals("修改晨检记录", TestApp.text(change, R.id.tv_title));
        // Both the count and the checker change, so the row is then looked up by the new count and
        // its checker cell is read directly.
        TestApp.type(change, R.id.et_check_num_add, "2208");
        TestApp.pick(change.findViewById(R.id.tv_checker_add), "王食堂");
        TestApp.tapForToast(change.findViewById(R.id.tv_save_add), "添加成功");
        RecyclerView rows = list.findViewById(R.id.rv_list);
        TestApp.idleUntil(() -> TestApp.row(rows, "2208") != null);
        assertNull(TestApp.row(rows, "2207"));
        assertEquals("王食堂", ((TextView) TestApp.row(rows, "2208").findViewById(R.id.tv_checker_item)).getText().toString());

        TestApp.deleteRow(list.findViewById(R.id.rv_list), "2208");
    }

    @Test
    public void anEmptyRequiredFieldSavesNothingAndACheckDeletedMeanwhileIsRefused() {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        // The record is saved through the API first, and its id is read from the response's datas
        // object for the direct delete further down.
        String id = TestApp.call(main, "POST", Constants.MORNING_CHECK_SAVE, "{\"checkTime\":\"2024-09-02\",\"checker\":\"22\","
                + "\"morningCheckNums\":\"2209\"}").getJSONObject("datas").getString("id");
        MorningCheckActivity list = TestApp.openTile(main, R.id.rv_work_food_safety, "晨检表", MorningCheckActivity.class);
        list.findViewById(R.id.tv_add).performClick();
        AddMorningCheckActivity add = TestApp.open(TestApp.nextStarted(list), AddMorningCheckActivity.class);
        // On an empty form the count prompt must come first, then the checker prompt once a count
        // is typed; the form is then finished without a valid save.
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "请输入检查人数");
        TestApp.type(add, R.id.et_check_num_add, "2210");
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "请选择检查人");
        add.finish();

        TestApp.tap(list.findViewById(R.id.rv_list), "2209", R.id.tv_change_item);
        AddMorningCheckActivity change = TestApp.open(TestApp.nextStarted(list), AddMorningCheckActivity.class);
        // The record posted with checker "22" is expected to show 张员工 in the edit form.
        assertEquals("张员工", TestApp.text(change, R.id.tv_checker_add));
        // The record is deleted on the server while its edit screen is still open, so the save
        // must report 记录不存在 and the screen must not finish.
        TestApp.call(main, "DELETE", Constants.MORNING_CHECK_DELETE + id, null);
        TestApp.tapForToast(change.findViewById(R.id.tv_save_add), "记录不存在");
        assertFalse(change.isFinishing());
        // A new list activity forces a fresh load; the wait accepts either rows or the no-data
        // view, so an empty list also ends it.
        MorningCheckActivity again = TestApp.open(new Intent(main, MorningCheckActivity.class), MorningCheckActivity.class);
        RecyclerView fresh = again.findViewById(R.id.rv_list);
        TestApp.idleUntil(() -> fresh.getAdapter().getItemCount() > 0 || again.findViewById(R.id.ll_have_nodata).getVisibility() == View.VISIBLE);
        // Neither the deleted record nor the never-saved 2210 may be listed.
        assertNull(TestApp.row(fresh, "2209"));
        assertNull(TestApp.row(fresh, "2210"));
    }
}
