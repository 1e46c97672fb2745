package com.calrelio.android.sunshine_canteen.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.AddExperienceExchangeActivity;
import com.calrelio.android.sunshine_canteen.activity.ExperienceExchangeActivity;
import com.calrelio.android.sunshine_canteen.activity.ExperienceExchangeDetailActivity;
import com.calrelio.android.sunshine_canteen.activity.RemindInfoActivity;
import com.calrelio.android.sunshine_canteen.activity.RemindInfoDetailActivity;
import com.calrelio.android.sunshine_canteen.base.ActivityCollector;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The work tab's experience exchange (articles with attachments and replies) and reminders. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeRemindTest {

    /** The screens of a test stay open: they must not hear the next test's events. */
    @After
    public void closeScreens() {
        for (Activity screen : ReflectionHelpers.<List<Activity>>getStaticField(ActivityCollector.class, "activities")) {
            if (EventBus.getDefault().isRegistered(screen)) {
                EventBus.getDefault().unregister(screen);
            }
        }
    }

    /** Taps the work tab's tile in the section's grid; the screen it starts. */
    static <T extends Activity> T tile(MainActivity main, int section, String title, Class<T> type) {
        ((BottomNavigationView) main.findViewById(R.id.bottomView)).setSelectedItemId(R.id.tab_work);
        TestApp.idleUntil(() -> main.findViewById(section) != null);
        return click(main, row(main.findViewById(section), title), type);
    }

    static <T extends Activity> T click(Activity from, View view, Class<T> type) {
        view.performClick();
        Intent next = TestApp.nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return TestApp.open(next, type);
    }

    /** The row of the list that shows the text, once it does. */
    static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        TestApp.idleUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 5000);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), text)) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    static ListView listView(View v) {
        for (int i = 0; !(v instanceof ListView) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = listView(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return v instanceof ListView ? (ListView) v : null;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static int size(Object screen, String list) {
        return ((List<?>) ReflectionHelpers.getField(screen, list)).size();
    }

    static AddExperienceExchangeActivity fill(ExperienceExchangeActivity list, String title, String content) {
        AddExperienceExchangeActivity add = click(list, list.findViewById(R.id.tv_add), AddExperienceExchangeActivity.class);
        ((EditText) add.findViewById(R.id.et_title_add)).setText(title);
        ((EditText) add.findViewById(R.id.et_content_add)).setText(content);
        return add;
    }

    @Test
    public void anArticleWithAPictureIsListedShownRepliedToChangedAndDeleted() throws Exception {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        ExperienceExchangeActivity list = tile(main, R.id.rv_exchange, "经验交流", ExperienceExchangeActivity.class);
        AddExperienceExchangeActivity add = fill(list, "错峰就餐经验26", "分年级错峰就餐，排队时间减半");
        add.findViewById(R.id.tv_choose_pic_add).performClick();
        Intent picker = TestApp.nextStarted(add);
        File photo = new File(add.getCacheDir(), "exchange26.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("photos", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        TestApp.idleUntil(() -> size(add, "mPicPathList") == 1);
        add.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(add::isFinishing);

        RecyclerView rows = list.findViewById(R.id.rv_list);
        View article = row(rows, "错峰就餐经验26");
        assertTrue(shows(article, "王食堂") && shows(article, "阳光实验小学"));
        ExperienceExchangeDetailActivity detail = click(list, article.findViewById(R.id.tv_detail_item), ExperienceExchangeDetailActivity.class);
        assertEquals("标题:错峰就餐经验26", text(detail, R.id.tv_title_detail));
        assertEquals("内容:分年级错峰就餐，排队时间减半", text(detail, R.id.tv_content_detail));
        RecyclerView pictures = detail.findViewById(R.id.rv_pic_detail);
        TestApp.idleUntil(() -> pictures.getAdapter() != null && pictures.getAdapter().getItemCount() == 1);
        ((EditText) detail.findViewById(R.id.et_content_replay)).setText("值得借鉴26");
        detail.findViewById(R.id.tv_add).performClick();
        assertTrue(shows(row(detail.findViewById(R.id.rv_list_replay), "值得借鉴26"), "王食堂"));

        AddExperienceExchangeActivity change = click(list, article.findViewById(R.id.tv_change_item), AddExperienceExchangeActivity.class);
        assertEquals("错峰就餐经验26", text(change, R.id.et_title_add));
        TestApp.idleUntil(() -> size(change, "mPicPathList") == 1);
        ((EditText) change.findViewById(R.id.et_title_add)).setText("分批就餐经验26");
        change.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(change::isFinishing);
        article = row(rows, "分批就餐经验26");
        assertFalse(shows(rows, "错峰就餐经验26"));
        detail = click(list, article.findViewById(R.id.tv_detail_item), ExperienceExchangeDetailActivity.class);
        RecyclerView kept = detail.findViewById(R.id.rv_pic_detail);
        TestApp.idleUntil(() -> kept.getAdapter() != null && kept.getAdapter().getItemCount() == 1);

        article.findViewById(R.id.tv_del_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_sure_cancel).performClick();
        TestApp.idleUntil(() -> !shows(rows, "分批就餐经验26"));
        ExperienceExchangeActivity again = tile(main, R.id.rv_exchange, "经验交流", ExperienceExchangeActivity.class);
        TestApp.idleUntil(() -> again.findViewById(R.id.ll_have_nodata).getVisibility() == View.VISIBLE
                || size(again, "mBeanList") > 0);
        assertFalse(shows(again.findViewById(R.id.rv_list), "分批就餐经验26"));
    }

    @Test
    public void anArticleNeedsATitleAndContentAndTheSearchFindsItByTitle() {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        ExperienceExchangeActivity list = tile(main, R.id.rv_exchange, "经验交流", ExperienceExchangeActivity.class);
        AddExperienceExchangeActivity add = fill(list, "", "没有标题的内容26");
        add.findViewById(R.id.tv_save_add).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_title_add)).setText("食材验收经验26");
        ((EditText) add.findViewById(R.id.et_content_add)).setText("");
        add.findViewById(R.id.tv_save_add).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // A blank title passes the screen's check; the stand-in refuses it and the screen shows why.
        ((EditText) add.findViewById(R.id.et_title_add)).setText("  ");
        ((EditText) add.findViewById(R.id.et_content_add)).setText("空白标题的内容26");
        ShadowToast.reset();
        add.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(() -> "请输入标题".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());

        ((EditText) add.findViewById(R.id.et_title_add)).setText("食材验收经验26");
        add.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(add::isFinishing);
        row(list.findViewById(R.id.rv_list), "食材验收经验26");
        list.findViewById(R.id.img_search).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_title_search)).setText("验收经验26");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_search_search).performClick();
        TestApp.idleUntil(() -> size(list, "mBeanList") == 1);
        assertEquals("食材验收经验26", ReflectionHelpers.callInstanceMethod(((List<?>) ReflectionHelpers.getField(list, "mBeanList")).get(0), "getTitle"));
    }

    @Test
    public void aReminderOnceExaminedShowsAsSeenByTheUser() {
        MainActivity main = TestApp.signIn("supervisor", "super123");
        RemindInfoActivity list = tile(main, R.id.rv_msg_manager, "提醒信息", RemindInfoActivity.class);
        View reminder = row(list.findViewById(R.id.rv_list), "今日晨检尚未完成，请及时完成（6）");
        assertTrue(shows(reminder, "未查看"));
        RemindInfoDetailActivity detail = click(list, reminder.findViewById(R.id.tv_detail_item), RemindInfoDetailActivity.class);
        assertEquals("今日晨检尚未完成，请及时完成（6）", text(detail, R.id.tv_content_detail));
        detail.findViewById(R.id.tv_know_detail).performClick();
        TestApp.idleUntil(detail::isFinishing);
        assertEquals("查看成功", ShadowToast.getTextOfLatestToast());
        TestApp.idleUntil(() -> {
            View seen = row(list.findViewById(R.id.rv_list), "今日晨检尚未完成，请及时完成（6）");
            return shows(seen, "已查看") && shows(seen, "李监管");
        });
    }

    @Test
    public void remindersComePageByPageAndTheSearchFiltersByStatus() {
        MainActivity main = TestApp.signIn("supervisor", "super123");
        RemindInfoActivity list = tile(main, R.id.rv_msg_manager, "提醒信息", RemindInfoActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        TestApp.idleUntil(() -> size(list, "mBeanList") == 10 && rows.getChildCount() > 0);
        rows.smoothScrollBy(0, 100000);
        TestApp.idleUntil(() -> size(list, "mBeanList") == 11);
        // The other canteen's reminders are not listed.
        assertFalse(shows(rows, "今日入库单尚未验收，请及时处理（13）"));

        list.findViewById(R.id.img_search).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_status_search).performClick();
        ListView picker = listView(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView());
        List<String> states = ReflectionHelpers.getField(list, "mListStatus");
        picker.performItemClick(null, states.indexOf("已查看"), 0);
        list.findViewById(R.id.img_search).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_search_search).performClick();
        TestApp.idleUntil(() -> size(list, "mBeanList") > 0 && size(list, "mBeanList") < 11);
        for (Object r : (List<?>) ReflectionHelpers.getField(list, "mBeanList")) {
            assertEquals("已查看", ReflectionHelpers.callInstanceMethod(r, "getStatusText"));
        }
        assertTrue(shows(row(rows, "午餐留样尚未登记，请及时登记（11）"), "李监管"));
    }
}
