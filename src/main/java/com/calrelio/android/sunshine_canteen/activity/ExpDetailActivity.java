/*
 * Shows one expenditure record passed in the launching intent, along with its attached pictures.
 * initData reads the saved token and city code, takes the record from the "exp" extra and fills
 * the text views through setInfo. setInfo then starts an asynchronous request for the record's
 * pictures by id. A successful reply fills a five-column grid through dealPic. Tapping a picture
 * opens initPicDia, a large centered dialog that pages through the picture list and loads each
 * picture with Glide using the token and city code.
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

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.PicSampleAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.ExpenditureBean;
import com.calrelio.android.sunshine_canteen.bean.FoodSampleAnnexBean;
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

public class ExpDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.tv_exp_type_detail)
    TextView mTvExpType;
    @BindView(R.id.tv_exp_money_detail)
    TextView mTvExpMoney;
    @BindView(R.id.tv_done_type_detail)
    TextView mTvDoneType;
    @BindView(R.id.tv_done_money_detail)
    TextView mTvDoneMoney;
    @BindView(R.id.tv_canteen_name_detail)
    TextView mTvCanteenName;
    @BindView(R.id.tv_todo_money_detail)
    TextView mTvTodoMoney;
    @BindView(R.id.tv_remark_detail)
    TextView mTvRemark;
    @BindView(R.id.rv_pic_detail)
    RecyclerView mRvPic;


    /**
     * Starts as an empty record and is replaced by the "exp" extra when the intent carries extras.
     */
    ExpenditureBean.DataBean mDateBean = new ExpenditureBean.DataBean();
    /**
     * Token and city code start as "" and are set in initData. Both are reused by the picture
     * request and by every picture load in the dialog.
     */
    private String mStrToken="";
    private String mStrCityCode= "";
    /**
     * Holds the picture paths from the last successful reply, joined with commas and with no
     * trailing comma.
     */
    String picPaths = "";
    PicSampleAdapter mPicAdapter;
    //大图弹窗
    AlertDialog mPicDialog;//大图显示
    @Override
    protected int initLayout() {
        return R.layout.activity_exp_detail;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("详情");
        mImgBack.setVisibility(View.VISIBLE);
        // Sets the placeholder view's height to the status bar height from CommonUtils.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
    }

    @Override
    protected void initData() {
        // String.valueOf turns whatever SPUtils returns into a String. These are read before
        // setInfo because getPic sends the token.
        mStrToken= String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrCityCode = String.valueOf(SPUtils.get(this, "cityCode", ""));
        Bundle bundle = getIntent().getExtras();
        // With no extras, the record stays the empty default, no text is filled and no pictures
        // are requested.
        if (bundle != null) {
            mDateBean = (ExpenditureBean.DataBean) bundle.getSerializable("exp");
            setInfo(mDateBean);

        }
    }

    private void setInfo(ExpenditureBean.DataBean bean) {
        mTvExpType.setText(bean.getExpTypeText());
        mTvExpMoney.setText(CommonUtils.showString(bean.getExpAmount()));
        mTvDoneType.setText(bean.getAlreadyKnotTypeText());
        mTvDoneMoney.setText(CommonUtils.showString(bean.getAlreadyKnotAmount()));
        mTvCanteenName.setText(bean.getOcName());
        mTvTodoMoney.setText(CommonUtils.showString(bean.getPendingAmount()));
        mTvRemark.setText(bean.getRemark());
        // The picture request is keyed by the record id, so it can only start once the record is
        // known.
        getPic(bean.getId());
    }

    private void getPic(String id) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("access_token", mStrToken);
        params.put("expId", id);
        // The URL is built from the expenditure endpoint plus the access_token and expId
        // parameters.
        String url = URLUtil.getPic(Constants.API_WORK_EXPENDITURE, params);
        HttpManager.getAsync(url, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                FoodSampleAnnexBean foodSampleAnnexBean = JsonUtil.toBean(response, FoodSampleAnnexBean.class);
                List<String> picUrls = new ArrayList<>();
                StringBuffer sb = new StringBuffer();
                // Only a reply with code 0 and a non-null data list updates the pictures. Any
                // other reply leaves the grid as it was.
                if (foodSampleAnnexBean.getCode() == 0) {
                    if (foodSampleAnnexBean.getData() != null) {
                        for (int i = 0; i < foodSampleAnnexBean.getData().size(); i++) {
                            picUrls.add(foodSampleAnnexBean.getData().get(i).getPath());
                            // Each path is also appended with a trailing comma, so for paths a and
                            // b the buffer holds "a,b,".
                            sb.append(foodSampleAnnexBean.getData().get(i).getPath());
                            sb.append(",");
                        }

                        picPaths = sb.toString();
                        // The length check keeps an empty list from calling substring(0, -1). For
                        // "a,b," this yields "a,b".
                        if (picPaths.length() > 0) {
                            picPaths = picPaths.substring(0, picPaths.length() - 1);
                        }
                        dealPic(mPicAdapter, mRvPic, picUrls);
                    }
                }
            }

        });
    }

    private void dealPic(PicSampleAdapter adapter, RecyclerView rv, List<String> pics) {


        // A fresh adapter is built over the reply's path list on each call, so the grid shows
        // exactly that reply's pictures.
        PicSampleAdapter mAdapter = new PicSampleAdapter(pics, this, "detail", false);
        mAdapter.setOnItemClickListener(new PicSampleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, List<String> list, int position) {
                // The dialog gets the list that the adapter hands back with the click, not just
                // the tapped position.
                initPicDia(list);
            }
        });
        // Five columns per row, so, for example, seven pictures fill one full row and two cells of
        // a second.
        rv.setLayoutManager(new GridLayoutManager(this, 5));
        rv.setAdapter(mAdapter);
        mAdapter.setmListener(new PicSampleAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int position) {
                mAdapter.removeItem(position);
            }
        });

    }

    private void initPicDia(List<String> PathList) {

        // A new dialog is created on every tap and stored in mPicDialog, replacing the previous
        // reference.
        mPicDialog = new AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true);
        // show() runs before the window is configured, so the content set below replaces the
        // layout the AlertDialog has already installed.
        mPicDialog.show();
        Window window = mPicDialog.getWindow();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window interact with the soft input
        // method.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics d = this.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.1f;
        // Height is 80% of the screen height, so a 2000 px tall screen gives (int)(2000 * 0.8) =
        // 1600 px. A dimAmount of 0.1 darkens the background only slightly.
        lp.height = (int) (d.heightPixels * 0.8);
        lp.width = d.widthPixels; // 宽度设置为屏幕宽度
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_pic);
        // The banner comes from dialog_pic, so that layout must contain xbanner_big_pic. Otherwise
        // xbanner is null and setData throws.
        BigBanner xbanner = window.findViewById(R.id.xbanner_big_pic);
        xbanner.setData(PathList, null);
        xbanner.setmAdapter(new BigBanner.XBannerAdapter() {
            @Override
            public void loadBanner(BigBanner banner, Object model, View view, int position) {
                // Each page's URL is built from the city code, the stored path at that position
                // and the token. The page view must be an ImageView for the cast and the Glide
                // load to work.
                String path = CommonUtils.strPath(mStrCityCode,  PathList.get(position),mStrToken);
                Glide.with(ExpDetailActivity.this).load(path).into((ImageView) view);
            }
        });

    }






}
