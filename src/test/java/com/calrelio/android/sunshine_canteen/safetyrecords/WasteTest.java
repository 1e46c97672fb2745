/*
 * Exercises the waste-disposal screens end to end against the server the signed-in app calls,
 * using the main activity and row helpers inherited from Screens. Each test gives its record a
 * name with a nanosecond suffix, so rows can be found by name among records that earlier runs left
 * behind. Records are made either through the add form or by a direct POST. They are then found in
 * the list, opened, changed or deleted. Results are checked on screen and, for deletes and refused
 * saves, by asking the server's list query for the name.
 */
package com.calrelio.android.sunshine_canteen.safetyrecords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.AddWasteActivity;
import com.calrelio.android.sunshine_canteen.activity.WasteDealActivity;
import com.calrelio.android.sunshine_canteen.activity.WasteDetailActivity;
import com.calrelio.android.sunshine_canteen.bean.WasteDealBean;
import com.calrelio.android.sunshine_canteen.common.Constants;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Waste disposals (tile 废弃物处置): added, listed, shown, changed, found and deleted. */
@RunWith(RobolectricTestRunner.class)
public class WasteTest extends Screens {

    /**
     * The key the inherited row helpers use to match a list row against a test's name.
     */
    private static final Function<WasteDealBean.DataBean, String> NAME = WasteDealBean.DataBean::getWasteName;

    @Test
    public void aDisposalAddedShowsInTheListAndDetailChangesAndGoes() {
        // The nanosecond suffix makes the name unique on a shared server, so index and tap reach
        // only this test's record.
        String name = "废油脂" + System.nanoTime();
        WasteDealActivity list = TestApp.openTile(main, R.id.rv_work_food_safety, "废弃物处置", WasteDealActivity.class);
        list.findViewById(R.id.tv_add).performClick();
        AddWasteActivity add = TestApp.open(TestApp.nextStarted(list), AddWasteActivity.class);
        // The count 3 is read back as the text "3" in the detail and is changed to 5 further down.
        fill(add, name, "3");
        add.findViewById(R.id.tv_save_add).performClick();
        // Saving is asynchronous: the form finishes only after the server accepts the record, and
        // only then is the latest toast the success message.
        TestApp.idleUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        tap(list, NAME, name, R.id.tv_detail_item);
        // The reviewer and canteen names are not typed into the form; the server fills them in
        // from the picked reviewer and the signed-in user.
        WasteDealBean.DataBean row = Screens.<WasteDealBean.DataBean>rows(list).get(index(list, NAME, name));
        assertEquals("张员工", row.getAuditorName());
        assertEquals("阳光实验小学第一食堂", row.getOcName());
        WasteDetailActivity detail = TestApp.open(TestApp.nextStarted(list), WasteDetailActivity.class);
        assertEquals(name, TestApp.text(detail, R.id.et_waste_name_add));
        assertEquals("3", TestApp.text(detail, R.id.et_num_add));
        assertEquals("张员工", TestApp.text(detail, R.id.tv_reviewer_add));

        tap(list, NAME, name, R.id.tv_change_item);
        AddWasteActivity change = TestApp.open(TestApp.nextStarted(list), AddWasteActivity.class);
        // Save is tried only after the change screen's reviewer map has entries, because the form
        // refuses to save without a reviewer (see the third test).
        TestApp.idleUntil(() -> ((Map<?, ?>) ReflectionHelpers.getField(change, "mMapReviewer")).size() > 0);
        ((EditText) change.findViewById(R.id.et_num_add)).setText("5");
        change.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(change::isFinishing);
        // The list reloads by itself after the change, so the wait ends once this row shows the
        // new count of 5, not merely once the screen closes.
        TestApp.idleUntil(() -> index(list, NAME, name) >= 0
                && Screens.<WasteDealBean.DataBean>rows(list).get(index(list, NAME, name)).getWasteCnt() == 5);

        // The delete goes through the confirmation dialog. Afterwards the row leaves the list, and
        // the server's list query for the name must report a count of 0.
        TestApp.confirm(button(list, NAME, name, R.id.tv_del_item));
        TestApp.idleUntil(() -> index(list, NAME, name) < 0);
        assertEquals(0, TestApp.call(main, "GET", Constants.BASEURL1 + "/" + Constants.WASTE_HANDLE + "/list?wasteName=" + name, null)
                .getIntValue("count"));
    }

