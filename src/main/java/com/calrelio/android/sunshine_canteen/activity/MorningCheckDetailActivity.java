/*
 * Shows the read-only details of one morning check record passed in through the launching intent.
 * initLayout supplies the content layout. initView sets the fixed header text, shows the back icon
 * and sizes the status bar spacer. initData reads the serialized record and copies its check time,
 * checker, count and remark into the views.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.MorningCheckBean;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;

import butterknife.BindView;

public class MorningCheckDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.tv_check_time_add)
    TextView mTvCheckTime;
    @BindView(R.id.et_check_num_add)
    EditText mEtCheckNum;
    @BindView(R.id.tv_checker_add)
    TextView mTvChecker;
    @BindView(R.id.et_remark_add)
    EditText mEtRemark;
    /**
     * The record read from the "bean" extra; the cast requires the extra to be a
     * MorningCheckBean.DataBean.
     */
    MorningCheckBean.DataBean mBean;
    @Override
    protected void initView() {
        mTvTitle.setText("详情");
        mImgBack.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        // Gives the spacer view the status bar's height so the content starts below it; the params
        // object is changed in place.
        layoutParams.height = CommonUtils.getStatusBarHeight(mContext);
    }

    @Override
    protected void initData() {
        // Both the extras bundle and the "bean" entry must be present: missing extras throw here,
        // and a missing entry makes setMsg throw on its first getter call.
        mBean = (MorningCheckBean.DataBean) getIntent().getExtras().getSerializable("bean");
        setMsg(mBean);
    }

    private void setMsg(MorningCheckBean.DataBean msg) {
        mTvCheckTime.setText(msg.getCheckTime());
        mTvChecker.setText(msg.getCheckerName());
        // Appending an empty string turns the number into text, so setText gets a CharSequence and
        // not an int, which would be read as a resource id.
        mEtCheckNum.setText(msg.getMorningCheckNums()+"");
        mEtRemark.setText(msg.getRemark());
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_morning_check_detail;
    }

}
