/*
 * Shows a paged list of stock-out records for one stock, which the caller passes in as a
 * serialized bean, and lets the user filter that list by date range, food and belonging category.
 * getStockOutList is the single loader: pull-to-refresh, scroll-to-end paging and the search
 * dialog all reset or advance mIPage and call it, and it appends each page to mListBean, which the
 * adapter shows. Search first loads the food names and then opens the dialog, and the belonging
 * picker fetches its options on demand. Pressing detail on a row first asks the server whether an
 * inventory is running, and only then opens the detail screen for the row saved in
 * mISelectedPosition.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.content.Intent;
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
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.calrelio.android.sunshine_canteen.adapter.StockOutListAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.BelongBean;
import com.calrelio.android.sunshine_canteen.bean.FoodInfoBean;
import com.calrelio.android.sunshine_canteen.bean.InventoryBean;
import com.calrelio.android.sunshine_canteen.bean.StockManagerBean;
import com.calrelio.android.sunshine_canteen.bean.StockOutBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.listener.OnLoadMoreListener;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpCallback;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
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

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements OnClickListener itself, so the search icon and every control in the search dialog
 * route through the one onClick switch.
 */
public class StockOutListActivity extends BaseActivity implements View.OnClickListener {
    ImageView mImgBack;
    TextView mTvTitle;
    ImageView mImgSearch;
    RecyclerView mRvStockout;
    SwipeRefreshLayout mSwRefresh;
    View mTitleLayout;
    LinearLayout mLlHaveNodata;

    private TextView mTvStartTime;
    private AutoCompleteTextView mTvFoodName;
    private TextView mTvEndTime;
    private TextView mTvSearchPop;
    private TextView mTvReset;
    private TextView mTvBelong;
    private DatePicker mStartTimePicker, mEndTimePicker;
    private Time mNowTime;
    /**
     * Token, organisation id and ascription type are read from shared preferences in initData and
     * sent with each request that needs them.
     */
    private String mStrToken, mStrOcid, mStrAscriptionType;

    /**
     * Empty string means "no filter": getStockOutList only adds beginTime and endTime when these
     * are non-empty, in the form year-month-day.
     */
    private String mStrStartTime = "", mStrEndTime = "";

    /**
     * mFoodNameList and mFoodIdList are parallel, index 0 being the placeholder with an empty id;
     * mFoodListMap maps food id to name for reverse lookup.
     */
    private List<String> mFoodNameList = new ArrayList<>();
    private List<String> mFoodIdList = new ArrayList<>();
    private String mStrFoodId = "";
    /**
     * mIPage is the 1-based page being requested, mILimit the page size and mITotalCount the
     * server's total record count, which stops paging.
     */
    private int mIPage = 1, mILimit = 10, mITotalCount = 0;
    private List<StockOutBean.DataBean> mListBean = new ArrayList<>();
    StockOutListAdapter mAdapter;
    AlertDialog mSearchDialog;
    AlertDialog mPicDialog;
    /**
     * True from a pull-to-refresh until its response is parsed or fails; while it is set the list
     * consumes all touches.
     */
    private boolean mBIsRefresh;
    StockManagerBean.DataBean mStockManagerBean;
    Map<String, String> mFoodListMap = new HashMap<>();
    /**
     * Row index from the last item click; the asynchronous inventory check later reads it to pick
     * the bean for the detail screen.
     */
    private int mISelectedPosition;
    List<String> mListBelong = new ArrayList<>();
    /**
     * Belonging id to name; the placeholder is stored under the empty key so choosing it clears
     * mStrBelongId.
     */
    Map<String, String> mMapBelong = new HashMap<>();
    private String mStrBelongId = "";
    /**
     * Id of the stock passed in, sent as stockId with every list query.
     */
    private String mStrStockId = "";
    View statusBar;

    /**
     * Only DETAIL has a case in dealType; any other value falls to its default and does nothing.
     */
    enum Type {
        TYPE_BATCH_OUT, TYPE_DEL, TYPE_CHANGE, DETAIL
    }

    OnLoadMoreListener mListener;

    @Override
    protected int initLayout() {
        return R.layout.activity_stock_out_list;
    }

    @Override
    protected void initView() {
        // Sets the title text, shows the back and search icons and makes the status bar view as
        // tall as the system status bar.
        mTvTitle.setText("出库列表");
        mImgBack.setVisibility(View.VISIBLE);
        mImgSearch.setVisibility(View.VISIBLE);

        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        initTime();
        setListener();
    }

