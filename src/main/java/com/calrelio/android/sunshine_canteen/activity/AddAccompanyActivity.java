/*
 * Creates or edits an accompanied-meal record: the user enters attendees, place, content and
 * remark, picks a recipe from a bottom dialog, attaches up to ten uploaded photos and saves.
 * initData reads the token and ids through SPUtils, builds the hidden recipe dialog, requests
 * recipes for it and then reads the intent extras. An edit ("change") prefills the form and
 * fetches the record's photos and dish name. From the recipe dialog, a second dialog pages through
 * one recipe's dishes, filtered by a dish-type list, with a detail screen and a photo viewer for
 * each dish. Picked photos are compressed and uploaded one by one into mPicList, whose server
 * paths save() posts to the save or update endpoint.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.AutoTextAdapter;
import com.calrelio.android.sunshine_canteen.adapter.CommonPicAdapter;
import com.calrelio.android.sunshine_canteen.adapter.FoodMenusAdapter;
import com.calrelio.android.sunshine_canteen.adapter.SchoolMenuListAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.AccompanyListBean;
import com.calrelio.android.sunshine_canteen.bean.BelongBean;
import com.calrelio.android.sunshine_canteen.bean.DishesNameBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.FoodMenusBean;
import com.calrelio.android.sunshine_canteen.bean.FoodSampleAnnexBean;
import com.calrelio.android.sunshine_canteen.bean.SampleSaveBean;
import com.calrelio.android.sunshine_canteen.bean.SchoolMenuBean;
import com.calrelio.android.sunshine_canteen.bean.UploadFileBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.listener.OnLoadMoreListener;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.utils.TimeUtils;
import com.calrelio.android.sunshine_canteen.utils.imageutil.CompressHelper;
import com.calrelio.android.sunshine_canteen.view.BigBanner;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：新增或修改陪餐
 */

