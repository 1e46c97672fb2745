/*
 * Shows a paged list of stock-out records fetched over HTTP, with a search dialog that filters by
 * a start and end date and a dialog that pages through a record's attached images. The date
 * pickers write mStrStartTime and mStrEndTime, getList sends them with the page number, and its
 * callback appends the results to mBeanList, which the adapter displays. Swipe refresh, search and
 * scrolling to the end all go through getList. Refresh and search reset to page 1 and clear the
 * list first, because the response handler only appends. mBIsRefresh is shared by the refresh
 * listener, the touch guard and the HTTP callbacks.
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

import com.bumptech.glide.Glide;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.AdditiveStockOutAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.StockOutBean;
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
import com.calrelio.android.sunshine_canteen.view.BigBanner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Handles clicks on the search icon and on the four controls inside the search dialog; list item
 * clicks go through MyItemClickListener instead.
 */
public class AdditiveStockOutActivity extends BaseActivity implements View.OnClickListener {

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
     * 1-based page sent to the server; load-more raises it and a failed later page rolls it back.
     */
    private int mIPage = 1;//页数
    private int mILimit = 10;//请求10条
    /**
     * Record count reported by the last successful response; load-more compares the loaded item
     * count against it.
     */
    private int mITotalCount = 0;//总条数
    AdditiveStockOutAdapter mAdapter;
    /**
     * Backing list shared with the adapter, so every change here is followed by a notify call.
     */
    private List<StockOutBean.DataBean> mBeanList = new ArrayList<>();
    /**
     * Read from preferences with an empty default; sent with every list request and used to build
     * image URLs.
     */
    private String mStrToken;
    OnLoadMoreListener mListener;
    private DatePicker mStartTimePicker;
    private DatePicker mEndTimePicker;
    /**
     * Empty string means no date chosen; the value is sent unchanged as beginTime.
     */
    private String mStrStartTime = "";
    private String mStrEndTime = "";
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private TextView mTvSearchPop;
    private TextView mTvReset;
    private Time mNowTime;//当前时间
    AlertDialog mSearchDialog;
    AlertDialog mPicDialog;
    /**
     * True only from a swipe refresh until its request ends in either callback.
     */
    private boolean mBIsRefresh;
    /**
     * Position of the most recently clicked item, used to pick the record for details or images.
     */
    private int mIFinalPosition;
    @Override
    protected int initLayout() {
        return R.layout.activity_additive_stock_out;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("食品添加剂(出库)");
        mImgBack.setVisibility(View.VISIBLE);
        mImgSearch.setVisibility(View.VISIBLE);

        //透明状态栏代码
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
    }

