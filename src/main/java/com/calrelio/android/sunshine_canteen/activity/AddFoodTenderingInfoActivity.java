/*
 * Screen for creating one food tendering record and then managing the food items under it. The
 * upper form collects a tendering deadline date, a supplier from an autocomplete list, a tendering
 * type from a picker, staff chosen in a popup, a remark and uploaded pictures. Saving posts the
 * form as JSON and stores the returned record id in mStrFtiId. The paged list below queries items
 * by that id and offers detail, change and delete actions per row. initView must read the session
 * token and ids before initData starts the lookup requests, because every request URL includes
 * them.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.ActionBar;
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
import com.calrelio.android.sunshine_canteen.bean.FoodTenderingInfoFoodSaveBean;
import com.calrelio.android.sunshine_canteen.bean.FoodTendringDetailBean;
import com.calrelio.android.sunshine_canteen.bean.OcIdBean;
import com.calrelio.android.sunshine_canteen.bean.SupplierBean;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so every form control registered in initListener is handled by
 * the single switch in onClick.
 */
public class AddFoodTenderingInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.tv_cancel_add)
    TextView mTvCancel;
    @BindView(R.id.tv_save_add)
    TextView mTvSave;
    @BindView(R.id.tv_tendering_time_add)
    TextView mTvTenderingTime;
    @BindView(R.id.actv_supplier_add)
    AutoCompleteTextView mActvSupplier;
    @BindView(R.id.tv_tendering_type_add)
    TextView mTvTenderingType;
    @BindView(R.id.ll_name_parent)
    LinearLayout mLlNameParent;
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
    @BindView(R.id.ll_add)
    LinearLayout mLlAdd;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mSwRefresh;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.tv_add_food)
    TextView mTvAddFood;
    @BindView(R.id.ll_have_nodata)
    LinearLayout mLlHaveNodata;
    @BindView(R.id.rl_name)
    RelativeLayout mRlPeoples;


    /**
     * Session values copied from SPUtils in initView; each request below appends mStrToken as
     * access_token, and mStrOcId, mStrOrganId and mStrArea scope the worker and supplier lookups.
     */
    private String mStrToken;
    private String mStrOcId;
    private String mStrOrganId;
    private String mStrArea;
    private String mStrTenderingTime;
    private String mStrSupplier;
    /**
     * Set only when an entry is chosen in the type picker; it stays null until then, and
     * checkInput treats null and the placeholder's empty id as "no type chosen".
     */
    private String mStrTendringTypeId;
    private String mStrPeopleIds;
    private String mStrRemark;

    /**
     * Filled by getWorker as worker name list and id-to-name map.
     */
    List<String> mListUser = new ArrayList<>();
    Map<String, String> mMapUser = new HashMap<>();
    /**
     * Supplier id to name, with the empty-string key mapped to the placeholder entry; checkInput
     * maps the typed name back to its id, so leaving the placeholder yields an empty id and fails
     * validation.
     */
    Map<String, String> mSupplierMap = new HashMap<>();

    private Time mNowTime;
    private DatePicker mTenderingTimePicker;
    private PopupWindow mPopUsers;
    /**
     * Worker beans whose checked flag is the one source of truth for the staff selection; the
     * popup adapter toggles it and showSelectPeple rebuilds the name and id lists from it.
     */
    private List<OcIdBean.DatasBean> mOcIdListBean = new ArrayList<>();
    private List<String> mUserNameList = new ArrayList<>();
    /**
     * Kept index-aligned with mUserNameList: entry i of both lists belongs to the same checked
     * worker, which the chip delete handler relies on.
     */
    private List<String> mUsersIdList = new ArrayList<>();
    List<String> mSupplierList = new ArrayList<>();
    Map<String, String> mTendringTypeMap = new HashMap<>();
    List<String> mTendringTypeList = new ArrayList<>();
    OcIdAdapter mOcIdAdapter;
    FoodTenderingDetailAdapter mAdapter;
    OnLoadMoreListener mListener;
    /**
     * True from a pull-to-refresh until its request returns or fails; while set, the list's touch
     * listener swallows events so rows cannot be tapped while the list is cleared and being
     * reloaded.
     */
    private boolean mBIsRefresh;


    public static final int REQUEST_CODE_PIC = 100;
    /**
     * Cap on pictures per record, passed to the photo selector and enforced against the running
     * total in dealResult.
     */
    private int mIMaxSelectNum = 10;
    /**
     * Expected picture count once pending uploads finish; the grid is redrawn when mPicPathList
     * reaches it. Example: 3 uploaded, 2 more picked gives 5; after both succeed the list holds 5
     * and the grid is shown; if one fails the count drops to 4 and the grid appears once the other
     * succeeds.
     */
    private int mIPicNum = 0;
    private String mStrPicPath;
    List<String> mPicPathList = new ArrayList<>();
    CommonPicAdapter mPicAdapter;
    private String mStrSupplierId = "";

    private boolean isUpDate = false;
    /**
     * Holds the sentinel "-1" until save succeeds and replaces it with the server's record id; it
     * is sent as ftiId in getList and gates the add-food button.
     */
    private String mStrFtiId = "-1";

    /**
     * Paging state for getList: mIPage is the last requested page, mILimit the page size and
     * mITotalCount the server's total row count used to stop loading more.
     */
    private int mIPage = 1;
    private int mILimit = 10;
    private int mITotalCount = 0;
    private List<FoodTendringDetailBean.DataBean> mBeanList = new ArrayList<>();
    /**
     * Row position from the last item click; showDelConfirmPop and delete read it later, after the
     * dialog is confirmed.
     */
    private int mIFinalPosition;


    @Override
    protected int initLayout() {
        return R.layout.activity_add_food_tendering_info;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessageBean messageBean) {
        // Only this exact message text triggers a reload; the list is cleared first because
        // getList appends, so page 1 would otherwise be added after the old rows.
        if (messageBean.getMessage().equals("食品添加成功")) {
            mBeanList.clear();
            mAdapter.notifyDataSetChanged();
            mIPage = 1;
            getList(mIPage);
        }
    }

    @Override
    protected void initView() {
        mTvTitle.setText("添加食品招标信息");
        mImgBack.setVisibility(View.VISIBLE);
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        // The organId default is the integer -1, so an unset organId is sent as the text "-1".
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOcId = String.valueOf(SPUtils.get(this, "ocid", ""));
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));
        mStrArea = String.valueOf(SPUtils.get(this, "area", ""));
    }

    @Override
    protected void initData() {
        // Listeners and the date picker are set up before the requests; the worker, type and
        // supplier lookups run concurrently and may complete in any order, and the first getList
        // runs with mStrFtiId still "-1".
        initListener();
        initTime();
        getWorker();
        getTendringType();
        getSupplier();
        initAdapter();
        getList(mIPage);

        mRvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch so the RecyclerView neither scrolls nor
                // dispatches clicks during a refresh.
                if (mBIsRefresh) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Wires the food item list: adapter over the shared mBeanList, the row click handler,
     * pull-to-refresh and the load-more scroll listener.
     */
    private void initAdapter() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRvList.setLayoutManager(mLinearLayoutManager);
        mAdapter = new FoodTenderingDetailAdapter(mBeanList, this);
        mRvList.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        refreshMessage();
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                //数据在加载中
                //判断当前数据是否都扫描完,然后，小于总共的数值
                //加载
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
                mIPage = 1;
                // Setting the flag before clearing blocks touches on the now-empty list until
                // getList's callback clears it.
                mBIsRefresh = true;
                //清空数据，重新获取
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                getList(mIPage);
            }
        });

    }

    /**
     * Confirmation dialog for row deletion; only the confirm button calls delete, which acts on
     * mIFinalPosition stored by the click handler.
     */
    private void showDelConfirmPop() {
        DialogSureCancel dialog = new DialogSureCancel(this);
        dialog.getTitleView().setText("提示");
        dialog.getContentView().setText("是否删除？");
        dialog.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                delete();
            }
        });
        dialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    private void delete() {
        showLoading("删除中...");
        // The item id is appended to the delete path and the token as a query string; on resp_code
        // 0 the row at the stored position is removed from the adapter, otherwise the server
        // message is shown, and a network error only hides the loading view.
        HttpManager.deleteStringAsync(Constants.FOOD_TENDERING_DETAIL_DELETE + mBeanList.get(mIFinalPosition).getId() + "?access_token=" + mStrToken,
                new OKHttpStringCallback() {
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
     * Requests one page of items for mStrFtiId and appends the results to mBeanList; callers must
     * clear the list themselves when starting again from page 1.
     */
    private void getList(int pageno) {
        showLoading("加载中...");
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("ftiId", mStrFtiId);
        //默认pageno=1
        map.put("page", pageno + "");
        //默认limit=10
        map.put("limit", mILimit + "");

        String url = URLUtil.list(Constants.FOOD_TENDERING_DETAIL, map);

        HttpManager.getAsync(url, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                mBIsRefresh = false;
                if (mSwRefresh != null && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                // Rolls the page counter back after a failed load-more so the next scroll asks for
                // the same page again; page 1 is never decremented.
                if (pageno > 1) {
                    mIPage = pageno - 1;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                // The refresh flag is cleared and the spinner stopped on a response, as in onError.
                mBIsRefresh = false;
                if (mSwRefresh != null && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                FoodTendringDetailBean bean = JsonUtil.toBean(response, FoodTendringDetailBean.class);
                // A non-zero code leaves the list untouched; a zero total swaps the list for the
                // no-data view, otherwise the list is shown and the new rows are appended.
                if (bean.getCode() == 0) {
                    mITotalCount = bean.getCount();
                    if (mITotalCount == 0) {
                        mSwRefresh.setVisibility(View.GONE);
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                    } else {
                        mSwRefresh.setVisibility(View.VISIBLE);
                        mLlHaveNodata.setVisibility(View.GONE);
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            for (int k = 0; k < bean.getData().size(); k++) {
                                mBeanList.add(bean.getData().get(k));
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }

            }
        });

    }

    //item中控件的点击事件
    FoodTenderingDetailAdapter.OnItemClickListener MyItemClickListener = new FoodTenderingDetailAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, FoodTenderingDetailAdapter.ViewName viewName, int position) {
            // The position is stored before branching because the delete branch only opens a
            // dialog and reads it later.
            mIFinalPosition = position;
            switch (v.getId()) {
                // Detail and change both pass the row bean as the serializable "bean" extra; the
                // "from" extra tells the target screen which mode to use.
                case R.id.tv_detail_item:
                    if (mBeanList.size() > 0) {
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("bean", mBeanList.get(mIFinalPosition));
                        Intent intent = new Intent();
                        intent.setClass(AddFoodTenderingInfoActivity.this, FoodDetailActivity.class);
                        intent.putExtra("from", "detail");
                        intent.putExtras(mBundle);
                        startAct(intent);
                    }

                    break;
                case R.id.tv_change_item:
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("bean", mBeanList.get(mIFinalPosition));
                    Intent intent1 = new Intent();
                    intent1.setClass(AddFoodTenderingInfoActivity.this, AddFoodActivity.class);
                    intent1.putExtra("from", "change");
                    intent1.putExtras(mBundle);
                    startAct(intent1);

                    break;
                case R.id.tv_del_item:
                    showDelConfirmPop();
                    break;
            }
        }
    };

    /**
     * The staff name layout and the staff hint text both route to showPeoplesPop, so the popup
     * opens whether or not names are shown.
     */
    private void initListener() {
        mTvTenderingTime.setOnClickListener(this);
        mTvTenderingType.setOnClickListener(this);
        mTvPeoples.setOnClickListener(this);
        mTvChoosePic.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
        mTvAddFood.setOnClickListener(this);
        mRlPeoples.setOnClickListener(this);
        mLlNameParent.setOnClickListener(this);

        // Forwards a finger lift inside the name grid to the parent's click so tapping a chip area
        // also opens the popup; returning false lets the grid still handle the touch itself.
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

    private void initTime() {
        // The picker covers ten full years back through the end of the current year: for current
        // year Y it runs from Y-10, January 1 to Y, December 31, and opens on today.
        mNowTime = TimeUtils.getNowTime();

        mTenderingTimePicker = new DatePicker(this, DateTimePicker.YEAR_MONTH_DAY);
        mTenderingTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mTenderingTimePicker.setDateRangeEnd(mNowTime.year, 12, 31);
        mTenderingTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);

        mTenderingTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // The picked parts are joined with hyphens; checkInput later re-reads the value
                // from the TextView, so the displayed text is what gets saved.
                mStrTenderingTime = year + "-" + month + "-" + day;
                mTvTenderingTime.setText(mStrTenderingTime);
            }
        });

    }


    //获取ocId下的用户
    private void getWorker() {
        // Loads the workers under mStrOcId into the name list, the id map and the bean list the
        // popup uses; errors are ignored, so the popup shows no one if this fails.
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("ocId", mStrOcId);
        final String url = URLUtil.getWorker(Constants.OUTSOURCECOMPANYWORK, map);
        HttpManager.getAsync(url, new OKHttpStringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                OcIdBean bean = JsonUtil.toBean(response, OcIdBean.class);
                for (int i = 0; i < bean.getDatas().size(); i++) {
                    mMapUser.put(String.valueOf(bean.getDatas().get(i).getId()), bean.getDatas().get(i).getName());
                    mListUser.add(bean.getDatas().get(i).getName());
                    mOcIdListBean.add(bean.getDatas().get(i));
                }

            }
        });
    }

    //获取供应商
    private void getSupplier() {
        // Loads suppliers for the stored area and organ, then builds the autocomplete only after
        // the data arrives so the adapter receives the full list.
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("area", mStrArea);
        map.put("organId", mStrOrganId);
        final String url = URLUtil.findSchoolSupplierByCnd(Constants.API_USER_INDEX, map);
        HttpManager.getAsync(url, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                SupplierBean bean = JsonUtil.toBean(response, SupplierBean.class);

                // The loop runs size + 1 times, with index 0 for the placeholder and i - 1 for the
                // data. With 2 suppliers the list becomes placeholder, A, B and the map gets the
                // empty key plus both supplier ids.
                for (int i = 0; i < bean.getDatas().size() + 1; i++) {
                    if (i == 0) {
                        mSupplierMap.put("", "请选择");
                        mSupplierList.add("请选择");
                    } else {
                        mSupplierMap.put(String.valueOf(bean.getDatas().get(i - 1).getSupplierId()), bean.getDatas().get(i - 1).getSupplierName());
                        mSupplierList.add(bean.getDatas().get(i - 1).getSupplierName());
                    }
                }

                initSupplier();

            }
        });

    }

    private void initSupplier() {
        // Filtering starts after one typed character, and the touch listener below opens the full
        // drop-down even before typing.
        mActvSupplier.setThreshold(1);
        mActvSupplier.setDropDownVerticalOffset(10);

        AutoTextAdapter mAutoTextAdapter = new AutoTextAdapter(this, R.layout.support_simple_spinner_dropdown_item, mSupplierList);
        mActvSupplier.setAdapter(mAutoTextAdapter);
        mActvSupplier.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mActvSupplier.showDropDown();
                return false;
            }
        });
        mActvSupplier.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // When the field is emptied or holds the placeholder, a fresh adapter over the
                // full list is set so the drop-down is no longer limited to the last filter
                // result.
                if (TextUtils.isEmpty(editable.toString().trim()) || "请选择".equals(editable.toString().trim())) {
                    mActvSupplier.setAdapter(new AutoTextAdapter(AddFoodTenderingInfoActivity.this, R.layout.support_simple_spinner_dropdown_item, mSupplierList));
                }
            }
        });
    }

    //获取招标类型
    private void getTendringType() {
        // The request body is a one-element JSON array holding the key and elem pair, sent to the
        // user-center endpoint by POST.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("key", "t_base_code:35");
        jsonObject.put("elem", "foodTenderingInfo_tenderingType");
        String json = "[" + jsonObject.toString() + "]";

        String url = Constants.USER_CENTER + "?access_token=" + mStrToken;

        HttpManager.postStringAsync(url, json, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                TenderingTypeBean bean = JsonUtil.toBean(response, TenderingTypeBean.class);
                if (bean.getResp_code() == 0) {
                    if (bean.getDatas() != null) {
                        // Same layout as the supplier data: placeholder first with the
                        // empty-string id, then each type name with its id as the map key.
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
            }
        });

    }

    private void showTypePickers() {
        SinglePicker<String> picker = new SinglePicker<>(this, mTendringTypeList);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(ActionBar.LayoutParams.MATCH_PARENT);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // The picker only reports an index, so the id is found by reverse lookup of the
                // name in the type map; choosing the placeholder gives the empty id that
                // checkInput rejects.
                mStrTendringTypeId = CommonUtils.getKeyByValue(mTendringTypeMap, mTendringTypeList.get(index));
                mTvTenderingType.setText(mTendringTypeList.get(index));
            }
        });
        picker.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tendering_type_add:
                showTypePickers();
                break;
            case R.id.tv_tendering_time_add:
                mTenderingTimePicker.show();
                break;
            case R.id.ll_name_parent:
            case R.id.tv_peoples_add:
                showPeoplesPop();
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
            case R.id.tv_add_food:
                // Foods can be added only after save has replaced the "-1" sentinel; the new
                // record id and the "add" mode are passed to AddFoodActivity.
                if (!mStrFtiId.equals("-1")) {
                    Intent intent = new Intent();
                    intent.setClass(AddFoodTenderingInfoActivity.this, AddFoodActivity.class);
                    intent.putExtra("id", mStrFtiId);
                    intent.putExtra("from", "add");
                    startAct(intent);
                } else {
                    showToast("请先填写基础信息并保存");
                }
                break;
        }
    }

    private void checkInput() {
        // All values are re-read from the views at save time; validation goes in the order date,
        // supplier, type, and only the first missing one is reported.
        mStrTenderingTime = mTvTenderingTime.getText().toString();
        mStrSupplierId = CommonUtils.getKeyByValue(mSupplierMap, mActvSupplier.getText().toString());
        mStrPeopleIds = listToString(mUsersIdList);
        mStrRemark = mEtRemark.getText().toString();
        mStrPicPath = listToString(mPicPathList);
        if (!TextUtils.isEmpty(mStrTenderingTime)) {
            if (!TextUtils.isEmpty(mStrSupplierId)) {
                if (!TextUtils.isEmpty(mStrTendringTypeId)) {
                    save();
                } else {
                    showToast("请选择招标类型");
                }
            } else {
                showToast("请选择供应商");
            }
        } else {
            showToast("请选择招标截止时间");
        }
    }

    //保存
    private void save() {
        showLoading();
        // Values are put in a map and serialised as one JSON object; userIds and filePaths are the
        // selected ids and uploaded picture URLs joined into single strings by listToString.
        HashMap<String, Object> map = new HashMap<>();
        map.put("canteensType", "3");
        map.put("tenderingTime", mStrTenderingTime);
        map.put("supplierId", mStrSupplierId);
        map.put("tenderingType", mStrTendringTypeId);
        map.put("userIds", mStrPeopleIds);
        map.put("remark", mStrRemark);
        map.put("filePaths",mStrPicPath);

        JSONObject jsonObject = new JSONObject(map);
        String json = jsonObject.toString();

        // The token is read again from SPUtils here rather than taken from mStrToken.
        String url = Constants.FOOD_TENDERING_INFO_SAVE + "?access_token=" + SPUtils.get(mContext, "access_token", "");
        HttpManager.postStringAsync(url, json, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) { 
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                FoodTenderingInfoFoodSaveBean bean = JsonUtil.toBean(response, FoodTenderingInfoFoodSaveBean.class);
                if (bean.getResp_code() == 0) {
                    isUpDate = true;
                    // From here on getList, pull-to-refresh and the food-added event query items
                    // under this new record id.
                    mStrFtiId = bean.getDatas().getId();
                    // Hides the form section so the saved record is not saved a second time.
                    mLlAdd.setVisibility(View.GONE);
                    showToast("添加成功");
                    // This message text differs from the one onEvent matches, so it does not
                    // trigger this screen's own list reload.
                    EventBus.getDefault().post(new EventMessageBean("添加成功"));
                } else {
                    showToast(bean.getResp_msg());
                }
            }
        });


    }

    private void showPeoplesPop() {
        // The popup is built only when none exists; while it is open, further taps do nothing, and
        // the dismiss listener resets the field so the next tap builds a new popup over the same
        // bean list, which keeps the checked flags.
        if (mPopUsers == null) {
            View popupView = LayoutInflater.from(this).inflate(R.layout.pop_ocid, null);
            mPopUsers = new PopupWindow(popupView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
            mPopUsers.setOutsideTouchable(true);
            mPopUsers.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            mOcIdAdapter = new OcIdAdapter(this, mOcIdListBean);

            TextView mTvSelectAll = popupView.findViewById(R.id.tv_select_all_pop);
            TextView mTvClear = popupView.findViewById(R.id.tv_clear_pop);
            TextView mTvInvert = popupView.findViewById(R.id.tv_invert_pop);
            RecyclerView mRvOcId = popupView.findViewById(R.id.rv_acceptor_pop);

            mRvOcId.setLayoutManager(new LinearLayoutManager(this));
            mRvOcId.setAdapter(mOcIdAdapter);

            // Shown only right after creation, anchored below the staff name layout.
            mPopUsers.showAsDropDown(mLlNameParent);

            mOcIdAdapter.setListener(new OcidPopListener() {
                @Override
                public void setText(OcIdBean.DatasBean item, boolean isClicked) {
                    // Each toggle in the popup rebuilds the selected names and ids from the
                    // checked flags.
                    showSelectPeple();
                }
            });
            mTvSelectAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Select all, clear and invert each rewrite the checked flags, rebuild the
                    // selection, then refresh the popup list so its checkboxes match.
                    for (int i = 0; i < mOcIdListBean.size(); i++) {
                        mOcIdListBean.get(i).setChecked(true);
                    }
                    showSelectPeple();
                    mOcIdAdapter.notifyDataSetChanged();
                }
            });
            mTvClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < mOcIdListBean.size(); i++) {
                        mOcIdListBean.get(i).setChecked(false);
                    }
                    showSelectPeple();
                    mOcIdAdapter.notifyDataSetChanged();
                }
            });
            mTvInvert.setOnClickListener(new View.OnClickListener() {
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

    //显示被选中的人员
    private void showSelectPeple() {
        // Both lists are rebuilt from scratch in bean order, which keeps names and ids
        // index-aligned.
        mUserNameList.clear();
        mUsersIdList.clear();
        for (int i = 0; i < mOcIdListBean.size(); i++) {
            if (mOcIdListBean.get(i).isChecked()) {
                mUserNameList.add(mOcIdListBean.get(i).getName());
                mUsersIdList.add(mOcIdListBean.get(i).getId() + "");
            }
        }
        // With at least one selection the hint text is hidden and the name grid shown; with none,
        // the hint comes back and the grid is hidden.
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

    private void initNameAdapter() {
        // A new adapter over mUserNameList in a four-column grid is created each time the
        // selection changes.
        NameAdapter mNameAdapter = new NameAdapter(mUserNameList, this);
        mRvPeoples.setLayoutManager(new GridLayoutManager(this, 4));

        mRvPeoples.setAdapter(mNameAdapter);
        mNameAdapter.notifyDataSetChanged();
        mNameAdapter.setmListener(new NameAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int position) {
                // The matching bean is unchecked before mUsersIdList.remove, because the loop
                // reads the id at this position; this keeps the popup's checkboxes in step with
                // the remaining chips.
                for (int i = 0; i < mOcIdListBean.size(); i++) {
                    if (mUsersIdList.get(position).equals("" + mOcIdListBean.get(i).getId())) {
                        mOcIdListBean.get(i).setChecked(false);
                    }
                }
                mNameAdapter.removeItem(position);
                mUsersIdList.remove(position);
                // Removing the last chip restores the hint text in place of the empty grid.
                if (mUsersIdList.size() == 0) {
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


    //选择图片
    private void choosePic(int requestCode) {
        // The selector receives the overall cap of 10, not the remaining slots; dealResult checks
        // the combined total afterwards.
        Intent picIntent = new Intent(this, PhotoSelectorActivity.class);
        picIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        picIntent.putExtra("limit", mIMaxSelectNum);
        startActivityForResult(picIntent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PIC) {
            dealResult(data, REQUEST_CODE_PIC);
        }

    }

    private void dealResult(Intent data, int requestCode) {
        // Null data means the selector returned nothing, so there is nothing to upload.
        if (data != null) {
            List<String> list = new ArrayList<>();
            Bundle bundle = data.getExtras();

            list = (List<String>) bundle.getSerializable("photos");

            if (list.size() > 0) {
                if (requestCode == REQUEST_CODE_PIC) {
                    // The target count is set before any upload starts so each callback can
                    // compare the uploaded list against it. Example: 8 uploaded plus 3 picked
                    // gives 11, which is over 10, so the toast is shown and none of the 3 are
                    // uploaded.
                    mIPicNum = mPicPathList.size() + list.size();
                    if (mIPicNum > mIMaxSelectNum) {
                        showToast("最多上传" + 10 + "张图片");
                        return;
                    } else {

                        for (int i = 0; i < list.size(); i++) {

                            // One upload per picked path; the requests run concurrently and their
                            // URLs are appended in the order the responses arrive.
                            uploadFile(list.get(i), requestCode);
                        }

                    }

                }
            }
        }
    }


    /**
     * Rebuilds the picture grid (five columns) over mPicPathList; the delete listener removes the
     * tapped picture through the adapter.
     */
    private void showPicGrid() {
        mPicAdapter = new CommonPicAdapter(mPicPathList, AddFoodTenderingInfoActivity
                .this, "");

        mRvPic.setLayoutManager(new GridLayoutManager(AddFoodTenderingInfoActivity.this, 5));
        mRvPic.setAdapter(mPicAdapter);
        mPicAdapter.notifyDataSetChanged();
        final CommonPicAdapter mAdapter = mPicAdapter;
        mPicAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int position) {
                mAdapter.removeItem(position);
            }
        });
    }

    private void uploadFile(String path, final int requestCode) {
        showLoading();
        final HashMap<String, String> map = new HashMap<>();
        map.put("folder", "foodTenderingInfo");
        map.put("flag", "1");
        map.put("access_token", mStrToken);
        // The picture is compressed to a new file before upload, while the original path supplies
        // the uploaded file name; folder, flag and token are sent as query parameters.
        File fileAfterCompress = CompressHelper.getDefault(getApplicationContext()).compressToFile(new File(path));
        HttpManager.postFile(URLUtil.uploadFile(Constants.FILE, map), HttpManager.getFileName
                (path), fileAfterCompress, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                showToast("图片上传失败");
                // A failed upload lowers the expected count so the grid can still appear once the
                // remaining uploads finish.
                if (requestCode == REQUEST_CODE_PIC) {
                    mIPicNum--;
                    if (mPicPathList.size() == mIPicNum) {
                        showPicGrid();
                    }
                }
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                UploadFileBean bean = JsonUtil.toBean(response, UploadFileBean.class);
                // On success the returned file URL is stored; these URLs, not local paths, are
                // what save sends as filePaths.
                if (bean.getCode() == 0) {
                    if (requestCode == REQUEST_CODE_PIC) {
                        mPicPathList.add(bean.getFileUrl());

                    }

                } else {
                    showToast("图片上传失败");
                    if (requestCode == REQUEST_CODE_PIC) {
                        mIPicNum--;
                    }

                }

                // Only the callback that brings the uploaded count up to the expected count
                // redraws the grid, so a batch triggers one redraw.
                if (requestCode == REQUEST_CODE_PIC && mPicPathList.size() == mIPicNum) {
                    showPicGrid();
                }


            }
        });
    }

}
