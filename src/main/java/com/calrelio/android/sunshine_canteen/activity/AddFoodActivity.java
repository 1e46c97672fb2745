/*
 * Shows a form for adding or editing one food detail line. It loads the food names and two unit
 * lists from the server to fill its choosers, checks the required fields, and posts the entry
 * back. initView reads the access token and ocid from SPUtils, and initData then uses them to
 * start the food-list and unit requests before reading the "from" extra. In "change" mode the
 * passed bean pre-fills every field and id; otherwise only the "id" extra is kept as ftiId. Saving
 * runs checkInput, then save, which posts either the field map or the updated bean; on resp_code 0
 * it broadcasts an EventMessageBean over EventBus and closes.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.AutoTextAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.CommonSaveBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.FoodInfoBean;
import com.calrelio.android.sunshine_canteen.bean.FoodTendringDetailBean;
import com.calrelio.android.sunshine_canteen.bean.UnqualifiedFoodBasicBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.SinglePicker;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AddFoodActivity extends BaseActivity implements View.OnClickListener {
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
    @BindView(R.id.actv_food_name_add)
    AutoCompleteTextView mActvFoodName;//食品名称
    @BindView(R.id.tv_num_unit_add)
    TextView mTvUnit;//数量单位
    @BindView(R.id.tv_net_unit_add)
    TextView mTvNetUnit;//净含量单位
    @BindView(R.id.et_unit_price_add)
    EditText mEtUnitPrice;//单价
    @BindView(R.id.et_net_add)
    EditText mEtNet;//净含量
    @BindView(R.id.et_batch_add)
    EditText mEtBatch;//批次
    @BindView(R.id.et_place_add)
    EditText mEtPlace;//产地
    @BindView(R.id.et_remark_add)
    EditText mEtRemark;//备注
    /**
     * Maps food id (as text) to food name and is filled by getFoodList. Its first entry is the
     * placeholder "请选择" under an empty key, so it mirrors mFoodNameList.
     */
    Map<String, String> mFoodListMap = new HashMap<>();
    /**
     * Holds the names shown by the food autocomplete: a leading placeholder, then the server's
     * order. getFoodList clears it at the start.
     */
    private List<String> mFoodNameList = new ArrayList<>();
    private String mStrToken;
    private String mStrOcId;
    /**
     * Holds amount unit names in server order; a picker position indexes this list directly.
     */
    List<String> mListUnit = new ArrayList<>();//单位列表
    List<String> mListNetUnit = new ArrayList<>();//净含量单位列表
    /**
     * Maps amount unit id to name; the picked name is turned back into mStrUnitId through this
     * map.
     */
    Map<String, String> mMapUnit = new HashMap<>();
    Map<String, String> mMapNetUnit = new HashMap<>();
    private String mStrUnit;//单位
    private String mStrNetUnit;//净含量单位
    /**
     * Hold the server ids of the chosen units, and checkInput requires both. They are set either
     * by the pickers or by setMsg in change mode.
     */
    private String mStrUnitId;
    private String mStrNetUnitId;
    /**
     * Starts empty and is recomputed from the typed food name in checkInput before each save.
     */
    private String mStrFoodId = "";
    private String mStrUnitPrice;
    private String mStrNet;
    private String mStrBatch;
    private String mStrPlace;
    private String mStrRemark;
    /**
     * Detail id sent as ftiId: the "id" extra when adding, or the bean's own ftiId when changing.
     */
    private String mStrFtiId;
    /**
     * Either "change" or "add". It picks the title, whether mBean is used, and which endpoint save
     * posts to.
     */
    private String mStrFrom;
    /**
     * The entry being edited, set only in change mode; save overwrites its fields and posts it
     * whole.
     */
    FoodTendringDetailBean.DataBean mBean;

    @Override
    protected int initLayout() {
        return R.layout.activity_add_food;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("添加明细");
        mImgBack.setVisibility(View.VISIBLE);
        //状态栏
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        // Sizes the placeholder view to the device status bar height.
        layoutParams.height = CommonUtils.getStatusBarHeight(mContext);
        // Both values are read here so that the requests started in initData can send them.
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOcId = String.valueOf(SPUtils.get(this, "ocid", ""));
    }

    @Override
    protected void initData() {
        initListener();
        // Both requests are asynchronous, so the autocomplete and unit pickers stay empty until
        // their responses arrive, possibly after the form is already pre-filled below.
        getFoodList();
        getBasicMsg();
        mStrFrom = getIntent().getExtras().getString("from");
        if (mStrFrom.equals("change")) {
            mTvTitle.setText("修改明细");
            mBean = (FoodTendringDetailBean.DataBean) getIntent().getExtras().getSerializable("bean");
            // Fills the form and the unit ids from the bean, so an unchanged edit passes
            // checkInput without reopening the pickers.
            setMsg(mBean);
        } else {
            mTvTitle.setText("添加明细");
            mStrFtiId = getIntent().getExtras().getString("id");
        }
    }

    private void setMsg(FoodTendringDetailBean.DataBean databean) {
        mActvFoodName.setText(databean.getFoodName());
        // Price and net amount are numbers on the bean, and "%s" formats them as text; for
        // example, a price of 12.5 shows as "12.5".
        mEtUnitPrice.setText(String.format("%s",databean.getPrice()));
        mTvUnit.setText(databean.getAmountUnitText());
        mEtNet.setText(String.format("%s",databean.getNetAmount()));
        mTvNetUnit.setText(databean.getNetAmountUnitText());
        mEtBatch.setText(databean.getBatch());
        mEtPlace.setText(databean.getPlaceOfOrigin());
        mEtRemark.setText(databean.getRemark());
        mStrFtiId = databean.getFtiId();
        // Only a starting value, because checkInput recomputes the food id from the displayed
        // name.
        mStrFoodId = String.valueOf(databean.getFoodId());
        mStrUnitId = databean.getAmountUnit();
        mStrNetUnitId = databean.getNetAmountUnit();
    }

    private void initListener() {
        mTvUnit.setOnClickListener(this);
        mTvNetUnit.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
    }

    /**
     * 拉取食品信息
     */
    private void getFoodList() {
        mFoodNameList.clear();
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("ocId", mStrOcId);
        HttpManager.getAsync(URLUtil.findFoodInfoByOrganIdToList(Constants.API_USER_INDEX, params), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                FoodInfoBean foodInfoBean = JsonUtil.toBean(response, FoodInfoBean.class);
                // Runs one step more than the data size so that index 0 can insert the
                // placeholder. With two foods, i=0 adds "请选择", and i=1 and i=2 add datas[0] and
                // datas[1].
                for (int i = 0; i < foodInfoBean.getDatas().size() + 1; i++) {
                    if (i == 0) {
                        mFoodNameList.add("请选择");
                        mFoodListMap.put("", "请选择");
                    } else {
                        mFoodNameList.add(foodInfoBean.getDatas().get(i - 1).getFoodName());
                        mFoodListMap.put(String.valueOf(foodInfoBean.getDatas().get(i - 1).getFoodId()), foodInfoBean.getDatas().get(i - 1).getFoodName());
                    }
                }
                // The adapter is built only after the list is filled, so the autocomplete sees the
                // full list.
                initFoodName();
            }
        });
    }

    /**
     * 获取单位基础数据
     */
    private void getBasicMsg() {
        //请求body
        JSONObject jsonObject1 = new JSONObject();
        // Asks for two cached selection lists in one call. Each object names a cache key and the
        // field the response carries that list under: the net-amount list here, the amount list
        // below.
        jsonObject1.put("key", "t_base_code:12");
        jsonObject1.put("elem", "unqualifiedfoodhandle_netAmountUnit");

        JSONObject jsonObject5 = new JSONObject();
        jsonObject5.put("key", "t_base_code:13");
        jsonObject5.put("elem", "unqualifiedfoodhandle_amountUnit");

        // Joins the two objects by hand into a JSON array body.
        String json = "[" + jsonObject1.toString() + "," + jsonObject5.toString() + "]";
        HttpManager.postStringAsync(Constants.USER_CENTER_GETSELECTCACHE + "?access_token=" + SPUtils.get(mContext, "access_token", ""), json, new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                UnqualifiedFoodBasicBean bean = JsonUtil.toBean(response, UnqualifiedFoodBasicBean.class);
                // Each list is optional in the response; a missing list leaves its picker empty.
                if (bean.getDatas().getUnqualifiedfoodhandle_amountUnit() != null) {
                    for (int i = 0; i < bean.getDatas().getUnqualifiedfoodhandle_amountUnit().size(); i++) {
                        // Each unit fills the id-to-name map and the name list in the same pass,
                        // so a picked name can be mapped back to its id.
                        mMapUnit.put(bean.getDatas().getUnqualifiedfoodhandle_amountUnit().get(i).getId(), bean.getDatas().getUnqualifiedfoodhandle_amountUnit().get(i).getName());
                        mListUnit.add(bean.getDatas().getUnqualifiedfoodhandle_amountUnit().get(i).getName());
                    }

                }
                if (bean.getDatas().getUnqualifiedfoodhandle_netAmountUnit() != null) {
                    for (int i = 0; i < bean.getDatas().getUnqualifiedfoodhandle_netAmountUnit().size(); i++) {
                        mMapNetUnit.put(bean.getDatas().getUnqualifiedfoodhandle_netAmountUnit().get(i).getId(), bean.getDatas().getUnqualifiedfoodhandle_netAmountUnit().get(i).getName());
                        mListNetUnit.add(bean.getDatas().getUnqualifiedfoodhandle_netAmountUnit().get(i).getName());
                    }

                }

            }

            // Failure is ignored, which leaves both unit pickers empty.
            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    private void initFoodName() {
        //食品名称
        mActvFoodName.setThreshold(1);//设置输入一个字符，就会触发
        mActvFoodName.setDropDownVerticalOffset(10);//下拉框的间距
        AutoTextAdapter<String> autoTextAdapter = new AutoTextAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, mFoodNameList);
        //绑定适配器
        mActvFoodName.setAdapter(autoTextAdapter);
        // Opens the full suggestion list on any touch. Returning false lets the field still take
        // focus and place the cursor.
        mActvFoodName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mActvFoodName.showDropDown();
                return false;
            }
        });
        mActvFoodName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the field is cleared or shows the placeholder, a fresh adapter over the
                // whole name list replaces the old one.
                if (TextUtils.isEmpty(s.toString().trim()) || "请选择".equals(s.toString().trim())) {
                    mActvFoodName.setAdapter(new AutoTextAdapter<String>(AddFoodActivity.this, R.layout.support_simple_spinner_dropdown_item, mFoodNameList));
                }
            }
        });
    }

    /**
     * 显示单位的选择器
     */
    private void showUnit() {
        // Opens a single-choice picker over mListUnit. The picked position gives the name, which
        // is shown and then mapped back to its id.
        SinglePicker<String> picker = new SinglePicker<>(this, mListUnit);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(-1);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int position, String item) {
                mStrUnit = mListUnit.get(position);
                mTvUnit.setText(mStrUnit);
                // The id, not the name, is what save sends as amountUnit; it is obtained by
                // passing mMapUnit and the chosen name to CommonUtils.getKeyByValue.
                mStrUnitId = CommonUtils.getKeyByValue(mMapUnit, mStrUnit);
            }
        });
        picker.show();
    }

    /**
     * 显示净含量单位的选择器
     */
    private void showNetUnit() {
        SinglePicker<String> picker = new SinglePicker<>(this, mListNetUnit);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(-1);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int position, String item) {
                mStrNetUnit = mListNetUnit.get(position);
                mTvNetUnit.setText(mStrNetUnit);
                // Works like the amount unit, but on the net-amount list and map.
                mStrNetUnitId = CommonUtils.getKeyByValue(mMapNetUnit, mStrNetUnit);
            }
        });
        picker.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_add:
                finish();
                break;
            case R.id.tv_save_add:
                checkInput();
                break;
            case R.id.tv_num_unit_add:
                showUnit();
                break;
            case R.id.tv_net_unit_add:
                showNetUnit();
                break;
        }
    }

    private void checkInput() {
        // The food id is derived from the text in the field, so a hand-typed name counts only if
        // it matches an entry in mFoodListMap.
        mStrFoodId = CommonUtils.getKeyByValue(mFoodListMap, mActvFoodName.getText().toString());
        mStrUnitPrice = mEtUnitPrice.getText().toString();
        mStrNet = mEtNet.getText().toString();
        mStrBatch = mEtBatch.getText().toString();
        mStrPlace = mEtPlace.getText().toString();
        mStrRemark = mEtRemark.getText().toString();
        // Checks run in form order and stop at the first gap with one toast: food, unit price,
        // amount unit, net amount, then net-amount unit. Batch, place and remark may be empty. For
        // example, with a blank price and no unit chosen, only "请输入单价" appears.
        if (!TextUtils.isEmpty(mStrFoodId)) {
            if (!TextUtils.isEmpty(mStrUnitPrice)) {
                if (!TextUtils.isEmpty(mStrUnitId)) {
                    if (!TextUtils.isEmpty(mStrNet)) {
                        if (!TextUtils.isEmpty(mStrNetUnitId)) {
                            save();
                        } else {
                            showToast("请选择净含量单位");
                        }
                    } else {
                        showToast("请输入净含量");
                    }
                } else {
                    showToast("请选择数量单位");
                }
            } else {
                showToast("请输入单价");
            }
        } else {
            showToast("请选择食品");
        }
    }

    /**
     * 保存数据
     */
    private void save() {
        showLoading();
        // Holds the field values as entered; price and net amount go out as strings.
        Map<String, Object> params = new HashMap<>();
        params.put("ftiId", mStrFtiId);
        params.put("foodId", mStrFoodId);
        params.put("price", mStrUnitPrice);
        params.put("amountUnit", mStrUnitId);
        params.put("netAmount", mStrNet);
        params.put("netAmountUnit", mStrNetUnitId);
        params.put("batch", mStrBatch);
        params.put("placeOfOrigin", mStrPlace);
        params.put("remark", mStrRemark);
        JSONObject jsonObject5 = new JSONObject(params);
        //修改明细
        if (mStrFrom.equals("change")){
            mBean.setFtiId(mStrFtiId);
            mBean.setFoodId(Integer.parseInt(mStrFoodId));
            mBean.setPrice(Double.parseDouble(mStrUnitPrice));
            mBean.setAmountUnit(mStrUnitId);
            mBean.setNetAmount(Double.parseDouble(mStrNet));
            mBean.setNetAmountUnit(mStrNetUnitId);
            mBean.setBatch(mStrBatch);
            mBean.setPlaceOfOrigin(mStrPlace);
            mBean.setRemark(mStrRemark);
        }

        String url ="";
        String strJson = "";
        // Adding posts the flat field map to the save endpoint. Changing posts the whole updated
        // bean to the update endpoint, which keeps bean fields this form does not edit.
        if (mStrFrom.equals("add")){
            strJson = jsonObject5.toString();
            url = Constants.FOOD_TENDERING_DETAIL_SAVE + "?access_token=" + SPUtils.get(mContext, "access_token", "");
        }else if (mStrFrom.equals("change")){
            //修改明细
            strJson = JsonUtil.toJson(mBean);
            url = Constants.FOOD_TENDERING_DETAIL_UPDATE + "?access_token=" + SPUtils.get(mContext, "access_token", "");

        }
        HttpManager.postStringAsync(url, strJson, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request only hides the loading view; the form stays as entered.
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                CommonSaveBean saveBean = JsonUtil.toBean(response, CommonSaveBean.class);
                // resp_code 0 means success: the EventMessageBean goes to any EventBus subscribers
                // and the screen closes. Any other code shows the server's resp_msg and keeps the
                // form open.
                if (saveBean.getResp_code() == 0) {
                    showToast("食品添加成功");
                    EventBus.getDefault().post(new EventMessageBean("食品添加成功"));

                    finish();
                } else {
                    showToast(saveBean.getResp_msg());
                }
            }
        });
    }
}
