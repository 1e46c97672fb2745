package com.calrelio.android.sunshine_canteen.trainingrecords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.calrelio.android.sunshine_canteen.activity.AddTrainingRecordsActivity;
import com.calrelio.android.sunshine_canteen.activity.CopyTrainingRecordActivity;
import com.calrelio.android.sunshine_canteen.activity.TrainingRecordChangeActivity;
import com.calrelio.android.sunshine_canteen.activity.TrainingRecordDetailActivity;
import com.calrelio.android.sunshine_canteen.activity.TrainingRecordsActivity;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.Predicate;

import okhttp3.Call;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TrainingRecordsTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the list through its tile in the work tab's food-safety section. */
    private static TrainingRecordsActivity openList(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottomView)).setSelectedItemId(R.id.tab_work);
        TestApp.idleUntil(() -> main.findViewById(R.id.rv_work_food_safety) != null
                && row(main.findViewById(R.id.rv_work_food_safety), "员工培训记录") != null);
        row(main.findViewById(R.id.rv_work_food_safety), "员工培训记录").performClick();
        return TestApp.open(TestApp.nextStarted(main), TrainingRecordsActivity.class);
    }

    /** The item view of the list that shows the text, or null. */
    private static View row(RecyclerView rv, String text) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        rv.layout(0, 0, 1080, 30000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (find(rv.getChildAt(i), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())) != null) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** The first view of the tree that matches, or null. */
    private static View find(View view, Predicate<View> which) {
        for (int i = 0; !which.test(view) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), which);
            if (found != null) {
                return found;
            }
        }
        return which.test(view) ? view : null;
    }

    /** Taps a button of the list row showing the text and returns the screen it opens. */
    private static <T extends Activity> T tap(TrainingRecordsActivity list, String text, int button, Class<T> type) {
        RecyclerView rv = list.findViewById(R.id.rv_list);
        TestApp.idleUntil(() -> row(rv, text) != null);
        row(rv, text).findViewById(button).performClick();
        return type == null ? null : TestApp.open(TestApp.nextStarted(list), type);
    }

    /** Fills the add form: today, trainer 王食堂, the trainees ticked in the pop-up, the content. */
    private static void fill(AddTrainingRecordsActivity add, String content, String... trainees) {
        add.findViewById(R.id.tv_training_time_add).performClick();
        confirmDate();
        add.findViewById(R.id.tv_trainers_add).performClick();
        ListView names = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof ListView);
        TestApp.idleUntil(() -> names.getAdapter().getCount() > 0);
        for (int i = 0; i < names.getAdapter().getCount(); i++) {
            if ("王食堂".equals(names.getAdapter().getItem(i))) {
                names.performItemClick(null, i, i);
            }
        }
        if (trainees.length > 0) {
            add.findViewById(R.id.tv_training_person_name_add).performClick();
            RecyclerView pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                    .getContentView().findViewById(R.id.rv_acceptor_pop);
            for (String trainee : trainees) {
                row(pop, trainee).findViewById(R.id.cb_acceptor_item).performClick();
            }
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        }
        ((EditText) add.findViewById(R.id.et_training_content_add)).setText(content);
    }

    /** Confirms the date dialog that is showing, on the date it opened on (today). */
    private static void confirmDate() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idleUntil(() -> true);
    }

    /** Taps save and waits for the toast the screen shows. */
    private static void save(Activity screen, String toast) {
        ShadowToast.reset();
        screen.findViewById(R.id.tv_save_add).performClick();
        TestApp.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static int pictures(Activity screen, int id) {
        RecyclerView rv = screen.findViewById(id);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Saves a record of trainee 张员工 as the add screen does, through the app's HttpManager. */
    private static void post(Activity signedIn, LocalDate day, String content) {
        boolean[] done = new boolean[1];
        HttpManager.postStringAsync(Constants.TRAINING_RECORDS_SAVE + "?access_token=" + SPUtils.get(signedIn, "access_token", ""),
                "{\"trainingTime\":\"" + day + "\",\"trainers\":\"21\",\"parTrPersonName\":\"22\",\"trainingContent\":\""
                        + content + "\"}", new OKHttpStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        done[0] = true;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        throw new AssertionError(e);
                    }
                });
        TestApp.idleUntil(() -> done[0]);
    }

    @Test
    public void aRecordWithTwoTraineesAndAPictureShowsChangesCopiesAndIsDeleted() throws Exception {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        TrainingRecordsActivity list = openList(main);
        list.findViewById(R.id.tv_add).performClick();
        AddTrainingRecordsActivity add = TestApp.open(TestApp.nextStarted(list), AddTrainingRecordsActivity.class);
        fill(add, "消防培训23", "王食堂", "张员工");
        ((EditText) add.findViewById(R.id.et_exam_results_add)).setText("合格23");
        add.findViewById(R.id.tv_choose_pic_add).performClick();
        Intent picker = TestApp.nextStarted(add);
        File file = new File(add.getCacheDir(), "training23.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> photos = new ArrayList<>(Collections.singletonList(file.getPath()));
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
        TestApp.idleUntil(() -> pictures(add, R.id.rv_add_pic) == 1);
        save(add, "添加成功");
        assertTrue(add.isFinishing());

        TrainingRecordDetailActivity detail = tap(list, "消防培训23", R.id.tv_detail_item, TrainingRecordDetailActivity.class);
        assertEquals("王食堂", text(detail, R.id.tv_trainers_add));
        assertEquals("合格23", text(detail, R.id.et_exam_results_add));
        TestApp.idleUntil(() -> text(detail, R.id.tv_training_person_name_add).contains("王食堂")
                && text(detail, R.id.tv_training_person_name_add).contains("张员工") && pictures(detail, R.id.rv_pic_add) == 1);

        TrainingRecordChangeActivity change = tap(list, "消防培训23", R.id.tv_change_item, TrainingRecordChangeActivity.class);
        assertEquals("修改培训记录", text(change, R.id.tv_title));
        TestApp.idleUntil(() -> pictures(change, R.id.rv_list_name) == 2 && pictures(change, R.id.rv_pic_add) == 1);
        ((EditText) change.findViewById(R.id.et_training_content_add)).setText("消防培训改23");
        save(change, "添加成功");
        tap(list, "消防培训改23", R.id.tv_copy_item, null);
        assertNull(row(list.findViewById(R.id.rv_list), "消防培训23"));

        CopyTrainingRecordActivity copy = TestApp.open(TestApp.nextStarted(list), CopyTrainingRecordActivity.class);
        assertEquals("一键复制培训记录", text(copy, R.id.tv_title));
        assertEquals("消防培训改23", text(copy, R.id.et_training_content_add));
        TestApp.idleUntil(() -> pictures(copy, R.id.rv_list_name) == 2 && pictures(copy, R.id.rv_pic_add) == 1);
        ((EditText) copy.findViewById(R.id.et_training_content_add)).setText("消防培训复23");
        save(copy, "添加成功");
        TrainingRecordDetailActivity copied = tap(list, "消防培训复23", R.id.tv_detail_item, TrainingRecordDetailActivity.class);
        TestApp.idleUntil(() -> text(copied, R.id.tv_training_person_name_add).contains("张员工") && pictures(copied, R.id.rv_pic_add) == 1);

        tap(list, "消防培训改23", R.id.tv_del_item, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_sure_cancel).performClick();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        TestApp.idleUntil(() -> row(rows, "消防培训改23") == null);
        assertTrue(row(rows, "消防培训复23") != null);
    }

    @Test
    public void savingWithoutTraineeOrContentSavesNothingAndAChangeOfADeletedRecordIsRefused() {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        post(main, LocalDate.now(), "将删培训23");
        TrainingRecordsActivity list = openList(main);
        list.findViewById(R.id.tv_add).performClick();
        AddTrainingRecordsActivity add = TestApp.open(TestApp.nextStarted(list), AddTrainingRecordsActivity.class);
        save(add, "请选择培训时间");
        fill(add, "未存培训23");
        save(add, "请选择参培人员");
        fill(add, "", "张员工");
        save(add, "请输入培训内容");
        assertFalse(add.isFinishing());

        TrainingRecordChangeActivity change = tap(list, "将删培训23", R.id.tv_change_item, TrainingRecordChangeActivity.class);
        TestApp.idleUntil(() -> pictures(change, R.id.rv_list_name) == 1);
        tap(list, "将删培训23", R.id.tv_del_item, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_sure_cancel).performClick();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        TestApp.idleUntil(() -> row(rows, "将删培训23") == null);
        save(change, "记录不存在");
        assertFalse(change.isFinishing());
        assertNull(row(rows, "未存培训23"));
    }

    @Test
    public void theSearchFindsRecordsByContentAndDateAndLoadsThemPageByPage() {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        for (int i = 0; i < 11; i++) {
            post(main, LocalDate.now(), "分页培训23-" + i);
        }
        post(main, LocalDate.now().minusYears(1), "分页培训23-往年");
        TrainingRecordsActivity list = openList(main);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        list.findViewById(R.id.img_search).performClick();
        AlertDialog search = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.et_content_search)).setText("分页培训23");
        search.findViewById(R.id.tv_search_search).performClick();
        TestApp.idleUntil(() -> total(list) == 12 && rows.getAdapter().getItemCount() == 10);
        rows.smoothScrollBy(0, 100000);
        TestApp.idleUntil(() -> rows.getAdapter().getItemCount() == 12);

        list.findViewById(R.id.img_search).performClick();
        search.findViewById(R.id.tv_start_time_search).performClick();
        confirmDate();
        search.findViewById(R.id.tv_end_time_search).performClick();
        confirmDate();
        search.findViewById(R.id.tv_search_search).performClick();
        TestApp.idleUntil(() -> total(list) == 11 && rows.getAdapter().getItemCount() == 10);
        assertNull(row(rows, "分页培训23-往年"));
    }

    private static int total(TrainingRecordsActivity list) {
        return ReflectionHelpers.getField(list, "mITotalCount");
    }
}
