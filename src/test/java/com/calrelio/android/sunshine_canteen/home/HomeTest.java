/*
 * Checks the home screen after sign-in under Robolectric: the newest notice line, the institution
 * list, the accompaniment picture banner, the shortcut grid and complaint strip that change with
 * the account, the paged notice list, the version update offer, and refused permissions. Content
 * arrives from the server reached by TestApp.signIn and TestApp.call, so every check polls with
 * idleUntil first. The expect helper takes the next intent started from a given activity, so each
 * click must come before its expect and started screens are consumed in order. Dialogs are found
 * by scanning ShadowDialog's shown dialogs for one that matches a predicate.
 */
package com.calrelio.android.sunshine_canteen.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.StandInTestBase;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.AccompanyingRecordActivity;
import com.calrelio.android.sunshine_canteen.activity.ExpenditureActivity;
import com.calrelio.android.sunshine_canteen.activity.FoodMenuManagerActivity;
import com.calrelio.android.sunshine_canteen.activity.FoodSampleActivity;
import com.calrelio.android.sunshine_canteen.activity.IncomeActivity;
import com.calrelio.android.sunshine_canteen.activity.InstitutionDetailActivity;
import com.calrelio.android.sunshine_canteen.activity.InstitutionMoreActivity;
import com.calrelio.android.sunshine_canteen.activity.LoginActivity;
import com.calrelio.android.sunshine_canteen.activity.NoticeDetailActivity;
import com.calrelio.android.sunshine_canteen.activity.NoticeMoreActivity;
import com.calrelio.android.sunshine_canteen.activity.StockInActivity;
import com.calrelio.android.sunshine_canteen.activity.StockOutActivity;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.ui.dialog.DialogSureCancel;
import com.calrelio.android.sunshine_canteen.view.BigBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends StandInTestBase {

    @Test
    public void theNewestNoticeAndTheInstitutionsOpenTheirDetails() {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        TextView info = main.findViewById(R.id.tv_info);
        // The notice line starts out empty, so the test waits for text before comparing it.
        TestApp.idleUntil(() -> info.getText().length() > 0);
        assertEquals("寒假前食堂库存清点通知", info.getText().toString());
        info.performClick();
        // expect returns the intent, and TestApp.open turns it into the detail screen it started.
        NoticeDetailActivity notice = TestApp.open(expect(main, NoticeDetailActivity.class), NoticeDetailActivity.class);
        assertEquals("寒假前食堂库存清点通知", text(notice.findViewById(R.id.tv_title_detail_notice)));
        assertEquals("寒假前食堂库存清点通知，请各校食堂按要求落实。", text(notice.findViewById(R.id.tv_content_detail_notice)));

        RecyclerView institutions = main.findViewById(R.id.rv_home_institution);
        // The rows helper waits until every adapter item has a child view, so all three titles are
        // laid out and read in adapter order.
        assertEquals(Arrays.asList("餐饮具清洗消毒制度", "晨检制度", "食品留样制度"), rows(institutions, R.id.title_item_institution_home));
        // Child 2 is the third institution, whose title is checked on the detail screen.
        institutions.getChildAt(2).performClick();
        InstitutionDetailActivity detail = TestApp.open(expect(main, InstitutionDetailActivity.class), InstitutionDetailActivity.class);
        assertEquals("食品留样制度", text(detail.findViewById(R.id.tv_title_detail_institution)));
        assertTrue(text(detail.findViewById(R.id.tv_content_detail_institution)).startsWith("每餐次每个品种留样"));
        RecyclerView pictures = detail.findViewById(R.id.rv_pic_institution);
        // The detail's picture grid fills asynchronously. Clicking the first picture opens the
        // enlarged dialog, which must page through both pictures.
        TestApp.idleUntil(() -> pictures.getChildCount() == 2);
        pictures.getChildAt(0).performClick();
        assertEquals(2, bigBannerPages());
    }

    @Test
    public void anUrgentNewestNoticePopsUpUntilItIsAcknowledged() {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        String url = Constants.BASEURL1 + "/api-system/systemNotice/";
        // The notice is marked urgent through the notice API with main's session, so it becomes
        // the newest notice.
        JSONObject saved = TestApp.call(main, "POST", url + "save", "{\"title\":\"明日午间停水通知\",\"content\":\"请提前储水。\",\"isUrgent\":\"1\"}");
        // A resp_code of 0 counts as a successful save, and on failure the message carries the
        // whole reply.
        assertEquals(saved.toString(), Integer.valueOf(0), saved.getInteger("resp_code"));
        String id = saved.getJSONObject("datas").getString("id");
        try {
            // A fresh MainActivity is built so the urgent notice is fetched on start; the screen
            // signed in above had already loaded before the notice existed.
            Robolectric.buildActivity(MainActivity.class).setup();
            // The popup is picked out by its tv_know button because other dialogs may be showing
            // at the same time.
            Dialog urgent = shown(d -> d.findViewById(R.id.tv_know) != null);
            assertEquals("明日午间停水通知", text(urgent.findViewById(R.id.tv_title)));
            urgent.findViewById(R.id.tv_know).performClick();
            assertFalse(urgent.isShowing());
        } finally {
            // The delete runs in finally, so the urgent notice is removed even when an assertion
            // fails and does not stay newest for later tests.
            assertEquals(Integer.valueOf(0), TestApp.call(main, "GET", url + "delete/" + id, null).getInteger("resp_code"));
        }
    }

    @Test
    public void theLatestAccompanimentPicturesShowAndEnlarge() {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        // BigBanner's first child is used as its ViewPager. The test waits until it has pages and
        // a laid-out child before clicking.
        ViewPager banner = (ViewPager) ((BigBanner) main.findViewById(R.id.banner_home)).getChildAt(0);
        TestApp.idleUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0 && banner.getChildCount() > 0);
        int pages = banner.getAdapter().getCount();
        banner.getChildAt(0).performClick();
        // The enlarged dialog must show as many pages as the home banner.
        assertEquals(pages, bigBannerPages());
    }

    @Test
    public void theShortcutsAndTheComplaintStripFollowTheUsersMenus() {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        RecyclerView grid = main.findViewById(R.id.rv_home_function);
        List<String> names = Arrays.asList("入库管理", "出库管理", "食谱管理", "陪餐记录", "食品留样", "收入管理", "支出管理", "通知公告");
        assertEquals(names, rows(grid, R.id.tv_name_menu));
        Class<?>[] opened = {StockInActivity.class, StockOutActivity.class, FoodMenuManagerActivity.class,
                AccompanyingRecordActivity.class, FoodSampleActivity.class, IncomeActivity.class,
                ExpenditureActivity.class, NoticeMoreActivity.class};
        // Clicks are checked one at a time, because expect takes the next started intent; a
        // shortcut that starts nothing or the wrong screen fails at its own index.
        for (int i = 0; i < opened.length; i++) {
            grid.getChildAt(i).performClick();
            expect(main, opened[i]);
        }
        View strip = main.findViewById(R.id.ll_complaint);
        TextView complaint = main.findViewById(R.id.tv_complaint_info);
        // The strip is checked only after its complaint text has loaded.
        TestApp.idleUntil(() -> complaint.getText().length() > 0);
        assertEquals(View.VISIBLE, strip.getVisibility());

        // A second sign-in as staff must give five shortcuts in this order and hide the complaint
        // strip.
        MainActivity staff = TestApp.signIn("staff", "staff123");
        assertEquals(Arrays.asList("入库管理", "出库管理", "陪餐记录", "食品留样", "通知公告"),
                rows(staff.findViewById(R.id.rv_home_function), R.id.tv_name_menu));
        assertEquals(View.GONE, staff.findViewById(R.id.ll_complaint).getVisibility());
    }

    @Test
    public void moreListsEveryNoticePageByPageAndTheInstitutions() {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        RecyclerView grid = main.findViewById(R.id.rv_home_function);
        // rows is called here only to wait until the grid is laid out; its last child is the
        // notice list shortcut.
        rows(grid, R.id.tv_name_menu);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        NoticeMoreActivity more = TestApp.open(expect(main, NoticeMoreActivity.class), NoticeMoreActivity.class);
        RecyclerView list = more.findViewById(R.id.rv_more_notice);
        // The first page holds 20 notices, and the total read from mITotalCount must exceed 20 so
        // that at least one more page loads.
        TestApp.idleUntil(() -> list.getAdapter().getItemCount() == 20 && list.getChildCount() > 0);
        int total = ReflectionHelpers.getField(more, "mITotalCount");
        assertTrue(total > 20);
        // Scrolling far past the end triggers the next load until the adapter holds the total. A
        // second scroll then must only show the no-more-data toast; reset keeps an earlier toast
        // from matching.
        list.smoothScrollBy(0, 100000);
        TestApp.idleUntil(() -> list.getAdapter().getItemCount() == total);
        ShadowToast.reset();
        list.smoothScrollBy(0, 100000);
        TestApp.idleUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        // After both scrolls the last child is the last notice, and the detail it opens must show
        // the same title.
        View last = list.getChildAt(list.getChildCount() - 1);
        String title = text(last.findViewById(R.id.title_item_notice_home));
        last.performClick();
        NoticeDetailActivity detail = TestApp.open(expect(more, NoticeDetailActivity.class), NoticeDetailActivity.class);
        assertEquals(title, text(detail.findViewById(R.id.tv_title_detail_notice)));

        main.findViewById(R.id.tv_institution_more_home).performClick();
        InstitutionMoreActivity institutions = TestApp.open(expect(main, InstitutionMoreActivity.class), InstitutionMoreActivity.class);
        // The institution list reuses the notice list's view ids.
        assertTrue(rows(institutions.findViewById(R.id.rv_more_notice), R.id.title_item_notice_home).contains("晨检制度"));
    }

    @Test
    public void aNewerVersionIsOfferedAndItsDownloadOrQuitFollows() {
        // The version is lowered before sign-in so the update check at start offers an upgrade.
        olderApp();
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        DialogSureCancel offer = updateDialog();
        assertEquals("请升级版本", text(offer.getContentView()));
        // Cancel refuses the upgrade and must close the main screen.
        offer.getCancelView().performClick();
        assertTrue(main.isFinishing());

        MainActivity again = TestApp.signIn("canteen", "canteen123");
        updateDialog().getSureView().performClick();
        // Confirming stores "Logout" under isLogin before the download starts.
        assertEquals("Logout", SPUtils.get(again, "isLogin", ""));
        // The stand-in holds no installation package, so the download fails, without a token refusal.
        TestApp.idleUntil(() -> "下载失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // This drains every intent started from again; String.valueOf covers intents without a
        // component, and none of them may open the login screen.
        for (Intent i; (i = shadowOf(again).getNextStartedActivity()) != null; ) {
            assertNotEquals(LoginActivity.class.getName(), String.valueOf(i.getComponent() == null ? null : i.getComponent().getClassName()));
        }
    }

    @Test
    public void refusedPermissionsSendTheUserToTheAppsSettings() {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        // Sign-in asks for permissions, including the camera, and the test answers every one as
        // denied under the same request code.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(android.Manifest.permission.CAMERA));
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        Intent started;
        // Other screens may have started first, so intents are skipped until the app-details
        // settings one comes up.
        do {
            started = shadowOf(main).getNextStartedActivity();
        } while (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(started.getAction()));
        // The settings intent must carry at least one category.
        assertFalse(started.getCategories().isEmpty());
    }

    /** Makes the installed app older than the version the stand-in reports (1.0). */
    private static void olderApp() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Sets versionName on the package manager's stored info for this app's package, so the app
        // reads "0.9" when it checks its own version.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionName = "0.9";
    }

    private static DialogSureCancel updateDialog() {
        return (DialogSureCancel) shown(d -> d instanceof DialogSureCancel);
    }

    /** The dialog showing that passes the test, once there is one. */
    private static Dialog shown(Predicate<Dialog> test) {
        // The one-element array lets the lambda hand back a result. The loop keeps the last
        // showing dialog that matches, in getShownDialogs order, so the most recent one wins when
        // several match.
        Dialog[] shown = new Dialog[1];
        TestApp.idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && test.test(d)) {
                    shown[0] = d;
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    /** The screen the activity started next, checked to be of the type. */
    private static Intent expect(android.app.Activity from, Class<?> type) {
        Intent next = TestApp.nextStarted(from);
        // The intent must name an explicit component; its class name has to equal the expected
        // screen type.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The texts of the view with this id in each row of the list, once the list has rows. */
    private static List<String> rows(RecyclerView list, int id) {
        // This waits until the child count equals the item count, so it only suits lists whose
        // rows all fit on screen at once.
        TestApp.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && list.getChildCount() == list.getAdapter().getItemCount());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i).findViewById(id)));
        }
        return texts;
    }

    /** The pages of the enlarged pictures' dialog, once it shows. */
    private static int bigBannerPages() {
        // The enlarged picture dialog is recognised by its xbanner_big_pic view, and its pages are
        // counted from that banner's ViewPager adapter.
        BigBanner big = shown(d -> d.findViewById(R.id.xbanner_big_pic) != null).findViewById(R.id.xbanner_big_pic);
        return ((ViewPager) big.getChildAt(0)).getAdapter().getCount();
    }

    private static String text(View view) {
        // The cast requires the view to be a TextView.
        return ((TextView) view).getText().toString();
    }
}
