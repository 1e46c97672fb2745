/*
 * Shows a paged list of income records for the stored organisation, with pull-to-refresh,
 * load-more on scroll, a search dialog anchored at the top, and per-row change, detail and delete
 * actions. initData reads the token, organ id and permission list from SPUtils, builds the adapter
 * and scroll listeners, and requests page 1. It then loads the income-type and canteen lookup
 * lists and prepares the date pickers and the search dialog. Every query goes through getList,
 * which appends rows to mBeanList, the list shared with IncomeAdapter, so each new query first
 * clears that list and resets mIPage to 1. The search filters stay in fields and are sent with
 * every page request until resetSearch and another search clear them.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.AutoTextAdapter;
import com.calrelio.android.sunshine_canteen.adapter.IncomeAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.BasicCommonBean;
import com.calrelio.android.sunshine_canteen.bean.CanteenNameBean;
import com.calrelio.android.sunshine_canteen.bean.DeleteBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.IncomeBean;
import com.calrelio.android.sunshine_canteen.bean.UserInfoBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.listener.OnLoadMoreListener;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.ui.dialog.DialogSureCancel;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.DatePicker;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.DateTimePicker;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收入管理
 */
public class IncomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These view fields are used from initView onward without being assigned in this class, so
     * they must already be non-null when initView runs.
     */
    View statusBar;
    ImageView mImgBack;
    TextView mTvTitle;
    SwipeRefreshLayout mSwipe;
    ImageView mImgSearch;
    RecyclerView mRview;
    TextView mTvAdd;
    LinearLayout mLlHaveNodata;
    LinearLayout mLLAdd;

    /**
     * Built lazily by showOperatePop and set back to null in its dismiss listener, so the next
     * call rebuilds it with the visibility rules for the row in mFinalPosition at that time.
     */
    PopupWindow mOperatePop;

    TextView mTvChange, mTvDel, mTvDetail;

    OnLoadMoreListener mListener;
    /**
     * 1-based number of the last requested page. Load-more increments it before requesting, and
     * getList's error path steps it back for pages above 1.
     */
    private int mIPage = 1;
    /**
     * Sent as the limit parameter on every list request.
     */
    private int mILimit = 10;
    /**
     * Total row count reported by the server for the current filters. The load-more listener
     * compares the loaded count against it to decide whether another page exists.
     */
    private int mITotalCount = 0;
    /**
     * Appended to every request URL as access_token.
     */
    private String mStrToken = "";
    /**
     * Kept as a string because it is spliced into the canteen lookup key in getCanteen.
     */
    private String mStrOrganId = "";

    IncomeAdapter mAdapter;

    /**
     * The same instance is handed to IncomeAdapter, so rows added here or removed through the
     * adapter are what the list shows. Code that reloads from page 1 clears it first, because
     * getList only appends.
     */
    private List<IncomeBean.DataBean> mBeanList = new ArrayList<>();

    private Time mNowTime;
    /**
     * Sent as beginTime and endTime. Each picker callback overwrites its own field even when it
     * rejects the pick, and checkInput copies both back from the text views, which hold only
     * accepted dates.
     */
    private String mStrStartTime = "";
    private String mStrEndTime = "";
    private DatePicker mStartTimePicker, mEndTimePicker;

    TextView mTvStartTime, mTvEndTime, mTvSearchDia, mTvReset;
    AlertDialog mSearchDialog;

    /**
     * Income-type names for the dropdown, with the placeholder "请选择" first. mExpMap maps id to
     * name and also maps "" to the placeholder, so picking the placeholder resolves back to an
     * empty id.
     */
    private List<String> mExpNameList = new ArrayList<>();
    Map<String, String> mExpMap = new HashMap<>();
    AutoCompleteTextView mActvExpenditureType;

    /**
     * Canteen names and their id-to-name map, built the same way as the income-type pair,
     * placeholder included.
     */
    private List<String> mCanteenNameList = new ArrayList<>();
    Map<String, String> mCanteenNameMap = new HashMap<>();
    AutoCompleteTextView mActvCanteenName;
    /**
     * Sent as incomeClass and ocId. Both stay empty until checkInput resolves the typed names back
     * to ids.
     */
    private String mStrIncomeTypeId = "", mStrFoodNameId = "";

    private UserInfoBean.UserBean userBean = new UserInfoBean.UserBean();
    /**
     * mBHaveAuthority controls the add button and is passed to the adapter. mBIsRefresh is true
     * only between the start of a pull-to-refresh and the end of its request.
     */
    private boolean mBHaveAuthority = false, mBIsRefresh;
    /**
     * Adapter position of the last clicked row. Change, detail and delete all read it, and
     * delete's response callback reads it again when the reply arrives.
     */
    private int mFinalPosition;

    @Override
    protected int initLayout() {
        return R.layout.activity_income;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("收入管理");
        mImgBack.setVisibility(View.VISIBLE);
        mImgSearch.setVisibility(View.VISIBLE);

        // Sizes the spacer view to the system status bar height, so the title bar sits below the
        // status bar.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);

        setListener();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessageBean message) {
        // Clears the list before reloading because getList appends. Without the clear, the saved
        // data would show up next to the old rows.
        if (message.getMessage().equals("保存成功")) {
            mIPage = 1;
            mBeanList.clear();
            mAdapter.notifyDataSetChanged();
            getList(mIPage);
        }
    }

    private void setListener() {
        mTvAdd.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Both values are converted with String.valueOf, because they are only ever concatenated
        // into URLs and keys.
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));

        // Parses the stored permission JSON. The loop does not stop at the first match, and any
        // entry equal to "income:operation" grants authority.
        userBean = JsonUtil.toBean(String.valueOf(SPUtils.get(this, "operatePermission", "")), UserInfoBean.UserBean.class);
        for (int i = 0; i < userBean.getPermissions().size(); i++) {
            if (userBean.getPermissions().get(i).equals("income:operation")) {
                mBHaveAuthority = true;
            }
        }
        if (mBHaveAuthority) {
            mLLAdd.setVisibility(View.VISIBLE);
        } else {
            mLLAdd.setVisibility(View.GONE);
        }

        // The adapter must exist before the first getList, because that request's response calls
        // mAdapter.notifyDataSetChanged.
        initAdapter();

        getList(mIPage);

        mRview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a pull-to-refresh is in flight the list has been cleared, so touches are
                // consumed here; getList resets the flag when any response arrives or the request
                // fails.
                if (mBIsRefresh) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Both lookups are asynchronous. initExpenditureType and initCanteenName skip their setup
        // while the AutoCompleteTextViews, which are assigned later by initSearchDia, are still
        // null.
        getIncomeType();
        getCanteen();
        initTime();
        initSearchDia();
    }

    /**
     * Wires the list, item clicks, pull-to-refresh and load-more, all driven by mIPage and
     * mITotalCount.
     */
    private void initAdapter() {
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        DividerItemDecoration divider = new DividerItemDecoration(this, manager.getOrientation());
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRview.addItemDecoration(divider);
        mRview.setLayoutManager(manager);

        // Passes mBHaveAuthority to the adapter, so the permission check in initData must run
        // before this.
        mAdapter = new IncomeAdapter(mBeanList, mBHaveAuthority, this);
        mRview.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);

        refreshMessage();

        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int count, int lastPosition) {
                // For example, with mITotalCount 23 and count 10 it requests page 2, and later
                // page 3. Once count reaches 23 it only shows the "no more data" toast.
                if (count < mITotalCount) {
                    mIPage++;
                    getList(mIPage);
                } else {
                    showToast("没有更多数据了");
                }
            }
        };

        mRview.addOnScrollListener(mListener);
    }

    private void refreshMessage() {
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIPage = 1;
                // Sets the flag checked by the touch listener in initData before the list is
                // emptied, so the cleared list ignores touches until getList resets it.
                mBIsRefresh = true;
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                getList(mIPage);
            }
        });
    }

    /**
     * Creates both date pickers. Each picker accepts a date only if it keeps the start no later
     * than the end and both dates in the same year. resetSearch calls this again to recreate the
     * pickers from today's date.
     */
    private void initTime() {
        //时间选择器
        mNowTime = TimeUtils.getNowTime();
        /**
         * 开始时间
         */
        mStartTimePicker = new DatePicker(this, DateTimePicker.YEAR_MONTH_DAY);
        // Each picker spans ten years either side of the current year.
        mStartTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mStartTimePicker.setDateRangeEnd(mNowTime.year + 10, 12, 31);
        mStartTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mStartTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                mStrStartTime = year + "-" + month + "-" + day;

                // When the end date has not been chosen yet, the start date is accepted without
                // any checks.
                if (TextUtils.isEmpty(mStrStartTime) || TextUtils.isEmpty(mTvEndTime.getText().toString())) {
                    mTvStartTime.setText(mStrStartTime);
                } else {
                    // A result of 1 from compare_date rejects the start date with the "start later
                    // than end" toast.
                    int flag = TimeUtils.compare_date(mStrStartTime, mTvEndTime.getText().toString());
                    if (flag == 1) {
                        showToast("开始时间不能大于结束时间");
                    } else {
                        // Compares the first four characters, the year. For example, start
                        // "2023-12-30" with end "2024-01-02" passes the order check but fails
                        // here.
                        if (mStrStartTime.substring(0, 4).equals(mTvEndTime.getText().toString().substring(0, 4))) {
                            mTvStartTime.setText(mStrStartTime);
                        } else {
                            showToast("开始时间与结束时间不能跨年");
                        }
                    }
                }
            }
        });

        /**
         * 结束时间
         */
        mEndTimePicker = new DatePicker(this, DateTimePicker.YEAR_MONTH_DAY);
        mEndTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mEndTimePicker.setDateRangeEnd(mNowTime.year + 10, 12, 31);
        mEndTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mEndTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                mStrEndTime = year + "-" + month + "-" + day;

                // Mirrors the start picker: with no start date, any end date is accepted.
                // Otherwise it must not come before the start and must share its year.
                if (TextUtils.isEmpty(mTvStartTime.getText().toString()) || TextUtils.isEmpty(mStrEndTime)) {
                    mTvEndTime.setText(mStrEndTime);
                } else {
                    int flag = TimeUtils.compare_date(mTvStartTime.getText().toString(), mStrEndTime);
                    if (flag == 1) {
                        showToast("结束时间不能小于开始时间");
                    } else {
                        if (mStrEndTime.substring(0, 4).equals(mTvStartTime.getText().toString().substring(0, 4))) {
                            mTvEndTime.setText(mStrEndTime);
                        } else {
                            showToast("结束时间与开始时间不能跨年");
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the search dialog once and reuses it. It is shown briefly so its window exists and
     * the content layout can be set and searched for views, then it is dismissed at the end.
     */
    private void initSearchDia() {
        mSearchDialog = new AlertDialog.Builder(mContext).create();
        mSearchDialog.setCanceledOnTouchOutside(true);
        mSearchDialog.show();
        Window window = mSearchDialog.getWindow();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the AutoCompleteTextViews
        // inside the AlertDialog.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        // lp.y offsets the dialog down from the top edge, and the width is the full screen width.
        lp.y = 100;           //设置Dialog距离顶部的距离
        lp.dimAmount = 0.1f;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = dm.widthPixels;//宽度按屏幕大小
        window.setAttributes(lp);
        window.setGravity(Gravity.TOP);    //dialog显示在顶部
        window.setContentView(R.layout.dia_search_income);

        mActvExpenditureType = window.findViewById(R.id.actv_expenditure_type_search);
        mActvCanteenName = window.findViewById(R.id.actv_canteen_name_search);
        mTvStartTime = window.findViewById(R.id.tv_start_time_search);
        mTvEndTime = window.findViewById(R.id.tv_end_time_search);
        mTvSearchDia = window.findViewById(R.id.tv_search_exp_dia);
        mTvReset = window.findViewById(R.id.tv_reset_exp_dia);
        mTvSearchDia.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
        mTvStartTime.setOnClickListener(this);
        mTvEndTime.setOnClickListener(this);
        mSearchDialog.dismiss();
    }

    private void showOperatePop(View v) {
        // Builds the popup only when none exists. The visibility rules below are therefore decided
        // once per popup, for the row in mFinalPosition.
        if (mOperatePop == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.pop_operate_exp, null, false);
            mTvChange = view.findViewById(R.id.tv_change_pop_exp);
            mTvDel = view.findViewById(R.id.tv_del_pop_exp);
            mTvDetail = view.findViewById(R.id.tv_detail_pop_exp);

            View view1 = view.findViewById(R.id.view1);
            View view2 = view.findViewById(R.id.view2);
            if (mBHaveAuthority) {
                // Change and delete stay hidden for rows with incomeClass "5", rows with crtUser
                // "1", or rows carrying the system carry-over remark. Only the detail action is
                // left for those rows.
                if (mBeanList.get(mFinalPosition).getIncomeClass().equals("5") || mBeanList.get(mFinalPosition).getCrtUser().equals("1") | mBeanList.get(mFinalPosition).getRemark().equals("系统自动结转上学期剩余库存")) {
                    mTvChange.setVisibility(View.GONE);
                    mTvDel.setVisibility(View.GONE);

                    view1.setVisibility(View.GONE);
                    // view2 becomes INVISIBLE rather than GONE, so it still takes up layout space
                    // while view1 is removed.
                    view2.setVisibility(View.INVISIBLE);
                } else {
                    mTvChange.setVisibility(View.VISIBLE);
                    mTvDel.setVisibility(View.VISIBLE);

                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);
                }
            } else {
                mTvChange.setVisibility(View.GONE);
                mTvDel.setVisibility(View.GONE);

                view1.setVisibility(View.GONE);
                view2.setVisibility(View.INVISIBLE);
            }

            mOperatePop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            //设置背景颜色变暗
            setWindowBackgroundAlpha(0.8f);

            //点击外部消失
            mOperatePop.setOutsideTouchable(true);

            mOperatePop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            mOperatePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //popupWindow消失的时候恢复成原来的透明度
                    setWindowBackgroundAlpha(1f);
                    mOperatePop = null;
                }
            });

            mTvChange.setOnClickListener(this);
            mTvDel.setOnClickListener(this);
            mTvDetail.setOnClickListener(this);
        }
    }

    private void getIncomeType() {
        // The request body is a JSON array holding one object with a key and the element name to
        // return, posted to the user-center endpoint with the token.
        JSONObject object = new JSONObject();
        object.put("key", "t_base_code:5");
        object.put("elem", "datas");
        String s = "[" + object.toString() + "]";
        HttpManager.postStringAsync(Constants.USER_CENTER + "?access_token=" + mStrToken, s, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                BasicCommonBean bean = JsonUtil.toBean(response, BasicCommonBean.class);
                if (bean.getResp_code() == 0) {
                    if (bean.getDatas().getDatas() != null) {
                        // The loop runs size + 1 times: index 0 adds the placeholder, and index i
                        // adds entry i - 1. With three server entries the list becomes the
                        // placeholder followed by those three names.
                        for (int i = 0; i < bean.getDatas().getDatas().size() + 1; i++) {
                            if (i == 0) {
                                mExpNameList.add("请选择");
                                mExpMap.put("", "请选择");
                            } else {
                                mExpNameList.add(bean.getDatas().getDatas().get(i - 1).getName());
                                mExpMap.put(bean.getDatas().getDatas().get(i - 1).getId(),
                                        bean.getDatas().getDatas().get(i - 1).getName());
                            }
                        }

                        // Attaches the dropdown only after the names have arrived.
                        initExpenditureType();
                    }
                }
            }
        });
    }

    /**
     * Sets up the income-type field's dropdown. Its list starts with a placeholder that maps back
     * to an empty id.
     */
    private void initExpenditureType() {
        if (mActvExpenditureType != null) {
            mActvExpenditureType.setThreshold(1);//设置输入一个字符 提示，默认为2
            mActvExpenditureType.setDropDownVerticalOffset(10);

            AutoTextAdapter<String> adapter = new AutoTextAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, mExpNameList);
            mActvExpenditureType.setAdapter(adapter);

            mActvExpenditureType.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString().trim())) {
                        // When the field is emptied, a new adapter over the full mExpNameList
                        // replaces the old one, so the dropdown can list every type again.
                        mActvExpenditureType.setAdapter(new AutoTextAdapter<String>(IncomeActivity.this, R.layout.support_simple_spinner_dropdown_item, mExpNameList));
                    }
                }
            });
            mActvExpenditureType.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Opens the dropdown on any touch, even with no text typed. Returning false
                    // lets the view still take focus and place the cursor.
                    mActvExpenditureType.showDropDown();

                    return false;
                }
            });
        }
    }

    private void getCanteen() {
        JSONObject object = new JSONObject();
        // The lookup key includes the organisation id, so the returned canteens belong to the
        // stored organisation.
        object.put("key", "t_outsource_company:" + mStrOrganId);
        object.put("elem", "canteenDatas");
        String s = "[" + object.toString() + "]";

        HttpManager.postStringAsync(Constants.USER_CENTER + "?access_token=" + mStrToken, s, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // An empty response is skipped before parsing, and so is a non-zero resp_code. In
                // both cases the canteen list stays empty and no dropdown is attached.
                if (!TextUtils.isEmpty(response)) {
                    CanteenNameBean bean = JsonUtil.toBean(response, CanteenNameBean.class);
                    if (bean.getResp_code() == 0) {
                        if (bean.getDatas().getCanteenDatas() != null) {
                            // Same placeholder-first layout as the income types: index 0 is "请选择"
                            // mapped from "", and index i holds server entry i - 1.
                            for (int i = 0; i < bean.getDatas().getCanteenDatas().size() + 1; i++) {
                                if (i == 0) {
                                    mCanteenNameList.add("请选择");
                                    mCanteenNameMap.put("", "请选择");
                                } else {
                                    mCanteenNameList.add(bean.getDatas().getCanteenDatas().get(i - 1).getName());
                                    mCanteenNameMap.put(bean.getDatas().getCanteenDatas().get(i - 1).getId(),
                                            bean.getDatas().getCanteenDatas().get(i - 1).getName());
                                }
                            }

                            initCanteenName();
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets up the canteen dropdown the same way as the income-type field, over mCanteenNameList.
     */
    private void initCanteenName() {
        if (mActvCanteenName != null) {
            mActvCanteenName.setThreshold(1);//设置输入一个字符 提示，默认为2
            mActvCanteenName.setDropDownVerticalOffset(10);

            AutoTextAdapter<String> adapter = new AutoTextAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, mCanteenNameList);
            mActvCanteenName.setAdapter(adapter);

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
                        mActvCanteenName.setAdapter(new AutoTextAdapter<String>(IncomeActivity.this, R.layout.support_simple_spinner_dropdown_item, mCanteenNameList));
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
    }

    /**
     * position is the page number to fetch. Rows from a successful reply are appended to
     * mBeanList, so callers clear the list first when starting again from page 1.
     */
    private void getList(final int position) {
        showLoading("加载中...");

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("access_token", mStrToken);
        // Every filter is sent on every page, including empty strings, so load-more pages use the
        // same filters as page 1.
        paramMap.put("beginTime", mStrStartTime);
        paramMap.put("endTime", mStrEndTime);
        paramMap.put("incomeClass", mStrIncomeTypeId);
        paramMap.put("ocId", mStrFoodNameId);
        paramMap.put("page", position + "");
        paramMap.put("limit", mILimit + "");

        HttpManager.getAsync(URLUtil.list(Constants.INCOME, paramMap), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                // Clears the refresh flag so the list accepts touches again even when the request
                // fails.
                mBIsRefresh = false;
                if (mSwipe != null && mSwipe.isRefreshing()) {
                    mSwipe.setRefreshing(false);
                }
                // Steps back the page that load-more advanced. For example, if page 3 fails,
                // mIPage returns to 2 so the next scroll asks for page 3 again.
                if (position > 1) {
                    mIPage = position - 1;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                mBIsRefresh = false;
                if (mSwipe != null && mSwipe.isRefreshing()) {
                    mSwipe.setRefreshing(false);
                }
                IncomeBean bean = JsonUtil.toBean(response, IncomeBean.class);
                if (bean.getCode() == 0) {
                    mITotalCount = bean.getCount();
                    // A total of zero swaps the list for the empty-state layout. Any other total
                    // shows the list and appends this page's rows.
                    if (mITotalCount == 0) {
                        mSwipe.setVisibility(View.GONE);
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                    } else {
                        mSwipe.setVisibility(View.VISIBLE);
                        mLlHaveNodata.setVisibility(View.GONE);
                        for (int i = 0; i < bean.getData().size(); i++) {
                            mBeanList.add(bean.getData().get(i));
                        }
                    }

                    // Runs for every reply with code 0, including an empty one. A non-zero code
                    // leaves the list and visibility unchanged.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 适配器侦听接口
     */
    IncomeAdapter.OnItemClickListener MyItemClickListener = new IncomeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, IncomeAdapter.ViewName viewName, int position) {
            // Stored before any branch because the delete confirmation and the delete callback
            // read the row later through this field.
            mFinalPosition = position;
            switch (view.getId()) {
                case R.id.tv_change_item:
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("incomebean", mBeanList.get(mFinalPosition));
                    Intent intent = new Intent();
                    intent.setClass(IncomeActivity.this, AddIncomeActivity.class);
                    // AddIncomeActivity is opened with "change" and the row bean here. onClick
                    // opens it with "add" and no bean.
                    intent.putExtra("from", "change");
                    intent.putExtras(bundle);
                    startAct(intent);
                    break;
                case R.id.tv_del_item:
                    showDelConfirmPop();
                    break;
                case R.id.tv_detail_item:
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("incomebean", mBeanList.get(mFinalPosition));
                    Intent intent1 = new Intent();
                    intent1.setClass(IncomeActivity.this, IncomeDetailActivity.class);
                    intent1.putExtras(bundle1);
                    startAct(intent1);
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_income://添加收入
                Intent intent = new Intent();
                intent.putExtra("from", "add");
                intent.setClass(IncomeActivity.this, AddIncomeActivity.class);
                startAct(intent);
                break;
            case R.id.img_search:
                // Re-shows the dialog built in initSearchDia, so the previous inputs are still
                // there.
                mSearchDialog.show();
                break;
            case R.id.tv_reset_exp_dia:
                resetSearch();
                break;
            case R.id.tv_search_exp_dia:
                checkInput();
                break;
            case R.id.tv_start_time_search:
                mStartTimePicker.show();
                break;
            case R.id.tv_end_time_search:
                mEndTimePicker.show();
                break;
        }
    }

    /**
     * Clears the form fields and all four filters but does not reload. The cleared filters apply
     * from the next search, refresh or page load.
     */
    private void resetSearch() {
        // Recreates both pickers so their selection goes back to today's date.
        initTime();

        mActvExpenditureType.setText("");
        mActvCanteenName.setText("");

        mStrIncomeTypeId = "";
        mStrFoodNameId = "";
        mTvStartTime.setText("");
        mStrStartTime = "";
        mTvEndTime.setText("");
        mStrEndTime = "";
    }

    private void checkInput() {
        // Reads the dates from the text views, which only ever receive dates the pickers accepted.
        mStrStartTime = mTvStartTime.getText().toString();

        mStrEndTime = mTvEndTime.getText().toString();

        // Reverse-looks up the id for the typed name in the id-to-name map. Choosing the
        // placeholder "请选择" gives the empty id, which means no filter.
        mStrIncomeTypeId = CommonUtils.getKeyByValue(mExpMap, mActvExpenditureType.getText().toString());
        mStrFoodNameId = CommonUtils.getKeyByValue(mCanteenNameMap, mActvCanteenName.getText().toString());

        // Starts from page 1 on a cleared list, because getList appends.
        mIPage = 1;
        mBeanList.clear();
        mAdapter.notifyDataSetChanged();
        getList(mIPage);
        mSearchDialog.dismiss();
    }

    private void showDelConfirmPop() {
        DialogSureCancel dialog = new DialogSureCancel(this);
        dialog.getTitleView().setText("提示");
        dialog.getContentView().setText("是否删除？");
        dialog.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the confirmation before starting the request. The request deletes the row
                // in mFinalPosition.
                dialog.cancel();
                delete();
            }
        });
        dialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    private void delete() {
        showLoading("删除中...");

        // The delete URL is the record id, a slash, then the logged-in user id read from SPUtils,
        // followed by the token.
        HttpManager.deleteStringAsync(Constants.INCOME_DELETE + mBeanList.get(mFinalPosition).getId() + "/" +
                SPUtils.get(this, "id", "") +
                "?access_token=" + mStrToken, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                DeleteBean bean = JsonUtil.toBean(response, DeleteBean.class);
                if (bean.getResp_code() == 0) {
                    // Removes the row through the adapter by the position stored at click time.
                    // The local row is only dropped when resp_code is 0, and any other code shows
                    // the server's message.
                    mAdapter.removeItem(mFinalPosition);

                    // Dismissing the popup also runs its dismiss listener, which restores the
                    // window opacity and clears mOperatePop.
                    if (mOperatePop != null) {
                        mOperatePop.dismiss();
                    }
                } else {
                    showToast(bean.getResp_msg());
                }
            }
        });
    }

    //设置屏幕背景透明效果
    public void setWindowBackgroundAlpha(float alpha) {
        // Changes the opacity of the whole activity window: 0.8f while the operation popup exists
        // and 1f once it is dismissed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }
}
