/*
 * Shows a paged list of goods received for one scanned delivery, filtered by the values carried in
 * a ScanDetailBean. initData reads the access token and the bean passed in under "bean", requests
 * page 1, then builds the list. Each successful reply appends its rows to mListBean, which the
 * adapter displays directly. Pulling to refresh clears the list and starts again at page 1, and
 * scrolling near the end asks for the next page until the loaded rows reach the server's count.
 * Tapping an item's detail view opens StockInDetailActivity with that row.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.ScanStockInDetailAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.ScanDetailBean;
import com.calrelio.android.sunshine_canteen.bean.StockInBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.listener.OnLoadMoreListener;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.Response;

/**
 * 扫码收货后的明细页面
 */
public class ScanStockInDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mSwRefresh;

    /**
     * Access token read from SPUtils in initData and sent with every list request.
     */
    private String mStrToken;
    /**
     * True from a pull-to-refresh until its reply or error arrives; while true the list's touch
     * listener swallows every touch.
     */
    private boolean mBIsRefresh;
    ScanStockInDetailAdapter mAdapter;
    /**
     * Page last requested: starts at 1, is raised by load-more, reset by refresh and stepped back
     * when a later page fails.
     */
    private int mIPage = 1;
    /**
     * Rows asked for per page, sent as the "limit" parameter.
     */
    private int mILimit = 10;
    /**
     * Total row count from the last successful reply; load-more stops asking once the listener's
     * item count reaches it.
     */
    private int mITotalCount = 0;
    /**
     * Backing list shared with the adapter by reference: setMessage appends to it and refresh
     * clears it, each followed by a notify.
     */
    private List<StockInBean.DataBean> mListBean = new ArrayList<>();
    /**
     * Position of the last tapped item, used to pick the row handed to the detail screen.
     */
    private int mISelectedPosition;
    OnLoadMoreListener mListener;

    /**
     * Filter values from the scan; the default instance is replaced by getBundle before any
     * request is built.
     */
    ScanDetailBean mScanDetailBean = new ScanDetailBean();

    @Override
    protected void initView() {
        mTvTitle.setText("收货清单");
        mImgBack.setVisibility(View.VISIBLE);
        //状态栏占位
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
    }

    @Override
    protected void initData() {
        mStrToken = String.valueOf(SPUtils.get(mContext, "access_token", ""));
        getBundle();
        // Consuming touches during a refresh stops the user from scrolling or tapping rows of a
        // list that has just been cleared and is still reloading.
        mRvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mBIsRefresh) {
                    return true;
                }
                return false;
            }
        });
        // setAdapter runs right after this asynchronous request is issued, which creates the
        // mAdapter that setMessage notifies when rows arrive.
        getList(mIPage);
        setAdapter();
    }

    /**
     * The intent must carry extras holding a ScanDetailBean under "bean"; the result of
     * getExtras() is used without a null check.
     */
    private void getBundle() {
            mScanDetailBean = (ScanDetailBean) getIntent().getExtras().getSerializable("bean");
            }

    /**
     * 获取收货列表
     */
    private void getList(int page) {
        // Builds the query from the scan's city, organ, ocId, supplier and id range plus the page
        // and limit, and appends each successful page to the list.
        showLoading();

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("access_token", mStrToken);
        map.put("cityCode", mScanDetailBean.getCityCode());
        map.put("organId", mScanDetailBean.getOrganId());
        map.put("ocId", mScanDetailBean.getOcId());
        map.put("supplierId", mScanDetailBean.getSupplierId());
        map.put("maxId", mScanDetailBean.getMaxId());
        map.put("minId", mScanDetailBean.getMinId());

        map.put("page", page + "");
        map.put("limit", mILimit + "");
        HttpManager.getAsync(URLUtil.scanGetStockInDetail(Constants.API_WORK_IPAD_STOCKIN, map),
                new OKHttpCallback<StockInBean>() {
                    @Override
                    public StockInBean parseNetworkResponse(Response response, int id) throws Exception {
                        // Loading and refresh state are cleared here, before parsing, so the list
                        // accepts touches again whether or not the body parses.
                        hideLoading();
                        mBIsRefresh = false;
                        mSwRefresh.setRefreshing(false);
                        return JsonUtil.toBean(response.body().string(), StockInBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                        mBIsRefresh = false;
                        mSwRefresh.setRefreshing(false);
                        // Rolls the page counter back so the failed page is asked for again on the
                        // next scroll; for example, if page 3 fails, mIPage returns to 2. A failed
                        // page 1 leaves it at 1.
                        if (page > 1) {
                            mIPage = page - 1;
                        }
                        showToast("网络请求失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(StockInBean bean, int id) {
                        hideLoading();
                        // Code 0 means success; any other code shows the server's message and
                        // leaves the list and total unchanged.
                        if (bean.getCode() == 0) {
                            mITotalCount = bean.getCount();
                            setMessage(bean);
                        } else {
                            showToast(bean.getMsg());
                        }

                    }
                });
    }

    /**
     * Adds this page's rows after the existing ones, so pages accumulate in request order; the
     * reply's data list must not be null.
     */
    private void setMessage(StockInBean bean) {
        for (int i = 0; i < bean.getData().size(); i++) {
            mListBean.add(bean.getData().get(i));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Wires the list: a grey divider, a vertical layout, an adapter over mListBean, item clicks,
     * pull-to-refresh and the load-more scroll listener.
     */
    private void setAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divide_gray_ten));
        mRvList.addItemDecoration(itemDecoration);
        mRvList.setLayoutManager(layoutManager);

        mAdapter = new ScanStockInDetailAdapter(mListBean);
        mRvList.setAdapter(mAdapter);

        mAdapter.setmOnItemClickListener(MyItemClickListener);

        refreshMessage();

        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                // For example, with a total of 25 and 20 items counted, page 3 is requested; at 25
                // of 25 only the "no more data" toast is shown.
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

    /**
     * Refresh empties the list and notifies the adapter before the request, so old rows disappear
     * at once and the new page 1 is not appended after them.
     */
    private void refreshMessage() {
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIPage = 1;
                mBIsRefresh = true;
                mListBean.clear();
                mAdapter.notifyDataSetChanged();
                // The swipe spinner is stopped straight away; the request's own loading indicator
                // shows progress instead.
                if (mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                getList(mIPage);
            }
        });
    }


    /**
     * Only taps on the item's tv_detail1_item view act; every other view id falls through the
     * switch without effect.
     */
    ScanStockInDetailAdapter.OnItemClickListener MyItemClickListener = new ScanStockInDetailAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, ScanStockInDetailAdapter.ViewName viewName, int position) {

            mISelectedPosition = position;
            switch (view.getId()) {
                case R.id.tv_detail1_item:
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "detail");
                    // The row is cast to Serializable for the bundle, so its runtime type must
                    // implement it or this line throws ClassCastException.
                    bundle.putSerializable("StockInBean", (Serializable) mListBean.get(mISelectedPosition));
                    Intent intent = new Intent();
                    intent.setClass(mContext, StockInDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;

            }
        }
    };


    /**
     * This layout must contain every view id bound to the fields above.
     */
    @Override
    protected int initLayout() {
        return R.layout.activity_scan_stock_in_detail;
    }

}
