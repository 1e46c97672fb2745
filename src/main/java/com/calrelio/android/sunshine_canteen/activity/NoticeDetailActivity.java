/*
 * Displays the title and body of one notice. The entry can come from either of two list types.
 * initData reads the "from" extra to choose the bundle key and bean type, then copies that entry's
 * title and content into the two text views. initView sets the header, shows the back icon, sizes
 * the status bar spacer and makes the body scroll inside its own view.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.NoticeMoreBean;
import com.calrelio.android.sunshine_canteen.bean.SnRecentlyBean;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;

import butterknife.BindView;

/**
 *全部公告详情
 */
public class NoticeDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.tv_title_detail_notice)
    TextView mTvNotice;
    @BindView(R.id.tv_content_detail_notice)
    TextView mTvContent;
    /**
     * Entry received when "from" is "home".
     */
    private SnRecentlyBean.DatasBean mDataBean;
    /**
     * Entry received when "from" is "noticeMore", as sent by NoticeMoreActivity.
     */
    private NoticeMoreBean.DataBean mMoreBean;

    /**
     * Which caller opened the screen; it decides which extra key and bean type are read.
     */
    private String mStrFrom;
    @Override
    protected void initView() {
        mTvTitle.setText("详情");
        mImgBack.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height = CommonUtils.getStatusBarHeight(mContext);
        // Lets long notice text scroll inside the TextView itself, without a surrounding scroll
        // container.
        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // With no extras at all, both text views keep whatever the layout gives them.
        if(extras!=null){
            mStrFrom = extras.getString("from");
            // When extras exist, "from" must be present, since equals is called on it. Values
            // other than "home" and "noticeMore" leave the views unchanged.
            if(mStrFrom.equals("home")){
                // The "home" path reads the "noticeList" key, and the cast requires a
                // SnRecentlyBean.DatasBean.
                mDataBean = (SnRecentlyBean.DatasBean) extras.getSerializable("noticeList");
                if(mDataBean!=null){
                    mTvNotice.setText(mDataBean.getTitle());
                    mTvContent.setText(mDataBean.getContent());
                }
            }else if(mStrFrom.equals("noticeMore")){
                // The "noticeMore" path reads the "noticeMoreList" key, the same key
                // NoticeMoreActivity puts the tapped entry under.
                mMoreBean = (NoticeMoreBean.DataBean) extras.getSerializable("noticeMoreList");
                if(mMoreBean!=null){
                    mTvNotice.setText(mMoreBean.getTitle());
                    mTvContent.setText(mMoreBean.getContent());
                }
            }

        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_notice_detail;
    }


}
