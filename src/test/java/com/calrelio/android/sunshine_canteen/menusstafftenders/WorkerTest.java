/*
 * Tests the worker screens that the canteen account reaches from its work grid; adding and editing
 * both use AddWorkerActivity. The first test adds a worker with a sex, a health-card end date and
 * one photo, finds the worker by name search, views and edits the record, then deletes it. The
 * second test covers the three required fields, the one-picture limit and saving an edit of a
 * worker that was deleted meanwhile.
 */
package com.calrelio.android.sunshine_canteen.menusstafftenders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.StandInTestBase;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.AddWorkerActivity;
import com.calrelio.android.sunshine_canteen.activity.WorkerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WorkerTest extends StandInTestBase {

    private static WorkerActivity openList() {
        return TestApp.openTile(TestApp.signIn("canteen", "canteen123"), R.id.rv_work_canteen, "人员管理", WorkerActivity.class);
    }

    /**
     * Types the name, ID number and mobile; an empty string leaves that field blank for the
     * required-field checks.
     */
    private static void fill(AddWorkerActivity add, String name, String idCard, String mobile) {
        ((EditText) add.findViewById(R.id.et_name_add)).setText(name);
        ((EditText) add.findViewById(R.id.et_idcard_add)).setText(idCard);
        ((EditText) add.findViewById(R.id.et_mobile_add)).setText(mobile);
    }


    /**
     * The dialog is read as the latest one shown, so it must be taken right after the search icon
     * is clicked.
     */
    private static void search(WorkerActivity list, String name) {
        list.findViewById(R.id.img_search).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.et_name_search)).setText(name);
        search.findViewById(R.id.tv_search_search).performClick();
    }

    @Test
    public void aWorkerIsAddedFoundEditedAndDeleted() throws Exception {
        WorkerActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // A seeded row is awaited first so the list has loaded before anything is added; later,
        // that same row vanishing shows the search took effect.
        TestApp.awaitRow(rows, "王食堂");
        AddWorkerActivity add = TestApp.tapOpen(list, list.findViewById(R.id.tv_add_worker), AddWorkerActivity.class);
        fill(add, "i19李帮厨", "320102199901019191", "13900019001");
        add.findViewById(R.id.radio_btn_woman).performClick();
        TestApp.pickDate(add.findViewById(R.id.tv_end_time_add));
        // The chosen date's text is kept so it can be compared with the list row's health-card
        // column.
        String endTime = ((TextView) add.findViewById(R.id.tv_end_time_add)).getText().toString();
        add.findViewById(R.id.tv_pic_add).performClick();
        TestApp.returnPhotos(add, 1);
        RecyclerView pics = add.findViewById(R.id.rv_pic_health);
        // The health-card photo must show in its picture list before saving.
        TestApp.idleUntil(() -> pics.getAdapter() != null && pics.getAdapter().getItemCount() == 1);
        add.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(add::isFinishing);
        // The new worker appears in the open list with no manual refresh.
        TestApp.awaitRow(rows, "i19李帮厨");

        search(list, "i19李帮厨");
        // Filtering by the new name must hide the seeded row before the new row is checked.
        TestApp.idleUntil(() -> TestApp.row(rows, "王食堂") == null);
        android.view.View row = TestApp.awaitRow(rows, "i19李帮厨");
        assertEquals("女", TestApp.text(row, R.id.tv_sex_item));
        // The row shows the chosen sex and, in its health-card column, exactly the end date picked
        // above.
        assertEquals(endTime, TestApp.text(row, R.id.tv_health_card_item));
        row.findViewById(R.id.tv_watch_item).performClick();
        // Tapping the watch button opens a dialog instead of starting a new screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        AddWorkerActivity change = TestApp.tapOpen(list, row.findViewById(R.id.tv_change_item), AddWorkerActivity.class);
        // The edit screen comes filled in with the saved ID number and the chosen sex; only the
        // mobile number is changed.
        assertEquals("320102199901019191", ((EditText) change.findViewById(R.id.et_idcard_add)).getText().toString());
        assertTrue(((RadioButton) change.findViewById(R.id.radio_btn_woman)).isChecked());
        ((EditText) change.findViewById(R.id.et_mobile_add)).setText("13900019002");
        change.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(change::isFinishing);
        // The edited row is found by its new mobile number, which shows the change reached the
        // list; the sex is kept through the save.
        TestApp.idleUntil(() -> TestApp.row(rows, "13900019002") != null);
        assertEquals("女", TestApp.text(TestApp.row(rows, "13900019002"), R.id.tv_sex_item));

        TestApp.confirm(TestApp.awaitRow(rows, "i19李帮厨").findViewById(R.id.tv_del_item));
        TestApp.idleUntil(() -> TestApp.row(rows, "i19李帮厨") == null);
        search(list, "i19李帮厨");
        // After the delete, the same search finds nothing and shows the no-data view.
        TestApp.idleUntil(() -> list.findViewById(R.id.ll_have_nodata).isShown());
    }

    @Test
    public void requiredFieldsThePictureLimitAndAnEditOfADeletedWorkerSaveNothing() throws Exception {
        WorkerActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        AddWorkerActivity add = TestApp.tapOpen(list, list.findViewById(R.id.tv_add_worker), AddWorkerActivity.class);
        // Each case lists the name, ID number and mobile, then the expected message; exactly one
        // field is blank each time, and the fields are checked in the order name, ID number,
        // mobile.
        String[][] cases = {{"", "1", "1", "请输入姓名"}, {"i19缺证", "", "1", "请输入身份证"}, {"i19缺证", "1", "", "请输入手机"}};
        for (String[] c : cases) {
            fill(add, c[0], c[1], c[2]);
            add.findViewById(R.id.tv_save_add).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // None of the three attempts saved anything.
        assertFalse(add.isFinishing());
        add.findViewById(R.id.tv_pic_add).performClick();
        TestApp.returnPhotos(add, 2);
        // Returning two photos when one is allowed gives the limit toast, and the picture list is
        // never given an adapter.
        assertEquals("最多上传1张图片", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) add.findViewById(R.id.rv_pic_health)).getAdapter());

        fill(add, "i19临时工", "320102199901019192", "13900019003");
        add.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(add::isFinishing);
        // The edit screen is opened before the worker is deleted from the list, so it still holds
        // a record that no longer exists on the server.
        AddWorkerActivity change = TestApp.tapOpen(list, TestApp.awaitRow(rows, "i19临时工").findViewById(R.id.tv_change_item), AddWorkerActivity.class);
        TestApp.confirm(TestApp.awaitRow(rows, "i19临时工").findViewById(R.id.tv_del_item));
        TestApp.idleUntil(() -> TestApp.row(rows, "i19临时工") == null);
        change.findViewById(R.id.tv_save_add).performClick();
        // The server's not-found message comes back as a toast, and the edit screen stays open.
        TestApp.idleUntil(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
    }
}
