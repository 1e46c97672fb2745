/*
 * Runs a form that either records a new stock-out from a chosen stock entry or edits an existing
 * stock-out record, depending on the "from" extra ("stockOut" or "outChange"). Stock entries come
 * from a paged server list shown in a bottom dialog, filtered by a food-name field and a belong
 * field, and choosing one fills the form through setMsg. Receiver and keeper pickers use name
 * lists plus id-to-name maps filled by worker requests, and getKeyByValue turns a picked name back
 * into the id that is saved. Weigh photos are compressed, uploaded and kept as URLs. Saving checks
 * the fields, posts the form as JSON, sends an EventBus message and closes the screen.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.AutoTextAdapter;
import com.calrelio.android.sunshine_canteen.adapter.CommonPicAdapter;
import com.calrelio.android.sunshine_canteen.adapter.StockListAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.BelongBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.FoodInfoBean;
import com.calrelio.android.sunshine_canteen.bean.OcIdBean;
import com.calrelio.android.sunshine_canteen.bean.StockByCndBean;
import com.calrelio.android.sunshine_canteen.bean.StockInSaveBean;
import com.calrelio.android.sunshine_canteen.bean.StockListBean;
import com.calrelio.android.sunshine_canteen.bean.StockOutBean;
import com.calrelio.android.sunshine_canteen.bean.StockOutEndBean;
import com.calrelio.android.sunshine_canteen.bean.UploadFileBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.listener.OnLoadMoreListener;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.SinglePicker;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.utils.imageutil.CompressHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Views are bound by ButterKnife through the annotated fields, and the activity itself handles
 * clicks for the six controls registered in setListener.
 */
