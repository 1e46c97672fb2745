/*
 * Shows a detail screen for one stock-in record passed in through the launching Intent. getBundle
 * takes the serialized record, and setMsg fills the text fields, the rating and five photo grids
 * from it straight away. Three asynchronous requests to the same outsource-worker endpoint then
 * turn the record's acceptor, custodian and purchaser ids into names. Each request clears and
 * refills its own id-to-name map before setting its text view, so the three can finish in any
 * order. Tapping a photo opens a large preview dialog that pages through that grid's paths.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.content.Intent;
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

import com.bumptech.glide.Glide;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.PicAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.OcIdBean;
import com.calrelio.android.sunshine_canteen.bean.StockInBean;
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

/**
 * @Description : 入库详情
 */
public class StockInDetailActivity extends BaseActivity {
    private static final String TAG = "StockInDetailActivity";
    TextView mTvTitle;
    ImageView mIvBack;
    View statusBar;
    TextView mTvAcceptor;
    TextView mTvPurchaser;
    TextView mtvCustodian;
    TextView mTvTypePurchse;
    TextView mTvSaveType;
    EditText mEtBatch;
    EditText mEtRemark;
    EditText mEtNum;
    TextView mTvUnitNum;
    EditText mEtNet;
    TextView mTvUnitNet;
    EditText mEtUnitPrice;
    AutoCompleteTextView mAcTvSupplier;
    AutoCompleteTextView mAcTvFoodName;
    TextView mTvExpireDate;
    RecyclerView mRvOverweight;
    RecyclerView mRvPesticide;
    RecyclerView mRvSuppier;
    RecyclerView mRvWarehouse;
    RecyclerView mRvDelivery;
    TextView mTvBelong;
    RatingBar mRatingBar;

    private PicAdapter mAdapterOverWeight;
    private PicAdapter mAdapterPesticide;
    private PicAdapter mAdapterSuppier;
    private PicAdapter mAdapterWarehouse;
    private PicAdapter mAdapterDelivery;

    /**图片预览弹窗*/
    AlertDialog mPicDialog;
    /**
     * Raw comma-separated photo path strings copied from the record in setMsg, one per photo grid.
     */
    String overWeightPaths;
    String pesticidePaths;
    String supplierPaths;
    String warehousePaths;
    String deliveryPaths;

    /**
     * The record being shown. It is replaced by the one from the Intent extras, and stays an empty
     * bean when the activity starts without extras.
     */
    StockInBean.DataBean mStockInBean = new StockInBean.DataBean();
    /**
     * Comma-separated acceptor ids from the record, which getByOcId resolves to names.
     */
    String mStrAccepterIds;
    Map<String, String> mPeopelMap = new HashMap<>();

    List<String> mSaverList = new ArrayList<>();
    /**
     * Custodian id-to-name map, plus the names in response order. Both start with a "请选择" entry,
     * and in the map that entry is keyed by the empty string.
     */
    Map<String, String> mSaverMap = new HashMap<>();

    List<String> mPucherList = new ArrayList<>();
    /**
     * Purchaser map and list, built the same way as the custodian ones, "请选择" placeholder
     * included.
     */
    Map<String, String> mPucherMap = new HashMap<>();

    private List<OcIdBean.DatasBean> mReceiptBeanList = new ArrayList<>();

    List<String> mReceiptList = new ArrayList<>();
    /**
     * Acceptor id-to-name map and names from the last getByOcId response, with no placeholder
     * entry. mReceiptBeanList holds the matching beans in the same order.
     */
    Map<String, String> mReceiptMap = new HashMap<>();

    /**
     * Ids looked up in the custodian and purchaser maps when their responses arrive. An empty id
     * matches the "请选择" placeholder key.
     */
    private String mStrCustodianId = "";
    private String mStrPurchaserId = "";
    /**
     * Token and the stored "ocid", read once from SPUtils in initView and sent with every request.
     * Each defaults to an empty string when nothing is stored.
     */
    private String mStrToken;
    private String mStrOcId;

