package com.calrelio.android.sunshine_canteen.safetychecks;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.InspectRewardsPunishmentsActivity;
import com.calrelio.android.sunshine_canteen.activity.InspectRewardsPunishmentsDetailActivity;
import com.calrelio.android.sunshine_canteen.common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InspectionTest {

    @Test
    public void theSeededInspectionsListAndOpenTheirDetailAndOneDeletedGoes() {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        // The app records no inspections: the back office does.
        TestApp.call(main, "POST", Constants.INSPECT_REWARDS_PUNISHMENTS_SAVE,
                "{\"checkTime\":\"2024-09-16\",\"checkPlace\":\"库房\",\"exisProblems\":\"货架积灰22\"}");
        InspectRewardsPunishmentsActivity list = TestApp.openTile(main, R.id.rv_work_food_safety, "卫生检查奖惩", InspectRewardsPunishmentsActivity.class);
        assertEquals("卫生检查奖惩", TestApp.text(list, R.id.tv_title));
        TestApp.tap(list.findViewById(R.id.rv_list), "砧板生熟未分开", R.id.tv_detail_item);
        InspectRewardsPunishmentsDetailActivity detail = TestApp.open(TestApp.nextStarted(list), InspectRewardsPunishmentsDetailActivity.class);
        assertEquals("2024-09-02", TestApp.text(detail, R.id.tv_check_time_add));
        assertEquals("后厨操作间", TestApp.text(detail, R.id.et_check_place_add));
        assertEquals("王食堂", TestApp.text(detail, R.id.tv_checker_add));
        assertEquals("张员工", TestApp.text(detail, R.id.tv_inspected_person_add));
        assertEquals("生熟砧板分色存放", TestApp.text(detail, R.id.et_measure_add));

        TestApp.deleteRow(list.findViewById(R.id.rv_list), "货架积灰22");
        InspectRewardsPunishmentsActivity again = TestApp.open(new Intent(main, InspectRewardsPunishmentsActivity.class), InspectRewardsPunishmentsActivity.class);
        TestApp.idleUntil(() -> TestApp.row(again.findViewById(R.id.rv_list), "砧板生熟未分开") != null);
        assertEquals(null, TestApp.row(again.findViewById(R.id.rv_list), "货架积灰22"));
    }
}
