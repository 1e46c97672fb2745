/*
 * Fills a form with the fields of one disinfection record passed in by the list screen. The
 * layout's views are bound by annotation; initView sets the title and status bar spacer, then
 * initData reads the record from the intent and copies each field into its view. The intent extras
 * must carry a DisinfectRecordBean.DataBean under the key "bean".
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.DisinfectRecordBean;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;

import butterknife.BindView;

public class DisinfectRecordDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.et_tableware_name_add)
    EditText mEtTableWareName;
    @BindView(R.id.et_num_add)
    EditText mEtNum;
    @BindView(R.id.tv_disin_mode_add)
    TextView mTvDisinMode;
    @BindView(R.id.et_disin_minutes_add)
    EditText mEtDisinMinutes;
    @BindView(R.id.tv_disin_effect_add)
    TextView mTvDisinEffect;
    @BindView(R.id.tv_responsible_people_add)
    TextView mTvResponsiblePeople;
    @BindView(R.id.et_correction_measures_add)
    EditText mEtCorrectionMeasures;
    @BindView(R.id.et_remark_add)
    EditText mEtRemark;
    DisinfectRecordBean.DataBean mBean;

    @Override
    protected void initView() {
        mTvTitle.setText("详情");
        mImgBack.setVisibility(View.VISIBLE);
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
    }

    @Override
    protected void initData() {
        // getExtras() returns null when the intent has no extras, which would fail here; the list
        // screen always attaches the bundle.
        mBean = (DisinfectRecordBean.DataBean) getIntent().getExtras().getSerializable("bean");
        setMsg(mBean);
    }

    private void setMsg(DisinfectRecordBean.DataBean bean) {
        mEtTableWareName.setText(bean.getTablewareName());
        // The numeric values are turned into text with + "" before display, because setText with a
        // bare int would be taken as a string resource id.
        mEtNum.setText(bean.getTablewareCnt() + "");
        // The mode and effect are shown from their text fields rather than from codes.
        mTvDisinMode.setText(bean.getDisinModeText());
        mEtDisinMinutes.setText(bean.getDisinMinutes() + "");
        mTvDisinEffect.setText(bean.getDisinEffectText());
        mTvResponsiblePeople.setText(bean.getResponsiblePersonName());
        mEtCorrectionMeasures.setText(bean.getCorrectionMeasures());
        mEtRemark.setText(bean.getRemark());
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_disinfect_record_detail;
    }
}
