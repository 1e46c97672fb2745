/*
 * Shows a form for one waste-handling record and adds a new record, edits an existing one or
 * copies one, as chosen by the "from" extra of the launching intent. initView reads the access
 * token and ocid from shared preferences. initData builds the date picker, wires the clicks,
 * starts loading the reviewer list, and for change and copy fills the form from the serialized
 * "bean" extra. Save runs checkInput, which checks the required fields in a fixed order and then
 * calls save. save posts either a map of the form values or the edited bean, and on a zero
 * resp_code posts an EventBus message and closes.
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
import com.calrelio.android.sunshine_canteen.bean.OcIdBean;
import com.calrelio.android.sunshine_canteen.bean.WasteDealBean;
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

import butterknife.BindView;
import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AddWasteActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_deal_time_add)
    TextView mTvDealTime;
    @BindView(R.id.et_waste_name_add)
    EditText mEtWasteName;
    @BindView(R.id.et_num_add)
    EditText mEtNum;
    @BindView(R.id.et_deal_people_add)
    EditText mEtDealPeople;
    @BindView(R.id.tv_reviewer_add)
    TextView mTvReviewer;
    @BindView(R.id.et_deal_method_add)
    EditText mEtDealMethod;
    @BindView(R.id.et_remark_add)
    EditText mEtRemark;
    @BindView(R.id.tv_cancel_add)
    TextView mTvCancel;
    @BindView(R.id.tv_save_add)
    TextView mTvSave;

    /**
     * Read once in initView, defaulting to an empty string, and sent with the reviewer request.
     */
    private String mStrOcId;
    private String mStrToken;

    /**
     * Form values that checkInput copies from the views before save reads them. mStrReviewer is
     * set only by setMsg or the reviewer picker, and mStrReviewerId is looked up again from it on
     * each save.
     */
    private String mStrDealTime;
    private String mStrWasteName;
    private String mStrNum;
    private String mStrdealPeople;
    private String mStrReviewer;
    private String mStrReviewerId;
    private String mStrDealMethod;
    private String mStrRemark;
    private Time mNowTime;
    private DatePicker mTimePicker;
    /**
     * Mode taken from the intent; initData and save test only "add", "change" and "copy".
     */
    private String mStrFrom = "";

    /**
     * Filled by the reviewer response: the list holds names in response order for the picker, and
     * the map goes from id text to name.
     */
    List<String> mListReviewer = new ArrayList<>();
    Map<String, String> mMapReviewer = new HashMap<>();
    /**
     * The record passed in for change or copy. In change mode save writes the edited values into
     * it and sends it whole.
     */
    WasteDealBean.DataBean mBean;

    @Override
    protected void initView() {
        mImgBack.setVisibility(View.VISIBLE);
        // Sizes the placeholder view to the status bar height so the title sits below it.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        mStrToken = String.valueOf(SPUtils.get(AddWasteActivity.this, "access_token", ""));
        mStrOcId = String.valueOf(SPUtils.get(AddWasteActivity.this, "ocid", ""));
    }

    @Override
    protected void initData() {
        // initTime must run before a click can reach mTimePicker. getWorker only starts the
        // request, so the reviewer list stays empty until the response arrives.
        initTime();
        initListener();
        getWorker();

        // Launchers must put "from" in the extras, because a missing extra leaves mStrFrom null
        // before the equals calls below.
        Bundle mBundle = getIntent().getExtras();
        mStrFrom = mBundle.getString("from");

        if (mStrFrom.equals("change")) {
            mTvTitle.setText("修改废弃物处理");
            // Copy mode fills the form the same way, but save treats it like add, so the record is
            // posted as new from the map and not from the bean.
            mBean = (WasteDealBean.DataBean) mBundle.getSerializable("bean");
            setMsg(mBean);
        } else if (mStrFrom.equals("add")) {
            mTvTitle.setText("添加废弃物处理");
        } else if (mStrFrom.equals("copy")) {
            mTvTitle.setText("一键复制废弃物处理");
            mBean = (WasteDealBean.DataBean) mBundle.getSerializable("bean");
            setMsg(mBean);
        }

    }

    /**
     * Seeds the reviewer name so a save works without reopening the picker. checkInput looks the
     * id up again by that name, so the list must have loaded and must hold the name.
     */
    private void setMsg(WasteDealBean.DataBean bean) {
        mStrReviewerId = bean.getAuditor();
        mStrReviewer = bean.getAuditorName();

        mTvDealTime.setText(bean.getHandleTime());
        mEtWasteName.setText(bean.getWasteName());
        // Concatenating with "" turns the count into its decimal text.
        mEtNum.setText(bean.getWasteCnt() + "");
        mEtDealPeople.setText(bean.getHandler());
        mTvReviewer.setText(mStrReviewer);
        mEtDealMethod.setText(bean.getHandleMethod());
        mEtRemark.setText(bean.getRemark());
    }

    private void initListener() {
        mTvDealTime.setOnClickListener(this);
        mTvReviewer.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
    }

    /**
     * The picker offers dates from 1 January of the current year Y through 31 December of Y+10.
     */
    private void initTime() {
        mNowTime = TimeUtils.getNowTime();
        mTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        mTimePicker.setDateRangeStart(mNowTime.year, 1, 1);
        mTimePicker.setDateRangeEnd(mNowTime.year + 10, 12, 31);
        mTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Joins the picked year, month and day with hyphens. Hour and minute are ignored
                // because the picker is date-only.
                mStrDealTime = year + "-" + month + "-" + day;
                mTvDealTime.setText(mStrDealTime);
            }
        });
    }

    /**
     * Requests the staff list with the token and ocId. The error callback does nothing, so on
     * failure the reviewer list stays empty.
     */
    private void getWorker() {
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("access_token", mStrToken);
        mMap.put("ocId", mStrOcId);
        HttpManager.getAsync(URLUtil.getWorker(Constants.OUTSOURCECOMPANYWORK, mMap), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                OcIdBean mBean = JsonUtil.toBean(response, OcIdBean.class);
                // Each response item adds to both collections; an item with id 7 named A becomes
                // map entry "7" to A and list item A.
                for (int i = 0; i < mBean.getDatas().size(); i++) {
                    mMapReviewer.put(String.valueOf(mBean.getDatas().get(i).getId()), mBean.getDatas().get(i).getName());
                    mListReviewer.add(mBean.getDatas().get(i).getName());
                }
            }
        });
    }

    /**
     * A new picker is built on each opening from the current list, so names that arrived after an
     * earlier opening show up.
     */
    private void showReviewer() {

        SinglePicker<String> picker = new SinglePicker<>(this, mListReviewer);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(-1);

        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mStrReviewer = mListReviewer.get(index);
                mTvReviewer.setText(mStrReviewer);
                // The id comes from a reverse lookup of the picked name, because the map's order
                // does not follow the list's index.
                mStrReviewerId = getKeyByValue(mMapReviewer, mStrReviewer);
            }
        });
        picker.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_deal_time_add:
                mTimePicker.show();
                break;
            case R.id.tv_reviewer_add:
                showReviewer();
                break;
            case R.id.tv_cancel_add:
                finish();
                break;
            case R.id.tv_save_add:
                checkInput();
                break;
            default:
                break;
        }
    }

    private void checkInput() {

        // Every field is read fresh from the views, so edits made after setMsg or a pick are what
        // gets saved.
        mStrDealTime = mTvDealTime.getText().toString();
        mStrWasteName = mEtWasteName.getText().toString();
        mStrNum = mEtNum.getText().toString();
        mStrdealPeople = mEtDealPeople.getText().toString();
        mStrReviewerId = getKeyByValue(mMapReviewer, mStrReviewer);
        mStrDealMethod = mEtDealMethod.getText().toString();
        mStrRemark = mEtRemark.getText().toString();

        // Checks run in the order time, name, count, handler, reviewer, and only the first empty
        // one is reported. Method and remark may be empty.
        if (!TextUtils.isEmpty(mStrDealTime)) {
            if (!TextUtils.isEmpty(mStrWasteName)) {
                if (!TextUtils.isEmpty(mStrNum)) {
                    if (!TextUtils.isEmpty(mStrdealPeople)) {
                        if (!TextUtils.isEmpty(mStrReviewerId)) {
                            save();
                        } else {
                            showToast("请选择审核人");
                        }
                    } else {
                        showToast("请输入收购或处置人");
                    }
                } else {
                    showToast("请输入数量");
                }
            } else {
                showToast("请输入废弃物名称");
            }
        } else {
            showToast("请输入处置时间");
        }

    }

    private void save() {
        showLoading();
        // url and body stay empty unless mStrFrom is one of the three modes.
        String url = "";
        String body = "";

        // The map carries the count as the field's text; only change mode parses it into an int on
        // the bean.
        HashMap<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("handleTime", mStrDealTime);
        mHashMap.put("wasteName", mStrWasteName);
        mHashMap.put("wasteCnt", mStrNum);
        mHashMap.put("handler", mStrdealPeople);
        mHashMap.put("auditor", mStrReviewerId);
        mHashMap.put("handleMethod", mStrDealMethod);
        mHashMap.put("remark", mStrRemark);

        // In change mode the bean is sent with the edited values plus whatever other fields it
        // already carried.
        if (mStrFrom.equals("change")) {
            mBean.setHandleTime(mStrDealTime);
            mBean.setWasteName(mStrWasteName);
            // A count that is not a valid int, for example a decimal or a number above 2147483647,
            // stops the save with a prompt.
            try {
                mBean.setWasteCnt(Integer.parseInt(mStrNum));
            } catch (NumberFormatException e) {
                hideLoading();
                showToast("请输入数量");
                return;
            }
            mBean.setHandler(mStrdealPeople);
            mBean.setAuditor(mStrReviewerId);
            mBean.setHandleMethod(mStrDealMethod);
            mBean.setRemark(mStrRemark);
        }

        // Wraps the map in a fastjson object so its keys become the JSON body for add and copy.
        JSONObject jsonObject = new JSONObject(mHashMap);

        if (mStrFrom.equals("add") || mStrFrom.equals("copy")) {
            body = jsonObject.toString();
            // The token is read again from preferences at save time and passed as a query
            // parameter.
            url = Constants.WASTE_HANDLE_SAVE + "?access_token=" + SPUtils.get(mContext, "access_token", "");
        } else if (mStrFrom.equals("change")) {
            body = JsonUtil.toJson(mBean);
            url = Constants.WASTE_HANDLE_UPDATE + "?access_token=" + SPUtils.get(mContext, "access_token", "");
        }

        // hideLoading runs in both callbacks, so the loading indicator is cleared whatever the
        // outcome.
        HttpManager.postStringAsync(url, body, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                CommonSaveBean mBean = JsonUtil.toBean(response, CommonSaveBean.class);
                // A resp_code of 0 counts as success in every mode. The EventBus message lets a
                // listening screen refresh before this one finishes, and any other code shows the
                // server's resp_msg and keeps the form open.
                if (mBean.getResp_code() == 0) {
                    showToast("添加成功");
                    EventBus.getDefault().post(new EventMessageBean("添加成功"));
                    finish();
                } else {
                    showToast(mBean.getResp_msg());
                }
            }
        });
    }

    /**
     * Scans every entry and keeps the last match, so map order decides which id wins when a name
     * appears twice. It returns "" when nothing matches, and checkInput treats that as no reviewer
     * chosen.
     */
    private String getKeyByValue(Map<String, String> map, String value) {
        String key = "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // no reviewer chosen yet leaves value null
            if (value != null && value.equals(entry.getValue())) {
                key = entry.getKey();
            }
        }
        return key;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_add_waste;
    }
}
