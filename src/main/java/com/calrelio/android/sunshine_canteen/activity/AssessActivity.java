/*
 * Shows a paged list of parent evaluations for one accompanied meal and lets the user filter it by
 * an overall-evaluation choice. initData reads the token, city code and organ id from saved
 * preferences, requests the filter choices, takes the meal record from the intent extras, then
 * sets up the list and loads page 1. Each page's rows are appended to mBeanList, the list
 * AssessAdapter displays, so swipe-to-refresh and a filter pick both clear it and restart at page
 * 1. The scroll listener's onLoading callback asks for the next page while fewer rows are loaded
 * than the server's total count.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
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
import com.calrelio.android.sunshine_canteen.adapter.AssessAdapter;
import com.calrelio.android.sunshine_canteen.adapter.AutoTextAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.AccompanyListBean;
import com.calrelio.android.sunshine_canteen.bean.AssessBean;
import com.calrelio.android.sunshine_canteen.bean.BelongBean;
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

import butterknife.BindView;
import okhttp3.Call;

/**
 * 评价
 */
public class AssessActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.ll_have_nodata)
    LinearLayout mLlHaveNodata;
    @BindView(R.id.sw_refresh_assess)
    SwipeRefreshLayout mSwRefresh;
    @BindView(R.id.rv_assess)
    RecyclerView mRvAssess;
    @BindView(R.id.actv_assess)
    AutoCompleteTextView mActvAssess;

    /**
     * Read once in initData and sent with every list request.
     */
    private String mStrToken, mStrCityCode, mStrOrganId;

    private int mIPage = 1;//起始页
    private int miLimit = 20;//每页的数量
    private int mISearchPage = 1;
    /**
     * Total rows reported by the last successful response; load-more compares the loaded count
     * against it.
     */
    private int mITotalCount = 0;
    /**
     * True from a swipe refresh until its request ends; while set, touches on the list are
     * swallowed.
     */
    private boolean mBIsRefresh;
    AssessAdapter mAdapter;
    OnLoadMoreListener mListener;
    List<AssessBean.DataBean> mBeanList = new ArrayList<>();
    private boolean mBIsSearch = false;
    private String mStrFrom;
    /**
     * Filled together by getAssess: the names feed the dropdown, and the map goes from id to name
     * so a picked name can be turned back into an id.
     */
    private List<String> mAssessNameList = new ArrayList<>();
    HashMap<String, String> mAssessMap = new HashMap<>();
    /**
     * Sent as overallEvaluation with every list request and replaced when a filter choice is
     * picked.
     */
    private String mStrAssessId = "";//总体评价id
    private int mIFinalPosition;

    AccompanyListBean.DataBean mAccompanyBean;//接受过来的陪餐详情
    private String mStrAmpId;

    @Override
    protected int initLayout() {
        return R.layout.activity_assess;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("评价");
        mImgBack.setVisibility(View.VISIBLE);
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
    }

    @Override
    protected void initData() {
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrCityCode = String.valueOf(SPUtils.get(this, "cityCode", ""));
        // organId falls back to -1, so the request then carries the text "-1".
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));

        // getAssess must follow the token read, as it puts mStrToken in the request URL; getBundle
        // must come before mAccompanyBean is read.
        getAssess();
        getBundle();

        // Requires the launching intent to carry a serializable "accompanyBean" extra, since
        // getBundle leaves mAccompanyBean unset otherwise.
        mStrAmpId = mAccompanyBean.getId();
        initAdapter();
        getList(mIPage);

        // Swallowing touches during a refresh keeps the user from scrolling or tapping rows of a
        // list that was just cleared and is being reloaded.
        mRvAssess.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mBIsRefresh) {
                    return true;
                }
                return false;
            }
        });
    }

    private void getBundle() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mStrFrom = bundle.getString("from");
            mAccompanyBean = (AccompanyListBean.DataBean) bundle.getSerializable("accompanyBean");
        }
    }

    //初始化适配器
    private void initAdapter() {
        //1、设置RecyclerView 管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 增加分割线
        DividerItemDecoration divider = new DividerItemDecoration(this, layoutManager.getOrientation());
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvAssess.addItemDecoration(divider);

        mRvAssess.setLayoutManager(layoutManager);
        //2、设置适配器
        mAdapter = new AssessAdapter(mBeanList, AssessActivity.this);
        mRvAssess.setAdapter(mAdapter);

        //3、设置item点击监听
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        //刷新处理
        refreshMessage();
        //加载更多
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                // Example with limit 20 and a total of 45: after page 1 countItem is 20, so page 2
                // is fetched; after page 2 it is 40, so page 3; at 45 no request is made and the
                // toast shows.
                if (mBIsSearch) {//搜索的加载更多
                    if (countItem < mITotalCount) {
                        mISearchPage += 1;
                        getList(mISearchPage);
                    } else {
                        showToast("没有更多数据了");
                    }
                } else {
                    if (countItem < mITotalCount) {
                        mIPage += 1;
                        getList(mIPage);
                    } else {
                        showToast("没有更多数据了");
                    }
                }
            }
        };
        mRvAssess.addOnScrollListener(mListener);
    }

    //适配器点击事件
    AssessAdapter.OnItemClickListener MyItemClickListener = new AssessAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, AssessAdapter.ViewName viewName, int position) {
            // The clicked position is stored; the row's "详情" button opens the dialog.
            mIFinalPosition = position;
            if (view.getId() == R.id.tv_to_detail_assess_item) {
                showDetailDia(mBeanList.get(position).getEvaluationDetail());
            }
        }
    };

    /**
     * One-button dialog: cancel is hidden and the confirm button only dismisses it.
     */
    private void showDetailDia(String msg) {
        final DialogSureCancel DialogSureCancel = new DialogSureCancel(this);
        DialogSureCancel.getTitleView().setText("详情");
        DialogSureCancel.getContentView().setText(msg);
        DialogSureCancel.getCancelView().setVisibility(View.GONE);
        DialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSureCancel.dismiss();
            }
        });
        DialogSureCancel.show();
    }

    //刷新处理
    private void refreshMessage() {
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page and list are reset before the fetch because getList appends rows; without
                // the clear, page 1 would appear twice.
                mIPage = 1;
                mBIsSearch = false;
                mBIsRefresh = true;
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                getList(mIPage);
            }
        });
    }

    //获取评价列表
    private void getList(int iPage) {
        // Loads one page for the current meal and filter and appends its rows, so a caller
        // starting over at page 1 must clear mBeanList first.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("ampId", mStrAmpId);
        params.put("cityCode", mStrCityCode);
        params.put("organId", mStrOrganId);
        params.put("overallEvaluation", mStrAssessId);
        params.put("page", iPage + "");
        params.put("limit", miLimit + "");
        HttpManager.getAsync(URLUtil.list(Constants.API_WORK_PARENTALEVALUATION, params), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                mBIsRefresh = false;
                if (mSwRefresh != null && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                // A failed page rolls the counter back: with iPage 3 a failure sets mIPage to 2,
                // so the next load-more asks for page 3 again.
                if (iPage > 1) {
                    mIPage = iPage - 1;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // mBIsRefresh is reset here and in onError, so touches on the list are unblocked
                // once the request ends.
                hideLoading();

                AssessBean assessBean = JsonUtil.toBean(response, AssessBean.class);
                hideLoading();
                mBIsRefresh = false;
                if (mSwRefresh != null && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                // A non-zero code leaves the list and the views as they were.
                if (assessBean.getCode() == 0) {
                    mITotalCount = assessBean.getCount();
                    // A zero total swaps the refresh layout for the empty-state view; otherwise
                    // the new rows are appended and the adapter redraws.
                    if (mITotalCount == 0) {//暂无数据
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                        mSwRefresh.setVisibility(View.GONE);
                    } else {
                        mSwRefresh.setVisibility(View.VISIBLE);
                        mLlHaveNodata.setVisibility(View.GONE);
                        for (int i = 0; i < assessBean.getData().size(); i++) {
                            mBeanList.add(assessBean.getData().get(i));
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    //获取总体评价数据
    private void getAssess() {
        // Clearing first keeps repeated calls from stacking duplicate choices.
        mAssessNameList.clear();
        mAssessMap.clear();
        JSONObject param = new JSONObject();
        param.put("key", "t_base_code:34");
        param.put("elem", "base_belong");
        // The request body is a JSON array holding this single query object, while the token goes
        // in the query string.
        String jsonData = "[" + param.toString() + "]";
        HttpManager.postStringAsync(Constants.USER_CENTER + "?access_token=" + mStrToken, jsonData, new OKHttpStringCallback() {

            // Failures are ignored, so the filter dropdown stays unset.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                BelongBean belongBean = JsonUtil.toBean(response, BelongBean.class);
                if (belongBean.getResp_code() == 0) {
                    if ((belongBean.getDatas()) != null) {
                        // The loop runs once more than there are entries so index 0 can add the
                        // "请选择" placeholder; later indexes read entry i - 1. With entries A (id 3)
                        // and B (id 5) the names become [请选择, A, B] and the map {"" → 请选择, "3" →
                        // A, "5" → B}.
                        for (int i = 0; i < belongBean.getDatas().getBase_belong().size() + 1; i++) {
                            if (i == 0) {
                                mAssessNameList.add("请选择");
                                mAssessMap.put("", "请选择");
                            } else {
                                mAssessNameList.add(belongBean.getDatas().getBase_belong().get(i - 1).getName());
                                mAssessMap.put(String.valueOf(belongBean.getDatas().getBase_belong().get(i - 1).getId()), belongBean.getDatas().getBase_belong().get(i - 1).getName());
                            }
                        }
                        // The dropdown is built only once the choices have arrived.
                        initBelongType();
                    }
                }
            }
        });
    }

    //初始化所属类型
    private void initBelongType() {
        // Guards against the response arriving after the views were unbound.
        if (mActvAssess != null) {
            // A threshold of 1 starts suggesting after one typed character.
            mActvAssess.setThreshold(1);
            mActvAssess.setDropDownVerticalOffset(10);
            AutoTextAdapter<String> adapter = new AutoTextAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, mAssessNameList);
            mActvAssess.setAdapter(adapter);
            mActvAssess.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mBeanList.clear();
                    mAdapter.notifyDataSetChanged();
                    // The picked text is looked up by value in mAssessMap to get the id used as
                    // the filter.
                    mStrAssessId = CommonUtils.getKeyByValue(mAssessMap, mActvAssess.getText().toString());
                    mIPage = 1;
                    getList(mIPage);
                }
            });

            mActvAssess.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touching the field opens the full dropdown without typing; returning false
                    // lets normal touch handling go on.
                    mActvAssess.showDropDown();
                    return false;
                }
            });
        }
    }


}
