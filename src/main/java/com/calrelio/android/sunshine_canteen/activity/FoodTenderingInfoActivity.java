/*
 * Shows a paged, pull-to-refresh list of food tendering records for canteen type 3. The user can
 * filter it by supplier through a search dialog at the top, and each row offers edit, delete,
 * attachment-image and detail actions. initView reads the token and account values from SPUtils.
 * initData then wires up the RecyclerView, starts loading the supplier names that feed the search
 * box's autocomplete, and requests page 1. Every list load appends into mBeanList, which the
 * adapter shares, so each new search, refresh or save message first resets mIPage to 1 and clears
 * that list. Row actions store the tapped index in mIFinalPosition, which the later delete
 * requests read.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.AutoTextAdapter;
import com.calrelio.android.sunshine_canteen.adapter.FoodTenderingInfoAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.CommonSaveBean;
import com.calrelio.android.sunshine_canteen.bean.DeleteBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.FoodTenderingInfoAnnexBean;
import com.calrelio.android.sunshine_canteen.bean.FoodTenderingInfoBean;
import com.calrelio.android.sunshine_canteen.bean.SupplierBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.listener.OnLoadMoreListener;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.ui.dialog.DialogSureCancel;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.view.BigBanner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：食品招标信息管理Activity
 */
public class FoodTenderingInfoActivity extends BaseActivity implements View.OnClickListener {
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
    LinearLayout mLlHaveNodata;//无数据
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    private String mStrArea, mStrToken, mStrOrganId, mStrOcId;//Token
    private String mStrCityCode;
    /**
     * Supplier filter sent by getList; the empty string means no filter, and it is changed only by
     * search and resetSearch.
     */
    private String mStrSupplierId = "";
    /**
     * mIFinalPosition is the row index of the last row action. mIPage is the page last requested
     * and is rolled back by one when a later page fails.
     */
    private int mIFinalPosition, mIPage = 1, mILimit = 10;//请求page 以及每页条目
    /**
     * True while a pull-to-refresh load is pending; the list's touch listener swallows touches
     * during that time, since the backing list has just been cleared.
     */
    private boolean mBIsRefresh;
    /**
     * Server-side total from the last successful response, compared by the load-more listener to
     * decide whether another page exists.
     */
    private int mITotalCount = 0;//全部条目
    /**
     * Rows shown by mAdapter, which is built on this same list, so it is cleared or appended in
     * place and never replaced.
     */
    private List<FoodTenderingInfoBean.DataBean> mBeanList = new ArrayList<>();
    FoodTenderingInfoAdapter mAdapter;
    OnLoadMoreListener mListener;

    /**
     * Supplier data filled by getSupplierList. The names feed the autocomplete, the ids sit at the
     * same indexes, and the id-to-name map lets search turn a typed name back into an id.
     */
    private List<String> mSupplierList = new ArrayList<>();
    private List<String> mSupplierIdList = new ArrayList<>();
    Map<String, String> mSupplierMap = new HashMap<>();
    private AutoCompleteTextView mAcTvSupplier;
    private TextView mTvSearch, mTvReset;
    AlertDialog mSearchDialog;//查询窗口
    AlertDialog mPicDialog;//查看图片窗口

