/*
 * Shows one tendering record, passed in the launching Intent under "bean", as a read-only detail
 * screen. initView reads the token and organisation values from SPUtils. initData builds the paged
 * list, then setMsg fills the header fields and starts three independent async requests: annex
 * pictures, related user ids (chained into a name lookup by ocId), and the first page of detail
 * items. The paged list shares mIPage, mITotalCount and mBeanList between swipe-to-refresh, scroll
 * load-more and the getList callbacks. Tapping an item's detail view opens FoodDetailActivity with
 * that item.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.CommonPicAdapter;
import com.calrelio.android.sunshine_canteen.adapter.FoodTenderingDetailAdapter1;
import com.calrelio.android.sunshine_canteen.adapter.NameAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.FoodTenderingInfoAnnexBean;
import com.calrelio.android.sunshine_canteen.bean.FoodTenderingInfoBean;
import com.calrelio.android.sunshine_canteen.bean.FoodTendringDetailBean;
import com.calrelio.android.sunshine_canteen.bean.OcIdBean;
import com.calrelio.android.sunshine_canteen.bean.TenderRefUserIdBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.listener.OnLoadMoreListener;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FoodTenderingInfoDetailActivity extends BaseActivity {

    /**
     * Every worker returned by the ocId lookup, with checked set on those whose id appears in
     * mUsersIdList.
     */
    private List<OcIdBean.DatasBean> mOcIdListBean = new ArrayList<>();
    /**
     * Worker id, as a string, mapped to worker name; filled in getByOcId.
     */
    Map<String, String> mMapUser = new HashMap<>();
    /**
     * Names of the workers linked to this record; this is the data shown in the four-column name
     * grid.
     */
    private List<String> mUserNameList = new ArrayList<>();
    /**
     * User ids linked to this record, filled by getTenderRefUserId and later joined into the
     * workerIds parameter.
     */
    private List<String> mUsersIdList = new ArrayList<>();
    private String mStrPeopleIds;
    TextView mTvTitle;
    ImageView mImgBack;
    View statusBar;
    TextView mTvTenderingTime;
    AutoCompleteTextView mActvSupplier;
    TextView mTvTenderingType;
    TextView mTvPeoples;
    EditText mEtRemark;

    TextView mTvChoosePic;
    RecyclerView mRvPic;
    LinearLayout mLlNameParent;
    RecyclerView mRvPeoples;
    RelativeLayout mRlPeoples;

    private String mStrToken;
    private String mStrCityCode;
    private String mStrOcId;
    private String mStrOrganId;
    private String mStrArea;

    CommonPicAdapter mPicAdapter;
    private String mStrFtiId;
    List<String> mPicPathList = new ArrayList<>();
    /**
     * Paging state: mIPage is the 1-based page last requested, mILimit the page size sent as
     * "limit", and mITotalCount the total the server last reported, which load-more compares
     * against.
     */
    private int mIPage = 1;
    private int mILimit = 10;
    private int mITotalCount = 0;
    SwipeRefreshLayout mSwRefresh;
    FoodTenderingDetailAdapter1 mAdapter;
    LinearLayout mLlHaveNodata;
    RecyclerView mRvList;
    /**
     * Backing list held by mAdapter; getList appends to it and refresh clears it, so it must be
     * mutated in place and never replaced.
     */
    private List<FoodTendringDetailBean.DataBean> mBeanList = new ArrayList<>();
    OnLoadMoreListener mListener;
    AlertDialog mPicDialog;
    private Time mNowTime;
    /**
     * Position of the last clicked list item, read back when building the FoodDetailActivity
     * intent.
     */
    private int mIFinalPosition;
    /**
     * Record taken from the Intent extras; it stays null when the activity starts without extras.
     */
    FoodTenderingInfoBean.DataBean mBean;

    @Override
    protected void initView() {
        mTvTitle.setText("详情");
        mImgBack.setVisibility(View.VISIBLE);
        // Sizes the status bar placeholder view to the real status bar height so the title row
        // sits below it.
        android.view.ViewGroup.LayoutParams lp = statusBar.getLayoutParams();
        lp.height = CommonUtils.getStatusBarHeight(mContext);

        // String.valueOf turns whatever SPUtils returns into text, so a missing token or ocid
        // yields the given default.
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOcId = String.valueOf(SPUtils.get(this, "ocid", ""));
        // The default here is the int -1, so an absent organId becomes the string "-1".
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));
        mStrArea = String.valueOf(SPUtils.get(this, "area", ""));
    }

    @Override
    protected void initData() {
        // The adapter must exist before setMsg, because the getList response calls
        // mAdapter.notifyDataSetChanged.
        initAdapter();
        Bundle extras = getIntent().getExtras();
        // Without extras no header is filled and no request is sent, so the list stays empty.
        if (null != extras) {
            // The "bean" extra must hold a FoodTenderingInfoBean.DataBean, or this cast throws.
            mBean = (FoodTenderingInfoBean.DataBean) extras.getSerializable("bean");
            //添加数据
            setMsg(mBean);
        }

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_food_tendering_info_detail;
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvList.setLayoutManager(linearLayoutManager);
        mAdapter = new FoodTenderingDetailAdapter1(mBeanList, this);
        mRvList.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        refreshMessage();
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                // If countItem is below the server total, the next page is requested. For example,
                // countItem 20 with mITotalCount 25 moves mIPage from 2 to 3. Otherwise only a "no
                // more data" toast is shown.
                if (countItem < mITotalCount) {
                    mIPage = mIPage + 1;
                    getList(mIPage);
                } else {
                    showToast("没有更多数据了");
                }
            }
        };
        mRvList.addOnScrollListener(mListener);
    }

    private void refreshMessage() {
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1 and clears the rows before the request, so stale items vanish
                // and the response appends to an empty list.
                mIPage = 1;
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                getList(mIPage);
            }
        });
    }

    FoodTenderingDetailAdapter1.OnItemClickListener MyItemClickListener = new FoodTenderingDetailAdapter1.OnItemClickListener() {
        @Override
        public void onItemClick(View view, FoodTenderingDetailAdapter1.ViewName viewName, int postion) {
            mIFinalPosition = postion;
            if (view.getId() == R.id.tv_detail_item) {
                // Guards against a click arriving while the list is empty, as it is just after a
                // refresh clears it.
                if (mBeanList.size() > 0) {
                    Bundle bundle = new Bundle();
                    // The item is cast to Serializable to go into the Bundle; the bean class must
                    // implement it or this throws at runtime.
                    bundle.putSerializable("bean", (Serializable) mBeanList.get(mIFinalPosition));
                    Intent intent = new Intent();
                    intent.setClass(FoodTenderingInfoDetailActivity.this, FoodDetailActivity.class);
                    // The "from" extra tells FoodDetailActivity that it was opened from this
                    // detail screen.
                    intent.putExtra("from", "detail");
                    intent.putExtras(bundle);
                    startAct(intent);
                }
            }
        }
    };


    //添加数据
    private void setMsg(FoodTenderingInfoBean.DataBean mBean) {
        // The header fields are only filled here and nothing in this class reads them back.
        mTvTenderingTime.setText(mBean.getTenderingTime());
        mActvSupplier.setText(mBean.getSupplierName());
        mTvTenderingType.setText(mBean.getTenderingTypeText());

        mEtRemark.setText(mBean.getRemark());
        // mStrFtiId must be set before getList runs, since every list request, including refresh
        // and load-more, sends it as ftiId.
        mStrFtiId = mBean.getId();
        //照片
        getPic(mBean.getId());
        //人员
        getTenderRefUserId();
        //获取列表
        getList(mIPage);
    }

    private void getList(int iPage) {
        // The loading dialog is hidden on both error and response. An error leaves the list
        // unchanged and, when a later page fails, sets mIPage back so that page is asked again.
        showLoading("加载中...");
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("access_token", mStrToken);
        mapParam.put("ftiId", mStrFtiId);
        mapParam.put("page", "" + iPage);
        mapParam.put("limit", "" + mILimit);
        // Sends access_token, ftiId, page and limit. For example, page 2 with limit 10 asks for
        // the second block of ten items.
        HttpManager.getAsync(URLUtil.list(Constants.FOOD_TENDERING_DETAIL, mapParam), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                hideLoading();
                if (null != mSwRefresh) {
                    mSwRefresh.setRefreshing(false);
                }
                showToast("加载失败");
                if (iPage > 1) {
                    mIPage = iPage - 1;
                }
            }

            @Override
            public void onResponse(String s, int i) {
                hideLoading();
                if (null != mSwRefresh) {
                    // The refresh spinner is cleared only if it is running, because a load-more
                    // response also lands here.
                    if (mSwRefresh.isRefreshing()) {
                        mSwRefresh.setRefreshing(false);
                    }
                }
                FoodTendringDetailBean detailBean = JsonUtil.toBean(s, FoodTendringDetailBean.class);
                // Any non-zero code leaves the list, the count and the visible views unchanged.
                if (detailBean.getCode() == 0) {
                    mITotalCount = detailBean.getCount();
                    // A zero total hides the refresh layout entirely and shows the empty-state
                    // view instead.
                    if (mITotalCount == 0) {
                        mSwRefresh.setVisibility(View.GONE);
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                    } else {
                        mSwRefresh.setVisibility(View.VISIBLE);
                        mLlHaveNodata.setVisibility(View.GONE);

                        if (detailBean.getData() != null && detailBean.getData().size() > 0) {
                            for (int j = 0; j < detailBean.getData().size(); j++) {
                                // Items are appended in the order received, so pages build on one
                                // another.
                                mBeanList.add(detailBean.getData().get(j));
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void getTenderRefUserId() {
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("access_token", mStrToken);
        // Uses the record id, the same value as mStrFtiId.
        mapParams.put("ftiId", mBean.getId());
        HttpManager.getAsync(URLUtil.getTenderRefUserId(Constants.FOOD_TENDERING_INFO, mapParams), new OKHttpStringCallback() {
            @Override
            public void onResponse(String s, int i) {
                TenderRefUserIdBean userIdBean = JsonUtil.toBean(s, TenderRefUserIdBean.class);
                // Ids are appended without clearing first; this method runs once per setMsg call.
                for (int j = 0; j < userIdBean.getDatas().size(); j++) {
                    mUsersIdList.add(userIdBean.getDatas().get(j).getUserId());
                }
                //请求数据，根据name显示
                getByOcId();
            }

            @Override
            public void onError(Call call, Exception e, int i) {

            }
        });
    }


    private void getByOcId() {
        //根据id查询name
        mStrPeopleIds = listToString(mUsersIdList);
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("access_token", mStrToken);
        // The ocId comes from the record itself, not from mStrOcId read from preferences.
        mapParam.put("ocId", String.valueOf(mBean.getOcId()));
        mapParam.put("workerIds", mStrPeopleIds);
        HttpManager.getAsync(URLUtil.getByOcId(Constants.OUTSOURCECOMPANYWORK, mapParam), new OKHttpStringCallback() {
            @Override
            public void onResponse(String s, int i) {
                OcIdBean ocIdBean = JsonUtil.toBean(s, OcIdBean.class);
                for (int j = 0; j < ocIdBean.getDatas().size(); j++) {
                    mMapUser.put(String.valueOf(ocIdBean.getDatas().get(j).getId()), ocIdBean.getDatas().get(j).getName());
                    mOcIdListBean.add(ocIdBean.getDatas().get(j));
                    //传过来老的id
                    for (int k = 0; k < mUsersIdList.size(); k++) {
                        // Both ids are compared as strings. A worker with id 7 matches a listed
                        // "7" and has its name added; a duplicated id in mUsersIdList adds that
                        // name twice.
                        if (String.valueOf(ocIdBean.getDatas().get(j).getId()).equals(String.valueOf(mUsersIdList.get(k)))) {
                            mUserNameList.add(ocIdBean.getDatas().get(j).getName());
                            mOcIdListBean.get(j).setChecked(true);
                        }
                    }
                }
                // The placeholder text is swapped for the name grid only after a successful
                // response.
                mTvPeoples.setVisibility(View.GONE);
                mRlPeoples.setVisibility(View.VISIBLE);
                initNameAdapter();
            }

            @Override
            public void onError(Call call, Exception e, int i) {

            }
        });
    }

    /**
     * name适配器
     */
    private void initNameAdapter() {
        final NameAdapter nameAdapter = new NameAdapter(mUserNameList, this);
        // Four columns; both listener callbacks below are empty, so the names cannot be deleted or
        // clicked on this screen.
        mRvPeoples.setLayoutManager(new GridLayoutManager(this, 4));
        mRvPeoples.setAdapter(nameAdapter);
        nameAdapter.notifyDataSetChanged();
        nameAdapter.setmListener(new NameAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int position) {
            }

            @Override
            public void OnItemClickListener() {
            }
        });
    }


    private void getPic(String ftiId) {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("access_token", mStrToken);
        mapParam.put("ftiId", ftiId);
        // Requests the picture annexes for the given record id.
        HttpManager.getAsync(URLUtil.list(Constants.FOOD_TENDERING_INFO_ANNEX, mapParam), new OKHttpStringCallback() {
            @Override
            public void onResponse(String s, int i) {
                FoodTenderingInfoAnnexBean annexBean = JsonUtil.toBean(s, FoodTenderingInfoAnnexBean.class);
                if (annexBean.getCode() == 0) {
                    if (annexBean.getData() != null) {
                        for (int j = 0; j < annexBean.getData().size(); j++) {
                            // Only the path of each annex is kept; a non-zero code or null data
                            // shows no pictures.
                            mPicPathList.add(annexBean.getData().get(j).getPath());
                        }
                        dealPic(mPicAdapter, mRvPic, mPicPathList);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {

            }
        });
    }

    /*
     * 展示图片
     */
    private void dealPic(final CommonPicAdapter commonPicAdapter, RecyclerView mRvPic, final List<String> mPicPathList) {
        //图片的recyclerview
        final CommonPicAdapter finalMyAdapter = new CommonPicAdapter(mPicPathList, this, "detail");
        // The item click callback is empty, so tapping a picture does nothing.
        finalMyAdapter.setOnItemClickListener(new CommonPicAdapter.OnItemClickListener() {
                                                  @Override
                                                  public void onItemClick(View view, List<String> data, int position) {
                                                  }
                                              }
        );
        // Five pictures per row.
        mRvPic.setLayoutManager(new GridLayoutManager(this, 5));
        mRvPic.setAdapter(finalMyAdapter);
        finalMyAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int position) {
                // Delete only removes the item through the adapter; no request is sent.
                finalMyAdapter.removeItem(position);
            }
        });
    }


}
