/*
 * Displays one leave record, received as a serialized object under the "bean" intent extra, on a
 * read-only detail screen. The view fields are assigned by the matching view-binding class.
 * initView sets up the title bar, and initData reads the record and copies each of its fields into
 * those views through setMsg.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.FiveDiseaseLeaveBean;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;

/**
 * Description:五病离岗详情
 */
public class FiveDiseaseLeaveDetailActivity extends BaseActivity {

    TextView mTvTitle;
    ImageView mImgBack;
    FiveDiseaseLeaveBean.DataBean mBean;
    View statusBar;
    TextView mTvUser;
    EditText mEtWorkType;
    TextView mTvReason;
    TextView mTvQuitTime;
    TextView mTvRestartTime;
    TextView mTvApprover;
    EditText mEtRemark;

    @Override
    protected int initLayout() {
        return R.layout.activity_five_disease_leave_detail;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("详情");
        mImgBack.setVisibility(View.VISIBLE);
        // Sizes the spacer view to the device status bar height so the title bar is not drawn
        // underneath it.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
    }

    @Override
    protected void initData() {
        // Requires the extra: getExtras() returns null when the intent carries none, and a null
        // bean makes setMsg throw on its first getter call.
        mBean = (FiveDiseaseLeaveBean.DataBean) getIntent().getExtras().getSerializable("bean");
        setMsg(mBean);
    }

    private void setMsg(FiveDiseaseLeaveBean.DataBean bean) {
        mTvUser.setText(bean.getUserIdName());
        mEtWorkType.setText(bean.getWorkType());
        mTvReason.setText(bean.getTransferReasonName());
        mTvQuitTime.setText(bean.getQuitTime());
        mTvRestartTime.setText(bean.getRestartTime());
        mTvApprover.setText(bean.getApproverName());
        mEtRemark.setText(bean.getRemark());
    }

}
