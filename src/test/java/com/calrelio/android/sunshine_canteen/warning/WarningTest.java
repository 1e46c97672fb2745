/*
 * Robolectric tests of the warnings tab on the main screen, run after signing in through TestApp.
 * Helpers select the tab, find a tile in its grid by name, open the screen that the tile starts,
 * and read that screen's list and row beans by reflection on private fields and getter names. A
 * row counts as pending when its status getter returns "1", and a pass is sent by filling the
 * instruction dialog's opinion field and tapping its pass button. Each test then polls the main
 * looper until the rows, the tile counts, a toast or a dialog show the result of the network call.
 */
package com.calrelio.android.sunshine_canteen.warning;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.StandInTestBase;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.PhotoSelectorActivity;
import com.calrelio.android.sunshine_canteen.activity.PreviewActivity;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.utils.SDCardUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The warnings tab, its eight warning screens and the stand-in's warnings, signed in as the supervisor. */
@RunWith(RobolectricTestRunner.class)
public class WarningTest extends StandInTestBase {

    /**
     * The tests use the array length as the number of tiles expected in the grid, and open tiles
     * by index: 0, 1, 2, 3 and 7.
     */
    static final String[] KINDS = {"均价预警处理", "菜金占比预警处理", "人工占比预警处理", "看护费占比预警处理",
            "购置占比预警处理", "维修占比预警处理", "食品过期预警处理", "代办预警处理"};

    /** The warnings tab's grid, once its tiles show. */
    static RecyclerView tiles(MainActivity main, int count) {
        ((BottomNavigationView) main.findViewById(R.id.bottomView)).setSelectedItemId(R.id.tab_warning);
        // Selecting the tab builds the fragment asynchronously, so the poll waits both for the
        // grid view and for exactly count children. A count of 0 therefore waits for an empty
        // grid.
        TestApp.idleUntil(() -> main.findViewById(R.id.rv_warning_fragment) != null
                && ((RecyclerView) main.findViewById(R.id.rv_warning_fragment)).getChildCount() == count);
        return main.findViewById(R.id.rv_warning_fragment);
    }

