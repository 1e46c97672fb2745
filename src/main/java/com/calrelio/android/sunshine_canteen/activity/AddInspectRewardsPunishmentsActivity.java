/*
 * Builds a hygiene-inspection reward and punishment record from a form and posts it as JSON.
 * initData wires the listeners, prepares the date picker and starts the staff request, then reads
 * the mode; in change and copy modes setMsg pre-fills the form. The checker and inspected-person
 * pickers both draw names from mListWorker and recover ids through mMapWorker. Save runs
 * checkInput, which calls save only when the required values are present. On a reply with code 0,
 * an EventMessageBean goes out on EventBus and the activity finishes.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.CommonSaveBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.OcIdBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.DatePicker;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.DateTimePicker;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.SinglePicker;
import com.calrelio.android.sunshine_canteen.ui.picker.widget.DateUtils;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Form for adding, editing or copying a hygiene inspection; the "from" extra picks the mode, and
 * the title and save endpoint follow it.
 */
public class AddInspectRewardsPunishmentsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    /**
     * initView writes the status bar height into this view's layout params.
     */
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.tv_check_time_add)
    TextView mTvCheckTime;
    @BindView(R.id.et_check_place_add)
    EditText mEtCheckPlace;
    @BindView(R.id.tv_checker_add)
    TextView mTvChecker;
    @BindView(R.id.tv_inspected_person_add)
    TextView mTvInspectedPerson;
    @BindView(R.id.et_exis_problem_add)
    EditText mEtExisProblem;
    @BindView(R.id.et_measure_add)
    EditText mEtMeasure;
    @BindView(R.id.et_opinions_add)
    EditText mEtOpinions;
    @BindView(R.id.et_remark_add)
    EditText mEtRemark;
    @BindView(R.id.tv_cancel_add)
    TextView mTvCancel;
    @BindView(R.id.tv_save_add)
    TextView mTvSave;

    /**
     * The selected ids, not the shown names, are what checkInput requires and save sends.
     */
    private String mStrCheckerId;
    private String mStrInspectedPersonId;
    /**
     * Read once in initView; if nothing is stored it is the empty default. It is sent as
     * access_token on both the staff request and the save.
     */
    private String mStrToken;
    /**
     * Stored ocid, used only as the ocId parameter of the staff request.
     */
    private String mStrOcId;
    /**
     * Mode read from the intent; save compares it again to choose between the save and update
     * endpoints.
     */
    private String mStrFrom;
    /**
     * Record passed in change and copy modes and null in add mode. Only change mode reads it
     * again, for its id in save.
     */
    InspectRewardsPunishmentsBean.DataBean mBean;

    /**
     * Current time, used for the default date text and for the picker's range and preselection.
     */
    private Time mNowTime;
    private DatePicker mCheckTimePicker;

    /**
     * The canteen's staff serve both checker and inspected person; the map turns a picked name
     * back into its id. Both fill only when getWorker answers.
     */
    List<String> mListWorker = new ArrayList<>();
    Map<String, String> mMapWorker = new HashMap<>();

    @Override
    protected int initLayout() {
        return R.layout.activity_add_inspect_rewards_punishments;
    }

    @Override
    protected void initView() {
        mImgBack.setVisibility(View.VISIBLE);
        // The existing layout params are changed in place rather than replaced with new ones.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        // String.valueOf turns whatever SPUtils returns into text, falling back to the empty
        // default when no token was saved.
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOcId = String.valueOf(SPUtils.get(this, "ocid", ""));
    }

    @Override
    protected void initData() {
        // Listeners and the default date are set before the mode is read, so setMsg in change and
        // copy modes overwrites today's date with the record's.
        initListener();
        initTime();
        // The staff request runs in the background; until it answers, both name pickers open with
        // no items.
        getWorker();
        Bundle bundle = getIntent().getExtras();
        // A missing extras bundle or "from" key throws here. Any other value leaves the default
        // title, an empty form and the save endpoint.
        mStrFrom = bundle.getString("from");
        if (mStrFrom.equals("change")) {
            mTvTitle.setText("修改卫生检查奖惩");
            // The record must have been put under "bean" as a Serializable of this type, or the
            // cast throws.
            mBean = (InspectRewardsPunishmentsBean.DataBean) bundle.getSerializable("bean");
            setMsg(mBean);
        } else if (mStrFrom.equals("add")) {
            mTvTitle.setText("添加卫生检查奖惩");
        } else if (mStrFrom.equals("copy")) {
            mTvTitle.setText("一键复制卫生检查奖惩");
            // Copy fills the form from the record but keeps no link to it: save creates a new
            // record because the mode is not "change".
            mBean = (InspectRewardsPunishmentsBean.DataBean) bundle.getSerializable("bean");
            setMsg(mBean);
        }
    }

    /**
     * Fills both the views and the ids, so saving an untouched edit still passes checkInput.
     */
    private void setMsg(InspectRewardsPunishmentsBean.DataBean b) {
        // The stored date string is shown as is and sent back unchanged unless the picker is used.
        mTvCheckTime.setText(b.getCheckTime());
        mEtCheckPlace.setText(b.getCheckPlace());
        mTvChecker.setText(b.getCheckerName());
        mStrCheckerId = b.getChecker();
        mTvInspectedPerson.setText(b.getInspectedPersonName());
        mStrInspectedPersonId = b.getInspectedPerson();
        mEtExisProblem.setText(b.getExisProblems());
        mEtMeasure.setText(b.getRectificationMeasures());
        mEtOpinions.setText(b.getOpinions());
        mEtRemark.setText(b.getRemark());
    }

    private void initListener() {
        // Only these five views react to taps; the other inputs are plain edit texts.
        mTvCheckTime.setOnClickListener(this);
        mTvChecker.setOnClickListener(this);
        mTvInspectedPerson.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
    }

    /**
     * Shows today's date until one is picked or setMsg loads the record's.
     */
    private void initTime() {
        mNowTime = TimeUtils.getNowTime();
        // Builds year-month-day joined by hyphens, the same shape the picker callback writes, so
        // save reads one kind of date text from this view.
        mTvCheckTime.setText(String.format("%d-%s-%s", mNowTime.year, DateUtils.fillZero(mNowTime.month), DateUtils.fillZero(mNowTime.monthDay)));
        mCheckTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        // For a current year N, the picker spans N-10 January 1 through N December 31, so future
        // dates of this year can be chosen but no later years.
        mCheckTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mCheckTimePicker.setDateRangeEnd(mNowTime.year, 12, 31);
        // Today is preselected even when setMsg showed the record's date, so the picker does not
        // open on the loaded date.
        mCheckTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mCheckTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Only the text view changes; save reads the date back from it.
                mTvCheckTime.setText(year + "-" + month + "-" + day);
            }
        });
    }

    private void getWorker() {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("ocId", mStrOcId);

        // URLUtil builds the GET URL from the base path and the token and ocId parameters.
        HttpManager.getAsync(URLUtil.getWorker(Constants.OUTSOURCECOMPANYWORK, params), new OKHttpStringCallback() {
            // Errors are dropped silently, which leaves the staff list and map empty.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                OcIdBean bean = JsonUtil.toBean(response, OcIdBean.class);
                // Names are appended in reply order, so a picker index points at the same entry in
                // mListWorker.
                for (int i = 0; i < bean.getDatas().size(); i++) {
                    // The numeric id becomes text because the map is keyed by strings; showWorker
                    // later searches this map's values by name.
                    mMapWorker.put(String.valueOf(bean.getDatas().get(i).getId()), bean.getDatas().get(i).getName());
                    mListWorker.add(bean.getDatas().get(i).getName());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_check_time_add:
                mCheckTimePicker.show();
                break;
            case R.id.tv_checker_add:
            // Both name fields share one picker method, which tells them apart by the view passed
            // in.
            case R.id.tv_inspected_person_add:
                showWorker((TextView) v);
                break;
            case R.id.tv_cancel_add:
                // Cancel closes the form without saving or asking first.
                finish();
                break;
            case R.id.tv_save_add:
                checkInput();
                break;
        }
    }

    /**
     * Order of checks sets which message shows first: place, checker, inspected person, problems;
     * measures, opinions and remark may be empty.
     */
    private void checkInput() {
        if (TextUtils.isEmpty(mEtCheckPlace.getText().toString())) {
            showToast("请输入检查地点");
        } else if (TextUtils.isEmpty(mStrCheckerId)) {
            showToast("请选择检查人");
        } else if (TextUtils.isEmpty(mStrInspectedPersonId)) {
            showToast("请选择被检查人");
        } else if (TextUtils.isEmpty(mEtExisProblem.getText().toString())) {
            showToast("请输入存在问题");
        } else {
            save();
        }
    }

    private void save() {
        // The loading indicator is hidden again in both callbacks, on error and on any reply.
        showLoading();
        Map<String, Object> map = new HashMap<>();
        // The date comes from the text as shown: today's default, the picked date or the record's
        // date.
        map.put("checkTime", mTvCheckTime.getText().toString());
        map.put("checkPlace", mEtCheckPlace.getText().toString());
        map.put("checker", mStrCheckerId);
        map.put("inspectedPerson", mStrInspectedPersonId);
        map.put("exisProblems", mEtExisProblem.getText().toString());
        // Optional fields are always sent, as empty strings when left blank.
        map.put("rectificationMeasures", mEtMeasure.getText().toString());
        map.put("opinions", mEtOpinions.getText().toString());
        map.put("remark", mEtRemark.getText().toString());

        // Add and copy save the form as a new record; change sends it with the record's id.
        String strUrl = Constants.INSPECT_REWARDS_PUNISHMENTS_SAVE;
        if (mStrFrom.equals("change")) {
            // mBean is set in change mode because initData loaded it from the intent. The id lets
            // the update endpoint find the record.
            map.put("id", mBean.getId());
            strUrl = Constants.INSPECT_REWARDS_PUNISHMENTS_UPDATE;
        }

        // The token goes in the query string and the form goes as the JSON body.
        HttpManager.postStringAsync(strUrl + "?access_token=" + mStrToken, new JSONObject(map).toString(), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                CommonSaveBean bean = JsonUtil.toBean(response, CommonSaveBean.class);
                // Code 0 means success; the event tells the list to reload, then the form closes.
                if (bean.getResp_code() == 0) {
                    // The same success text is shown in all three modes, updates included.
                    showToast("添加成功");
                    EventBus.getDefault().post(new EventMessageBean("添加成功"));
                    finish();
                } else {
                    showToast(bean.getResp_msg());
                }
            }
        });
    }

    /**
     * Picks a staff member into the tapped field and keeps the id of the one picked.
     */
    private void showWorker(final TextView field) {
        // The same list serves both fields; if the staff request has not answered, the picker has
        // no items.
        SinglePicker<String> picker = new SinglePicker<>(this, mListWorker);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(-1);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // index points into mListWorker, the list the picker shows, so the name set here
                // equals item.
                field.setText(mListWorker.get(index));
                // Ids are found by name, so two staff of the same name resolve to the last one.
                String strId = CommonUtils.getKeyByValue(mMapWorker, mListWorker.get(index));
                // Identity comparison picks the id field. Any view other than the checker counts
                // as the inspected person.
                if (field == mTvChecker) {
                    mStrCheckerId = strId;
                } else {
                    mStrInspectedPersonId = strId;
                }
            }
        });
        picker.show();
    }
}
