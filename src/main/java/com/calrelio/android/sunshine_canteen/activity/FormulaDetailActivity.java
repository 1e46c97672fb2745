/*
 * Read-only screen for one recipe formula, which is passed as the Serializable extra "bean".
 * initData reads the extra and setMsg copies its food name, amount and unit text into the bound
 * views.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.FormulaBean;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;

public class FormulaDetailActivity extends BaseActivity {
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
    FormulaBean.DataBean mFormulaBean;

    @Override
    protected void initView() {
        mTvTitle.setText("详情");
        mIvBack.setVisibility(View.VISIBLE);
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
    }

    @Override
    protected void initData() {
        // There is no null check, so starting this screen without extras or without "bean" throws
        // here or in setMsg.
        mFormulaBean = (FormulaBean.DataBean) getIntent().getExtras().getSerializable("bean");
        setMsg(mFormulaBean);
    }

    /**
     * 赋值
     */
    private void setMsg(FormulaBean.DataBean food) {
        mAcTvFoodName.setText(food.getFoodName());
        // Appending "" makes the amount a String, so setText shows it as text. A bare int would be
        // read as a resource id.
        mEtNum.setText(food.getAmount()+ "");
        mTvUnit.setText(food.getUnitText());
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_formula_detail;
    }
}
