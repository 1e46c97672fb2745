/*
 * Builds the canteen app's home screen: a banner of meal-plan photos, a scrolling latest-notice
 * line, a function grid, a complaint row and a list of recent institution items. initData reads
 * the access token from preferences, requests permissions, then starts independent asynchronous
 * requests whose callbacks fill views and lists that the adapters share. The function grid is
 * built from the menu tree the server returns, so which tiles appear depends on that response. A
 * version check can block the screen with an upgrade dialog that either downloads the new package
 * or closes the host activity.
 */
package com.calrelio.android.sunshine_canteen.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.activity.AccompanyingRecordActivity;
import com.calrelio.android.sunshine_canteen.activity.ComplaintAndFeedbackActivity;
import com.calrelio.android.sunshine_canteen.activity.ExpenditureActivity;
import com.calrelio.android.sunshine_canteen.activity.FoodMenuManagerActivity;
import com.calrelio.android.sunshine_canteen.activity.FoodSampleActivity;
import com.calrelio.android.sunshine_canteen.activity.IncomeActivity;
import com.calrelio.android.sunshine_canteen.activity.InstitutionDetailActivity;
import com.calrelio.android.sunshine_canteen.activity.InstitutionMoreActivity;
import com.calrelio.android.sunshine_canteen.activity.NoticeDetailActivity;
import com.calrelio.android.sunshine_canteen.activity.NoticeMoreActivity;
import com.calrelio.android.sunshine_canteen.activity.StockInActivity;
import com.calrelio.android.sunshine_canteen.activity.StockOutActivity;
import com.calrelio.android.sunshine_canteen.adapter.InstitutionHomeAdapter;
import com.calrelio.android.sunshine_canteen.adapter.MenuGridAdapter;
import com.calrelio.android.sunshine_canteen.adapter.NoticeHomeAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseFragment;
import com.calrelio.android.sunshine_canteen.bean.AccRecentlyBean;
import com.calrelio.android.sunshine_canteen.bean.ComplaintFeedBackBean;
import com.calrelio.android.sunshine_canteen.bean.InsRecentlyBean;
import com.calrelio.android.sunshine_canteen.bean.MenusBean;
import com.calrelio.android.sunshine_canteen.bean.MenusItemsBean;
import com.calrelio.android.sunshine_canteen.bean.SnRecentlyBean;
import com.calrelio.android.sunshine_canteen.bean.VersionBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpCallback;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpFileCallBack;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.LogUtils;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.network.util.ToastUtils;
import com.calrelio.android.sunshine_canteen.ui.dialog.DialogSureCancel;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.utils.PermissionUtils;
import com.calrelio.android.sunshine_canteen.utils.SDCardUtils;
import com.calrelio.android.sunshine_canteen.utils.download.AppUtils;
import com.calrelio.android.sunshine_canteen.view.BigBanner;
import com.calrelio.android.sunshine_canteen.view.MarqueeTextView;
import com.calrelio.android.sunshine_canteen.view.MyBanner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.Response;

