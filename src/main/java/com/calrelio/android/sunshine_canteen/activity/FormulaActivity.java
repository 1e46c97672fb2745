/*
 * Shows a paged list of recipe formulas for one menu entry, which arrives as the Serializable
 * extra "bean". Pages of 10 rows are fetched with the stored access token and appended to
 * mBeanList, the same list FormulaAdapter renders. Pull-to-refresh and an EventBus message "添加成功"
 * both reset to page 1, clear the list and fetch again. Scrolling to the end asks for the next
 * page while fewer rows are loaded than the server's total. Taps on a row open the edit screen or
 * the detail screen, or confirm and then delete the row through the server.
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
import com.calrelio.android.sunshine_canteen.adapter.FormulaAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.DeleteBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.FormulaBean;
import com.calrelio.android.sunshine_canteen.bean.MenuManagerBean;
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
import java.util.Objects;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FormulaActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Page number sent to the server, starting at 1. Load-more raises it, a refresh or an add
     * event resets it to 1, and a failed later page rolls it back.
     */
    private int mIPage = 1;//当前页
    private int mILimit = 10;//页面数据条数
    /**
     * Set from the count of each successful response. Load-more compares the loaded rows with it,
     * and a value of 0 swaps the list for the empty view.
     */
    private int mITotalCount = 0;//总条数
    /**
     * Written on every row tap and read later by delete() and its callback, so a delete acts on
     * the row that was tapped last.
     */
    private int mIFinalPosition;//当前操作的position
    FormulaAdapter mAdapter;
    /**
     * Handed to FormulaAdapter as its data, so rows are changed here and then announced with
     * notifyDataSetChanged. Reassigning the field would cut it off from the adapter.
     */
    private List<FormulaBean.DataBean> mBeanList = new ArrayList<>();
    /**
     * True from a pull-to-refresh until the next list response or failure. While true, touches on
     * the list are consumed.
     */
    private boolean mBIsRefresh;
    OnLoadMoreListener mListener;
    /**
     * mStrToken goes into every request. mStrSmId is the menu entry's id and is sent as the smId
     * filter.
     */
    private String mStrToken, mStrSmId = "";
    /**
     * Its id is also passed as "id" to AddFormulaActivity, for both adding and editing.
     */
    MenuManagerBean.DataBean mMenuManagerBean;

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.tv_add_formula)
    TextView mTvAdd;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mSwRefresh;
    @BindView(R.id.ll_have_nodata)
    LinearLayout mLlHaveNodata;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    @Override
    protected void initView() {
        mTvTitle.setText("菜谱配方管理");
        mImgBack.setVisibility(View.VISIBLE);
        // Sizes the spacer view to the status bar height so the title bar sits below it.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        // String.valueOf turns the stored value into text, and yields "" when no token was stored.
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
    }

    @Override
    protected void initData() {
        // requireNonNull throws if the activity starts without extras. The cast fails if "bean"
        // holds another type, and a missing "bean" makes the next line throw.
        mMenuManagerBean = (MenuManagerBean.DataBean) Objects.requireNonNull(getIntent().getExtras()).getSerializable("bean");
        mStrSmId = mMenuManagerBean.getId();
        // The adapter has to exist before getList, because the response callback calls
        // mAdapter.notifyDataSetChanged.
        initAdapter();
        initListener();
        getList(mIPage);
        //数据加载时禁止列表滚动
        mRvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the emptied list can't be scrolled or
                // tapped until the refresh answers.
                if (mBIsRefresh) {
                    return true;
                }
                return false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    @Override
    public void onEvent(EventMessageBean messageEvent) {
        // Only this exact message reloads the list. Any other event is ignored.
        if (messageEvent.getMessage().equals("添加成功")) {
            // Responses append to mBeanList, so the list is cleared and the page reset before
            // fetching again. Otherwise old rows would stay in front of the new ones.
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

    /**
     * 使用数据实例化适配器
     */
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvList.addItemDecoration(dividerItemDecoration);
        mRvList.setLayoutManager(layoutManager);
        mAdapter = new FormulaAdapter(mBeanList);
        mRvList.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);//监听
        //刷新
        refreshMessage();
        //加载更多
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                // Requests the next page only while countItem is below the server total. With a
                // total of 25, pages 1 and 2 give 20 rows, so 20 < 25 requests page 3. Once 25
                // rows are loaded, the toast is shown instead.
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

    private void refreshMessage() {
        //刷新
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1 and clears the rows before the request. mBIsRefresh blocks
                // touches until getList's callback clears it.
                mIPage = 1;
                mBIsRefresh = true;
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                getList(mIPage);
            }
        });
    }


    /**
     * Picks the action from the tapped view's id. viewName is not used, and ids that match no case
     * do nothing.
     */
    FormulaAdapter.OnItemClickListener MyItemClickListener = new FormulaAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, FormulaAdapter.ViewName viewName, int position) {
            mIFinalPosition = position;
            switch (view.getId()) {
                case R.id.tv_change_item:
                    Bundle bundle = new Bundle();
                    // Passes the tapped row with from "change", so AddFormulaActivity opens in
                    // edit mode for this menu id.
                    bundle.putSerializable("bean", mBeanList.get(mIFinalPosition));
                    Intent intent = new Intent();
                    intent.setClass(FormulaActivity.this, AddFormulaActivity.class);
                    intent.putExtra("from", "change");
                    intent.putExtra("id", mMenuManagerBean.getId());
                    intent.putExtras(bundle);
                    startAct(intent);
                    break;
                case R.id.tv_del_item:
                    showDelConfirmPop();
                    break;
                case R.id.tv_detail_item:
                    // The detail screen only opens while the list holds rows.
                    if (mBeanList.size() > 0) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("bean", mBeanList.get(mIFinalPosition));
                        Intent intent1 = new Intent();
                        intent1.setClass(FormulaActivity.this, FormulaDetailActivity.class);
                        intent1.putExtras(bundle1);
                        startAct(intent1);
                    }
                    break;
            }
        }
    };

    /**
     * 是否删除
     */
    private void showDelConfirmPop() {
        // The local variable has the class's name. The two listeners capture it to dismiss this
        // dialog.
        DialogSureCancel DialogSureCancel = new DialogSureCancel(this);
        DialogSureCancel.getTitleView().setText("提示");
        DialogSureCancel.getContentView().setText("是否删除？");
        DialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the delete request starts. Cancel only dismisses
                // it.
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
     * 删除
     */
    private void delete() {
        showLoading("删除中...");
        // The URL is the delete endpoint with the row's id appended, and the token as a query
        // parameter. The row is read at mIFinalPosition when the request is sent.
        HttpManager.deleteStringAsync(Constants.API_WORK_MENU_RECIPE_DELETE + mBeanList.get(mIFinalPosition).getId() + "?access_token=" + mStrToken, new OKHttpStringCallback() {
            @Override
            public void onResponse(String result, int id) {
                hideLoading();
                DeleteBean bean = JsonUtil.toBean(result, DeleteBean.class);
                // A resp_code of 0 counts as success, and the adapter is told to remove the row at
                // the tapped position. Any other code shows the server's message and keeps the
                // row.
                if (bean.getResp_code() == 0) {
                    mAdapter.removeItem(mIFinalPosition);
                } else {
                    showToast(bean.getResp_msg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request only hides the loading view, with no message.
                hideLoading();
            }
        });
    }


    /**
     * 获取配方列表
     */
    private void getList(final int page) {
        // page is final so onError can roll mIPage back to the page before it.
        showLoading("加载中...");
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("page", page + "");
        params.put("limit", mILimit + "");
        params.put("smId", mStrSmId);
        // URLUtil.list builds the GET URL from the recipe endpoint and these four parameters.
        HttpManager.getAsync(URLUtil.list(Constants.API_WORK_MENU_RECIPE, params), new OKHttpStringCallback() {
            @Override
            public void onResponse(String result, int id) {
                hideLoading();
                // This is cleared on any delivered response, whatever its code, so touches are
                // accepted again. onError clears it as well.
                mBIsRefresh = false;
                // unbind in FormulaActivity_ViewBinding sets mSwRefresh to null. The check keeps a
                // late callback from throwing after that.
                if (mSwRefresh != null && mSwRefresh.isRefreshing())
                    mSwRefresh.setRefreshing(false);
                FormulaBean formulaBean = JsonUtil.toBean(result, FormulaBean.class);
                // Only code 0 changes state. Any other code leaves the rows, the total and the
                // visible views as they were.
                if (formulaBean.getCode() == 0) {
                    mITotalCount = formulaBean.getCount();
                    // A total of 0 hides the refresh layout, and with it the list, and shows the
                    // no-data view.
                    if (mITotalCount == 0) {
                        mSwRefresh.setVisibility(View.GONE);
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                    } else {
                        mSwRefresh.setVisibility(View.VISIBLE);
                        mLlHaveNodata.setVisibility(View.GONE);
                        // The page's rows go on the end of mBeanList, in server order. A null or
                        // empty data array adds nothing.
                        if (formulaBean.getData() != null && formulaBean.getData().size() > 0) {
                            for (int i = 0; i < formulaBean.getData().size(); i++) {
                                mBeanList.add(formulaBean.getData().get(i));
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                mBIsRefresh = false;
                if (mSwRefresh != null && mSwRefresh.isRefreshing())
                    mSwRefresh.setRefreshing(false);
                // Only a failed later page is rolled back, so the next load-more asks for it
                // again. A failed page 3 sets mIPage to 2, and the next scroll raises it back to
                // 3.
                if (page > 1) {
                    mIPage = page - 1;
                }
            }
        });
    }


    @Override
    protected int initLayout() {
        return R.layout.activity_formula;
    }

    @Override
    public void onClick(View v) {
        // Only the add button has a case. Other ids, including the search icon registered in
        // initListener, reach default and do nothing.
        switch (v.getId()) {
            case R.id.tv_add_formula:
                Intent intent = new Intent();
                intent.setClass(this, AddFormulaActivity.class);
                // from "add" tells AddFormulaActivity to create a new formula for this menu id,
                // where row taps send "change".
                intent.putExtra("from", "add");
                intent.putExtra("id", mMenuManagerBean.getId());
                startAct(intent);
                break;
            default:
                break;
        }
    }
}
