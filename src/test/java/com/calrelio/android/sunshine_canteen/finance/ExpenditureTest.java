/*
 * Runs the expenditure screens under Robolectric. The add helper opens the add form from the list
 * and fills canteen, type, settlement, today's date and amount by picking from drop-downs once
 * they have loaded. The tests then save, read rows back by their remark, open detail and change,
 * search and delete. The same AddExpActivity serves for both adding and changing, and the title
 * tells the two apart. The last test posts an expenditure through the API and only checks that its
 * row can be tapped.
 */
package com.calrelio.android.sunshine_canteen.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.StandInTestBase;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.AddExpActivity;
import com.calrelio.android.sunshine_canteen.activity.ExpDetailActivity;
import com.calrelio.android.sunshine_canteen.activity.ExpenditureActivity;
import com.calrelio.android.sunshine_canteen.common.Constants;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExpenditureTest extends StandInTestBase {

    /**
     * Screens.choose waits until a drop-down has loaded its options before it picks one, so these
     * steps work even while the form is still loading. The amount is typed last and may be empty,
     * which lets a test check that saving is refused.
     */
    private static AddExpActivity add(ExpenditureActivity list, String type, String money) {
        list.findViewById(R.id.tv_add_expenditure).performClick();
        AddExpActivity add = TestApp.open(TestApp.nextStarted(list), AddExpActivity.class);
        // Here this field takes the canteen name, although the search dialog uses the same id for
        // the expenditure type.
        Screens.choose(add, R.id.actv_expenditure_type_search, "阳光实验小学第一食堂");
        Screens.choose(add, R.id.actv_exp_type_add, type);
        Screens.choose(add, R.id.actv_done_type_add, "转账结算");
        TestApp.pickDate(add.findViewById(R.id.tv_exp_time_add), LocalDate.now());
        TestApp.type(add, R.id.et_exp_money_add, money);
        return add;
    }

    @Test
    public void anExpenditureAddedWithAPictureShowsInTheListAndDetailAndChangesWhenEditedAndGoesWhenDeleted() throws Exception {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        ExpenditureActivity list = TestApp.openTile(main, R.id.rv_fund_canteen, "支出管理", ExpenditureActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_expenditure);

        // The amounts are chosen so the total 1200.5 equals the 1000 paid plus the 200.5 still to
        // pay.
        AddExpActivity add = add(list, "食材支出", "1200.5");
        TestApp.type(add, R.id.et_done_money_add, "1000");
        TestApp.type(add, R.id.et_todo_money_add, "200.5");
        TestApp.type(add, R.id.et_remarker_add, "蔬菜采购24");
        add.findViewById(R.id.tv_choose_pic_add).performClick();
        TestApp.returnPhotos(add, 1);
        Screens.awaitPictures(add, R.id.rv_exp_add, 1);
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "保存成功");
        TestApp.idleUntil(add::isFinishing);

        TestApp.idleUntil(() -> TestApp.row(rows, "蔬菜采购24") != null);
        View row = TestApp.row(rows, "蔬菜采购24");
        // Unlike the fund list, a total typed with decimals shows here just as it was typed, while
        // the detail below turns the whole number 1000 into "1000.0".
        assertEquals("1200.5", TestApp.text(row, R.id.tv_money_expenditure_item));
        assertEquals("200.5", TestApp.text(row, R.id.tv_todo_money_expenditure_item));
        assertEquals("食材支出", TestApp.text(row, R.id.tv_expenditure_type_expenditure_item));
        assertEquals("转账结算", TestApp.text(row, R.id.tv_done_type_expenditure_item));
        // The date column must read the same as LocalDate.toString, which is year-month-day.
        assertEquals(LocalDate.now().toString(), TestApp.text(row, R.id.tv_expenditure_time_expenditure_item));

        TestApp.tap(rows, "蔬菜采购24", R.id.tv_detail_item);
        ExpDetailActivity detail = TestApp.open(TestApp.nextStarted(list), ExpDetailActivity.class);
        assertEquals("阳光实验小学第一食堂", TestApp.text(detail, R.id.tv_canteen_name_detail));
        assertEquals("1000.0", TestApp.text(detail, R.id.tv_done_money_detail));
        Screens.awaitPictures(detail, R.id.rv_pic_detail, 1);

        TestApp.tap(rows, "蔬菜采购24", R.id.tv_change_item);
        // Change opens AddExpActivity again, and the title check confirms that it came up in
        // change mode.
        AddExpActivity change = TestApp.open(TestApp.nextStarted(list), AddExpActivity.class);
        assertEquals("修改支出", TestApp.text(change, R.id.tv_title));
        Screens.awaitPictures(change, R.id.rv_exp_add, 1);
        // This waits for the canteen options to load before anything is edited; the field it
        // returns is not used.
        Screens.options(change.getWindow().getDecorView(), R.id.actv_expenditure_type_search);
        // Only the amount still to pay and the remark change. The row found by the new remark must
        // show 0.5, and no row may keep the old remark.
        TestApp.type(change, R.id.et_todo_money_add, "0.5");
        TestApp.type(change, R.id.et_remarker_add, "蔬菜采购24改");
        TestApp.tapForToast(change.findViewById(R.id.tv_save_add), "保存成功");
        TestApp.idleUntil(() -> TestApp.row(rows, "蔬菜采购24改") != null);
        assertEquals("0.5", TestApp.text(TestApp.row(rows, "蔬菜采购24改"), R.id.tv_todo_money_expenditure_item));
        assertNull(TestApp.row(rows, "蔬菜采购24"));

        TestApp.deleteRow(rows, "蔬菜采购24改");
    }

    @Test
    public void theSearchByDateAndTypeNarrowsTheListAndSavingChecksTheAmount() {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        ExpenditureActivity list = TestApp.openTile(main, R.id.rv_fund_canteen, "支出管理", ExpenditureActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_expenditure);
        // The amount is left empty, so the first save shows the amount prompt. An ordinary type
        // then refuses -800 before 800 is saved.
        AddExpActivity add = add(list, "人工支出", "");
        TestApp.type(add, R.id.et_remarker_add, "今日工资24");
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "请输入支出金额");
        TestApp.type(add, R.id.et_exp_money_add, "-800");
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "金额不能填写负数");
        TestApp.type(add, R.id.et_exp_money_add, "800");
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "保存成功");
        TestApp.idleUntil(() -> TestApp.row(rows, "今日工资24") != null);
        // For the 冲减 type the rule is reversed: the positive 50 is refused with its own toast and
        // the screen stays open, while -50 saves.
        add = add(list, "冲减", "50");
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "冲减支出金额只能填写小数点两位的负数！");
        assertFalse(add.isFinishing());
        TestApp.type(add, R.id.et_exp_money_add, "-50");
        // Moving this entry to another day lets the date range below leave it out.
        TestApp.pickDate(add.findViewById(R.id.tv_exp_time_add), Screens.otherDay());
        TestApp.type(add, R.id.et_remarker_add, "另日冲减24");
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "保存成功");
        TestApp.idleUntil(() -> TestApp.row(rows, "另日冲减24") != null);

        // Today's 人工支出 only: the other day's 冲减 goes; after a reset it is back.
        list.findViewById(R.id.img_search).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Start and end are both today, so the range covers one day. The type filter set next also
        // excludes the 冲减 row, so either filter alone would drop it.
        TestApp.pickDate(dialog.findViewById(R.id.tv_start_time_search), LocalDate.now());
        TestApp.pickDate(dialog.findViewById(R.id.tv_end_time_search), LocalDate.now());
        Screens.choose(dialog, R.id.actv_expenditure_type_search, "人工支出");
        dialog.findViewById(R.id.tv_search_exp_dia).performClick();
        TestApp.idleUntil(() -> TestApp.row(rows, "今日工资24") != null && TestApp.row(rows, "另日冲减24") == null);
        list.findViewById(R.id.img_search).performClick();
        // Reset followed by a search with empty filters must bring the other day's row back.
        dialog.findViewById(R.id.tv_reset_exp_dia).performClick();
        dialog.findViewById(R.id.tv_search_exp_dia).performClick();
        TestApp.idleUntil(() -> TestApp.row(rows, "另日冲减24") != null);
    }

    @Test
    public void anExpenditureSavedWithoutARemarkShowsInTheList() {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        // Saved meanwhile by the back office, with no remark at all.
        TestApp.call(main, "POST", Constants.EXPENDITURE_SAVE,
                "{\"ocId\":11,\"expType\":\"2\",\"expTime\":\"" + LocalDate.now() + "\",\"expAmount\":\"2424.5\"}");
        ExpenditureActivity list = TestApp.openTile(main, R.id.rv_fund_canteen, "支出管理", ExpenditureActivity.class);
        // With no remark to match, the row is found by its amount, and the tap succeeds only if
        // the list rendered that row.
        TestApp.tap(list.findViewById(R.id.rv_expenditure), "2424.5", R.id.tv_change_item);
    }
}
