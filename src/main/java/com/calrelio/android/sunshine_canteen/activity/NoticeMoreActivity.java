/*
 * Shows a paged list of notices fetched from the server, with pull-to-refresh and loading of more
 * pages on scroll. initData reads the access token, builds the list and its listeners in
 * initAdapter, then requests page 1. Each successful response appends its entries to mBeanList and
 * records the server's total count. Refresh resets to page 1 and empties the list before fetching
 * again. The scroll listener asks for the next page only while fewer items are loaded than that
 * total. Tapping an entry opens NoticeDetailActivity with the entry and "from" set to
 * "noticeMore".
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.NoticeMoreAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.NoticeMoreBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.listener.OnLoadMoreListener;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;

public class NoticeMoreActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.sw_refresh_more_notice)
    SwipeRefreshLayout mSwRefresh;
    @BindView(R.id.rv_more_notice)
    RecyclerView mRvAssess;
    @BindView(R.id.ll_have_nodata)
    LinearLayout mLlHaveNodata;

    /**
     * True from the start of a pull-to-refresh until its request ends, whether it succeeds or
     * fails; while true, the touch listener blocks touches on the list.
     */
    private boolean mBIsRefresh;
    private String mStrToken;
    private int mISearchPage = 1;
    /**
     * Total number of notices from the last successful response. It starts at 0, so a load-more
     * before any response shows the no-more-data toast.
     */
    private int mITotalCount = 0;
    /**
     * Number of the last page requested. onError moves it back after a failed load-more.
     */
    private int mIPage = 1;//从第一页开始
    /**
     * Page size, sent as the "limit" parameter.
     */
    private int miLimit = 20;
    NoticeMoreAdapter mAdapter;
    /**
     * Entries collected across pages and handed to the adapter when it is created.
     */
    private List<NoticeMoreBean.DataBean> mBeanList = new ArrayList<>();
    OnLoadMoreListener mListener;

    @Override
    protected void initView() {
        mTvTitle.setText("公告");
        mImgBack.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height = CommonUtils.getStatusBarHeight(mContext);
    }

    @Override
    protected void initData() {
        // Token read from shared preferences under "access_token"; String.valueOf turns the stored
        // object into the text sent with every list request.
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        initAdapter();
        getList(mIPage);
        // Returning true consumes the touch, so the list cannot be scrolled or tapped during a
        // refresh; returning false lets normal handling go on.
        mRvAssess.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //刷新不能滑动
                if (mBIsRefresh) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
    //下拉刷新页面
    private void refreshMessage() {
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //首页
                mIPage = 1;
                mBIsRefresh = true;
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                getList(mIPage);
            }
        });
    }
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The divider follows the layout manager's orientation, so it is drawn between vertical
        // rows.
        DividerItemDecoration divider = new DividerItemDecoration(this, layoutManager.getOrientation());
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvAssess.addItemDecoration(divider);
        mRvAssess.setLayoutManager(layoutManager);
        mAdapter = new NoticeMoreAdapter(mBeanList);
        mRvAssess.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new NoticeMoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, NoticeMoreBean.DataBean dataBean, int i) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("noticeMoreList", dataBean);
                bundle.putString("from", "noticeMore");
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(mContext, NoticeDetailActivity.class);
                startActivity(intent);
            }
        });

        refreshMessage();
        //上拉加载更多
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                // Here the total is 45 and the limit is 20. At 20 loaded items, page 2 is
                // requested, and at 40, page 3. At 45 the toast appears. The page counter goes up
                // before the request, and onError undoes it if the request fails.
                if (countItem < mITotalCount) {
                    mIPage += 1;
                    getList(mIPage);
                } else {
                    showToast("没有更多数据了");
                }
            }
        };
        mRvAssess.addOnScrollListener(mListener);
    }
    //公告列表
    private void getList(int page) {
        // Each request shows the loading indicator, and both callbacks hide it again.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("page", "" + page);
        params.put("limit", "" + miLimit);
        // Builds the request URL for the notice endpoint from the token, page and limit
        // parameters.
        String url = URLUtil.getList(Constants.SYSTEMNOTICE, params);
        HttpManager.getAsync(url, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                mBIsRefresh = false;
                if (mSwRefresh!=null && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                // After a failed load-more, the counter goes back to one below the failed page, so
                // the next scroll retries that same page. A failed first page leaves the counter
                // at 1.
                if (page > 1) {
                    mIPage = page - 1;
                }
            }
            @Override
            public void onResponse(String string, int id) {
                hideLoading();
                NoticeMoreBean bean = JsonUtil.<NoticeMoreBean>toBean(string, NoticeMoreBean.class);
                hideLoading();
                mBIsRefresh = false;
                if (mSwRefresh!=null && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                // Only a code of 0 changes what is shown. Any other code just ends the refresh
                // state and keeps the current list.
                if (bean.getCode() == 0) {
                    mITotalCount = bean.getCount();
                    // With no notices, the refresh layout and its list are hidden and the
                    // empty-state view is shown, so pull-to-refresh is no longer reachable.
                    if (mITotalCount == 0) {
                        mSwRefresh.setVisibility(View.GONE);
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                    } else {
                        mSwRefresh.setVisibility(View.VISIBLE);
                        mLlHaveNodata.setVisibility(View.GONE);
                        // Appends this page's entries after those already loaded, in the order the
                        // server returned them.
                        for (int i = 0; i < bean.getData().size(); i++) {
                            mBeanList.add(bean.getData().get(i));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    @Override
    protected int initLayout() {
        return R.layout.activity_notice_more;
    }

}
