package com.calrelio.android.sunshine_canteen.safetychecks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.AddMorningCheckActivity;
import com.calrelio.android.sunshine_canteen.activity.MorningCheckActivity;
import com.calrelio.android.sunshine_canteen.activity.MorningCheckDetailActivity;
import com.calrelio.android.sunshine_canteen.common.Constants;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MorningCheckTest {

    @Test
    public void aCheckAddedShowsInTheListAndDetailChangesWhenEditedAndGoesWhenDeleted() {
        MorningCheckActivity list = Steps.tile("晨检表", MorningCheckActivity.class);
        list.findViewById(R.id.tv_add).performClick();
        AddMorningCheckActivity add = TestApp.open(TestApp.nextStarted(list), AddMorningCheckActivity.class);
        assertEquals(LocalDate.now().toString(), Steps.text(add, R.id.tv_check_time_add));
        Steps.type(add, R.id.et_check_num_add, "2207");
        Steps.pick(add, R.id.tv_checker_add, "张员工");
        Steps.type(add, R.id.et_remark_add, "全员体温正常");
        Steps.save(add, "添加成功");

        Steps.tap(list, "2207", R.id.tv_detail_item);
        MorningCheckDetailActivity detail = TestApp.open(TestApp.nextStarted(list), MorningCheckDetailActivity.class);
        assertEquals("张员工", Steps.text(detail, R.id.tv_checker_add));
        assertEquals(LocalDate.now().toString(), Steps.text(detail, R.id.tv_check_time_add));
        assertEquals("全员体温正常", Steps.text(detail, R.id.et_remark_add));

        Steps.tap(list, "2207", R.id.tv_change_item);
        AddMorningCheckActivity change = TestApp.open(TestApp.nextStarted(list), AddMorningCheckActivity.class);
        assertEquals("修改晨检记录", Steps.text(change, R.id.tv_title));
        Steps.type(change, R.id.et_check_num_add, "2208");
        Steps.pick(change, R.id.tv_checker_add, "王食堂");
        Steps.save(change, "添加成功");
        RecyclerView rows = list.findViewById(R.id.rv_list);
        TestApp.idleUntil(() -> Steps.row(rows, "2208") != null);
        assertNull(Steps.row(rows, "2207"));
        assertEquals("王食堂", ((TextView) Steps.row(rows, "2208").findViewById(R.id.tv_checker_item)).getText().toString());

        Steps.delete(list, "2208");
    }

    @Test
    public void anEmptyRequiredFieldSavesNothingAndACheckDeletedMeanwhileIsRefused() {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        String saved = Steps.send(main, true, Constants.MORNING_CHECK_SAVE, "{\"checkTime\":\"2024-09-02\",\"checker\":\"22\",\"morningCheckNums\":\"2209\"}");
        String id = JSON.parseObject(saved).getJSONObject("datas").getString("id");
        MorningCheckActivity list = Steps.tile(main, "晨检表", MorningCheckActivity.class);
        list.findViewById(R.id.tv_add).performClick();
        AddMorningCheckActivity add = TestApp.open(TestApp.nextStarted(list), AddMorningCheckActivity.class);
        Steps.save(add, "请输入检查人数");
        Steps.type(add, R.id.et_check_num_add, "2210");
        Steps.save(add, "请选择检查人");
        add.finish();

        Steps.tap(list, "2209", R.id.tv_change_item);
        AddMorningCheckActivity change = TestApp.open(TestApp.nextStarted(list), AddMorningCheckActivity.class);
        assertEquals("张员工", Steps.text(change, R.id.tv_checker_add));
        Steps.send(main, false, Constants.MORNING_CHECK_DELETE + id, null);
        Steps.save(change, "记录不存在");
        assertFalse(change.isFinishing());
        MorningCheckActivity again = TestApp.open(new Intent(main, MorningCheckActivity.class), MorningCheckActivity.class);
        RecyclerView fresh = again.findViewById(R.id.rv_list);
        TestApp.idleUntil(() -> fresh.getAdapter().getItemCount() > 0 || again.findViewById(R.id.ll_have_nodata).getVisibility() == View.VISIBLE);
        assertNull(Steps.row(fresh, "2209"));
        assertNull(Steps.row(fresh, "2210"));
    }
}
