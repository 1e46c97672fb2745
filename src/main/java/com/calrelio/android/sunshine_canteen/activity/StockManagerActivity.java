/*
 * Shows a paged list of stock records from the work-stock API, with pull-to-refresh, load-more on
 * scroll and a search dialog anchored to the top of the screen whose filters (date range, food,
 * ascription, stock status) become query parameters. initData sets the default range (January 1 of
 * the current year to today), builds the list, requests page 1 and starts async loads of the food
 * names and of the two option lists the pickers use. Filter values live in the mStr* fields, which
 * are shared by the pickers, search() and getList. Each page response appends to mBeanList, the
 * list the adapter was built over. Tapping a row's stock-out view opens StockOutListActivity with
 * that row.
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
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.AutoTextAdapter;
import com.calrelio.android.sunshine_canteen.adapter.StockManagerAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.FoodInfoBean;
import com.calrelio.android.sunshine_canteen.bean.StockManagerBean;
import com.calrelio.android.sunshine_canteen.bean.StockManagetSearchBasicBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.listener.OnLoadMoreListener;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.DatePicker;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.DateTimePicker;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.SinglePicker;
import com.calrelio.android.sunshine_canteen.ui.picker.widget.DateUtils;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.utils.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;

public class StockManagerActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mSwRefresh;
    @BindView(R.id.ll_have_nodata)
    LinearLayout mLlHaveNodata;
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    /**
     * Current 1-based page. Load-more increments it, refresh and search reset it to 1, and a
     * failed request for a later page rolls it back.
     */
    private int mIPage = 1;
    /**
     * Page size sent as the limit parameter.
     */
    private int mILimit = 10;
    /**
     * Total record count reported by the server. Load-more compares the number of loaded rows
     * against it.
     */
    private int mITotalCount = 0;
    /**
     * Rows on screen. The adapter is constructed over this list and notified after each clear or
     * append.
     */
    private List<StockManagerBean.DataBean> mBeanList = new ArrayList<>();
    OnLoadMoreListener mListener;
    StockManagerAdapter mAdapter;
    /**
     * Position of the last clicked row, used to pick the bean passed to the stock-out screen.
     */
    private int mIFinalPosition;
    private String mStrToken;
    AlertDialog mSearchDialog;
    private TextView mTvStartTime, mTvEndTime, mTvBelong, mTvStockStatus, mTvSearchPop, mTvReset;
    private String mStrBelong;
    private AutoCompleteTextView mTvFoodName;
    /**
     * The food name list, food id list and id-to-name map are filled together. Index 0 of each
     * list is a placeholder with an empty id.
     */
    private List<String> mFoodNameList = new ArrayList<>();
    private List<String> mFoodIdList = new ArrayList<>();
    Map<String, String> mFoodListMap = new HashMap<>();
    /**
     * Filter values sent by getList. They start empty and stay empty until a filter is chosen or
     * search() copies them from the dialog fields.
     */
    private String mStrFoodId = "", mStrStartTime = "", mStrEndTime = "", mStrBelongId = "", mStrStockStatus = "", mStrStockStatusId = "";
    private DatePicker mStartTimePicker, mEndTimePicker;
    private Time mNowTime;
    /**
     * Id-to-name maps for the two option lists. They are used to turn a picked name back into its
     * id. The parallel lists keep the server order for the pickers.
     */
    Map<String, String> mMapBelong = new HashMap<>();
    Map<String, String> mMapStockStatus = new HashMap<>();
    List<String> mListBelong = new ArrayList<>();
    List<String> mListStockStatus = new ArrayList<>();
    private String mStrOcid;
    /**
     * True while a pull-to-refresh request is in flight. The list's touch listener consumes
     * touches until either callback clears it.
     */
    private boolean mBIsRefresh;

    @Override
    protected int initLayout() {
        return R.layout.activity_stock_manager;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("库存管理");
        mImgBack.setVisibility(View.VISIBLE);
        mImgSearch.setVisibility(View.VISIBLE);
        // Sizes the placeholder view to the system status bar height so the title bar sits below
        // it.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        // Token and organisation id come from shared preferences, defaulting to empty. They are
        // reused by every request here.
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOcid = String.valueOf(SPUtils.get(this, "ocid", ""));
    }

    @Override
    protected void initData() {
        mNowTime = TimeUtils.getNowTime();
        // Default range, e.g. year Y gives start Y-01-01, and end Y-MM-DD built from the current
        // month and day via DateUtils.fillZero.
        mStrStartTime = String.format("%d-01-01", mNowTime.year);
        mStrEndTime = String.format("%d-%s-%s", mNowTime.year, DateUtils.fillZero(mNowTime.month),
                DateUtils.fillZero(mNowTime.monthDay));
        mImgSearch.setOnClickListener(this);
        // Order matters: the adapter must exist before getList's response notifies it. The dialog
        // views must exist before initTime writes the default dates into them.
        initAdapter();
        getList(mIPage);
        getFoodList();
        getBasicMsg();
        initSearchDia();
        initTime();
        // Returning true consumes the event, so the list cannot be scrolled or tapped while a
        // refresh has cleared its rows. Returning false passes touches on normally.
        mRvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(mBIsRefresh){
                    return true;
                }
                return false;
            }
        });
    }

    private void initSearchDia() {
        // The dialog is built and shown once so its window is set up before the custom layout
        // replaces its content and the views are looked up. The dismiss at the end hides it until
        // the search icon is tapped.
        mSearchDialog = new AlertDialog.Builder(mContext).create();
        mSearchDialog.setCanceledOnTouchOutside(true);
        mSearchDialog.show();
        Window window = mSearchDialog.getWindow();
        // Clearing this flag lets the auto-complete food field inside the dialog bring up the soft
        // keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
        WindowManager.LayoutParams p = window.getAttributes();
        // Full screen width, height wrapping content, gravity TOP with a 100-pixel downward
        // offset, and a light dim behind the dialog.
        p.y = 100;
        p.dimAmount = 0.1f;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.width = d.widthPixels;
        window.setAttributes(p);
        window.setGravity(Gravity.TOP);
        window.setContentView(R.layout.layout_search_stock_manager);
        mTvStartTime = window.findViewById(R.id.tv_start_time_search);
        mTvEndTime = window.findViewById(R.id.tv_end_time_search);
        mTvFoodName = window.findViewById(R.id.tv_food_name_search);
        mTvBelong = window.findViewById(R.id.tv_belong_search);
        mTvStockStatus = window.findViewById(R.id.tv_stock_status_search);
        mTvSearchPop = window.findViewById(R.id.tv_search_search);
        mTvReset = window.findViewById(R.id.tv_reset_search);
        mTvStartTime.setOnClickListener(this);
        mTvFoodName.setOnClickListener(this);
        mTvEndTime.setOnClickListener(this);
        mTvStockStatus.setOnClickListener(this);
        mTvBelong.setOnClickListener(this);
        mTvStockStatus.setOnClickListener(this);
        mTvSearchPop.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
        initFoodName();
        mSearchDialog.dismiss();
    }

    private void getFoodList() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("ocId", mStrOcid);
        // Loads all foods for the organisation to feed the food-name auto-complete. Results are
        // added to the lists the auto-complete adapter was given.
        HttpManager.getAsync(URLUtil.findFoodInfoByOrganIdToList(Constants.API_USER_INDEX, params), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                FoodInfoBean bean = JsonUtil.toBean(response, FoodInfoBean.class);
                // Runs size+1 times: i == 0 adds the placeholder with empty id, and i >= 1 reads
                // item i-1. E.g. 3 foods produce 4 entries, ids "", a, b, c. Choosing the
                // placeholder text therefore maps back to an empty food id.
                for (int i = 0; i < bean.getDatas().size() + 1; i++) {
                    if (i == 0) {
                        mFoodNameList.add("请选择");
                        mFoodListMap.put("", "请选择");
                        mFoodIdList.add("");
                    } else {
                        mFoodNameList.add(bean.getDatas().get(i - 1).getFoodName());
                        mFoodListMap.put(String.valueOf(bean.getDatas().get(i - 1).getFoodId()), bean.getDatas().get(i - 1).getFoodName());
                        mFoodIdList.add(String.valueOf(bean.getDatas().get(i - 1).getFoodId()));
                    }
                }
            }
        });
    }

    private void initTime() {
        mNowTime = TimeUtils.getNowTime();
        mTvStartTime.setText(mNowTime.year + "-" + "01" + "-" + "01");
        mTvEndTime.setText(String.format("%d-%s-%s", mNowTime.year, DateUtils.fillZero(mNowTime.month),
                DateUtils.fillZero(mNowTime.monthDay)        ));
        // Both pickers offer dates from ten years back through the end of the current year, with
        // today preselected.
        mStartTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        mStartTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mStartTimePicker.setDateRangeEnd(mNowTime.year, 12, 31);
        mStartTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mStartTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // The start field changes only when the new date is not after the end field
                // (compare_date result 1 means after) and both dates share the same first four
                // characters, the year. When the end field is empty, after a reset, the date is
                // accepted without checks. The text view, not mStrStartTime, is what search()
                // later reads.
                mStrStartTime = year + "-" + month + "-" + day;
                if (!TextUtils.isEmpty(mStrStartTime) && !TextUtils.isEmpty(mTvEndTime.getText())) {
                    // E.g. end Y-03-01 and picked start Y-05-01 is rejected with a toast. Picked
                    // start (Y-1)-12-01 passes the order check but fails the same-year check.
                    if (TimeUtils.compare_date(mStrStartTime, mTvEndTime.getText().toString()) == 1) {
                        showToast("开始时间不能大于结束时间");
                    } else {
                        if (mStrStartTime.substring(0, 4).equals(mTvEndTime.getText().toString().substring(0, 4))) {
                            mTvStartTime.setText(mStrStartTime);
                        } else {
                            showToast("开始时间与结束时间不能跨年");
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
                // Mirror of the start picker. The end date must not come before the start field
                // and must be in the same year, otherwise the end field keeps its old text.
                mStrEndTime = year + "-" + month + "-" + day;
                if (!TextUtils.isEmpty(mTvStartTime.getText()) && !TextUtils.isEmpty(mStrEndTime)) {
                    if (TimeUtils.compare_date(mTvStartTime.getText().toString(), mStrEndTime) == 1) {
                        showToast("结束时间不能小于开始时间");
                    } else {
                        if (mStrEndTime.substring(0, 4).equals(mTvStartTime.getText().toString().substring(0, 4))) {
                            mTvEndTime.setText(mStrEndTime);
                        } else {
                            showToast("结束时间与开始时间不能跨年");
                        }
                    }
                } else {
                    mTvEndTime.setText(mStrEndTime);
                }
            }
        });
    }


    private void getBasicMsg() {
        // The request body is a JSON array of two objects, each naming a base-code key and the
        // elem name under which its options come back in the response's datas.
        JSONObject object = new JSONObject();
        object.put("key", "t_base_code:72");
        object.put("elem", "search_stockSelf_foodAscription");
        JSONObject object1 = new JSONObject();
        object1.put("key", "t_base_code:60");
        object1.put("elem", "search_stockSelf_status");
        String s = "[" + object.toString() + "," + object1.toString() + "]";
        // The token is appended as a query parameter, re-read from preferences for this call.
        HttpManager.postStringAsync(Constants.USER_CENTER_GETSELECTCACHE + "?access_token=" + SPUtils.get(mContext, "access_token", ""), s, new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                StockManagetSearchBasicBean bean = JsonUtil.toBean(response, StockManagetSearchBasicBean.class);
                // Each option list is optional. Every entry adds id to name in the map and the
                // name to the picker list, so a picker index matches the list order.
                if (bean.getDatas().getSearch_stockSelf_foodAscription() != null) {
                    for (int i = 0; i < bean.getDatas().getSearch_stockSelf_foodAscription().size(); i++) {
                        mMapBelong.put(bean.getDatas().getSearch_stockSelf_foodAscription().get(i).getId(),
                                bean.getDatas().getSearch_stockSelf_foodAscription().get(i).getName());
                        mListBelong.add(bean.getDatas().getSearch_stockSelf_foodAscription().get(i).getName());
                    }
                }
                if (bean.getDatas().getSearch_stockSelf_status() != null) {
                    for (int j = 0; j < bean.getDatas().getSearch_stockSelf_status().size(); j++) {
                        mMapStockStatus.put(bean.getDatas().getSearch_stockSelf_status().get(j).getId(),
                                bean.getDatas().getSearch_stockSelf_status().get(j).getName());
                        mListStockStatus.add(bean.getDatas().getSearch_stockSelf_status().get(j).getName());
                    }
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this,
                R.drawable.divide_gray_ten));
        mRvList.addItemDecoration(dividerItemDecoration);
        mRvList.setLayoutManager(layoutManager);
        mAdapter = new StockManagerAdapter(mBeanList, this);
        mRvList.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        // Pull-to-refresh is wired here because its handler clears the rows and notifies this
        // adapter.
        refreshMessage();
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                // Fetches the next page only while fewer rows are loaded than the total. E.g.
                // total 23 with limit 10: after pages 1 and 2 (20 rows) page 3 is requested; at 23
                // rows a no-more-data toast is shown instead.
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

    private void initFoodName() {
        if (mTvFoodName != null) {
            // Suggestions appear after one typed character. The dropdown sits 10 pixels below the
            // field.
            mTvFoodName.setThreshold(1);
            mTvFoodName.setDropDownVerticalOffset(10);
            AutoTextAdapter adapter = new AutoTextAdapter(this, R.layout.support_simple_spinner_dropdown_item, mFoodNameList);
            mTvFoodName.setAdapter(adapter);
            mTvFoodName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Every edit re-derives the food id by reverse lookup of the exact text in the
                    // id-to-name map, so only text matching a known name yields that food's id.
                    mStrFoodId = CommonUtils.getKeyByValue(mFoodListMap, editable.toString());
                    // When the field is emptied, a new adapter over the full name list brings back
                    // every suggestion.
                    if (TextUtils.isEmpty(editable.toString().trim())) {
                        mTvFoodName.setAdapter(new AutoTextAdapter(StockManagerActivity.this,
                                R.layout.support_simple_spinner_dropdown_item, mFoodNameList));
                    }
                }
            });
            mTvFoodName.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Touching the field opens the suggestion list even before anything is typed.
                    // Returning false keeps normal focus and cursor handling.
                    mTvFoodName.showDropDown();

                    return false;
                }
            });
        }
    }


    private void refreshMessage() {
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page resets to 1 and the touch block is set before the rows are cleared. The
                // adapter is notified before the request, so the list never shows positions that
                // no longer exist.
                mIPage = 1;
                mBIsRefresh = true;
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                getList(mIPage);
            }
        });

    }

    /**
     * The page is passed in and captured by the callbacks, so each response or error acts on the
     * page it asked for.
     */
    private void getList(int page) {
        showLoading("加载中...");
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("beginTime", mStrStartTime);
        map.put("endTime", mStrEndTime);
        map.put("foodId", mStrFoodId);
        map.put("foodAscription", mStrBelongId);
        map.put("status", mStrStockStatusId);
        // Constant canteen type sent with every list request.
        map.put("canteensType","3");
        map.put("page", page + "");
        map.put("limit", mILimit + "");
        HttpManager.getAsync(URLUtil.list(Constants.API_WORK_STOCK, map), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                mBIsRefresh = false;
                if (mSwRefresh != null && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                // On failure of a later page, mIPage goes back so the next scroll retries it. E.g.
                // page 3 fails, so mIPage becomes 2 and the next load-more asks for 3 again.
                if (page > 1) {
                    mIPage = page - 1;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                mBIsRefresh=false;
                // The flag and the spinner are reset here and also in onError, so a network error
                // during a refresh does not leave the list touch-blocked.
                if (mSwRefresh != null && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                StockManagerBean bean = JsonUtil.toBean(response, StockManagerBean.class);
                // Only code 0 is handled. Any other code leaves the list and views as they were.
                if (bean.getCode() == 0) {
                    mITotalCount = bean.getCount();
                    // A zero total swaps the list for the empty-data view. Otherwise rows are
                    // appended, not replaced, because every page-1 caller clears mBeanList first.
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

    /**
     * Only clicks on a row's stock-out view react. They pass that row as a Serializable extra plus
     * a from marker to StockOutListActivity.
     */
    StockManagerAdapter.OnItemClickListener MyItemClickListener = new StockManagerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, StockManagerAdapter.ViewName viewName, int position) {
            mIFinalPosition = position;
            if (view.getId() == R.id.tv_stockout_list_item) {
                Bundle b = new Bundle();
                b.putSerializable("bean", (Serializable) mBeanList.get(mIFinalPosition));
                Intent intent = new Intent();
                intent.setClass(mContext, StockOutListActivity.class);
                intent.putExtra("from", "stockManager");
                intent.putExtras(b);
                startAct(intent);
            }
        }
    };

    @Override
    public void onClick(View view) {
        // One handler serves the search icon and the dialog controls. The food field's click falls
        // to default, because its dropdown is opened by its touch listener.
        switch (view.getId()) {
            case R.id.img_search:
                mSearchDialog.show();
                break;
            case R.id.tv_belong_search:
                showBelong();
                break;
            case R.id.tv_end_time_search:
                mEndTimePicker.show();
                break;
            case R.id.tv_reset_search:
                resetSearch();
                break;
            case R.id.tv_search_search:
                search();
                break;
            case R.id.tv_start_time_search:
                mStartTimePicker.show();
                break;
            case R.id.tv_stock_status_search:
                showStockStatus();
                break;
            default:
                break;
        }
    }

    /**
     * Clears every dialog field and the three id filters without re-querying. The next search()
     * then copies the now-empty date fields, so empty begin and end times are sent.
     */
    private void resetSearch() {
        mTvStartTime.setText(mNowTime.year + "-" + "01" + "-" + "01");
        mTvEndTime.setText(String.format("%d-%s-%s", mNowTime.year, DateUtils.fillZero(mNowTime.month),
                DateUtils.fillZero(mNowTime.monthDay)        ));
        mTvStartTime.setText("");
        mTvEndTime.setText("");
        mTvFoodName.setText("");
        mTvBelong.setText("");
        mTvStockStatus.setText("");
        mStrFoodId = "";
        mStrBelongId = "";
        mStrStockStatusId = "";
    }

    private void search() {
        // The visible dialog fields are the source of truth: ids are re-derived from their text
        // and the dates are copied from them. The list then restarts at page 1 and the dialog
        // closes.
        mStrFoodId = CommonUtils.getKeyByValue(mFoodListMap, mTvFoodName.getText().toString());
        mStrStartTime = mTvStartTime.getText().toString();
        mStrEndTime = mTvEndTime.getText().toString();
        mStrBelongId = CommonUtils.getKeyByValue(mMapBelong, mTvBelong.getText().toString());
        mStrStockStatusId = CommonUtils.getKeyByValue(mMapStockStatus, mTvStockStatus.getText().toString());
        mBeanList.clear();
        mAdapter.notifyDataSetChanged();
        mIPage = 1;
        getList(mIPage);
        mSearchDialog.dismiss();
    }

    private void showBelong() {
        // Picker over the ascription names in server order. The picked index reads mListBelong,
        // and the name is mapped back to its id for the next search.
        SinglePicker<String> picker = new SinglePicker<>(this, mListBelong);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(-1);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                //将选中项拿出来
                mStrBelong = mListBelong.get(index);
                mTvBelong.setText(mStrBelong);
                mStrBelongId = CommonUtils.getKeyByValue(mMapBelong, mStrBelong);
            }
        });
        picker.show();
    }

    private void showStockStatus() {
        // Same flow as showBelong for stock status. The picked name is shown in the field and its
        // id is stored for the next search.
        SinglePicker<String> picker = new SinglePicker<>(this, mListStockStatus);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(-1);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                //将选中项拿出来
                mStrStockStatus = mListStockStatus.get(index);
                mTvStockStatus.setText(mStrStockStatus);
                mStrStockStatusId = CommonUtils.getKeyByValue(mMapStockStatus, mStrStockStatus);
            }
        });
        picker.show();
    }
}
