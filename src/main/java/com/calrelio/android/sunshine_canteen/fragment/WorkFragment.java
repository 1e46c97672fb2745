/*
 * Builds the work tab of the canteen app, which holds up to seven sections of icon tiles. Each
 * section is a four-column grid, and tapping a tile opens the matching activity. During setup the
 * code reads the saved access token, requests the menu tree, and prepares each grid's adapter and
 * click handler over a field list that starts empty. When the response arrives, setMenu walks the
 * tree and turns each recognised "#!" url into a tile in the right list. It then attaches the
 * adapters and shows only the sections that received at least one tile. The tile keys written in
 * setMenu are the strings the click handlers compare, so the two must stay in step.
 */
package com.calrelio.android.sunshine_canteen.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.activity.AccompanyingRecordActivity;
import com.calrelio.android.sunshine_canteen.activity.AdditiveStockInActivity;
import com.calrelio.android.sunshine_canteen.activity.AdditiveStockOutActivity;
import com.calrelio.android.sunshine_canteen.activity.AgencySpecialActivity;
import com.calrelio.android.sunshine_canteen.activity.ComplaintAndFeedbackActivity;
import com.calrelio.android.sunshine_canteen.activity.ComplaintSupplierActivity;
import com.calrelio.android.sunshine_canteen.activity.DisinfectRecordActivity;
import com.calrelio.android.sunshine_canteen.activity.ExpenditureActivity;
import com.calrelio.android.sunshine_canteen.activity.ExperienceExchangeActivity;
import com.calrelio.android.sunshine_canteen.activity.FiveDiseaseLeaveActivity;
import com.calrelio.android.sunshine_canteen.activity.FoodMenuManagerActivity;
import com.calrelio.android.sunshine_canteen.activity.FoodSampleActivity;
import com.calrelio.android.sunshine_canteen.activity.FoodTenderingInfoActivity;
import com.calrelio.android.sunshine_canteen.activity.IncomeActivity;
import com.calrelio.android.sunshine_canteen.activity.InspectRewardsPunishmentsActivity;
import com.calrelio.android.sunshine_canteen.activity.MenuManagerActivity;
import com.calrelio.android.sunshine_canteen.activity.MorningCheckActivity;
import com.calrelio.android.sunshine_canteen.activity.PesticideResidueMonitoringActivity;
import com.calrelio.android.sunshine_canteen.activity.RemindInfoActivity;
import com.calrelio.android.sunshine_canteen.activity.StockInActivity;
import com.calrelio.android.sunshine_canteen.activity.StockManagerActivity;
import com.calrelio.android.sunshine_canteen.activity.StockOutActivity;
import com.calrelio.android.sunshine_canteen.activity.TrainingRecordsActivity;
import com.calrelio.android.sunshine_canteen.activity.UnqualifiedFoodActivity;
import com.calrelio.android.sunshine_canteen.activity.WasteDealActivity;
import com.calrelio.android.sunshine_canteen.activity.WorkerActivity;
import com.calrelio.android.sunshine_canteen.adapter.MenuGridAdapter;
import com.calrelio.android.sunshine_canteen.adapter.MenuGridAdapter1;
import com.calrelio.android.sunshine_canteen.base.BaseFragment;
import com.calrelio.android.sunshine_canteen.bean.MenusBean;
import com.calrelio.android.sunshine_canteen.bean.MenusItemsBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 工作Fragment
 */
public class WorkFragment extends BaseFragment {

    /**
     * Access token read from shared preferences in initData and sent as a request parameter by
     * getMenus.
     */
    private String mStrToken;

    //statusbar
    View statusBar;

    //标题
    TextView mTvTitle;

    //管理
    RecyclerView mRvWork;
    /**
     * Adapter for the canteen-management grid over mMenuList. initCanteenManager creates it, and
     * setMenu attaches it to mRvWork only if that list has tiles.
     */
    MenuGridAdapter mAdapter;

