/*
 * Shows one income record taken from the launching intent: its charge and income types, meal
 * figures, time, total, canteen and remark. The income type decides which extra sections are
 * visible, and when the record names an activity id the activity's name is fetched from the server
 * and filled in once it arrives. initLayout, initView and initData are the BaseActivity hooks, and
 * the view fields are filled by IncomeDetailActivity_ViewBinding.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.IncomeBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class IncomeDetailActivity extends BaseActivity {

    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_charge_type_detail)
    TextView mTvChargeType;
    @BindView(R.id.tv_income_type_detail)
    TextView mTvIncomeType;
    @BindView(R.id.tv_activity_detail)
    TextView mTvActivityName;
    @BindView(R.id.tv_meal_type_detail)
    TextView mTvMealType;
    @BindView(R.id.tv_meal_num_detail)
    TextView mTvMealNum;
    @BindView(R.id.tv_charge_standard_detail)
    TextView mTvStandard;
    @BindView(R.id.tv_meal_day_num_detail)
    TextView mTvMealDayNum;
    @BindView(R.id.tv_income_time_detail)
    TextView mTvIncomeTime;
    @BindView(R.id.tv_total_money_detail)
    TextView mTvTotalMoney;
    @BindView(R.id.tv_canteen_name_detail)
    TextView mTvCanteenName;
    @BindView(R.id.tv_remarker_detail)
    TextView mTvRemark;
    @BindView(R.id.ll_choose_activity)
    LinearLayout mLlChooseActivity;
    @BindView(R.id.ll_other_detail)
    LinearLayout mLlOther;

    /**
     * The record read from the "incomebean" extra; it stays null when the intent has no such
     * extra.
     */
    IncomeBean.DataBean mDataBean;

    @Override
    protected int initLayout() {
        return R.layout.activity_income_detail;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("详情");
        mImgBack.setVisibility(View.VISIBLE);

        //修改顶部
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        // Sizes the status-bar placeholder to the real status bar height.
        layoutParams.height = CommonUtils.getStatusBarHeight(mContext);
    }

    @Override
    protected void initData() {
        getBundle();
    }

    /**
     * 获得详情
     */
    private void getBundle() {
        Bundle extras = getIntent().getExtras();
        //如果不为空
        if (extras != null) {
            // Missing extras or a missing record leave every field empty rather than failing.
            mDataBean = (IncomeBean.DataBean) extras.getSerializable("incomebean");
            //如果不为空
            if (mDataBean != null) {
                setInfo(mDataBean);
            }
        }
    }

    /**
     * 显示详情
     *
     * @param dataBean
     */
    private void setInfo(IncomeBean.DataBean dataBean) {
        //收费类型
        mTvChargeType.setText(dataBean.getChargeTypeText());
        //收入类型
        mTvIncomeType.setText(dataBean.getIncomeClassText());
        //如果选择的是代办业务
        if (dataBean.getIncomeClassText().equals("代办业务收入")) {
            // "代办业务收入" income shows both the activity row and the other-details block.
            mLlChooseActivity.setVisibility(View.VISIBLE);
            mLlOther.setVisibility(View.VISIBLE);
        } else {//选择的不是代办收入（教师伙食，学生伙食）
            // "教师伙食收入" or "学生伙食收入" shows the other-details block but hides the activity row; any
            // other type hides both.
            if (dataBean.getIncomeClassText().equals("教师伙食收入") || dataBean.getIncomeClassText().equals("学生伙食收入")) {
                mLlChooseActivity.setVisibility(View.GONE);
                mLlOther.setVisibility(View.VISIBLE);
            } else {
                mLlChooseActivity.setVisibility(View.GONE);
                mLlOther.setVisibility(View.GONE);
            }
        }
        //查询活动是哪个活动
        if (!TextUtils.isEmpty(dataBean.getAsId())) {
            // The name lookup runs only when the record carries a non-empty activity id; otherwise
            // the activity label keeps its layout default.
            getActivityName(dataBean.getAsId());
        }

        //餐饮类型
        mTvMealType.setText(dataBean.getMealClassText());
        //就餐人数
        mTvMealNum.setText(dataBean.getDinerCnt() + "");
        //标准
        mTvStandard.setText(dataBean.getFeeStandard() + "");
        //就餐天数
        mTvMealDayNum.setText(dataBean.getMealDay() + "");
        //收入时间
        mTvIncomeTime.setText(dataBean.getIncomeTime());
        //总金额
        mTvTotalMoney.setText(dataBean.getTotalAmount() + "");
        //所属食堂
        mTvCanteenName.setText(dataBean.getOcName());
        mTvRemark.setText(dataBean.getRemark());

    }

    //查询活动名称
    private void getActivityName(String asId) {
        // The loading indicator is hidden in both callbacks, so it is cleared whether the request
        // succeeds or fails.
        showLoading();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("access_token", String.valueOf(SPUtils.get(this, "access_token", "")));
        hashMap.put("asId", asId);
        HttpManager.getAsync(URLUtil.getAgencyActivityName(Constants.AGENCYSPECIAL, hashMap), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                if (!TextUtils.isEmpty(response)) {
                    JSONObject object = null;
                    try {
                        // The reply is expected to be a JSON object whose "datas" field holds the
                        // name; a missing field or non-JSON text throws JSONException, which is
                        // only printed, leaving the label unchanged.
                        object = new JSONObject(response);
                        String datas = object.getString("datas");
                        mTvActivityName.setText(datas);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
