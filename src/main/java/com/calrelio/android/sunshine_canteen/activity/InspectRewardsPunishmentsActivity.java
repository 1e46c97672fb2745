/*
 * Lists the hygiene inspections for the organisation, city and ocid held in SPUtils, one page at a
 * time. initView reads the token and ids once, and initData creates the adapter before requesting
 * page 1. getList appends each successful reply to mBeanList, which the adapter holds directly.
 * Scrolling asks for the next page while fewer rows are loaded than the server's count.
 * Pull-to-refresh and the "添加成功" event clear the list and reload from page 1. A row tap stores its
 * position in mIFinalPosition, which delete reads only after the confirm dialog.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.InspectRewardsPunishmentsAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.DeleteBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.listener.OnLoadMoreListener;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.ui.dialog.DialogSureCancel;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 卫生检查奖惩: paged list of inspections with pull-to-refresh, 新增 in the title bar, and detail,
 * change, copy and delete per row.
 */
public class InspectRewardsPunishmentsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mSwRefresh;
    @BindView(R.id.ll_have_nodata)
    LinearLayout mLlHaveNodata;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    /**
     * This is the last page asked for. If a load-more request fails, getList's onError steps it
     * back.
     */
    private int mIPage = 1;//当前页
    private int mILimit = 10;//每页数量
    /**
     * Copied from the last successful reply. The load-more listener compares the number of loaded
     * rows against it.
     */
    private int mITotalCount = 0;//总数量
    /**
     * The adapter wraps mBeanList itself, so the screen changes by editing that list and then
     * notifying the adapter.
     */
    InspectRewardsPunishmentsAdapter mAdapter;
    OnLoadMoreListener mListener;
    private List<InspectRewardsPunishmentsBean.DataBean> mBeanList = new ArrayList<>();//数据集合
    /**
     * Written on every row tap. Detail, change, copy and the later delete all index mBeanList with
     * it.
     */
    private int mIFinalPosition;//当前操作item位置
    /**
     * Set by pull-to-refresh and cleared when its request ends either way. The touch listener on
     * the list reads it.
     */
    private boolean mBIsRefresh;//是否正在刷新
    private String mStrToken;
    private String mStrOrganId;
    private String mStrCityCode;
    private String mStrOcId;

    @Override
    protected int initLayout() {
        return R.layout.activity_inspect_rewards_punishments;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("卫生检查奖惩");
        mImgBack.setVisibility(View.VISIBLE);
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        // These four values are read into fields once here and reused by every request below.
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        // When no organId is stored the default -1 is sent.
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));
        mStrCityCode = String.valueOf(SPUtils.get(this, "cityCode", ""));
        mStrOcId = String.valueOf(SPUtils.get(this, "ocid", ""));
    }

    @Override
    protected void initData() {
        // The adapter must exist before getList runs, because the response notifies it.
        initAdapter();
        mTvAdd.setOnClickListener(this);
        // mIPage is still 1 at this point, so the first request asks for page 1.
        getList(mIPage);
        // While a pull-to-refresh is in flight the just-cleared list swallows all touches.
        mRvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mBIsRefresh) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    //adapter中点击操作监听
    InspectRewardsPunishmentsAdapter.OnItemClickListener MyItemClickListener = new InspectRewardsPunishmentsAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, InspectRewardsPunishmentsAdapter.ViewName viewName, int position) {
            // The switch tests the tapped view's id, and viewName is not used. The position is
            // kept in a field because delete needs it after the dialog is confirmed.
            mIFinalPosition = position;
            switch (view.getId()) {
                case R.id.tv_detail_item://详情
                    if (mBeanList.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", mBeanList.get(mIFinalPosition));
                        Intent intent = new Intent();
                        intent.setClass(InspectRewardsPunishmentsActivity.this, InspectRewardsPunishmentsDetailActivity.class);
                        intent.putExtra("from", "detail");
                        intent.putExtras(bundle);
                        startAct(intent);
                    }
                    break;
                case R.id.tv_change_item://修改
                case R.id.tv_copy_item://复制
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("bean", mBeanList.get(mIFinalPosition));
                    Intent intent = new Intent();
                    intent.setClass(InspectRewardsPunishmentsActivity.this, AddInspectRewardsPunishmentsActivity.class);
                    // Change and copy open the same add screen with the same row under "bean".
                    // Only the "from" extra tells them apart.
                    intent.putExtra("from", view.getId() == R.id.tv_change_item ? "change" : "copy");
                    intent.putExtras(mBundle);
                    startAct(intent);
                    break;
                case R.id.tv_del_item://删除
                    // Nothing is sent to the server until the dialog's confirm button is pressed.
                    showDelConfirmPop();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvList.addItemDecoration(itemDecoration);
        mRvList.setLayoutManager(layoutManager);
        mAdapter = new InspectRewardsPunishmentsAdapter(mBeanList);
        mRvList.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        //下拉刷新
        refreshMessage();
        //加载更多
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                // Pages are fetched while loaded rows are fewer than the server total.
                if (countItem < mITotalCount) {
                    // The page number is advanced before the request. getList's onError moves it
                    // back if that page fails.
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
     * 下拉刷新
     */
    private void refreshMessage() {
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // getList only appends, so the list is emptied and the page reset first.
                mIPage = 1;
                // The flag is raised before the list is emptied, so touches are blocked as soon as
                // the rows disappear.
                mBIsRefresh = true;
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                getList(mIPage);
            }
        });
    }

    //请求列表数据
    private void getList(int page) {
        // Every call shows the loading dialog, and both callbacks hide it.
        showLoading("加载中...");
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("organId", mStrOrganId);
        params.put("ocId", mStrOcId);
        params.put("cityCode", mStrCityCode);
        // page and limit travel as strings in the map that URLUtil.list turns into the request
        // URL.
        params.put("page", "" + page);
        params.put("limit", "" + mILimit);

        HttpManager.getAsync(URLUtil.list(Constants.INSPECT_REWARDS_PUNISHMENTS, params), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                // A failed load-more is rolled back so the next scroll asks for the same page
                // again. For example, if page 3 fails while mIPage is 3, mIPage becomes 2. The
                // mIPage == page test leaves mIPage alone if a refresh reset it meanwhile, and
                // page 1 is never rolled back.
                if (page > 1 && mIPage == page) {
                    mIPage = page - 1;
                }
                // Errors also end the refresh state, or list touches stay blocked.
                mBIsRefresh = false;
                if (mSwRefresh != null && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                mBIsRefresh = false;
                if (mSwRefresh != null && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                // Only code 0 changes the screen. Any other code leaves the rows and views as they
                // were and shows nothing.
                InspectRewardsPunishmentsBean bean = JsonUtil.toBean(response, InspectRewardsPunishmentsBean.class);
                if (bean.getCode() == 0) {
                    mITotalCount = bean.getCount();
                    // A total of 0 hides the list and shows the empty view without reading data.
                    if (mITotalCount == 0) {
                        mSwRefresh.setVisibility(View.GONE);
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                    } else {
                        mSwRefresh.setVisibility(View.VISIBLE);
                        mLlHaveNodata.setVisibility(View.GONE);
                        // Rows are appended after those already held, so page 2 follows page 1 in
                        // reply order.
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

    //删除
    private void showDelConfirmPop() {
        DialogSureCancel DialogSureCancel = new DialogSureCancel(this);
        DialogSureCancel.getTitleView().setText("提示");
        DialogSureCancel.getContentView().setText("是否删除？");
        DialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog is closed first, and delete then opens its own loading
                // dialog.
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
        // The record id goes in the path and the token in the query. On resp_code 0 the row is
        // removed locally; otherwise the server message is shown.
        HttpManager.deleteStringAsync(Constants.INSPECT_REWARDS_PUNISHMENTS_DELETE + mBeanList.get(mIFinalPosition).getId() + "?access_token=" + mStrToken, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                DeleteBean bean = JsonUtil.toBean(response, DeleteBean.class);
                if (bean.getResp_code() == 0) {
                    // Only the local row is removed. mITotalCount keeps its old value until the
                    // next successful load.
                    mAdapter.removeItem(mIFinalPosition);
                } else {
                    showToast(bean.getResp_msg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // tv_add is the only view this listener is registered on.
        if (v.getId() == R.id.tv_add) {
            Intent intent = new Intent();
            intent.setClass(InspectRewardsPunishmentsActivity.this, AddInspectRewardsPunishmentsActivity.class);
            // The add screen opens with "from" set to "add" and no bean.
            intent.putExtra("from", "add");
            startAct(intent);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessageBean event) {
        // The add screen's "添加成功" reloads the list from page 1; cleared first, as getList appends.
        if (event.getMessage().equals("添加成功")) {
            // Unlike pull-to-refresh, mBIsRefresh is not set here, so the list still accepts
            // touches during this reload. Any other message is ignored.
            mIPage = 1;
            mBeanList.clear();
            mAdapter.notifyDataSetChanged();
            getList(mIPage);
        }
    }
}