    /**
     * Searches only the grid's attached children, so a tile that is not attached is not found. An
     * unknown name fails the test with that name as the message.
     */
    static View tile(RecyclerView grid, String name) {
        TestApp.idleUntil(() -> grid.getChildCount() > 0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View v = grid.getChildAt(i);
            if (name.equals(((TextView) v.findViewById(R.id.tv_name_founction)).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError(name);
    }

    static int count(RecyclerView grid, String name) {
        // Integer.parseInt throws NumberFormatException if a tile's badge text is not a plain
        // number.
        return Integer.parseInt(((TextView) tile(grid, name).findViewById(R.id.tv_num_todo)).getText().toString());
    }

    /** Taps the tile and sets up the screen it starts, once its list shows. */
    static Activity open(MainActivity main, RecyclerView grid, String name) throws Exception {
        tile(grid, name).performClick();
        Intent next = TestApp.nextStarted(main);
        // The screen's class is read from the started intent's component, so one helper opens
        // whichever warning screen the tile starts.
        Activity screen = TestApp.open(next, Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class));
        // Each warning screen must keep its list in a field named mRvStockin, and the helper
        // returns only once at least one row is bound.
        RecyclerView list = ReflectionHelpers.getField(screen, "mRvStockin");
        TestApp.idleUntil(() -> list.getChildCount() > 0);
        return screen;
    }

    static Object field(Object bean, String getter) {
        // Calls a no-argument getter by name, so the same checks work across the different row
        // bean classes of each screen.
        return ReflectionHelpers.callInstanceMethod(bean, getter);
    }

    static List<?> rows(Activity screen) {
        // Each warning screen must keep its row beans in a field named mListBean, in adapter
        // order, since positions are matched between the two.
        return ReflectionHelpers.getField(screen, "mListBean");
    }

    static long rowsWhere(Activity screen, Predicate<Object> p) {
        return rows(screen).stream().filter(p).count();
    }

    static boolean pending(Object bean) {
        return "1".equals(field(bean, "getStatus"));
    }

    /** Clicks the button (rl_deal_item or rl_watch_item) of the first row showing it; the dialog it opens. */
    static Dialog clickFirst(Activity screen, int button) {
        return clickFirst(screen, button, r -> true);
    }

    static Dialog clickFirst(Activity screen, int button, Predicate<Object> which) {
        // Walks adapter positions rather than attached children. Each position is scrolled to and
        // polled until its holder is bound, so rows outside the visible area can still be reached.
        RecyclerView list = ReflectionHelpers.getField(screen, "mRvStockin");
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int position = i;
            list.scrollToPosition(position);
            TestApp.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
            View v = list.findViewHolderForAdapterPosition(position).itemView.findViewById(button);
            // A row is chosen only if its button is visible and the predicate accepts the bean at
            // the same position in mListBean.
            if (v.getVisibility() == View.VISIBLE && which.test(rows(screen).get(position))) {
                v.performClick();
                // The latest dialog is read right after the click, so the click must show its
                // dialog before returning.
                return ShadowDialog.getLatestDialog();
            }
        }
        throw new AssertionError("no such row in " + screen);
    }

    static void pass(Dialog dialog, String opinion) {
        ((TextView) dialog.findViewById(R.id.et_opinions_lower_instruction)).setText(opinion);
        dialog.findViewById(R.id.tv_pass_instruction).performClick();
    }

    @Test
    public void eachKindShowsItsCountAndAPassedWarningLeavesThePendingOnes() throws Exception {
        MainActivity main = TestApp.signIn("supervisor", "super123");
        // The badge sits on the warnings tab.
        TestApp.idleUntil(() -> main.findViewById(R.id.tab_warning).findViewById(R.id.tv_num_todo) != null);
        String badge = TestApp.text(main.findViewById(R.id.tab_warning), R.id.tv_num_todo);
        RecyclerView grid = tiles(main, KINDS.length);
        int sum = 0;
        for (String kind : KINDS) {
            sum += count(grid, kind);
        }
        // The badge must equal the sum of all tile counts: for example, tiles showing 3, 2 and 0
        // require a badge of 5.
        assertEquals(String.valueOf(sum), badge);

        for (String kind : KINDS) {
            int before = count(grid, kind);
            Activity screen = open(main, grid, kind);
            // Pending rows are counted before any pass, so the loss of exactly one pending row can
            // be checked afterwards.
            long pendingBefore = rowsWhere(screen, WarningTest::pending);
            assertTrue(kind, before > 0 && pendingBefore > 0);

            // No opinion: the screen's message (the stand-in's refusal on the expired-food screen,
            // which does not check it itself), and the warning stays pending.
            ShadowToast.reset();
            pass(clickFirst(screen, R.id.rl_deal_item), "");
            TestApp.idleUntil(() -> "请输入处理意见".equals(ShadowToast.getTextOfLatestToast()));

            // Each kind gets its own opinion text, so the poll below matches only the row passed
            // in this iteration.
            String opinion = "已核实整改 " + kind;
            pass(clickFirst(screen, R.id.rl_deal_item), opinion);
            TestApp.idleUntil(() -> rowsWhere(screen, r -> opinion.equals(field(r, "getHandlingOpinions")) && !pending(r)) == 1);
            assertEquals(kind, pendingBefore - 1, rowsWhere(screen, WarningTest::pending));
            // The tile count must also drop by one once the grid has all its tiles again.
            TestApp.idleUntil(() -> grid.getChildCount() == KINDS.length && count(grid, kind) == before - 1);
        }
    }

    @Test
    public void aPassLostOnTheNetworkLeavesTheRowsOldOpinion() throws Exception {
        MainActivity main = TestApp.signIn("supervisor", "super123");
        Activity care = open(main, tiles(main, KINDS.length), KINDS[3]);
        // The bean object itself is kept, and later clicks select it by identity (r == row), so
        // the checks are made on the same row.
        Object row = rows(care).stream().filter(WarningTest::pending).findFirst().get();
        Object old = field(row, "getHandlingOpinions");
        String url = Constants.EXPWARNING_PASS;
        // The pass address is replaced so the call fails, as the expected failure toast shows, and
        // is restored in finally so later tests use the original value even if the wait fails.
        Constants.EXPWARNING_PASS = "https://canteen.example:1/x";
        try {
            ShadowToast.reset();
            pass(clickFirst(care, R.id.rl_deal_item, r -> r == row), "未保存的意见");
            TestApp.idleUntil(() -> "提交失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Constants.EXPWARNING_PASS = url;
        }
        // A failed pass must leave the typed opinion out of the bean.
        assertEquals(old, field(row, "getHandlingOpinions"));
        Dialog again = clickFirst(care, R.id.rl_deal_item, r -> r == row);
        // Reopening the dialog must show the row's previous opinion, and a null opinion shows as
        // an empty field.
        assertEquals(old == null ? "" : old, ((TextView) again.findViewById(R.id.et_opinions_lower_instruction)).getText().toString());
    }

    @Test
    public void searchingNarrowsTheLists() throws Exception {
        MainActivity main = TestApp.signIn("supervisor", "super123");
        RecyclerView grid = tiles(main, KINDS.length);

        // Average price: by the warning nature, named as the code list names it.
        Activity avg = open(main, grid, KINDS[0]);
        // Waits until mHabitudeMap holds more than one entry before searching by nature name.
        TestApp.idleUntil(() -> ReflectionHelpers.<java.util.Map<?, ?>>getField(avg, "mHabitudeMap").size() > 1);
        // Rows of other natures must exist first, so the filtered list is a real narrowing rather
        // than an unchanged one.
        assertTrue(rowsWhere(avg, r -> !"价格偏低".equals(field(r, "getWarningNatureName"))) > 0);
        avg.findViewById(R.id.img_search).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((TextView) search.findViewById(R.id.actv_habitude_search)).setText("价格偏低");
        search.findViewById(R.id.tv_search_average_warning_dia).performClick();
        // Both conditions are checked, the list being non-empty and no other nature remaining, so
        // an emptied list does not pass.
        TestApp.idleUntil(() -> !rows(avg).isEmpty() && rowsWhere(avg, r -> !"价格偏低".equals(field(r, "getWarningNatureName"))) == 0);

        // Expense ratios: by the month chosen on the picker, which offers ten years around today.
        SystemClock.setCurrentTimeMillis(1718409600000L); // 2024-06-15
        Activity money = open(main, grid, KINDS[1]);
        assertTrue(rowsWhere(money, r -> !"2024-05-01".equals(field(r, "getStatisticalTime"))) > 0);
        money.findViewById(R.id.img_search).performClick();
        search = ShadowDialog.getLatestDialog();
        search.findViewById(R.id.tv_time_search).performClick();
        // The year and month pickers are reached by reflection through the screen's mTimePicker
        // field.
        Object picker = ReflectionHelpers.getField(money, "mTimePicker");
        ((NumberPicker) ReflectionHelpers.getField(picker, "mYearPicker")).setValue(2024);
        ((NumberPicker) ReflectionHelpers.getField(picker, "mMonthPicker")).setValue(5);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A single idle pass lets the positive button's handler write the chosen month back into
        // the search field.
        TestApp.idleUntil(() -> true);
        // The chosen month shows as yyyy-MM in the field, while rows carry the first day of the
        // month as yyyy-MM-dd.
        assertEquals("2024-05", ((TextView) search.findViewById(R.id.tv_time_search)).getText().toString());
        search.findViewById(R.id.tv_search_money_warning_dia).performClick();
        TestApp.idleUntil(() -> !rows(money).isEmpty() && rowsWhere(money, r -> !"2024-05-01".equals(field(r, "getStatisticalTime"))) == 0);

        // Agency funds: by a part of the activity's name.
        Activity todo = open(main, grid, KINDS[7]);
        // String.valueOf turns a null activity name into the text null, so such rows count as
        // non-matching instead of throwing.
        assertTrue(rowsWhere(todo, r -> !String.valueOf(field(r, "getAgencyActivityName")).contains("运动会")) > 0);
        todo.findViewById(R.id.img_search).performClick();
        search = ShadowDialog.getLatestDialog();
        ((TextView) search.findViewById(R.id.actv_activity_name_search_dia)).setText("运动会");
        search.findViewById(R.id.tv_search_todo_warning_dia).performClick();
        TestApp.idleUntil(() -> !rows(todo).isEmpty() && rowsWhere(todo, r -> !String.valueOf(field(r, "getAgencyActivityName")).contains("运动会")) == 0);
    }

    @Test
    public void attachmentsPreviewShowOrDownload() throws Exception {
        MainActivity main = TestApp.signIn("supervisor", "super123");
        RecyclerView grid = tiles(main, KINDS.length);
        // The access token saved at sign-in is read so the expected file address can include it as
        // a query parameter.
        String token = String.valueOf(SPUtils.get(main, "access_token", ""));

        // A handled warning's document opens in the preview screen, from the port-less address.
        Activity avg = open(main, grid, KINDS[0]);
        // Takes the first row whose watch button is visible, and the dialog for that row offers
        // the document view.
        Dialog dialog = clickFirst(avg, R.id.rl_watch_item);
        TextView watch = dialog.findViewById(R.id.tv_watch_instruction);
        assertEquals("查看附件", watch.getText().toString());
        watch.performClick();
        Intent preview = TestApp.nextStarted(avg);
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("https://canteen.example/api-fileNode-nj/supervise/20240520/0/整改报告.docx?access_token=" + token,
                preview.getStringExtra("file_url"));

        // A handled warning's picture opens in the picture dialog.
        Activity money = open(main, grid, KINDS[1]);
        // On this screen, the handled row's dialog shows a picture, and tapping it opens the
        // big-picture dialog.
        dialog = clickFirst(money, R.id.rl_watch_item);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.img_pic_instruction).getVisibility());
        dialog.findViewById(R.id.img_pic_instruction).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.xbanner_big_pic) != null);

        // A file chosen when passing is uploaded, kept on the warning, and downloaded from it.
        Activity todo = open(main, grid, KINDS[7]);
        dialog = clickFirst(todo, R.id.rl_deal_item);
        // In a pass dialog the same view starts the photo selector rather than a preview.
        dialog.findViewById(R.id.tv_watch_instruction).performClick();
        Intent pick = TestApp.nextStarted(todo);
        assertEquals(PhotoSelectorActivity.class.getName(), pick.getComponent().getClassName());
        File plan = File.createTempFile("plan", ".pdf");
        byte[] content = "活动经费说明".getBytes(StandardCharsets.UTF_8);
        Files.write(plan.toPath(), content);
        ArrayList<String> photos = new ArrayList<>();
        photos.add(plan.getPath());
        // The temporary PDF is returned as the selector's result through the photos string-list
        // extra.
        shadowOf(todo).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
        View delete = dialog.findViewById(R.id.img_delete);
        // The delete icon becomes visible once the chosen file is attached, and only then is the
        // pass sent.
        TestApp.idleUntil(() -> delete.getVisibility() == View.VISIBLE);
        pass(dialog, "附经费说明");
        // The passed row is matched by a stored path that ends with the temporary file's name.
        Predicate<Object> withPlan = r -> String.valueOf(field(r, "getPath")).endsWith(plan.getName()) && !pending(r);
        TestApp.idleUntil(() -> rowsWhere(todo, withPlan) == 1);
        File saved = new File(SDCardUtils.getSDCardPath(), plan.getName());
        // Any earlier file of that name in the SD card folder is deleted, so the byte comparison
        // reads the copy this download writes.
        saved.delete();
        dialog = clickFirst(todo, R.id.rl_watch_item, withPlan);
        watch = dialog.findViewById(R.id.tv_watch_instruction);
        assertEquals("下载附件", watch.getText().toString());
        watch.performClick();
        // The download ends with a dialog that has a content view, after which the saved bytes
        // must equal the uploaded ones.
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        assertArrayEquals(content, Files.readAllBytes(saved.toPath()));

        // A picture uploaded on one warning whose dialog is cancelled is not passed with another.
        Activity staff = open(main, grid, KINDS[2]);
        // The id of the first pending row is kept so that the cancelled upload and the later pass
        // happen on different rows.
        Object uploadedOn = field(rows(staff).stream().filter(WarningTest::pending).findFirst().get(), "getId");
        dialog = clickFirst(staff, R.id.rl_deal_item, r -> uploadedOn.equals(field(r, "getId")));
        dialog.findViewById(R.id.tv_watch_instruction).performClick();
        TestApp.returnPhotos(staff, 1);
        View uploaded = dialog.findViewById(R.id.img_delete);
        TestApp.idleUntil(() -> uploaded.getVisibility() == View.VISIBLE);
        dialog.findViewById(R.id.tv_cancel_instruction).performClick();
        // Passes a different pending row after cancelling. Its stored path must be empty, which
        // shows the cancelled dialog's picture did not carry over.
        pass(clickFirst(staff, R.id.rl_deal_item, r -> pending(r) && !uploadedOn.equals(field(r, "getId"))), "无需附件");
        TestApp.idleUntil(() -> rowsWhere(staff, r -> "无需附件".equals(field(r, "getHandlingOpinions")) && !pending(r)) == 1);
        assertEquals("", field(rows(staff).stream().filter(r -> "无需附件".equals(field(r, "getHandlingOpinions"))).findFirst().get(), "getPath"));
    }

    @Test
    public void aUserWithoutWarningMenusSeesTheNoAuthorityPanel() {
        MainActivity main = TestApp.signIn("staff", "staff123");
        // A user without warning menus gets an empty grid, and the no-authority panel becomes
        // visible instead.
        tiles(main, 0);
        TestApp.idleUntil(() -> main.findViewById(R.id.rl_have_no_authority).getVisibility() == View.VISIBLE);
    }
}