    //陪餐
    RecyclerView mRvAccompany;
    /**
     * Adapter over mListAccompany. setMenu attaches it to mRvAccompany only when at least one
     * accompany tile was found.
     */
    MenuGridAdapter mAdapterAccompany;

    //食品安全管理
    RecyclerView mRvFoodSafety;
    /**
     * The food-safety grid uses MenuGridAdapter1 rather than MenuGridAdapter, so its click
     * listener has the MenuGridAdapter1.OnItemClickListener type.
     */
    MenuGridAdapter1 mAdapterFoodSafety;

    //财务管理
    RecyclerView mRvFinance;
    /**
     * This adapter and the ones down to mMsgManagerAdapter follow one pattern. Each is built by
     * its init method over the matching list below, and setMenu attaches it only if that list is
     * non-empty.
     */
    MenuGridAdapter mFinanceAdapter;

    //投诉反馈
    RecyclerView mRvFeedBack;
    MenuGridAdapter mFeedbackAdapter;

    //信息交流
    RecyclerView mRvExchange;
    MenuGridAdapter mExchangeAdapter;

    //通知管理
    RecyclerView mRvMsgManager;
    MenuGridAdapter mMsgManagerAdapter;

    //管理列表
    List<MenusItemsBean> mMenuList = new ArrayList<>();

    //陪餐列表
    List<MenusItemsBean> mListAccompany =  new ArrayList<>();

    //食品安全列表
    List<MenusItemsBean> mListFoodSafety =  new ArrayList<>();

    //财务管理列表
    List<MenusItemsBean> mFinanceMenuList =  new ArrayList<>();

    //投诉反馈列表
    List<MenusItemsBean> mFeedbackMenuList =  new ArrayList<>();

    //信息交流列表
    List<MenusItemsBean> mExchangeMenuList = new ArrayList<>();

    //通知管理列表
    List<MenusItemsBean> mMsgManagerMenuList = new ArrayList<>();

    //如果没有权限就隐藏
    LinearLayout mRlAuthorityCanteen;
    /**
     * Each container below wraps one section. setMenu sets it to VISIBLE when the section's list
     * has tiles and to GONE otherwise.
     */
    LinearLayout mRlAuthorityAccompany;
    LinearLayout mRlAuthorityFoodSafety;
    /**
     * These four are shown, not hidden, when their section has tiles: a non-empty list makes each
     * VISIBLE, and an empty list makes it GONE.
     */
    LinearLayout mRlHaveNoAuthorityFinance;
    LinearLayout mRlHaveNoAuthorityFeedback;
    LinearLayout mRlHaveNoAuthorityExchange;
    LinearLayout mRlHaveNoAuthorityMsgManager;


    @Override
    protected int initLayout() {
        return R.layout.fragment_work;
    }

    @Override
    protected void initData(Context context) {
        mTvTitle.setText("工作管理");
        // Gives the spacer view the status bar's height, as measured by CommonUtils for this
        // context, so the title starts below the status bar.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(context);
        // String.valueOf turns whatever SPUtils returns into text. A value of another type becomes
        // its string form, and a null would become the text "null".
        mStrToken = String.valueOf(SPUtils.get(context, "access_token", ""));
        // The menu request goes out through getAsync, and setMenu later uses the adapters assigned
        // by the init calls below, so those calls must stay in initData.
        getMenus();
        initCanteenManager();
        initAccompanyManager();
        initFoodSafety();
        initFinanceManager();
        initFeedback();
        initExchange();
        initMsgManager();

    }

    @Override
    protected void initView(View v) {
    }


