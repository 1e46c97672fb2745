/*
 * Drives the canteen app's staff training-record screens end to end under Robolectric: each test
 * signs in through TestApp and opens the record list from the food-safety tile. The first test
 * adds a record with two trainees and a picture, checks the detail screen and that the picture
 * file was fetched, then changes it, copies it and deletes the changed one. The second checks the
 * add form's validation messages and that saving a change to a record deleted in the meantime is
 * refused. The third seeds records through the save endpoint and checks search by content and by
 * date, loaded page by page. Private fields of the screens are read through ReflectionHelpers.
 */
package com.calrelio.android.sunshine_canteen.trainingrecords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.StandInTestBase;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.AddTrainingRecordsActivity;
import com.calrelio.android.sunshine_canteen.activity.CopyTrainingRecordActivity;
import com.calrelio.android.sunshine_canteen.activity.TrainingRecordChangeActivity;
import com.calrelio.android.sunshine_canteen.activity.TrainingRecordDetailActivity;
import com.calrelio.android.sunshine_canteen.activity.TrainingRecordsActivity;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TrainingRecordsTest extends StandInTestBase {


    /** Taps a button of the list row showing the text and returns the screen it opens. */
    private static <T extends Activity> T tap(TrainingRecordsActivity list, String text, int button, Class<T> type) {
        // The row is found by its text and the given button on it is tapped.
        TestApp.tap(list.findViewById(R.id.rv_list), text, button);
        // A null type only taps, so the caller can check the list before it opens the started
        // screen itself, as the copy step does.
        return type == null ? null : TestApp.open(TestApp.nextStarted(list), type);
    }

    /** Fills the add form: today, trainer 王食堂, the trainees ticked in the pop-up, the content. */
    private static void fill(AddTrainingRecordsActivity add, String content, String... trainees) {
        // Each call sets the date and the trainer again, so the second test can call it twice on
        // one form.
        TestApp.pickDate(add.findViewById(R.id.tv_training_time_add));
        TestApp.pick(add.findViewById(R.id.tv_trainers_add), "王食堂");
        // With no trainees the pop-up is never opened, and the trainee field keeps whatever it
        // held.
        if (trainees.length > 0) {
            add.findViewById(R.id.tv_training_person_name_add).performClick();
            // The trainee list lives in a PopupWindow rather than the activity, so it is reached
            // through the application shadow's latest pop-up.
            RecyclerView pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                    .getContentView().findViewById(R.id.rv_acceptor_pop);
            for (String trainee : trainees) {
                TestApp.row(pop, trainee).findViewById(R.id.cb_acceptor_item).performClick();
            }
            // Closed after ticking so that the next steps act on the form and not on the pop-up.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        }
        ((EditText) add.findViewById(R.id.et_training_content_add)).setText(content);
    }

    /**
     * Counts the rows of any RecyclerView, including the trainee list. A list with no adapter yet
     * counts 0, so idleUntil can poll it before the screen has loaded.
     */
    private static int pictures(Activity screen, int id) {
        RecyclerView rv = screen.findViewById(id);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Whether the stand-in's log shows the file of that name served. */
    private static boolean served(String name) {
        try {
            // Only a GET of a file-node path that names the file and ends in status 200 counts, so
            // a 404 for the same name does not.
            return Files.readAllLines(Paths.get("target/standin/server.log")).stream()
                    .anyMatch(line -> line.contains(" GET /api-fileNode-") && line.contains(name) && line.endsWith("-> 200"));
        } catch (IOException e) {
            // A missing or unreadable log fails the test rather than counting as not served.
            throw new AssertionError(e);
        }
    }

    /** Saves a record of trainee 张员工 as the add screen does, through the app's HttpManager. */
    private static void post(Activity signedIn, LocalDate day, String content) {
        // LocalDate's toString gives ISO text, for example 2024-03-05. The content is placed
        // unescaped, so it must hold no quote or backslash.
        TestApp.call(signedIn, "POST", Constants.TRAINING_RECORDS_SAVE, "{\"trainingTime\":\"" + day
                + "\",\"trainers\":\"21\",\"parTrPersonName\":\"22\",\"trainingContent\":\"" + content + "\"}");
    }

    @Test
    public void aRecordWithTwoTraineesAndAPictureShowsChangesCopiesAndIsDeleted() throws Exception {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        TrainingRecordsActivity list = TestApp.openTile(main, R.id.rv_work_food_safety, "员工培训记录", TrainingRecordsActivity.class);
        list.findViewById(R.id.tv_add).performClick();
        AddTrainingRecordsActivity add = TestApp.open(TestApp.nextStarted(list), AddTrainingRecordsActivity.class);
        // The trainer 王食堂 is also ticked as a trainee, which gives two trainees; the change and
        // copy screens later list both.
        fill(add, "消防培训23", "王食堂", "张员工");
        ((EditText) add.findViewById(R.id.et_exam_results_add)).setText("合格23");
        add.findViewById(R.id.tv_choose_pic_add).performClick();
        // The picture list fills asynchronously after the photo comes back, hence the poll.
        TestApp.returnPhotos(add, 1);
        TestApp.idleUntil(() -> pictures(add, R.id.rv_add_pic) == 1);
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "添加成功");
        // The screen finishing shows that the successful save closed it.
        assertTrue(add.isFinishing());

        TrainingRecordDetailActivity detail = tap(list, "消防培训23", R.id.tv_detail_item, TrainingRecordDetailActivity.class);
        assertEquals("王食堂", TestApp.text(detail, R.id.tv_trainers_add));
        assertEquals("合格23", TestApp.text(detail, R.id.et_exam_results_add));
        // Trainee names and pictures load after the screen opens, so they are polled rather than
        // read at once.
        TestApp.idleUntil(() -> TestApp.text(detail, R.id.tv_training_person_name_add).contains("王食堂")
                && TestApp.text(detail, R.id.tv_training_person_name_add).contains("张员工") && pictures(detail, R.id.rv_pic_add) == 1);
        // The picture's tile keeps its size, so Glide fetches the file from the stand-in.
        assertTrue(TestApp.rowAt(detail.findViewById(R.id.rv_pic_add), 0).findViewById(R.id.img_pic_item).getHeight() > 0);
        // The file name is taken after the last backslash: a\b\x.jpg gives x.jpg. With no
        // backslash, lastIndexOf gives -1 and the whole path is kept.
        String path = ReflectionHelpers.<List<String>>getField(detail, "mPicPathList").get(0);
        TestApp.idleUntil(() -> served(path.substring(path.lastIndexOf('\\') + 1)));

        TrainingRecordChangeActivity change = tap(list, "消防培训23", R.id.tv_change_item, TrainingRecordChangeActivity.class);
        assertEquals("修改培训记录", TestApp.text(change, R.id.tv_title));
        // The change screen must have loaded both trainees and the one picture before it is
        // edited, or the save could drop them.
        TestApp.idleUntil(() -> pictures(change, R.id.rv_list_name) == 2 && pictures(change, R.id.rv_pic_add) == 1);
        ((EditText) change.findViewById(R.id.et_training_content_add)).setText("消防培训改23");
        // Saving a change answers with the same toast as adding.
        TestApp.tapForToast(change.findViewById(R.id.tv_save_add), "添加成功");
        tap(list, "消防培训改23", R.id.tv_copy_item, null);
        // The change replaced the old content in place, so no row with it is left.
        assertNull(TestApp.row(list.findViewById(R.id.rv_list), "消防培训23"));

        CopyTrainingRecordActivity copy = TestApp.open(TestApp.nextStarted(list), CopyTrainingRecordActivity.class);
        assertEquals("一键复制培训记录", TestApp.text(copy, R.id.tv_title));
        // The copy form starts from the changed record's content, trainees and picture.
        assertEquals("消防培训改23", TestApp.text(copy, R.id.et_training_content_add));
        TestApp.idleUntil(() -> pictures(copy, R.id.rv_list_name) == 2 && pictures(copy, R.id.rv_pic_add) == 1);
        ((EditText) copy.findViewById(R.id.et_training_content_add)).setText("消防培训复23");
        TestApp.tapForToast(copy.findViewById(R.id.tv_save_add), "添加成功");
        TrainingRecordDetailActivity copied = tap(list, "消防培训复23", R.id.tv_detail_item, TrainingRecordDetailActivity.class);
        // The copy is its own record, and its detail shows the trainee and picture carried over.
        TestApp.idleUntil(() -> TestApp.text(copied, R.id.tv_training_person_name_add).contains("张员工") && pictures(copied, R.id.rv_pic_add) == 1);

        RecyclerView rows = list.findViewById(R.id.rv_list);
        TestApp.deleteRow(rows, "消防培训改23");
        // Deleting the changed record must leave its copy in the list.
        assertTrue(TestApp.row(rows, "消防培训复23") != null);
    }

    @Test
    public void savingWithoutTraineeOrContentSavesNothingAndAChangeOfADeletedRecordIsRefused() {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        // Seeds a record through the API, so there is one to change and then delete.
        post(main, LocalDate.now(), "将删培训23");
        TrainingRecordsActivity list = TestApp.openTile(main, R.id.rv_work_food_safety, "员工培训记录", TrainingRecordsActivity.class);
        list.findViewById(R.id.tv_add).performClick();
        AddTrainingRecordsActivity add = TestApp.open(TestApp.nextStarted(list), AddTrainingRecordsActivity.class);
        // Checks run in order: date, then trainees, then content. Each tap shows the message for
        // the first missing item only.
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "请选择培训时间");
        // Date and trainer are now set, but no trainee is ticked.
        fill(add, "未存培训23");
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "请选择参培人员");
        // Sets the date and trainer again, ticks 张员工 and empties the content.
        fill(add, "", "张员工");
        TestApp.tapForToast(add.findViewById(R.id.tv_save_add), "请输入培训内容");
        // The form stays open after each refusal.
        assertFalse(add.isFinishing());

        TrainingRecordChangeActivity change = tap(list, "将删培训23", R.id.tv_change_item, TrainingRecordChangeActivity.class);
        TestApp.idleUntil(() -> pictures(change, R.id.rv_list_name) == 1);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // Deleted while its change screen is still open, so that screen's save targets a record
        // that no longer exists.
        TestApp.deleteRow(rows, "将删培训23");
        TestApp.tapForToast(change.findViewById(R.id.tv_save_add), "记录不存在");
        assertFalse(change.isFinishing());
        // None of the refused adds reached the list.
        assertNull(TestApp.row(rows, "未存培训23"));
    }

    @Test
    public void theSearchFindsRecordsByContentAndDateAndLoadsThemPageByPage() {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        // Eleven records dated today plus one dated a year back: 12 match the content, and 11 fall
        // within a today-to-today date range.
        for (int i = 0; i < 11; i++) {
            post(main, LocalDate.now(), "分页培训23-" + i);
        }
        post(main, LocalDate.now().minusYears(1), "分页培训23-往年");
        TrainingRecordsActivity list = TestApp.openTile(main, R.id.rv_work_food_safety, "员工培训记录", TrainingRecordsActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        TestApp.idleUntil(() -> rows.getAdapter().getItemCount() > 0); // the first load
        list.findViewById(R.id.img_search).performClick();
        // The search dialog is taken as the latest dialog shown, and its fields are looked up on
        // it.
        AlertDialog search = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.et_content_search)).setText("分页培训23");
        search.findViewById(R.id.tv_search_search).performClick();
        // Pages hold 10 rows, so the total reads 12 while the adapter shows only the first page.
        TestApp.idleUntil(() -> total(list) == 12 && rows.getAdapter().getItemCount() == 10);
        // Scrolling far past the end loads the next page, which brings the adapter up to all 12.
        rows.smoothScrollBy(0, 100000);
        TestApp.idleUntil(() -> rows.getAdapter().getItemCount() == 12);

        // The code keeps using the dialog from the first opening, so its typed content 分页培训23
        // still applies.
        list.findViewById(R.id.img_search).performClick();
        TestApp.pickDate(search.findViewById(R.id.tv_start_time_search));
        TestApp.pickDate(search.findViewById(R.id.tv_end_time_search));
        search.findViewById(R.id.tv_search_search).performClick();
        // Both dates are today, so the year-old record drops out and 11 match, 10 of them on the
        // first page.
        TestApp.idleUntil(() -> total(list) == 11 && rows.getAdapter().getItemCount() == 10);
        assertNull(TestApp.row(rows, "分页培训23-往年"));
    }

    private static int total(TrainingRecordsActivity list) {
        // The list's private total, which can exceed the rows loaded so far.
        return ReflectionHelpers.getField(list, "mITotalCount");
    }
}