    @Test
    public void theSearchNarrowsByNameAndDayOfDisposal() {
        String name = "泔水" + System.nanoTime();
        // One record is dated a year back and the other today, so the date filter below can tell
        // them apart.
        String lastYear = LocalDate.now().minusYears(1).toString();
        save("{\"handleTime\":\"" + lastYear + "\",\"wasteName\":\"" + name + "A\",\"wasteCnt\":\"2\",\"handler\":\"李回收\",\"auditor\":\"22\"}");
        save("{\"handleTime\":\"" + LocalDate.now() + "\",\"wasteName\":\"" + name + "B\",\"wasteCnt\":\"4\",\"handler\":\"李回收\",\"auditor\":\"22\"}");
        WasteDealActivity list = TestApp.openTile(main, R.id.rv_work_food_safety, "废弃物处置", WasteDealActivity.class);
        Dialog search = search(list, name);
        TestApp.idleUntil(() -> index(list, NAME, name + "A") >= 0 && index(list, NAME, name + "B") >= 0);
        // The name filter alone matches both the A and B records, so it matches more than the
        // exact name. Exactly 2 rows also shows that no other record shares the unique prefix.
        assertEquals(2, rows(list).size());

        // Start and end are both set to the same day a year back. With the name still in the
        // dialog, only record A remains, which gives 1 row.
        TestApp.pickDate(search.findViewById(R.id.tv_start_time_search), LocalDate.now().minusYears(1));
        TestApp.pickDate(search.findViewById(R.id.tv_end_time_search), LocalDate.now().minusYears(1));
        search(list, name);
        TestApp.idleUntil(() -> index(list, NAME, name + "A") >= 0);
        assertEquals(1, rows(list).size());
    }

    @Test
    public void aDisposalNeedsItsFieldsAndAChangeOfADeletedOneIsRefused() {
        String name = "过期食品" + System.nanoTime();
        WasteDealActivity list = TestApp.openTile(main, R.id.rv_work_food_safety, "废弃物处置", WasteDealActivity.class);
        list.findViewById(R.id.tv_add).performClick();
        AddWasteActivity add = TestApp.open(TestApp.nextStarted(list), AddWasteActivity.class);
        // Each refused save names the first missing field: date, then name, count, handler and
        // reviewer. Filling that field moves the message on to the next one.
        saveFails(add, "请输入处置时间");
        TestApp.pickDate(add.findViewById(R.id.tv_deal_time_add));
        saveFails(add, "请输入废弃物名称");
        ((EditText) add.findViewById(R.id.et_waste_name_add)).setText(name);
        saveFails(add, "请输入数量");
        ((EditText) add.findViewById(R.id.et_num_add)).setText("1");
        saveFails(add, "请输入收购或处置人");
        ((EditText) add.findViewById(R.id.et_deal_people_add)).setText("李回收");
        saveFails(add, "请选择审核人");
        // None of the refused saves reached the server.
        assertEquals(0, TestApp.call(main, "GET", Constants.BASEURL1 + "/" + Constants.WASTE_HANDLE + "/list?wasteName=" + name, null)
                .getIntValue("count"));

        // The record is created by POST, so the change screen can be opened on a record that is
        // then deleted behind its back.
        String id = save("{\"handleTime\":\"2024-05-06\",\"wasteName\":\"" + name + "\",\"wasteCnt\":\"2\",\"handler\":\"李回收\",\"auditor\":\"22\"}");
        search(list, name);
        tap(list, NAME, name, R.id.tv_change_item);
        AddWasteActivity change = TestApp.open(TestApp.nextStarted(list), AddWasteActivity.class);
        TestApp.idleUntil(() -> ((Map<?, ?>) ReflectionHelpers.getField(change, "mMapReviewer")).size() > 0);
        // The record is deleted on the server while the change screen is open. The save that
        // follows must get the not-found message and leave the screen open.
        TestApp.call(main, "POST", Constants.WASTE_HANDLE_DELETE + id, "{}");
        change.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
    }

    /** Fills the form: today, the name, the count, a handler and the reviewer 张员工. */
    private static void fill(AddWasteActivity add, String name, String count) {
        TestApp.pickDate(add.findViewById(R.id.tv_deal_time_add));
        ((EditText) add.findViewById(R.id.et_waste_name_add)).setText(name);
        ((EditText) add.findViewById(R.id.et_num_add)).setText(count);
        ((EditText) add.findViewById(R.id.et_deal_people_add)).setText("李回收");
        ((EditText) add.findViewById(R.id.et_deal_method_add)).setText("交有资质单位回收");
        // The reviewer names load from the server, and picking one before it is in the list would
        // find nothing to select.
        TestApp.idleUntil(() -> ((List<?>) ReflectionHelpers.getField(add, "mListReviewer")).contains("张员工"));
        TestApp.pick(add.findViewById(R.id.tv_reviewer_add), "张员工");
    }

    /**
     * Each refusal must keep the form open, so the caller can fill the next field on the same
     * screen.
     */
    private static void saveFails(AddWasteActivity add, String message) {
        add.findViewById(R.id.tv_save_add).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    /** Searches the list for the name (and the days picked before), from the search dialog. */
    private static Dialog search(WasteDealActivity list, String name) {
        list.findViewById(R.id.img_search).performClick();
        // The dialog is read from the activity after the tap. It keeps the dates picked earlier
        // between searches, which the date test relies on.
        Dialog search = ReflectionHelpers.getField(list, "mSearchDialog");
        ((EditText) search.findViewById(R.id.et_waste_name_search)).setText(name);
        search.findViewById(R.id.tv_search_search).performClick();
        return search;
    }

    private String save(String body) {
        // Returns the new record's id from the response's datas object; the third test uses it to
        // delete the record.
        return TestApp.call(main, "POST", Constants.WASTE_HANDLE_SAVE, body).getJSONObject("datas").getString("id");
    }
}
