/*
 * Shows a paged list of canteen recipes from the server, with pull-to-refresh, scroll-triggered
 * loading of further pages, a search dialog that filters by dish name, kind and date range, and
 * per-row actions for detail, edit, delete and formula. The list, mBeanList, is shared by
 * reference with the adapter, so every fetch, clear or removal is followed by a notify call. Every
 * getList call reads the current page and the filter fields mStrKindId, mStrFoodName,
 * mStrStartTime and mStrEndTime. Refresh, search and an "添加成功" event all reset to page 1 and clear
 * the list before fetching, because getList only appends.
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
import android.view.ViewGroup;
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

import com.alibaba.fastjson.JSONObject;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.MenuManagerAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.DeleteBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.MenuManagerBasicBean;
import com.calrelio.android.sunshine_canteen.bean.MenuManagerBean;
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
import com.calrelio.android.sunshine_canteen.ui.picker.picker.SinglePicker;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.utils.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuManagerActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.tv_add_menu_manager)
    TextView mTvAdd;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mSwRefresh;
    @BindView(R.id.ll_have_nodata)
    LinearLayout mLlHaveNodata;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    MenuManagerAdapter mAdapter;
    /**
     * True from the start of a pull-to-refresh until getList's response or error arrives. The
     * touch listener in initData reads it to block touches on the emptied list.
     */
    private boolean mBIsRefresh;
    /**
     * One-based number of the last page requested. Load-more increments it before fetching, and
     * getList's onError steps it back when a later page fails.
     */
    private int mIPage = 1;
    private int mILimit = 10;
    /**
     * Total row count reported by the last successful response. Load-more compares against it to
     * decide whether another page exists.
     */
    private int mITotalCount = 0;
    private List<MenuManagerBean.DataBean> mBeanList = new ArrayList<>();
    private String mStrToken;
    private String mStrOcid;
    /**
     * Index of the row whose action was last clicked. delete() reads it later, after the user
     * confirms.
     */
    private int mIFinalPosition;
    //搜索
    private TextView mTvSearchPop;
    AlertDialog mSearchDialog;
    private TextView mTvReset;
    private EditText mEtFoodName;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private TextView mTvKind;

    @Override
    protected int initLayout() {
        return R.layout.activity_food_menu;
    }


    @Override
    protected void initView() {
        mTvTitle.setText("菜谱管理");
        mImgBack.setVisibility(View.VISIBLE);
        mImgSearch.setVisibility(View.VISIBLE);
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        // Token and ocid are read once here and reused by getList and delete. getBasicMsg reads
        // the token from storage again on its own.
        mStrToken = String.valueOf(SPUtils.get(MenuManagerActivity.this, "access_token", ""));
        mStrOcid = String.valueOf(SPUtils.get(MenuManagerActivity.this, "ocid", ""));
    }

    @Override
    protected void initData() {
        // The adapter and scroll listener must exist before getList can append rows. The search
        // dialog must be built before initTime, because the picker callbacks read and write its
        // start and end TextViews.
        initAdapter();
        initListener();
        getBasicMsg();
        initSearchDia();
        initTime();
        getList(mIPage);
        // While a pull-to-refresh is in flight the list has already been cleared, so touches are
        // consumed until the response arrives. The flag is reset in getList's onResponse and onError.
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


    //弹出时间选择器
    private Time mNowTime;
    private DatePicker mStartTimePicker, mEndTimePicker;
    private String mStrStartTime = "";
    private String mStrEndTime = "";

    /**
     * Both pickers allow dates from ten years before the current year to the end of the current
     * year, and they start on today's date.
     */
    private void initTime() {
        mNowTime = TimeUtils.getNowTime();
        mStartTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        mStartTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mStartTimePicker.setDateRangeEnd(mNowTime.year, 12, 31);
        mStartTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);//参数：(年,月,日)
        mStartTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Accepts a start date only when both dates are set, the start is not after the
                // end, and both share the same leading four characters (the year). On rejection,
                // mStrStartTime is restored from the label, so the field and the label stay equal.
                // With no end date set, any start is accepted.
                mStrStartTime = year + "-" + month + "-" + day;
                if (!TextUtils.isEmpty(mStrStartTime) && !TextUtils.isEmpty(mStrEndTime)) {
                    // A compare_date result of 1 is treated as the start coming after the shown
                    // end date.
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
        mEndTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        mEndTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mEndTimePicker.setDateRangeEnd(mNowTime.year, 12, 31);
        mEndTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);//参数：(年,月,日)
        mEndTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Mirrors the start callback. The new end must not precede the shown start and
                // must share its year prefix, or it reverts to the label text.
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

    //获取基本信息
    Map<String, String> mMapKind = new HashMap();
    List<String> mListKind = new ArrayList<>();

    private void getBasicMsg() {
        JSONObject mJsonObject = new JSONObject();
        mJsonObject.put("key", "t_base_code:27");
        mJsonObject.put("elem", "self-recipes_list_dishesType");
        // The request body is a JSON array holding one object that names the cache key and element
        // to fetch.
        String strJson = "[" + mJsonObject.toString() + "]";
        HttpManager.postStringAsync(Constants.USER_CENTER_GETSELECTCACHE + "?access_token=" + SPUtils.get(mContext, "access_token", ""), strJson, new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                MenuManagerBasicBean bean = JsonUtil.toBean(response, MenuManagerBasicBean.class);
                // Only a null list is skipped. An empty list, or a failed request (onError does
                // nothing), leaves the kind picker with no entries.
                if (bean.getDatas().getSelfrecipes_list_dishesType() != null) {
                    for (int i = 0; i < bean.getDatas().getSelfrecipes_list_dishesType().size(); i++) {
                        mMapKind.put(bean.getDatas().getSelfrecipes_list_dishesType().get(i).getId(), bean.getDatas().getSelfrecipes_list_dishesType().get(i).getName());
                        mListKind.add(bean.getDatas().getSelfrecipes_list_dishesType().get(i).getName());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

        });
    }

    /**
     * Builds the search dialog once and keeps it for reuse, so filter values entered earlier are
     * still there when it is shown again. show() runs first so AlertDialog sets up its window
     * before the content is replaced with the search layout. The views are then looked up in that
     * window, and the dialog is dismissed until the search icon is tapped.
     */
    private void initSearchDia() {
        mSearchDialog = new AlertDialog.Builder(mContext).create();
        mSearchDialog.setCanceledOnTouchOutside(true);
        mSearchDialog.show();
        Window window = mSearchDialog.getWindow();
        // Clearing this flag lets the soft keyboard open for the dish-name EditText inside the
        // AlertDialog window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        //设置dialog宽度为屏幕宽度
        WindowManager.LayoutParams wl = window.getAttributes();
        // Placed 100 pixels below the top of the screen (gravity is set to TOP below), full screen
        // width, with a light dim behind it.
        wl.y = 100;
        wl.dimAmount = 0.1f;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.width = dm.widthPixels;
        window.setAttributes(wl);
        //设置顶部弹出
        window.setGravity(Gravity.TOP);
        //引入布局
        window.setContentView(R.layout.layout_search_menu_manager);

        mEtFoodName = (EditText) window.findViewById(R.id.et_food_name_search);
        mTvStartTime = (TextView) window.findViewById(R.id.tv_start_time_search);
        mTvEndTime = (TextView) window.findViewById(R.id.tv_end_time_search);
        mTvKind = (TextView) window.findViewById(R.id.tv_kind_search);
        mTvSearchPop = (TextView) window.findViewById(R.id.tv_search_search);
        mTvReset = (TextView) window.findViewById(R.id.tv_reset_search);
        mTvStartTime.setOnClickListener(this);
        mTvKind.setOnClickListener(this);
        mTvEndTime.setOnClickListener(this);
        mTvSearchPop.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
        mSearchDialog.dismiss();
    }

    private void initListener() {
        mTvAdd.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
    }

    private void initAdapter() {
        //初始化设置
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, mLinearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        //列表间距
        mRvList.addItemDecoration(dividerItemDecoration);
        mRvList.setLayoutManager(mLinearLayoutManager);
        // The adapter holds mBeanList itself. Changing the list and then notifying is how rows
        // appear or disappear.
        mAdapter = new MenuManagerAdapter(mBeanList);
        mRvList.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        refreshMessage();//下拉刷新
        //加载更多
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {

                // Requests the next page only while countItem is below the server total. For
                // example, with mITotalCount 25 and countItem 20, page 3 is fetched; at countItem
                // 25 only the toast shows.
                if (countItem < mITotalCount) {
                    // Incremented before the request. getList's onError rolls it back so a failed
                    // page can be requested again.
                    mIPage++;
                    getList(mIPage);
                } else {
                    showToast("没有更多数据了");
                }
            }
        };
        mRvList.addOnScrollListener(mListener);
    }

    OnLoadMoreListener mListener;

    /**
     * Handles the row buttons by view id, first storing the row position for later use. Only the
     * detail case checks that the list is non-empty before indexing it.
     */
    MenuManagerAdapter.OnItemClickListener MyItemClickListener = new MenuManagerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, MenuManagerAdapter.ViewName viewname, int position) {
            mIFinalPosition = position;
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.tv_detail_item://详情
                    if (mBeanList.size()>0) {
                        // The row bean is passed under the key "bean" as a Serializable, so
                        // DataBean must implement Serializable or this cast fails.
                        bundle.putSerializable("bean", (Serializable) mBeanList.get(mIFinalPosition));
                        intent.setClass(MenuManagerActivity.this, DishesMenuDetailActivity.class);
                        intent.putExtras(bundle);
                        startAct(intent);
                    }
                    break;
                case R.id.tv_change_item://编辑
                    bundle.putSerializable("bean", (Serializable) mBeanList.get(mIFinalPosition));
                    intent.setClass(MenuManagerActivity.this, AddDishesMenuActivity.class);
                    // The "from" extra tells AddDishesMenuActivity whether it is editing
                    // ("change") or adding ("add", as sent from onClick).
                    intent.putExtra("from", "change");
                    intent.putExtras(bundle);
                    startAct(intent);
                    break;
                case R.id.tv_del_item://删除
                    // The delete request is only sent after confirmation, and it uses
                    // mIFinalPosition as it stands at that moment.
                    showDelConfirmPop();
                    break;
                case R.id.tv_add_formula_item://配方
                    bundle.putSerializable("bean", (Serializable) mBeanList.get(mIFinalPosition));
                    intent.setClass(MenuManagerActivity.this, FormulaActivity.class);
                    intent.putExtra("from", "add");
                    intent.putExtras(bundle);
                    startAct(intent);
                    break;
            }
        }
    };

    /**
     * The pull-to-refresh handler resets to page 1, raises the refresh flag and empties the list
     * at once. getList then refills the list from the first page and clears the spinner when it
     * responds.
     */
    private void refreshMessage() {
        //下来刷新
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIPage = 1;
                mBIsRefresh = true;//刷新中
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                getList(mIPage);
            }
        });
    }

    private void showDelConfirmPop() {
        final DialogSureCancel DialogSureCancel = new DialogSureCancel(this);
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

    /**
     * Sends a DELETE to the menu-delete endpoint with the row's id appended and the token as a
     * query parameter. On resp_code 0 the row is removed through the adapter; any other code shows
     * the server's message. Errors only hide the loading indicator.
     */
    private void delete() {
        showLoading("删除中...");
        HttpManager.deleteStringAsync(Constants.API_WORK_SCHOOL_MENU_DELETE + mBeanList.get(mIFinalPosition).getId() + "?access_token=" + mStrToken, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                DeleteBean bean = JsonUtil.toBean(response, DeleteBean.class);
                if (bean.getResp_code() == 0) {
                    mAdapter.removeItem(mIFinalPosition);
                } else {
                    showToast(bean.getResp_msg());
                }
            }
        });
    }


    /**
     * Builds the query from the page, the fixed limit of 10, ocId and the four filter fields,
     * which are empty strings when no filter is set. On success it sets the total and appends the
     * returned rows. Both outcomes clear the refresh flag and the spinner.
     */
    private void getList(int page) {
        showLoading("加载中...");
        Map<String, String> mMap = new HashMap<>();
        mMap.put("access_token", mStrToken);
        mMap.put("page", page + "");
        mMap.put("limit", mILimit + "");
        mMap.put("ocId", mStrOcid);
        mMap.put("dishesType", mStrKindId);
        mMap.put("dishesName", mStrFoodName);
        mMap.put("beginTime", mStrStartTime);
        mMap.put("endTime", mStrEndTime);
        HttpManager.getAsync(URLUtil.list(Constants.API_WORK_SCHOOL_MENU, mMap), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                mBIsRefresh = false;
                if (mSwRefresh != null && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                // Only later pages roll back. A failed first page keeps mIPage at 1.
                if (page > 1) {
                    mIPage = page - 1;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                mBIsRefresh = false;
                if (mSwRefresh != null) {
                    if (mSwRefresh.isRefreshing()) {
                        mSwRefresh.setRefreshing(false);
                    }
                }
                MenuManagerBean bean = JsonUtil.toBean(response, MenuManagerBean.class);
                // Responses with a non-zero code change nothing beyond clearing the loading state,
                // so the list keeps whatever it held before.
                if (bean.getCode() == 0) {
                    mITotalCount = bean.getCount();
                    //显示缺省图
                    if (mITotalCount == 0) {
                        mSwRefresh.setVisibility(View.GONE);
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                    } else {
                        mSwRefresh.setVisibility(View.VISIBLE);
                        mLlHaveNodata.setVisibility(View.GONE);
                        //直接加载显示出来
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
     * Runs on the main thread. An "添加成功" message reloads page 1 into a cleared list.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessageBean bean) {
        if (bean.getMessage().equals("添加成功")) {
            mIPage = 1;
            mBeanList.clear();
            mAdapter.notifyDataSetChanged();
            getList(mIPage);
        }
    }

    /**
     * Receives clicks from the activity's add and search views and from the search dialog's views,
     * since all of them register this activity as listener.
     */
    @Override
    public void onClick(View view) {
        Intent mIntent = new Intent();
        switch (view.getId()) {
            case R.id.tv_add_menu_manager://添加
                mIntent.setClass(MenuManagerActivity.this, AddDishesMenuActivity.class);
                mIntent.putExtra("from", "add");
                startAct(mIntent);
                break;
            case R.id.img_search://搜索弹窗
                // The same dialog is shown again, so its fields keep their earlier values.
                mSearchDialog.show();
                break;
            case R.id.tv_kind_search://搜索-分类
                showKind();
                break;
            case R.id.tv_start_time_search://搜索-开始时间
                mStartTimePicker.show();
                break;
            case R.id.tv_end_time_search://搜索-截止时间
                mEndTimePicker.show();
                break;
            case R.id.tv_search_search://搜索
                search();
                break;
            case R.id.tv_reset_search://重置
                resetSearch();
                break;
        }
    }

    /**
     * Clears the dialog's labels and the kind and date filter fields without reloading. The dish
     * name is read from the emptied EditText only when search runs next.
     */
    private void resetSearch() {
        mTvKind.setText("");
        mStrKindId = "";
        mStrKind = "";
        mEtFoodName.setText("");
        mTvStartTime.setText("");
        mTvEndTime.setText("");
        mStrStartTime = "";
        mStrEndTime = "";
    }

    private String mStrKindId = "";
    private String mStrKind = "";

    /**
     * A new picker is built on each tap from mListKind. If getBasicMsg has not yet filled that
     * list, the picker has no items.
     */
    private void showKind() {
        SinglePicker<String> singlePicker = new SinglePicker<>(this, mListKind);
        singlePicker.setLineVisible(true);
        singlePicker.setTextSize(14);
        singlePicker.setItemWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        singlePicker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mStrKind = mListKind.get(index);
                mTvKind.setText(mStrKind);
                // The kind id sent to the server is found by reverse lookup of the picked name in
                // mMapKind.
                mStrKindId = CommonUtils.getKeyByValue(mMapKind, mStrKind);
            }
        });
        singlePicker.show();
    }

    private String mStrFoodName = "";

    /**
     * Captures the typed dish name, restarts at page 1 on a cleared list, and fetches with the
     * current filters before closing the dialog.
     */
    private void search() {
        mStrFoodName = mEtFoodName.getText().toString();
        mIPage = 1;
        mBeanList.clear();
        mAdapter.notifyDataSetChanged();
        getList(mIPage);
        mSearchDialog.dismiss();
    }
}
