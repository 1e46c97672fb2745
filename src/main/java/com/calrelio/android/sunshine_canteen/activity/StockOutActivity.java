/*
 * Shows a paged list of food stock-out records from the server and lets the user filter it, page
 * through it, and start batch stock-out, edit, delete or detail actions. initData reads the token,
 * ocid and ascription type from SPUtils and requests page 1, and setAdapter wires the
 * RecyclerView, swipe refresh and load-more. Every page is appended to mListBean, which
 * StockOutAdapter also renders. The filters chosen in the search dialog (dates, food id, belong
 * id) live in fields that every list request reads. Each row or popup action first passes through
 * inventoryOrNot, and dealType runs only when the server answers with resp_code 0.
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
import com.bumptech.glide.Glide;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.AutoTextAdapter;
import com.calrelio.android.sunshine_canteen.adapter.StockOutAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.BelongBean;
import com.calrelio.android.sunshine_canteen.bean.DeleteBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.FoodInfoBean;
import com.calrelio.android.sunshine_canteen.bean.InventoryBean;
import com.calrelio.android.sunshine_canteen.bean.StockOutBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.listener.OnLoadMoreListener;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpCallback;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.ui.dialog.DialogSureCancel;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.DatePicker;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.DateTimePicker;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.SinglePicker;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.utils.TimeUtils;
import com.calrelio.android.sunshine_canteen.view.BigBanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 出库管理-出库管理
 */
