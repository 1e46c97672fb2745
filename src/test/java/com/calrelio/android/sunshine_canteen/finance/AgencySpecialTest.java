/*
 * Drives the agency special fund screens end to end under Robolectric: it signs in, opens the fund
 * list from the finance tile, then reaches the add, detail and change screens by clicking views
 * and checks what the list rows show. Both tests build funds through the local add helper, which
 * leaves the total amount to the caller, so each test decides whether saving goes through or is
 * refused for a missing amount. Every new screen is taken from the list with TestApp.nextStarted,
 * so the click that starts it must come first. Rows are found by their name text, so each fund
 * name must be distinct in the list.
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
import com.calrelio.android.sunshine_canteen.activity.AddAgencySpecialActivity;
import com.calrelio.android.sunshine_canteen.activity.AgencySpecialActivity;
import com.calrelio.android.sunshine_canteen.activity.AgencySpecialDetailActivity;
import com.calrelio.android.sunshine_canteen.activity.ChangeAgencySpecialActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AgencySpecialTest extends StandInTestBase {

    /**
     * Opens the add screen from the list's add button and fills the name, date and a head count of
     * 120, which the first test later reads back from the row. Total and remark stay empty, and
     * the screen is returned still open so the caller can finish and save it.
     */
    private static AddAgencySpecialActivity add(AgencySpecialActivity list, String name, LocalDate date) {
        list.findViewById(R.id.tv_add_agency_special).performClick();
        // The add screen is read off the list activity because the click above started it there;
        // this line must follow that click.
        AddAgencySpecialActivity add = TestApp.open(TestApp.nextStarted(list), AddAgencySpecialActivity.class);
        TestApp.type(add, R.id.et_name_activity_add, name);
        TestApp.pickDate(add.findViewById(R.id.tv_exp_time_add), date);
        TestApp.type(add, R.id.et_num_people_add, "120");
        return add;
    }

    @Test
    public void aFundAddedWithPicturesShowsInTheListAndDetailAndChangesWhenEditedAndGoesWhenDeleted() throws Exception {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        AgencySpecialActivity list = TestApp.openTile(main, R.id.rv_fund_canteen, "代办专项款", AgencySpecialActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_list);

        // Today's date keeps this fund inside any date filter that starts from today.
        AddAgencySpecialActivity add = add(list, "元旦联欢代办24", LocalDate.now());
        TestApp.type(add, R.id.et_total_money_add, "3600");
        TestApp.type(add, R.id.et_remark_add, "家长委托");
        // Each picture button is clicked before returnPhotos hands back one photo, and
        // awaitPictures then waits for that grid to show exactly one, so the notice and expense
        // grids are checked one after the other.
        add.findViewById(R.id.tv_notice_pic_add).performClick();
        TestApp.returnPhotos(add, 1);
        Screens.awaitPictures(add, R.id.rv_notice_add, 1);
        add.findViewById(R.id.tv_food_pic_add).performClick();
        TestApp.returnPhotos(add, 1);
        Screens.awaitPictures(add, R.id.rv_exp_add, 1);
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "代办专项保存成功");
        // Waiting for the add screen to finish confirms the save closed it; the list is then
        // polled because the new row only shows once the list has reloaded.
        TestApp.idleUntil(add::isFinishing);

        TestApp.idleUntil(() -> TestApp.row(rows, "元旦联欢代办24") != null);
        View row = TestApp.row(rows, "元旦联欢代办24");
        // The total typed as "3600" comes back as "3600.0", so the row shows the amount as a
        // decimal number rather than the text that was typed.
        assertEquals("3600.0", TestApp.text(row, R.id.tv_money_item));
        assertEquals("120", TestApp.text(row, R.id.tv_num_people_item));
        // The canteen name is never entered on the add screen, yet the row must show it.
        assertEquals("阳光实验小学第一食堂", TestApp.text(row, R.id.tv_name_canteen_item));

        // Detail and change are both started from buttons on the list row, so each screen is again
        // taken from the list with nextStarted.
        TestApp.tap(rows, "元旦联欢代办24", R.id.tv_detail_item);
        AgencySpecialDetailActivity detail = TestApp.open(TestApp.nextStarted(list), AgencySpecialDetailActivity.class);
        assertEquals("家长委托", TestApp.text(detail, R.id.et_remark_change));
        Screens.awaitPictures(detail, R.id.rv_notice_change, 1);
        Screens.awaitPictures(detail, R.id.rv_exp_change, 1);

        TestApp.tap(rows, "元旦联欢代办24", R.id.tv_change_item);
        ChangeAgencySpecialActivity change = TestApp.open(TestApp.nextStarted(list), ChangeAgencySpecialActivity.class);
        // Both saved pictures must load on the change screen before a third is added; a count of 2
        // in the expense grid then shows the new photo was appended, not swapped in.
        Screens.awaitPictures(change, R.id.rv_notice_change, 1);
        Screens.awaitPictures(change, R.id.rv_exp_change, 1);
        change.findViewById(R.id.tv_food_pic_change).performClick();
        TestApp.returnPhotos(change, 1);
        Screens.awaitPictures(change, R.id.rv_exp_change, 2);
        TestApp.type(change, R.id.et_name_activity_change, "元旦联欢代办24改");
        TestApp.type(change, R.id.et_total_money_change, "4000");
        TestApp.tapForToast(change.findViewById(R.id.tv_save_change), "代办专项修改成功");
        TestApp.idleUntil(() -> TestApp.row(rows, "元旦联欢代办24改") != null);
        assertEquals("4000.0", TestApp.text(TestApp.row(rows, "元旦联欢代办24改"), R.id.tv_money_item));
        // The old name must be gone, so the edit replaced the row rather than adding a second one.
        assertNull(TestApp.row(rows, "元旦联欢代办24"));
        TestApp.tap(rows, "元旦联欢代办24改", R.id.tv_detail_item);
        // Opening the detail again after the change checks that the second expense picture was
        // saved, not only shown on the change screen.
        AgencySpecialDetailActivity changed = TestApp.open(TestApp.nextStarted(list), AgencySpecialDetailActivity.class);
        Screens.awaitPictures(changed, R.id.rv_exp_change, 2);

        // The fund is deleted at the end so it does not stay in the list.
        TestApp.deleteRow(rows, "元旦联欢代办24改");
    }

    @Test
    public void theSearchByNameAndDateNarrowsTheListAndSavingAsksForTheAmount() {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        AgencySpecialActivity list = TestApp.openTile(main, R.id.rv_fund_canteen, "代办专项款", AgencySpecialActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        AddAgencySpecialActivity add = add(list, "今日代办24", LocalDate.now());
        // The helper left the total empty, so the first save must be refused with the amount
        // prompt, and the screen must stay open, which the next line checks.
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "请输入总金额");
        assertFalse(add.isFinishing());
        TestApp.type(add, R.id.et_total_money_add, "500");
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "代办专项保存成功");
        TestApp.idleUntil(() -> TestApp.row(rows, "今日代办24") != null);
        // otherDay never returns today: on the 1st it gives the 2nd, on any other day the 1st of
        // the month, so the date search can tell the two funds apart.
        add = add(list, "另日代办24", Screens.otherDay());
        TestApp.type(add, R.id.et_total_money_add, "800");
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "代办专项保存成功");
        TestApp.idleUntil(() -> TestApp.row(rows, "另日代办24") != null);

        // On today: the other day's fund goes; by its name alone it is the only one left.
        list.findViewById(R.id.img_search).performClick();
        // This decor view is reused after the second search click below, so the test relies on the
        // list showing the same dialog again.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestApp.pickDate(dialog.findViewById(R.id.tv_activity_time_search), LocalDate.now());
        dialog.findViewById(R.id.tv_search_search).performClick();
        TestApp.idleUntil(() -> TestApp.row(rows, "今日代办24") != null && TestApp.row(rows, "另日代办24") == null);
        list.findViewById(R.id.img_search).performClick();
        // Reset clears the date picked before; without it the name search would still be limited
        // to today and the other day's fund could not come back.
        dialog.findViewById(R.id.tv_reset_search).performClick();
        ((android.widget.EditText) dialog.findViewById(R.id.et_activity_name_search)).setText("另日代办");
        dialog.findViewById(R.id.tv_search_search).performClick();
        // A count of 1 proves that today's fund was dropped too. The name typed is only the first
        // part of the full name, so the search matches part of a name.
        TestApp.idleUntil(() -> TestApp.row(rows, "另日代办24") != null && rows.getAdapter().getItemCount() == 1);
    }
}
