/*
 * Shows one institution's name and scrolling text taken from intent extras, then loads its
 * attached images from the server and lays them out as a five-column thumbnail grid. The "from"
 * extra decides which bean class and extra key are read. Control runs from initData to getPicList,
 * whose asynchronous callback calls dealPic. Tapping a thumbnail calls initPicDia, which opens a
 * large dialog that pages through the same paths with a BigBanner and loads each image with Glide,
 * passing the stored token.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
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
import com.calrelio.android.sunshine_canteen.bean.FoodSampleAnnexBean;
import com.calrelio.android.sunshine_canteen.bean.InsRecentlyBean;
import com.calrelio.android.sunshine_canteen.bean.InstitutionMoreBean;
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

public class InstitutionDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.tv_title_detail_institution)
    TextView mTvInstitution;
    @BindView(R.id.tv_content_detail_institution)
    TextView mTvContent;
    @BindView(R.id.rv_pic_institution)
    RecyclerView mRvPic;


    DetailPicAdapter mPicAdapter;
    /**
     * Reassigned to a new dialog on every thumbnail tap.
     */
    AlertDialog mPicDialog;

    /**
     * Names the screen that launched this one: "home" or "institutionMore".
     */
    private String mStrFrom;

    private InstitutionMoreBean.DataBean mMoreBean;
    private InsRecentlyBean.DatasBean mDataBean;
    /**
     * The attachment paths joined by commas, set on each successful image response.
     */
    private String picPaths;

    @Override
    protected void initView() {
        mImgBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("详情");
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        // Lets long content scroll inside the TextView itself.
        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mStrFrom = bundle.getString("from");
            // Throws a NullPointerException when "from" is missing; any other value leaves the
            // name, content and images empty.
            if (mStrFrom.equals("home")) {
                mDataBean = (InsRecentlyBean.DatasBean) bundle.getSerializable("institutionList");
                mTvInstitution.setText(mDataBean.getInstitutionName());
                mTvContent.setText(mDataBean.getContent());
                // The numeric id is sent as text, and the image request starts only after the
                // texts are shown.
                getPicList(String.valueOf(mDataBean.getId()));
            } else if (mStrFrom.equals("institutionMore")) {
                mMoreBean = (InstitutionMoreBean.DataBean) bundle.getSerializable("institutionMoreList");
                mTvInstitution.setText(mMoreBean.getInstitutionName());
                mTvContent.setText(mMoreBean.getContent());
                getPicList(String.valueOf(mMoreBean.getId()));

            }
        }
    }

    /**
     * Requests the attachments of the institution whose id is given, sending the stored access
     * token and the id as insId.
     */
    private void getPicList(String sampleId) {
        HashMap<String, String> param = new HashMap<>();
        // String.valueOf turns the stored token, or the "" default, into the parameter value.
        String token = String.valueOf(SPUtils.get(this, "access_token", ""));
        param.put("access_token", token);
        param.put("insId", sampleId);
        final String url = URLUtil.getPic(Constants.INSTITUTION, param);
        HttpManager.getAsync(url, new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                FoodSampleAnnexBean bean = JsonUtil.toBean(response, FoodSampleAnnexBean.class);
                List<String> mPathList = new ArrayList<>();
                StringBuffer ids = new StringBuffer();
                // Only a response with code 0 and a non-null data list changes the screen; any
                // other response is dropped.
                if (bean.getCode() == 0 && bean.getData() != null) {
                    for (int i = 0; i < bean.getData().size(); i++) {
                        mPathList.add(bean.getData().get(i).getPath());
                        ids.append(bean.getData().get(i).getPath());
                        ids.append(",");
                    }
                    // Example: paths "a" and "b" give "a,b," and the trailing comma is cut to
                    // leave "a,b"; an empty list gives "" and the cut is skipped.
                    picPaths = ids.toString();
                    if (picPaths.length() > 0) {
                        picPaths = picPaths.substring(0, picPaths.length() - 1);
                    }
                    // The grid is built only here, so no thumbnails appear until a successful
                    // response arrives.
                    dealPic(mPicAdapter, mRvPic, mPathList);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });

    }

    /**
     * Creates a fresh adapter over Path on each call and binds it to rv with a five-column grid; 7
     * paths fill one row of 5 and a second row of 2.
     */
    private void dealPic(DetailPicAdapter adapter, RecyclerView rv, final List<String> Path) {
        adapter = new DetailPicAdapter(Path, this);
        rv.setLayoutManager(new GridLayoutManager(this, 5));
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener(new DetailPicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, List<String> pathlist, int position) {
                initPicDia(pathlist);
            }
        });
    }

    /**
     * Builds and shows the picture dialog, then sizes its window and installs the dialog_pic
     * layout; the window is taken from the dialog after show() and configured in place.
     */
    private void initPicDia(final List<String> pathList) {
        mPicDialog = new AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true);
        mPicDialog.show();
        Window window = mPicDialog.getWindow();
        // AlertDialog can set this flag to keep its window apart from the soft keyboard; clearing
        // it lets the window work with the input method.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // A dim of 0.1 darkens the screen behind the dialog only lightly.
        p.dimAmount = 0.1f;
        // Example: a 2000-pixel-tall screen gives a 1600-pixel dialog, and the cast truncates any
        // fraction.
        p.height = (int) (d.heightPixels * 0.8); // 高度设置为屏幕的0.8
        p.width = d.widthPixels; // 宽度设置为屏幕宽度
        window.setAttributes(p);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_pic);
        BigBanner mBigBanner = (BigBanner) window.findViewById(R.id.xbanner_big_pic);
        mBigBanner.setData(pathList, null);
        mBigBanner.setmAdapter(new BigBanner.XBannerAdapter() {
            @Override
            public void loadBanner(BigBanner banner, Object model, View view, int position) {
                String strPath21 = "";
                // position indexes pathList directly, so the banner pages must match the list one
                // to one. CommonUtils.strPath is given the path and the stored token, and its
                // result is what Glide loads into the page's ImageView.
                strPath21 = CommonUtils.strPath(strPath21, pathList.get(position), String.valueOf(SPUtils.get(InstitutionDetailActivity.this, "access_token", "")));
                Glide.with(InstitutionDetailActivity.this).load(strPath21).into((ImageView) view);
            }
        });
    }


    @Override
    protected int initLayout() {
        return R.layout.activity_institution_detail;
    }
}
