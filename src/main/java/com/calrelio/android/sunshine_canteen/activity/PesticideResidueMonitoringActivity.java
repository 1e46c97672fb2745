/*
 * Shows a paged list of stock-in records fetched from the server, with pull-to-refresh, load-more
 * on scroll, and a dialog pinned to the top that filters by a date range. initData builds the
 * adapter, the listeners, the search dialog and the two date pickers, then requests page 1.
 * getList builds each query from shared fields (mIPage, mStrStartTime, mStrEndTime, the token) and
 * appends results to mBeanList, which the adapter displays. Because results are appended, refresh
 * and search both reset the page to 1 and clear the list before calling it. Tapping an item's
 * detail view opens StockInDetailActivity with that record.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.AdditiveStockInAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.StockInBean;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import okhttp3.Call;

/***
 *
 * Description:农残
 */
public class PesticideResidueMonitoringActivity extends BaseActivity implements View.OnClickListener{


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mSwRefresh;

    @BindView(R.id.ll_have_nodata)
    LinearLayout mLlHaveNodata;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    AlertDialog mSearchDialog;

    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private TextView mTvSearchPop;
    private TextView mTvReset;

    /**
     * Page counter, 1-based and holding the last page requested. It is advanced by load-more,
     * reset by refresh and search, and stepped back when a later page fails.
     */
    private int mIPage = 1;
    /**
     * Page size sent as "limit". With mITotalCount (the server's total) it decides whether another
     * page exists.
     */
    private int mILimit = 10;
    private int mITotalCount = 0;
    /**
     * True from the start of a pull-to-refresh until its request succeeds or fails. While it is
     * true, the touch listener on the list swallows events.
     */
    private boolean mBIsRefresh;
    AdditiveStockInAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so it is only ever cleared or appended to,
     * followed by notifyDataSetChanged, never replaced.
     */
    private List<StockInBean.DataBean> mBeanList = new ArrayList<>();
    private String mStrToken;
    OnLoadMoreListener mListener;
    private int mIFinalPosition;
    /**
     * Date filter in "year-month-day" form as built by the pickers. An empty value means that
     * bound has not been chosen, and it is still sent as an empty query parameter.
     */
    private String mStrStartTime = "";
    private String mStrEndTime = "";
    private Time mNowTime;
    private DatePicker mStartTimePicker, mEndTimePicker;


    @Override
    protected int initLayout() {
        return R.layout.activity_pesticide_residue_monitoring;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("农残检测");
        mImgBack.setVisibility(View.VISIBLE);
        mImgSearch.setVisibility(View.VISIBLE);
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
    }

    @Override
    protected void initData() {
        // The adapter must exist before the first response calls notifyDataSetChanged. The search
        // dialog must be built before any picker callback, since those callbacks read and write
        // the dialog's text views.
        initAdapter();
        initListener();
        initSearchDia();
        initTime();
        getList(mIPage);
        // While a pull-to-refresh is in flight, touches on the list are consumed so it can't be
        // scrolled or tapped while it is emptied and refilled. The flag is cleared when the request finishes.
        mRvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mBIsRefresh) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void initListener() {
        mImgSearch.setOnClickListener(this);
    }

    private void initTime() {
        mNowTime = TimeUtils.getNowTime();
        mStartTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        // Both pickers allow dates from January 1 ten years before the current year through
        // December 31 of the current year. They open on today's date.
        mStartTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mStartTimePicker.setDateRangeEnd(mNowTime.year, 12, 31);
        mStartTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);

        mStartTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Because mStrStartTime was just assigned, the first branch is taken only when no
                // end date is set, and the pick is then shown unchecked.
                mStrStartTime = year + "-" + month + "-" + day;
                if (TextUtils.isEmpty(mStrStartTime) || TextUtils.isEmpty(mStrEndTime)) {
                    mTvStartTime.setText(mStrStartTime);
                } else {
                    // A result of 1 is treated as start later than end. The pick is rejected and
                    // mStrStartTime is rolled back to the date still shown, so field and label
                    // stay in step.
                    if (TimeUtils.compare_date(mStrStartTime, mTvEndTime.getText().toString()) == 1) {
                        showToast("开始时间不能大于结束时间");
                        mStrStartTime = mTvStartTime.getText().toString();
                    } else {
                        // The first four characters are the year. For example, start "2023-12-30"
                        // against end "2024-01-02" gives "2023" ≠ "2024", so the pick is refused
                        // and the range stays within one calendar year.
                        if (mStrStartTime.substring(0, 4).equals(mTvEndTime.getText().toString().substring(0, 4))) {
                            mTvStartTime.setText(mStrStartTime);
                        } else {
                            showToast("开始时间与结束时间不能跨年");
                            mStrStartTime = mTvStartTime.getText().toString();
                        }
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
                // Mirror of the start picker: the end date is accepted only if it is not before
                // the shown start date and falls in the same year. Otherwise mStrEndTime reverts
                // to the displayed end date.
                mStrEndTime = year + "-" + month + "-" + day;
                if (TextUtils.isEmpty(mStrStartTime) || TextUtils.isEmpty(mStrEndTime)) {
                    mTvEndTime.setText(mStrEndTime);
                } else {
                    if (TimeUtils.compare_date(mTvStartTime.getText().toString(), mStrEndTime) == 1) {
                        showToast("结束时间不能小于开始时间");
                        mStrEndTime = mTvEndTime.getText().toString();
                    } else {
                        if (mStrEndTime.substring(0, 4).equals(mTvStartTime.getText().toString().substring(0, 4))) {
                            mTvEndTime.setText(mStrEndTime);
                        } else {
                            showToast("结束时间与开始时间不能跨年");
                            mStrEndTime = mTvEndTime.getText().toString();
                        }
                    }
                }
            }
        });
    }

    private void initSearchDia() {
        // The dialog is shown once so its window can be sized, positioned and given its content
        // view. Then the search controls are looked up and wired, and the dialog is dismissed at
        // once, staying hidden until the search icon is tapped.
        mSearchDialog = new AlertDialog.Builder(mContext).create();
        mSearchDialog.setCanceledOnTouchOutside(true);//设置触摸对话框意外的地方取消对话框
        mSearchDialog.show();
        Window mWindow = mSearchDialog.getWindow();
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // Places the dialog 100 pixels down from the top edge at full screen width, with a light
        // 0.1 dim behind it.
        lp.y = 100;
        lp.dimAmount = 0.1f;  //去背景遮盖
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = dm.widthPixels;
        mWindow.setAttributes(lp);
        mWindow.setGravity(Gravity.TOP);
        mWindow.setContentView(R.layout.layout_search_additive);
        mTvStartTime = mWindow.findViewById(R.id.tv_start_time_search);
        mTvEndTime = mWindow.findViewById(R.id.tv_end_time_search);
        mTvSearchPop = mWindow.findViewById(R.id.tv_search_search);
        mTvReset = mWindow.findViewById(R.id.tv_reset_search);
        mTvStartTime.setOnClickListener(this);
        mTvEndTime.setOnClickListener(this);
        mTvSearchPop.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
        mSearchDialog.dismiss();
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, linearLayoutManager.getOrientation());
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.divide_gray_ten);
        dividerItemDecoration.setDrawable(drawable);
        mRvList.addItemDecoration(dividerItemDecoration);
        mRvList.setLayoutManager(linearLayoutManager);
        mAdapter = new AdditiveStockInAdapter(mBeanList);
        mRvList.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        refreshMessage();
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                // For example, with mITotalCount 25: a reported count of 20 fetches page 3, while
                // a count of 25 only shows the "no more data" toast.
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
                // Starts over from page 1 with an empty list, so the reloaded page is not appended
                // after stale rows. mBIsRefresh blocks touches until the request ends.
                mIPage = 1;
                mBIsRefresh = true;
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                getList(mIPage);
            }

        });
    }
    /**
     * The parameter shadows the field of the same name, so the callbacks below see the page this
     * call requested. The field itself is written through the outer-class reference. Every call
     * shows a loading indicator that both callbacks hide.
     */
    private void getList(int mIPage) {
        showLoading("加载中...");
        HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("access_token", mStrToken);
        queryMap.put("flag", "3");
        queryMap.put("beginTime", mStrStartTime);
        queryMap.put("endTime", mStrEndTime);
        queryMap.put("page", mIPage + "");
        queryMap.put("limit", mILimit + "");
        // Both callbacks clear mBIsRefresh and stop the refresh spinner, so the list is unblocked
        // whether the request succeeds or fails.
        HttpManager.getAsync(URLUtil.list(Constants.STOCKIN, queryMap), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                mBIsRefresh = false;
                if (mSwRefresh != null && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                // Undoes a failed load-more so the next scroll retries the same page. For example,
                // a failed request for page 3 sets the field back to 2, and the next load-more
                // asks for 3 again. A failure on page 1 leaves the counter at 1.
                if (mIPage > 1) {
                    PesticideResidueMonitoringActivity.this.mIPage = mIPage - 1;
                }
                showToast("加载失败");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                mBIsRefresh = false;
                if (mSwRefresh != null && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                StockInBean stockInBean = JsonUtil.toBean(response, StockInBean.class);
                // Only code 0 updates the screen. Any other code leaves the list and the total as
                // they were, with no message shown.
                if (stockInBean.getCode() == 0) {
                    mITotalCount = stockInBean.getCount();
                    // A server total of 0 swaps the refresh layout for the empty-state view. Any
                    // non-zero total switches back, so one filtered search with no results does
                    // not hide the list permanently.
                    if (mITotalCount == 0) {
                        mSwRefresh.setVisibility(View.GONE);
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                    } else {
                        mSwRefresh.setVisibility(View.VISIBLE);
                        mLlHaveNodata.setVisibility(View.GONE);
                        if (stockInBean.getData() != null && stockInBean.getData().size() > 0) {
                            for (int i = 0; i < stockInBean.getData().size(); i++) {
                                // Rows are appended in server order after those already loaded,
                                // which is what load-more relies on.
                                mBeanList.add(stockInBean.getData().get(i));
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search:
                mSearchDialog.show();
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
        // Applies whatever dates the pickers last accepted. As with refresh, it restarts at page 1
        // on a cleared list before requesting, then closes the dialog.
        mIPage = 1;
        mBeanList.clear();
        mAdapter.notifyDataSetChanged();
        getList(mIPage);
        mSearchDialog.dismiss();
    }

    private void resetSearch() {
        // Clears both the shown dates and the query values, but does not reload. The full
        // unfiltered list returns only when search is pressed or the list is refreshed.
        mTvStartTime.setText("");
        mTvEndTime.setText("");
        mStrStartTime = "";
        mStrEndTime = "";
    }

    AdditiveStockInAdapter.OnItemClickListener MyItemClickListener = new AdditiveStockInAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, AdditiveStockInAdapter.ViewName viewName, int position) {
            // Only a tap on the item's detail view navigates away. The tapped record is passed as
            // a Serializable extra under "StockInBean", together with "from" set to "detail".
            mIFinalPosition = position;
            if (view.getId() == R.id.tv_detail_item) {
                Bundle mBundle = new Bundle();
                mBundle.putString("from", "detail");
                mBundle.putSerializable("StockInBean", (Serializable) mBeanList.get(mIFinalPosition));
                Intent mIntent = new Intent();
                mIntent.setClass(mContext, StockInDetailActivity.class);
                mIntent.putExtras(mBundle);
                startAct(mIntent);
            }
        }
    };

}
