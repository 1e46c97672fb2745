/*
 * Edits an existing recipe entry passed in through the launching intent. It fills the form from
 * that entry, then starts separate async requests for the dish catalogue, the meal-time and
 * recipe-type choices, and the entry's pictures. The catalogue request chains into the request for
 * the entry's own dishes, because saved dish ids can only be shown after they are matched against
 * catalogue entries. Selected dishes are kept as checked flags on the shared catalogue list, and
 * two parallel lists of names and ids are rebuilt from those flags for display and saving. Saving
 * validates the form, merges the edited fields with the untouched fields of the original entry and
 * posts the whole record.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.AutoTextAdapter;
import com.calrelio.android.sunshine_canteen.adapter.CommonPicAdapter;
import com.calrelio.android.sunshine_canteen.adapter.DishesAdapter;
import com.calrelio.android.sunshine_canteen.adapter.NameAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.BasicCommonBean;
import com.calrelio.android.sunshine_canteen.bean.CommonSaveBean;
import com.calrelio.android.sunshine_canteen.bean.DishesBean;
import com.calrelio.android.sunshine_canteen.bean.DishesIdBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.FoodMenuListBean;
import com.calrelio.android.sunshine_canteen.bean.RecipesPicBean;
import com.calrelio.android.sunshine_canteen.bean.UploadFileBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.listener.DishesPopListener;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.DatePicker;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.utils.imageutil.CompressHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for the four views wired in setListener. Views come from the bound
 * ids, and the fields below carry lookup tables, the dish selection and the picture state between
 * the async callbacks and the save step.
 */
