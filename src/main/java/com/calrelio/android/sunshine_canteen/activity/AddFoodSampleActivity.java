/*
 * Creates, edits or copies a food-sample record. It loads code lists, recipes and worker lists
 * from the server, lets the user fill the form through pickers, dialogs and multi-select popups,
 * uploads chosen photos, and posts the record to a save or update endpoint. The intent extra
 * "from" picks the mode, and the mode decides which loaders initData and getBundle start. Most
 * loaders are asynchronous and call the next one from their callbacks, writing into shared
 * id-to-name maps and comma-joined id strings. Pickers only set display text, so checkInput and
 * save read that text back and turn it into ids through getKeyByValue, which needs the maps filled
 * before saving.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.calrelio.android.sunshine_canteen.adapter.AcceptorAdapter;
import com.calrelio.android.sunshine_canteen.adapter.AutoTextAdapter;
import com.calrelio.android.sunshine_canteen.adapter.CommonPicAdapter;
import com.calrelio.android.sunshine_canteen.adapter.FoodMenusAdapter;
import com.calrelio.android.sunshine_canteen.adapter.ReviewerorAdapter;
import com.calrelio.android.sunshine_canteen.adapter.SchoolMenuListAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.AddSampleBasicBean;
import com.calrelio.android.sunshine_canteen.bean.BelongBean;
import com.calrelio.android.sunshine_canteen.bean.DishesNameBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.FoodMenusBean;
import com.calrelio.android.sunshine_canteen.bean.FoodSampleAnnexBean;
import com.calrelio.android.sunshine_canteen.bean.FoodSampleDetailBean;
import com.calrelio.android.sunshine_canteen.bean.FoodSampleListBean;
import com.calrelio.android.sunshine_canteen.bean.FoodSampleRefUser;
import com.calrelio.android.sunshine_canteen.bean.OcIdBean;
import com.calrelio.android.sunshine_canteen.bean.SampleSaveBean;
import com.calrelio.android.sunshine_canteen.bean.SchoolMenuBean;
import com.calrelio.android.sunshine_canteen.bean.UploadFileBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.listener.OnLoadMoreListener;
import com.calrelio.android.sunshine_canteen.listener.PopListener;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.DatePicker;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.DateTimePicker;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.SinglePicker;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.utils.TimeUtils;
import com.calrelio.android.sunshine_canteen.utils.imageutil.CompressHelper;
import com.calrelio.android.sunshine_canteen.view.BigBanner;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps all form state in fields of the activity. The mode string in mStrFrom is compared against
 * "addSample", "change" and "one_click", and the person lists, maps and id strings declared near
 * the end of the class are shared between the loaders, the popups and save.
 */
