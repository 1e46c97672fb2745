/*
 * Shows a paged list of stock-in records loaded from the server, lets the user narrow it through a
 * search dialog, and sends each row or toolbar action either to another screen or to a server
 * call. initData reads the token, ids and permissions from SPUtils, loads the settlement types,
 * builds the date pickers and then the adapter, which loads page 1. Every load goes through
 * getStockInList, which builds its query from the mStr* filter fields and appends the results to
 * mListBean, the list the adapter also holds. Row and toolbar actions first go through
 * inventoryOrNot, which asks the server whether stock-taking is running and calls dealType only
 * when it is not. The search icon runs getFoodList, then getSupplierList, then shows the search
 * dialog; the filters chosen there stay in fields and apply to every later load, including refresh
 * and paging.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.Activity;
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.AutoTextAdapter;
import com.calrelio.android.sunshine_canteen.adapter.StockInAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.BelongBean;
import com.calrelio.android.sunshine_canteen.bean.CommonBean;
import com.calrelio.android.sunshine_canteen.bean.DeleteBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.FoodInfoBean;
import com.calrelio.android.sunshine_canteen.bean.InventoryBean;
import com.calrelio.android.sunshine_canteen.bean.MoneySetBean;
import com.calrelio.android.sunshine_canteen.bean.Scan1Bean;
import com.calrelio.android.sunshine_canteen.bean.ScanDetailBean;
import com.calrelio.android.sunshine_canteen.bean.ScanStockInBean;
import com.calrelio.android.sunshine_canteen.bean.StockInBean;
import com.calrelio.android.sunshine_canteen.bean.StockInDetailBean;
import com.calrelio.android.sunshine_canteen.bean.SupplierBean;
import com.calrelio.android.sunshine_canteen.bean.UserInfoBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.listener.OnLoadMoreListener;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpCallback;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.network.util.ToastUtils;
import com.calrelio.android.sunshine_canteen.ui.dialog.DialogSureCancel;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.DatePicker;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.DateTimePicker;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.SinglePicker;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.utils.TimeUtils;
import com.google.gson.JsonSyntaxException;
import com.huawei.hms.hmsscankit.ScanKitActivity;
import com.huawei.hms.ml.scan.HmsScan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 入库
 */