    @Override
    protected int initLayout() {
        return R.layout.activity_food_tendering_info;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("食品招标信息管理");
        mImgBack.setVisibility(View.VISIBLE);
        mImgSearch.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        // The fetched params object is changed in place so the spacer view matches the device's
        // status bar height.
        layoutParams.height = CommonUtils.getStatusBarHeight(mContext);
        //查询账户所有信息
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        // organId falls back to the int -1, so an account without one sends the string "-1".
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));
        mStrArea = String.valueOf(SPUtils.get(this, "area", ""));
        mStrCityCode = String.valueOf(SPUtils.get(this, "cityCode", ""));
        mStrOcId = String.valueOf(SPUtils.get(this, "ocid", ""));
    }

    @Override
    protected void initData() {
        // initAdapter must come before getList, because the list callback calls
        // mAdapter.notifyDataSetChanged. The search dialog's adapter is handed mSupplierList
        // itself, which the asynchronous supplier response fills later.
        initAdapter();
        initListener();
        getSupplierList();
        initSearchDia();
        getList(mIPage);
        mRvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch while mBIsRefresh is set stops scrolling and row taps on a
                // list that was emptied for the refresh.
                if (mBIsRefresh) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * EventBus  接收
     *
     * @param message 接收消息对象
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessageBean message) {
        // Only the add and edit success messages trigger a reload; any other message is ignored.
        // The reload starts again from page 1 with an emptied list, so no stale rows stay
        // appended.
        if (message.getMessage().equals("添加成功") || message.getMessage().equals("修改成功")) {
            mIPage = 1;
            mBeanList.clear();
            mAdapter.notifyDataSetChanged();
            getList(mIPage);
        }
    }

    /**
     * 初始化条件搜索dialog
     */
    private void initSearchDia() {
        // The dialog is shown once here so that its window exists for setContentView and
        // findViewById, and it is dismissed at the end. Afterwards the search icon just shows it
        // again, keeping whatever supplier text was typed.
        mSearchDialog = new AlertDialog.Builder(mContext).create();
        mSearchDialog.setCanceledOnTouchOutside(true);
        mSearchDialog.show();
        Window dialogWindow = mSearchDialog.getWindow();
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); // 解决部分手机点击Editext无法弹出软键盘的问题
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值
        // Placed 100 pixels below the top edge by the TOP gravity, full screen width and as tall
        // as its content, with only a light 0.1 dim behind it.
        p.y = 100;   //设置y坐标
        p.dimAmount = 0.1f;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;   // 高度设置为内容高度
        p.width = d.widthPixels;
        dialogWindow.setAttributes(p);
        dialogWindow.setGravity(Gravity.TOP);
        dialogWindow.setContentView(R.layout.layout_search_food_tendering_info);
        mAcTvSupplier = (AutoCompleteTextView) dialogWindow.findViewById(R.id.actv_supplier_search);
        mTvSearch = (TextView) dialogWindow.findViewById(R.id.tv_search_search);
        mTvReset = (TextView) dialogWindow.findViewById(R.id.tv_reset_search);
        //设置监听
        mTvSearch.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
        // Must run after mAcTvSupplier has been looked up; initSupplier does nothing when it is
        // null.
        initSupplier();
        mSearchDialog.dismiss();
    }

    /**
     * 供应商  包含搜索
     */
    private void initSupplier() {
        if (mAcTvSupplier != null) {
            // Suggestions start after one typed character.
            mAcTvSupplier.setThreshold(1);
            mAcTvSupplier.setDropDownVerticalOffset(10);
            //数据适配器
            AutoTextAdapter<String> adapter = new AutoTextAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, mSupplierList);
            mAcTvSupplier.setAdapter(adapter);
            mAcTvSupplier.addTextChangedListener(new TextWatcher() {
                //在text输入框内容变化前的回调方法
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                //跟踪输入框的变化
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                //在text输入框内容变化后的回调方法
                @Override
                public void afterTextChanged(Editable s) {
                    //判断输入框内容是否为""
                    if (TextUtils.isEmpty(s.toString().trim())) {
                        // When the box is emptied, a fresh adapter over the whole mSupplierList
                        // replaces the old one, so the dropdown starts again from every supplier
                        // name.
                        mAcTvSupplier.setAdapter(new AutoTextAdapter<String>(FoodTenderingInfoActivity.this, R.layout.support_simple_spinner_dropdown_item, mSupplierList));
                    }
                }
            });
            //自动补全
            mAcTvSupplier.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Any touch opens the dropdown at once. Returning false lets the normal touch
                    // handling, such as focus and cursor placement, carry on.
                    mAcTvSupplier.showDropDown();
                    return false;
                }
            });
        }
    }

    /**
     * 获取供应商
     */
    private void getSupplierList() {
        HashMap<String, String> params = new HashMap();
        params.put("access_token", mStrToken);
        params.put("area", mStrArea);
        params.put("organId", mStrOrganId);
        String url = com.calrelio.android.sunshine_canteen.network.url.URLUtil.findSchoolSupplierByCndToList(Constants.API_USER_INDEX, params);
        HttpManager.getAsync(url, new OKHttpStringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                // Each supplier adds its name and its id as a string at matching indexes, plus an
                // id-to-name map entry. A repeated id keeps only its last name in the map, while
                // both lists keep the duplicates.
                SupplierBean supplierBean = JsonUtil.toBean(response, SupplierBean.class);
                for (int i = 0; i < supplierBean.getDatas().size(); i++) {
                    mSupplierList.add(supplierBean.getDatas().get(i).getSupplierName());
                    mSupplierMap.put(String.valueOf(supplierBean.getDatas().get(i).getSupplierId()), supplierBean.getDatas().get(i).getSupplierName());
                    mSupplierIdList.add(String.valueOf(supplierBean.getDatas().get(i).getSupplierId()));
                }
            }
        });
    }

    /**
     * 设置监听
     */
    private void initListener() {
        mTvAdd.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvList.addItemDecoration(itemDecoration);
        mRvList.setLayoutManager(layoutManager);
        mAdapter = new FoodTenderingInfoAdapter(mBeanList, this);
        mRvList.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        // Attaches the pull-to-refresh listener.
        refreshMessage();
        // 上拉加载
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                // Another page is requested only while countItem is below the server total. For
                // example, with a total of 25, a countItem of 20 asks for the next page, and a
                // countItem of 25 shows the no-more-data toast instead.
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

    /**
     * 下拉刷新
     */
    private void refreshMessage() {
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIPage = 1;
                // mBIsRefresh is set before the list is cleared so that touches are blocked until
                // the response or error resets it.
                mBIsRefresh = true;
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                getList(mIPage);
            }
        });
    }

    /**
     * 查询列表
     */
    private void getList(int page) {
        showLoading("加载中...");
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("access_token", mStrToken);
        // The canteen type is always "3". supplierId goes out as the empty string when no supplier
        // filter is chosen.
        paramsMap.put("canteensType", "3");
        paramsMap.put("supplierId", mStrSupplierId);
        // Page and limit are sent as strings; page 2 with a limit of 10 asks for the second block
        // of ten.
        paramsMap.put("page", page + "");
        paramsMap.put("limit", mILimit + "");
        String getListUrl = URLUtil.list(Constants.FOOD_TENDERING_INFO, paramsMap);
        HttpManager.getAsync(getListUrl, new OKHttpStringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                hideLoading();
                // Both callbacks clear the refresh flag and spinner, so the list becomes touchable
                // again whatever the outcome.
                mBIsRefresh = false;
                if (null != mSwRefresh && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                // A failed later page sets mIPage back to one less than the failed page, so the
                // next scroll asks for that page again. A failed page 1 leaves mIPage unchanged.
                if (page > 1) {
                    mIPage = page - 1;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                mBIsRefresh = false;
                if (null != mSwRefresh && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                FoodTenderingInfoBean bean = JsonUtil.toBean(response, FoodTenderingInfoBean.class);
                // A non-zero code leaves the rows, the total and the visible views unchanged.
                if (bean.getCode() == 0) {
                    mITotalCount = bean.getCount();
                    // A total of zero hides the refresh layout and shows the no-data view in its
                    // place.
                    if (mITotalCount == 0) {
                        mSwRefresh.setVisibility(View.GONE);
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                    } else {
                        mSwRefresh.setVisibility(View.VISIBLE);
                        mLlHaveNodata.setVisibility(View.GONE);
                        // Rows are appended rather than replacing the list, which is why every
                        // caller clears mBeanList before asking for page 1.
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
     * 功能：通过ftiId 获取条目示详情数量
     */
    private void getDetailNumByFtiId() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("access_token", mStrToken);
        // Uses the row index recorded when the delete action was tapped.
        paramsMap.put("ftiId", mBeanList.get(mIFinalPosition).getId());
        String deleteItemUrl = URLUtil.getDetailNumByFtiId(Constants.FOOD_TENDERING_INFO, paramsMap);
        HttpManager.getAsync(deleteItemUrl, new OKHttpStringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                CommonSaveBean bean = JsonUtil.toBean(response, CommonSaveBean.class);
                // A resp_code of 0 leads on to the confirmation dialog. Any other code shows the
                // server message, and nothing is deleted. A network error does nothing.
                if (bean.getResp_code() == 0) {
                    showDelConfirmPop();
                } else {
                    showToast(bean.getResp_msg());
                }
            }
        });
    }

    /**
     * 查询附件
     * 功能：通过ftiId 获取图片
     */
    private void getPic(String ftiId) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("access_token", mStrToken);
        paramsMap.put("ftiId", ftiId);
        String picUrl = URLUtil.list(Constants.FOOD_TENDERING_INFO_ANNEX, paramsMap);
        HttpManager.getAsync(picUrl, new OKHttpStringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                FoodTenderingInfoAnnexBean bean = JsonUtil.toBean(response, FoodTenderingInfoAnnexBean.class);
                List<String> PathList = new ArrayList<>();
                // Paths are collected in server order, and the dialog opens only for code 0 with a
                // non-null data list, which can still be empty.
                if (bean.getCode() == 0 && bean.getData() != null) {
                    for (int i = 0; i < bean.getData().size(); i++) {
                        PathList.add(bean.getData().get(i).getPath());
                    }
                    initPicDia(PathList);
                }
            }
        });
    }

    /**
     * 初始化查看图片dialog
     */
    private void initPicDia(List<String> PathList) {
        // A new dialog is built for every view request, holding only that record's images.
        mPicDialog = new AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true);
        mPicDialog.show();
        Window dialogWindow = mPicDialog.getWindow();
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); // 解决部分手机点击Editext无法弹出软键盘的问题
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值
        p.dimAmount = 0.1f;
        // The dialog takes 80% of the screen height; for example, a 2000-pixel-tall screen gives a
        // 1600-pixel dialog.
        p.height = (int) (d.heightPixels * 0.8);   // 高度为屏幕高度的80%
        p.width = d.widthPixels;
        dialogWindow.setAttributes(p);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setContentView(R.layout.dialog_pic);
        BigBanner mBanner = (BigBanner) dialogWindow.findViewById(R.id.xbanner_big_pic);
        mBanner.setData(PathList, null);
        mBanner.setmAdapter(new BigBanner.XBannerAdapter() {
            @Override
            public void loadBanner(BigBanner banner, Object model, View view, int position) {
                // position indexes PathList directly. CommonUtils.strPath combines the city code,
                // the stored path and the token into the address that Glide loads into the
                // banner's ImageView.
                String picPath = PathList.get(position);
                String pPicAbsPath = CommonUtils.strPath(mStrCityCode, picPath, mStrToken);
                Glide.with(FoodTenderingInfoActivity.this).load(pPicAbsPath)
                        .into((ImageView) view);
            }
        });
    }

    /**
     * 确认删除
     */
    private void showDelConfirmPop() {
        final DialogSureCancel DialogSureCancel = new DialogSureCancel(this);
        DialogSureCancel.getTitleView().setText("提示");
        DialogSureCancel.getContentView().setText("是否删除？");
        DialogSureCancel.getSureView().setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // The dialog is closed before the delete request starts, so only the loading
                // indicator shows while the request runs.
                DialogSureCancel.cancel();
                delete();
            }
        });
        DialogSureCancel.getCancelView().setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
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
        // An HTTP DELETE to the base constant followed by the record id, with the token appended
        // as a query parameter.
        HttpManager.deleteStringAsync(Constants.FOOD_TENDERING_INFO_DELETE + mBeanList.get(mIFinalPosition).getId() + "?access_token=" + mStrToken, new OKHttpStringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                hideLoading();
            }
            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                DeleteBean bean = JsonUtil.toBean(response, DeleteBean.class);
                if (bean.getResp_code() == 0) {
                    // On success only the single row at mIFinalPosition is removed through the
                    // adapter, and the list is not reloaded.
                    mAdapter.removeItem(mIFinalPosition);
                } else {
                    showToast(bean.getResp_msg());
                }
            }
        });
    }

    /**
     * 条目点击事件
     */
    FoodTenderingInfoAdapter.OnItemClickListener MyItemClickListener = new FoodTenderingInfoAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, FoodTenderingInfoAdapter.ViewName viewName, int position) {
            // Stored before the switch, because the delete flow reads it asynchronously after the
            // confirmation dialog.
            mIFinalPosition = position;
            switch (view.getId()) {
                case R.id.tv_change_item://修改
                    Bundle bundleChange = new Bundle();
                    // The whole row bean is passed as a Serializable extra, with "from" set to
                    // "change" for the edit screen.
                    bundleChange.putSerializable("bean", (Serializable) mBeanList.get(mIFinalPosition));
                    Intent intentChange = new Intent();
                    intentChange.setClass(FoodTenderingInfoActivity.this, ChangeFoodTenderingInfoActivity.class);
                    intentChange.putExtra("from", "change");
                    intentChange.putExtras(bundleChange);
                    startAct(intentChange);
                    break;
                case R.id.tv_del_item://删除
                    getDetailNumByFtiId();
                    break;
                case R.id.tv_watch_item://查看
                    getPic(String.valueOf(mBeanList.get(mIFinalPosition).getId()));
                    break;
                case R.id.tv_detail_item://详情
                    // Guarded by the list size, because a refresh may have emptied mBeanList after
                    // the row was bound.
                    if (mBeanList.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", (Serializable) mBeanList.get(mIFinalPosition));
                        Intent intent = new Intent();
                        intent.setClass(FoodTenderingInfoActivity.this, FoodTenderingInfoDetailActivity.class);
                        intent.putExtra("from", "detail");
                        intent.putExtras(bundle);
                        startAct(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search://查询窗口
                // Shows the dialog built in initSearchDia, so the previously typed supplier is
                // still there.
                mSearchDialog.show();
                break;
            case R.id.tv_add://添加基础数据
                Intent intent = new Intent();
                intent.setClass(FoodTenderingInfoActivity.this, AddFoodTenderingInfoActivity.class);
                intent.putExtra("from", "add");
                startAct(intent);
                break;
            case R.id.tv_search_search://搜索dia中搜索
                search();
                break;
            case R.id.tv_reset_search://搜索dia中重置
                resetSearch();
                break;
        }
    }

    /**
     * 搜索dia中重置
     */
    private void resetSearch() {
        // Clears both the text and the filter id but does not reload; the list changes only when
        // search is pressed.
        mAcTvSupplier.setHint("请选择");
        mAcTvSupplier.setText("");
        mStrSupplierId = "";
    }

    /**
     * 搜索dia中搜索事件
     */
    private void search() {
        // Accepts only an exact supplier name found among the map's values, or an empty box. Any
        // other text shows a toast and leaves the filter and the list unchanged. An accepted name
        // is turned back into an id through CommonUtils.getKeyByValue before page 1 is reloaded.
        if (mSupplierMap.containsValue(mAcTvSupplier.getText().toString()) || mAcTvSupplier.getText().toString().equals("")) {
            mStrSupplierId = CommonUtils.getKeyByValue(mSupplierMap, mAcTvSupplier.getText().toString());
            mIPage = 1;
            mBeanList.clear();
            mAdapter.notifyDataSetChanged();
            getList(mIPage);
            mSearchDialog.dismiss();
        } else {
            showToast("请选择正确的供应商");
        }
    }
}
