/*
 * Covers the food-sample screens: the list, adding, editing and one-click copying, the detail
 * view, the name search and the checks made on save. tickAll selects everyone in a multi-select
 * pop-up, and sample posts a sample straight to the save endpoint so that the search, copy and
 * deletion tests have a known record without going through the add screen. The list activity stays
 * open under the add, detail and edit screens, and each result is checked by reading its
 * RecyclerView rows by text.
 */
package com.calrelio.android.sunshine_canteen.accompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.StandInTestBase;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.AddFoodSampleActivity;
import com.calrelio.android.sunshine_canteen.activity.FoodSampleActivity;
import com.calrelio.android.sunshine_canteen.activity.FoodSampleDetailActivity;
import com.calrelio.android.sunshine_canteen.common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FoodSampleTest extends StandInTestBase {

    /** Ticks everyone in the processor or reviewer pop-up the field opens, then closes it. */
    private static void tickAll(AddFoodSampleActivity add, int field) {
        add.findViewById(field).performClick();
        // The pop-up is looked up after the click, since the click is what shows it.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.tv_select_all_pop).performClick();
        // The pop-up is dismissed so that the next field's pop-up is the latest one found.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
    }

    /** A sample of 张员工 with 王食堂 as reviewer, saved as the add screen saves it; returns its id. */
    private static String sample(MainActivity main, String name) {
        // The body has the same fields the add screen sends; processors is a comma-separated list
        // of two ids and auditors holds one, fileUrls is empty so the sample has no pictures, and
        // the new id is read from datas.id in the reply.
        return TestApp.call(main, "POST", Constants.FOOD_SAMPLE_SAVE, "{\"sampleType\":\"20011\",\"sampleName\":\"" + name
                + "\",\"mealTimes\":\"18002\",\"sampleAddress\":\"留样柜\",\"sampler\":\"22\",\"unsealingTime\":\"2030-01-02\","
                + "\"processors\":\"21,22\",\"auditors\":\"21\",\"fileUrls\":\"\"}").getJSONObject("datas").getString("id");
    }

    @Test
    public void aSampleAddedWithAPictureShowsInTheListAndDetailChangesAndIsDeleted() throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the date picker opens on today
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        // The recipe is made so the recipe picker lists it; choosing it fills the sample name with
        // the recipe's dish.
        Screens.todaysRecipe(main, "红烧鸡块20", "留样食谱20");
        FoodSampleActivity list = TestApp.openTile(main, R.id.rv_work_food_safety, "食品留样", FoodSampleActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_food_sample);

        list.findViewById(R.id.tv_add_food_sample).performClick();
        AddFoodSampleActivity add = TestApp.open(TestApp.nextStarted(list), AddFoodSampleActivity.class);
        assertEquals("添加食品留样", TestApp.text(add, R.id.tv_title));
        TestApp.pick(add.findViewById(R.id.tv_type_sample_add), "成品留样");
        add.findViewById(R.id.tv_choose_food_menu).performClick();
        TestApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rv_food_menus), "留样食谱20", R.id.tv_choose_item);
        // The name is filled in asynchronously from the chosen recipe, hence the wait before
        // checking the meal label.
        TestApp.idleUntil(() -> "红烧鸡块20".equals(TestApp.text(add, R.id.et_name_sample_add)));
        assertEquals("午餐", TestApp.text(add, R.id.tv_meals_sampme_add));
        TestApp.pick(add.findViewById(R.id.tv_sampler_sample_add), "张员工");
        TestApp.pickDate(add.findViewById(R.id.tv_time_unblock_sample_add));
        // Selecting all processors and all reviewers means the detail screen must list the seeded
        // people in both fields.
        tickAll(add, R.id.tv_processor_sample_add);
        tickAll(add, R.id.tv_reviewer_sample_add);
        ((EditText) add.findViewById(R.id.et_address_sample_add)).setText("留样冰箱20");
        add.findViewById(R.id.tv_choose_pic_sample_add).performClick();
        TestApp.returnPhotos(add, 1);
        RecyclerView pics = add.findViewById(R.id.rv_pic_sample_add);
        TestApp.idleUntil(() -> pics.getAdapter() != null && pics.getAdapter().getItemCount() == 1);
        Screens.save(add, R.id.tv_save_sample_add, "保存成功");
        TestApp.idleUntil(add::isFinishing);

        TestApp.tap(rows, "留样冰箱20", R.id.tv_browse_food_sample);
        // The browse button is expected to open the big-picture dialog for the saved photo.
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.xbanner_big_pic) != null);
        TestApp.tap(rows, "留样冰箱20", R.id.tv_detail_item);
        FoodSampleDetailActivity detail = TestApp.open(TestApp.nextStarted(list), FoodSampleDetailActivity.class);
        assertEquals("成品留样", TestApp.text(detail, R.id.tv_type_sample_add));
        // The sampler and the people lists load after the detail screen opens, so the test waits
        // for all three.
        TestApp.idleUntil(() -> "张员工".equals(TestApp.text(detail, R.id.tv_sampler_sample_add))
                && TestApp.text(detail, R.id.tv_processor_sample_add).contains("王食堂")
                && TestApp.text(detail, R.id.tv_reviewer_sample_add).contains("张员工"));
        RecyclerView detailPics = detail.findViewById(R.id.rv_pic_sample_add);
        TestApp.idleUntil(() -> detailPics.getAdapter() != null && detailPics.getAdapter().getItemCount() == 1);

        TestApp.tap(rows, "留样冰箱20", R.id.tv_change_item);
        AddFoodSampleActivity change = TestApp.open(TestApp.nextStarted(list), AddFoodSampleActivity.class);
        assertEquals("修改", TestApp.text(change, R.id.tv_title));
        // The test waits until the saved processors and reviewers are filled in before changing
        // the address.
        TestApp.idleUntil(() -> TestApp.text(change, R.id.tv_processor_sample_add).contains("张员工")
                && !TestApp.text(change, R.id.tv_reviewer_sample_add).isEmpty());
        ((EditText) change.findViewById(R.id.et_address_sample_add)).setText("留样柜二号20");
        Screens.save(change, R.id.tv_save_sample_add, "保存成功");
        TestApp.idleUntil(() -> TestApp.row(rows, "留样柜二号20") != null);
        // The old address is gone, so the edit replaced the record instead of adding a new one.
        assertNull(TestApp.row(rows, "留样冰箱20"));

        // The edited sample is deleted through its row at the end.
        TestApp.deleteRow(rows, "留样柜二号20");
    }

    @Test
    public void theSearchFindsSamplesByNameAndOneClickCopyAddsAnother() throws Exception {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        sample(main, "搜索留样20");
        FoodSampleActivity list = TestApp.openTile(main, R.id.rv_work_food_safety, "食品留样", FoodSampleActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_food_sample);
        // Waiting for the first load keeps it from arriving after, and overwriting, the search
        // result.
        TestApp.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0); // the first load
        list.findViewById(R.id.img_search).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.et_name_food_sample_pop)).setText("搜索留样20");
        pop.findViewById(R.id.tv_search_food_sample_pop).performClick();
        // Exactly one row must match the unique name.
        TestApp.idleUntil(() -> rows.getAdapter().getItemCount() == 1 && TestApp.row(rows, "搜索留样20") != null);

        TestApp.tap(rows, "搜索留样20", R.id.tv_copy_item);
        AddFoodSampleActivity copy = TestApp.open(TestApp.nextStarted(list), AddFoodSampleActivity.class);
        // Copy mode uses the same add screen, marked by its title.
        assertEquals("一键复制", TestApp.text(copy, R.id.tv_title));
        // The copy starts with the people of the source sample, which are filled in
        // asynchronously.
        TestApp.idleUntil(() -> "王食堂".equals(TestApp.text(copy, R.id.tv_reviewer_sample_add)));
        assertEquals("张员工", TestApp.text(copy, R.id.tv_sampler_sample_add));
        Screens.save(copy, R.id.tv_save_sample_add, "保存成功");
        // The list keeps the name filter, so the copy, which has the same name, brings the count
        // to two.
        TestApp.idleUntil(() -> rows.getAdapter().getItemCount() == 2);
    }

    @Test
    public void savingAsksForTheRequiredFieldsAndAChangeOfADeletedSampleIsRefused() throws Exception {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        Screens.todaysRecipe(main, "米饭20", "必填食谱20");
        // The sample is made through the server and its id kept, so it can be deleted while its
        // edit screen is open.
        String gone = sample(main, "将删留样20");
        FoodSampleActivity list = TestApp.openTile(main, R.id.rv_work_food_safety, "食品留样", FoodSampleActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_food_sample);
        list.findViewById(R.id.tv_add_food_sample).performClick();
        AddFoodSampleActivity add = TestApp.open(TestApp.nextStarted(list), AddFoodSampleActivity.class);
        // A new sample starts with the people of the canteen's last sample.
        TestApp.idleUntil(() -> "王食堂".equals(TestApp.text(add, R.id.tv_reviewer_sample_add)));
        // Each save with a field still missing must show that field's prompt, in the order type,
        // name, recipe, unsealing time; the sampler is picked so that the time prompt is the next
        // one.
        Screens.save(add, R.id.tv_save_sample_add, "请选择留样类型");
        TestApp.pick(add.findViewById(R.id.tv_type_sample_add), "原料留样");
        Screens.save(add, R.id.tv_save_sample_add, "请输入留样名称");
        ((EditText) add.findViewById(R.id.et_name_sample_add)).setText("未存留样20");
        Screens.save(add, R.id.tv_save_sample_add, "请选择食谱");
        add.findViewById(R.id.tv_choose_food_menu).performClick();
        TestApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rv_food_menus), "必填食谱20", R.id.tv_choose_item);
        TestApp.pick(add.findViewById(R.id.tv_sampler_sample_add), "王食堂");
        Screens.save(add, R.id.tv_save_sample_add, "请选择解封时间");
        // A refused save leaves the add screen open.
        assertFalse(add.isFinishing());

        TestApp.tap(rows, "将删留样20", R.id.tv_change_item);
        AddFoodSampleActivity change = TestApp.open(TestApp.nextStarted(list), AddFoodSampleActivity.class);
        TestApp.idleUntil(() -> "王食堂".equals(TestApp.text(change, R.id.tv_reviewer_sample_add))
                && TestApp.text(change, R.id.tv_processor_sample_add).contains("张员工"));
        // The sample is deleted on the server after the edit screen has loaded it.
        TestApp.call(main, "DELETE", Constants.FOODSAMPLE_DELETE + gone, null);
        // The server's refusal is shown and the edit screen stays open.
        Screens.save(change, R.id.tv_save_sample_add, "记录不存在");
        assertFalse(change.isFinishing());
        // The add screen never saved, so no row with its name appears in the list.
        assertNull(TestApp.row(rows, "未存留样20"));
    }
}