    @Override
    protected void initData() {
        // The adapter is attached before getList runs, because the request callback notifies it.
        initAdapter();
        initListener();
        initSearchDia();
        initTime();
        // The first load asks for page 1 with empty date filters.
        getList(mIPage);

        //刷新期间拦截列表的触摸事件
        mRvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //如果正在刷新，消费该事件
                if (mBIsRefresh) {
                    // Consuming touches while mBIsRefresh is set keeps the user from scrolling or
                    // tapping items while the list has been cleared and is refilling.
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
        //当前时间
        mNowTime = TimeUtils.getNowTime();
        // Both pickers allow dates from January 1 ten years back to December 31 of the current
        // year, and both start on today; in 2024 the range is 2014-01-01 to 2024-12-31.
        mStartTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);//设置为年~日
        mStartTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1); //时间区间起始
        mStartTimePicker.setDateRangeEnd(mNowTime.year, 12, 31);   //时间区间结束
        mStartTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);//设置当前选择时间
        mStartTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // mStrStartTime is set before the checks, so the non-empty test in effect asks
                // whether an end date exists; with none, the pick is shown directly.
                mStrStartTime = year + "-" + month + "-" + day;
                //两个时间都不为空，再进行比较
                if (!TextUtils.isEmpty(mStrStartTime) && !TextUtils.isEmpty(mStrEndTime)) {
                    // The new start is compared with the end date shown in the dialog, and any
                    // compare_date result other than 1 passes. Both dates must then share their
                    // first four characters, the year. Example: with the end shown as 2023-05-01,
                    // a start of 2022-12-01 passes the first test but fails the year test. A toast
                    // appears and mStrStartTime reverts to the text still shown.
                    if (TimeUtils.compare_date(mStrStartTime, mTvEndTime.getText().toString()) != 1) {
                        //是否同年
                        if (mStrStartTime.substring(0,4).equals(mTvEndTime.getText().toString().substring(0,4))) {
                            mTvStartTime.setText(mStrStartTime);
                        } else {
                            showToast("开始时间与结束时间不能跨年");
                            // Reverting to the displayed text keeps the value getList sends in
                            // step with what the user sees.
                            mStrStartTime = mTvStartTime.getText().toString();
                        }
                    } else {
                        showToast("开始时间不能大于结束时间");
                        mStrStartTime = mTvStartTime.getText().toString();
                    }
                } else {
                    mTvStartTime.setText(mStrStartTime);
                }


            }
        });

        mEndTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);//设置为年~日
        mEndTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1); //时间区间起始
        mEndTimePicker.setDateRangeEnd(mNowTime.year, 12, 31);   //时间区间结束
        mEndTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);//设置当前选择时间
        mEndTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Mirrors the start picker with the roles swapped: the same checks apply, and a
                // rejected pick reverts mStrEndTime to the shown end date.
                mStrEndTime = year + "-" + month + "-" + day;
                //两个时间都不为空，再进行比较
                if (!TextUtils.isEmpty(mStrStartTime) && !TextUtils.isEmpty(mStrEndTime)) {
                    if (TimeUtils.compare_date(mTvStartTime.getText().toString(), mStrEndTime) != 1) {
                        //是否同年
                        if (mStrEndTime.substring(0,4).equals(mTvStartTime.getText().toString().substring(0,4))) {
                            mTvEndTime.setText(mStrEndTime);
                        } else {
                            showToast("结束时间与开始时间不能跨年");
                            mStrEndTime = mTvEndTime.getText().toString();
                        }
                    } else {
                        showToast("结束时间不能小于开始时间");
                        mStrEndTime = mTvEndTime.getText().toString();
                    }
                } else {
                    mTvEndTime.setText(mStrEndTime);
                }


            }
        });
    }

    private void initSearchDia() {
        // The dialog is shown once so its window can take the custom layout and its views can be
        // looked up and kept in fields, then it is dismissed; the search icon later re-shows this
        // same instance.
        mSearchDialog = new AlertDialog.Builder(mContext).create();
        mSearchDialog.setCanceledOnTouchOutside(true);
        mSearchDialog.show();
        Window window = mSearchDialog.getWindow();
        //清除该标记，使弹窗内可以弹出软键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = window.getAttributes();
        //设置距离顶部的位置
        attributes.y = 100;
        //透明度
        attributes.dimAmount = 0.1f;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Full screen width; with TOP gravity, the y offset places the dialog 100 pixels below the
        // top.
        attributes.width = dm.widthPixels;
        //设置
        window.setAttributes(attributes);
        window.setGravity(Gravity.TOP);
        //加载布局
        window.setContentView(R.layout.layout_search_additive);
        //设置控件
        mTvStartTime = (TextView) window.findViewById(R.id.tv_start_time_search);
        mTvEndTime = (TextView) window.findViewById(R.id.tv_end_time_search);
        mTvSearchPop = (TextView) window.findViewById(R.id.tv_search_search);
        mTvReset = (TextView) window.findViewById(R.id.tv_reset_search);
        // All four dialog controls route to onClick.
        mTvStartTime.setOnClickListener(this);
        mTvEndTime.setOnClickListener(this);
        mTvSearchPop.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
        //初始不显示
        mSearchDialog.dismiss();
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The dividers follow the layout manager's orientation and use the divide_gray_ten
        // drawable.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, linearLayoutManager.getOrientation());
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvList.addItemDecoration(itemDecoration);
        mRvList.setLayoutManager(linearLayoutManager);
        mAdapter = new AdditiveStockOutAdapter(mBeanList);
        mRvList.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        // Swipe refresh is registered here because its listener uses mAdapter, which now exists.
        refreshMessage();

        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int itemCount, int dy) {
                // When the item count passed in is below the server total, the next page is
                // requested. Example: with a total of 25, 10 loaded rows ask for page 2, 20 rows
                // ask for page 3, and 25 rows show the no-more-data toast.
                if (itemCount < mITotalCount) {
                    mIPage++;
                    getList(mIPage);
                } else {
                    showToast("没有更多数据了");
                }
            }
        };
        mRvList.addOnScrollListener(mListener);
    }


    /**
     * Item点击事件
     */
    AdditiveStockOutAdapter.OnItemClickListener MyItemClickListener = new AdditiveStockOutAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, AdditiveStockOutAdapter.ViewName viewName, int position) {
            // The position is stored in a field before dispatch; the view id, not viewName, picks
            // the action.
            mIFinalPosition = position;
            switch (view.getId()) {
                case R.id.tv_detail_item:
                    Bundle bundle = new Bundle();
                    // The whole record goes to StockOutDetailActivity as a Serializable extra
                    // under "stockOutBean", with "from" set to "detail".
                    bundle.putSerializable("stockOutBean", (Serializable) mBeanList.get(mIFinalPosition));
                    Intent intent = new Intent();
                    intent.setClass(mContext,StockOutDetailActivity.class);
                    intent.putExtra("from","detail");
                    intent.putExtras(bundle);
                    startAct(intent);
                    break;
                case R.id.tv_watch_item:
                    if (mBeanList.size()>0) {
                        // The record's enclosure image string is passed on to become the banner
                        // pages.
                        initPicDia(mBeanList.get(mIFinalPosition).getEnclosureImg());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 初始化图片Dia
     */
    private void initPicDia(String strPic) {
        // Splitting on commas gives one path per page: "a,b" yields two pages, and an empty string
        // yields a single empty path.
        List<String> paths = Arrays.asList(strPic.split(","));
        // A new dialog is built on every call rather than reused.
        mPicDialog = new AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true);
        mPicDialog.show();
        Window window = mPicDialog.getWindow();
        //清除该标记，使弹窗内可以弹出软键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = window.getAttributes();
        //透明度
        attributes.dimAmount = 0.1f;
        // 80% of the screen height, truncated; a 1920-pixel screen gives 1536.
        attributes.height = (int) (dm.heightPixels * 0.8);
        attributes.width = dm.widthPixels;
        //设置
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
        //加载布局
        window.setContentView(R.layout.dialog_pic);
        //控件
        BigBanner xb = (BigBanner) window.findViewById(R.id.xbanner_big_pic);
        xb.setData(paths, null);
        xb.setmAdapter(new BigBanner.XBannerAdapter() {
            @Override
            public void loadBanner(BigBanner xBanner, Object model, View view, int position) {
                // Each page's URL is built from the stored cityCode, the path at that position and
                // the token, then Glide loads it into the banner's image view.
                String strPath = CommonUtils.strPath(String.valueOf(SPUtils.get(mContext, "cityCode", "")), paths.get(position), mStrToken);
                Glide.with(AdditiveStockOutActivity.this).load(strPath).into((ImageView) view);
            }
        });
    }
    /**
     * 刷新接口
     */
    private void refreshMessage() {
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1 and empties the list before requesting, since getList only
                // appends; the flag set here blocks list touches until the request ends.
                mIPage = 1;
                mBIsRefresh = true;
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                getList(mIPage);
            }
        });
    }

    /**
     * 获取数据列表
     */
    private void getList(int page) {
        // Both callbacks hide this loading indicator.
        showLoading("加载中...");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("access_token",mStrToken);
        // beginTime and endTime carry the current filter strings, which are empty when unset.
        map.put("flag","2");
        map.put("beginTime",mStrStartTime);
        map.put("endTime",mStrEndTime);
        map.put("page", page + "");
        map.put("limit", mILimit + "");
        // URLUtil.list builds the request URL from the STOCKOUT endpoint and these parameters.
        String url = URLUtil.list(Constants.STOCKOUT, map);
        HttpManager.getAsync(url, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                mBIsRefresh = false;
                // mSwRefresh becomes null once the bindings are cleared, so it is checked before
                // use, and the spinner is stopped only if it is running.
                if (mSwRefresh != null && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                // Rolling back a failed later page makes load-more retry it: if page 3 fails,
                // mIPage returns to 2 and the next scroll asks for page 3 again.
                if (page > 1) {
                    mIPage = page - 1;
                }
                showToast("加载失败");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                // The flag and spinner are cleared before parsing, so touches come back whatever
                // the response holds.
                mBIsRefresh = false;
                if (mSwRefresh != null && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                StockOutBean bean = JsonUtil.toBean(response, StockOutBean.class);
                // Only code 0 changes the list; any other code just ends the loading and refresh
                // state.
                if (bean.getCode() == 0) {
                    mITotalCount = bean.getCount();
                    // A zero total hides the refresh layout and shows the empty view; a non-zero
                    // total restores the list and appends this page's rows.
                    if (mITotalCount == 0) {
                        mSwRefresh.setVisibility(View.GONE);
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                    } else {
                        mSwRefresh.setVisibility(View.VISIBLE);
                        mLlHaveNodata.setVisibility(View.GONE);
                        if (bean.getData() != null && bean.getData().size() > 0) {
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_search:
                // Re-shows the dialog built in initSearchDia, keeping its earlier dates.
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

    /**
     * 搜索
     */
    private void search() {
        // A search restarts paging at 1 and clears old rows because the response handler appends.
        mIPage = 1;
        mBeanList.clear();
        mAdapter.notifyDataSetChanged();
        getList(mIPage);
        mSearchDialog.dismiss();
    }

    /**
     * 重置
     */
    private void resetSearch() {
        // Clears both the shown and the sent dates but does not reload; the next search sends
        // empty dates.
        mTvStartTime.setText("");
        mTvEndTime.setText("");
        mStrStartTime = "";
        mStrEndTime = "";
    }
}