/**
 * Home tab fragment; the base class supplies the layout id hook, view binding, the init sequence,
 * the loading indicator and mContext. Click events from the bound views are routed to this class's
 * own onClick.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Storage and camera permissions requested once each time initData runs.
     */
    private static String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.banner_home)
    MyBanner mBanner;
    @BindView(R.id.tv_info)
    MarqueeTextView mTvInfo;
    @BindView(R.id.rv_home_function)
    RecyclerView mRvFunction;
    @BindView(R.id.tv_name_orgn)
    TextView mTvOranName;
    @BindView(R.id.rv_home_institution)
    RecyclerView mRvInstitution;
    @BindView(R.id.tv_institution_more_home)
    TextView mTvInstutionMore;
    RelativeLayout mRlInstitutionMore;
    @BindView(R.id.ll_complaint)
    LinearLayout mLlComplaint;
    @BindView(R.id.tv_complaint_info)
    MarqueeTextView mTvComplaitnInfo;
    MenuGridAdapter mAdapter;
    /**
     * Shared with mAdapter by reference, so tiles appended here show up once the grid's adapter is
     * set or reset.
     */
    List<MenusItemsBean> mMenuList = new ArrayList<>();
    NoticeHomeAdapter mNoticeAdapter;
    InstitutionHomeAdapter mInsAdapter;
    /**
     * Filled in initData before any request is sent, and used by every request and every image URL
     * built here.
     */
    private String mStrAccessToken;
    private String mStrAscriptionType;
    private List<InsRecentlyBean.DatasBean> mInsRecentlyListBean;
    AlertDialog mMsgDialog;
    /**
     * Photo paths from the meal-plan response; the banner and the full-screen picture dialog both
     * index into this same list by position.
     */
    private List<String> mImagesUrlList = new ArrayList<>();
    AlertDialog mPicDialog;
    private List<SnRecentlyBean.DatasBean> mSnRecentlyListBean;
    /**
     * Latest notice kept so a tap on the marquee line can open its detail; it stays null until
     * getSnRecently gets a non-empty list.
     */
    SnRecentlyBean.DatasBean mNoticeBean;
    @Override
    protected int initLayout() {
        return R.layout.fragment_home;
    }

    /**
     * The organisation name shown in the header is the value stored under "orgnName", or an empty
     * string when none is stored.
     */
    @Override
    protected void initView(View view) {
        mTvOranName.setText(String.valueOf(SPUtils.get(mContext, "orgnName", "")));
        // The status bar placeholder view is given the real status bar height so the content below
        // starts under it.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        mTvInstutionMore.setOnClickListener(this);
        mTvInfo.setOnClickListener(this);
        mLlComplaint.setOnClickListener(this);
    }

    @Override
    protected void initData(Context context) {
        // Token and ascription type must be read before the requests below, since each request
        // puts the token into its URL.
        mStrAccessToken = String.valueOf(SPUtils.get(context, "access_token", ""));
        mStrAscriptionType = String.valueOf(SPUtils.get(context, "ascriptionType", ""));

        // Request code 1 is passed with the permission list; if any permission is denied the
        // listener sends the user to the system settings page.
        PermissionUtils.requestPermissions(context, 1, PERMISSIONS, new PermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {

                    }

                    @Override
                    public void onPermissionDenied(String[] deniedPermissions) {
                        // Send the user to the app's system settings page to grant permissions manually
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                        // The settings screen opens in a new task and is kept out of history and
                        // the recents list, so leaving it returns to this app.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);
                    }
                }
        );
        // Every call below starts an asynchronous request and returns at once; initInsRecycleView
        // runs before getInsRecently because that callback appends to the list the adapter is
        // given there.
        checkVersion();
        initInsRecycleView();
        getAccRecently();
        getSnRecently();
        getInsRecently();
        getMenus();
        // Creates mAdapter; setMenu later sets that adapter on the grid, so this must run before
        // the menu response is handled.
        initFinanceManager();

    }

    /**
     * Fetches the user's menu tree with the token and hands the parsed result to setMenu; a failed
     * request only hides the loading indicator.
     */
    private void getMenus() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrAccessToken);
        String url = URLUtil.current(Constants.MENUS, params);
        HttpManager.getAsync(url, new OKHttpCallback<MenusBean>() {
            @Override
            public MenusBean parseNetworkResponse(Response response, int id) throws Exception {
                // The loading indicator is hidden here, before parsing, so on the success path
                // onResponse does not have to hide it.
                hideLoading();
                String string = response.body().string();
                return JsonUtil.toBean(string, MenusBean.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(MenusBean response, int id) {
                setMenu(response);

            }
        });
    }

    /**
     * Walks the menu tree to three levels and appends one grid tile for each known URL it finds,
     * then sets the adapter. Second-level items without children are matched on their own URL;
     * second-level items with children are matched only on their children's URLs. For example,
     * datas [A with subMenus [{url "#!income"}, {subMenus [{url "#!selfStockIn"}]}]] yields
     * income, selfStockIn and then notice.
     */
    private void setMenu(MenusBean response) {

        // The null checks sit in the loop condition, so a null response or null data list skips
        // the walk and the grid gets only the notice tile.
        for (int i = 0; response != null && response.getDatas() != null && i < response.getDatas().size(); i++) {

            if (response.getDatas().get(i).getSubMenus() == null) {
                continue;
            } else {

                for (int j = 0; j < response.getDatas().get(i).getSubMenus().size(); j++) {
                    if (response.getDatas().get(i).getSubMenus().get(j).getSubMenus() == null) {

                        if ("#!accmealrecord".equals(response.getDatas().get(i).getSubMenus().get(j).getUrl())) {
                            mMenuList.add(new MenusItemsBean("accmealrecord", "陪餐记录", R.mipmap.ic_accompany));
                        }

                        if ("#!foodsample".equals(response.getDatas().get(i).getSubMenus().get(j).getUrl())) {
                            mMenuList.add(new MenusItemsBean("foodsample", "食品留样", R.mipmap.ic_retain_sample));
                        }

                        if ("#!income".equals(response.getDatas().get(i).getSubMenus().get(j).getUrl())) {
                            mMenuList.add(new MenusItemsBean("income", "收入管理", R.mipmap.icon_income));
                        }

                        if ("#!expenditureInfo".equals(response.getDatas().get(i).getSubMenus().get(j).getUrl())) {
                            mMenuList.add(new MenusItemsBean("expenditure", "支出管理", R.mipmap.icon_exp));
                        }

                        // This URL adds no tile; it reveals the complaint row and loads page 1 of
                        // the complaint list to fill its text.
                        if ("#!schoolcomplaintreply".equals(response.getDatas().get(i).getSubMenus().get(j).getUrl())) {
                            mLlComplaint.setVisibility(View.VISIBLE);
                            getList(1);
                        }
                    } else {
                        // Only stock-in, stock-out and recipe URLs are recognised at this third
                        // level; any other URL here is ignored.
                        for (int k = 0; k < response.getDatas().get(i).getSubMenus().get(j).getSubMenus().size(); k++) {
                            if ("#!selfStockIn".equals(response.getDatas().get(i).getSubMenus().get(j).getSubMenus().get(k).getUrl())) {
                                mMenuList.add(new MenusItemsBean("selfStockIn", "入库管理", R.mipmap.ic_stockin));
                            }
                            if ("#!selfStockOut".equals(response.getDatas().get(i).getSubMenus().get(j).getSubMenus().get(k).getUrl())) {
                                mMenuList.add(new MenusItemsBean("selfStockOut", "出库管理", R.mipmap.ic_stockout));
                            }
                            if ("#!selfrecipes".equals(response.getDatas().get(i).getSubMenus().get(j).getSubMenus().get(k).getUrl())) {
                                mMenuList.add(new MenusItemsBean("selfrecipes", "食谱管理", R.mipmap.icon_menu));
                            }
                        }
                    }
                }
            }
        }
        // The notice tile is always appended last, whatever the server returned.
        mMenuList.add(new MenusItemsBean("notice", "通知公告", R.mipmap.icon_notice));
        // Setting the adapter here makes the grid draw the tiles just appended to mMenuList.
        mRvFunction.setAdapter(mAdapter);
    }

    /**
     * Loads one page of up to 10 complaint and feedback entries and shows the first entry's
     * content on the complaint row. The flag values are sent as fixed strings and feedbackType as
     * empty.
     */
    private void getList(int page) {
        showLoading();
        HashMap params = new HashMap();
        params.put("access_token", mStrAccessToken);
        params.put("page", page + "");
        params.put("limit", 10 + "");
        params.put("flag", -1 + "");
        params.put("flag2", 2 + "");
        params.put("flag3", 10 + "");
        params.put("feedbackType", "");
        String url = URLUtil.list(Constants.API_WORK_COMPLAINTFEEDBACK, params);
        HttpManager.getAsync(url, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                ComplaintFeedBackBean complaintFeedBackBean = JsonUtil.toBean(response, ComplaintFeedBackBean.class);
                // Only a code of 0 changes the row; any other code leaves it visible with its
                // current text.
                if (complaintFeedBackBean.getCode() == 0) {
                    if (complaintFeedBackBean.getData().size() > 0) {
                        mTvComplaitnInfo.setText(complaintFeedBackBean.getData().get(0).getContent());
                    } else {
                        // An empty first page hides the row again, undoing the earlier
                        // setVisibility call from setMenu.
                        mLlComplaint.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Sets up the function grid with four columns and its click handling. The adapter wraps
     * mMenuList, which is still empty at this point and filled later by setMenu.
     */
    private void initFinanceManager() {
        mRvFunction.setLayoutManager(new GridLayoutManager(mContext, 4));
        mAdapter = new MenuGridAdapter(mMenuList);
        // Each tile reports its key string; the keys compared here must match those given to
        // MenusItemsBean in setMenu, and an unknown key does nothing.
        mAdapter.setOnItemClickListener(new MenuGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String data) {
                if ("selfStockIn".equals(data)) {
                    startActivity(new Intent(mContext, StockInActivity.class));
                } else if ("selfStockOut".equals(data)) {
                    startActivity(new Intent(mContext, StockOutActivity.class));
                } else if ("foodsample".equals(data)) {
                    startActivity(new Intent(mContext, FoodSampleActivity.class));
                } else if ("accmealrecord".equals(data)) {
                    startActivity(new Intent(mContext, AccompanyingRecordActivity.class));
                } else if ("income".equals(data)) {
                    startActivity(new Intent(mContext, IncomeActivity.class));
                } else if ("expenditure".equals(data)) {
                    startActivity(new Intent(mContext, ExpenditureActivity.class));
                } else if ("selfrecipes".equals(data)) {
                    startActivity(new Intent(mContext, FoodMenuManagerActivity.class));
                } else if ("notice".equals(data)) {
                    startActivity(new Intent(mContext, NoticeMoreActivity.class));
                }
            }
        });
    }

    private void initMenu() {
        mMenuList.add(new MenusItemsBean("selfStockIn", "入库管理", R.mipmap.ic_stockin));
        mMenuList.add(new MenusItemsBean("selfStockOut", "出库管理", R.mipmap.ic_stockout));
        mMenuList.add(new MenusItemsBean("accmealrecord", "陪餐记录", R.mipmap.ic_accompany));
        mMenuList.add(new MenusItemsBean("foodsample", "食品留样", R.mipmap.ic_retain_sample));
    }

    private void initFunctionManager() {
        mRvFunction.setLayoutManager(new GridLayoutManager(mContext, 4));
        mAdapter = new MenuGridAdapter(mMenuList);
        mRvFunction.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MenuGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String data) {
                if ("selfStockIn".equals(data)) {
                    startActivity(new Intent(mContext, StockInActivity.class));
                } else if ("selfStockOut".equals(data)) {
                    startActivity(new Intent(mContext, StockOutActivity.class));
                } else if ("foodsample".equals(data)) {
                    startActivity(new Intent(mContext, FoodSampleActivity.class));
                } else if ("accmealrecord".equals(data)) {
                    startActivity(new Intent(mContext, AccompanyingRecordActivity.class));
                }
            }
        });
    }

    private void initNoticeRecycleView() {
        mNoticeAdapter.setOnItemClickListener(new NoticeHomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, SnRecentlyBean.DatasBean noticeList, int pos) {
                Bundle bundle = new Bundle();
//                通过bundle传递数据
                bundle.putString("from", "home");
                bundle.putSerializable("noticeList", noticeList);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(mContext, NoticeDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Sets up the recent institution list with vertical dividers and an adapter over a fresh empty
     * list that getInsRecently fills later. Tapping a row opens the detail screen with that row's
     * bean under "institutionList" and "from" set to "home".
     */
    private void initInsRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRvInstitution.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        mRvInstitution.setLayoutManager(layoutManager);
        // This list instance is the one the adapter holds, so getInsRecently must add to it rather
        // than replace it.
        mInsRecentlyListBean = new ArrayList<>();
        mInsAdapter = new InstitutionHomeAdapter(mInsRecentlyListBean);
        mRvInstitution.setAdapter(mInsAdapter);
        mInsAdapter.setOnItemClickListener(new InstitutionHomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, InsRecentlyBean.DatasBean datasBean, int pos) {
                Bundle bundle = new Bundle();
//                通过bundle传递数据
                bundle.putString("from", "home");
                bundle.putSerializable("institutionList", datasBean);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(mContext, InstitutionDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches the latest system notices; request errors are ignored, leaving the marquee text as
     * it was.
     */
    private void getSnRecently() {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrAccessToken);
        String url = URLUtil.getSnRecently(Constants.SYSTEMNOTICE, params);
        HttpManager.getAsync(url, new OKHttpCallback<SnRecentlyBean>() {
            @Override
            public SnRecentlyBean parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                return JsonUtil.toBean(string, SnRecentlyBean.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(SnRecentlyBean response, int id) {
                // Only a response code of 0 with a non-empty list is used; only the first notice
                // is shown and cached.
                if(response.getResp_code() ==0){
                    if(response.getDatas()!=null && !response.getDatas().isEmpty()){
                        mNoticeBean = response.getDatas().get(0);
                        mTvInfo.setText(response.getDatas().get(0).getTitle());
                        // An isUrgent value of exactly "1" also pops the notice dialog; any other
                        // value, including null, only updates the marquee.
                        if("1".equals(response.getDatas().get(0).getIsUrgent())){
                            initMenusDia(response.getDatas().get(0).getTitle(),response.getDatas().get(0).getContent());
                        }
                    }
                }

            }
        });
    }

    /**
     * Shows a full-width dialog with the given title and content; the tv_know button and any touch
     * outside the dialog both close it.
     */
    private void initMenusDia(String title,String content) {
        mMsgDialog = new AlertDialog.Builder(mContext).create();
        mMsgDialog.setCanceledOnTouchOutside(true); //点击屏幕以外的区域会消失
        // show() comes before the window setup because AlertDialog builds its own content when
        // first shown; setting the content view afterwards replaces it with the custom layout.
        mMsgDialog.show();
        Window window = mMsgDialog.getWindow();
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM on its window; clearing it lets this window's
        // views work with the input method like a normal focusable window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();  //获取屏幕尺寸
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.1f;  //设置对话框外的透明度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;  //设置dialog的高度
        // Width is the full screen width in pixels, while height wraps the content.
        params.width = dm.widthPixels;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_msg);
        TextView tv_title = window.findViewById(R.id.tv_title);
        TextView tv_content = window.findViewById(R.id.tv_content);
        // Lets long content scroll inside the TextView instead of being cut off.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView tv_know = window.findViewById(R.id.tv_know);
        tv_title.setText(title);
        tv_content.setText(content);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMsgDialog.dismiss();
            }
        });
    }


    /**
     * Loads the recent meal-plan photos into the top banner; request errors are ignored and leave
     * the banner empty.
     */
    private void getAccRecently() {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrAccessToken);
        String url = URLUtil.getAccRecently(Constants.ACCMEALPLAN, params);
        HttpManager.getAsync(url, new OKHttpCallback<AccRecentlyBean>() {
            @Override
            public AccRecentlyBean parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                return JsonUtil.toBean(string, AccRecentlyBean.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(AccRecentlyBean response, int id) {
                // Paths are appended to mImagesUrlList without clearing it first, and each banner
                // position maps to the same index in that list.
                for (int i = 0; i < response.getDatas().size(); i++) {
                    String path = response.getDatas().get(i).getPath();
                    mImagesUrlList.add(path);
                }
                mBanner.setData(mImagesUrlList, null);
                mBanner.setmAdapter(new MyBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(MyBanner banner, Object model, View view, int position) {
                        // The full image URL is built on each load from the stored city code, the
                        // stored path and the token, then loaded with Glide into the item view,
                        // which must be an ImageView.
                        String cityCode = String.valueOf(SPUtils.get(mContext, "cityCode", ""));
                        String strPath = CommonUtils.strPath(cityCode, mImagesUrlList.get(position), mStrAccessToken);
                        Glide.with(mContext).load(strPath).into((ImageView) view);
                    }
                });
                // A tap on any banner position opens the picture dialog with the whole list; the
                // tapped position is not passed on.
                mBanner.setOnItemClickListener(new MyBanner.OnItemClickListener() {
                    @Override
                    public void onItemClick(MyBanner banner, int position) {
                        initPicDia(mImagesUrlList);
                    }
                });
            }
        });
    }

    /**
     * Shows all given photos in a large banner dialog, building each image URL the same way as the
     * home banner.
     */
    private void initPicDia(List<String> PathList) {
        mPicDialog = new AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true); //点击屏幕以外的区域会消失
        mPicDialog.show();
        Window window = mPicDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();  //获取屏幕尺寸
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.1f;  //设置对话框外的透明度
        // Height is 80 percent of the screen height, truncated to whole pixels; for example a 2340
        // pixel screen gives 1872.
        params.height = (int) (dm.heightPixels * 0.8);  //设置dialog的高度为屏幕的80%
        params.width = dm.widthPixels;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_pic);
        BigBanner bigBanner = window.findViewById(R.id.xbanner_big_pic);
        bigBanner.setData(PathList, null);
        bigBanner.setmAdapter(new BigBanner.XBannerAdapter() {
            @Override
            public void loadBanner(BigBanner banner, Object model, View view, int position) {
                String cityCode = String.valueOf(SPUtils.get(mContext, "cityCode", ""));
                String strPath = CommonUtils.strPath(cityCode, PathList.get(position), mStrAccessToken);
                Glide.with(mContext).load(strPath).into((ImageView) view);
            }
        });
    }


    /**
     * Fetches recent institution items and appends them to the list the adapter already holds;
     * request errors are ignored.
     */
    private void getInsRecently() {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrAccessToken);
        String url = URLUtil.getInsRecently(Constants.INSTITUTION, params);
        HttpManager.getAsync(url, new OKHttpCallback<InsRecentlyBean>() {
            @Override
            public InsRecentlyBean parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                return JsonUtil.toBean(string, InsRecentlyBean.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(InsRecentlyBean response, int id) {
                for (int i = 0; i < response.getDatas().size(); i++) {
                    mInsRecentlyListBean.add(response.getDatas().get(i));
                }
                // Setting the same adapter again makes the list redraw with the items just
                // appended.
                mRvInstitution.setAdapter(mInsAdapter);
            }
        });
    }


    /**
     * Asks the server for the latest version number and offers an upgrade when it is newer than
     * the installed version name. Request errors are ignored; a non-zero response code shows the
     * server's message as a toast.
     */
    private void checkVersion() {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrAccessToken);
        params.put("param", "t_version_allMap:3");
        String url = URLUtil.getVersionCache(Constants.USER_CENTER_INDEX, params);
        HttpManager.getAsync(url, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                VersionBean versionBean = JsonUtil.toBean(response, VersionBean.class);
                if (versionBean.getResp_code() == 0) {
                    String versionNo = versionBean.getDatas().getVersionNo();
                    // The dialog appears only when compareVersion returns exactly 1 for the server
                    // version against the installed one; any other result does nothing.
                    if (CommonUtils.compareVersion(versionNo, CommonUtils.getAppVersionName(mContext)) == 1) {
                        showUpDateDialog(versionNo);
                    }
                } else {
                    showToast(versionBean.getResp_msg());
                }

            }
        });
    }

    /**
     * Upgrade prompt that cannot be dismissed by back or outside touch, so the user must choose a
     * button: confirm starts the download and logs out, cancel closes the activity.
     */
    private void showUpDateDialog(String version) {
        DialogSureCancel DialogSureCancel = new DialogSureCancel(mContext);
        DialogSureCancel.getTitleView().setText("提示");
        DialogSureCancel.setContent("请升级版本");
        DialogSureCancel.setCancel("退出");
        DialogSureCancel.setCancelable(false);
        DialogSureCancel.setCanceledOnTouchOutside(false);
        DialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = Constants.API_FILE_DOWNLOADAPK + "?type=3";
                downApk(url, version);
                DialogSureCancel.cancel();
                // All stored preferences are cleared before "isLogin" is set to "Logout"; in the
                // reverse order the clear would wipe the flag.
                SPUtils.clear(mContext);
                SPUtils.put(mContext, "isLogin", "Logout");
            }
        });
        DialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSureCancel.cancel();
                // The cast requires the fragment to be hosted in MainActivity; any other host
                // throws ClassCastException here.
                MainActivity activity = (MainActivity) mContext;
                activity.finish();
            }
        });


        DialogSureCancel.show();
    }

    /**
     * Downloads the new package into the SD card path under a name built from the version, then
     * installs it only if it passes the signature check. A failed name check, a failed download or
     * a failed signature check all end with the same retry toast.
     */
    private void downApk(String url, String version) {
        File apkDir = new File(SDCardUtils.getSDCardPath());
        // The file name is checked before anything is downloaded. For version "2.1" the name
        // resolves directly inside apkDir and the download goes ahead; for "1/2" its parent would
        // be the subfolder "阳光食堂V1", so it is rejected and nothing is requested.
        if (!isDirectChild(apkDir, new File(apkDir, "阳光食堂V" + version + ".apk"))) {
            ToastUtils.showShortSafe("下载失败，请重试");
            return;
        }
        showLoading("下载新版本，请稍等...");
        // The callback is told the directory and file name to write; onResponse rebuilds the same
        // path to find the file.
        HttpManager.downloadAsync(url, new OKHttpFileCallBack(SDCardUtils.getSDCardPath(), "阳光食堂V" + version + ".apk") {

            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                ToastUtils.showShortSafe("下载失败，请重试");
                LogUtils.d(TAG, e.getMessage());
            }

            @Override
            public void onResponse(File response, int id) {
                hideLoading();
                String filePath = SDCardUtils.getSDCardPath() + "阳光食堂V" + version + ".apk";
                File apkFile = new File(filePath);
                if (apkFile.exists()) {
                    // An existing file is installed through the app's FileProvider authority only
                    // when the signature check passes; if the file is missing, nothing further
                    // happens.
                    if (isSignedAsThisApp(filePath)) {
                        AppUtils.installApp(filePath, "com.calrelio.android.sunshine_canteen.fileprovider");
                    } else {
                        // A downloaded file that fails the check is deleted so it is not left in
                        // storage.
                        apkFile.delete();
                        ToastUtils.showShortSafe("下载失败，请重试");
                    }
                }
            }
        });
    }

    /**
     * Returns true only when file's canonical parent equals dir's canonical form, so "..", "." and
     * symbolic links are resolved before comparing. A missing parent or an IOException while
     * resolving gives false.
     */
    private static boolean isDirectChild(File dir, File file) {
        try {
            File parent = file.getCanonicalFile().getParentFile();
            return parent != null && parent.equals(dir.getCanonicalFile());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Compares the package archive at apkPath with the installed app: the package names must be
     * equal and the signature arrays must match element by element in the same order.
     */
    private boolean isSignedAsThisApp(String apkPath) {
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            // A null result means the package manager could not read the file as an APK.
            if (archive == null || !mContext.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // An archive with no signatures is rejected even if the installed app's signatures
            // would compare equal.
            return archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Handles taps on the bound views wired up in initView; the grid, list and banner use their
     * own listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_institution_more_home:
                startActivity(new Intent(mContext, InstitutionMoreActivity.class));
                break;
            case R.id.tv_info:
                Bundle bundle = new Bundle();
//                通过bundle传递数据
                bundle.putString("from", "home");
                // mNoticeBean is still null if no notice has arrived yet, and then the detail
                // screen receives null under "noticeList".
                bundle.putSerializable("noticeList", mNoticeBean);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(mContext, NoticeDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_complaint:
                startActivity(new Intent(mContext, ComplaintAndFeedbackActivity.class));
                break;
        }
    }
}
