/*
 * Shows complaints against suppliers one page at a time and lets the user add, edit, delete, view
 * attachments and open a reply screen. initView reads the cached token, organization and region
 * values, and initData wires the list, requests page 1 and sets up pull-to-refresh and load-more.
 * The add/edit dialog fills its supplier dropdown from the server and uploads picked photos into
 * mPicList; save then posts a JSON body and reloads from page 1. The search dialog builds
 * cascading city, area, school and supplier dropdowns, each headed by a placeholder entry, and
 * checkInput maps the chosen names back to ids before reloading. The handlers share state through
 * fields: mSelectedPos ties an item click to the later delete, edit or save, and mStrSaveType
 * picks the add or the update endpoint.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.AutoTextAdapter;
import com.calrelio.android.sunshine_canteen.adapter.CommonPicAdapter;
import com.calrelio.android.sunshine_canteen.adapter.SupplierCompliantAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.CityBean;
import com.calrelio.android.sunshine_canteen.bean.CommonBean;
import com.calrelio.android.sunshine_canteen.bean.DeleteBean;
import com.calrelio.android.sunshine_canteen.bean.FoodSampleAnnexBean;
import com.calrelio.android.sunshine_canteen.bean.SchoolBean;
import com.calrelio.android.sunshine_canteen.bean.Supplier1Bean;
import com.calrelio.android.sunshine_canteen.bean.SupplierBean;
import com.calrelio.android.sunshine_canteen.bean.SupplierComplaintBean;
import com.calrelio.android.sunshine_canteen.bean.UploadFileBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.listener.OnLoadMoreListener;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.ui.dialog.DialogSureCancel;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.utils.imageutil.CompressHelper;
import com.calrelio.android.sunshine_canteen.view.BigBanner;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 投诉供应商
 */

public class ComplaintSupplierActivity extends BaseActivity implements View.OnClickListener {
    /**
     * initView dereferences these two views directly, so they have to be bound before it runs.
     */
    TextView mTvTitle;
    View statusBar;

