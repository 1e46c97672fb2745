/*
 * Shows a paged, date-filterable list of accompanying-meal records fetched from the server, and
 * lets the user edit, view, assess or look at the photos of each row. initView reads the token and
 * organisation values from shared preferences. initData then wires the listeners, date pickers and
 * adapter and loads the first page. Pull-to-refresh, the search popup, a save event from the event
 * bus and scrolling to the end all go through getList. mIPage, mBIsSearch and the two date strings
 * are the shared state that decide which page and filter each request sends. getList only appends
 * rows, so each path that starts over at page 1 after the first load empties mBeanList first.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.AccompanyAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.AccompanyListBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.FoodSampleAnnexBean;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccompanyingRecordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.layout_title)
    View mTitleLayout;
    @BindView(R.id.rv_accompany)
    RecyclerView mRvFoodSample;
    @BindView(R.id.sw_refresh__accompany)
    SwipeRefreshLayout mSwRefresh;
    @BindView(R.id.ll_have_nodata)
    LinearLayout mLlHaveNodata;
    @BindView(R.id.tv_add_accompany)
    TextView mTvAdd;
    /**
     * Both pickers are rebuilt by initTime, which resetSearch also calls, so a reset returns each
     * picker to today's date.
     */
    private DatePicker mEndTimePicker;
    private DatePicker mStartTimePicker;
    private Time mNowTime;

    /**
     * Chosen filter dates as year-month-day strings; an empty string means no bound, because
     * getList leaves empty ones out of the query.
     */
    private String mStrStartTime = "";
    private String mStrEndTime = "";
    /**
     * Set to true only by the search button and cleared by pull-to-refresh; load-more passes it
     * on, so later pages use the same filter as the first.
     */
    private boolean mBIsSearch = false;
    private boolean mBIsRefresh;
    /**
     * Pages start at 1 and each request asks for mILimit rows; with 10 per page, after pages 1 and
     * 2 have loaded, the next load-more raises this to 3.
     */
    private int mIPage = 1;
    private int mILimit = 10;
    private TextView mTvSearchPop;
    PopupWindow mSearchPop;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private TextView mTvReset;
    private List<AccompanyListBean.DataBean> mBeanList = new ArrayList<>();
    private String mStrToken;
    private String mStrOcId;
    private String mStrOrganId;
    AccompanyAdapter mAdapter;
    OnLoadMoreListener mListener;
    private int mISearchPage = 1;
    /**
     * Total row count reported by the last successful response; load-more stops requesting once
     * the scroll listener's countItem reaches it.
     */
    private int mITotalCount = 0;
    private String mStrCityCode;

    @Override
    protected int initLayout() {
        return R.layout.activity_accompanying_record;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("陪餐记录");
        mImgBack.setVisibility(View.VISIBLE);
        mImgSearch.setVisibility(View.VISIBLE);
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        // These four preference values go into every list request, and the token also goes into
        // the photo requests and image URLs; String.valueOf turns whatever SPUtils returns into
        // the text form the query map needs.
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOcId = String.valueOf(SPUtils.get(this, "ocid", ""));
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));
        mStrCityCode = String.valueOf(SPUtils.get(this, "cityCode", ""));
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessageBean eventMessageBean) {
        // Only this message triggers a reload: the list is emptied and page 1 is fetched again
        // without the date filter.
        if (eventMessageBean.getMessage().equals("保存成功")) {
            mBeanList.clear();
            mAdapter.notifyDataSetChanged();
            mIPage = 1;
            getList(mIPage, false);
        }
    }

    @Override
    protected void initData() {
        // initAdapter runs before the first getList, so mAdapter exists by the time the response
        // calls notifyDataSetChanged.
        setListener();
        initTime();
        initAdapter();
        getList(mIPage, false);
        // While a pull-to-refresh is running the list has just been cleared. Touches are swallowed
        // until the request ends and resets mBIsRefresh, so the user cannot scroll or tap into an empty or
        // partly filled list.
        mRvFoodSample.setOnTouchListener(new View.OnTouchListener() {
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

    private void setListener() {
        mTvAdd.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
    }

    private void initAdapter() {
        // Rows are stacked vertically, with the gray divider drawable drawn between them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration divider = new DividerItemDecoration(this, layoutManager.getOrientation());
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvFoodSample.addItemDecoration(divider);
        mRvFoodSample.setLayoutManager(layoutManager);
        mAdapter = new AccompanyAdapter(mBeanList, this);
        mRvFoodSample.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        // The refresh listener is attached here, after mAdapter is created, because onRefresh
        // calls notifyDataSetChanged on it.
        refreshMessage();
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                // countItem is compared with the server total; for example, with 25 records and 20
                // shown, page 3 is fetched, and at 25 a toast says there is no more data.
                if (countItem < mITotalCount) {
                    // The next page passes mBIsSearch to getList, so pages after the first keep
                    // any beginTime or endTime filter while a search is active.
                    mIPage++;
                    getList(mIPage, mBIsSearch);
                } else {
                    showToast("没有更多数据了");
                }
            }
        };
        mRvFoodSample.addOnScrollListener(mListener);
    }

    /**
     * A new dialog is created on every photo request; this field only refers to the latest one.
     */
    AlertDialog mPicDialog;

    /**
     * Fetches the photo attachments of one record by its id and opens the picture dialog with
     * their paths. Nothing is shown if the response code is not 0, if data is null, or if the
     * request fails.
     */
    private void accMealPlanAnnex(String ampId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("access_token", mStrToken);
        map.put("ampId", ampId);
        HttpManager.getAsync(URLUtil.list(Constants.API_WORK_ACCMEALPLANANNEX, map), new OKHttpStringCallback() {
            @Override
            public void onResponse(String result, int id) {
                FoodSampleAnnexBean bean = JsonUtil.toBean(result, FoodSampleAnnexBean.class);
                List<String> pathList = new ArrayList<>();
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        // Only each attachment's stored path is kept; the banner turns each path
                        // into a full URL when it loads that page.
                        for (int i = 0; i < bean.getData().size(); i++) {
                            pathList.add(bean.getData().get(i).getPath());
                        }
                        initPicDia(pathList);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    private void initPicDia(final List<String> pathList) {
        // The dialog is shown before its window is set up, because an AlertDialog builds its
        // default content on show; setting dialog_pic afterwards replaces that content.
        mPicDialog = new AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true);
        mPicDialog.show();
        Window window = mPicDialog.getWindow();
        // AlertDialog windows set this flag when they contain no text input; clearing it lets the
        // window work with the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.1f;
        // The dialog takes the full screen width and 80% of the height, for example 1536 px on a
        // screen 1920 px tall, over a light 0.1 dim.
        layoutParams.height = (int) (dm.heightPixels * 0.8);
        layoutParams.width = dm.widthPixels;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_pic);
        BigBanner banner = (BigBanner) window.findViewById(R.id.xbanner_big_pic);
        banner.setData(pathList, null);
        banner.setmAdapter(new BigBanner.XBannerAdapter() {
            @Override
            public void loadBanner(BigBanner banner, Object model, View view, int position) {
                // Each image URL is built from the city code, the stored path and the token only
                // when its page loads, so the banner data stays a list of raw paths.
                String strLoadPath = CommonUtils.strPath(mStrCityCode, pathList.get(position), mStrToken);
                Glide.with(AccompanyingRecordActivity.this).load(strLoadPath).into((ImageView) view);
            }
        });
    }

    AccompanyAdapter.OnItemClickListener MyItemClickListener = new AccompanyAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, AccompanyAdapter.ViewName viewName, int position) {
            // The clicked position is kept in a field, and each action reads the row bean from
            // mBeanList at that index.
            mIFinalPosition = position;
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.tv_change_item:
                    // The first three actions differ only in the target screen and the "from"
                    // extra; each passes the row bean serialised under "accompanyBean".
                    bundle.putSerializable("accompanyBean", (Serializable) mBeanList.get(mIFinalPosition));
                    intent.setClass(AccompanyingRecordActivity.this, AddAccompanyActivity.class);
                    intent.putExtra("from", "change");
                    intent.putExtras(bundle);
                    startAct(intent);
                    break;
                case R.id.tv_detail_item:
                    bundle.putSerializable("accompanyBean", (Serializable) mBeanList.get(mIFinalPosition));
                    intent.setClass(AccompanyingRecordActivity.this, AccompanyDetailActivity.class);
                    intent.putExtra("from", "detail");
                    intent.putExtras(bundle);
                    startAct(intent);
                    break;
                case R.id.tv_access_item:
                    bundle.putSerializable("accompanyBean", (Serializable) mBeanList.get(mIFinalPosition));
                    intent.setClass(AccompanyingRecordActivity.this, AssessActivity.class);
                    intent.putExtra("from", "assess");
                    intent.putExtras(bundle);
                    startAct(intent);
                    break;
                case R.id.tv_browse_item_accompany://点击查看图片
                    // Skipped when mBeanList is empty, which is the case while a refresh or a
                    // search has cleared it and the reply has not arrived.
                    if (mBeanList.size() > 0) {
                        accMealPlanAnnex(mBeanList.get(mIFinalPosition).getId());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    TextView tvDetail;
    TextView tvChange;
    TextView tvAssess;
    PopupWindow mOperatePop;
    private int mIFinalPosition;//记录点击的位置

    /**
     * Builds the operation popup with change, detail and assess buttons whose clicks go to
     * onClick, but only when none exists yet. Its dismiss listener restores the window alpha and
     * clears the field, so the next call builds a new popup.
     */
    private void showOperatePop(View view, int position) {
        if (mOperatePop == null) {
            View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_operate_accompany, null, false);
            tvChange = (TextView) popView.findViewById(R.id.tv_change_pop_accompany);
            tvDetail = (TextView) popView.findViewById(R.id.tv_detail_pop_accompany);
            tvAssess = (TextView) popView.findViewById(R.id.tv_assess_pop_accompany);
            mOperatePop = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            setWindowBackgroundAlpha(0.8f);
            mOperatePop.setOutsideTouchable(true);
            mOperatePop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            mOperatePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowBackgroundAlpha(1.0f);
                    mOperatePop = null;
                }
            });
            tvChange.setOnClickListener(this);
            tvDetail.setOnClickListener(this);
            tvAssess.setOnClickListener(this);
        }
    }

    /**
     * Pull-to-refresh drops any date filter, sets mBIsRefresh so touches on the list are blocked,
     * empties the list and reloads page 1 without a filter.
     */
    private void refreshMessage() {
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIPage = 1;
                mBIsSearch = false;
                mBIsRefresh = true;
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                getList(mIPage, false);
            }
        });
    }

    /**
     * Builds the query from the stored credentials, plus the non-empty dates when isSearch is
     * true, plus the page and limit. The response handler adds the returned rows after those
     * already in mBeanList.
     */
    private void getList(int Page, boolean isSearch) {
        showLoading("加载中...");
        Map<String, String> map = new HashMap<String, String>();
        map.put("access_token", mStrToken);
        map.put("organId", mStrOrganId);
        map.put("ocId", mStrOcId);
        map.put("cityCode", mStrCityCode);
        if (isSearch) {
            if (!TextUtils.isEmpty(mStrStartTime)) {
                map.put("beginTime", mStrStartTime);
            }
            if (!TextUtils.isEmpty(mStrEndTime)) {
                map.put("endTime", mStrEndTime);
            }
        }
        // Page and limit are sent as strings; the third page, for example, sends page=3 and
        // limit=10.
        map.put("page", "" + Page);
        map.put("limit", "" + mILimit);
        HttpManager.getAsync(URLUtil.list(Constants.API_WORK_ACCMEALPLAN, map), new OKHttpStringCallback() {
            @Override
            public void onResponse(String result, int id) {
                hideLoading();
                // The refresh flag and spinner are reset here and in onError, so the touch block
                // ends with the request whether it succeeds or fails.
                mBIsRefresh = false;
                if (mSwRefresh != null) {
                    if (mSwRefresh.isRefreshing()) {
                        mSwRefresh.setRefreshing(false);
                    }
                }
                AccompanyListBean bean = JsonUtil.toBean(result, AccompanyListBean.class);
                // Only code 0 changes the screen; any other code leaves the list and the no-data
                // view as they were. A count of 0 swaps the list for the no-data layout; otherwise
                // the returned rows are added after those already shown.
                if (bean.getCode() == 0) {
                    mITotalCount = bean.getCount();
                    if (mITotalCount == 0) {
                        mSwRefresh.setVisibility(View.GONE);
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                    } else {
                        mSwRefresh.setVisibility(View.VISIBLE);
                        mLlHaveNodata.setVisibility(View.GONE);
                        if (bean.getData() != null) {
                            if (bean.getData().size() > 0) {
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    mBeanList.add(bean.getData().get(i));
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                mBIsRefresh = false;
                if (mSwRefresh != null) {
                    if (mSwRefresh.isRefreshing()) {
                        mSwRefresh.setRefreshing(false);
                    }
                }
                // Page is the number this request asked for, so a failed load-more moves mIPage
                // back by one. For example, a failure on page 3 sets it to 2, and the next scroll
                // to the end asks for page 3 again. A failure on page 1 leaves it at 1.
                if (Page > 1) {
                    mIPage = Page - 1;
                }
            }
        });
    }

    //透明度
    public void setWindowBackgroundAlpha(float alpha) {
        // Sets the alpha of the whole activity window: 0.8 when a popup is first built and 1.0
        // when one is dismissed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // One handler serves the title-bar buttons and the controls inside the search popup, which
        // get this listener when showSearchPop builds the popup.
        switch (v.getId()) {
            case R.id.img_search:
                showSearchPop();
                break;
            case R.id.tv_reset_accompany://重置
                resetSearch();
                break;

            case R.id.tv_time_start_accompany://时间
                mStartTimePicker.show();
                break;
            case R.id.tv_time_end_accompany://时间
                mEndTimePicker.show();
                break;
            case R.id.tv_search_accompany_pop://搜索
                // Search starts over from page 1 with the filter on; mBIsSearch stays true, so
                // load-more keeps sending the dates until a pull-to-refresh clears it.
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                mBIsSearch = true;
                mIPage = 1;
                getList(mIPage, true);
                mSearchPop.dismiss();
                break;
            case R.id.tv_add_accompany:
                Intent intent = new Intent();
                intent.setClass(AccompanyingRecordActivity.this, AddAccompanyActivity.class);
                intent.putExtra("from", "addAccompany");
                startAct(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Clears both date fields and strings and rebuilds the pickers. It does not reload, so the
     * list keeps its last results until the next search or refresh.
     */
    private void resetSearch() {
        initTime();
        mTvStartTime.setHint("请选择开始时间");
        mTvStartTime.setText("");
        mStrStartTime = "";
        mTvEndTime.setHint("请选择结束时间");
        mTvEndTime.setText("");
        mStrEndTime = "";
    }

    /**
     * Each call makes new pickers limited to January 1 ten years back through December 31 of the
     * current year, with today's date preselected.
     */
    private void initTime() {
        mNowTime = TimeUtils.getNowTime();
        mStartTimePicker = new DatePicker(AccompanyingRecordActivity.this, DatePicker.YEAR_MONTH_DAY);
        mStartTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mStartTimePicker.setDateRangeEnd(mNowTime.year, 12, 31);
        mStartTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mStartTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // A start date is accepted if no end date is set yet. Otherwise it must pass
                // compare_date against the end field (a result of 1 is rejected as start after
                // end) and share the end date's first four characters, the year. A rejected pick
                // restores mStrStartTime from the field's current text, so the filter keeps the
                // last accepted start. For example, a start late in one year against an end early
                // in the next is rejected as crossing years.
                mStrStartTime = year + "-" + month + "-" + day;
                if ((!TextUtils.isEmpty(mStrStartTime)) && (!TextUtils.isEmpty(mStrEndTime))) {
                    if (TimeUtils.compare_date(mStrStartTime, mTvEndTime.getText().toString()) != 1) {
                        if (mStrStartTime.substring(0, 4).equals(mTvEndTime.getText().toString().substring(0, 4))) {
                            mTvStartTime.setText(mStrStartTime);
                        } else {
                            mStrStartTime = mTvStartTime.getText().toString();
                            showToast("开始时间与结束时间不能跨年");
                        }
                    } else {
                        mStrStartTime = mTvStartTime.getText().toString();
                        showToast("开始时间不能大于结束时间");
                    }
                } else {
                    mTvStartTime.setText(mStrStartTime);
                }
            }
        });


        mEndTimePicker = new DatePicker(AccompanyingRecordActivity.this, DatePicker.YEAR_MONTH_DAY);
        mEndTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mEndTimePicker.setDateRangeEnd(mNowTime.year, 12, 31);
        mEndTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mEndTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Applies the start picker's rule from the other side: the new end is checked
                // against the start field's text. A rejected pick falls back to the end field's
                // current text, which stays empty if no end date has been accepted yet.
                mStrEndTime = year + "-" + month + "-" + day;
                if ((!TextUtils.isEmpty(mStrStartTime)) && (!TextUtils.isEmpty(mStrEndTime))) {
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
                } else {
                    mTvEndTime.setText(mStrEndTime);
                }
            }
        });
    }

    private void showSearchPop() {
        // The popup and its views are built only once and kept, unlike the operation popup, so the
        // chosen dates stay visible between openings. Later calls only show it again below the
        // title bar.
        if (mSearchPop == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.pop_search_accompany, null, false);
            mSearchPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            setWindowBackgroundAlpha(0.8f);
            mSearchPop.setOutsideTouchable(true);
            mSearchPop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            mSearchPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowBackgroundAlpha(1.0f);
                }
            });

            mTvStartTime = (TextView) view.findViewById(R.id.tv_time_start_accompany);
            mTvEndTime = (TextView) view.findViewById(R.id.tv_time_end_accompany);
            mTvSearchPop = (TextView) view.findViewById(R.id.tv_search_accompany_pop);
            mTvReset = (TextView) view.findViewById(R.id.tv_reset_accompany);

            mTvStartTime.setOnClickListener(this);
            mTvEndTime.setOnClickListener(this);
            mTvSearchPop.setOnClickListener(this);
            mTvReset.setOnClickListener(this);
            mSearchPop.showAsDropDown(mTitleLayout);
        } else {
            mSearchPop.showAsDropDown(mTitleLayout);
        }
    }
}
