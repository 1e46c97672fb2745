/*
 * Lets the user add, edit or copy a morning-check record and post it to the server. The intent
 * extra "from" picks the mode: "change" and "copy" prefill the form from a serialized
 * MorningCheckBean, while "add" starts blank with today's date. The checker list is fetched
 * asynchronously into mListChecker and mMapChecker, which the single-choice picker later reads to
 * turn a chosen name back into its id. Saving checks the count and the checker id, then posts the
 * four form fields to the save URL (add, copy) or the whole edited bean to the update URL
 * (change). On a zero response code it finishes and posts an EventMessageBean over EventBus.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.CommonSaveBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.MorningCheckBean;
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

public class AddMorningCheckActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Checker names in server order; the picker shows these, and its pick index points back into
     * this list.
     */
    List<String> mListChecker = new ArrayList<>();
    /**
     * Maps checker id to name; getKeyByValue searches it in reverse to find the id of a picked
     * name.
     */
    Map<String, String> mMapChecker = new HashMap<>();

    TextView mTvTitle;
    ImageView mImgBack;
    View statusBar;
    TextView mTvCheckTime;
    EditText mEtCheckNum;
    TextView mTvChecker;
    EditText mEtRemark;
    TextView mTvCancel;
    TextView mTvSave;

    private Time mNowTime;
    private DatePicker mCheckTimePicker;
    /**
     * Set by the date picker, but checkInput overwrites it from mTvCheckTime, so the text view
     * holds the value that is actually saved.
     */
    private String mStrCheckTime;
    private String mStrCheckNum;
    private String mStrChecker;
    private String mStrRemark;
    private String mStrToken;
    private String mStrOcId;
    /**
     * Comes from the bean in setMsg or from a picker choice; while it is null or empty, saving is
     * blocked.
     */
    private String mStrCheckerId;
    /**
     * Mode from the intent extra: "change", "add" or "copy". save() branches on it for both the
     * payload and the endpoint.
     */
    private String mStrFrom;
    /**
     * Record being changed or copied; in change mode save() mutates it and sends it whole.
     */
    MorningCheckBean.DataBean mBean;

    @Override
    protected int initLayout() {
        return R.layout.activity_add_morning_check;
    }

    @Override
    protected void initView() {
        mImgBack.setVisibility(View.VISIBLE);


        // Sizes the placeholder view to the status bar height so the title bar sits below it.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);

        // Token and ocid come from shared preferences, defaulting to empty when unset, and are
        // sent by getWorker.
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOcId =  String.valueOf(SPUtils.get(this, "ocid", ""));
    }

    @Override
    protected void initData() {
        initListener();
        initTime();
        getWorker();
        // Runs after initTime, so for change and copy setMsg replaces the default date text with
        // the record's own check time. The intent must carry extras with a "from" string.
        Bundle bundle = getIntent().getExtras();
        mStrFrom= bundle.getString("from");
        if (mStrFrom.equals("change")){
            mTvTitle.setText("修改晨检记录");
            mBean= (MorningCheckBean.DataBean) bundle.getSerializable("bean");
            setMsg(mBean);
        }else if (mStrFrom.equals("add")){
            mTvTitle.setText("添加晨检记录");
        }else if (mStrFrom.equals("copy")){
            // Copy prefills the form like change, but save() still posts it as a new record to the
            // save endpoint.
            mTvTitle.setText("一键复制晨检记录");
            mBean= (MorningCheckBean.DataBean) bundle.getSerializable("bean");
            setMsg(mBean);
        }

    }

    /**
     * Fills the form from the record and keeps its checker id, so an unchanged checker still
     * passes the check in checkInput.
     */
    private void setMsg(MorningCheckBean.DataBean bean) {
        mTvCheckTime.setText(bean.getCheckTime());
        mTvChecker.setText(bean.getCheckerName());
        mStrCheckerId = bean.getChecker();
        mEtCheckNum.setText(bean.getMorningCheckNums() + "");
        mEtRemark.setText(bean.getRemark());
    }

    private void initListener() {
        mTvCheckTime.setOnClickListener(this);
        mTvChecker.setOnClickListener(this);

        mTvCancel.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
    }

    /**
     * Shows today's date as the default and builds a picker limited to the previous ten years
     * through the end of this year, with today preselected. For current year N the range is N-10,
     * 1, 1 to N, 12, 31.
     */
    private void initTime() {
        mNowTime = TimeUtils.getNowTime();

        mTvCheckTime.setText(String.format("%d-%s-%s", mNowTime.year, DateUtils.fillZero(mNowTime.month), DateUtils.fillZero(mNowTime.monthDay)));

        //修改时间单位
        mCheckTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        mCheckTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mCheckTimePicker.setDateRangeEnd(mNowTime.year, 12, 31);
        mCheckTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mCheckTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                mStrCheckTime = year + "-" + month + "-" + day;
                mTvCheckTime.setText(mStrCheckTime);
            }
        });
    }

    /**
     * Loads the selectable checkers, putting each item's id and name into mMapChecker and its name
     * into mListChecker. Both stay empty until the response arrives, and stay empty if the request
     * fails.
     */
    private void getWorker() {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("ocId", mStrOcId);

        HttpManager.getAsync(URLUtil.getWorker(Constants.OUTSOURCECOMPANYWORK, params), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                OcIdBean bean = JsonUtil.toBean(response, OcIdBean.class);
                for (int i = 0; i < bean.getDatas().size(); i++) {
                    mMapChecker.put(String.valueOf(bean.getDatas().get(i).getId()), bean.getDatas().get(i).getName());
                    mListChecker.add(bean.getDatas().get(i).getName());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_add:
                finish();
                break;
            case R.id.tv_check_time_add:
                mCheckTimePicker.show();
                break;
            case R.id.tv_checker_add:
                showChecker();
                break;
            case R.id.tv_save_add:
                checkInput();
                break;
            default:
                break;
        }
    }

    /**
     * Reads all three values fresh from the views. A non-empty count is checked before the checker
     * id, and the first missing value shows its toast and stops the save.
     */
    private void checkInput() {
        mStrCheckTime = mTvCheckTime.getText().toString();
        mStrCheckNum = mEtCheckNum.getText().toString();
        mStrRemark = mEtRemark.getText().toString();


        if (!TextUtils.isEmpty(mStrCheckNum)) {
            if (!TextUtils.isEmpty(mStrCheckerId)) {
                save();
            } else
                showToast("请选择检查人");
        } else {
            showToast("请输入检查人数");
        }
    }

    private void save() {
        showLoading();

        HashMap<String, Object> params = new HashMap<>();

        // Add and copy send just these four fields as a JSON object.
        params.put("checkTime", mStrCheckTime);
        params.put("checker", mStrCheckerId);
        params.put("morningCheckNums", mStrCheckNum);
        params.put("remark", mStrRemark);

        // Change copies the form into mBean, so the update also carries the bean's other fields
        // unchanged; the count is parsed to an int here.
        if (mStrFrom.equals("change")){
            mBean.setCheckTime(mStrCheckTime);
            mBean.setChecker(mStrCheckerId);
            mBean.setMorningCheckNums(Integer.parseInt(mStrCheckNum));
            mBean.setRemark(mStrRemark);
        }

        JSONObject jsParams = new JSONObject(params);
        String str = "";
        String morningCheckStr="";
        if (mStrFrom.equals("add") || mStrFrom.equals("copy")){
            str = jsParams.toString();
            // The access token is read again from preferences and appended as a query parameter.
            morningCheckStr = Constants.MORNING_CHECK_SAVE+ "?access_token=" + SPUtils.get(mContext, "access_token", "");
        }else if (mStrFrom.equals("change")){
            str = JsonUtil.toJson(mBean);
            morningCheckStr = Constants.MORNING_CHECKS_UPDATE+ "?access_token=" + SPUtils.get(mContext, "access_token", "");
        }


        HttpManager.postStringAsync(morningCheckStr, str, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only the loading indicator is cleared; the form keeps what was
                // entered.
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                CommonSaveBean bean = JsonUtil.toBean(response, CommonSaveBean.class);
                // A resp_code of 0 counts as success in every mode; any other code shows the
                // server's message and keeps the form open.
                if (bean.getResp_code() == 0) {
                    showToast("添加成功");
                    // After any successful save, subscribers to EventMessageBean receive this
                    // notice.
                    EventBus.getDefault().post(new EventMessageBean("添加成功"));
                    finish();
                } else {
                    showToast(bean.getResp_msg());
                }
            }
        });
    }

    /**
     * The picker is built from whatever mListChecker holds at click time, so it is empty if the
     * worker request has not completed.
     */
    private void showChecker() {
        SinglePicker<String> picker = new SinglePicker<>(this, mListChecker);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(-1);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mStrChecker = mListChecker.get(index);
                mTvChecker.setText(mStrChecker);
                mStrCheckerId = getKeyByValue(mMapChecker, mStrChecker);
            }
        });
        picker.show();
    }

    /**
     * Linear scan for the key of a value, returning "" when no entry matches. The loop does not
     * stop at the first match, so if several checkers share a name, the key from whichever
     * matching entry iterates last wins.
     */
    private String getKeyByValue(Map<String, String> map, String value) {
        String str = "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (value.equals(entry.getValue())) {
                str = entry.getKey();
            }
        }
        return str;
    }
}
