/*
 * Shows a read-only view of one accompanied-meal plan passed in through the launching Intent, and
 * lets the user browse the school menu linked to it. initView reads the token and city code from
 * preferences. initData wires the watch-food button and calls getBundle, which fills the text
 * fields and starts two requests: one for the uploaded photos, shown in a five-column grid, and
 * one for the dish names. The watch-food button opens a bottom dialog with a type filter and a
 * paged, pull-to-refresh menu list. mListBean, mIPage, mStrTypeId and mITotalCount are the paging
 * state that every menu request and listener reads or resets.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.calrelio.android.sunshine_canteen.adapter.PicAccompanyAdapter;
import com.calrelio.android.sunshine_canteen.adapter.SchoolMenuAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.AccompanyListBean;
import com.calrelio.android.sunshine_canteen.bean.BelongBean;
import com.calrelio.android.sunshine_canteen.bean.DishesNameBean;
import com.calrelio.android.sunshine_canteen.bean.FoodSampleAnnexBean;
import com.calrelio.android.sunshine_canteen.bean.SchoolMenuBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.listener.OnLoadMoreListener;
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

public class AccompanyDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.et_accompanyer_add_accompany)
    EditText mEtAccompanyer;
    @BindView(R.id.et_address_add_accompany)
    EditText mEtAddress;
    @BindView(R.id.tv_food_menu_add_accompany)
    TextView mTvChooseMenu;
    @BindView(R.id.et_content_accompany_add)
    EditText mEtContent;
    @BindView(R.id.et_remark_accompany_add)
    EditText mEtRemark;
    @BindView(R.id.rv_pic_accompany_add)
    RecyclerView mRvPic;
    @BindView(R.id.tv_watch_food)
    TextView mTvWatchFood;
    /**
     * Sent as access_token on every request and also passed into the image URLs built for the
     * photo viewer.
     */
    private String mStrToken;
    private String mStrCityCode;
    /**
     * Backing list of the menu adapter. Each loaded page is appended, and the list is cleared
     * whenever paging restarts at page 1: on a button tap, a type pick or a pull to refresh.
     */
    private List<SchoolMenuBean.DataBean> mListBean = new ArrayList<>();
    RecyclerView mRvList;
    /**
     * The page number is 1-based and sent as "page". The limit of 20 is sent as "limit". The total
     * holds the count from the last successful response, and the load-more listener compares
     * against it.
     */
    private int mIPage = 1;
    private int mILimit = 20;
    private int mITotalCount = 0;
    private boolean mBIsRefresh;
    SchoolMenuAdapter mAdapter;
    OnLoadMoreListener mListener;
    SwipeRefreshLayout mSwipeRefresh;
    /**
     * Plan received from the Intent; getFoodMenus reads its recipe id, city code and organ id, so
     * the menu dialog needs getBundle to have found it.
     */
    AccompanyListBean.DataBean mAccompanyBean;
    private String mStrRecipesId = "";
    /**
     * Dropdown names with a placeholder at index 0; the map goes from type id to name, with the
     * empty id mapped to the placeholder.
     */
    private List<String> mTypeNameList = new ArrayList<>();
    HashMap<String, String> mFoodTypeMap = new HashMap<>();
    /**
     * Sent as dishesType; empty until a type is picked, and reset to empty on every button tap.
     */
    private String mStrTypeId = "";
    AutoCompleteTextView mActvFoodType;
    PicAccompanyAdapter mPicAdapter;
    private int mIFinalPosition;
    private String picPaths;
    AlertDialog mPicDialog;
    AlertDialog mFoodDia;

    @Override
    protected void initView() {
        mTvTitle.setText("详情");
        mImgBack.setVisibility(View.VISIBLE);
        // Sizes the placeholder view to the status bar height so the title bar sits below it.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrCityCode = String.valueOf(SPUtils.get(this, "cityCode", ""));
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrCityCode = String.valueOf(SPUtils.get(this, "cityCode", ""));
    }

    @Override
    protected void initData() {
        mTvWatchFood.setOnClickListener(this);
        getBundle();
    }

    private void getBundle() {
        //通过bundle传递数据
        Bundle bundle = getIntent().getExtras();
        // With no extras, every field stays blank and no request is sent.
        if (null == bundle) {
            return;
        } else {
            // The key must match the one the sender used, and the extra must be an
            // AccompanyListBean.DataBean or the cast throws.
            mAccompanyBean = (AccompanyListBean.DataBean) bundle.getSerializable("accompanyBean");
            if (mAccompanyBean != null) {
                setInfo(mAccompanyBean);
            }
        }
    }

    private void setInfo(AccompanyListBean.DataBean dataBean) {
        picPaths = dataBean.getIsPath();
        mEtAccompanyer.setText(dataBean.getAccMealPersons());
        mEtAddress.setText(dataBean.getDinnerPartyPlace());
        mEtContent.setText(dataBean.getPlanContent());
        mEtRemark.setText(dataBean.getRemark());
        // Both requests run at once; only the dish-name request shows the loading indicator.
        accMealPlanAnnex(dataBean.getId());
        getDishesName(dataBean.getRecipesId());
    }

    //查询菜品名称
    private void getDishesName(String recipesId) {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("recipesId", recipesId);
        // Only resp_code 0 with non-null datas replaces the menu text; an error just hides loading
        // and leaves the field as it was.
        HttpManager.getAsync(URLUtil.getDishesName(Constants.API_WORK_ACCMEALPLAN, map), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                DishesNameBean dishesNameBean = JsonUtil.toBean(response, DishesNameBean.class);
                if (dishesNameBean.getResp_code() == 0 && dishesNameBean.getDatas() != null) {
                    mTvChooseMenu.setText(dishesNameBean.getDatas());
                }
            }
        });
    }

    //根据陪餐计划的id获取手动上传照片信息，进行展示
    private void accMealPlanAnnex(String ampId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("ampId", ampId);
        HttpManager.getAsync(URLUtil.list(Constants.API_WORK_ACCMEALPLANANNEX, map), new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                FoodSampleAnnexBean bean = JsonUtil.toBean(response, FoodSampleAnnexBean.class);
                List<String> mDataPic = new ArrayList<>();
                StringBuffer sb = new StringBuffer();
                if (bean.getCode() == 0 && bean.getData() != null) {
                    // For photos with paths a and b, this collects the list [a, b] and builds the
                    // string "a,b,".
                    for (int i = 0; i < bean.getData().size(); i++) {
                        mDataPic.add(bean.getData().get(i).getPath());
                        sb.append(bean.getData().get(i).getPath());
                        sb.append(",");
                    }
                    // The trailing comma is trimmed, so "a,b," becomes "a,b"; with no photos the
                    // string stays empty and the trim is skipped.
                    picPaths = sb.toString();
                    if (picPaths.length() > 0) {
                        picPaths = picPaths.substring(0, picPaths.length() - 1);
                    }
                    // The grid is built only for code 0 with data; any other reply leaves it
                    // empty.
                    dealPic(mPicAdapter, mRvPic, mDataPic);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    //处理添加的照片
    private void dealPic(PicAccompanyAdapter adapter, RecyclerView rvPic, List<String> picPaths) {
        // A new adapter is made on every call and laid out five photos per row.
        PicAccompanyAdapter picAdapter = new PicAccompanyAdapter(picPaths, this, "detail", false);
        rvPic.setLayoutManager(new GridLayoutManager(this, 5));
        rvPic.setAdapter(picAdapter);
        // Deleting only removes the item from this adapter's list; no request is sent.
        picAdapter.setmListener(new PicAccompanyAdapter.OnDeleteListener() {
                                    @Override
                                    public void OnDeleteListener(int position) {
                                        picAdapter.removeItem(position);
                                    }
                                }
        );
        // Tapping any photo opens the viewer with the path list the adapter hands back, not only
        // the tapped one.
        picAdapter.setOnItemClickListener(new PicAccompanyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, List<String> picPaths, int position) {
                initPicDia(picPaths);
            }
        });
    }

    /**
     * Builds a new dialog on every call. show() comes first so the window exists before its
     * attributes and content view are replaced.
     */
    private void initPicDia(List<String> PathList) {
        mPicDialog = new AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true);
        mPicDialog.show();
        Window window = mPicDialog.getWindow();
        // 这个可以在输入框弹出时候防止dialog被顶上去。
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // 获得屏幕大小
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置背景透明度 0，1
        lp.dimAmount = 0.1f;
        // 设置dialog的高度为的0.8
        //noinspection SuspiciousNameCombination
        lp.height = (int) (dm.heightPixels * 0.8);
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
        //设置显示位置
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_pic);
        BigBanner banner = window.findViewById(R.id.xbanner_big_pic);
        // The banner gets the stored paths; each page turns its path into a full URL only when it
        // loads.
        banner.setData(PathList, null);

        // 给banner设置适配器
        banner.setmAdapter(new BigBanner.XBannerAdapter() {
            @Override
            public void loadBanner(BigBanner banner, Object model, View view, int position) {
                // The stored path, city code and token are combined by CommonUtils.strPath into
                // the URL that Glide loads into the page view.
                String picUrl = CommonUtils.strPath(mStrCityCode, PathList.get(position), mStrToken);
                Glide.with(AccompanyDetailActivity.this).load(picUrl).into((ImageView) view);
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Only the watch-food button is handled.
        switch (view.getId()) {
            case R.id.tv_watch_food:
                // Every tap resets the list, filter and page before opening a fresh dialog.
                // initMenusDia must run first because getFoodType's callback and initAdapter use
                // the views it stores.
                mListBean.clear();
                mStrTypeId = "";
                mIPage = 1;
                initMenusDia();
                getFoodType();
                initAdapter();
                break;
            default:
                break;
        }
    }

    /**
     * Bottom dialog at 85% of screen height. It stores the list, refresh layout and type field in
     * fields that later callbacks use, and every tap replaces them.
     */
    private void initMenusDia() {
        mFoodDia = new AlertDialog.Builder(this).create();
        mFoodDia.setCanceledOnTouchOutside(true);
        mFoodDia.setTitle("");
        mFoodDia.show();
        Window window = mFoodDia.getWindow();
        // 这个可以在输入框弹出时候防止dialog被顶上去。
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // 获得屏幕大小
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置背景透明度 0，1
        lp.dimAmount = 0.1f;
        // 设置dialog的高度为的0.85
        //noinspection SuspiciousNameCombination
        lp.height = (int) (dm.heightPixels * 0.85);
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
        //设置显示位置
        window.setGravity(Gravity.BOTTOM);

        window.setContentView(R.layout.dialog_food);
        mRvList = window.findViewById(R.id.rv_food);
        mSwipeRefresh = window.findViewById(R.id.sw_refresh);
        mActvFoodType = window.findViewById(R.id.actv_food_type);
    }

    //获取菜品类型
    private void getFoodType() {
        // Cleared first so repeated taps do not add the same types twice.
        mTypeNameList.clear();
        mFoodTypeMap.clear();
        JSONObject object = new JSONObject();
        // The body is a one-element JSON array holding this key/elem object, posted with the token
        // in the query string.
        object.put("key", "t_base_code:27");
        object.put("elem", "base_belong");
        String json = object.toString();
        String jsonn = "[" + json + "]";
        HttpManager.postStringAsync(Constants.USER_CENTER + "?access_token=" + mStrToken, jsonn,
                new OKHttpStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        BelongBean belongBean = JsonUtil.toBean(response, BelongBean.class);

                        if (belongBean.getResp_code() == 0 && belongBean.getDatas() != null) {
                            // The loop runs one more time than there are types. Index 0 adds the
                            // placeholder under the empty key, and index i adds type i-1. For
                            // example, types A (id 3) and B (id 5) give the names [placeholder, A,
                            // B] and the map {"": placeholder, "3": A, "5": B}.
                            for (int i = 0; i < belongBean.getDatas().getBase_belong().size() + 1; i++) {
                                if (i == 0) {
                                    mTypeNameList.add("请选择");
                                    mFoodTypeMap.put("", "请选择");
                                } else {
                                    mTypeNameList.add(belongBean.getDatas().getBase_belong().get(i - 1).getName());
                                    mFoodTypeMap.put(String.valueOf(belongBean.getDatas().getBase_belong().get(i - 1).getId()), belongBean.getDatas().getBase_belong().get(i - 1).getName());
                                }
                            }
                            // The dropdown gets an adapter only after a successful reply; an error
                            // leaves it without one.
                            initBelongType();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    private void initBelongType() {
        // Skips setup if the dialog's type field has not been found.
        if (mActvFoodType == null)
            return;
        // Suggestions appear after one typed character.
        mActvFoodType.setThreshold(1);
        mActvFoodType.setDropDownVerticalOffset(10);
        AutoTextAdapter tAdapter = new AutoTextAdapter(this, R.layout.support_simple_spinner_dropdown_item, mTypeNameList);
        mActvFoodType.setAdapter(tAdapter);
        mActvFoodType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A pick clears the list and reloads from page 1. The type id is found by looking
                // up the shown text in mFoodTypeMap by value, so the placeholder maps back to the
                // empty id.
                mListBean.clear();
                mAdapter.notifyDataSetChanged();
                mStrTypeId = CommonUtils.getKeyByValue(mFoodTypeMap, mActvFoodType.getText().toString());
                mIPage = 1;
                getFoodMenus(mIPage);
            }
        });
        // Any touch opens the full list; returning false lets the field handle the touch as usual.
        mActvFoodType.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mActvFoodType.showDropDown();
                return false;
            }
        });
    }


    /**
     * Runs after initMenusDia so mRvList and mSwipeRefresh are set. Each call gives the newly
     * inflated list its own divider, adapter and scroll listener.
     */
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this,
                R.drawable.divide_gray_ten));
        mRvList.addItemDecoration(dividerItemDecoration);
        mRvList.setLayoutManager(layoutManager);
        mAdapter = new SchoolMenuAdapter(mListBean, this);
        mRvList.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        //得到列表数据
        getFoodMenus(mIPage);
        //下拉刷新
        refreshMessage();
        mListener = new OnLoadMoreListener() {

            @Override
            protected void onLoading(int countItem, int lastItem) {
                // While the count the listener reports is below the server total, the next page is
                // requested. For example, with a total of 45 and a limit of 20, a count of 40 asks
                // for page 3, and a count of 45 shows the toast.
                if (countItem < mITotalCount) {
                    ++mIPage;

                    getFoodMenus(mIPage);
                } else {
                    showToast("没有更多数据了");
                }
            }
        };
        mRvList.addOnScrollListener(mListener);
    }


    //菜单列表子项的点击事件
    SchoolMenuAdapter.OnItemClickListener MyItemClickListener = new SchoolMenuAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, SchoolMenuAdapter.ViewName viewName, int position) {
            mIFinalPosition = position;
            switch (view.getId()) {
                case R.id.tv_browse_item:
                    // Guards against a tap arriving while the list is empty.
                    if (mListBean.size() > 0) {
                        getPic(mListBean.get(position).getId() + "");
                    }
                    break;
                case R.id.tv_detail_item:
                    // Passes the whole row bean to SchoolMenuDetailActivity under the key
                    // "schoolMenuBean".
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("schoolMenuBean", mListBean.get(position));
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(AccompanyDetailActivity.this, SchoolMenuDetailActivity.class);
                    startAct(intent);
                    break;
                default:
                    break;
            }

        }
    };

    //下拉刷新列表
    private void refreshMessage() {
        // A refresh clears the list and restarts at page 1. The swipe spinner is stopped at once,
        // and the loading indicator from getFoodMenus shows instead.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIPage = 1;
                mBIsRefresh = true;
                mListBean.clear();
                // 更新数据后并刷新适配器
                mAdapter.notifyDataSetChanged();
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
                getFoodMenus(mIPage);
            }
        });

    }

    //获取菜单列表
    private void getFoodMenus(int page) {
        // Recipe id, city code and organ id are read from the plan on every request, so every page
        // matches the plan shown.
        mStrRecipesId = mAccompanyBean.getRecipesId();
        HashMap<String, String> map = new HashMap<>();
        showLoading();
        map.put("access_token", mStrToken);
        map.put("page", "" + page);
        map.put("limit", "" + mILimit);
        map.put("recipesId", mStrRecipesId);
        map.put("dishesType", mStrTypeId);//菜品类型
        map.put("cityCode", mAccompanyBean.getCityCode());
        map.put("organId", mAccompanyBean.getOrganId() + "");
        HttpManager.getAsync(URLUtil.list(Constants.API_WORK_SCHOOL_MENU, map), new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                // An empty body is ignored. On code 0 the total is stored; a zero total shows a
                // toast and adds nothing, and any other total appends this page. The adapter is
                // notified after every code-0 reply.
                if (!TextUtils.isEmpty(response)) {
                    SchoolMenuBean bean = JsonUtil.toBean(response, SchoolMenuBean.class);
                    if (bean.getCode() == 0) {
                        mITotalCount = bean.getCount();

                        if (mITotalCount == 0) {
                            showToast("没有更多数据");
                        } else {
                            for (int i = 0; i < bean.getData().size(); i++) {
                                mListBean.add(bean.getData().get(i));
                            }
                        }

                        //刷新数据
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                // A failed load-more page is rolled back so the next scroll asks for it again. The
                // check on mIPage skips the rollback if the page has already moved on, and page 1
                // is never rolled back.
                if (page > 1 && mIPage == page) {
                    mIPage--;
                }
            }
        });
    }

    //获取图片
    private void getPic(String smId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("smId", smId);
        // Fetches the photo paths of one menu row by its id and opens the viewer only on code 0
        // with data; errors do nothing.
        HttpManager.getAsync(URLUtil.getPic(Constants.API_WORK_SCHOOL_MENU, map), new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                FoodSampleAnnexBean bean = JsonUtil.toBean(response, FoodSampleAnnexBean.class);
                List<String> mDataPic = new ArrayList<>();
                if (bean.getCode() == 0 && bean.getData() != null) {
                    for (int i = 0; i < bean.getData().size(); i++) {
                        mDataPic.add(bean.getData().get(i).getPath());
                    }
                    //放大查看图片
                    initPicDia(mDataPic);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_accompany_detail;
    }
}