public class AddFoodSampleActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.tv_type_sample_add)
    TextView mTvType;
    @BindView(R.id.tv_choose_food_menu)
    TextView mTvChooseFoodMenu;
    @BindView(R.id.tv_meals_sampme_add)
    TextView mTvMeals;
    @BindView(R.id.tv_sampler_sample_add)
    TextView mTvSampler;
    @BindView(R.id.tv_time_unblock_sample_add)
    TextView mTvUnBlockTime;
    @BindView(R.id.tv_processor_sample_add)
    TextView mTvProcesor;
    @BindView(R.id.tv_reviewer_sample_add)
    TextView mTvReviewer;
    @BindView(R.id.tv_cancel_sample_add)
    TextView mTvCancel;
    @BindView(R.id.tv_save_sample_add)
    TextView mTvSave;
    @BindView(R.id.et_name_sample_add)
    EditText mEtSampleName;
    @BindView(R.id.et_address_sample_add)
    EditText mEtAddress;
    @BindView(R.id.et_remarker_sample_add)
    EditText mEtRemarker;
    @BindView(R.id.rv_pic_sample_add)
    RecyclerView mRvPic;

    /**
     * Access token read once from preferences in initData and sent with every request this screen
     * makes.
     */
    private String mStrToken;
    private String mStrTypeSample;
    private String mStrFoodMenu;
    private String mStrMelas;
    private String mStrSampler;
    private String mStrUnBlockTime;
    private String mStrProcessor;
    private String mStrReviewer;
    private String mStrSampleName;
    private String mStrOrganId;
    private String mStrCityCode;
    /**
     * Outsourcing-company id sent as ocId to every worker lookup, so the sampler, processor and
     * reviewer choices come from that company's workers.
     */
    private String mStrOcid;
    private String mStrRemarker;
    private String mStrPicPaths;
    private Time mNowTime;
    /**
     * Record passed in for the change and one_click modes; it supplies the prefilled form values
     * and, in change mode, the identifiers and audit fields that are sent back on update.
     */
    private FoodSampleListBean.DataBean mSampleBean;
    /**
     * Mode taken from the "from" extra; it is compared with equals in several callbacks, so
     * getBundle has to set it before any of them run.
     */
    private String mStrFrom;
    private DatePicker mAdTimePicker;
    /**
     * Time in milliseconds of the last save tap that was accepted, used by onClick to ignore a
     * second tap within one second.
     */
    private long mExitTime;
    /**
     * City code of the recipe whose dishes are being browsed, taken from the watched recipe and
     * sent with each dish-list request instead of the user's own city code.
     */
    private String mStrCityCode1;

    /**
     * Request code for the photo selector; onActivityResult only handles results that carry this
     * value.
     */
    public static final int REQUEST_CODE = 100;

    /**
     * Makes the back arrow visible and sizes the status-bar spacer view to the real status-bar
     * height, so the title bar sits below the system bar.
     */
    @Override
    protected void initView() {
        mImgBack.setVisibility(View.VISIBLE);
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
    }

    @Override
    protected void initData() {
        // Session values come from shared preferences; organId defaults to -1, and String.valueOf
        // turns whatever is stored into a string.
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOcid = String.valueOf(SPUtils.get(this, "ocid", ""));
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));
        mStrCityCode = String.valueOf(SPUtils.get(this, "cityCode", ""));
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));
        // The current time feeds the unsealing-date picker range in initTime and the date string
        // built in getFoodMenus.
        mNowTime = TimeUtils.getNowTime();
        initTime();
        setListener();
        // initMenusDia must run before getFoodMenus, because the recipe callback writes to
        // mRvFoodMenus and mRlHaveNoData, which initMenusDia takes from the dialog window.
        initMenusDia();
        getFoodMenus();
        // initAdapter attaches mMenusAdapter to the recipe list; the getFoodMenus response
        // notifies this adapter, so it must exist by the time that response arrives.
        initAdapter();
        getBasic();
        // getBundle sets mStrFrom, so it has to come before the mode test below.
        getBundle();
        // In change mode the worker lists come from getByOcId, getProcessByOcId and
        // getSamperByOcId, which look up only the ids stored on the record; the other modes load
        // every worker of the company through getWorker.
        if (!mStrFrom.equals("change")) {
            getWorker();
        }
    }

    /**
     * Reads the launch extras and sets up the title and the first loaders for the selected mode;
     * with no extras nothing is set here.
     */
    private void getBundle() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mStrFrom = extras.getString("from");
            // New-sample mode fetches a detail record through getFoodSampleDetail to preselect
            // sampler, reviewers and processors; getWorker's callback calls the same method again
            // once the worker map is filled.
            if (mStrFrom.equals("addSample")) {
                mTvTitle.setText("添加食品留样");
                getFoodSampleDetail();
            }

            // The record is read for every mode; addSample does not depend on it here, while
            // change and one_click fill the form from it.
            mSampleBean = (FoodSampleListBean.DataBean) extras.getSerializable("sampleBean");

            if (mStrFrom.equals("change")) {
                mTvTitle.setText("修改");
                // The stored sampler id is kept first so getSamperByOcId can look up its name and
                // save can still send it when the picker is not touched.
                mStrSamplerIds = mSampleBean.getSampler();
                getSamperByOcId();
                setInfo(mSampleBean);
                getFoodSampleRefUser();
            } else if (mStrFrom.equals("one_click")) {
                mTvTitle.setText("一键复制");
                mStrSamplerIds = mSampleBean.getSampler();
                setInfo(mSampleBean);
            }
        }
    }

    /**
     * Copies the record's display values into the form and starts loading its existing photos into
     * the picture grid.
     */
    private void setInfo(FoodSampleListBean.DataBean sampleBean) {
        mTvType.setText(sampleBean.getSampleTypeText());
        mEtSampleName.setText(sampleBean.getSampleName());
        // The recipe field shows the first ten characters of the creation time followed by the
        // meal-times text, the same layout the recipe chooser writes as date plus meal type.
        mTvFoodMenu.setText(String.format("%s%s", sampleBean.getCrtTime().substring(0, 10), sampleBean.getMealTimesText()));
        mTvMeals.setText(sampleBean.getMealTimesText());
        mTvSampler.setText(sampleBean.getSamplerName());
        mEtAddress.setText(sampleBean.getSampleAddress());
        mTvUnBlockTime.setText(sampleBean.getUnsealingTime());
        mEtRemarker.setText(sampleBean.getRemark());
        foodSampleAnnex(sampleBean.getId());
    }

    /**
     * Fetches the users linked to the record and turns the auditor and processor lists into
     * comma-joined id strings, then resolves those ids to names in a way that depends on the mode.
     */
    private void getFoodSampleRefUser() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("fsId", mSampleBean.getId());
        params.put("cityCode", mStrCityCode);
        HttpManager.getAsync(URLUtil.getFoodSampleRefUser(Constants.API_WORK_FOODSAMPLE, params), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String s, int id) {
                hideLoading();
                FoodSampleRefUser sampleRefUser = JsonUtil.toBean(s, FoodSampleRefUser.class);
                // Nothing is changed unless the response code is 0 and data is present; on error
                // only the loading indicator is hidden.
                if (sampleRefUser.getResp_code() == 0 && sampleRefUser.getDatas() != null) {
                    if (sampleRefUser.getDatas().getAuditor() != null) {
                        // Each user id is followed by a comma and the last comma is cut off;
                        // auditors with ids 4 and 7 give "4,7", and an empty list leaves
                        // mStrReviewerIds as it was.
                        StringBuilder auditor = new StringBuilder();
                        for (int i = 0; i < sampleRefUser.getDatas().getAuditor().size(); i++) {
                            auditor.append(sampleRefUser.getDatas().getAuditor().get(i).getUserId());
                            auditor.append(",");
                        }
                        if (auditor.length() > 0) {
                            mStrReviewerIds = auditor.substring(0, auditor.length() - 1);
                        }
                    }
                    if (sampleRefUser.getDatas().getProcessor() != null) {
                        StringBuilder processor = new StringBuilder();
                        for (int i = 0; i < sampleRefUser.getDatas().getProcessor().size(); i++) {
                            processor.append(sampleRefUser.getDatas().getProcessor().get(i).getUserId());
                            processor.append(",");
                        }
                        if (processor.length() > 0) {
                            mStrProcessorIds = processor.substring(0, processor.length() - 1);
                        }
                    }
                    // Change mode looks up only the linked workers and shows their names; copy
                    // mode instead keeps just the ids found in mPeopelMap, which getWorker filled
                    // with the company's current workers.
                    if (mStrFrom.equals("change")) {
                        getByOcId();
                        getProcessByOcId();
                    }else {
                        setPeople();
                    }
                }
            }
        });
    }

    /**
     * Loads the record's stored attachments, appends each path to mPicList and rebuilds the
     * picture grid; failures are ignored and the grid stays as it was.
     */
    private void foodSampleAnnex(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("fsId", id);
        HttpManager.getAsync(URLUtil.list(Constants.API_WORK_FOODSAMPLEANNEX, params), new OKHttpStringCallback() {
            @Override
            public void onResponse(String s, int id) {
                FoodSampleAnnexBean foodSampleAnnexBean = JsonUtil.toBean(s, FoodSampleAnnexBean.class);
                if (foodSampleAnnexBean.getCode() == 0 && foodSampleAnnexBean.getData() != null) {
                    for (int i = 0; i < foodSampleAnnexBean.getData().size(); i++) {
                        // Stored paths go into the same list as newly uploaded URLs, so save sends
                        // old and new pictures together in fileUrls.
                        mPicList.add(foodSampleAnnexBean.getData().get(i).getPath());
                    }
                    dealPic(mPicAdapter, mRvPic, mPicList);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Builds a new CommonPicAdapter over the given list on a five-column grid each time it is
     * called; the adapter argument is not used, and the new adapter is not stored in mPicAdapter.
     */
    private void dealPic(CommonPicAdapter adapter, RecyclerView rvPic, List<String> PathList) {
        CommonPicAdapter tempAdapter = new CommonPicAdapter(PathList, AddFoodSampleActivity.this, mStrFrom);
        rvPic.setLayoutManager(new GridLayoutManager(AddFoodSampleActivity.this, 5));
        rvPic.setAdapter(tempAdapter);
        // Deleting a picture removes it through the adapter that shows it, captured here as
        // tempAdapter.
        tempAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int position) {
                tempAdapter.removeItem(position);
            }
        });
        tempAdapter.setOnItemClickListener(new CommonPicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, List<String> imgList, int position) {
            }
        });
    }

    /**
     * Every clickable form view routes to this activity's onClick, which dispatches on the view
     * id.
     */
    private void setListener() {
        mTvType.setOnClickListener(this);
        mTvFoodMenu.setOnClickListener(this);
        mTvChooseFoodMenu.setOnClickListener(this);
        mTvMeals.setOnClickListener(this);
        mTvSampler.setOnClickListener(this);
        mTvUnBlockTime.setOnClickListener(this);
        mTvProcesor.setOnClickListener(this);
        mTvReviewer.setOnClickListener(this);
        mTvChoosePic.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
    }

    /**
     * Sets up the recipe list inside the recipe dialog with a grey divider and registers two
     * callbacks on the adapter: one chooses a recipe for the sample, the other opens that recipe's
     * dish browser.
     */
    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, manager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvFoodMenus.addItemDecoration(dividerItemDecoration);
        mRvFoodMenus.setLayoutManager(manager);
        mMenusAdapter = new FoodMenusAdapter(mBeanList, this);
        mRvFoodMenus.setAdapter(mMenusAdapter);
        // setmListener is overloaded by listener type, so this call and the next one register
        // separate callbacks rather than replacing each other.
        mMenusAdapter.setmListener(new FoodMenusAdapter.onChooseSelecterListener() {
            @Override
            public void onChooseListener(FoodMenusBean.DataBean dataBean, int position) {
                // Choosing a recipe records its id for save, asks the server for its dish names to
                // fill the sample name, writes date plus meal type into the recipe field and the
                // meal type into the meals field, then closes the dialog.
                mStrRecipesId = dataBean.getId();
                getDishesName(dataBean.getId());
                mTvFoodMenu.setText(dataBean.getAdTime() + dataBean.getMealTimesType());
                mTvMeals.setText(dataBean.getMealTimesType());
                mMenusDialog.dismiss();
            }
        });
        mMenusAdapter.setmListener(new FoodMenusAdapter.onWatchListener() {
            @Override
            public void onWatchListener(FoodMenusBean.DataBean dataBean, int position) {
                // Browsing a recipe resets the paging state and the dish-type filter before the
                // dialog and list are rebuilt, so dishes from an earlier recipe do not stay in
                // mListBean.
                mListBean.clear();
                mIPage = 1;
                mStrTypeId = "";
                mStrRecipesId = dataBean.getId();
                mStrCityCode1 = dataBean.getCityCode();
                // The order matters: initMenusListDia assigns mRvList, mSwipeRefresh and
                // mActvFoodType, which getFoodType's callback and initMenusListAdapter use next.
                initMenusListDia();
                getFoodType();
                initMenusListAdapter();
            }
        });
    }

    /**
     * Binds mListBean to the dish list in the browsing dialog, loads the first page, enables
     * pull-to-refresh and adds a scroll listener that fetches further pages.
     */
    private void initMenusListAdapter() {
        // 创建Adapter，并指定数据集
        LinearLayoutManager layManager = new LinearLayoutManager(mContext);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvList.addItemDecoration(dividerItemDecoration);
        mRvList.setLayoutManager(layManager);
        mAdapter = new SchoolMenuListAdapter(mListBean, this);
        mRvList.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        // 加载第一页并设置下拉刷新
        getFoodMenusList(mIPage);
        refreshMessage();
        // 滑动监听
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                // Paging stops once the loaded count reaches the server total; with a total of 45
                // and a page size of 20, counts 20 and 40 load pages 2 and 3, and at 45 only the
                // no-more-data toast appears.
                if (countItem < mITotalCount) {
                    //执行加载数据的逻辑
                    mIPage = mIPage + 1;
                    getFoodMenusList(mIPage);
                } else {
                    showToast("没有更多数据了");
                }
            }
        };
        mRvList.addOnScrollListener(mListener);
    }

    /**
     * Handles taps on the two buttons of a dish row: the browse button opens that dish's pictures,
     * the detail button opens SchoolMenuDetailActivity with the row's bean as the "schoolMenuBean"
     * extra.
     */
    SchoolMenuListAdapter.OnItemClickListener MyItemClickListener = new SchoolMenuListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, SchoolMenuListAdapter.ViewName viewName, int position) {
            mIFinalPosition = position;
            switch (view.getId()) {
                case R.id.tv_browse_item:
                    // Guards against a tap arriving after a refresh or filter change has emptied
                    // mListBean.
                    if (mListBean.size() > 0) {
                        getPic("" + mListBean.get(position).getId());
                    }
                    break;
                case R.id.tv_detail_item:
                    Bundle bundle = new Bundle();
                    // The bean is put into the bundle as Serializable, so SchoolMenuDetailActivity
                    // reads it back with getSerializable under the same key.
                    bundle.putSerializable("schoolMenuBean", (Serializable) mListBean.get(position));
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(AddFoodSampleActivity.this, SchoolMenuDetailActivity.class);
                    startAct(intent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * On pull-to-refresh, resets to page 1, empties the list, stops the swipe spinner at once and
     * reloads the first page; showLoading inside getFoodMenusList shows progress from then on.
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
     * Fetches the stored pictures of one dish and, when the response code is 0 with data, collects
     * their paths and shows them in a full-width picture dialog.
     */
    private void getPic(String smId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("smId", smId);
        HttpManager.getAsync(URLUtil.getPic(Constants.API_WORK_SCHOOL_MENU, params), new OKHttpStringCallback() {
            @Override
            public void onResponse(String s, int id) {
                FoodSampleAnnexBean foodSampleAnnexBean = JsonUtil.toBean(s, FoodSampleAnnexBean.class);
                List<String> PathList = new ArrayList<>();
                if (foodSampleAnnexBean.getCode() == 0 && foodSampleAnnexBean.getData() != null) {
                    for (int i = 0; i < foodSampleAnnexBean.getData().size(); i++) {
                        PathList.add(foodSampleAnnexBean.getData().get(i).getPath());
                    }
                    initPicDia(PathList);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Builds a new picture dialog on each call, 80 percent of the screen height and the full
     * width, centred, with a BigBanner that loads each picture through Glide.
     */
    private void initPicDia(List<String> PathList) {
        mPicDialog = new AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true);
        // show() comes before configuring the window because an AlertDialog installs its own
        // content when shown; setting the content view afterwards replaces it.
        mPicDialog.show();
        Window window = mPicDialog.getWindow();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets editable views inside the custom dialog content
        // bring up the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.1f;
        // The height follows the screen; on a screen 2000 pixels high the dialog is 1600 pixels.
        params.height = (int) (dm.heightPixels * 0.8); // 高度设置为屏幕的0.8
        params.width = dm.widthPixels;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_pic);
        BigBanner banner = window.findViewById(R.id.xbanner_big_pic);
        banner.setData(PathList, null);
        banner.setmAdapter(new BigBanner.XBannerAdapter() {
            @Override
            public void loadBanner(BigBanner banner, Object model, View view, int position) {
                // Each banner page builds its image URL from the user's city code, the picture
                // path and the access token.
                String url = CommonUtils.strPath(mStrCityCode, PathList.get(position), mStrToken);
                Glide.with(AddFoodSampleActivity.this).load(url).into((ImageView) view);
            }
        });
    }

    /**
     * Builds the dish-browsing dialog anchored to the bottom at 85 percent of the screen height
     * and takes the dish list, swipe-refresh layout and dish-type field from its layout.
     */
    private void initMenusListDia() {
        mFoodDia = new AlertDialog.Builder(this).create();
        mFoodDia.setCanceledOnTouchOutside(true);// 点击屏幕外部时Dialog消失
        mFoodDia.setTitle("");
        mFoodDia.show();
        Window window = mFoodDia.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.1f;
        params.height = (int) (dm.heightPixels * 0.85); // 高度设置为屏幕的0.85
        params.width = dm.widthPixels;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(R.layout.dialog_food);
        // These fields are reassigned to the new dialog's views on each call, so the adapter,
        // refresh listener and type dropdown set up afterwards attach to the dialog now showing.
        mRvList = window.findViewById(R.id.rv_food);
        mSwipeRefresh = window.findViewById(R.id.sw_refresh);
        mActvFoodType = window.findViewById(R.id.actv_food_type);
    }

    /**
     * Loads the dish-type codes through the user-centre lookup and fills mTypeNameList and
     * mFoodTypeMap, then sets up the dropdown; both collections are cleared first so repeat calls
     * do not add duplicates.
     */
    private void getFoodType() {
        mTypeNameList.clear();
        mFoodTypeMap.clear();
        JSONObject belong = new JSONObject();
        belong.put("key", "t_base_code:27");
        belong.put("elem", "base_belong");
        // The request body is a JSON array of key and elem lookups, the same format getBasic uses.
        String json = "[" + belong.toString() + "]";
        HttpManager.postStringAsync(Constants.USER_CENTER + "?access_token=" + mStrToken, json, new OKHttpStringCallback() {
            @Override
            public void onResponse(String s, int id) {
                BelongBean belongBean = JsonUtil.toBean(s, BelongBean.class);
                if (belongBean.getResp_code() == 0 && belongBean.getDatas() != null) {
                    // Index 0 adds a "please select" placeholder mapped from the empty key, and
                    // index i takes code i minus 1; three codes give four entries, the placeholder
                    // first.
                    for (int i = 0; i < belongBean.getDatas().getBase_belong().size() + 1; i++) {
                        if (i == 0) {
                            mTypeNameList.add("请选择");
                            mFoodTypeMap.put("", "请选择");
                        } else {
                            mTypeNameList.add(belongBean.getDatas().getBase_belong().get(i - 1).getName());
                            mFoodTypeMap.put(String.valueOf(belongBean.getDatas().getBase_belong().get(i - 1).getId()), belongBean.getDatas().getBase_belong().get(i - 1).getName());
                        }
                    }
                    initBelongType();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Sets up the dish-type dropdown over mTypeNameList; the null check skips it when the dialog
     * view is missing.
     */
    private void initBelongType() {
        if (mActvFoodType != null) {
            // A threshold of 1 makes suggestions appear after one typed character.
            mActvFoodType.setThreshold(1);
            mActvFoodType.setDropDownVerticalOffset(10);//提示的下拉框距离自动完成框的距离
            AutoTextAdapter adapter = new AutoTextAdapter(this, R.layout.support_simple_spinner_dropdown_item, mTypeNameList);
            mActvFoodType.setAdapter(adapter);
            mActvFoodType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mListBean.clear();
                    mAdapter.notifyDataSetChanged();
                    // The chosen text is mapped back to its code id; the placeholder maps to the
                    // empty key, so the next request sends an empty dishesType.
                    mStrTypeId = CommonUtils.getKeyByValue(mFoodTypeMap, mActvFoodType.getText().toString());
                    mIPage = 1;
                    getFoodMenusList(mIPage);
                }
            });
            mActvFoodType.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets the normal touch handling go on after the dropdown is
                    // opened, so the field still takes focus and input.
                    mActvFoodType.showDropDown();//自动弹出下拉框
                    return false;
                }
            });
        }
    }

    /**
     * Requests one page of dishes for the current recipe, type filter and recipe city code, and
     * appends the results to mListBean.
     */
    private void getFoodMenusList(int page) {
        HashMap<String, String> params = new HashMap<>();
        showLoading();
        params.put("access_token", mStrToken);
        params.put("page", page + "");
        params.put("limit", mILimit + "");
        params.put("recipesId", mStrRecipesId);
        params.put("dishesType", mStrTypeId);
        params.put("cityCode", mStrCityCode1);
        HttpManager.getAsync(URLUtil.list(Constants.API_WORK_SCHOOL_MENU, params), new OKHttpStringCallback() {
            @Override
            public void onResponse(String s, int id) {
                hideLoading();
                // An empty body is ignored with the loading indicator already hidden; the list and
                // total are left unchanged.
                if (!TextUtils.isEmpty(s)) {
                    SchoolMenuBean schoolMenuBean = JsonUtil.toBean(s, SchoolMenuBean.class);
                    if (schoolMenuBean.getCode() == 0) {
                        // The server total is stored for the load-more check; a total of 0 only
                        // shows the no-data toast, while any other total appends this page's rows.
                        mITotalCount = schoolMenuBean.getCount();
                        if (mITotalCount == 0) {
                            showToast("没有更多数据");
                        } else {
                            for (int i = 0; i < schoolMenuBean.getData().size(); i++) {
                                mListBean.add(schoolMenuBean.getData().get(i));
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                // A failed request steps the page back so the next scroll asks for the same page
                // again; if page 3 fails, mIPage becomes 2 and the next load-more increments it to
                // 3.
                if (page > 1) {
                    mIPage = page - 1;
                }
            }
        });
    }

    /**
     * Creates the unsealing-date picker with a range of ten years either side of the current year
     * and the current date preselected.
     */
    private void initTime() {
        mNowTime = TimeUtils.getNowTime();
        mAdTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        mAdTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mAdTimePicker.setDateRangeEnd(mNowTime.year + 10, 12, 31);
        mAdTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mAdTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // The picked parts are joined with hyphens and shown in the unsealing-time field,
                // which checkInput reads back as the value to send.
                mStrUnBlockTime = year + "-" + month + "-" + day;
                mTvUnBlockTime.setText(mStrUnBlockTime);
            }
        });
    }

    /**
     * Loads every worker of the company into mPeopelMap, mPeopleList and the two bean lists, then
     * continues with the people lookup for the current mode.
     */
    private void getWorker() {
        // The four collections are cleared first so a repeat call does not keep workers from an
        // earlier response.
        mPeopelMap.clear();
        mPeopleList.clear();
        mPeopleListBean.clear();
        mReviewerListBean.clear();
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("ocId", mStrOcid);
        HttpManager.getAsync(URLUtil.getWorker(Constants.OUTSOURCECOMPANYWORK, params), new OKHttpStringCallback() {
            @Override
            public void onResponse(String s, int id) {
                OcIdBean ocIdBean = JsonUtil.toBean(s, OcIdBean.class);
                for (int i = 0; i < ocIdBean.getDatas().size(); i++) {
                    mPeopelMap.put(String.valueOf(ocIdBean.getDatas().get(i).getId()), ocIdBean.getDatas().get(i).getName());
                    mPeopleList.add(ocIdBean.getDatas().get(i).getName());
                    mPeopleListBean.add(ocIdBean.getDatas().get(i));
                    // Both bean lists hold the same objects, so a check mark set through one popup
                    // is also seen by the other until getByOcId or getProcessByOcId replaces a
                    // list.
                    mReviewerListBean.add(ocIdBean.getDatas().get(i));
                }
                if (!mStrFrom.equals("addSample")) {
                    // In edit or copy modes the record's sampler is kept only when its name is
                    // found among the loaded workers; otherwise both the shown name and the stored
                    // id are cleared.
                    if (TextUtils.isEmpty(CommonUtils.getKeyByValue(mPeopelMap, mSampleBean.getSamplerName())) || CommonUtils.getKeyByValue(mPeopelMap, mSampleBean.getSamplerName()) == null) {
                        mTvSampler.setText("");
                        mStrSamplerIds = "";
                    }
                    // Other modes go on to the linked-user lookup, whose callback resolves
                    // reviewers and processors against the map just filled; new-sample mode loads
                    // the detail record instead.
                    getFoodSampleRefUser();
                }else {
                    getFoodSampleDetail();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Looks up only the reviewers whose ids are in mStrReviewerIds, replaces the reviewer map,
     * name list and bean list with them, and shows their names through setReviewerPeople.
     */
    private void getByOcId() {
        mReviewerMap.clear();
        mReviewerList.clear();
        mReviewerListBean.clear();
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("ocId", mStrOcid);
        params.put("workerIds", mStrReviewerIds);
        HttpManager.getAsync(URLUtil.getByOcId(Constants.OUTSOURCECOMPANYWORK, params), new OKHttpStringCallback() {
            @Override
            public void onResponse(String s, int id) {
                OcIdBean ocIdBean = JsonUtil.toBean(s, OcIdBean.class);
                for (int i = 0; i < ocIdBean.getDatas().size(); i++) {
                    mReviewerMap.put(String.valueOf(ocIdBean.getDatas().get(i).getId()), ocIdBean.getDatas().get(i).getName());
                    mReviewerList.add(ocIdBean.getDatas().get(i).getName());
                    mReviewerListBean.add(ocIdBean.getDatas().get(i));
                }
                setReviewerPeople();
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Looks up only the processors listed in mStrProcessorIds and replaces the people map and
     * lists with them; save also uses mPeopelMap first when it resolves the sampler name.
     */
    private void getProcessByOcId() {
        mPeopelMap.clear();
        mPeopleList.clear();
        mPeopleListBean.clear();
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("ocId", mStrOcid);
        params.put("workerIds", mStrProcessorIds);
        HttpManager.getAsync(URLUtil.getByOcId(Constants.OUTSOURCECOMPANYWORK, params), new OKHttpStringCallback() {
            @Override
            public void onResponse(String s, int id) {
                OcIdBean ocIdBean = JsonUtil.toBean(s, OcIdBean.class);
                for (int i = 0; i < ocIdBean.getDatas().size(); i++) {
                    mPeopelMap.put(String.valueOf(ocIdBean.getDatas().get(i).getId()), ocIdBean.getDatas().get(i).getName());
                    mPeopleList.add(ocIdBean.getDatas().get(i).getName());
                    mPeopleListBean.add(ocIdBean.getDatas().get(i));
                }
                setProcressor();
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Looks up the worker with the record's sampler id and shows its name; mSamperMap also serves
     * as the second lookup in save when the sampler name is not in mPeopelMap.
     */
    private void getSamperByOcId() {
        mSamperListBean.clear();
        mSamperList.clear();
        mSamperMap.clear();
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("ocId", mStrOcid);
        params.put("workerId", mStrSamplerIds);
        HttpManager.getAsync(URLUtil.getByOcId(Constants.OUTSOURCECOMPANYWORK, params), new OKHttpStringCallback() {
            @Override
            public void onResponse(String s, int id) {
                OcIdBean ocIdBean = JsonUtil.toBean(s, OcIdBean.class);
                for (int i = 0; i < ocIdBean.getDatas().size(); i++) {
                    mSamperMap.put(String.valueOf(ocIdBean.getDatas().get(i).getId()), ocIdBean.getDatas().get(i).getName());
                    mSamperList.add(ocIdBean.getDatas().get(i).getName());
                    mSamperListBean.add(ocIdBean.getDatas().get(i));
                }
                // The sampler field shows the name stored under exactly mStrSamplerIds.
                mTvSampler.setText(mSamperMap.get(mStrSamplerIds));
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Loads the meal-time and sample-type code lists in one request and fills the id-to-name maps
     * and name lists that the pickers show and save turns back into ids.
     */
    private void getBasic() {
        showLoading();
        JSONObject jsonObjectQuestionType = new JSONObject();
        jsonObjectQuestionType.put("key", "t_base_code:6");
        jsonObjectQuestionType.put("elem", "meals");
        JSONObject jsonSampleType = new JSONObject();
        jsonSampleType.put("key", "t_base_code:10");
        jsonSampleType.put("elem", "sampleType");
        // Two key and elem lookups are sent as one JSON array, and the response carries each list
        // under its elem name.
        String json = "[" + jsonObjectQuestionType.toString() + "," + jsonSampleType.toString() + "]";
        HttpManager.postStringAsync(Constants.USER_CENTER + "?access_token=" + SPUtils.get(mContext, "access_token", ""), json, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String s, int id) {
                hideLoading();
                AddSampleBasicBean addSampleBasicBean = JsonUtil.toBean(s, AddSampleBasicBean.class);
                if (addSampleBasicBean.getDatas().getMeals() != null) {
                    for (int i = 0; i < addSampleBasicBean.getDatas().getMeals().size(); i++) {
                        // Each code is stored as id to name for the reverse lookup in save and as
                        // a name in the list shown by the picker, in response order.
                        mMealsMap.put(addSampleBasicBean.getDatas().getMeals().get(i).getId(), addSampleBasicBean.getDatas().getMeals().get(i).getName());
                        mMealsList.add(addSampleBasicBean.getDatas().getMeals().get(i).getName());
                    }
                }
                if (addSampleBasicBean.getDatas().getSampleType() != null) {
                    for (int j = 0; j < addSampleBasicBean.getDatas().getSampleType().size(); j++) {
                        mTypeMap.put(addSampleBasicBean.getDatas().getSampleType().get(j).getId(), addSampleBasicBean.getDatas().getSampleType().get(j).getName());
                        mTypeList.add(addSampleBasicBean.getDatas().getSampleType().get(j).getName());
                    }
                }
            }
        });
    }

    /**
     * Asks the server for the dish names of the chosen recipe and, when the response code is 0
     * with data, puts the result into the sample-name field, replacing what was there.
     */
    private void getDishesName(String id) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("id", id);
        HttpManager.getAsync(URLUtil.getDishesName(Constants.API_WORK_FOODSAMPLE, params), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String s, int id) {
                hideLoading();
                DishesNameBean dishesNameBean = JsonUtil.toBean(s, DishesNameBean.class);
                if (dishesNameBean.getResp_code() == 0 && dishesNameBean.getDatas() != null) {
                    mEtSampleName.setText(dishesNameBean.getDatas());
                }
            }
        });
    }

    /**
     * Fetches a detail record with only the access token and uses it to preselect the sampler,
     * reviewers and processors of a new sample.
     */
    private void getFoodSampleDetail() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        HttpManager.getAsync(URLUtil.getFoodSampleDetail(Constants.API_WORK_FOODSAMPLE, params), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String s, int id) {
                hideLoading();
                FoodSampleDetailBean foodSampleDetailBean = JsonUtil.toBean(s, FoodSampleDetailBean.class);
                if (foodSampleDetailBean.getResp_code() == 0 && foodSampleDetailBean.getDatas() != null) {
                    FoodSampleDetailBean.DatasBean datasBean = foodSampleDetailBean.getDatas();
                    // The sampler is kept only when its name maps back to an id in mPeopelMap,
                    // which getWorker fills; while that map is still empty the sampler is cleared.
                    if (!TextUtils.isEmpty(CommonUtils.getKeyByValue(mPeopelMap, datasBean.getSamplerName())) && CommonUtils.getKeyByValue(mPeopelMap, datasBean.getSamplerName()) != null) {
                        mTvSampler.setText(datasBean.getSamplerName());
                        mStrSamplerIds = datasBean.getSampler();
                    } else {
                        mTvSampler.setText("");
                        mStrSamplerIds = "";
                    }
                    // The reviewer and processor id strings come straight from the record and are
                    // narrowed by setPeople to ids in mPeopelMap.
                    mStrReviewerIds = datasBean.getAuditors();
                    mStrProcessorIds = datasBean.getProcessors();
                    setPeople();
                }
            }
        });
    }

    /**
     * Turns the comma-joined reviewer ids into comma-joined names through mReviewerMap and shows
     * them; an empty id string leaves the field unchanged.
     */
    private void setReviewerPeople() {
        if (!TextUtils.isEmpty(mStrReviewerIds)) {
            StringBuffer sb = new StringBuffer();
            List<String> strings = Arrays.asList(mStrReviewerIds.split(","));
            for (int i = 0; i < strings.size(); i++) {
                sb.append(mReviewerMap.get(strings.get(i)));
                sb.append(",");
            }
            mTvReviewer.setText(sb.substring(0, sb.length() - 1));
        }
    }

    /**
     * Turns the comma-joined processor ids into names through mPeopelMap, in id order, and shows
     * them in the processor field.
     */
    private void setProcressor() {
        if (!TextUtils.isEmpty(mStrProcessorIds)) {
            StringBuffer sb = new StringBuffer();
            List<String> strings = Arrays.asList(mStrProcessorIds.split(","));
            for (int i = 0; i < strings.size(); i++) {
                sb.append(mPeopelMap.get(strings.get(i)));
                sb.append(",");
            }
            mTvProcesor.setText(sb.substring(0, sb.length() - 1));
        }
    }

    /**
     * Keeps only the reviewer and processor ids that appear in mPeopelMap, rewrites the id strings
     * to those ids and shows their names; both lists are checked against the same worker map.
     */
    private void setPeople() {
        if (!TextUtils.isEmpty(mStrReviewerIds)) {
            StringBuffer sb = new StringBuffer();
            StringBuffer sbId = new StringBuffer();
            List<String> strings = Arrays.asList(mStrReviewerIds.split(","));
            for (int i = 0; i < strings.size(); i++) {
                // A missing id adds one leading comma only while nothing has been written yet, so
                // names found later follow that marker; ids "2,1" with only 1 known give ",A," and
                // ids ",1,".
                if (mPeopelMap.get(strings.get(i)) == null) {
                    if (sb.toString().length() <= 0) {
                        sb.append(",");
                        sbId.append(",");
                    }
                } else {
                    sbId.append(strings.get(i));
                    sbId.append(",");
                    sb.append(mPeopelMap.get(strings.get(i)));
                    sb.append(",");
                }
            }
            // A leading marker is cut from both ends; ",A," becomes "A" and ",1," becomes "1",
            // while ids "1,2,3" with 2 unknown take the other branch and give "1,3".
            if (sbId.toString().startsWith(",") && sb.toString().length() > 1) {
                mStrReviewerIds = sbId.substring(1, sbId.length() - 1);
                mTvReviewer.setText(sb.substring(1, sb.length() - 1));
            } else {
                // When no id is known the buffers hold a single comma, so the length test fails
                // and this branch leaves both the id string and the shown text empty.
                mStrReviewerIds = sbId.substring(0, sbId.length() - 1);
                mTvReviewer.setText(sb.substring(0, sb.length() - 1));
            }
        }
        if (!TextUtils.isEmpty(mStrProcessorIds)) {
            StringBuffer sb = new StringBuffer();
            StringBuffer sbId = new StringBuffer();
            List<String> strings = Arrays.asList(mStrProcessorIds.split(","));
            for (int i = 0; i < strings.size(); i++) {
                if (mPeopelMap.get(strings.get(i)) == null) {
                    if (sb.toString().length() <= 0) {
                        sb.append(",");
                        sbId.append(",");
                    }
                } else {
                    sbId.append(strings.get(i));
                    sbId.append(",");
                    sb.append(mPeopelMap.get(strings.get(i)));
                    sb.append(",");
                }
            }
            // Same trimming as for reviewers; the marker test uses the name buffer here, which
            // always starts the same way as the id buffer because both get the marker together.
            if (sb.toString().startsWith(",") && sb.toString().length() > 1) {
                mTvProcesor.setText(sb.substring(1, sb.length() - 1));
                mStrProcessorIds = sbId.substring(1, sbId.length() - 1);
            } else {
                mTvProcesor.setText(sb.substring(0, sb.length() - 1));
                mStrProcessorIds = sbId.substring(0, sbId.length() - 1);
            }
        }
    }

    /**
     * Shows a single-choice picker over the sample-type names; only the shown text changes, and
     * save turns it back into an id through mTypeMap.
     */
    private void showTypeSelect() {
        SinglePicker<String> picker = new SinglePicker<>(this, mTypeList);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mTvType.setText(mTypeList.get(index));
            }
        });
        picker.show();
    }

    /**
     * Shows a single-choice picker over the meal-time names; save maps the chosen text back to an
     * id through mMealsMap.
     */
    private void showMealsSelect() {
        SinglePicker<String> picker = new SinglePicker<>(this, mMealsList);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mTvMeals.setText(mMealsList.get(index));
            }
        });
        picker.show();
    }

    /**
     * Shows a single-choice picker over the worker names; the picked name is turned into an id
     * only in save, through mPeopelMap and then mSamperMap.
     */
    private void showSamplerSelect() {
        SinglePicker<String> picker = new SinglePicker<>(this, mPeopleList);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mTvSampler.setText(mPeopleList.get(index));
            }
        });
        picker.show();
    }

    /**
     * Builds the recipe dialog once at start-up, 85 percent of the screen height at the bottom,
     * and takes its recipe list and no-data view so getFoodMenus can fill them.
     */
    private void initMenusDia() {
        mMenusDialog = new AlertDialog.Builder(this).create();
        mMenusDialog.setCanceledOnTouchOutside(true);// 点击屏幕外部时Dialog消失
        mMenusDialog.setTitle("");
        // The dialog is shown and dismissed straight away so its custom content and views exist;
        // onClick shows the same dialog again when the recipe field is tapped.
        mMenusDialog.show();
        Window window = mMenusDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.1f;
        params.height = (int) (dm.heightPixels * 0.85); // 高度设置为屏幕的0.85
        params.width = dm.widthPixels;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(R.layout.dialog_food_menu);
        mRvFoodMenus = window.findViewById(R.id.rv_food_menus);
        mRlHaveNoData = window.findViewById(R.id.rl_have_no_data);
        mMenusDialog.dismiss();
    }


    /**
     * Opens a 500-pixel-high drop-down under the processor field with check boxes for every bean
     * in mPeopleListBean and buttons for select all, clear and invert.
     */
    private void showProcessorPop() {
        // The popup is built only while none exists; the dismiss listener below sets the field
        // back to null, so each tap after a dismissal builds and shows a fresh popup.
        if (mPopProcressor == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.pop_acceptor, null);
            mPopProcressor = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, 500, true);
            mPopProcressor.setOutsideTouchable(true);
            mPopProcressor.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            mProcressAdapter = new AcceptorAdapter(this, mPeopleListBean);
            TextView tvAll = popView.findViewById(R.id.tv_select_all_pop);
            TextView tvClear = popView.findViewById(R.id.tv_clear_pop);
            TextView tvInvert = popView.findViewById(R.id.tv_invert_pop);
            RecyclerView recyclerView = popView.findViewById(R.id.rv_acceptor_pop);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(mProcressAdapter);
            mPopProcressor.showAsDropDown(mTvProcesor);

            // Each check change in a row redraws the processor text and ids from the check flags.
            mProcressAdapter.setListener(new PopListener() {
                @Override
                public void setText(OcIdBean.DatasBean datasBean, boolean isChecked) {
                    showSelectPeple();
                }
            });
            tvAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Select all, clear and invert change the flags on the shared beans, then
                    // redraw the text and refresh the rows so the check boxes match.
                    for (int i = 0; i < mPeopleListBean.size(); i++) {
                        mPeopleListBean.get(i).setChecked(true);
                    }
                    showSelectPeple();
                    mProcressAdapter.notifyDataSetChanged();
                }
            });
            tvClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < mPeopleListBean.size(); i++) {
                        mPeopleListBean.get(i).setChecked(false);
                    }
                    showSelectPeple();
                    mProcressAdapter.notifyDataSetChanged();
                }
            });
            tvInvert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < mPeopleListBean.size(); i++) {
                        if (mPeopleListBean.get(i).isChecked()) {
                            mPeopleListBean.get(i).setChecked(false);
                        } else {
                            mPeopleListBean.get(i).setChecked(true);
                        }
                    }
                    showSelectPeple();
                    mProcressAdapter.notifyDataSetChanged();
                }
            });
            mPopProcressor.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Setting the field to null lets the next tap on the processor field build and
                    // show the popup again.
                    mPopProcressor = null;
                }
            });
        }
    }

    /**
     * Rebuilds the processor text and mStrProcessorIds from the checked beans in list order,
     * joined by commas.
     */
    private void showSelectPeple() {
        mTvProcesor.setText("");
        mTvProcesor.setHint("请选择");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mPeopleListBean.size(); i++) {
            if (mPeopleListBean.get(i).isChecked()) {
                // Names are appended straight to the TextView while the ids collect in a buffer;
                // both get a trailing comma that is cut below.
                mTvProcesor.append(mPeopleListBean.get(i).getName() + ",");
                sb.append(mPeopleListBean.get(i).getId() + ",");
            }
        }
        String s = mTvProcesor.getText().toString();
        // When nothing is checked the text is left empty, which checkInput refuses, and
        // mStrProcessorIds keeps its previous value.
        if (s.length() > 0) {
            mTvProcesor.setText(s.substring(0, s.length() - 1));
            mStrProcessorIds = sb.toString().substring(0, sb.toString().length() - 1);
        }
    }

    /**
     * Rebuilds the reviewer text and mStrReviewerIds from the checked reviewer beans in the same
     * way the processor version does.
     */
    private void showReviewerPeple() {
        mTvReviewer.setText("");
        mTvReviewer.setHint("请选择");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mReviewerListBean.size(); i++) {
            if (mReviewerListBean.get(i).isChecked()) {
                mTvReviewer.append(mReviewerListBean.get(i).getName() + ",");
                sb.append(mReviewerListBean.get(i).getId() + ",");
            }
        }
        String s = mTvReviewer.getText().toString();
        if (s.length() > 0) {
            mTvReviewer.setText(s.substring(0, s.length() - 1));
            mStrReviewerIds = sb.toString().substring(0, sb.toString().length() - 1);
        }
    }

    /**
     * Opens the reviewer drop-down with the same layout and buttons as the processor popup, backed
     * by mReviewerListBean and ReviewerorAdapter.
     */
    private void showReviewerPop() {
        if (mPopReviewer == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.pop_acceptor, null);
            mPopReviewer = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, 500, true);
            mPopReviewer.setOutsideTouchable(true);
            mPopReviewer.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            mReviewerAdapter = new ReviewerorAdapter(this, mReviewerListBean);
            TextView tvAll = popView.findViewById(R.id.tv_select_all_pop);
            TextView tvClear = popView.findViewById(R.id.tv_clear_pop);
            TextView tvInvert = popView.findViewById(R.id.tv_invert_pop);
            RecyclerView recyclerView = popView.findViewById(R.id.rv_acceptor_pop);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(mReviewerAdapter);
            mPopReviewer.showAsDropDown(mTvReviewer);

            mReviewerAdapter.setListener(new PopListener() {
                @Override
                public void setText(OcIdBean.DatasBean datasBean, boolean isChecked) {
                    showReviewerPeple();
                }
            });

            tvAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < mReviewerListBean.size(); i++) {
                        mReviewerListBean.get(i).setChecked(true);
                    }
                    showReviewerPeple();
                    mReviewerAdapter.notifyDataSetChanged();
                }
            });
            tvClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < mReviewerListBean.size(); i++) {
                        mReviewerListBean.get(i).setChecked(false);
                    }
                    showReviewerPeple();
                    mReviewerAdapter.notifyDataSetChanged();
                }
            });
            tvInvert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < mReviewerListBean.size(); i++) {
                        if (mReviewerListBean.get(i).isChecked()) {
                            mReviewerListBean.get(i).setChecked(false);
                        } else {
                            mReviewerListBean.get(i).setChecked(true);
                        }
                    }
                    showReviewerPeple();
                    mReviewerAdapter.notifyDataSetChanged();
                }
            });
            mPopReviewer.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mPopReviewer = null;
                }
            });
        }
    }

    /**
     * Loads the recipes available for sampling into mBeanList and switches the recipe dialog
     * between its list and its no-data view.
     */
    private void getFoodMenus() {
        showLoading();
        String now = mNowTime.year + "-" + mNowTime.month + "-" + mNowTime.monthDay;
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        HttpManager.getAsync(URLUtil.fsList(Constants.API_WORK_RECIPES, params), new OKHttpStringCallback() {
            @Override
            public void onResponse(String s, int id) {
                FoodMenusBean foodMenusBean = JsonUtil.toBean(s, FoodMenusBean.class);
                // The list view appears only when the code is 0 and at least one recipe comes
                // back; any other reply shows the no-data view.
                if (foodMenusBean.getCode() == 0 && foodMenusBean.getData().size() > 0) {
                    for (int i = 0; i < foodMenusBean.getData().size(); i++) {
                        mBeanList.add(foodMenusBean.getData().get(i));
                    }
                    mRvFoodMenus.setVisibility(View.VISIBLE);
                    mRlHaveNoData.setVisibility(View.GONE);
                    mMenusAdapter.notifyDataSetChanged();
                } else {
                    mRvFoodMenus.setVisibility(View.GONE);
                    mRlHaveNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save_sample_add:
                // A save tap counts only when more than 1000 ms have passed since the last
                // accepted one; taps at 0 and 600 ms send once, and a third at 1200 ms sends
                // again.
                long nowTime = System.currentTimeMillis();//获取当前时间
                // 防止两次点击太快
                if ((nowTime - mExitTime) > 1000) {
                    // 更新时间
                    mExitTime = nowTime;
                    checkInput();
                }
                break;
            case R.id.tv_cancel_sample_add:
                finish();
                break;
            case R.id.tv_type_sample_add:
                showTypeSelect();
                break;
            case R.id.tv_choose_food_menu:
                mMenusDialog.show();
                break;
            case R.id.tv_meals_sampme_add:
                //餐次
                showMealsSelect();
                break;
            case R.id.tv_sampler_sample_add:
                showSamplerSelect();
                break;
            case R.id.tv_time_unblock_sample_add:
                //解封时间
                mAdTimePicker.show();
                break;
            case R.id.tv_processor_sample_add:
                // Before the processor popup opens, the reviewer beans are unchecked; when both
                // lists hold the same objects from getWorker, this also clears the processor rows,
                // so the popup starts empty.
                for (int i = 0; i < mReviewerListBean.size(); i++) {
                    mReviewerListBean.get(i).setChecked(false);
                }
                showProcessorPop();
                break;
            case R.id.tv_reviewer_sample_add:
                // Before the reviewer popup opens, the processor beans are unchecked, and with
                // shared objects the reviewer rows start empty as well.
                for (int i = 0; i < mPeopleListBean.size(); i++) {
                    mPeopleListBean.get(i).setChecked(false);
                }
                showReviewerPop();
                break;
            case R.id.tv_choose_pic_sample_add:
                choosePic(REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the photo selector for a result with the picture limit as the "limit" extra;
     * onActivityResult passes the selection to dealResult.
     */
    private void choosePic(int requestCode) {
        Intent photoPickerIntent = new Intent(this, PhotoSelectorActivity.class);
        photoPickerIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The extra is the total cap of 10, not the number of slots left; dealResult checks the
        // real total afterwards.
        photoPickerIntent.putExtra("limit", mIMaxSelectNum);
        startActivityForResult(photoPickerIntent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            dealResult(data, REQUEST_CODE);
        }
    }

    /**
     * Uploads the returned photo paths one by one, unless the pictures already added plus the new
     * ones would go over the limit, in which case nothing is uploaded and a toast appears.
     */
    private void dealResult(Intent data, int requestCode) {
        if (data != null) {
            @SuppressWarnings("unchecked")
            List<String> photos = (List<String>) data.getExtras().getSerializable("photos");
            if (photos.size() > 0) {
                // The target count is set before any upload starts; with 7 pictures and 3 chosen
                // it is 10, and if one upload fails it drops to 9 so the two successes still
                // trigger the rebuild.
                mIPicNum = mPicList.size() + photos.size();
                if (mIPicNum > mIMaxSelectNum) {
                    showToast("最多上传10张图片");
                } else {
                    for (int i = 0; i < photos.size(); i++) {
                        uploadFile(photos.get(i), requestCode);
                    }
                }
            }
        }
    }

    /**
     * Number of pictures expected once the current upload batch ends; each upload callback
     * compares it with mPicList.size() to decide when to rebuild the grid.
     */
    private int mIPicNum = 0;

    /**
     * Compresses one picked photo and uploads it to the file service under the "foodSample"
     * folder; a successful upload adds its returned URL to mPicList.
     */
    private void uploadFile(String path, final int request) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("folder", "foodSample");
        params.put("flag", "1");
        params.put("access_token", mStrToken);

        // The compressed copy is what gets sent, while the file name in the request is taken from
        // the original path.
        File newFile = CompressHelper.getDefault(getApplicationContext()).compressToFile(new File(path));
        HttpManager.postFile(URLUtil.uploadFile(Constants.FILE, params), HttpManager.getFileName(path), newFile,
                new OKHttpStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                        // A failed request lowers the expected count, so the batch can still
                        // finish with one picture fewer.
                        mIPicNum--;
                        if (mPicList.size() == mIPicNum) {
                            dealPic(mPicAdapter, mRvPic, mPicList);
                        }
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        hideLoading();
                        UploadFileBean fileBean = JsonUtil.toBean(s, UploadFileBean.class);
                        if (fileBean.getCode() == 0) {
                            // Only results of the picture request code are kept in mPicList; the
                            // code is passed through from dealResult.
                            if (request == REQUEST_CODE) {
                                mPicList.add(fileBean.getFileUrl());
                            }
                        } else {
                            showToast("图片上传失败");
                            mIPicNum--;
                        }
                        // The grid is rebuilt once every upload in the batch has finished; a failed
                        // upload lowers mIPicNum so the pictures that did upload are still shown.
                        if (mPicList.size() == mIPicNum) {
                            // Unlike dealPic, this path stores the new adapter in mPicAdapter
                            // before binding it to the five-column grid.
                            mPicAdapter = new CommonPicAdapter(mPicList, AddFoodSampleActivity.this, mStrFrom);
                            mRvPic.setLayoutManager(new GridLayoutManager(AddFoodSampleActivity.this, 5));
                            mRvPic.setAdapter(mPicAdapter);
                            mPicAdapter.notifyDataSetChanged();
                            final CommonPicAdapter tempAdapter = mPicAdapter;
                            mPicAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
                                @Override
                                public void OnDeleteListener(int position) {
                                    tempAdapter.removeItem(position);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Reads every form field into its string field, joins the picture list, then checks the
     * required fields and calls save only when all are filled.
     */
    private void checkInput() {
        mStrTypeSample = mTvType.getText().toString();
        mStrSampleName = mEtSampleName.getText().toString();
        mStrFoodMenu = mTvFoodMenu.getText().toString();
        mStrMelas = mTvMeals.getText().toString();
        mStrSampleAddress = mEtAddress.getText().toString();
        mStrSampler = mTvSampler.getText().toString();
        mStrUnBlockTime = mTvUnBlockTime.getText().toString();
        mStrProcessor = mTvProcesor.getText().toString();
        mStrReviewer = mTvReviewer.getText().toString();
        mStrRemarker = mEtRemarker.getText().toString();
        // listToString joins the picture paths into the single value sent as fileUrls; an empty
        // list sends an empty string.
        if (mPicList.size() > 0) {
            mStrPicPaths = listToString(mPicList);
        } else {
            mStrPicPaths = "";
        }
        // The checks run in form order: type, name, recipe, meals, sampler, unsealing time,
        // processors, reviewers; the first empty one shows its toast and stops, while address and
        // remark may be empty.
        if (!TextUtils.isEmpty(mStrTypeSample)) {
            if (!TextUtils.isEmpty(mStrSampleName)) {
                if (!TextUtils.isEmpty(mStrFoodMenu)) {
                    if (!TextUtils.isEmpty(mStrMelas)) {
                        if (!TextUtils.isEmpty(mStrSampler)) {
                            if (!TextUtils.isEmpty(mStrUnBlockTime)) {
                                if (!TextUtils.isEmpty(mStrProcessor)) {
                                    if (!TextUtils.isEmpty(mStrReviewer)) {
                                        save();
                                    } else {
                                        showToast("请选择审核人");
                                    }
                                } else {
                                    showToast("请选择加工人员");
                                }
                            } else {
                                showToast("请选择解封时间");
                            }
                        } else {
                            showToast("请选择采样人");
                        }
                    } else {
                        showToast("请选择餐次");
                    }
                } else {
                    showToast("请选择食谱");
                }
            } else {
                showToast("请输入留样名称");
            }
        } else {
            showToast("请选择留样类型");
        }
    }

    /**
     * Builds the request from the form: shown texts for type, meals and sampler become ids through
     * the maps, and the people ids come from the comma-joined strings kept by the loaders and
     * popups.
     */
    private void save() {
        HashMap<String, Object> params = new HashMap<>();
//        sampleType:留样类型
//        sampleName：留样名称
//        recipesId：食谱
//        mealTimes：餐次
//        sampleAddress：留样地点
//        sampler：采样人员
//        unsealingTime：解封时间
//        remark：备注
//        delFlag：假删除
//        processors：加工人员
//        auditors：留样审核人
//        fileUrls:图片链接
        params.put("sampleType", getKeyByValue(mTypeMap, mStrTypeSample));
        // The sample name is sent exactly as typed, without trimming.
        params.put("sampleName", mStrSampleName);
        params.put("mealTimes", getKeyByValue(mMealsMap, mStrMelas));
        // The address and remark keys are left out of the body when empty instead of being sent as
        // empty strings.
        if (!TextUtils.isEmpty(mStrSampleAddress)) {
            params.put("sampleAddress", mStrSampleAddress);
        }
        // The sampler name is looked up in the worker map first and in the sampler map second; if
        // neither knows it, getKeyByValue's empty result is sent.
        mStrSamplerIds = getKeyByValue(mPeopelMap, mStrSampler);
        if (TextUtils.isEmpty(mStrSamplerIds)) {
            mStrSamplerIds = getKeyByValue(mSamperMap, mStrSampler);
        }
        params.put("sampler", mStrSamplerIds);
        params.put("unsealingTime", mStrUnBlockTime);
        if (!TextUtils.isEmpty(mStrRemarker)) {
            params.put("remark", mStrRemarker);
        }
        params.put("processors", mStrProcessorIds);
        params.put("auditors", mStrReviewerIds);
        params.put("fileUrls", mStrPicPaths);
        // Change mode adds the record's identifiers and audit fields, copied from the original
        // bean, together with the currently chosen recipe id.
        if (mStrFrom.equals("change")) {
            params.put("id", mSampleBean.getId());
            params.put("organId", mSampleBean.getOrganId());
            params.put("ocId", mSampleBean.getOcId());
            params.put("recipesId", mStrRecipesId);
            params.put("cityCode", mSampleBean.getCityCode());
            params.put("crtUser", mSampleBean.getCrtUser());
            params.put("crtTime", mSampleBean.getCrtTime());
            params.put("updUser", mSampleBean.getUpdUser());
            params.put("updTime", mSampleBean.getUpdTime());
            params.put("delFlag", mSampleBean.getDelFlag());
            params.put("area", mSampleBean.getArea());
        }
        // The map is serialized with fastjson's JSONObject into the request body.
        String json = new JSONObject(params).toString();
        // Change mode posts to the update endpoint and every other mode to the save endpoint, with
        // the access token as a query parameter in both.
        HttpManager.postStringAsync(mStrFrom.equals("change")?Constants.FOOD_SAMPLE_UPDATE + "?access_token=" + mStrToken :Constants.FOOD_SAMPLE_SAVE + "?access_token=" + mStrToken, json, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String s, int id) {
                hideLoading();
                SampleSaveBean sampleSaveBean = JsonUtil.toBean(s, SampleSaveBean.class);
                // On success the toast shows, an EventMessageBean is posted on the default
                // EventBus for any subscriber, and the screen closes; otherwise the server message
                // is shown and the form stays open.
                if (sampleSaveBean.getResp_code() == 0) {
                    showToast("保存成功");
                    EventBus.getDefault().post(new EventMessageBean("保存成功"));
                    finish();
                } else {
                    showToast(sampleSaveBean.getResp_msg());
                }
            }
        });
    }


    /**
     * Returns the key whose value equals the given text, or an empty string when none does; all
     * entries are scanned, and with duplicate values the last match in HashMap iteration order
     * wins.
     */
    private String getKeyByValue(Map<String, String> map, String value) {
        String key = "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (value.equals(entry.getValue())) {
                key = entry.getKey();
            }
        }
        return key;
    }

    /**
     * Layout that the base activity inflates for this screen.
     */
    @Override
    protected int initLayout() {
        return R.layout.activity_add_food_sample;
    }

    /**
     * Meal-time and sample-type names shown by the pickers, filled by getBasic in response order.
     */
    List<String> mMealsList = new ArrayList<>();
    List<String> mTypeList = new ArrayList<>();

    private PopupWindow mPopProcressor;
    private AcceptorAdapter mProcressAdapter;
    /**
     * Worker beans behind the processor popup; their checked flags drive showSelectPeple.
     */
    private List<OcIdBean.DatasBean> mPeopleListBean = new ArrayList<>();
    List<String> mPeopleList = new ArrayList<>();
    /**
     * Worker id to name, filled by getWorker or getProcessByOcId and used by setPeople,
     * setProcressor, the sampler checks and save.
     */
    Map<String, String> mPeopelMap = new HashMap<>();
    private PopupWindow mPopReviewer;
    private ReviewerorAdapter mReviewerAdapter;
    /**
     * Worker beans behind the reviewer popup; getWorker fills it with the same objects as
     * mPeopleListBean, and getByOcId replaces them with separate ones.
     */
    private List<OcIdBean.DatasBean> mReviewerListBean = new ArrayList<>();
    List<String> mReviewerList = new ArrayList<>();
    /**
     * Reviewer id to name used by setReviewerPeople, filled only by getByOcId.
     */
    Map<String, String> mReviewerMap = new HashMap<>();
    private List<OcIdBean.DatasBean> mSamperListBean = new ArrayList<>();
    List<String> mSamperList = new ArrayList<>();
    /**
     * Sampler id to name from getSamperByOcId, used as save's second lookup for the sampler.
     */
    Map<String, String> mSamperMap = new HashMap<>();
    /**
     * Meal-time and sample-type id to name maps from getBasic, read back by save.
     */
    Map<String, String> mMealsMap = new HashMap<>();
    Map<String, String> mTypeMap = new HashMap<>();
    /**
     * Comma-joined people ids sent by save; each starts empty and is rewritten by the loaders,
     * setPeople and the popups.
     */
    private String mStrSamplerIds = "";
    private String mStrReviewerIds = "";
    private String mStrProcessorIds = "";
    @BindView(R.id.rv_food_menus)
    RecyclerView mRvFoodMenus;
    /**
     * Recipe chooser dialog, built once in initMenusDia and shown again from onClick.
     */
    AlertDialog mMenusDialog;
    AlertDialog mFoodDia;
    @BindView(R.id.rl_have_no_data)
    RelativeLayout mRlHaveNoData;
    /**
     * Recipes shown in the recipe dialog, appended to by getFoodMenus.
     */
    List<FoodMenusBean.DataBean> mBeanList = new ArrayList<>();
    FoodMenusAdapter mMenusAdapter;

    /**
     * Most pictures the form takes, checked in dealResult and passed to the photo selector as its
     * limit.
     */
    private int mIMaxSelectNum = 10;

    private boolean isChangePic = false;
    /**
     * Paths of stored attachments and URLs of new uploads, in order, joined by checkInput into
     * fileUrls.
     */
    private List<String> mPicList = new ArrayList<>();
    CommonPicAdapter mPicAdapter;
    @BindView(R.id.tv_choose_pic_sample_add)
    TextView mTvChoosePic;
    private List<String> mTypeNameList = new ArrayList<>();
    @BindView(R.id.actv_food_type)
    AutoCompleteTextView mActvFoodType;
    /**
     * Dish-type code id to name, with the empty key for the placeholder, used to turn the dropdown
     * text back into a filter id.
     */
    HashMap<String, String> mFoodTypeMap = new HashMap<>();
    /**
     * Dish-type filter sent as dishesType; empty until a type is chosen and reset when another
     * recipe is browsed.
     */
    private String mStrTypeId = "";
    @BindView(R.id.rv_food)
    RecyclerView mRvList;
    SchoolMenuListAdapter mAdapter;
    AlertDialog mPicDialog;
    @BindView(R.id.tv_food_menu_sample_add)
    TextView mTvFoodMenu;
    /**
     * Recipe id set by choosing or browsing a recipe, used for dish requests and sent by save in
     * change mode.
     */
    private String mStrRecipesId;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    private boolean mBIsRefresh;
    /**
     * Dish-list paging: current page, page size and server total; the load-more listener reads the
     * total, and failed requests step the page back.
     */
    private int mIPage = 1;
    private int mILimit = 20;
    private int mITotalCount = 0;
    /**
     * Dish rows shown in the browsing dialog, cleared on refresh, filter change and new recipe.
     */
    private List<SchoolMenuBean.DataBean> mListBean = new ArrayList<>();
    OnLoadMoreListener mListener;
    private int mIFinalPosition;
    private String mStrSampleAddress;
}
