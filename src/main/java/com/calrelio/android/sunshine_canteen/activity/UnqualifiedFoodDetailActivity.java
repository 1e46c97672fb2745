/*
 * Shows one unqualified-food record read-only, taken from the launching intent, in a details
 * screen. The base-class hooks supply the layout id, set up the title bar and fill the fields. The
 * view fields are assigned by the companion binding class and must be set before initView or
 * setMsg touch them. mBean is the only state kept and is set once in initData.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.UnqualifiedFoodBean;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;

public class UnqualifiedFoodDetailActivity extends BaseActivity {


    @BindView(R.id.tv_handle_time_add)
    TextView mTvHandleTime;
    @BindView(R.id.et_name_add)
    EditText mEtName;
    @BindView(R.id.et_num_add)
    EditText mEtNum;
    @BindView(R.id.tv_unit_add)
    TextView mTvUnit;
    @BindView(R.id.et_net_amount_add)
    EditText mEtNetAmount;
    @BindView(R.id.tv_net_unit_add)
    TextView mTvNetUnit;
    @BindView(R.id.et_litigant_add)
    EditText mEtLitigant;
    @BindView(R.id.tv_auditor_add)
    TextView mtvAuditor;
    @BindView(R.id.et_unqualified_reason_add)
    EditText mEtUnqualifiedReason;
    @BindView(R.id.et_handle_record_add)
    EditText mEtHandleRecord;
    @BindView(R.id.et_remark_add)
    EditText mEtRemark;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.img_back)
    ImageView mImgBack;

    /**
     * Record shown on screen; null until initData runs.
     */
    UnqualifiedFoodBean.DataBean mBean;

    @Override
    protected int initLayout() {
        return R.layout.activity_unqualified_food_detail;
    }

    @Override
    protected void initView() {
        // Fixed title; this screen only displays data, so no add/edit wording is used.
        mTvTitle.setText("详情");
        mImgBack.setVisibility(View.VISIBLE);
        // Sizes the spacer view to the system status bar height, so the title bar sits just below
        // the status bar.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);

    }

    @Override
    protected void initData() {
        // Expects the intent extras to hold a serializable DataBean under the key "bean"; any
        // other type fails at this cast.
        mBean = (UnqualifiedFoodBean.DataBean) getIntent().getExtras().getSerializable("bean");
        setMsg(mBean);
    }


    private void setMsg(UnqualifiedFoodBean.DataBean bean) {
        mTvHandleTime.setText(bean.getHandleTime());
        mEtName.setText(bean.getName());
        // Appending "" turns the value into text. A bare int passed to setText would be read as a
        // string resource id instead.
        mEtNum.setText(bean.getAmount() + "");
        mTvUnit.setText(bean.getAmountUnitText());
        mEtNetAmount.setText(bean.getNetAmount() + "");
        mTvNetUnit.setText(bean.getNetAmountUnitText());
        mEtLitigant.setText(bean.getLitigant());
        mtvAuditor.setText(bean.getAuditorName());
        mEtUnqualifiedReason.setText(bean.getUnqualifiedReason());
        mEtHandleRecord.setText(bean.getHandleRecord());
        mEtRemark.setText(bean.getRemark());
    }

}