    private void setListener() {
        mImgSearch.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Missing preferences fall back to "", so the requests then carry empty values rather than
        // failing here.
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOcid = String.valueOf(SPUtils.get(this, "ocid", ""));
        mStrAscriptionType = String.valueOf(SPUtils.get(this, "ascriptionType", ""));

        // Requires a "bean" extra of type StockManagerBean.DataBean; its id scopes the whole list.
        mStockManagerBean = (StockManagerBean.DataBean) getIntent().getExtras().getSerializable("bean");

        mStrStockId = mStockManagerBean.getId();

        // Returning true swallows the touch, so the list can't be scrolled or tapped while a
        // refresh has cleared it and is reloading.
        mRvStockout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mBIsRefresh) {
                    return true;
                } else {
                    return false;
                }

            }
        });

        // Requests page 1 with whatever filters are set, which at start is none.
        getStockOutList(mIPage, false);
        setAdapter();

    }

    private void setAdapter() {
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // Separates rows with the gray drawable rather than the default divider.
        DividerItemDecoration divider = new DividerItemDecoration(StockOutListActivity.this, manager.getOrientation());
        divider.setDrawable(ContextCompat.getDrawable(StockOutListActivity.this, R.drawable.divide_gray_ten));
        mRvStockout.addItemDecoration(divider);
        mRvStockout.setLayoutManager(manager);


        mAdapter = new StockOutListAdapter(mListBean, this);
        mRvStockout.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);

        refreshMessage();

        // Loads the next page only while the item count the listener reports is below the server
        // total. Example: total 25, limit 10; with 20 items loaded, 20 < 25 so page 3 is fetched;
        // at 25 items it shows the no-more-data toast instead.
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                if (countItem < mITotalCount) {
                    mIPage++;
                    getStockOutList(mIPage, false);
                } else

                    showToast("没有更多数据了");

            }
        };
        mRvStockout.addOnScrollListener(mListener);

    }

    /**
     * Opens a near-full-screen image viewer for a comma-separated list of image paths, one banner
     * page per path.
     */
    private void initPicDia(String strUrlAll) {
        // Example: "a.jpg,b.jpg" gives two pages; an empty string gives a single empty entry.
        List<String> resultStrLists = Arrays.asList(strUrlAll.split(","));
        mPicDialog = new AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true);
        mPicDialog.show();
        Window window = mPicDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.dimAmount = 0.1f;
        int top = dm.heightPixels;
        // Height is 80% of the screen height and width is the full screen width, centred.
        wl.height = (int) (top * 0.8);
        wl.width = dm.widthPixels;
        window.setAttributes(wl);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_pic);

        BigBanner xBanner = window.findViewById(R.id.xbanner_big_pic);

        xBanner.setData(resultStrLists, null);
        xBanner.setmAdapter(new BigBanner.XBannerAdapter() {
            @Override
            public void loadBanner(BigBanner banner, Object model, View view, int position) {
                // Each relative path is turned into a full URL through CommonUtils.strPath using
                // the saved cityCode and the access token, then loaded into the page's ImageView
                // with Glide.
                String strPath = String.valueOf(SPUtils.get(mContext, "cityCode", ""));
                String strImgUrl = CommonUtils.strPath(strPath, resultStrLists.get(position), mStrToken);
                Glide.with(StockOutListActivity.this).load(strImgUrl).into((ImageView) view);
            }
        });

    }


    private void refreshMessage() {

        // A refresh empties the list before reloading page 1, because setMessage only appends; the
        // spinner is stopped at once and the touch block stands in for it until the response
        // arrives.
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉重置page
                mIPage = 1;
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
     * Fetches the organisation's foods, fills the name and id lists behind the food name field,
     * then opens the search dialog.
     */
    private void getFoodList() {
        mFoodNameList.clear();
        mFoodIdList.clear();
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("ocId", mStrOcid);

        String url = URLUtil.findFoodInfoByOrganIdToList(Constants.API_USER_INDEX, params);
        HttpManager.getAsync(url, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();

            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                FoodInfoBean foodInfoBean = JsonUtil.toBean(response, FoodInfoBean.class);
                // Runs one more time than there are foods so index 0 can hold the placeholder and
                // food i-1 lands at index i, keeping names and ids aligned. Example: two foods
                // give three entries: placeholder, food 1, food 2.
                for (int i = 0; i < foodInfoBean.getDatas().size() + 1; i++) {
                    if (i == 0) {
                        mFoodNameList.add("请选择");
                        mFoodListMap.put("", "请选择");
                        mFoodIdList.add("");
                    } else {
                        mFoodNameList.add(foodInfoBean.getDatas().get(i - 1).getFoodName());
                        mFoodListMap.put(String.valueOf(foodInfoBean.getDatas().get(i - 1).getFoodId()),
                                foodInfoBean.getDatas().get(i - 1).getFoodName());
                        mFoodIdList.add(String.valueOf(foodInfoBean.getDatas().get(i - 1).getFoodId()));
                    }
                }

                // The dialog is built once and only re-shown after that, so the filter values
                // typed earlier stay in its fields.
                if (mSearchDialog != null) {
                    mSearchDialog.show();
                } else {
                    initSearchDia();
                }
            }
        });

    }


    /**
     * 获取出库列表
     */
    private void getStockOutList(int page, boolean isFirstSearch) {
        // Builds the query from fixed paging fields plus only the non-empty filters, then fetches
        // one page. Rows are appended, so callers that start again from page 1 must clear
        // mListBean first.
        showLoading();
        //新建一个Map
        HashMap params = new HashMap();
        params.put("access_token", mStrToken);
        params.put("canteensType", mStrAscriptionType);
        params.put("stockId", mStrStockId);
        params.put("page", page + "");
        params.put("limit", mILimit + "");
        if (!TextUtils.isEmpty(mStrStartTime)) {
            params.put("beginTime", mStrStartTime);
        }
        if (!TextUtils.isEmpty(mStrEndTime)) {
            params.put("endTime", mStrEndTime);
        }
        if (!TextUtils.isEmpty(mStrFoodId)) {
            params.put("foodId", mStrFoodId);
        }
        if (!TextUtils.isEmpty(mStrBelongId)) {
            params.put("foodAscription", mStrBelongId);
        }

        String url = URLUtil.list(Constants.STOCKOUT, params);

        HttpManager.getAsync(url, new OKHttpCallback<StockOutBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                mBIsRefresh = false;
                mSwRefresh.setRefreshing(false);
                // Rolls mIPage back on a failed later page so the next scroll to the end asks for
                // the same page again. Example: page 3 fails, mIPage becomes 2, and the next load
                // increments it back to 3.
                if (page > 1) {
                    mIPage = page - 1;
                }
                showToast("加载失败，请重试");
            }

            @Override
            public void onResponse(StockOutBean stockOutBean, int id) {
                hideLoading();


                // Uses the server count rather than the page size: zero swaps the list for the
                // empty-state layout; otherwise the page's rows are appended.
                mITotalCount = stockOutBean.getCount();
                if (mITotalCount == 0) {
                    mSwRefresh.setVisibility(View.GONE);
                    mLlHaveNodata.setVisibility(View.VISIBLE);
                } else {
                    mSwRefresh.setVisibility(View.VISIBLE);
                    mLlHaveNodata.setVisibility(View.GONE);
                    setMessage(stockOutBean);
                }
            }

            // Runs before onResponse and on errors handled elsewhere, so this is where the refresh
            // flag and spinner are cleared after a successful fetch.
            @Override
            public StockOutBean parseNetworkResponse(Response response, int id) throws Exception {
                hideLoading();
                mBIsRefresh = false;
                mSwRefresh.setRefreshing(false);
                String jsonStr = response.body().string();
                return JsonUtil.toBean(jsonStr, StockOutBean.class);

            }
        });
    }

    /**
     * Appends the page's rows to the list shared with the adapter and redraws it.
     */
    private void setMessage(StockOutBean stockOutBean) {
        for (int i = 0; i < stockOutBean.getData().size(); i++) {
            mListBean.add(stockOutBean.getData().get(i));
        }
        mAdapter.notifyDataSetChanged();
    }

    StockOutListAdapter.OnItemClickListener MyItemClickListener = new StockOutListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, StockOutListAdapter.ViewName viewName, int position) {
            // The position is stored before the switch so the detail path, which waits on a
            // network check, still knows which row was clicked.
            mISelectedPosition = position;

            switch (view.getId()) {
                //查看出库附件图片
                case R.id.tv_browse_stockout_item_stockout:
                    // Only opens the viewer when rows are loaded; the row's enclosure image string
                    // goes in as the comma-separated path list.
                    if (mListBean.size() > 0) {
                        initPicDia(mListBean.get(mISelectedPosition).getEnclosureImg());
                    }
                    break;


                // Detail is not opened directly; inventoryOrNot must first report that no
                // inventory is running.
                case R.id.tv_detail_item:
                    inventoryOrNot(Type.DETAIL);
                    break;

                default:
                    break;
            }


        }
    };

    /**
     * Builds both date pickers with a range from January 1 ten years back to December 31 of the
     * current year, preselected on today's date.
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
                // A new start date is checked only when an end date is also set. It must not be
                // later than the end date and must share its 4-digit year prefix. On rejection
                // mStrStartTime is restored from the field so query and display stay in step.
                mStrStartTime = year + "-" + month + "-" + day;
                if (!TextUtils.isEmpty(mStrStartTime) && !TextUtils.isEmpty(mStrEndTime)) {
                    if (TimeUtils.compare_date(mStrStartTime, mTvEndTime.getText().toString()) != 1) {
                        // Example: start 2023-12-30 with end 2024-01-02 fails the year test even
                        // though the order is valid.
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

        mEndTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        mEndTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mEndTimePicker.setDateRangeEnd(mNowTime.year, 12, 31);
        mEndTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mEndTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Mirrors the start-date rule: the end must not be earlier than the start and must
                // be in the same year, and a rejected pick restores mStrEndTime from its field.
                mStrEndTime = year + "-" + month + "-" + day;
                if (!TextUtils.isEmpty(mStrStartTime) && !TextUtils.isEmpty(mStrEndTime)) {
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

    /**
     * Creates the search dialog as a full-width panel at the top of the screen, offset 100 px
     * down, and wires every control to onClick.
     */
    private void initSearchDia() {
        mSearchDialog = new AlertDialog.Builder(mContext).create();
        mSearchDialog.setCanceledOnTouchOutside(true);
        mSearchDialog.show();
        Window window = mSearchDialog.getWindow();
        // Clearing this flag lets the soft keyboard open for the food name field inside the
        // dialog.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.y = 100;
        wl.dimAmount = 0.1f;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.width = dm.widthPixels;
        window.setAttributes(wl);
        window.setGravity(Gravity.TOP);
        // The view references are taken from the dialog window, so they stay null until this
        // dialog has been created once.
        window.setContentView(R.layout.pop_search_stockout);

        mTvStartTime = window.findViewById(R.id.tv_time_start_stockout_pop);
        mTvFoodName = window.findViewById(R.id.tv_name_food_stockout_pop);
        mTvEndTime = window.findViewById(R.id.tv_time_end_stockout_pop);
        mTvSearchPop = window.findViewById(R.id.tv_search_stockout_pop);
        mTvReset = window.findViewById(R.id.tv_reset_stockout);
        mTvBelong = window.findViewById(R.id.tv_belong_pop);

        mTvStartTime.setOnClickListener(this);
        mTvFoodName.setOnClickListener(this);
        mTvEndTime.setOnClickListener(this);
        mTvSearchPop.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
        mTvBelong.setOnClickListener(this);
        initFoodName();
    }

    /**
     * Sets up the food field as a dropdown that suggests after one typed character and opens its
     * full list on any touch.
     */
    private void initFoodName() {
        if (mTvFoodName !=null){
            mTvFoodName.setThreshold(1);
            mTvFoodName.setDropDownVerticalOffset(10);
            AutoTextAdapter<String> adapter =
                    new AutoTextAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, mFoodNameList);
            mTvFoodName.setAdapter(adapter);

            mTvFoodName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Maps the exact text back to a food id; a partial or unknown name gives "",
                    // so the food filter is dropped.
                    mStrFoodId = getKeyByValue(mFoodListMap, editable.toString());

                    // When the field is emptied a fresh adapter is set, so the dropdown again
                    // offers every name instead of the last filtered subset.
                    if (TextUtils.isEmpty(editable.toString().trim())) {
                        mTvFoodName.setAdapter(new AutoTextAdapter<>(StockOutListActivity.this, R.layout.support_simple_spinner_dropdown_item, mFoodNameList));
                    }

                }

            });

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
     * Linear reverse lookup over the map. Returns "" when no entry has the value; if several ids
     * share a name, the one kept is whichever comes last in the HashMap's iteration order.
     */
    private String getKeyByValue(Map<String, String> map, String value) {
        String key = "";
        for (Object obj : map.keySet()) {
            if (value.equals(map.get(obj))) {
                key = (String) obj;
            }
        }
        return key;
    }


    /**
     * Changes the activity window's alpha and turns on the dim-behind flag.
     */
    public void setWindowBackgroundAlpha(float bg_alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bg_alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            // The search icon starts with a food list fetch; the dialog opens only after that
            // request succeeds.
            case R.id.img_search:
                getFoodList();

                break;


            case R.id.tv_time_start_stockout_pop:
                mStartTimePicker.show();
                break;
            case R.id.tv_time_end_stockout_pop:
                mEndTimePicker.show();
                break;
            // Starts the filtered query from page 1 on an emptied list, then closes the dialog.
            case R.id.tv_search_stockout_pop:
                mListBean.clear();
                mAdapter.notifyDataSetChanged();
                mIPage = 1;
                getStockOutList(mIPage, true);
                mSearchDialog.dismiss();
                break;

            case R.id.tv_belong_pop:
                getBelong();
                break;


            case R.id.tv_detail_pop_stockout:
                inventoryOrNot(Type.DETAIL);
                break;

            // Clears the filter fields and values but does not reload; the list changes only on
            // the next search.
            case R.id.tv_reset_stockout:
                resetSearch();
                break;

            default:
                break;
        }

    }

    /**
     * Posts a one-element JSON array to the user centre endpoint with the token in the query
     * string to get the belonging options, then opens a picker with them.
     */
    private void getBelong() {
        mListBelong.clear();
        mMapBelong.clear();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("key", "t_base_code:72");
        jsonObject.put("elem", "base_belong");

        String jsonParam = "[" + jsonObject.toString() + "]";

        HttpManager.postStringAsync(Constants.USER_CENTER + "?access_token=" + mStrToken, jsonParam, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                BelongBean belongBean = JsonUtil.toBean(response, BelongBean.class);
                // Options are built only when resp_code is 0 and datas is present; otherwise no
                // picker appears.
                if (belongBean.getResp_code() == 0 && belongBean.getDatas() != null) {
                    // Same layout as the food list: placeholder at index 0 with empty id, option
                    // i-1 at index i.
                    for (int i = 0; i < belongBean.getDatas().getBase_belong().size() + 1; i++) {
                        if (i == 0) {
                            mListBelong.add("请选择");
                            mMapBelong.put("", "请选择");
                        } else {
                            mListBelong.add(belongBean.getDatas().getBase_belong().get(i - 1).getName());
                            mMapBelong.put(String.valueOf(belongBean.getDatas().getBase_belong().get(i - 1).getId()), belongBean.getDatas().getBase_belong().get(i - 1).getName());
                        }
                    }
                    showBelongPickers();
                }
            }
        });
    }

    private void showBelongPickers() {
        SinglePicker<String> picker = new SinglePicker<>(this, mListBelong);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // Resolves the picked name back to its id through mMapBelong, so the placeholder
                // resolves to "" and clears the belonging filter.
                mStrBelongId = getKeyByValue(mMapBelong, mListBelong.get(index));
                mTvBelong.setText(mListBelong.get(index));
            }
        });
        picker.show();
    }

    private void resetSearch() {
        // Rebuilds the date pickers so their selection returns to today along with the cleared
        // fields.
        initTime();
        mTvFoodName.setHint("请选择");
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
     * Asks the server whether the stock can be used right now; only resp_code 0 lets the requested
     * action run. A failed request and any other code both show the inventory-in-progress toast.
     */
    private void inventoryOrNot(final Type type) {
        showLoading();

        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("ocId", mStrOcid);
        String url = URLUtil.inventoryOrNot(Constants.STOCKINVENTORY, params);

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
     * DETAIL passes the selected row bean as "stockOutBean" and "from"="detail" to
     * StockOutDetailActivity.
     */
    private void dealType(Type type) {
        switch (type) {


            case DETAIL:
                Bundle bundle = new Bundle();
                bundle.putSerializable("stockOutBean", mListBean.get(mISelectedPosition));
                Intent intent = new Intent();
                intent.setClass(StockOutListActivity.this, StockOutDetailActivity.class);
                intent.putExtra("from", "detail");
                intent.putExtras(bundle);
                startAct(intent);
                break;

            default:
                break;
        }
    }
}
