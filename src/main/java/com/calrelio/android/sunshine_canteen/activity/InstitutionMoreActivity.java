/*
 * Shows a paged list of institutions for the organization stored in preferences. getList fetches
 * one page of 20 and appends it to mBeanList, which backs the adapter. Pulling to refresh clears
 * the list and starts again at page 1, and scrolling to the end asks for the next page while fewer
 * items are loaded than the server's total. Tapping an item opens InstitutionDetailActivity with
 * the bean and "from" set to "institutionMore". While a refresh runs, touches on the list are
 * swallowed.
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

import butterknife.BindView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.InstitutionMoreAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.InstitutionMoreBean;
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

import okhttp3.Call;

public class InstitutionMoreActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.sw_refresh_more_notice)
    SwipeRefreshLayout mSwRefresh;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.rv_more_notice)
    RecyclerView mRvAssess;
    private String mStrToken;
    InstitutionMoreAdapter mAdapter;
    /**
     * True from a pull-to-refresh until its response or error arrives; the touch listener reads
     * it.
     */
    private boolean mBIsRefresh;
    /**
     * The server-reported total, updated on each successful page and compared with the loaded
     * count before loading more.
     */
    private int mITotalCount = 0;
    /**
     * One-based page number, raised before a load-more request and lowered again if that request
     * fails.
     */
    private int mIPage = 1;
    private int miLimit = 20;
    private String mStrOrganId;

    /**
     * Passed to the adapter; every add or clear is followed by notifyDataSetChanged.
     */
    private List<InstitutionMoreBean.DataBean> mBeanList = new ArrayList<>();
    OnLoadMoreListener mListener;

    @Override
    protected void initView() {
        mTvTitle.setText("制度");
        mImgBack.setVisibility(View.VISIBLE);
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
    }

    @Override
    protected void initData() {
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        // Falls back to -1, sent as "-1", when no organization id is stored.
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));
        initAdapter();
        getList(mIPage);
        mRvAssess.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming the touch stops the list from scrolling or firing load-more while it
                // is cleared and reloading.
                if (mBIsRefresh) {
                    return true;
                }
                return false;
            }
        });

    }

    private void refreshMessage() {
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The page, flag and list are reset and the adapter is told before the request, so
                // the fresh page 1 is appended to an empty list rather than after old items.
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
        DividerItemDecoration decoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvAssess.addItemDecoration(decoration);
        mRvAssess.setLayoutManager(layoutManager);

        mAdapter = new InstitutionMoreAdapter(mBeanList);
        mRvAssess.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new InstitutionMoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, InstitutionMoreBean.DataBean noticeList, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("institutionMoreList", noticeList);
                bundle.putString("from", "institutionMore");
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(mContext, InstitutionDetailActivity.class);
                startActivity(intent);
            }
        });
        // Swipe refresh and load-more are wired only after the adapter exists, since both paths
        // end in using mAdapter.
        refreshMessage();
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                // Example: with a total of 45, a count of 20 loads page 2, 40 loads page 3, and 45
                // shows the no-more-data toast.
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


    private void getList(final int lPageNum) {
        showLoading();
        HashMap<String, String> param = new HashMap<>();
        param.put("access_token", mStrToken);
        // Page and limit are sent as decimal strings.
        param.put("page", "" + lPageNum);
        param.put("limit", "" + miLimit);
        param.put("organId", mStrOrganId);
        final String url = URLUtil.list(Constants.INSTITUTION, param);
        HttpManager.getAsync(url, new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                InstitutionMoreBean bean = JsonUtil.toBean(response, InstitutionMoreBean.class);
                hideLoading();
                mBIsRefresh = false;
                // The refresh view is null once the bindings are cleared, so it is checked before
                // use.
                if (mSwRefresh != null && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);

                }
                if (bean.getCode() == 0) {
                    // Items are appended in server order; a non-zero code leaves both the count
                    // and the list unchanged.
                    mITotalCount = bean.getCount();
                    for (int i = 0; i < bean.getData().size(); i++) {
                        mBeanList.add(bean.getData().get(i));
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the loading state and refresh flag end, and a failed later page is
                // rolled back so it is requested again.
                hideLoading();
                mBIsRefresh = false;
                if (mSwRefresh != null && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                // Example: if page 3 fails while mIPage is still 3, mIPage becomes 2 and the next
                // load-more asks for page 3 again; if a refresh has meanwhile reset mIPage to 1,
                // the check fails and nothing changes.
                if (lPageNum > 1 && mIPage == lPageNum) {
                    mIPage = lPageNum - 1;
                }
            }
        });

    }


    @Override
    protected int initLayout() {
        // Uses the activity_notice_more layout, whose ids the matching ViewBinding class looks up.
        return R.layout.activity_notice_more;
    }
}
