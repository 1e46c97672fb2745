/*
 * Drives the tableware-disinfection screens from the food-safety tile and checks results both on
 * screen and through the list API. Each test makes its tableware name unique with
 * System.nanoTime(), so rows from earlier runs cannot match. The choose helper waits until the add
 * screen's option list field holds the wanted entry before picking it. Rows are read from the list
 * activity's bean list through the Screens helpers, keyed by tableware name. The search helper
 * keeps its dialog, so days picked on it carry over into the next search.
 */
package com.calrelio.android.sunshine_canteen.safetyrecords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.AddDisinfectRecordActivity;
import com.calrelio.android.sunshine_canteen.activity.DisinfectRecordActivity;
import com.calrelio.android.sunshine_canteen.activity.DisinfectRecordDetailActivity;
import com.calrelio.android.sunshine_canteen.bean.DisinfectRecordBean;
import com.calrelio.android.sunshine_canteen.common.Constants;

import java.time.LocalDate;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Tableware disinfections (tile 餐饮具消毒记录): added, listed, shown, changed, copied, found and deleted. */
@RunWith(RobolectricTestRunner.class)
public class DisinfectTest extends Screens {

    /**
     * Rows are matched by tableware name, which each test makes unique.
     */
    private static final Function<DisinfectRecordBean.DataBean, String> NAME = DisinfectRecordBean.DataBean::getTablewareName;

    @Test
    public void aDisinfectionAddedShowsInTheListAndDetailChangesIsCopiedAndGoes() {
        String name = "餐盘" + System.nanoTime();
        DisinfectRecordActivity list = TestApp.openTile(main, R.id.rv_work_food_safety, "餐饮具消毒记录", DisinfectRecordActivity.class);
        list.findViewById(R.id.tv_add).performClick();
        AddDisinfectRecordActivity add = TestApp.open(TestApp.nextStarted(list), AddDisinfectRecordActivity.class);
        ((EditText) add.findViewById(R.id.et_tableware_name_add)).setText(name);
        ((EditText) add.findViewById(R.id.et_num_add)).setText("120");
        ((EditText) add.findViewById(R.id.et_disin_minutes_add)).setText("15");
        // Each pick waits on the named list field first, so it cannot run against a picker whose
        // options have not loaded.
        choose(add, "mListDisinMode", R.id.tv_disin_mode_add, "蒸汽消毒");
        choose(add, "mListDisinEffect", R.id.tv_disin_effect_add, "合格");
        choose(add, "mListResponsition", R.id.tv_responsible_people_add, "张员工");
        // Success is checked by waiting for the add screen to finish and then reading the latest
        // toast.
        add.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        tap(list, NAME, name, R.id.tv_detail_item);
        // The bean also carries the canteen name, which the form never sets, and it must be
        // 阳光实验小学第一食堂.
        DisinfectRecordBean.DataBean row = Screens.<DisinfectRecordBean.DataBean>rows(list).get(index(list, NAME, name));
        assertEquals("阳光实验小学第一食堂", row.getOcName());
        DisinfectRecordDetailActivity detail = TestApp.open(TestApp.nextStarted(list), DisinfectRecordDetailActivity.class);
        assertEquals("120", TestApp.text(detail, R.id.et_num_add));
        assertEquals("蒸汽消毒", TestApp.text(detail, R.id.tv_disin_mode_add));
        assertEquals("合格", TestApp.text(detail, R.id.tv_disin_effect_add));
        assertEquals("张员工", TestApp.text(detail, R.id.tv_responsible_people_add));

        tap(list, NAME, name, R.id.tv_change_item);
        AddDisinfectRecordActivity change = TestApp.open(TestApp.nextStarted(list), AddDisinfectRecordActivity.class);
        choose(change, "mListDisinMode", R.id.tv_disin_mode_add, "煮沸消毒");
        ((EditText) change.findViewById(R.id.et_disin_minutes_add)).setText("20");
        change.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(change::isFinishing);
        // The wait needs both the row and its new mode text, because the list may still hold the
        // old bean right after the edit screen finishes; the minutes then come back as the integer
        // 20.
        TestApp.idleUntil(() -> index(list, NAME, name) >= 0
                && "煮沸消毒".equals(Screens.<DisinfectRecordBean.DataBean>rows(list).get(index(list, NAME, name)).getDisinModeText()));
        assertEquals(20, Screens.<DisinfectRecordBean.DataBean>rows(list).get(index(list, NAME, name)).getDisinMinutes());

        tap(list, NAME, name, R.id.tv_copy_item);
        AddDisinfectRecordActivity copy = TestApp.open(TestApp.nextStarted(list), AddDisinfectRecordActivity.class);
        // The copy form must be prefilled with the edited values, such as 20 minutes; only the
        // name is changed, so the copy can be told apart from the original.
        assertEquals("20", TestApp.text(copy, R.id.et_disin_minutes_add));
        ((EditText) copy.findViewById(R.id.et_tableware_name_add)).setText(name + "碗");
        copy.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(() -> index(list, NAME, name + "碗") >= 0 && index(list, NAME, name) >= 0);

        // Only the original is deleted, through its row's delete button and a confirmation. The
        // API's name filter also matches the copy's longer name, so a count of one means the
        // original is gone and the copy remains.
        TestApp.confirm(button(list, NAME, name, R.id.tv_del_item));
        TestApp.idleUntil(() -> index(list, NAME, name) < 0);
        assertEquals(1, TestApp.call(main, "GET", Constants.BASEURL1 + "/" + Constants.TABLEWARE_DISIN + "/list?tablewareName=" + name, null)
                .getIntValue("count"));
    }

