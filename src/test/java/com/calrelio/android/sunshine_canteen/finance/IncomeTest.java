/*
 * Tests of the finance income screens, each signed in as finance and reached through the income
 * tile in the main screen's fund grid. They cover adding, listing, viewing, changing and deleting
 * an income, the date search, the checks made on save, an agency income tied to an agency fund,
 * and paging in the dialog that lists activities. Rows are found by their remark text, which ends
 * in 24 so that test data stands apart. The helper add opens a filled but unsaved form that each
 * test completes.
 */
package com.calrelio.android.sunshine_canteen.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.StandInTestBase;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.AddAgencySpecialActivity;
import com.calrelio.android.sunshine_canteen.activity.AddIncomeActivity;
import com.calrelio.android.sunshine_canteen.activity.AgencySpecialActivity;
import com.calrelio.android.sunshine_canteen.activity.IncomeActivity;
import com.calrelio.android.sunshine_canteen.activity.IncomeDetailActivity;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.listener.OnLoadMoreListener;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Signed in as finance: the income list offers no change or delete on records whose crtUser is 1
 * (the system's, such as carried-over stock), and the canteen user's id is 1.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest extends StandInTestBase {

    /**
     * The add form is opened from the list, then charge type, income type, canteen and today's
     * date are chosen, and the form is returned unsaved; callers fill the fields that depend on
     * the income type.
     */
    private static AddIncomeActivity add(IncomeActivity list, String type, String charge) {
        list.findViewById(R.id.tv_add_income).performClick();
        AddIncomeActivity add = TestApp.open(TestApp.nextStarted(list), AddIncomeActivity.class);
        Screens.choose(add, R.id.actv_chargetype_add, charge);
        Screens.choose(add, R.id.actv_incometype_add, type);
        Screens.choose(add, R.id.actv_canteen_name_add, "阳光实验小学第一食堂");
        TestApp.pickDate(add.findViewById(R.id.tv_income_time_add), LocalDate.now());
        return add;
    }

    @Test
    public void anIncomeAddedShowsInTheListAndDetailAndChangesWhenEditedAndGoesWhenDeleted() {
        MainActivity main = TestApp.signIn("finance", "finance123");
        IncomeActivity list = TestApp.openTile(main, R.id.rv_fund_canteen, "收入管理", IncomeActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_income);

        AddIncomeActivity add = add(list, "学生伙食收入", "现金");
        // Student meal income shows the extra block for meal type, diners, charge standard and
        // days.
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_other_income_add).getVisibility());
        Screens.choose(add, R.id.actv_mealtype_add, "午餐");
        TestApp.type(add, R.id.et_mealnum_add, "30");
        TestApp.type(add, R.id.et_charge_standard_add, "12.5");
        TestApp.type(add, R.id.et_meal_num_day, "20");
        // The form's total is 30 diners × 12.5 × 20 days = 7500, shown with two decimals.
        assertEquals("7500.00", TestApp.text(add, R.id.et_total_money_add));
        TestApp.type(add, R.id.et_remark_add, "学生伙食24");
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "保存成功");
        // A successful save closes the form, and the list then reloads.
        TestApp.idleUntil(add::isFinishing);

        TestApp.idleUntil(() -> TestApp.row(rows, "学生伙食24") != null);
        View row = TestApp.row(rows, "学生伙食24");
        // The list shows the same amount as "7500.0", not with the form's two decimals.
        assertEquals("7500.0", TestApp.text(row, R.id.tv_total_money_income_item));
        assertEquals("现金", TestApp.text(row, R.id.tv_charge_type_income_item));
        assertEquals("阳光实验小学第一食堂", TestApp.text(row, R.id.tv_canteen_name_income_item));

        TestApp.tap(rows, "学生伙食24", R.id.tv_detail_item);
        IncomeDetailActivity detail = TestApp.open(TestApp.nextStarted(list), IncomeDetailActivity.class);
        assertEquals("学生伙食收入", TestApp.text(detail, R.id.tv_income_type_detail));
        assertEquals("午餐", TestApp.text(detail, R.id.tv_meal_type_detail));
        // The date is shown in the ISO yyyy-MM-dd form that LocalDate.toString gives.
        assertEquals(LocalDate.now().toString(), TestApp.text(detail, R.id.tv_income_time_detail));

        TestApp.tap(rows, "学生伙食24", R.id.tv_change_item);
        AddIncomeActivity change = TestApp.open(TestApp.nextStarted(list), AddIncomeActivity.class);
        // The same activity serves for changes and shows a different title in that mode.
        assertEquals("修改收入", TestApp.text(change, R.id.tv_title));
        Screens.options(change.getWindow().getDecorView(), R.id.actv_canteen_name_add);
        // Days 20 → 22 gives 30 × 12.5 × 22 = 8250, checked in the list below.
        TestApp.type(change, R.id.et_meal_num_day, "22");
        TestApp.type(change, R.id.et_remark_add, "学生伙食24改");
        TestApp.tapForToast(change.findViewById(R.id.tv_save_add), "保存成功");
        TestApp.idleUntil(() -> TestApp.row(rows, "学生伙食24改") != null);
        assertEquals("8250.0", TestApp.text(TestApp.row(rows, "学生伙食24改"), R.id.tv_total_money_income_item));
        // A change replaces the row; the old remark must not remain beside the new one.
        assertNull(TestApp.row(rows, "学生伙食24"));

        // The income is removed at the end, which also exercises deleting from the list.
        TestApp.deleteRow(rows, "学生伙食24改");
    }

    @Test
    public void theDateSearchNarrowsTheListAndSavingAsksForTheAmountAndShowsTheServersRefusal() {
        MainActivity main = TestApp.signIn("finance", "finance123");
        IncomeActivity list = TestApp.openTile(main, R.id.rv_fund_canteen, "收入管理", IncomeActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_income);
        AddIncomeActivity add = add(list, "其他收入", "银行转账");
        // Other income hides the meal block, so the total has to be typed by hand.
        assertEquals(View.GONE, add.findViewById(R.id.ll_other_income_add).getVisibility());
        TestApp.type(add, R.id.et_remark_add, "未存收入24");
        // With only a remark filled, the save is refused and the form stays open.
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "请输入总金额");
        assertFalse(add.isFinishing());
        // A lone "." passes the empty check but fails the number format check.
        TestApp.type(add, R.id.et_total_money_add, ".");
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "请输入正确的格式");
        assertFalse(add.isFinishing());
        TestApp.type(add, R.id.et_total_money_add, "300");
        TestApp.type(add, R.id.et_remark_add, "今日收入24");
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "保存成功");
        TestApp.idleUntil(() -> TestApp.row(rows, "今日收入24") != null);
        // The two refused attempts left no row; only the third save reached the server.
        assertNull(TestApp.row(rows, "未存收入24"));
        add = add(list, "其他收入", "现金");
        // The second income is dated on another day so that the date search has something to leave
        // out.
        TestApp.pickDate(add.findViewById(R.id.tv_income_time_add), Screens.otherDay());
        TestApp.type(add, R.id.et_total_money_add, "200");
        TestApp.type(add, R.id.et_remark_add, "另日收入24");
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "保存成功");
        TestApp.idleUntil(() -> TestApp.row(rows, "另日收入24") != null);

        // From today to today: the other day's income goes; after a reset it is back.
        list.findViewById(R.id.img_search).performClick();
        // The dialog's views are held here and used again after the second click on the search
        // button, so this step counts on that button reshowing the same dialog.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestApp.pickDate(dialog.findViewById(R.id.tv_start_time_search), LocalDate.now());
        TestApp.pickDate(dialog.findViewById(R.id.tv_end_time_search), LocalDate.now());
        dialog.findViewById(R.id.tv_search_exp_dia).performClick();
        // Both conditions are waited for together, since the list reloads asynchronously after the
        // search.
        TestApp.idleUntil(() -> TestApp.row(rows, "今日收入24") != null && TestApp.row(rows, "另日收入24") == null);
        list.findViewById(R.id.img_search).performClick();
        // Reset clears both dates, so the next search is unfiltered and the other day's row
        // returns.
        dialog.findViewById(R.id.tv_reset_exp_dia).performClick();
        dialog.findViewById(R.id.tv_search_exp_dia).performClick();
        TestApp.idleUntil(() -> TestApp.row(rows, "另日收入24") != null);

        // The income is deleted while it is being edited: the server refuses the change.
        TestApp.tap(rows, "另日收入24", R.id.tv_change_item);
        AddIncomeActivity change = TestApp.open(TestApp.nextStarted(list), AddIncomeActivity.class);
        // The form is fully loaded before the row is deleted from the list, so the save that
        // follows fails only because the record is gone.
        Screens.options(change.getWindow().getDecorView(), R.id.actv_canteen_name_add);
        TestApp.deleteRow(rows, "另日收入24");
        TestApp.tapForToast(change.findViewById(R.id.tv_save_add), "记录不存在");
        // A refused change leaves the form open so the user can see the message.
        assertFalse(change.isFinishing());
    }

    @Test
    public void anAgencyIncomeNeedsAFundAndTakesItsDinersAndTotal() {
        MainActivity main = TestApp.signIn("finance", "finance123");
        AgencySpecialActivity funds = TestApp.openTile(main, R.id.rv_fund_canteen, "代办专项款", AgencySpecialActivity.class);
        funds.findViewById(R.id.tv_add_agency_special).performClick();
        AddAgencySpecialActivity fund = TestApp.open(TestApp.nextStarted(funds), AddAgencySpecialActivity.class);
        // A fund of 2400 for 60 people is created first, so the income form has an activity to
        // choose from.
        TestApp.type(fund, R.id.et_name_activity_add, "春游代办24");
        TestApp.pickDate(fund.findViewById(R.id.tv_exp_time_add), LocalDate.now());
        TestApp.type(fund, R.id.et_total_money_add, "2400");
        TestApp.type(fund, R.id.et_num_people_add, "60");
        TestApp.tapForToast(fund.findViewById(R.id.tv_save_add), "代办专项保存成功");

        IncomeActivity list = TestApp.openTile(main, R.id.rv_fund_canteen, "收入管理", IncomeActivity.class);
        AddIncomeActivity add = add(list, "代办业务收入", "现金");
        // For agency income the total cannot be typed; it comes from the chosen activity.
        assertFalse(add.findViewById(R.id.et_total_money_add).isEnabled());
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "请选择代办活动");
        add.findViewById(R.id.tv_choose_activity_add).performClick();
        // Choosing the activity fills its name, its diner count of 60 and its total of 2400 into
        // the form.
        TestApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rv_activity), "春游代办24", R.id.tv_choose_item);
        assertEquals("春游代办24", TestApp.text(add, R.id.tv_activity_name));
        assertEquals("60", TestApp.text(add, R.id.et_mealnum_add));
        assertEquals("2400.0", TestApp.text(add, R.id.et_total_money_add));
        TestApp.type(add, R.id.et_remark_add, "春游代办收入24");
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "保存成功");

        RecyclerView rows = list.findViewById(R.id.rv_income);
        TestApp.tap(rows, "春游代办收入24", R.id.tv_detail_item);
        IncomeDetailActivity detail = TestApp.open(TestApp.nextStarted(list), IncomeDetailActivity.class);
        // The activity name in the detail view is loaded by a separate request, so it is waited
        // for.
        TestApp.idleUntil(() -> "春游代办24".equals(TestApp.text(detail, R.id.tv_activity_detail)));
        assertEquals("2400.0", TestApp.text(detail, R.id.tv_total_money_detail));
    }

    @Test
    public void theActivityDialogShowsTheNextPageAtTheEndOfTheListAndNoPagePastTheLast() {
        MainActivity main = TestApp.signIn("finance", "finance123");
        // Eleven activities are made through the API, numbered 01 to 11 with a leading zero for i
        // < 10 (for example i = 3 gives "翻页代办24-03"), so with ten per page they span two pages.
        for (int i = 1; i <= 11; i++) {
            TestApp.call(main, "POST", Constants.AGENCYSPECIAL_SAVE, "{\"agencyActivityName\":\"翻页代办24-" + (i < 10 ? "0" : "") + i
                    + "\",\"agencyActivityTime\":\"2020-09-01\"}");
        }
        IncomeActivity list = TestApp.openTile(main, R.id.rv_fund_canteen, "收入管理", IncomeActivity.class);
        AddIncomeActivity add = add(list, "代办业务收入", "现金");
        add.findViewById(R.id.tv_choose_activity_add).performClick();
        // The dialog's first load must finish before the search box is used, or its answer could
        // overwrite the search results.
        TestApp.idleUntil(() -> TestApp.size(add, "mBeanList") > 0);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.et_search_activity)).setText("翻页代办24");
        dialog.findViewById(R.id.tv_search_activity).performClick();
        RecyclerView activities = dialog.findViewById(R.id.rv_activity);
        // Page 1 holds ten rows including "-11", and page 2 below holds only "-01", so the list
        // runs newest first: 11 down to 02, then 01.
        TestApp.awaitRow(activities, "翻页代办24-11");
        assertEquals(10, TestApp.size(add, "mBeanList"));

        // A scroll down that comes to rest on the last row: page 2 replaces page 1.
        OnLoadMoreListener scroll = ReflectionHelpers.getField(add, "mListener");
        scroll.onScrolled(activities, 0, 100);
        // A downward scroll followed by the idle state is what asks for the next page; page 2
        // replaces page 1, so the list holds 1 bean, not 11.
        scroll.onScrollStateChanged(activities, RecyclerView.SCROLL_STATE_IDLE);
        TestApp.awaitRow(activities, "翻页代办24-01");
        assertEquals(1, TestApp.size(add, "mBeanList"));

        // On the last page no page past it is asked for.
        ShadowToast.reset();
        scroll.onScrolled(activities, 0, 100);
        scroll.onScrollStateChanged(activities, RecyclerView.SCROLL_STATE_IDLE);
        TestApp.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        // No page past the last is fetched, so page 2's row stays shown.
        assertNotNull(TestApp.row(activities, "翻页代办24-01"));
    }
}
