/*
 * Collects one unqualified-food handling from a form and posts it to the server as JSON. initData
 * sets listeners and the date picker, then starts two background loads: staff for the auditor
 * picker, and code lists for the amount and net-amount unit pickers. It then reads the mode and,
 * for change or copy, pre-fills from the passed record. Each picker writes the shown name to its
 * text view and the matching id to an id field. checkInput snapshots the text fields and calls
 * save only when every required value is present. A reply with code 0 posts an EventBus event and
 * finishes the activity.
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
import com.calrelio.android.sunshine_canteen.bean.UnqualifiedFoodBasicBean;
import com.calrelio.android.sunshine_canteen.bean.UnqualifiedFoodBean;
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

/**
 * Form for adding, editing or copying one unqualified food handling; the "from" extra picks the
 * mode ("add", "copy" or "change"), and only "change" posts the passed record to the update
 * endpoint.
 */
public class AddUnqualifiedFoodActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    /**
     * initView sets this view's height to the status bar height.
     */
    @BindView(R.id.statusBarView)
    View statusBar;
    /**
     * Empty until a date is picked or setMsg loads one, since initTime sets up the picker but
     * writes no default text.
     */
    @BindView(R.id.tv_handle_time_add)
    TextView mTvHandleTime;//处理时间
    @BindView(R.id.et_name_add)
    EditText mEtName;//名称
    @BindView(R.id.et_num_add)
    EditText mEtNum;//数量
    /**
     * Tapping opens the amount unit picker; the text is for display, and the matching id goes to
     * mStrUnitId.
     */
    @BindView(R.id.tv_unit_add)
    TextView mTvUnit;//数量单位
    @BindView(R.id.et_net_amount_add)
    EditText mEtNetAmount;//净含量
    @BindView(R.id.tv_net_unit_add)
    TextView mTvNetUnit;//净含量单位
    @BindView(R.id.et_litigant_add)
    EditText mEtLitigant;//当事人
    @BindView(R.id.tv_auditor_add)
    TextView mtvAuditor;//审核人
    @BindView(R.id.et_unqualified_reason_add)
    EditText mEtUnqualifiedReason;//不合格原因
    @BindView(R.id.et_handle_record_add)
    EditText mEtHandleRecord;//处理记录
    @BindView(R.id.et_remark_add)
    EditText mEtRemark;//备注
    @BindView(R.id.tv_cancel_add)
    TextView mTvCancel;
    @BindView(R.id.tv_save_add)
    TextView mTvSave;

    /**
     * Token read in initView, but only getWorker uses it. getBasicMsg and save read access_token
     * from SPUtils again.
     */
    private String mStrToken;
    /**
     * Stored ocid, sent only as the ocId parameter of the staff request.
     */
    private String mStrOcId;
    /**
     * Mode from the intent; save checks it twice, once to patch mBean and once to pick the body
     * and endpoint.
     */
    private String mStrFrom;

    /**
     * These hold the text of the form as checkInput read it just before validation, and save sends
     * them. The date picker also writes mStrHandleTime, but checkInput overwrites it from the text
     * view.
     */
    private String mStrHandleTime;
    private String mStrName;
    private String mStrNum;
    private String mStrNetAmount;
    private String mStrLitigant;
    private String mStrUnqualifiedReason;
    private String mStrHandleRecord;
    private String mStrRemark;
    /**
     * Ids, not the shown names, are what checkInput requires and save sends; setMsg or a pick sets
     * them.
     */
    private String mStrUnitId;
    private String mStrNetUnitId;
    private String mStrAuditorId;

    private Time mNowTime;
    private DatePicker mTimePicker;

    /**
     * The lists feed the pickers and the maps (id to name) turn a picked name back into its id;
     * each fills only when its request answers.
     */
    List<String> mListUnit = new ArrayList<>();
    List<String> mListNetUnit = new ArrayList<>();
    List<String> mListAuditor = new ArrayList<>();
    Map<String, String> mMapUnit = new HashMap<>();
    Map<String, String> mMapNetUnit = new HashMap<>();
    /**
     * Auditors are keyed by the staff id turned into text, so the id found by name is already a
     * string for save.
     */
    Map<String, String> mMapAuditor = new HashMap<>();

    /**
     * Record from the intent in change and copy modes, null in add. Only change mode writes the
     * form into it and sends it.
     */
    UnqualifiedFoodBean.DataBean mBean;

    @Override
    protected int initLayout() {
        return R.layout.activity_add_unqualified_food;
    }

    @Override
    protected void initView() {
        mImgBack.setVisibility(View.VISIBLE);
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        // String.valueOf turns the stored value into text, using the empty default when no token
        // was saved.
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOcId = String.valueOf(SPUtils.get(this, "ocid", ""));
    }

    @Override
    protected void initData() {
        // The two loads below run in the background. setMsg does not wait for them, because it
        // takes names and ids straight from the record.
        initListener();
        initTime();
        getWorker();
        // Unit lists come from a separate cache request; until it answers, both unit pickers open
        // with no items.
        getBasicMsg();

        Bundle bundle = getIntent().getExtras();
        // Every caller passes "from"; a missing bundle or key throws here.
        mStrFrom = bundle.getString("from");
        if (mStrFrom.equals("change")) {
            mTvTitle.setText("修改不合格食品处理");
            // The record must have been put under "bean" as a Serializable of this type, or the
            // cast throws.
            mBean = (UnqualifiedFoodBean.DataBean) bundle.getSerializable("bean");
            setMsg(mBean);
        } else if (mStrFrom.equals("add")) {
            mTvTitle.setText("添加不合格食品处理");
        } else if (mStrFrom.equals("copy")) {
            mTvTitle.setText("一键复制不合格食品处理");
            // Copy fills the form from the record only; save treats it like add and creates a new
            // record.
            mBean = (UnqualifiedFoodBean.DataBean) bundle.getSerializable("bean");
            setMsg(mBean);
        }
    }

    /**
     * Fills both the views and the id fields, so saving an untouched edit or copy still passes
     * checkInput.
     */
    private void setMsg(UnqualifiedFoodBean.DataBean bean) {
        // The stored date text is shown as is and read back by checkInput unless the picker
        // replaces it.
        mTvHandleTime.setText(bean.getHandleTime());
        mEtName.setText(bean.getName());
        // Appending "" turns the numbers into text for the fields.
        mEtNum.setText(bean.getAmount() + "");
        // Unit and auditor names and ids come from the record, so this works even before the unit
        // and staff lists have loaded.
        mTvUnit.setText(bean.getAmountUnitText());
        mStrUnitId = bean.getAmountUnit();
        mEtNetAmount.setText(bean.getNetAmount() + "");
        mTvNetUnit.setText(bean.getNetAmountUnitText());
        mStrNetUnitId = bean.getNetAmountUnit();
        mEtLitigant.setText(bean.getLitigant());
        mtvAuditor.setText(bean.getAuditorName());
        mStrAuditorId = bean.getAuditor();
        mEtUnqualifiedReason.setText(bean.getUnqualifiedReason());
        mEtHandleRecord.setText(bean.getHandleRecord());
        mEtRemark.setText(bean.getRemark());
    }

    private void initListener() {
        // Six views react to taps: the date, two units, the auditor, cancel and save.
        mTvHandleTime.setOnClickListener(this);
        mTvUnit.setOnClickListener(this);
        mTvNetUnit.setOnClickListener(this);
        mtvAuditor.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
    }

    private void initTime() {
        mNowTime = TimeUtils.getNowTime();
        mTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        // A handling lies in the past: the last ten years up to the end of this year.
        mTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        // For a current year N, the range runs from N-10 January 1 to N December 31.
        mTimePicker.setDateRangeEnd(mNowTime.year, 12, 31);
        // Today is preselected even when setMsg showed another date, so the picker does not open
        // on the loaded date.
        mTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // The picked date goes to the field and to mStrHandleTime, though checkInput reads
                // it back from the field anyway.
                mStrHandleTime = year + "-" + month + "-" + day;
                mTvHandleTime.setText(mStrHandleTime);
            }
        });
    }

    /**
     * 审核人列表
     */
    private void getWorker() {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("ocId", mStrOcId);
        // URLUtil builds the GET URL from the base path plus the token and ocId parameters.
        HttpManager.getAsync(URLUtil.getWorker(Constants.OUTSOURCECOMPANYWORK, map), new OKHttpStringCallback() {
            // Errors are ignored, which leaves the auditor list and map empty.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                OcIdBean bean = JsonUtil.toBean(response, OcIdBean.class);
                for (int i = 0; i < bean.getDatas().size(); i++) {
                    // Names are added in reply order, so a picker index matches mListAuditor and
                    // the map turns that name back into its id.
                    mMapAuditor.put(String.valueOf(bean.getDatas().get(i).getId()), bean.getDatas().get(i).getName());
                    mListAuditor.add(bean.getDatas().get(i).getName());
                }
            }
        });
    }

    /**
     * 获取单位基础数据
     */
    private void getBasicMsg() {
        // netUnit asks for the net-amount unit codes and unit asks for the amount unit codes; the
        // key strings are sent as written.
        JSONObject netUnit = new JSONObject();
        netUnit.put("key", "t_base_code:12");
        netUnit.put("elem", "unqualifiedfoodhandle_netAmountUnit");

        JSONObject unit = new JSONObject();
        unit.put("key", "t_base_code:13");
        unit.put("elem", "unqualifiedfoodhandle_amountUnit");

        // Two cache queries in one array; the reply carries one list per "elem" name.
        String json = "[" + netUnit.toString() + "," + unit.toString() + "]";
        // The token is read from SPUtils again here rather than from mStrToken; both come from the
        // same stored key.
        HttpManager.postStringAsync(Constants.USER_CENTER_GETSELECTCACHE + "?access_token=" + SPUtils.get(mContext, "access_token", ""), json, new OKHttpStringCallback() {
            // Errors are ignored, which leaves both unit pickers empty.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                UnqualifiedFoodBasicBean bean = JsonUtil.toBean(response, UnqualifiedFoodBasicBean.class);
                // A missing list leaves its picker empty.
                if (bean.getDatas().getUnqualifiedfoodhandle_amountUnit() != null) {
                    // Each entry adds its id and name to the map and its name to the list, keeping
                    // picker positions aligned with reply order.
                    for (int i = 0; i < bean.getDatas().getUnqualifiedfoodhandle_amountUnit().size(); i++) {
                        // Unit ids are already strings, so they go into the map without
                        // conversion, unlike the numeric staff ids.
                        mMapUnit.put(bean.getDatas().getUnqualifiedfoodhandle_amountUnit().get(i).getId(), bean.getDatas().getUnqualifiedfoodhandle_amountUnit().get(i).getName());
                        mListUnit.add(bean.getDatas().getUnqualifiedfoodhandle_amountUnit().get(i).getName());
                    }
                }
                if (bean.getDatas().getUnqualifiedfoodhandle_netAmountUnit() != null) {
                    // The net-amount list is filled the same way, independent of whether the
                    // amount list arrived.
                    for (int i = 0; i < bean.getDatas().getUnqualifiedfoodhandle_netAmountUnit().size(); i++) {
                        mMapNetUnit.put(bean.getDatas().getUnqualifiedfoodhandle_netAmountUnit().get(i).getId(), bean.getDatas().getUnqualifiedfoodhandle_netAmountUnit().get(i).getName());
                        mListNetUnit.add(bean.getDatas().getUnqualifiedfoodhandle_netAmountUnit().get(i).getName());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_handle_time_add:
                mTimePicker.show();
                break;
            case R.id.tv_unit_add:
                showUnit();
                break;
            case R.id.tv_net_unit_add:
                showNetUnit();
                break;
            case R.id.tv_auditor_add:
                showAuditor();
                break;
            case R.id.tv_cancel_add:
                finish();
                break;
            case R.id.tv_save_add:
                checkInput();
                break;
            // Taps from any other view fall through and do nothing.
            default:
                break;
        }
    }

    /**
     * Checks run in on-screen order and only the first missing field is reported; reason, record
     * and remark may be empty.
     */
    private void checkInput() {
        // Every text field is read fresh on each save attempt, so edits made after a failed
        // attempt are picked up.
        mStrHandleTime = mTvHandleTime.getText().toString();
        mStrName = mEtName.getText().toString();
        mStrNum = mEtNum.getText().toString();
        mStrNetAmount = mEtNetAmount.getText().toString();
        mStrLitigant = mEtLitigant.getText().toString();
        mStrUnqualifiedReason = mEtUnqualifiedReason.getText().toString();
        mStrHandleRecord = mEtHandleRecord.getText().toString();
        mStrRemark = mEtRemark.getText().toString();

        // The date is checked by its text, so in add mode it fails until the picker has been used.
        if (TextUtils.isEmpty(mStrHandleTime)) {
            showToast("请选择处理时间");
        } else if (TextUtils.isEmpty(mStrName)) {
            showToast("请输入名称");
        } else if (TextUtils.isEmpty(mStrNum)) {
            showToast("请输入数量");
        } else if (TextUtils.isEmpty(mStrUnitId)) {
            showToast("请选择数量单位");
        } else if (TextUtils.isEmpty(mStrNetAmount)) {
            showToast("请输入净含量");
        } else if (TextUtils.isEmpty(mStrNetUnitId)) {
            showToast("请选择净含量单位");
        } else if (TextUtils.isEmpty(mStrLitigant)) {
            showToast("请输入当事人");
        } else if (TextUtils.isEmpty(mStrAuditorId)) {
            showToast("请选择审核人");
        } else {
            save();
        }
    }

    private void save() {
        // The loading indicator is hidden again in both callbacks, on error and on any reply.
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("handleTime", mStrHandleTime);
        map.put("name", mStrName);
        // For add and copy, amount and net amount are sent as the typed strings; change mode
        // instead parses them into the record.
        map.put("amount", mStrNum);
        map.put("amountUnit", mStrUnitId);
        map.put("netAmount", mStrNetAmount);
        map.put("netAmountUnit", mStrNetUnitId);
        map.put("litigant", mStrLitigant);
        map.put("auditor", mStrAuditorId);
        map.put("unqualifiedReason", mStrUnqualifiedReason);
        map.put("handleRecord", mStrHandleRecord);
        map.put("remark", mStrRemark);

        // Edit mode sends the whole loaded record with the form written over it, so fields the
        // form lacks keep their values.
        if (mStrFrom.equals("change")) {
            mBean.setHandleTime(mStrHandleTime);
            mBean.setName(mStrName);
            // The parse calls throw NumberFormatException on text that is not a number.
            mBean.setAmount(Double.parseDouble(mStrNum));
            // Only ids go back into the record. Its unit and auditor name fields keep the values
            // it was loaded with.
            mBean.setAmountUnit(mStrUnitId);
            mBean.setNetAmount(Double.parseDouble(mStrNetAmount));
            mBean.setNetAmountUnit(mStrNetUnitId);
            mBean.setLitigant(mStrLitigant);
            mBean.setAuditor(mStrAuditorId);
            mBean.setUnqualifiedReason(mStrUnqualifiedReason);
            mBean.setHandleRecord(mStrHandleRecord);
            mBean.setRemark(mStrRemark);
        }

        // The map is always wrapped but only sent in add and copy modes; change sends mBean
        // instead.
        JSONObject object = new JSONObject(map);
        // json and strUrl stay empty unless mStrFrom is one of the three known modes.
        String json = "";
        String strUrl = "";
        // Add and copy both create a new record from the form; copy only pre-fills it.
        if (mStrFrom.equals("add") || mStrFrom.equals("copy")) {
            // The body is the map built above, holding only the form's fields and no record id.
            json = object.toString();
            strUrl = Constants.UNQUALIFIED_FOOD_HANDLE_SAVE + "?access_token=" + SPUtils.get(mContext, "access_token", "");
        } else if (mStrFrom.equals("change")) {
            // JsonUtil serializes the whole patched record, including fields the form never
            // showed.
            json = JsonUtil.toJson(mBean);
            strUrl = Constants.UNQUALIFIED_FOOD_HANDLE_UPDATE + "?access_token=" + SPUtils.get(mContext, "access_token", "");
        }

        HttpManager.postStringAsync(strUrl, json, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only the indicator is hidden; the form stays open with its input so
                // the user can retry.
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                CommonSaveBean bean = JsonUtil.toBean(response, CommonSaveBean.class);
                // Code 0 means success; the event makes the list reload, then the form closes.
                if (bean.getResp_code() == 0) {
                    // The same success text appears in every mode, updates included.
                    showToast("添加成功");
                    EventBus.getDefault().post(new EventMessageBean("添加成功"));
                    finish();
                } else {
                    showToast(bean.getResp_msg());
                }
            }
        });
    }

    private void showUnit() {
        // The picker shows mListUnit as loaded; before getBasicMsg answers it has no items.
        SinglePicker<String> picker = new SinglePicker<>(this, mListUnit);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(-1);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mTvUnit.setText(mListUnit.get(index));
                // The id is found by searching mMapUnit's values for the picked name. If two units
                // share a name, which id comes back depends on CommonUtils.getKeyByValue.
                mStrUnitId = CommonUtils.getKeyByValue(mMapUnit, mListUnit.get(index));
            }
        });
        picker.show();
    }

    private void showNetUnit() {
        // Same pattern as showUnit, over the net-amount list and map.
        SinglePicker<String> picker = new SinglePicker<>(this, mListNetUnit);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(-1);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mTvNetUnit.setText(mListNetUnit.get(index));
                // The net-amount id is found by name in mMapNetUnit, with the same caveat about
                // shared names.
                mStrNetUnitId = CommonUtils.getKeyByValue(mMapNetUnit, mListNetUnit.get(index));
            }
        });
        picker.show();
    }

    private void showAuditor() {
        // Uses the staff list; before getWorker answers, it opens with no items.
        SinglePicker<String> picker = new SinglePicker<>(this, mListAuditor);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(-1);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mtvAuditor.setText(mListAuditor.get(index));
                // The auditor id comes back as the staff id text stored by getWorker, which save
                // sends as auditor.
                mStrAuditorId = CommonUtils.getKeyByValue(mMapAuditor, mListAuditor.get(index));
            }
        });
        picker.show();
    }
}