public class AddStockOutActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_choose_food_add_stock_out)
    TextView mTvChooseFood;
    @BindView(R.id.actv_receiver_add)
    TextView mAcTvReceiver;
    @BindView(R.id.actv_saver_add)
    TextView mAcTvSaver;
    @BindView(R.id.et_batch_add)
    EditText mEtBatch;
    @BindView(R.id.rv_pic_delivery_add)
    RecyclerView mRvOverweight;
    @BindView(R.id.tv_choose_pic_add)
    TextView mtvChoosePic;
    @BindView(R.id.tv_cancel_add)
    TextView mtvCancel;
    @BindView(R.id.tv_save_add)
    TextView mTvSave;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_expire_date_add)
    TextView mTvExpireDate;
    @BindView(R.id.tv_num_inventory_add)
    TextView mTvInventory;
    @BindView(R.id.et_num_out_add)
    EditText mEtOutNum;
    @BindView(R.id.tv_unit_num_add)
    TextView mTvUnitNum;
    @BindView(R.id.et_remarker_add)
    EditText mEtRemarker;
    @BindView(R.id.tv_net_add)
    TextView mTvNet;
    @BindView(R.id.tv_unit_net_add)
    TextView mTvUnitNet;
    @BindView(R.id.tv_unit_price_add)
    TextView mTvUnitPrice;
    @BindView(R.id.tv_name_food_add)
    TextView mTvFoodName;
    @BindView(R.id.statusBarView)
    View statusBar;


    /**
     * Adapter for the weigh-photo grid; it is assigned only in uploadFile's response, when a
     * finished upload batch rebuilds the grid.
     */
    CommonPicAdapter mWeightAdapter;
    //库存列表弹窗
    AlertDialog mStockDialog;
    //刷新控件
    SwipeRefreshLayout mRefresLayout;
    //库存列表
    RecyclerView mRvStockList;
    //库存列表适配器
    StockListAdapter mStockListAdapter;
    //库存列表加载更多事件
    OnLoadMoreListener mListener;
    //选择库存弹窗食品名称输入框
    AutoCompleteTextView mAcTvFoodName;
    //选择隶属输入框
    AutoCompleteTextView mActvBelong;
    /**
     * Page size, sent as "limit" with every stock-list request.
     */
    private int mIntLimit = 10;
    /**
     * Time of the last accepted save tap, used to ignore repeat taps that come within one second.
     */
    private long mExitTime;
    private String mStrToken;
    private String mStrOcid;
    /**
     * Current stock-list page. It starts at 1 and grows on load-more. It goes back to 1 whenever a
     * filter changes or the list is refreshed, and it steps back when a page request fails.
     */
    private int mPage = 1;
    private int mISearchPage = 1;
    /**
     * Total count reported by the last successful stock-list response; load-more compares against
     * it.
     */
    private int mITotalCount = 0;
    /**
     * Cap on weigh photos. It is passed to the selector as its limit and checked in dealResult
     * against existing photos plus newly picked ones.
     */
    private int mIMaxSelectNum = 20;
    /**
     * Backing list of the stock-list adapter. Pages are appended to it, so every caller that asks
     * for page 1 again clears it first.
     */
    private List<StockListBean.DataBean> mListBean = new ArrayList<>();
    //食品名称联想框的数据
    private List<String> mFoodNameList = new ArrayList<>();
    //食品名称联想框的数据
    private HashMap<String, String> mFoodMap = new HashMap<>();
    //食品名称的id
    private String mStrFoodId = "";
    /**
     * Receiver names in the order the receiver picker shows them. mPeopelMap maps each worker id,
     * as a string, to the same names.
     */
    List<String> mPeopleList = new ArrayList<>();
    Map<String, String> mPeopelMap = new HashMap<>();
    /**
     * Keeper picker names. Unlike the receiver list, this one starts with the placeholder "请选择",
     * which mSaverMap keys under the empty string, so picking the placeholder sets the keeper id
     * to "".
     */
    List<String> mSaverList = new ArrayList<>();
    Map<String, String> mSaverMap = new HashMap<>();
    private String mStrReceiver = "";
    private String mStrSaver = "";
    /**
     * These ids are sent as "collarUser" and "depositary" on save. They come from the edited
     * record, the last stock-out, or a picker choice, and the worker loads compare against them.
     */
    private String mStrReceiverId = "";
    private String mStrSaverId = "";
    /**
     * Sent as "stockId" on a new stock-out; setMsg sets it from the chosen stock entry.
     */
    private String mStrStockId = "";
    /**
     * Unit ids sent as "amountUnit" and "netAmountUnit"; the unit texts shown in the views are set
     * separately.
     */
    private String mStrUnitNumId = "";
    private String mStrUnitNetId = "";
    /**
     * Record being edited, read from the "stockOutBean" extra; in edit mode dealSave copies most
     * of its fields into the update request.
     */
    private StockOutBean.DataBean mStockOutBean = new StockOutBean.DataBean();
    /**
     * Mode flag from the "from" extra. "stockOut" adds a record and "outChange" edits one;
     * getBundle, checkInput and dealSave branch on it.
     */
    private String mStrFrom;
    AlertDialog mPicDialog;
    //隶属集合
    List<String> mListBelong = new ArrayList<>();
    /**
     * Maps each belong id, as a string, to its name, with the placeholder stored under "".
     */
    Map<String, String> mMapBelong = new HashMap<>();

    /**
     * Sent as "foodAscription" to filter the stock list; initBelong sets it from the belong field.
     */
    private String mStrBelongId = "";

    /**
     * Number of weigh photos the grid should hold once the current upload batch finishes: the
     * existing count plus the newly picked count, minus each failed upload.
     */
    private int mIWeightPicNum = 0;
    public static final int REQUEST_CODE_OVERWEIGHT = 100;
    //超重照片
    List<String> mWeightPicList = new ArrayList<>();
    /**
     * Weigh-photo URLs joined into one string. It is read from the edited record and rebuilt in
     * checkInput just before saving.
     */
    private String mStrWeightPicPath = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_add_stock_out;
    }

    /**
     * Reads the token and ocid from SharedPreferences first, because every request below sends
     * them. It then wires the clicks, the quantity filter and the mode taken from the intent
     * extras.
     */
    @Override
    protected void initView() {
        // Appending "" turns the stored value into a String, so a missing key gives "" through the
        // default.
        mStrToken = SPUtils.get(this, "access_token", "") + "";
        mStrOcid = SPUtils.get(this, "ocid", "") + "";
        setListener();

        initEdittext();
        getBundle();
        mImgBack.setVisibility(View.VISIBLE);
        // Sizes the placeholder view to the status bar height, so the title bar sits below the
        // status bar.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);

    }
    private void initEdittext() {
        // Keeps the out-quantity field a plain decimal with at most two digits after the point,
        // rewriting the text while the user types.
        mEtOutNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (s.toString().contains(".")) {
                    // Example: typing "12.345" puts the point at index 2, giving 6 - 1 - 2 = 3
                    // decimals. The text is cut to subSequence(0, 5) = "12.34" and the cursor
                    // moves to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        // setText runs this watcher again with the corrected text. That text
                        // passes the checks, so the rewrite does not loop.
                        mEtOutNum.setText(s);
                        mEtOutNum.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor placed after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mEtOutNum.setText(s);
                    mEtOutNum.setSelection(2);
                }

                // A leading zero may only be followed by a point. "05" is cut back to "0", while
                // "0.5" stays.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mEtOutNum.setText(s.subSequence(0, 1));
                        mEtOutNum.setSelection(1);
                        return;
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setListener() {
        mTvChooseFood.setOnClickListener(this);
        mAcTvReceiver.setOnClickListener(this);
        mAcTvSaver.setOnClickListener(this);
        mtvChoosePic.setOnClickListener(this);
        mtvCancel.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Order matters here. initStockListDia creates the dialog views that initAdapter attaches
        // the list, refresh and load-more handlers to. getStockList must come after initAdapter,
        // because its response notifies mStockListAdapter.
        getFoodList();
        getBelong();
        initStockListDia();
        initAdapter();
        getStockList(mPage,false);
    }

    private void getBundle() {
        // For "stockOut", receiver and keeper are prefilled from the last stock-out. For
        // "outChange", the stock chooser is hidden, the form is filled from the record, and the
        // keeper list, receiver list and current inventory are reloaded. Without extras nothing is
        // set.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mStrFrom=extras.getString("from");
            mStockOutBean = (StockOutBean.DataBean) extras.getSerializable("stockOutBean");
            if(mStrFrom.equals("stockOut")){
                getEndStockout();
                mTvTitle.setText("添加出库");
            }else if(mStrFrom.equals("outChange")){
                mTvTitle.setText("修改出库");
                mTvChooseFood.setVisibility(View.GONE);
                // setInfo must run before the two worker requests, because they send mStrSaverId
                // and mStrReceiverId, which it sets from the record.
                setInfo(mStockOutBean);
                getSaverByOcId();
                getByOcId();
                // In edit mode the inventory is fetched by the record's stock id, since no list
                // entry has been chosen.
                getStockByCnd(mStockOutBean.getStockId());
            }
        }
    }
    /**
     * 根据库存ID获取库存量详情
     *
     * @param stockId
     */
    private void getStockByCnd(String stockId) {
        // Shows the stock amount of the given entry in the inventory field, or the server message
        // when resp_code is not 0. Request failures are ignored.
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("id", stockId);
        HttpManager.getAsync(URLUtil.getStockByCnd(Constants.API_WORK_STOCK, map), new OKHttpStringCallback() {
            @Override
            public void onResponse(String data, int id) {
                StockByCndBean stockByCndBean = JsonUtil.toBean(data, StockByCndBean.class);
                if (stockByCndBean.getResp_code() == 0) {
                    mTvInventory.setText(stockByCndBean.getDatas().getStockAmount()+"");
                } else {
                    showToast(stockByCndBean.getResp_msg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    private void setInfo(StockOutBean.DataBean stockOutBean) {
        // enclosureImg holds comma-separated photo URLs; splitting "a,b" gives a two-item list,
        // which becomes the base for later uploads. An empty value leaves the list as it was.
        mStrWeightPicPath=stockOutBean.getEnclosureImg();
        if(!TextUtils.isEmpty(mStrWeightPicPath)){
            mWeightPicList=new ArrayList<>(Arrays.asList(mStrWeightPicPath.split(",")));
        }
        // The photo grid is built only in edit mode, and only when the record already has photos.
        if (mStrFrom.equals("outChange")&&!TextUtils.isEmpty(mStrWeightPicPath)) {
            mWeightPicList=new ArrayList<>(Arrays.asList(mStrWeightPicPath.split(",")));
            dealPic(mWeightAdapter, mRvOverweight, mWeightPicList, REQUEST_CODE_OVERWEIGHT);
        }
        // Copies the record into the form: ids go into the fields dealSave sends, and texts go
        // into the views.
        mStrStockId=stockOutBean.getId();
        mStrUnitNumId=stockOutBean.getAmountUnit();
        mStrUnitNetId=stockOutBean.getNetAmountUnit();
        mTvFoodName.setText(stockOutBean.getFoodName());
        mEtBatch.setText(stockOutBean.getBatch());
        mTvUnitPrice.setText(String.valueOf(stockOutBean.getPrice()));
        mTvExpireDate.setText(stockOutBean.getQualityGuaranteePeriod());
        mTvUnitNum.setText(stockOutBean.getAmountUnitText());
        mTvNet.setText(String.valueOf(stockOutBean.getNetAmount()));
        mTvUnitNet.setText(stockOutBean.getNetAmountUnitText());
        mEtRemarker.setText(stockOutBean.getRemark());
        // The saved amount is placed in the editable quantity field, so the watcher from
        // initEdittext also applies to it; a text with more than two decimals is trimmed.
        mEtOutNum.setText(String.valueOf(stockOutBean.getAmount()));
        mAcTvReceiver.setText(stockOutBean.getCollarUserName());
        mAcTvSaver.setText(stockOutBean.getDepositaryName());
        mStrSaverId=stockOutBean.getDepositary();
        mStrReceiverId=stockOutBean.getCollarUser();
    }

    /**
     * 处理图片item
     *
     * @param adapter
     * @param rv
     * @param list
     */
    private void dealPic(CommonPicAdapter adapter, RecyclerView rv, List<String> list, int requestCode) {
        // Builds a new adapter over the given list in a five-column grid. Deleting a cell removes
        // that entry through the adapter, and tapping a cell does nothing.
        adapter = new CommonPicAdapter(list, this,mStrFrom);
        rv.setLayoutManager(new GridLayoutManager(this, 5));
        rv.setAdapter(adapter);
        final CommonPicAdapter finalAdapter = adapter;
        adapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int position) {
                finalAdapter.removeItem(position);
            }
        });
        adapter.setOnItemClickListener(new CommonPicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, List<String> roomImgList, int position) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_choose_food_add_stock_out:
                //选择库存
                mStockDialog.show();
                break;
            case R.id.actv_saver_add:
                //保管人
                showCustodian();
                break;
            case R.id.actv_receiver_add:
                //领用人
                showReceiver();
                break;
            case R.id.tv_choose_pic_add:
                //选择超重照片
                choosePic(REQUEST_CODE_OVERWEIGHT);
                break;
            case R.id.tv_cancel_add:
                //取消
                finish();
                break;
            case R.id.tv_save_add:
                //保存
                if (System.currentTimeMillis() - mExitTime > 1000) {
                    mExitTime = System.currentTimeMillis();
                    checkInput();
                }
                break;
        }
    }

    /**
     * 获取领用人和保管人
     */
    private void getWorker() {
        // Loads the workers for the current ocid into both pickers. It runs after getEndStockout
        // has set the last receiver and keeper ids, and then checks those ids against the loaded
        // workers.
        mSaverMap.clear();
        mSaverList.clear();
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("ocId", mStrOcid);
        HttpManager.getAsync(URLUtil.getWorker(Constants.OUTSOURCECOMPANYWORK, map), new OKHttpStringCallback() {
            @Override
            public void onResponse(String data, int id) {
                OcIdBean ocIdBean = JsonUtil.toBean(data, OcIdBean.class);
                boolean receiverFound = false;
                // The receiver list gets every worker name in response order, with no placeholder.
                for (int i = 0; i < ocIdBean.getDatas().size(); i++) {
                    mPeopelMap.put(ocIdBean.getDatas().get(i).getId()+"",ocIdBean.getDatas().get(i).getName());
                    mPeopleList.add(ocIdBean.getDatas().get(i).getName());
                    if ((ocIdBean.getDatas().get(i).getId()+"").equals(mStrReceiverId)){
                        receiverFound = true;
                    }

                }
                //上次的领用人不在列表中时清空
                if (!receiverFound && ocIdBean.getDatas().size() > 0) {
                    mStrReceiverId="";
                    mAcTvReceiver.setText("");
                }
                boolean saverFound = false;
                // The loop runs one extra time, so index 0 adds the placeholder and index i adds
                // worker i - 1.
                for (int i = 0; i < ocIdBean.getDatas().size()+1; i++) {
                    if(i==0){
                        mSaverMap.put("","请选择");
                        mSaverList.add("请选择");
                    }else {
                        mSaverMap.put(ocIdBean.getDatas().get(i-1).getId()+"",ocIdBean.getDatas().get(i-1).getName());
                        mSaverList.add(ocIdBean.getDatas().get(i-1).getName());

                        if ((ocIdBean.getDatas().get(i-1).getId()+"").equals(mStrSaverId)){
                            saverFound = true;
                        }
                    }

                }
                //上次的保管人不在列表中时清空
                if (!saverFound && ocIdBean.getDatas().size() > 0) {
                    mStrSaverId="";
                    mAcTvSaver.setText("");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }
    /**
     * 根据ocId和保管人ID获取保管人集合
     */
    private void getSaverByOcId() {
        // Rebuilds the keeper list for edit mode, sending the current keeper id as workerId, and
        // then shows the name mapped to that id. An empty id maps to the placeholder, so "请选择" is
        // shown.
        mSaverMap.clear();
        mSaverList.clear();
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("ocId", mStrOcid);
        map.put("workerId", mStrSaverId);
        HttpManager.getAsync(URLUtil.getByOcId(Constants.OUTSOURCECOMPANYWORK, map), new OKHttpStringCallback() {
            @Override
            public void onResponse(String data, int id) {
                OcIdBean ocIdBean = JsonUtil.toBean(data, OcIdBean.class);
                for (int i = 0; i < ocIdBean.getDatas().size()+1; i++) {
                    if(i==0){
                        mSaverMap.put("","请选择");
                        mSaverList.add("请选择");
                    }else {
                        mSaverMap.put(ocIdBean.getDatas().get(i-1).getId()+"",ocIdBean.getDatas().get(i-1).getName());
                        mSaverList.add(ocIdBean.getDatas().get(i-1).getName());
                    }

                }
                mAcTvSaver.setText(mSaverMap.get(mStrSaverId));

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }
    /**
     * 根据ocId和领用人ID获取领用人集合
     */
    private void getByOcId() {
        // Rebuilds the receiver list for edit mode from the same endpoint, sending the receiver id
        // as workerId. Unlike the keeper list it has no placeholder, and it leaves the receiver
        // text unchanged.
        mPeopelMap.clear();
        mPeopleList.clear();
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("ocId", mStrOcid);
        map.put("workerId", mStrReceiverId);
        HttpManager.getAsync(URLUtil.getByOcId(Constants.OUTSOURCECOMPANYWORK, map), new OKHttpStringCallback() {
            @Override
            public void onResponse(String data, int id) {
                OcIdBean ocIdBean = JsonUtil.toBean(data, OcIdBean.class);
                for (int i = 0; i < ocIdBean.getDatas().size(); i++) {
                    mPeopelMap.put(ocIdBean.getDatas().get(i).getId()+"",ocIdBean.getDatas().get(i).getName());
                    mPeopleList.add(ocIdBean.getDatas().get(i).getName());
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }
    /**
     * 选择领用人
     */
    private void showReceiver() {
        // The picker shows mPeopleList as it is at the time of the tap, so before the worker
        // request answers, the list can still be empty.
        SinglePicker<String> picker = new SinglePicker<>(this, mPeopleList);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mStrReceiver=mPeopleList.get(index);
                mAcTvReceiver.setText(mStrReceiver);
                // The id is found by name, so if two workers share a name, the id is whichever
                // matching entry getKeyByValue meets last.
                mStrReceiverId=getKeyByValue(mPeopelMap,mStrReceiver);
            }
        });
        picker.show();
    }

    /**
     * 选择保管人
     */
    private void showCustodian() {
        SinglePicker<String> picker = new SinglePicker<>(this, mSaverList);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mStrSaver=mSaverList.get(index);
                mAcTvSaver.setText(mStrSaver);
                mStrSaverId=getKeyByValue(mSaverMap,mStrSaver);
            }
        });
        picker.show();
    }

    private void checkInput() {
        // Stops at the first missing value with a toast, checking in this order: stock, receiver,
        // out quantity, weigh photos. The keeper is not required. When all are present, it joins
        // the photo URLs and calls dealSave.
        if (TextUtils.isEmpty(mTvFoodName.getText().toString())) {
            showToast("请选择食品库存");
            return;
        }
        if (TextUtils.isEmpty(mAcTvReceiver.getText().toString())) {
            showToast("请选择领用人");
            return;
        }
        if (TextUtils.isEmpty(mEtOutNum.getText().toString())) {
            showToast("请输入出库数量");
            return;
        }
        if (mStrFrom.equals("outChange")){
            if (mWeightPicList.size() > 0) {
                mStrWeightPicPath = listToString(mWeightPicList);
                dealSave();
            } else {
                showToast("请选择过磅照片");
            }
        }else {
            if (mWeightPicList.size() > 0) {
            mStrWeightPicPath = listToString(mWeightPicList);
            dealSave();
            } else {
            showToast("请选择过磅照片");
            }
        }

    }

    /**
     * 保存接口
     */
    private void dealSave() {
        showLoading("修改中...");
        // Number fields are sent as the text shown in the views, not parsed, so the server
        // receives strings such as "12.34".
        HashMap<String, Object> map = new HashMap<>();
        map.put("amount", mEtOutNum.getText().toString());
        map.put("batch", mEtBatch.getText().toString());
        map.put("price", mTvUnitPrice.getText().toString());
        map.put("qualityGuaranteePeriod", mTvExpireDate.getText().toString());
        map.put("amountUnit", mStrUnitNumId);
        map.put("netAmount", mTvNet.getText().toString());
        map.put("netAmountUnit", mStrUnitNetId);
        map.put("collarUser", mStrReceiverId);
        map.put("depositary", mStrSaverId);
        map.put("remark", mEtRemarker.getText().toString());
        map.put("inputType", "1");
        map.put("canteensType", "3");
        map.put("enclosureImg", mStrWeightPicPath);
        // In edit mode the record's own values are copied back. Its "canteensType" replaces the
        // "3" put above, because a later put on the same key overwrites the earlier value.
        if(mStrFrom.equals("outChange")){
            map.put("id", mStockOutBean.getId());
            map.put("stockId", mStockOutBean.getStockId());
            map.put("organId", mStockOutBean.getOrganId());
            map.put("foodId", mStockOutBean.getFoodId());
            map.put("unifiedAmount", mStockOutBean.getUnifiedAmount());
            map.put("unifiedUnit", mStockOutBean.getUnifiedUnit());
            map.put("semester", mStockOutBean.getSemester());
            map.put("cityCode", mStockOutBean.getCityCode());
            map.put("canteensType", mStockOutBean.getCanteensType());
            map.put("ocId", mStockOutBean.getOcId());
            map.put("area", mStockOutBean.getArea());
            map.put("status", mStockOutBean.getStatus());
            map.put("crtUser", mStockOutBean.getCrtUser());
            map.put("crtTime", mStockOutBean.getCrtTime());
            map.put("updUser", mStockOutBean.getUpdUser());
            map.put("updTime", mStockOutBean.getUpdTime());
            map.put("delFlag", mStockOutBean.getDelFlag());
            map.put("foodBt", mStockOutBean.getFoodBt());
            map.put("foodSt", mStockOutBean.getFoodSt());
            map.put("foodMt", mStockOutBean.getFoodMt());
        }else {
            // For a new stock-out, the food id comes from the dialog's food search field and the
            // stock id from the chosen list entry.
            map.put("foodId", mStrFoodId);
            map.put("stockId", mStrStockId);
        }
        // fastjson turns the whole map into a single JSON object, which is posted as the request
        // body.
        String content = new JSONObject(map).toString();
        String urlT="";
        // Only "stockOut" goes to the save endpoint; every other mode, including "outChange", goes
        // to the update endpoint.
        if(mStrFrom.equals("stockOut")){
            urlT=Constants.STOCK_OUT_SAVE+"?access_token="+mStrToken;
        }else {
            urlT=Constants.STOCK_OUT_UPDATE+"?access_token="+mStrToken;
        }
        HttpManager.postStringAsync(urlT, content, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String data, int id) {
                hideLoading();
                StockInSaveBean stockInSaveBean = JsonUtil.toBean(data, StockInSaveBean.class);
                // On success an EventBus message is posted to subscribers before this screen
                // finishes; on failure the form stays open and shows the server message.
                if (stockInSaveBean.getResp_code() == 0) {
                    showToast("保存成功");
                    EventBus.getDefault().post(new EventMessageBean("保存成功"));
                    finish();
                } else {
                    showToast(stockInSaveBean.getResp_msg());
                }
            }
        });
    }
    /**
     * 打开图片选择页
     *
     * @param requestCode
     */
    private void choosePic(int requestCode) {
        // Opens the photo selector without an animation and passes the full cap as "limit", not
        // the remaining room, so dealResult checks the combined total. The picked paths come back
        // through onActivityResult under the given request code.
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("limit", mIMaxSelectNum);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // Sets up the stock list inside the dialog: a gray divider, pull-to-refresh, load-more,
        // and a handler for picking an entry.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, linearLayoutManager.getOrientation());
        Drawable shape = ContextCompat.getDrawable(this, R.drawable.divide_gray_ten);
        itemDecoration.setDrawable(shape);
        mRvStockList.addItemDecoration(itemDecoration);
        mRvStockList.setLayoutManager(linearLayoutManager);
        mStockListAdapter = new StockListAdapter(mListBean, this);
        mRvStockList.setAdapter(mStockListAdapter);
        refreshMessage();
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countTotal, int currentItem) {
                // The listener's countTotal is compared with the server total. For example, if the
                // listener reports 10 and the total is 25, mPage goes to 2 and the next page is
                // requested; once the two are equal, the toast is shown instead.
                if (countTotal < mITotalCount) {
                    mPage = mPage + 1;
                    getStockList(mPage,false);
                } else {
                    showToast("没有更多数据了");
                }
            }
        };
        mRvStockList.addOnScrollListener(mListener);
        mStockListAdapter.setmListener(new StockListAdapter.onChooseSelecterListener() {
            @Override
            public void onChooseListener(StockListBean.DataBean dataBean, int pos) {
                // Picking an entry closes the dialog and copies that entry into the form.
                mStockDialog.dismiss();
                setMsg(dataBean);
            }
        });
    }
    /**
     * 库存列表选择时,顶上的各个包裹的字段
     *
     * @param dataBean
     */
    private void setMsg(StockListBean.DataBean dataBean) {
        // Fills the form from a list entry. Unlike setInfo, it shows the stock amount and the
        // stock net amount, and it leaves the quantity, remark and people fields untouched.
        mStrStockId=dataBean.getId();
        mStrUnitNumId=dataBean.getAmountUnit();
        mStrUnitNetId=dataBean.getNetAmountUnit();
        mTvFoodName.setText(dataBean.getFoodName());
        mEtBatch.setText(dataBean.getBatch());
        mTvUnitPrice.setText(String.valueOf(dataBean.getPrice()));
        mTvExpireDate.setText(dataBean.getQualityGuaranteePeriod());
        mTvInventory.setText(String.valueOf(dataBean.getStockAmount()));
        mTvUnitNum.setText(dataBean.getAmountUnitText());
        mTvNet.setText(String.valueOf(dataBean.getStockNetAmount()));
        mTvUnitNet.setText(dataBean.getNetAmountUnitText());
    }


    /**
     * 最后一次出库保管人/领用人
     */
    private void getEndStockout() {
        // Asks for the last stock-out with an empty foodId; when the response has data, its
        // receiver and keeper prefill the form.
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("foodId", "");
        HttpManager.getAsync(URLUtil.getEndStockOut(Constants.STOCKOUT, map), new OKHttpStringCallback() {
            @Override
            public void onResponse(String data, int id) {
                StockOutEndBean stockOutEndBean = JsonUtil.toBean(data, StockOutEndBean.class);
                if (stockOutEndBean.getDatas() != null) {
                    mAcTvReceiver.setText(stockOutEndBean.getDatas().getCollarUserName());
                    mAcTvSaver.setText(stockOutEndBean.getDatas().getDepositaryName());
                    mStrReceiverId=stockOutEndBean.getDatas().getCollarUser();
                    mStrSaverId=stockOutEndBean.getDatas().getDepositary();
                }
                // getWorker starts only inside this response, so the ids it checks are already
                // set. It also runs when the response has no data, but not when the request fails.
                getWorker();
            }
            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    private void refreshMessage() {
        // Pull-to-refresh restarts at page 1 with an empty list. The spinner is stopped at once
        // and again in getStockList's response.
        mRefresLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                mListBean.clear();
                mStockListAdapter.notifyDataSetChanged();
                if (mRefresLayout.isRefreshing()) {
                    mRefresLayout.setRefreshing(false);
                }
                getStockList(mPage,false);
            }
        });
    }

    /**
     * 初始化库存列表弹窗
     */
    private void initStockListDia() {
        // Builds the stock dialog once; later taps on the chooser only call show() on it.
        mStockDialog = new AlertDialog.Builder(this).create();
        mStockDialog.setCanceledOnTouchOutside(true);
        mStockDialog.setTitle("");
        // Showing the dialog first lets AlertDialog set up its own content before the
        // setContentView below replaces it. The dismiss at the end hides it again, so the views
        // found here stay in place for every later show().
        mStockDialog.show();
        Window window = mStockDialog.getWindow();
        // Clearing this flag lets the soft keyboard open for the text fields inside the dialog.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //获取手机尺寸
        DisplayMetrics dm = getResources().getDisplayMetrics();
        //获取属性
        WindowManager.LayoutParams wl = window.getAttributes();
        //背景色
        wl.dimAmount = 0.1f;
        //控制高宽
        wl.height = (int) (dm.heightPixels * 0.85);
        // Example: on a screen 2000 px tall the dialog is (int)(2000 * 0.85) = 1700 px high, and
        // it spans the full screen width.
        wl.width = dm.widthPixels;
        //设置属性
        window.setAttributes(wl);
        //弹窗置底
        window.setGravity(Gravity.BOTTOM);
        // The layout must be set before the findViewById calls, because they search this window's
        // content.
        window.setContentView(R.layout.dialog_stock_list);
        mAcTvFoodName = (AutoCompleteTextView) window.findViewById(R.id.actv_stock_list_dialog);
        mActvBelong = (AutoCompleteTextView) window.findViewById(R.id.actv_belong_dialog);
        mRefresLayout = (SwipeRefreshLayout) window.findViewById(R.id.sw_refresh_stock_list);
        mRvStockList = (RecyclerView) window.findViewById(R.id.rv_stock_list_dialog);
        mStockDialog.dismiss();

        // The search fields are set up only after the lookups above, since they use the views just
        // found.
        initFoodSearch();
        initBelong();
    }

    /**
     * 获取库存列表数据
     */
    private void getStockList(int mPage, boolean b) {
        // Requests one page of stock with fixed canteensType, status and notExpired values, plus
        // the food and belong filters held in the fields. Results are appended, so callers clear
        // mListBean before asking for page 1.
        showLoading("加载中...");
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("canteensType", "3");
        map.put("status", "1");
        map.put("notExpired", "1");
        // mStrFoodId and mStrBelongId are sent even when they are empty.
        map.put("foodId", mStrFoodId);
        map.put("foodAscription", mStrBelongId);
        map.put("page", mPage + "");
        map.put("limit", mIntLimit + "");

        HttpManager.getAsync(URLUtil.list(Constants.API_WORK_STOCK, map), new OKHttpStringCallback() {
            @Override
            public void onResponse(String data, int id) {
                hideLoading();
                if (mRefresLayout != null) {
                    mRefresLayout.setRefreshing(false);
                }
                StockListBean stockListBean = JsonUtil.toBean(data, StockListBean.class);
                // A response with a non-zero code is dropped without a message, leaving the list
                // and the total unchanged.
                if (stockListBean.getCode() == 0) {
                    mITotalCount = stockListBean.getCount();
                    for (int i = 0; i < stockListBean.getData().size(); i++) {
                        mListBean.add(stockListBean.getData().get(i));
                    }
                    mStockListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                // mPage here is the parameter, so the field is set to one below the page that
                // failed. Example: a failed page 3 sets the field to 2, and the next load-more
                // asks for page 3 again.
                if (mPage > 1) {
                    AddStockOutActivity.this.mPage = mPage - 1;
                }
            }
        });
    }

    private void initFoodSearch() {
        // With a threshold of 1, suggestions filter from the first typed character, and a touch
        // opens the dropdown even when the field is empty.
        mAcTvFoodName.setEnabled(true);
        mAcTvFoodName.setThreshold(1);
        mAcTvFoodName.setDropDownVerticalOffset(10);
        AutoTextAdapter<String> stringAutoTextAdapter = new AutoTextAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, mFoodNameList);
        mAcTvFoodName.setAdapter(stringAutoTextAdapter);
        mAcTvFoodName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mAcTvFoodName.showDropDown();
                // Returning false lets the field handle the touch as usual, so focus and the
                // cursor still work.
                return false;
            }
        });
        mAcTvFoodName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a name restarts the list at page 1 under the new food filter. The
                // placeholder maps to "", which sets the food id to "".
                mPage = 1;
                mListBean.clear();
                mStockListAdapter.notifyDataSetChanged();
                mStrFoodId = getKeyByValue(mFoodMap, mAcTvFoodName.getText().toString());
                mAcTvFoodName.dismissDropDown();
                getStockList(mPage,true);
            }
        });
        mAcTvFoodName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the text is cleared, the field's adapter is set up again.
                if(TextUtils.isEmpty(s.toString().trim())){
                    mAcTvFoodName.setAdapter(new AutoTextAdapter<String>(AddStockOutActivity.this, R.layout.support_simple_spinner_dropdown_item, mFoodNameList));
                }
            }
        });
    }

    private void getFoodList() {
        // Fills the food names and the id-to-name map with the placeholder first, under "".
        // initFoodSearch passes this same list object to its adapter.
        mFoodNameList.clear();
        mFoodMap.clear();
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("ocId", mStrOcid);
        HttpManager.getAsync(URLUtil.findFoodInfoByOrganId(Constants.API_USER_INDEX, map), new OKHttpStringCallback() {
            @Override
            public void onResponse(String data, int id) {
                hideLoading();
                FoodInfoBean foodInfoBean = JsonUtil.toBean(data, FoodInfoBean.class);
                // Index 0 adds the placeholder and index i adds food i - 1, so a response with 3
                // foods gives 4 entries.
                for (int i = 0; i < foodInfoBean.getDatas().size() + 1; i++) {
                    if (i == 0) {
                        mFoodNameList.add("请选择");
                        mFoodMap.put("", "请选择");
                    } else {
                        mFoodNameList.add(foodInfoBean.getDatas().get(i - 1).getFoodName());
                        mFoodMap.put(foodInfoBean.getDatas().get(i-1).getFoodId()+"",foodInfoBean.getDatas().get(i-1).getFoodName());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }
        });
    }

    /**
     * 隶属
     */
    private void getBelong() {
        {
            // Posts a request for the belong code list and fills mListBelong and mMapBelong,
            // placeholder first. Nothing is filled unless resp_code is 0 and datas is present.
            mListBelong.clear();
            mMapBelong.clear();

            JSONObject belong = new JSONObject();
            belong.put("key", "t_base_code:72");
            belong.put("elem", "base_belong");
            // The object is wrapped in brackets by hand, so the body is a JSON array holding just
            // this one object.
            String content = "[" + belong.toString() + "]";
            HttpManager.postStringAsync(Constants.USER_CENTER + "?access_token=" + mStrToken,
                    content, new OKHttpStringCallback() {
                        @Override
                        public void onResponse(String data, int id) {
                            BelongBean bean = JsonUtil.toBean(data, BelongBean.class);
                            if (bean.getResp_code() == 0 && bean.getDatas() != null) {
                                for (int i = 0; i < bean.getDatas().getBase_belong().size() + 1; i++) {
                                    if (i == 0) {
                                        mListBelong.add("请选择");
                                        mMapBelong.put("", "请选择");
                                    } else {
                                        mListBelong.add(bean.getDatas().getBase_belong().get(i-1).getName());
                                        mMapBelong.put(bean.getDatas().getBase_belong().get(i-1).getId()+"",bean.getDatas().getBase_belong().get(i-1).getName());
                                    }

                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }
                    });
        }
    }

    private void initBelong() {
        // Belong field in the dialog, set up the same way as the food search but over mListBelong.
        mActvBelong.setEnabled(true);
        mActvBelong.setThreshold(1);
        mActvBelong.setDropDownVerticalOffset(10);
        AutoTextAdapter<String> stringAutoTextAdapter = new AutoTextAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, mListBelong);
        mActvBelong.setAdapter(stringAutoTextAdapter);
        mActvBelong.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mActvBelong.showDropDown();
                return false;
            }
        });
        mActvBelong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a belong resets paging and reloads under that belong; a food filter
                // chosen earlier stays applied.
                mPage = 1;
                mListBean.clear();
                mStockListAdapter.notifyDataSetChanged();
                mStrBelongId = getKeyByValue(mMapBelong, mActvBelong.getText().toString());
                mActvBelong.dismissDropDown();
                getStockList(mPage,true);
            }
        });
        mActvBelong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the belong text resets the field's adapter, just as the food search does.
                if(TextUtils.isEmpty(s.toString().trim())){
                    mActvBelong.setAdapter(new AutoTextAdapter<String>(AddStockOutActivity.this, R.layout.support_simple_spinner_dropdown_item, mListBelong));
                }
            }
        });
    }

    /**
     * 根据Value找到相对应的key：
     *
     * @param map
     * @param value
     * @return
     */
    private String getKeyByValue(Map<String, String> map, String value) {
        // Scans every entry and keeps the last key whose value matches, returning "" when none
        // matches; the value must not be null. Example: with {"": "请选择", "5": "Rice"}, "Rice"
        // gives "5" and "请选择" gives "".
        String key = "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (value.equals(entry.getValue())) {
                key = entry.getKey();
            }
        }
        return key;
    }
    /**
     * onActivityResult  -- 识别码，数据(筛选出来的数据)
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the weigh-photo request is handled, and resultCode is not checked. A selector that
        // returns no data is stopped in dealResult by its null check.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_OVERWEIGHT:
                //过磅
                dealResult(data, REQUEST_CODE_OVERWEIGHT);
                break;
        }
    }

    /**
     * 处理选取 照片回调
     *
     * @param data
     * @param requestCode
     */
    private void dealResult(Intent data, int requestCode) {
        if (data != null) {
            // The picked paths arrive as a serialized list under "photos".
            List<String> selectList = (List<String>) data.getExtras().getSerializable("photos");
            if (selectList.size() > 0) {
                if (requestCode == REQUEST_CODE_OVERWEIGHT) {
                    // Example: 15 photos present and 6 picked gives 21, which is over the cap of
                    // 20, so the toast shows and nothing is uploaded. 15 present and 5 picked
                    // gives 20, and all five start uploading.
                    mIWeightPicNum = mWeightPicList.size() + selectList.size();
                    if (mIWeightPicNum > mIMaxSelectNum) {
                        showToast("最多上传" + mIMaxSelectNum + "张图片");
                        return;
                    }
                    // Each path is uploaded in its own request. Responses can arrive in any order,
                    // and each success appends its URL.
                    for (int i = 0; i < selectList.size(); i++) {
                        uploadFile(selectList.get(i), requestCode);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        super.onDestroy();
        if (mStockDialog!= null && mStockDialog.isShowing()) {
            mStockDialog.dismiss();
        }
    }

    /**
     * 上传文件接口
     */
    private void uploadFile(final String filePath, final int requestCode) {
        // Compresses the image, posts it to the file endpoint with the folder "stockOut", and
        // records the returned URL.
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("folder", "stockOut");
        map.put("flag", "1");
        map.put("access_token", mStrToken);
        // Only the compressed copy is sent, but the uploaded file name is taken from the original
        // path.
        File file = CompressHelper.getDefault(this.getApplicationContext()).compressToFile(new File(filePath));
        HttpManager.postFile(URLUtil.uploadFile(Constants.FILE, map), HttpManager.getFileName(filePath), file, new OKHttpStringCallback() {
            @Override
            public void onResponse(String data, int id) {
                hideLoading();
                UploadFileBean uploadFileBean = JsonUtil.toBean(data, UploadFileBean.class);
                if (uploadFileBean.getCode() == 0) {
                    if (requestCode == REQUEST_CODE_OVERWEIGHT) {
                        mWeightPicList.add(uploadFileBean.getFileUrl());
                    }
                } else {
                    showToast("图片上传失败");
                    // Example: 2 photos present and 3 picked give a target of 5. If one upload
                    // fails, the target drops to 4, and the grid is rebuilt once the list holds 4
                    // URLs.
                    mIWeightPicNum--;
                }
                // The grid is rebuilt once all uploads from the batch have answered; a failed
                // upload lowers the target count, so the grid is still rebuilt.
                if (requestCode == REQUEST_CODE_OVERWEIGHT && mWeightPicList.size() == mIWeightPicNum) {
                    // mWeightAdapter is assigned here, with the same five-column grid and delete
                    // handling as dealPic.
                    mWeightAdapter = new CommonPicAdapter(mWeightPicList, AddStockOutActivity.this, mStrFrom);
                    mRvOverweight.setLayoutManager(new GridLayoutManager(AddStockOutActivity.this, 5));
                    mRvOverweight.setAdapter(mWeightAdapter);
                    mWeightAdapter.notifyDataSetChanged();
                    final CommonPicAdapter finalAdapter = mWeightAdapter;
                    mWeightAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
                        @Override
                        public void OnDeleteListener(int position) {
                            finalAdapter.removeItem(position);
                        }
                    });
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                // A network failure also lowers the target; if all other uploads have already
                // arrived, the grid is rebuilt through dealPic.
                mIWeightPicNum--;
                if (mWeightPicList.size() == mIWeightPicNum) {
                    dealPic(mWeightAdapter, mRvOverweight, mWeightPicList, REQUEST_CODE_OVERWEIGHT);
                }
            }
        });
    }
}
