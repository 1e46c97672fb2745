/*
 * Drives the complaint screens end to end. A supervisor replies to a seeded school complaint,
 * drafting, editing and then handing the reply in. A canteen user adds, changes and deletes a
 * complaint against a supplier, reads a supplier's reply, and meets the screens' input checks.
 * Each test signs in through TestApp, opens a tile in the main screen's feedback grid, works the
 * screen's dialogs, and waits with idleUntil because the lists reload asynchronously. Rows are
 * found by their text: seeded rows by the constants, and new rows by a System.nanoTime suffix so
 * that each run's rows stay distinct.
 */
package com.calrelio.android.sunshine_canteen.complaints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.StandInTestBase;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.ComplaintAndFeedbackActivity;
import com.calrelio.android.sunshine_canteen.activity.ComplaintFeedbackManagerActivity;
import com.calrelio.android.sunshine_canteen.activity.ComplaintSupplierActivity;
import com.calrelio.android.sunshine_canteen.activity.SupplierComplaintReplayActivity;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ComplaintsTest extends StandInTestBase {

    /** The seeded school complaint (with one picture) and complaint against a supplier. */
    private static final String COMPLAINT = "食堂餐盘清洗不干净，盘底有油渍。";
    /**
     * These texts let the tests find the seeded rows in the lists.
     */
    private static final String SUPPLIER_COMPLAINT = "大米受潮结块";


    /**
     * Sets text directly on a view in the dialog. Both EditText and AutoCompleteTextView fields
     * work, since they are TextViews.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    @Test
    public void aReplyToASeededComplaintShowsUnderItAndHandsItIn() throws Exception {
        // The supervisor account lists the seeded school complaint.
        MainActivity main = TestApp.signIn("supervisor", "super123");
        ComplaintAndFeedbackActivity list = TestApp.openTile(main, R.id.rv_feedback, "投诉回复", ComplaintAndFeedbackActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // Tapping the picture cell opens a preview dialog, which the test waits for. Dismissing it
        // keeps getLatestDialog from returning it later, when the add dialog is wanted.
        TestApp.tap(rows, COMPLAINT, R.id.tv_pic_item);
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.xbanner_big_pic) != null);
        ShadowDialog.getLatestDialog().dismiss();

        TestApp.tap(rows, COMPLAINT, R.id.tv_replay_item);
        // Opens the activity the list screen started when the reply cell was tapped.
        ComplaintFeedbackManagerActivity replies = TestApp.open(TestApp.nextStarted(list), ComplaintFeedbackManagerActivity.class);
        RecyclerView replyRows = replies.findViewById(R.id.rv_list);
        // The nanoTime suffix keeps this run's reply apart from replies saved by earlier runs.
        String draft = "已安排复洗餐盘" + System.nanoTime();
        replies.findViewById(R.id.tv_add_replay).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        type(add, R.id.et_content_dia, draft);
        add.findViewById(R.id.tv_choose_pic_dia).performClick();
        // The picked photo is returned to the replies activity, which owns the dialog, and the
        // dialog's picture list then shows one entry.
        TestApp.returnPhotos(replies, 1);
        RecyclerView pics = add.findViewById(R.id.rv_pic_list_dia);
        TestApp.idleUntil(() -> pics.getAdapter() != null && pics.getAdapter().getItemCount() == 1);
        // Saving rather than committing keeps the reply as a draft, shown as 暂存.
        TestApp.tapForToast(add.findViewById(R.id.tv_save_dia), "保存成功");
        TestApp.idleUntil(() -> TestApp.row(replyRows, draft) != null);
        assertEquals("暂存", TestApp.text(TestApp.row(replyRows, draft), R.id.tv_status_item));

        // A second reply, with no picture picked, is saved without the first one's picture.
        replies.findViewById(R.id.tv_add_replay).performClick();
        type(ShadowDialog.getLatestDialog(), R.id.et_content_dia, draft + "无图");
        TestApp.tapForToast(ShadowDialog.getLatestDialog().findViewById(R.id.tv_save_dia), "保存成功");
        TestApp.idleUntil(() -> TestApp.row(replyRows, draft + "无图") != null);
        // A hidden picture list in the second row shows that no picture carried over from the
        // first reply.
        assertEquals(View.GONE, TestApp.row(replyRows, draft + "无图").findViewById(R.id.rv_pic_item).getVisibility());

        TestApp.tap(replyRows, draft, R.id.tv_change_item);
        Dialog change = ShadowDialog.getLatestDialog();
        // The change dialog opens already filled with the draft's text.
        assertEquals(draft, ((EditText) change.findViewById(R.id.et_content_dia)).getText().toString());
        String reply = draft.replace("已安排", "已完成");
        type(change, R.id.et_content_dia, reply);
        // Committing hands the reply in. Below, its status reads 已提交 and its action area is
        // hidden.
        TestApp.tapForToast(change.findViewById(R.id.tv_commit_dia), "修改成功");
        TestApp.idleUntil(() -> TestApp.row(replyRows, reply) != null);
        // Editing the second reply next shows and saves none of the first one's pictures.
        TestApp.tap(replyRows, draft + "无图", R.id.tv_change_item);
        Dialog plain = ShadowDialog.getLatestDialog();
        assertEquals(0, ((RecyclerView) plain.findViewById(R.id.rv_pic_list_dia)).getAdapter().getItemCount());
        type(plain, R.id.et_content_dia, draft + "仍无图");
        // Saving an edit shows 修改成功, not the 保存成功 shown for a new reply.
        TestApp.tapForToast(plain.findViewById(R.id.tv_save_dia), "修改成功");
        TestApp.idleUntil(() -> TestApp.row(replyRows, draft + "仍无图") != null);
        assertEquals(View.GONE, TestApp.row(replyRows, draft + "仍无图").findViewById(R.id.rv_pic_item).getVisibility());
        View handedIn = TestApp.row(replyRows, reply);
        assertEquals("已提交", TestApp.text(handedIn, R.id.tv_status_item));
        assertEquals(View.GONE, handedIn.findViewById(R.id.ll_deal_item).getVisibility());

        // The complaint itself is now replied to.
        ComplaintAndFeedbackActivity again = TestApp.openTile(main, R.id.rv_feedback, "投诉回复", ComplaintAndFeedbackActivity.class);
        RecyclerView againRows = again.findViewById(R.id.rv_list);
        TestApp.idleUntil(() -> TestApp.row(againRows, COMPLAINT) != null
                && "已回复".equals(TestApp.text(TestApp.row(againRows, COMPLAINT), R.id.tv_status_item)));
    }

    @Test
    public void aSupplierComplaintAddedWithAPictureShowsChangesAndIsDeleted() throws Exception {
        // The canteen account owns the supplier complaints.
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        ComplaintSupplierActivity list = TestApp.openTile(main, R.id.rv_feedback, "供应商投诉", ComplaintSupplierActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        String title = "面粉包装破损" + System.nanoTime();
        list.findViewById(R.id.tv_add_replay).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        // Waits until the supplier field has its suggestion adapter before the supplier's name is
        // typed.
        TestApp.idleUntil(() -> ((AutoCompleteTextView) add.findViewById(R.id.actv_supplier_dia)).getAdapter() != null);
        type(add, R.id.actv_supplier_dia, "玄武生鲜配送中心");
        type(add, R.id.et_title_dia, title);
        type(add, R.id.et_content_dia, "送达的面粉有三袋包装破损。");
        type(add, R.id.et_remark_dia, "已退回");
        add.findViewById(R.id.tv_choose_pic_dia).performClick();
        TestApp.returnPhotos(list, 1);
        RecyclerView pics = add.findViewById(R.id.rv_pic_list_dia);
        TestApp.idleUntil(() -> pics.getAdapter() != null && pics.getAdapter().getItemCount() == 1);
        TestApp.tapForToast(add.findViewById(R.id.tv_save_dia), "保存成功");
        // The list reloads whole, not filtered by the supplier just saved.
        TestApp.idleUntil(() -> TestApp.row(rows, title) != null && TestApp.row(rows, SUPPLIER_COMPLAINT) != null);
        View added = TestApp.row(rows, title);
        assertEquals("玄武生鲜配送中心", TestApp.text(added, R.id.tv_supplier_name_item));
        assertEquals("暂存", TestApp.text(added, R.id.tv_status_item));
        // 预览 in the picture cell shows that the saved complaint kept its picture.
        assertEquals("预览", TestApp.text(added, R.id.tv_pic_item));
        TestApp.tap(rows, title, R.id.tv_pic_item);
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.xbanner_big_pic) != null);

        TestApp.tap(rows, title, R.id.tv_change_item);
        Dialog change = ShadowDialog.getLatestDialog();
        assertEquals(title, ((EditText) change.findViewById(R.id.et_title_dia)).getText().toString());
        RecyclerView kept = change.findViewById(R.id.rv_pic_list_dia);
        AutoCompleteTextView supplier = change.findViewById(R.id.actv_supplier_dia);
        // The change dialog reloads the kept picture and the supplier suggestions; the test waits
        // for all three.
        TestApp.idleUntil(() -> kept.getAdapter() != null && kept.getAdapter().getItemCount() == 1 && supplier.getAdapter() != null);
        // The activity's supplier-name list must hold no duplicates after the change dialog loads
        // the suppliers again. A list filled twice would hold each name twice, and the set would
        // come out smaller than the list.
        List<String> names = ReflectionHelpers.getField(list, "mSupplierNameList");
        assertEquals(new HashSet<>(names).size(), names.size());
        String changed = title.replace("包装破损", "已补发");
        type(change, R.id.et_title_dia, changed);
        TestApp.tapForToast(change.findViewById(R.id.tv_save_dia), "修改成功");
        TestApp.idleUntil(() -> TestApp.row(rows, changed) != null);
        // The old title is gone, so the change replaced the row rather than adding a second one.
        assertNull(TestApp.row(rows, title));
        assertEquals("预览", TestApp.text(TestApp.row(rows, changed), R.id.tv_pic_item));
        assertTrue(TestApp.row(rows, SUPPLIER_COMPLAINT) != null);

        // Removes the row this test added.
        TestApp.deleteRow(rows, changed);
    }

    @Test
    public void aSupplierComplaintShowsTheSuppliersReply() {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        ComplaintSupplierActivity list = TestApp.openTile(main, R.id.rv_feedback, "供应商投诉", ComplaintSupplierActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // Tapping the reply cell starts the supplier-reply screen for the seeded complaint.
        TestApp.tap(rows, SUPPLIER_COMPLAINT, R.id.tv_replay_item);
        SupplierComplaintReplayActivity replies = TestApp.open(TestApp.nextStarted(list), SupplierComplaintReplayActivity.class);
        RecyclerView replyRows = replies.findViewById(R.id.rv_list);
        TestApp.idleUntil(() -> TestApp.row(replyRows, "已为贵校更换同批次大米，并加强仓储防潮。") != null);
        // The seeded complaint has exactly one reply.
        assertEquals(1, replyRows.getAdapter().getItemCount());
    }

    @Test
    public void aReplyOrComplaintWithoutItsTextOrSupplierSavesNothing() {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        ComplaintAndFeedbackActivity list = TestApp.openTile(main, R.id.rv_feedback, "投诉回复", ComplaintAndFeedbackActivity.class);
        TestApp.tap(list.findViewById(R.id.rv_list), COMPLAINT, R.id.tv_replay_item);
        ComplaintFeedbackManagerActivity replies = TestApp.open(TestApp.nextStarted(list), ComplaintFeedbackManagerActivity.class);
        RecyclerView replyRows = replies.findViewById(R.id.rv_list);
        // Waits for the replies list to load before opening the add dialog.
        TestApp.idleUntil(() -> replyRows.getAdapter() != null);
        replies.findViewById(R.id.tv_add_replay).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        // Committing with no content shows a toast, and the dialog stays open.
        TestApp.tapForToast(reply.findViewById(R.id.tv_commit_dia), "请输入内容");
        assertTrue(reply.isShowing());

        ComplaintSupplierActivity suppliers = TestApp.openTile(main, R.id.rv_feedback, "供应商投诉", ComplaintSupplierActivity.class);
        RecyclerView rows = suppliers.findViewById(R.id.rv_list);
        suppliers.findViewById(R.id.tv_add_replay).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        // The checks come in a set order: title first, then content, then supplier. Each tap below
        // fills one more field and gets the next toast.
        TestApp.tapForToast(add.findViewById(R.id.tv_commit_dia), "请输入标题");
        String title = "未选供应商" + System.nanoTime();
        type(add, R.id.et_title_dia, title);
        TestApp.tapForToast(add.findViewById(R.id.tv_commit_dia), "请输入内容");
        type(add, R.id.et_content_dia, "没有选供应商的投诉。");
        // No supplier chosen: the server refuses it, and the screen shows why.
        TestApp.tapForToast(add.findViewById(R.id.tv_commit_dia), "请选择供应商");
        assertTrue(add.isShowing());
        // After the refusal, the list still shows the seeded complaint but no row with this title.
        TestApp.idleUntil(() -> TestApp.row(rows, SUPPLIER_COMPLAINT) != null);
        assertNull(TestApp.row(rows, title));
    }
}
