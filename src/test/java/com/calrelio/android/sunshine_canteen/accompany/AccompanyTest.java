/*
 * Drives the accompanied-meal record screens end to end under Robolectric: each test signs in,
 * optionally creates the day's recipes through Screens.todaysRecipe, opens the record list from
 * its main-screen tile and then works the add, browse, detail, edit, evaluation and search flows
 * by clicking views and waiting for asynchronous loads. The list activity stays open while add,
 * detail and edit screens are started from it, so a successful save is checked by the list's
 * RecyclerView rows refreshing. One result is also read back from the server's list endpoint
 * through TestApp.call. Dialogs and pop-ups are only looked up after the click that opens them.
 */
package com.calrelio.android.sunshine_canteen.accompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.StandInTestBase;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.AccompanyDetailActivity;
import com.calrelio.android.sunshine_canteen.activity.AccompanyingRecordActivity;
import com.calrelio.android.sunshine_canteen.activity.AddAccompanyActivity;
import com.calrelio.android.sunshine_canteen.activity.AssessActivity;
import com.calrelio.android.sunshine_canteen.common.Constants;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AccompanyTest extends StandInTestBase {

    @Test
    public void aRecordAddedWithAPictureShowsInTheListAndDetailAndChangesWhenEdited() throws Exception {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        // Two recipes are made; only the first one's id is kept, because the saved record must
        // point to it, while the second exists only to be browsed and not chosen.
        String recipe = Screens.todaysRecipe(main, "番茄炒蛋20", "陪餐食谱20");
        Screens.todaysRecipe(main, "红烧肉20", "只看食谱20");
        AccompanyingRecordActivity list = TestApp.openTile(main, R.id.rv_work_accompany_manager, "陪餐记录", AccompanyingRecordActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_accompany);

        list.findViewById(R.id.tv_add_accompany).performClick();
        AddAccompanyActivity add = TestApp.open(TestApp.nextStarted(list), AddAccompanyActivity.class);
        TestApp.idleUntil(() -> TestApp.size(add, "mBeanList") > 0); // the day's recipes the dialog lists
        add.findViewById(R.id.tv_food_menu_add_accompany).performClick();
        Dialog menus = ShadowDialog.getLatestDialog();
        // Tapping the choose button on the recipe's row selects it; the meal label then shown in
        // tv_food_menu comes from that recipe.
        TestApp.tap(menus.findViewById(R.id.rv_food_menus), "陪餐食谱20", R.id.tv_choose_item);
        assertEquals("午餐", TestApp.text(add, R.id.tv_food_menu));
        // Only viewing another recipe's dishes keeps the recipe chosen.
        add.findViewById(R.id.tv_food_menu_add_accompany).performClick();
        // The dialog fetched before the first click is reused here, so reopening the picker is
        // expected to show that same dialog instance.
        TestApp.tap(menus.findViewById(R.id.rv_food_menus), "只看食谱20", R.id.tv_browse_item);
        // The dishes dialog is read from the activity's private field rather than found as the
        // latest dialog.
        Dialog dishes = ReflectionHelpers.getField(add, "mFoodDia");
        TestApp.awaitRow(dishes.findViewById(R.id.rv_food), "红烧肉20");
        // Both dialogs are cancelled so that later clicks and dialog lookups do not land on them.
        dishes.cancel();
        menus.cancel();
        ((EditText) add.findViewById(R.id.et_accompanyer_add_accompany)).setText("陪餐人20");
        ((EditText) add.findViewById(R.id.et_address_add_accompany)).setText("一楼大厅");
        ((EditText) add.findViewById(R.id.et_content_accompany_add)).setText("检查午餐");
        add.findViewById(R.id.tv_choose_pic_accompany_add).performClick();
        TestApp.returnPhotos(add, 1);
        RecyclerView pics = add.findViewById(R.id.rv_pic_accompany_add);
        // Saving requires a photo (see the third test), so the test waits until the picture list
        // shows the returned one.
        TestApp.idleUntil(() -> pics.getAdapter() != null && pics.getAdapter().getItemCount() == 1);
        Screens.save(add, R.id.tv_save_accompany_add, "保存成功");
        TestApp.idleUntil(add::isFinishing);
        // The record is looked up by its person's name; its recipesId must equal the first recipe,
        // which proves that browsing the second recipe did not replace the choice.
        assertEquals(recipe, TestApp.call(main, "GET", Constants.BASEURL1 + "/api-work/accMealPlan/list?accMealPersons=陪餐人20", null)
                .getJSONArray("data").getJSONObject(0).getString("recipesId"));

        TestApp.tap(rows, "陪餐人20", R.id.tv_browse_item_accompany);
        // The check against menus keeps the still-recorded picker dialog from counting; the browse
        // button is expected to open a dialog holding the big-picture banner.
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != menus && ShadowDialog.getLatestDialog().findViewById(R.id.xbanner_big_pic) != null);
        TestApp.tap(rows, "陪餐人20", R.id.tv_detail_item);
        AccompanyDetailActivity detail = TestApp.open(TestApp.nextStarted(list), AccompanyDetailActivity.class);
        assertEquals("一楼大厅", TestApp.text(detail, R.id.et_address_add_accompany));
        RecyclerView detailPics = detail.findViewById(R.id.rv_pic_accompany_add);
        TestApp.idleUntil(() -> detailPics.getAdapter() != null && detailPics.getAdapter().getItemCount() == 1);
        // The detail screen shows the recipe's dish rather than the recipe name, and it loads
        // after the screen opens, hence the wait.
        TestApp.idleUntil(() -> "番茄炒蛋20".equals(TestApp.text(detail, R.id.tv_food_menu_add_accompany)));

        TestApp.tap(rows, "陪餐人20", R.id.tv_change_item);
        AddAccompanyActivity change = TestApp.open(TestApp.nextStarted(list), AddAccompanyActivity.class);
        // The same add screen opens in edit mode, marked by its title.
        assertEquals("修改", TestApp.text(change, R.id.tv_title));
        RecyclerView changePics = change.findViewById(R.id.rv_pic_accompany_add);
        TestApp.idleUntil(() -> changePics.getAdapter() != null && changePics.getAdapter().getItemCount() == 1);
        TestApp.idleUntil(() -> !TestApp.text(change, R.id.tv_food_menu).isEmpty()); // the recipe's dishes
        ((EditText) change.findViewById(R.id.et_address_add_accompany)).setText("二楼包间");
        Screens.save(change, R.id.tv_save_accompany_add, "保存成功");
        TestApp.idleUntil(() -> TestApp.row(rows, "二楼包间") != null);
        // The old address is gone, so the edit updated the record in place instead of adding a
        // second one.
        assertNull(TestApp.row(rows, "一楼大厅"));
    }

    @Test
    public void parentsEvaluationsShowByVerdictAndTheDateSearchNarrowsTheList() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the date pickers open on today
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        AccompanyingRecordActivity list = TestApp.openTile(main, R.id.rv_work_accompany_manager, "陪餐记录", AccompanyingRecordActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_accompany);
        // The row of the seeded record is found by its person's text; its access button opens the
        // parents' evaluations.
        TestApp.tap(rows, "家委会陪餐代表", R.id.tv_access_item);
        AssessActivity assess = TestApp.open(TestApp.nextStarted(list), AssessActivity.class);
        RecyclerView verdicts = assess.findViewById(R.id.rv_assess);
        TestApp.idleUntil(() -> TestApp.row(verdicts, "李家长") != null && TestApp.row(verdicts, "张家长") != null);
        TestApp.tap(verdicts, "张家长", R.id.tv_to_detail_assess_item);
        // Opening one evaluation shows its text in a confirm dialog rather than on a new screen.
        assertEquals("汤偏咸。", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content_sure_cancel)).getText().toString());
        AutoCompleteTextView verdict = assess.findViewById(R.id.actv_assess);
        // The verdict filter offers four choices once loaded; the test uses position 3 for "不满意".
        TestApp.idleUntil(() -> verdict.getAdapter() != null && verdict.getAdapter().getCount() == 4);
        verdict.setText("不满意");
        // Setting the text alone does not filter, so the item listener is called directly with
        // position and id 3; the null parent and view mean the listener must not depend on them.
        verdict.getOnItemClickListener().onItemClick(null, null, 3, 3);
        TestApp.idleUntil(() -> verdicts.getAdapter().getItemCount() == 1 && TestApp.row(verdicts, "张家长") != null);

        // Today to today: the seeded record of 2024-09-02 goes; after a reset it is back.
        list.findViewById(R.id.img_search).performClick();
        // The pop-up's content view is kept and reused after the search button is clicked again at
        // the reset step, so both openings are expected to show the same view.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int field : new int[]{R.id.tv_time_start_accompany, R.id.tv_time_end_accompany}) {
            TestApp.pickDate(pop.findViewById(field));
        }
        // LocalDate.toString gives the yyyy-MM-dd form, so the end field must show today in that
        // form.
        assertEquals(LocalDate.now().toString(), ((TextView) pop.findViewById(R.id.tv_time_end_accompany)).getText().toString());
        pop.findViewById(R.id.tv_search_accompany_pop).performClick();
        // Records dated today may exist from other tests, so either the empty view shows or rows
        // remain without the seeded record.
        TestApp.idleUntil(() -> list.findViewById(R.id.ll_have_nodata).getVisibility() == View.VISIBLE
                || rows.getAdapter().getItemCount() > 0 && TestApp.row(rows, "家委会陪餐代表") == null);
        list.findViewById(R.id.img_search).performClick();
        // Reset clears both dates, and searching again must bring back the seeded record.
        pop.findViewById(R.id.tv_reset_accompany).performClick();
        pop.findViewById(R.id.tv_search_accompany_pop).performClick();
        TestApp.idleUntil(() -> rows.getVisibility() == View.VISIBLE && TestApp.row(rows, "家委会陪餐代表") != null);
    }

    @Test
    public void savingAsksForEachRequiredFieldAndShowsTheServersRefusal() throws Exception {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        // The recipe's id is kept so the recipe can be deleted behind the open add screen.
        String recipe = Screens.todaysRecipe(main, "清炒时蔬20", "将删食谱20");
        AccompanyingRecordActivity list = TestApp.openTile(main, R.id.rv_work_accompany_manager, "陪餐记录", AccompanyingRecordActivity.class);
        list.findViewById(R.id.tv_add_accompany).performClick();
        AddAccompanyActivity add = TestApp.open(TestApp.nextStarted(list), AddAccompanyActivity.class);
        // Each save with a field still empty must show that field's prompt, in the order person,
        // place, recipe, photo.
        Screens.save(add, R.id.tv_save_accompany_add, "请输入陪餐人员");
        ((EditText) add.findViewById(R.id.et_accompanyer_add_accompany)).setText("未存陪餐人20");
        Screens.save(add, R.id.tv_save_accompany_add, "请输入陪餐地点");
        ((EditText) add.findViewById(R.id.et_address_add_accompany)).setText("一楼大厅");
        Screens.save(add, R.id.tv_save_accompany_add, "请选择食谱");
        // The recipe picker would be empty until the day's recipes have loaded.
        TestApp.idleUntil(() -> TestApp.size(add, "mBeanList") > 0);
        add.findViewById(R.id.tv_food_menu_add_accompany).performClick();
        TestApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rv_food_menus), "将删食谱20", R.id.tv_choose_item);
        Screens.save(add, R.id.tv_save_accompany_add, "请选择陪餐照片");
        add.findViewById(R.id.tv_choose_pic_accompany_add).performClick();
        TestApp.returnPhotos(add, 1);
        RecyclerView pics = add.findViewById(R.id.rv_pic_accompany_add);
        TestApp.idleUntil(() -> pics.getAdapter() != null && pics.getAdapter().getItemCount() == 1);

        // The recipe is deleted meanwhile (on another device): the server refuses the plan.
        TestApp.call(main, "DELETE", Constants.RECIPES_DELETE + recipe, null);
        // The refusal comes from the server, and the add screen stays open so the entered data is
        // kept.
        Screens.save(add, R.id.tv_save_accompany_add, "食谱不存在");
        assertFalse(add.isFinishing());
        RecyclerView rows = list.findViewById(R.id.rv_accompany);
        // Waiting for the seeded row shows that the list has loaded, so the missing row means
        // nothing was saved.
        TestApp.idleUntil(() -> TestApp.row(rows, "家委会陪餐代表") != null);
        assertNull(TestApp.row(rows, "未存陪餐人20"));
    }
}