    @Override
    protected int initLayout() {
        return R.layout.activity_stock_in_detail;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("详情");
        mIvBack.setVisibility(View.VISIBLE);
        // Sizes the placeholder view to the device's status bar height.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOcId = String.valueOf(SPUtils.get(this, "ocid", ""));
    }

    @Override
    protected void initData() {
        // Indicator mode makes the rating bar display-only, so the user cannot change the supplier
        // rating shown here.
        mRatingBar.setIsIndicator(true);
        getBundle();
    }

    /**
     * Without extras nothing is filled in and no request is sent. With extras, setMsg runs first
     * so the record's own fields show at once. The ids are then saved for the three lookups, whose
     * callbacks read them when they return.
     */
    private void getBundle() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null){
            mStockInBean = (StockInBean.DataBean) extras.getSerializable("StockInBean");
            setMsg(mStockInBean);
            mStrAccepterIds = mStockInBean.getAcceptor();
            mStrCustodianId = mStockInBean.getDepositary();
            mStrPurchaserId = mStockInBean.getPurchaser();

            getByOcId();
            getSaverByOcId();
            getPurcherByOcId();
        }
    }
    /**
     * Resolves the acceptor ids to names. Unlike the other two lookups, it sends the whole id
     * string as "workerIds" and adds no placeholder. Each id is looked up in mReceiptMap and
     * followed by a comma; an unknown id adds only the comma, and the final comma is cut off.
     * Example: with map {3→"A"} and ids 3 then 7, the buffer becomes "A," + "," = "A,,", which is
     * shown as "A,". The field is left untouched when the record has no acceptor ids or the
     * request fails.
     */
    private void getByOcId() {
        mReceiptMap.clear();
        mReceiptList.clear();
        mReceiptBeanList.clear();
        Map<String, String> paramsByOcId = new HashMap<>();
        paramsByOcId.put("access_token",mStrToken);
        paramsByOcId.put("ocId",mStrOcId);
        paramsByOcId.put("workerIds",mStockInBean.getAcceptor());
        HttpManager.getAsync(URLUtil.getByOcId(Constants.OUTSOURCECOMPANYWORK, paramsByOcId), new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                OcIdBean ocIdBean = JsonUtil.toBean(response, OcIdBean.class);
                // Ids are made into strings with +"" so they match the split id strings used as
                // keys below.
                for (int i = 0; i < ocIdBean.getDatas().size(); i++) {
                    mReceiptMap.put(ocIdBean.getDatas().get(i).getId()+"",ocIdBean.getDatas().get(i).getName());
                    mReceiptList.add(ocIdBean.getDatas().get(i).getName());
                    mReceiptBeanList.add(ocIdBean.getDatas().get(i));
                }
                List<String> acceptorIdList = new ArrayList<>();
                if (!TextUtils.isEmpty(mStrAccepterIds)) {
                    StringBuffer sb = new StringBuffer();
                    acceptorIdList = delRepeat(Arrays.asList(mStrAccepterIds.split(",")));
                    for (int i = 0; i < acceptorIdList.size(); i++) {
                        if (mReceiptMap.get(acceptorIdList.get(i)) == null) {
                            sb.append(",");
                        } else {
                            sb.append(mReceiptMap.get(acceptorIdList.get(i)));
                            sb.append(",");
                        }
                    }
                    mTvAcceptor.setText(sb.substring(0, sb.length() - 1));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }
    /**
     * Resolves the custodian id to a name. Loop index 0 adds the "请选择" placeholder under key "",
     * and index i adds server entry i-1, so the list is one longer than the response. An id of ""
     * therefore shows "请选择", a null or unknown id shows an empty field, and a failed request
     * leaves the field as it was.
     */
    private void getSaverByOcId(){
        mSaverMap.clear();
        mSaverList.clear();
        Map<String, String> paramsCustodian = new HashMap<>();
        paramsCustodian.put("access_token",mStrToken);
        paramsCustodian.put("ocId",mStrOcId);
        paramsCustodian.put("workerId",mStockInBean.getDepositary());
        HttpManager.getAsync(URLUtil.getByOcId(Constants.OUTSOURCECOMPANYWORK, paramsCustodian), new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                OcIdBean bean = JsonUtil.toBean(response, OcIdBean.class);
                for (int i = 0; i < bean.getDatas().size()+1; i++) {
                    if (i==0){
                        mSaverMap.put("","请选择");
                        mSaverList.add("请选择");
                    }else {
                        mSaverMap.put(bean.getDatas().get(i-1).getId()+"",bean.getDatas().get(i-1).getName());
                        mSaverList.add(bean.getDatas().get(i-1).getName());
                    }
                }
                if (mSaverMap.get(mStrCustodianId) == null){
                    mtvCustodian.setText("");
                }else {
                    mtvCustodian.setText(mSaverMap.get(mStrCustodianId));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }
    /**
     * Same lookup as getSaverByOcId, applied to the purchaser id and mTvPurchaser, with its own
     * map and list.
     */
    private void getPurcherByOcId(){
        mPucherMap.clear();
        mPucherList.clear();
        Map<String, String> paramsPurchaser = new HashMap<>();
        paramsPurchaser.put("access_token",mStrToken);
        paramsPurchaser.put("ocId",mStrOcId);
        paramsPurchaser.put("workerId",mStockInBean.getPurchaser());
        HttpManager.getAsync(URLUtil.getByOcId(Constants.OUTSOURCECOMPANYWORK, paramsPurchaser), new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                OcIdBean bean = JsonUtil.toBean(response, OcIdBean.class);
                for (int i = 0; i < bean.getDatas().size()+1; i++) {
                    if (i==0){
                        mPucherMap.put("","请选择");
                        mPucherList.add("请选择");
                    }else {
                        mPucherMap.put(bean.getDatas().get(i-1).getId()+"",bean.getDatas().get(i-1).getName());
                        mPucherList.add(bean.getDatas().get(i-1).getName());
                    }
                }
                if (mPucherMap.get(mStrPurchaserId) == null){
                    mTvPurchaser.setText("");
                }else {
                    mTvPurchaser.setText(mPucherMap.get(mStrPurchaserId));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }
    /**
     * Fills the views from the record. A null record returns before anything is set, and
     * mStrAccepterIds is assigned here as well as in getBundle.
     */
    private void setMsg(StockInBean.DataBean DataBean) {
        List<String> overWeightList = new ArrayList<>();
        List<String> pesticideList = new ArrayList<>();
        List<String> supplierList = new ArrayList<>();
        List<String> warehouseList = new ArrayList<>();
        List<String> deliveryList = new ArrayList<>();
        if (DataBean == null){
            return;
        }
        mStrAccepterIds = DataBean.getAcceptor();
        overWeightPaths = DataBean.getWeighedPhotos();
        pesticidePaths = DataBean.getPesticideDetectionImgs();
        supplierPaths = DataBean.getSupplierBillImgs();
        warehousePaths = DataBean.getWarehouseReceipt();
        deliveryPaths = DataBean.getDeliveryNote();
        // An empty or null path string skips its grid, so that RecyclerView gets no adapter and
        // shows nothing.
        if (!TextUtils.isEmpty(overWeightPaths)) {
            overWeightList = Arrays.asList(overWeightPaths.split(","));
            // Copied into an ArrayList because the fixed-size list from Arrays.asList cannot
            // shrink, and the delete listener set in dealPic asks the adapter to remove items.
            List<String> pathOverWeight = new ArrayList<>(overWeightList);
            dealPic(mAdapterOverWeight, mRvOverweight, pathOverWeight);
        }
        if (!TextUtils.isEmpty(pesticidePaths)) {
            pesticideList = Arrays.asList(pesticidePaths.split(","));
            List<String> pathPesticide = new ArrayList<>(pesticideList);
            dealPic(mAdapterPesticide, mRvPesticide, pathPesticide);
        }
        if (!TextUtils.isEmpty(supplierPaths)) {
            supplierList = Arrays.asList(supplierPaths.split(","));
            List<String> pathSupplier = new ArrayList<>(supplierList);
            dealPic(mAdapterSuppier, mRvSuppier, pathSupplier);
        }
        if (!TextUtils.isEmpty(warehousePaths)) {
            warehouseList = Arrays.asList(warehousePaths.split(","));
            List<String> pathWarehouse = new ArrayList<>(warehouseList);
            dealPic(mAdapterWarehouse, mRvWarehouse, pathWarehouse);
        }
        if (!TextUtils.isEmpty(deliveryPaths)) {
            deliveryList = Arrays.asList(deliveryPaths.split(","));
            List<String> pathDelivery = new ArrayList<>(deliveryList);
            dealPic(mAdapterDelivery, mRvDelivery, pathDelivery);
        }
        //类型
        mTvTypePurchse.setText(DataBean.getPurchaseModeText());
        //存储方式
        mTvSaveType.setText(DataBean.getStorageMethodText());
        //批次
        mEtBatch.setText(DataBean.getBatch());
        //食品名称
        mAcTvFoodName.setText(DataBean.getFoodName());
        //数量
        mTvUnitNum.setText(DataBean.getAmountUnitText());
        mEtNum.setText(String.valueOf(DataBean.getAmount()));
        //净重
        mTvUnitNet.setText(DataBean.getNetAmountUnitText());
        mEtNet.setText(String.valueOf(DataBean.getNetAmount()));
        //单价
        mEtUnitPrice.setText(String.valueOf(DataBean.getPrice()));
        //供货商
        mAcTvSupplier.setText(DataBean.getSupplierName());
        //保质期
        mTvExpireDate.setText(DataBean.getQualityGuaranteePeriod());
        //所属
        mTvBelong.setText(DataBean.getFoodAscriptionText());
        //备注
        mEtRemark.setText(DataBean.getRemark());
        // The rating is parsed from its string form into the float the RatingBar takes.
        mRatingBar.setRating(Float.parseFloat(String.valueOf(DataBean.getSupplierRating())));
    }

    /**
     * Builds a new PicAdapter over the list in "detail" mode and shows it in a five-column grid. A
     * delete callback removes the item from this adapter only. A tap opens the preview dialog with
     * the path list the adapter passes back.
     */
    private void dealPic(PicAdapter adapter, RecyclerView rv, List<String> list) {
        PicAdapter finalAdapter = new PicAdapter(list, this, "detail", false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        rv.setLayoutManager(gridLayoutManager);
        rv.setAdapter(finalAdapter);
        finalAdapter.setmListener(new PicAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int position) {
                finalAdapter.removeItem(position);
            }
        });
        finalAdapter.setOnItemClickListener(new PicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, List<String> pathList, int position) {
                initPicDia(pathList);
            }
        });
    }

    /**
     * Creates and shows a new dialog on each call and keeps it in mPicDialog. The dialog spans the
     * full screen width and 80% of the height: a 2000 px tall screen gives 1600 px. The window is
     * configured after show(), once the dialog has created it, and its content is replaced with
     * the dialog_pic layout.
     */
    private void initPicDia(List<String> PathList) {
        mPicDialog = new AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true);
        mPicDialog.show();
        Window widow = mPicDialog.getWindow();
        // Clearing this flag lets the dialog window interact with the input method.
        widow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = widow.getAttributes();
        //背景灰度
        lp.dimAmount = 0.1f;
        lp.height = (int) (dm.heightPixels * 0.8);
        lp.width = dm.widthPixels;
        widow.setAttributes(lp);
        widow.setGravity(Gravity.CENTER); //此处可以设置dialog显示的位置
        widow.setContentView(R.layout.dialog_pic);
        BigBanner xBanner = widow.findViewById(R.id.xbanner_big_pic);
        // The banner pages through the same path list that the tapped grid holds.
        xBanner.setData(PathList, null);
        xBanner.setmAdapter(new BigBanner.XBannerAdapter() {
            @Override
            public void loadBanner(BigBanner banner, Object model, View view, int position) {
                // Each raw path is passed to CommonUtils.strPath with the stored "cityCode" and
                // the access token. The result is loaded into the page view with Glide, which must
                // therefore be an ImageView.
                String path = CommonUtils.strPath(String.valueOf(SPUtils.get(mContext, "cityCode", "")), PathList.get(position), mStrToken);
                Glide.with(StockInDetailActivity.this).load(path).into((ImageView) view);
            }
        });
    }
}
