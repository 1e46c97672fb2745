/*
 * Shows a paged list of recipes loaded from the server, with swipe-to-refresh, scroll-to-load-more
 * and a search dialog that filters by recipe type, meal times and a start and end date. Each row
 * can browse its pictures, open the detail, change or copy screen, be deleted after confirmation,
 * or open a bottom dialog listing the dishes of that recipe, which is itself paged and can be
 * filtered by dish type. Tapping a dish opens a detail dialog with a thumbnail grid, and any
 * picture list can open a full-size swipe dialog. Tap handlers record the tapped row in
 * mIFinalPosition, and later network callbacks read that field. Dialogs are built once in
 * initData, and the dish list's adapter needs the views that its dialog setup looks up first.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.calrelio.android.sunshine_canteen.adapter.FoodMenuAdapter;
import com.calrelio.android.sunshine_canteen.adapter.PicSampleAdapter;
import com.calrelio.android.sunshine_canteen.adapter.SchoolMenuAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.BasicCommonBean;
import com.calrelio.android.sunshine_canteen.bean.BelongBean;
import com.calrelio.android.sunshine_canteen.bean.DeleteBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.FoodMenuListBean;
import com.calrelio.android.sunshine_canteen.bean.FoodSampleAnnexBean;
import com.calrelio.android.sunshine_canteen.bean.RecipesPicBean;
import com.calrelio.android.sunshine_canteen.bean.SchoolMenuBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.listener.OnLoadMoreListener;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.ui.dialog.DialogSureCancel;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.DatePicker;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.DateTimePicker;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.utils.TimeUtils;
import com.calrelio.android.sunshine_canteen.view.BigBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FoodMenuManagerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ButterKnife fills each annotated field with the view of the matching id in the activity
     * layout.
     */
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mSwRefresh;
    @BindView(R.id.ll_have_nodata)
    LinearLayout mLlHaveNodata;
    @BindView(R.id.tv_add_food_menu)
    TextView mTvAdd;
    @BindView(R.id.img_search)
    ImageView mImgSearch;

    /**
     * Current page of the recipe list. Load-more increments it, a swipe refresh, a search or a
     * save event resets it to 1, and a failed request rolls it back.
     */
    private int mIPage = 1;
    /**
     * Page size sent as "limit" by both getList and getFoodMenus.
     */
    private int mILimit = 10;
    /**
     * Total recipe count reported by the last successful getList response. The load-more listener
     * compares it with its countItem to decide whether another page exists.
     */
    private int mITotalCount = 0;
    /**
     * Row tapped last. getRecipesPic, delete and the detail, change and copy intents read it, and
     * the dish list's listener also writes it.
     */
    private int mIFinalPosition;
    /**
     * Recipe whose dishes the dish dialog shows. getFoodMenus reads the recipe id and city code
     * from mBeanList at this index.
     */
    private int mIRecipePosition;
    FoodMenuAdapter mAdapter;
    /**
     * Backing list of the recipe adapter. Pages are appended to it, so every reload clears it
     * first.
     */
    private List<FoodMenuListBean.DataBean> mBeanList = new ArrayList<>();
    /**
     * Set by the recipe swipe refresh and cleared in both getList callbacks. While it is true, the
     * touch listener in initData swallows touches on the list.
     */
    private boolean mBIsRefresh;
    /**
     * Assigned in initAdapter and then reassigned in initFoodMenuAdapter. Each listener instance
     * stays attached to its own RecyclerView, so after initData the field holds the dish list's
     * listener.
     */
    OnLoadMoreListener mListener;
    /**
     * Picture paths of one recipe. The browse action clears it before getRecipesPic appends the
     * new paths.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Access token read once in initView and added to every request made here.
     */
    private String mStrToken;
    /**
     * Dish type names for the dish dialog's dropdown. Index 0 is the placeholder "请选择".
     */
    private List<String> mTypeNameList = new ArrayList<>();
    /**
     * Maps a dish type id, as a string, to its name. The placeholder is stored under the empty key
     * so that choosing it can resolve back to an empty filter.
     */
    HashMap<String, String> mFoodTypeMap = new HashMap<>();
    /**
     * Dish type id sent as "dishesType". It stays empty until a type is picked in the dish dialog.
     */
    private String mStrTypeId = "";

    /**
     * Click listener for the recipe adapter. It dispatches on the id of the tapped child view.
     */
    FoodMenuAdapter.OnItemClickListener MyItemClickListener = new FoodMenuAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, FoodMenuAdapter.ViewName viewName, int position) {
            // This position is what getRecipesPic, delete and the detail, change and copy intents
            // read later. Every action below therefore acts on the row tapped last.
            mIFinalPosition = position;
            switch (view.getId()) {
                case R.id.tv_browse_item://查看
                    // Guards against taps that arrive while the list is empty, for example during
                    // a refresh.
                    if (mBeanList.size() > 0) {
                        mPicList.clear();
                        getRecipesPic();
                    }
                    break;
                case R.id.tv_detail_item://详情
                    Bundle bundle = new Bundle();
                    // The recipe bean itself goes in the Bundle, so the target screen receives a
                    // serialized copy rather than an id to look up.
                    bundle.putSerializable("bean", mBeanList.get(mIFinalPosition));
                    Intent intent1 = new Intent();
                    intent1.putExtras(bundle);
                    intent1.setClass(FoodMenuManagerActivity.this, FoodMenuDetailActivity.class);
                    startAct(intent1);
                    if (mOperatePop != null) {
                        mOperatePop.dismiss();
                    }
                    break;
                case R.id.tv_change_item://修改
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("bean", mBeanList.get(mIFinalPosition));
                    Intent intent2 = new Intent();
                    intent2.putExtras(bundle2);
                    intent2.setClass(FoodMenuManagerActivity.this, FoodMenuChangeActivity.class);
                    startAct(intent2);
                    break;
                case R.id.tv_copy_item://一键复制
                    Bundle bundle3 = new Bundle();
                    // The "from" extra is how AddFoodMenuActivity tells a copy apart from a plain
                    // add, which onClick sends as "add".
                    bundle3.putString("from", "one_click_copy");
                    bundle3.putSerializable("bean", mBeanList.get(mIFinalPosition));
                    Intent intent3 = new Intent();
                    intent3.putExtras(bundle3);
                    intent3.setClass(FoodMenuManagerActivity.this, AddFoodMenuActivity.class);
                    startAct(intent3);
                    break;
                case R.id.tv_del_item://删除
                    // Nothing is deleted yet. delete() runs only when the confirmation dialog's
                    // confirm button is pressed.
                    showDelConfirmPop();
                    break;
                // Each opening clears the previous recipe's items and fetches again from page 1.
                case R.id.tv_food_menu_list_item:
                    mIRecipePosition = position;
                    mIMenuPage = 1;
                    mListBean.clear();
                    mFoodMenuAdapter.notifyDataSetChanged();
                    getFoodMenus(mIMenuPage);
                    mFoodMenuDialog.show();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Operation popup. showOperatePop builds it lazily, and its dismiss listener sets it back to
     * null, so the next call rebuilds it.
     */
    PopupWindow mOperatePop;
    TextView tvChange;
    TextView tvDel;
    TextView tvDetail;
    TextView tvOnClickCopy;

    /**
     * Full-size picture dialog. initPicDia replaces it with a new dialog on every call.
     */
    AlertDialog mPicDialog;
    /**
     * Thumbnail grid inside the dish detail dialog. initMenuDia looks it up and dealPic fills it.
     */
    RecyclerView mRvPic;

    /**
     * Search dialog. initSearchDia creates it on the first tap of the search icon and only
     * re-shows it afterwards, so entered filters survive between openings.
     */
    AlertDialog mSearchDialog;
    private TextView mTvSearchPop;
    /**
     * Set to true by the dish list's swipe refresh.
     */
    private boolean mBMenuIsRefresh;

    PicSampleAdapter mMenuPicAdapter;
    CommonPicAdapter mPicAdapter;

    /**
     * Dish detail dialog. setInfo fills its text views before showing it.
     */
    AlertDialog mMenuDialog;

    /**
     * Current time, used to bound and preselect both date pickers.
     */
    private Time mNowTime;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private DatePicker mStartTimePicker;
    private DatePicker mEndTimePicker;
    private TextView mTvReset;
    /**
     * Swipe layout inside the dish list dialog, looked up in initFoodMenuListDia.
     */
    SwipeRefreshLayout mRefresLayout;
    /**
     * Total dish count from the last successful getFoodMenus response, used by the dish list's
     * load-more check.
     */
    private int mIMenuTotalCount = 0;
    private int mIMenuPage = 1;
    /**
     * Date filters sent as beginTime and endTime. An empty string means no bound, and the picker
     * listeners use emptiness to decide whether to check the range.
     */
    private String mStrStartTime = "";
    private String mStrEndTime = "";

    /**
     * Text views of the dish detail dialog, looked up in initMenuDia and written by setInfo.
     */
    TextView mTvFoodType;
    TextView mTvFoodName;
    TextView mTvIngredients;
    TextView mTvCookMethod;
    TextView mTvInstroduction;
    TextView mTvAccessories;
    TextView mTvRemark;

    /**
     * Click listener for the dish adapter inside the dish list dialog. Positions here index
     * mListBean, not mBeanList.
     */
    SchoolMenuAdapter.OnItemClickListener MyMenuItemClickListener = new SchoolMenuAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, SchoolMenuAdapter.ViewName viewName, int position) {
            // This overwrites the same field the recipe list uses. getFoodMenus reads the recipe
            // position from its own field, so it is not affected.
            mIFinalPosition = position;
            switch (view.getId()) {
                case R.id.tv_browse_item://查看
                    if (mListBean.size() > 0) {
                        // The "list" tag makes getPic open the full-size picture dialog directly
                        // instead of filling the detail grid.
                        getPic(mListBean.get(position).getId() + "", "list");
                    }
                    break;
                case R.id.tv_detail_item://详情
                    setInfo(mListBean.get(position));
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Recipe type and meal times filters follow the same pattern as the dish type. A name list
     * feeds the dropdown, an id-to-name map resolves the chosen text back to the id that getList
     * sends, and the placeholder sits under the empty key.
     */
    private String mStrMenuTypeId = "";
    private List<String> mMenuTypeNameList = new ArrayList<>();
    Map<String, String> mMenuTypeMap = new HashMap<>();
    private String mStrMealTimesId = "";
    private List<String> mMealTimesNameList = new ArrayList<>();
    Map<String, String> mMealTimesMap = new HashMap<>();
    private AutoCompleteTextView mActvMenuTypeSearch;
    private AutoCompleteTextView mActvMealTimes;

    @Override
    protected int initLayout() {
        return R.layout.activity_food_menu_manager;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("食谱管理");
        mImgBack.setVisibility(View.VISIBLE);
        mImgSearch.setVisibility(View.VISIBLE);
        // Pads the status bar placeholder view to the system status bar height.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
    }

    @Override
    protected void initData() {
        setListener();
        initTime();
        initAdapter();
        getFoodType();
        getMenuType();
        getMealTiems();
        getList(mIPage, false);
        // Returning true consumes the touch. Rows cannot be tapped or scrolled while a refresh has
        // cleared mBeanList, which would otherwise index a shrinking list.
        mRvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a refresh is in flight, touches are consumed and the list cannot be tapped
                // or scrolled.
                if (mBIsRefresh) {
                    return true;
                }
                return false;
            }
        });

        initFoodMenuListDia();
        initFoodMenuAdapter();

        initMenuDia();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessageBean eventBean) {
        // Only the "保存成功" message reloads the list. The reload restarts at page 1.
        if (eventBean.getMessage().equals("保存成功")) {
            mBeanList.clear();
            mAdapter.notifyDataSetChanged();
            mIPage = 1;
            getList(mIPage, false);
        }
    }

    private void setListener() {
        // The add button and the search icon share this activity's onClick, which dispatches on
        // view id.
        mTvAdd.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
    }

    private void initAdapter() {
        // Vertical recipe list with a gray divider drawable between rows. The adapter shares
        // mBeanList, so appending and calling notifyDataSetChanged is how pages reach the screen.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        DividerItemDecoration dIiDecoration = new DividerItemDecoration(this, manager.getOrientation());
        dIiDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvList.addItemDecoration(dIiDecoration);
        mRvList.setLayoutManager(manager);
        mAdapter = new FoodMenuAdapter(mBeanList, FoodMenuManagerActivity.this);
        mRvList.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        refreshMessage();
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                // Another page is requested only while countItem is below the server total. With a
                // total of 23 and a limit of 10, countItem 10 requests page 2, 20 requests page 3,
                // and 23 shows the toast.
                if (countItem < mITotalCount) {
                    mIPage++;
                    getList(mIPage, false);
                } else {
                    showToast("没有更多数据了");
                }
            }
        };
        mRvList.addOnScrollListener(mListener);
    }

    private void initFoodMenuAdapter() {
        // Same setup as initAdapter, applied to the dish list inside the dish dialog and backed by
        // mListBean. It relies on initFoodMenuListDia having looked up mRvFoodMenuList and
        // mRefresLayout.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        DividerItemDecoration dIiDecoration = new DividerItemDecoration(this, manager.getOrientation());
        dIiDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvFoodMenuList.addItemDecoration(dIiDecoration);
        mRvFoodMenuList.setLayoutManager(manager);
        mFoodMenuAdapter = new SchoolMenuAdapter(mListBean, FoodMenuManagerActivity.this);
        mRvFoodMenuList.setAdapter(mFoodMenuAdapter);
        mFoodMenuAdapter.setmOnItemClickListener(MyMenuItemClickListener);
        refreshMenuMessage();
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                // Same paging rule as the recipe list, against mIMenuTotalCount and mIMenuPage.
                if (countItem < mIMenuTotalCount) {
                    mIMenuPage++;
                    getFoodMenus(mIMenuPage);
                } else {
                    showToast("没有更多数据了");
                }
            }
        };
        mRvFoodMenuList.addOnScrollListener(mListener);
    }

    private void refreshMenuMessage() {
        // Unlike the recipe list, the spinner is stopped right away, before the request is sent,
        // instead of in the response callback.
        mRefresLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIMenuPage = 1;
                mBMenuIsRefresh = true;
                mListBean.clear();
                mFoodMenuAdapter.notifyDataSetChanged();
                if (mRefresLayout.isRefreshing()) {
                    mRefresLayout.setRefreshing(false);
                }
                getFoodMenus(mIMenuPage);
            }
        });
    }

    private void setInfo(SchoolMenuBean.DataBean dataBean) {
        // Fills the detail dialog synchronously. The thumbnail grid is filled later by getPic's
        // callback, after the dialog is already visible.
        mTvFoodType.setText(dataBean.getDishesTypeText());
        mTvFoodName.setText(dataBean.getDishesName());
        mTvIngredients.setText(dataBean.getMainMaterial());
        mTvCookMethod.setText(dataBean.getCookingMethods());
        mTvInstroduction.setText(dataBean.getNutritionIntroduction());
        mTvAccessories.setText(dataBean.getAccessories());
        mTvRemark.setText(dataBean.getRemark());
        //多图
        getPic(dataBean.getId() + "", "menu");
        mMenuDialog.show();
    }

    private void getFoodMenus(int iPage) {
        // Loads one page of dishes for the recipe at mIRecipePosition, filtered by mStrTypeId, and
        // appends it to mListBean. Callers that restart at page 1 clear mListBean first.
        HashMap<String, String> map = new HashMap<>();
        showLoading();
        map.put("access_token", mStrToken);
        map.put("page", iPage + "");
        map.put("limit", mILimit + "");
        // The recipe id and city code come from mBeanList at mIRecipePosition. This throws if that
        // list is empty or the position is out of range.
        map.put("recipesId", mBeanList.get(mIRecipePosition).getId());
        map.put("dishesType", mStrTypeId);
        map.put("cityCode", mBeanList.get(mIRecipePosition).getCityCode());
        HttpManager.getAsync(URLUtil.list(Constants.API_WORK_SCHOOL_MENU, map), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                // A failed page is undone so the next load-more asks for it again. If page 3
                // fails, mIMenuPage returns to 2, and the next scroll increments it to 3 again.
                if (iPage > 1) {
                    mIMenuPage = iPage - 1;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                // An empty body leaves the list and counters untouched.
                if (!TextUtils.isEmpty(response)) {
                    SchoolMenuBean bean = JsonUtil.toBean(response, SchoolMenuBean.class);
                    if (bean.getCode() == 0) {
                        mIMenuTotalCount = bean.getCount();
                        // A count of 0 only shows a toast. The adapter is still notified, so a
                        // list cleared by the caller is shown empty.
                        if (mIMenuTotalCount == 0) {
                            showToast("没有更多数据");
                        } else {
                            for (int i = 0; i < bean.getData().size(); i++) {
                                mListBean.add(bean.getData().get(i));
                            }
                        }
                        mFoodMenuAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void getFoodType() {
        // Fetches the dish type dictionary and rebuilds mTypeNameList and mFoodTypeMap. The lists
        // are cleared first so that a repeated call does not duplicate entries.
        mTypeNameList.clear();
        mFoodTypeMap.clear();
        //获取所属字典表
        JSONObject object = new JSONObject();
        object.put("key", "t_base_code:27");
        object.put("elem", "base_belong");
        // The request body is a JSON array holding one object with the "key" and "elem" fields,
        // built by wrapping the object's text in brackets.
        String objStr = "[" + object.toString() + "]";
        HttpManager.postStringAsync(Constants.USER_CENTER + "?access_token=" + mStrToken, objStr, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                BelongBean belongBean = JsonUtil.toBean(response, BelongBean.class);
                if (belongBean.getResp_code() == 0) {
                    if (belongBean.getDatas().getBase_belong() != null) {
                        // The loop runs size + 1 times so that index 0 can insert the placeholder.
                        // Three types give four entries: "请选择" followed by the three names, each
                        // name read from element i - 1.
                        for (int i = 0; i < belongBean.getDatas().getBase_belong().size() + 1; i++) {
                            if (i == 0) {
                                mTypeNameList.add("请选择");
                                mFoodTypeMap.put("", "请选择");
                            } else {
                                mTypeNameList.add(belongBean.getDatas().getBase_belong().get(i - 1).getName());
                                mFoodTypeMap.put(belongBean.getDatas().getBase_belong().get(i - 1).getId() + "", belongBean.getDatas().getBase_belong().get(i - 1).getName());
                            }
                        }
                        // Attaches the filled list to the dropdown. initFoodType does nothing
                        // until initFoodMenuListDia has looked up mActvFoodType.
                        initFoodType();
                    }
                }
            }
        });
    }

    AlertDialog mFoodMenuDialog;
    RecyclerView mRvFoodMenuList;
    AutoCompleteTextView mActvFoodType;
    SchoolMenuAdapter mFoodMenuAdapter;
    private List<SchoolMenuBean.DataBean> mListBean = new ArrayList<>();

    private void initFoodType() {
        // Called from initFoodMenuListDia and from getFoodType's response. The null check skips
        // any call made before the dialog's views exist.
        if (mActvFoodType != null) {
            // A threshold of 1 filters suggestions after one typed character, while the touch
            // listener below opens the full dropdown on any touch.
            mActvFoodType.setThreshold(1);
            mActvFoodType.setDropDownVerticalOffset(10);
            AutoTextAdapter mTextAdapter = new AutoTextAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, mTypeNameList);
            mActvFoodType.setAdapter(mTextAdapter);
            mActvFoodType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a dish type reloads the dish list from page 1. The chosen name is
                    // resolved back to its id through the id-to-name map.
                    mListBean.clear();
                    mFoodMenuAdapter.notifyDataSetChanged();
                    mStrTypeId = CommonUtils.getKeyByValue(mFoodTypeMap, mActvFoodType.getText().toString());
                    mIMenuPage = 1;
                    getFoodMenus(mIMenuPage);
                }
            });
            mActvFoodType.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mActvFoodType.showDropDown();
                    // Returning false lets the field keep its normal touch handling, such as focus
                    // and the cursor, after the dropdown opens.
                    return false;
                }
            });
        }
    }

    private void getMenuType() {
        // Fetches the recipe type dictionary in the same request shape as getFoodType. The
        // response is read from datas.datas, and ids are used as map keys as returned. The lists
        // are not cleared, since this runs once from initData.
        JSONObject object = new JSONObject();
        object.put("key", "t_base_code:37");
        object.put("elem", "datas");
        String strObj = "[" + object.toString() + "]";
        HttpManager.postStringAsync(Constants.USER_CENTER + "?access_token=" + mStrToken, strObj, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                BasicCommonBean bcBean = JsonUtil.toBean(response, BasicCommonBean.class);
                if (bcBean.getResp_code() == 0) {
                    if (bcBean.getDatas().getDatas() != null) {
                        for (int i = 0; i < bcBean.getDatas().getDatas().size() + 1; i++) {
                            if (i == 0) {
                                mMenuTypeNameList.add("请选择");
                                mMenuTypeMap.put("", "请选择");
                            } else {
                                mMenuTypeNameList.add(bcBean.getDatas().getDatas().get(i - 1).getName());
                                mMenuTypeMap.put(bcBean.getDatas().getDatas().get(i - 1).getId(), bcBean.getDatas().getDatas().get(i - 1).getName());
                            }
                        }
                    }
                }
            }
        });
    }

    private void initMenuType() {
        // Wires the recipe type field of the search dialog. It is called from initSearchDia once
        // that field has been looked up.
        if (mActvMenuTypeSearch != null) {
            mActvMenuTypeSearch.setThreshold(1);
            mActvMenuTypeSearch.setDropDownVerticalOffset(10);
            AutoTextAdapter mTextAdapter = new AutoTextAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, mMenuTypeNameList);
            mActvMenuTypeSearch.setAdapter(mTextAdapter);
            mActvMenuTypeSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Once the field is emptied, the adapter is rebuilt so the unfiltered list is
                    // offered again.
                    if (TextUtils.isEmpty(s.toString().trim())) {
                        mActvMenuTypeSearch.setAdapter(new AutoTextAdapter<String>(FoodMenuManagerActivity.this, R.layout.support_simple_spinner_dropdown_item, mMenuTypeNameList));
                    }
                }
            });
            mActvMenuTypeSearch.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mActvMenuTypeSearch.showDropDown();
                    return false;
                }
            });
        }
    }

    private void getMealTiems() {
        // Fetches the meal times dictionary into mMealTimesNameList and mMealTimesMap, with the
        // placeholder first and under the empty key.
        JSONObject object = new JSONObject();
        object.put("key", "t_base_code:6");
        object.put("elem", "datas");
        String strObj = "[" + object.toString() + "]";
        HttpManager.postStringAsync(Constants.USER_CENTER + "?access_token=" + mStrToken, strObj, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                BasicCommonBean bcBean = JsonUtil.toBean(response, BasicCommonBean.class);
                if (bcBean.getResp_code() == 0) {
                    if (bcBean.getDatas().getDatas() != null) {
                        for (int i = 0; i < bcBean.getDatas().getDatas().size() + 1; i++) {
                            if (i == 0) {
                                mMealTimesNameList.add("请选择");
                                mMealTimesMap.put("", "请选择");
                            } else {
                                mMealTimesNameList.add(bcBean.getDatas().getDatas().get(i - 1).getName());
                                mMealTimesMap.put(bcBean.getDatas().getDatas().get(i - 1).getId(), bcBean.getDatas().getDatas().get(i - 1).getName());
                            }
                        }
                    }
                }
            }
        });
    }

    private void initMealTimes() {
        // Wires the meal times field of the search dialog, like initMenuType. An emptied field
        // gets a fresh adapter so the full list is offered again.
        if (mActvMealTimes != null) {
            mActvMealTimes.setThreshold(1);
            mActvMealTimes.setDropDownVerticalOffset(10);
            AutoTextAdapter mTextAdapter = new AutoTextAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, mMealTimesNameList);
            mActvMealTimes.setAdapter(mTextAdapter);
            mActvMealTimes.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString().trim())) {
                        mActvMealTimes.setAdapter(new AutoTextAdapter<String>(FoodMenuManagerActivity.this, R.layout.support_simple_spinner_dropdown_item, mMealTimesNameList));
                    }
                }
            });
            mActvMealTimes.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mActvMealTimes.showDropDown();
                    return false;
                }
            });
        }
    }

    private void initFoodMenuListDia() {
        // The dialog is shown once so that its window exists, its size, gravity and custom layout
        // are set, its views are looked up, and then it is dismissed. Later show() calls reuse
        // this window, layout and views.
        mFoodMenuDialog = new AlertDialog.Builder(this).create();
        mFoodMenuDialog.setCanceledOnTouchOutside(true);
        mFoodMenuDialog.setTitle("");
        mFoodMenuDialog.show();
        Window window = mFoodMenuDialog.getWindow();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the AutoCompleteTextView
        // inside an AlertDialog.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.1f;
        // The dish dialog is 85% of the screen height and full width, anchored to the bottom. On a
        // screen 2000 px tall that is 1700 px.
        lp.height = (int) (dm.heightPixels * 0.85);
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(R.layout.dialog_food_menu_list);
        //控件实例化
        mActvFoodType = window.findViewById(R.id.actv_belong_dialog);
        mRefresLayout = window.findViewById(R.id.sw_refresh_stock_list);
        mRvFoodMenuList = window.findViewById(R.id.rv_stock_list_dialog);
        mFoodMenuDialog.dismiss();

        // Attaches the dish type dropdown now that mActvFoodType exists, in case getFoodType has
        // already filled the list.
        initFoodType();
    }

    private void initMenuDia() {
        // Built with the same show, configure, look up, dismiss sequence as the dish dialog, but
        // half the screen height and centered. setInfo relies on the text views and mRvPic found
        // here.
        mMenuDialog = new AlertDialog.Builder(this).create();
        mMenuDialog.setCanceledOnTouchOutside(true);
        mMenuDialog.setTitle("");
        mMenuDialog.show();
        Window window = mMenuDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.1f;
        lp.height = (int) (dm.heightPixels * 0.5);
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_menu);
        //控件实例化
        mTvFoodType = window.findViewById(R.id.tv_food_type_detail);
        mTvFoodName = window.findViewById(R.id.tv_food_name_detail);
        mTvIngredients = window.findViewById(R.id.tv_ingredients_detail);
        mTvAccessories = window.findViewById(R.id.tv_accessories_detail);
        mTvCookMethod = window.findViewById(R.id.tv_cook_method_detail);
        mTvInstroduction = window.findViewById(R.id.tv_instroduction_detail);
        mTvRemark = window.findViewById(R.id.tv_remark_detail);
        mRvPic = window.findViewById(R.id.rv_pic_detail);
        mMenuDialog.dismiss();
    }

    private void getRecipesPic() {
        // Fetches the picture paths of the recipe at mIFinalPosition, appends them to mPicList,
        // and opens the picture dialog. With code 0 and null data, the dialog opens with whatever
        // mPicList holds.
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("recipesId", mBeanList.get(mIFinalPosition).getId());
        HttpManager.getAsync(URLUtil.list(Constants.API_WORK_RECIPES_PIC, map), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                RecipesPicBean recipesPicBean = JsonUtil.toBean(response, RecipesPicBean.class);
                if (recipesPicBean.getCode() == 0) {
                    if (recipesPicBean.getData() != null) {
                        for (int i = 0; i < recipesPicBean.getData().size(); i++) {
                            mPicList.add(recipesPicBean.getData().get(i).getPath());
                        }
                    }
                    initPicDia(mPicList);
                }
            }
        });
    }

    /**
     * Picture paths of one dish. It is shared across getPic calls and cleared at the start of each
     * one.
     */
    List<String> urlList = new ArrayList<>();

    private void getPic(String smId, String from) {
        // Fetches the attachments of one dish. With from "menu", the paths fill the detail
        // dialog's grid. Any other value opens the full-size dialog directly. A non-zero code or
        // null data leaves both alone.
        urlList.clear();
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("smId", smId);
        HttpManager.getAsync(URLUtil.getPic(Constants.API_WORK_SCHOOL_MENU, map), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                FoodSampleAnnexBean fsBean = JsonUtil.toBean(response, FoodSampleAnnexBean.class);
                if (fsBean.getCode() == 0) {
                    if (fsBean.getData() != null) {
                        for (int i = 0; i < fsBean.getData().size(); i++) {
                            urlList.add(fsBean.getData().get(i).getPath());
                        }
                        if (from.equals("menu")) {
                            dealPic(mMenuPicAdapter, mRvPic, urlList);
                        } else {
                            initPicDia(urlList);
                        }
                    }
                }
            }
        });
    }

    private void dealPic(PicSampleAdapter adapter, RecyclerView rv, List<String> list) {
        // The adapter argument is replaced by a fresh PicSampleAdapter over the list, which the
        // grid then uses. Tapping a thumbnail opens the full-size dialog with the whole list.
        adapter = new PicSampleAdapter(list, this, "detail", false);
        adapter.setOnItemClickListener(new PicSampleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, List<String> list, int position) {
                initPicDia(list);
            }
        });
        // Thumbnails are laid out five per row.
        rv.setLayoutManager(new GridLayoutManager(this, 5));
        rv.setAdapter(adapter);
    }

    private void initPicDia(List<String> PicList) {
        // Builds a new dialog on each call, 80% of the screen height and centered, with a
        // BigBanner showing the given paths.
        mPicDialog = new AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true);
        mPicDialog.show();
        Window window = mPicDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.1f;
        lp.height = (int) (dm.heightPixels * 0.8);
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_pic);
        //控件实例化
        BigBanner mBanner = window.findViewById(R.id.xbanner_big_pic);
        mBanner.setData(PicList, null);
        mBanner.setmAdapter(new BigBanner.XBannerAdapter() {
            @Override
            public void loadBanner(BigBanner banner, Object model, View view, int position) {
                // Each page's image URL is built by CommonUtils.strPath from the stored city code,
                // the picture's path and the access token, then loaded into the page view with
                // Glide.
                String path = CommonUtils.strPath(String.valueOf(SPUtils.get(mContext, "cityCode", "")), PicList.get(position), mStrToken);
                Glide.with(FoodMenuManagerActivity.this).load(path).into((ImageView) view);
            }
        });
    }

    private void showOperatePop(View view, int position) {
        // The popup view and its listeners are built only when no popup exists. Dismissing it
        // restores full window alpha and clears the field.
        if (mOperatePop == null) {
            final View view1 = LayoutInflater.from(mContext).inflate(R.layout.pop_operate_food_menu, null, false);
            mOperatePop = new PopupWindow(view1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 设置 pop 透明效果
            setWindowBackgroundAlpha(0.8f);
            mOperatePop.setOutsideTouchable(true);
            // 设置 pop 的 drawable
            mOperatePop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            mOperatePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowBackgroundAlpha(1.0f);
                    mOperatePop = null;
                }
            });
            tvChange = view1.findViewById(R.id.tv_change_pop_food_menu);
            tvDel = view1.findViewById(R.id.tv_del_pop_food_menu);
            tvDetail = view1.findViewById(R.id.tv_detail_pop_food_menu);
            tvOnClickCopy = view1.findViewById(R.id.tv_oneclick_copy_pop_food_menu);

            // The popup's four buttons share the activity's onClick, which dispatches on view id.
            tvChange.setOnClickListener(this);
            tvDel.setOnClickListener(this);
            tvDetail.setOnClickListener(this);
            tvOnClickCopy.setOnClickListener(this);
        }
    }


    /**
     * 刷新
     */
    private void refreshMessage() {
        // A swipe clears the recipe list, restarts at page 1 and blocks touches through
        // mBIsRefresh. The spinner stops in getList's callbacks.
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIPage = 1;
                mBIsRefresh = true;
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                getList(mIPage, false);
            }
        });
    }

    private void getList(int iPage, boolean isSearch) {
        // Loads one page of recipes with the current filters and appends it to mBeanList. Empty
        // filter strings are still sent as parameters.
        showLoading("加载中...");
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("page", iPage + "");
        map.put("limit", mILimit + "");
        map.put("mealTimes", mStrMealTimesId);
        map.put("recipesType", mStrMenuTypeId);
        map.put("beginTime", mStrStartTime);
        map.put("endTime", mStrEndTime);

        HttpManager.getAsync(URLUtil.list(Constants.API_WORK_RECIPES, map), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                // Failure clears the touch blocker and stops the spinner just like success, so the
                // list never stays locked after an error.
                mBIsRefresh = false;
                if (mSwRefresh != null && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                // Rolls the page back so that a failed load-more can be retried, as in
                // getFoodMenus.
                if (iPage > 1) {
                    mIPage = iPage - 1;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                // Paired with the touch blocker in initData. It is cleared here and in onError.
                mBIsRefresh = false;
                if (mSwRefresh != null && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                FoodMenuListBean mfBean = JsonUtil.toBean(response, FoodMenuListBean.class);
                if (mfBean.getCode() == 0) {
                    mITotalCount = mfBean.getCount();
                    // A zero total hides the swipe layout and shows the no-data view. Any non-zero
                    // total switches them back, so a later search with results restores the list.
                    if (mITotalCount == 0) {
                        mSwRefresh.setVisibility(View.GONE);
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                    } else {
                        mSwRefresh.setVisibility(View.VISIBLE);
                        mLlHaveNodata.setVisibility(View.GONE);
                        // Rows are appended, because paging relies on mBeanList growing page by
                        // page.
                        for (int i = 0; i < mfBean.getData().size(); i++) {
                            mBeanList.add(mfBean.getData().get(i));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Shared click handler for the add button, the search icon and the controls in the search
        // dialog.
        switch (v.getId()) {
            case R.id.tv_add_food_menu://添加
                Bundle bundle = new Bundle();
                bundle.putString("from", "add");
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(FoodMenuManagerActivity.this, AddFoodMenuActivity.class);
                startAct(intent);
                break;
            case R.id.img_search://搜索
                initSearchDia();
                break;
            case R.id.tv_time_start_search_pop://开始时间
                // The pickers are created in initTime, which initData and resetSearch both call.
                mStartTimePicker.show();
                break;

            case R.id.tv_time_end_search_pop://结束时间
                mEndTimePicker.show();
                break;

            case R.id.tv_search_search_pop://提交搜索
                // The search restarts at page 1.
                checkInput();
                mSearchDialog.dismiss();
                break;

            case R.id.tv_reset_search_pop://重置
                resetSearch();
                break;
            default:
                break;
        }
    }

    private void resetSearch() {
        // Resets the date pickers to today and clears every filter, both on screen and in the
        // fields getList sends. It does not reload the list, so the cleared filters apply on the
        // next search.
        initTime();
        mActvMenuTypeSearch.setHint("请选择");
        mActvMenuTypeSearch.setText("");
        mStrMenuTypeId = "";
        mActvMealTimes.setHint("请选择");
        mActvMealTimes.setText("");
        mStrMealTimesId = "";
        mTvStartTime.setHint("请选择开始时间");
        mTvStartTime.setText("");
        mStrStartTime = "";
        mTvEndTime.setHint("请选择结束时间");
        mTvEndTime.setText("");
        mStrEndTime = "";
    }

    private void checkInput() {
        // Clears the list, resolves the typed recipe type and meal times names back to ids through
        // their maps, and reloads from page 1.
        mBeanList.clear();
        mAdapter.notifyDataSetChanged();
        mStrMenuTypeId = CommonUtils.getKeyByValue(mMenuTypeMap, mActvMenuTypeSearch.getText().toString());
        mStrMealTimesId = CommonUtils.getKeyByValue(mMealTimesMap, mActvMealTimes.getText().toString());
        mIPage = 1;
        getList(mIPage, true);
    }

    private void initTime() {
        // Both pickers allow any day from January 1, ten years before the current year, to
        // December 31 of the current year, and start on today's date.
        mNowTime = TimeUtils.getNowTime();
        mStartTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        mStartTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);// 最小日期
        mStartTimePicker.setDateRangeEnd(mNowTime.year, 12, 31);// 最大日期
        mStartTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mStartTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // The date is stored in mStrStartTime only once it is accepted.
                String strDate = year + "-" + month + "-" + day;
                // strDate is never empty, so this branch is taken only while no end date exists.
                if (TextUtils.isEmpty(strDate) || TextUtils.isEmpty(mStrEndTime)) {
                    mStrStartTime = strDate;
                    mTvStartTime.setText(mStrStartTime);
                } else {
                    // A start date is accepted only when compare_date does not return 1 against
                    // the shown end date, and both dates share the same first four characters, the
                    // year. A start in one year with an end in the next is rejected with the
                    // cross-year toast.
                    if (TimeUtils.compare_date(strDate, mTvEndTime.getText().toString()) != 1) {
                        if (strDate.substring(0, 4).equals(mTvEndTime.getText().toString().substring(0, 4))) {
                            mStrStartTime = strDate;
                            mTvStartTime.setText(mStrStartTime);
                        } else {
                            showToast("开始时间与结束时间不能跨年");
                        }
                    } else {
                        showToast("开始时间不能大于结束时间");
                    }
                }
            }
        });

        mEndTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        mEndTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);// 最小日期
        mEndTimePicker.setDateRangeEnd(mNowTime.year, 12, 31);// 最大日期
        mEndTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mEndTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // As for the start date, the date is stored only once it is accepted.
                String strDate = year + "-" + month + "-" + day;
                // With no start date, any end date is accepted. Otherwise it must pass the same
                // order check and same-year check against the shown start date.
                if (TextUtils.isEmpty(mStrStartTime) || TextUtils.isEmpty(strDate)) {
                    mStrEndTime = strDate;
                    mTvEndTime.setText(mStrEndTime);
                } else {
                    if (TimeUtils.compare_date(mTvStartTime.getText().toString(), strDate) != 1) {
                        if (strDate.substring(0, 4).equals(mTvStartTime.getText().toString().substring(0, 4))) {
                            mStrEndTime = strDate;
                            mTvEndTime.setText(mStrEndTime);
                        } else {
                            showToast("结束时间与开始时间不能跨年");
                        }
                    } else {
                        showToast("结束时间不能小于开始时间");
                    }
                }
            }
        });
    }

    private void initSearchDia() {
        // The dialog and its listeners are built only on the first call. The y offset of 100
        // pushes the top-anchored dialog down from the top of the screen.
        if (mSearchDialog == null) {
            mSearchDialog = new AlertDialog.Builder(mContext).create();
            mSearchDialog.setCanceledOnTouchOutside(true);
            mSearchDialog.show();
            Window window = mSearchDialog.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.y = 100;
            lp.dimAmount = 0.1f;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = dm.widthPixels;
            window.setAttributes(lp);
            window.setGravity(Gravity.TOP);
            window.setContentView(R.layout.pop_search_food_menu);
            //控件实例化
            mActvMenuTypeSearch = window.findViewById(R.id.actv_food_type_search_pop);
            mActvMealTimes = window.findViewById(R.id.actv_meal_times_search_pop);
            mTvStartTime = window.findViewById(R.id.tv_time_start_search_pop);
            mTvEndTime = window.findViewById(R.id.tv_time_end_search_pop);
            mTvSearchPop = window.findViewById(R.id.tv_search_search_pop);
            mTvReset = window.findViewById(R.id.tv_reset_search_pop);

            mTvStartTime.setOnClickListener(this);
            mActvMenuTypeSearch.setOnClickListener(this);
            mActvMealTimes.setOnClickListener(this);
            mTvEndTime.setOnClickListener(this);
            mTvSearchPop.setOnClickListener(this);
            mTvReset.setOnClickListener(this);
            // The dropdowns are wired here because their fields exist only after this lookup. They
            // use whatever the dictionary requests have filled in by then.
            initMealTimes();
            initMenuType();
        } else {
            mSearchDialog.show();
        }
    }

    /**
     * 显示删除确认弹窗
     */
    private void showDelConfirmPop() {
        // Builds a fresh confirmation dialog on each call. Both buttons cancel it first, and only
        // the confirm button goes on to delete.
        DialogSureCancel DialogSureCancel = new DialogSureCancel(FoodMenuManagerActivity.this);
        DialogSureCancel.getTitleView().setText("提示");
        DialogSureCancel.getContentView().setText("是否删除？");
        DialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogSureCancel.cancel();
                delete();
            }
        });
        DialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogSureCancel.cancel();
            }
        });
        DialogSureCancel.show();
    }

    private void delete() {
        // Sends a DELETE for the recipe at mIFinalPosition, with its id and the token in the URL.
        // On success the row is removed through the adapter and the popup is closed. Otherwise the
        // server's message is shown as a toast.
        showLoading("删除中...");
        HttpManager.deleteStringAsync(Constants.RECIPES_DELETE + mBeanList.get(mIFinalPosition).getId() + "?access_token=" + mStrToken, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                DeleteBean deleteBean = JsonUtil.toBean(response, DeleteBean.class);
                if (deleteBean.getResp_code() == 0) {
                    mAdapter.removeItem(mIFinalPosition);
                    if (mOperatePop != null) {
                        mOperatePop.dismiss();
                    }
                } else {
                    showToast(deleteBean.getResp_msg());
                }
            }
        });
    }

    /**
     * 设置屏幕背景透明效果
     *
     * @param alpha
     */
    public void setWindowBackgroundAlpha(float alpha) {
        // Sets the alpha of the whole activity window, not just of a dialog. showOperatePop passes
        // 0.8 to dim it and its dismiss listener passes 1.0 to restore it.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(layoutParams);
    }

}
