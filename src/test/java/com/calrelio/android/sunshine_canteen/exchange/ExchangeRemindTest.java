/*
 * Exercises the work tab's experience exchange and reminder screens through signed-in users. A
 * canteen user adds an article with a picture, finds it in the list, opens its detail and replies,
 * renames it and deletes it. Another test checks the add screen's input checks and searches by
 * part of a title. A supervisor marks a reminder as seen, pages through the reminders and filters
 * them by status. Screen state is read by reflection on the activities' mBeanList and mPicPathList
 * fields, and waits go through TestApp.idleUntil and awaitRow.
 */
package com.calrelio.android.sunshine_canteen.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.StandInTestBase;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.AddExperienceExchangeActivity;
import com.calrelio.android.sunshine_canteen.activity.ExperienceExchangeActivity;
import com.calrelio.android.sunshine_canteen.activity.ExperienceExchangeDetailActivity;
import com.calrelio.android.sunshine_canteen.activity.RemindInfoActivity;
import com.calrelio.android.sunshine_canteen.activity.RemindInfoDetailActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The work tab's experience exchange (articles with attachments and replies) and reminders. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeRemindTest extends StandInTestBase {

    /** The screens of a test stay open: they must not hear the next test's events. */
    @After
    public void closeScreens() {
        // Asks TestApp to stop the open screens from listening, so that one test's screens do not
        // react to the next test's events.
        TestApp.stopListening();
    }

    /**
     * Opens the add screen from the list's add button and fills the title and content without
     * saving. This lets callers pick pictures or try the input checks first.
     */
    static AddExperienceExchangeActivity fill(ExperienceExchangeActivity list, String title, String content) {
        AddExperienceExchangeActivity add = TestApp.tapOpen(list, list.findViewById(R.id.tv_add), AddExperienceExchangeActivity.class);
        ((EditText) add.findViewById(R.id.et_title_add)).setText(title);
        ((EditText) add.findViewById(R.id.et_content_add)).setText(content);
        return add;
    }

    @Test
    public void anArticleWithAPictureIsListedShownRepliedToChangedAndDeleted() throws Exception {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        ExperienceExchangeActivity list = TestApp.openTile(main, R.id.rv_exchange, "经验交流", ExperienceExchangeActivity.class);
        AddExperienceExchangeActivity add = fill(list, "错峰就餐经验26", "分年级错峰就餐，排队时间减半");
        add.findViewById(R.id.tv_choose_pic_add).performClick();
        TestApp.returnPhotos(add, 1);
        // The save must wait until the picked picture is in the screen's mPicPathList, or the
        // article would be saved without it.
        TestApp.idleUntil(() -> TestApp.size(add, "mPicPathList") == 1);
        add.findViewById(R.id.tv_save_add).performClick();
        // A successful save finishes the add screen.
        TestApp.idleUntil(add::isFinishing);

        RecyclerView rows = list.findViewById(R.id.rv_list);
        View article = TestApp.awaitRow(rows, "错峰就餐经验26");
        // The row shows the author and the school along with the title.
        assertTrue(TestApp.shows(article, "王食堂") && TestApp.shows(article, "阳光实验小学"));
        ExperienceExchangeDetailActivity detail = TestApp.tapOpen(list, article.findViewById(R.id.tv_detail_item), ExperienceExchangeDetailActivity.class);
        // The detail screen puts the 标题: and 内容: labels in front of the saved values.
        assertEquals("标题:错峰就餐经验26", TestApp.text(detail, R.id.tv_title_detail));
        assertEquals("内容:分年级错峰就餐，排队时间减半", TestApp.text(detail, R.id.tv_content_detail));
        RecyclerView pictures = detail.findViewById(R.id.rv_pic_detail);
        TestApp.idleUntil(() -> pictures.getAdapter() != null && pictures.getAdapter().getItemCount() == 1);
        ((EditText) detail.findViewById(R.id.et_content_replay)).setText("值得借鉴26");
        detail.findViewById(R.id.tv_add).performClick();
        // The reply appears under the article with the replying user's name.
        assertTrue(TestApp.shows(TestApp.awaitRow(detail.findViewById(R.id.rv_list_replay), "值得借鉴26"), "王食堂"));

        AddExperienceExchangeActivity change = TestApp.tapOpen(list, article.findViewById(R.id.tv_change_item), AddExperienceExchangeActivity.class);
        assertEquals("错峰就餐经验26", TestApp.text(change, R.id.et_title_add));
        // The edit screen reloads the article's one picture before the title is changed.
        TestApp.idleUntil(() -> TestApp.size(change, "mPicPathList") == 1);
        ((EditText) change.findViewById(R.id.et_title_add)).setText("分批就餐经验26");
        change.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(change::isFinishing);
        article = TestApp.awaitRow(rows, "分批就餐经验26");
        // The old title is gone, so the edit replaced the article rather than adding another.
        assertFalse(TestApp.shows(rows, "错峰就餐经验26"));
        detail = TestApp.tapOpen(list, article.findViewById(R.id.tv_detail_item), ExperienceExchangeDetailActivity.class);
        RecyclerView kept = detail.findViewById(R.id.rv_pic_detail);
        // After the rename, the detail still shows one picture, so the edit kept it.
        TestApp.idleUntil(() -> kept.getAdapter() != null && kept.getAdapter().getItemCount() == 1);

        article.findViewById(R.id.tv_del_item).performClick();
        // Deleting asks for confirmation in a dialog, and its confirm button is tapped here.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_sure_cancel).performClick();
        TestApp.idleUntil(() -> !TestApp.shows(rows, "分批就餐经验26"));
        ExperienceExchangeActivity again = TestApp.openTile(main, R.id.rv_exchange, "经验交流", ExperienceExchangeActivity.class);
        // With nothing left, the list shows its no-data view and mBeanList stays empty, so the
        // wait accepts either outcome.
        TestApp.idleUntil(() -> again.findViewById(R.id.ll_have_nodata).getVisibility() == View.VISIBLE
                || TestApp.size(again, "mBeanList") > 0);
        assertFalse(TestApp.shows(again.findViewById(R.id.rv_list), "分批就餐经验26"));
    }

    @Test
    public void anArticleNeedsATitleAndContentAndTheSearchFindsItByTitle() {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        ExperienceExchangeActivity list = TestApp.openTile(main, R.id.rv_exchange, "经验交流", ExperienceExchangeActivity.class);
        AddExperienceExchangeActivity add = fill(list, "", "没有标题的内容26");
        add.findViewById(R.id.tv_save_add).performClick();
        // This toast is checked at once, with no wait, because the empty-title check runs before
        // anything is sent.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_title_add)).setText("食材验收经验26");
        ((EditText) add.findViewById(R.id.et_content_add)).setText("");
        add.findViewById(R.id.tv_save_add).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // A blank title passes the screen's check; the stand-in refuses it and the screen shows why.
        ((EditText) add.findViewById(R.id.et_title_add)).setText("  ");
        ((EditText) add.findViewById(R.id.et_content_add)).setText("空白标题的内容26");
        // Clearing the toasts keeps the 请输入标题 toast shown earlier from satisfying the wait below.
        ShadowToast.reset();
        add.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(() -> "请输入标题".equals(ShadowToast.getTextOfLatestToast()));
        // The refused save leaves the add screen open.
        assertFalse(add.isFinishing());

        ((EditText) add.findViewById(R.id.et_title_add)).setText("食材验收经验26");
        add.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(add::isFinishing);
        TestApp.awaitRow(list.findViewById(R.id.rv_list), "食材验收经验26");
        list.findViewById(R.id.img_search).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_title_search)).setText("验收经验26");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_search_search).performClick();
        // Searching by the part 验收经验26 must narrow the list to exactly the one article with the
        // full title 食材验收经验26.
        TestApp.idleUntil(() -> TestApp.size(list, "mBeanList") == 1);
        assertEquals("食材验收经验26", ReflectionHelpers.callInstanceMethod(((List<?>) ReflectionHelpers.getField(list, "mBeanList")).get(0), "getTitle"));
    }

    @Test
    public void aReminderOnceExaminedShowsAsSeenByTheUser() {
        MainActivity main = TestApp.signIn("supervisor", "super123");
        RemindInfoActivity list = TestApp.openTile(main, R.id.rv_msg_manager, "提醒信息", RemindInfoActivity.class);
        // The seeded reminder starts as 未查看.
        View reminder = TestApp.awaitRow(list.findViewById(R.id.rv_list), "今日晨检尚未完成，请及时完成（6）");
        assertTrue(TestApp.shows(reminder, "未查看"));
        RemindInfoDetailActivity detail = TestApp.tapOpen(list, reminder.findViewById(R.id.tv_detail_item), RemindInfoDetailActivity.class);
        assertEquals("今日晨检尚未完成，请及时完成（6）", TestApp.text(detail, R.id.tv_content_detail));
        // Tapping this button marks the reminder as seen. The detail screen then finishes with the
        // toast 查看成功.
        detail.findViewById(R.id.tv_know_detail).performClick();
        TestApp.idleUntil(detail::isFinishing);
        assertEquals("查看成功", ShadowToast.getTextOfLatestToast());
        // The list reloads until the row reads 已查看 and names the user who viewed it.
        TestApp.idleUntil(() -> {
            View seen = TestApp.awaitRow(list.findViewById(R.id.rv_list), "今日晨检尚未完成，请及时完成（6）");
            return TestApp.shows(seen, "已查看") && TestApp.shows(seen, "李监管");
        });
    }

    @Test
    public void remindersComePageByPageAndTheSearchFiltersByStatus() {
        MainActivity main = TestApp.signIn("supervisor", "super123");
        RemindInfoActivity list = TestApp.openTile(main, R.id.rv_msg_manager, "提醒信息", RemindInfoActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // The first page holds 10 reminders. The wait also needs laid-out rows so that the scroll
        // below can move the list.
        TestApp.idleUntil(() -> TestApp.size(list, "mBeanList") == 10 && rows.getChildCount() > 0);
        // Scrolling far past the end loads the next page, which brings one more reminder, 11 in
        // all.
        rows.smoothScrollBy(0, 100000);
        TestApp.idleUntil(() -> TestApp.size(list, "mBeanList") == 11);
        // The other canteen's reminders are not listed.
        assertFalse(TestApp.shows(rows, "今日入库单尚未验收，请及时处理（13）"));

        list.findViewById(R.id.img_search).performClick();
        TestApp.pick(ShadowDialog.getLatestDialog().findViewById(R.id.tv_status_search), "已查看");
        // The search dialog is opened again, and the status picked just before is expected to
        // apply to the search it runs.
        list.findViewById(R.id.img_search).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_search_search).performClick();
        // Filtering must leave some reminders, but fewer than the full 11.
        TestApp.idleUntil(() -> TestApp.size(list, "mBeanList") > 0 && TestApp.size(list, "mBeanList") < 11);
        for (Object r : (List<?>) ReflectionHelpers.getField(list, "mBeanList")) {
            assertEquals("已查看", ReflectionHelpers.callInstanceMethod(r, "getStatusText"));
        }
        assertTrue(TestApp.shows(TestApp.awaitRow(rows, "午餐留样尚未登记，请及时登记（11）"), "李监管"));
    }
}
