/*
 * Shows a read-only detail screen for one stock-out record, which arrives in the launching intent
 * as the serializable extra "stockOutBean". initView sets up the title bar and reads the access
 * token and ocid from SPUtils. initData hands off to getBundle, which fills the form from the
 * record and then starts three asynchronous GET requests. Two of them load worker lists, and the
 * third loads the current stock amount. The requests use the token, the ocid and the worker ids
 * saved by setInfo, so setInfo must run before them. Tapping an attached picture opens a dialog
 * that pages through all of the record's pictures in a banner.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.PicAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.OcIdBean;
import com.calrelio.android.sunshine_canteen.bean.StockByCndBean;
import com.calrelio.android.sunshine_canteen.bean.StockOutBean;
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

public class StockOutDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.tv_name_food_add)
    TextView mTvFoodName;
    @BindView(R.id.et_batch_add)
    EditText mEtBatch;
    @BindView(R.id.tv_unit_price_add)
    TextView mTvUnitPrice;
    @BindView(R.id.et_num_out_add)
    EditText mEtOutNum;
    @BindView(R.id.tv_expire_date_add)
    TextView mTvExpireDate;
    @BindView(R.id.tv_num_inventory_add)
    TextView mTvInventory;
    @BindView(R.id.tv_unit_num_add)
    TextView mTvUnitNum;
    @BindView(R.id.tv_net_add)
    TextView mTvNet;
    @BindView(R.id.tv_unit_net_add)
    TextView mTvUnitNet;
    @BindView(R.id.actv_receiver_add)
    TextView mAcTvReceiver;
    @BindView(R.id.actv_saver_add)
    TextView mAcTvSaver;
    @BindView(R.id.et_remarker_add)
    EditText mEtRemarker;
    @BindView(R.id.tv_belong)
    TextView mTvBelong;
    @BindView(R.id.rv_pic_delivery_add)
    RecyclerView mRvOverweight;
    @BindView(R.id.tv_term_item)
    TextView mTvTerm;

    private PicAdapter mAdapterOverWeight;
    /**
     * Starts as an empty bean, and getBundle replaces it with the record from the intent.
     */
    private StockOutBean.DataBean mStockOutBean = new StockOutBean.DataBean();

    /**
     * These hold the worker names and an id-to-name map filled by getByOcId; this screen does not
     * display them.
     */
    List<String> mPeopleList = new ArrayList<>();
    Map<String, String> mPeopelMap = new HashMap<>();
    /**
     * These hold the saver names and id-to-name map filled by getSaverByOcId, which also adds a
     * placeholder entry under the key "".
     */
    List<String> mSaverList = new ArrayList<>();
    Map<String, String> mSaverMap = new HashMap<>();

    private String mStrToken;
    /**
     * These start empty, and setInfo overwrites the two worker ids with the values stored on the
     * record.
     */
    private String mStrReceiverId = "";
    private String mStrSaverId = "";
    private String mStrOcid = "";

    /**
     * Holds the record's attached image paths as one comma-separated string.
     */
    String overWeightPaths;
    AlertDialog mPicDialog;

    @Override
    protected int initLayout() {
        return R.layout.activity_stock_out_detail;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("详情");
        mImgBack.setVisibility(View.VISIBLE);
        // The spacer view is given the height of the system status bar, so the title bar sits
        // below it.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        // SPUtils.get falls back to "" here; String.valueOf turns the stored value into text. The
        // token is sent with each request and is also added to each picture URL.
        mStrToken = String.valueOf(SPUtils.get(StockOutDetailActivity.this, "access_token", ""));
        mStrOcid = String.valueOf(SPUtils.get(StockOutDetailActivity.this, "ocid", ""));
    }

    @Override
    protected void initData() {
        getBundle();
    }

    /**
     * Copies the record onto the form, with numbers shown through String.valueOf. The picture grid
     * is built only when the path string is non-empty: for example, "a.jpg,b.jpg" gives a two-item
     * list. For a null or empty string, no adapter is set and the grid stays empty.
     */
    private void setInfo(StockOutBean.DataBean stockOutBean) {
        List<String> overWeightPathList = new ArrayList<>();
        overWeightPaths = stockOutBean.getEnclosureImg();
        if (!TextUtils.isEmpty(overWeightPaths)) {
            List<String> list = Arrays.asList(overWeightPaths.split(","));
            // This makes a resizable copy, because Arrays.asList returns a fixed-size view and the
            // adapter's delete callback removes items.
            overWeightPathList = new ArrayList<>(list);
            dealPic(mAdapterOverWeight, mRvOverweight, overWeightPathList);
        }

        mTvFoodName.setText(stockOutBean.getFoodName());
        mEtBatch.setText(stockOutBean.getBatch());
        mTvUnitPrice.setText(String.valueOf(stockOutBean.getPrice()));
        mTvExpireDate.setText(stockOutBean.getQualityGuaranteePeriod());
        mTvUnitNum.setText(stockOutBean.getAmountUnitText());
        mTvNet.setText(String.valueOf(stockOutBean.getNetAmount()));
        mTvUnitNet.setText(stockOutBean.getNetAmountUnitText());
        mEtRemarker.setText(stockOutBean.getRemark());
        mEtOutNum.setText(String.valueOf(stockOutBean.getAmount()));

        mAcTvSaver.setText(stockOutBean.getDepositaryName());
        mTvBelong.setText(stockOutBean.getFoodAscriptionText());
        mAcTvReceiver.setText(stockOutBean.getCollarUserName());
        mTvTerm.setText(stockOutBean.getSemesterText());

        // These ids are sent as workerId by the two lookups, and getSaverByOcId uses the saver id
        // to pick the displayed name.
        mStrSaverId = stockOutBean.getDepositary();
        mStrReceiverId = stockOutBean.getCollarUser();
    }

    /**
     * Without extras, nothing is shown and no request is sent. With extras, setInfo runs first, so
     * the worker ids are already set when the requests are built.
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mStockOutBean = (StockOutBean.DataBean) bundle.getSerializable("stockOutBean");
            setInfo(mStockOutBean);
            getSaverByOcId();
            getByOcId();
            // The record's stockId is sent as the "id" parameter of the stock query.
            getStockByCnd(mStockOutBean.getStockId());
        }
    }

    /**
     * Clears the saver list and map, then fetches the workers for this ocid. Index 0 of the loop
     * adds the "请选择" placeholder, and every later index i reads data item i - 1. For example, two
     * workers give the list ["请选择", name1, name2] and the map {"": "请选择", id1: name1, id2: name2}.
     */
    private void getSaverByOcId() {
        mSaverMap.clear();
        mSaverList.clear();
        Map<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("ocId", mStrOcid);
        map.put("workerId", mStrSaverId);
        String url = URLUtil.getByOcId(Constants.OUTSOURCECOMPANYWORK, map);
        HttpManager.getAsync(url, new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                OcIdBean bean = JsonUtil.toBean(response, OcIdBean.class);
                for (int i = 0; i < bean.getDatas().size() + 1; i++) {
                    if (i == 0) {
                        mSaverMap.put("", "请选择");
                        mSaverList.add("请选择");
                    } else {
                        mSaverMap.put(String.valueOf(bean.getDatas().get(i - 1).getId()), bean.getDatas().get(i - 1).getName());
                        mSaverList.add(bean.getDatas().get(i - 1).getName());
                    }
                }
                // This replaces the name set by setInfo with the name for the saved saver id; if
                // that id is not in the map, get returns null.
                mAcTvSaver.setText(mSaverMap.get(mStrSaverId));
            }

            // Failures are ignored, so the field keeps the name set by setInfo.
            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Clears and refills the receiver list and map for this ocid without a placeholder; the
     * displayed receiver name is left as setInfo set it.
     */
    private void getByOcId() {
        mPeopelMap.clear();
        mPeopleList.clear();
        Map<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("ocId", mStrOcid);
        map.put("workerId", mStrReceiverId);
        String url = URLUtil.getByOcId(Constants.OUTSOURCECOMPANYWORK, map);
        HttpManager.getAsync(url, new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                OcIdBean bean = JsonUtil.toBean(response, OcIdBean.class);
                for (int i = 0; i < bean.getDatas().size(); i++) {
                    mPeopelMap.put(String.valueOf(bean.getDatas().get(i).getId()), bean.getDatas().get(i).getName());
                    mPeopleList.add(bean.getDatas().get(i).getName());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Shows the stock amount only when resp_code is 0 and datas is present; any other reply shows
     * resp_msg as a toast. Transport errors are ignored, so the inventory field keeps its layout
     * text.
     */
    private void getStockByCnd(String foodAndBatch) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("id", foodAndBatch);
        String url = URLUtil.getStockByCnd(Constants.API_WORK_STOCK, map);
        HttpManager.getAsync(url, new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                StockByCndBean bean = JsonUtil.toBean(response, StockByCndBean.class);
                if (bean.getResp_code() == 0 && bean.getDatas() != null) {
                    mTvInventory.setText(String.valueOf(bean.getDatas().getStockAmount()));
                } else {
                    showToast(bean.getResp_msg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Puts the pictures into a five-column grid. A tap passes the adapter's current list to
     * initPicDia, and the delete callback removes that position from the adapter. The adapter
     * built here is kept only by the RecyclerView.
     */
    private void dealPic(PicAdapter adapter, RecyclerView RecyclerView, List<String> pathList) {
        adapter = new PicAdapter(pathList, this, "detail", false);
        adapter.setOnItemClickListener(new PicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, List<String> picList, int pos) {
                initPicDia(picList);
            }
        });
        // The adapter parameter is reassigned above, so it is not effectively final; this final
        // copy lets the anonymous listener capture it.
        final PicAdapter tempAdapter = adapter;
        RecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        RecyclerView.setAdapter(adapter);
        adapter.setmListener(new PicAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int pos) {
                tempAdapter.removeItem(pos);

            }
        });

    }


    /**
     * Opens a dialog that pages through the given picture paths, with the list index matching the
     * banner position.
     */
    private void initPicDia(List<String> PathList) {
        mPicDialog = new AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true);
        // show() runs before the window is set up, so the dialog's own content already exists and
        // the later setContentView replaces it.
        mPicDialog.show();
        Window window = mPicDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.dimAmount = 0.1f;
        // For example, a screen 2000 px tall gives a dialog 1600 px tall, while the width matches
        // the full screen.
        wl.height = (int) (d.heightPixels * 0.8); // 高度设置为屏幕的0.8
        wl.width = d.widthPixels;
        window.setAttributes(wl);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_pic);
        BigBanner xBanner = window.findViewById(R.id.xbanner_big_pic);
        xBanner.setData(PathList, null);

        // Each page builds its URL from the saved cityCode, the path at that position and the
        // token through CommonUtils.strPath, then Glide loads the result into the page's
        // ImageView.
        xBanner.setmAdapter(new BigBanner.XBannerAdapter() {
            @Override
            public void loadBanner(BigBanner banner, Object model, View view, int position) {
                String nPath = String.valueOf(SPUtils.get(mContext, "cityCode", ""));
                String url = PathList.get(position);
                String path = CommonUtils.strPath(nPath, url, mStrToken);
                Glide.with(StockOutDetailActivity.this).load(path).into((ImageView) view);
            }
        });
    }

}
