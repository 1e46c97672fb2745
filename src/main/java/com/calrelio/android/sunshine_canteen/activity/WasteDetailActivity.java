/*
 * Shows the details of one waste-handling record. initData reads the record that the list screen
 * put in the intent extras under "bean", and setMsg copies each of its properties into the
 * matching text field.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.WasteDealBean;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;

/**
 * 垃圾详情页面
 */
public class WasteDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.et_waste_name_add)
    EditText mEtWasteName;
    @BindView(R.id.et_num_add)
    EditText mEtNum;
    @BindView(R.id.et_deal_people_add)
    EditText mEtDealPeople;
    @BindView(R.id.tv_deal_time_add)
    TextView mTvDealTime;
    @BindView(R.id.et_deal_method_add)
    EditText mEtDealMethod;
    @BindView(R.id.et_remark_add)
    EditText mEtRemark;
    @BindView(R.id.tv_reviewer_add)
    TextView mTvReviewer;

    WasteDealBean.DataBean mBean;

    @Override
    protected int initLayout() {
        return R.layout.activity_waste_detail;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("详情");
        mImgBack.setVisibility(View.VISIBLE);
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
    }

    @Override
    protected void initData() {
        // Requires the intent to carry extras holding a WasteDealBean.DataBean under "bean".
        // Without any extras the call chain throws a NullPointerException, and a value of another
        // type fails the cast.
        mBean = (WasteDealBean.DataBean) getIntent().getExtras().getSerializable("bean");
        setMsg(mBean);
    }

    private void setMsg(WasteDealBean.DataBean bean) {
        mTvDealTime.setText(bean.getHandleTime());
        mEtWasteName.setText(bean.getWasteName());
        // Appending "" turns the count into a String, so the text overload of setText is used
        // rather than the resource-id overload.
        mEtNum.setText(bean.getWasteCnt() + "");
        mEtDealPeople.setText(bean.getHandler());
        mTvReviewer.setText(bean.getAuditorName());
        mEtDealMethod.setText(bean.getHandleMethod());
        mEtRemark.setText(bean.getRemark());
    }
}
