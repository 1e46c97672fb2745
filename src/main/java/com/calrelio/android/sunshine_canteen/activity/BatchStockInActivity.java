/*
 * Drives a food stock-in form: it loads lookup lists from the server into paired display lists and
 * id-to-name maps, fills the form, and uploads chosen photos into five categories. The "from"
 * intent extra fixes the mode, which sets the title, which fields stay editable, the inputType
 * sent and the save endpoint; the copy, receipt and StockInChange modes prefill from a StockInBean
 * extra. On save, checkInput validates fields and maps shown names back to ids, then opens either
 * a plain confirm dialog that calls dealSave or a click-word captcha dialog that drives
 * checkCaptcha. Success posts an EventBus message and finishes the screen.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.AcceptorAdapter;
import com.calrelio.android.sunshine_canteen.adapter.AutoEditTextAdapter;
import com.calrelio.android.sunshine_canteen.adapter.AutoTextAdapter;
import com.calrelio.android.sunshine_canteen.adapter.CommonPicAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.BatchStockInBasicBean;
import com.calrelio.android.sunshine_canteen.bean.BelongBean;
import com.calrelio.android.sunshine_canteen.bean.DoBackBean;
import com.calrelio.android.sunshine_canteen.bean.EndStockInBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.FoodBean;
import com.calrelio.android.sunshine_canteen.bean.FoodInfoBean;
import com.calrelio.android.sunshine_canteen.bean.FoodSelectedListBean;
import com.calrelio.android.sunshine_canteen.bean.FoodTenderingDetailBean;
import com.calrelio.android.sunshine_canteen.bean.OcIdBean;
import com.calrelio.android.sunshine_canteen.bean.SaveUrlBean;
import com.calrelio.android.sunshine_canteen.bean.StockInBean;
import com.calrelio.android.sunshine_canteen.bean.StockInSaveBean;
import com.calrelio.android.sunshine_canteen.bean.SupplierBean;
import com.calrelio.android.sunshine_canteen.bean.UploadFileBean;
import com.calrelio.android.sunshine_canteen.bean.WordCaptchaGetIt;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.listener.PopListener;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.network.util.ToastUtils;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.DatePicker;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.DateTimePicker;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.SinglePicker;
import com.calrelio.android.sunshine_canteen.utils.AESUtil;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.utils.ImageUtil;
import com.calrelio.android.sunshine_canteen.utils.TimeUtils;
import com.calrelio.android.sunshine_canteen.utils.imageutil.CompressHelper;
import com.calrelio.android.sunshine_canteen.view.BigBanner;
import com.calrelio.android.sunshine_canteen.view.WordImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Every tappable field is registered with this one listener, so onClick dispatches by view id. A
 * field is locked by setting its click listener to null and unlocked by setting this activity
 * again; the mode setup and the unit and purchase-mode pickers use this to turn pickers on and
 * off.
 */
public class BatchStockInActivity extends BaseActivity implements View.OnClickListener {
    private static final java.lang.String TAG = "BatchStockInActivity";
    AutoCompleteTextView mAcTvFoodName;
    AutoCompleteTextView mAcTvSupplier;
    EditText mEtBatch;
    EditText mEtNet;
    EditText mEtNum;
    EditText mEtRemark;
    EditText mEtUnitPrice;
    ImageView mIvBack;
    LinearLayout mLlLayoutView;
    LinearLayout mLlReceipt;
    RatingBar mRatingBar;
    RecyclerView mRvDelivery;
    RecyclerView mRvOverweight;
    RecyclerView mRvPesticide;
    RecyclerView mRvSuppier;
    RecyclerView mRvWarehouse;
    TextView mTvAcceptor;
    TextView mTvBatchStock;
    TextView mTvBelong;
    TextView mTvCancel;
    TextView mTvChooseDelivery;
    TextView mTvChooseOverWeight;
    TextView mTvChoosePesticide;
    TextView mTvChooseSupplier;
    TextView mTvChooseWarehouse;
    TextView mTvExpireDate;
    TextView mTvOneClickStock;
    TextView mTvPurchaser;
    TextView mTvReject;
    TextView mTvSave;
    TextView mTvSaveType;
    TextView mTvTitle;
    TextView mTvTypePurchse;
    TextView mTvUnitNet;
    TextView mTvUnitNum;
    TextView mTvView;
    TextView mtvCustodian;
    View statusBar;
    /**
     * Form state kept as strings: fields ending in Id hold server keys resolved from the lookup
     * maps, the others hold display text. mStrFrom holds the mode read from the intent and is
     * compared with equals throughout, so getBundle must have set it before initData, checkInput
     * or either save path runs.
     */
    private String mStrToken, mStrOcId, mStrOrganId, mStrArea, mStrBelong, mStrQuantity, mStrUnitNet, mStrMethodSave, mStrAcceptor, mStrSupplier, mStrPurchaser, mStrCustodian,
            mStrTypePurchase, mStrUnitPrice, mStrNum, mStrNet, mStrFrom, mStrBelongId, mStrQuantityId, mStrUnitNetId, mStrMethodSaveId, mStrDetailId;
    /**
     * Staff and purchase-mode ids sent as-is in the save payload; mStrAcceptorId is a
     * comma-separated list of ids, and a person who can no longer be found in the staff list is
     * reset to an empty string by the reconcile steps.
     */
    private String mStrAcceptorId, mStrPurchaserId, mStrTypePurchaseId, mStrCustodianId;
    /**
     * Starts as an empty string so a save without a supplier sends "" rather than null; "" is also
     * the key of the "请选择" placeholder in mSupplierMap, so choosing the placeholder resolves back
     * to the same value.
     */
    private String mStrSupplierId = "";
    /**
     * Each lookup comes as a pair: the list gives picker rows in server order and the map goes
     * from server id to display name. Saving scans the map backwards from the shown text with
     * getKeyByValue, so both halves must be filled from the same response; lists loaded with a
     * placeholder carry "请选择" first, keyed by "".
     */
    List<String> mListBelong = new ArrayList<>();//食品归属
    Map<String, String> mMapBelong = new HashMap<>();//食品归属Map
    List<String> mListTypePurchase = new ArrayList<>();//采购类型
    Map<String, String> mMapPurchase = new HashMap<>();//采购类型
    List<String> mListMethodSave = new ArrayList<>();//储藏方式
    Map<String, String> mMapMethodSave = new HashMap<>();//储藏方式
    List<String> mQuantityUnitList = new ArrayList<>();//数量单位
    private Map<String, String> mMapQuantityUnit = new HashMap<>();
    List<String> mUnitNetList = new ArrayList<>();//净含量单位
    private Map<String, String> mMapNetWeightUnit = new HashMap<>();
    private boolean isFirst = true;
    private String mStrExpireDate = "";
    private String mStrInputType = "";
    private String mStrBatch = "";
    private String mStrRemake = "";
    /**
     * Staff beans from getWorker in server order. The acceptor popup's adapter works on this same
     * list and keeps each person's ticked state on the bean, so showSelectPeple reads the
     * selection back from here.
     */
    private List<OcIdBean.DatasBean> mListBean = new ArrayList<>();
    /**
     * Staff names without a placeholder, filled together with mPeopelMap; that id-to-name map is
     * what getWorker uses to check that saved purchaser, custodian and acceptor ids still exist.
     */
    List<String> mPeopleList = new ArrayList<>();//人员输入框数据
    Map<String, String> mPeopelMap = new HashMap<>();//人员Map
    /**
     * Staff list with a leading "请选择" row and its map; these feed the purchaser and custodian
     * pickers, and the first row's entry is keyed by an empty id.
     */
    List<String> mOtherPeopleList = new ArrayList<>();//人员输入框数据
    Map<String, String> mOtherMap = new HashMap<>();//人员Map
    private List<OcIdBean.DatasBean> mSaverBeanList = new ArrayList<>();
    /**
     * Custodian names and id map filled by getSaverByOcId from a query that includes the record's
     * depositary id; the first entry is "请选择" keyed by "".
     */
    List<String> mSaverList = new ArrayList<>();//保管人数据
    Map<String, String> mSaverMap = new HashMap<>();//保管人Map
    private List<OcIdBean.DatasBean> mPucherBeanList = new ArrayList<>();
    /**
     * Purchaser names and id map filled by getPurcherByOcId from a query that includes the
     * record's purchaser id; the first entry is "请选择" keyed by "".
     */
    List<String> mPucherList = new ArrayList<>();//采购人数据
    Map<String, String> mPucherMap = new HashMap<>();//采购人Map
    private List<OcIdBean.DatasBean> mReceiptBeanList = new ArrayList<>();
    /**
     * Acceptor names and id map filled by getByOcId from a query for the record's acceptor ids;
     * the map is read only there, to turn mStrAcceptorId into display names.
     */
    List<String> mReceiptList = new ArrayList<>();//验收人人数据
    Map<String, String> mReceiptMap = new HashMap<>();//验收人Map
    /**
     * Per-category photo cap. It is passed to the photo selector as "limit" and rechecked in
     * dealResult against photos already held: 15 held plus 6 newly chosen gives 21 > 20, so the
     * whole selection is refused with a toast and nothing is uploaded.
     */
    private int mIMaxSelectNum = 20;
    /**
     * Record handed in by the caller. getBundle replaces this empty default with the "StockInBean"
     * extra, which may be null; edit and receipt saves copy many server fields from it, and doBack
     * sends its id and creation time.
     */
    StockInBean.DataBean mStockInBean = new StockInBean.DataBean();
    /**
     * mPicDialog shows photos full size; mComfirmDialog is reused by both confirm dialogs, and
     * checkCaptcha dismisses whichever one is current after a successful check.
     */
    AlertDialog mPicDialog, mComfirmDialog;
    private AcceptorAdapter mAcceptorAdapter;
    /**
     * Acceptor popup; non-null only while it is showing, because its dismiss listener clears it
     * and showAcceptorPop rebuilds it when null.
     */
    private PopupWindow mPopAcceptor;
    /**
     * Time of the last accepted save, one-click, batch or reject tap; onClick ignores any of these
     * that comes within 1000 ms of it, so a quick double tap cannot submit twice.
     */
    private long mExitTime;
    /**
     * Supplier rating as text, kept at 1 or more by the rating listener; setMsg puts it on the bar
     * and both save paths read the bar again at submit time.
     */
    private String mStrRating = "5";//供应商评级
    /**
     * Created with the activity on its thread's looper; used only to fetch a new captcha one
     * second after a failed check.
     */
    private Handler handler = new Handler();
    /**
     * Answer from getToSaveUrl; stays "" until that request succeeds. checkInput opens the plain
     * confirm dialog only when it equals "0", so any other value, including the initial "", leads
     * to the captcha dialog.
     */
    private String mStrSaveUrlNum = "";

    //过期日期
    private Time mNowTime;
    /**
     * Built once in initTime and shown from onClick, so its date range is fixed for the life of
     * the screen.
     */
    private DatePicker mExpireDatePicker;

    /**
     * Food names and beans for the name field; getFoodList and getFoodSelectList assign new lists
     * before each load, then initFoodName attaches a new adapter over mFoodBeanList.
     */
    List<String> mFoodNameList = new ArrayList<>();//食品名称
    List<FoodBean> mFoodBeanList = new ArrayList<>();//食品名称
    Map<String, String> mFoodListMap = new HashMap<>();//食品列表Map
    /**
     * Tender line id to its position in the last loaded tender list, filled by getFoodSelectList;
     * an empty answer stores the placeholder as "" → 0.
     */
    Map<String, Integer> mFoodSelectListMap = new HashMap<>();//食品列表中心区Map
    /**
     * Supplier id to name. checkInput reads it backwards to turn the typed supplier name into an
     * id, and getFoodTenderingDetail reads it forwards to show a tender's supplier name.
     */
    Map<String, String> mSupplierMap = new HashMap<>();//供应商列表Map
    List<String> mSupplierList = new ArrayList<>(); //供应商列表
    private String mStrFoodId = "";
    /**
     * Sent as tenderingId for tender purchases: a tender line id chosen in the food field, or the
     * record's ftdId in copy and receipt modes; copying a "非招标" record puts its foodId here
     * instead.
     */
    private String mStrTenderingId;
    /**
     * Expected size of each photo list once the current batch of uploads has finished, set in
     * dealResult; uploadFile rebuilds that category's grid only when the list size reaches this
     * count.
     */
    private int mIWeightPicNum = 0, mIPesticidePicNum = 0, mISupplierPicNum = 0, mIWarehousePicNum = 0, mIDeliveryPicNum = 0;
    /**
     * Photo URLs per category in arrival order; prefilled records seed them by splitting the
     * stored comma-joined value, and saves join them back with listToString.
     */
    List<String> mWeightPicList = new ArrayList<>();//称重照片集合
    List<String> mPesticidePicList = new ArrayList<>();//农残照片集合
    List<String> mSupplierPicList = new ArrayList<>();//供应商照片集合
    List<String> mWarehousePicList = new ArrayList<>();//入库单照片集合
    List<String> mDeliveryPicList = new ArrayList<>();//配送单照片集合

    /**
     * Grid adapters that uploadFile builds after a batch of uploads; setMsg passes them to
     * dealPic, which attaches an adapter of its own for prefilled photos.
     */
    CommonPicAdapter mWeightAdapter;
    CommonPicAdapter mPesticideAdapter;
    CommonPicAdapter mSupplierAdapter;
    CommonPicAdapter mWarehouseAdapter;
    CommonPicAdapter mDeliveryAdapter;

    /**
     * Joined form of each photo list as sent to the server; loaded from the record in setMsg and
     * rebuilt from the lists just before a save.
     */
    private String mStrWeightPicPath = "";
    private String mStrPesticidePicPath = "";
    private String mStrSupplierPicPath = "";
    private String mStrWarehousePicPath = "";
    private String mStrDeliveryPicPath = "";
    //文字点选验证码
    private String baseImageBase64, token, key;