public class StockOutActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.rv_stockout)
    RecyclerView mRvStockout;
    @BindView(R.id.sw_refresh_stockout)
    SwipeRefreshLayout mSwRefresh;
    @BindView(R.id.tv_one_click_stock_out)
    TextView mTvStockOut;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.layout_title_stockout)
    View mTitleLayout;
    @BindView(R.id.ll_have_nodata)
    LinearLayout mLlHaveNodata;

    /**
     * Filter dates in "year-month-day" form, built by the picker callbacks; an empty value leaves
     * beginTime or endTime out of the list request.
     */
    private String mStrStartTime = "";
    private String mStrEndTime = "";
    /**
     * Both pickers are created in initTime and created again by resetSearch, which puts their
     * selection back on today.
     */
    private DatePicker mStartTimePicker;
    private DatePicker mEndTimePicker;
    /**
     * The current time that bounds both pickers: from January 1 ten years back to December 31 of
     * this year.
     */
    private Time mNowTime;

    /**
     * Assigned only in showOperatePop when the operation popup is inflated; their clicks go to
     * onClick.
     */
    TextView tvChange;//修改
    TextView tvDel;//删除
    TextView tvDetail;//详情

    /**
     * mOperatePop is set back to null by its dismiss listener, so the next showOperatePop inflates
     * a new popup.
     */
    PopupWindow mOperatePop;
    PopupWindow mSearchPop;

    /**
     * A new image dialog is built on every initPicDia call.
     */
    AlertDialog mPicDialog;

    /**
     * Renders mListBean directly, so every change to that list is followed by a notify call on
     * this adapter.
     */
    StockOutAdapter mAdapter;

    private TextView mTvStartTime;
    private AutoCompleteTextView mTvFoodName;
    private TextView mTvEndTime;
    private TextView mTvSearchPop;
    /**
     * Built once by initSearchDia on the first search tap; later taps only call show() on it
     * again.
     */
    AlertDialog mSearchDialog;

    /**
     * Parallel lists rebuilt by getFoodList: index 0 is the "请选择" placeholder with id "", and each
     * later index holds a food in server order; mFoodNameList feeds the autocomplete adapter.
     */
    private List<String> mFoodNameList = new ArrayList<>();
    private List<String> mFoodIdList = new ArrayList<>();
    /**
     * Selected food id sent as foodId; empty means no food filter.
     */
    private String mStrFoodId = "";
    /**
     * One-based page number: load-more increments it, a failed request steps it back, and refresh,
     * search and the save event reset it to 1.
     */
    private int mIPage = 1;

    private String mStrToken;
    private String mStrOcid;
    private TextView mTvReset;
    private int mISearchPage = 1;
    private boolean mBIsSearch = false;
    /**
     * Page size sent as limit.
     */
    private int mILimit = 10;
    /**
     * Server's total row count from the last response. Load-more stops once the loaded item count
     * reaches it: with 23 rows and a limit of 10, pages 1, 2 and 3 load, then the toast appears.
     */
    private int mITotalCount = 0;
    /**
     * Every row loaded so far across pages; mISelectedPosition and the adapter positions index
     * into it.
     */
    private List<StockOutBean.DataBean> mListBean = new ArrayList<>();

    /**
     * Action requested by the user, held until the inventory check in inventoryOrNot passes and
     * dealType runs it.
     */
    enum Type {
        //一键出库
        TYPE_BATCH_OUT,
        //删除
        TYPE_DEL,
        //修改
        TYPE_CHANGE,
        //详情
        DETAIL,
    }

    /**
     * The position is stored before the asynchronous inventory check because dealType and delete
     * read the row later through mISelectedPosition. Delete and change are refused locally for
     * rows whose inputType is "2".
     */
    StockOutAdapter.OnItemClickListener MyItemClickListener = new StockOutAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, StockOutAdapter.ViewName name, int position) {
            mISelectedPosition = position;
            switch (view.getId()) {
                case R.id.tv_detail_item:
                    //详情
                    inventoryOrNot(Type.DETAIL);
                    break;
                case R.id.tv_del_item:
                    if (mListBean.get(mISelectedPosition).getInputType().equals("2")) {
                        showToast("一键出入库的数据不能进行此操作！");
                        return;
                    }
                    inventoryOrNot(Type.TYPE_DEL);
                    break;
                case R.id.tv_change_item:
                    if (mListBean.get(mISelectedPosition).getInputType().equals("2")) {
                        showToast("一键出入库的数据不能进行此操作！");
                        return;
                    }
                    inventoryOrNot(Type.TYPE_CHANGE);
                    break;
                case R.id.tv_browse_stockout_item_stockout:
                    // Guards the get call for an empty list before the comma-separated image paths
                    // are opened.
                    if (mListBean.size() > 0) {
                        initPicDia(mListBean.get(mISelectedPosition).getEnclosureImg());
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * True from a swipe refresh until the response is parsed or fails; while true, the list's
     * touch listener consumes every touch.
     */
    private boolean mBIsRefresh;
    /**
     * Sent as canteensType on every list request.
     */
    private String mStrAscriptionType;
    /**
     * Index into mListBean of the row last clicked; read by the popup actions, dealType and
     * delete.
     */
    private int mISelectedPosition;
    OnLoadMoreListener mListener;

    @Override
    protected int initLayout() {
        return R.layout.activity_stock_out;
    }

    @Override
    protected void initView() {
        // Shows the title, back and search icons and sizes the status bar placeholder view to the
        // device's status bar height.
        mTvTitle.setText("食品出库");
        mImgBack.setVisibility(View.VISIBLE);
        mImgSearch.setVisibility(View.VISIBLE);
        int h = CommonUtils.getStatusBarHeight(mContext);
        ViewGroup.LayoutParams lp = statusBar.getLayoutParams();
        lp.height = h;
        // The pickers must exist before the search dialog's date fields can call show() on them.
        initTime();
        setListener();

    }

    /**
     * Only the "保存成功" message triggers a reload. The list is cleared and then fetched again from
     * page 1.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessageBean messageBean) {
        if (messageBean.getMessage().equals("保存成功")) {
            mIPage = 1;
            mListBean.clear();
            mAdapter.notifyDataSetChanged();
            getStockOutList(mIPage, false);
        }
    }

    /**
     * Only the search icon and the one-click button are wired here; dialog and popup views get
     * their listeners when they are created.
     */
    private void setListener() {
        mImgSearch.setOnClickListener(this);
        mTvStockOut.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // String.valueOf turns the stored value into text, and a missing key falls back to the ""
        // default.
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOcid = String.valueOf(SPUtils.get(this, "ocid", ""));
        mStrAscriptionType = String.valueOf(SPUtils.get(this, "ascriptionType", ""));
        // block list touches while a refresh is in progress
        mRvStockout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so rows cannot be clicked while the list is
                // being rebuilt.
                if (mBIsRefresh) {
                    return true;
                }
                return false;
            }
        });
        // The request is asynchronous, and its response handler reaches mAdapter through
        // setMessage; setAdapter, called next, creates that adapter.
        getStockOutList(mIPage, false);
        setAdapter();
    }

    /**
     * 用于处理界面数据
     */
    private void setAdapter() {
        // Vertical list with a gray divider drawable between rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        //为RecyclerView添加分割线
        DividerItemDecoration decoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvStockout.addItemDecoration(decoration);
        mRvStockout.setLayoutManager(layoutManager);
        mAdapter = new StockOutAdapter(mListBean, this);
        mRvStockout.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        refreshMessage();
        // countItem is compared with the server total: with 10 rows loaded and a total of 23, page
        // 2 is requested; with 23 of 23 loaded, only the toast is shown.
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                if (countItem < mITotalCount) {
                    mIPage++;
                    getStockOutList(mIPage, false);
                } else {
                    showToast("没有更多数据了");
                }
            }
        };
        mRvStockout.addOnScrollListener(mListener);

    }

    private void initPicDia(String strUrl) {
        // enclosureImg holds comma-separated paths, and each becomes one banner page;
        // "a.jpg,b.jpg" gives two pages.
        List<String> images = Arrays.asList(strUrl.split(","));
        mPicDialog = new AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true);
        // The window is configured after show(): full screen width, 80% of screen height (1920 px
        // gives 1536) and a light 0.1 dim.
        mPicDialog.show();
        Window win = mPicDialog.getWindow();
        // AlertDialog sets this flag when it has no text-input view; clearing it lets the window
        // work with the soft keyboard.
        win.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = win.getAttributes();
        params.dimAmount = 0.1f;
        params.height = (int) (dm.heightPixels * 0.8);
        params.width = dm.widthPixels;
        win.setAttributes(params);
        win.setGravity(Gravity.CENTER);
        win.setContentView(R.layout.dialog_pic);

        BigBanner xbannerBigPic = (BigBanner) win.findViewById(R.id.xbanner_big_pic);
        xbannerBigPic.setData(images, null);
        xbannerBigPic.setmAdapter(new BigBanner.XBannerAdapter() {
            @Override
            public void loadBanner(BigBanner banner, Object model, View view, int position) {
                // Each page's URL is built from the stored cityCode, the image path and the token,
                // then Glide loads it into the page's ImageView.
                String strCityCode = String.valueOf(SPUtils.get(mContext, "cityCode", ""));
                String substring = CommonUtils.strPath(strCityCode, images.get(position), mStrToken);
                Glide.with(StockOutActivity.this).load(substring)
                        .into((ImageView) view);
            }
        });

    }

    /**
     * Inflates the row-operation popup only when none exists and dims the activity window to 0.8;
     * on dismiss, alpha goes back to 1 and the field is cleared so a fresh popup is built next
     * time.
     */
    private void showOperatePop(View view, int positon) {
        if (mOperatePop == null) {
            View contentView = LayoutInflater.from(mContext).inflate(
                    R.layout.pop_operate_stock_out, null, false);
            tvChange = (TextView) contentView.findViewById(R.id.tv_change_pop_stockout);
            tvDel = (TextView) contentView.findViewById(R.id.tv_del_pop_stockout);
            tvDetail = (TextView) contentView.findViewById(R.id.tv_detail_pop_stockout);
            mOperatePop = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            setWindowBackgroundAlpha(0.8f);
            mOperatePop.setOutsideTouchable(true);
            mOperatePop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            mOperatePop.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    setWindowBackgroundAlpha(1f);
                    mOperatePop = null;
                }
            });
            // These popup buttons go to the tv_*_pop_stockout cases in onClick.
            tvChange.setOnClickListener(this);
            tvDel.setOnClickListener(this);
            tvDetail.setOnClickListener(this);
        }

    }

    /**
     * Reloads from page 1 with search mode off. The list is emptied first so the new page 1 does
     * not add to old rows, and the spinner is stopped at once, with mBIsRefresh blocking touches
     * until the response arrives.
     */
    private void refreshMessage() {
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIPage = 1;
                mBIsSearch = false;
                mBIsRefresh = true;
                mListBean.clear();
                mAdapter.notifyDataSetChanged();
                if (mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                getStockOutList(mIPage, false);
            }
        });
    }

    /**
     * Loads the canteen's food list, fills the name and id lists and the id-to-name map, then
     * opens the search dialog. The lists are cleared first so that repeated searches do not
     * duplicate entries.
     */
    private void getFoodList() {
        mFoodNameList.clear();
        mFoodIdList.clear();
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("ocId", mStrOcid);
        String url = URLUtil.findFoodInfoByOrganIdToList(Constants.API_USER_INDEX, map);
        HttpManager.getAsync(url, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                FoodInfoBean foodInfoBean = JsonUtil.toBean(response, FoodInfoBean.class);
                // Runs size + 1 times so that slot 0 holds the placeholder; with 3 foods the lists
                // get 4 entries, and food k sits at index k + 1.
                for (int i = 0; i < foodInfoBean.getDatas().size() + 1; i++) {
                    if (i == 0) {
                        mFoodNameList.add("请选择");
                        // Maps food id to name for reverse lookup in getKeyByValue; the
                        // placeholder maps "" to "请选择".
                        mFoodListMap.put("", "请选择");
                        mFoodIdList.add("");
                    } else {
                        mFoodNameList.add(foodInfoBean.getDatas().get(i - 1).getFoodName());
                        mFoodListMap.put(String.valueOf(foodInfoBean.getDatas().get(i - 1).getFoodId()),
                                foodInfoBean.getDatas().get(i - 1).getFoodName());
                        mFoodIdList.add(String.valueOf(foodInfoBean.getDatas().get(i - 1).getFoodId()));
                    }
                }
                // The autocomplete adapter was built over mFoodNameList itself, and that list is
                // refilled in place, so an existing dialog is only shown again.
                if (mSearchDialog != null) {
                    mSearchDialog.show();
                } else {
                    initSearchDia();
                }
            }
        });
    }

    /**
     * Requests one page with the current filters; each optional filter is added only when
     * non-empty, so cleared filters drop out of the query.
     */
    private void getStockOutList(final int page, final boolean isSearch) {
        showLoading();
        Map<String, String> mapList = new HashMap<>();
        mapList.put("access_token", mStrToken);
        mapList.put("canteensType", mStrAscriptionType);
        mapList.put("page", page + "");
        mapList.put("limit", mILimit + "");
        if (!TextUtils.isEmpty(mStrStartTime)) {
            mapList.put("beginTime", mStrStartTime);
        }
        if (!TextUtils.isEmpty(mStrEndTime)) {
            mapList.put("endTime", mStrEndTime);
        }
        if (!TextUtils.isEmpty(mStrFoodId)) {
            mapList.put("foodId", mStrFoodId);
        }
        if (!TextUtils.isEmpty(mStrBelongId)) {
            mapList.put("foodAscription", mStrBelongId);
        }
        String url = URLUtil.list(Constants.STOCKOUT, mapList);
        HttpManager.getAsync(url, new OKHttpCallback<StockOutBean>() {
            @Override
            public StockOutBean parseNetworkResponse(Response response, int id) throws Exception {
                hideLoading();
                mBIsRefresh = false;
                mSwRefresh.setRefreshing(false);
                return JsonUtil.toBean(response.body().string(), StockOutBean.class);
            }

            @Override
            public void onResponse(StockOutBean response, int id) {
                hideLoading();
                // A total of 0 swaps the list for the empty-state layout; otherwise this page's
                // rows are appended.
                mITotalCount = response.getCount();
                if (mITotalCount == 0) {
                    mSwRefresh.setVisibility(View.GONE);
                    mLlHaveNodata.setVisibility(View.VISIBLE);
                } else {
                    mSwRefresh.setVisibility(View.VISIBLE);
                    mLlHaveNodata.setVisibility(View.GONE);
                    setMessage(response);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                mBIsRefresh = false;
                // Steps the page counter back so the next load-more requests the same page again;
                // if load-more had raised it to 3, a failure sets it to 2.
                if (page > 1) {
                    mIPage = page - 1;
                }
            }
        });
    }

    /**
     * Appends rather than replaces, so the callers that clear mListBean before asking for page 1
     * are what keep rows from doubling.
     */
    private void setMessage(StockOutBean stockOutBean) {
        for (int i = 0; i < stockOutBean.getData().size(); i++) {
            mListBean.add(stockOutBean.getData().get(i));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Both pickers allow dates from ten years back to the end of this year and start on today.
     */
    private void initTime() {
        mNowTime = TimeUtils.getNowTime();
        mStartTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        mStartTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mStartTimePicker.setDateRangeEnd(mNowTime.year, 12, 31);
        mStartTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mStartTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {

                // The picked date is stored before it is validated. If the check fails,
                // mStrStartTime is set back to the value the text view still shows.
                mStrStartTime = year + "-" + month + "-" + day;
                // Validation runs only once both dates are set. The new start is compared with the
                // end text view, and a result of 1 is treated as start after end.
                if (!TextUtils.isEmpty(mStrStartTime)
                        && !TextUtils.isEmpty(mStrEndTime)) {
                    int result = TimeUtils.compare_date(mStrStartTime, mTvEndTime.getText().toString());
                    if (result == 1) {
                        showToast("开始时间不能大于结束时间");
                        mStrStartTime = mTvStartTime.getText().toString();
                    } else {
                        // The first four characters are the year: start "2023-12-20" with end
                        // "2024-01-05" fails this check and the earlier start is kept.
                        if (mStrStartTime.substring(0, 4).equals(mTvEndTime.getText().toString().substring(0, 4))) {
                            mTvStartTime.setText(mStrStartTime);
                        } else {
                            showToast("开始时间与结束时间不能跨年");
                            mStrStartTime = mTvStartTime.getText().toString();
                        }
                    }
                } else {
                    // With no end date chosen yet, any start in the picker's range is accepted.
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
                // Mirrors the start picker: the start text view is compared with the new end, and
                // the two years must match.
                mStrEndTime = year + "-" + month + "-" + day;
                if (!TextUtils.isEmpty(mStrStartTime)
                        && !TextUtils.isEmpty(mStrEndTime)) {
                    int result = TimeUtils.compare_date(mTvStartTime.getText().toString(), mStrEndTime);
                    if (result == 1) {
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
                } else {
                    mTvEndTime.setText(mStrEndTime);
                }
            }
        });
    }


    /**
     * Builds the search dialog at the top of the screen, offset 100 px down, full width and
     * wrapping its content, then binds its fields. The picker callbacks and resetSearch use these
     * views, and they only run once this dialog exists.
     */
    private void initSearchDia() {
        mSearchDialog = new AlertDialog.Builder(mContext).create();
        mSearchDialog.setCanceledOnTouchOutside(true);
        mSearchDialog.show();
        Window win = mSearchDialog.getWindow();
        win.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = win.getAttributes();
        params.y = 100;
        params.dimAmount = 0.1f;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = dm.widthPixels;
        win.setAttributes(params);
        win.setGravity(Gravity.TOP);
        win.setContentView(R.layout.pop_search_stockout);
        mTvStartTime = (TextView) win.findViewById(R.id.tv_time_start_stockout_pop);
        mTvFoodName = (AutoCompleteTextView) win.findViewById(R.id.tv_name_food_stockout_pop);
        mTvEndTime = (TextView) win.findViewById(R.id.tv_time_end_stockout_pop);
        mTvSearchPop = (TextView) win.findViewById(R.id.tv_search_stockout_pop);
        mTvReset = (TextView) win.findViewById(R.id.tv_reset_stockout);
        mTvBelong = (TextView) win.findViewById(R.id.tv_belong_pop);
        mTvStartTime.setOnClickListener(this);
        mTvFoodName.setOnClickListener(this);
        mTvEndTime.setOnClickListener(this);
        mTvSearchPop.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
        mTvBelong.setOnClickListener(this);
        initFoodName();
    }

    /**
     * Suggestions start after one typed character and come from mFoodNameList.
     */
    private void initFoodName() {
        if (mTvFoodName != null) {
            mTvFoodName.setThreshold(1);//输入1个字符开始提示
            mTvFoodName.setDropDownVerticalOffset(10);
            AutoTextAdapter autoTvAdapter = new AutoTextAdapter<>(this,
                    R.layout.support_simple_spinner_dropdown_item,
                    mFoodNameList);
            mTvFoodName.setAdapter(autoTvAdapter);
            mTvFoodName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only an exact food name resolves to an id; partial text gives "", so no food
                    // filter is sent until a full name is picked.
                    mStrFoodId = getKeyByValue(mFoodListMap, s.toString());
                    if (TextUtils.isEmpty(s.toString().trim())) {
                        // When the field is emptied, a new adapter over the full list is installed.
                        mTvFoodName.setAdapter(new AutoTextAdapter<>(StockOutActivity.this,
                                R.layout.support_simple_spinner_dropdown_item, mFoodNameList));
                    }
                }
            });
            // Opens the suggestion list on any touch; returning false lets the normal touch
            // handling still run.
            mTvFoodName.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mTvFoodName.showDropDown();
                    return false;
                }
            });
        }
    }

    /**
     * mFoodListMap holds food id to name; mListBelong and mMapBelong are the ownership names (with
     * the placeholder) and id to name; mStrBelongId is sent as foodAscription.
     */
    Map<String, String> mFoodListMap = new HashMap<>();
    List<String> mListBelong = new ArrayList<>();
    Map<String, String> mMapBelong = new HashMap<>();
    private String mStrBelongId = "";
    private TextView mTvBelong;

    /**
     * Linear reverse lookup that returns "" when no value matches. If two ids share a name, the
     * last one met in HashMap iteration order wins.
     */
    private String getKeyByValue(Map<String, String> map, String value) {
        String keyByValue = "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (value.equals(entry.getValue())) {
                keyByValue = entry.getKey();
            }
        }
        return keyByValue;
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setWindowBackgroundAlpha(float bgAlpha) {
        // Changes the activity window's alpha and adds FLAG_DIM_BEHIND on every call;
        // showOperatePop's dismiss listener restores alpha with 1f.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search:
                //食品名称查询
                getFoodList();
                break;
            case R.id.tv_reset_stockout:
                //重置
                resetSearch();
                break;
            // A search clears the loaded rows and restarts from page 1 with the filters held in
            // the fields.
            case R.id.tv_search_stockout_pop:
                //搜索
                mListBean.clear();
                mAdapter.notifyDataSetChanged();
                // The search starts again from page 1.
                mIPage = 1;
                mBIsSearch = true;
                getStockOutList(mIPage, true);
                // The dialog is dismissed after the request is sent; the filters stay set for
                // later refreshes and pages.
                mSearchDialog.dismiss();
                break;
            case R.id.tv_time_start_stockout_pop:
                //开始时间
                mStartTimePicker.show();
                break;
            case R.id.tv_time_end_stockout_pop:
                //结束时间
                mEndTimePicker.show();
                break;
            case R.id.tv_belong_pop:
                //所属
                getBelong();
                break;
            case R.id.tv_change_pop_stockout://修改
                // Same inputType "2" guard as in the row listener; the row is the one stored in
                // mISelectedPosition.
                if (mListBean.get(mISelectedPosition).getInputType().equals("2")) {
                    showToast("一键出入库的数据不能进行此操作！");
                    return;
                }
                inventoryOrNot(Type.TYPE_CHANGE);
                break;
            case R.id.tv_del_pop_stockout://删除
                if (mListBean.get(mISelectedPosition).getInputType().equals("2")) {
                    showToast("一键出入库的数据不能进行此操作！");
                    return;
                }
                inventoryOrNot(Type.TYPE_DEL);
                break;
            case R.id.tv_detail_pop_stockout://详情
                inventoryOrNot(Type.DETAIL);
                break;
            case R.id.tv_one_click_stock_out://一键出库
                //1.先检验是否正在盘点中
                inventoryOrNot(Type.TYPE_BATCH_OUT);

                break;
        }
    }

    /**
     * Posts a one-element JSON array naming key "t_base_code:72" and elem "base_belong" to the
     * user-center URL. A failed request, a non-zero resp_code or null datas shows nothing.
     */
    private void getBelong() {
        mListBelong.clear();
        mMapBelong.clear();
        JSONObject Obj = new JSONObject();
        Obj.put("key", "t_base_code:72");
        Obj.put("elem", "base_belong");
        String str = "[" + Obj.toString() + "]";
        String url = Constants.USER_CENTER + "?access_token=" + mStrToken;
        HttpManager.postStringAsync(url, str, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                BelongBean belongBean = JsonUtil.toBean(response, BelongBean.class);
                if (belongBean.getResp_code() == 0) {
                    if (belongBean.getDatas() != null) {
                        // Runs size + 1 times so slot 0 holds the "请选择" placeholder, which maps
                        // from id "".
                        for (int i = 0; i < belongBean.getDatas().getBase_belong().size() + 1; i++) {
                            if (i == 0) {
                                mListBelong.add("请选择");
                                mMapBelong.put("", "请选择");
                            } else {
                                mListBelong.add(belongBean.getDatas().getBase_belong().get(i - 1).getName());
                                mMapBelong.put(String.valueOf(belongBean.getDatas().getBase_belong().get(i - 1).getId()),
                                        belongBean.getDatas().getBase_belong().get(i - 1).getName());
                            }
                        }
                        showBelongPickers();
                    }

                }

            }
        });
    }

    /**
     * Turns the picked index into a name and then, through mMapBelong, into an id; picking the
     * placeholder gives "", which clears the ownership filter.
     */
    private void showBelongPickers() {
        SinglePicker<String> picker = new SinglePicker<>(this, mListBelong);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mStrBelongId = getKeyByValue(mMapBelong, mListBelong.get(index));
                mTvBelong.setText(mListBelong.get(index));
            }
        });
        picker.show();
    }

    /**
     * Rebuilds the pickers and clears every filter field and value; the list is not reloaded until
     * the next search.
     */
    private void resetSearch() {
        initTime();
        mTvFoodName.setHint("请选择");
        // Emptying this text fires afterTextChanged, which sets the food id to "" and reinstalls
        // the full-list adapter.
        mTvFoodName.setText("");
        mStrFoodId = "";
        mTvStartTime.setHint("请选择开始时间");
        mTvStartTime.setText("");
        mStrStartTime = "";
        mTvEndTime.setHint("请选择结束时间");
        mTvEndTime.setText("");
        mStrEndTime = "";
        mTvBelong.setHint("请选择");
        mTvBelong.setText("");
        mStrBelongId = "";
    }

    /**
     * Asks the server whether stocktaking is in progress; only resp_code 0 lets the requested
     * action run, and both other outcomes show the same toast.
     */
    private void inventoryOrNot(Type type) {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("ocId", mStrOcid);
        String url = URLUtil.inventoryOrNot(Constants.STOCKINVENTORY, map);
        HttpManager.getAsync(url, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("正在盘点中, 请稍后");
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                InventoryBean inventoryBean = JsonUtil.toBean(response, InventoryBean.class);
                if (inventoryBean.getResp_code() == 0) {
                    dealType(type);
                } else {
                    showToast("正在盘点中, 请稍后");
                }
                hideLoading();
            }
        });
    }

    /**
     * Batch out opens AddStockOutActivity with from "stockOut"; change and detail pass the
     * selected row as the serializable "stockOutBean" extra.
     */
    private void dealType(Type type) {
        switch (type) {
            case TYPE_BATCH_OUT:
                Intent intent = new Intent();
                intent.setClass(StockOutActivity.this, AddStockOutActivity.class);
                intent.putExtra("from", "stockOut");
                startAct(intent);
                break;
            case TYPE_DEL:
                showDelConfirmPop();
                break;
            case TYPE_CHANGE:
                Bundle bundleChange = new Bundle();
                bundleChange.putSerializable("stockOutBean", mListBean.get(mISelectedPosition));
                Intent intentChange = new Intent();
                intentChange.setClass(StockOutActivity.this, AddStockOutActivity.class);
                intentChange.putExtra("from", "outChange");
                intentChange.putExtras(bundleChange);
                startAct(intentChange);
                break;
            case DETAIL:
                Bundle bundle = new Bundle();
                bundle.putSerializable("stockOutBean", mListBean.get(mISelectedPosition));
                Intent intent1 = new Intent();
                intent1.setClass(StockOutActivity.this, StockOutDetailActivity.class);
                intent1.putExtra("from", "detail");
                intent1.putExtras(bundle);
                startAct(intent1);
                break;
        }
    }
    /**
     * Confirm cancels the dialog first and then starts the delete request for the selected row.
     */
    private void showDelConfirmPop() {
        final DialogSureCancel DialogSureCancel = new DialogSureCancel(this);
        DialogSureCancel.getTitleView().setText("提示");
        DialogSureCancel.getContentView().setText("是否删除？");
        DialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSureCancel.cancel();
                delete();
            }
        });
        DialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSureCancel.cancel();
            }
        });
        DialogSureCancel.show();
    }

    private void delete() {
        showLoading("删除中...");
        // The row id is appended to the delete path, with the token as a query parameter.
        String url = Constants.STOCKOUT_DELETE + mListBean.get(mISelectedPosition).getId() + "?access_token=" + mStrToken;
        HttpManager.deleteStringAsync(url, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                DeleteBean deleteBean = JsonUtil.toBean(response, DeleteBean.class);
                if (deleteBean.getResp_code() == 0) {
                    // On success the adapter drops the row at mISelectedPosition; otherwise the
                    // server's message is shown.
                    mAdapter.removeItem(mISelectedPosition);
                } else {
                    showToast(deleteBean.getResp_msg());
                }
            }
        });
    }

}
