/*
 * Shows one help item passed in the launching intent, with its question and answer, then fetches
 * that item's attached pictures from the server. The fetched paths fill a five-column grid, and
 * tapping a picture opens a large dialog with a banner that loads each image through Glide using
 * the stored access token. initLayout, initView and initData are the BaseActivity hooks, and the
 * view fields they use are filled by HelpDetailActivity_ViewBinding.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.DetailPicAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.HelpAnnexBean;
import com.calrelio.android.sunshine_canteen.bean.HelpBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.view.BigBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 详情窗口
 */

public class HelpDetailActivity extends BaseActivity {

    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_qusetion)
    TextView mTvQuestion;
    @BindView(R.id.tv_answer)
    TextView mTvAnswer;
    @BindView(R.id.rv_pic)
    RecyclerView mRvPic;


    /**
     * The item read from the "help" extra; its id keys the attachment request.
     */
    HelpBean.DataBean mDataBean;

    DetailPicAdapter mPicAdapter;
    android.app.AlertDialog mPicDialog;

    /**
     * Comma-joined attachment paths from the last accepted response, e.g. paths a and b give
     * "a,b".
     */
    private String picPaths;

    @Override
    protected int initLayout() {

        return R.layout.activity_help_detail;
    }

    @Override
    protected void initView() {
        mImgBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("详情");

        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        // Sizes the status-bar placeholder to the device's status bar height so the title row sits
        // below it.
        layoutParams.height = CommonUtils.getStatusBarHeight(mContext);

    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras!=null){
            // Expects the item under the "help" key as a Serializable HelpBean.DataBean; with no
            // extras at all nothing is shown and no request is made.
            mDataBean = (HelpBean.DataBean) extras.getSerializable("help");
            mTvQuestion.setText(mDataBean.getProblem());
            mTvAnswer.setText(mDataBean.getAnswer());

            //获取附件照片
            getPicList(String.valueOf(mDataBean.getId()));
        }
    }

    /**
     * Requests the attachments for one item id with the stored access token; the callback builds
     * the path list and sets up the grid.
     */
    private void getPicList(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", String.valueOf(SPUtils.get(this, "access_token", "")));
        params.put("faqId", id);
        HttpManager.getAsync(URLUtil.list(Constants.FAQANNEX, params), new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                HelpAnnexBean helpannex = JsonUtil.toBean(response, HelpAnnexBean.class);
                List<String> list = new ArrayList<>();
                StringBuffer buffer = new StringBuffer();
                // Only a response with code 0 and a data list is used; any other code leaves the
                // grid untouched.
                if (helpannex.getCode() == 0 && helpannex.getData() != null) {
                    for (int i = 0; i < helpannex.getData().size(); i++) {
                        list.add(helpannex.getData().get(i).getPath());
                        buffer.append(helpannex.getData().get(i).getPath()).append(",");
                    }
                    picPaths = buffer.toString();
                    // Strips the trailing comma the loop leaves: "a,b," becomes "a,b"; with no
                    // attachments the string is empty and stays so.
                    if (picPaths.length() > 0) {
                        picPaths = picPaths.substring(0, picPaths.length() - 1);
                    }
                    dealPic(mPicAdapter, mRvPic, list);


                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Builds a new adapter over the paths and lays it out five columns wide; the click handler
     * passes the adapter's list to the viewer dialog.
     */
    private void dealPic(DetailPicAdapter picAdapter, RecyclerView rvPic, List<String> list) {
        picAdapter = new DetailPicAdapter(list, this);
        rvPic.setLayoutManager(new GridLayoutManager(HelpDetailActivity.this, 5));
        rvPic.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new DetailPicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, List<String> imglist, int position) {
                //查看大图


                initPicDia(imglist);

            }
        });
    }

    private void initPicDia(List<String> PathList) {
        mPicDialog = new android.app.AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true);
        // The dialog is shown before its window is changed because AlertDialog installs its own
        // content on show; setting content afterwards replaces it.
        mPicDialog.show();

        /**
         * 使用window.setContentView,替换整个对话框窗口的布局
         */
        Window window = mPicDialog.getWindow();
        // Clearing this flag lets the dialog window take input-method focus.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM );
        DisplayMetrics d = getResources().getDisplayMetrics();// 获取屏幕信息
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.1f;
        // Width fills the screen and height takes 80 percent of it, e.g. 2000 pixels tall gives
        // 1600.
        params.height = (int) (d.heightPixels * 0.8);
        params.width = d.widthPixels;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_pic);
        BigBanner bigBanner = window.findViewById(R.id.xbanner_big_pic);
        bigBanner.setData(PathList, null);
        bigBanner.setmAdapter(new BigBanner.XBannerAdapter() {
            @Override
            public void loadBanner(BigBanner banner, Object model, View view, int position) {
                // Each page builds its image URL from the stored path and the access token, and
                // shows the error icon if loading fails.
                String newPath = CommonUtils.strPath("", PathList.get(position), String.valueOf(SPUtils.get(HelpDetailActivity.this, "access_token", "")));
                Glide.with(HelpDetailActivity.this).load(newPath).error(R.mipmap.icon_error).into((ImageView) view);
            }

        });

    }
}
