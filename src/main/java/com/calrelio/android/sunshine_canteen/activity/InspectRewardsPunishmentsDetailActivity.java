/*
 * Shows the detail of one inspection record handed over in the launching intent. initView sets the
 * title, back button and status-bar spacer. initData reads the record, and setMsg copies its
 * fields into the bound views, so the views must already be bound when initData runs.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;

public class InspectRewardsPunishmentsDetailActivity extends BaseActivity {

    /**
     * The record read from the intent extras in initData; it is null until then.
     */
    InspectRewardsPunishmentsBean.DataBean mBean;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.tv_check_time_add)
    TextView mTvCheckTime;
    @BindView(R.id.et_check_place_add)
    EditText mEtCheckPlace;
    @BindView(R.id.tv_checker_add)
    TextView mTvChecker;
    @BindView(R.id.tv_inspected_person_add)
    TextView mTvInspectedPerson;
    @BindView(R.id.et_exis_problem_add)
    EditText mEtExisProblem;
    @BindView(R.id.et_measure_add)
    EditText mEtMeasure;
    @BindView(R.id.et_opinions_add)
    EditText mEtOpinions;
    @BindView(R.id.et_remark_add)
    EditText mEtRemark;

    @Override
    protected void initView() {
        mTvTitle.setText("详情");
        mImgBack.setVisibility(View.VISIBLE);
        // Sizes the spacer view to the device's status bar height so the header sits below the
        // status bar.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);

    }

    @Override
    protected void initData() {
        // getExtras() returns null when the intent carries no extras, and the cast fails unless
        // the value under "bean" is an InspectRewardsPunishmentsBean.DataBean.
        mBean = (InspectRewardsPunishmentsBean.DataBean) getIntent().getExtras().getSerializable("bean");
        setMsg(mBean);
    }

    /**
     * Each getter result goes straight into its view; text typed into the EditTexts is never read
     * back here.
     */
    private void setMsg(InspectRewardsPunishmentsBean.DataBean bean) {
        mTvCheckTime.setText(bean.getCheckTime());
        mEtCheckPlace.setText(bean.getCheckPlace());
        mTvChecker.setText(bean.getCheckerName());
        mTvInspectedPerson.setText(bean.getInspectedPersonName());
        mEtExisProblem.setText(bean.getExisProblems());
        mEtMeasure.setText(bean.getRectificationMeasures());
        mEtOpinions.setText(bean.getOpinions());
        mEtRemark.setText(bean.getRemark());

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_inspect_rewards_punishments_detail;
    }

}
