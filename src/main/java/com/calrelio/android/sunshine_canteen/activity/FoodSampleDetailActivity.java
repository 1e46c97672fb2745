/*
 * Shows one food sample record passed in through the intent and turns the people tied to it into
 * names. getBundle reads the record, fills the form from it and starts the requests: a sampler
 * lookup, a picture list, and a fetch of the auditor and processor user ids whose response chains
 * into two more lookups. Each lookup response fills an id-to-name map, and the matching set method
 * uses that map to write a comma-joined name list into its text view. Pictures go into a
 * five-column grid, and tapping one opens a large pager dialog.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.PicSampleAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.FoodSampleAnnexBean;
import com.calrelio.android.sunshine_canteen.bean.FoodSampleListBean;
import com.calrelio.android.sunshine_canteen.bean.FoodSampleRefUser;
import com.calrelio.android.sunshine_canteen.bean.OcIdBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.view.BigBanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FoodSampleDetailActivity extends BaseActivity {

    /**
     * These view fields are filled by FoodSampleDetailActivity_ViewBinding, which finds each one
     * by resource id.
     */
    TextView mTvTitle;
    ImageView mImgBack;
    View statusBar;
    TextView mTvType;
    EditText mEtSampleName;
    TextView mTvFoodMenu;
    TextView mTvMeals;
    EditText mEtAddress;
    TextView mTvSampler;
    TextView mTvUnBlockTime;
    TextView mTvReviewer;
    TextView mTvProcesor;
    EditText mEtRemarker;
    RecyclerView mRvPic;
    /**
     * The record taken from the "sampleBean" extra; its id keys the picture request and the
     * related-user request.
     */
    private FoodSampleListBean.DataBean mSampleBean;
    /**
     * Comma-joined paths of the sample's pictures, set in foodSampleAnnex; paths a and b give
     * "a,b".
     */
    String picPaths = "";
    PicSampleAdapter mPicAdapter;
    AlertDialog mPicDialog;
    /**
     * Maps processor ids, as strings, to names; filled by getProcessByOcId and read by
     * setProcressor and setPeople.
     */
    Map<String, String> mPeopelMap = new HashMap<>();

    /**
     * Starts empty rather than null; getBundle overwrites it with the record's sampler id before
     * the sampler lookup sends it.
     */
    private String mStrSamplerIds = "";
    /**
     * Comma-joined auditor and processor user ids built in getFoodSampleRefUser; each stays null
     * until that response carries the matching list.
     */
    private String mStrReviewerIds;
    private String mStrProcessorIds;
    private String mStrOcid;
    /**
     * Token, company id and city code are read once in initView, with an empty default; the token
     * goes with each request.
     */
    private String mStrToken;
    private String mStrCityCode;

    //筛选劳务条件
    private List<OcIdBean.DatasBean> mSamperListBean = new ArrayList<>();
    /**
     * Sampler results from getSamperByOcId: names in response order plus an id-to-name map, all
     * cleared before each lookup.
     */
    List<String> mSamperList = new ArrayList<>();
    Map<String, String> mSamperMap = new HashMap<>();

    //筛选劳务条件
    List<String> mPeopleList = new ArrayList<>();
    private List<OcIdBean.DatasBean> mPeopleListBean = new ArrayList<>();

    //筛选劳务条件
    private List<OcIdBean.DatasBean> mReviewerListBean = new ArrayList<>();
    /**
     * Reviewer results from getByOcId; unlike the sampler and processor collections they are not
     * cleared before a lookup, so repeated calls add to them.
     */
    List<String> mReviewerList = new ArrayList<>();
    Map<String, String> mReviewerMap = new HashMap<>();



    @Override
    protected int initLayout() {
        return R.layout.activity_food_sample_detail;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("详情");
        mImgBack.setVisibility(View.VISIBLE);
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);

        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOcid = String.valueOf(SPUtils.get(this, "ocid", ""));
        mStrCityCode = String.valueOf(SPUtils.get(this, "cityCode", ""));

    }

    @Override
    protected void initData() {
        getBundle();
    }

    /**
     * Does nothing if the intent has no extras or no "sampleBean" record. The sampler id must be
     * set before getSamperByOcId sends it, and setInfo fills the form right away while the network
     * lookups are still running.
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mSampleBean = (FoodSampleListBean.DataBean) bundle.getSerializable("sampleBean");
            if (mSampleBean != null) {
                mStrSamplerIds = mSampleBean.getSampler(); //取样人
                getSamperByOcId();
                setInfo(mSampleBean);
                getFoodSampleRefUser();
            }
        }

    }

    /**
     * Asks the company endpoint for the worker with the sampler id, sent under the singular key
     * "workerId" unlike the other lookups. When the response arrives, it overwrites mTvSampler
     * with the name mapped from that id. Errors are ignored, leaving the sampler name that setInfo
     * wrote.
     */
    private void getSamperByOcId() {
        mSamperListBean.clear();
        mSamperList.clear();
        mSamperMap.clear();

        Map<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("ocId", mStrOcid);
        map.put("workerId", mStrSamplerIds);

        String url = URLUtil.getByOcId(Constants.OUTSOURCECOMPANYWORK, map);

        HttpManager.getAsync(url, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                OcIdBean ocIdBean = JsonUtil.toBean(response, OcIdBean.class);
                // A response without a data list leaves the maps and the text unchanged.
                if (ocIdBean.getDatas() == null) return;
                for (int i = 0; i < ocIdBean.getDatas().size(); i++) {
                    mSamperMap.put(String.valueOf(ocIdBean.getDatas().get(i).getId()),
                            ocIdBean.getDatas().get(i).getName());
                    mSamperList.add(ocIdBean.getDatas().get(i).getName());
                    mSamperListBean.add(ocIdBean.getDatas().get(i));
                }

                mTvSampler.setText(mSamperMap.get(mStrSamplerIds));

            }
        });
    }


    /**
     * Same company lookup, keyed by the comma-joined reviewer ids. It runs twice per open: first
     * from setInfo, before getFoodSampleRefUser has set mStrReviewerIds, and then from that
     * method's response once the ids are filled in. Each response adds to the reviewer collections
     * and redraws mTvReviewer.
     */
    private void getByOcId() {
        //重新获取
        Map<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("ocId", mStrOcid);
        map.put("workerIds", mStrReviewerIds);

        String url = URLUtil.getByOcId(Constants.OUTSOURCECOMPANYWORK, map);

        HttpManager.getAsync(url, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                OcIdBean ocIdBean = JsonUtil.toBean(response, OcIdBean.class);
                if (ocIdBean.getDatas() == null) return;
                for (int i = 0; i < ocIdBean.getDatas().size(); i++) {
                    mReviewerMap.put(String.valueOf(ocIdBean.getDatas().get(i).getId()),
                            ocIdBean.getDatas().get(i).getName());
                    mReviewerList.add(ocIdBean.getDatas().get(i).getName());
                    mReviewerListBean.add(ocIdBean.getDatas().get(i));
                }

                setReviewerPeople();

            }
        });
    }

    /**
     * Turns the reviewer ids into names in id order: ids "12,34" with a map of 12=A and 34=B give
     * "A,B". The empty check guarantees at least one name and comma were appended, so trimming the
     * last character always leaves a valid substring.
     */
    private void setReviewerPeople() {
        if (!TextUtils.isEmpty(mStrReviewerIds)) {
            StringBuffer ReviewerStr = new StringBuffer();
            List<String> RevListArr = Arrays.asList(mStrReviewerIds.split(","));

            for (int i = 0; i < RevListArr.size(); i++) {
                ReviewerStr.append(mReviewerMap.get(RevListArr.get(i)));
                ReviewerStr.append(",");
            }
            mTvReviewer.setText(ReviewerStr.substring(0, ReviewerStr.length() - 1));


        }
    }

    /**
     * Fetches the auditors and processors of this sample by its id and city code while the loading
     * indicator shows; both the error and the success path hide it. Only a response with resp_code
     * 0 and data goes on.
     */
    private void getFoodSampleRefUser() {
        showLoading();

        Map<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("fsId", mSampleBean.getId());
        map.put("cityCode", mStrCityCode);

        String url = URLUtil.getFoodSampleRefUser(Constants.API_WORK_FOODSAMPLE, map);

        HttpManager.getAsync(url, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                FoodSampleRefUser foodSampleRefUser = JsonUtil.toBean(response, FoodSampleRefUser.class);

                if (foodSampleRefUser.getResp_code() == 0 && foodSampleRefUser.getDatas() != null) {
                    //审核人
                    if (foodSampleRefUser.getDatas().getAuditor() != null) {
                        // Builds the id list with a trailing comma and trims it: user ids 12 and
                        // 34 give "12,34," and then "12,34". An empty auditor list leaves
                        // mStrReviewerIds as it was.
                        StringBuilder Reviewerid = new StringBuilder();
                        for (int i = 0; i < foodSampleRefUser.getDatas().getAuditor().size(); i++) {

                            //获取劳务ID
                            Reviewerid.append(foodSampleRefUser.getDatas().getAuditor().get(i).getUserId());
                            Reviewerid.append(",");
                        }

                        if (Reviewerid.length() > 0) {
                            mStrReviewerIds = Reviewerid.substring(0, Reviewerid.length() - 1);
                        }
                    }

                    //流程人
                    if (foodSampleRefUser.getDatas().getProcessor() != null) {
                        StringBuilder Processid = new StringBuilder();
                        for (int i = 0; i < foodSampleRefUser.getDatas().getProcessor().size(); i++) {
                            //获取劳务ID
                            Processid.append(foodSampleRefUser.getDatas().getProcessor().get(i).getUserId());
                            Processid.append(",");
                        }

                        if (Processid.length() > 0) {
                            mStrProcessorIds = Processid.substring(0, Processid.length() - 1);
                        }
                    }

                    // The name lookups need the ids just built, so they start only from this
                    // callback.
                    getByOcId();
                    getProcessByOcId();
                }
            }
        });
    }

    /**
     * Processor counterpart of getByOcId; it clears its collections first, so each response
     * rebuilds mPeopelMap from scratch.
     */
    private void getProcessByOcId() {
        mPeopelMap.clear();
        mPeopleList.clear();
        mPeopleListBean.clear();

        Map<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("ocId", mStrOcid);
        map.put("workerIds", mStrProcessorIds);

        String url = URLUtil.getByOcId(Constants.OUTSOURCECOMPANYWORK, map);

        HttpManager.getAsync(url, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                OcIdBean ocIdBean = JsonUtil.toBean(response, OcIdBean.class);
                if (ocIdBean.getDatas() == null) return;
                for (int i = 0; i < ocIdBean.getDatas().size(); i++) {
                    mPeopelMap.put(String.valueOf(ocIdBean.getDatas().get(i).getId()),
                            ocIdBean.getDatas().get(i).getName());
                    mPeopleList.add(ocIdBean.getDatas().get(i).getName());
                    mPeopleListBean.add(ocIdBean.getDatas().get(i));
                }

                setProcressor();

            }
        });
    }

    /**
     * Same joining and trimming as setReviewerPeople, but over mStrProcessorIds and mPeopelMap.
     */
    private void setProcressor() {

        if (!TextUtils.isEmpty(mStrProcessorIds)) {
            StringBuffer processStr = new StringBuffer();
            List<String> ProListArr = Arrays.asList(mStrProcessorIds.split(","));

            for (int i = 0; i < ProListArr.size(); i++) {
                processStr.append(mPeopelMap.get(ProListArr.get(i)));
                processStr.append(",");
            }

            mTvProcesor.setText(processStr.substring(0, processStr.length() - 1));


        }

        }

    /**
     * Resolves both reviewer and processor ids through the processor map alone, so a reviewer id
     * gets a name only if that id also came back from getProcessByOcId.
     */
    private void setPeople() {
        if (mPeopelMap != null) {
            if (!TextUtils.isEmpty(mStrReviewerIds)) {
                StringBuffer ReviewerStr = new StringBuffer();
                List<String> RevListArr = Arrays.asList(mStrReviewerIds.split(","));
                for (int i = 0; i < RevListArr.size(); i++) {
                    ReviewerStr.append(mPeopelMap.get(RevListArr.get(i)));
                    ReviewerStr.append(",");
                }

                mTvReviewer.setText(ReviewerStr.substring(0, ReviewerStr.length() - 1));
            }

            if (!TextUtils.isEmpty(mStrProcessorIds)) {
                StringBuffer processStr = new StringBuffer();
                List<String> ProListArr = Arrays.asList(mStrProcessorIds.split(","));

                for (int i = 0; i < ProListArr.size(); i++) {
                    processStr.append(mPeopelMap.get(ProListArr.get(i)));
                    processStr.append(",");
                }
                mTvProcesor.setText(processStr.substring(0, processStr.length() - 1));

            }
        }

    }

    /**
     * Copies the record's fields into the form, then starts the picture request and the first
     * reviewer lookup.
     */
    private void setInfo(FoodSampleListBean.DataBean sampleBean) {
        mTvType.setText(sampleBean.getSampleTypeText());
        mEtSampleName.setText(sampleBean.getSampleName());
        // The menu text is the first ten characters of the creation time followed by the
        // meal-times text; getCrtTime must return at least ten characters or substring throws.
        mTvFoodMenu.setText(String.format("%s%s", sampleBean.getCrtTime().substring(0, 10),
                sampleBean.getMealTimesText()));
        mTvMeals.setText(sampleBean.getMealTimesText());
        mTvSampler.setText(sampleBean.getSamplerName());
        mEtAddress.setText(sampleBean.getSampleAddress());
        mTvUnBlockTime.setText(sampleBean.getUnsealingTime());

        mEtRemarker.setText(sampleBean.getRemark());

        foodSampleAnnex(sampleBean.getId());
        getByOcId();


    }

    /**
     * Lists the sample's attachments. With code 0 and data, it collects their paths into a list
     * for the grid and into the comma-joined picPaths. Errors and other codes leave the grid as it
     * was.
     */
    private void foodSampleAnnex(String fsId) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("fsId", fsId);

        String url = URLUtil.list(Constants.API_WORK_FOODSAMPLEANNEX, map);
        HttpManager.getAsync(url, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                FoodSampleAnnexBean mFoodSampleAnnexBean = JsonUtil.toBean(response, FoodSampleAnnexBean.class);

                List<String> picList = new ArrayList<>();
                StringBuffer picPath = new StringBuffer();
                if (mFoodSampleAnnexBean.getCode() == 0 && mFoodSampleAnnexBean.getData() != null) {
                    for (int i = 0; i < mFoodSampleAnnexBean.getData().size(); i++) {
                        picList.add(mFoodSampleAnnexBean.getData().get(i).getPath());
                        picPath.append(mFoodSampleAnnexBean.getData().get(i).getPath());
                        picPath.append(",");
                    }

                    picPaths = picPath.toString();

                    if (picPaths.length() > 0) {
                        picPaths = picPaths.substring(0, picPaths.length() - 1);
                    }

                    dealPic(mPicAdapter, mRvPic, picList);
                }
            }
        });


    }

    /**
     * 处理图片
     */
    private void dealPic(PicSampleAdapter picAdapter, RecyclerView rv, List<String> PathList) {
        // A new adapter is built from the given paths in "detail" mode each time and set on rv.
        final PicSampleAdapter tempAdapter = new PicSampleAdapter(PathList, this, "detail", false);
        tempAdapter.setOnItemClickListener(new PicSampleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, List<String> picList, int position) {
                // The dialog receives the adapter's whole list, not the tapped position.
                initPicDia(picList);
            }
        });

        rv.setLayoutManager(new GridLayoutManager(this, 5));
        rv.setAdapter(tempAdapter);

        // Deleting removes the item from the adapter's list only; no request is sent.
        tempAdapter.setmListener(new PicSampleAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int pos) {
                tempAdapter.removeItem(pos);
            }
        });
    }

    /**
     * 图片放大
     */
    private void initPicDia(List<String> PathList) {
        // show() comes before the window is configured and its content set, because the dialog
        // installs its default content when first shown. Setting the layout afterwards replaces
        // that content instead of being overwritten by it.
        mPicDialog = new AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true);
        mPicDialog.show();

        Window window = mPicDialog.getWindow();
        // Clearing this flag lets the dialog window take soft keyboard input.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.1f; //背景设置为0.1半透明
        // The dialog spans the full screen width and 80% of its height, so a 2000-pixel-tall
        // screen gives 1600.
        lp.height = (int) (dm.heightPixels * 0.8);
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_pic);

        // The banner gets the raw paths, and loadBanner turns each one into an address with the
        // city code and token before loading it with Glide. Each page view must be an ImageView,
        // or the cast throws.
        BigBanner mBig = (BigBanner) window.findViewById(R.id.xbanner_big_pic);
        mBig.setData(PathList, null);
        mBig.setmAdapter(new BigBanner.XBannerAdapter() {
            @Override
            public void loadBanner(BigBanner banner, Object model, View view, int position) {
                String picPath = CommonUtils.strPath(mStrCityCode, PathList.get(position), mStrToken);
                Glide.with(FoodSampleDetailActivity.this).load(picPath).into((ImageView) view);
            }
        });

    }

}