public class StockInActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "StockInActivity";
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.layout_title_stockin)
    View mTitleLayout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.rv_stockin)
    RecyclerView mRvStockin;
    @BindView(R.id.sw_refresh_stockin)
    SwipeRefreshLayout mSwRefresh;
    /**
     * Created by initSearchDia the first time the search chain finishes; later searches only call
     * show() again, so its views and any typed text are kept.
     */
    AlertDialog mSearchDialog;
    @BindView(R.id.tv_batch_stockin)
    TextView mTvBatchStockIn;
    @BindView(R.id.tv_one_click_stock_in)
    TextView mTvOneClick;
    @BindView(R.id.img_scan)
    ImageView mImgScan;
    @BindView(R.id.ll_have_nodata)
    LinearLayout mLlHaveNodata;
    /**
     * Read from SPUtils in initData and sent as access_token with every request made from this
     * screen.
     */
    private String mStrToken;
    /**
     * Stored as a number with a default of -1, so String.valueOf turns a missing value into the
     * text "-1", which getSupplierList then sends as organId.
     */
    private String mStrOrganId;
    private String mStrArea;
    private StockInAdapter mAdapter;
    /**
     * Current page, counted from 1. The load-more listener raises it, onError rolls it back, and
     * every full reload sets it back to 1 before clearing the list.
     */
    private int mIPage = 1;
    /**
     * Page size sent as limit; the load-more check compares the adapter's item count against
     * mITotalCount, not pages against this value.
     */
    private int mILimit = 10;
    /**
     * Total record count reported by the last list response; it decides whether the load-more
     * listener asks for another page.
     */
    private int mITotalCount = 0;

    /**
     * The same list instance is handed to StockInAdapter, so each clear or add here must be
     * followed by notifyDataSetChanged for the rows on screen to stay in step.
     */
    private List<StockInBean.DataBean> mListBean = new ArrayList<>();
    /**
     * True from a pull-to-refresh until its request ends in onResponse or onError; while it is set
     * the list swallows all touches.
     */
    private boolean mBIsRefresh;
    /**
     * Views of the search dialog. They stay null until initSearchDia runs, and resetSearch and the
     * pickers write to them.
     */
    private TextView mTvStartTime, mTvEndTime, mTvStatus, mTvSettlementType, mTvSearchPop, mTvReset, mTvBelong;
    private Time mNowTime;
    /**
     * Filter dates as "year-month-day" text from the pickers; an empty value means the matching
     * parameter is not sent at all.
     */
    private String mStrStartTime = "";
    private String mStrEndTime = "";
    private DatePicker mStartTimePicker, mEndTimePicker;
    private AutoCompleteTextView mTvFoodName, mTvSupplier;
    /**
     * Kept index-aligned with mFoodIdList: index 0 is the "请选择" placeholder with an empty id, and
     * index i is server item i-1.
     */
    private List<String> mFoodNameList = new ArrayList<>();
    private List<String> mFoodIdList = new ArrayList<>();
    private String mStrFoodId = "";
    /**
     * Settlement-type names and ids, index-aligned, filled by getMoneySetType and shared by the
     * search filter and the settlement action.
     */
    private List<String> mMoneySetList = new ArrayList<>();
    private List<String> mMoneySetIdList = new ArrayList<>();
    private String mStrMoneySetId = "";
    /**
     * Status names and ids, index-aligned, refetched by getStatus each time the status field is
     * tapped.
     */
    private List<String> mStatusList = new ArrayList<>();
    private List<String> mStatusIdList = new ArrayList<>();
    private String mStrStatusId = "";
    /**
     * Supplier names, ids and an id-to-name map filled by getSupplierList. Unlike the food lists
     * there is no placeholder entry.
     */
    private List<String> mSupplierList = new ArrayList<>();
    private List<String> mSupplierIdList = new ArrayList<>();
    Map<String, String> mSupplierMap = new HashMap<>();
    private String mStrSupplierId = "";
    /**
     * Selects what a pick in the settlement-type picker does: true settles the selected row
     * through doMoneySet, false stores the pick as a search filter.
     */
    private boolean mBIsSettlement;
    /**
     * Position of the last clicked row. dealType, delete and doMoneySet read it only after their
     * asynchronous check or confirmation, so they use whatever row index was recorded most
     * recently.
     */
    private int mISelectedPos;
    /**
     * Sent as canteensType on every list request; it must be read before initAdapter starts the
     * first load.
     */
    private String mStrAscriptionType;
    /**
     * Scanned 13-character value kept across the inventory check and sent as id by
     * getScanReceiveSave.
     */
    private String mStrScan;
    /**
     * Food id to name, with "" mapped to the placeholder, so picking "请选择" resolves back to an
     * empty id.
     */
    Map<String, String> mFoodListMap = new HashMap<>();
    UserInfoBean userInfoBean;
    //============= popupwindow相关 ============================================
    PopupWindow mOperatePop;
    /**
     * Sent as ocId in the inventory check and in the food-list lookup.
     */
    private String mStrOcid;
    TextView tvOnClickCopy, tvSettlement, tvDetail, tvChange, tvDel, tvReceipt;
    // ======== 条形码相关 =======
    ScanDetailBean mScanBean = new ScanDetailBean();

    /**
     * Layout resource that BaseActivity inflates for this screen.
     */
    @Override
    protected int initLayout() {
        return R.layout.activity_stock_in;
    }

    /**
     * Sets the title, shows the back and search icons, sizes the status-bar placeholder and routes
     * toolbar clicks to onClick.
     */
    @Override
    protected void initView() {
        mTvTitle.setText("食品入库");
        mImgBack.setVisibility(View.VISIBLE);
        mImgSearch.setVisibility(View.VISIBLE);
        // set status bar height
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        // Height comes from CommonUtils.getStatusBarHeight so the title area starts below the
        // system status bar.
        layoutParams.height = CommonUtils.getStatusBarHeight(mContext);
        mImgSearch.setOnClickListener(this);
        mTvBatchStockIn.setOnClickListener(this);
        mTvOneClick.setOnClickListener(this);
        mImgScan.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
    }

    /**
     * Runs on the main thread for each EventMessageBean; only the message "保存成功" reloads, and any
     * other message is ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessageBean messageBean) {
        if (messageBean.getMessage().equals("保存成功")) {
            // Saving on another screen can change any row, so the list is emptied and page 1 is
            // fetched again with the current filters rather than patching one row.
            mIPage = 1;
            mListBean.clear();
            mAdapter.notifyDataSetChanged();
            getStockInList(mIPage, false);
        }
    }


    /**
     * Reads session values and permissions, locks the list during refresh, preloads settlement
     * types, builds the date pickers and then the adapter, whose setup fires the first load.
     */
    @Override
    protected void initData() {
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOcid = String.valueOf(SPUtils.get(this, "ocid", ""));
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));
        mStrArea = String.valueOf(SPUtils.get(this, "area", ""));
        String permission = String.valueOf(SPUtils.get(this, "permission", ""));
        // The stored permission JSON is parsed into UserInfoBean; the scan icon is made visible
        // only when some entry equals "stockIn:scanReceiveSave", and otherwise keeps the
        // visibility the layout gives it.
        userInfoBean = JsonUtil.toBean(permission, UserInfoBean.class);
        for (int i = 0; i < userInfoBean.getPermissions().size(); i++) {
            if (userInfoBean.getPermissions().get(i).getPermission().equals("stockIn:scanReceiveSave")) {
                mImgScan.setVisibility(View.VISIBLE);
            }
        }
        // Returning true consumes the touch, so while a refresh is pending the emptied list cannot
        // be scrolled into load-more or tapped on a row that is about to change.
        mRvStockin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mBIsRefresh) {
                    return true;
                }
                return false;
            }
        });
        // Loaded up front with no loading dialog so both the search filter and the settlement
        // action can open their picker without another request.
        getMoneySetType();
        // Must be set before initAdapter, because initAdapter calls getStockInList, which sends
        // this value as canteensType.
        mStrAscriptionType = String.valueOf(SPUtils.get(this, "ascriptionType", ""));
        initTime();
        initAdapter();
    }

    /**
     * Builds the list: vertical layout manager, gray divider, adapter over mListBean and the row
     * click listener. It then loads page 1 and attaches pull-to-refresh and load-more.
     */
    private void initAdapter() {
        // 创建布局管理
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        DividerItemDecoration divider = new DividerItemDecoration(this, mLayoutManager.getOrientation());// 中间线
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvStockin.addItemDecoration(divider);
        mRvStockin.setLayoutManager(mLayoutManager);
        mAdapter = new StockInAdapter(mListBean);
        // 设置adapter
        mRvStockin.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        getStockInList(mIPage, false);
        refreshMessage();
        // countItem and lastItem come from OnLoadMoreListener. A new page is asked for only while
        // fewer items are held than the server total; for example, with a total of 23 and a limit
        // of 10, pages 2 and 3 load, and once 23 items are held the toast shows instead.
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                if (countItem < mITotalCount) {
                    mIPage += 1;
                    getStockInList(mIPage, false);
                } else {
                    showToast("没有更多数据了");
                }
            }
        };
        mRvStockin.addOnScrollListener(mListener);
    }

    OnLoadMoreListener mListener;

    /**
     * Attaches the pull-to-refresh handler, which empties the list, locks touches through
     * mBIsRefresh and reloads page 1.
     */
    private void refreshMessage() {
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIPage = 1;
                mBIsRefresh = true;
                mListBean.clear();
                mAdapter.notifyDataSetChanged();
                // The spinner is stopped at once; the loading dialog that getStockInList shows
                // stands in for it while the request runs.
                if (mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                getStockInList(mIPage, false);
            }
        });
    }

    /**
     * Always sends access_token, canteensType, page and limit, and adds each filter only when its
     * field is non-empty. Results are appended, never replacing rows, so callers that reload from
     * page 1 clear mListBean first. The dia argument is not read.
     */
    private void getStockInList(int page, boolean dia) {
        showLoading("加载中...");
        Map<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("canteensType", mStrAscriptionType);
        params.put("page", page + "");
        params.put("limit", mILimit + "");
        if (!TextUtils.isEmpty(mStrStartTime)) {
            params.put("beginTime", mStrStartTime);
        }
        if (!TextUtils.isEmpty(mStrEndTime)) {
            params.put("endTime", mStrEndTime);
        }
        if (!TextUtils.isEmpty(mStrMoneySetId)) {
            params.put("moneySetType", mStrMoneySetId);
        }
        if (!TextUtils.isEmpty(mStrSupplierId)) {
            params.put("supplierId", mStrSupplierId);
        }
        if (!TextUtils.isEmpty(mStrFoodId)) {
            params.put("foodId", mStrFoodId);
        }
        if (!TextUtils.isEmpty(mStrStatusId)) {
            params.put("status", mStrStatusId);
        }
        if (!TextUtils.isEmpty(mStrBelongId)) {
            params.put("foodAscription", mStrBelongId);
        }
        // URLUtil.list joins the STOCKIN endpoint with the parameter map into the GET URL.
        String baseUrl = URLUtil.list(Constants.STOCKIN, params);
        HttpManager.getAsync(baseUrl, new OKHttpCallback<StockInBean>() {
            @Override
            public StockInBean parseNetworkResponse(Response response, int id) throws Exception {
                // Loading and the refresh spinner are cleared before the body is parsed into
                // StockInBean.
                hideLoading();
                mSwRefresh.setRefreshing(false);
                return JsonUtil.toBean(response.body().string(), StockInBean.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                mBIsRefresh = false;
                // A failed later page rolls the counter back so the next scroll asks for the same
                // page again; for example, a failure on page 3 leaves mIPage at 2, and the next
                // load-more raises it to 3 again. Page 1 is left as it is.
                if (page > 1) {
                    mIPage = page - 1;
                }
            }

            @Override
            public void onResponse(StockInBean response, int id) {
                // The refresh lock is released here and in onError.
                mBIsRefresh = false;
                mITotalCount = response.getCount();
                // A total of 0 swaps the list out for the empty view; mListBean is not touched in
                // that branch, so callers that cleared it first leave it empty.
                if (mITotalCount == 0) {
                    mSwRefresh.setVisibility(View.GONE);
                    mLlHaveNodata.setVisibility(View.VISIBLE);
                } else {
                    mSwRefresh.setVisibility(View.VISIBLE);
                    mLlHaveNodata.setVisibility(View.GONE);
                    setMessage(response);
                }
            }
        });
    }

    /**
     * Appends every record of the response in order and then refreshes the adapter once for the
     * whole batch.
     */
    private void setMessage(StockInBean response) {
        for (int i = 0; i < response.getData().size(); i++) {
            mListBean.add(response.getData().get(i));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * item事件监听
     */
    StockInAdapter.OnItemClickListener MyItemClickListener = new StockInAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, StockInAdapter.ViewName viewName, int position) {
            mISelectedPos = position;
            switch (view.getId()) {
                case R.id.tv_change_item:
                    inventoryOrNot(Type.TYPE_CHANGE);
                    break;
                case R.id.tv_del_item:
                    inventoryOrNot(Type.TYPE_DEL);
                    break;
                case R.id.tv_detail_item:
                case R.id.tv_detail1_item:
                    inventoryOrNot(Type.TYPE_DETAIL);
                    break;
                case R.id.tv_oneclick_copy_item:
                    inventoryOrNot(Type.TYPE_ONE_CLICK_COPY);
                    break;
                case R.id.tv_receipt_item:
                    inventoryOrNot(Type.TYPE_RECEIPT);
                    break;
                case R.id.tv_settlement_item:
                    // Settlement is offered only when the row's settlement text is "待结"; any other
                    // value gets the repeat-settlement toast and no request is sent.
                    if (mListBean.get(position).getMoneySetTypeText().equals("待结")) {
                        inventoryOrNot(Type.TYPE_SETTLEMENT);
                    } else {
                        showToast("请勿重复结算");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Posts a JSON array holding one {key: "t_base_code:41", elem: "value"} object to USER_CENTER
     * and fills the status lists from datas.value. The lists are cleared first so repeated taps
     * don't duplicate entries; if value is null the picker still opens, with an empty list.
     */
    private void getStatus() {
        mStatusList.clear();
        mStatusIdList.clear();
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("key", "t_base_code:41");
        params.put("elem", "value");
        JSONObject object = new JSONObject(params);
        JSONArray arr = new JSONArray();
        arr.add(object);
        HttpManager.postStringAsync(Constants.USER_CENTER + "?access_token=" + SPUtils.get(mContext, "access_token", ""), arr.toString(), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                CommonBean bean = JsonUtil.toBean(response, CommonBean.class);
                if (bean.getDatas().getValue() != null) {
                    for (int i = 0; i < bean.getDatas().getValue().size(); i++) {
                        mStatusList.add(bean.getDatas().getValue().get(i).getName());
                        mStatusIdList.add(bean.getDatas().getValue().get(i).getId());
                    }
                }
                showStatusPickers();
            }
        });
    }

    /**
     * The picked index is used on both parallel lists, so the shown name and the stored status id
     * always come from the same server entry.
     */
    private void showStatusPickers() {
        SinglePicker picker = new SinglePicker<>(this, mStatusList);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(-1);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mStrStatusId = mStatusIdList.get(index);
                mTvStatus.setText(mStatusList.get(index));
            }
        });
        picker.show();
    }

    /**
     * Same request shape as getStatus, but for code list 30 and without a loading dialog. The loop
     * starts at index 1, so the server's first entry is left out of both lists; three entries from
     * the server give two choices.
     */
    private void getMoneySetType() {
        mMoneySetList.clear();
        mMoneySetIdList.clear();
        HashMap<String, Object> params = new HashMap<>();
        params.put("key", "t_base_code:30");
        params.put("elem", "value");
        JSONObject object = new JSONObject(params);
        JSONArray arr = new JSONArray();
        arr.add(object);
        HttpManager.postStringAsync(Constants.USER_CENTER + "?access_token=" + SPUtils.get(mContext, "access_token", ""), arr.toString(), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                CommonBean bean = JsonUtil.toBean(response, CommonBean.class);
                if (bean.getDatas().getValue() != null) {
                    for (int i = 1; i < bean.getDatas().getValue().size(); i++) {
                        mMoneySetList.add(bean.getDatas().getValue().get(i).getName());
                        mMoneySetIdList.add(bean.getDatas().getValue().get(i).getId());
                    }
                }
            }
        });
    }

    /**
     * One picker serves two flows, the search filter and the settlement action; mBIsSettlement,
     * set by the caller just before this call, decides which one a pick goes to.
     */
    private void showMoneySetPickers() {
        SinglePicker picker = new SinglePicker<>(this, mMoneySetList);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(-1);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // Only a search pick is stored in the filter field; a settlement pick is sent as
                // the row's settlement type and never becomes a search filter.
                if (mBIsSettlement) {
                    doMoneySet(mMoneySetIdList.get(index));
                } else {
                    mStrMoneySetId = mMoneySetIdList.get(index);
                    mTvSettlementType.setText(mMoneySetList.get(index));
                }
            }
        });
        picker.show();
    }

    /**
     * Posts the selected row's id as stockInId with the picked settlement type id to
     * STOCK_IN_DOMONEYSET; a network error is dropped without a message.
     */
    private void doMoneySet(String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("stockInId", String.valueOf(mListBean.get(mISelectedPos).getId()));
        params.put("moneySetType", id);
        JSONObject object = new JSONObject(params);
        HttpManager.postStringAsync(Constants.STOCK_IN_DOMONEYSET + "?access_token=" + SPUtils.get(mContext, "access_token", ""), object.toString(), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                MoneySetBean bean = JsonUtil.toBean(response, MoneySetBean.class);
                // A resp_code of 0 means success. The list is emptied and reloaded so the row
                // shows its new settlement state, and the filter id is cleared.
                if (bean.getResp_code() == 0) {
                    mIPage = 1;
                    mListBean.clear();
                    mAdapter.notifyDataSetChanged();
                    showToast("结算完成");
                    mStrMoneySetId = "";
                    getStockInList(mIPage, false);
                } else {
                    showToast(bean.getResp_msg());
                }
            }
        });
    }

    /**
     * Handles the toolbar icons and the views inside the search dialog, since initView and
     * initSearchDia both register this activity as their click listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search:
                // Starts the chain that fetches foods, then suppliers, and only then shows the
                // search dialog.
                getFoodList();
                break;
            case R.id.tv_time_start_stockin:
                mStartTimePicker.show();
                break;
            case R.id.tv_time_end_stockin:
                mEndTimePicker.show();
                break;
            case R.id.tv_status_stockin:
                getStatus();
                break;
            case R.id.tv_type_settlement_stockin:
                // Cleared so that the pick is stored as a search filter and does not settle a row.
                mBIsSettlement = false;
                showMoneySetPickers();
                break;
            case R.id.tv_search_stockin_pop:
                // Applying the search empties the list and reloads with the current filters, from
                // page 1.
                mIPage = 1;
                mListBean.clear();
                mAdapter.notifyDataSetChanged();
                // Runs the search with whatever filter fields are set now, then closes the dialog;
                // the fields keep their values for later loads.
                getStockInList(mIPage, true);
                mSearchDialog.dismiss();
                break;
            case R.id.tv_reset_stockin:
                // Only clears the filter fields and their text; the list is not reloaded until the
                // search button is pressed.
                resetSearch();
                break;
            case R.id.tv_belong_stockin_search:
                getBelong();
                break;
            case R.id.tv_batch_stockin:
                inventoryOrNot(Type.TYPE_BATCH_IN);
                break;
            case R.id.tv_one_click_stock_in:
                inventoryOrNot(Type.TYPE_ONE_CLICK_IN_OUT);
                break;
            case R.id.img_scan:
                Intent startIntent = new Intent(StockInActivity.this, ScanKitActivity.class);
                // Request code 100 is the one onActivityResult checks to read the scan result.
                startActivityForResult(startIntent, 100);
                break;
            default:
                break;
        }
    }

    /**
     * Posts a single {key: "t_base_code:72", elem: "base_belong"} object wrapped in brackets,
     * giving the same array form as the other code-list requests. The picker opens only when
     * resp_code is 0 and datas is non-null.
     */
    private void getBelong() {
        mListBelong.clear();
        mMapBelong.clear();
        JSONObject object = new JSONObject();
        object.put("key", "t_base_code:72");
        object.put("elem", "base_belong");
        String s = "[" + object.toString() + "]";

        HttpManager.postStringAsync(Constants.USER_CENTER + "?access_token=" + mStrToken, s, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                BelongBean belongBean = JsonUtil.toBean(response, BelongBean.class);
                if (belongBean.getResp_code() == 0) {
                    if (belongBean.getDatas() != null) {
                        // The loop runs size + 1 times: i == 0 adds the "请选择" placeholder mapped
                        // from "", and each later i adds server item i-1; two server items give
                        // [请选择, A, B].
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
            }
        });
    }

    /**
     * The picked name is turned back into an id by a reverse lookup in mMapBelong; the placeholder
     * resolves to "", which removes the foodAscription filter.
     */
    private void showBelongPickers() {
        SinglePicker picker = new SinglePicker<>(this, mListBelong);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(-1);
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
     * initTime rebuilds both date pickers so they open on today again. This relies on the dialog
     * views existing, which holds because it is only reached from the dialog's reset button.
     */
    private void resetSearch() {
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
        mTvStatus.setHint("请选择");
        mTvStatus.setText("");
        mStrStatusId = "";
        mTvSettlementType.setHint("请选择");
        mTvSettlementType.setText("");
        mStrMoneySetId = "";
        mTvSupplier.setHint("请选择");
        mTvSupplier.setText("");
        mStrSupplierId = "";
        mTvBelong.setHint("请选择");
        mTvBelong.setText("");
        mStrBelongId = "";
    }

    /**
     * Asks for confirmation; only the confirm button closes the dialog and calls delete.
     */
    private void showDelConfirmPop() {
        DialogSureCancel DialogSureCancel = new DialogSureCancel(this);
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

    /**
     * Sends a DELETE to STOCKIN_DELETE with the selected row's id in the path. On resp_code 0 the
     * row is removed through the adapter and the operation popup is closed if one exists;
     * otherwise resp_msg is shown.
     */
    private void delete() {
        showLoading("删除中...");
        HttpManager.deleteStringAsync(Constants.STOCKIN_DELETE + mListBean.get(mISelectedPos).getId() + "?access_token=" + mStrToken, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                DeleteBean bean = JsonUtil.toBean(response, DeleteBean.class);
                if (bean.getResp_code() == 0) {
                    mAdapter.removeItem(mISelectedPos);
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
     * Actions that dealType carries out once inventoryOrNot has confirmed that no stock-taking is
     * running.
     */
    enum Type {
        TYPE_BATCH_IN, TYPE_ONE_CLICK_IN_OUT, TYPE_CHANGE, TYPE_DEL, TYPE_DETAIL, TYPE_ONE_CLICK_COPY, TYPE_SETTLEMENT, TYPE_RECEIPT, TYPE_SCAN
    }

    /**
     * 盘点中不允许操作，否则执行对应操作
     */
    private void inventoryOrNot(Type type) {
        if (mOperatePop != null) {
            mOperatePop.dismiss();
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("ocId", mStrOcid);
        String baseUrl = URLUtil.inventoryOrNot(Constants.STOCKINVENTORY, params);
        HttpManager.getAsync(baseUrl, new OKHttpStringCallback() {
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
            }
        });
    }

    /**
     * Carries out the action after the check. Most cases open BatchStockInActivity with a "from"
     * value naming the mode and the selected row under "StockInBean"; detail opens
     * StockInDetailActivity, and settlement and delete open their confirmation dialogs first.
     */
    private void dealType(Type type) {
        switch (type) {
            case TYPE_CHANGE:
                Bundle changeBundle = new Bundle();
                changeBundle.putString("from", "StockInChange");
                // The row is read at this point, after the asynchronous check, using the position
                // recorded at click time.
                changeBundle.putSerializable("StockInBean", mListBean.get(mISelectedPos));
                Intent changeIntent = new Intent();
                changeIntent.setClass(this, BatchStockInActivity.class);
                changeIntent.putExtras(changeBundle);
                startAct(changeIntent);
                break;
            case TYPE_DEL:
                showDelConfirmPop();
                break;
            case TYPE_DETAIL:
                Bundle bundle = new Bundle();
                bundle.putString("from", "detail");
                bundle.putSerializable("StockInBean", mListBean.get(mISelectedPos));
                Intent detailIntent = new Intent();
                detailIntent.setClass(this, StockInDetailActivity.class);
                detailIntent.putExtras(bundle);
                startAct(detailIntent);
                break;
            case TYPE_ONE_CLICK_COPY:
                Bundle copyBundle = new Bundle();
                copyBundle.putString("from", "one_click_copy");
                copyBundle.putSerializable("StockInBean", mListBean.get(mISelectedPos));
                Intent copyIntent = new Intent();
                copyIntent.setClass(this, BatchStockInActivity.class);
                copyIntent.putExtras(copyBundle);
                startAct(copyIntent);
                break;
            case TYPE_SETTLEMENT:
                showSettlementPop();
                break;
            case TYPE_RECEIPT:
                Bundle receiptBundle = new Bundle();
                receiptBundle.putString("from", "receipt");
                receiptBundle.putSerializable("StockInBean", mListBean.get(mISelectedPos));
                Intent receiptIntent = new Intent();
                receiptIntent.setClass(this, BatchStockInActivity.class);
                receiptIntent.putExtras(receiptBundle);
                startAct(receiptIntent);
                break;
            // Batch stock-in starts from an empty form, so only "from" is passed, put straight on
            // the Intent without a Bundle.
            case TYPE_BATCH_IN:
                Intent batchIntent = new Intent();
                batchIntent.putExtra("from", "stockIn");
                batchIntent.setClass(this, BatchStockInActivity.class);
                startAct(batchIntent);
                break;
            case TYPE_ONE_CLICK_IN_OUT:
                Bundle oneInOutBundle = new Bundle();
                oneInOutBundle.putString("from", "one_click_stockin_out");
                // The one-click action can run with no row at mISelectedPos (an empty list, or the
                // selected row deleted or searched away), in which case no row is passed.
                if (!(mListBean == null || mISelectedPos >= mListBean.size())) {
                    oneInOutBundle.putSerializable("StockInBean", mListBean.get(mISelectedPos));
                }
                Intent oneInOutIntent = new Intent();
                oneInOutIntent.setClass(this, BatchStockInActivity.class);
                oneInOutIntent.putExtras(oneInOutBundle);
                startAct(oneInOutIntent);
                break;
            case TYPE_SCAN:
                // Uses the value saved in mStrScan before the check; both empty arguments are not
                // read by getScanReceiveSave.
                getScanReceiveSave("", "");
                break;
            default:
                break;
        }
    }

    /**
     * Handles the scan result from ScanKitActivity; a cancelled scan or a missing Intent is
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 100) {
                // get the object of HmsScan returned by scan result.
                HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
                if (obj != null) {
                    // A 13-character value is treated as a record id and sent through the
                    // inventory check. Otherwise a value containing "type" is parsed as JSON (one
                    // that is not JSON gets the wrong-code toast), and only type "2" opens the scan
                    // detail screen.
                    if (obj.originalValue.length() == 13) {
                        mStrScan = obj.originalValue;
                        inventoryOrNot(Type.TYPE_SCAN);
                    } else if (obj.originalValue.contains("type")) {
                        try {
                            mScanBean = JsonUtil.toBean(obj.originalValue, ScanDetailBean.class);
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort("请扫描正确的二维码");
                            return;
                        }
                        // A JSON value of any other type, or of none, is ignored without a message.
                        if ("2".equals(mScanBean.getType())) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", mScanBean);
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            intent.setClass(mContext, ScanStockInDetailActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtils.showShort("请扫描正确的二维码");
                    }
                }
            }
        }
    }

    /**
     * 扫码获取入库详情
     */
    private void getStockInDetail(Scan1Bean bean) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("id", bean.getId());
        params.put("cityCode", bean.getCityCode());
        params.put("organId", bean.getOrganId());
        params.put("ocId", bean.getOcId());
        String baseUrl = URLUtil.getStockInInfo(Constants.STOCKIN, params);
        HttpManager.getAsync(baseUrl, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    StockInDetailBean stockInDetailBean = JsonUtil.toBean(response, StockInDetailBean.class);
                    if (stockInDetailBean.getResp_code() == 0) {
                        Bundle stockInDetailBundle = new Bundle();
                        stockInDetailBundle.putSerializable("StockInBean", stockInDetailBean.getDatas());
                        Intent stockInDetailIntent = new Intent();
                        stockInDetailIntent.setClass(mContext, StockInScanDetailActivity.class);
                        stockInDetailIntent.putExtras(stockInDetailBundle);
                        startActivity(stockInDetailIntent);
                    }
                }
            }
        });
    }

    /**
     * GETs the receive-save data for the scanned id. On resp_code 0 it opens BatchStockInActivity
     * in "receipt" mode exactly as a row's receipt action would; otherwise resp_msg is shown in a
     * dialog.
     */
    private void getScanReceiveSave(String beginTime, String endTime) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("id", mStrScan);
        String baseUrl = URLUtil.getScanReceiveSave(Constants.STOCKIN, params);
        HttpManager.getAsync(baseUrl, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                ScanStockInBean bean = JsonUtil.toBean(response, ScanStockInBean.class);
                if (bean.getResp_code() == 0) {
                    // The data is turned into JSON and parsed back as StockInBean.DataBean so
                    // fields with matching JSON names carry over and the target screen gets the
                    // same bean type as from a list row.
                    StockInBean.DataBean stockInBean = JsonUtil.toBean(JsonUtil.toJson(bean.getDatas()), StockInBean.DataBean.class);
                    Bundle receiptBundle = new Bundle();
                    receiptBundle.putString("from", "receipt");
                    receiptBundle.putSerializable("StockInBean", stockInBean);
                    Intent receiptIntent = new Intent();
                    receiptIntent.setClass(StockInActivity.this, BatchStockInActivity.class);
                    receiptIntent.putExtras(receiptBundle);
                    startAct(receiptIntent);
                } else {
                    showMsgDia(bean.getResp_msg());
                }
            }
        });
    }

    /**
     * Confirms the settlement. On confirm it sets mBIsSettlement and opens the settlement-type
     * picker, whose pick then calls doMoneySet for the selected row.
     */
    private void showSettlementPop() {
        DialogSureCancel DialogSureCancel = new DialogSureCancel(this);
        DialogSureCancel.getTitleView().setText("提示");
        DialogSureCancel.getContentView().setText("确定要进行货款结算操作吗？");
        DialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before the picker opens so that the pick is routed to doMoneySet
                // instead of the search filter.
                mBIsSettlement = true;
                showMoneySetPickers();
                DialogSureCancel.cancel();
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

    /**
     * GETs the supplier list for the stored area and organId and fills the name list, the id list
     * and the id-to-name map. Both success and failure hide the loading dialog that getFoodList
     * opened, but only success goes on to the dialog.
     */
    private void getSupplierList() {
        mSupplierList.clear();
        mSupplierIdList.clear();
        Map<String, String> paramsSupplier = new HashMap<>();
        paramsSupplier.put("access_token", mStrToken);
        paramsSupplier.put("area", mStrArea);
        paramsSupplier.put("organId", mStrOrganId);
        String supplierUrl = URLUtil.findSchoolSupplierByCndToList(Constants.API_USER_INDEX, paramsSupplier);
        HttpManager.getAsync(supplierUrl, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                SupplierBean supplierBean = JsonUtil.toBean(response, SupplierBean.class);
                for (int i = 0; i < supplierBean.getDatas().size(); i++) {
                    mSupplierList.add(supplierBean.getDatas().get(i).getSupplierName());
                    // The map is not cleared with the lists, so entries from earlier loads stay,
                    // and the same supplier id loaded again overwrites its name.
                    mSupplierMap.put(String.valueOf(supplierBean.getDatas().get(i).getSupplierId()), supplierBean.getDatas().get(i).getSupplierName());
                    mSupplierIdList.add(String.valueOf(supplierBean.getDatas().get(i).getSupplierId()));
                }
                // The dialog is built once; on later visits it is just shown again, keeping its
                // views, listeners and entered values.
                if (mSearchDialog != null) {
                    mSearchDialog.show();
                } else {
                    initSearchDia();
                }
            }
        });
    }

    /**
     * Shows the loading dialog, fetches foods for the stored ocId and then calls getSupplierList,
     * whose callbacks hide the dialog; the food success path does not hide it itself.
     */
    private void getFoodList() {
        mFoodNameList.clear();
        mFoodIdList.clear();
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("ocId", mStrOcid);
        String baseUrl = URLUtil.findFoodInfoByOrganIdToList(Constants.API_USER_INDEX, params);
        HttpManager.getAsync(baseUrl, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                FoodInfoBean foodInfoBean = JsonUtil.toBean(response, FoodInfoBean.class);
                // Same placeholder pattern as the belong list: index 0 is "请选择" with an empty id
                // and index i holds server food i-1, so names and ids stay aligned with the
                // placeholder at the top.
                for (int i = 0; i < foodInfoBean.getDatas().size() + 1; i++) {
                    if (i == 0) {
                        mFoodNameList.add("请选择");
                        mFoodListMap.put("", "请选择");
                        mFoodIdList.add("");
                    } else {
                        mFoodNameList.add(foodInfoBean.getDatas().get(i - 1).getFoodName());
                        mFoodListMap.put(String.valueOf(foodInfoBean.getDatas().get(i - 1).getFoodId()), foodInfoBean.getDatas().get(i - 1).getFoodName());
                        mFoodIdList.add(String.valueOf(foodInfoBean.getDatas().get(i - 1).getFoodId()));
                    }
                }
                getSupplierList();
            }
        });
    }

    /**
     * Builds the start and end date pickers, each ranging from January 1 ten years back to
     * December 31 of the current year and opening on today. If the current year is Y, both span
     * Y-10 through the end of Y.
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
                // A rejected start date is set back to the text shown on screen.
                mStrStartTime = year + "-" + month + "-" + day;
                // The value just built is never empty, so this branch runs only while no end date
                // is set, and the start date is then accepted without checks.
                if (TextUtils.isEmpty(mStrStartTime) || TextUtils.isEmpty(mStrEndTime)) {
                    mTvStartTime.setText(mStrStartTime);
                } else {
                    // A compare_date result of 1 is handled as a start later than the shown end
                    // and rejected. Otherwise the first four characters, the year, must match the
                    // end's, so a start in one year and an end in the next is rejected.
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
                // Mirrors the start listener: the end date is accepted outright while no start is
                // set, must not be earlier than the shown start, and must fall in the same year; a
                // rejected value is set back to the end text on screen.
                mStrEndTime = year + "-" + month + "-" + day;
                if (TextUtils.isEmpty(mStrStartTime) || TextUtils.isEmpty(mStrEndTime)) {
                    mTvEndTime.setText(mStrEndTime);
                } else {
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

    // ================= 更多操作 =============================
    private void showOperatePop(View view, final int pos) {
        if (mOperatePop == null) {
            //window窗体
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_operate_stock_in, null, false);
            mOperatePop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // The window is dimmed to 0.8 as the popup is built; onDismiss sets it back to 1.
            setWindowBackgroundAlpha(0.8f);
            mOperatePop.setOutsideTouchable(true);
            mOperatePop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            mOperatePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //当消失的时候让背景颜色恢复
                    setWindowBackgroundAlpha(1f);
                    mOperatePop = null;
                }
            });
            LinearLayout llOperate = contentView.findViewById(R.id.ll_operate_pop);
            tvChange = contentView.findViewById(R.id.tv_change_pop_stockin);
            tvDel = contentView.findViewById(R.id.tv_del_pop_stockin);
            tvDetail = contentView.findViewById(R.id.tv_detail_pop_stockin);
            tvOnClickCopy = contentView.findViewById(R.id.tv_oneclick_copy_pop_stockin);
            tvSettlement = contentView.findViewById(R.id.tv_settlement_pop_stockin);
            tvReceipt = contentView.findViewById(R.id.tv_receipt_pop_stockin);
            View view1 = contentView.findViewById(R.id.view1);
            View view2 = contentView.findViewById(R.id.view2);
            View view3 = contentView.findViewById(R.id.view3);
            View view4 = contentView.findViewById(R.id.view4);
            // Rows are examined only when the list is non-empty, and pos must then be a valid
            // index into mListBean.
            if (mListBean.size() > 0) {
                if (mListBean.get(pos).getStatus().equals("4")) {
                    tvReceipt.setVisibility(View.VISIBLE);
                    llOperate.setVisibility(View.GONE);
                } else {
                    tvReceipt.setVisibility(View.GONE);
                    llOperate.setVisibility(View.VISIBLE);
                }
                if (mListBean.get(pos).getStatus().equals("5")) {
                    tvDel.setVisibility(View.GONE);
                    tvChange.setVisibility(View.GONE);
                    tvOnClickCopy.setVisibility(View.GONE);
                    tvSettlement.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                    view3.setVisibility(View.GONE);
                    view4.setVisibility(View.GONE);
                } else {
                    tvDel.setVisibility(View.VISIBLE);
                    tvChange.setVisibility(View.VISIBLE);
                    tvOnClickCopy.setVisibility(View.VISIBLE);
                    tvSettlement.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.VISIBLE);
                    view4.setVisibility(View.VISIBLE);
                }
            }
            tvChange.setOnClickListener(this);
            tvDel.setOnClickListener(this);
            tvDetail.setOnClickListener(this);
            tvOnClickCopy.setOnClickListener(this);
            tvSettlement.setOnClickListener(this);
            tvReceipt.setOnClickListener(this);
        }
    }

    /**
     * 设置窗口背景透明度
     */
    public void setWindowBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**============================= 搜索相关 ====================================**/
    List<String> mListBelong = new ArrayList<>();
    Map<String, String> mMapBelong = new HashMap<>();
    private String mStrBelongId = "";

    /**
     * Builds the search dialog. It must be shown before its window is configured and given the
     * layout, and the views are then found through that window. The food and supplier fields are
     * wired last, once the views exist.
     */
    private void initSearchDia() {
        //通过AlertDialog.Builder这个类来实例化我们的一个AlertDialog的对象
        mSearchDialog = new AlertDialog.Builder(mContext).create();
        //点击Dialog外部消失
        mSearchDialog.setCanceledOnTouchOutside(true);
        //显示dialog
        mSearchDialog.show();
        Window window = mSearchDialog.getWindow();
        // Clearing this flag lets the soft keyboard appear for the auto-complete fields, which an
        // AlertDialog without its own input views would otherwise block.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        // With top gravity, y moves the dialog down 100 pixels from the top edge; the width is set
        // to the full screen width and the dim behind it is light.
        params.y = 100;
        params.dimAmount = 0.1f;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = d.widthPixels;
        window.setAttributes(params);
        window.setGravity(Gravity.TOP);
        //设置窗口布局
        window.setContentView(R.layout.layout_search_stockin);
        mTvStartTime = window.findViewById(R.id.tv_time_start_stockin);
        mTvFoodName = window.findViewById(R.id.tv_name_food_stockin);
        mTvEndTime = window.findViewById(R.id.tv_time_end_stockin);
        mTvStatus = window.findViewById(R.id.tv_status_stockin);
        mTvSettlementType = window.findViewById(R.id.tv_type_settlement_stockin);
        mTvSupplier = window.findViewById(R.id.tv_supplier_stockin);
        mTvSearchPop = window.findViewById(R.id.tv_search_stockin_pop);
        mTvReset = window.findViewById(R.id.tv_reset_stockin);
        mTvBelong = window.findViewById(R.id.tv_belong_stockin_search);

        mTvStartTime.setOnClickListener(this);
        mTvFoodName.setOnClickListener(this);
        mTvEndTime.setOnClickListener(this);
        mTvStatus.setOnClickListener(this);
        mTvBelong.setOnClickListener(this);
        mTvSettlementType.setOnClickListener(this);
        mTvSupplier.setOnClickListener(this);
        mTvSearchPop.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
        initFoodName();
        initSupplier();
    }

    /**
     * Sets up the food field: suggestions start after one typed character, a touch opens the full
     * list, and each text change is turned into mStrFoodId by an exact name match.
     */
    private void initFoodName() {
        if (mTvFoodName != null) {
            mTvFoodName.setThreshold(1);
            // 设置下拉列表上方的偏移值
            mTvFoodName.setDropDownVerticalOffset(10);
            AutoTextAdapter foodNameAdapter = new AutoTextAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, mFoodNameList);
            mTvFoodName.setAdapter(foodNameAdapter);
            mTvFoodName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only an exact name yields an id; partial or free text gives "", so no foodId
                    // filter is sent for it.
                    mStrFoodId = getKeyByValue(mFoodListMap, s.toString());
                    // When the field is emptied, a new adapter over the full list is installed.
                    if (TextUtils.isEmpty(s.toString().trim())) {
                        mTvFoodName.setAdapter(new AutoTextAdapter<>(StockInActivity.this, R.layout.support_simple_spinner_dropdown_item, mFoodNameList));
                    }
                }
            });
            mTvFoodName.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent ev) {
                    // Returning false lets the normal touch handling, such as focus and cursor
                    // placement, go on after the drop-down is opened.
                    mTvFoodName.showDropDown();
                    return false;
                }
            });
        }
    }

    /**
     * Same setup as the food field, for suppliers. There is no placeholder entry, so emptying the
     * field resolves to "" and removes the supplierId filter.
     */
    private void initSupplier() {
        if (mTvSupplier != null) {
            mTvSupplier.setThreshold(1);
            // 设置下拉列表上方的偏移值
            mTvSupplier.setDropDownVerticalOffset(10);
            AutoTextAdapter supplierAdapter = new AutoTextAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, mSupplierList);
            mTvSupplier.setAdapter(supplierAdapter);
            mTvSupplier.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    mStrSupplierId = getKeyByValue(mSupplierMap, s.toString());
                    if (TextUtils.isEmpty(s.toString().trim())) {
                        mTvSupplier.setAdapter(new AutoTextAdapter<>(StockInActivity.this, R.layout.support_simple_spinner_dropdown_item, mSupplierList));
                    }
                }
            });
            mTvSupplier.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent ev) {
                    mTvSupplier.showDropDown();
                    return false;
                }
            });
        }
    }

    /**
     * 通过value获取key
     */
    private String getKeyByValue(Map<String, String> map, String value) {
        String key = "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (value.equals(entry.getValue())) {
                key = entry.getKey();
            }
        }
        return key;
    }
}
