/*
 * Shows one school menu dish passed in through the intent, together with its photos. initData
 * reads the dish under "schoolMenuBean", fills the text views and then requests the attachment
 * paths for the dish id. The paths feed a five-column thumbnail grid. Tapping any thumbnail opens
 * a dialog whose banner loads each full image with Glide from a URL built from the stored city
 * code, the path and the token.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.PicSampleAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.FoodSampleAnnexBean;
import com.calrelio.android.sunshine_canteen.bean.SchoolMenuBean;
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

import butterknife.BindView;
import okhttp3.Call;

public class SchoolMenuDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_food_type_detail)
    TextView mTvFoodType;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.tv_food_name_detail)
    TextView mTvFoodName;
    @BindView(R.id.tv_ingredients_detail)
    TextView mTvIngredients;
    @BindView(R.id.tv_accessories_detail)
    TextView mTvAccessories;
    @BindView(R.id.tv_cook_method_detail)
    TextView mTvCookMethod;
    @BindView(R.id.tv_instroduction_detail)
    TextView mTvInstroduction;
    @BindView(R.id.tv_remark_detail)
    TextView mTvRemark;
    @BindView(R.id.rv_pic_detail)
    RecyclerView mRvPic;

    /**
     * The dish on screen; it stays null when the intent has no extras or no bean, and then nothing
     * is shown or requested.
     */
    SchoolMenuBean.DataBean mBean;

    PicSampleAdapter mPicAdapter;
    /**
     * Holds the most recently opened picture dialog; each tap builds and shows a new one.
     */
    AlertDialog mPicDialog;

    @Override
    protected void initView() {
        mTvTitle.setText("详情");
        mImgBack.setVisibility(View.VISIBLE);
        //状态栏占位
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
    }

    @Override
    protected void initData() {
        getBundle();
    }

    /**
     * Missing extras or a missing bean leave only the title and back button set, and no picture
     * request is made.
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mBean = (SchoolMenuBean.DataBean) bundle.getSerializable("schoolMenuBean");
            if (mBean != null) {
                setInfo(mBean);
            }
        }
    }

    /**
     * Fills each text view from the bean, then asks for the pictures using the dish id converted
     * to a string.
     */
    private void setInfo(SchoolMenuBean.DataBean bean) {
        mTvFoodType.setText(bean.getDishesTypeText());
        mTvFoodName.setText(bean.getDishesName());
        mTvIngredients.setText(bean.getMainMaterial());
        mTvCookMethod.setText(bean.getCookingMethods());
        mTvInstroduction.setText(bean.getNutritionIntroduction());
        mTvAccessories.setText(bean.getAccessories());
        mTvRemark.setText(bean.getRemark());

        getPic(bean.getId() + "");
    }

    /**
     * 获取图片
     */
    private void getPic(String id) {

        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", String.valueOf(SPUtils.get(this, "access_token", "")));
        map.put("smId", id);
        HttpManager.getAsync(URLUtil.getPic(Constants.API_WORK_SCHOOL_MENU, map), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id1) {

            }

            @Override
            public void onResponse(String response, int id) {
                FoodSampleAnnexBean bean = JsonUtil.toBean(response, FoodSampleAnnexBean.class);
                List<String> pathList = new ArrayList<>();
                // A non-zero code or null data leaves the grid empty; otherwise only each
                // attachment's path is kept, in reply order.
                if (bean.getCode() == 0 && bean.getData() != null) {
                    for (int i = 0; i < bean.getData().size(); i++) {
                        pathList.add(bean.getData().get(i).getPath());
                    }

                    dealPic(mPicAdapter, mRvPic, pathList);
                }
            }
        });
    }

    /**
     * Builds a new adapter over the paths in "detail" mode for each reply and lays it out five per
     * row; a tap passes the whole path list to the dialog.
     */
    private void dealPic(PicSampleAdapter adapter, RecyclerView recyclerview, List<String> list) {
        adapter = new PicSampleAdapter(list, SchoolMenuDetailActivity.this, "detail", false);
        adapter.setOnItemClickListener(new PicSampleAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View v, List<String> PathList, int position) {
                initPicDia(PathList);
            }
        });

        // Five columns per row, so for example 12 photos fill rows of 5, 5 and 2.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 5);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(adapter);
    }


    private void initPicDia(final List<String> PathList) {

        // The window is set up after show(), so the size, dim and content set below take the place
        // of the alert dialog's default layout.
        mPicDialog = new AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true);
        mPicDialog.show();

        Window window = mPicDialog.getWindow();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window work with the input method.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.1f;//阴影深度

        // The dialog is 80% of the screen height and full width; for example, a 2000 px tall
        // screen gives a 1600 px tall dialog.
        layoutParams.height = (int) (dm.heightPixels * 0.8);
        layoutParams.width = dm.widthPixels;
        window.setAttributes(layoutParams);

        window.setGravity(Gravity.CENTER);//内容居中
        window.setContentView(R.layout.dialog_pic);

        BigBanner xbanner_bigPic = window.findViewById(R.id.xbanner_big_pic);
        xbanner_bigPic.setData(PathList, null);
        xbanner_bigPic.setmAdapter(new BigBanner.XBannerAdapter() {
            @Override
            public void loadBanner(BigBanner mBanner, Object mode, View view, int position) {
                // Each page builds its URL from the stored cityCode, that page's path and the
                // token through CommonUtils.strPath, reading the preferences again each time.
                String strBeforePath = String.valueOf(SPUtils.get(SchoolMenuDetailActivity.this, "cityCode", ""));
                String strSinglePath = PathList.get(position);
                String strToken = String.valueOf(SPUtils.get(SchoolMenuDetailActivity.this, "access_token", ""));
                String path = CommonUtils.strPath(strBeforePath, strSinglePath, strToken);
                Glide.with(SchoolMenuDetailActivity.this)
                        .load(path)
                        .into((ImageView) view);
            }
        });


    }


    /**
     * This layout must contain every view id bound to the fields above.
     */
    @Override
    protected int initLayout() {
        return R.layout.activity_school_menu_detail;
    }


}