    @Test
    public void aDisinfectionNeedsItsFieldsAndTheSearchNarrowsByNameAndDay() {
        String name = "筷子" + System.nanoTime();
        DisinfectRecordActivity list = TestApp.openTile(main, R.id.rv_work_food_safety, "餐饮具消毒记录", DisinfectRecordActivity.class);
        list.findViewById(R.id.tv_add).performClick();
        AddDisinfectRecordActivity add = TestApp.open(TestApp.nextStarted(list), AddDisinfectRecordActivity.class);
        // Each refused save checks the prompt and that the form stays open; fields are filled one
        // at a time in the order the prompts appear: name, count, mode, minutes, effect,
        // responsible person.
        saveFails(add, "请输入餐具名称");
        ((EditText) add.findViewById(R.id.et_tableware_name_add)).setText(name);
        saveFails(add, "请输入数量");
        ((EditText) add.findViewById(R.id.et_num_add)).setText("50");
        saveFails(add, "请选择消毒方式");
        choose(add, "mListDisinMode", R.id.tv_disin_mode_add, "红外线消毒");
        saveFails(add, "请输入消毒时间");
        ((EditText) add.findViewById(R.id.et_disin_minutes_add)).setText("30");
        saveFails(add, "请选择消毒效果");
        choose(add, "mListDisinEffect", R.id.tv_disin_effect_add, "不合格");
        saveFails(add, "请选择负责人");
        // After all the refused saves, the list API must count no record with this name.
        assertEquals(0, TestApp.call(main, "GET", Constants.BASEURL1 + "/" + Constants.TABLEWARE_DISIN + "/list?tablewareName=" + name, null)
                .getIntValue("count"));

        // The same record is then saved directly through the API, including its responsible
        // person.
        TestApp.call(main, "POST", Constants.TABLEWARE_DISIN_SAVE, "{\"tablewareName\":\"" + name + "\",\"tablewareCnt\":\"50\",\"disinMode\":\"3\","
                + "\"disinMinutes\":\"30\",\"disinEffect\":\"2\",\"responsiblePerson\":\"22\"}");
        // The name search alone must give exactly one row, whose effect shows as 不合格.
        Dialog search = search(list, name);
        TestApp.idleUntil(() -> index(list, NAME, name) >= 0);
        assertEquals(1, rows(list).size());
        assertEquals("不合格", Screens.<DisinfectRecordBean.DataBean>rows(list).get(0).getDisinEffectText());
        // The days are picked on the same dialog, so the next search combines the name with a
        // single day a year back and must find no row.
        TestApp.pickDate(search.findViewById(R.id.tv_start_time_search), LocalDate.now().minusYears(1));
        TestApp.pickDate(search.findViewById(R.id.tv_end_time_search), LocalDate.now().minusYears(1));
        search(list, name);
        TestApp.idleUntil(() -> list.findViewById(R.id.ll_have_nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list).size());
    }

    /** Picks the item from the screen's picker once its list (the field named) has loaded it. */
    private static void choose(AddDisinfectRecordActivity add, String field, int view, String item) {
        // The field is read again on each poll, so a list that is replaced instead of filled in
        // place is still seen.
        TestApp.idleUntil(() -> ((List<?>) ReflectionHelpers.getField(add, field)).contains(item));
        TestApp.pick(add.findViewById(view), item);
    }

    private static void saveFails(AddDisinfectRecordActivity add, String message) {
        // The latest toast must be the prompt for the first field still missing, and the screen
        // must not be finishing.
        add.findViewById(R.id.tv_save_add).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    /** Searches the list for the name (and the days picked before), from the search dialog. */
    private static Dialog search(DisinfectRecordActivity list, String name) {
        list.findViewById(R.id.img_search).performClick();
        // The dialog object comes from mSearchDialog, and the second search relies on the days
        // already picked on it.
        Dialog search = ReflectionHelpers.getField(list, "mSearchDialog");
        ((EditText) search.findViewById(R.id.et_dinner_name_search)).setText(name);
        search.findViewById(R.id.tv_search_search).performClick();
        return search;
    }
}
