/*
 * Shows a form for adding or editing one canteen income record and posts it to the server.
 * initData reads the organ id and token from SPUtils, builds the activity-picker dialog and its
 * list, sets up both date pickers, and reads the "from" extra. In change mode it also fills the
 * form from the passed IncomeBean.DataBean, then loads four option lists in one request to feed
 * the auto-complete fields. The chosen income class decides which sections show and whether the
 * total may be typed, and meal count, fee standard and meal days fill the total automatically.
 * Saving runs checkInput, which validates in a fixed order and turns chosen names back into ids,
 * then save, which posts to the save or update URL, broadcasts over EventBus and closes the
 * screen.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.ActivityAdapter;
import com.calrelio.android.sunshine_canteen.adapter.ActivityBean;
import com.calrelio.android.sunshine_canteen.adapter.AutoTextAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.AddIncomeBasicBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.IncomeBean;
import com.calrelio.android.sunshine_canteen.bean.SampleSaveBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.listener.OnLoadMoreListener;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.DatePicker;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.DateTimePicker;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener, so one onClick switch handles both the form's buttons and the
 * two views inside the activity dialog.
 */
public class AddIncomeActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.tv_save_add)
    TextView mTvSave;
    @BindView(R.id.tv_cancel_add)
    TextView mTvCancel;
    @BindView(R.id.actv_chargetype_add)
    AutoCompleteTextView mActvChargeType;
    @BindView(R.id.actv_incometype_add)
    AutoCompleteTextView mActvIncomeType;
    @BindView(R.id.actv_canteen_name_add)
    AutoCompleteTextView mActvCanteenName;
    @BindView(R.id.actv_mealtype_add)
    AutoCompleteTextView mActvMealType;
    @BindView(R.id.tv_choose_activity_add)
    TextView mTvChooseActivity;
    @BindView(R.id.et_mealnum_add)
    EditText mEtMealNum;
    @BindView(R.id.et_charge_standard_add)
    EditText mEtChargeStandard;
    @BindView(R.id.et_meal_num_day)
    EditText mEtMealDayNum;
    @BindView(R.id.tv_income_time_add)
    TextView mTvIncomeTime;
    @BindView(R.id.et_total_money_add)
    EditText mEtTotalMoney;
    @BindView(R.id.et_remark_add)
    EditText mEtRemark;
    @BindView(R.id.ll_other_income_add)
    LinearLayout mLlOther;
    @BindView(R.id.ll_choose_activity_add)
    LinearLayout mLlChooseActivity;
    @BindView(R.id.tv_activity_name)
    TextView mTvActivityName;

    /**
     * mTimePicker sets the income date on the form; mActivityTimePicker sets the date filter used
     * by the activity dialog's search.
     */
    private DatePicker mTimePicker, mActivityTimePicker;
    /**
     * Set true by a pull-to-refresh and set false again when the list request answers or fails.
     * While true, the touch listener set in initData consumes every touch on the dialog's refresh
     * layout, so no second gesture can start meanwhile.
     */
    private boolean mBIsRefresh;
    /**
     * Adapter position of the activity row tapped last.
     */
    private int mFinalPos;
    /**
     * Either "add" or "change", taken from the intent extras. It picks the title, whether the form
     * is prefilled, whether getBasicInfo sends specialId, and which URL save posts to.
     */
    private String mStrFrom;
    /**
     * Current time, read again by both initTime and initActivityTime. Its year bounds the ranges
     * of both pickers, and its date is the one each picker preselects.
     */
    private Time mNowTime;
    //机构id
    private String mStrOrganId = "";
    //token
    private String mStrToken = "";
    //收费类型id
    private String mStrChargeTypeId = "";
    //收费类型id，元素
    List<String> mChargeTypeList = new ArrayList<>();
    /**
     * Maps an id, as a string, to its display name. It holds the "" key for the placeholder "请选择",
     * is filled by getBasicInfo and is read by checkInput to turn the chosen name back into an id.
     * The income class, canteen and meal type maps below follow the same scheme.
     */
    Map<String, String> mChargeTypeMap = new HashMap<>();

    //收入分类id
    private String mStrIncomeTypeId = "";
    //收入分类，元素
    List<String> mIncomeTypeNameList = new ArrayList<>();
    Map<String, String> mIncomeTypeMap = new HashMap<>();

    //食堂公司名称id
    private String mStrCanteenNameId = "";
    //食堂公司名称列表
    List<String> mCanteenNameList = new ArrayList<>();
    Map<String, String> mCanteenNameMap = new HashMap<>();

    //餐别id
    private String mStrMealTypeId = "";
    //餐别，元素
    List<String> mMealTypeList = new ArrayList<>();
    Map<String, String> mMealTypeMap = new HashMap<>();

    //代办活动
    private String mStrActivityId = "";
    /**
     * One-based page last requested from the activity list. A refresh or a search resets it to 1,
     * and the load-more scroll listener advances it.
     */
    private int mIPage = 1;
    /**
     * Rows per page. It is sent as limit and multiplied with mIPage to decide whether further
     * pages exist.
     */
    private int mILimit = 10;
    /**
     * Total rows the server reports for the current filters, updated from each successful list
     * response.
     */
    private int mITotalCount = 0;
    /**
     * Rows shown in the activity dialog. The adapter is built over this same list, so each change
     * here is followed by notifyDataSetChanged.
     */
    List<ActivityBean.DataBean> mBeanList = new ArrayList<>();
    ActivityAdapter mAdapter;
    OnLoadMoreListener mListener;
    //以下两个控件取自代办活动弹框
    RecyclerView mRvActivity;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The form values below are copied from the views by checkInput, and save builds the request
     * body from them.
     */
    private String mStrMealNum = "";
    private String mStrChargeStandard = "";
    private String mStrMealNumDay = "";
    private String mStrIncomeTime = "";
    private String mStrTotalMoney = "";
    private String mStrRemark = "";

    AlertDialog mActivityDialog;
    EditText mEtActivity;
    TextView mTvActivityTime, mTvSearch;
    /**
     * Search filters sent with each list request. The search button sets both, and the activity
     * date picker also sets the date.
     */
    private String mStrActivityName = "";
    private String mStrActivityTime = "";
    /**
     * Record being edited, taken from the incomebean extra. In change mode it fills the form and
     * supplies the id and stored fields that save sends back.
     */
    IncomeBean.DataBean mDataBean;

    @Override
    protected void initView() {
        mImgBack.setVisibility(View.VISIBLE);
        // Resizes the placeholder view to the system status bar height, so the title bar sits
        // below the status bar.
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height = CommonUtils.getStatusBarHeight(mContext);

        setLsitener();
    }

    @Override
    protected void initData() {
        // organId is read with an int default and turned into a string for the canteen key built
        // in getBasicInfo.
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));

        // The calls below run in a needed order. initActivityDia must come first because it
        // creates swipeRefreshLayout and mRvActivity, which the touch listener and initAdapter
        // use. getBundle must come before getBasicInfo, which reads mStrFrom and mDataBean.
        initActivityDia();
        // Returning true swallows the touch while a refresh is in flight. Returning false lets the
        // refresh layout handle gestures normally.
        swipeRefreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mBIsRefresh) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        initAdapter();
        initTime();
        initActivityTime();
        getBundle();
        getBasicInfo();

        // The text watchers are attached last. The values setInfo writes during getBundle
        // therefore do not trigger a recomputation, and the total taken from the record stays as
        // loaded.
        initEdittext();
    }

    /**
     * Keeps the total equal to meal count × fee standard × meal days whenever one of the three
     * fields changes, and trims the fee standard to a money format. All three fields must be
     * non-empty. Otherwise the meal-count watcher clears the total and the other two leave it as
     * it is. Example: 30 diners × 12.5 × 5 days = 1875.0, shown as "1875.00".
     */
    private void initEdittext() {
        // One format shared by all three watchers: at least one integer digit and exactly two
        // decimals, so 0.5 shows as "0.50".
        DecimalFormat df = new DecimalFormat("0.00");
        mEtMealNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mEtChargeStandard.getText().toString()) && !TextUtils.isEmpty(mEtMealDayNum.getText().toString())
                        && !TextUtils.isEmpty(mEtMealNum.getText().toString())) {

                    // Meal count and meal days are parsed as whole numbers and the fee standard as
                    // a decimal.
                    double v = Integer.parseInt(mEtMealNum.getText().toString()) * Double.parseDouble(mEtChargeStandard.getText().toString()) * Integer.parseInt(mEtMealDayNum.getText().toString());
                    mEtTotalMoney.setText(df.format(v));
                } else {
                    mEtTotalMoney.setText("");
                }
            }
        });
        mEtChargeStandard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts the fee to two decimals. For "12.345" the dot is at index 2 and 6 - 1 - 2 =
                // 3 digits follow it, so the text becomes the first 5 characters, "12.34", with
                // the cursor at the end. setText fires this watcher again with the shortened text,
                // which then passes.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        mEtChargeStandard.setText(s);
                        mEtChargeStandard.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", with the cursor placed after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mEtChargeStandard.setText(s);
                    mEtChargeStandard.setSelection(2);
                }

                // A leading zero may only be followed by a dot. "05" is cut back to "0" and the
                // method returns, so "0.5" stays possible but "05" does not.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mEtChargeStandard.setText(s.subSequence(0, 1));
                        mEtChargeStandard.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the total with the same formula after the fee standard has been
                // trimmed.
                if (!TextUtils.isEmpty(mEtChargeStandard.getText().toString()) && !TextUtils.isEmpty(mEtMealDayNum.getText().toString())
                        && !TextUtils.isEmpty(mEtMealNum.getText().toString())) {
                    if (!TextUtils.isEmpty(mEtChargeStandard.getText().toString()) && !TextUtils.isEmpty(mEtMealDayNum.getText().toString())
                            && !TextUtils.isEmpty(mEtMealNum.getText().toString())) {

                        double v = Integer.parseInt(mEtMealNum.getText().toString()) * Double.parseDouble(mEtChargeStandard.getText().toString()) * Integer.parseInt(mEtMealDayNum.getText().toString());
                        mEtTotalMoney.setText(df.format(v));
                    } else {
                        mEtTotalMoney.setText("");
                    }
                }
            }
        });
        // Meal-day watcher: recomputes the total with the same product when all three fields hold
        // text.
        mEtMealDayNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mEtChargeStandard.getText().toString()) && !TextUtils.isEmpty(mEtMealDayNum.getText().toString())
                        && !TextUtils.isEmpty(mEtMealNum.getText().toString())) {
                    if (!TextUtils.isEmpty(mEtChargeStandard.getText().toString()) && !TextUtils.isEmpty(mEtMealDayNum.getText().toString())
                            && !TextUtils.isEmpty(mEtMealNum.getText().toString())) {

                        double v = Integer.parseInt(mEtMealNum.getText().toString()) * Double.parseDouble(mEtChargeStandard.getText().toString()) * Integer.parseInt(mEtMealDayNum.getText().toString());
                        mEtTotalMoney.setText(df.format(v));
                    } else {
                        mEtTotalMoney.setText("");
                    }
                }
            }

        });
    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The title follows from. The record is written into the form only when from is
            // "change" and a bean was passed.
            mStrFrom = bundle.getString("from");
            if (mStrFrom.equals("add")) {
                mTvTitle.setText("添加收入");
            } else if (mStrFrom.equals("change")) {
                mTvTitle.setText("修改收入");
            }
            mDataBean = (IncomeBean.DataBean) bundle.getSerializable("incomebean");
            if (mDataBean != null) {
                if (mStrFrom.equals("change")) {
                    setInfo(mDataBean);
                }
            }

        }
    }

    /**
     * Fills every form field from an existing record and applies the same visibility rules as
     * picking an income class in initIncomeType. "代办业务收入" shows the activity chooser and locks the
     * total, the two meal classes show only the meal fields, and any other class hides both.
     */
    private void setInfo(IncomeBean.DataBean dataBean) {
        mActvChargeType.setText(dataBean.getChargeTypeText());
        mActvIncomeType.setText(dataBean.getIncomeClassText());
        if (dataBean.getIncomeClassText().equals("代办业务收入")) {
            mLlChooseActivity.setVisibility(View.VISIBLE);
            mLlOther.setVisibility(View.VISIBLE);
            mEtTotalMoney.setEnabled(false);
        } else if (dataBean.getIncomeClassText().equals("教师伙食收入") || dataBean.getIncomeClassText().equals("学生伙食收入")) {
            mLlChooseActivity.setVisibility(View.GONE);
            mLlOther.setVisibility(View.VISIBLE);
            mEtTotalMoney.setEnabled(true);
        } else {
            mLlChooseActivity.setVisibility(View.GONE);
            mLlOther.setVisibility(View.GONE);
            mEtTotalMoney.setEnabled(true);
        }
        // The record carries only the activity id. It is kept as the chosen activity, and its
        // display name is fetched separately.
        if (!TextUtils.isEmpty(dataBean.getAsId())) {
            mStrActivityId = dataBean.getAsId();
            getActivityName(dataBean.getAsId());
        }
        mActvMealType.setText(dataBean.getMealClassText());
        // Concatenating with "" turns the numeric values into text for setText.
        mEtMealNum.setText("" + dataBean.getDinerCnt());
        mEtChargeStandard.setText("" + dataBean.getFeeStandard());
        mEtMealDayNum.setText("" + dataBean.getMealDay());
        mTvIncomeTime.setText(dataBean.getIncomeTime());
        mEtTotalMoney.setText("" + dataBean.getTotalAmount());
        mActvCanteenName.setText(dataBean.getOcName());
        mEtRemark.setText(dataBean.getRemark());
    }

    /**
     * Asks the server for the name of one activity id and shows it in mTvActivityName. The name is
     * read from the string under "datas". A parse failure is only printed, leaving the name as it
     * was, and a network error only hides the loading view.
     */
    private void getActivityName(String id) {
        mBeanList.clear();
        showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("access_token", mStrToken);
        paramsMap.put("asId", id);
        String url = URLUtil.getAgencyActivityName(Constants.AGENCYSPECIAL, paramsMap);
        HttpManager.getAsync(url, new OKHttpStringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String agencyActivityName = jsonObject.getString("datas");
                        mTvActivityName.setText(agencyActivityName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Loads one page of activities that match the current name and date filters into the dialog
     * list. The list is emptied before the request, so each page replaces the rows shown rather
     * than adding to them. On code 0 the count goes into mITotalCount and the rows are added, and
     * an empty page shows a toast. Both callbacks clear mBIsRefresh and stop the spinner.
     */
    private void getTodoActivity(int page) {
        mBeanList.clear();
        mAdapter.notifyDataSetChanged();
        showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("access_token", mStrToken);
        paramsMap.put("flag", "1");
        paramsMap.put("page", "" + page);
        paramsMap.put("limit", "" + mILimit);
        paramsMap.put("agencyActivityName", mStrActivityName);
        paramsMap.put("agencyActivityTime", mStrActivityTime);
        String url = URLUtil.list(Constants.AGENCYSPECIAL, paramsMap);
        HttpManager.getAsync(url, new OKHttpStringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                mBIsRefresh = false;
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                // The refresh lock and the spinner are released on a response as well as on an
                // error.
                mBIsRefresh = false;
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (!TextUtils.isEmpty(response)) {
                    // JsonUtil.toBean parses the whole response. Only code 0 counts as success,
                    // and any other code leaves the list empty.
                    ActivityBean activityBean = JsonUtil.toBean(response, ActivityBean.class);
                    if (activityBean.getCode() == 0) {
                        mITotalCount = activityBean.getCount();
                        if (activityBean.getData().size() > 0) {
                            for (int i = 0; i < activityBean.getData().size(); i++) {
                                mBeanList.add(activityBean.getData().get(i));
                            }
                        } else {
                            showToast("暂无数据");
                        }
                    }
                }
                // Called for every non-error response, so the emptied list is redrawn even when no
                // rows arrived.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    //初始化弹框
    private void initActivityDia() {
        // The dialog is shown once so its window exists and its own content is set up. The custom
        // layout then replaces that content, the inner views are looked up, and the dialog is
        // dismissed until the choose-activity button shows it again.
        mActivityDialog = new AlertDialog.Builder(AddIncomeActivity.this).create();
        mActivityDialog.setCanceledOnTouchOutside(true);
        mActivityDialog.setTitle("");
        mActivityDialog.show();
        Window window = mActivityDialog.getWindow();
        //清除该标志，使弹框中的输入框可以弹出软键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        //宽高
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.1f;
        // Uses 85% of the screen height and the full width, anchored at the bottom. On a
        // 2000-pixel-tall screen the dialog is (int)(2000 × 0.85) = 1700 pixels tall.
        params.height = (int) (dm.heightPixels * 0.85);
        params.width = dm.widthPixels;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(R.layout.dialog_activity);
        mRvActivity = window.findViewById(R.id.rv_activity);
        mEtActivity = window.findViewById(R.id.et_search_activity);
        mTvActivityTime = window.findViewById(R.id.tv_activity_time_search);
        mTvSearch = window.findViewById(R.id.tv_search_activity);
        swipeRefreshLayout = window.findViewById(R.id.sw_refresh_activity);
        // Both dialog buttons are routed to this activity's onClick.
        mTvSearch.setOnClickListener(this);
        mTvActivityTime.setOnClickListener(this);
        mActivityDialog.dismiss();
    }

    /**
     * Date filter picker for the dialog, allowing ten years on either side of the current year. A
     * picked date is joined with dashes and written to both the field and mStrActivityTime.
     */
    private void initActivityTime() {
        mNowTime = TimeUtils.getNowTime();
        mActivityTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        mActivityTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mActivityTimePicker.setDateRangeEnd(mNowTime.year + 10, 12, 31);
        mActivityTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mActivityTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                mStrActivityTime = year + "-" + month + "-" + day;
                mTvActivityTime.setText(mStrActivityTime);
            }
        });
    }

    /**
     * Binds mBeanList to the dialog's RecyclerView and adds a divider, item clicks,
     * pull-to-refresh and a load-more scroll listener. It relies on mRvActivity and
     * swipeRefreshLayout having been created by initActivityDia.
     */
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvActivity.addItemDecoration(dividerItemDecoration);
        //添加布局管理器
        mRvActivity.setLayoutManager(layoutManager);
        mAdapter = new ActivityAdapter(mBeanList, this);
        mRvActivity.setAdapter(mAdapter);
        // 设置Item的监听事件
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        refreshMessage();

        // Scrolling to the end requests the next page only while the pages up to the current one
        // hold fewer items than mITotalCount (each page replaces the shown one). Otherwise a toast
        // says there is no more data.
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int count, int lastItem) {
                // With limit 10 and 25 rows in total: at page 2, 20 < 25, so page 3 is loaded; at
                // page 3, 30 is not below 25, so the toast shows.
                if (mIPage * mILimit < mITotalCount) {
                    mIPage += 1;
                    getTodoActivity(mIPage);
                } else {
                    showToast("没有更多数据了");
                }
            }
        };
        mRvActivity.addOnScrollListener(mListener);
    }

    /**
     * Only a tap on a row's tv_choose_item view picks that activity. Its id becomes
     * mStrActivityId, which checkInput requires for "代办业务收入", and its name, diner count and total
     * fill the form. Nothing here closes the dialog.
     */
    ActivityAdapter.OnItemClickListener MyItemClickListener = new ActivityAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, ActivityAdapter.ViewName viewName, int position) {

            mFinalPos = position;
            switch (view.getId()) {
                case R.id.tv_choose_item:
                    mStrActivityId = mBeanList.get(position).getId();
                    mTvActivityName.setText(mBeanList.get(position).getAgencyActivityName());
                    // The diner count is set before the total. Even if the meal-count watcher
                    // recomputes the total, the activity's own total is written last and remains.
                    mEtMealNum.setText("" + mBeanList.get(position).getDinerCnt());
                    mEtTotalMoney.setText("" + mBeanList.get(position).getTotalAmount());
                    break;

            }
        }
    };

    /**
     * Pull-to-refresh returns to page 1, locks touches through mBIsRefresh, empties the rows and
     * reloads with the current filters.
     */
    private void refreshMessage() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIPage = 1;
                mBIsRefresh = true;
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                getTodoActivity(mIPage);
            }
        });
    }

    /**
     * Form buttons handled by onClick; the dialog's two buttons are wired in initActivityDia.
     */
    private void setLsitener() {
        mTvChooseActivity.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvIncomeTime.setOnClickListener(this);
    }

    /**
     * Income date picker ranging from January 1 of the current year to ten years ahead, with today
     * preselected. A pick fills mTvIncomeTime, which checkInput reads.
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
                mStrIncomeTime = year + "-" + month + "-" + day;
                mTvIncomeTime.setText(mStrIncomeTime);
            }
        });
    }

    /**
     * Loads the four option lists in one POST. The body is a JSON array of four objects, each
     * giving a key and the elem under which its rows come back. In change mode the canteen object
     * also carries specialId, set to the record id. On resp_code 0 every list and map is filled
     * and the four auto-complete fields get their adapters. Another code shows resp_msg, and a
     * network error leaves the fields without adapters.
     */
    private void getBasicInfo() {

        com.alibaba.fastjson.JSONObject chargeTypeObject = new com.alibaba.fastjson.JSONObject();
        chargeTypeObject.put("key", "t_base_code:4");
        chargeTypeObject.put("elem", "chargeTypeDatas");
        com.alibaba.fastjson.JSONObject incomeTypeObject = new com.alibaba.fastjson.JSONObject();
        incomeTypeObject.put("key", "t_base_code:5");
        incomeTypeObject.put("elem", "incomeTypeDatas");
        com.alibaba.fastjson.JSONObject canteenNameObject = new com.alibaba.fastjson.JSONObject();
        canteenNameObject.put("key", "t_outsource_company:" + mStrOrganId);
        canteenNameObject.put("elem", "canteenDatas");
        if (mStrFrom.equals("change")) {
            canteenNameObject.put("specialId", mDataBean.getId());
        }
        com.alibaba.fastjson.JSONObject mealTypeObject = new com.alibaba.fastjson.JSONObject();
        mealTypeObject.put("key", "t_base_code:6");
        mealTypeObject.put("elem", "mealTypeDatas");
        // The array order is charge type, income class, canteen, meal type, each object shaped
        // like {"key":…, "elem":"chargeTypeDatas"}.
        String json = "[" + chargeTypeObject.toString() + "," + incomeTypeObject.toString() + "," + canteenNameObject.toString() + "," + mealTypeObject.toString() + "]";
        HttpManager.postStringAsync(Constants.USER_CENTER + "?access_token=" + mStrToken, json, new OKHttpStringCallback() {

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    AddIncomeBasicBean changeIncomeBasicBean = JsonUtil.toBean(response, AddIncomeBasicBean.class);
                    if (changeIncomeBasicBean.getResp_code() == 0) {
                        // Runs size + 1 times. i = 0 adds the placeholder "请选择" with key "", and
                        // each later i adds row i - 1, so three server rows give four entries.
                        for (int i = 0; i < changeIncomeBasicBean.getDatas().getChargeTypeDatas().size() + 1; i++) {
                            if (i == 0) {
                                mChargeTypeList.add("请选择");
                                mChargeTypeMap.put("", "请选择");
                            } else {
                                mChargeTypeList.add(changeIncomeBasicBean.getDatas().getChargeTypeDatas().get(i - 1).getName());
                                mChargeTypeMap.put(String.valueOf(changeIncomeBasicBean.getDatas().getChargeTypeDatas().get(i - 1).getId()), changeIncomeBasicBean.getDatas().getChargeTypeDatas().get(i - 1).getName());
                            }
                        }

                        for (int i = 0; i < changeIncomeBasicBean.getDatas().getIncomeTypeDatas().size() + 1; i++) {
                            if (i == 0) {
                                mIncomeTypeNameList.add("请选择");
                                mIncomeTypeMap.put("", "请选择");
                            } else {
                                mIncomeTypeNameList.add(changeIncomeBasicBean.getDatas().getIncomeTypeDatas().get(i - 1).getName());
                                mIncomeTypeMap.put(String.valueOf(changeIncomeBasicBean.getDatas().getIncomeTypeDatas().get(i - 1).getId()), changeIncomeBasicBean.getDatas().getIncomeTypeDatas().get(i - 1).getName());
                            }
                        }

                        for (int i = 0; i < changeIncomeBasicBean.getDatas().getMealTypeDatas().size() + 1; i++) {
                            if (i == 0) {
                                mMealTypeList.add("请选择");
                                mMealTypeMap.put("", "请选择");
                            } else {
                                mMealTypeList.add(changeIncomeBasicBean.getDatas().getMealTypeDatas().get(i - 1).getName());
                                mMealTypeMap.put(String.valueOf(changeIncomeBasicBean.getDatas().getMealTypeDatas().get(i - 1).getId()), changeIncomeBasicBean.getDatas().getMealTypeDatas().get(i - 1).getName());
                            }
                        }

                        for (int i = 0; i < changeIncomeBasicBean.getDatas().getCanteenDatas().size() + 1; i++) {
                            if (i == 0) {
                                mCanteenNameList.add("请选择");
                                mCanteenNameMap.put("", "请选择");
                            } else {
                                mCanteenNameList.add(changeIncomeBasicBean.getDatas().getCanteenDatas().get(i - 1).getName());
                                mCanteenNameMap.put(String.valueOf(changeIncomeBasicBean.getDatas().getCanteenDatas().get(i - 1).getId()), changeIncomeBasicBean.getDatas().getCanteenDatas().get(i - 1).getName());
                            }
                        }

                        // The fields get their adapters only here, once the lists hold the server
                        // rows.
                        initChargeType();
                        initIncomeType();
                        initMealType();
                        initCanteenNameType();
                    } else {
                        showToast(changeIncomeBasicBean.getResp_msg());
                    }
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    //初始化收费类型
    private void initChargeType() {
        if (null == mActvChargeType) {
            return;
        }
        //设置输入多少字符，开始检索
        mActvChargeType.setThreshold(1);
        //设置下拉框的垂直偏移
        mActvChargeType.setDropDownVerticalOffset(10);
        //设置AutoCompleteTextView的适配器
        final AutoTextAdapter autoTextAdapter = new AutoTextAdapter(this, R.layout.support_simple_spinner_dropdown_item, mChargeTypeList);

        // One typed character starts filtering. Touching the field opens the dropdown without any
        // typing.
        mActvChargeType.setAdapter(autoTextAdapter);
        mActvChargeType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once the text is cleared, a new adapter is built over mChargeTypeList, so the
                // dropdown is again backed by a fresh adapter on the whole list.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mActvChargeType.setAdapter(new AutoTextAdapter(AddIncomeActivity.this, R.layout.support_simple_spinner_dropdown_item, mChargeTypeList));
                }
            }
        });
        mActvChargeType.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the touch still reaches the field and it gains focus and a
                // cursor as usual.
                mActvChargeType.showDropDown();
                return false;
            }
        });
    }

    //初始化餐别
    private void initMealType() {
        if (null == mActvMealType) {
            return;
        }
        //设置输入多少字符，开始检索
        mActvMealType.setThreshold(1);
        //设置下拉框的垂直偏移
        mActvMealType.setDropDownVerticalOffset(10);
        //设置AutoCompleteTextView的适配器
        final AutoTextAdapter autoTextAdapter = new AutoTextAdapter(this, R.layout.support_simple_spinner_dropdown_item, mMealTypeList);

        // Same setup as initChargeType, over mMealTypeList.
        mActvMealType.setAdapter(autoTextAdapter);
        mActvMealType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mActvMealType.setAdapter(new AutoTextAdapter(AddIncomeActivity.this, R.layout.support_simple_spinner_dropdown_item, mMealTypeList));
                }
            }
        });
        mActvMealType.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mActvMealType.showDropDown();
                return false;
            }
        });
    }

    //初始化食堂公司名称
    private void initCanteenNameType() {
        if (null == mActvCanteenName) {
            return;
        }
        //设置输入多少字符，开始检索
        mActvCanteenName.setThreshold(1);
        //设置下拉框的垂直偏移
        mActvCanteenName.setDropDownVerticalOffset(10);
        //设置AutoCompleteTextView的适配器
        final AutoTextAdapter autoTextAdapter = new AutoTextAdapter(this, R.layout.support_simple_spinner_dropdown_item, mCanteenNameList);

        // Same setup as initChargeType, over mCanteenNameList.
        mActvCanteenName.setAdapter(autoTextAdapter);
        mActvCanteenName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mActvCanteenName.setAdapter(new AutoTextAdapter(AddIncomeActivity.this, R.layout.support_simple_spinner_dropdown_item, mCanteenNameList));
                }
            }
        });
        mActvCanteenName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mActvCanteenName.showDropDown();
                return false;
            }
        });
    }

    private void initIncomeType() {
        if (null == mActvIncomeType) {
            return;
        }
        //设置输入多少字符，开始检索
        mActvIncomeType.setThreshold(1);
        //设置下拉框的垂直偏移
        mActvIncomeType.setDropDownVerticalOffset(10);
        //设置AutoCompleteTextView的适配器
        final AutoTextAdapter autoTextAdapter = new AutoTextAdapter(this, R.layout.support_simple_spinner_dropdown_item, mIncomeTypeNameList);

        // Same setup as initChargeType, over mIncomeTypeNameList, plus a selection listener that
        // reshapes the form.
        mActvIncomeType.setAdapter(autoTextAdapter);
        mActvIncomeType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mActvIncomeType.setAdapter(new AutoTextAdapter(AddIncomeActivity.this, R.layout.support_simple_spinner_dropdown_item, mIncomeTypeNameList));
                }
            }
        });
        mActvIncomeType.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mActvIncomeType.showDropDown();
                return false;
            }
        });
        // Picking an income class first clears meal count, meal days, fee and total, so values
        // entered for another class are not kept. It then applies the same visibility rules as
        // setInfo. Clearing fires the meal-count watcher, which leaves the total empty.
        mActvIncomeType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mEtMealNum.setText("");
                mEtMealDayNum.setText("");
                mEtChargeStandard.setText("");
                mEtTotalMoney.setText("");
                if (mIncomeTypeNameList.get(position).equals("代办业务收入")) {
                    mLlChooseActivity.setVisibility(View.VISIBLE);
                    mLlOther.setVisibility(View.VISIBLE);
                    mEtTotalMoney.setEnabled(false);
                } else if (mIncomeTypeNameList.get(position).equals("教师伙食收入") || mIncomeTypeNameList.get(position).equals("学生伙食收入")) {
                    mLlChooseActivity.setVisibility(View.GONE);
                    mLlOther.setVisibility(View.VISIBLE);
                    mEtTotalMoney.setEnabled(true);
                } else {
                    mLlChooseActivity.setVisibility(View.GONE);
                    mLlOther.setVisibility(View.GONE);
                    mEtTotalMoney.setEnabled(true);
                }
            }
        });
    }


    @Override
    protected int initLayout() {
        return R.layout.activity_add_income;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_choose_activity_add:
                // Loads the current page with the current filters before showing the dialog, so it
                // opens with the rows of the last search.
                getTodoActivity(mIPage);
                mActivityDialog.show();
                break;
            case R.id.tv_save_add:
                checkInput();
                break;
            case R.id.tv_cancel_add:
                finish();
                break;

            case R.id.tv_income_time_add:
                mTimePicker.show();
                break;
            case R.id.tv_search_activity:
                // Search reads both filters from the dialog and starts again at page 1.
                mStrActivityTime = mTvActivityTime.getText().toString();
                mStrActivityName = mEtActivity.getText().toString();
                mIPage = 1;
                getTodoActivity(mIPage);
                break;
            case R.id.tv_activity_time_search:
                mActivityTimePicker.show();
                break;
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast: charge type, income
     * class, activity (only for "代办业务收入"), fee format, income date, total, canteen. Chosen names
     * are passed with the id-to-name maps to CommonUtils.getKeyByValue to get ids. Meal type,
     * counts and remark are taken as entered.
     */
    private void checkInput() {
        // Both an empty field and the placeholder count as no choice.
        if (mActvChargeType.getText().toString().equals("请选择") || mActvChargeType.getText().toString().equals("")) {
            showToast("请选择收费类型");
            return;
        } else {
            mStrChargeTypeId = CommonUtils.getKeyByValue(mChargeTypeMap, mActvChargeType.getText().toString());
        }

        if (mActvIncomeType.getText().toString().equals("请选择") || mActvIncomeType.getText().toString().equals("")) {
            showToast("请选择收入分类");
            return;
        } else {
            mStrIncomeTypeId = CommonUtils.getKeyByValue(mIncomeTypeMap, mActvIncomeType.getText().toString());
        }

        if (mActvIncomeType.getText().toString().equals("代办业务收入")) {
            if (TextUtils.isEmpty(mStrActivityId)) {
                showToast("请选择代办活动");
                return;
            }
        }

        mStrMealTypeId = CommonUtils.getKeyByValue(mMealTypeMap, mActvMealType.getText().toString());
        mStrMealNum = mEtMealNum.getText().toString();
        // A fee that starts with a dot, such as ".5", is refused.
        if (mEtChargeStandard.getText().toString().startsWith(".")) {
            showToast("请输入正确的格式");
            return;
        }
        mStrChargeStandard = mEtChargeStandard.getText().toString();
        mStrMealNumDay = mEtMealDayNum.getText().toString();
        mStrIncomeTime = mTvIncomeTime.getText().toString();
        if (TextUtils.isEmpty(mStrIncomeTime)) {
            showToast("请选择收入时间");
            return;
        }
        mStrTotalMoney = mEtTotalMoney.getText().toString();
        if (TextUtils.isEmpty(mStrTotalMoney)) {
            showToast("请输入总金额");
            return;
        } else {
            try {
                // A total that parses to zero, such as "0.00", is refused. Text that is not a
                // number gets the format toast instead of an exception.
                if (Double.parseDouble(mEtTotalMoney.getText().toString()) == 0) {
                    showToast("总金额不能为0");
                    return;
                }
            } catch (NumberFormatException e) {
                showToast("请输入正确的格式");
                return;
            }
        }
        mStrCanteenNameId = CommonUtils.getKeyByValue(mCanteenNameMap, mActvCanteenName.getText().toString());
        // The placeholder "请选择" is stored under the key "", so leaving it selected yields an empty
        // id and is refused here.
        if (TextUtils.isEmpty(mStrCanteenNameId)) {
            showToast("请选择食堂公司");
            return;
        }
        mStrRemark = mEtRemark.getText().toString();

        save();
    }

    /**
     * Builds the request body from the values checkInput stored. The meal fields are sent only for
     * "代办业务收入", which also adds asId, and for the two meal classes. In change mode the record's id
     * and stored server fields are copied from mDataBean, and the request goes to INCOME_UPDATE
     * instead of INCOME_SAVE.
     */
    private void save() {
        Map<String, Object> map = new HashMap<>();
        map.put("chargeType", mStrChargeTypeId);
        map.put("incomeClass", mStrIncomeTypeId);
        if (mActvIncomeType.getText().toString().equals("代办业务收入")) {
            map.put("asId", mStrActivityId);
            map.put("mealClass", mStrMealTypeId);
            map.put("dinerCnt", mStrMealNum);
            map.put("feeStandard", mStrChargeStandard);
            map.put("mealDay", mStrMealNumDay);
        } else if (mActvIncomeType.getText().toString().equals("教师伙食收入") || mActvIncomeType.getText().toString().equals("学生伙食收入")) {
            map.put("mealClass", mStrMealTypeId);
            map.put("dinerCnt", mStrMealNum);
            map.put("feeStandard", mStrChargeStandard);
            map.put("mealDay", mStrMealNumDay);
        }
        map.put("incomeTime", mStrIncomeTime);
        map.put("totalAmount", mStrTotalMoney);
        map.put("remark", mStrRemark);
        map.put("ocId", mStrCanteenNameId);
        if (mStrFrom.equals("change")) {
            map.put("id", mDataBean.getId());
            map.put("organId", mDataBean.getOrganId());
            map.put("area", mDataBean.getArea());
            map.put("semesterId", mDataBean.getSemesterId());
            map.put("cityCode", mDataBean.getCityCode());
            map.put("crtUser", mDataBean.getCrtUser());
            map.put("crtTime", mDataBean.getCrtTime());
            map.put("updUser", mDataBean.getUpdUser());
            map.put("updTime", mDataBean.getUpdTime());
            map.put("delFlag", mDataBean.getDelFlag());
            map.put("incomeAmount", mDataBean.getIncomeAmount());
        }
        // fastjson serializes the map into the JSON text posted as the body.
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject(map);
        String json = jsonObject.toString();
        String url = mStrFrom.equals("change") ? Constants.INCOME_UPDATE + "?access_token=" + mStrToken : Constants.INCOME_SAVE + "?access_token=" + mStrToken;
        HttpManager.postStringAsync(url, json, new OKHttpStringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                SampleSaveBean sampleSaveBean = JsonUtil.toBean(response, SampleSaveBean.class);
                // On resp_code 0 a toast shows, the same text is posted over EventBus for any
                // subscriber, and the screen closes. Otherwise the server's resp_msg is shown and
                // the form stays open.
                if (sampleSaveBean.getResp_code() == 0) {
                    showToast("保存成功");
                    EventBus.getDefault().post(new EventMessageBean("保存成功"));
                    finish();
                } else {
                    showToast(sampleSaveBean.getResp_msg());
                }
            }
        });
    }
}
