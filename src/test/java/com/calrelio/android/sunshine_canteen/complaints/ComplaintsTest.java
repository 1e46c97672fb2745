package com.calrelio.android.sunshine_canteen.complaints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.ComplaintAndFeedbackActivity;
import com.calrelio.android.sunshine_canteen.activity.ComplaintFeedbackManagerActivity;
import com.calrelio.android.sunshine_canteen.activity.ComplaintSupplierActivity;
import com.calrelio.android.sunshine_canteen.activity.SupplierComplaintReplayActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ComplaintsTest {

    /** The seeded school complaint (with one picture) and complaint against a supplier. */
    private static final String COMPLAINT = "食堂餐盘清洗不干净，盘底有油渍。";
    private static final String SUPPLIER_COMPLAINT = "大米受潮结块";

    private static <T extends Activity> T openTile(MainActivity main, String title, Class<T> type) {
        ((BottomNavigationView) main.findViewById(R.id.bottomView)).setSelectedItemId(R.id.tab_work);
        TestApp.idleUntil(() -> main.findViewById(R.id.rv_feedback) != null && row(main.findViewById(R.id.rv_feedback), title) != null);
        row(main.findViewById(R.id.rv_feedback), title).performClick();
        return TestApp.open(TestApp.nextStarted(main), type);
    }

    /** The list row (item view) that shows the text, or null. */
    private static View row(RecyclerView rv, String text) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        rv.layout(0, 0, 1080, 30000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (shows(rv.getChildAt(i), text)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        boolean found = view instanceof TextView && text.equals(((TextView) view).getText().toString());
        for (int i = 0; !found && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = shows(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps a view of the row that shows the text, once that row is there. */
    private static void tap(RecyclerView rv, String text, int id) {
        TestApp.idleUntil(() -> row(rv, text) != null);
        row(rv, text).findViewById(id).performClick();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /** Taps the button and waits for the toast it brings. */
    private static void click(View button, String toast) {
        ShadowToast.reset();
        button.performClick();
        TestApp.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Hands the screen a real picture file as the photo picker it started returns it. */
    private static void pickPicture(Activity screen, String name) throws Exception {
        Intent picker = TestApp.nextStarted(screen);
        File file = new File(screen.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> photos = new ArrayList<>();
        photos.add(file.getPath());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
    }

    @Test
    public void aReplyToASeededComplaintShowsUnderItAndHandsItIn() {
        MainActivity main = TestApp.signIn("supervisor", "super123");
        ComplaintAndFeedbackActivity list = openTile(main, "投诉回复", ComplaintAndFeedbackActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        tap(rows, COMPLAINT, R.id.tv_pic_item);
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.xbanner_big_pic) != null);
        ShadowDialog.getLatestDialog().dismiss();

        tap(rows, COMPLAINT, R.id.tv_replay_item);
        ComplaintFeedbackManagerActivity replies = TestApp.open(TestApp.nextStarted(list), ComplaintFeedbackManagerActivity.class);
        RecyclerView replyRows = replies.findViewById(R.id.rv_list);
        String draft = "已安排复洗餐盘" + System.nanoTime();
        replies.findViewById(R.id.tv_add_replay).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        type(add, R.id.et_content_dia, draft);
        click(add.findViewById(R.id.tv_save_dia), "保存成功");
        TestApp.idleUntil(() -> row(replyRows, draft) != null);
        assertEquals("暂存", text(row(replyRows, draft), R.id.tv_status_item));

        tap(replyRows, draft, R.id.tv_change_item);
        Dialog change = ShadowDialog.getLatestDialog();
        assertEquals(draft, ((EditText) change.findViewById(R.id.et_content_dia)).getText().toString());
        String reply = draft.replace("已安排", "已完成");
        type(change, R.id.et_content_dia, reply);
        click(change.findViewById(R.id.tv_commit_dia), "修改成功");
        TestApp.idleUntil(() -> row(replyRows, reply) != null);
        View handedIn = row(replyRows, reply);
        assertEquals("已提交", text(handedIn, R.id.tv_status_item));
        assertEquals(View.GONE, handedIn.findViewById(R.id.ll_deal_item).getVisibility());

        // The complaint itself is now replied to.
        ComplaintAndFeedbackActivity again = openTile(main, "投诉回复", ComplaintAndFeedbackActivity.class);
        RecyclerView againRows = again.findViewById(R.id.rv_list);
        TestApp.idleUntil(() -> row(againRows, COMPLAINT) != null && "已回复".equals(text(row(againRows, COMPLAINT), R.id.tv_status_item)));
    }

    @Test
    public void aSupplierComplaintAddedWithAPictureShowsChangesAndIsDeleted() throws Exception {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        ComplaintSupplierActivity list = openTile(main, "供应商投诉", ComplaintSupplierActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        String title = "面粉包装破损" + System.nanoTime();
        list.findViewById(R.id.tv_add_replay).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        TestApp.idleUntil(() -> ((AutoCompleteTextView) add.findViewById(R.id.actv_supplier_dia)).getAdapter() != null);
        type(add, R.id.actv_supplier_dia, "玄武生鲜配送中心");
        type(add, R.id.et_title_dia, title);
        type(add, R.id.et_content_dia, "送达的面粉有三袋包装破损。");
        type(add, R.id.et_remark_dia, "已退回");
        add.findViewById(R.id.tv_choose_pic_dia).performClick();
        pickPicture(list, "flour25.png");
        RecyclerView pics = add.findViewById(R.id.rv_pic_list_dia);
        TestApp.idleUntil(() -> pics.getAdapter() != null && pics.getAdapter().getItemCount() == 1);
        click(add.findViewById(R.id.tv_save_dia), "保存成功");
        TestApp.idleUntil(() -> row(rows, title) != null);
        View added = row(rows, title);
        assertEquals("玄武生鲜配送中心", text(added, R.id.tv_supplier_name_item));
        assertEquals("暂存", text(added, R.id.tv_status_item));
        assertEquals("预览", text(added, R.id.tv_pic_item));
        tap(rows, title, R.id.tv_pic_item);
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.xbanner_big_pic) != null);

        tap(rows, title, R.id.tv_change_item);
        Dialog change = ShadowDialog.getLatestDialog();
        assertEquals(title, ((EditText) change.findViewById(R.id.et_title_dia)).getText().toString());
        RecyclerView kept = change.findViewById(R.id.rv_pic_list_dia);
        TestApp.idleUntil(() -> kept.getAdapter() != null && kept.getAdapter().getItemCount() == 1);
        String changed = title.replace("包装破损", "已补发");
        type(change, R.id.et_title_dia, changed);
        click(change.findViewById(R.id.tv_save_dia), "修改成功");
        TestApp.idleUntil(() -> row(rows, changed) != null);
        assertNull(row(rows, title));
        assertEquals("预览", text(row(rows, changed), R.id.tv_pic_item));

        tap(rows, changed, R.id.tv_del_item);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_sure_cancel).performClick();
        TestApp.idleUntil(() -> row(rows, changed) == null);
    }

    @Test
    public void aSupplierComplaintShowsTheSuppliersReply() {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        ComplaintSupplierActivity list = openTile(main, "供应商投诉", ComplaintSupplierActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        tap(rows, SUPPLIER_COMPLAINT, R.id.tv_replay_item);
        SupplierComplaintReplayActivity replies = TestApp.open(TestApp.nextStarted(list), SupplierComplaintReplayActivity.class);
        RecyclerView replyRows = replies.findViewById(R.id.rv_list);
        TestApp.idleUntil(() -> row(replyRows, "已为贵校更换同批次大米，并加强仓储防潮。") != null);
        assertEquals(1, replyRows.getAdapter().getItemCount());
    }

    @Test
    public void aReplyOrComplaintWithoutItsTextOrSupplierSavesNothing() {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        ComplaintAndFeedbackActivity list = openTile(main, "投诉回复", ComplaintAndFeedbackActivity.class);
        tap(list.findViewById(R.id.rv_list), COMPLAINT, R.id.tv_replay_item);
        ComplaintFeedbackManagerActivity replies = TestApp.open(TestApp.nextStarted(list), ComplaintFeedbackManagerActivity.class);
        RecyclerView replyRows = replies.findViewById(R.id.rv_list);
        TestApp.idleUntil(() -> replyRows.getAdapter() != null);
        replies.findViewById(R.id.tv_add_replay).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        click(reply.findViewById(R.id.tv_commit_dia), "请输入内容");
        assertTrue(reply.isShowing());

        ComplaintSupplierActivity suppliers = openTile(main, "供应商投诉", ComplaintSupplierActivity.class);
        RecyclerView rows = suppliers.findViewById(R.id.rv_list);
        suppliers.findViewById(R.id.tv_add_replay).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        click(add.findViewById(R.id.tv_commit_dia), "请输入标题");
        String title = "未选供应商" + System.nanoTime();
        type(add, R.id.et_title_dia, title);
        click(add.findViewById(R.id.tv_commit_dia), "请输入内容");
        type(add, R.id.et_content_dia, "没有选供应商的投诉。");
        // No supplier chosen: the server refuses it, and the screen shows why.
        click(add.findViewById(R.id.tv_commit_dia), "请选择供应商");
        assertTrue(add.isShowing());
        TestApp.idleUntil(() -> row(rows, SUPPLIER_COMPLAINT) != null);
        assertNull(row(rows, title));
    }
}
