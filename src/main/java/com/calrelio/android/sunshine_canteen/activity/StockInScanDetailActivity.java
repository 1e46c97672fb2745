/*
 * Shows one stock-in record as a read-only detail screen. getBundle takes the record from the
 * Intent extra "StockInBean" and setMsg copies its text, numbers, rating and five comma-separated
 * photo-path lists into the bound views. Three asynchronous GET requests to the same worker
 * endpoint then turn the acceptor, custodian and purchaser ids into names. Each request fills its
 * own map and list and sets its own view, so the three can finish in any order. The requests use
 * the token and ocid that initView reads from SPUtils, so those must be loaded before getBundle
 * runs. Tapping a photo opens a full-width dialog that pages through that grid's images.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.PicAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.OcIdBean;
import com.calrelio.android.sunshine_canteen.bean.StockInDetailBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.view.BigBanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class StockInScanDetailActivity extends BaseActivity {
    private static final String TAG = "StockInDetailActivity";

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mIvBack;
    @BindView(R.id.tv_acceptor_batch_detail)
    TextView mTvAcceptor;
    @BindView(R.id.tv_purchaser_batch_detail)
    TextView mTvPurchaser;
    @BindView(R.id.tv_custodian_batch_detail)
    TextView mtvCustodian;
    @BindView(R.id.tv_type_buy_batch_detail)
    TextView mTvTypePurchse;
    @BindView(R.id.tv_type_save_batch_detail)
    TextView mTvSaveType;
    @BindView(R.id.et_batch_batch_detail)
    EditText mEtBatch;
    @BindView(R.id.et_remarker_batch_detail)
    EditText mEtRemark;
    @BindView(R.id.et_num_batch_detail)
    EditText mEtNum;
    @BindView(R.id.tv_unit_num_batch_detail)
    TextView mTvUnitNum;
    @BindView(R.id.et_net_batch_detail)
    EditText mEtNet;
    @BindView(R.id.tv_unit_net_batch_detail)
    TextView mTvUnitNet;
    @BindView(R.id.et_unit_price_batch_detail)
    EditText mEtUnitPrice;
    @BindView(R.id.actv_supplier_batch_detail)
    AutoCompleteTextView mAcTvSupplier;
    @BindView(R.id.tv_name_food_batch_detail)
    AutoCompleteTextView mAcTvFoodName;
    @BindView(R.id.tv_date_expire_batch_detail)
    TextView mTvExpireDate;
    @BindView(R.id.rv_pic_overweight)
    RecyclerView mRvOverweight;
    @BindView(R.id.rv_pic_pesticide)
    RecyclerView mRvPesticide;
    @BindView(R.id.rv_pic_supplier)
    RecyclerView mRvSuppier;
    @BindView(R.id.rv_pic_warehouse)
    RecyclerView mRvWarehouse;
    @BindView(R.id.rv_pic_delivery)
    RecyclerView mRvDelivery;
    @BindView(R.id.tv_belong_batch_detail)
    TextView mTvBelong;
    @BindView(R.id.tv_rating_detail)
    RatingBar mRatingBar;



    private PicAdapter mAdapterOverWeight,mAdapterPesticide,mAdapterSuppier,mAdapterWarehouse, mAdapterDelivery;
    private String mStrToken;
    /**
     * Starts as an empty bean so the field is never null before getBundle replaces it with the
     * record from the Intent.
     */
    StockInDetailBean.DatasBean mStockInBean = new StockInDetailBean.DatasBean();
    AlertDialog mPicDialog;

    Map<String, String> mPeopelMap = new HashMap<>();
    /**
     * Comma-separated acceptor worker ids, such as "3,7,9"; it is split and resolved against
     * mReceiptMap once the response arrives.
     */
    String mStrAccepterIds;
    /**
     * Custodian names in response order, with the placeholder label first; mSaverMap maps each id
     * to its name, and the placeholder is keyed by "".
     */
    List<String> mSaverList = new ArrayList<>();
    Map<String, String> mSaverMap = new HashMap<>();
    /**
     * Same layout as the custodian list and map, but for purchasers.
     */
    List<String> mPucherList = new ArrayList<>();
    Map<String, String> mPucherMap = new HashMap<>();

    /**
     * Acceptor data as returned by the server, with no placeholder entry; mReceiptMap maps id to
     * name.
     */
    private List<OcIdBean.DatasBean> mReceiptBeanList = new ArrayList<>();
    List<String> mReceiptList = new ArrayList<>();
    Map<String, String> mReceiptMap = new HashMap<>();
    /**
     * Defaults are "" so that a lookup before the bean is read hits the placeholder key; getBundle
     * overwrites them with the record's ids.
     */
    private String mStrOcId, mStrCustodianId="",mStrPurchaserId="";
    /**
     * Raw comma-separated image paths kept from the record, one string per photo category.
     */
    String overWeightPaths,pesticidePaths, supplierPaths, warehousePaths, deliveryPaths;

    @Override
    protected int initLayout() {
        return R.layout.activity_stock_in_detail;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("详情");
        mIvBack.setVisibility(View.VISIBLE);
        // String.valueOf turns the stored value into text, and the "" default applies when no
        // token was saved.
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOcId = String.valueOf(SPUtils.get(this, "ocid", ""));
    }

    @Override
    protected void initData() {
        // Indicator mode makes the rating bar display-only, so the supplier rating cannot be
        // changed on this screen.
        mRatingBar.setIsIndicator(true);
        getBundle();
    }

    private void getBundle() {
        // With no extras, nothing is filled in and no requests are sent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mStockInBean = (StockInDetailBean.DatasBean) bundle.getSerializable("StockInBean");
            // The views are filled from the bean first; the name lookups below only replace the
            // three person fields later, when their responses arrive.
            setMsg(mStockInBean);
            mStrAccepterIds = mStockInBean.getAcceptor();
            mStrCustodianId = mStockInBean.getDepositary();
            mStrPurchaserId = mStockInBean.getPurchaser();
            getByOcId();
            getSaverByOcId();
            getPurcherByOcId();
        }
    }

    private void getByOcId() {
        // Clears the earlier results so that a repeated call does not append duplicate names.
        mReceiptMap.clear();
        mReceiptList.clear();
        mReceiptBeanList.clear();
        Map<String, String> secondReceiptMap = new HashMap<>();
        secondReceiptMap.put("access_token", mStrToken);
        secondReceiptMap.put("ocId", mStrOcId);
        // The whole comma-separated acceptor string is sent as "workerIds", while the other two
        // lookups send a single "workerId".
        secondReceiptMap.put("workerIds", mStockInBean.getAcceptor());
        HttpManager.getAsync(URLUtil.getByOcId(Constants.OUTSOURCECOMPANYWORK, secondReceiptMap), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                OcIdBean ocIdBean = JsonUtil.toBean(response, OcIdBean.class);
                // Builds id → name from the response; the ids are stringified so they can match
                // the split entries of mStrAccepterIds.
                for (int i = 0; i < ocIdBean.getDatas().size(); i++) {
                    mReceiptMap.put(String.valueOf(ocIdBean.getDatas().get(i).getId()), ocIdBean.getDatas().get(i).getName());
                    mReceiptList.add(ocIdBean.getDatas().get(i).getName());
                    mReceiptBeanList.add(ocIdBean.getDatas().get(i));
                }
                List<String> strList1 = new ArrayList<>();
                // With no acceptor ids, the acceptor view keeps whatever text it had.
                if (!TextUtils.isEmpty(mStrAccepterIds)) {
                    StringBuffer str = new StringBuffer();
                    List<String> strList = Arrays.asList(mStrAccepterIds.split(","));
                    for (int j = 0; j < strList.size(); j++) {
                        // An unknown id still adds a comma, so positions are kept: for "3,7,9"
                        // with 7 unknown, the buffer becomes "A,,C,".
                        if (mReceiptMap.get(strList.get(j)) == null) {
                            str.append(",");
                        } else {
                            str.append(mReceiptMap.get(strList.get(j)));
                            str.append(",");
                        }
                    }
                    // Drops the trailing comma, so "A,,C," is shown as "A,,C".
                    String receipStr=str.substring(0,str.length()-1);
                    mTvAcceptor.setText(receipStr);
                }
            }
        });
    }

    private void getSaverByOcId() {
        mSaverMap.clear();
        mSaverList.clear();
        Map<String, String> secondReceiptMap = new HashMap<>();
        secondReceiptMap.put("access_token", mStrToken);
        secondReceiptMap.put("ocId", mStrOcId);
        secondReceiptMap.put("workerId", mStockInBean.getDepositary());
        HttpManager.getAsync(URLUtil.getByOcId(Constants.OUTSOURCECOMPANYWORK, secondReceiptMap), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                OcIdBean ocIdBean = JsonUtil.toBean(response, OcIdBean.class);
                // Runs size+1 times so index 0 can hold the placeholder; with two workers, i=1 and
                // i=2 read datas[0] and datas[1].
                for (int i = 0; i < ocIdBean.getDatas().size() + 1; i++) {
                    if (i == 0){
                        mSaverMap.put("", "请选择");
                        mSaverList.add("请选择");
                    }else {
                        mSaverMap.put(String.valueOf(ocIdBean.getDatas().get(i - 1).getId()), ocIdBean.getDatas().get(i - 1).getName());
                        mSaverList.add(ocIdBean.getDatas().get(i - 1).getName());
                    }
                }
                // An id missing from the response shows blank, while an id of "" matches the
                // placeholder entry and shows its label.
                if (mSaverMap.get(mStrCustodianId)==null){
                    mtvCustodian.setText("");
                }else {
                    mtvCustodian.setText(mSaverMap.get(mStrCustodianId));
                }

            }
        });
    }

    private void getPurcherByOcId() {
        mPucherMap.clear();
        mPucherList.clear();
        Map<String, String> secondReceiptMap = new HashMap<>();
        secondReceiptMap.put("access_token", mStrToken);
        secondReceiptMap.put("ocId", mStrOcId);
        secondReceiptMap.put("workerId", mStockInBean.getPurchaser());
        HttpManager.getAsync(URLUtil.getByOcId(Constants.OUTSOURCECOMPANYWORK, secondReceiptMap), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                OcIdBean ocIdBean = JsonUtil.toBean(response, OcIdBean.class);
                // Same placeholder-first layout as the custodian lookup: response item i-1 goes to
                // position i.
                for (int i = 0; i < ocIdBean.getDatas().size() + 1; i++) {
                    if (i == 0){
                        mPucherMap.put("", "请选择");
                        mPucherList.add("请选择");
                    }else {
                        mPucherMap.put(String.valueOf(ocIdBean.getDatas().get(i - 1).getId()), ocIdBean.getDatas().get(i - 1).getName());
                        mPucherList.add(ocIdBean.getDatas().get(i - 1).getName());
                    }
                }
                // A purchaser id that is not in the map blanks the field.
                if (mPucherMap.get(mStrPurchaserId)==null){
                    mTvPurchaser.setText("");
                }else {
                    mTvPurchaser.setText(mPucherMap.get(mStrPurchaserId));
                }

            }
        });
    }

    /**
     * Fills every field from the bean; a null bean leaves the screen untouched. The five path
     * lists are locals that are handed to the grid adapters.
     */
    private void setMsg(StockInDetailBean.DatasBean datasBean) {
        List<String> PathListPic = new ArrayList<>();
        List<String> PathListSupperPic = new ArrayList<>();
        List<String> PathListSaverPic = new ArrayList<>();
        List<String> PathListpesticidePic = new ArrayList<>();
        List<String> PathListsolidPic = new ArrayList<>();
        if (datasBean!=null){
            mStrAccepterIds=datasBean.getAcceptor();
            overWeightPaths = datasBean.getWeighedPhotos();
            pesticidePaths = datasBean.getPesticideDetectionImgs();
            supplierPaths = datasBean.getSupplierBillImgs();
            warehousePaths = datasBean.getWarehouseReceipt();
            deliveryPaths = datasBean.getDeliveryNote();
            // An empty or null path string leaves that grid with no adapter, so it shows nothing.
            if (!TextUtils.isEmpty(overWeightPaths)) {
                List<String> strList = Arrays.asList(overWeightPaths.split(","));
                // Copied into an ArrayList because Arrays.asList returns a fixed-size view, while
                // the adapter's list must be resizable.
                PathListPic=new ArrayList<>(strList);
                dealPic(mAdapterOverWeight, mRvOverweight, PathListPic);
            }
            if (!TextUtils.isEmpty(pesticidePaths)) {
                List<String> strList = Arrays.asList(pesticidePaths.split(","));
                PathListpesticidePic=new ArrayList<>(strList);
                dealPic(mAdapterPesticide, mRvPesticide, PathListpesticidePic);
            }
            if (!TextUtils.isEmpty(supplierPaths)) {
                List<String> strList = Arrays.asList(supplierPaths.split(","));
                PathListSupperPic=new ArrayList<>(strList);
                dealPic(mAdapterSuppier, mRvSuppier, PathListSupperPic);
            }
            if (!TextUtils.isEmpty(warehousePaths)) {
                List<String> strList = Arrays.asList(warehousePaths.split(","));
                PathListSaverPic=new ArrayList<>(strList);
                dealPic(mAdapterWarehouse, mRvWarehouse, PathListSaverPic);
            }
            if (!TextUtils.isEmpty(deliveryPaths)) {
                List<String> strList = Arrays.asList(deliveryPaths.split(","));
                PathListsolidPic=new ArrayList<>(strList);
                dealPic(mAdapterDelivery, mRvDelivery, PathListsolidPic);
            }

            mTvTypePurchse.setText(datasBean.getPurchaseModeText());
            mEtBatch.setText(datasBean.getBatch());
            mAcTvFoodName.setText(datasBean.getFoodName());
            mTvSaveType.setText(datasBean.getStorageMethodText());
            // Numeric fields are shown through String.valueOf, so a value of 2.5 appears as "2.5".
            mEtNum.setText(String.valueOf(datasBean.getAmount()));
            mTvUnitNum.setText(datasBean.getAmountUnitText());
            mEtUnitPrice.setText(String.valueOf(datasBean.getPrice()));
            mTvUnitNet.setText(datasBean.getNetAmountUnitText());
            mEtNet.setText(String.valueOf(datasBean.getNetAmount()));
            mTvExpireDate.setText(datasBean.getQualityGuaranteePeriod());
            mAcTvSupplier.setText(datasBean.getSupplierName());
            mEtRemark.setText(datasBean.getRemark());
            mTvBelong.setText(datasBean.getFoodAscriptionText());
            // The rating goes through its string form; Float.parseFloat throws
            // NumberFormatException if that string is not numeric.
            mRatingBar.setRating(Float.parseFloat(String.valueOf(datasBean.getSupplierRating())));
        }
    }

    /**
     * Creates a fresh PicAdapter over the given list in "detail" mode, attaches it to the grid and
     * wires the delete and click callbacks.
     */
    private void dealPic(PicAdapter adapter, RecyclerView recycle, List<String> PathListPic) {
        PicAdapter mPicAdapter = new PicAdapter(PathListPic, StockInScanDetailActivity.this, "detail", false);
        // Five thumbnails per row.
        recycle.setLayoutManager(new GridLayoutManager(StockInScanDetailActivity.this, 5));
        recycle.setAdapter(mPicAdapter);
        mPicAdapter.setmListener(new PicAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int position) {
                // Removes the tapped thumbnail from the adapter shown in this grid.
                mPicAdapter.removeItem(position);
            }
        });
        mPicAdapter.setOnItemClickListener(new PicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, List<String> list, int position) {
                // Opens the viewer with the list the adapter passes to the click callback.
                initPicDia(list);
            }
        });
    }

    // 弹出大图查看
    private void initPicDia(final List<String> PathList) {
        // Builds a new dialog on each tap and keeps the latest one in mPicDialog.
        mPicDialog = new AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true);
        // show() comes first, and the window's flags, size, gravity and content are then applied
        // to the shown window.
        mPicDialog.show();
        Window dialogWindow = mPicDialog.getWindow();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window interact with the input method.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.dimAmount = 0.1f;
        // The dialog is 80% of the screen height and full width; on a 2000-pixel-tall screen it is
        // 1600 pixels high.
        p.height = (int) (displayMetrics.heightPixels * 0.8);
        p.width = displayMetrics.widthPixels;
        dialogWindow.setAttributes(p);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setContentView(R.layout.dialog_pic);
        BigBanner mBigBanner = dialogWindow.findViewById(R.id.xbanner_big_pic);
        // The path list drives the banner pages, and the banner's second argument is passed as
        // null.
        mBigBanner.setData(PathList, null);
        mBigBanner.setmAdapter(new BigBanner.XBannerAdapter() {
            @Override
            public void loadBanner(BigBanner banner, Object model, View view, int position) {
                // The city code is read each time a page loads and combined with the stored path
                // and token by CommonUtils.strPath to build the address that Glide loads.
                String cityCode = String.valueOf(SPUtils.get(mContext, "cityCode", ""));
                String mCurrentPath = CommonUtils.strPath(cityCode, PathList.get(position), mStrToken);
                Glide.with(StockInScanDetailActivity.this).load(mCurrentPath).into((ImageView) view);
            }
        });
    }

}