    /**
     * Reads session values, sets default labels, then wires listeners and starts loads. Order
     * matters: setListener runs before getBundle because the mode setup in getBundle and setMsg
     * removes listeners to lock fields, and the reverse order would unlock them; the default
     * labels come before getBundle so a prefilled record overwrites them, and mStrBelong is read
     * last so it holds the final label.
     */
    @Override
    protected void initView() {
        mIvBack.setVisibility(View.VISIBLE);
        // Sizes the spacer view to the status bar height so the content starts below it.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOcId = String.valueOf(SPUtils.get(this, "ocid", ""));
        // organId is stored as a number; when it is absent the default -1 becomes the string "-1"
        // sent with the supplier query.
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));
        mStrArea = String.valueOf(SPUtils.get(this, "area", ""));
        /*初始化数据*/
        mTvTypePurchse.setText("非招标");
        // These defaults must match names in the lookup maps for checkInput to resolve their ids;
        // before the maps load they resolve to "".
        mTvBelong.setText("学生");
        mTvSaveType.setText("常温");
        /*星级评比*/
        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // A rating that truncates to 0 is pushed back to 1, which fires this listener
                // again with 1; any other value is stored as its whole part, so 3.0 gives "3".
                int irating = (int) rating;
                if (irating == 0) {
                    mRatingBar.setRating(1);
                    mStrRating = "1";
                } else {
                    mStrRating = String.valueOf(irating);
                }
            }
        });
        setListener();
        initEdittext();
        initTime();
        getBasicMsg();
        getBundle();
        mStrBelong = mTvBelong.getText().toString();
    }

    /**
     * Fetches the setting that chooses between the plain and the captcha confirm dialog. A
     * resp_code of 0 stores the data string in mStrSaveUrlNum; any other code toasts the server
     * message, and a network error is ignored, both leaving the earlier value in place.
     */
    private void getToSaveUrl() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        HttpManager.getAsync(URLUtil.getToSaveUrl(Constants.API_USER_INDEX, params), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                SaveUrlBean mSaveUrlBean = JsonUtil.toBean(response, SaveUrlBean.class);
                if (mSaveUrlBean.getResp_code() == 0) {
                    mStrSaveUrlNum = mSaveUrlBean.getDatas();
                } else {
                    ToastUtils.showShort(mSaveUrlBean.getResp_msg());
                }
            }
        });
    }

    /**
     * Adds one watcher per numeric field that rewrites the text while it is typed: quantity and
     * net allow two decimals, unit price three. Each watcher cuts extra decimals, turns a lone "."
     * into "0." and drops a digit typed after a leading 0. setText inside onTextChanged fires the
     * watcher again, but each rewrite already satisfies every rule, so the second pass changes
     * nothing.
     */
    private void initEdittext() {
        mEtNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Digits after the point are length − 1 − index of the point: "3.141" gives 5 − 1
                // − 1 = 3 > 2, so the text is cut to index + 3 = 4 characters, "3.14", with the
                // cursor at the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        mEtNum.setText(s);
                        mEtNum.setSelection(s.length());
                    }
                }
                // substring(0) is the whole trimmed text, so only input that is exactly "."
                // matches; it becomes "0." with the cursor after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mEtNum.setText(s);
                    mEtNum.setSelection(2);
                }
                // A leading zero followed by anything but a point keeps only the zero: typing "5"
                // after "0" gives "05", which is set back to "0", so values like "007" cannot be
                // entered.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mEtNum.setText(s.subSequence(0, 1));
                        mEtNum.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtNet.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rules as the quantity field: at most two decimals, a lone point becomes
                // "0.", and a digit after a leading zero is dropped.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        mEtNet.setText(s);
                        mEtNet.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mEtNet.setText(s);
                    mEtNet.setSelection(2);
                }
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mEtNet.setText(s.subSequence(0, 1));
                        mEtNet.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtUnitPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unit price allows three decimals: "1.23456" has 7 − 1 − 1 = 5 > 3 digits after
                // the point, so it is cut to index + 4 = 5 characters, "1.234".
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 3) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 4);
                        mEtUnitPrice.setText(s);
                        mEtUnitPrice.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mEtUnitPrice.setText(s);
                    mEtUnitPrice.setSelection(2);
                }
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mEtUnitPrice.setText(s.subSequence(0, 1));
                        mEtUnitPrice.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Starts the loads that depend on the mode set by getBundle. Except in StockInChange it asks
     * for the last stock-in of mStrFoodId with isFirst true, which only pre-selects staff and
     * loads the staff list. A "非招标" purchase label loads every food, while a tender label loads
     * the tender list only in one_click_copy and receipt modes, using the record's purchase mode
     * id; the suppliers and the dialog setting are always fetched.
     */
    @Override
    protected void initData() {
        getBelong();
        // mStrFoodId is still "" here unless a copied or received "非招标" record supplied its food
        // id.
        if (!mStrFrom.equals("StockInChange")) {
            getEndStockIn(mStrFoodId, true);
        }
        getSupplierList();
        if (!mTvTypePurchse.getText().toString().equals("非招标")) {
            if (mStrFrom.equals("one_click_copy") || mStrFrom.equals("receipt")) {
                getFoodSelectList(mStockInBean.getPurchaseMode());
            }
        } else {
            getFoodList();
        }
        // Until this answers, mStrSaveUrlNum is "" and a save goes through the captcha dialog.
        getToSaveUrl();
    }

    /**
     * Loads the food ownership options. The body is a JSON array with one key/elem object; the
     * answer's base_belong items are copied into mListBelong and mMapBelong with "请选择" first,
     * keyed by "". The loop runs size + 1 times and reads item i − 1, so three items give four
     * rows. A non-zero code or a null data block leaves both empty, and the ownership picker then
     * has no rows.
     */
    private void getBelong() {
        JSONObject belong = new JSONObject();
        belong.put("key", "t_base_code:72");
        belong.put("elem", "base_belong");
        String param = "[" + belong.toString() + "]";
        HttpManager.postStringAsync(Constants.USER_CENTER + "?access_token=" + SPUtils.get(mContext, "access_token", ""), param, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                BelongBean belongBean = JsonUtil.toBean(response, BelongBean.class);
                if (belongBean.getResp_code() == 0) {
                    if (belongBean.getDatas() != null) {
                        for (int i = 0; i < belongBean.getDatas().getBase_belong().size() + 1; i++) {
                            if (i == 0) {
                                mListBelong.add("请选择");
                                mMapBelong.put("", "请选择");
                            } else {
                                mListBelong.add(belongBean.getDatas().getBase_belong().get(i - 1).getName());
                                mMapBelong.put(String.valueOf(belongBean.getDatas().getBase_belong().get(i - 1).getId()), belongBean.getDatas().getBase_belong().get(i - 1).getName());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads the mode and record from the intent and prepares the screen for that mode. Without
     * extras nothing changes and mStrFrom stays null. StockInChange, one_click_copy and receipt
     * fill the form from the record through setMsg and, when its purchase label is "招标定价", lock
     * price, net and both unit pickers because those values belong to the tender. receipt also
     * locks purchase mode and food name, hides mLlLayoutView and shows mLlReceipt; an unknown mode
     * string only leaves the default title.
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mStrFrom = bundle.getString("from");
            mStockInBean = (StockInBean.DataBean) bundle.getSerializable("StockInBean");
            if (mStrFrom.equals("StockInChange")) {
                mTvTitle.setText("修改入库");
                if (mStockInBean != null) {
                    // Set before setMsg because setMsg puts mStrRating on the rating bar.
                    mStrRating = String.valueOf(mStockInBean.getSupplierRating());
                    setMsg(mStockInBean);
                    mStrTypePurchase = mTvTypePurchse.getText().toString();
                    if (mStrTypePurchase.equals("招标定价")) {
                        mEtUnitPrice.setEnabled(false);//单价
                        mEtNet.setEnabled(false);//净含量
                        mTvUnitNum.setOnClickListener(null);//数量单位
                        mTvUnitNet.setOnClickListener(null);//净含量单位
                    }
                    // A supplier id of 0 means none and is stored as "" so it matches the
                    // placeholder key.
                    if (mStockInBean.getSupplierId() != 0) {
                        mStrSupplierId = String.valueOf(mStockInBean.getSupplierId());
                    } else {
                        mStrSupplierId = "";
                    }
                    mtvCustodian.setText(mStockInBean.getDepositaryName());
                    // Staff ids come straight from the record; getByOcId below turns the acceptor
                    // ids into names.
                    mStrCustodianId = mStockInBean.getDepositary();
                    mTvPurchaser.setText(mStockInBean.getPurchaserName());
                    mStrPurchaserId = mStockInBean.getPurchaser();
                    mStrAcceptorId = mStockInBean.getAcceptor();
                }
                getByOcId();
            } else if (mStrFrom.equals("stockIn")) {
                mTvTitle.setText("批量入库");
            } else if (mStrFrom.equals("one_click_stockin_out")) {
                mTvTitle.setText("一键出入库");
                // INVISIBLE hides mTvView but keeps its space in the layout.
                mTvView.setVisibility(View.INVISIBLE);
            } else if (mStrFrom.equals("one_click_copy")) {
                mTvTitle.setText("一键复制");
                setMsg(mStockInBean);
                mStrTypePurchase = mTvTypePurchse.getText().toString();
                if (mStrTypePurchase.equals("招标定价")) {
                    mEtUnitPrice.setEnabled(false);//单价
                    mEtNet.setEnabled(false);//净含量
                    mTvUnitNum.setOnClickListener(null);//数量单位
                    mTvUnitNet.setOnClickListener(null);//净含量单位
                }
                if (mStockInBean != null) {
                    mStrRating = String.valueOf(mStockInBean.getSupplierRating());
                    // A "非招标" record identifies its food by foodId, so both ids take it; a tender
                    // record's line is its ftdId.
                    if (mStrTypePurchase.equals("非招标")) {
                        mStrTenderingId = String.valueOf(mStockInBean.getFoodId());
                        mStrFoodId = String.valueOf(mStockInBean.getFoodId());
                    } else {
                        mStrTenderingId = String.valueOf(mStockInBean.getFtdId());
                    }
                    // The copied record's inputType is reused when this mode saves.
                    mStrInputType = mStockInBean.getInputType();
                }
            } else if (mStrFrom.equals("receipt")) {
                mTvTitle.setText("收货");
                // Purchase mode and food name are fixed by the record being received.
                mTvTypePurchse.setEnabled(false);
                mAcTvFoodName.setEnabled(false);
                setMsg(mStockInBean);
                mStrTypePurchase = mTvTypePurchse.getText().toString();
                if (mStrTypePurchase.equals("招标定价")) {
                    mEtUnitPrice.setEnabled(false);//单价
                    mEtNet.setEnabled(false);//净含量
                    mTvUnitNum.setOnClickListener(null);//数量单位
                    mTvUnitNet.setOnClickListener(null);//净含量单位
                }
                mLlLayoutView.setVisibility(View.GONE);
                mLlReceipt.setVisibility(View.VISIBLE);
                if (mStockInBean != null) {
                    if (mStockInBean.getSupplierId() != 0) {
                        mStrSupplierId = String.valueOf(mStockInBean.getSupplierId());
                    } else {
                        mStrSupplierId = "";
                    }

                    // Receipt mode needs the food or tender id for the save payload, chosen by the
                    // record's purchase label as in copy mode.
                    if (mStrTypePurchase.equals("非招标")) {
                        mStrFoodId = String.valueOf(mStockInBean.getFoodId());
                    } else {
                        mStrTenderingId = String.valueOf(mStockInBean.getFtdId());
                    }
                }
            }
        }
    }

    /**
     * Copies a record into the form. It first splits each stored comma-joined photo string into
     * its list, and in the three prefilling modes (every call here is in one of them) shows each
     * non-empty list in its grid. It then fills every field from the record's display texts and
     * applies per-mode locks: StockInChange disables the identity fields, leaving quantity, price,
     * remark, rating and photos to change; receipt locks the supplier; one_click_copy clears the
     * expiry date so a new one must be picked.
     */
    private void setMsg(StockInBean.DataBean mStockInBean) {
        if (mStockInBean != null) {
            mStrWeightPicPath = mStockInBean.getWeighedPhotos();
            if (!TextUtils.isEmpty(mStrWeightPicPath)) {
                // split(",") turns "a.jpg,b.jpg" into two items; the result is wrapped in an
                // ArrayList because Arrays.asList is fixed-size and uploads later add to these
                // lists.
                mWeightPicList = new ArrayList<>(Arrays.asList(mStrWeightPicPath.split(",")));
            }
            mStrPesticidePicPath = mStockInBean.getPesticideDetectionImgs();
            if (!TextUtils.isEmpty(mStrPesticidePicPath)) {
                mPesticidePicList = new ArrayList<>(Arrays.asList(mStrPesticidePicPath.split(",")));
            }
            mStrSupplierPicPath = mStockInBean.getSupplierBillImgs();
            if (!TextUtils.isEmpty(mStrSupplierPicPath)) {
                mSupplierPicList = new ArrayList<>(Arrays.asList(mStrSupplierPicPath.split(",")));
            }
            mStrWarehousePicPath = mStockInBean.getWarehouseReceipt();
            if (!TextUtils.isEmpty(mStrWarehousePicPath)) {
                mWarehousePicList = new ArrayList<>(Arrays.asList(mStrWarehousePicPath.split(",")));
            }
            mStrDeliveryPicPath = mStockInBean.getDeliveryNote();
            if (!TextUtils.isEmpty(mStrDeliveryPicPath)) {
                mDeliveryPicList = new ArrayList<>(Arrays.asList(mStrDeliveryPicPath.split(",")));
            }
            if (mStrFrom.equals("StockInChange") || mStrFrom.equals("one_click_copy") || mStrFrom.equals("receipt")) {
                // Float.parseFloat("4") shows 4.0 stars; mStrRating must already hold the record's
                // rating for the bar to reflect it.
                mRatingBar.setRating(Float.parseFloat(mStrRating));//星级评比
                if (!TextUtils.isEmpty(mStrWeightPicPath)) {
                    mWeightPicList = new ArrayList<>(Arrays.asList(mStrWeightPicPath.split(",")));
                    dealPic(mWeightAdapter, mRvOverweight, mWeightPicList);
                }
                if (!TextUtils.isEmpty(mStrPesticidePicPath)) {
                    mPesticidePicList = new ArrayList<>(Arrays.asList(mStrPesticidePicPath.split(",")));
                    dealPic(mPesticideAdapter, mRvPesticide, mPesticidePicList);
                }
                if (!TextUtils.isEmpty(mStrSupplierPicPath)) {
                    mSupplierPicList = new ArrayList<>(Arrays.asList(mStrSupplierPicPath.split(",")));
                    dealPic(mSupplierAdapter, mRvSuppier, mSupplierPicList);
                }
                if (!TextUtils.isEmpty(mStrWarehousePicPath)) {
                    mWarehousePicList = new ArrayList<>(Arrays.asList(mStrWarehousePicPath.split(",")));
                    dealPic(mWarehouseAdapter, mRvWarehouse, mWarehousePicList);
                }
                if (!TextUtils.isEmpty(mStrDeliveryPicPath)) {
                    mDeliveryPicList = new ArrayList<>(Arrays.asList(mStrDeliveryPicPath.split(",")));
                    dealPic(mDeliveryAdapter, mRvDelivery, mDeliveryPicList);
                }
            }
            mTvTypePurchse.setText(mStockInBean.getPurchaseModeText());
            mEtBatch.setText(mStockInBean.getBatch());
            mAcTvFoodName.setText(mStockInBean.getFoodName());
            mTvSaveType.setText(mStockInBean.getStorageMethodText());
            // Numeric values go through String.valueOf; if one has more decimals than its field
            // allows, that field's watcher cuts it as the text is set.
            mEtNum.setText(String.valueOf(mStockInBean.getAmount()));
            mTvUnitNum.setText(mStockInBean.getAmountUnitText());
            mEtUnitPrice.setText(String.valueOf(mStockInBean.getPrice()));
            mTvUnitNet.setText(mStockInBean.getNetAmountUnitText());
            mEtNet.setText(String.valueOf(mStockInBean.getNetAmount()));
            mTvExpireDate.setText(mStockInBean.getQualityGuaranteePeriod());
            mAcTvSupplier.setText(mStockInBean.getSupplierName());
            mtvCustodian.setText(mStockInBean.getDepositaryName());
            mTvPurchaser.setText(mStockInBean.getPurchaserName());
            mEtRemark.setText(mStockInBean.getRemark());
            mtvCustodian.setText(mStockInBean.getDepositaryName());
            mTvPurchaser.setText(mStockInBean.getPurchaserName());
            mTvBelong.setText(mStockInBean.getFoodAscriptionText());
            if (mStrFrom.equals("StockInChange")) {
                mTvTypePurchse.setOnClickListener(null);
                mEtBatch.setEnabled(false);
                mAcTvFoodName.setEnabled(false);
                mTvSaveType.setOnClickListener(null);
                mTvUnitNum.setOnClickListener(null);
                mTvUnitNet.setOnClickListener(null);
                mEtNet.setEnabled(false);
                mTvExpireDate.setOnClickListener(null);
                mAcTvSupplier.setEnabled(false);
                mtvCustodian.setOnClickListener(null);
                mTvPurchaser.setOnClickListener(null);
                mTvAcceptor.setOnClickListener(null);
                mTvBelong.setOnClickListener(null);
            }
            if (mStrFrom.equals("receipt")) {
                mAcTvSupplier.setEnabled(false);
            }
            if (mStrFrom.equals("one_click_copy")) {
                // An inputType of "2" hides mTvView; any other value shows it.
                if (mStockInBean.getInputType().equals("2")) {
                    mTvView.setVisibility(View.GONE);
                } else {
                    mTvView.setVisibility(View.VISIBLE);
                }
                mTvExpireDate.setText("");
                // These three quantity units fix the net content at 1, so the net field and its
                // unit picker stay locked, matching what showQuantityUnit does when the user picks
                // them.
                if (mStockInBean.getAmountUnitText().equals("斤") || mStockInBean.getAmountUnitText().equals("公斤") || mStockInBean.getAmountUnitText().equals("升")) {
                    mEtNet.setEnabled(false);
                    mTvUnitNet.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * Attaches this activity to every pickable field and button. Mode setup and unit choices later
     * remove some of these listeners to lock fields, so this must run before them.
     */
    private void setListener() {
        mTvTypePurchse.setOnClickListener(this);
        mTvSaveType.setOnClickListener(this);
        mTvUnitNum.setOnClickListener(this);
        mTvUnitNet.setOnClickListener(this);
        mTvExpireDate.setOnClickListener(this);
        mtvCustodian.setOnClickListener(this);
        mTvPurchaser.setOnClickListener(this);
        mTvAcceptor.setOnClickListener(this);
        mTvBelong.setOnClickListener(this);
        mTvChooseOverWeight.setOnClickListener(this);
        mTvChoosePesticide.setOnClickListener(this);
        mTvChooseSupplier.setOnClickListener(this);
        mTvChooseWarehouse.setOnClickListener(this);
        mTvChooseDelivery.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
        mTvOneClickStock.setOnClickListener(this);
        mTvBatchStock.setOnClickListener(this);
        mTvReject.setOnClickListener(this);
    }

    /**
     * Shows a prefilled photo list in a five-column grid using a new adapter built from the list
     * and the mode. Deleting removes the item through that adapter, and tapping an item opens the
     * full-size viewer over the adapter's current list.
     */
    private void dealPic(CommonPicAdapter adapter, RecyclerView rv, final List<String> list) {
        final CommonPicAdapter tempAdapter = new CommonPicAdapter(list, this, mStrFrom);
        rv.setLayoutManager(new GridLayoutManager(this, 5));
        rv.setAdapter(tempAdapter);
        tempAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int position) {
                tempAdapter.removeItem(position);
            }
        });
        tempAdapter.setOnItemClickListener(new CommonPicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, List<String> picList, int position) {
                initPicDia(picList);
            }
        });
    }

    //查看大图dialog
    private void initPicDia(final List<String> PathList) {
        // Opens a full-width dialog 80% of the screen tall holding a banner of the given photo
        // paths; the window's size and content are set after show(). On a 2000-pixel-high screen
        // the height is (int)(2000 × 0.8) = 1600 pixels, and touching outside closes it.
        mPicDialog = new AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true);
        mPicDialog.show();
        Window window = mPicDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.1f;
        lp.height = (int) (d.heightPixels * 0.8);   // 高度设置为屏幕的0.8
        lp.width = d.widthPixels;   // 宽度设置为屏幕
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_pic);
        BigBanner pic = (BigBanner) window.findViewById(R.id.xbanner_big_pic);
        pic.setData(PathList, null);
        pic.setmAdapter(new BigBanner.XBannerAdapter() {
            @Override
            public void loadBanner(BigBanner banner, Object model, View view, int position) {
                // Each page turns the stored path into a loadable URL using the saved city code
                // and the token, then Glide loads it into that page's ImageView.
                String strUrl = CommonUtils.strPath(String.valueOf(SPUtils.get(mContext, "cityCode", "")), PathList.get(position), mStrToken);
                Glide.with(BatchStockInActivity.this).load(strUrl).into((ImageView) view);
            }
        });
    }

    //入库输入内容查看dialog
    private void showConfirmDia(final String from) {
        // Shows a summary of the entered values for a last check before a save without captcha.
        // Touching outside does nothing; the two cancel controls only dismiss, and OK calls
        // dealSave with the same button tag, which finishes the screen on success and otherwise
        // leaves this dialog open for another try.
        mComfirmDialog = new AlertDialog.Builder(mContext, R.style.dialog).create();
        mComfirmDialog.setCanceledOnTouchOutside(false);
        mComfirmDialog.show();
        Window window = mComfirmDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.1f;
        // Integer math: a 1080-pixel-wide screen gives 1080 × 9 / 10 = 972 pixels.
        lp.width = d.widthPixels * 9 / 10;   // 宽度设置为屏幕的9/10
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_confirm);
        TextView tvFoodBelong = (TextView) window.findViewById(R.id.tv_food_belong_dia);
        TextView tvPurchase = (TextView) window.findViewById(R.id.tv_content_dia);
        TextView tvCancel = (TextView) window.findViewById(R.id.tv_close_dia);
        TextView tvOk = (TextView) window.findViewById(R.id.tv_ok_confirm);
        TextView tvCancelConfirm = (TextView) window.findViewById(R.id.tv_cancel_confirm);
        tvFoodBelong.setText(String.format("食品归属:%s;", mTvBelong.getText().toString()));
        // Built from the texts on screen rather than the resolved ids, so the summary shows
        // exactly what the user sees.
        tvPurchase.setText("采购方式:" + mTvTypePurchse.getText().toString() + ";" + "\n" + "品名:" + mAcTvFoodName.getText().toString() + ";" + "\n" + "批次:" + mEtBatch.getText().toString() + ";" + "数量:" + mEtNum.getText().toString() + ";" + "数量单位:" + mTvUnitNum.getText().toString() + ";" + "\n" +
                "单价" + ";" + mEtUnitPrice.getText().toString() + ";" + "净含量:" + mEtNet.getText().toString() + ";" + "净含量单位:" + mTvUnitNet.getText().toString() + ";" + "\n" + "过期时间:" + mTvExpireDate.getText().toString() + ";" + "储藏方式:" + mTvSaveType.getText().toString() + ";" + "\n" +
                "采购人:" + mTvPurchaser.getText().toString() + ";" + "\n" + "保管人:" + mtvCustodian.getText().toString() + ";" + "供应商:" + mAcTvSupplier.getText().toString() + ";" + "\n" + "验收人:" + mTvAcceptor.getText().toString());
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mComfirmDialog.dismiss();
            }
        });
        tvCancelConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mComfirmDialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealSave(from);
            }
        });
    }

    //入库输入内容查看dialog
    private void showCodeConfirmDia(final String from) {
        // Shows the same summary with a click-word captcha instead of an OK button: there is no
        // submit control, and the save starts when the user has clicked every word, through
        // loadCaptach, initEvent and checkCaptcha. The captcha views are kept in fields because
        // the network callbacks and the retry after a failed check update them; the refresh icon
        // fetches a new captcha.
        mComfirmDialog = new AlertDialog.Builder(mContext, R.style.dialog).create();
        mComfirmDialog.setCanceledOnTouchOutside(false);
        mComfirmDialog.show();
        Window window = mComfirmDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.1f;
        lp.width = d.widthPixels * 9 / 10;   // 宽度设置为屏幕的9/10
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_confirm_code);
        TextView tvFoodBelong = (TextView) window.findViewById(R.id.tv_food_belong_dia);
        TextView tvPurchase = (TextView) window.findViewById(R.id.tv_content_dia);
        TextView tvCancel = (TextView) window.findViewById(R.id.tv_close_dia);
        tvFoodBelong.setText(String.format("食品归属:%s;", mTvBelong.getText().toString()));
        tvPurchase.setText("采购方式:" + mTvTypePurchse.getText().toString() + ";" + "\n" + "品名:" + mAcTvFoodName.getText().toString() + ";" + "\n" + "批次:" + mEtBatch.getText().toString() + ";" + "数量:" + mEtNum.getText().toString() + ";" + "数量单位:" + mTvUnitNum.getText().toString() + ";" + "\n" +
                "单价" + ";" + mEtUnitPrice.getText().toString() + ";" + "净含量:" + mEtNet.getText().toString() + ";" + "净含量单位:" + mTvUnitNet.getText().toString() + ";" + "\n" + "过期时间:" + mTvExpireDate.getText().toString() + ";" + "储藏方式:" + mTvSaveType.getText().toString() + ";" + "\n" +
                "采购人:" + mTvPurchaser.getText().toString() + ";" + "\n" + "保管人:" + mtvCustodian.getText().toString() + ";" + "供应商:" + mAcTvSupplier.getText().toString() + ";" + "\n" + "验收人:" + mTvAcceptor.getText().toString());
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mComfirmDialog.dismiss();
            }
        });
        mImgWord = window.findViewById(R.id.wordView);
        mImgRefresh = window.findViewById(R.id.img_refresh);
        mTxtBottomTitle = window.findViewById(R.id.bottomTitle);
        loadCaptach(from);
        mImgRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCaptach(from);

            }
        });
    }

    /**
     * Captcha widgets of the current code dialog, reassigned each time showCodeConfirmDia opens so
     * callbacks update the newest dialog.
     */
    WordImageView mImgWord;

    TextView mTxtBottomTitle;
    ImageView mImgRefresh;

    /**
     * Requests a click-word captcha for the "stockIn" source; this endpoint takes the token as
     * accessToken. A "0000" reply with data stores the image, token and secret key, shows the
     * words to click, tells the image view how many clicks to expect and installs the click
     * listener. The listed lock and permission codes show a red message, an error image and
     * setSize(-1); other codes only toast the server message, and a network error shows a reload
     * hint.
     */
    private void loadCaptach(String from) {
        mTxtBottomTitle.setText("数据加载中......");
        mTxtBottomTitle.setTextColor(Color.BLACK);
        Map<String, Object> map = new HashMap();
        map.put("captchaType", "clickWord");
        map.put("source", "stockIn");
        JSONObject json = new JSONObject(map);
        String param = json.toString();
        HttpManager.postStringAsync(Constants.API_USER_CODE + "?accessToken=" + mStrToken, param, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mTxtBottomTitle.setText("加载失败,请刷新");
                mTxtBottomTitle.setTextColor(Color.RED);
                mImgWord.setSize(-1);
            }

            @Override
            public void onResponse(String response, int id) {

                WordCaptchaGetIt wordCaptchaBean = JsonUtil.toBean(response, WordCaptchaGetIt.class);
                if (wordCaptchaBean.getRepCode().equals("0000")) {
                    if (wordCaptchaBean.getRepData() != null && (!TextUtils.isEmpty(wordCaptchaBean.getRepData().getOriginalImageBase64()) || wordCaptchaBean.getRepData().getOriginalImageBase64() != null)) {
                        String wordList = "";
                        baseImageBase64 = wordCaptchaBean.getRepData().getOriginalImageBase64();
                        token = wordCaptchaBean.getRepData().getToken();
                        key = wordCaptchaBean.getRepData().getSecretKey();
                        // Joins the words with commas but none after the last: pos reaches the
                        // word count only at the final word, so ["A","B","C"] gives "A,B,C".
                        int pos = 0;
                        for (int i = 0; i < wordCaptchaBean.getRepData().getWordList().size(); i++) {
                            pos = pos + 1;
                            wordList += wordCaptchaBean.getRepData().getWordList().get(i);
                            if (pos < wordCaptchaBean.getRepData().getWordList().size()) {
                                wordList += ",";
                            }
                        }
                        // The image view waits for exactly as many clicks as there are words.
                        mImgWord.setSize(wordCaptchaBean.getRepData().getWordList().size());
                        mTxtBottomTitle.setText(String.format("请点击【%s】进行提交", wordList));
                        mTxtBottomTitle.setTextColor(Color.BLACK);
                        mImgWord.setUp(ImageUtil.base64ToBitmap(baseImageBase64));
                        // The click listener is installed only after a captcha loads, so
                        // checkCaptcha always has a key and token from a successful fetch.
                        initEvent(from);
                    }
                } else {
                    if (wordCaptchaBean.getRepCode().equals("6201")) {
                        mTxtBottomTitle.setText("获取验证码过于频繁被锁定2分钟,请稍后再试!");
                        mTxtBottomTitle.setTextColor(Color.RED);
                        mImgWord.setUp(((BitmapDrawable) getResources().getDrawable(R.mipmap.icon_err)).getBitmap());
                        mImgWord.setSize(-1);
                    } else if (wordCaptchaBean.getRepCode().equals("6204")) {
                        mTxtBottomTitle.setText("错误次数达上限被锁定2分钟,请稍后再试!");
                        mTxtBottomTitle.setTextColor(Color.RED);
                        mImgWord.setUp(((BitmapDrawable) getResources().getDrawable(R.mipmap.icon_err)).getBitmap());
                        mImgWord.setSize(-1);
                    } else if (wordCaptchaBean.getRepCode().equals("401")) {
                        mTxtBottomTitle.setText("无权限");
                        mTxtBottomTitle.setTextColor(Color.RED);
                        mImgWord.setUp(((BitmapDrawable) getResources().getDrawable(R.mipmap.icon_err)).getBitmap());
                        mImgWord.setSize(-1);
                    } else {
                        ToastUtils.showShort((String) wordCaptchaBean.getRepMsg());
                    }
                }

            }
        });

    }

    /**
     * Hands each completed click answer from the image view to checkCaptcha together with the
     * button tag that opened the dialog.
     */
    private void initEvent(String from) {
        mImgWord.setWordListenner(new WordImageView.WordListenner() {
            @Override
            public void onWord(String pointJson) {
                checkCaptcha(from, pointJson);
            }
        });
    }

    /**
     * Saves the form with a captcha answer. It builds the same fields as dealSave, adds captchaExp
     * with the clicked points encrypted by the captcha key, the token, the source and a
     * millisecond timestamp, and posts to the captcha save endpoint for stockIn and
     * one_click_stockin_out or the copy endpoint for one_click_copy. Success shows a green result,
     * closes the dialog, posts the EventBus message and finishes; a server or network failure
     * shows a red result and fetches a new captcha one second later.
     */
    private void checkCaptcha(String from, String pointJson) {
        // Batch, remark and rating are read at submit time, not in checkInput.
        mStrBatch = mEtBatch.getText().toString();
        mStrRemake = mEtRemark.getText().toString();
        mStrRating = String.valueOf((int) mRatingBar.getRating());
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("purchaseMode", mStrTypePurchaseId);
        map.put("foodAscription", mStrBelongId);
        // Same inputType rule as dealSave: the first matching branch wins, so one_click_copy
        // always sends mStrInputType.
        if (mStrFrom.equals("one_click_copy") || from.equals("batch")) {
            map.put("inputType", mStrInputType);
        } else if (mStrFrom.equals("stockIn")) {
            map.put("inputType", "1");
        } else if (mStrFrom.equals("one_click_stockin_out") || from.equals("one_click")) {
            map.put("inputType", "2");
        } else if (mStrFrom.equals("StockInChange")) {
            map.put("inputType", mStockInBean.getInputType());
        }
        //非招标食品取食品id,招标食品取招标id
        if (mTvTypePurchse.getText().toString().equals("非招标")) {
            map.put("tenderingId", mStrFoodId);
        } else {
            map.put("tenderingId", mStrTenderingId);
        }
        // The secret key from the last captcha fetch encrypts the point list, and the token
        // identifies which captcha is being answered.
        String pointJsonAe = AESUtil.encode(pointJson, key);
        long ts = System.currentTimeMillis();
        HashMap<String, Object> captchaMap = new HashMap<>();
        captchaMap.put("captchaType", "clickWord");
        captchaMap.put("pointJson", pointJsonAe);
        captchaMap.put("token", token);
        captchaMap.put("source", "stockIn");
        captchaMap.put("ts", ts + "");
        JSONObject json = new JSONObject(captchaMap);
        // captchaExp goes in as a JSONObject, so it is serialized as a nested object inside the
        // payload rather than as a string.
        map.put("captchaExp", json);
        map.put("batch", mStrBatch);
        map.put("price", mStrUnitPrice);
        map.put("amount", mStrNum);
        map.put("amountUnit", mStrQuantityId);
        map.put("netAmount", mStrNet);
        map.put("netAmountUnit", mStrUnitNetId);
        map.put("qualityGuaranteePeriod", mStrExpireDate);
        map.put("storageMethod", mStrMethodSaveId);
        map.put("purchaser", mStrPurchaserId);
        map.put("depositary", mStrCustodianId);
        map.put("supplierId", mStrSupplierId);
        map.put("remark", mStrRemake);
        map.put("canteensType", "3");
        map.put("acceptor", mStrAcceptorId);
        map.put("supplierRating", mStrRating);
        if (mStrFrom.equals("StockInChange") || mStrFrom.equals("receipt")) {
            map.put("id", mStockInBean.getId());
            map.put("organId", mStockInBean.getOrganId());
            map.put("area", mStockInBean.getArea());
            map.put("ftdId", mStockInBean.getFtdId());
            map.put("foodId", mStockInBean.getFoodId());
            map.put("totalPrice", mStockInBean.getTotalPrice());
            map.put("unifiedAmount", mStockInBean.getUnifiedAmount());
            map.put("unifiedUnit", mStockInBean.getUnifiedUnit());
            map.put("moneySetType", mStockInBean.getMoneySetType());
            map.put("semester", mStockInBean.getSemester());
            map.put("cityCode", mStockInBean.getCityCode());
            map.put("ocId", mStockInBean.getOcId());
            map.put("status", mStockInBean.getStatus());
            map.put("crtUser", mStockInBean.getCrtUser());
            map.put("crtTime", mStockInBean.getCrtTime());
            map.put("updUser", mStockInBean.getUpdUser());
            map.put("updTime", mStockInBean.getUpdTime());
            map.put("delFlag", mStockInBean.getDelFlag());
            map.put("foodBt", mStockInBean.getFoodBt());
            map.put("foodMt", mStockInBean.getFoodMt());
            map.put("foodSt", mStockInBean.getFoodSt());
        }
        //称重图片url集合
        map.put("weighedPhotos", mStrWeightPicPath);
        //农残图片url集合
        if (mPesticidePicList.size() > 0) {
            // Joined from the list now, so deletions made after opening the dialog are included;
            // an empty list sends "" for this key.
            mStrPesticidePicPath = listToString(mPesticidePicList);
            map.put("pesticideDetectionImgs", mStrPesticidePicPath);
        } else {
            map.put("pesticideDetectionImgs", "");
        }
        //配送单图片url集合
        if (mDeliveryPicList.size() > 0) {
            mStrDeliveryPicPath = listToString(mDeliveryPicList);
            map.put("deliveryNote", mStrDeliveryPicPath);
        } else {
            map.put("deliveryNote", "");
        }
        //入库单图片url集合
        if (mWarehousePicList.size() > 0) {
            mStrWarehousePicPath = listToString(mWarehousePicList);
            map.put("warehouseReceipt", mStrWarehousePicPath);
        } else {
            map.put("warehouseReceipt", "");
        }
        //供应商发货单图片url
        if (mSupplierPicList.size() > 0) {
            mStrSupplierPicPath = listToString(mSupplierPicList);
            map.put("supplierBillImgs", mStrSupplierPicPath);
        } else {
            map.put("supplierBillImgs", "");
        }
        JSONObject json1 = new JSONObject(map);
        String param = json1.toString();
        String url = "";
        // Only modes that checkInput can route to the captcha dialog get a URL here; StockInChange
        // and receipt always use the plain confirm dialog.
        if (mStrFrom.equals("stockIn") || mStrFrom.equals("one_click_stockin_out")) {
            url = Constants.CAPTCHA_SAVE + "?access_token=" + SPUtils.get(mContext, "access_token", "");
        } else if (mStrFrom.equals("one_click_copy")) {
            url = Constants.CAPTCHA_COPY_SAVE + "?access_token=" + SPUtils.get(mContext, "access_token", "");
        }
        HttpManager.postStringAsync(url, param, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                mTxtBottomTitle.setText("验证失败");
                mTxtBottomTitle.setTextColor(Color.RED);
                mImgWord.fail();
                // The failure state stays on screen for one second before a new captcha replaces
                // it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadCaptach(from);
                    }
                }, 1000);
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();

                StockInSaveBean mStockInSave = JsonUtil.toBean(response, StockInSaveBean.class);
                if (mStockInSave.getResp_code() == 0) {
                    mTxtBottomTitle.setText("验证成功");
                    mTxtBottomTitle.setTextColor(Color.GREEN);
                    mImgWord.ok();
                    if (mComfirmDialog != null) {
                        mComfirmDialog.dismiss();
                    }
                    showToast("保存成功");
                    EventBus.getDefault().post(new EventMessageBean("保存成功"));
                    // Listeners of the EventBus message see the new entry before this screen
                    // closes.
                    finish();
                } else {
                    showToast(mStockInSave.getResp_msg());
                    mTxtBottomTitle.setText("验证失败");
                    mTxtBottomTitle.setTextColor(Color.RED);
                    mImgWord.fail();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadCaptach(from);
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Sets up supplier autocomplete once mSupplierList has loaded. One typed character starts
     * filtering, and a touch opens the dropdown at once; returning false lets normal focus and
     * cursor handling continue. When the text is cleared or set back to "请选择", a new adapter over
     * the full list is attached. The chosen name is not turned into an id here: checkInput looks
     * it up in mSupplierMap, so a typed name without an exact match saves with an empty supplier
     * id.
     */
    private void initSupplier() {
        mAcTvSupplier.setThreshold(1);//触发的字符个数
        mAcTvSupplier.setDropDownVerticalOffset(10);
        AutoTextAdapter autoTextAdapter = new AutoTextAdapter(BatchStockInActivity.this, R.layout.support_simple_spinner_dropdown_item, mSupplierList);
        mAcTvSupplier.setAdapter(autoTextAdapter);
        mAcTvSupplier.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mAcTvSupplier.showDropDown();
                return false;
            }
        });
        mAcTvSupplier.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed text counts, so spaces alone also reset the list.
                if (TextUtils.isEmpty(s.toString().trim()) || "请选择".equals(s.toString().trim())) {
                    mAcTvSupplier.setAdapter(new AutoTextAdapter(BatchStockInActivity.this, R.layout.support_simple_spinner_dropdown_item, mSupplierList));
                }
            }
        });
    }

    /**
     * Attaches a food-name autocomplete over the current mFoodBeanList; it runs after each food
     * list load. Picking a row stores its id by purchase type: for "非招标" it becomes mStrFoodId
     * and, when the row has a name, getEndStockIn prefills units, net and supplier from that
     * food's last stock-in; otherwise it becomes mStrTenderingId and getFoodTenderingDetail
     * prefills from the tender line. A touch opens the dropdown without typing.
     */
    private void initFoodName() {
        if (mAcTvFoodName != null) {
            mAcTvFoodName.setThreshold(1);//触发的字符个数
            mAcTvFoodName.setDropDownVerticalOffset(10);
            AutoEditTextAdapter editAdapter = new AutoEditTextAdapter(BatchStockInActivity.this, 0, mFoodBeanList);
            mAcTvFoodName.setAdapter(editAdapter);
            mAcTvFoodName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The label, not a stored id, decides which id field the pick fills.
                    if (mTvTypePurchse.getText().toString().equals("非招标")) {
                        mStrFoodId = ((FoodBean) parent.getItemAtPosition(position)).getId();
                        if (!TextUtils.isEmpty(((FoodBean) parent.getItemAtPosition(position)).getName())) {
                            getEndStockIn(mStrFoodId, false);
                        }
                    } else {
                        mStrTenderingId = ((FoodBean) parent.getItemAtPosition(position)).getId();
                        getFoodTenderingDetail(mStrTenderingId);
                    }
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

                }
            });
            mAcTvFoodName.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mAcTvFoodName.showDropDown();
                    return false;
                }
            });
        }
    }

    /**
     * Loads one tender line and copies its price, quantity unit, net content and net unit into the
     * form. A non-zero supplier id becomes mStrSupplierId and its name is looked up in
     * mSupplierMap, so the supplier list must have loaded for the name to appear; an id of 0
     * clears both. A non-zero code or a missing data block leaves the form unchanged.
     */
    private void getFoodTenderingDetail(String detailId) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("detailId", detailId);
        HttpManager.getAsync(URLUtil.getFoodTenderingDetail(Constants.FOOD_TENDERING_DETAIL, params), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                FoodTenderingDetailBean mDetailBean = JsonUtil.toBean(response, FoodTenderingDetailBean.class);
                if (mDetailBean.getResp_code() == 0) {
                    if (mDetailBean.getDatas() != null) {
                        mEtUnitPrice.setText(String.valueOf(mDetailBean.getDatas().getPrice()));
                        mTvUnitNum.setText(mDetailBean.getDatas().getAmountUnitText());
                        mEtNet.setText(String.valueOf(mDetailBean.getDatas().getNetAmount()));
                        mTvUnitNet.setText(mDetailBean.getDatas().getNetAmountUnitText());
                        // 0 stands for no supplier, so the id is cleared rather than stored as
                        // "0".
                        if (mDetailBean.getDatas().getSupplierId() != 0) {
                            mStrSupplierId = String.valueOf(mDetailBean.getDatas().getSupplierId());
                            mAcTvSupplier.setText(mSupplierMap.get(mStrSupplierId));
                        } else {
                            mStrSupplierId = "";
                            mAcTvSupplier.setText("");
                        }
                    }
                }
            }
        });
    }

    /**
     * Reloads the staff for mStrOcId and reconciles the saved staff ids with it. All staff lists
     * are cleared first, so the pickers report no staff until the answer arrives. Two views are
     * built: mPeopelMap, mPeopleList and mListBean without a placeholder, for checks and the
     * acceptor popup, and mOtherMap and mOtherPeopleList with "请选择" first, for the purchaser and
     * custodian pickers. A purchaser or custodian id missing from the staff map is cleared along
     * with its label.
     */
    private void getWorker() {
        mPeopelMap.clear();
        mPeopleList.clear();
        mListBean.clear();
        mOtherPeopleList.clear();
        mOtherMap.clear();
        Map<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("ocId", mStrOcId);
        HttpManager.getAsync(URLUtil.getWorker(Constants.OUTSOURCECOMPANYWORK, params), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                OcIdBean peopleBean = JsonUtil.toBean(response, OcIdBean.class);
                for (int i = 0; i < peopleBean.getDatas().size(); i++) {
                    mPeopelMap.put(String.valueOf(peopleBean.getDatas().get(i).getId()), peopleBean.getDatas().get(i).getName());
                    mPeopleList.add(peopleBean.getDatas().get(i).getName());
                    mListBean.add(peopleBean.getDatas().get(i));
                }
                // Runs size + 1 times: row 0 is the placeholder keyed by "", row i is staff member
                // i − 1.
                for (int i = 0; i < peopleBean.getDatas().size() + 1; i++) {
                    if (i == 0) {
                        mOtherMap.put("", "请选择");
                        mOtherPeopleList.add("请选择");
                    } else {
                        mOtherMap.put(String.valueOf(peopleBean.getDatas().get(i - 1).getId()), peopleBean.getDatas().get(i - 1).getName());
                        mOtherPeopleList.add(peopleBean.getDatas().get(i - 1).getName());
                    }
                }
                if (mPeopelMap.get(mStrPurchaserId) == null) {
                    mTvPurchaser.setText("");
                    mStrPurchaserId = "";
                } else {
                    mTvPurchaser.setText(mPeopelMap.get(mStrPurchaserId));
                }

                if (mPeopelMap.get(mStrCustodianId) == null) {
                    mtvCustodian.setText("");
                    mStrCustodianId = "";
                } else {
                    mtvCustodian.setText(mPeopelMap.get(mStrCustodianId));
                }
                List<String> listKey = new ArrayList<>();
                // Acceptor ids are split on commas, passed through delRepeat and kept only if
                // known. A leading unknown id seeds both buffers with one comma, which the first
                // branch strips. With 3 = Cook and 9 unknown: "3,9" gives "Cook," and "3,", shown
                // as "Cook" with ids "3"; "9,3" gives ",Cook," and ",3,", cut at both ends to the
                // same result; "9" alone gives ",", so label and ids become empty.
                if (!TextUtils.isEmpty(mStrAcceptorId)) {
                    StringBuffer sb = new StringBuffer();
                    StringBuffer sbAcceptor = new StringBuffer();
                    listKey = delRepeat(Arrays.asList(mStrAcceptorId.split(",")));
                    for (int i = 0; i < listKey.size(); i++) {
                        if (mPeopelMap.get(listKey.get(i)) == null) {
                            if (sb.toString().length() <= 0) {
                                sb.append(",");
                                sbAcceptor.append(",");
                            }
                        } else {
                            sbAcceptor.append(listKey.get(i));
                            sbAcceptor.append(",");
                            sb.append(mPeopelMap.get("" + listKey.get(i)));
                            sb.append(",");
                        }
                    }
                    if (sb.toString().startsWith(",") && sb.toString().length() > 1) {
                        mTvAcceptor.setText(sb.substring(1, sb.length() - 1));
                        mStrAcceptorId = sbAcceptor.toString().substring(1, sbAcceptor.length() - 1);
                    } else {
                        mTvAcceptor.setText(sb.substring(0, sb.length() - 1));
                        mStrAcceptorId = sbAcceptor.toString().substring(0, sbAcceptor.length() - 1);
                    }
                }
            }
        });
    }

    /**
     * Loads the custodian options for mStrOcId, sending the record's depositary as workerId, and
     * builds mSaverList and mSaverMap with "请选择" first, keyed by "". If the current custodian id
     * is not in the answer the id and label are cleared, otherwise the label shows the mapped
     * name. It reads mStockInBean, so the record must be set before it is called.
     */
    private void getSaverByOcId() {
        mSaverMap.clear();
        mSaverList.clear();
        Map<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("ocId", mStrOcId);
        params.put("workerId", mStockInBean.getDepositary());
        HttpManager.getAsync(URLUtil.getByOcId(Constants.OUTSOURCECOMPANYWORK, params), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                OcIdBean saverBean = JsonUtil.toBean(response, OcIdBean.class);
                for (int i = 0; i < saverBean.getDatas().size() + 1; i++) {
                    if (i == 0) {
                        mSaverMap.put("", "请选择");
                        mSaverList.add("请选择");
                    } else {
                        mSaverMap.put(String.valueOf(saverBean.getDatas().get(i - 1).getId()), saverBean.getDatas().get(i - 1).getName());
                        mSaverList.add(saverBean.getDatas().get(i - 1).getName());
                    }
                }
                if (mSaverMap.get(mStrCustodianId) == null) {
                    mtvCustodian.setText("");
                    mStrCustodianId = "";
                } else {
                    mtvCustodian.setText(mSaverMap.get(mStrCustodianId));
                }
            }
        });
    }

    /**
     * Same pattern for purchasers: the record's purchaser id goes as workerId, the answer fills
     * mPucherList and mPucherMap with "请选择" first, and the purchaser label is then set from the
     * map entry for mStrPurchaserId.
     */
    private void getPurcherByOcId() {
        mPucherMap.clear();
        mPucherList.clear();
        Map<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("ocId", mStrOcId);
        params.put("workerId", mStockInBean.getPurchaser());
        HttpManager.getAsync(URLUtil.getByOcId(Constants.OUTSOURCECOMPANYWORK, params), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                OcIdBean purcherBean = JsonUtil.toBean(response, OcIdBean.class);
                for (int i = 0; i < purcherBean.getDatas().size() + 1; i++) {
                    if (i == 0) {
                        mPucherMap.put("", "请选择");
                        mPucherList.add("请选择");
                    } else {
                        mPucherMap.put(String.valueOf(purcherBean.getDatas().get(i - 1).getId()), purcherBean.getDatas().get(i - 1).getName());
                        mPucherList.add(purcherBean.getDatas().get(i - 1).getName());
                    }
                }
                if (mPucherMap.get(mStrPurchaserId) == "") {
                    mTvPurchaser.setText("");
                    mStrPurchaserId = "";

                } else {
                    mTvPurchaser.setText(mPucherMap.get(mStrPurchaserId));
                }
            }
        });
    }

    /**
     * Loads the staff named by the record's acceptor ids and turns mStrAcceptorId into the
     * comma-separated names on the acceptor label. Each id adds either a name and a comma or a
     * lone comma, so the buffer is never empty and dropping its last character is always possible:
     * with 3 = Cook and 5 = Clerk, "3,5" builds "Cook,Clerk," and shows "Cook,Clerk". Any id
     * missing from the answer empties mStrAcceptorId.
     */
    private void getByOcId() {
        mReceiptMap.clear();
        mReceiptList.clear();
        mReceiptBeanList.clear();
        Map<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("ocId", mStrOcId);
        params.put("workerIds", mStockInBean.getAcceptor());
        HttpManager.getAsync(URLUtil.getByOcId(Constants.OUTSOURCECOMPANYWORK, params), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                OcIdBean receiptBean = JsonUtil.toBean(response, OcIdBean.class);
                for (int i = 0; i < receiptBean.getDatas().size(); i++) {
                    mReceiptMap.put(String.valueOf(receiptBean.getDatas().get(i).getId()), receiptBean.getDatas().get(i).getName());
                    mReceiptList.add(receiptBean.getDatas().get(i).getName());
                    mReceiptBeanList.add(receiptBean.getDatas().get(i));
                }
                List<String> listKey = new ArrayList<>();
                if (!TextUtils.isEmpty(mStrAcceptorId)) {
                    StringBuffer sb = new StringBuffer();
                    listKey = delRepeat(Arrays.asList(mStrAcceptorId.split(",")));
                    for (int i = 0; i < listKey.size(); i++) {
                        if (mReceiptMap.get(listKey.get(i)) == null) {
                            sb.append(",");
                            mStrAcceptorId = "";
                        } else {
                            sb.append(mReceiptMap.get("" + listKey.get(i)));
                            sb.append(",");
                        }
                    }
                    mTvAcceptor.setText(sb.substring(0, sb.length() - 1));
                }
            }
        });
    }

    /**
     * Fetches the last stock-in of a food to pre-select staff and, when the user picked the food,
     * its units, net content and supplier. Staff ids come from that entry, except in
     * one_click_copy, where the copied record's own staff are kept. getWorker runs whatever the
     * answer, so the staff lists load even for a food with no history. The isFirst parameter, not
     * the field, decides: initData passes true and only staff change.
     */
    private void getEndStockIn(String foodId, boolean isFirst) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("foodId", foodId);
        HttpManager.getAsync(URLUtil.getEndStockIn(Constants.STOCKIN, params), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                EndStockInBean mEndStockInBean = JsonUtil.toBean(response, EndStockInBean.class);
                if (mEndStockInBean.getDatas() != null) {
                    if (mStrFrom.equals("one_click_copy")) {
                        if (mStockInBean != null) {
                            mStrPurchaserId = mStockInBean.getPurchaser();
                            mStrAcceptorId = mStockInBean.getAcceptor();
                            mStrCustodianId = mStockInBean.getDepositary();
                        }
                    } else {
                        mStrPurchaserId = mEndStockInBean.getDatas().getPurchaser();
                        mStrAcceptorId = mEndStockInBean.getDatas().getAcceptor();
                        mStrCustodianId = mEndStockInBean.getDatas().getDepositary();
                    }
                }

                getWorker();
                // A user pick with history copies that entry's supplier, units and net. Without
                // history the net field is unlocked again, except in StockInChange, where it stays
                // locked.
                if (!isFirst) {
                    if (mEndStockInBean.getDatas() != null) {
                        if (mEndStockInBean.getDatas().getSupplierId() != 0) {
                            mStrSupplierId = String.valueOf(mEndStockInBean.getDatas().getSupplierId());
                        } else {
                            mStrSupplierId = "";
                        }
                        mTvUnitNum.setText(mEndStockInBean.getDatas().getAmountUnitText());
                        mEtNet.setText(String.valueOf(mEndStockInBean.getDatas().getNetAmount()));
                        mTvUnitNet.setText(mEndStockInBean.getDatas().getNetAmountUnitText());
                        // receipt is left out because its supplier comes from the received record
                        // and is locked.
                        if (mStrFrom.equals("stockIn") || mStrFrom.equals("one_click_stockin_out") || mStrFrom.equals("one_click_copy") || mStrFrom.equals("StockInChange")) {
                            mAcTvSupplier.setText(mEndStockInBean.getDatas().getSupplierName());
                        }
                        // Same weight and volume units as showQuantityUnit: the net content is
                        // fixed, so its controls are locked.
                        if (mEndStockInBean.getDatas().getAmountUnitText().equals("斤") || mEndStockInBean.getDatas().getAmountUnitText().equals("公斤") || mEndStockInBean.getDatas().getAmountUnitText().equals("升")) {
                            mEtNet.setEnabled(false);
                            mTvUnitNet.setOnClickListener(null);
                        }
                    } else {
                        if (mStrFrom.equals("StockInChange")) {
                            mEtNet.setEnabled(false);
                            mTvUnitNet.setOnClickListener(null);
                        } else {
                            mEtNet.setEnabled(true);
                            mTvUnitNet.setOnClickListener(BatchStockInActivity.this);
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads four lookups in one request, a JSON array of key/elem objects, and fills the purchase
     * mode, storage method, quantity unit and net unit lists with their id-to-name maps. These
     * lists have no placeholder, and each section is skipped when the answer lacks it. The pickers
     * and checkInput read these maps, so picking or saving before the answer arrives finds empty
     * lists or empty ids.
     */
    private void getBasicMsg() {

        JSONObject saveMethod = new JSONObject();
        saveMethod.put("key", "t_base_code:31");
        saveMethod.put("elem", "save_method");

        JSONObject purchaseType = new JSONObject();
        purchaseType.put("key", "t_base_code:28");
        purchaseType.put("elem", "purchasing_method");

        JSONObject quantityUnit = new JSONObject();
        quantityUnit.put("key", "t_base_code:13");
        quantityUnit.put("elem", "quantity_unit");

        JSONObject netWeightUnit = new JSONObject();
        netWeightUnit.put("key", "t_base_code:12");
        netWeightUnit.put("elem", "net_weight_unit");

        // netWeightUnit is concatenated without toString(); string concatenation calls it anyway,
        // so all four objects have the same JSON form.
        String param = "[" + saveMethod.toString() + "," + purchaseType.toString() + "," + quantityUnit.toString() + "," + netWeightUnit + "]";
        HttpManager.postStringAsync(Constants.USER_CENTER + "?access_token=" + SPUtils.get(mContext, "access_token", ""), param, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                BatchStockInBasicBean mBean = JsonUtil.toBean(response, BatchStockInBasicBean.class);
                if (mBean.getDatas().getPurchasing_method() != null) {
                    for (int i = 0; i < mBean.getDatas().getPurchasing_method().size(); i++) {
                        mMapPurchase.put(mBean.getDatas().getPurchasing_method().get(i).getId(), mBean.getDatas().getPurchasing_method().get(i).getName());
                        mListTypePurchase.add(mBean.getDatas().getPurchasing_method().get(i).getName());
                    }
                }
                if (mBean.getDatas().getSave_method() != null) {
                    for (int i = 0; i < mBean.getDatas().getSave_method().size(); i++) {
                        mMapMethodSave.put(mBean.getDatas().getSave_method().get(i).getId(), mBean.getDatas().getSave_method().get(i).getName());
                        mListMethodSave.add(mBean.getDatas().getSave_method().get(i).getName());
                    }
                }
                if (mBean.getDatas().getQuantity_unit() != null) {
                    for (int i = 0; i < mBean.getDatas().getQuantity_unit().size(); i++) {
                        mMapQuantityUnit.put(mBean.getDatas().getQuantity_unit().get(i).getId(), mBean.getDatas().getQuantity_unit().get(i).getName());
                        mQuantityUnitList.add(mBean.getDatas().getQuantity_unit().get(i).getName());
                    }
                }
                if (mBean.getDatas().getNet_weight_unit() != null) {
                    for (int i = 0; i < mBean.getDatas().getNet_weight_unit().size(); i++) {
                        mMapNetWeightUnit.put(mBean.getDatas().getNet_weight_unit().get(i).getId(), mBean.getDatas().getNet_weight_unit().get(i).getName());
                        mUnitNetList.add(mBean.getDatas().getNet_weight_unit().get(i).getName());
                    }
                }
            }
        });
    }

    /**
     * Loads every food for mStrOcId into newly created lists, "请选择" first, and then calls
     * initFoodName to attach them to the name field. The loading indicator is hidden on both error
     * and success.
     */
    private void getFoodList() {
        mFoodNameList = null;
        mFoodNameList = new ArrayList<>();
        mFoodBeanList = null;
        mFoodBeanList = new ArrayList<>();
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("ocId", mStrOcId);
        HttpManager.getAsync(URLUtil.findFoodInfoByOrganId(Constants.API_USER_INDEX, params), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                FoodInfoBean foodBean = JsonUtil.toBean(response, FoodInfoBean.class);
                // Runs size + 1 times: row 0 is the placeholder with id "", and row i holds server
                // item i − 1, so two foods give three rows.
                for (int i = 0; i < foodBean.getDatas().size() + 1; i++) {
                    if (i == 0) {
                        mFoodListMap.put("", "请选择");
                        mFoodNameList.add("请选择");
                        mFoodBeanList.add(new FoodBean("", "请选择"));
                    } else {
                        mFoodListMap.put(String.valueOf(foodBean.getDatas().get(i - 1).getFoodId()), foodBean.getDatas().get(i - 1).getFoodName());
                        mFoodNameList.add(foodBean.getDatas().get(i - 1).getFoodName());
                        mFoodBeanList.add(new FoodBean(String.valueOf(foodBean.getDatas().get(i - 1).getFoodId()), foodBean.getDatas().get(i - 1).getFoodName()));
                    }
                }
                hideLoading();
                initFoodName();
            }
        });
    }

    /**
     * Loads the suppliers for mStrArea and mStrOrganId into mSupplierList and mSupplierMap, "请选择"
     * first with key "", and only then sets up the supplier field, so autocomplete is attached to
     * a complete list.
     */
    private void getSupplierList() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("area", mStrArea);
        params.put("organId", mStrOrganId);
        HttpManager.getAsync(URLUtil.findSchoolSupplierByCnd(Constants.API_USER_INDEX, params), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                SupplierBean mSupplierBean = JsonUtil.toBean(response, SupplierBean.class);
                for (int i = 0; i < mSupplierBean.getDatas().size() + 1; i++) {
                    if (i == 0) {
                        mSupplierMap.put("", "请选择");
                        mSupplierList.add("请选择");
                    } else {
                        mSupplierMap.put(String.valueOf(mSupplierBean.getDatas().get(i - 1).getSupplierId()), mSupplierBean.getDatas().get(i - 1).getSupplierName());
                        mSupplierList.add(mSupplierBean.getDatas().get(i - 1).getSupplierName());
                    }
                }
                initSupplier();
            }
        });
    }

    /**
     * Dispatches by view id. The four submit-type buttons share mExitTime: a tap at 5000 ms is
     * accepted, one at 5600 ms is ignored, and one at 6100 ms is accepted because 6100 − 5000 =
     * 1100 > 1000. Fields whose listener was removed never reach this method.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_type_buy_batch://采购方式
                showTypePurchase();
                break;
            case R.id.tv_type_save_batch://储藏方式
                showMethodSave();
                break;
            case R.id.tv_unit_num_batch://数量单位
                showQuantityUnit();
                break;
            case R.id.tv_unit_net_batch://净含量单位
                showUnitNet();
                break;
            case R.id.tv_date_expire_batch://过期选择
                // Built in initTime; its range starts today.
                mExpireDatePicker.show();
                break;
            case R.id.tv_custodian_batch://保管人
                showCustodian();
                break;
            case R.id.tv_purchaser_batch://采购人
                showPurchase();
                break;
            case R.id.tv_acceptor_batch://验收人
                showAcceptorPop();
                break;
            case R.id.tv_belong_batch://食品归属
                showBelong();
                break;
            case R.id.tv_choosepic_overweight_in://过磅照片
                choosePic(REQUEST_CODE_OVERWEIGHT);
                break;
            case R.id.tv_choosepic_pesticide_in://农残照片
                choosePic(REQUEST_CODE_PESTICIDE);
                break;
            case R.id.tv_choosepic_supplier_in://供应商发货单
                choosePic(REQUEST_CODE_SUPPLIER);
                break;
            case R.id.tv_choosepic_warehouse_in://入库单
                choosePic(REQUEST_CODE_WAREHOUSE);
                break;
            case R.id.tv_choosepic_delivery_in://配送单
                choosePic(REQUEST_CODE_DELIVERY);
                break;
            case R.id.tv_cancel_stock_in://取消
                finish();
                break;
            case R.id.tv_save_stock_in://保存
                if (System.currentTimeMillis() - mExitTime > 1000) {
                    mExitTime = System.currentTimeMillis();
                    checkInput("save");
                }
                break;
            case R.id.tv_one_click_stock_in_receipt://到货出入库按钮
                if (System.currentTimeMillis() - mExitTime > 1000) {
                    mExitTime = System.currentTimeMillis();
                    checkInput("one_click");
                }
                break;
            case R.id.tv_batch_stock_in_receipt://待验收仅入库按钮
                if (System.currentTimeMillis() - mExitTime > 1000) {
                    mExitTime = System.currentTimeMillis();
                    // Setting mStrInputType before checkInput lets the "batch" branch of the save
                    // methods send "1".
                    mStrInputType = "1";
                    checkInput("batch");
                }
                break;
            case R.id.tv_reject_stock_in_receipt://待验收驳回按钮
                // The remark is checked before the double-tap guard, so an empty remark does not
                // use up the guard's one-second window.
                if (TextUtils.isEmpty(mEtRemark.getText().toString())) {
                    showToast("请输入备注");
                } else {
                    if (System.currentTimeMillis() - mExitTime > 1000) {
                        mExitTime = System.currentTimeMillis();
                        doBack();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the ownership options from getBelong and puts the picked name on the label; the id is
     * resolved from the label later in checkInput. Before getBelong answers the picker has no
     * rows.
     */
    private void showBelong() {
        SinglePicker<String> typePicker = new SinglePicker<>(this, mListBelong);
        typePicker.setLineVisible(true);
        typePicker.setTextSize(14);
        typePicker.setItemWidth(-1);
        typePicker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mStrBelong = mListBelong.get(index);
                mTvBelong.setText(mStrBelong);
            }
        });
        typePicker.show();
    }

    /**
     * Sends a rejection of the received record with its id, creation time and the remark. On
     * resp_code 0 it posts the EventBus message and finishes; the server message is toasted either
     * way, and a network error only hides the loading indicator.
     */
    private void doBack() {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", mStockInBean.getId());
        map.put("remark", mEtRemark.getText().toString());
        map.put("crtTime", mStockInBean.getCrtTime());
        JSONObject json = new JSONObject(map);
        String param = json.toString();
        HttpManager.postStringAsync(Constants.STOCK_IN_DOBACK + "?access_token=" + mStrToken, param, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                DoBackBean mDoBackBean = JsonUtil.toBean(response, DoBackBean.class);
                if (mDoBackBean.getResp_code() == 0) {
                    EventBus.getDefault().post(new EventMessageBean("保存成功"));
                    finish();
                }
                showToast(mDoBackBean.getResp_msg());
            }
        });
    }

    /**
     * Validates the form in a fixed order and toasts the first missing item, then resolves names
     * to ids and picks the confirm dialog. Ids come from getKeyByValue on the lookup maps, so a
     * name without a match, or a map not yet loaded, yields "". Every mode needs at least one
     * weighing photo. An expiry date is needed except in one_click_stockin_out, when copying a
     * record whose inputType is "2", and in receipt and StockInChange, which always use the plain
     * dialog.
     */
    private void checkInput(String from) {
        if (TextUtils.isEmpty(mTvTypePurchse.getText().toString())) {
            showToast("请选择采购方式");
        } else if (TextUtils.isEmpty(mAcTvFoodName.getText().toString()) || mAcTvFoodName.getText().toString().equals("请选择")) {
            showToast("请选择品名");
        } else if (TextUtils.isEmpty(mTvSaveType.getText().toString())) {
            showToast("请选择储存方式");
        } else if (TextUtils.isEmpty(mTvUnitNum.getText().toString())) {
            showToast("请选择数量单位");
        } else if (TextUtils.isEmpty(mTvUnitNet.getText().toString())) {
            showToast("请选择净含量单位");
        } else if (TextUtils.isEmpty(mEtNum.getText().toString())) {
            showToast("请输入数量");
        } else if (TextUtils.isEmpty(mEtUnitPrice.getText().toString())) {
            showToast("请输入单价");
        } else if (TextUtils.isEmpty(mEtNet.getText().toString())) {
            showToast("请输入净含量");
        } else {
            mStrMethodSaveId = getKeyByValue(mMapMethodSave, mTvSaveType.getText().toString());
            mStrTypePurchaseId = getKeyByValue(mMapPurchase, mTvTypePurchse.getText().toString());
            mStrQuantityId = getKeyByValue(mMapQuantityUnit, mTvUnitNum.getText().toString());
            mStrUnitNetId = getKeyByValue(mMapNetWeightUnit, mTvUnitNet.getText().toString());
            mStrBelongId = getKeyByValue(mMapBelong, mTvBelong.getText().toString());
            mStrUnitPrice = mEtUnitPrice.getText().toString();
            // The supplier field is locked in StockInChange, so the id comes from the record
            // instead of the text.
            if (mStrFrom.equals("StockInChange")) {
                if (mStockInBean.getSupplierId() != 0) {
                    mStrSupplierId = String.valueOf(mStockInBean.getSupplierId());
                } else {
                    mStrSupplierId = "";
                }
            } else {
                mStrSupplierId = getKeyByValue(mSupplierMap, mAcTvSupplier.getText().toString());
            }
            // The label is the source of the saved date, which also discards a date the picker
            // refused.
            mStrExpireDate = mTvExpireDate.getText().toString();
            mStrNum = mEtNum.getText().toString();
            mStrNet = mEtNet.getText().toString();
            if (mStrFrom.equals("one_click_copy")) {
                if (!mStockInBean.getInputType().equals("2")) {
                    if (TextUtils.isEmpty(mTvExpireDate.getText().toString())) {
                        ToastUtils.showShort("请选择过期时间");
                        return;
                    }
                }
                if (mWeightPicList.size() > 0) {
                    mStrWeightPicPath = listToString(mWeightPicList);
                    if (mStrSaveUrlNum.equals("0"))
                        showConfirmDia(from);
                    else
                        showCodeConfirmDia(from);
                } else {
                    showToast("请选择过磅照片");
                }
            } else if (mStrFrom.equals("receipt") || mStrFrom.equals("StockInChange")) {
                if (mWeightPicList.size() > 0) {
                    mStrWeightPicPath = listToString(mWeightPicList);
                    showConfirmDia(from);
                } else {
                    showToast("请选择过磅照片");
                }
            } else {
                if (mWeightPicList.size() > 0) {
                    mStrWeightPicPath = listToString(mWeightPicList);
                    // one_click_stockin_out saves without an expiry date; the other modes reaching
                    // this branch need one.
                    if (mStrFrom.equals("one_click_stockin_out") || !TextUtils.isEmpty(mTvExpireDate.getText().toString())) {
                        if (mStrSaveUrlNum.equals("0"))
                            showConfirmDia(from);
                        else
                            showCodeConfirmDia(from);
                    } else {
                        showToast("请选择过期时间");
                    }
                } else {
                    showToast("请选择过磅照片");
                }
            }
        }
    }

    /**
     * Posts the form without a captcha. The payload holds the resolved ids and entered values;
     * StockInChange and receipt also echo the record's server fields (id, organId, area, totals,
     * status, create and update data and so on) so the edit or receipt keeps them. The endpoint
     * follows the mode: update for StockInChange, receive for receipt, copy for one_click_copy and
     * the plain save otherwise. Success toasts, posts the EventBus message and finishes; a server
     * error toasts its message.
     */
    private void dealSave(String from) {
        mStrBatch = mEtBatch.getText().toString();
        mStrRemake = mEtRemark.getText().toString();
        mStrRating = String.valueOf((int) mRatingBar.getRating());
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("purchaseMode", mStrTypePurchaseId);
        map.put("foodAscription", mStrBelongId);
        // The first matching branch sets inputType. Receipt mode with the one-click button:
        // mStrFrom is not one_click_copy, from is not "batch", mStrFrom is not stockIn, then from
        // is "one_click", so "2" is sent. The batch button sends mStrInputType, which onClick set
        // to "1"; if no branch matches, no inputType key is sent.
        if (mStrFrom.equals("one_click_copy") || from.equals("batch")) {
            map.put("inputType", mStrInputType);
        } else if (mStrFrom.equals("stockIn")) {
            map.put("inputType", "1");
        } else if (mStrFrom.equals("one_click_stockin_out") || from.equals("one_click")) {
            map.put("inputType", "2");
        } else if (mStrFrom.equals("StockInChange")) {
            map.put("inputType", mStockInBean.getInputType());
        }
        if (mTvTypePurchse.getText().toString().equals("非招标")) {
            map.put("tenderingId", mStrFoodId);
        } else {
            map.put("tenderingId", mStrTenderingId);
        }
        map.put("batch", mStrBatch);
        map.put("price", mStrUnitPrice);
        map.put("amount", mStrNum);
        map.put("amountUnit", mStrQuantityId);
        map.put("netAmount", mStrNet);
        map.put("netAmountUnit", mStrUnitNetId);
        map.put("qualityGuaranteePeriod", mStrExpireDate);
        map.put("storageMethod", mStrMethodSaveId);
        map.put("purchaser", mStrPurchaserId);
        map.put("depositary", mStrCustodianId);
        map.put("supplierId", mStrSupplierId);
        map.put("remark", mStrRemake);
        map.put("canteensType", "3");
        map.put("acceptor", mStrAcceptorId);
        map.put("supplierRating", mStrRating);
        if (mStrFrom.equals("StockInChange") || mStrFrom.equals("receipt")) {
            map.put("id", mStockInBean.getId());
            map.put("organId", mStockInBean.getOrganId());
            map.put("area", mStockInBean.getArea());
            map.put("ftdId", mStockInBean.getFtdId());
            map.put("foodId", mStockInBean.getFoodId());
            map.put("totalPrice", mStockInBean.getTotalPrice());
            map.put("unifiedAmount", mStockInBean.getUnifiedAmount());
            map.put("unifiedUnit", mStockInBean.getUnifiedUnit());
            map.put("moneySetType", mStockInBean.getMoneySetType());
            map.put("semester", mStockInBean.getSemester());
            map.put("cityCode", mStockInBean.getCityCode());
            map.put("ocId", mStockInBean.getOcId());
            map.put("status", mStockInBean.getStatus());
            map.put("crtUser", mStockInBean.getCrtUser());
            map.put("crtTime", mStockInBean.getCrtTime());
            map.put("updUser", mStockInBean.getUpdUser());
            map.put("updTime", mStockInBean.getUpdTime());
            map.put("delFlag", mStockInBean.getDelFlag());
            map.put("foodBt", mStockInBean.getFoodBt());
            map.put("foodMt", mStockInBean.getFoodMt());
            map.put("foodSt", mStockInBean.getFoodSt());
        }
        //称重图片url集合
        map.put("weighedPhotos", mStrWeightPicPath);
        //农残图片url集合
        if (mPesticidePicList.size() > 0) {
            mStrPesticidePicPath = listToString(mPesticidePicList);
            map.put("pesticideDetectionImgs", mStrPesticidePicPath);
        } else {
            map.put("pesticideDetectionImgs", "");
        }
        //配送单图片url集合
        if (mDeliveryPicList.size() > 0) {
            mStrDeliveryPicPath = listToString(mDeliveryPicList);
            map.put("deliveryNote", mStrDeliveryPicPath);
        } else {
            map.put("deliveryNote", "");
        }
        //入库单图片url集合
        if (mWarehousePicList.size() > 0) {
            // Added only when the list has items; with no warehouse or supplier photos these keys
            // are left out of the payload.
            mStrWarehousePicPath = listToString(mWarehousePicList);
            map.put("warehouseReceipt", mStrWarehousePicPath);
        }
        //供应商发货单图片url
        if (mSupplierPicList.size() > 0) {
            mStrSupplierPicPath = listToString(mSupplierPicList);
            map.put("supplierBillImgs", mStrSupplierPicPath);
        }
        JSONObject json = new JSONObject(map);
        String param = json.toString();
        String url = null;
        // one_click_stockin_out falls to the last branch and uses the same endpoint as stockIn.
        if (mStrFrom.equals("StockInChange")) {
            url = Constants.STOCK_IN_UPDATE + "?access_token=" + SPUtils.get(mContext, "access_token", "");
        } else if (mStrFrom.equals("stockIn")) {
            url = Constants.STOCK_IN_SAVE + "?access_token=" + SPUtils.get(mContext, "access_token", "");
        } else if (mStrFrom.equals("receipt")) {
            url = Constants.STOCK_IN_RECEIVE_SAVE + "?access_token=" + SPUtils.get(mContext, "access_token", "");
        } else if (mStrFrom.equals("one_click_copy")) {
            url = Constants.STOCK_IN_COPY_SAVE + "?access_token=" + SPUtils.get(mContext, "access_token", "");
        } else {
            url = Constants.STOCK_IN_SAVE + "?access_token=" + SPUtils.get(mContext, "access_token", "");
        }
        HttpManager.postStringAsync(url, param, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                StockInSaveBean mSaveBean = JsonUtil.toBean(response, StockInSaveBean.class);
                if (mSaveBean.getResp_code() == 0) {
                    showToast("保存成功");
                    EventBus.getDefault().post(new EventMessageBean("保存成功"));
                    finish();
                } else {
                    showToast(mSaveBean.getResp_msg());
                }
            }
        });
    }

    /**
     * Opens the photo selector with a limit of 20 and the category's request code, so
     * onActivityResult knows which list the chosen photos belong to. The limit passed does not
     * count photos already held; dealResult checks the total.
     */
    private void choosePic(int position) {
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("limit", mIMaxSelectNum);
        startActivityForResult(intent, position);
    }

    /**
     * Builds and shows the acceptor popup under the acceptor label, full width and 500 pixels
     * high. It is created only when mPopAcceptor is null and dismissing sets the field back to
     * null, so each opening builds a fresh popup over the current mListBean. Ticks are stored on
     * the staff beans: checking a row, select all, clear and invert change those flags and call
     * showSelectPeple to rewrite the label and mStrAcceptorId.
     */
    private void showAcceptorPop() {
        if (mPopAcceptor == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_acceptor, null);
            mPopAcceptor = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, 500, true);
            mPopAcceptor.setOutsideTouchable(true);
            mPopAcceptor.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            mAcceptorAdapter = new AcceptorAdapter(this, mListBean);
            TextView tvSelectAll = view.findViewById(R.id.tv_select_all_pop);
            TextView tvClear = view.findViewById(R.id.tv_clear_pop);
            TextView tvInvert = view.findViewById(R.id.tv_invert_pop);
            RecyclerView rvAccetor = view.findViewById(R.id.rv_acceptor_pop);
            rvAccetor.setLayoutManager(new LinearLayoutManager(this));
            rvAccetor.setAdapter(mAcceptorAdapter);
            mPopAcceptor.showAsDropDown(mTvAcceptor);
            mAcceptorAdapter.setListener(new PopListener() {
                @Override
                public void setText(OcIdBean.DatasBean data, boolean isChecked) {
                    showSelectPeple();
                }
            });
            tvSelectAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < mListBean.size(); i++) {
                        mListBean.get(i).setChecked(true);
                    }
                    showSelectPeple();
                    mAcceptorAdapter.notifyDataSetChanged();
                }
            });
            tvClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < mListBean.size(); i++) {
                        mListBean.get(i).setChecked(false);
                    }
                    showSelectPeple();
                    mAcceptorAdapter.notifyDataSetChanged();
                }
            });
            tvInvert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < mListBean.size(); i++) {
                        if (mListBean.get(i).isChecked()) {
                            mListBean.get(i).setChecked(false);
                        } else {
                            mListBean.get(i).setChecked(true);
                        }
                    }
                    showSelectPeple();
                    mAcceptorAdapter.notifyDataSetChanged();
                }
            });
            mPopAcceptor.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mPopAcceptor = null;
                }
            });
        }
    }

    /**
     * Rebuilds the acceptor label and id list from the ticked staff beans in list order. Names and
     * ids are each followed by a comma and the last comma is cut: with Cook (3) and Clerk (5)
     * ticked the label reads "Cook,Clerk" and mStrAcceptorId "3,5". With nothing ticked the label
     * is empty, the "请选择" hint shows and the ids become "".
     */
    private void showSelectPeple() {
        mTvAcceptor.setText("");
        mTvAcceptor.setHint("请选择");
        StringBuilder strBuilder = new StringBuilder();
        for (int i = 0; i < mListBean.size(); i++) {
            if (mListBean.get(i).isChecked()) {
                mTvAcceptor.append(mListBean.get(i).getName() + ",");
                strBuilder.append(mListBean.get(i).getId() + ",");
            }
        }
        String carName = mTvAcceptor.getText().toString();
        if (carName != null && carName.length() > 0) {
            mTvAcceptor.setText(carName.substring(0, carName.length() - 1));
            mStrAcceptorId = strBuilder.toString().substring(0, strBuilder.toString().length() - 1);
        } else {
            mStrAcceptorId = "";
        }
    }

    /**
     * Offers the staff list with its "请选择" row once getWorker has filled it; an empty list only
     * toasts. The picked name goes on the label and its id is looked up from mOtherMap by that
     * name, so two staff with the same name cannot be told apart.
     */
    private void showPurchase() {
        if (mOtherPeopleList.size() > 0) {
            SinglePicker<String> typePicker = new SinglePicker<>(this, mOtherPeopleList);
            typePicker.setLineVisible(true);
            typePicker.setTextSize(14);
            typePicker.setItemWidth(-1);
            typePicker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    mStrPurchaser = mOtherPeopleList.get(index);
                    mTvPurchaser.setText(mStrPurchaser);
                    mStrPurchaserId = CommonUtils.getKeyByValue(mOtherMap, mTvPurchaser.getText().toString());
                }
            });
            typePicker.show();
        } else {
            showToast("暂无人员");
        }
    }

    /**
     * Same as showPurchase, for the custodian label and mStrCustodianId.
     */
    private void showCustodian() {
        if (mOtherPeopleList.size() > 0) {
            SinglePicker<String> typePicker = new SinglePicker<>(this, mOtherPeopleList);
            typePicker.setLineVisible(true);
            typePicker.setTextSize(14);
            typePicker.setItemWidth(-1);
            typePicker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    mStrCustodian = mOtherPeopleList.get(index);
                    mtvCustodian.setText(mStrCustodian);
                    mStrCustodianId = CommonUtils.getKeyByValue(mOtherMap, mtvCustodian.getText().toString());
                }
            });
            typePicker.show();
        } else {
            showToast("暂无人员");
        }
    }

    /**
     * Puts the picked net unit name on the label; checkInput resolves its id from
     * mMapNetWeightUnit.
     */
    private void showUnitNet() {
        SinglePicker<String> typePicker = new SinglePicker<>(this, mUnitNetList);
        typePicker.setLineVisible(true);
        typePicker.setTextSize(14);
        typePicker.setItemWidth(-1);
        typePicker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mStrUnitNet = mUnitNetList.get(index);
                mTvUnitNet.setText(mStrUnitNet);
            }
        });
        typePicker.show();
    }

    /**
     * Puts the picked quantity unit on the label and couples the net fields to it. For "斤", "公斤"
     * and "升" the net content becomes 1 with a fixed net unit ("斤", "千克" and "斤" respectively) and
     * both net controls are locked; any other unit clears the net value, writes "请选择" as the net
     * unit label and unlocks both.
     */
    private void showQuantityUnit() {
        SinglePicker<String> typePicker = new SinglePicker<>(this, mQuantityUnitList);
        typePicker.setLineVisible(true);
        typePicker.setTextSize(14);
        typePicker.setItemWidth(-1);
        typePicker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mStrQuantity = mQuantityUnitList.get(index);
                mTvUnitNum.setText(mStrQuantity);
                if (mStrQuantity.equals("斤")) {
                    mTvUnitNet.setText("斤");
                    mEtNet.setText("1");
                    mEtNet.setEnabled(false);
                    mTvUnitNet.setOnClickListener(null);
                } else if (mStrQuantity.equals("公斤")) {
                    mTvUnitNet.setText("千克");
                    mEtNet.setText("1");
                    mEtNet.setEnabled(false);
                    mTvUnitNet.setOnClickListener(null);
                } else if (mStrQuantity.equals("升")) {
                    mTvUnitNet.setText("斤");
                    mEtNet.setText("1");
                    mEtNet.setEnabled(false);
                    mTvUnitNet.setOnClickListener(null);
                } else {
                    mTvUnitNet.setText("请选择");
                    mEtNet.setText("");
                    mEtNet.setHint("请输入净含量");
                    mEtNet.setEnabled(true);
                    mTvUnitNet.setOnClickListener(BatchStockInActivity.this);
                }
            }
        });
        typePicker.show();
    }

    /**
     * Switching purchase mode first clears every dependent field through setEmpty. "招标定价" locks
     * price, net, supplier and both unit pickers because getFoodTenderingDetail fills them; other
     * modes unlock them, except that receipt keeps the supplier locked. "非招标" reloads the full
     * food list and every other mode loads the tender list for that mode's id; the label is set
     * last.
     */
    private void showTypePurchase() {
        SinglePicker<String> typePicker = new SinglePicker<>(this, mListTypePurchase);
        typePicker.setLineVisible(true);
        typePicker.setTextSize(14);
        typePicker.setItemWidth(-1);
        typePicker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                setEmpty();
                mStrTypePurchase = mListTypePurchase.get(index);
                mStrDetailId = getKeyByValue(mMapPurchase, mStrTypePurchase);
                if (!mStrTypePurchase.equals("招标定价")) {
                    mEtUnitPrice.setEnabled(true);//单价
                    mEtNet.setEnabled(true);//净含量
                    if (mStrFrom.equals("receipt")) {
                        mAcTvSupplier.setEnabled(false);
                    } else {
                        mAcTvSupplier.setEnabled(true);
                    }
                    mTvUnitNum.setOnClickListener(BatchStockInActivity.this);//数量单位
                    mTvUnitNet.setOnClickListener(BatchStockInActivity.this);//净含量单位
                } else {
                    mEtUnitPrice.setEnabled(false);//单价
                    mEtNet.setEnabled(false);//净含量
                    mAcTvSupplier.setEnabled(false);
                    mTvUnitNum.setOnClickListener(null);//数量单位
                    mTvUnitNet.setOnClickListener(null);//净含量单位
                }
                // The mode id comes from mMapPurchase, which the same getBasicMsg answer filled
                // along with the picker rows.
                if (!mStrTypePurchase.equals("非招标")) {
                    getFoodSelectList(getKeyByValue(mMapPurchase, mStrTypePurchase));
                } else {
                    getFoodList();
                }
                mTvTypePurchse.setText(mStrTypePurchase);
            }
        });
        typePicker.show();
    }

    /**
     * Clears quantity unit, price, net unit, net content and food name and restores their hints.
     * The supplier text is kept in receipt mode, where it comes from the received record.
     */
    private void setEmpty() {
        mTvUnitNum.setHint("请选择");
        mTvUnitNum.setText("");
        mEtUnitPrice.setHint("请输入单价");
        mEtUnitPrice.setText("");
        mTvUnitNet.setHint("请选择");
        mTvUnitNet.setText("");
        mEtNet.setHint("请选择");
        mEtNet.setText("");
        if (!mStrFrom.equals("receipt")) {
            mAcTvSupplier.setHint("请选择");
            mAcTvSupplier.setText("");
        }
        mAcTvFoodName.setHint("请选择");
        mAcTvFoodName.setText("");
    }

    /**
     * Loads the tender food list for a purchase mode id into newly created lists and attaches it
     * through initFoodName. Receipt mode also sends mStrSupplierId as supplierId. There is no
     * placeholder row unless the answer is empty, in which case "请选择" with id "" is the only row.
     */
    private void getFoodSelectList(String mStrTypePur) {
        showLoading();
        mFoodNameList = null;
        mFoodNameList = new ArrayList<>();
        mFoodBeanList = null;
        mFoodBeanList = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("tenderingType", mStrTypePur);
        params.put("canteensType", "3");
        if (mStrFrom.equals("receipt")) {
            params.put("supplierId", mStrSupplierId);//供应商ID
        }
        HttpManager.getAsync(URLUtil.getFoodSelectList(Constants.FOOD_TENDERING_DETAIL, params), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                FoodSelectedListBean foodBean = JsonUtil.toBean(response, FoodSelectedListBean.class);
                // mFoodSelectListMap records each line's position, so the third line maps to 2.
                if (foodBean.getDatas() != null && foodBean.getDatas().size() != 0) {
                    for (int i = 0; i < foodBean.getDatas().size(); i++) {
                        mFoodSelectListMap.put(foodBean.getDatas().get(i).getId(), i);
                        mFoodNameList.add(foodBean.getDatas().get(i).getName());
                        mFoodBeanList.add(new FoodBean(foodBean.getDatas().get(i).getId(), foodBean.getDatas().get(i).getName()));
                    }
                } else {
                    mFoodSelectListMap.put("", 0);
                    mFoodNameList.add("请选择");
                    mFoodBeanList.add(new FoodBean("", "请选择"));
                }
                initFoodName();
            }
        });
    }

    /**
     * Puts the picked storage method name on the label; its id is resolved in checkInput from
     * mMapMethodSave.
     */
    private void showMethodSave() {
        SinglePicker<String> typePicker = new SinglePicker<>(this, mListMethodSave);
        typePicker.setLineVisible(true);
        typePicker.setTextSize(14);
        typePicker.setItemWidth(-1);
        typePicker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mStrMethodSave = mListMethodSave.get(index);
                mTvSaveType.setText(mStrMethodSave);
            }
        });
        typePicker.show();
    }

    /**
     * Builds the expiry picker once, limited to today through 31 December ten years ahead and
     * opened on today. A picked date is written as year-month-day from the picker's strings and
     * accepted only when TimeUtils.compare_date returns -1 for today against it; otherwise a toast
     * asks for a later date and the label keeps its previous value. mStrExpireDate is assigned
     * before the check, but checkInput rereads it from the label, so a refused date is never
     * saved.
     */
    private void initTime() {
        mNowTime = TimeUtils.getNowTime();
        mExpireDatePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        mExpireDatePicker.setDateRangeStart(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mExpireDatePicker.setDateRangeEnd(mNowTime.year + 10, 12, 31);
        mExpireDatePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mExpireDatePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                mStrExpireDate = year + "-" + month + "-" + day;
                if (TimeUtils.compare_date(mNowTime.year + "-" + mNowTime.month + "-" + mNowTime.monthDay, mStrExpireDate) == -1) {
                    mTvExpireDate.setText(mStrExpireDate);
                } else {
                    showToast("请选择今天以后的日期");
                }
            }
        });
    }

    /**
     * Routes the selector's result to dealResult by category code; the result code is not checked,
     * and dealResult does nothing when the intent is null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_OVERWEIGHT://过磅
                dealResult(data, REQUEST_CODE_OVERWEIGHT);
                break;
            case REQUEST_CODE_PESTICIDE://农残
                dealResult(data, REQUEST_CODE_PESTICIDE);
                break;
            case REQUEST_CODE_SUPPLIER://供应商
                dealResult(data, REQUEST_CODE_SUPPLIER);
                break;
            case REQUEST_CODE_WAREHOUSE://入库单
                dealResult(data, REQUEST_CODE_WAREHOUSE);
                break;
            case REQUEST_CODE_DELIVERY://配送单
                dealResult(data, REQUEST_CODE_DELIVERY);
                break;
            default:
                break;
        }
    }

    /**
     * Request codes for the five photo categories; the same values tag each upload so uploadFile
     * knows which list receives the URL.
     */
    public static final int REQUEST_CODE_OVERWEIGHT = 100;
    public static final int REQUEST_CODE_PESTICIDE = 101;
    public static final int REQUEST_CODE_SUPPLIER = 102;
    public static final int REQUEST_CODE_WAREHOUSE = 103;
    public static final int REQUEST_CODE_DELIVERY = 104;

    /**
     * Reverse lookup over the whole map: returns the last key, in HashMap iteration order, whose
     * name equals value, or "" when none does. With "" → "请选择" and "7" mapped to a shown name,
     * looking up that name gives "7" and looking up "请选择" gives "". value must not be null.
     */
    private String getKeyByValue(Map<String, String> map, String value) {
        String key = "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (value.equals(entry.getValue())) {
                key = entry.getKey();
            }
        }
        return key;
    }

    /**
     * Returns the first key whose stored position equals index, or "" if none; over the map from
     * getFoodSelectList, index 2 gives the id of the third tender line.
     */
    public static String getKeyByIndex(Map<String, Integer> map, int index) {
        String key = "";
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            if (entry.getValue().equals(index)) {
                key = entry.getKey();
                break;
            }
        }
        return key;
    }

    /**
     * Reads the chosen photo paths from the "photos" extra and uploads them to the matching
     * category. The category's target count is set to held plus chosen first; if that exceeds 20
     * the whole selection is refused with a toast, otherwise each path is uploaded separately. An
     * empty selection does nothing.
     */
    private void dealResult(Intent intent, int requstCode) {
        if (intent != null) {
            List<String> mData = (List<String>) intent.getExtras().getSerializable("photos");
            if (mData.size() > 0) {
                if (requstCode == REQUEST_CODE_OVERWEIGHT) {//称重照片
                    mIWeightPicNum = mWeightPicList.size() + mData.size();
                    // 20 here is mIMaxSelectNum, which the toast text repeats.
                    if (mIWeightPicNum > mIMaxSelectNum) {
                        showToast("最多上传20张图片");
                    } else {
                        for (int i = 0; i < mData.size(); i++) {
                            uploadFile(mData.get(i), requstCode);
                        }
                    }
                } else if (requstCode == REQUEST_CODE_PESTICIDE) {//农残照片
                    mIPesticidePicNum = mPesticidePicList.size() + mData.size();
                    if (mIPesticidePicNum > mIMaxSelectNum) {
                        showToast("最多上传20张图片");
                    } else {
                        for (int i = 0; i < mData.size(); i++) {
                            uploadFile(mData.get(i), requstCode);
                        }
                    }
                } else if (requstCode == REQUEST_CODE_SUPPLIER) {//供应商发货单照片
                    mISupplierPicNum = mSupplierPicList.size() + mData.size();
                    if (mISupplierPicNum > mIMaxSelectNum) {
                        showToast("最多上传20张图片");
                    } else {
                        for (int i = 0; i < mData.size(); i++) {
                            uploadFile(mData.get(i), requstCode);
                        }
                    }
                } else if (requstCode == REQUEST_CODE_WAREHOUSE) {//入库单照片
                    mIWarehousePicNum = mWarehousePicList.size() + mData.size();
                    if (mIWarehousePicNum > mIMaxSelectNum) {
                        showToast("最多上传20张图片");
                    } else {
                        for (int i = 0; i < mData.size(); i++) {
                            uploadFile(mData.get(i), requstCode);
                        }
                    }
                } else if (requstCode == REQUEST_CODE_DELIVERY) {//配送单照片
                    mIDeliveryPicNum = mDeliveryPicList.size() + mData.size();
                    if (mIDeliveryPicNum > mIMaxSelectNum) {
                        showToast("最多上传20张图片");
                    } else {
                        for (int i = 0; i < mData.size(); i++) {
                            uploadFile(mData.get(i), requstCode);
                        }
                    }
                }
            }
        }
    }

    /**
     * Compresses one photo with CompressHelper and posts it to the file endpoint under the
     * "stockIn" folder. A code of 0 adds the returned URL to the category's list. After every
     * reply the grid is rebuilt once the list size equals the target from dealResult: with 2 held
     * and 3 chosen the target is 5, so the grid refreshes on the third successful reply. If an
     * upload in the batch fails, the list stays below the target and the grid is not rebuilt for
     * that batch.
     */
    private void uploadFile(String mData, final int request) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("folder", "stockIn");
        params.put("flag", "1");
        params.put("access_token", mStrToken);
        // The compressed file is what gets sent; the original path only supplies the file name.
        File file = CompressHelper.getDefault(getApplicationContext()).compressToFile(new File(mData));
        HttpManager.postFile(URLUtil.uploadFile(Constants.FILE, params), HttpManager.getFileName(mData), file, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                showToast("图片上传失败");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                UploadFileBean uploadFileBean = JsonUtil.toBean(response, UploadFileBean.class);
                // Only a successful reply adds a URL, so the size check below counts successes.
                if (uploadFileBean.getCode() == 0) {
                    if (request == REQUEST_CODE_OVERWEIGHT) {//称重照片
                        mWeightPicList.add(uploadFileBean.getFileUrl());
                    } else if (request == REQUEST_CODE_PESTICIDE) {//农残照片
                        mPesticidePicList.add(uploadFileBean.getFileUrl());
                    } else if (request == REQUEST_CODE_SUPPLIER) {//供应商发货单照片
                        mSupplierPicList.add(uploadFileBean.getFileUrl());
                    } else if (request == REQUEST_CODE_WAREHOUSE) {//入库单照片
                        mWarehousePicList.add(uploadFileBean.getFileUrl());
                    } else if (request == REQUEST_CODE_DELIVERY) {//配送单照片
                        mDeliveryPicList.add(uploadFileBean.getFileUrl());
                    }
                } else {
                    showToast("图片上传失败");
                }
                // Each rebuilt adapter wraps the live list, and its delete handler removes items
                // through that adapter.
                if (request == REQUEST_CODE_OVERWEIGHT) {//称重照片
                    if (mWeightPicList.size() == mIWeightPicNum) {
                        mWeightAdapter = new CommonPicAdapter(mWeightPicList, BatchStockInActivity.this, mStrFrom);
                        mRvOverweight.setLayoutManager(new GridLayoutManager(BatchStockInActivity.this, 5));
                        mRvOverweight.setAdapter(mWeightAdapter);
                        mWeightAdapter.notifyDataSetChanged();
                        final CommonPicAdapter tempAdapter = mWeightAdapter;
                        mWeightAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
                            @Override
                            public void OnDeleteListener(int position) {
                                tempAdapter.removeItem(position);
                            }
                        });
                    }
                } else if (request == REQUEST_CODE_PESTICIDE) {//农残照片
                    if (mPesticidePicList.size() == mIPesticidePicNum) {
                        mPesticideAdapter = new CommonPicAdapter(mPesticidePicList, BatchStockInActivity.this, mStrFrom);
                        mRvPesticide.setLayoutManager(new GridLayoutManager(BatchStockInActivity.this, 5));
                        mRvPesticide.setAdapter(mPesticideAdapter);
                        mPesticideAdapter.notifyDataSetChanged();
                        final CommonPicAdapter tempAdapter = mPesticideAdapter;
                        mPesticideAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
                            @Override
                            public void OnDeleteListener(int position) {
                                tempAdapter.removeItem(position);
                            }
                        });
                    }
                } else if (request == REQUEST_CODE_SUPPLIER) {//供应商发货单照片
                    if (mSupplierPicList.size() == mISupplierPicNum) {
                        mSupplierAdapter = new CommonPicAdapter(mSupplierPicList, BatchStockInActivity.this, mStrFrom);
                        mRvSuppier.setLayoutManager(new GridLayoutManager(BatchStockInActivity.this, 5));
                        mRvSuppier.setAdapter(mSupplierAdapter);
                        mSupplierAdapter.notifyDataSetChanged();
                        final CommonPicAdapter tempAdapter = mSupplierAdapter;
                        mSupplierAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
                            @Override
                            public void OnDeleteListener(int position) {
                                tempAdapter.removeItem(position);
                            }
                        });
                    }
                } else if (request == REQUEST_CODE_WAREHOUSE) {//入库单照片
                    if (mWarehousePicList.size() == mIWarehousePicNum) {
                        mWarehouseAdapter = new CommonPicAdapter(mWarehousePicList, BatchStockInActivity.this, mStrFrom);
                        mRvWarehouse.setLayoutManager(new GridLayoutManager(BatchStockInActivity.this, 5));
                        mRvWarehouse.setAdapter(mWarehouseAdapter);
                        mWarehouseAdapter.notifyDataSetChanged();
                        final CommonPicAdapter tempAdapter = mWarehouseAdapter;
                        mWarehouseAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
                            @Override
                            public void OnDeleteListener(int position) {
                                tempAdapter.removeItem(position);
                            }
                        });
                    }
                } else if (request == REQUEST_CODE_DELIVERY) {//配送单照片
                    if (mDeliveryPicList.size() == mIDeliveryPicNum) {
                        mDeliveryAdapter = new CommonPicAdapter(mDeliveryPicList, BatchStockInActivity.this, mStrFrom);
                        mRvDelivery.setLayoutManager(new GridLayoutManager(BatchStockInActivity.this, 5));
                        mRvDelivery.setAdapter(mDeliveryAdapter);
                        mDeliveryAdapter.notifyDataSetChanged();
                        final CommonPicAdapter tempAdapter = mDeliveryAdapter;
                        mDeliveryAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
                            @Override
                            public void OnDeleteListener(int position) {
                                tempAdapter.removeItem(position);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected int initLayout() {
        // Layout resource returned for this screen.
        return R.layout.activity_batch_stock_in;
    }
}
