/*
 * Screen for adding a recipe formula entry, or editing one, made of a food, an amount and a unit,
 * tied to the id passed in the "id" extra. initData reads the "from" extra ("add" or "change"),
 * prefills the form in change mode, and then loads the organisation's food list into the
 * auto-complete field. Picking a food fetches its unified unit. Save checks food, amount and unit
 * in that order, then posts to the save or update endpoint. On success it sends an
 * EventMessageBean over EventBus and finishes. The token, ocId and the selected ids are shared
 * fields that these steps fill in for later steps.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.AutoEditTextAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.CommonSaveBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.FoodBean;
import com.calrelio.android.sunshine_canteen.bean.FoodConfigBean;
import com.calrelio.android.sunshine_canteen.bean.FoodInfoBean;
import com.calrelio.android.sunshine_canteen.bean.FormulaBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AddFormulaActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mIvBack;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.actv_food_name_add)
    AutoCompleteTextView mAcTvFoodName;
    @BindView(R.id.et_num_add)
    EditText mEtNum;
    @BindView(R.id.tv_unit_add)
    TextView mTvUnit;
    @BindView(R.id.tv_cancel_add)
    TextView mTvCancel;
    @BindView(R.id.tv_save_add)
    TextView mTvSave;
    /**
     * Access token read from SPUtils in initView; sent as a query parameter on every request.
     */
    private String mStrToken;
    /**
     * Organisation id used to fetch the food list; in change mode setMsg replaces it with the
     * formula's ocId before getFoodList runs.
     */
    private String mStrOcId;
    /**
     * Filled in step with mFoodMap and mFoodBeanList by getFoodList, each with a "请选择" placeholder
     * first; only mFoodBeanList is handed to the adapter.
     */
    private List<String> mFoodNameList = new ArrayList<>();
    private HashMap<String, String> mFoodMap = new HashMap<>();
    List<FoodBean> mFoodBeanList = new ArrayList<>();
    /**
     * Empty until a food is picked or prefilled; checkInput refuses to save while it is empty.
     */
    private String mStrFoodId = "";
    private String mStrSmId = "";
    /**
     * Unit code sent to the server; set by setMsg or by the unit lookup after a food is picked.
     */
    private String mStrUnitId = "";
    private String mStrNum = "";
    /**
     * "add" or "change", from the intent; selects the title, the payload and the endpoint.
     */
    private String mStrFrom = "";
    /**
     * Only set in change mode; dealSave updates it in place and sends it whole as the update body.
     */
    FormulaBean.DataBean mFormulaBean;

    @Override
    protected int initLayout() {
        return R.layout.activity_add_formula;
    }

    @Override
    protected void initView() {
        mIvBack.setVisibility(View.VISIBLE);
        // Resizes the spacer view to the device's status bar height so the title bar sits below
        // it.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOcId = String.valueOf(SPUtils.get(this, "ocid", ""));
    }

    @Override
    protected void initData() {
        // Keeps the amount a plain decimal with at most two fractional digits. Each setText here
        // fires this watcher again with the corrected text, which then passes every check.
        mEtNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().contains(".")) {
                    // Counts the digits after the point, e.g. "3.145": 5 - 1 - 1 = 3 > 2, so it is
                    // cut to subSequence(0, 4) = "3.14" and the cursor goes to the end.
                    if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) {
                        charSequence = charSequence.toString().subSequence(0, charSequence.toString().indexOf(".") + 3);
                        mEtNum.setText(charSequence);
                        mEtNum.setSelection(charSequence.length());
                    }
                }

                // Input that is only "." becomes "0.", with the cursor after the point.
                if (charSequence.toString().trim().substring(0).equals(".")) {
                    charSequence = "0" + charSequence;
                    mEtNum.setText(charSequence);
                    mEtNum.setSelection(2);
                }

                // Blocks leading zeros such as "05", which is reset to "0"; "0.5" passes because
                // its second character is the point.
                if (charSequence.toString().startsWith("0")
                        && charSequence.toString().trim().length() > 1) {
                    if (!charSequence.toString().substring(1, 2).equals(".")) {
                        mEtNum.setText(charSequence.subSequence(0, 1));
                        mEtNum.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mTvCancel.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
        // The "from" extra is read without a null check, so every caller must supply it.
        mStrFrom = getIntent().getExtras().getString("from");
        if (mStrFrom.equals("add")) {
            mTvTitle.setText("添加菜谱配方");
        } else if (mStrFrom.equals("change")) {
            mTvTitle.setText("修改菜谱配方");
            mFormulaBean = (FormulaBean.DataBean) getIntent().getExtras().getSerializable("bean");
            // Prefills before getFoodList, so the food list request uses the formula's own ocId.
            setMsg(mFormulaBean);
        }
        // The id the new or changed entry belongs to; sent as smId when saving.
        mStrSmId = getIntent().getExtras().getString("id");
        getFoodList();
    }

    private void setMsg(FormulaBean.DataBean bean) {
        mAcTvFoodName.setText(bean.getFoodName());
        mStrFoodId = String.valueOf(bean.getFoodId());
        // Amount is a number on the bean, so it is turned into text for the field.
        mEtNum.setText(bean.getAmount()+"");
        mTvUnit.setText(bean.getUnitText());
        mStrUnitId = bean.getUnit();
        mStrOcId = String.valueOf(bean.getOcId());
    }

    /**
     * Loads the foods for mStrOcId and, on success, builds the suggestion lists and wires up the
     * auto-complete field. On error it only hides the loading indicator.
     */
    private void getFoodList() {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("ocId", mStrOcId);
        HttpManager.getAsync(URLUtil.findFoodInfoByOrganId(Constants.API_USER_INDEX, map), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                FoodInfoBean foodInfoBean = JsonUtil.toBean(response, FoodInfoBean.class);
                // Runs one extra pass so that index 0 holds the "请选择" placeholder with an empty
                // id; server item i-1 goes to index i. For example, 2 foods give 3 entries.
                for (int i = 0; i < foodInfoBean.getDatas().size() + 1; i++) {
                    if (i == 0) {
                        mFoodNameList.add("请选择");
                        mFoodMap.put("", "请选择");
                        mFoodBeanList.add(new FoodBean("", "请选择"));
                    } else {
                        mFoodNameList.add(foodInfoBean.getDatas().get(i - 1).getFoodName());//用于显示
                        mFoodMap.put(String.valueOf(foodInfoBean.getDatas().get(i - 1).getFoodId()), foodInfoBean.getDatas().get(i - 1).getFoodName());
                        mFoodBeanList.add(new FoodBean(String.valueOf(foodInfoBean.getDatas().get(i - 1).getFoodId()), foodInfoBean.getDatas().get(i - 1).getFoodName()));
                    }
                }
                initFoodName();
            }
        });
    }

    //初始化食物名称
    private void initFoodName() {
        // The response arrives asynchronously, so the bound field may already be null by then; the
        // setup is skipped in that case.
        if (mAcTvFoodName!=null) {
            // Suggestions start after one typed character; the touch listener below shows the full
            // list without any typing.
            mAcTvFoodName.setThreshold(1);
            mAcTvFoodName.setDropDownVerticalOffset(10);
            AutoEditTextAdapter adapter = new AutoEditTextAdapter(this, 0, mFoodBeanList);
            mAcTvFoodName.setAdapter(adapter);
            mAcTvFoodName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Takes the id of the FoodBean that was picked; the placeholder gives "",
                    // which leaves the food unselected and skips the unit lookup.
                    mStrFoodId = ((FoodBean) parent.getItemAtPosition(position)).getId();
                    if (!TextUtils.isEmpty(mStrFoodId)){//重新获取单位
                        getAreaFoodConfigByFoodId(mStrFoodId);
                    }
                }
            });
            mAcTvFoodName.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mAcTvFoodName.showDropDown();
                    // Returns false so the normal touch handling, such as focus and cursor
                    // placement, still runs after the dropdown opens.
                    return false;
                }
            });
        }
    }
    //根据foodid获取单位
    private void getAreaFoodConfigByFoodId(String foodId) {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("foodId",foodId);
        HttpManager.getAsync(URLUtil.getAreaFoodConfigByFoodId(Constants.API_SUPERVISE_AREAFOODCONFIG, map), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                FoodConfigBean bean = JsonUtil.toBean(response, FoodConfigBean.class);
                if (bean.getResp_code() == 0) {
                    mStrUnitId=bean.getDatas().getUnifiedUnit();
                    mTvUnit.setText(bean.getDatas().getUnifiedUnitText());//计量单位中文
                } else {
                    showToast(bean.getResp_msg());
                }
            }
        });
    }

    @Override
    public void onClick(View btn) {
        switch (btn.getId()) {
            case R.id.tv_cancel_add:
                finish();
                break;
            case R.id.tv_save_add:
                checkInput();
                break;
        }
    }

    //校验必填项，后保存接口
    private void checkInput() {
        mStrNum = mEtNum.getText().toString().trim();
        if (TextUtils.isEmpty(mStrFoodId)) {
            showToast("请选择品名");
            return;
        } else {
            if (TextUtils.isEmpty(mStrNum)) {
                showToast("请输入数量");
                return;
            } else {
                if (TextUtils.isEmpty(mStrUnitId)) {
                    showToast("请选择单位");
                    return;
                } else {
                    dealSave();
                }
            }
        }
    }

    /**
     * Add mode posts the map as JSON to the save endpoint. Change mode first copies the inputs
     * into mFormulaBean, then posts the whole bean to the update endpoint. The map is built in
     * both modes but sent only in add mode.
     */
    private void dealSave() {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("foodId", mStrFoodId);
        map.put("amount", mStrNum);
        map.put("unit",mStrUnitId);
        map.put("smId",mStrSmId);
        if (mStrFrom.equals("change")){//修改了数值
            // Food ids come from String.valueOf of integer ids or from setMsg, and the amount has
            // passed the decimal watcher, so both parses expect that form.
            mFormulaBean.setFoodId(Integer.parseInt(mStrFoodId));
            mFormulaBean.setAmount(Double.parseDouble(mStrNum));
            mFormulaBean.setUnit(mStrUnitId);
            mFormulaBean.setSmId(mStrSmId);
        }
        String json = new JSONObject(map).toString();
        String url = "";
        String str = "";
        if (mStrFrom.equals("add")){
            str = json;
            // The stored token is added as a query parameter, not put in the body.
            url = Constants.API_WORK_MENU_RECIPE_SAVE + "?access_token=" + SPUtils.get(mContext, "access_token", "");
        } else if (mStrFrom.equals("change")){
            str = JsonUtil.toJson(mFormulaBean);
            url = Constants.API_WORK_MENU_RECIPE_UPDATE + "?access_token=" + SPUtils.get(mContext, "access_token", "");
        }
        HttpManager.postStringAsync(url, str,
                new OKHttpStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoading();
                        CommonSaveBean base = JsonUtil.toBean(response, CommonSaveBean.class);
                        if (base.getResp_code() == 0) {
                            showToast("添加成功");
                            // Notifies EventBus subscribers before closing, so other screens can
                            // react to the saved entry.
                            EventBus.getDefault().post(new EventMessageBean("添加成功"));
                            finish();
                        } else {
                            showToast(base.getResp_msg());
                        }
                    }
                });
    }

}
