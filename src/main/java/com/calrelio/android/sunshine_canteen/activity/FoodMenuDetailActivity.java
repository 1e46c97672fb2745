/*
 * Shows a read-only recipe record passed in the "bean" extra, then fills in its pictures and dish
 * names from the server. initData copies the record's plain fields, then starts two independent
 * async requests. The first loads the picture list into a five-column thumbnail grid whose taps
 * open a full-width pager dialog. The second loads the dish library, and its success handler
 * chains into the per-recipe dish request, which matches each returned dish id against the stored
 * library and shows the matched names comma-joined. The access token read in initData is sent with
 * every request and used to build image URLs.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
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
import com.calrelio.android.sunshine_canteen.adapter.CommonPicAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.DishesBean;
import com.calrelio.android.sunshine_canteen.bean.DishesIdBean;
import com.calrelio.android.sunshine_canteen.bean.FoodMenuListBean;
import com.calrelio.android.sunshine_canteen.bean.RecipesPicBean;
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
import java.util.Map;

import okhttp3.Call;

/**
 * Description:菜谱详情
 */
public class FoodMenuDetailActivity extends BaseActivity {
    TextView mTvTitle;
    View statusBar;
    ImageView mImgBack;
    TextView mTvDate;
    TextView mTvMealTimes;
    /**
     * Starts as an empty record but is replaced in initData by the extra; if that extra is null,
     * the requests that read its id throw.
     */
    FoodMenuListBean.DataBean mBean = new FoodMenuListBean.DataBean();
    TextView mTvFoodMenu;
    TextView mTvMenuType;
    TextView mTvRemark;
    /**
     * Dish library entries loaded by getDishesByOrganId; getDishes reads them to turn dish ids
     * into names.
     */
    private List<DishesBean.DatasBean> mDishesListBean = new ArrayList<>();
    List<String> mDishesList = new ArrayList<>();
    Map<String, String> mDishesMap = new HashMap<>();
    private String mStrDishes = "";
    AlertDialog mPicDialog;
    RecyclerView mRvPic;
    CommonPicAdapter mPicAdapter;
    /**
     * Picture paths gathered from the recipe picture response, in response order, and handed to
     * the grid adapter.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    private String mStrToken;

    @Override
    protected int initLayout() {
        return R.layout.activity_food_menu_detail;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("详情");
        mImgBack.setVisibility(View.VISIBLE);
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
    }

    @Override
    protected void initData() {
        // The stored token, or an empty string when none is saved, is sent as access_token on each
        // request and used to build image URLs.
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mBean = (FoodMenuListBean.DataBean) getIntent().getExtras().getSerializable("bean");
        if (mBean != null) {
            mTvDate.setText(mBean.getAdTime());
            mTvMealTimes.setText(mBean.getMealTimesType());
            mTvMenuType.setText(mBean.getRecipesTypeName());
            mTvRemark.setText(mBean.getRemark());
        }
        //获取所有图片
        getRecipesPic();
        // The picture and dish requests are started back to back and complete independently; only
        // the dish chain calls hideLoading, on completion or on error.
        getDishesByOrganId();
    }

    /**
     * 图片
     */
    private void getRecipesPic() {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("recipesId", mBean.getId());
        HttpManager.getAsync(URLUtil.list(Constants.API_WORK_RECIPES_PIC, map),
                new OKHttpStringCallback() {
                    @Override
                    public void onResponse(String s, int i) {
                        RecipesPicBean picBean = JsonUtil.toBean(s, RecipesPicBean.class);
                        // Pictures are shown only for code 0; any other code leaves the grid
                        // without an adapter.
                        if (picBean.getCode() == 0) {
                            if (picBean.getData() != null) {
                                for (int j = 0; j < picBean.getData().size(); j++) {
                                    mPicList.add(picBean.getData().get(j).getPath());
                                }
                            }
                            // Runs even when data is null, so the grid is then built with whatever
                            // paths mPicList already holds, possibly none.
                            dealPic(mPicAdapter, mRvPic, mPicList);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }
                });

    }

    private void dealPic(CommonPicAdapter adapter, RecyclerView rvInvestAdd, List<String> PicList) {
        // Builds a fresh adapter in detail mode over the given list; a tap on any item opens the
        // pager dialog with the full list.
        CommonPicAdapter mAdapter = new CommonPicAdapter(PicList, FoodMenuDetailActivity.this, "detail");
        mAdapter.setOnItemClickListener(new CommonPicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, List<String> list, int i) {
                initPicDia(list);
            }
        });
        // Five thumbnails per row.
        rvInvestAdd.setLayoutManager(new GridLayoutManager(FoodMenuDetailActivity.this, 5));
        rvInvestAdd.setAdapter(mAdapter);
        //默认删除操作
        mAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int position) {
                // Deletion is handled by the adapter's own removeItem at the reported position.
                mAdapter.removeItem(position);
            }
        });
    }

    private void initPicDia(final List<String> PathList) {
        mPicDialog = new AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true);
        // Showing first lets the AlertDialog build its own window content before it is replaced
        // with dialog_pic below; the size and dim are then applied to that shown window.
        mPicDialog.show();
        Window window = mPicDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.1f;//灰度
        // The dialog spans the full screen width and 80% of its height; on a 2400-pixel-high
        // screen that is (int)(2400 * 0.80) = 1920 pixels.
        params.height = (int) (d.heightPixels * 0.80);
        params.width = d.widthPixels;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_pic);

        BigBanner xBannerBio = (BigBanner) window.findViewById(R.id.xbanner_big_pic);
        xBannerBio.setData(PathList, null);
        xBannerBio.setmAdapter(new BigBanner.XBannerAdapter() {
            @Override
            public void loadBanner(BigBanner banner, Object model, View view, int position) {
                String strCityCode = "";
                // The city code is reread from preferences for every page loaded and combined with
                // the stored path and token to form the URL Glide loads.
                strCityCode = String.valueOf(SPUtils.get(mContext, "cityCode", ""));
                String strPath = CommonUtils.strPath(strCityCode, PathList.get(position), mStrToken);
                //利用Glide加载图片
                Glide.with(FoodMenuDetailActivity.this)
                        .load(strPath)
                        .into((ImageView) view);
            }
        });
    }

    /**
     * 获取菜谱对应的菜品
     */
    private void getDishes(String id) {
        HashMap<String, String> mapID = new HashMap<>();
        mapID.put("access_token", mStrToken);
        mapID.put("id", id);
        HttpManager.getAsync(URLUtil.getDishesList(Constants.API_WORK_RECIPES, mapID),
                new OKHttpStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        hideLoading();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        hideLoading();
                        DishesIdBean dishesIdBeanList = JsonUtil.toBean(s, DishesIdBean.class);
                        // Worked case: with recipe ids 3 then 7 and library entries 3 Rice and 7
                        // Soup, the loops append Rice, then Soup, giving "Rice,Soup," before the
                        // trailing comma is removed. Names follow the recipe's id order. An id
                        // missing from the library adds nothing, and a library holding an id twice
                        // adds its name twice.
                        StringBuffer str = new StringBuffer();
                        // On resp_code 0 the list from getDatas() and each smId are expected to be
                        // non-null; other codes leave the menu text unchanged.
                        if (dishesIdBeanList.getResp_code() == 0) {
                            for (int j = 0; j < dishesIdBeanList.getDatas().size(); j++) {
                                String smId = dishesIdBeanList.getDatas().get(j).getSmId();
                                for (int k = 0; k < mDishesListBean.size(); k++) {
                                    // Library ids are compared as strings, so they must be
                                    // formatted exactly as the recipe's smId values.
                                    String id = String.valueOf(mDishesListBean.get(k).getId());
                                    if (smId.equals(id)) {
                                        str.append(mDishesListBean.get(k).getName()).append(",");
                                    }
                                }
                            }
                            // strip the trailing comma, if any
                            mStrDishes = str.length() > 0 ? str.toString().substring(0, str.length() - 1) : "";
                            mTvFoodMenu.setText(mStrDishes);
                        }
                    }
                });
    }

    /**
     * 获取菜品库
     */
    private void getDishesByOrganId() {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        HttpManager.getAsync(URLUtil.getDishesByOrganId(Constants.API_USER_INDEX, map),
                new OKHttpStringCallback() {
                    @Override
                    public void onResponse(String s, int i) {
                        // Each entry is recorded three ways: its name keyed by id in mDishesMap,
                        // its name in mDishesList, and the whole entry in mDishesListBean.
                        DishesBean dishesBeanList = JsonUtil.toBean(s, DishesBean.class);
                        // Skipped if getDatas() is null; later loads add to the lists without
                        // clearing them.
                        for (int j = 0; dishesBeanList.getDatas() != null && j < dishesBeanList.getDatas().size(); j++) {
                            mDishesMap.put(String.valueOf(dishesBeanList.getDatas().get(j).getId()),
                                    dishesBeanList.getDatas().get(j).getName());
                            mDishesList.add(dishesBeanList.getDatas().get(j).getName());
                            mDishesListBean.add(dishesBeanList.getDatas().get(j));
                        }
                        // Chained here so that mDishesListBean is filled before matching; failures
                        // in this request never reach getDishes, and only hide the loading view.
                        getDishes(mBean.getId());
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        hideLoading();
                    }
                });
    }

}
