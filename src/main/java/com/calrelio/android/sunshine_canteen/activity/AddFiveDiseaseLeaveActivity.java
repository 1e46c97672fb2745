/*
 * A form screen for adding, copying or changing a leave record. initData reads the "from" extra to
 * pick the mode. It starts two asynchronous requests that fill the worker and reason choices, and
 * prefills the form for "change" and "copy". Taps open single-choice or date pickers. Picked names
 * are turned back into server ids through the id-to-name maps. Save runs checkInput, then save(),
 * which posts JSON to the create or update endpoint by the same mode. On success it posts an
 * EventBus message and finishes.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.BaseCodeCommonBean;
import com.calrelio.android.sunshine_canteen.bean.CommonSaveBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.FiveDiseaseLeaveBean;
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
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AddFiveDiseaseLeaveActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.img_back)
    ImageView mImgBack;

    @BindView(R.id.statusBarView)
    View statusBar;

    @BindView(R.id.tv_user_add)
    TextView mTvUser;

    @BindView(R.id.et_work_type_add)
    EditText mEtWorkType;

    @BindView(R.id.tv_reason_add)
    TextView mTvReason;

    @BindView(R.id.tv_quit_time_add)
    TextView mTvQuitTime;

    @BindView(R.id.tv_restart_time_add)
    TextView mTvRestartTime;

    @BindView(R.id.tv_approver_add)
    TextView mTvApprover;

    @BindView(R.id.et_remark_add)
    EditText mEtRemark;

    @BindView(R.id.tv_cancel_add)
    TextView mTvCancel;

    @BindView(R.id.tv_save_add)
    TextView mTvSave;

    /**
     * Form values as strings; save() sends only the *Id fields and the dates, work type and
     * remark, while the name fields just mirror what the pickers showed.
     */
    private String mStrUser;
    private String mStrReason;
    private String mStrQuitTime;
    private String mStrRestartTime;
    private String mStrApprover;
    private String mStrReasonId;
    private String mStrApproverId;
    private String mStrUserId;
    private String mStrRemark;
    private String mStrWorkType;
    /**
     * Both read from shared preferences in initView; ocId is sent with the worker request and the
     * token with every request.
     */
    private String mStrOcId;
    private String mStrToken;

    /**
     * Launch mode from the "from" extra: "add", "copy" or "change". initData sets the title by it
     * and save() chooses body and endpoint by it, so it must be set before any save.
     */
    private String mStrFrom;
    /**
     * Record passed in for "change" and "copy"; in "change" mode save() writes the edited values
     * into it and sends the whole object.
     */
    FiveDiseaseLeaveBean.DataBean mBean;


    private Time mNowTime;
    private DatePicker mQuitTimePicker;
    private DatePicker mRestartTimePicker;

    /**
     * Names shown by the pickers, filled only when the worker and reason responses arrive, so they
     * are empty until then; user and approver get the same worker names.
     */
    List<String> mListUser = new ArrayList<>();
    List<String> mListApprover = new ArrayList<>();
    List<String> mListReason = new ArrayList<>();
    /**
     * Id to display name; getKeyByValue scans these by name to recover the id of a picked item.
     */
    Map<String, String> mMapUser = new HashMap<>();
    Map<String, String> mMapApprover = new HashMap<>();
    Map<String, String> mMapReason = new HashMap<>();

    @Override
    protected int initLayout() {
        return R.layout.activity_add_five_disease_leave;
    }

    @Override
    protected void initView() {
        mImgBack.setVisibility(View.VISIBLE);
        // Sizes the placeholder view to the status bar height so the title bar sits below it.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);

        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOcId = String.valueOf(SPUtils.get(this, "ocid", ""));
    }

    @Override
    protected void initData() {
        // Listeners and pickers are ready before the requests start; the requests complete later,
        // so the pickers may open with empty lists.
        initListener();
        initTime();
        getWorker();
        getBasicMsg();

        // Expects an extras bundle with a "from" string; "change" and "copy" also carry the record
        // as a Serializable "bean".
        Bundle bundle = getIntent().getExtras();
        mStrFrom = bundle.getString("from");
        if (mStrFrom.equals("change")) {
            mTvTitle.setText("修改五病调离");
            mBean = (FiveDiseaseLeaveBean.DataBean) bundle.getSerializable("bean");
            setMsg(mBean);
        } else if (mStrFrom.equals("add")) {
            mTvTitle.setText("添加五病调离");
        } else if (mStrFrom.equals("copy")) {
            mTvTitle.setText("一键复制五病调离");
            mBean = (FiveDiseaseLeaveBean.DataBean) bundle.getSerializable("bean");
            setMsg(mBean);
        }
    }

    /**
     * Names go to the text views and ids go to the id fields, so checkInput passes without
     * re-picking. The dates also seed mStrQuitTime and mStrRestartTime, so the picker order checks
     * apply from the start.
     */
    private void setMsg(FiveDiseaseLeaveBean.DataBean b) {
        mStrQuitTime = b.getQuitTime();
        mStrRestartTime = b.getRestartTime();
        mTvUser.setText(b.getUserIdName());
        mStrUserId = b.getUserId();
        mEtWorkType.setText(b.getWorkType());
        mTvReason.setText(b.getTransferReasonName());
        mStrReasonId = b.getTransferReason();
        mTvQuitTime.setText(b.getQuitTime());
        mTvRestartTime.setText(b.getRestartTime());
        mTvApprover.setText(b.getApproverName());
        mStrApproverId = b.getApprover();
        mEtRemark.setText(b.getRemark());
    }

    private void initListener() {
        mTvUser.setOnClickListener(this);
        mTvReason.setOnClickListener(this);
        mTvQuitTime.setOnClickListener(this);
        mTvRestartTime.setOnClickListener(this);
        mTvApprover.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
    }

    /**
     * 时间选择器初始化
     */
    private void initTime() {
        // Both pickers span Jan 1 of ten years before the current year to Dec 31 of ten years
        // after; for year Y that is Y-10 to Y+10. Both start on today.
        mNowTime = TimeUtils.getNowTime();
        mQuitTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        mQuitTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mQuitTimePicker.setDateRangeEnd(mNowTime.year + 10, 12, 31);
        mQuitTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mQuitTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // The text view only takes the new quit date when compare_date against the shown
                // restart date is not 1; otherwise a toast is shown. checkInput rereads the text
                // view, so a rejected pick is never saved.
                mStrQuitTime = year + "-" + month + "-" + day;
                // With no restart date yet, the quit date is accepted without comparison.
                if (!TextUtils.isEmpty(mStrQuitTime) && !TextUtils.isEmpty(mStrRestartTime)) {
                    if (TimeUtils.compare_date(mStrQuitTime, mTvRestartTime.getText().toString()) != 1) {
                        mTvQuitTime.setText(mStrQuitTime);
                    } else {
                        showToast("离职时间不能大于复职时间");
                    }
                } else {
                    mTvQuitTime.setText(mStrQuitTime);
                }
            }
        });

        mRestartTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        mRestartTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mRestartTimePicker.setDateRangeEnd(mNowTime.year + 10, 12, 31);
        mRestartTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mRestartTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Mirror of the quit picker: the restart date is compared against the quit date
                // shown, and only a result other than 1 updates the view.
                mStrRestartTime = year + "-" + month + "-" + day;
                if (!TextUtils.isEmpty(mStrQuitTime) && !TextUtils.isEmpty(mStrRestartTime)) {
                    if (TimeUtils.compare_date(mTvQuitTime.getText().toString(), mStrRestartTime) != 1) {
                        mTvRestartTime.setText(mStrRestartTime);
                    } else {
                        showToast("复职时间不能小于离职时间");
                    }
                } else {
                    mTvRestartTime.setText(mStrRestartTime);
                }
            }
        });
    }

    /**
     * Errors are ignored, leaving the user and approver pickers empty.
     */
    private void getWorker() {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("ocId", mStrOcId);

        HttpManager.getAsync(URLUtil.getWorker(Constants.OUTSOURCECOMPANYWORK, map), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                OcIdBean bean = JsonUtil.toBean(response, OcIdBean.class);
                // Each worker is added to both the user and approver lists and maps, keyed by its
                // numeric id as a string.
                for (int i = 0; i < bean.getDatas().size(); i++) {
                    mMapUser.put(String.valueOf(bean.getDatas().get(i).getId()), bean.getDatas().get(i).getName());
                    mMapApprover.put(String.valueOf(bean.getDatas().get(i).getId()), bean.getDatas().get(i).getName());
                    mListUser.add(bean.getDatas().get(i).getName());
                    mListApprover.add(bean.getDatas().get(i).getName());
                }
            }
        });
    }

    /**
     * Asks the select cache for the "value" element of key "t_base_code:32", sent as a one-element
     * JSON array. Each returned item becomes an id-name pair for the reason picker.
     */
    private void getBasicMsg() {
        JSONObject obj = new JSONObject();
        obj.put("key", "t_base_code:32");
        obj.put("elem", "value");
        String json = "[" + obj.toString() + "]";

        HttpManager.postStringAsync(Constants.USER_CENTER_GETSELECTCACHE + "?access_token=" +
                SPUtils.get(mContext, "access_token", ""), json, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                BaseCodeCommonBean bean = JsonUtil.toBean(response, BaseCodeCommonBean.class);
                // A null value list leaves the reason picker empty.
                if (bean.getDatas().getValue() != null) {
                    for (int i = 0; i < bean.getDatas().getValue().size(); i++) {
                        mMapReason.put(bean.getDatas().getValue().get(i).getId(), bean.getDatas().getValue().get(i).getName());
                        mListReason.add(bean.getDatas().getValue().get(i).getName());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Save goes through checkInput rather than straight to save().
        switch (v.getId()) {
            case R.id.tv_user_add:
                showUser();
                break;
            case R.id.tv_reason_add:
                showReason();
                break;
            case R.id.tv_quit_time_add:
                mQuitTimePicker.show();
                break;
            case R.id.tv_restart_time_add:
                mRestartTimePicker.show();
                break;
            case R.id.tv_approver_add:
                showApprover();
                break;
            case R.id.tv_cancel_add:
                finish();
                break;
            case R.id.tv_save_add:
                checkInput();
                break;
        }
    }

    /**
     * Dates are taken from the text views, not the picker fields, so only accepted picks count.
     * Required fields are checked in the order user, reason, quit date, approver, with a toast for
     * the first one missing. Work type, restart date and remark may be empty.
     */
    private void checkInput() {
        mStrQuitTime = mTvQuitTime.getText().toString();
        mStrRestartTime = mTvRestartTime.getText().toString();
        mStrWorkType = mEtWorkType.getText().toString();
        mStrRemark = mEtRemark.getText().toString();

        if (!TextUtils.isEmpty(mStrUserId)) {
            if (!TextUtils.isEmpty(mStrReasonId)) {
                if (!TextUtils.isEmpty(mStrQuitTime)) {
                    if (!TextUtils.isEmpty(mStrApproverId)) {
                        save();
                    } else {
                        showToast("请选择批准人");
                    }
                } else {
                    showToast("请选择离职日期");
                }
            } else {
                showToast("请选择调离原因");
            }
        } else {
            showToast("请选择人员");
        }
    }

    private void save() {
        // showLoading is paired with hideLoading in both callbacks below.
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", mStrUserId);
        map.put("workType", mStrWorkType);
        map.put("transferReason", mStrReasonId);
        map.put("quitTime", mStrQuitTime);
        map.put("restartTime", mStrRestartTime);
        map.put("approver", mStrApproverId);
        map.put("remark", mStrRemark);

        // In "change" mode the edits are copied into the passed record, so its fields that the
        // form does not show go out as they came in.
        if (mStrFrom.equals("change")) {
            mBean.setUserId(mStrUserId);
            mBean.setWorkType(mStrWorkType);
            mBean.setTransferReason(mStrReasonId);
            mBean.setQuitTime(mStrQuitTime);
            mBean.setRestartTime(mStrRestartTime);
            mBean.setApprover(mStrApproverId);
            mBean.setRemark(mStrRemark);
        }

        JSONObject object = new JSONObject(map);
        String json = "";
        String strUrl = "";
        // "add" and "copy" both create a new record from the flat map; "change" sends the updated
        // bean to the update endpoint. In both cases the token is appended as a query parameter.
        if (mStrFrom.equals("add") || mStrFrom.equals("copy")) {
            json = object.toString();
            strUrl = Constants.FIVE_DISEASE_LEAVESAVE + "?access_token=" +
                    SPUtils.get(mContext, "access_token", "");
        } else if (mStrFrom.equals("change")) {
            json = JsonUtil.toJson(mBean);
            strUrl = Constants.FIVE_DISEASE_LEAVE_UPDATE + "?access_token=" +
                    SPUtils.get(mContext, "access_token", "");
        }

        // A resp_code of 0 counts as success. It posts an EventMessageBean for any subscriber,
        // then closes the screen; any other code shows the server's resp_msg.
        HttpManager.postStringAsync(strUrl, json, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                CommonSaveBean bean = JsonUtil.toBean(response, CommonSaveBean.class);
                if (bean.getResp_code() == 0) {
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
     * The picked index reads mListUser, and the id comes from mMapUser by name.
     */
    private void showUser() {
        SinglePicker<String> picker = new SinglePicker<>(this, mListUser);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mStrUser = mListUser.get(index);
                mTvUser.setText(mStrUser);
                mStrUserId = getKeyByValue(mMapUser, mStrUser);
            }
        });
        picker.show();
    }

    /**
     * Same flow as showUser over the approver list and map.
     */
    private void showApprover() {
        SinglePicker<String> picker = new SinglePicker<>(this, mListApprover);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mStrApprover = mListApprover.get(index);
                mTvApprover.setText(mStrApprover);
                mStrApproverId = getKeyByValue(mMapApprover, mStrApprover);
            }
        });
        picker.show();
    }

    /**
     * Same flow over the reason list; ids come from mMapReason.
     */
    private void showReason() {
        SinglePicker<String> picker = new SinglePicker<>(this, mListReason);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mStrReason = mListReason.get(index);
                mTvReason.setText(mStrReason);
                mStrReasonId = getKeyByValue(mMapReason, mStrReason);
            }
        });
        picker.show();
    }

    /**
     * Scans every entry without stopping at the first match. With duplicate names, the id is the
     * last match in the HashMap's unspecified order. An unknown name yields "", which checkInput
     * treats as not selected.
     */
    private String getKeyByValue(Map<String, String> map, String value) {
        String strKey = "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (value.equals(entry.getValue())) {
                strKey = entry.getKey();
            }
        }
        return strKey;
    }
}
