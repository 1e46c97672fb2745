/*
 * Builds a meal-plan entry (date, meal time, menu type, chosen dishes, remark, photos) and posts
 * it to the server, optionally prefilled from an existing entry when the "from" extra is
 * "one_click_copy". initData fires three independent requests that fill the meal-time and
 * menu-type drop-downs and the full dish list; in copy mode the dish list's response then triggers
 * a second request that ticks the entry's dishes. Dish choice runs through a popup whose check
 * state lives on the shared DishesBean.DatasBean objects, from which the parallel name and id
 * lists are rebuilt for the chip grid. Photos are picked in another activity, compressed, uploaded
 * one at a time and kept as remote paths. checkInput validates the form, and save posts it as
 * JSON, broadcasts an EventBus message and finishes.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.Nullable;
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
import com.calrelio.android.sunshine_canteen.ui.picker.picker.DateTimePicker;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.utils.TimeUtils;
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
 * 添加食谱
 */
public class AddFoodMenuActivity extends BaseActivity implements View.OnClickListener {
    /**
     * ButterKnife fills these annotated view fields from the matching ids in
     * activity_add_food_menu.
     */
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.tv_meal_date_add)
    TextView mTvDateAdd;
    @BindView(R.id.actv_meal_tiems_add)
    AutoCompleteTextView mActvMealTimes;
    @BindView(R.id.actv_menu_type_add)
    AutoCompleteTextView mActvMenuType;
    @BindView(R.id.tv_food_menu_list_add)
    TextView mTvFoodMenuList;
    @BindView(R.id.ll_name_parent)
    LinearLayout mLlNameParent;
    @BindView(R.id.rl_name)
    RelativeLayout mRlName;
    @BindView(R.id.rv_list_name)
    RecyclerView mRvName;
    @BindView(R.id.et_remark_add)
    EditText mEtRemark;
    @BindView(R.id.rv_pic_add)
    RecyclerView mRvPic;
    @BindView(R.id.tv_cancel_add)
    TextView mTvCancel;
    @BindView(R.id.tv_save_add)
    TextView mTvSave;
    @BindView(R.id.tv_choosepic_add)
    TextView mTvAddPic;
    /**
     * Read from SPUtils in initData and sent with every request this screen makes, either as a
     * query parameter or appended to the URL.
     */
    private String mStrToken = "";
    private String mStrCityCode = "";
    private String mStrRemark = "";
    private Time mNowTime;
    private DatePicker mDatePicker;
    /**
     * Set either by the date picker callback or, in copy mode, from the source entry's adTime;
     * checkInput refuses to save while it is empty.
     */
    private String mStrDate = "";
    //添加餐次下拉框
    private List<String> mMealTimesNameList = new ArrayList<>();
    /**
     * Maps meal-time id to display name, including the placeholder under the empty-string key;
     * checkInput looks an id up from the text typed or picked in the field.
     */
    Map<String, String> mMealTimesMap = new HashMap<>();
    private String mStrMealTimesId = "";
    //膳食类型下拉框
    private List<String> mMenuTypeNameList = new ArrayList<>();
    Map<String, String> mMenuTypeMap = new HashMap<>();
    /**
     * Empty until checkInput resolves it; an empty value stops the save with the menu-type toast.
     */
    private String mStrMenuTypeId = "";
    //所有菜谱列表
    private List<DishesBean.DatasBean> mDishesListBean = new ArrayList<>();
    List<String> mDishesList = new ArrayList<>();
    /**
     * Filled with dish id to name alongside the two lists above, and cleared with them on each
     * reload.
     */
    Map<String, String> mDishesMap = new HashMap<>();
    private String mStrDishesId = "";
    DishesAdapter mDishesAdapter;
    CommonPicAdapter mPicAdapter;
    private String mStrFrom = "";
    /**
     * Replaced by the serialized "bean" extra in copy mode; its id drives both the photo and the
     * dish prefill requests.
     */
    FoodMenuListBean.DataBean mBean = new FoodMenuListBean.DataBean();
    //照片
    private int mIMaxSelectNum = 10;
    /**
     * Request code used both to start the photo picker and to recognise its result in
     * onActivityResult and uploadFile.
     */
    public static final int REQUEST_CODE_OVERWEIGHT = 100;
    /**
     * Target picture count for the batch in flight: set in dealResult, lowered by one for each
     * failed upload, and compared with mListPic's size to know when the last upload of a batch has
     * answered.
     */
    private int mIPicNum = 0;
    /**
     * Remote paths of uploaded or prefilled pictures, in display order; checkInput joins them with
     * commas into the "file" field.
     */
    ArrayList<String> mListPic = new ArrayList<>();
    private String mStrPicPath = "";
    /**
     * Parallel to mDishesIdList: the name at index i belongs to the dish whose id is at index i,
     * which the chip delete handler relies on.
     */
    private List<String> mNameList = new ArrayList<>();
    private List<String> mDishesIdList = new ArrayList<>();
    /**
     * Null whenever the dish popup is not showing; the dismiss listener resets it so the next open
     * builds a fresh window.
     */
    private PopupWindow mPopDishes;

    @Override
    protected int initLayout() {
        return R.layout.activity_add_food_menu;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("添加食谱");
        mImgBack.setVisibility(View.VISIBLE);
        // Sizes the placeholder view to the device status bar height so the title bar sits below
        // it.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
    }

    @Override
    protected void initData() {
        // String.valueOf turns the stored value into text; with the "" default, a missing key
        // gives an empty string.
        mStrToken = String.valueOf(SPUtils.get(mContext, "access_token", ""));
        mStrCityCode = String.valueOf(SPUtils.get(this, "cityCode", ""));
        // The three loads below are asynchronous and independent, so their responses may arrive in
        // any order; only the dish prefill waits on the dish list.
        getMealTiems();
        getMenuType();
        getDishesByOrganId();
        setListener();
        initTime();
        // The caller has to supply a "from" extra, because it is dereferenced without a null check
        // here and again in getDishesByOrganId.
        Bundle bundle = getIntent().getExtras();
        mStrFrom = bundle.getString("from");
        // Copy mode writes the source entry's text straight into the fields; the ids are resolved
        // from this text only at save time, so the names must match the drop-down options for the
        // lookup to find them.
        if (mStrFrom.equals("one_click_copy")) {
            mTvTitle.setText("一键复制食谱管理");
            mBean = (FoodMenuListBean.DataBean) bundle.getSerializable("bean");
            mTvDateAdd.setText(mBean.getAdTime());
            mActvMealTimes.setText(mBean.getMealTimesType());
            mActvMenuType.setText(mBean.getRecipesTypeName());
            mEtRemark.setText(mBean.getRemark());
            mStrDate = mBean.getAdTime();
            //照片返显
            getRecipesPic();
        }
    }

    private void setListener() {
        mTvDateAdd.setOnClickListener(this);
        mTvFoodMenuList.setOnClickListener(this);
        mTvAddPic.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
    }

    /**
     * 选取日期时间
     */
    private void initTime() {
        mNowTime = TimeUtils.getNowTime();
        mDatePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        // The selectable range runs from today to 31 December ten years ahead, so past dates
        // cannot be picked; the picker opens on today.
        mDatePicker.setDateRangeStart(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mDatePicker.setDateRangeEnd(mNowTime.year + 10, 12, 31);
        mDatePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);

        mDatePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // The picker hands back year, month and day as strings and they are joined with
                // dashes in that order; hour and minute are ignored because the picker is built in
                // YEAR_MONTH_DAY mode.
                mStrDate = year + "-" + month + "-" + day;
                mTvDateAdd.setText(mStrDate);
            }
        });
    }

    /**
     * 获取照片返显
     */
    private void getRecipesPic() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        // The request is keyed by the source entry's id, so this is only meaningful in copy mode,
        // where mBean has been replaced.
        params.put("recipesId", mBean.getId());
        HttpManager.getAsync(URLUtil.list(Constants.API_WORK_RECIPES_PIC, params), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                RecipesPicBean bean = JsonUtil.toBean(response, RecipesPicBean.class);
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        // Each returned path is appended to mListPic, after any pictures already
                        // there; a response with null data leaves the list unchanged, but the grid
                        // is still rebuilt.
                        for (int i = 0; i < bean.getData().size(); i++) {
                            mListPic.add(bean.getData().get(i).getPath());
                        }
                    }
                    dealPic(mPicAdapter, mRvPic, mListPic);
                }
            }
        });
    }

    /**
     * 填充照片数据
     */
    private void dealPic(CommonPicAdapter adapter, RecyclerView recyclerView, List<String> listPic) {
        // The adapter argument is not used; a new adapter in "add" mode is built over the given
        // list each time, and mPicAdapter is left as it was.
        CommonPicAdapter picAdapter = new CommonPicAdapter(listPic, this, "add");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.setAdapter(picAdapter);
        picAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int position) {
                // The deletion goes through the local adapter created above, whose list is the one
                // passed in, here mListPic.
                picAdapter.removeItem(position);
            }
        });
        // 点击图片
        picAdapter.setOnItemClickListener(new CommonPicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, List<String> imgUrls, int position) {

            }
        });

    }

    /**
     * 获取餐次接口
     */
    private void getMealTiems() {
        JSONObject reqJson = new JSONObject();
        //字典
        reqJson.put("key", "t_base_code:6");
        reqJson.put("elem", "datas");
        String reqString = "[" + reqJson.toString() + "]";

        String url = Constants.USER_CENTER;
        HttpManager.postStringAsync(url + "?access_token=" + mStrToken, reqString, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                BasicCommonBean bean = JsonUtil.toBean(response, BasicCommonBean.class);
                if (bean.getResp_code() == 0) {
                    if (bean.getDatas().getDatas() != null) {
                        // The loop runs one step more than there are items: step 0 adds the
                        // placeholder, and step i adds item i - 1. With two items A and B, the
                        // list becomes [请选择, A, B] and the map {"": 请选择, idA: A, idB: B}. If the
                        // lookup in checkInput returns the key of the matched name, the
                        // placeholder gives an empty id and the save is refused.
                        for (int i = 0; i < bean.getDatas().getDatas().size() + 1; i++) {
                            if (i == 0) {
                                mMealTimesNameList.add("请选择");
                                mMealTimesMap.put("", "请选择");
                            } else {
                                mMealTimesNameList.add(bean.getDatas().getDatas().get(i - 1).getName());
                                mMealTimesMap.put(bean.getDatas().getDatas().get(i - 1).getId(), bean.getDatas().getDatas().get(i - 1).getName());
                            }
                        }
                        // The drop-down is built only after a successful response with non-null
                        // data; otherwise the field stays a plain text box with no suggestions.
                        initMealTimes();
                    }
                }
            }
        });
    }

    /**
     * 餐次文本框加载
     */
    private void initMealTimes() {
        if (mActvMealTimes != null) {
            // With a threshold of 1, typing a single character is enough to filter the
            // suggestions.
            mActvMealTimes.setThreshold(1);
            mActvMealTimes.setDropDownVerticalOffset(10);
            AutoTextAdapter adapter = new AutoTextAdapter(this, R.layout.support_simple_spinner_dropdown_item, mMealTimesNameList);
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
                    // Clearing the field rebuilds the adapter, which brings back the full option
                    // list for the next drop-down.
                    if (TextUtils.isEmpty(s.toString().trim())) {
                        mActvMealTimes.setAdapter(new AutoTextAdapter(AddFoodMenuActivity.this, R.layout.support_simple_spinner_dropdown_item, mMealTimesNameList));
                    }
                }
            });
            // Any touch opens the full option list; returning false lets the field still handle
            // the touch normally, so focus and cursor placement keep working.
            mActvMealTimes.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mActvMealTimes.showDropDown();
                    return false;
                }
            });
        }
    }

    /**
     * 获取膳食类型接口
     */
    private void getMenuType() {
        JSONObject reqJson = new JSONObject();
        //字典
        reqJson.put("key", "t_base_code:37");
        reqJson.put("elem", "datas");
        String reqString = "[" + reqJson.toString() + "]";

        String url = Constants.USER_CENTER;
        HttpManager.postStringAsync(url + "?access_token=" + mStrToken, reqString, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                BasicCommonBean bean = JsonUtil.toBean(response, BasicCommonBean.class);
                if (bean.getResp_code() == 0) {
                    if (bean.getDatas().getDatas() != null) {
                        // Same placeholder-first layout as the meal-time list: index 0 is 请选择
                        // under the empty key, and item i - 1 sits at index i.
                        for (int i = 0; i < bean.getDatas().getDatas().size() + 1; i++) {
                            if (i == 0) {
                                mMenuTypeNameList.add("请选择");
                                mMenuTypeMap.put("", "请选择");
                            } else {
                                mMenuTypeNameList.add(bean.getDatas().getDatas().get(i - 1).getName());
                                mMenuTypeMap.put(bean.getDatas().getDatas().get(i - 1).getId(), bean.getDatas().getDatas().get(i - 1).getName());
                            }
                        }
                        initMenuType();
                    }
                }
            }
        });
    }

    /**
     * 膳食类型文本框加载
     */
    private void initMenuType() {
        if (mActvMenuType != null) {
            mActvMenuType.setThreshold(1);
            mActvMenuType.setDropDownVerticalOffset(10);
            AutoTextAdapter adapter = new AutoTextAdapter(this, R.layout.support_simple_spinner_dropdown_item, mMenuTypeNameList);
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
                    // Emptying the field rebuilds the adapter so the full option list shows again,
                    // as in the meal-time field.
                    if (TextUtils.isEmpty(s.toString().trim())) {
                        mActvMenuType.setAdapter(new AutoTextAdapter(AddFoodMenuActivity.this, R.layout.support_simple_spinner_dropdown_item, mMenuTypeNameList));
                    }
                }
            });
            mActvMenuType.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mActvMenuType.showDropDown();
                    return false;
                }
            });
        }
    }

    /**
     * 获取菜谱下拉
     */
    private void getDishesByOrganId() {
        // All three collections are cleared before the request so a reload does not append a
        // second copy of each dish.
        mDishesMap.clear();
        mDishesList.clear();
        mDishesListBean.clear();
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("cityCode", mStrCityCode);
        HttpManager.getAsync(URLUtil.getDishesByOrganId(Constants.API_USER_INDEX, params), new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                DishesBean bean = JsonUtil.toBean(response, DishesBean.class);
                // Map, name list and bean list are filled in the same order from one pass over the
                // response, so index i refers to the same dish in the two lists.
                for (int i = 0; i < bean.getDatas().size(); i++) {
                    mDishesMap.put(String.valueOf(bean.getDatas().get(i).getId()), bean.getDatas().get(i).getName());
                    mDishesList.add(bean.getDatas().get(i).getName());
                    mDishesListBean.add(bean.getDatas().get(i));
                }
                // Prefill is chained here, rather than started from initData, so the entry's dish
                // ids can be matched against a loaded list.
                if (mStrFrom.equals("one_click_copy")) {
                    //一键复制
                    getDishes(mBean.getId());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * 获取菜谱名称返显
     */
    private void getDishes(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("id", id);
        HttpManager.getAsync(URLUtil.getDishesList(Constants.API_WORK_RECIPES, params), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                DishesIdBean bean = JsonUtil.toBean(response, DishesIdBean.class);
                if (bean.getResp_code() == 0) {
                    for (int i = 0; i < bean.getDatas().size(); i++) {
                        // An id is recorded only with the name of its loaded dish, so this list
                        // stays aligned with the name list; an id that matches no loaded dish is
                        // dropped.
                        for (int k = 0; k < mDishesListBean.size(); k++) {
                            // The entry's dish ids are compared as strings with each loaded dish's
                            // id; the bean's checked flag is set so the popup shows the prefilled
                            // dishes as already ticked.
                            if (bean.getDatas().get(i).getSmId().equals(String.valueOf(mDishesListBean.get(k).getId()))) {
                                mDishesIdList.add(bean.getDatas().get(i).getSmId());
                                mNameList.add(mDishesListBean.get(k).getName());
                                mDishesListBean.get(k).setChecked(true);
                            }
                        }
                    }
                    // The placeholder text is swapped for the chip grid without checking whether
                    // any id matched, so an entry with no matching dishes shows an empty grid.
                    mTvFoodMenuList.setVisibility(View.GONE);
                    mRlName.setVisibility(View.VISIBLE);
                    initNameAdapter();
                }
            }
        });
    }

    /**
     * 弹出下拉框
     */

    private void showDishesPop() {
        // When the popup is already showing, this method does nothing, so repeated taps do not
        // stack windows.
        if (mPopDishes == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_foodmenu, null);
            // The height is fixed at 800 pixels; passing focusable true lets the SearchView take
            // keyboard input.
            mPopDishes = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, 800, true);
            mPopDishes.setOutsideTouchable(true);

            // 设置PopupWindow的背景
            mPopDishes.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));


            // The adapter is built over the shared bean list, so ticks made in an earlier popup
            // still show after a rebuild.
            mDishesAdapter = new DishesAdapter(this, mDishesListBean);

            TextView mTvSelectAll = (TextView) contentView.findViewById(R.id.tv_select_all_pop);
            TextView mTvClear = contentView.findViewById(R.id.tv_clear_pop);
            TextView mTvInvert = contentView.findViewById(R.id.tv_invert_pop);
            RecyclerView recyclerView = contentView.findViewById(R.id.rv_acceptor_pop);
            //搜索框
            SearchView mSearchView = contentView.findViewById(R.id.search_view);
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Each keystroke filters the full dish list again by case-sensitive substring
                    // match on the name; an empty query matches every name and restores the whole
                    // list.
                    List<DishesBean.DatasBean> newList = search(newText);
                    mDishesAdapter.setFilter(newList);
                    return false;
                }
            });

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(mDishesAdapter);

            // The window is shown before the listeners below are attached; this is harmless
            // because they are attached in the same call, before any tap can reach them.
            mPopDishes.showAsDropDown(mLlNameParent);

            //勾选变化时刷新已选菜谱
            mDishesAdapter.setListener(new DishesPopListener() {
                @Override
                public void setText(DishesBean.DatasBean dishesName, boolean selected) {
                    // Every tick or untick rebuilds the name and id lists from all beans, so the
                    // chip grid follows the popup as it changes.
                    showSelectPeple();
                }
            });

            //全选
            mTvSelectAll.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Select all, clear and invert act on every loaded dish, including those
                    // hidden by the current search filter.
                    for (int i = 0; i < mDishesListBean.size(); i++) {
                        mDishesListBean.get(i).setChecked(true);
                    }
                    showSelectPeple();
                    mDishesAdapter.notifyDataSetChanged();
                }
            });

            //清空
            mTvClear.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    for (int i = 0; i < mDishesListBean.size(); i++) {
                        mDishesListBean.get(i).setChecked(false);
                    }
                    showSelectPeple();
                    mDishesAdapter.notifyDataSetChanged();
                }
            });
            //反选
            mTvInvert.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    for (int i = 0; i < mDishesListBean.size(); i++) {
                        // Flips each dish's flag: with dishes A ticked and B unticked, invert
                        // leaves A unticked and B ticked.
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
                    // Dropping the reference lets the next call to showDishesPop build and show a
                    // new window.
                    mPopDishes = null;
                }
            });
        }
    }

    private List<DishesBean.DatasBean> search(String text) {
        List<DishesBean.DatasBean> newList = new ArrayList<>();
        for (DishesBean.DatasBean sort : mDishesListBean) {
            // String.contains makes the match case-sensitive and allows it anywhere in the name; a
            // dish with a null name would throw here.
            if (sort.getName().contains(text)) {
                newList.add(sort);
            }
        }
        return newList;
    }

    private void showSelectPeple() {
        // Both lists are rebuilt from scratch in dish-list order, not in the order the dishes were
        // ticked, which keeps name i and id i paired.
        mNameList.clear();
        mDishesIdList.clear();
        for (int i = 0; i < mDishesListBean.size(); i++) {
            if (mDishesListBean.get(i).isChecked()) {
                mNameList.add(mDishesListBean.get(i).getName());
                // The id goes in as getId() returns it, while getDishes adds the server's smId
                // string; both end up in the same list that checkInput turns into the saved value.
                mDishesIdList.add(mDishesListBean.get(i).getId());
            }
        }
        // Having at least one dish shows the chip grid; having none brings back the 请选择 text,
        // whose click handler reopens the popup.
        if (mNameList != null && mNameList.size() > 0) {
            mTvFoodMenuList.setVisibility(View.GONE);
            mRlName.setVisibility(View.VISIBLE);
        } else {
            mTvFoodMenuList.setVisibility(View.VISIBLE);
            mTvFoodMenuList.setHint("请选择");
            mRlName.setVisibility(View.GONE);
        }
        initNameAdapter();
    }

    private void initNameAdapter() {
        // A new two-column adapter is built over mNameList on every refresh, rather than updating
        // an existing one.
        NameAdapter nameAdapter = new NameAdapter(mNameList, this);
        //设置布局管理器
        mRvName.setLayoutManager(new GridLayoutManager(this, 2));
        //设置适配器
        mRvName.setAdapter(nameAdapter);
        nameAdapter.notifyDataSetChanged();

        nameAdapter.setmListener(new NameAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int position) {
                for (int i = 0; i < mDishesListBean.size(); i++) {
                    // The dish's id is read before anything is removed, because removing first
                    // would shift the indexes and the lookup would hit the next dish's id.
                    if (mDishesIdList.get(position).equals(mDishesListBean.get(i).getId())) {
                        mDishesListBean.get(i).setChecked(false);
                    }
                }
                // The chip goes through the adapter while its id is dropped from mDishesIdList
                // directly, and the bean is unticked, so reopening the popup shows it unchecked.
                nameAdapter.removeItem(position);
                mDishesIdList.remove(position);
                // When the last chip goes, the view switches back to the placeholder text so the
                // popup can still be opened.
                if (mDishesIdList.size() == 0) {
                    mTvFoodMenuList.setVisibility(View.VISIBLE);
                    mTvFoodMenuList.setHint("请选择");
                    mRlName.setVisibility(View.GONE);

                }
            }

            @Override
            public void OnItemClickListener() {
                //打开菜谱选择弹窗
                showDishesPop();
            }
        });
    }

    /**
     * 选择照片
     */
    private void choosePic(int requestCode) {
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        // The picker receives the overall limit, not the number of slots left; dealResult checks
        // the combined total afterwards.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("limit", mIMaxSelectNum);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so a cancelled picker reaches dealResult too; a null
        // Intent is handled there.
        if (requestCode == REQUEST_CODE_OVERWEIGHT) {
            dealResult(data, REQUEST_CODE_OVERWEIGHT);
        }
    }

    private void dealResult(Intent data, int requestCode) {
        List<String> selectedPhotos = new ArrayList<>();
        if (data != null) {

            // The picker is expected to return a serializable list of local file paths under
            // "photos".
            selectedPhotos = (List<String>) data.getExtras().getSerializable("photos");
            if (selectedPhotos.size() > 0) {
                // The whole batch is all-or-nothing: with 7 pictures held, picking 4 gives 11,
                // which is over 10, so the toast shows and nothing uploads; picking 3 gives 10 and
                // starts three uploads.
                mIPicNum = mListPic.size() + selectedPhotos.size();
                if (mIPicNum > mIMaxSelectNum) {
                    showToast("最多上传10张图片");
                } else {
                    // Each upload runs on its own; the callbacks count completions through
                    // mIPicNum and mListPic rather than waiting on each other.
                    for (int i = 0; i < selectedPhotos.size(); i++) {
                        uploadFile(selectedPhotos.get(i), requestCode);
                    }
                }
            }
        }
    }

    private void uploadFile(String filePath, int requestCode) {
        // showLoading is called once per file and each callback hides it once, so with several
        // uploads in flight the loader may close before the last one answers.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("folder", "stockOut");
        params.put("flag", "1");
        params.put("access_token", mStrToken);
        Context context = getApplicationContext();

        //压缩图片
        final File file = CompressHelper.getDefault(context).compressToFile(new File(filePath));
        HttpManager.postFile(URLUtil.uploadFile(Constants.FILE, params), HttpManager.getFileName(filePath), file,
                new OKHttpStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                        // A failed request lowers the batch target, so the remaining uploads can
                        // still reach the count that rebuilds the grid; with 7 held, 3 sent and
                        // one failing, the target drops from 10 to 9.
                        mIPicNum--;
                        if (mListPic.size() == mIPicNum) {
                            dealPic(mPicAdapter, mRvPic, mListPic);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoading();
                        UploadFileBean uploadFileBean = JsonUtil.toBean(response, UploadFileBean.class);
                        // The server's returned URL, not the local path, is stored, so the "file"
                        // field saved later contains only uploaded locations.
                        if (uploadFileBean.getCode() == 0) {
                            if (requestCode == REQUEST_CODE_OVERWEIGHT) {
                                mListPic.add(uploadFileBean.getFileUrl());
                            }
                        } else {
                            showToast("图片上传失败");
                            mIPicNum--;
                        }
                        // The grid is rebuilt only once the picture count reaches the total
                        // computed in dealResult, so a batch of several uploads refreshes the view
                        // once, after the last response. A failed upload lowers that total, so
                        // the grid is still rebuilt for that batch.
                        if (mListPic.size() == mIPicNum) {
                            ArrayList<String> listPic = mListPic;
                            // This rebuild keeps the new adapter in mPicAdapter with an empty mode
                            // string, whereas dealPic builds a separate local adapter in "add"
                            // mode.
                            CommonPicAdapter picAdapter = mPicAdapter = new CommonPicAdapter(listPic, AddFoodMenuActivity.this, "");
                            mRvPic.setLayoutManager(new GridLayoutManager(AddFoodMenuActivity.this, 5));
                            mRvPic.setAdapter(mPicAdapter);
                            mPicAdapter.notifyDataSetChanged();

                            mPicAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
                                @Override
                                public void OnDeleteListener(int position) {
                                    // The delete callback goes through the local alias, which
                                    // refers to the same adapter as mPicAdapter at the time it is
                                    // built.
                                    picAdapter.removeItem(position);
                                }
                            });
                        }

                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        // One listener serves the five views registered in setListener; any other view id falls
        // through with no action.
        switch (v.getId()) {
            case R.id.tv_meal_date_add:
                mDatePicker.show();
                break;
            case R.id.tv_food_menu_list_add:
                showDishesPop();
                break;
            case R.id.tv_choosepic_add:
                choosePic(REQUEST_CODE_OVERWEIGHT);
                break;
            case R.id.tv_cancel_add:
                // Cancel just closes the screen; nothing has been saved, although any pictures
                // uploaded so far stay on the server.
                finish();
                break;
            case R.id.tv_save_add:
                checkInput();
                break;
        }
    }

    private void checkInput() {
        //餐次
        mStrMealTimesId = CommonUtils.getKeyByValue(mMealTimesMap, mActvMealTimes.getText().toString());
        //膳食类型
        mStrMenuTypeId = CommonUtils.getKeyByValue(mMenuTypeMap, mActvMenuType.getText().toString());
        //膳食备注
        mStrRemark = mEtRemark.getText().toString();
        //菜谱
        mStrDishesId = listToString(mDishesIdList);

        StringBuffer stringBuffer = new StringBuffer();
        // The pictures are joined with commas and no trailing comma: [a, b, c] becomes "a,b,c",
        // one picture gives just that path, and none gives an empty string.
        if (mListPic.size() > 0) {
            for (int i = 0; i < mListPic.size(); i++) {
                if (i == mListPic.size() - 1) {
                    stringBuffer.append(mListPic.get(i));
                } else {
                    stringBuffer.append(mListPic.get(i));
                    stringBuffer.append(",");
                }
            }
            mStrPicPath = stringBuffer.toString();

        } else {
            mStrPicPath = "";
        }
        // Checks run in the order date, meal time, dishes, menu type; only the first missing value
        // is reported, and save runs only when all four are present.
        if (!TextUtils.isEmpty(mStrDate)) {
            if (!TextUtils.isEmpty(mStrMealTimesId)) {
                if (!(TextUtils.isEmpty(mStrDishesId)) && mStrDishesId != null) {
                    if (!(TextUtils.isEmpty(mStrMenuTypeId))) {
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
     * 保存
     */
    private void save() {
        showLoading("保存中...");
        // The remark and pictures are optional; the other four values have already been checked as
        // non-empty by checkInput.
        Map<String, Object> map = new HashMap<>();
        map.put("adTime", mStrDate);//排餐日期
        map.put("mealTimes", mStrMealTimesId);//餐次
        map.put("smId", mStrDishesId);//菜谱
        map.put("recipesType", mStrMenuTypeId);//膳食类型
        map.put("remark", mStrRemark);//备注
        map.put("file", mStrPicPath);//照片
        // fastjson serialises the map into one JSON object, which is posted as the request body
        // with the token in the query string.
        String reqString = new JSONObject(map).toString();
        String url = Constants.RECIPES_SAVE;
        HttpManager.postStringAsync(url + "?access_token=" + mStrToken, reqString, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the loader closes and the form stays as it is, so the user
                // can try again.
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                CommonSaveBean bean = JsonUtil.toBean(response, CommonSaveBean.class);
                if (bean.getResp_code() == 0) {
                    showToast("保存成功");

                    EventMessageBean message = new EventMessageBean("保存成功");
                    // The success message goes out on the default EventBus before finish, so any
                    // subscriber, such as a list screen, can react to the new entry.
                    EventBus.getDefault().post(message);
                    finish();
                } else {
                    // Any non-zero resp_code keeps the screen open and shows the server's message.
                    showToast(bean.getResp_msg());
                }
            }
        });
    }
}
