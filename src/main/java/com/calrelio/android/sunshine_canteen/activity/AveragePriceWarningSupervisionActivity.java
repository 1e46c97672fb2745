/*
 * Shows a paged list of average-price warnings for the organisation stored in preferences, lets
 * the user filter it by warning nature, and opens a review dialog per item in which items with
 * status "1" can take a handling opinion and one uploaded picture before being submitted. initView
 * reads the token, organisation id and city code, then initData builds the search dialog, requests
 * the nature options and, through initAdapter, loads page 1. Pull-to-refresh, load-more, search
 * and a successful submission all share mListBean, mIPage, mITotalCount and mBIsRefresh, and each
 * either clears the list or appends to it before calling getList. mFinalPos holds the tapped row,
 * and the review dialog, the attachment buttons and pass all read the item at that index, so an
 * item click must set it first.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.AutoTextAdapter;
import com.calrelio.android.sunshine_canteen.adapter.AveragePriceWarningAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.AvgPriceWarningBean;
import com.calrelio.android.sunshine_canteen.bean.CommonBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.StatusAndHabitudeBean;
import com.calrelio.android.sunshine_canteen.bean.UploadFileBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.listener.OnLoadMoreListener;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpFileCallBack;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.LogUtils;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.network.util.ToastUtils;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.utils.SDCardUtils;
import com.calrelio.android.sunshine_canteen.view.BigBanner;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AveragePriceWarningSupervisionActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_average_warning)
    RecyclerView mRvStockin;
    @BindView(R.id.ll_have_nodata)
    LinearLayout mLlHaveNodata;
    @BindView(R.id.sw_refresh_average_warning)
    SwipeRefreshLayout mSwRefresh;
    @BindView(R.id.img_search)
    ImageView mImgSearch;

    private String mStrToken = "";
    /**
     * Holds the text of the stored organisation id; when none is stored the default -1 makes this
     * the string "-1", which is still sent to the list request.
     */
    private String mStrOrganId = "";
    /**
     * Id of the chosen warning nature, sent as "warningNature"; an empty string sends no filter
     * value.
     */
    private String mStrHabitudeId = "";
    private String mStrCityCode = "";
    /**
     * Display names for the nature drop-down in server order, with the placeholder "请选择" always at
     * index 0.
     */
    private List<String> mHabitudeList = new ArrayList<>();
    /**
     * Maps nature id to name, with "" mapped to the placeholder, so checkInput can turn the typed
     * name back into an id.
     */
    private Map<String, String> mHabitudeMap = new HashMap<>();
    /**
     * One-based page that the next getList call asks for; load-more raises it and a failed request
     * lowers it again.
     */
    private int mIPage = 1;
    /**
     * Page size sent as "limit"; the load-more check compares the loaded count against
     * mITotalCount rather than this value.
     */
    private int mILimit = 10;
    /**
     * Total number of warnings reported by the last successful list response, used to decide
     * whether another page exists.
     */
    private int mITotalCount = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_average_price_warning;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("均价预警");
        mImgBack.setVisibility(View.VISIBLE);
        mImgSearch.setVisibility(View.VISIBLE);
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));
        mStrCityCode = String.valueOf(SPUtils.get(this, "cityCode", ""));
    }


    private void setListener() {
        mImgSearch.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        setListener();
        // Builds the dialog views, so mActvHabitude exists before the nature request below answers
        // and initHabitude fills it.
        initSearchDia();
        getStatusAndHabitude();
        mRvStockin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a refresh is pending, touches on the list are swallowed so no row click
                // can index into the list that was just cleared. The flag is set before the list
                // is cleared and reset when the list request ends, successful or not.
                if (mBIsRefresh) {
                    return true;
                }
                return false;
            }
        });
        initAdapter();
    }

    //初始化查询dialog
    AlertDialog mSearchDialog;
    AutoCompleteTextView mActvHabitude;
    TextView mTvSearchDia, mTvReset;

    /**
     * Creates the search dialog once and keeps its views in fields; the search icon later just
     * shows the same dialog again, so a typed filter survives between openings.
     */
    private void initSearchDia() {
        mSearchDialog = new AlertDialog.Builder(mContext).create();
        mSearchDialog.setCanceledOnTouchOutside(true);
        // The dialog is shown so its window exists and can take the layout and content view, then
        // dismissed at the end of this method until the user asks for it.
        mSearchDialog.show();
        Window window = mSearchDialog.getWindow();
        // Clearing this flag lets the soft keyboard open for the text field inside the dialog.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // With top gravity, this offsets the dialog 100 pixels down from the top of the screen, at
        // full screen width.
        attributes.y = 100;
        attributes.dimAmount = 0.1f; //这个是设置背景不透明的
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.width = displayMetrics.widthPixels;
        window.setAttributes(attributes);
        window.setGravity(Gravity.TOP);
        window.setContentView(R.layout.dia_search_average_warning);
        mActvHabitude = window.findViewById(R.id.actv_habitude_search);
        mTvSearchDia = window.findViewById(R.id.tv_search_average_warning_dia);
        mTvReset = window.findViewById(R.id.tv_reset_average_warning_dia);

        mTvSearchDia.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
        mSearchDialog.dismiss();


    }

    /**
     * Wires the list view and its adapter to mListBean, starts the first page request, and
     * registers pull-to-refresh and load-more, which both feed the same list.
     */
    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, manager.getOrientation());
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvStockin.addItemDecoration(itemDecoration);
        mRvStockin.setLayoutManager(manager);
        mAdapter = new AveragePriceWarningAdapter(mListBean, this);
        mRvStockin.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        getList(mIPage);
        //刷新
        refreshMessage();
        //加载更多
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                // Asks for the next page only while fewer items are reported than the server
                // total; for example with a total of 23 and a page size of 10, a count of 20 loads
                // page 3, and a count of 23 shows the "no more data" toast.
                if (countItem < mITotalCount) {
                    mIPage = mIPage + 1;
                    getList(mIPage);
                } else
                    showToast("没有更多数据了");
            }
        };
        mRvStockin.addOnScrollListener(mListener);
    }


    /**
     * True from the moment the list is cleared for a reload until the next list request ends; the
     * list touch listener reads it.
     */
    private boolean mBIsRefresh;

    //刷新
    private void refreshMessage() {
        // A refresh restarts from page 1 with an empty list, so the response replaces rather than
        // appends; the spinner is stopped at once because showLoading gives the progress feedback
        // instead.
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIPage = 1;
                mBIsRefresh = true;
                mListBean.clear();
                mAdapter.notifyDataSetChanged();
                if (mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                getList(mIPage);
            }
        });
    }

    //审批dialog
    AlertDialog mInstructionDia;
    EditText mEtLower;
    ImageView mImgPic, mImgDel;
    TextView mTvHaveNoFile, mTvWatch, mTvCancel, mTvPass;

    // 初始化审批弹出框
    private void initInstructionDia(AvgPriceWarningBean.DataBean dataBean) {
        // Builds a fresh review dialog on every item click, so its view fields always point at the
        // newest dialog.
        mInstructionDia = new AlertDialog.Builder(mContext).create();
        // Clears any picture uploaded in an earlier dialog so pass cannot send it with a different
        // item.
        mStrHeadPath = "";
        mInstructionDia.setCanceledOnTouchOutside(false);
        mInstructionDia.show();
        Window window = mInstructionDia.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = 0.1f; //这个是设置背景不透明的
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.width = displayMetrics.widthPixels;
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setContentView(R.layout.dia_instruction_warning);
        mEtLower = window.findViewById(R.id.et_opinions_lower_instruction);
        mTvHaveNoFile = window.findViewById(R.id.tv_have_no_file);
        mTvWatch = window.findViewById(R.id.tv_watch_instruction);
        mImgPic = window.findViewById(R.id.img_pic_instruction);
        mImgDel = window.findViewById(R.id.img_delete);
        mTvCancel = window.findViewById(R.id.tv_cancel_instruction);
        mTvPass = window.findViewById(R.id.tv_pass_instruction);
        mTvWatch.setOnClickListener(this);
        mImgDel.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvPass.setOnClickListener(this);

        // Status "1" is the only editable case: the opinion field is enabled, the pass button
        // appears, and the picture is not tappable; every other status is read-only and tapping
        // the picture opens the full-size viewer.
        if ("1".equals(mListBean.get(mFinalPos).getStatus())) {
            mTvPass.setVisibility(View.VISIBLE);
            mEtLower.setEnabled(true);
            mImgPic.setOnClickListener(null);
        } else {
            mImgPic.setOnClickListener(this);
            mEtLower.setEnabled(false);
            mTvPass.setVisibility(View.GONE);
        }
        dealInstruction(dataBean);
    }

    // 处理不同状态的文件展示
    private void dealInstruction(AvgPriceWarningBean.DataBean dataBean) {
        mEtLower.setText(dataBean.getHandlingOpinions());
        if (dataBean.getStatus().equals("1")) {
            mTvHaveNoFile.setVisibility(View.GONE);
            mTvWatch.setVisibility(View.VISIBLE);
            mImgPic.setVisibility(View.GONE);
            mImgDel.setVisibility(View.GONE);
            mTvWatch.setText("选择图片");
        } else if (TextUtils.isEmpty(dataBean.getPath())) {
            mTvHaveNoFile.setVisibility(View.VISIBLE);
            mTvWatch.setVisibility(View.GONE);
            mImgPic.setVisibility(View.GONE);
            mImgDel.setVisibility(View.GONE);
        } else if (dataBean.getPath().contains("jpeg") ||
                dataBean.getPath().contains("png") || dataBean.getPath().contains("jpg") || dataBean.getPath().contains("gif")) {
            mTvHaveNoFile.setVisibility(View.GONE);
            mTvWatch.setVisibility(View.GONE);
            mImgPic.setVisibility(View.VISIBLE);
            mImgDel.setVisibility(View.GONE);
            // The image URL is assembled by CommonUtils.strPath from the item's own city code, its
            // path and the token.
            String strUrl = CommonUtils.strPath(dataBean.getCityCode(), dataBean.getPath(), mStrToken);
            Glide.with(mContext).load(strUrl).error(getResources().getDrawable(R.mipmap.icon_error)).into(mImgPic);
        } else if (dataBean.getPath().contains("doc") || dataBean.getPath().contains("docx") ||
                dataBean.getPath().contains("xls") || dataBean.getPath().contains("xlsx") ||
                dataBean.getPath().contains("xlsm") || dataBean.getPath().contains("ppt") ||
                dataBean.getPath().contains("pptx")) {
            mTvHaveNoFile.setVisibility(View.GONE);
            mTvWatch.setVisibility(View.VISIBLE);
            mTvWatch.setText("查看附件");
            mImgPic.setVisibility(View.GONE);
            mImgDel.setVisibility(View.GONE);
        } else {
            mTvHaveNoFile.setVisibility(View.GONE);
            mTvWatch.setVisibility(View.VISIBLE);
            mTvWatch.setText("下载附件");
            mImgPic.setVisibility(View.GONE);
            mImgDel.setVisibility(View.GONE);
        }
    }

    // 监听
    @Override
    public void onClick(View v) {
        // One handler serves the search icon and the buttons of the search and review dialogs; the
        // ids of the buttons are found in their dialog windows when those are built.
        switch (v.getId()) {
            case R.id.img_search:
                mSearchDialog.show();
                break;
            case R.id.tv_pass_instruction:
                // An empty opinion keeps the dialog open with a toast; only a non-empty opinion
                // closes it and submits.
                mStrOpinion = mEtLower.getText().toString();
                if (!TextUtils.isEmpty(mStrOpinion)) {
                    mInstructionDia.dismiss();
                    pass();
                } else {
                    showToast("请输入处理意见");
                }
                break;
            case R.id.tv_cancel_instruction:
                mInstructionDia.dismiss();
                break;
            case R.id.tv_reset_average_warning_dia:
                resetSearch();
                break;
            case R.id.img_delete:
                mStrHeadPath = "";
                mTvHaveNoFile.setVisibility(View.GONE);
                mTvWatch.setVisibility(View.VISIBLE);
                mImgPic.setVisibility(View.GONE);
                mImgDel.setVisibility(View.GONE);
                mTvWatch.setText("选择图片");
                break;
            case R.id.tv_search_average_warning_dia:
                // The flag is set and the list cleared before the query starts, so the filtered
                // results replace the current rows instead of being appended to them.
                mBIsRefresh = true;
                mListBean.clear();
                mAdapter.notifyDataSetChanged();
                checkInput();
                mSearchDialog.dismiss();
                break;
            case R.id.tv_watch_instruction:
                // The action depends on the button label, which dealInstruction, the delete button
                // and uploadFile set, so those strings must match exactly.
                if (mTvWatch.getText().toString().equals("查看附件")) {
                    String path = mListBean.get(mFinalPos).getPath();
                    String strPreviewPath = CommonUtils.strPreviewPath(mListBean.get(mFinalPos).getCityCode(), path, mStrToken);
                    LogUtils.e("url=" + strPreviewPath);
                    Intent intent = new Intent();
                    intent.putExtra("file_url", strPreviewPath);
                    intent.setClass(this, PreviewActivity.class);
                    startAct(intent);
                } else if (mTvWatch.getText().toString().equals("下载附件")) {
                    //拼接下载url
                    String path = mListBean.get(mFinalPos).getPath();
                    downFile(path);
                } else if (mTvWatch.getText().toString().equals("选择图片")) {
                    //选择图片
                    choosePic(REQUEST_CODE);
                }
                break;
            case R.id.img_pic_instruction:
                // The stored path can hold several comma-separated file paths; each becomes one
                // page of the picture viewer.
                String path = mListBean.get(mFinalPos).getPath();
                List<String> PathList = Arrays.asList(path.split(","));
                // Keeps the item so the viewer's image loader can use its city code when it builds
                // each page URL.
                mDataBean = mListBean.get(mFinalPos);
                initPicDia(PathList);
                break;
        }
    }

    // 上传图片
    public static final int REQUEST_CODE = 100;

    private void choosePic(int code) {
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        //表示可以最多选中 一张图片
        intent.putExtra("limit", 1);
        startActivityForResult(intent, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The result is read from the "photos" extra whenever any intent comes back, and the first
        // path in the list is uploaded.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            List<String> list = (List<String>) bundle.getSerializable("photos");
            if (list.size() > 0) {
                uploadFile(list.get(0));
            }
        }
    }

    /**
     * Posts the picture to the "supervise" folder; on code 0 the returned URL is kept in
     * mStrHeadPath, which pass later sends as the item's path, and the thumbnail with its delete
     * button is shown. On failure the dialog keeps its previous state.
     */
    private void uploadFile(String filePath) {
        showLoading();
        HashMap<String, String> para = new HashMap<>();
        para.put("folder", "supervise");
        para.put("flag", "1");
        para.put("access_token", mStrToken);
        File file = new File(filePath);
        HttpManager.postFile(URLUtil.uploadFile(Constants.FILE, para),
                HttpManager.getFileName(filePath), file,
                new OKHttpStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                    }

                    @Override
                    public void onResponse(String strJson, int id) {
                        hideLoading();
                        UploadFileBean uploadFileBean = JsonUtil.toBean(strJson, UploadFileBean.class);
                        if (uploadFileBean.getCode() == 0) {
                            mTvHaveNoFile.setVisibility(View.GONE);
                            mTvWatch.setVisibility(View.GONE);
                            mImgPic.setVisibility(View.VISIBLE);
                            mImgDel.setVisibility(View.VISIBLE);
                            mStrHeadPath = uploadFileBean.getFileUrl();
                            showHeader(mStrHeadPath);
                        } else {
                            showToast("头像上传失败");
                        }
                    }
                });
    }

    AlertDialog mPicDialog;
    AvgPriceWarningBean.DataBean mDataBean = new AvgPriceWarningBean.DataBean();

    /**
     * Builds the URL with the city code from preferences, not the item's, and loads it into the
     * dialog picture.
     */
    private void showHeader(String path) {
        String strUrl = CommonUtils.strPath(mStrCityCode, path, mStrToken);
        Glide.with(mContext).load(strUrl).into(mImgPic);
    }

    /**
     * Only clears the filter; the list is not reloaded until the user searches again, which then
     * requests without a nature filter.
     */
    private void resetSearch() {
        mActvHabitude.setText("");
        mStrHabitudeId = "";
    }

    private void downFile(String url) {
        showLoading("下载中");
        // The saved file name is the part after the last backslash; for example "files\\plan.pdf"
        // gives "plan.pdf", and a path with no backslash gives lastIndexOf -1, so the whole path
        // is used.
        String fileName = url.substring(url.lastIndexOf("\\") + 1);
        // Backslashes become forward slashes and the result is URL-encoded, so the path travels as
        // one query value next to the token and the item's city code.
        String stringUrl = Constants.API_FILE_DOWNLOAD + "?access_token=" +
                mStrToken + "&cityCode=" + mListBean.get(mFinalPos).getCityCode() + "&url=" + URLEncoder.encode(url.replace("\\", "/"));
        HttpManager.downloadAsync(stringUrl, new OKHttpFileCallBack(SDCardUtils.getSDCardPath(), fileName) {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                ToastUtils.showShortSafe("下载失败，请重试");
                LogUtils.d(TAG, e.getMessage());
            }

            @Override
            public void onResponse(File file, int id) {
                showMsgDia(fileName + "下载成功，请到文件管理最外层目录下查看");
                hideLoading();
            }
        });
    }

    /**
     * Shows the given paths as pages of a full-width picture viewer that is closed by touching
     * outside it.
     */
    private void initPicDia(List<String> PathList) {
        mPicDialog = new AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true);
        mPicDialog.show();
        Window window = mPicDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //取出屏幕宽度
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = 0.1f; //这个是设置背景不透明的
        // The viewer takes 80 percent of the screen height; on a 2000 pixel screen that is 1600
        // pixels.
        attributes.height = (int) (displayMetrics.heightPixels * 0.8);
        attributes.width = displayMetrics.widthPixels;
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_pic);
        BigBanner xBanner = window.findViewById(R.id.xbanner_big_pic);
        xBanner.setData(PathList, null);
        xBanner.setmAdapter(new BigBanner.XBannerAdapter() {
            @Override
            public void loadBanner(BigBanner banner, Object model, View view, int position) {
                // position indexes the same PathList passed to setData, and each page URL uses the
                // city code of the item saved in mDataBean.
                String strUrl = CommonUtils.strPath(mDataBean.getCityCode(), PathList.get(position), mStrToken);
                Glide.with(AveragePriceWarningSupervisionActivity.this).load(strUrl).error(getResources().getDrawable(R.mipmap.icon_error)).into((ImageView) view);
            }
        });
    }


    // 通过
    private String mStrOpinion = "";
    private String mStrHeadPath = "";

    /**
     * Submits the selected item as a whole JSON object with the new opinion and uploaded path; on
     * success the count listeners are notified and the list reloads from page 1, and on a server
     * error code the server message is shown.
     */
    private void pass() {
        showLoading();
        AvgPriceWarningBean.DataBean dataBean = mListBean.get(mFinalPos);
        // The previous values are kept so the error callback can restore them on the list item.
        final String oldOpinion = dataBean.getHandlingOpinions();
        final String oldPath = dataBean.getPath();
        dataBean.setHandlingOpinions(mStrOpinion);
        // The opinion and the uploaded path overwrite the fields of the live list item before it
        // is serialised. If the request fails, the previous values are put back.
        dataBean.setPath(mStrHeadPath);
        String jsonString = JsonUtil.toJson(dataBean);
        HttpManager.postStringAsync(Constants.AVGPRICEWARNING_PASS + "?access_token=" + SPUtils.get(mContext, "access_token", ""),
                jsonString, new OKHttpStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                        dataBean.setHandlingOpinions(oldOpinion);
                        dataBean.setPath(oldPath);
                        mAdapter.notifyDataSetChanged();
                        showToast("提交失败，请重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoading();
                        CommonBean commonBean = JsonUtil.toBean(response, CommonBean.class);
                        if (commonBean.getResp_code() == 0) {
                            //审批通过后通知刷新
                            EventBus.getDefault().post(new EventMessageBean("refreashNum"));
                            // Same reset as pull-to-refresh, so the changed status of the item
                            // shows in a fresh page 1.
                            mIPage = 1;
                            mBIsRefresh = true;
                            mListBean.clear();
                            mAdapter.notifyDataSetChanged();
                            if (mSwRefresh.isRefreshing()) {
                                mSwRefresh.setRefreshing(false);
                            }
                            getList(mIPage);
                        } else {
                            showToast(commonBean.getResp_msg());
                        }
                    }
                });
    }

    //adapter
    AveragePriceWarningAdapter mAdapter;
    List<AvgPriceWarningBean.DataBean> mListBean = new ArrayList<>();

    /**
     * Runs the search: the typed text is looked up as a value in mHabitudeMap to find its id, so
     * the placeholder text yields the empty id, and the list restarts at page 1.
     */
    private void checkInput() {

        mStrHabitudeId = CommonUtils.getKeyByValue(mHabitudeMap, mActvHabitude.getText().toString());
        mIPage = 1;
        getList(mIPage);
    }

    /**
     * Requests one page with the current organisation, nature filter, token and page size, and
     * appends the returned rows to mListBean; callers that need a fresh list clear it beforehand.
     */
    private void getList(int page) {
        showLoading();
        HashMap<String, String> para = new HashMap<>();
        para.put("organId", mStrOrganId);
        para.put("warningNature", mStrHabitudeId);
        para.put("access_token", mStrToken);
        para.put("limit", mILimit + "");
        para.put("page", page + "");
        HttpManager.getAsync(URLUtil.list(Constants.SUPERVISE_AVGPRICE_WARNING, para), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                mBIsRefresh = false;
                // A failed page after the first rolls the counter back so the next scroll retries
                // the same page; for example a failed page 3 leaves mIPage at 2, and load-more
                // sets it to 3 again.
                if (page > 1) {
                    mIPage = page - 1;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                mBIsRefresh = false;
                AvgPriceWarningBean avgPriceWarningBean = JsonUtil.toBean(response, AvgPriceWarningBean.class);
                if (avgPriceWarningBean.getCode() == 0) {
                    mITotalCount = avgPriceWarningBean.getCount();
                    // A zero total hides the list and its refresh layout and shows the empty view
                    // instead; rows from the response are only added when the total is above zero.
                    if (mITotalCount == 0) {
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                        mSwRefresh.setVisibility(View.GONE);
                    } else {
                        mLlHaveNodata.setVisibility(View.GONE);
                        mSwRefresh.setVisibility(View.VISIBLE);
                        for (int i = 0; i < avgPriceWarningBean.getData().size(); i++) {
                            mListBean.add(avgPriceWarningBean.getData().get(i));
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Records the tapped position in mFinalPos before anything else, because the review dialog and
     * its buttons read the item at that index.
     */
    AveragePriceWarningAdapter.OnItemClickListener MyItemClickListener = new AveragePriceWarningAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, AveragePriceWarningAdapter.ViewName viewName, int position) {
            mFinalPos = position;
            switch (view.getId()) {
                // The deal row has no break and falls through to the watch row, so both open the
                // same review dialog; the size check guards against a click arriving after the
                // list was cleared.
                case R.id.rl_deal_item:
                    //初始化审批弹出框
                case R.id.rl_watch_item:
                    //初始化审批弹出框
                    if (mListBean.size() > 0)
                        initInstructionDia(mListBean.get(position));
                    break;
                case R.id.tv_instruction_item_average:
                    // The other two tappable texts open a message dialog with the item's
                    // instructions or opinions.
                    showMsgDia(mListBean.get(position).getSuperiorInstructions());
                    break;
                case R.id.tv_opinions_item_average:
                    //展示处理建议弹出框
                    showMsgDia(mListBean.get(position).getHandlingOpinions());

                    break;
            }
        }
    };

    OnLoadMoreListener mListener;
    /**
     * Index into mListBean of the row last tapped, shared by the review dialog, the attachment
     * buttons and pass.
     */
    private int mFinalPos;

    /**
     * Requests two code tables in one POST whose body is a JSON array of two key and elem objects;
     * only the habitude part of the answer is used, and if it is missing the drop-down stays
     * empty.
     */
    private void getStatusAndHabitude() {
        JSONObject habitude = new JSONObject();
        habitude.put("key", "t_base_code:55");
        habitude.put("elem", "habitude");
        JSONObject object = new JSONObject();
        object.put("key", "t_base_code:59");
        object.put("elem", "status");
        String reqData = "[" + habitude.toString() + "," + object.toString() + "]";
        HttpManager.postStringAsync(Constants.USER_CENTER + "?access_token=" + SPUtils.get(mContext, "access_token", ""), reqData, new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                StatusAndHabitudeBean bean = JsonUtil.toBean(response, StatusAndHabitudeBean.class);

                if (bean.getResp_code() == 0) {

                    if (bean.getDatas().getHabitude() == null) {
                        return;
                    }
                    // The loop runs one more time than there are natures so index 0 adds the
                    // placeholder; for example three natures give four entries in the list and
                    // map.
                    for (int i = 0; i < bean.getDatas().getHabitude().size() + 1; i++) {
                        if (i == 0) {
                            mHabitudeList.add("请选择");
                            mHabitudeMap.put("", "请选择");

                        } else {
                            mHabitudeList.add(bean.getDatas().getHabitude().get(i - 1).getName());
                            mHabitudeMap.put(String.valueOf(bean.getDatas().getHabitude().get(i - 1).getId()),
                                    bean.getDatas().getHabitude().get(i - 1).getName());
                        }
                    }
                    initHabitude();
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Sets up the nature drop-down once the options exist; it does nothing if the search dialog
     * views were never created.
     */
    private void initHabitude() {
        if (mActvHabitude != null) {
            //从第一个字符开始显示联想下拉列表
            mActvHabitude.setThreshold(1);
            mActvHabitude.setDropDownVerticalOffset(10);
            //设置数据适配器，并关联到AutoCompleteTextView
            AutoTextAdapter adapter = new AutoTextAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, mHabitudeList);
            mActvHabitude.setAdapter(adapter);
            mActvHabitude.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    //监听文本改变事件
                    //文本改变后，ac会自动dropdown（）
                    if (TextUtils.isEmpty(s.toString().trim())) {
                        // Clearing the text sets the adapter anew so the full list is offered.
                        AutoTextAdapter resetAdapter = new AutoTextAdapter<>(AveragePriceWarningSupervisionActivity.this, R.layout.support_simple_spinner_dropdown_item, mHabitudeList);
                        mActvHabitude.setAdapter(resetAdapter);
                    }

                }
            });
            mActvHabitude.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Any touch opens the full drop-down even before typing; returning false lets
                    // the field still handle the touch for focus and cursor placement.
                    mActvHabitude.showDropDown();
                    return false;
                }
            });

        }
    }
}