    @Override
    protected int initLayout() {
        return R.layout.activity_complaint_supplier;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("投诉供应商管理");
        mImgBack.setVisibility(View.VISIBLE);
        // The status bar spacer is given the device's status bar height so the content below it
        // starts under the system bar.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        // Each cached value is turned into text with String.valueOf. organId and city default to
        // the integer -1, so when they are missing they become the text "-1" rather than an empty
        // string, and that text is what later goes into request parameters.
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));
        mStrArea = String.valueOf(SPUtils.get(this, "area", ""));
        mStrAreaText = String.valueOf(SPUtils.get(this, "areaText", ""));
        mStrCity = String.valueOf(SPUtils.get(this, "city", -1));
        mStrCityText = String.valueOf(SPUtils.get(this, "cityText", ""));
        mStrLevel = String.valueOf(SPUtils.get(this, "level", ""));
    }

    @Override
    protected void initData() {
        // While mBIsRefresh is true, touches on the list are consumed. This blocks scrolling and
        // item taps between a pull-to-refresh clearing mListBean and getList's callback clearing
        // the flag. Returning false at other times lets the RecyclerView handle the event as
        // usual.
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
        // initAdapter creates mAdapter and sends the first page request, so every later callback
        // that touches mAdapter depends on it having run.
        initAdapter();
        setListener();
    }

    private void setListener() {
        mImgSearch.setOnClickListener(this);
        mTvAdd.setOnClickListener(this);
    }

    /**
     * Sets up a vertical list with a gray divider and an adapter over mListBean. That list is
     * shared with getList, refresh, search and save, which clear it and append to it in place
     * instead of replacing it. The method then loads the current page, which is 1 at start, and
     * registers pull-to-refresh and load-more.
     */
    private void initAdapter() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        DividerItemDecoration di = new DividerItemDecoration(this,layoutManager.getOrientation());
        di.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvList.addItemDecoration(di);
        mRvList.setLayoutManager(layoutManager);
        mAdapter = new SupplierCompliantAdapter(mListBean, this);
        mRvList.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        getList(mIPage);
        refreshMessage();
        // A new page is requested only while countItem is below the server total. For example,
        // with mITotalCount 23 and successive countItem values of 10, 20 and 23, the first two
        // calls request pages 2 and 3 and the third shows the no-more-data toast.
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                if (countItem < mITotalCount) {
                    // The page number is advanced before the request. getList's onError steps it
                    // back, so a failed page is requested again on the next scroll.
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
        //进行下拉刷新的操作
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and sets mBIsRefresh to block list touches. It
                // empties the shared list and notifies the adapter so no stale rows stay visible.
                // It stops the swipe spinner at once because getList shows its own loading
                // indicator, and then reloads.
                mIPage = 1;
                mBIsRefresh = true;
                mListBean.clear();
                mAdapter.notifyDataSetChanged();
                if (mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                getList(mIPage);
            }
        });
    }
    /**
     * Dispatches on the clicked child view's id. mSelectedPos is recorded first because del,
     * initAddDia("change") and save read the row through it later, after a dialog or network step.
     * The edit branch sets mStrSaveType to "change" and empties mPicList, so the dialog's grid
     * starts with only the row's own attachments. The reply branch passes the whole row bean to
     * the reply screen as a Serializable extra.
     */
    SupplierCompliantAdapter.OnItemClickListener MyItemClickListener = new SupplierCompliantAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, SupplierCompliantAdapter.ViewName viewName, int postion) {
            mSelectedPos = postion;
            switch (view.getId()) {
                case R.id.tv_pic_item:
                    // The "watch" mode opens the attachments in the full-size picture pager
                    // instead of the dialog grid.
                    getPic(mListBean.get(postion).getId()+"","watch");
                    break;
                case R.id.tv_del_item:
                    showDelDialog();
                    break;
                case R.id.tv_change_item:
                    mStrSaveType="change";
                    mPicList.clear();
                    initAddDia("change");
                    break;
                case R.id.tv_replay_item:
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean",mListBean.get(postion));
                    Intent intent = new Intent();
                    intent.setClass(ComplaintSupplierActivity.this,SupplierComplaintReplayActivity.class);
                    intent.putExtras(bundle);
                    startAct(intent);
                    break;
            }
        }
    };

    /**
     * Builds a confirmation dialog. del runs only from the confirm button, after the dialog has
     * been cancelled; the other button just closes it.
     */
    private void showDelDialog() {
        final DialogSureCancel dialog = new DialogSureCancel(this);
        dialog.getTitleView().setText("提示");
        dialog.getContentView().setText("是否删除");
        dialog.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                del();
            }
        });
        dialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Sends a DELETE request with the row id appended to the path and the token as a query
     * parameter. On resp_code 0 the row at mSelectedPos is removed from the adapter locally, with
     * no reload; otherwise the server message is shown. A failed call only hides the loading
     * indicator.
     */
    private void del() {
        showLoading("删除中...");
        HttpManager.deleteStringAsync(Constants.API_WORK_SUPPLIERCOMPLAINTS_DELETE +
                        mListBean.get(mSelectedPos).getId() + "?access_token=" + mStrToken,
                new OKHttpStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoading();

                        DeleteBean deleteBean = JsonUtil.toBean(response, DeleteBean.class);
                        if (deleteBean.getResp_code() == 0) {
                            mAdapter.removeItem(mSelectedPos);
                        } else {
                            showToast(deleteBean.getResp_msg());
                        }
                    }
                });
    }

    /**
     * Each call builds a new dialog and shows it before setting its window content. The dialog's
     * views are then looked up into activity fields, replacing whatever an earlier dialog left
     * there, including mActvSupplier, which the search dialog also uses. In "change" mode the
     * fields are prefilled from the selected row, and getSupplierList then fills the supplier
     * dropdown.
     */
    private void initAddDia(String type) {
        mAddDia = new AlertDialog.Builder(mContext).create();
        mAddDia.setCanceledOnTouchOutside(false);
        mAddDia.show();
        Window window = mAddDia.getWindow();
        // 此处可以设置dialog显示的位置
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.1f;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width leaves 60 pixels of margin. For example, a screen 1080 pixels wide gives a
        // dialog 1020 pixels wide.
        params.width = d.widthPixels - 60;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        //用的布局和对话框的样式都是固定些了,没有在这里动态设置
        window.setContentView(R.layout.dia_add_replay_supplier);
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white_corner_10));
        mImgCloseDia = window.findViewById(R.id.img_close_dia);
        mEtContent = window.findViewById(R.id.et_content_dia);
        mEtTitle = window.findViewById(R.id.et_title_dia);
        mEtRemark = window.findViewById(R.id.et_remark_dia);
        mRvPicListDia = window.findViewById(R.id.rv_pic_list_dia);
        mTvChoosePic = window.findViewById(R.id.tv_choose_pic_dia);
        mTvSaveDia = window.findViewById(R.id.tv_save_dia);
        mActvSupplier = window.findViewById(R.id.actv_supplier_dia);
        mTvCommitDia = window.findViewById(R.id.tv_commit_dia);
        if (type.equals("change")) {
            // Attachments are fetched only when isPath is exactly "1"; a null or any other value
            // leaves the picture grid empty.
            if (mListBean.get(mSelectedPos).getIsPath()!=null&&
                    mListBean.get(mSelectedPos).getIsPath().equals("1")){
                //有附件才获取列表图片
                getPic(mListBean.get(mSelectedPos).getId()+"","show");
            }
            mEtContent.setText(mListBean.get(mSelectedPos).getContent());
            mEtTitle.setText(mListBean.get(mSelectedPos).getTitle());
            mEtRemark.setText(mListBean.get(mSelectedPos).getRemark());
            mActvSupplier.setText(mListBean.get(mSelectedPos).getSupplierName());
        }
        // mActvSupplier now points at this dialog's field, so the supplier response is bound to it
        // by initSupplier.
        getSupplierList();
        mImgCloseDia.setOnClickListener(this);
        mTvChoosePic.setOnClickListener(this);
        mTvSaveDia.setOnClickListener(this);
        mTvCommitDia.setOnClickListener(this);
    }

    /**
     * Fetches the attachment paths of complaint scId. Nothing happens unless the code is 0 and the
     * data is non-null, and a failed call is ignored silently. In "watch" mode the paths open in
     * the pager. In any other mode, "show" being the one used, mPicList is set to the fetched
     * list, which is also handed to a new adapter in a 5-column grid inside the add/edit dialog.
     */
    private void getPic(String scId, final String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("scId", scId);
        HttpManager.getAsync(URLUtil.list(Constants.API_WORK_SUPPLIER_COMPLAINTSANNEX, map),
                new OKHttpStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        FoodSampleAnnexBean foodSampleAnnexBean = JsonUtil.toBean(response,
                                FoodSampleAnnexBean.class);
                        List<String> temPathList = new ArrayList<>();
                        if (foodSampleAnnexBean.getCode() == 0 && foodSampleAnnexBean.getData() != null) {
                            for (int i = 0; i < foodSampleAnnexBean.getData().size(); i++) {
                                temPathList.add(foodSampleAnnexBean.getData().get(i).getPath());
                            }
                            if (type.equals("watch")) {
                                initPicDia(temPathList);
                            } else {
                                mPicList = temPathList;
                                mPicAdapter = new CommonPicAdapter(temPathList, ComplaintSupplierActivity.this, "");
                                mRvPicListDia.setLayoutManager(new GridLayoutManager(ComplaintSupplierActivity.this, 5));
                                mRvPicListDia.setAdapter(mPicAdapter);
                                // The adapter is captured in a final local so the delete listener
                                // keeps acting on this adapter even after showPicGrid assigns a
                                // new one to mPicAdapter.
                                final CommonPicAdapter tempAdapter = mPicAdapter;
                                mPicAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
                                    @Override
                                    public void OnDeleteListener(int position) {
                                        tempAdapter.removeItem(position);
                                    }
                                });
                                mPicAdapter.setOnItemClickListener(new CommonPicAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, List<String> mImagePaths, int Position) {
                                        initPicDia(mImagePaths);
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * Opens a full-width dialog at 80% of the screen height that pages through the given paths.
     * For example, a screen 2000 pixels high gives a dialog 1600 pixels high. PathList is read
     * inside the anonymous adapter, so it must stay effectively final. Each page builds its URL
     * through CommonUtils.strPath with the token and loads it with Glide into the page's
     * ImageView.
     */
    private void initPicDia(List<String> PathList){
        mPicDialog = new AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true);
        mPicDialog.show();
        Window window = mPicDialog.getWindow();
        // 此处可以设置dialog显示的位置
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.1f;
        params.height = (int) (d.heightPixels * 0.8); // 高度设置为屏幕的0.8
        params.width = d.widthPixels; // 宽度设置为屏幕
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        //用的布局和对话框的样式都是固定些了,没有在这里动态设置
        window.setContentView(R.layout.dialog_pic);
        final BigBanner xBanner = window.findViewById(R.id.xbanner_big_pic);
        xBanner.setData(PathList, null);
        xBanner.setmAdapter(new BigBanner.XBannerAdapter() {
            @Override
            public void loadBanner(BigBanner banner, Object model, View view,
                                   int position) {
                String path = CommonUtils.strPath("", PathList.get(position), mStrToken);
                Glide.with(ComplaintSupplierActivity.this).load(path).into((ImageView) view);
            }
        });
    }

    /**
     * Requests the suppliers for the cached area and organization and rebuilds the supplier name
     * list and map from scratch. Index 0 of the list holds the placeholder, and the map gets an
     * empty-string key for it. A failed call or a non-zero code leaves the previous lists in
     * place.
     */
    private void getSupplierList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("area", mStrArea);
        map.put("organId", mStrOrganId);
        HttpManager.getAsync(URLUtil.findSchoolSupplierByCndToList(Constants.API_USER_INDEX, map),
                new OKHttpStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        SupplierBean supplierBean = JsonUtil.toBean(response, SupplierBean.class);
                        if (supplierBean.getResp_code() == 0 && supplierBean.getDatas() != null) {
                            mSupplierNameList.clear();
                            mSupplierMap.clear();
                            // The loop runs one more time than there are suppliers, and data index
                            // i-1 is read for every i after 0. For example, 3 suppliers give 4
                            // entries: the placeholder and then the suppliers in order. Supplier
                            // ids are turned into map keys by string concatenation.
                            for (int i = 0; i < supplierBean.getDatas().size() + 1; i++) {
                                if (i == 0) {
                                    mSupplierNameList.add("请选择");
                                    mSupplierMap.put("", "请选择");
                                } else {
                                    mSupplierNameList.add(supplierBean.getDatas().get(i - 1).getSupplierName());
                                    mSupplierMap.put(supplierBean.getDatas().get(i - 1).getSupplierId() + "",
                                            supplierBean.getDatas().get(i - 1).getSupplierName());
                                }
                            }
                            initSupplier();
                        }
                    }
                });
    }

    /**
     * Requests one page of mILimit rows, 10 by default, filtered by organId and mStrSupplierId,
     * which start empty until a search sets them. Both callbacks hide the loading indicator and
     * clear mBIsRefresh so the list takes touches again.
     */
    private void getList(final int page) {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("page", page + "");
        map.put("limit", mILimit + "");
        map.put("organId", mStrOrganId);
        map.put("supplierId", mStrSupplierId);
        HttpManager.getAsync(URLUtil.list(Constants.API_WORK_SUPPLIERCOMPLAINTS, map), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                mBIsRefresh = false;
                if (page > 1) {
                    // A failed later page rolls the counter back. For example, if page 3 fails,
                    // mIPage returns to 2 and the next scroll requests page 3 again; page 1 is
                    // left as it is.
                    mIPage = page - 1;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                mBIsRefresh = false;
                SupplierComplaintBean supplierComplaintBean = JsonUtil.toBean(response, SupplierComplaintBean.class);
                if (supplierComplaintBean.getCode() == 0) {
                    // The server total is kept for the load-more check. A total of zero swaps the
                    // list for the empty view. Otherwise rows are appended rather than replaced,
                    // so any caller that wants a fresh list clears mListBean first, as refresh,
                    // search and save do.
                    mITotalCount = supplierComplaintBean.getCount();
                    if (mITotalCount == 0) {
                        mSwRefresh.setVisibility(View.GONE);
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                    } else {
                        mSwRefresh.setVisibility(View.VISIBLE);
                        mLlHaveNodata.setVisibility(View.GONE);
                        mListBean.addAll(supplierComplaintBean.getData());
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * The search dialog is built only when none exists yet, full width at the top of the screen
     * with a 100-pixel vertical offset. It is shown so its window content can be set and its views
     * found, then dealDialog loads the region lists and the dialog is dismissed; onClick shows it
     * again each time.
     */
    private void initSearchDia() {
        mSearchDialog = new AlertDialog.Builder(mContext).create();
        mSearchDialog.setCanceledOnTouchOutside(true);
        mSearchDialog.show();
        Window window = mSearchDialog.getWindow();
        // 此处可以设置dialog显示的位置
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        WindowManager.LayoutParams params = window.getAttributes();
        params.y=100;
        params.dimAmount = 0.1f;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = d.widthPixels; // 宽度设置为屏幕
        window.setAttributes(params);
        window.setGravity(Gravity.TOP);
        //用的布局和对话框的样式都是固定些了,没有在这里动态设置
        window.setContentView(R.layout.dia_search_supplier_complaint);
        mActvCity = window.findViewById(R.id.actv_city_search);
        mActvArea = window.findViewById(R.id.actv_area_search);
        mActvSchool = window.findViewById(R.id.actv_school_search);
        // This reassigns the shared supplier field to the search dialog's view, the same field the
        // add dialog also sets.
        mActvSupplier = window.findViewById(R.id.actv_supplier_search);
        mTvSearchDia = window.findViewById(R.id.tv_search_accompany_dia);
        mTvReset = window.findViewById(R.id.tv_reset_accompany_dia);
        mTvSearchDia.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
        dealDialog();
        mSearchDialog.dismiss();
    }


    /**
     * Always requests the top-level region list with key "1" into the city lists, then branches on
     * the cached level. "provence" loads the list for key "2", puts a fixed city name in the field
     * and leaves both fields editable. "city" loads the areas of the cached city and locks the
     * city field. "area" fixes both texts, locks both fields and loads the schools of the cached
     * area. Any other level gets only the top-level list.
     */
    private void dealDialog() {
        getCity("1");
        if (mStrLevel.equals("provence")) {
            getCity("2");
            mActvCity.setText("南京市");
            mActvCity.setEnabled(true);
            mActvArea.setEnabled(true);
        } else if (mStrLevel.equals("city")) {
            getCity(mStrCity);
            mActvCity.setText(mStrCityText);
            mActvCity.setEnabled(false);
            mActvArea.setEnabled(true);
        } else if (mStrLevel.equals("area")) {
            getCity(mStrCity);
            mActvCity.setText(mStrCityText);
            mActvArea.setText(mStrAreaText);
            mActvCity.setEnabled(false);
            mActvArea.setEnabled(false);
            getSchool(mStrArea);
            getSchool(mStrArea);
        }
    }

    /**
     * Posts a one-element JSON array whose object carries the key "t_area:" plus the given key,
     * together with a fixed elem name. When the key is "1" the result goes to the city lists; any
     * other key fills the area lists. Each list starts with a placeholder whose map key is the
     * empty string. The lists are appended to, not cleared, so callers that need fresh lists clear
     * them first, as the city item click and resetSearch do.
     */
    private void getCity(final String key) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("key", "t_area:" + key);
        jsonObject.put("elem", "search_stockInSupervise_area");
        String reqJson = "[" + jsonObject.toString() + "]";
        String access_token = String.valueOf(SPUtils.get(mContext, "access_token", ""));
        String sURL = Constants.USER_CENTER + "?access_token=" + access_token;
        HttpManager.postStringAsync(sURL, reqJson, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                CityBean cityKeyBean = JsonUtil.toBean(response, CityBean.class);
                // Both resp_code 0 and a non-null area list are required; otherwise nothing is
                // added and no adapter is rebuilt.
                if (cityKeyBean.getResp_code() == 0 && cityKeyBean.getDatas().getSearch_stockInSupervise_area() != null) {
                    if (key.equals("1")) {
                        for (int i = 0; i < cityKeyBean.getDatas().getSearch_stockInSupervise_area().size() + 1; i++) {
                            if (i == 0) {
                                mCityNameList.add("请选择");
                                mCityMap.put("", "请选择");
                            } else {
                                mCityNameList.add(cityKeyBean.getDatas().getSearch_stockInSupervise_area().get(i - 1).getName());
                                mCityMap.put(cityKeyBean.getDatas().getSearch_stockInSupervise_area().get(i - 1).getId(),
                                        cityKeyBean.getDatas().getSearch_stockInSupervise_area().get(i - 1).getName());
                            }
                        }
                        initCity();
                    } else {
                        for (int i = 0; i < cityKeyBean.getDatas().getSearch_stockInSupervise_area().size() + 1; i++) {
                            if (i == 0) {
                                mAreaNameList.add("请选择");
                                mAreaMap.put("", "请选择");
                            } else {
                                mAreaNameList.add(cityKeyBean.getDatas().getSearch_stockInSupervise_area().get(i - 1).getName());
                                mAreaMap.put(cityKeyBean.getDatas().getSearch_stockInSupervise_area().get(i - 1).getId(),
                                        cityKeyBean.getDatas().getSearch_stockInSupervise_area().get(i - 1).getName());
                            }
                        }
                        initArea();
                    }
                }
            }
        });
    }

    /**
     * Runs only once the search dialog has set mActvArea. Suggestions start after one character,
     * and a touch opens the whole dropdown while returning false so normal focus and cursor
     * handling still happen. Clearing the area text calls initCity.
     */
    private void initArea() {
        if (mActvArea != null) {
            mActvArea.setThreshold(1);//从输入第一个字符开始检测
            mActvArea.setDropDownVerticalOffset(10);//设置下拉框偏移量
            AutoTextAdapter<String> adapter = new AutoTextAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, mAreaNameList);
            mActvArea.setAdapter(adapter);
            mActvArea.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString().trim())) {
                        initCity();
                    }
                }
            });
            mActvArea.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mActvArea.showDropDown();
                    return false;
                }
            });
            mActvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing an area clears the school and supplier selections below it. It then
                    // requests both lists for the area id, which mAreaMap looks up from the
                    // displayed name because the map stores id to name.
                    mSchoolNameList.clear();
                    mSchoolMap.clear();
                    mActvSchool.setText("");
                    mSupplierNameList.clear();
                    mSupplierMap.clear();
                    mActvSupplier.setText("");
                    getSchool(CommonUtils.getKeyByValue(mAreaMap, mActvArea.getText().toString()));
                    getSupplier(CommonUtils.getKeyByValue(mAreaMap, mActvArea.getText().toString()));
                }
            });
        }
    }

    /**
     * Sets up the city dropdown the same way as the area one. Clearing the text installs a new
     * adapter over the full mCityNameList so every city is offered again.
     */
    private void initCity() {
        if (mActvCity != null) {
            mActvCity.setThreshold(1);//从输入第一个字符开始检测
            mActvCity.setDropDownVerticalOffset(10);//设置下拉框偏移量
            AutoTextAdapter<String> adapter = new AutoTextAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, mCityNameList);
            mActvCity.setAdapter(adapter);
            mActvCity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString().trim())) {
                        mActvCity.setAdapter(new AutoTextAdapter<String>(ComplaintSupplierActivity.this, R.layout.support_simple_spinner_dropdown_item, mCityNameList));
                    }
                }
            });
            mActvCity.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mActvCity.showDropDown();
                    return false;
                }
            });
            mActvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing a city clears everything below it (areas, schools, suppliers and
                    // their texts) before getCity fills the area lists for the chosen city's id.
                    mAreaNameList.clear();
                    mAreaMap.clear();
                    mActvSchool.setText("");
                    mSchoolNameList.clear();
                    mSchoolMap.clear();
                    mActvArea.setText("");
                    mSupplierNameList.clear();
                    mSupplierMap.clear();
                    mActvSupplier.setText("");
                    getCity(CommonUtils.getKeyByValue(mCityMap, mActvCity.getText().toString()));
                }
            });
        }
    }

    /**
     * The school key joins "sys_organization:area" and the area id with no separator; for example,
     * an area id of 5 gives "sys_organization:area5". Like getCity, it appends a placeholder and
     * then the schools without clearing, and then builds the dropdown.
     */
    private void getSchool(final String key) {
        showLoading();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("key", "sys_organization:area" + key);
        jsonObject.put("elem", "search_stockInSupervise_school");
        String reqJson = "[" + jsonObject.toString() + "]";
        String access_token = String.valueOf(SPUtils.get(mContext, "access_token", ""));
        String sURL = Constants.USER_CENTER + "?access_token=" + access_token;
        HttpManager.postStringAsync(sURL, reqJson, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                SchoolBean schoolBean = JsonUtil.toBean(response, SchoolBean.class);
                if (schoolBean.getResp_code() == 0 && schoolBean.getDatas().getSearch_stockInSupervise_school() != null) {
                    for (int i = 0; i < schoolBean.getDatas().getSearch_stockInSupervise_school().size() + 1; i++) {
                        if (i == 0) {
                            mSchoolNameList.add("请选择");
                            mSchoolMap.put("", "请选择");
                        } else {
                            mSchoolNameList.add(schoolBean.getDatas().getSearch_stockInSupervise_school().get(i - 1).getName());
                            mSchoolMap.put(schoolBean.getDatas().getSearch_stockInSupervise_school().get(i - 1).getId(),
                                    schoolBean.getDatas().getSearch_stockInSupervise_school().get(i - 1).getName());
                        }
                    }
                    initSchool();
                }
            }
        });
    }

    /**
     * The school dropdown has no item-click handler; the chosen school is turned into an id only
     * when the search button runs checkInput.
     */
    private void initSchool() {
        if (mActvSchool != null) {
            mActvSchool.setThreshold(1);//从输入第一个字符开始检测
            mActvSchool.setDropDownVerticalOffset(10);//设置下拉框偏移量
            AutoTextAdapter<String> adapter = new AutoTextAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, mSchoolNameList);
            mActvSchool.setAdapter(adapter);
            mActvSchool.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString().trim())) {
                        mActvSchool.setAdapter(new AutoTextAdapter<String>(ComplaintSupplierActivity.this, R.layout.support_simple_spinner_dropdown_item, mSchoolNameList));
                    }
                }
            });
            mActvSchool.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mActvSchool.showDropDown();
                    return false;
                }
            });
        }
    }

    /**
     * Fills the same supplier list and map as getSupplierList but from a different request and
     * bean, keyed by "t_supplier:" plus the area id. It appends without clearing, so its callers
     * clear the supplier lists first.
     */
    private void getSupplier(final String area) {
        showLoading();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("key", "t_supplier:" + area);
        jsonObject.put("elem", "search_stockInSupervise_supplier");
        String reqJson = "[" + jsonObject.toString() + "]";
        String access_token = String.valueOf(SPUtils.get(mContext, "access_token", ""));
        String sURL = Constants.USER_CENTER + "?access_token=" + access_token;
        HttpManager.postStringAsync(sURL, reqJson, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                Supplier1Bean supplierBean = JsonUtil.toBean(response, Supplier1Bean.class);
                if (supplierBean.getResp_code() == 0 && supplierBean.getDatas().getSearch_stockInSupervise_supplier() != null) {
                    for (int i = 0; i < supplierBean.getDatas().getSearch_stockInSupervise_supplier().size() + 1; i++) {
                        if (i == 0) {
                            mSupplierNameList.add("请选择");
                            mSupplierMap.put("", "请选择");
                        } else {
                            mSupplierNameList.add(supplierBean.getDatas().getSearch_stockInSupervise_supplier().get(i - 1).getName());
                            mSupplierMap.put(supplierBean.getDatas().getSearch_stockInSupervise_supplier().get(i - 1).getId(),
                                    supplierBean.getDatas().getSearch_stockInSupervise_supplier().get(i - 1).getName());
                        }
                    }
                    initSupplier();
                }
            }
        });
    }

    /**
     * Binds to whichever view mActvSupplier points at when the response arrives. The null check
     * returns early if neither dialog has set that field yet.
     */
    private void initSupplier() {
        if (mActvSupplier != null) {
            mActvSupplier.setThreshold(1);//从输入第一个字符开始检测
            mActvSupplier.setDropDownVerticalOffset(10);//设置下拉框偏移量
            AutoTextAdapter<String> adapter = new AutoTextAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, mSupplierNameList);
            mActvSupplier.setAdapter(adapter);
            mActvSupplier.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString().trim())) {
                        mActvSupplier.setAdapter(new AutoTextAdapter<String>(ComplaintSupplierActivity.this, R.layout.support_simple_spinner_dropdown_item, mSupplierNameList));
                    }
                }
            });
            mActvSupplier.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mActvSupplier.showDropDown();
                    return false;
                }
            });
        }
    }

    /**
     * One handler serves the main screen and both dialogs, so the ids of both dialog layouts are
     * handled here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close_dia:
                mAddDia.dismiss();
                break;
            case R.id.img_search:
                //条件搜索dialog
                if (mSearchDialog == null) {
                    initSearchDia();
                }
                // The field is pointed back at the search dialog's view every time the search
                // dialog opens, because the add dialog may have pointed it at its own view.
                mActvSupplier = mSearchDialog.findViewById(R.id.actv_supplier_search);
                mSearchDialog.show();
                break;
            case R.id.tv_add_replay:
                // An empty save type makes save use the create endpoint. mPicList is emptied so a
                // new complaint starts with no attachments.
                mStrSaveType = "";
                mPicList.clear();
                initAddDia("add");
                break;
            case R.id.tv_choose_pic_dia:
                Intent intent = new Intent(ComplaintSupplierActivity.this, PhotoSelectorActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // The picker is capped at mIMaxSelectNum, and its result returns through
                // onActivityResult under REQUEST_CODE.
                intent.putExtra("limit", mIMaxSelectNum);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.tv_commit_dia:
                save("commit");
                break;
            case R.id.tv_reset_accompany_dia:
                resetSearch();
                break;
            case R.id.tv_save_dia:
                save("save");
                break;
            case R.id.tv_search_accompany_dia:
                // The list is cleared first because getList appends the rows of the new page 1.
                mListBean.clear();
                mAdapter.notifyDataSetChanged();
                checkInput();
                mSearchDialog.dismiss();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                dealResult(data);
                break;
        }
    }

    /**
     * Checks the combined count before uploading anything. For example, 7 uploaded plus 4 picked
     * makes 11, which is over the cap of 10, so a toast is shown and nothing is uploaded; 7 plus 3
     * makes 10, so three uploads start. mIPicNum holds that expected final count for uploadFile.
     */
    private void dealResult(Intent data) {
        if (data != null) {
            Bundle extras = data.getExtras();
            List<String> photos = (List<String>) extras.getSerializable("photos");
            if (photos.size() > 0) {
                mIPicNum = mPicList.size() + photos.size();
                if (mIPicNum > mIMaxSelectNum) {
                    showToast("最多上传10张图片");
                } else {
                    for (int i = 0; i < photos.size(); i++) {
                        uploadFile(photos.get(i));
                    }
                }
            }
        }
    }

    /**
     * Compresses the picked image and posts it with a folder name, flag "0" and the token, adding
     * the returned fileUrl to mPicList on success. Uploads run side by side. For example, with 2
     * pictures already present and 3 picked, mIPicNum is 5; if one upload fails it drops to 4, and
     * the grid is rebuilt once mPicList holds 4 entries.
     */
    private void uploadFile(String result) {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("folder", "supplierComplaints");
        map.put("flag", "0");
        map.put("access_token", mStrToken);
        File file = CompressHelper.getDefault(getApplicationContext()).compressToFile(new File(result));

        HttpManager.postFile(URLUtil.uploadFile(Constants.FILE, map),
                HttpManager.getFileName(result),
                file,
                new OKHttpStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                        // A failed request lowers the expected count the same way a rejected
                        // response does, so the last upload to finish still triggers the rebuild.
                        mIPicNum--;
                        if (mPicList.size() == mIPicNum) {
                            showPicGrid();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoading();
                        UploadFileBean resultBean = JsonUtil.toBean(response,
                                UploadFileBean.class);
                        if (resultBean.getCode() == 0) {
                            mPicList.add(resultBean.getFileUrl());
                        } else {
                            showToast("图片上传失败");
                            mIPicNum--;
                        }
                        // The grid is rebuilt only when the uploaded list reaches the expected
                        // count, which is on the last response; a failed upload lowers the count.
                        if (mPicList.size() == mIPicNum) {
                            showPicGrid();
                        }
                    }
                });
    }

    /**
     * Installs a fresh 5-column grid adapter over mPicList with a delete handler. Unlike the grid
     * built in getPic, it sets no item-click handler for viewing pictures.
     */
    private void showPicGrid() {
        mPicAdapter = new CommonPicAdapter(mPicList, ComplaintSupplierActivity.this, "");
        mRvPicListDia.setLayoutManager(new GridLayoutManager(ComplaintSupplierActivity.this, 5));
        mRvPicListDia.setAdapter(mPicAdapter);
        mPicAdapter.notifyDataSetChanged();
        final CommonPicAdapter tempAdapter = mPicAdapter;
        mPicAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int position) {
                tempAdapter.removeItem(position);
            }
        });
    }

    /**
     * Joins the attachment paths with listToString, reads the three text fields, and stops with a
     * toast if the title or content is empty or the supplier field still shows the placeholder.
     * The supplier's name is turned back into its id through mSupplierMap.
     */
    private void save(String commit) {
        if (mPicList.size() > 0) {
            mStrPicPaths = listToString(mPicList);
        } else {
            mStrPicPaths = "";
        }
        mStrTitleDia = mEtTitle.getText().toString();
        mStrRemarkDia = mEtRemark.getText().toString();
        mStrContentDia = mEtContent.getText().toString();
        if (TextUtils.isEmpty(mStrTitleDia)) {
            showToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(mStrContentDia)) {
            showToast("请输入内容");
            return;
        }
        if (mActvSupplier.getText().toString().equals("请选择")) {
            showToast("请选择供应商");
            return;
        }
        String supplierId = CommonUtils.getKeyByValue(mSupplierMap, mActvSupplier.getText().toString());
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("file", mStrPicPaths);
        map.put("content", mStrContentDia);
        map.put("supplierId", supplierId);
        map.put("title", mStrTitleDia);
        map.put("remark", mStrRemarkDia);
        // The button decides the status: "save" sends 1 (stored as a draft) and "commit" sends 2
        // (submitted).
        if (commit.equals("save")) {
            //1暂存，2提交
            map.put("status", "1");
        } else if (commit.equals("commit")) {
            map.put("status", "2");
        }
        // In edit mode the row's id, organization and creation and update fields are copied from
        // the selected row so the update request carries them back unchanged.
        if (mStrSaveType.equals("change")) {
            map.put("crtTime", mListBean.get(mSelectedPos).getCrtTime());
            map.put("crtUser", mListBean.get(mSelectedPos).getCrtUser());
            map.put("delFlag", mListBean.get(mSelectedPos).getDelFlag());
            map.put("id", mListBean.get(mSelectedPos).getId());
            map.put("updTime", mListBean.get(mSelectedPos).getUpdTime());
            map.put("updUser", mListBean.get(mSelectedPos).getUpdUser());
            map.put("organId", mListBean.get(mSelectedPos).getOrganId());
        }
        JSONObject jsonObject = new JSONObject(map);
        String resqJson = jsonObject.toString();
        String sURL = "";
        if (mStrSaveType.equals("change")) {
            sURL = Constants.SUPPLIER_COMPLAINTS_UPDATE + "?access_token=" + mStrToken;
        } else {
            sURL = Constants.API_WORK_SUPPLIER_COMPLAINTS_SAVE + "?access_token=" + mStrToken;
        }
        HttpManager.postStringAsync(sURL, resqJson, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                CommonBean commonBean = JsonUtil.toBean(response, CommonBean.class);
                // On success the dialog closes and the list restarts from page 1. The server
                // message is shown whether or not the call succeeded.
                if (commonBean.getResp_code() == 0) {
                    mAddDia.dismiss();
                    mIPage = 1;
                    mListBean.clear();
                    mAdapter.notifyDataSetChanged();
                    getList(mIPage);
                }
                showToast(commonBean.getResp_msg());
            }
        });
    }

    /**
     * Converts the four displayed names into ids through the name maps and reloads from page 1.
     * getList sends the supplier id with its request.
     */
    private void checkInput() {
        mStrCity = CommonUtils.getKeyByValue(mCityMap, mActvCity.getText().toString());
        mStrArea = CommonUtils.getKeyByValue(mAreaMap, mActvArea.getText().toString());
        mStrSchoolId = CommonUtils.getKeyByValue(mSchoolMap, mActvSchool.getText().toString());
        mStrSupplierId= CommonUtils.getKeyByValue(mSupplierMap, mActvSupplier.getText().toString());
        mIPage = 1;
        getList(mIPage);
    }

    /**
     * Restores city and area from the cache and requests the top-level list again, then clears and
     * refetches by level in the same way as dealDialog. In every case it ends by clearing the
     * school and supplier texts, lists, maps and ids.
     */
    private void resetSearch() {
        getCity("1");
        mStrCity = String.valueOf(SPUtils.get(this, "city", -1));
        mStrArea = String.valueOf(SPUtils.get(this, "area", ""));
        //置空文字，地址直接取缓存
        if (mStrLevel.equals("provence")) {
            mActvCity.setText("南京市");
            mCityMap.clear();
            mCityNameList.clear();
            mAreaNameList.clear();
            mAreaMap.clear();
            mActvArea.setText("");
            mStrArea = "";
            getCity("2");
        } else if (mStrLevel.equals("city")) {
            mActvCity.setText(mStrCityText);
            mAreaNameList.clear();
            mAreaMap.clear();
            mActvArea.setText("");
            mStrArea = "";
            getCity(mStrCity);
        } else if (mStrLevel.equals("area")) {
            getSupplier(mStrArea);
            getSchool(mStrArea);
        }
        mActvSchool.setText("");
        mSchoolNameList.clear();
        mSchoolMap.clear();
        mStrSchoolId = "";
        mSupplierNameList.clear();
        mSupplierMap.clear();
        mActvSupplier.setText("");
        mStrSupplierId="";
    }

    AlertDialog  mAddDia, mPicDialog, mSearchDialog;
    ImageView mImgBack, mImgCloseDia, mImgSearch;
    TextView mTvAdd, mTvCommitDia, mTvReset, mTvSearchDia, mTvChoosePic, mTvSaveDia;
    EditText mEtTitle, mEtContent, mEtRemark;
    RecyclerView mRvList, mRvPicListDia;
    LinearLayout mLlHaveNodata;
    AutoCompleteTextView mActvSupplier, mActvArea, mActvCity, mActvSchool;
    SwipeRefreshLayout mSwRefresh;
    private String mStrToken = "", mStrOrganId = "";
    private String mStrLevel = "";
    /**
     * mIPage is the page being shown or requested, mILimit the page size sent as limit, and
     * mITotalCount the server's total, which load-more compares against.
     */
    private int mIPage = 1, mILimit = 10, mITotalCount = 0;
    SupplierCompliantAdapter mAdapter;
    OnLoadMoreListener mListener;
    /**
     * The adapter and every list operation work on this one instance.
     */
    List<SupplierComplaintBean.DataBean> mListBean = new ArrayList<>();
    private String mStrArea = "", mStrAreaText = "", mStrCity = "", mStrCityText = "", mStrSchoolId = "";
    private String mStrSupplierId="";
    private List<String> mCityNameList = new ArrayList<>();
    /**
     * Each map goes from id to display name, with the empty-string key for the placeholder.
     * getKeyByValue is used to turn a chosen name back into an id.
     */
    private Map<String, String> mCityMap = new HashMap<>();
    private List<String> mAreaNameList = new ArrayList<>();
    private Map<String, String> mAreaMap = new HashMap<>();
    private List<String> mSchoolNameList = new ArrayList<>();
    private Map<String, String> mSchoolMap = new HashMap<>();
    private List<String> mSupplierNameList = new ArrayList<>();
    private Map<String, String> mSupplierMap = new HashMap<>();

    private String mStrTitleDia, mStrContentDia, mStrRemarkDia;
    /**
     * Paths of the attachments currently in the add/edit dialog; save joins them into the file
     * field.
     */
    private List<String> mPicList = new ArrayList<>();
    CommonPicAdapter mPicAdapter;
    /**
     * mStrSaveType is "change" for editing a row and empty for a new complaint.
     */
    private String mStrSaveType = "", mStrPicPaths = "";
    public static final int REQUEST_CODE = 100;
    /**
     * mIMaxSelectNum caps the attachments at 10, mIPicNum is the expected count while uploads are
     * running, and mSelectedPos is the row last clicked.
     */
    private int mIMaxSelectNum = 10, mIPicNum = 0, mSelectedPos;
    /**
     * Set by pull-to-refresh and cleared by either getList callback; the list's touch listener
     * reads it.
     */
    private boolean mBIsRefresh;
}