    ///食品安全管理
    private void initFoodSafety() {
        // Four columns per row: for example, 11 food-safety tiles lay out as rows of 4, 4 and 3.
        mRvFoodSafety.setLayoutManager(new GridLayoutManager(mContext, 4));
        // The adapter holds mListFoodSafety, which is still empty here. setMenu fills that same
        // list object and attaches this adapter afterwards.
        mAdapterFoodSafety = new MenuGridAdapter1(mListFoodSafety);
        mAdapterFoodSafety.setOnItemClickListener(new MenuGridAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String title) {
                // Each check compares the key from the adapter with the keys setMenu gives as the
                // first MenusItemsBean argument. The checks are independent, but the keys are
                // distinct, so each tap starts one activity or none. An unknown key starts
                // nothing.
                if ("foodsample".equals(title)) { //食品留样
                    startActivity(new Intent(mContext, FoodSampleActivity.class));
                }
                if ("safetyAdditiveStockOut".equals(title)) { //添加剂出库
                    startActivity(new Intent(mContext, AdditiveStockOutActivity.class));
                }
                if ("safetyAdditiveStockIn".equals(title)) { //添加剂登记
                    startActivity(new Intent(mContext, AdditiveStockInActivity.class));
                }
                if ("wastehandle".equals(title)) { //废弃物处置
                    startActivity(new Intent(mContext, WasteDealActivity.class));
                }
                if ("safetyPesticideDetection".equals(title)) { //主要蔬菜农药残留监测记录
                    startActivity(new Intent(mContext, PesticideResidueMonitoringActivity.class));
                }
                if ("tablewaredisin".equals(title)) { //餐饮具消毒记录
                    startActivity(new Intent(mContext, DisinfectRecordActivity.class));
                }
                if ("fivediseaseleave".equals(title)) { //五病休假
                    startActivity(new Intent(mContext, FiveDiseaseLeaveActivity.class));
                }
                if ("inspectrewardspunishments".equals(title)) { //卫生检查奖惩
                    startActivity(new Intent(mContext, InspectRewardsPunishmentsActivity.class));
                }
                if ("morningcheck".equals(title)) { //晨检表
                    startActivity(new Intent(mContext, MorningCheckActivity.class));
                }
                // Key "unqualifiedfoodhandle" is the tile setMenu builds from url
                // "#!unqualifiedfoodhandle"; renaming either one alone makes the tile do nothing.
                if ("unqualifiedfoodhandle".equals(title)) { //不合格食品处置
                    startActivity(new Intent(mContext, UnqualifiedFoodActivity.class));
                }
                if ("trainingrecords".equals(title)) { //员工培训记录
                    startActivity(new Intent(mContext, TrainingRecordsActivity.class));
                }
            }
        });
    }


    ///陪餐管理
    private void initAccompanyManager() {
        mRvAccompany.setLayoutManager(new GridLayoutManager(mContext, 4));
        mAdapterAccompany = new MenuGridAdapter(mListAccompany);
        mAdapterAccompany.setOnItemClickListener(new MenuGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String title) {
                // This section has only one key, so any other value from the adapter is ignored.
                if ("accmealrecord".equals(title)) {//陪餐记录
                    startActivity(new Intent(mContext, AccompanyingRecordActivity.class));
                }
            }
        });
    }

    ///食堂管理
    private void initCanteenManager() {
        // Same four-column grid as the other sections. The list behind it is filled only by the
        // third-level scan in setMenu.
        mRvWork.setLayoutManager(new GridLayoutManager(mContext, 4));
        mAdapter = new MenuGridAdapter(mMenuList);
        mAdapter.setOnItemClickListener(new MenuGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String title) {
                // For example, url "#!selfStockIn" becomes key "selfStockIn" in setMenu, and this
                // check maps that key to StockInActivity.
                if ("selfStockIn".equals(title)) {
                    startActivity(new Intent(mContext, StockInActivity.class));
                }
                if ("selfStockOut".equals(title)) {
                    startActivity(new Intent(mContext, StockOutActivity.class));
                }
                if ("selfrecipes".equals(title)) {//食谱管理
                    startActivity(new Intent(mContext, FoodMenuManagerActivity.class));
                }
                if ("selfcompanywork".equals(title)) {//人员管理
                    startActivity(new Intent(mContext, WorkerActivity.class));
                }
                if ("stockSelf".equals(title)) {//库存管理
                    startActivity(new Intent(mContext, StockManagerActivity.class));
                }
                if ("selfschoolmenu".equals(title)) {//菜单管理
                    startActivity(new Intent(mContext, MenuManagerActivity.class));
                }
                if ("selfFoodTenderingInfo".equals(title)) {//采购招投标
                    startActivity(new Intent(mContext, FoodTenderingInfoActivity.class));
                }
            }
        });
    }

    ///财务管理
    private void initFinanceManager() {
        mRvFinance.setLayoutManager(new GridLayoutManager(mContext, 4));
        mFinanceAdapter = new MenuGridAdapter(mFinanceMenuList);
        mFinanceAdapter.setOnItemClickListener(new MenuGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String title) {
                // Unlike the other handlers, this one uses else-if. With distinct keys the outcome
                // is the same: one match or none.
                if ("income".equals(title)) {//收入管理
                    startActivity(new Intent(mContext, IncomeActivity.class));

                } else if ("expenditure".equals(title)) {//支出管理
                    startActivity(new Intent(mContext, ExpenditureActivity.class));
                } else if ("agencyspecial".equals(title)) {//代办专项款
                    startActivity(new Intent(mContext, AgencySpecialActivity.class));
                }
            }
        });
    }

    //投诉管理
    private void  initFeedback() {
        mRvFeedBack.setLayoutManager(new GridLayoutManager(mContext, 4));
        mFeedbackAdapter = new MenuGridAdapter(mFeedbackMenuList);
        mFeedbackAdapter.setOnItemClickListener(new MenuGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String title) {
                // Both complaint keys come from second-level urls in setMenu; a tap with either
                // opens its own activity.
                if ("schoolcomplaintreply".equals(title)) {//学校投诉回复
                    startActivity(new Intent(mContext, ComplaintAndFeedbackActivity.class));
                }
                if ("suppliercomplaints".equals(title)) {//供应商投诉
                    startActivity(new Intent(mContext, ComplaintSupplierActivity.class));
                }
            }
        });
    }

    //信息交流
    private void initExchange() {
        mRvExchange.setLayoutManager(new GridLayoutManager(mContext, 4));
        mExchangeAdapter = new MenuGridAdapter(mExchangeMenuList);
        mExchangeAdapter.setOnItemClickListener(new MenuGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String title) {
                // Only "experienceexchange" is handled; setMenu adds that key from url
                // "#!experienceexchange".
                if ("experienceexchange".equals(title)) {//经验交流
                    startActivity(new Intent(mContext, ExperienceExchangeActivity.class));
                }
            }
        });
    }

    //通知管理
    private void  initMsgManager() {
        mRvMsgManager.setLayoutManager(new GridLayoutManager(mContext, 4));
        mMsgManagerAdapter = new MenuGridAdapter(mMsgManagerMenuList);
        mMsgManagerAdapter.setOnItemClickListener(new MenuGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String title) {
                // Only "remindInfo" is handled; setMenu adds that key from url "#!remindInfo".
                if ("remindInfo".equals(title)) {//提醒信息
                    startActivity(new Intent(mContext, RemindInfoActivity.class));
                }
            }
        });
    }

    private void getMenus() {
        // Shows the loading indicator, which is hidden again in parseNetworkResponse on a response
        // or in onError on failure.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        // The token goes into the params map under access_token, and the map is passed with
        // Constants.MENUS to URLUtil.current to form the request.
        params.put("access_token", mStrToken);
        HttpManager.getAsync(URLUtil.current(Constants.MENUS, params), new OKHttpCallback<MenusBean>() {
            @Override
            public MenusBean parseNetworkResponse(final Response response, int id) throws Exception{
                // Hides loading as soon as a response arrives, before the body is read, so the
                // indicator is already gone if reading or parsing throws.
                hideLoading();
                // Reads the whole body into one string. An OkHttp response body can be consumed
                // only once, so it must not be read again elsewhere.
                String string = response.body().string();
                // JsonUtil maps the text onto MenusBean, and the bean returned here is the value
                // handed to onResponse.
                MenusBean menusBean = JsonUtil.toBean(string, MenusBean.class);
                return menusBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure setMenu is not called, so no tiles are built and the section
                // containers keep the visibility the layout gives them.
                hideLoading();
            }

            @Override
            public void onResponse(MenusBean response, int id) {
                // This receives the bean produced by parseNetworkResponse. If parsing returned
                // null, or the data list is absent, setMenu scans nothing and hides the sections.
                setMenu(response);
            }
        });
    }

    /**
     * 获取菜单信息并显示
     * @param response 菜单信息
     */
    private void setMenu(MenusBean response) {
        // Only the levels of the response that are shown here are read. A top-level entry is
        // matched at its second level (j), and the canteen-management entries only at its third
        // level (k). If the server moves an entry to a different depth, its tile is silently
        // dropped. A null response or a null getDatas() skips the scan, so the sections stay
        // hidden.
        for(int i=0;response!=null&&response.getDatas()!=null&&i<response.getDatas().size();i++){
            // A top-level entry with no sub-menus contributes nothing. Skipping it also avoids
            // calling size() on null.
            if(response.getDatas().get(i).getSubMenus()==null){
                continue;
            }
            for(int j=0;j<response.getDatas().get(i).getSubMenus().size();j++){
                // Each second-level url is compared with every known "#!" url. The tile key is the
                // url without "#!", except "#!expenditureInfo", which becomes "expenditure". A url
                // repeated in the response adds a repeated tile.
                if("#!accmealrecord".equals(response.getDatas().get(i).getSubMenus().get(j).getUrl())){
                    // Labels and icons are fixed here, not taken from the response; only the url
                    // decides whether a tile appears.
                    mListAccompany.add(new MenusItemsBean("accmealrecord", "陪餐记录", R.mipmap.ic_accompany));
                }
                if("#!foodsample".equals(response.getDatas().get(i).getSubMenus().get(j).getUrl())){
                    // Each submenu matches at most one url, so tiles appear in the order the
                    // server lists the submenus, not in the order of these checks.
                    mListFoodSafety.add(new MenusItemsBean("foodsample", "食品留样", R.mipmap.ic_retain_sample));
                }
                if("#!safetyAdditiveStockOut".equals(response.getDatas().get(i).getSubMenus().get(j).getUrl())){ //添加剂出库
                    mListFoodSafety.add(new MenusItemsBean("safetyAdditiveStockOut", "添加剂出库", R.mipmap.icon_additive_out));
                }
                if("#!safetyAdditiveStockIn".equals(response.getDatas().get(i).getSubMenus().get(j).getUrl())){ //添加剂进货管理
                    mListFoodSafety.add(new MenusItemsBean("safetyAdditiveStockIn", "添加剂登记", R.mipmap.icon_additive_in));
                }
                if("#!wastehandle".equals(response.getDatas().get(i).getSubMenus().get(j).getUrl())){ //废弃物处置
                    mListFoodSafety.add(new MenusItemsBean("wastehandle", "废弃物处置", R.mipmap.icon_waste));
                }
                if("#!safetyPesticideDetection".equals(response.getDatas().get(i).getSubMenus().get(j).getUrl())){ //农残检测记录
                    mListFoodSafety.add(new MenusItemsBean("safetyPesticideDetection", "农残检测记录", R.mipmap.icon_pesticide));
                }
                if("#!tablewaredisin".equals(response.getDatas().get(i).getSubMenus().get(j).getUrl())){ //餐饮具消毒记录
                    mListFoodSafety.add(new MenusItemsBean("tablewaredisin", "餐饮具消毒记录", R.mipmap.icon_disinfect));
                }
                if("#!fivediseaseleave".equals(response.getDatas().get(i).getSubMenus().get(j).getUrl())){ //五病休假
                    mListFoodSafety.add(new MenusItemsBean("fivediseaseleave", "五病休假", R.mipmap.icon_leave));
                }
                if("#!inspectrewardspunishments".equals(response.getDatas().get(i).getSubMenus().get(j).getUrl())){ //卫生检查奖惩
                    mListFoodSafety.add(new MenusItemsBean("inspectrewardspunishments", "卫生检查奖惩", R.mipmap.icon_inspect));
                }
                if("#!morningcheck".equals(response.getDatas().get(i).getSubMenus().get(j).getUrl())){ //晨检表
                    mListFoodSafety.add(new MenusItemsBean("morningcheck", "晨检表", R.mipmap.icon_morning_check));
                }
                if("#!trainingrecords".equals(response.getDatas().get(i).getSubMenus().get(j).getUrl())){ //员工培训记录
                    mListFoodSafety.add(new MenusItemsBean("trainingrecords", "员工培训记录", R.mipmap.icon_training));
                }
                if("#!unqualifiedfoodhandle".equals(response.getDatas().get(i).getSubMenus().get(j).getUrl())){ //不合格食品处理
                    mListFoodSafety.add(new MenusItemsBean("unqualifiedfoodhandle", "不合格食品处理", R.mipmap.icon_unqualified));
                }
                if("#!income".equals(response.getDatas().get(i).getSubMenus().get(j).getUrl())){//收入管理
                    mFinanceMenuList.add(new MenusItemsBean("income", "收入管理", R.mipmap.icon_income));
                }
                if("#!expenditureInfo".equals(response.getDatas().get(i).getSubMenus().get(j).getUrl())){//支出管理
                    // Worked example: a submenu with url "#!expenditureInfo" adds key
                    // "expenditure", labelled 支出管理, and a tap on it opens ExpenditureActivity.
                    mFinanceMenuList.add(new MenusItemsBean("expenditure", "支出管理", R.mipmap.icon_exp));
                }
                if("#!agencyspecial".equals(response.getDatas().get(i).getSubMenus().get(j).getUrl())){//代办专项款
                    mFinanceMenuList.add(new MenusItemsBean("agencyspecial", "代办专项款", R.mipmap.icon_agency));
                }
                if("#!remindInfo".equals(response.getDatas().get(i).getSubMenus().get(j).getUrl())){//提醒信息
                    mMsgManagerMenuList.add(new MenusItemsBean("remindInfo", "提醒信息", R.mipmap.icon_remind));
                }
                if("#!experienceexchange".equals(response.getDatas().get(i).getSubMenus().get(j).getUrl())){//经验交流
                    mExchangeMenuList.add(new MenusItemsBean("experienceexchange", "经验交流", R.mipmap.icon_exchange));
                }
                if ("#!schoolcomplaintreply".equals(response.getDatas().get(i).getSubMenus().get(j).getUrl())) {//学校投诉回复
                    // The tile added here is labelled 投诉回复, while its key stays
                    // "schoolcomplaintreply" for the click handler.
                    mFeedbackMenuList.add(new MenusItemsBean("schoolcomplaintreply", "投诉回复", R.mipmap.icon_replay));
                }
                if ("#!suppliercomplaints".equals(response.getDatas().get(i).getSubMenus().get(j).getUrl())) {//供应商投诉
                    mFeedbackMenuList.add(new MenusItemsBean("suppliercomplaints", "供应商投诉", R.mipmap.icon_complaint));
                }
                // An entry with no third level skips only the inner scan, because its own url was
                // already checked above.
                if (response.getDatas().get(i).getSubMenus().get(j).getSubMenus() == null) {
                    continue;
                }
                for (int k = 0; k < response.getDatas().get(i).getSubMenus().get(j).getSubMenus().size(); k++) {
                    // Canteen-management tiles are found only here. For example, a url
                    // "#!stockSelf" at datas[0].subMenus[1].subMenus[2] adds the 库存管理 tile, which
                    // opens StockManagerActivity.
                    if ("#!selfStockIn".equals(response.getDatas().get(i).getSubMenus().get(j).getSubMenus().get(k).getUrl())) {//入库管理
                        mMenuList.add(new MenusItemsBean("selfStockIn", "入库管理", R.mipmap.ic_stockin));
                    }
                    if ("#!selfStockOut".equals(response.getDatas().get(i).getSubMenus().get(j).getSubMenus().get(k).getUrl())) {//出库管理
                        mMenuList.add(new MenusItemsBean("selfStockOut", "出库管理", R.mipmap.ic_stockout));
                    }
                    if("#!selfrecipes".equals(response.getDatas().get(i).getSubMenus().get(j).getSubMenus().get(k).getUrl())){ //食谱管理
                        mMenuList.add(new MenusItemsBean("selfrecipes", "食谱管理", R.mipmap.icon_menu));
                    }
                    if("#!selfcompanywork".equals(response.getDatas().get(i).getSubMenus().get(j).getSubMenus().get(k).getUrl())){ //人员管理
                        mMenuList.add(new MenusItemsBean("selfcompanywork", "人员管理", R.mipmap.icon_worker));
                    }
                    if("#!stockSelf".equals(response.getDatas().get(i).getSubMenus().get(j).getSubMenus().get(k).getUrl())){ //库存管理
                        mMenuList.add(new MenusItemsBean("stockSelf", "库存管理", R.mipmap.icon_stock));
                    }
                    if("#!selfschoolmenu".equals(response.getDatas().get(i).getSubMenus().get(j).getSubMenus().get(k).getUrl())){ //菜单管理
                        mMenuList.add(new MenusItemsBean("selfschoolmenu", "菜单管理", R.mipmap.icon_school_menu));
                    }
                    if("#!selfFoodTenderingInfo".equals(response.getDatas().get(i).getSubMenus().get(j).getSubMenus().get(k).getUrl())){ //采购招投标
                        mMenuList.add(new MenusItemsBean("selfFoodTenderingInfo", "采购招投标", R.mipmap.icon_tender));
                    }
                }
            }
        }
        // An adapter is attached only when its list has a tile, and the container is then made
        // VISIBLE. An empty list leaves the grid without an adapter and makes its container GONE,
        // so it takes no space.
        if (mMenuList.size() > 0) {
            mRvWork.setAdapter(mAdapter);
            mRlAuthorityCanteen.setVisibility(View.VISIBLE);
        } else {
            mRlAuthorityCanteen.setVisibility(View.GONE);
        }
        if (mListAccompany.size() > 0) {
            mRvAccompany.setAdapter(mAdapterAccompany);
            mRlAuthorityAccompany.setVisibility(View.VISIBLE);
        } else {
            mRlAuthorityAccompany.setVisibility(View.GONE);
        }
        if (mListFoodSafety.size() > 0) {
            mRvFoodSafety.setAdapter(mAdapterFoodSafety);
            mRlAuthorityFoodSafety.setVisibility(View.VISIBLE);
        } else {
            mRlAuthorityFoodSafety.setVisibility(View.GONE);
        }
        // The same rule covers the remaining sections: a container named HaveNoAuthority is still
        // shown when its list has tiles.
        if (mFinanceMenuList.size() > 0) {
            mRvFinance.setAdapter(mFinanceAdapter);
            mRlHaveNoAuthorityFinance.setVisibility(View.VISIBLE);
        } else {
            mRlHaveNoAuthorityFinance.setVisibility(View.GONE);
        }
        if (mFeedbackMenuList.size() > 0) {
            mRvFeedBack.setAdapter(mFeedbackAdapter);
            mRlHaveNoAuthorityFeedback.setVisibility(View.VISIBLE);
        } else {
            mRlHaveNoAuthorityFeedback.setVisibility(View.GONE);
        }
        if (mExchangeMenuList.size() > 0) {
            mRvExchange.setAdapter(mExchangeAdapter);
            mRlHaveNoAuthorityExchange.setVisibility(View.VISIBLE);
        } else {
            mRlHaveNoAuthorityExchange.setVisibility(View.GONE);
        }
        if (mMsgManagerMenuList.size() > 0) {
            mRvMsgManager.setAdapter(mMsgManagerAdapter);
            mRlHaveNoAuthorityMsgManager.setVisibility(View.VISIBLE);
        } else {
            mRlHaveNoAuthorityMsgManager.setVisibility(View.GONE);
        }
    }
}
