/*
 * Shows the text of one reminder passed in from the list screen and lets the user either close the
 * page or mark the reminder as read. On "知道", dealKnow posts the whole record to the server. On a
 * zero response code it posts the "查看成功" EventBus message that RemindInfoActivity listens for to
 * reload its list, and then finishes. Views are bound by RemindInfoDetailActivity_ViewBinding
 * before initView runs.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.CommonSaveBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.RemindInfoBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class RemindInfoDetailActivity extends BaseActivity implements View.OnClickListener {
    TextView mTvTitle;
    ImageView mImgBack;

    TextView mTvNotice;
    TextView mTvContent;

    TextView mTvCancel; // 取消
    TextView mTvKnow; // 知道

    View statusBar;

    RemindInfoBean.DataBean mBean;

    @Override
    protected void initView() {
        mTvTitle.setText("查看");
        mImgBack.setVisibility(View.VISIBLE);

        // 状态栏高度
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height = CommonUtils.getStatusBarHeight(mContext);

        // 内容可滚动
        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

    }


    @Override
    protected void initData() {
        initListener();
        // getExtras() is dereferenced directly, so this activity must be started with an extras
        // bundle; the "bean" key matches the one RemindInfoActivity writes.
        mBean = (RemindInfoBean.DataBean) getIntent().getExtras().getSerializable("bean");
        if (mBean != null){
            mTvContent.setText(mBean.getContent());
        }
    }

    private void initListener(){
        mTvCancel.setOnClickListener(this);
        mTvKnow.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel_detail:
                // 取消，相当于返回
                finish();
                break;
            case R.id.tv_know_detail:
                // 知道了，就修改状态，相当于一个查看
                dealKnow();
                break;
            default:
                break;
        }
    }

    private void dealKnow(){
        showLoading();
        // The full record is sent as the request body, serialized back to JSON from the object
        // passed in.
        String postJson = JsonUtil.toJson(mBean);
        HttpManager.postStringAsync(Constants.REMIND_INFO_EXAMINE + "?access_token=" + SPUtils.get(mContext, "access_token", ""), postJson, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                CommonSaveBean mSaveBean = JsonUtil.toBean(response, CommonSaveBean.class);
                if (mSaveBean.getResp_code() == 0){
                    showToast("查看成功");

                    // 查看成功，通知主界面刷新，EventBus发送信息。
                    EventBus.getDefault().post(new EventMessageBean("查看成功"));

                    finish();

                }else {
                    // On a non-zero code the page stays open and shows the server's message, so
                    // the user can retry.
                    showToast(mSaveBean.getResp_msg());
                }
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_remind_info_detail;
    }

}
