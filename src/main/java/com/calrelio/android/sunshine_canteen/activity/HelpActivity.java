/*
 * Lists FAQ entries in pages of 20, filtered by the text typed in the search box, which is sent as
 * "problem". Every text change and every pull-to-refresh clears the list and restarts at page 1,
 * and scrolling to the end appends the next page while rows remain. Each page-1 request starts a
 * new list generation. Response and failure callbacks compare the generation they captured with
 * the current one and drop their results when a newer page-1 request has begun. Tapping an entry
 * opens HelpDetailActivity with that entry.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.HelpAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.HelpBean;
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

public class HelpActivity extends BaseActivity {
    /**
     * Set from each accepted response's count. Load-more stops once the loaded rows reach it.
     */
    private int mITotalCount = 0;
    private int mIPage = 1;//当前页
    private int miLimit = 20;//页面数据条数
    HelpAdapter mAdapter;
    private String mStrToken, mStrOrganId;
    private List<HelpBean.DataBean> mBeanList = new ArrayList<>();
    OnLoadMoreListener mListener;
    /**
     * Set when the search text changes or the list is pulled down. It is cleared only by a
     * callback of the current generation, and blocks touches on the list while set.
     */
    private boolean mBIsRefresh;
    /**
     * Current search text. It is kept so refresh and load-more query with the same filter. It
     * starts as "", for the unfiltered first load.
     */
    private String mStrProblem="";
    /**
     * Raised by each page-1 request. Callbacks carrying an older value are discarded.
     */
    private int mIListGeneration = 0;//列表代次
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mSwRefresh;
    @BindView(R.id.et_search_help)
    EditText mEtSearch;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    @Override
    protected void initView() {
        mImgBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("常见问题");
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
    }

    @Override
    protected void initData() {
        // Both values are turned into text with String.valueOf. A missing token gives "", and a
        // missing organId gives "-1".
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));
        initAdapter();
        getList(mIPage, mStrProblem);
        //数据加载时禁止列表滚动
        mRvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes touches so the cleared list can't be scrolled or tapped while a new
                // query is pending.
                if (mBIsRefresh) {
                    return true;
                }
                return false;
            }
        });
        //监听输入框
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit restarts the query. Typing "abc" fires three page-1 requests, each
                // raising the generation, so only the last one's response fills the list.
                mIPage = 1;
                mBIsRefresh = true;
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                mStrProblem = s.toString();
                getList(mIPage, mStrProblem);
            }
        });
    }


    /**
     * 刷新
     */
    private void refreshMessage() {
        //刷新
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIPage = 1;
                mBIsRefresh = true;
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                getList(mIPage, mStrProblem);
            }
        });
    }

    /**
     * 使用数据实例化适配器
     */
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvList.addItemDecoration(dividerItemDecoration);
        mRvList.setLayoutManager(layoutManager);
        mAdapter = new HelpAdapter(mBeanList);
        mRvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new HelpAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, HelpBean.DataBean bean, int position) {
                Bundle bundle = new Bundle();
                // The tapped entry goes under "help", and from is set to "help" for
                // HelpDetailActivity.
                bundle.putSerializable("help", bean);
                bundle.putString("from", "help");
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(mContext, HelpDetailActivity.class);
                startActivity(intent);
            }
        });
        //下拉刷新
        refreshMessage();
        //加载更多
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                // Requests another page only while fewer rows than the server total are loaded.
                // With a total of 45, pages 1 and 2 give 40 rows and page 3 is fetched. After that
                // the toast is shown.
                if (countItem < mITotalCount) {
                    mIPage++;
                    getList(mIPage, mStrProblem);
                } else {
                    showToast("没有更多数据了");
                }
            }
        };
        mRvList.addOnScrollListener(mListener);
    }

    /**
     * 获取问题
     */
    private void getList(int page, String strFoodName) {
        showLoading();
        // Only page 1 starts a new generation. Later pages share the generation of the query that
        // began the list, and stay valid until the next page-1 request.
        if (page == 1) {
            mIListGeneration++;
        }
        // Captured for the callbacks, which can run after these fields have moved on.
        final int generation = mIListGeneration;
        final int requestPage = page;
        HashMap<String, String> paramsList = new HashMap<>();
        paramsList.put("access_token", mStrToken);
        paramsList.put("problem", strFoodName);
        paramsList.put("page", page + "");
        paramsList.put("limit", miLimit + "");
        HttpManager.getAsync(URLUtil.list(Constants.FAQ, paramsList), new OKHttpStringCallback() {
            @Override
            public void onResponse(String result, int id) {
                hideLoading();
                // A stale response still hides the loading view. It leaves mBIsRefresh and the
                // refresh indicator to the current request's callback, and never appends old rows
                // to the new query's list.
                if (generation != mIListGeneration) {
                    return;
                }
                HelpBean bean = JsonUtil.toBean(result, HelpBean.class);
                hideLoading();
                mBIsRefresh = false;
                if (mSwRefresh != null && mSwRefresh.isRefreshing())
                    mSwRefresh.setRefreshing(false);
                // Only code 0 updates the total and appends the page's rows. Any other code just
                // ends the refresh state.
                if (bean.getCode() == 0) {
                    mITotalCount = bean.getCount();
                    for (int i = 0; i < bean.getData().size(); i++) {
                        mBeanList.add(bean.getData().get(i));
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                if (generation != mIListGeneration) {
                    return;
                }
                mBIsRefresh = false;
                if (mSwRefresh != null && mSwRefresh.isRefreshing())
                    mSwRefresh.setRefreshing(false);
                // A failed later page steps mIPage back so the next load-more asks for it again. A
                // failed page 3 leaves mIPage at 2. Stale failures returned earlier and don't roll
                // back.
                if (requestPage > 1) {
                    mIPage--;
                }
            }
        });
    }

    @Override
    protected int initLayout() {
        // Layout inflated for this screen.
        return R.layout.activity_help;
    }
}
