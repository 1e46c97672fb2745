/*
 * Edits an existing food tendering record that arrives as the serializable "bean" extra, and
 * manages the food items attached to it. On start it reads session values from SPUtils and
 * requests the tendering types and suppliers. It then fills the form from the bean and separately
 * loads the attachment pictures, the linked user ids (which then chain into the worker lookup that
 * turns them into names), and the first page of food items. The checked flags in mOcIdListBean are
 * the source for the parallel name and id lists behind the people grid. mPicPathList holds
 * attachment paths, and mIPage with mITotalCount drives paging. Save validates the form, copies
 * the values into the bean and posts the whole bean as JSON.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.AutoTextAdapter;
import com.calrelio.android.sunshine_canteen.adapter.CommonPicAdapter;
import com.calrelio.android.sunshine_canteen.adapter.FoodTenderingDetailAdapter;
import com.calrelio.android.sunshine_canteen.adapter.NameAdapter;
import com.calrelio.android.sunshine_canteen.adapter.OcIdAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.DeleteBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.FoodTenderingInfoAnnexBean;
import com.calrelio.android.sunshine_canteen.bean.FoodTenderingInfoBean;
import com.calrelio.android.sunshine_canteen.bean.FoodTenderingInfoFoodSaveBean;
import com.calrelio.android.sunshine_canteen.bean.FoodTendringDetailBean;
import com.calrelio.android.sunshine_canteen.bean.OcIdBean;
import com.calrelio.android.sunshine_canteen.bean.SupplierBean;
import com.calrelio.android.sunshine_canteen.bean.TenderRefUserIdBean;
import com.calrelio.android.sunshine_canteen.bean.TenderingTypeBean;
import com.calrelio.android.sunshine_canteen.bean.UploadFileBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.listener.OcidPopListener;
import com.calrelio.android.sunshine_canteen.listener.OnLoadMoreListener;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.ui.dialog.DialogSureCancel;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.DatePicker;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.DateTimePicker;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.SinglePicker;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.utils.TimeUtils;
import com.calrelio.android.sunshine_canteen.utils.imageutil.CompressHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeFoodTenderingInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code used when opening the photo selector; onActivityResult, dealResult and
     * uploadFile all branch on it.
     */
    public static final int REQUEST_CODE_PIC = 100;

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.tv_tendering_time_add)
    TextView mTvTenderingTime;
    @BindView(R.id.actv_supplier_add)
    AutoCompleteTextView mActvSupplier;
    @BindView(R.id.tv_tendering_type_add)
    TextView mTvTenderingType;
    @BindView(R.id.tv_peoples_add)
    TextView mTvPeoples;
    @BindView(R.id.rv_list_name)
    RecyclerView mRvPeoples;
    @BindView(R.id.et_remark_add)
    EditText mEtRemark;
    @BindView(R.id.tv_choose_pic_add)
    TextView mTvChoosePic;
    @BindView(R.id.rv_pic_add)
    RecyclerView mRvPic;
    @BindView(R.id.tv_cancel_add)
    TextView mTvCancel;
    @BindView(R.id.tv_save_add)
    TextView mTvSave;
    @BindView(R.id.ll_add)
    LinearLayout mLlAdd;
    @BindView(R.id.ll_name_parent)
    LinearLayout mLlNameParent;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mSwRefresh;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.ll_have_nodata)
    LinearLayout mLlHaveNodata;
    @BindView(R.id.tv_add_food)
    TextView mTvAddFood;
    @BindView(R.id.rl_name)
    RelativeLayout mRlPeoples;

    private Time mNowTime;
    private DatePicker mTenderingTimePicker;
    private String mStrTenderingTime;
    private String mStrSupplier;
    private String mStrTendringTypeId;
    private String mStrPeopleIds;
    private String mStrRemark;
    private String mStrToken, mStrOcId, mStrCityCode, mStrArea;
    /**
     * Index of the last clicked food row. delete() and its async callback read this field instead
     * of a captured copy, so it must still point at the chosen row when the response arrives.
     */
    private int mIFinalPosition;
    private String mStrPicPath;
    OcIdAdapter mOcIdAdapter;

    /**
     * Id of the record being edited, first copied from mBean in setMsg. It is sent as ftiId for
     * the item list and passed to AddFoodActivity, and save() replaces it with the id the server
     * returns.
     */
    private String mStrFtiId;
    private String mStrOrganId;

    List<String> mListUser = new ArrayList<>();
    /**
     * Worker id to worker name for every worker returned by getByOcId.
     */
    Map<String, String> mMapUser = new HashMap<>();
    /**
     * Supplier id to supplier name, plus a placeholder under the empty-string key. At save time
     * the text in the supplier field is looked up here to get mStrSupplierId.
     */
    Map<String, String> mSupplierMap = new HashMap<>();

    /**
     * Every worker of the record's ocId, each with a checked flag. showSelectPeple rebuilds
     * mUserNameList and mUsersIdList from these flags, so the flags are the real selection.
     */
    private List<OcIdBean.DatasBean> mOcIdListBean = new ArrayList<>();
    /**
     * Names of the selected workers, shown by NameAdapter. Kept in the same order as mUsersIdList,
     * so a grid position indexes both lists.
     */
    private List<String> mUserNameList = new ArrayList<>();
    /**
     * Selected worker ids as strings, joined by listToString into the userIds value sent on save.
     */
    private List<String> mUsersIdList = new ArrayList<>();

    List<String> mSupplierList = new ArrayList<>();
    /**
     * Tendering type id to label, with the placeholder under the empty key. Read back in
     * showTypePickers to turn a picked label into an id.
     */
    Map<String, String> mTendringTypeMap = new HashMap<>();
    List<String> mTendringTypeList = new ArrayList<>();
    CommonPicAdapter mPicAdapter;
    /**
     * Cap on the total number of pictures, counting those already attached. It is also passed as
     * "limit" to the photo selector.
     */
    private int mIMaxSelectNum = 10;
    /**
     * Number of paths mPicPathList should reach once the current batch of uploads has answered. It
     * is set in dealResult and lowered by one for each failed upload.
     */
    private int mIPicNum = 0;
    List<String> mPicPathList = new ArrayList<>();
    private String mStrSupplierId = "" ;
    /**
     * Page that getList last requested. It starts at 1, is reset to 1 on refresh or on a
     * food-added event, and is stepped back when a request fails.
     */
    private int mIPage = 1;
    private int mILimit = 10;
    FoodTenderingDetailAdapter mAdapter;
    private List<FoodTendringDetailBean.DataBean> mBeanList = new ArrayList<>();
    /**
     * Total item count reported by the server. The load-more listener compares it with the loaded
     * count to decide whether another page exists.
     */
    private int mITotalCount = 0;
    AlertDialog mPicDialog;
    OnLoadMoreListener mListener;
    private boolean mBIsRefresh;
    /**
     * The record being edited. setMsg, getTenderRefUserId, getByOcId and save all dereference it,
     * so they depend on the "bean" extra being present.
     */
    FoodTenderingInfoBean.DataBean mBean;

    @Override
    protected int initLayout() {
        return R.layout.activity_change_food_tendering_info;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessageBean bean2) {
        // Reloads when the food screen reports an added item. The list is cleared and mIPage is
        // reset, so the reload starts from page 1.
        if (bean2.getMessage().equals("食品添加成功")) {
            mBeanList.clear();
            mAdapter.notifyDataSetChanged();
            mIPage = 1;
            getList(mIPage);
        }
    }

    @Override
    protected void initView() {
        mTvTitle.setText("修改食品招标信息");
        mImgBack.setVisibility(View.VISIBLE);
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        // SPUtils.get returns the stored value or the given default, and String.valueOf turns it
        // into text. A missing token therefore becomes "", and a missing organId becomes "-1".
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOcId = String.valueOf(SPUtils.get(this, "ocid", ""));
        mStrCityCode = String.valueOf(SPUtils.get(this, "cityCode", ""));
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));
        mStrArea = String.valueOf(SPUtils.get(this, "area", ""));
    }

    @Override
    protected void initData() {
        // Order matters here. The listeners and date picker must exist before any click, and
        // initAdapter must create mAdapter before setMsg calls getList, whose callback notifies
        // mAdapter. The type and supplier requests run asynchronously alongside the rest.
        initListener();
        initTime();
        getTendringType();
        getSupplier();
        initAdapter();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mBean = (FoodTenderingInfoBean.DataBean) bundle.getSerializable("bean");
            setMsg(mBean);
        }
    }

    /**
     * Copies the bean into the form. The date is only put into the text view, which is enough
     * because checkInput reads the date back from that view. The supplier id is kept as text and
     * is re-derived from the supplier field at save time.
     */
    private void setMsg(FoodTenderingInfoBean.DataBean bean) {
        mTvTenderingTime.setText(bean.getTenderingTime());
        mActvSupplier.setText(bean.getSupplierName());
        mStrSupplierId = String.valueOf(bean.getSupplierId());
        mTvTenderingType.setText(bean.getTenderingTypeText());
        mStrTendringTypeId = bean.getTenderingType();
        mEtRemark.setText(bean.getRemark());
        // bean and mBean are the same object when this is called from initData.
        mStrFtiId = mBean.getId();

        // Three independent requests fire here. Only getTenderRefUserId has a follow-up,
        // getByOcId, which must wait for the ids it loads.
        getPic(bean.getId());
        getTenderRefUserId();
        getList(mIPage);

    }

    /**
     * The adapter wraps mBeanList directly, so getList only has to append to that list and call
     * notify for new rows to appear.
     */
    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvList.setLayoutManager(linearLayoutManager);
        mAdapter = new FoodTenderingDetailAdapter(mBeanList, this);
        mRvList.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        refreshMessage();
        // Loads the next page while the loaded count is below the server total. With a total of 23
        // and a limit of 10, pages 2 and 3 are fetched as the user scrolls, and after 23 rows the
        // toast appears instead.
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                if(countItem < mITotalCount) {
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
     * A pull resets to page 1 and empties the list before requesting, so page 1 replaces the old
     * rows rather than being appended after them.
     */
    private void refreshMessage() {
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIPage = 1;
                mBIsRefresh = true;
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                getList(mIPage);
            }
        });
    }

    /**
     * Stores the clicked index first, because delete() reads mIFinalPosition later. Edit opens
     * AddFoodActivity in "change" mode with the row's bean. Delete asks for confirmation first.
     * Detail opens FoodDetailActivity, but only while the list has rows.
     */
    FoodTenderingDetailAdapter.OnItemClickListener MyItemClickListener = new FoodTenderingDetailAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, FoodTenderingDetailAdapter.ViewName name, int index) {
            mIFinalPosition = index;
            switch (view.getId()) {
                case R.id.tv_change_item:
                    Bundle bundle1 = new Bundle();
                    // The row object is cast to Serializable so it can travel in the Bundle.
                    bundle1.putSerializable("bean", (Serializable) mBeanList.get(mIFinalPosition));
                    Intent intent1 = new Intent();
                    intent1.setClass(ChangeFoodTenderingInfoActivity.this, AddFoodActivity.class);
                    intent1.putExtra("from", "change");
                    intent1.putExtras(bundle1);
                    startAct(intent1);
                    break;
                case R.id.tv_del_item:
                    showDelConfirmPop();
                    break;
                case R.id.tv_detail_item:
                    if(mBeanList.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", (Serializable) mBeanList.get(mIFinalPosition));
                        Intent intent = new Intent();
                        intent.setClass(ChangeFoodTenderingInfoActivity.this, FoodDetailActivity.class);
                        intent.putExtra("from", "detail");
                        intent.putExtras(bundle);
                        startAct(intent);
                    }
                    break;
            }
        }
    };

    /**
     * Confirm closes the dialog and then starts the delete request. Cancel only closes the dialog,
     * so nothing is sent.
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

    /**
     * Sends a DELETE for the clicked row's id, with the token as a query parameter. On resp_code 0
     * the row at mIFinalPosition is removed from the adapter. Other codes show the server message,
     * and a network error only hides the loading view.
     */
    private void delete() {
        showLoading("删除中...");
        HttpManager.deleteStringAsync(Constants.FOOD_TENDERING_DETAIL_DELETE + mBeanList.get(mIFinalPosition).getId()
                + "?access_token=" + mStrToken, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                DeleteBean bean = JsonUtil.toBean(response, DeleteBean.class);
                if (bean.getResp_code() == 0) {
                    mAdapter.removeItem(mIFinalPosition);
                } else {
                    showToast(bean.getResp_msg());
                }
            }
        });
    }

    /**
     * Requests one page of food items for mStrFtiId and appends the results to mBeanList. The
     * parameter shadows the field, so the error path writes the field explicitly.
     */
    private void getList(int mIPage) {
        showLoading("加载中...");
        Map<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("ftiId", mStrFtiId);
        map.put("page", mIPage + "");
        map.put("limit", mILimit + "");
        HttpManager.getAsync(URLUtil.list(Constants.FOOD_TENDERING_DETAIL, map), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                mBIsRefresh = false;
                // Ends the swipe spinner if a pull-to-refresh started this request.
                if(mSwRefresh != null && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                // On failure the field is stepped back so the next load-more asks for the same
                // page again. For example, if page 3 fails the field becomes 2, and the next
                // scroll increments it back to 3.
                if (mIPage > 1) {
                    ChangeFoodTenderingInfoActivity.this.mIPage = mIPage - 1;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                mBIsRefresh = false;
                if(mSwRefresh != null && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                FoodTendringDetailBean bean = JsonUtil.toBean(response, FoodTendringDetailBean.class);
                if (bean.getCode() == 0) {
                    // The total is stored even when the page is empty. A total of 0 swaps the list
                    // for the no-data view. A non-zero response code leaves the list and views
                    // unchanged.
                    mITotalCount = bean.getCount() ;
                    if(mITotalCount == 0) {
                        mSwRefresh.setVisibility(View.GONE);
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                    } else {
                        mSwRefresh.setVisibility(View.VISIBLE);
                        mLlHaveNodata.setVisibility(View.GONE);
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

    /**
     * Fetches the user ids linked to this record and appends them to mUsersIdList. It then calls
     * getByOcId, so the worker lookup runs only after the ids are known. If the request fails
     * nothing happens, and the people section stays as laid out.
     */
    private void getTenderRefUserId() {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("ftiId", mBean.getId());
        HttpManager.getAsync(URLUtil.getTenderRefUserId(Constants.FOOD_TENDERING_INFO, map),
                new OKHttpStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        TenderRefUserIdBean bean = JsonUtil.toBean(response, TenderRefUserIdBean.class);
                        for (int i = 0; i < bean.getDatas().size(); i++) {
                            mUsersIdList.add(bean.getDatas().get(i).getUserId());
                        }
                        getByOcId();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    /**
     * Joins the linked ids and requests the workers of the record's ocId. Each worker is added to
     * mMapUser and mOcIdListBean, and any worker whose id matches a linked id has its name added
     * and its checked flag set.
     */
    private void getByOcId() {
        mStrPeopleIds = listToString(mUsersIdList);
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("ocId", String.valueOf(mBean.getOcId()));
        map.put("workerIds", mStrPeopleIds);
        HttpManager.getAsync(URLUtil.getByOcId(Constants.OUTSOURCECOMPANYWORK, map), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                OcIdBean bean = JsonUtil.toBean(response, OcIdBean.class);
                for (int j = 0; j < bean.getDatas().size(); j++) {
                    mMapUser.put(String.valueOf(bean.getDatas().get(j).getId()), bean.getDatas().get(j).getName());
                    mOcIdListBean.add(bean.getDatas().get(j));
                    for(int i = 0; i < mUsersIdList.size(); i++) {
                        if(String.valueOf(bean.getDatas().get(j).getId()).equals(String.valueOf(mUsersIdList.get(i)))) {
                            mUserNameList.add(bean.getDatas().get(j).getName());
                            // get(j) refers to the worker just added only while mOcIdListBean
                            // started empty for this response, so that index j matches the loop
                            // counter. For example, with linked ids "7" and "9" and workers 5, 7
                            // and 9, workers 7 and 9 end up checked, and their names are added in
                            // worker order.
                            mOcIdListBean.get(j).setChecked(true);
                        }
                    }

                }

                // Visibility depends on the joined id string, not on how many names matched.
                // Linked ids that match no worker still show the grid, empty.
                if (!TextUtils.isEmpty(mStrPeopleIds)) {
                    mTvPeoples.setVisibility(View.GONE);
                    mRlPeoples.setVisibility(View.VISIBLE);
                } else {
                    mTvPeoples.setVisibility(View.VISIBLE);
                    mRlPeoples.setVisibility(View.GONE);
                }
                initNameAdapter();
            }
        });
    }


    /**
     * Binds a new NameAdapter over mUserNameList in a four-column grid on every call. It is re-run
     * after each selection change, so the grid always reflects the current lists.
     */
    private void initNameAdapter() {
        NameAdapter adapter = new NameAdapter(mUserNameList, this);
        mRvPeoples.setLayoutManager(new GridLayoutManager(this, 4));
        mRvPeoples.setAdapter(adapter);
        adapter.notifyDataSetChanged();
//进行删除
        adapter.setmListener(new NameAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int position) {
                // Unchecks the worker whose id sits at the same position in mUsersIdList. This
                // relies on the name and id lists sharing order, which showSelectPeple and
                // getByOcId both produce.
                for(int size = 0; size < mOcIdListBean.size(); size++) {
                    if(mUsersIdList.get(position).equals(mOcIdListBean.get(size).getId() + "")) {
                        mOcIdListBean.get(size).setChecked(false);
                    }
                }
                adapter.removeItem(position);
                mUsersIdList.remove(position);
                // Once no ids remain, the grid is hidden and the "请选择" prompt is shown again.
                if(mUsersIdList.size() == 0) {
                    mTvPeoples.setVisibility(View.VISIBLE);
                    mTvPeoples.setHint("请选择");
                    mRlPeoples.setVisibility(View.GONE);
                }
            }

            @Override
            public void OnItemClickListener() {
                showPeoplesPop();
            }
        });
    }

    private PopupWindow mPopUsers;

    /**
     * Builds and shows the worker popup only when none exists, so a second call while it is open
     * does nothing. Dismissing clears mPopUsers, and the next call builds a fresh popup. Because
     * each new OcIdAdapter wraps the same mOcIdListBean, the check states carry over between
     * openings.
     */
    private void showPeoplesPop() {
        if (mPopUsers == null) {
            View mContentView = LayoutInflater.from(this).inflate(R.layout.pop_ocid, null);
            // The fourth argument makes the popup focusable. Together with outside-touchable and a
            // background drawable, this lets a touch outside dismiss it.
            mPopUsers = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopUsers.setOutsideTouchable(true);
            mPopUsers.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            mOcIdAdapter = new OcIdAdapter(this, mOcIdListBean);
            TextView tvSelectAll = (TextView) mContentView.findViewById(R.id.tv_select_all_pop);
            TextView tvClear = (TextView) mContentView.findViewById(R.id.tv_clear_pop);
            TextView tvInvert = (TextView) mContentView.findViewById(R.id.tv_invert_pop);
            RecyclerView rvPop = (RecyclerView) mContentView.findViewById(R.id.rv_acceptor_pop);
            rvPop.setLayoutManager(new LinearLayoutManager(this));
            rvPop.setAdapter(mOcIdAdapter);
            mPopUsers.showAsDropDown(mLlNameParent);
            mOcIdAdapter.setListener(new OcidPopListener() {
                @Override
                public void setText(OcIdBean.DatasBean name, boolean isChecked) {
                    showSelectPeple();
                }
            });
            // Select all, clear and invert each change every worker's flag directly. They then
            // rebuild the selection and refresh the popup list so the checkboxes match.
            tvSelectAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < mOcIdListBean.size(); i++) {
                        mOcIdListBean.get(i).setChecked(true);
                    }
                    showSelectPeple();
                    mOcIdAdapter.notifyDataSetChanged();
                }
            });
            tvClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < mOcIdListBean.size(); i++) {
                        mOcIdListBean.get(i).setChecked(false);
                    }
                    showSelectPeple();
                    mOcIdAdapter.notifyDataSetChanged();

                }
            });
            tvInvert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < mOcIdListBean.size(); i++) {
                        if (mOcIdListBean.get(i).isChecked()) {
                            mOcIdListBean.get(i).setChecked(false);
                        } else {
                            mOcIdListBean.get(i).setChecked(true);
                        }
                    }
                    showSelectPeple();
                    mOcIdAdapter.notifyDataSetChanged();
                }
            });
            mPopUsers.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mPopUsers = null;
                }
            });
        }
    }

    /**
     * Rebuilds the names and ids together in worker order from the checked flags, which keeps the
     * two lists aligned by position. For example, workers 5, 7 and 9 with 7 and 9 checked give ids
     * "7" and "9" and their two names. The ids are stored as getId() plus "", as strings.
     */
    private void showSelectPeple() {
        mUserNameList.clear();
        mUsersIdList.clear();
        for (int i = 0; i < mOcIdListBean.size(); i++) {
            if (mOcIdListBean.get(i).isChecked()) {
                mUserNameList.add(mOcIdListBean.get(i).getName());
                mUsersIdList.add(mOcIdListBean.get(i).getId() + "");
            }
        }
        if (mUserNameList != null && mUserNameList.size() > 0) {
            mTvPeoples.setVisibility(View.GONE);
            mRlPeoples.setVisibility(View.VISIBLE);
        } else {
            mTvPeoples.setVisibility(View.VISIBLE);
            mTvPeoples.setHint("请选择");
            mRlPeoples.setVisibility(View.GONE);
        }
        initNameAdapter();
    }

    private void initListener() {
        mTvTenderingTime.setOnClickListener(this);
        mTvTenderingType.setOnClickListener(this);
        mTvPeoples.setOnClickListener(this);
        mTvChoosePic.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
        mTvAddFood.setOnClickListener(this);
        mLlNameParent.setOnClickListener(this);
        // Forwards a finger lift on the people grid as a click on its parent, which opens the
        // popup. Returning false still lets the grid handle the touch itself, so its item buttons
        // keep working.
        mRvPeoples.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mLlNameParent.performClick();
                }
                return false;
            }
        });
    }

    /**
     * The picker allows dates from 1 January ten years back to 31 December of the current year,
     * and starts on today's date from TimeUtils.
     */
    private void initTime() {
        mNowTime = TimeUtils.getNowTime();
        mTenderingTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        mTenderingTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);  //开始日期
        mTenderingTimePicker.setDateRangeEnd(mNowTime.year, 12, 31);  //结束日期
        mTenderingTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mTenderingTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {

            @Override
            public void onDateTimePicked(String year, String month, String day, String hour,
                                         String minute) {
                // Only the date parts are used. The picked value is stored as year-month-day and
                // shown in the field that checkInput later reads.
                mStrTenderingTime = year + "-" + month + "-" + day;
                mTvTenderingTime.setText(mStrTenderingTime);
            }
        });
    }

    /**
     * Posts a one-element JSON array asking the user centre for the tendering type codes. The
     * response fills mTendringTypeList and mTendringTypeMap, and a failed request leaves both
     * empty.
     */
    private void getTendringType() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("key", "t_base_code:35");
        jsonObject.put("elem", "foodTenderingInfo_tenderingType");
        String strParam = "[" + jsonObject.toString() + "]";
        String url = Constants.USER_CENTER;
        HttpManager.postStringAsync(url + "?access_token=" + mStrToken, strParam, new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                TenderingTypeBean bean = JsonUtil.toBean(response, TenderingTypeBean.class);
                if (bean.getResp_code() == 0 && bean.getDatas() != null) {
                    // Runs one extra pass so that index 0 is the placeholder and item i comes from
                    // server entry i-1. For example, two server types produce a list of three
                    // labels.
                    for (int i = 0; i < bean.getDatas().getFoodTenderingInfo_tenderingType().size() + 1; i++) {
                        if (i == 0) {
                            mTendringTypeList.add("请选择");
                            mTendringTypeMap.put("", "请选择");
                        } else {
                            mTendringTypeList.add(bean.getDatas().getFoodTenderingInfo_tenderingType().get(i - 1).getName());
                            mTendringTypeMap.put(String.valueOf(bean.getDatas().getFoodTenderingInfo_tenderingType().get(i - 1).getId()), bean.getDatas().getFoodTenderingInfo_tenderingType().get(i - 1).getName());
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Shows the labels in mTendringTypeList in a single-column picker.
     */
    private void showTypePickers() {
        SinglePicker<String> picker = new SinglePicker<>(this, mTendringTypeList);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // The picked label is looked up in mTendringTypeMap to get its id. The placeholder
                // is stored under the empty key, and checkInput rejects an empty type id.
                mStrTendringTypeId = CommonUtils.getKeyByValue(mTendringTypeMap, mTendringTypeList.get(index));
                mTvTenderingType.setText(mTendringTypeList.get(index));
            }
        });
        picker.show();
    }

    /**
     * Requests the suppliers for the stored area and organ id. It fills the list and map with the
     * placeholder first, then hands the list to the autocomplete field.
     */
    private void getSupplier() {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("area", mStrArea);
        map.put("organId", mStrOrganId);
        String url = Constants.API_USER_INDEX;
        HttpManager.getAsync(URLUtil.findSchoolSupplierByCnd(url, map), new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                SupplierBean bean = JsonUtil.toBean(response, SupplierBean.class);
                for (int i = 0; i < bean.getDatas().size() + 1; i++) {
                    if (i == 0) {
                        mSupplierMap.put("", "请选择");
                        mSupplierList.add("请选择");
                    } else {
                        mSupplierMap.put(String.valueOf(bean.getDatas().get(i - 1).getSupplierId()),
                                bean.getDatas().get(i - 1).getSupplierName());
                        mSupplierList.add(bean.getDatas().get(i - 1).getSupplierName());
                    }

                }
                initSupplier();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    private void initSupplier() {
        //设置触发查询的最少字符数
        mActvSupplier.setThreshold(1);
        //设置show出来的下拉中第一项距离文本框的垂直距离
        mActvSupplier.setDropDownVerticalOffset(10);
        //为AutoTextAdapter类对象
        AutoTextAdapter<String> adapter = new AutoTextAdapter<String>
                (this, R.layout.support_simple_spinner_dropdown_item, mSupplierList);
        //把适配器设置给mActvSupplier
        mActvSupplier.setAdapter(adapter);
        //触摸时显示下拉列表
        mActvSupplier.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Opens the full dropdown on any touch. Returning false keeps normal text-field
                // handling such as focus and cursor placement.
                mActvSupplier.showDropDown();
                return false;
            }
        });

        //输入信息变更监听
        mActvSupplier.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                // When the field is emptied or shows the placeholder, a fresh adapter over the
                // full list is attached, so the next dropdown lists every supplier again.
                if (TextUtils.isEmpty(s.toString().trim()) || "请选择".equals(s.toString().trim())) {
                    mActvSupplier.setAdapter(new AutoTextAdapter<String>(ChangeFoodTenderingInfoActivity.this,
                            R.layout.support_simple_spinner_dropdown_item, mSupplierList));
                }
            }
        });
    }

    /**
     * Loads the paths of pictures already attached to the record into mPicPathList and shows them
     * in the picture grid. A failed request shows nothing. Because the response is appended, the
     * list needs to start empty here.
     */
    private void getPic(String ftiId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("ftiId", ftiId);
        HttpManager.getAsync(URLUtil.list(Constants.FOOD_TENDERING_INFO_ANNEX, map), new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                FoodTenderingInfoAnnexBean bean = JsonUtil.toBean(response, FoodTenderingInfoAnnexBean.class);
                if (bean.getCode() == 0 && bean.getData() != null) {
                    for (int size = 0; size < bean.getData().size(); size++) {
                        mPicPathList.add(bean.getData().get(size).getPath());
                    }
                    dealPic(mPicAdapter, mRvPic, mPicPathList);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }


    /**
     * Binds a new CommonPicAdapter over the given path list in a five-column grid. Its delete
     * callback removes the tapped position through that adapter.
     */
    private void dealPic(CommonPicAdapter mAdapterPic, RecyclerView rv, List<String> picPathList) {
        CommonPicAdapter tempAdapter = new CommonPicAdapter(picPathList, this,"");
        tempAdapter.setOnItemClickListener(new CommonPicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, List<String> list, int postion) {
            }
        });
        rv.setLayoutManager(new GridLayoutManager(this, 5));
        rv.setAdapter(tempAdapter);
        tempAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int position) {
                tempAdapter.removeItem(position);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_name_parent:
            case R.id.tv_peoples_add:
                showPeoplesPop();
                break;
            case R.id.tv_tendering_time_add:
                mTenderingTimePicker.show();
                break;
            case R.id.tv_tendering_type_add:
                showTypePickers();
                break;
            case R.id.tv_choose_pic_add:
                choosePic(REQUEST_CODE_PIC);
                break;
            case R.id.tv_cancel_add:
                finish();
                break;
            case R.id.tv_save_add:
                checkInput();
                break;
            // Opens AddFoodActivity in "add" mode for this record. A reported success arrives
            // through onEvent, which reloads the list from page 1.
            case R.id.tv_add_food:
                Intent intent1 = new Intent();
                intent1.setClass(this, AddFoodActivity.class);
                intent1.putExtra("id", mStrFtiId);
                intent1.putExtra("from", "add");
                startAct(intent1);
                break;
        }
    }

    /**
     * Reads every value from the views and lists at the moment of saving. The supplier id is
     * derived from the exact text now in the field. Checks run in the order date, supplier, type,
     * and the first empty one shows its toast and stops. People, remark and pictures may be empty.
     */
    private void checkInput() {
        mStrTenderingTime = mTvTenderingTime.getText().toString();
        mStrSupplierId = CommonUtils.getKeyByValue(mSupplierMap, mActvSupplier.getText().toString());
        mStrPeopleIds = listToString(mUsersIdList);
        mStrRemark = mEtRemark.getText().toString();
        mStrPicPath = listToString(mPicPathList);

        if (TextUtils.isEmpty(mStrTenderingTime)) {
            showToast("请选择招标截止时间");
            return;
        }
        if (TextUtils.isEmpty(mStrSupplierId)) {
            showToast("请选择供应商");
            return;
        }
        if (TextUtils.isEmpty(mStrTendringTypeId)) {
            showToast("请选择招标类型");
            return;
        }

        save();
    }

    /**
     * Writes the edited values into mBean and posts the whole bean as JSON to the update endpoint.
     * The supplier id reaching parseInt comes from a mSupplierMap key, and the non-placeholder
     * keys in that map are built from integer ids.
     */
    private void save() {
        showLoading();
        mBean.setTenderingTime(mStrTenderingTime);
        mBean.setSupplierId(Integer.parseInt(mStrSupplierId));
        mBean.setTenderingType(mStrTendringTypeId);
        mBean.setUserIds(mStrPeopleIds);
        mBean.setFilePaths(mStrPicPath);
        mBean.setRemark(mStrRemark);
        String param = JsonUtil.toJson(mBean);
        // The token is read from SPUtils again here, under the same key that initView used for
        // mStrToken.
        HttpManager.postStringAsync(Constants.FOOD_TENDERING_INFO_UPDATE + "?access_token="
                + SPUtils.get(mContext, "access_token", "") , param, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                FoodTenderingInfoFoodSaveBean bean = JsonUtil.toBean(response, FoodTenderingInfoFoodSaveBean.class);
                if(bean.getResp_code() == 0) {
                    // The id returned by the server becomes the record id used by later list loads
                    // and food additions. The "修改成功" event then informs any other subscribed
                    // screens.
                    mStrFtiId = bean.getDatas().getId();
                    mLlAdd.setVisibility(View.GONE);
                    showToast("修改成功");
                    EventBus.getDefault().post(new EventMessageBean("修改成功"));
                } else {
                    showToast(bean.getResp_msg());
                }
            }
        });
    }

    /**
     * The selector always receives the full limit of 10, whatever is already attached. The overall
     * cap is enforced afterwards in dealResult.
     */
    private void choosePic(int requestCode) {
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("limit", mIMaxSelectNum);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picture results are handled. resultCode is not checked, so dealResult relies on
        // data being null when nothing comes back.
        switch (requestCode) {
            case REQUEST_CODE_PIC:
                dealResult(data, REQUEST_CODE_PIC);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the expected total to the existing paths plus the picked photos, and rejects the whole
     * batch if that exceeds the cap. For example, 7 existing plus 4 picked gives 11 and nothing is
     * uploaded, while 7 plus 3 gives 10 and all three are uploaded. Each photo gets its own upload
     * request.
     */
    private void dealResult(Intent data, int requestCode) {
        if (data != null) {
            List<String> photos = (List<String>) data.getExtras().getSerializable("photos");
            if (photos.size() > 0) {
                if (requestCode == REQUEST_CODE_PIC) {
                    mIPicNum = mPicPathList.size() + photos.size();
                    if(mIPicNum > mIMaxSelectNum) {
                        showToast("最多上传10张图片");
                        return;
                    }
                    for (int size = 0; size < photos.size(); size++) {
                        String path = photos.get(size);
                        uploadFile(path, requestCode);
                    }
                }
            }
        }
    }

    /**
     * Compresses the image and posts it as a file upload to the file endpoint, with a folder name,
     * a flag and the token as query values. A successful response adds the returned URL to
     * mPicPathList.
     */
    private void uploadFile(String path, int requestcode) {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("folder", "foodTenderingInfo");
        map.put("flag", "1");
        map.put("access_token", mStrToken);
        String url = URLUtil.uploadFile(Constants.FILE, map);
        File file = CompressHelper.getDefault(getApplicationContext()).compressToFile(new File(path));
        String fileName = HttpManager.getFileName(path);
        HttpManager.postFile(url, fileName, file, new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                UploadFileBean bean = JsonUtil.toBean(response, UploadFileBean.class);
                if (bean.getCode() == 0) {
                    if (requestcode == REQUEST_CODE_PIC) {
                        mPicPathList.add(bean.getFileUrl());
                    }
                } else {
                    showToast("图片上传失败");
                    mIPicNum--;
                }
                // Grid refreshes only once every upload has answered: mIPicNum was set to existing
                // plus newly picked, so with 3 kept and 2 picked it waits for size 5. A failed
                // upload lowers the target instead, so the grid is still refreshed.
                if (requestcode == REQUEST_CODE_PIC && mPicPathList.size() == mIPicNum) {
                    mPicAdapter = new CommonPicAdapter(mPicPathList, ChangeFoodTenderingInfoActivity.this,"");
                    mRvPic.setLayoutManager(new GridLayoutManager(ChangeFoodTenderingInfoActivity.this, 5));
                    mRvPic.setAdapter(mPicAdapter);
                    mPicAdapter.notifyDataSetChanged();
                    // Holds the adapter in a final local so the delete listener keeps acting on
                    // this adapter even if mPicAdapter is replaced by a later batch.
                    CommonPicAdapter finalMAdapterPic = mPicAdapter;
                    mPicAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
                        @Override
                        public void OnDeleteListener(int position) {
                            finalMAdapterPic.removeItem(position);
                        }
                    });
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error lowers the expected total like a rejected upload. If every other
                // upload has already answered, the grid is rebuilt through dealPic. For example,
                // with 3 existing and 2 picked the target is 5, and if one upload succeeds and one
                // errors, the list holds 4, matching the lowered target of 4.
                hideLoading();
                showToast("图片上传失败");
                mIPicNum--;
                if (mPicPathList.size() == mIPicNum) {
                    dealPic(mPicAdapter, mRvPic, mPicPathList);
                }

            }
        });
    }
}
