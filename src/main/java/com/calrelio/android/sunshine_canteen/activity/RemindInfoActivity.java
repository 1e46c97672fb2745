/*
 * Shows a paged, pull-to-refresh list of reminder records fetched from the server, with a status
 * filter chosen in a top search dialog. initView reads the token, city code and ocid from
 * SharedPreferences, and initData then loads the status options, builds the dialog and adapter,
 * and requests page 1. Every list request goes through getList, which appends results to
 * mBeanList, the list the adapter holds, and updates the total used to stop paging. Search,
 * pull-to-refresh and the "查看成功" event from RemindInfoDetailActivity all clear the list and reload
 * from page 1. Tapping an item's detail view opens RemindInfoDetailActivity with that record.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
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
import com.calrelio.android.sunshine_canteen.adapter.RemindInfoAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.RemindInfoBasicBean;
import com.calrelio.android.sunshine_canteen.bean.RemindInfoBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.listener.OnLoadMoreListener;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.SinglePicker;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One onClick handles the search icon on the main screen and the reset, search and status views
 * inside the dialog, telling them apart by view id.
 */
public class RemindInfoActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Built once in initSearchDia and reused: the search icon shows it and search() dismisses it.
     */
    AlertDialog mSearchDialog;

    //  定义TextView
    private TextView
            mTvSearchPop, // 搜索按钮
            mTvReset, // 重置
            mTvStatus // 查询选择提醒信息的状态

    ;

    /**
     * Filled in initView from SharedPreferences, with "" when a key is missing, and sent as query
     * parameters on every getList call, so initView must run before the first request.
     */
    private String mStrToken;
    private String mStrCityCode;
    private String mStrOcId;

    RemindInfoAdapter mAdapter;

    // 分页相关。
    /*
     * mIPage：上拉加载时，当前页+1
     * mILimit：每页条数
     * mITotalCount：接口返回总条数。上拉加载的结束条件。
     * mBeanList：最终处理完成要加载到RecyclerView的集合。
     * mBIsRefresh：是否正在下拉刷新，刷新中屏蔽列表触摸。
     * */
    private int mIPage = 1, mILimit = 10, mITotalCount = 0;
    /**
     * This same list instance is handed to RemindInfoAdapter, so each clear or add here must be
     * followed by notifyDataSetChanged for the list view to match.
     */
    private List<RemindInfoBean.DataBean> mBeanList = new ArrayList<>();
    /**
     * Set to true in onRefresh and cleared in both getList callbacks, so touch blocking ends
     * whether the request succeeds or fails.
     */
    private boolean mBIsRefresh;

    /**
     * Index into mBeanList of the last tapped item, set before the detail page is opened.
     */
    private int mIFinalPosition; // 当前选择哪一条

    // 查询相关
    Map<String, String> mMapStatus = new HashMap<>(); // 提醒信息状态，key为状态id，value为状态名称
    /**
     * Order matches the picker's rows, so a picked index maps straight back to a name here.
     */
    List<String> mListStatus = new ArrayList<>(); // 提醒信息状态名称，用于选择器显示

    /**
     * Both stay "" until a status is picked and go back to "" on reset; mStrStatusId is sent as
     * the status parameter on every request.
     */
    private String
            mStrStatusId = "", // 查询参数，状态id，通过状态名称在mMapStatus里查得
            mStrStatus = ""; // 选中的状态名称

    // 控件
    TextView mTvTitle;
    ImageView mImgBack;
    ImageView mImgSearch;
    SwipeRefreshLayout mSwRefresh;
    RecyclerView mRvList;
    LinearLayout mLlHaveNodata;
    View statusBar;

    OnLoadMoreListener mListener;

    @Override
    protected void initView() {
        mTvTitle.setText("提醒信息管理");
        mImgBack.setVisibility(View.VISIBLE);
        mImgSearch.setVisibility(View.VISIBLE);
        mImgSearch.setOnClickListener(this);

        // 状态栏高度
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        // Sizes the placeholder view to the system status bar height so the title bar sits below
        // it.
        layoutParams.height = CommonUtils.getStatusBarHeight(mContext);

        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrCityCode = String.valueOf(SPUtils.get(this, "cityCode", ""));
        mStrOcId = String.valueOf(SPUtils.get(this, "ocid", ""));

    }


    @Override
    protected void initData() {
        // The status request is asynchronous, so mListStatus stays empty and the picker would show
        // no rows until its response arrives.
        getBasicMsg();
        // Must run before any click, since onClick shows mSearchDialog and the dialog's listeners
        // are wired here.
        initSearchDia();
        // Must precede getList, because the response handler calls mAdapter.notifyDataSetChanged
        // and would fail on a null adapter.
        initAdapter();
        getList(mIPage);

        //  RecyclerView触摸监听
        mRvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // 如果是刷新中，则不分发事件，以达到刷新不跳动的目的
                if (mBIsRefresh){
                    return true;
                }else {
                    return false;
                }
            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessageBean event) {
        // Exact string match against the message RemindInfoDetailActivity posts after marking a
        // reminder as read; the list is rebuilt from page 1 so its status shows.
        if (event.getMessage().equals("查看成功")) {
            mIPage = 1;
            mBeanList.clear();
            mAdapter.notifyDataSetChanged();
            getList(mIPage);
        }
    }

    // 拿枚举状态
    private void getBasicMsg(){
        JSONObject jsonParmas = new JSONObject();
        jsonParmas.put("key", "t_base_code:67");
        jsonParmas.put("elem", "search_remindInfo_status");
        // The endpoint takes a JSON array, so the single query object is wrapped as
        // [{"key":...,"elem":...}].
        String postJson = "[" + jsonParmas.toString() + "]";
        HttpManager.postStringAsync(Constants.USER_CENTER_GETSELECTCACHE + "?access_token=" + SPUtils.get(mContext, "access_token", ""), postJson, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                RemindInfoBasicBean mBasicBean = JsonUtil.toBean(response, RemindInfoBasicBean.class);
                // Only the status list is null-checked; without it no options are added and the
                // picker stays empty.
                if (mBasicBean.getDatas().getSearch_remindInfo_status() != null){
                    // 状态，第一项为“请选择”
                    for (int i = 0; i < mBasicBean.getDatas().getSearch_remindInfo_status().size() + 1; i++) {
                        if (i == 0){
                            mListStatus.add("请选择");
                            // Mapping "" to the placeholder means picking "请选择" resolves back to
                            // an empty status id, the same as no filter.
                            mMapStatus.put("", "请选择");
                        }else {
                            mMapStatus.put(mBasicBean.getDatas().getSearch_remindInfo_status().get(i - 1).getId(), mBasicBean.getDatas().getSearch_remindInfo_status().get(i - 1).getName());
                            mListStatus.add(mBasicBean.getDatas().getSearch_remindInfo_status().get(i - 1).getName());
                        }
                    }
                }
            }
        });
    }


    // 主页面右上角的搜索弹窗
    private void initSearchDia(){
        //  Dialog初始化相关代码
        mSearchDialog = new AlertDialog.Builder(mContext).create();
        mSearchDialog.setCanceledOnTouchOutside(true);
        // show() runs before setContentView so the dialog's own content setup has already happened
        // and does not replace the custom layout set below.
        mSearchDialog.show();
        Window window = mSearchDialog.getWindow();

        // 设置布局相关
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        // With TOP gravity this places the dialog 100 pixels below the top of the window, spanning
        // the full screen width with a light dim behind it.
        lp.y = 100;
        lp.dimAmount = 0.1f;
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;//高
        lp.width = d.widthPixels;
        window.setAttributes(lp);
        window.setGravity(Gravity.TOP);
        window.setContentView(R.layout.layout_search_remind_info);

        // 搜索按钮
        mTvSearchPop = window.findViewById(R.id.tv_search_search);
        // 重置按钮
        mTvReset = window.findViewById(R.id.tv_reset_search);
        // 查询状态
        mTvStatus = window.findViewById(R.id.tv_status_search);
        mTvStatus.setOnClickListener(this);

        mTvSearchPop.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
        // Hidden at once after setup; the dialog only appears when the search icon is tapped.
        mSearchDialog.dismiss();
    }

    private void initAdapter(){
        //  分割线
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        DividerItemDecoration divider = new DividerItemDecoration(this, mLayoutManager.getOrientation());
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvList.addItemDecoration(divider);
        mRvList.setLayoutManager(mLayoutManager);

        mAdapter = new RemindInfoAdapter(mBeanList);
        mRvList.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);

        //下拉刷新
        refreshMessage();

        mListener = new OnLoadMoreListener() {

            // 上拉加载
            @Override
            protected void onLoading(int countItem, int pullItem) {
                // Paging stops at the server total: with 20 rows loaded and mITotalCount 25, page
                // 3 is requested; with 25 of 25, only the toast is shown.
                if (countItem < mITotalCount) {
                    mIPage += 1;
                    getList(mIPage);
                } else {
                    showToast("没有更多数据了");
                    return;
                }
            }
        };

        mRvList.addOnScrollListener(mListener);
    }

    // 下拉刷新
    private void  refreshMessage(){
        // 设置下拉刷新监听
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging restarts at 1 and the old rows are cleared first, because getList appends
                // to mBeanList rather than replacing it.
                mIPage = 1;
                mBIsRefresh = true;
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                getList(mIPage);
            }
        });
    }

    // 请求服务器，获取主页面内容
    private void getList(int page){
        showLoading("");

        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("access_token", mStrToken);
        mapParam.put("ocId", mStrOcId);
        mapParam.put("cityCode", mStrCityCode);
        // Sends the current filter id; "" when no status is picked.
        mapParam.put("status", mStrStatusId);
        mapParam.put("page", page + "");
        mapParam.put("limit", mILimit + "");

        HttpManager.getAsync(URLUtil.list(Constants.REMIND_INFO, mapParam), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                // Rolls back the increment made in onLoading so the next scroll retries the same
                // page: a failed page 3 leaves mIPage at 2. Page 1 is never decremented.
                if (page > 1) {
                    mIPage = page - 1;
                }
                mBIsRefresh = false;
                if (mSwRefresh != null && mSwRefresh.isRefreshing()){
                    mSwRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                mBIsRefresh = false;
                if (mSwRefresh != null && mSwRefresh.isRefreshing()){
                    mSwRefresh.setRefreshing(false);
                }
                RemindInfoBean mBean = JsonUtil.toBean(response, RemindInfoBean.class);
                // A code of 0 marks success; any other code leaves the list and total unchanged,
                // though the loading and refresh indicators are already hidden above.
                if (mBean.getCode() == 0){ // 查询成功
                    mITotalCount = mBean.getCount();

                    // 判断总条数是否是0，如果是0就显示暂无数据。
                    if (mITotalCount == 0) {
                        mSwRefresh.setVisibility(View.GONE);
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                    } else {
                        mSwRefresh.setVisibility(View.VISIBLE);
                        mLlHaveNodata.setVisibility(View.GONE);

                        // 如果不是空，则加进大集合
                        if (mBean.getData() != null && mBean.getData().size() > 0){
                            for (int i = 0; i < mBean.getData().size(); i++) {
                                mBeanList.add(mBean.getData().get(i));
                            }
                        }

                        // adapter的数据源发生变化，要调用notifyDataSetChanged()方法来刷新
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    /**
     * 点击监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_search:
                // 查询按钮
                mSearchDialog.show();
                break;
            case R.id.tv_reset_search:
                // 重置按钮
                resetSearch();
                break;
            case R.id.tv_search_search:
                // 搜索按钮
                search();
                break;
            case R.id.tv_status_search:
                // 状态
                showStatus();
                break;
            default:
                break;
        }
    }

    /**
     * 重置
     */
    private void resetSearch(){
        // Only clears the filter; the list is not reloaded until the search button is tapped.
        mTvStatus.setText("");
        mStrStatusId = "";
        mStrStatus = "";
    }

    /**
     * 选择状态
     */
    private void showStatus() {
        SinglePicker<String> picker = new SinglePicker<>(this, mListStatus);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(-1);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // The picked name is turned back into its id through mMapStatus, so the id sent to
                // the server follows the text shown.
                mStrStatus = mListStatus.get(index);
                mTvStatus.setText(mStrStatus);

                // 查询参数
                mStrStatusId = CommonUtils.getKeyByValue(mMapStatus, mStrStatus);
            }
        });


        picker.show();
    }

    /**
     *  查询。
     */
    private void search(){
        // A new filter restarts paging from page 1 on an empty list, and then hides the dialog.
        mIPage = 1;
        mBeanList.clear();
        mAdapter.notifyDataSetChanged();
        getList(mIPage);
        mSearchDialog.dismiss();
    }

    /**
     * 条目点击监听
     */
    RemindInfoAdapter.OnItemClickListener MyItemClickListener = new RemindInfoAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RemindInfoAdapter.ViewName viewName, int position) {
            mIFinalPosition = position;
            switch (view.getId()) {
                case R.id.tv_detail_item:

                    // 防止加载过程中奔溃
                    if (mBeanList.size() <= 0){
                        return;
                    }

                    // 找到详情按钮
                    Bundle mBundle = new Bundle();
                    // The cast requires RemindInfoBean.DataBean to be Serializable;
                    // RemindInfoDetailActivity reads it back under the same "bean" key.
                    mBundle.putSerializable("bean", (Serializable) mBeanList.get(mIFinalPosition));
                    Intent mIntent = new Intent();
                    mIntent.setClass(RemindInfoActivity.this, RemindInfoDetailActivity.class);
                    mIntent.putExtra("from", "detail");
                    mIntent.putExtras(mBundle);
                    startAct(mIntent);
                    break;
            }
        }
    };

    @Override
    protected int initLayout() {
        return R.layout.activity_remind_info;
    }

}
