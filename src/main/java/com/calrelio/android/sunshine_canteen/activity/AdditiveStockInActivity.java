/*
 * Shows a paged, pull-to-refresh list of stock-in records fetched from the server with flag 2,
 * plus a search dialog at the top that filters by a start and an end date. initData sets up the
 * adapter, the load-more scroll listener, the dialog and the two date pickers before the first
 * getList call. Every fetch appends to mBeanList, the list the adapter displays, so refresh and
 * search clear it and reset mIPage to 1 first. The pickers set mStrStartTime and mStrEndTime,
 * which getList sends as beginTime and endTime. Tapping a row's detail view opens
 * StockInDetailActivity with that row's bean.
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

import okhttp3.Call;

public class AdditiveStockInActivity extends BaseActivity implements View.OnClickListener {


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

    /**
     * Page last requested. Load-more raises it before fetching, and a failed fetch above page 1
     * lowers it again.
     */
    private int mIPage = 1;  //调用接口传入的View层的当前页数

    private int mILimit = 10;   //View层每页展示的条数
    /**
     * Total count reported by the last successful response. Load-more compares against it to
     * decide whether another page exists.
     */
    private int mITotalCount = 0;   //总条数
    /**
     * True from the start of a pull-to-refresh until either network callback runs. While it is
     * true the list's touch listener swallows touches.
     */
    private boolean mBIsRefresh;    //是否是下拉刷新
    /**
     * Shared with the adapter. Every change here must be followed by notifyDataSetChanged.
     */
    private List<StockInBean.DataBean> mBeanList = new ArrayList<>();

    AdditiveStockInAdapter mAdapter;
    OnLoadMoreListener mListener;
    private int mIFinalPosition;

    private String mStrToken;

    //搜索对话框的内部控件
    private TextView mTvStartTime, mTvEndTime, mTvSearchPop, mTvReset;

    private Time mNowTime;     //当前时间
    private DatePicker mStartTimePicker, mEndTimePicker;
    /**
     * Dates as "year-month-day" strings. They are sent as-is in each request, and resetSearch
     * clears them back to empty.
     */
    private String mStrStartTime = "", mStrEndTime = "";

    AlertDialog mSearchDialog;

    @Override
    protected int initLayout() {
        return R.layout.activity_additive_stock_in;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("食品添加剂(入库)");
        mImgBack.setVisibility(View.VISIBLE);
        mImgSearch.setVisibility(View.VISIBLE);
        int statusBarHeight = CommonUtils.getStatusBarHeight(mContext);
        statusBar.getLayoutParams().height = statusBarHeight;

        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
    }

    @Override
    protected void initData() {

        // The adapter must exist before getList runs, because the response handler calls
        // mAdapter.notifyDataSetChanged.
        initAdapter();

        initListener();

        // This must come before any picker can fire, because the picker callbacks read the
        // dialog's date TextViews.
        initSearchDia();
        initTime();

        getList(mIPage);

        //下拉刷新期间屏蔽列表的触摸事件
        mRvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mBIsRefresh) {
                    // Returning true consumes the event, so rows cannot be tapped or scrolled
                    // while the list is being cleared and reloaded.
                    return true;
                }
                return false;
            }
        });

    }

    private void initListener() {
        mImgSearch.setOnClickListener(this);
    }

    private void initTime() {
        mNowTime = TimeUtils.getNowTime();
        mStartTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        // Both pickers allow dates from January 1 ten years back through December 31 of the
        // current year.
        mStartTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mStartTimePicker.setDateRangeEnd(mNowTime.year, 12, 31);
        mStartTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mStartTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                mStrStartTime = (year + "-" + month + "-" + day);
                // mStrStartTime was just assigned and is never empty here, so this effectively
                // checks whether an end date is set. Without one, the pick is accepted unchecked.
                if (!TextUtils.isEmpty(mStrStartTime) && !TextUtils.isEmpty(mStrEndTime)) {
                    int result = TimeUtils.compare_date(mStrStartTime, mTvEndTime.getText().toString());
                    if (result == 1) {
                        showToast("开始时间不能大于结束时间");
                        // A rejected pick restores the field from the TextView, which still holds
                        // the last accepted start date.
                        mStrStartTime = mTvStartTime.getText().toString();
                    } else {

                        //判断两个时间是否是同年
                        if (mStrStartTime.substring(0, 4).equals(mTvEndTime.getText().toString().substring(0, 4))) {
                            mTvStartTime.setText(mStrStartTime);
                        } else {
                            showToast("开始时间与结束时间不能跨年");
                            mStrStartTime = mTvStartTime.getText().toString();
                        }

                    }

                } else {
                    mTvStartTime.setText(mStrStartTime);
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
                mStrEndTime = (year + "-" + month + "-" + day);
                if (!TextUtils.isEmpty(mStrStartTime) && !TextUtils.isEmpty(mStrEndTime)) {
                    // This compares the shown start text with the new end date. A result of 1
                    // rejects the pick, as in the start picker.
                    int result = TimeUtils.compare_date(mTvStartTime.getText().toString(), mStrEndTime);
                    if (result == 1) {
                        showToast("结束时间不能小于开始时间");
                        mStrEndTime = mTvEndTime.getText().toString();
                    } else {

                        //判断两个时间是否是同年
                        if (mStrEndTime.substring(0, 4).equals(mTvStartTime.getText().toString().substring(0, 4))) {
                            mTvEndTime.setText(mStrEndTime);
                        } else {
                            showToast("结束时间与开始时间不能跨年");
                            // The rejected end date is replaced by the last accepted one, which
                            // the TextView still shows.
                            mStrEndTime = mTvEndTime.getText().toString();
                        }
                    }
                } else {
                    mTvEndTime.setText(mStrEndTime);
                }
            }
        });

    }

    /**
     * 初始化搜索对话框(初始时先显示一次再关闭)
     */
    private void initSearchDia() {
        mSearchDialog = new AlertDialog.Builder(mContext).create();
        mSearchDialog.setCanceledOnTouchOutside(true);
        // The dialog is shown once so that its window exists for the custom layout and the
        // findViewById calls below. It is then dismissed at the end.
        mSearchDialog.show();
        Window window = mSearchDialog.getWindow();
        // AlertDialog sets this flag when its content has no editable view. Clearing it lets
        // input-method focus reach the custom layout.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        // With TOP gravity, y pushes the dialog 100 pixels down from the top edge. Its width is
        // the full screen width, with a light dim behind it.
        lp.y = 100;
        lp.dimAmount = 0.1f;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
        window.setGravity(Gravity.TOP);
        window.setContentView(R.layout.layout_search_additive);

        mTvStartTime = (TextView) window.findViewById(R.id.tv_start_time_search);
        mTvEndTime = (TextView) window.findViewById(R.id.tv_end_time_search);
        mTvSearchPop = (TextView) window.findViewById(R.id.tv_search_search);
        mTvReset = (TextView) window.findViewById(R.id.tv_reset_search);


        // The dialog's four controls share the activity's onClick dispatch with the toolbar search
        // icon.
        mTvStartTime.setOnClickListener(this);
        mTvEndTime.setOnClickListener(this);
        mTvSearchPop.setOnClickListener(this);
        mTvReset.setOnClickListener(this);

        mSearchDialog.dismiss();
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvList.addItemDecoration(dividerItemDecoration);
        mRvList.setLayoutManager(layoutManager);
        mAdapter = new AdditiveStockInAdapter(mBeanList);
        mRvList.setAdapter(mAdapter);
        // MyItemClickListener is an instance field, so it is already set when initData calls this
        // method.
        mAdapter.setmOnItemClickListener(MyItemClickListener);

        refreshMessage();
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {


                // Another page is requested only while the count the listener passes is below the
                // server total. Otherwise the user only gets a toast.
                if (countItem < mITotalCount) {
                    mIPage += 1;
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
                mIPage = 1;
                mBIsRefresh = true;
                // The list is cleared before the fetch, so page 1 replaces the old rows instead of
                // adding to them.
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                getList(mIPage);
            }
        });
    }

    /**
     * 请求网络获取列表数据
     *
     * @param iPage 要请求的页码
     */
    private void getList(int iPage) {
        showLoading("加载中...");

        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        // flag is fixed at 2 for this screen, and page and limit together select a 10-row page.
        map.put("flag", "2");
        map.put("beginTime", mStrStartTime);
        map.put("endTime", mStrEndTime);
        map.put("page", "" + iPage);
        map.put("limit", "" + mILimit);

        String urlString = URLUtil.list(Constants.STOCKIN, map);
        HttpManager.getAsync(urlString, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                mBIsRefresh = false;
                if (null != mSwRefresh && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                // Rolling back means the next load-more asks for the same page again. For example,
                // if page 3 fails, mIPage becomes 2 and the next scroll requests 3. Page 1 is
                // never rolled back.
                if (iPage > 1) {
                    mIPage = iPage - 1;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                mBIsRefresh = false;
                // Both callbacks clear the refresh flag and stop the spinner, so the list never
                // stays locked after a request ends.
                if (null != mSwRefresh && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }

                StockInBean bean = JsonUtil.toBean(response, StockInBean.class);
                // Only code 0 changes the screen. Any other code leaves the list and the
                // empty-state view as they were.
                if (bean.getCode() == 0) {
                    mITotalCount = bean.getCount();

                    // A total of zero swaps the list for the empty-state layout. Any later
                    // non-zero total swaps it back.
                    if (mITotalCount == 0) {
                        mSwRefresh.setVisibility(View.GONE);
                        mLlHaveNodata.setVisibility(View.VISIBLE);

                    } else {
                        mSwRefresh.setVisibility(View.VISIBLE);
                        mLlHaveNodata.setVisibility(View.GONE);

                        if (bean.getData() != null && bean.getData().size() > 0) {
                            // New rows are appended after the existing ones, keeping the page
                            // order.
                            for (int i = 0; i < bean.getData().size(); i++) {
                                mBeanList.add(bean.getData().get(i));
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

        // One handler serves the toolbar search icon and the dialog's controls, telling them apart
        // by view id.
        switch (v.getId()) {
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
            case R.id.img_search:
                //搜索弹窗
                mSearchDialog.show();
                break;
        }
    }

    private void search() {
        // The new date range starts again from page 1, and the old rows are cleared so they are
        // not mixed with the filtered result.
        mIPage = 1;
        mBeanList.clear();
        mAdapter.notifyDataSetChanged();
        getList(mIPage);
        mSearchDialog.dismiss();
    }

    private void resetSearch() {
        // This only clears the fields and does not reload. The cleared range takes effect on the
        // next search.
        mTvStartTime.setText("");
        mTvEndTime.setText("");

        mStrStartTime = "";
        mStrEndTime = "";
    }


    AdditiveStockInAdapter.OnItemClickListener MyItemClickListener = new AdditiveStockInAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, AdditiveStockInAdapter.ViewName viewName, int position) {

            // The position indexes mBeanList, which holds the rows in the same order the adapter
            // shows them.
            mIFinalPosition = position;
            Bundle bundle;

            // Only taps on the detail view open the detail screen. Other views that report clicks
            // are ignored.
            if (view.getId() == R.id.tv_detail_item) {

                bundle = new Bundle();
                bundle.putString("from", "detail");
                bundle.putSerializable("StockInBean", (Serializable) mBeanList.get(mIFinalPosition));

                Intent intent = new Intent();
                intent.setClass(mContext, StockInDetailActivity.class);
                intent.putExtras(bundle);
                startAct(intent);

            }
        }
    };

}
