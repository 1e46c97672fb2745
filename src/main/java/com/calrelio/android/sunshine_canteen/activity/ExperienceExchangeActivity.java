/*
 * Shows a server-backed, paged list of experience-exchange entries, with pull-to-refresh,
 * scroll-to-load-more, a title search dialog and per-item delete, detail and edit actions.
 * initData sets up the adapter, listeners and search dialog, then requests page 1. Each getList
 * response appends its page to mBeanList, which the adapter displays. Refresh, search and the
 * "添加成功" event each clear that list before fetching page 1 again. mIPage, mBIsRefresh and
 * mIFinalPosition are shared between click handlers and network callbacks, so they must be set
 * before the request or dialog that reads them.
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

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.ExperienceExchangeAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.DeleteBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.ExperienceExchangeBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.listener.OnLoadMoreListener;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.ui.dialog.DialogSureCancel;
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
 * Describe:经验交流管理
 */
public class ExperienceExchangeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mSwRefresh;
    @BindView(R.id.ll_have_nodata)
    LinearLayout mLlHaveNodata;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    /**
     * Lives inside the search dialog's layout and is only assigned in initSearchDia, so it is null
     * until initData has run.
     */
    private EditText mEtTitle;
    /**
     * 搜索框
     */
    AlertDialog mSearchDialog;
    /**
     * 搜索Pop 和 重置Pop
     */
    private TextView mTvSearchPop, mTvReset;
    /**
     * These four values are read from preferences once, in initView; later changes to the stored
     * values are not picked up by this screen.
     */
    private String mStrToken;

    private String mStrOrganId;
    private String mStrCityCode;
    private String mStrOcId;
    ExperienceExchangeAdapter mAdapter;

    OnLoadMoreListener mListener;
    /**
     * Page number of the most recent list request; load-more increments it, reset paths set it to
     * 1, and a failed request for a later page rolls it back.
     */
    private int mIPage = 1;//首次page为1
    private int mILimit = 10;//每页数量
    /**
     * Server-side total from the last successful response; load-more compares against it to decide
     * whether another page exists.
     */
    private int mITotalCount = 0;//总条数
    /**
     * The same list instance is handed to the adapter, so every add or clear here must be followed
     * by notifyDataSetChanged for the display to match.
     */
    private List<ExperienceExchangeBean.DataBean> mBeanList = new ArrayList<>();

    /**
     * Sent as the title filter on every list request; only search() changes it, so resetSearch
     * clearing the text field does not drop the filter until search is run again.
     */
    private String mStrTitle = "";
    /**
     * True while a full reload (refresh or search) is in flight; the list's touch listener
     * consults it, and both network callbacks set it back to false.
     */
    private boolean mBIsRefresh;

    /**
     * Adapter position of the last item tapped; delete() reads it later, after the confirmation
     * dialog and again in its async response.
     */
    private int mIFinalPosition;

    @Override
    protected int initLayout() {
        return R.layout.activity_experience_exchange;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("经验交流管理");
        mImgBack.setVisibility(View.VISIBLE);
        mImgSearch.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        // Sizes the placeholder view to the system status bar height so the title bar sits below
        // it.
        params.height = CommonUtils.getStatusBarHeight(mContext);

        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        // The organId default is an int, so when nothing is stored this field becomes the string
        // "-1".
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));
        mStrCityCode = String.valueOf(SPUtils.get(this, "cityCode", ""));
        mStrOcId = String.valueOf(SPUtils.get(this, "ocid", ""));
    }

    @Override
    protected void initData() {
        // The adapter must exist before getList, because the response callback notifies it; the
        // dialog must exist before the search icon can be tapped.
        initAdapter();
        initListener();
        initSearchDia();
        getList(mIPage);

        mRvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the list while the list is cleared and
                // reloading, blocking scrolling and item taps on stale positions.
                if (mBIsRefresh)
                    return true;
                else
                    return false;
            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessageBean eventMessage) {
        // Only the exact message "添加成功" triggers a reload from page 1; any other event message is
        // ignored.
        if (eventMessage.getMessage().equals("添加成功")) {
            mIPage = 1;
            mBeanList.clear();
            mAdapter.notifyDataSetChanged();
            getList(mIPage);
        }
    }

    private void initListener() {
        mTvAdd.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
    }

    private void initSearchDia() {
        // The dialog is shown briefly so its window can take the custom content view and have its
        // child views looked up, then it is dismissed at the end; the search icon later just shows
        // it again.
        mSearchDialog = new AlertDialog.Builder(mContext).create();
        mSearchDialog.setCanceledOnTouchOutside(true);//居外取消
        mSearchDialog.show();
        Window mWindow = mSearchDialog.getWindow();
        // An AlertDialog normally has this flag set, which keeps the soft keyboard from appearing
        // for the EditText in the custom layout.
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = mWindow.getAttributes();
        // Places the dialog 100 px below the top edge, stretched to the full screen width, with a
        // light background dim.
        params.y = 100;
        params.dimAmount = 0.1f;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = metrics.widthPixels;
        mWindow.setAttributes(params);
        mWindow.setGravity(Gravity.TOP);
        mWindow.setContentView(R.layout.layout_search_experience_exchange);//定义为自己的xml布局
        mEtTitle = mWindow.findViewById(R.id.et_title_search);
        mTvSearchPop = mWindow.findViewById(R.id.tv_search_search);
        mTvReset = mWindow.findViewById(R.id.tv_reset_search);
        mTvSearchPop.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
        mSearchDialog.dismiss();
    }

    private void initAdapter() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        DividerItemDecoration decoration = new DividerItemDecoration(this, mLayoutManager.getOrientation());
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvList.addItemDecoration(decoration);
        mRvList.setLayoutManager(mLayoutManager);
        mAdapter = new ExperienceExchangeAdapter(mBeanList, this);
        mRvList.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        refreshMessage();

        // When countItem is still below the server total, the next page is requested; for example,
        // with a total of 25 and countItem 20, mIPage goes from 2 to 3, and at 25 only the toast
        // appears.
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                // 最后显示的Item数量没有达到数据总条数
                if (countItem < mITotalCount) {
                    mIPage += 1;
                    // 发起请求
                    getList(mIPage);
                } else {
                    // 提示没有更多数据
                    showToast("没有更多数据了");
                }
            }
        };
        mRvList.addOnScrollListener(mListener);
    }

    //下拉刷新
    private void refreshMessage() {
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the list before requesting is required because getList only appends;
                // skipping it would show page 1 twice.
                mIPage = 1;
                mBIsRefresh = true;
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                getList(mIPage);
            }
        });
    }

    //获取经验交流列表
    private void getList(int page) {
        // The page is passed in rather than read from mIPage, so the callbacks can roll back to
        // the value this request actually used.
        showLoading("加载中...");
        Map<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("title", mStrTitle);
        map.put("page", "" + page);
        map.put("limit", "" + mILimit);

        HttpManager.getAsync(URLUtil.list(Constants.EXPERIENCE_EXCHANGE, map), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                mBIsRefresh = false;
                if (mSwRefresh != null && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                // A failed load-more rolls the counter back so the next scroll retries the same
                // page, e.g. a failed page 3 leaves mIPage at 2; page 1 is never rolled back.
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
                ExperienceExchangeBean mBean = JsonUtil.toBean(response, ExperienceExchangeBean.class);
                // Only code 0 updates the screen; any other code leaves the list and the counters
                // unchanged, with just the spinner stopped.
                if (mBean.getCode() == 0) {
                    mITotalCount = mBean.getCount();
                    // A total of 0 hides the whole refresh layout and shows the empty-state view
                    // instead.
                    if (mITotalCount == 0) {//没数据
                        mSwRefresh.setVisibility(View.GONE);
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                    } else {
                        mSwRefresh.setVisibility(View.VISIBLE);
                        mLlHaveNodata.setVisibility(View.GONE);
                        if (mBean.getData() != null && mBean.getData().size() > 0) {
                            // Items are appended in server order and never replace existing ones;
                            // callers that want a fresh list clear mBeanList first.
                            for (int i = 0; i < mBean.getData().size(); i++) {
                                mBeanList.add(mBean.getData().get(i));
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Deletion runs only from the confirm button; cancel just closes the dialog.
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

    //删除
    private void delete() {
        showLoading("删除中...");
        // The whole entry at the tapped position is serialized as the JSON request body, and the
        // token is passed in the query string.
        String strMap = JsonUtil.toJson(mBeanList.get(mIFinalPosition));
        HttpManager.postStringAsync(Constants.EXPERIENCE_EXCHANGE_DELETE + "?access_token="
                + SPUtils.get(mContext, "access_token", ""), strMap, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                DeleteBean bean = JsonUtil.toBean(response, DeleteBean.class);
                if (bean.getResp_code() == 0) {
                    // The adapter removes the row at the same stored position, so mIFinalPosition
                    // must still point at that item when this response arrives.
                    mAdapter.removeItem(mIFinalPosition);
                } else {
                    // On a nonzero resp_code the server's message is shown and the list is left as
                    // it was.
                    showToast(bean.getResp_msg());
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Handles both the header buttons and the two buttons inside the search dialog, dispatched
        // by view id.
        switch (v.getId()) {
            case R.id.tv_add:
                Intent mIntent = new Intent();
                mIntent.setClass(this, AddExperienceExchangeActivity.class);
                // The "from" extra separates this launch ("add") from the edit launch in the item
                // listener ("change"), which also passes the entry.
                mIntent.putExtra("from", "add");
                startAct(mIntent);
                break;
            case R.id.img_search:
                mSearchDialog.show();
                break;
            case R.id.tv_reset_search:
                resetSearch();
                break;
            case R.id.tv_search_search:
                search();
                break;
            default:
                break;
        }
    }

    private void search() {
        // Reads the filter, resets paging, blocks list touches and clears the list before
        // requesting page 1, then closes the dialog.
        mStrTitle = mEtTitle.getText().toString();
        mIPage = 1;
        mBIsRefresh = true;
        mBeanList.clear();
        mAdapter.notifyDataSetChanged();
        getList(mIPage);
        mSearchDialog.dismiss();
    }

    private void resetSearch() {
        // Only the input text is cleared; the active filter in mStrTitle stays until search()
        // runs.
        mEtTitle.setText("");
    }

    //经验交流 修改、删除和详情
    ExperienceExchangeAdapter.OnItemClickListener MyItemClickListener = new ExperienceExchangeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, ExperienceExchangeAdapter.ViewName viewName, int position) {
            // The position is stored before dispatching, because delete runs later, after
            // confirmation.
            mIFinalPosition = position;
            switch (view.getId()) {
                case R.id.tv_del_item:
                    showDelConfirmPop();
                    break;
                case R.id.tv_detail_item:
                    // Only the detail action checks for an empty list; delete and edit index
                    // mBeanList directly.
                    if (mBeanList.size() > 0) {
                        Bundle mBundle = new Bundle();
                        // The entry is passed to the next screen as a Serializable extra under the
                        // key "bean".
                        mBundle.putSerializable("bean", (Serializable) mBeanList.get(mIFinalPosition));
                        Intent mIntent = new Intent();
                        mIntent.setClass(ExperienceExchangeActivity.this, ExperienceExchangeDetailActivity.class);
                        mIntent.putExtra("from", "detail");
                        mIntent.putExtras(mBundle);
                        startAct(mIntent);
                    }
                    break;
                case R.id.tv_change_item:
                    Bundle mBundle2 = new Bundle();
                    mBundle2.putSerializable("bean", (Serializable) mBeanList.get(mIFinalPosition));
                    Intent mIntent2 = new Intent();
                    mIntent2.setClass(ExperienceExchangeActivity.this, AddExperienceExchangeActivity.class);
                    mIntent2.putExtra("from", "change");
                    mIntent2.putExtras(mBundle2);
                    startAct(mIntent2);
                    break;
            }
        }
    };


}
