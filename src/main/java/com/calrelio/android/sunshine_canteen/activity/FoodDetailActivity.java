/*
 * Displays one purchased-food record, received as a serialized object under the "bean" intent
 * extra, on a read-only detail screen. After the bound views exist, initView sets up the title
 * bar. initData then copies the record's name, price, amounts with their unit texts, batch, origin
 * and remark into the views through setMsg.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.FoodTendringDetailBean;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;

/**
 * Description:食材采购详情
 */
public class FoodDetailActivity extends BaseActivity {
    TextView mTvTitle;
    ImageView mImgBack;
    View statusBar;
    AutoCompleteTextView mActvFoodName;
    TextView mTvUnit;
    TextView mTvNetUnit;
    EditText mEtUnitPrice;
    EditText mEtNet;
    EditText mEtBatch;
    EditText mEtPlace;
    EditText mEtRemark;
    FoodTendringDetailBean.DataBean mBean;

    @Override
    protected int initLayout() {
        return R.layout.activity_food_detail;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("详情");
        mImgBack.setVisibility(View.VISIBLE);
        // Matches the spacer to the status bar height so the title bar sits below it.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);

    }

    @Override
    protected void initData() {
        // A missing extras bundle or a null bean here makes initData or setMsg throw, since
        // neither is checked.
        mBean = (FoodTendringDetailBean.DataBean) getIntent().getExtras().getSerializable("bean");
        setMsg(mBean);
    }

    private void setMsg(FoodTendringDetailBean.DataBean bean) {
        mActvFoodName.setText(bean.getFoodName());
        // String.format with %s turns the value into text whatever its type; a null value shows as
        // the text null.
        mEtUnitPrice.setText(String.format("%s", bean.getPrice()));
        mTvUnit.setText(bean.getAmountUnitText());
        mEtNet.setText(String.format("%s", bean.getNetAmount()));
        mTvNetUnit.setText(bean.getNetAmountUnitText());
        mEtBatch.setText(bean.getBatch());
        mEtPlace.setText(bean.getPlaceOfOrigin());
        mEtRemark.setText(bean.getRemark());
    }
}
