/*
 * Shows a paged list of waste-handling records from the server, with a search dialog,
 * pull-to-refresh, scroll-to-load-more and per-row actions. getList builds its query from the
 * stored session values and the current filter fields, then appends each returned page to
 * mBeanList. The adapter reads that list directly, so every full reload first resets mIPage to 1,
 * clears the list and notifies the adapter. The search dialog and both date pickers are built once
 * in initData and reused. Row buttons store the tapped position in mIFinalPosition, which delete()
 * later reads to build its request and to remove the row.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.WasteDealAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.DeleteBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.WasteDealBean;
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

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 废弃物处理页面
 */
public class WasteDealActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mSwRefresh;
    @BindView(R.id.ll_have_nodata)
    LinearLayout mLlHaveNodata;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    /**
     * Page number sent to the server, starting at 1. Load-more raises it, and a failed request
     * lowers it again while it is above 1.
     */
    private int mIPage = 1;
    /**
     * Page size, sent as the limit parameter.
     */
    private int mILimit = 10;
    /**
     * Total record count from the last successful response. Load-more stops requesting pages once
     * the loaded item count reaches it.
     */
    private int mITotalCount = 0;
    /**
     * Shared by reference with the adapter, so changes made here show only after a notify call.
     */
    private List<WasteDealBean.DataBean> mBeanList = new ArrayList<>();
    /**
     * Session values read once in initView and sent with every list request.
     */
    private String mStrToken, mStrOrganId, mStrOcId, mStrCityCode;
    WasteDealAdapter mAdapter;
    AlertDialog mSearchDialog;
    private EditText mEtWasteName;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private TextView mTvSearchPop;
    private TextView mTvReset;
    //滚动加载
    OnLoadMoreListener mListener;
    //是否正在加载
    private boolean mBIsRefresh;
    /**
     * Filter values sent with every list request, even when empty. The pickers set the dates,
     * search() sets the name and resetSearch clears the dates.
     */
    private String mStrStartTime = "";
    private String mStrEndTime = "";
    private String mStrWasteName = "";
    private Time mNowTime;
    private DatePicker mStartTimePicker, mEndTimePicker;
    /**
     * Position of the last tapped row. delete() reads it once when building the request URL and
     * again when the response arrives.
     */
    private int mIFinalPosition;

    @Override
    protected int initLayout() {
        return R.layout.activity_waste_deal;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("废弃物处理");
        mImgBack.setVisibility(View.VISIBLE);
        mImgSearch.setVisibility(View.VISIBLE);
        // Sizes the placeholder view to the real status bar height.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        // organId defaults to -1, so it becomes the string "-1" when nothing is stored. The other
        // values default to empty strings.
        mStrToken = String.valueOf(SPUtils.get(WasteDealActivity.this, "access_token", ""));
        mStrOrganId = String.valueOf(SPUtils.get(WasteDealActivity.this, "organId", -1));
        mStrCityCode = String.valueOf(SPUtils.get(WasteDealActivity.this, "cityCode", ""));
        mStrOcId = String.valueOf(SPUtils.get(WasteDealActivity.this, "ocid", ""));
    }

    @Override
    protected void initData() {
        // initAdapter must run before getList so that mAdapter exists when the first response
        // calls notifyDataSetChanged.
        initAdapter();
        initListener();
        initSearchDia();
        initTime();
        getList(mIPage);
        // While a swipe refresh has emptied the list, touches are swallowed so the user can't
        // scroll or tap rows that are gone. The flag is cleared when the request finishes.
        mRvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mBIsRefresh) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessageBean eventMessageBean) {
        // Reloads from page 1 with the current filter when the message is "添加成功". Any other
        // message is ignored.
        if (eventMessageBean.getMessage().equals("添加成功")) {
            mIPage = 1;
            mBeanList.clear();
            mAdapter.notifyDataSetChanged();
            getList(mIPage);
        }
    }

    private void initListener() {
        mTvAdd.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
    }

    private void initTime() {
        // Both pickers cover the ten years before the current year through the end of the current
        // year. If the current year is Y, the range runs from Y-10 Jan 1 to Y Dec 31.
        mNowTime = TimeUtils.getNowTime();
        mStartTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        mStartTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mStartTimePicker.setDateRangeEnd(mNowTime.year, 12, 31);
        mStartTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mStartTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Joins the picked parts with dashes; the hour and minute arguments are ignored.
                mStrStartTime = year + "-" + month + "-" + day;
                // mStrStartTime always contains dashes at this point, so it is never empty here.
                // This branch is therefore taken whenever no end date is shown.
                if (TextUtils.isEmpty(mStrStartTime) || TextUtils.isEmpty(mTvEndTime.getText())) {
                    mTvStartTime.setText(mStrStartTime);
                } else {
                    // A result of 1 rejects the pick with the start-after-end toast. Any other
                    // result goes on to the same-year check.
                    if (TimeUtils.compare_date(mStrStartTime, mTvEndTime.getText().toString()) != 1) {
                        // Compares the first four characters of both strings, which assumes both
                        // dates start with a four-digit year.
                        if (mStrStartTime.substring(0, 4).equals(mTvEndTime.getText().toString().substring(0, 4))) {
                            mTvStartTime.setText(mStrStartTime);
                        } else {
                            // On rejection the filter value reverts to the date still shown, so
                            // the field and the displayed text stay in step.
                            mStrStartTime = mTvStartTime.getText().toString();
                            showToast("开始时间与结束时间不能跨年");
                        }
                    } else {
                        mStrStartTime = mTvStartTime.getText().toString();
                        showToast("开始时间不能大于结束时间");
                    }
                }
            }
        });


        mEndTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        mEndTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mEndTimePicker.setDateRangeEnd(mNowTime.year, 12, 31);
        mEndTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mEndTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                mStrEndTime = year + "-" + month + "-" + day;
                // mStrEndTime always contains dashes, so this branch is taken only while
                // mStrStartTime is empty, for example before any start pick or after a reset.
                if (TextUtils.isEmpty(mStrStartTime) || TextUtils.isEmpty(mStrEndTime)) {
                    mTvEndTime.setText(mStrEndTime);
                } else {
                    // Checks the shown start text against the new end date, using the same
                    // compare-then-same-year rules as the start picker.
                    if (TimeUtils.compare_date(mTvStartTime.getText().toString(), mStrEndTime) != 1) {
                        if (mStrEndTime.substring(0, 4).equals(mTvStartTime.getText().toString().substring(0, 4))) {
                            mTvEndTime.setText(mStrEndTime);
                        } else {
                            mStrEndTime = mTvEndTime.getText().toString();
                            showToast("结束时间与开始时间不能跨年");
                        }
                    } else {
                        mStrEndTime = mTvEndTime.getText().toString();
                        showToast("结束时间不能小于开始时间");
                    }
                }
            }
        });
    }

    private void initSearchDia() {
        // The dialog is shown only while its window is configured and its views are looked up. It
        // is dismissed at the end, and later the search icon just calls show() again.
        mSearchDialog = new AlertDialog.Builder(mContext).create();
        mSearchDialog.setCanceledOnTouchOutside(true);
        mSearchDialog.show();
        Window window = mSearchDialog.getWindow();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for the name field inside
        // the dialog.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        //获取属性
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        // Places the dialog near the top, 100 pixels down, at full screen width with a light dim
        // behind it.
        windowLayoutParams.y = 100;
        windowLayoutParams.dimAmount = 0.1f;
        windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowLayoutParams.width = dm.widthPixels;
        window.setAttributes(windowLayoutParams);
        window.setGravity(Gravity.TOP);
        window.setContentView(R.layout.layout_search_waste_deal);
        mEtWasteName = (EditText) window.findViewById(R.id.et_waste_name_search);
        mTvStartTime = (TextView) window.findViewById(R.id.tv_start_time_search);
        mTvEndTime = (TextView) window.findViewById(R.id.tv_end_time_search);
        mTvSearchPop = (TextView) window.findViewById(R.id.tv_search_search);
        mTvReset = (TextView) window.findViewById(R.id.tv_reset_search);
        mTvStartTime.setOnClickListener(this);
        mTvEndTime.setOnClickListener(this);
        mTvSearchPop.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
        mSearchDialog.dismiss();
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(WasteDealActivity.this);
        DividerItemDecoration divider = new DividerItemDecoration(WasteDealActivity.this,
                linearLayoutManager.getOrientation());
        divider.setDrawable(ContextCompat.getDrawable(WasteDealActivity.this, R.drawable.divide_gray_ten));
        mRvList.addItemDecoration(divider);//添加分割线
        mRvList.setLayoutManager(linearLayoutManager);
        mAdapter = new WasteDealAdapter(mBeanList);
        mRvList.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        //刷新
        refreshMessage();
        //滑动监听
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                // Fetches the next page while the listener's item count is below the server total.
                // Example: with a total of 25 and a limit of 10, 20 loaded items lead to a request
                // for page 3; at 25 items the toast is shown instead.
                if (countItem < mITotalCount) {
                    mIPage++;
                    getList(mIPage);
                } else {
                    showToast("没有更多数据了");
                }
            }
        };
        mRvList.addOnScrollListener(mListener);
    }

    private void refreshMessage() {
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Sets mBIsRefresh and clears the list before the request, so row touches are
                // ignored until a callback clears the flag.
                mIPage = 1;
                mBIsRefresh = true;
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                getList(mIPage);
            }
        });
    }

    private void getList(int page) {
        showLoading("加载中...");
        // Empty filter strings are sent as empty parameters, not left out.
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("organId", mStrOrganId);
        map.put("ocId", mStrOcId);
        map.put("cityCode", mStrCityCode);
        map.put("wasteName", mStrWasteName);
        map.put("beginTime", mStrStartTime);
        map.put("endTime", mStrEndTime);
        map.put("page", page + "");
        map.put("limit", mILimit + "");
        HttpManager.getAsync(URLUtil.list(Constants.WASTE_HANDLE, map), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                // Both callbacks hide the loader, clear the refresh flag and stop the spinner, so
                // a failed request still unlocks the list.
                mBIsRefresh = false;
                if (mSwRefresh != null && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                // Rolls back a failed load-more so that the next scroll asks for the same page
                // again. Page 1 is never lowered.
                if (mIPage > 1) {
                    mIPage--;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                mBIsRefresh = false;
                if (mSwRefresh != null && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                WasteDealBean beanBase = JsonUtil.toBean(response, WasteDealBean.class);
                // On a non-zero code nothing changes, and the list keeps whatever it already
                // holds.
                if (beanBase.getCode() == 0) {
                    mITotalCount = beanBase.getCount();
                    // A total of zero hides the list and shows the empty-state layout instead.
                    if (mITotalCount == 0) {
                        mSwRefresh.setVisibility(View.GONE);
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                    } else {
                        mSwRefresh.setVisibility(View.VISIBLE);
                        mLlHaveNodata.setVisibility(View.GONE);
                        // Appends the page to the list. Because every reload clears the list
                        // first, page 1 replaces the old contents and later pages extend them.
                        if (beanBase.getData() != null && beanBase.getData().size() > 0) {
                            for (int i = 0; i < beanBase.getData().size(); i++) {
                                mBeanList.add(beanBase.getData().get(i));
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    WasteDealAdapter.OnItemClickListener MyItemClickListener = new WasteDealAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, WasteDealAdapter.ViewName viewName, int postion) {
            mIFinalPosition = postion;
            switch (view.getId()) {
                case R.id.tv_detail_item:
                    if (mBeanList.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", mBeanList.get(mIFinalPosition));
                        Intent intent = new Intent();
                        intent.setClass(WasteDealActivity.this, WasteDetailActivity.class);
                        // Each action passes the tapped record under "bean" along with a "from"
                        // string naming the action: detail, change or copy, while the add button
                        // sends "add".
                        intent.putExtra("from", "detail");
                        intent.putExtras(bundle);
                        startAct(intent);
                    }
                    break;
                case R.id.tv_del_item:
                    showDelConfirmPop();
                    break;
                case R.id.tv_change_item:
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", mBeanList.get(mIFinalPosition));
                    Intent intent = new Intent();
                    intent.setClass(WasteDealActivity.this, AddWasteActivity.class);
                    intent.putExtra("from", "change");
                    intent.putExtras(bundle);
                    startAct(intent);
                    break;
                case R.id.tv_copy_item:
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("bean", mBeanList.get(mIFinalPosition));
                    Intent intent1 = new Intent();
                    intent1.setClass(WasteDealActivity.this, AddWasteActivity.class);
                    intent1.putExtra("from", "copy");
                    intent1.putExtras(bundle1);
                    startAct(intent1);
                    break;
                default:
                    break;
            }
        }
    };

    private void showDelConfirmPop() {
        // Confirming closes the dialog and then sends the delete request. Cancelling only closes
        // it.
        DialogSureCancel DialogSureCancel = new DialogSureCancel(this);
        DialogSureCancel.getTitleView().setText("提示");
        DialogSureCancel.getContentView().setText("是否删除？");
        DialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogSureCancel.cancel();
                delete();
            }
        });
        DialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogSureCancel.cancel();
            }
        });
        DialogSureCancel.show();
    }

    private void delete() {
        showLoading("删除中...");
        // The URL is the delete constant followed by the record id, with the token appended as a
        // query parameter.
        HttpManager.deleteStringAsync(Constants.WASTE_HANDLE_DELETE
                + mBeanList.get(mIFinalPosition)
                .getId() + "?access_token=" + mStrToken, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a failed request only the loader is hidden, and the list is left as it was.
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                DeleteBean beanBase = JsonUtil.toBean(response, DeleteBean.class);
                // On success the row is removed locally by position rather than by reloading.
                // Otherwise the server's message is shown as a toast.
                if (beanBase.getResp_code() == 0) {
                    mAdapter.removeItem(mIFinalPosition);
                } else {
                    showToast(beanBase.getResp_msg());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_search:
                mSearchDialog.show();
                break;
            case R.id.tv_add:
                Intent intent = new Intent();
                intent.setClass(WasteDealActivity.this, AddWasteActivity.class);
                intent.putExtra("from", "add");
                startAct(intent);
                break;
            case R.id.tv_start_time_search:
                mStartTimePicker.show();
                break;
            case R.id.tv_end_time_search:
                mEndTimePicker.show();
                break;
            case R.id.tv_search_search:
                search();
                break;
            case R.id.tv_reset_search:
                resetSearch();
                break;
            default:
                break;
        }
    }

    private void search() {
        // Only the name is copied here, because the pickers have already stored the dates in
        // mStrStartTime and mStrEndTime.
        mStrWasteName = mEtWasteName.getText().toString();
        mIPage = 1;
        mBeanList.clear();
        mAdapter.notifyDataSetChanged();
        getList(mIPage);
        mSearchDialog.dismiss();
    }

    /**
     * Clears the fields and stored dates but does not reload the list. The name filter keeps its
     * old value until search() copies the now-empty field.
     */
    private void resetSearch() {
        mEtWasteName.setText("");
        mTvStartTime.setText("");
        mTvEndTime.setText("");
        mStrStartTime = "";
        mStrEndTime = "";
    }
}