public class FoodMenuChangeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.tv_cancel_change)
    TextView mTvCancel;
    @BindView(R.id.tv_save_change)
    TextView mTvSave;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_meal_date_change)
    TextView mTvDate;
    @BindView(R.id.actv_meal_tiems_change)
    AutoCompleteTextView mActvMealTimes;
    @BindView(R.id.actv_menu_type_change)
    AutoCompleteTextView mActvMenuType;
    @BindView(R.id.tv_food_menu_list_change)
    TextView mTvFoodMenuList;
    @BindView(R.id.rl_name)
    RelativeLayout mRlName;
    @BindView(R.id.rv_list_name)
    RecyclerView mRvName;
    @BindView(R.id.ll_name_parent)
    LinearLayout mLlNameParent;
    @BindView(R.id.et_remark_change)
    EditText mEtRemark;
    @BindView(R.id.rv_pic_change)
    RecyclerView mRvPic;
    @BindView(R.id.tv_choosepic_change)
    TextView mTvAddPic;
    private DatePicker mDatePicker;
    private Time mNowTime;
    private String mStrToken = "";
    private String mStrCityCode = "";
    private String mStrRemark = "";
    private String mStrDate = "";
    /**
     * Display names for the meal-time drop-down. Once the code table has loaded, the "please
     * choose" placeholder sits at index 0 and server items follow in server order.
     */
    private List<String> mMealTimesNameList = new ArrayList<>();
    /**
     * Maps each meal-time id to its name. The placeholder is stored under the empty-string key, so
     * it pairs with no real id; checkInput treats an empty id as no choice.
     */
    Map<String, String> mMealTimesMap = new HashMap<String, String>();
    /**
     * Assigned only in checkInput, from the text in the meal-time field at the moment save is
     * pressed.
     */
    private String mStrMealTimesId = "";
    private List<String> mMenuTypeNameList = new ArrayList<>();
    /**
     * Maps recipe-type ids to names and holds the same empty-key placeholder as the meal-time map.
     */
    Map<String, String> mMenuTypeMap = new HashMap<String, String>();
    private String mStrMenuTypeId = "";
    /**
     * The popup is built lazily and reset to null when dismissed, so each opening after a
     * dismissal builds a new window and adapter.
     */
    private PopupWindow mPopDishes;
    /**
     * Dish catalogue filled by getDishesByOrganId. Each entry's checked flag is the single record
     * of the current selection, shared by the popup adapter, showSelectPeple and the name-grid
     * delete handler.
     */
    private List<DishesBean.DatasBean> mDishesListBean = new ArrayList<>();
    DishesAdapter mDishesAdapter;
    /**
     * Catalogue names, filled in the same order as mDishesListBean.
     */
    List<String> mDishesList = new ArrayList<String>();
    /**
     * Maps catalogue ids, as strings, to dish names.
     */
    Map<String, String> mDishesMap = new HashMap<String, String>();
    private String mStrDishesId = "";
    /**
     * Picture cap passed to the photo picker. dealResult also holds the total to it, counting
     * pictures already attached.
     */
    private int mIMaxSelectNum = 10;
    /**
     * Expected final picture count while uploads are running. dealResult sets it to the existing
     * count plus the newly picked count, and each failed upload lowers it by one; when
     * mPicList.size() reaches it, the grid is rebuilt.
     */
    private int mIPicNum = 0;
    /**
     * Server paths of the entry's pictures: first those loaded by getRecipesPic, then the URLs
     * returned by uploads. checkInput joins them into the save request.
     */
    ArrayList<String> mPicList = new ArrayList<>();
    private String mStrPicPath = "";
    /**
     * Request code for the photo picker, also passed on as the batch tag for each upload.
     */
    public static final int REQUEST_CODE_OVERWEIGHT = 100;
    CommonPicAdapter mPicAdapter;
    /**
     * The entry being edited, replaced in initData by the serialized "bean" extra. Its id drives
     * the dish and picture queries, and its other fields are copied unchanged into the save
     * request.
     */
    FoodMenuListBean.DataBean mBean = new FoodMenuListBean.DataBean();
    /**
     * Names of the selected dishes, index-aligned with mDishesIdList. showSelectPeple rebuilds
     * both, and the name-grid delete handler shrinks both at the same position.
     */
    private List<String> mNameList = new ArrayList<>();
    private List<String> mDishesIdList = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.activity_food_menu_change;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("修改食谱");
        mImgBack.setVisibility(View.VISIBLE);
        // Sets the placeholder view to the status bar height so the content starts below it.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
    }

    @Override
    protected void initData() {
        // Token and city code come from shared preferences with empty defaults; String.valueOf
        // turns the stored value into a string for the request parameters.
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrCityCode = String.valueOf(SPUtils.get(this, "cityCode", ""));
        Bundle bundle = getIntent().getExtras();
        // The form is filled only when the entry is present. mStrDate has no other assignment in
        // this class, so the date sent on save is always the entry's own date.
        mBean = (FoodMenuListBean.DataBean) bundle.getSerializable("bean");
        if (mBean != null) {
            mTvDate.setText(mBean.getAdTime());
            mActvMealTimes.setText(mBean.getMealTimesType());
            mActvMenuType.setText(mBean.getRecipesTypeName());
            mEtRemark.setText(mBean.getRemark());
            mStrDate = mBean.getAdTime();
        }

        // Listeners are attached first, then four requests are issued without waiting for one
        // another; only the catalogue request triggers a follow-up request.
        setListener();
        getDishesByOrganId();
        getMealTiems();
        getMenuType();
        getRecipesPic();
    }

    private void setListener() {
        mTvFoodMenuList.setOnClickListener(this);
        mTvAddPic.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
    }

    /**
     * Loads the dish catalogue for the user's city, then asks for the entry's own dishes. The
     * order matters because getDishes can only mark dishes that are already in mDishesListBean.
     */
    private void getDishesByOrganId() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("access_token", mStrToken);
        paramsMap.put("cityCode", mStrCityCode);
        HttpManager.getAsync(URLUtil.getDishesByOrganId(Constants.API_USER_INDEX, paramsMap),
                new OKHttpStringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        // Each catalogue item goes into the id map, the name list and the bean
                        // list, so all three keep the server's order.
                        DishesBean dishesBean = JsonUtil.toBean(response, DishesBean.class);
                        for (int i = 0; i < dishesBean.getDatas().size(); i++) {
                            mDishesMap.put(String.valueOf(dishesBean.getDatas().get(i).getId()),
                                    dishesBean.getDatas().get(i).getName());
                            mDishesList.add(dishesBean.getDatas().get(i).getName());
                            mDishesListBean.add(dishesBean.getDatas().get(i));
                        }
                        // Runs only after the catalogue is in memory. If the catalogue request
                        // fails, the entry's dishes are never requested and the form keeps its
                        // placeholder.
                        getDishes(mBean.getId());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * getDishes by id
     *
     * @param id
     */
    private void getDishes(String id) {
        // Marks the entry's saved dishes as checked and lists their names. For example, saved
        // smIds 3 and 9 against catalogue ids 1 to 10 produce two names, two ids and checked flags
        // on those two entries.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("access_token", mStrToken);
        paramsMap.put("id", id);
        HttpManager.getAsync(URLUtil.getDishesList(Constants.API_WORK_RECIPES, paramsMap),
                new OKHttpStringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoading();
                        DishesIdBean dishesIdBean = JsonUtil.toBean(response, DishesIdBean.class);
                        // Only a zero resp_code counts as success; on any other code the view is
                        // left as it was.
                        if (dishesIdBean.getResp_code() == 0) {

                            for (int i = 0; i < dishesIdBean.getDatas().size(); i++) {
                                // An id is kept only with its catalogue name, so mDishesIdList
                                // stays aligned with mNameList; an id with no catalogue entry is
                                // dropped.
                                for (int j = 0; j < mDishesListBean.size(); j++) {
                                    if (dishesIdBean.getDatas().get(i).getSmId().equals(String.valueOf(mDishesListBean.get(j).getId()))) {
                                        mDishesIdList.add(dishesIdBean.getDatas().get(i).getSmId());
                                        mNameList.add(mDishesListBean.get(j).getName());
                                        mDishesListBean.get(j).setChecked(true);
                                    }
                                }
                            }

                            // Swaps the placeholder for the name grid after matching, even when no
                            // saved id matched.
                            mTvFoodMenuList.setVisibility(View.GONE);
                            mRlName.setVisibility(View.VISIBLE);
                            initNameAdapter();
                        }
                    }
                });
    }

    /**
     * get mealtimes
     */
    private void getMealTiems() {
        // Queries a code table: the body is a JSON array holding one object with key and elem,
        // sent with the token in the query string.
        JSONObject js = new JSONObject();
        js.put("key", "t_base_code:6");
        js.put("elem", "datas");
        String jsonStr = "[" + js.toString() + "]";
        HttpManager.postStringAsync(Constants.USER_CENTER + "?access_token=" + mStrToken, jsonStr, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                BasicCommonBean basicCommonBean = JsonUtil.toBean(response, BasicCommonBean.class);
                if (basicCommonBean.getResp_code() == 0 && basicCommonBean.getDatas().getDatas() != null) {
                    // Runs one pass more than the server item count, so index 0 holds the
                    // placeholder and index i holds server item i-1. Three server items give four
                    // drop-down entries.
                    for (int i = 0; i < basicCommonBean.getDatas().getDatas().size() + 1; i++) {
                        if (i == 0) {
                            mMealTimesNameList.add("请选择");
                            mMealTimesMap.put("", "请选择");
                        } else {
                            mMealTimesNameList.add(basicCommonBean.getDatas().getDatas().get(i - 1).getName());
                            mMealTimesMap.put(basicCommonBean.getDatas().getDatas().get(i - 1).getId(),
                                    basicCommonBean.getDatas().getDatas().get(i - 1).getName());
                        }
                    }
                    // The drop-down is set up only after the data arrives, so its adapter is built
                    // over a filled list.
                    initMealTimes();
                }
            }
        });
    }

    /**
     * init mealtimes
     */
    private void initMealTimes() {
        if (mActvMealTimes != null) {
            // A threshold of 1 means filtering starts from the first typed character.
            mActvMealTimes.setThreshold(1);
            mActvMealTimes.setDropDownVerticalOffset(10);
            final AutoTextAdapter adapter = new AutoTextAdapter(this,
                    R.layout.support_simple_spinner_dropdown_item, mMealTimesNameList);
            mActvMealTimes.setAdapter(adapter);

            mActvMealTimes.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // 文本为空时，重新设置适配器，为了显示全部答案
                    if (TextUtils.isEmpty(s.toString().trim()))
                        mActvMealTimes.setAdapter(new AutoTextAdapter(FoodMenuChangeActivity.this, R.layout.support_simple_spinner_dropdown_item, mMealTimesNameList));
                }
            });
            mActvMealTimes.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Opens the full list on any touch. Returning false lets the view still handle
                    // the touch normally, for focus and cursor placement.
                    mActvMealTimes.showDropDown();
                    return false;
                }
            });
        }
    }

    /**
     * get menu type
     */
    private void getMenuType() {
        // Same request and placeholder layout as getMealTiems, for the recipe-type code table.
        JSONObject js = new JSONObject();
        js.put("key", "t_base_code:37");
        js.put("elem", "datas");
        String jsonStr = "[" + js.toString() + "]";
        HttpManager.postStringAsync(Constants.USER_CENTER + "?access_token=" + mStrToken, jsonStr, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                BasicCommonBean basicCommonBean = JsonUtil.toBean(response, BasicCommonBean.class);
                if (basicCommonBean.getResp_code() == 0 && basicCommonBean.getDatas().getDatas() != null) {
                    // One extra pass again: the placeholder goes at index 0 and server item i-1 at
                    // index i.
                    for (int i = 0; i < basicCommonBean.getDatas().getDatas().size() + 1; i++) {
                        if (i == 0) {
                            mMenuTypeNameList.add("请选择");
                            mMenuTypeMap.put("", "请选择");
                        } else {
                            mMenuTypeNameList.add(basicCommonBean.getDatas().getDatas().get(i - 1).getName());
                            mMenuTypeMap.put(basicCommonBean.getDatas().getDatas().get(i - 1).getId(),
                                    basicCommonBean.getDatas().getDatas().get(i - 1).getName());
                        }
                    }
                    initMenuType();
                }
            }
        });
    }

    /**
     * init menu type
     */
    private void initMenuType() {
        if (mActvMenuType != null) {
            mActvMenuType.setThreshold(1);
            mActvMenuType.setDropDownVerticalOffset(10);
            final AutoTextAdapter adapter = new AutoTextAdapter(this,
                    R.layout.support_simple_spinner_dropdown_item, mMenuTypeNameList);
            mActvMenuType.setAdapter(adapter);

            mActvMenuType.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // 文本为空时，重新设置适配器，为了显示全部答案
                    if (TextUtils.isEmpty(s.toString().trim()))
                        mActvMenuType.setAdapter(new AutoTextAdapter(FoodMenuChangeActivity.this, R.layout.support_simple_spinner_dropdown_item, mMenuTypeNameList));
                }
            });
            mActvMenuType.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Shows the list on touch; returning false keeps the normal touch handling of
                    // the field.
                    mActvMenuType.showDropDown();
                    return false;
                }
            });
        }
    }

    /**
     * show dishes
     */
    private void showDishesPop() {
        // Builds and shows the popup only when none exists, so a call while one is open does
        // nothing.
        if (mPopDishes == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_foodmenu, null);
            // The height is fixed at 800 pixels. The window is focusable so the search field can
            // take input, and with outside touch enabled plus a background drawable, a tap outside
            // dismisses it.
            mPopDishes = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, 800, true);
            mPopDishes.setOutsideTouchable(true);
            mPopDishes.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // The adapter wraps the shared catalogue list, so ticking a box changes the same flags
            // that showSelectPeple reads.
            mDishesAdapter = new DishesAdapter(this, mDishesListBean);
            TextView tvSelectAll = (TextView) contentView.findViewById(R.id.tv_select_all_pop);
            TextView tvClear = (TextView) contentView.findViewById(R.id.tv_clear_pop);
            TextView tvInvert = (TextView) contentView.findViewById(R.id.tv_invert_pop);
            RecyclerView rvAcceptor = (RecyclerView) contentView.findViewById(R.id.rv_acceptor_pop);
            SearchView searchView = (SearchView) contentView.findViewById(R.id.search_view);
            //search
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Filters on every keystroke. Clearing the field passes "", which every name
                    // contains, so the full list comes back.
                    mDishesAdapter.setFilter(search(newText));
                    return false;
                }
            });
            rvAcceptor.setLayoutManager(new LinearLayoutManager(this));
            rvAcceptor.setAdapter(mDishesAdapter);
            // Anchored below the container of the dish row.
            mPopDishes.showAsDropDown(mLlNameParent);

            mDishesAdapter.setListener(new DishesPopListener() {
                @Override
                public void setText(DishesBean.DatasBean bean, boolean checkBox) {
                    // Each checkbox toggle immediately rebuilds the selected names and ids.
                    showSelectPeple();
                }
            });

            //select all
            tvSelectAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks every catalogue entry, including rows hidden by the current filter,
                    // then refreshes the selection and redraws.
                    for (int i = 0; i < mDishesListBean.size(); i++) {
                        mDishesListBean.get(i).setChecked(true);
                    }
                    showSelectPeple();
                    mDishesAdapter.notifyDataSetChanged();
                }
            });
            //clear
            tvClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unchecks the whole catalogue, which empties the selection and brings back
                    // the placeholder.
                    for (int i = 0; i < mDishesListBean.size(); i++) {
                        mDishesListBean.get(i).setChecked(false);
                    }
                    showSelectPeple();
                    mDishesAdapter.notifyDataSetChanged();
                }
            });
            //invert
            tvInvert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips every entry's flag across the whole catalogue, not only the filtered
                    // rows.
                    for (int i = 0; i < mDishesListBean.size(); i++) {
                        if (mDishesListBean.get(i).isChecked()) {
                            mDishesListBean.get(i).setChecked(false);
                        } else {
                            mDishesListBean.get(i).setChecked(true);
                        }
                    }
                    showSelectPeple();
                    mDishesAdapter.notifyDataSetChanged();
                }
            });
            mPopDishes.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clearing the reference lets the next call build a fresh popup.
                    mPopDishes = null;
                }
            });
        }
    }

    /**
     * filter dishes whose name contains the text
     *
     * @param text
     * @return matching dishes
     */
    private List<DishesBean.DatasBean> search(String text) {
        // Case-sensitive substring match over the whole catalogue, keeping catalogue order. "rice"
        // matches "fried rice" but not "Rice".
        List<DishesBean.DatasBean> mSearchList = new ArrayList<>();
        for (DishesBean.DatasBean dishes : mDishesListBean) {
            if (dishes.getName().contains(text)) {
                mSearchList.add(dishes);
            }
        }
        return mSearchList;
    }

    /**
     * show selected dishes
     */
    private void showSelectPeple() {
        // Rebuilds both lists from the flags in catalogue order, so the name at index i always
        // belongs to the id at index i. Entries A(1), B(2, checked) and C(3, checked) give names
        // [B, C] and ids [2, 3].
        mNameList.clear();
        mDishesIdList.clear();
        for (int i = 0; i < mDishesListBean.size(); i++) {
            if (mDishesListBean.get(i).isChecked()) {
                mNameList.add(mDishesListBean.get(i).getName());
                mDishesIdList.add(mDishesListBean.get(i).getId());
            }
        }
        // An empty selection brings back the placeholder hint; otherwise the grid replaces it.
        if (mNameList != null && mNameList.size() > 0) {
            mTvFoodMenuList.setVisibility(View.GONE);
            mRlName.setVisibility(View.VISIBLE);
        } else {
            mTvFoodMenuList.setVisibility(View.VISIBLE);
            mTvFoodMenuList.setHint("请选择");
            mRlName.setVisibility(View.GONE);
        }
        // A new adapter is made on each call, so the grid always shows the rebuilt list.
        initNameAdapter();
    }

    /**
     * get recipes pic
     */
    private void getRecipesPic() {
        // Shows the loading indicator; this callback and getDishes both hide it.
        showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("access_token", mStrToken);
        // Pictures are looked up by the entry's id.
        paramsMap.put("recipesId", mBean.getId());
        HttpManager.getAsync(URLUtil.list(Constants.API_WORK_RECIPES_PIC, paramsMap),
                new OKHttpStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoading();
                        RecipesPicBean recipesPicBean = JsonUtil.toBean(response, RecipesPicBean.class);
                        // With a zero code, the grid is bound over whatever mPicList holds, even
                        // when the server returned no data.
                        if (recipesPicBean.getCode() == 0) {
                            if (recipesPicBean.getData() != null) {
                                for (int i = 0; i < recipesPicBean.getData().size(); i++) {
                                    mPicList.add(recipesPicBean.getData().get(i).getPath());
                                }
                            }
                            dealPic(mPicAdapter, mRvPic, mPicList);
                        }
                    }
                });
    }

    /**
     * deal pic
     *
     * @param adapter
     * @param recyclerView
     * @param picList
     */
    private void dealPic(CommonPicAdapter adapter, RecyclerView recyclerView, List<String> picList) {
        // Binds a new adapter in "change" mode over the given list and shows it in a five-column
        // grid. Deleting a tile removes it through that adapter.
        final CommonPicAdapter tempAdapter = new CommonPicAdapter(picList, this, "change");
        tempAdapter.setOnItemClickListener(new CommonPicAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, List<String> photoFile, int position) {

            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.setAdapter(tempAdapter);
        tempAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int pos) {
                tempAdapter.removeItem(pos);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches the four views registered in setListener.
        switch (view.getId()) {
            case R.id.tv_food_menu_list_change:
                showDishesPop();
                break;
            case R.id.tv_choosepic_change:
                choosePic(REQUEST_CODE_OVERWEIGHT);
                break;
            case R.id.tv_cancel_change:
                // Cancel closes the screen without sending anything.
                finish();
                break;
            case R.id.tv_save_change:
                checkInput();
                break;
            default:
                break;
        }
    }

    /**
     * check input
     */
    private void checkInput() {
        // Turns the text in each drop-down back into its id through the maps filled from the code
        // tables.
        mStrMealTimesId = CommonUtils.getKeyByValue(mMealTimesMap, mActvMealTimes.getText().toString());
        mStrMenuTypeId = CommonUtils.getKeyByValue(mMenuTypeMap, mActvMenuType.getText().toString());
        mStrRemark = mEtRemark.getText().toString();
        mStrDishesId = listToString(mDishesIdList);
        StringBuffer sortIdsBuffer = new StringBuffer();
        // Joins the picture paths with commas and no trailing comma: ["a","b","c"] gives "a,b,c",
        // and an empty list gives "".
        if (mPicList.size() > 0) {
            for (int i = 0; i < mPicList.size(); i++) {
                if (i == mPicList.size() - 1) {
                    sortIdsBuffer.append(mPicList.get(i));
                } else {
                    sortIdsBuffer.append(mPicList.get(i));
                    sortIdsBuffer.append(",");
                }
            }
            mStrPicPath = sortIdsBuffer.toString();
        } else {
            mStrPicPath = "";
        }
        // Checks run in a fixed order (date, meal time, dishes, recipe type), and only the first
        // missing field is reported. save runs only when all four are set.
        if (!TextUtils.isEmpty(mStrDate)) {
            if (!TextUtils.isEmpty(mStrMealTimesId)) {
                if (!TextUtils.isEmpty(mStrDishesId) && mStrDishesId != null) {
                    if (!TextUtils.isEmpty(mStrMenuTypeId)) {
                        save();
                    } else {
                        showToast("请选择食谱类型");
                    }
                } else {
                    showToast("请选择菜谱");
                }
            } else {
                showToast("请选择餐次");
            }
        } else {
            showToast("请输入排餐日期");
        }
    }

    /**
     * save
     */
    private void save() {
        // Edited values are put first, then fields copied unchanged from the entry, so the update
        // carries the full record.
        showLoading("保存中...");
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("adTime", mStrDate);
        paramsMap.put("mealTimes", mStrMealTimesId);
        paramsMap.put("smId", mStrDishesId);
        paramsMap.put("recipesType", mStrMenuTypeId);
        paramsMap.put("remark", mStrRemark);
        paramsMap.put("file", mStrPicPath);
        paramsMap.put("Area", mBean.getArea());
        paramsMap.put("id", mBean.getId());
        paramsMap.put("organId", mBean.getOrganId());
        paramsMap.put("weeklyTime", mBean.getWeeklyTime());
        paramsMap.put("cityCode", mBean.getCityCode());
        paramsMap.put("ocId", mBean.getOcId());
        paramsMap.put("crtUser", mBean.getCrtUser());
        paramsMap.put("crtTime", mBean.getCrtTime());
        paramsMap.put("updUser", mBean.getUpdUser());
        paramsMap.put("updTime", mBean.getUpdTime());
        paramsMap.put("delFlag", mBean.getDelFlag());
        // The fastjson JSONObject wraps the map and is sent as a single JSON object; the token
        // goes in the query string.
        JSONObject object = new JSONObject(paramsMap);
        String jsonStr = object.toString();
        HttpManager.postStringAsync(Constants.RECIPES_UPDATE + "?access_token=" + mStrToken, jsonStr, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                CommonSaveBean saveBean = JsonUtil.toBean(response, CommonSaveBean.class);
                // On success, posts an EventBus message so subscribers can react, then closes the
                // screen; otherwise it shows the server's message and stays open.
                if (saveBean.getResp_code() == 0) {
                    showToast("保存成功");
                    EventBus.getDefault().post(new EventMessageBean("保存成功"));
                    finish();
                } else {
                    showToast(saveBean.getResp_msg());
                }
            }
        });
    }

    /**
     * init name adapter
     */
    private void initNameAdapter() {
        // Two-column grid of selected names built directly over mNameList.
        NameAdapter adapter = new NameAdapter(mNameList, this);
        mRvName.setLayoutManager(new GridLayoutManager(this, 2));
        mRvName.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setmListener(new NameAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int pos) {
                for (int i = 0; i < mDishesListBean.size(); i++) {
                    // The id at pos is read before mDishesIdList.remove(pos), so the matching
                    // catalogue entry is unchecked first. Reversing the order would read a shifted
                    // id, or run past the end when the last item is removed.
                    if (mDishesIdList.get(pos).equals(mDishesListBean.get(i).getId())) {
                        mDishesListBean.get(i).setChecked(false);
                    }
                }
                adapter.removeItem(pos);
                mDishesIdList.remove(pos);
                // When the last id is gone, the placeholder returns and the grid is hidden.
                if (mDishesIdList.size() == 0) {
                    mTvFoodMenuList.setVisibility(View.VISIBLE);
                    mTvFoodMenuList.setHint("请选择");
                    mRlName.setVisibility(View.GONE);
                }
            }

            @Override
            public void OnItemClickListener() {
                // Tapping a name reopens the dish popup; it does nothing if a popup is already
                // open.
                showDishesPop();
            }
        });
    }

    /**
     * choose pic
     */
    private void choosePic(int requestCode) {
        // Opens the photo picker with the picture cap as "limit", without a transition animation.
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("limit", mIMaxSelectNum);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is handled by request code alone; a null data intent uploads nothing in
        // dealResult.
        switch (requestCode) {
            case REQUEST_CODE_OVERWEIGHT:
                // The batch tag is REQUEST_CODE_OVERWEIGHT, which uploadFile checks before keeping
                // the returned URL.
                dealResult(data, REQUEST_CODE_OVERWEIGHT);
                break;
            default:
                break;
        }
    }

    /**
     * deal result
     *
     * @param data
     */
    private void dealResult(Intent data, int batch) {
        // Starts empty so that a null intent leaves nothing to upload.
        List<String> fileList = new ArrayList();
        if (data != null) {
            fileList = (List<String>) data.getExtras().getSerializable("photos");
            if (fileList.size() > 0) {
                // Example: 7 attached pictures plus 4 picked gives 11, above the cap of 10, so the
                // whole batch is refused and nothing uploads. 7 plus 3 gives 10, and all three
                // upload.
                mIPicNum = mPicList.size() + fileList.size();
                if (mIPicNum > mIMaxSelectNum) {
                    showToast("最多上传10张图片");
                } else {
                    // Uploads start one after another without waiting. mIPicNum already holds the
                    // target count that their callbacks count toward.
                    for (int i = 0; i < fileList.size(); i++) {
                        uploadFile(fileList.get(i), batch);
                    }
                }
            }
        }
    }

    /**
     * upload file
     *
     * @param file
     */
    private void uploadFile(String file, int batch) {
        // Each upload shows the loading indicator, and each of its callbacks hides it.
        showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("folder", "stockOut");
        paramsMap.put("flag", "1");
        paramsMap.put("access_token", mStrToken);
        final int request = batch;
        CompressHelper compressHelper;
        File thumb_file;
        compressHelper = CompressHelper.getDefault(getApplicationContext());
        // The compressed copy is what gets sent, under the original file's name.
        thumb_file = compressHelper.compressToFile(new File(file));
        HttpManager.postFile(URLUtil.uploadFile(Constants.FILE, paramsMap), HttpManager.getFileName(file),
                thumb_file, new OKHttpStringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                        // A failed request lowers the target. If the other uploads have already
                        // finished, the list now matches the target and the grid is rebuilt
                        // through dealPic.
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
                            // The returned URL is kept only for the picker's batch tag.
                            if (request == REQUEST_CODE_OVERWEIGHT) {
                                mPicList.add(uploadFileBean.getFileUrl());
                            }
                        } else {
                            showToast("图片上传失败");
                            // A rejected upload lowers the target, as onError does.
                            mIPicNum--;
                        }
                        // Example: 2 existing plus 3 picked sets the target to 5. One rejection
                        // makes it 4, and after the two successes mPicList holds 4, so the grid is
                        // rebuilt once. Before that point the grid is left unchanged.
                        if (mPicList.size() == mIPicNum) {
                            // This path stores the adapter in mPicAdapter and passes an empty mode
                            // string, while dealPic passes "change".
                            mPicAdapter = new CommonPicAdapter(mPicList, FoodMenuChangeActivity.this, "");
                            mRvPic.setLayoutManager(new GridLayoutManager(FoodMenuChangeActivity.this, 5));
                            mRvPic.setAdapter(mPicAdapter);
                            mPicAdapter.notifyDataSetChanged();
                            // A final local copy lets the delete listener reach the adapter that
                            // was current when the listener was set.
                            final CommonPicAdapter temp = mPicAdapter;
                            mPicAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
                                @Override
                                public void OnDeleteListener(int pos) {
                                    temp.removeItem(pos);
                                }
                            });
                        }
                    }
                });
    }

}
