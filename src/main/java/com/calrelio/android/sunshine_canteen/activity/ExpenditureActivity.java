/*
 * Shows a paged, filterable list of canteen expenditure records with options to add, view, edit
 * and delete them. initData reads the token, organ id and permissions from SharedPreferences,
 * builds the list, loads page 1 through getList, and fetches the expenditure-type and canteen
 * lookups that fill the search dialog's autocomplete fields. getList appends each page to
 * mBeanList, so every reload first clears the list and resets mIPage to 1. The four filter fields
 * are sent with every page request, so a search or reset also affects later refreshes and
 * load-more requests. A "保存成功" event from the add or edit screen triggers a reload.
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
import com.calrelio.android.sunshine_canteen.adapter.ExpentitureAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.BasicCommonBean;
import com.calrelio.android.sunshine_canteen.bean.CanteenNameBean;
import com.calrelio.android.sunshine_canteen.bean.DeleteBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.ExpenditureBean;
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

import butterknife.BindView;
import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @package: com.calrelio.android.sunshine_canteen.activity
 * @describe: 支出列表
 */
public class ExpenditureActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Access token, read in initData and added to every request as the access_token parameter.
     */
    private String mStrToken = "";
    /**
     * Read with an int default of -1, so it becomes the text "-1" when no organ id is stored; it
     * is used only in the canteen lookup key.
     */
    private String mStrOrganId = "";
    @BindView(R.id.rv_expenditure)
    RecyclerView mRview;
    @BindView(R.id.ll_add)
    LinearLayout mLLAdd;
    @BindView(R.id.tv_add_expenditure)
    TextView mTvAdd;
    @BindView(R.id.sw_refresh_expenditure)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    /**
     * Built in initAdapter from mBeanList and the permission flag, so that flag must be set before
     * initAdapter runs.
     */
    ExpentitureAdapter mAdapter;
    /**
     * Rows handed to the adapter; getList appends to it, and each reload clears it and calls
     * notifyDataSetChanged before fetching page 1.
     */
    List<ExpenditureBean.DataBean> mBeanList = new ArrayList<>();
    /**
     * Current page, starting at 1; load-more raises it and a failed request lowers it again.
     */
    private int mIPage = 1;
    /**
     * Page size sent as the limit parameter.
     */
    private int mILimit = 10;
    /**
     * Total record count from the last successful response; load-more compares it with the loaded
     * count to decide whether to fetch more.
     */
    private int mITotalCount = 0;
    @BindView(R.id.ll_have_nodata)
    LinearLayout mLlHaveNodata;
    /**
     * Filter values sent with each list request; an empty string is sent as-is when no filter is
     * chosen.
     */
    private String mStrExpTypeId = "";
    private String mStrFoodNameId = "";
    private String mStrStartTime = "";
    private String mStrEndTime = "";
    /**
     * Current time, used by initTime to set the picker ranges and the default selection.
     */
    private Time mNowTime;
    private DatePicker mStartTimePicker;
    private DatePicker mEndTimePicker;
    //搜索Dialog中的控件
    AutoCompleteTextView mActvExpenditureType;
    AutoCompleteTextView mActvCanteenName;
    TextView mTvStartTime;
    TextView mTvEndTime;
    TextView mTvSearchDia;
    TextView mTvReset;
    /**
     * Load-more scroll listener, created in initAdapter.
     */
    OnLoadMoreListener mListener;
    AlertDialog mSearchDialog;
    //支出类型、食堂名称及其ID
    private List<String> mExpNameList = new ArrayList<>();
    /**
     * Maps each type id to its display name; the placeholder is stored under an empty id, so
     * choosing it in a search clears the type filter.
     */
    Map<String, String> mExpMap = new HashMap<>();
    private List<String> mCanteenNameList = new ArrayList<>();
    Map<String, String> mCanteenNameMap = new HashMap<>();
    @BindView(R.id.statusBarView)
    View statusBar;
    //权限相关
    private UserInfoBean.UserBean userBean = new UserInfoBean.UserBean();
    /**
     * True when any permission equals "income:operation"; it controls the add bar, the adapter and
     * the popup's edit and delete entries.
     */
    private boolean mBHaveAuthority = false;

    /**
     * Sets the title and shows the back and search icons. The status-bar placeholder gets its
     * height by changing its existing layout params directly.
     */
    @Override
    protected void initView() {
        mTvTitle.setText("支出管理");
        mImgBack.setVisibility(View.VISIBLE);
        mImgSearch.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height = CommonUtils.getStatusBarHeight(mContext);
    }

    /**
     * Loads stored credentials and permissions, then sets up the list, the first page, the
     * lookups, the date pickers and the search dialog, in that order. The permission check must
     * come before initAdapter because the adapter receives mBHaveAuthority.
     */
    @Override
    protected void initData() {
        mStrToken = String.valueOf(SPUtils.get(mContext, "access_token", ""));
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));
        //判断财务管理权限
        userBean = JsonUtil.toBean(String.valueOf(SPUtils.get(this, "operatePermission", "")), UserInfoBean.UserBean.class);
        // Scans the whole list without breaking, so any matching entry sets the flag. An empty
        // list leaves the add bar hidden.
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
        setListener();
        initAdapter();
        getList(mIPage);
        // While a pull-to-refresh is running, every touch on the list is consumed. This stops
        // scrolling or tapping rows while mBeanList is being emptied and refilled.
        mRview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mBIsRefresh) {
                    return true;
                }
                return false;
            }
        });
        // Both lookups are asynchronous. Their callbacks bind the autocomplete fields only if
        // initSearchDia has already created them.
        getExpenditureType();
        getCanteen();
        initTime();
        initSearchDia();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessageBean eventMessageBean) {
        // After an add or edit screen reports success, the list is emptied and reloaded from
        // page 1.
        if (eventMessageBean.getMessage().equals("保存成功")) {
            mIPage = 1;
            mBeanList.clear();
            mAdapter.notifyDataSetChanged();
            getList(mIPage);
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_expenditure;
    }

    /**
     * Handles the search icon and the add button in onClick; the dialog's own views are wired in
     * initSearchDia.
     */
    private void setListener() {
        mImgSearch.setOnClickListener(this);
        mTvAdd.setOnClickListener(this);
    }

    /**
     * Pull-to-refresh restarts from page 1 and sets mBIsRefresh. getList's callbacks clear the
     * flag and stop the spinner, whether the request succeeds or fails.
     */
    private void refreshMessage() {
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIPage = 1;
                mBIsRefresh = true;
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                getList(mIPage);
            }
        });
    }

    /**
     * Sets up a vertical list with a gray divider, the adapter, the row click handler,
     * pull-to-refresh and load-more.
     */
    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, linearLayoutManager.getOrientation());
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRview.addItemDecoration(itemDecoration);
        mRview.setLayoutManager(linearLayoutManager);
        mAdapter = new ExpentitureAdapter(mBeanList, mBHaveAuthority, this);
        mRview.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        refreshMessage();
        // countItem is compared with the server total. For example, with 25 records and a limit of
        // 10, countItem 20 is below 25, so page 3 is fetched; once it reaches 25, only the
        // "没有更多数据了" toast is shown.
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                if (countItem < mITotalCount) {
                    mIPage = mIPage + 1;
                    getList(mIPage);
                } else {
                    showToast("没有更多数据了");
                }
            }
        };
        mRview.addOnScrollListener(mListener);
    }

    /**
     * Row index of the last clicked item; delete() later removes the record at this index.
     */
    private int mFinalPosition;
    /**
     * Routes the detail, delete and edit buttons of a row by view id, first storing the clicked
     * position.
     */
    ExpentitureAdapter.OnItemClickListener MyItemClickListener = new ExpentitureAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, ExpentitureAdapter.ViewName viewName, int position) {
            mFinalPosition = position;
            // 判断被点击的是哪一个控件
            switch (v.getId()) {
                case R.id.tv_detail_item:
                    //跳转到详情
                    Bundle bundle = new Bundle();
                    // The whole record is passed to the detail screen as a Serializable extra
                    // under "exp".
                    bundle.putSerializable("exp", mBeanList.get(mFinalPosition));
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(ExpenditureActivity.this, ExpDetailActivity.class);
                    startAct(intent);
                    break;
                case R.id.tv_del_item:
                    // Deletion waits for confirmation in a dialog. The position was stored above,
                    // so the confirmed delete acts on this row.
                    showDelConfirmPop();
                    break;
                case R.id.tv_change_item:
                    //跳转到编辑页面
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("expbean", mBeanList.get(mFinalPosition));
                    Intent intent1 = new Intent();
                    intent1.setClass(ExpenditureActivity.this, AddExpActivity.class);
                    // The same add screen is opened from onClick with "from" set to "add"; here it
                    // is "change" and carries the record under "expbean".
                    intent1.putExtra("from", "change");
                    intent1.putExtras(bundle1);
                    startAct(intent1);
                    break;
            }
        }
    };


    PopupWindow mOperatePop;
    /**
     * True only while a pull-to-refresh reload is in progress; the list's touch listener reads it.
     */
    private boolean mBIsRefresh;
    TextView mTvDetail;
    TextView mTvChange;
    TextView mTvDel;

    /**
     * Builds the operation popup only when none exists. Dismissing it sets mOperatePop back to
     * null, so the next call rebuilds it for the row at mFinalPosition. Its three entries send
     * clicks to this activity's onClick.
     */
    private void showOperatePop(View v) {
        if (mOperatePop == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.pop_operate_exp,
                    null, false);
            mTvChange = view.findViewById(R.id.tv_change_pop_exp);
            mTvDel = view.findViewById(R.id.tv_del_pop_exp);
            mTvDetail = view.findViewById(R.id.tv_detail_pop_exp);
            View v1 = view.findViewById(R.id.view1);
            View v2 = view.findViewById(R.id.view2);
            if (mBHaveAuthority) {
                // Edit and delete are offered only when the record has no soId, its remark is not
                // "学期退费支出", and its expType is not "12", "13" or "14".
                if (TextUtils.isEmpty(mBeanList.get(mFinalPosition).getSoId()) && !mBeanList.get(mFinalPosition).getRemark().equals("学期退费支出") &&
                        !mBeanList.get(mFinalPosition).getExpType().equals("12") && !mBeanList.get(mFinalPosition).getExpType().equals("13") && !mBeanList.get(mFinalPosition).getExpType().equals("14")) {
                    mTvChange.setVisibility(View.VISIBLE);
                    mTvDel.setVisibility(View.VISIBLE);
                    v1.setVisibility(View.VISIBLE);
                    v2.setVisibility(View.VISIBLE);
                } else {
                    mTvChange.setVisibility(View.GONE);
                    mTvDel.setVisibility(View.GONE);
                    v1.setVisibility(View.GONE);
                    // The second separator becomes INVISIBLE rather than GONE, so it still takes
                    // up its space.
                    v2.setVisibility(View.INVISIBLE);
                }
            } else {
                mTvChange.setVisibility(View.GONE);
                mTvDel.setVisibility(View.GONE);
                v1.setVisibility(View.GONE);
                v2.setVisibility(View.INVISIBLE);
            }
            mOperatePop = new PopupWindow(view,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 设置背景颜色变暗
            setWindowBackgroundAlpha(0.8f);
            mOperatePop.setOutsideTouchable(true);
            mOperatePop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            mOperatePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // 设置背景颜色变亮
                    setWindowBackgroundAlpha(1f);
                    mOperatePop = null;
                }
            });

            mTvChange.setOnClickListener(this);
            mTvDel.setOnClickListener(this);
            mTvDetail.setOnClickListener(this);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setWindowBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Requests one page of expenditures with the current filters and appends the result to
     * mBeanList. Callers must clear the list first when they want a fresh result.
     */
    private void getList(int iPage) {
        showLoading("加载中...");
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("beginTime", mStrStartTime);
        map.put("endTime", mStrEndTime);
        map.put("expType", mStrExpTypeId);
        map.put("ocId", mStrFoodNameId);
        // Both numbers are sent as text, for example page "2" and limit "10".
        map.put("page", iPage + "");
        map.put("limit", mILimit + "");
        HttpManager.getAsync(URLUtil.list(Constants.API_WORK_EXPENDITURE, map), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                mBIsRefresh = false;
                if (mSwipe != null && mSwipe.isRefreshing()) {
                    mSwipe.setRefreshing(false);
                }
                // Undoes the page step taken by load-more. If page 3 fails, mIPage goes back to 2,
                // so the next scroll retries page 3. Page 1 is left as it is.
                if (iPage > 1) {
                    mIPage = iPage - 1;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                // The refresh flag and the spinner are cleared here and in onError.
                mBIsRefresh = false;
                if (mSwipe != null && mSwipe.isRefreshing()) {
                    mSwipe.setRefreshing(false);
                }
                ExpenditureBean bean = JsonUtil.toBean(response, ExpenditureBean.class);
                // Any non-zero code leaves the list and the empty view as they are.
                if (bean.getCode() == 0) {
                    mITotalCount = bean.getCount();
                    // A total of 0 hides the whole refresh layout and shows the empty view; any
                    // non-zero total shows the list again.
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
                    mAdapter.notifyDataSetChanged();
                }

            }
        });
    }


    /**
     * Handles the add button, the search icon and the search dialog's buttons and date fields. Any
     * other id, including the popup entries, does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_expenditure:
                Intent intent = new Intent();
                intent.putExtra("from", "add");
                intent.setClass(this, AddExpActivity.class);
                startAct(intent);
                break;
            case R.id.img_search:
                // The dialog was created and then hidden in initSearchDia, so this only shows it
                // again.
                mSearchDialog.show();
                break;
            case R.id.tv_search_exp_dia:
                //查询
                checkInput();
                break;
            case R.id.tv_reset_exp_dia:
                //重置
                resetSearch();
                break;
            case R.id.tv_start_time_search:
                mStartTimePicker.show();
                break;
            case R.id.tv_end_time_search:
                mEndTimePicker.show();
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation, and only the confirm button starts the delete.
     */
    private void showDelConfirmPop() {
        DialogSureCancel dialog = new DialogSureCancel(this);
        dialog.getTitleView().setText("提示");
        dialog.getContentView().setText("是否删除？");
        dialog.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * Sends a DELETE whose path holds the record id and the user id stored under "id", with the
     * token as a query parameter. On success the adapter removes the row at mFinalPosition and
     * closes the popup if one is open; otherwise the server's message is shown in a toast.
     */
    private void delete() {
        showLoading("删除中...");
        HttpManager.deleteStringAsync(Constants.EXPENDITURE_DELETE + mBeanList.get(mFinalPosition).getId() + "/" + SPUtils.get(this, "id", "") + "?access_token=" + mStrToken, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                DeleteBean bean = JsonUtil.toBean(response, DeleteBean.class);
                if (bean.getResp_code() == 0) {
                    mAdapter.removeItem(mFinalPosition);
                    if (mOperatePop != null) {
                        mOperatePop.dismiss();
                    }
                } else {
                    showToast(bean.getResp_msg());
                }
            }
        });


    }

    /**
     * Rebuilds both pickers so they point at today again, and clears the displayed and stored
     * filters. It does not reload; the next search, refresh or load-more sends no filters.
     */
    private void resetSearch() {
        initTime();
        mActvExpenditureType.setText("");
        mActvCanteenName.setText("");
        mStrExpTypeId = "";
        mStrFoodNameId = "";
        mTvStartTime.setText("");
        mStrStartTime = "";
        mTvEndTime.setText("");
        mStrEndTime = "";
    }

    /**
     * Copies the dialog values into the filter fields, turning each displayed name into its id
     * through the id-to-name maps, then reloads from page 1 and closes the dialog.
     */
    private void checkInput() {
        //支出类型的id，食堂id，开始时间，结束时间
        mStrStartTime = mTvStartTime.getText().toString();
        mStrEndTime = mTvEndTime.getText().toString();
        mStrExpTypeId = CommonUtils.getKeyByValue(mExpMap, mActvExpenditureType.getText().toString());
        mStrFoodNameId = CommonUtils.getKeyByValue(mCanteenNameMap, mActvCanteenName.getText().toString());

        // The page and the list are reset before the request, so filtered results never mix with
        // rows from the old filter.
        mIPage = 1;
        mBeanList.clear();
        mAdapter.notifyDataSetChanged();
        getList(mIPage);
        mSearchDialog.dismiss();
    }

    /**
     * Creates both date pickers, each covering ten years before and after the current year and
     * preselecting today. resetSearch calls this again to discard any earlier selection.
     */
    private void initTime() {
        mNowTime = TimeUtils.getNowTime();
        //设置起始时间选择框
        mStartTimePicker = new DatePicker(ExpenditureActivity.this, DatePicker.YEAR_MONTH_DAY);
        mStartTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mStartTimePicker.setDateRangeEnd(mNowTime.year + 10, 12, 31);

        mStartTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        // Builds the start date as year-month-day and accepts it only if it is not after the
        // displayed end date and falls in the same year. Rejected picks restore mStrStartTime from
        // the shown text, so the field and the value stay in step.
        mStartTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                mStrStartTime = year + "-" + month + "-" + day;
                //结束时间为空时直接显示，不为空时开始时间应不大于结束时间
                if (TextUtils.isEmpty(mStrStartTime) || TextUtils.isEmpty(mStrEndTime)) {
                    mTvStartTime.setText(mStrStartTime);
                } else {
                    //开始时间与结束时间
                    //比较，如果开始时间在结束时间前，合法
                    int i = TimeUtils.compare_date(mStrStartTime, mTvEndTime.getText().toString());
                    // A comparison result of 1 is treated as the start coming after the end; any
                    // other value passes on to the year check.
                    if (i != 1) {
                        //判断是否跨年
                        if (mStrStartTime.substring(0, 4).equals(mTvEndTime.getText().toString().substring(0, 4))) {
                            mTvStartTime.setText(mStrStartTime);
                        } else {
                            showToast("开始时间与结束时间不能跨年");
                            mStrStartTime = mTvStartTime.getText().toString();
                        }
                    } else {
                        showToast("开始时间不能大于结束时间");
                        mStrStartTime = mTvStartTime.getText().toString();
                    }
                }
            }
        });

        //设置结束时间选择框
        mEndTimePicker = new DatePicker(ExpenditureActivity.this, DatePicker.YEAR_MONTH_DAY);
        mEndTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mEndTimePicker.setDateRangeEnd(mNowTime.year + 10, 12, 31);

        mEndTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        // Mirrors the start picker: the end date must not be before the displayed start date and
        // must be in the same year, and a rejection restores mStrEndTime from the shown text.
        mEndTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                mStrEndTime = year + "-" + month + "-" + day;
                if (TextUtils.isEmpty(mStrStartTime) || TextUtils.isEmpty(mStrEndTime)) {
                    mTvEndTime.setText(mStrEndTime);
                } else {
                    //开始时间与结束时间
                    //比较，如果结束时间在开始时间后，合法
                    int i = TimeUtils.compare_date(mTvStartTime.getText().toString(), mStrEndTime);
                    if (i != 1) {
                        if (mStrEndTime.substring(0, 4).equals(mTvStartTime.getText().toString().substring(0, 4))) {
                            mTvEndTime.setText(mStrEndTime);
                        } else {
                            showToast("结束时间与开始时间不能跨年");
                            mStrEndTime = mTvEndTime.getText().toString();
                        }
                    } else {
                        showToast("结束时间不能小于开始时间");
                        mStrEndTime = mTvEndTime.getText().toString();
                    }
                }
            }
        });
    }

    //支出类型
    private void getExpenditureType() {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("key", "t_base_code:54");
        jsonObj.put("elem", "datas");
        String para = "[" + jsonObj.toString() + "]";
        HttpManager.postStringAsync(Constants.USER_CENTER + "?access_token=" + SPUtils.get(mContext, "access_token", ""), para, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                BasicCommonBean bean = JsonUtil.toBean(response, BasicCommonBean.class);
                if (bean.getResp_code() == 0 && bean.getDatas().getDatas() != null) {
                    // Runs one step beyond the data size so that index 0 can add the placeholder.
                    // For example, 3 types give 4 entries, with type i stored from data[i - 1].
                    for (int i = 0; i < bean.getDatas().getDatas().size() + 1; i++) {
                        if (i == 0) {
                            mExpNameList.add("请选择");
                            mExpMap.put("", "请选择");
                        } else {
                            mExpNameList.add(bean.getDatas().getDatas().get(i - 1).getName());
                            // Keyed by id, so a repeated id keeps only the last name.
                            mExpMap.put(bean.getDatas().getDatas().get(i - 1).getId(), bean.getDatas().getDatas().get(i - 1).getName());
                        }
                    }
                    initExpenditureType();
                }
            }
        });
    }

    /**
     * Binds the type list to its autocomplete field if the dialog views exist. Suggestions start
     * after one character, and touching the field opens the whole dropdown.
     */
    private void initExpenditureType() {
        if (mActvExpenditureType != null) {
            mActvExpenditureType.setThreshold(1);//输入1个字符，显示提示
            mActvExpenditureType.setDropDownVerticalOffset(10);
            AutoTextAdapter adapter = new AutoTextAdapter<>(ExpenditureActivity.this, R.layout.support_simple_spinner_dropdown_item, mExpNameList);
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
                    String strContent = s.toString().trim();
                    if (TextUtils.isEmpty(strContent)) {
                        // When the field is cleared, the adapter and listeners are bound again so
                        // the full list can be suggested. This TextWatcher is removed first, so
                        // the field keeps only one.
                        mActvExpenditureType.removeTextChangedListener(this);
                        initExpenditureType();
                    }
                }
            });

            mActvExpenditureType.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mActvExpenditureType.showDropDown();
                    // Returning false lets the field handle the touch as usual, for focus and the
                    // cursor.
                    return false;
                }
            });
        }
    }
    //食堂名称
    private void getCanteen() {

        JSONObject jsonObj = new JSONObject();
        jsonObj.put("key", "t_outsource_company:" + mStrOrganId);
        jsonObj.put("elem", "canteenDatas");
        String para = "[" + jsonObj.toString() + "]";
        HttpManager.postStringAsync(Constants.USER_CENTER + "?access_token=" + mStrToken, para, new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                CanteenNameBean bean = JsonUtil.toBean(response, CanteenNameBean.class);
                if (bean.getResp_code() == 0 && bean.getDatas().getCanteenDatas() != null) {
                    for (int i = 0; i < bean.getDatas().getCanteenDatas().size() + 1; i++) {
                        if (i == 0) {
                            mCanteenNameList.add("请选择");
                            mCanteenNameMap.put("", "请选择");
                        } else {
                            mCanteenNameList.add(bean.getDatas().getCanteenDatas().get(i - 1).getName());
                            mCanteenNameMap.put(bean.getDatas().getCanteenDatas().get(i - 1).getId(), bean.getDatas().getCanteenDatas().get(i - 1).getName());
                        }
                    }
                    initCanteenName();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }


    /**
     * Same binding as initExpenditureType, for the canteen field.
     */
    private void initCanteenName() {
        if (mActvCanteenName != null) {
            mActvCanteenName.setThreshold(1);//输入1个字符，显示提示
            mActvCanteenName.setDropDownVerticalOffset(10);
            AutoTextAdapter adapter = new AutoTextAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, mCanteenNameList);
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
                    String strContent = s.toString().trim();
                    if (TextUtils.isEmpty(strContent)) {
                        // The watcher removes itself before rebinding, so the field keeps a single
                        // watcher after each clear.
                        mActvCanteenName.removeTextChangedListener(this);
                        initCanteenName();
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
     * Creates the search dialog, lays it out at full width near the top, fills it with the search
     * layout and wires its controls, then hides it until the search icon is tapped.
     */
    private void initSearchDia() {
        mSearchDialog = new android.app.AlertDialog.Builder(mContext).create();
        mSearchDialog.setCanceledOnTouchOutside(true);
        // Showing first lets the dialog run its creation step, so the AlertDialog's own layout
        // does not later replace the custom content view set below.
        mSearchDialog.show();

        Window window = mSearchDialog.getWindow();
        // AlertDialog sets this flag when its content has no text input. Clearing it allows the
        // soft keyboard for the autocomplete fields.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        WindowManager.LayoutParams wl = window.getAttributes();

        // With top gravity, this is an offset of 100 pixels from the top of the screen.
        wl.y = 100;   //这里可以调整弹出框的位置

        wl.dimAmount = 0.1f;    //调整灰色背景

        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.width = dm.widthPixels;

        window.setAttributes(wl);
        window.setGravity(Gravity.TOP);

        //设置窗口的内容页面
        window.setContentView(R.layout.dia_search_expenditure);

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
        // The views found above keep their references after dismiss, so the lookups and onClick
        // can use them while the dialog is hidden.
        mSearchDialog.dismiss();
    }


}