public class AddAccompanyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * mTvFoodMenu shows the chosen recipe's label; checkInput treats it as the required recipe
     * field.
     */
    TextView mTvCancel, mtvSave, mTvTitle, mTvFoodMenu;
    ImageView mImgBack;
    EditText mEtAccompanyer, mEtAddress, mEtContent, mEtRemark;
    TextView mTvChoosePic, mTvChooseMenu;
    /**
     * mRvFoodMenus lives in the recipe dialog and mRvList in the dish-browse dialog; both are
     * found in dialog windows rather than in the activity layout.
     */
    RecyclerView mRvPic, mRvList, mRvFoodMenus;
    RelativeLayout mRlHaveNoData;
    FoodMenusAdapter mMenusAdapter;
    SwipeRefreshLayout mSwipeRefresh;
    /**
     * Set to true on every swipe refresh of the dish list.
     */
    private boolean mBIsRefresh;
    OnLoadMoreListener mListener;
    /**
     * Adapter over mListBean for the dish-browse dialog; it is recreated each time a recipe is
     * browsed.
     */
    SchoolMenuListAdapter mAdapter;
    AutoCompleteTextView mActvFoodType;
    /**
     * mStrRecipesId and mStrSaveOcId are what save() sends as the chosen recipe; mStrCityCode
     * comes from preferences and is used to build image URLs, while mStrCityCode1 is the browsed
     * recipe's city code for dish queries.
     */
    private String mStrToken, mStrCityCode, mStrOcid, mStrOrganId, mStrFrom, mStrPicPaths,
            mStrAccompanyer, mStrAddress, mStrFoodMenu, mStrContent, mStrRemark,
            mStrRecipesId, mStrCityCode1, mStrSaveOcId;
    /**
     * Recipe whose dishes the browse dialog lists; browsing never changes the recipe chosen for
     * saving.
     */
    private String mStrBrowseRecipesId;

    View statusBar;
    AlertDialog mMenusDialog, mPicDialog, mFoodDia;
    /**
     * Request code for the photo selector; uploadFile only keeps uploaded URLs when its request
     * equals this value (100).
     */
    public static final int REQUEST_CODE = 100;
    private Time mNowTime;
    List<String> mListPath = new ArrayList<>();
    private boolean isChangePic = false;
    private StringBuffer mStrPicPath = new StringBuffer();
    private int mIFinalPosition;
    /**
     * Upper bound on photos per record, checked against existing plus newly picked photos in
     * dealResult.
     */
    private int mIMaxSelectNum = 10;
    /**
     * Shared with FoodMenusAdapter, so recipes appended by getFoodMenus appear in the recipe
     * dialog's list.
     */
    List<FoodMenusBean.DataBean> mBeanList = new ArrayList<>();
    /**
     * Recipe id mapped to its meal-times label, filled by getFoodMenus.
     */
    Map<String, String> mMenuMap = new HashMap<>();
    /**
     * Target photo count for the current upload batch; uploadFile lowers it on each failure and
     * rebuilds the grid once mPicList reaches it.
     */
    private int mIPicNum = 0;
    /**
     * Server paths of the record's photos, both loaded from an existing record and newly uploaded;
     * joined and sent as imgUrl on save.
     */
    private List<String> mPicList = new ArrayList<>();
    CommonPicAdapter mPicAdapter;
    /**
     * Dish-type filter for getFoodMenusList; the empty string means no type filter and maps to the
     * placeholder entry in mFoodTypeMap.
     */
    private String mStrTypeId = "";
    private List<SchoolMenuBean.DataBean> mListBean = new ArrayList<>();
    private List<String> mTypeNameList = new ArrayList<>();
    /**
     * Dish-type id mapped to display name; the placeholder "请选择" is stored under the empty key.
     */
    HashMap<String, String> mFoodTypeMap = new HashMap<>();
    /**
     * Paging state for the dish-browse list: current page, page size sent to the server, and the
     * total count from the last response, which bounds load-more.
     */
    private int mIPage = 1, mILimit = 20, mITotalCount = 0;
    /**
     * The record being edited, taken from the intent; in edit mode save() copies its id and
     * bookkeeping fields into the update request.
     */
    AccompanyListBean.DataBean mAccompanyBean;

    @Override
    protected int initLayout() {
        return R.layout.activity_add_accompany;
    }

    @Override
    protected void initView() {
        mImgBack.setVisibility(View.VISIBLE);
        // Sizes the status-bar spacer view to the device's status-bar height.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
    }

    @Override
    protected void initData() {
        // The organ id falls back to -1 rather than an empty string, so a missing value becomes
        // the text "-1".
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOcid = String.valueOf(SPUtils.get(this, "ocid", ""));
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));
        mStrCityCode = String.valueOf(SPUtils.get(this, "cityCode", ""));
        mNowTime = TimeUtils.getNowTime();
        setListener();
        // initMenusDia must run before initAdapter and before the getFoodMenus response arrives,
        // because it assigns mRvFoodMenus and mRlHaveNoData, which both of those touch.
        initMenusDia();
        getFoodMenus();
        initAdapter();
        // Read last, so an edit's prefilled recipe id and ocId take effect from the start, before
        // the user picks anything in the recipe dialog.
        getBundle();
    }

    private void setListener() {
        mTvChooseMenu.setOnClickListener(this);
        mTvChoosePic.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mtvSave.setOnClickListener(this);
    }

    private void getBundle() {
        // When extras exist, "from" is dereferenced directly, so any caller passing extras must
        // set it; "addAccompany" titles the screen as add and "change" as edit.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mStrFrom = mBundle.getString("from");
            if (mStrFrom.equals("addAccompany")) {
                mTvTitle.setText("添加");
            }
            mAccompanyBean = (AccompanyListBean.DataBean) mBundle.getSerializable("accompanyBean");
            if (mAccompanyBean != null) {
                // Seeding the recipe id and ocId from the record lets an edit be saved unchanged
                // without reopening the recipe dialog.
                mStrRecipesId = mAccompanyBean.getRecipesId();
                mStrSaveOcId = String.valueOf(mAccompanyBean.getOcId());
                // Only a non-add entry prefills the form, even when a record bean is passed.
                if (!mStrFrom.equals("addAccompany")) {
                    setInfo(mAccompanyBean);
                }
            }
            if (mStrFrom.equals("change")) {
                mTvTitle.setText("修改");
            }
        }
    }

    private void setInfo(AccompanyListBean.DataBean mAccompanyBean) {
        mEtAccompanyer.setText(mAccompanyBean.getAccMealPersons());
        mEtAddress.setText(mAccompanyBean.getDinnerPartyPlace());
        mEtContent.setText(mAccompanyBean.getPlanContent());
        mEtRemark.setText(mAccompanyBean.getRemark());
        // Two independent async requests: one appends the record's photo paths to mPicList, the
        // other fills the recipe label from the recipe id.
        accMealPlanAnnex(mAccompanyBean.getId());
        getDishesName(mAccompanyBean.getRecipesId());
    }

    private void getDishesName(String recipesId) {
        showLoading();
        Map<String, String> valueMap = new HashMap<>();
        valueMap.put("access_token", mStrToken);
        valueMap.put("recipesId", recipesId);
        HttpManager.getAsync(URLUtil.getDishesName(Constants.API_WORK_ACCMEALPLAN, valueMap), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                DishesNameBean mBeanName = JsonUtil.toBean(response, DishesNameBean.class);
                // The label is only replaced on resp_code 0 with non-null data; errors just hide
                // the loading indicator and leave the field empty.
                if (mBeanName.getResp_code() == 0) {
                    if (mBeanName.getDatas() != null) {
                        mTvFoodMenu.setText(mBeanName.getDatas());
                    }
                }
            }
        });
    }

    private void accMealPlanAnnex(String id) {
        Map<String, String> valueMap = new HashMap<>();
        valueMap.put("access_token", mStrToken);
        valueMap.put("ampId", id);
        // Fetches the attachments of the record, keyed by ampId, the record's own id; errors are
        // ignored and the photo grid stays empty.
        HttpManager.getAsync(URLUtil.list(Constants.API_WORK_ACCMEALPLANANNEX, valueMap), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                FoodSampleAnnexBean mAnnexBean = JsonUtil.toBean(response, FoodSampleAnnexBean.class);
                if (mAnnexBean.getCode() == 0) {
                    if (mAnnexBean.getData() != null) {
                        for (int i = 0; i < mAnnexBean.getData().size(); i++) {
                            // Appends rather than replaces, so paths already in mPicList stay
                            // ahead of the fetched ones.
                            mPicList.add(mAnnexBean.getData().get(i).getPath());
                        }
                        dealPic(mPicAdapter, mRvPic, mPicList);
                    }
                }
            }
        });
    }

    /**
     * Builds a fresh 5-column photo grid over the given list; deleting removes the item through
     * the adapter and tapping opens the full-size viewer on the same list. Assigning to
     * tempAdapter only changes the local parameter, so the caller's field keeps its previous
     * value.
     */
    private void dealPic(CommonPicAdapter tempAdapter, RecyclerView mRvPic, List<String> mListPath) {
        tempAdapter = new CommonPicAdapter(mListPath, this, mStrFrom);
        mRvPic.setLayoutManager(new GridLayoutManager(this, 5));
        mRvPic.setAdapter(tempAdapter);
        // Copied into a local so the anonymous delete listener can capture it.
        CommonPicAdapter mAdapter = tempAdapter;
        tempAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int position) {
                mAdapter.removeItem(position);
            }
        });
        tempAdapter.setOnItemClickListener(new CommonPicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, List<String> list, int position) {
                initPicDia(list);
            }
        });
    }

    /**
     * Loads every recipe available to the token into the recipe dialog; on an empty or failed-code
     * result the dialog shows its no-data view instead of the list.
     */
    private void getFoodMenus() {
        showLoading();
        // This string is not used in the request.
        String strNowTime = mNowTime.year + "-" + mNowTime.month + "-" + mNowTime.monthDay;
        Map<String, String> valueMap = new HashMap<>();
        valueMap.put("access_token", mStrToken);
        HttpManager.getAsync(URLUtil.accList(Constants.API_WORK_RECIPES, valueMap), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                FoodMenusBean mBean = JsonUtil.toBean(response, FoodMenusBean.class);
                if (mBean.getCode() == 0 && mBean.getData().size() > 0) {
                    for (int i = 0; i < mBean.getData().size(); i++) {
                        mBeanList.add(mBean.getData().get(i));
                        // Each entry maps recipe id to its meal-times label.
                        mMenuMap.put(mBean.getData().get(i).getId(), mBean.getData().get(i).getMealTimesType());
                    }
                    mRvFoodMenus.setVisibility(View.VISIBLE);
                    mRlHaveNoData.setVisibility(View.GONE);
                } else {
                    mRvFoodMenus.setVisibility(View.GONE);
                    mRlHaveNoData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Builds the recipe picker as a full-width bottom dialog at 85% of screen height (e.g. 2000 px
     * tall screen gives 1700 px). It is shown and immediately dismissed so its layout and list
     * views exist, which lets initAdapter attach the adapter before the user first opens it with
     * the recipe field.
     */
    private void initMenusDia() {
        mMenusDialog = new AlertDialog.Builder(this).create();
        mMenusDialog.setCanceledOnTouchOutside(true);
        mMenusDialog.setTitle("");
        mMenusDialog.show();
        Window mWindow = mMenusDialog.getWindow();
        // Clearing this flag lets the input method appear for fields inside the dialog window.
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
        WindowManager.LayoutParams p = mWindow.getAttributes();  // 获取对话框当前参数值
        p.dimAmount = (float) 0.1;
        p.height = (int) (d.heightPixels * 0.85);   // 高度设置为屏幕的0.85
        p.width = d.widthPixels;    // 宽度设置为全屏
        mWindow.setAttributes(p);
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setContentView(R.layout.dialog_food_menu);
        mRvFoodMenus = mWindow.findViewById(R.id.rv_food_menus);
        mRlHaveNoData = mWindow.findViewById(R.id.rl_have_no_data);
        mMenusDialog.dismiss();
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.divide_gray_ten);
        mDividerItemDecoration.setDrawable(drawable);
        // Adds a gray divider drawable between recipe rows.
        mRvFoodMenus.addItemDecoration(mDividerItemDecoration);
        mRvFoodMenus.setLayoutManager(layoutManager);
        mMenusAdapter = new FoodMenusAdapter(mBeanList, this);
        mRvFoodMenus.setAdapter(mMenusAdapter);
        // Choosing a recipe records its id and ocId for save(), shows its meal-times label in the
        // form and closes the picker.
        mMenusAdapter.setmListener(new FoodMenusAdapter.onChooseSelecterListener() {
            @Override
            public void onChooseListener(FoodMenusBean.DataBean dataBean, int position) {
                mStrRecipesId = dataBean.getId();
                mStrSaveOcId = String.valueOf(dataBean.getOcId());
                mTvFoodMenu.setText(dataBean.getMealTimesType());
                mMenusDialog.dismiss();
            }
        });
        // Browsing a recipe resets the dish list to page 1 with no type filter before opening the
        // dish dialog. The order matters: initMenusListDia assigns mRvList, mSwipeRefresh and
        // mActvFoodType, which getFoodType's callback and initMenusListAdapter then use.
        mMenusAdapter.setmListener(new FoodMenusAdapter.onWatchListener() {
            @Override
            public void onWatchListener(FoodMenusBean.DataBean dataBean, int position) {
                mListBean.clear();
                mIPage = 1;
                mStrTypeId = "";
                mStrBrowseRecipesId = dataBean.getId();
                mStrCityCode1 = dataBean.getCityCode();
                initMenusListDia();
                getFoodType();
                initMenusListAdapter();
            }
        });
    }

    /**
     * Wires the freshly created dish list to mListBean, loads page 1 and installs pull-to-refresh
     * and load-more; it relies on initMenusListDia having just assigned mRvList and mSwipeRefresh.
     */
    private void initMenusListAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.divide_gray_ten);
        mDividerItemDecoration.setDrawable(drawable);
        mRvList.addItemDecoration(mDividerItemDecoration);
        mRvList.setLayoutManager(layoutManager);
        mAdapter = new SchoolMenuListAdapter(mListBean, this);
        mRvList.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        getFoodMenusList(mIPage);
        refreshMessage();
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int i, int i1) {
                // Fetches the next page only while the listener's first argument is below the
                // server-reported total count; otherwise it just tells the user there is no more
                // data.
                if (i < mITotalCount) {
                    mIPage++;
                    getFoodMenusList(mIPage);
                } else {
                    showToast("没有更多数据了");
                }
            }
        };
        mRvList.addOnScrollListener(mListener);
    }

    /**
     * A pull resets to page 1 and empties the list before refetching; the spinner is stopped at
     * once, and the loading indicator from getFoodMenusList covers the request.
     */
    private void refreshMessage() {
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIPage = 1;
                mBIsRefresh = true;
                mListBean.clear();
                mAdapter.notifyDataSetChanged();
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
                getFoodMenusList(mIPage);
            }
        });
    }

    /**
     * Dispatches by the tapped child view: the detail button opens SchoolMenuDetailActivity with
     * the whole dish bean as a Serializable extra, and the browse button fetches that dish's
     * photos by its id.
     */
    SchoolMenuListAdapter.OnItemClickListener MyItemClickListener = new SchoolMenuListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, SchoolMenuListAdapter.ViewName viewName, int position) {
            mIFinalPosition = position;
            switch (view.getId()) {
                case R.id.tv_detail_item:
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("schoolMenuBean", (Serializable) mListBean.get(position));
                    Intent mIntent = new Intent();
                    mIntent.putExtras(mBundle);
                    mIntent.setClass(AddAccompanyActivity.this, SchoolMenuDetailActivity.class);
                    startAct(mIntent);
                    break;
                case R.id.tv_browse_item:
                    if (mListBean.size() > 0) {
                        getPic(mListBean.get(position).getId() + "");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Loads the photo paths of one dish (smId) and opens the full-size viewer; the viewer only
     * opens on code 0 with non-null data, and errors are ignored.
     */
    private void getPic(String smId) {
        Map<String, String> valueMap = new HashMap<>();
        valueMap.put("access_token", mStrToken);
        valueMap.put("smId", smId);
        HttpManager.getAsync(URLUtil.getPic(Constants.API_WORK_SCHOOL_MENU, valueMap), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                FoodSampleAnnexBean mAnnexBean = JsonUtil.toBean(response, FoodSampleAnnexBean.class);
                List<String> path = new ArrayList<>();
                if (mAnnexBean.getCode() == 0) {
                    if (mAnnexBean.getData() != null) {
                        for (int i = 0; i < mAnnexBean.getData().size(); i++) {
                            path.add(mAnnexBean.getData().get(i).getPath());
                        }
                        initPicDia(path);
                    }
                }
            }
        });
    }

    /**
     * Opens a new centered viewer dialog, full width and 80% of screen height (e.g. 2000 px gives
     * 1600 px), every time it is called. Each banner page builds its URL from the preference city
     * code, the stored path and the token, then loads it with Glide into that page's ImageView.
     */
    private void initPicDia(List<String> path) {
        mPicDialog = new AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true);
        mPicDialog.show();
        Window mWindow = mPicDialog.getWindow();
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
        WindowManager.LayoutParams p = mWindow.getAttributes();  // 获取对话框当前参数值
        p.dimAmount = (float) 0.1;
        p.height = (int) (d.heightPixels * 0.8);   // 高度设置为屏幕的0.8
        p.width = d.widthPixels;    // 宽度设置为全屏
        mWindow.setAttributes(p);
        mWindow.setGravity(Gravity.CENTER);
        mWindow.setContentView(R.layout.dialog_pic);
        BigBanner mBanner = mWindow.findViewById(R.id.xbanner_big_pic);
        mBanner.setData(path, null);
        mBanner.setmAdapter(new BigBanner.XBannerAdapter() {
            @Override
            public void loadBanner(BigBanner banner, Object model, View view, final int position) {
                String url = CommonUtils.strPath(mStrCityCode, path.get(position), mStrToken);
                Glide.with(AddAccompanyActivity.this).load(url)
                        .into((ImageView) view);
            }

        });
    }

    /**
     * Builds the dish-browse dialog as a full-width bottom sheet at 85% of screen height and
     * leaves it showing; the list, refresh layout and type field are looked up here so later steps
     * can bind them.
     */
    private void initMenusListDia() {
        mFoodDia = new AlertDialog.Builder(this).create();
        mFoodDia.setCanceledOnTouchOutside(true);
        mFoodDia.setTitle("");
        mFoodDia.show();
        Window mWindow = mFoodDia.getWindow();
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
        WindowManager.LayoutParams p = mWindow.getAttributes();  // 获取对话框当前参数值
        p.dimAmount = (float) 0.1;
        p.height = (int) (d.heightPixels * 0.85);   // 高度设置为屏幕的0.85
        p.width = d.widthPixels;    // 宽度设置为全屏
        mWindow.setAttributes(p);
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setContentView(R.layout.dialog_food);
        mRvList = mWindow.findViewById(R.id.rv_food);
        mSwipeRefresh = mWindow.findViewById(R.id.sw_refresh);
        mActvFoodType = mWindow.findViewById(R.id.actv_food_type);
    }

    /**
     * Fetches the dish-type list by posting a one-element JSON array to the user-centre endpoint.
     * The loop runs size+1 times: index 0 adds the placeholder "请选择" under the empty key, and
     * index i adds type i-1. With 3 types that gives 4 entries, the last being the type at
     * position 2. Both collections are cleared first, so reopening the dialog does not duplicate
     * entries.
     */
    private void getFoodType() {
        mTypeNameList.clear();
        mFoodTypeMap.clear();
        JSONObject object = new JSONObject();
        object.put("key", "t_base_code:27");
        object.put("elem", "base_belong");
        String params = "[" + object.toString() + "]";
        HttpManager.postStringAsync(Constants.USER_CENTER + "?access_token=" + mStrToken, params, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                BelongBean mBean = JsonUtil.toBean(response, BelongBean.class);
                if (mBean.getResp_code() == 0) {
                    if (mBean.getDatas() != null) {
                        for (int i = 0; i < mBean.getDatas().getBase_belong().size() + 1; i++) {
                            if (i == 0) {
                                mTypeNameList.add("请选择");
                                mFoodTypeMap.put("", "请选择");
                            } else {
                                mTypeNameList.add(mBean.getDatas().getBase_belong().get(i - 1).getName());
                                mFoodTypeMap.put(mBean.getDatas().getBase_belong().get(i - 1).getId() + "",
                                        mBean.getDatas().getBase_belong().get(i - 1).getName());
                            }
                        }
                        // The dropdown is only built after a successful response, so a failed
                        // request leaves the type field without suggestions.
                        initBelongType();
                    }
                }
            }
        });
    }

    /**
     * Null check covers a response arriving when no dish dialog has been built.
     */
    private void initBelongType() {
        if (mActvFoodType != null) {
            mActvFoodType.setThreshold(1);//设置输入一个字母的时候就提示，否则需要两个，默认2个，
            mActvFoodType.setDropDownVerticalOffset(10);

            AutoTextAdapter adapter = new AutoTextAdapter
                    (this, R.layout.support_simple_spinner_dropdown_item, mTypeNameList);
            mActvFoodType.setAdapter(adapter);
            mActvFoodType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Picking a type restarts paging from page 1 with an empty list. The type id
                    // is recovered from the field's text through mFoodTypeMap, so the placeholder
                    // maps back to "" and removes the filter.
                    mListBean.clear();
                    mAdapter.notifyDataSetChanged();
                    mStrTypeId = CommonUtils.getKeyByValue(mFoodTypeMap, mActvFoodType.getText().toString());
                    mIPage = 1;
                    getFoodMenusList(mIPage);
                }
            });
            mActvFoodType.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Shows the full suggestion list on any touch; returning false lets the field
                    // still handle the touch normally.
                    mActvFoodType.showDropDown();
                    return false;
                }
            });
        }
    }

    /**
     * Requests one page of the browsed recipe's dishes, filtered by mStrTypeId, and appends the
     * results to mListBean. The parameter shadows the page field, so the field is reached through
     * AddAccompanyActivity.this.
     */
    private void getFoodMenusList(int mIPage) {
        Map<String, String> valueMap = new HashMap<>();
        showLoading();
        valueMap.put("access_token", mStrToken);
        valueMap.put("page", mIPage + "");
        valueMap.put("limit", mILimit + "");
        valueMap.put("recipesId", mStrBrowseRecipesId);
        valueMap.put("dishesType", mStrTypeId);
        valueMap.put("cityCode", mStrCityCode1);
        HttpManager.getAsync(URLUtil.list(Constants.API_WORK_SCHOOL_MENU, valueMap), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                // Rolls the page counter back after a failed load-more so the next scroll retries
                // it: a failure on page 3 sets the field to 2, and the next load-more increments
                // it back to 3.
                if (mIPage > 1) {
                    AddAccompanyActivity.this.mIPage = mIPage - 1;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                if (!TextUtils.isEmpty(response)) {
                    SchoolMenuBean mBean = JsonUtil.toBean(response, SchoolMenuBean.class);
                    if (mBean.getCode() == 0) {
                        // The total count is stored even when it is 0, which makes later load-more
                        // calls stop immediately.
                        mITotalCount = mBean.getCount();
                        if (mITotalCount == 0) {
                            showToast("没有更多数据");
                        } else {
                            for (int i = 0; i < mBean.getData().size(); i++) {
                                mListBean.add(mBean.getData().get(i));
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Time of the last accepted save tap, used to ignore repeat taps within one second.
     */
    private long mExitTime;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_accompany_add:
                finish();
                break;
            case R.id.tv_food_menu_add_accompany:
                // Reopens the recipe dialog prepared in initMenusDia rather than building a new
                // one.
                mMenusDialog.show();
                break;
            case R.id.tv_choose_pic_accompany_add:
                isChangePic = true;
                choosePic(REQUEST_CODE);
                break;
            case R.id.tv_save_accompany_add:
                // Debounces save: with the last accepted tap at 5000 ms, a tap at 5600 ms is
                // ignored without updating the time, and one at 6200 ms is accepted. The initial 0
                // lets the first tap through.
                if ((System.currentTimeMillis() - mExitTime) > 1000) {
                    mExitTime = System.currentTimeMillis();
                    checkInput();
                }
                break;
            default:
                break;
        }
    }

    private void choosePic(int type) {
        Intent intent = new Intent(this, PhotoSelectorActivity.class);//跳转到图片选择器
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The selector is always told the full limit of 10; dealResult enforces the cap on
        // existing plus newly picked photos.
        intent.putExtra("limit", mIMaxSelectNum);//传入究竟需要选择多少张
        startActivityForResult(intent, type);//开启界面
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the photo-selector request is handled, and the result code is not checked;
        // dealResult skips a null result.
        switch (requestCode) {
            case REQUEST_CODE:
                dealResult(data, requestCode);
                break;
            default:
                break;
        }
    }

    private void dealResult(Intent data, int requestCode) {
        if (data != null) {
            // The selector returns its picks as a Serializable list of path strings under
            // "photos".
            List<?> path = (List<?>) data.getExtras().getSerializable("photos");
            if (path.size() > 0) {
                // Sets the batch target before any upload starts. With 7 photos held and 4 picked,
                // the target is 11, which is over 10, so nothing is uploaded. With 3 picked, the
                // target is 10 and three uploads start.
                mIPicNum = mPicList.size() + path.size();
                if (mIPicNum > mIMaxSelectNum) {
                    showToast("最多上传10张图片");
                } else {
                    for (int i = 0; i < path.size(); i++) {
                        uploadFile((String) path.get(i), requestCode);
                    }
                }
            }
        }
    }

    /**
     * Compresses the picked image with CompressHelper and posts it to the file endpoint into the
     * accMealRecord folder. Each call shows the loading indicator and each callback hides it;
     * results from parallel uploads are gathered in mPicList.
     */
    private void uploadFile(String path, int request) {
        showLoading();
        Map<String, String> valueMap = new HashMap<>();
        valueMap.put("folder", "accMealRecord");
        valueMap.put("flag", "1");
        valueMap.put("access_token", mStrToken);
        File tempFile = new File(path);
        File compressedImageFile = CompressHelper.getDefault(getApplicationContext()).compressToFile(tempFile);     //压缩
        HttpManager.postFile(URLUtil.uploadFile(Constants.FILE, valueMap), HttpManager.getFileName(path), compressedImageFile, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                // For example, with 2 photos held and 3 uploading, the target is 5. If one upload
                // fails it drops to 4, and when the other two land, mPicList holds 4 and the grid
                // is rebuilt.
                mIPicNum--;
                if (mPicList.size() == mIPicNum) {
                    dealPic(mPicAdapter, mRvPic, mPicList);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                UploadFileBean uploadFileBean = JsonUtil.toBean(response, UploadFileBean.class);
                if (uploadFileBean.getCode() == 0) {
                    // Only uploads started from the photo selector's request code add their
                    // returned URL.
                    if (request == 100) {
                        mPicList.add(uploadFileBean.getFileUrl());
                    }
                } else {
                    mIPicNum--;
                    showToast("图片上传失败");
                }
                // The grid is rebuilt once every upload in the batch has finished; a failed
                // upload lowers mIPicNum so the pictures that did upload are still shown.
                if (mPicList.size() == mIPicNum) {
                    // Unlike dealPic, this rebuild stores the new adapter in mPicAdapter and wires
                    // only deletion, not the full-size viewer.
                    mPicAdapter = new CommonPicAdapter(mPicList, AddAccompanyActivity.this, mStrFrom);
                    mRvPic.setLayoutManager(new GridLayoutManager(AddAccompanyActivity.this, 5));
                    mRvPic.setAdapter(mPicAdapter);
                    mPicAdapter.notifyDataSetChanged();
                    CommonPicAdapter mAdapter = mPicAdapter;
                    mPicAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
                        @Override
                        public void OnDeleteListener(int position) {
                            mAdapter.removeItem(position);
                        }
                    });
                }
            }
        });
    }

    /**
     * Validates in order (attendees, place, recipe label, at least one photo) and shows a toast
     * for the first one missing; content and remark are optional. The recipe check reads the
     * displayed label, not mStrRecipesId.
     */
    private void checkInput() {
        mStrAccompanyer = mEtAccompanyer.getText().toString();
        mStrAddress = mEtAddress.getText().toString();
        mStrFoodMenu = mTvFoodMenu.getText().toString();
        mStrContent = mEtContent.getText().toString();
        mStrRemark = mEtRemark.getText().toString();
        if (!TextUtils.isEmpty(mStrAccompanyer)) {
            if (!TextUtils.isEmpty(mStrAddress)) {
                if (!TextUtils.isEmpty(mStrFoodMenu)) {
                    if (mPicList.size() > 0) {
                        mStrPicPaths = listToString(mPicList);
                        save();
                    } else {
                        showToast("请选择陪餐照片");
                    }
                } else {
                    showToast("请选择食谱");
                }
            } else {
                showToast("请输入陪餐地点");
            }
        } else {
            showToast("请输入陪餐人员");
        }
    }

    /**
     * Builds the request body: the form fields, the chosen recipe id and ocId, and the joined
     * photo paths. Content and remark are only sent when non-empty. In edit mode the record's id
     * and bookkeeping fields are copied from the original bean so the update carries them
     * unchanged, and the request goes to the update endpoint instead of save.
     */
    private void save() {
        Map<String, Object> params = new HashMap<>();
        params.put("accMealPersons", mStrAccompanyer);
        params.put("dinnerPartyPlace", mStrAddress);
        params.put("recipesId", mStrRecipesId);
        if (!TextUtils.isEmpty(mStrContent)) {
            params.put("planContent", mStrContent);
        }
        if (!TextUtils.isEmpty(mStrRemark)) {
            params.put("remark", mStrRemark);
        }
        params.put("dishesName", mStrFoodMenu);
        params.put("imgUrl", mStrPicPaths);
        params.put("ocId", mStrSaveOcId);
        if (mStrFrom.equals("change")) {
            params.put("id", mAccompanyBean.getId());
            params.put("organId", mAccompanyBean.getOrganId());
            params.put("cityCode", mAccompanyBean.getCityCode());
            params.put("crtUser", mAccompanyBean.getCrtUser());
            params.put("crtTime", mAccompanyBean.getCrtTime());
            params.put("updUser", mAccompanyBean.getUpdUser());
            params.put("updTime", mAccompanyBean.getUpdTime());
            params.put("delFlag", mAccompanyBean.getDelFlag());
            params.put("planTime", mAccompanyBean.getPlanTime());
            params.put("area", mAccompanyBean.getArea());
            params.put("status", mAccompanyBean.getStatus());
        }
        String json = new JSONObject(params).toString();
        String url;
        if (mStrFrom.equals("change")) {
            url = Constants.FOOD_ACCMEALPLAN_UPDATE + "?access_token=" + mStrToken;
        } else {
            url = Constants.FOOD_ACCMEALPLAN_SAVE + "?access_token=" + mStrToken;
        }
        HttpManager.postStringAsync(url, json, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                SampleSaveBean mBean = JsonUtil.toBean(response, SampleSaveBean.class);
                if (mBean.getResp_code() == 0) {
                    showToast("保存成功");
                    // Broadcasts a message on the default EventBus so subscribers can refresh
                    // after the save, then closes the screen.
                    EventBus.getDefault().post(new EventMessageBean("保存成功"));
                    finish();
                } else {
                    // A non-zero resp_code keeps the screen open with the server's message so the
                    // user can retry.
                    showToast(mBean.getResp_msg());
                }
            }
        });
    }
}
