/*
 * Shows a paged list of warning rows fetched with warningType "2" for the stored organ id,
 * optionally filtered by a month picked in a search dialog, and lets the user open a row's dialog
 * to view its attachment or, when the row's status is "1", write a handling opinion, optionally
 * upload one picture and submit it. initView reads the token, organ id and city code from
 * preferences before initData builds the month picker, the hidden search dialog and the adapter,
 * then loads page one. mListBean is shared by the adapter, every dialog handler and every fetch,
 * and each fetch appends to it, so page-one reloads clear it first. mFinalPos records the clicked
 * row for later dialog clicks, and mStrHeadPath carries an uploaded file path into the submit
 * request.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.MoneyWarningAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.CommonBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.MoneyWarningBean;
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
import com.calrelio.android.sunshine_canteen.ui.picker.picker.DatePicker;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.DateTimePicker;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.utils.SDCardUtils;
import com.calrelio.android.sunshine_canteen.utils.TimeUtils;
import com.calrelio.android.sunshine_canteen.view.BigBanner;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 菜金占比预警
 */
public class MoneyWarningActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays the string "-1" when no organId preference is stored, because initView converts the
     * integer default with String.valueOf.
     */
    private String mStrOrganId = "";
    /**
     * Holds the picked year and month joined by a dash, or empty when no month filter applies;
     * getList appends "-01" to it.
     */
    private String mStrTime = "";
    /**
     * Last page requested; it rises on scroll, returns to 1 on refresh, search or submit, and
     * drops back by one when a later page fails.
     */
    private int mIPage = 1;
    /**
     * Page size sent as the limit parameter on every list request.
     */
    private int mILimit = 10;
    /**
     * Total row count from the last successful response, which the scroll listener compares
     * against before asking for the next page.
     */
    private int mITotalCount = 0;

    /**
     * While true, the list's touch listener consumes every touch, so the list cannot be scrolled
     * during a reload; getList's callbacks clear it when the request ends.
     */
    private boolean mBIsRefresh;
    ImageView mImgBack, mImgSearch;
    TextView mTvTitle, mTvTime;
    SwipeRefreshLayout mSwRefresh;
    RecyclerView mRvStockin;
    LinearLayout mLlHaveNodata;
    OnLoadMoreListener mListener;

    MoneyWarningAdapter mAdapter;
    List<MoneyWarningBean.DataBean> mListBean = new ArrayList<>();

    /**
     * Row whose pictures the picture dialog shows; its city code builds each banner image URL, so
     * it is assigned before initPicDia runs.
     */
    MoneyWarningBean.DataBean mDataBean = new MoneyWarningBean.DataBean();

    View statusBar;
    private Time mNowTime;
    private String mStrToken = "";
    private DatePicker mTimePicker;

    private String mStrOpinion = "";    //意见输入框的值
    private String mStrHeadPath = "";   //上传文件后返回的

    private String mStrCityCode = "";
    TextView mTvSearchDia, mTvReset;
    AlertDialog mSearchDialog;

    //处理意见对话框的内容
    AlertDialog mInstructionDia;
    /**
     * Request code passed to the photo selector; onActivityResult does not check it.
     */
    public static final int REQUEST_CODE = 100;
    EditText mEtLower;
    TextView mTvHaveNoFile, mTvWatch, mTvCancel, mTvPass;
    ImageView mImgPic, mImgDel;
    AlertDialog mPicDialog;
    /**
     * Index in mListBean of the last clicked row, used by the instruction dialog, preview,
     * download, picture and submit handlers.
     */
    private int mFinalPos;

    @Override
    protected void initView() {
        mTvTitle.setText("菜金占比预警");
        mImgBack.setVisibility(View.VISIBLE);
        mImgSearch.setVisibility(View.VISIBLE);

        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        // The token read here is put into every list, upload, preview and picture URL built in
        // this class.
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));
        // City code of the stored account, used only to show a freshly uploaded picture; stored
        // rows use their own city code.
        mStrCityCode = String.valueOf(SPUtils.get(this, "cityCode", ""));
    }

    private void setListener() {
        mImgSearch.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mNowTime = TimeUtils.getNowTime();
        setListener();
        initTime();
        initSearchDia();
        // Returning true consumes the touch, which blocks dragging the list while mBIsRefresh is
        // set.
        mRvStockin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mBIsRefresh) {
                    return true;
                }
                return false;
            }
        });
        initAdapter();
    }


    private void initSearchDia() {
        //筛选对话框
        mSearchDialog = new AlertDialog.Builder(mContext).create();
        mSearchDialog.setCanceledOnTouchOutside(true);
        // Showing the dialog once lets its window take the custom layout so the time, search and
        // reset views exist and get listeners; it is dismissed at once and shown again from the
        // search icon.
        mSearchDialog.show();
        Window window = mSearchDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Places the dialog 100 pixels below the top, since gravity is set to TOP below.
        lp.y = 100;
        lp.dimAmount = (float) 0.1;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
        window.setGravity(Gravity.TOP);
        window.setContentView(R.layout.dia_search_money_warning);
        mTvTime = window.findViewById(R.id.tv_time_search);
        mTvSearchDia = window.findViewById(R.id.tv_search_money_warning_dia);
        mTvReset = window.findViewById(R.id.tv_reset_money_warning_dia);
        mTvSearchDia.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
        // The time view opens the month picker; initTime ran earlier, but its listener writes to
        // mTvTime only when a month is picked, after this lookup.
        mTvTime.setOnClickListener(this);

        dealDialog();
        mSearchDialog.dismiss();
    }
    private void initAdapter() {
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(MoneyWarningActivity.this, R.drawable.divide_gray_ten));
        mRvStockin.addItemDecoration(dividerItemDecoration);
        mRvStockin.setLayoutManager(layoutManager);

        mAdapter = new MoneyWarningAdapter(mListBean, this);
        mRvStockin.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);

        // First fetch of page one, started as soon as the adapter is attached.
        getList(mIPage);
        refreshMessage();
        //上拉加载
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countPage, int currentPage) {
                // Loads the next page only while the count given by the listener is below
                // mITotalCount; otherwise it only shows a toast.
                if (countPage < mITotalCount) {
                    mIPage++;
                    getList(mIPage);
                } else {
                    showToast("没有更多数据了");
                }
            }
        };

        mRvStockin.addOnScrollListener(mListener);
    }

    private void refreshMessage() {
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Mirrors a search: reset to page one, block touches, empty the list, then
                // refetch.
                mIPage = 1;
                mBIsRefresh = true;
                mListBean.clear();
                mAdapter.notifyDataSetChanged();
                // The swipe spinner is stopped at once; the wait is shown by getList's loading
                // view instead.
                if (mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                getList(mIPage);
            }
        });

    }

    /**
     * Every click sets mFinalPos first, so later dialog buttons act on this row.
     */
    MoneyWarningAdapter.OnItemClickListener MyItemClickListener = new MoneyWarningAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, MoneyWarningAdapter.ViewName viewName, final int position) {
            mFinalPos = position;
            switch (view.getId()) {
                // Both the watch and deal items open the same instruction dialog; its contents
                // depend on the row's status.
                case R.id.rl_watch_item:
                case R.id.rl_deal_item:
                    // Guards against a click arriving after a refresh has emptied the list.
                    if (mListBean.size() > 0) {
                        initInstructionDia(mListBean.get(position));
                    }
                    break;
                // The instruction and opinion labels only show that row's text in a message
                // dialog.
                case R.id.tv_instruction_money_warning_item:
                    showMsgDia(mListBean.get(position).getSuperiorInstructions());
                    break;
                case R.id.tv_opinions_money_warning_item:
                    showMsgDia(mListBean.get(position).getHandlingOpinions());
                    break;
            }
        }
    };

    private void initInstructionDia(MoneyWarningBean.DataBean bean) {
        // Cleared so a picture uploaded for an earlier row is not sent with this one.
        mStrHeadPath = "";
        mInstructionDia = new AlertDialog.Builder(mContext).create();
        // Outside touches do not close this dialog; only the cancel and submit buttons do.
        mInstructionDia.setCanceledOnTouchOutside(false);
        mInstructionDia.show();
        Window window = mInstructionDia.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = (float) 0.1;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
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
        mImgPic.setOnClickListener(this);
        mImgDel.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvPass.setOnClickListener(this);
        //状态为"1"时可填写意见并提交
        if ("1".equals(mListBean.get(mFinalPos).getStatus())){
            mTvPass.setVisibility(View.VISIBLE);
            mEtLower.setEnabled(true);
            mImgPic.setOnClickListener(null);
        }else {
            mImgPic.setOnClickListener(this);
            mEtLower.setEnabled(false);
            mTvPass.setVisibility(View.GONE);
        }
        dealInstruction(bean);

    }

    /**
     * Chooses which attachment control to show by looking for extension substrings anywhere in the
     * path, not only at its end. For status "1" it offers picture selection. Otherwise an image
     * substring shows the picture, an office-document substring shows the preview label, any other
     * non-empty path shows the download label, and an empty path shows the no-file text. For
     * example, a path ending in ".pdf" gets the download label.
     */
    private void dealInstruction(MoneyWarningBean.DataBean bean1) {
        // The existing opinion is always shown, editable or not, depending on the status check in
        // initInstructionDia.
        mEtLower.setText(bean1.getHandlingOpinions());
        if (bean1.getStatus().equals("1")) {
            mTvHaveNoFile.setVisibility(View.GONE);
            mTvWatch.setVisibility(View.VISIBLE);
            mImgPic.setVisibility(View.GONE);
            mImgDel.setVisibility(View.GONE);
            // onClick chooses its action by comparing this exact label text, so labels set here
            // must match the strings tested there.
            mTvWatch.setText("选择图片");
        } else {
            if (!TextUtils.isEmpty(bean1.getPath())) {
                // A "docx" path also contains "doc", so the shorter substrings in the inner test
                // already cover the longer ones.
                if (!bean1.getPath().contains("jpeg") && !bean1.getPath().contains("png")
                        && !bean1.getPath().contains("jpg") && !bean1.getPath().contains("gif")) {
                    //查看附件  非image附件
                    if (bean1.getPath().contains("doc") ||
                            bean1.getPath().contains("docx") ||
                            bean1.getPath().contains("xls") ||
                            bean1.getPath().contains("xlsx") ||
                            bean1.getPath().contains("xlsm") ||
                            bean1.getPath().contains("ppt") ||
                            bean1.getPath().contains("pptx")) {
                        mTvHaveNoFile.setVisibility(View.GONE);
                        mTvWatch.setVisibility(View.VISIBLE);
                        mTvWatch.setText("查看附件");
                        mImgDel.setVisibility(View.GONE);
                        mImgPic.setVisibility(View.GONE);
                    } else {
                        mTvHaveNoFile.setVisibility(View.GONE);
                        mTvWatch.setVisibility(View.VISIBLE);
                        mTvWatch.setText("下载附件");
                        mImgPic.setVisibility(View.GONE);
                        mImgDel.setVisibility(View.GONE);
                    }

                } else {
                    //图片

                    mTvHaveNoFile.setVisibility(View.GONE);
                    mTvWatch.setVisibility(View.GONE);
                    mImgPic.setVisibility(View.VISIBLE);
                    mImgDel.setVisibility(View.GONE);

                    // Image URLs use the row's own city code and the stored token; a failed load
                    // shows the error icon.
                    String url = CommonUtils.strPath(bean1.getCityCode(), bean1.getPath(), mStrToken);
                    Glide.with(mContext).
                            load(url)
                            .error(getResources().getDrawable(R.mipmap.icon_error))
                            .into(mImgPic);

                }

            } else {
                //没有图片也没有附件
                mTvHaveNoFile.setVisibility(View.VISIBLE);
                mTvWatch.setVisibility(View.GONE);
                mImgPic.setVisibility(View.GONE);
                mImgDel.setVisibility(View.GONE);
            }
        }
    }


    //初始化选择时间
    private void initTime() {
        // Month picker limited to year and month, spanning ten years either side of the current
        // year, from month 1 of the first year to month 12 of the last.
        mTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH);
        // 初始化时间
        mTimePicker.setDateRangeStart(mNowTime.year - 10, 1);
        mTimePicker.setDateRangeEnd(mNowTime.year + 10, 12);
        // Starts on the current year and month, and resetSearch returns to this by rebuilding the
        // picker.
        mTimePicker.setSelectedItem(mNowTime.year, mNowTime.month);
        mTimePicker
                .setOnDateTimePickListener(new DateTimePicker.OnYearMonthTimePickListener() {
                    @Override
                    public void onDateTimePicked(String year, String month,
                                                 String day, String time) {
                        // Only the text and mStrTime change here; the list refetches when the
                        // search button is pressed.
                        mStrTime = year + "-" + month;
                        mTvTime.setText(mStrTime);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search:
                mSearchDialog.show();
                break;
            case R.id.tv_time_search:
                mTimePicker.show();
                break;
            case R.id.tv_search_money_warning_dia:
                // The list is emptied before checkInput because getList appends results rather
                // than replacing them.
                mListBean.clear();
                mAdapter.notifyDataSetChanged();
                checkInput();
                mSearchDialog.dismiss();
                break;
            case R.id.tv_reset_money_warning_dia:
                resetSearch();
                break;
            case R.id.tv_watch_instruction:
                // The branch follows the label text set in dealInstruction or after a delete.
                if (mTvWatch.getText().toString().equals("查看附件")) {
                    String fileUrl = mListBean.get(mFinalPos).getPath();
                    // Builds a preview URL from the row's city code, its stored path and the
                    // token, and hands it to PreviewActivity as the "file_url" extra.
                    String url = CommonUtils.strPreviewPath(mListBean.get(mFinalPos).getCityCode(), fileUrl, mStrToken);
                    LogUtils.e("url=" + url);
                    Intent intent = new Intent();
                    intent.putExtra("file_url", url);
                    intent.setClass(this, PreviewActivity.class);
                    startAct(intent);
                } else if (mTvWatch.getText().toString().equals("下载附件")) {
                    downFile(mListBean.get(mFinalPos).getPath());
                } else if (mTvWatch.getText().toString().equals("选择图片")) {
                    choosePic(REQUEST_CODE);
                }
                break;
            case R.id.img_pic_instruction:
                // A row path may hold several comma-separated paths; each becomes one banner page.
                List<String> pathList = Arrays.asList(mListBean.get(mFinalPos).getPath().split(","));
                // Stored in the field so the banner loader, which runs later, can read this row's
                // city code.
                mDataBean = mListBean.get(mFinalPos);
                initPicDia(pathList);
                break;
            case R.id.img_delete:
                // After this, a submit sends an empty path, and the dialog offers picture
                // selection again.
                mStrHeadPath = "";      //清空传递的path
                mTvHaveNoFile.setVisibility(View.GONE);
                mTvWatch.setVisibility(View.VISIBLE);
                mImgPic.setVisibility(View.GONE);
                mImgDel.setVisibility(View.GONE);
                mTvWatch.setText("选择图片");
                break;
            case R.id.tv_cancel_instruction:
                mInstructionDia.dismiss();
                break;
            case R.id.tv_pass_instruction:
                // Submitting needs a non-empty opinion; the dialog closes before the request
                // starts.
                mStrOpinion = mEtLower.getText().toString();
                if (!TextUtils.isEmpty(mStrOpinion)) {
                    mInstructionDia.dismiss();
                    pass();
                } else {
                    showToast("请输入处理意见");
                }
                break;
        }
    }

    //选择图片
    private void choosePic(int request_code) {
        Intent intent = new Intent(MoneyWarningActivity.this, PhotoSelectorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Asks the selector for at most one photo, matching the single path that uploadFile sends.
        intent.putExtra("limit", 1);
        this.startActivityForResult(intent, request_code);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned Intent is treated as a photo result: the "photos" extra is read as a list
        // of paths and only its first entry is uploaded.
        if (data != null) {
            List<String> list = (List<String>) data.getExtras().getSerializable("photos");
            if (list.size() > 0) {
                uploadFile(list.get(0));
            }
        }
    }

    //上传文件
    private void uploadFile(String path) {
        // The upload settings and token go into the URL query; the file is sent as the body under
        // its own file name.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("folder", "supervise");
        params.put("flag", "1");
        params.put("access_token", mStrToken);

        File file = new File(path);

        HttpManager.postFile(URLUtil.uploadFile(Constants.FILE, params), HttpManager.getFileName(path), file, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                UploadFileBean headerBean = JsonUtil.toBean(response, UploadFileBean.class);
                // On code 0 the picture is shown with its delete icon and the returned URL is kept
                // for pass(); a failed request only hides the loading view.
                if (headerBean.getCode() == 0) {
                    mTvHaveNoFile.setVisibility(View.GONE);
                    mTvWatch.setVisibility(View.GONE);
                    mImgPic.setVisibility(View.VISIBLE);
                    mImgDel.setVisibility(View.VISIBLE);
                    mStrHeadPath = headerBean.getFileUrl();
                    showHeader(mStrHeadPath);
                } else {
                    showToast("头像上传失败");
                }

            }
        });
    }

    private void showHeader(String str) {
        // Uses the account city code from preferences, not the row's, to build the image URL.
        String url = CommonUtils.strPath(mStrCityCode, str, mStrToken);
        Glide.with(mContext).load(url).into(mImgPic);
    }

    /**
     * Resets the picker and the filter but does not refetch; the next search or refresh runs
     * without statisticalTime.
     */
    private void resetSearch() {
        //清空
        initTime();
        mTvTime.setText("");
        mStrTime = "";
    }

    private void downFile(String url) {
        showLoading("下载中");
        final String name;
        // Takes the text after the last backslash as the saved file name, so "a\\b\\c.doc" gives
        // "c.doc"; with no backslash lastIndexOf returns -1 and the whole path is used.
        name = url.substring(url.lastIndexOf("\\") + 1);
        // Backslashes become forward slashes before the path is URL-encoded into the query,
        // alongside the token and the row's city code.
        HttpManager.downloadAsync(Constants.API_FILE_DOWNLOAD + "?access_token=" + mStrToken + "&cityCode=" + mListBean.get(mFinalPos).getCityCode() + "&url=" + URLEncoder.encode(url.replace("\\", "/")),
                new OKHttpFileCallBack(SDCardUtils.getSDCardPath(), name) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                        ToastUtils.showShortSafe("下载失败，请重试");
                        LogUtils.d(TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        showMsgDia(name + "下载成功，请到文件管理最外层目录下查看");
                        hideLoading();
                    }
                });
    }
    private void initPicDia(final List<String> pathList) {
        mPicDialog = new AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true);
        mPicDialog.show();
        Window window = mPicDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = (float) 0.1;
        // The dialog is 80 percent of the screen height, so a 2000-pixel-tall screen gives 1600
        // pixels, and it spans the full width.
        lp.height = (int) (0.8 * dm.heightPixels);
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_pic);
        BigBanner xBanner = (BigBanner) window.findViewById(R.id.xbanner_big_pic);
        // Paths go in as the banner data; loadBanner reads each by position from the same list.
        xBanner.setData(pathList, null);
        xBanner.setmAdapter(new BigBanner.XBannerAdapter() {
            @Override
            public void loadBanner(BigBanner banner, Object model, View view, int position) {
                //用确定好的地址进行显示
                String url = CommonUtils.strPath(mDataBean.getCityCode(), pathList.get(position), mStrToken);

                Glide.with(MoneyWarningActivity.this)
                        .load(url)
                        .error(getResources().getDrawable(R.mipmap.icon_error))
                        .into((ImageView) view);
            }
        });
    }

    //完成任务
    private void pass() {
        showLoading();
        // This local variable shadows the field of the same name. The list entry itself is
        // modified, so the new opinion and path stay on the row until the refetch replaces it, or
        // are put back if the request fails. The path is replaced even when it is empty, which
        // happens when nothing was uploaded or the upload was deleted.
        final MoneyWarningBean.DataBean mDataBean = mListBean.get(mFinalPos);
        final String oldOpinion = mDataBean.getHandlingOpinions();
        final String oldPath = mDataBean.getPath();
        mDataBean.setHandlingOpinions(mStrOpinion);         //设置意见
        mDataBean.setPath(mStrHeadPath);                    //设置附件path保存
        String deal = JsonUtil.toJson(mDataBean);
        // The whole edited row is sent as the JSON body, with the token from preferences in the
        // query.
        HttpManager.postStringAsync(Constants.EXPWARNING_PASS + "?access_token=" + SPUtils.get(mContext, "access_token", ""),
                deal, new OKHttpStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                        mDataBean.setHandlingOpinions(oldOpinion);
                        mDataBean.setPath(oldPath);
                        showToast("提交失败，请重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoading();
                        CommonBean bean = JsonUtil.toBean(response, CommonBean.class);
                        // On success an EventBus message is posted, then the list reloads from
                        // page one the same way a swipe refresh does; a non-zero code shows the
                        // server message and leaves the edited values on the row.
                        if (bean.getResp_code() == 0) {
                            EventBus.getDefault().post(new EventMessageBean("refreashNum"));
                            //刷新数据
                            mIPage = 1;
                            mBIsRefresh = true;
                            mListBean.clear();
                            mAdapter.notifyDataSetChanged();
                            if (mSwRefresh.isRefreshing()) {
                                mSwRefresh.setRefreshing(false);
                            }
                            getList(mIPage);
                        } else {
                            showToast(bean.getResp_msg());
                        }
                    }
                });
    }

    //按筛选条件从第一页重新查询
    private void checkInput() {
        // Called by the search button after the list has been cleared, so page one replaces the
        // old rows.
        mIPage = 1;
        getList(mIPage);
    }

    //获取预警列表
    private void getList(int page) {
        // With no month picked, statisticalTime is left out and the server decides the period; a
        // picked month is sent as its first day.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("page", "" + page);
        params.put("limit", "" + mILimit);
        if (!TextUtils.isEmpty(mStrTime)) {
            String time = mStrTime + "-01";
            params.put("statisticalTime", time);
        }
        //供餐单位
        params.put("organId", mStrOrganId);
        params.put("warningType", "2");

        HttpManager.getAsync(URLUtil.list(Constants.SUPERVISE_EXPWARNING, params), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                mBIsRefresh = false;
                if (page > 1) {
                    mIPage = page - 1;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                // The touch block ends here and in onError, once the request ends.
                mBIsRefresh = false;
                MoneyWarningBean bean = JsonUtil.toBean(response, MoneyWarningBean.class);
                // A non-zero code leaves the list and the empty-state views as they were.
                if (bean.getCode() == 0) {
                    mITotalCount = bean.getCount();
                    // Zero rows hide the swipe layout and show the no-data layout; rows are
                    // appended to whatever the list already holds.
                    if (mITotalCount == 0) {
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                        mSwRefresh.setVisibility(View.GONE);
                    } else {
                        mLlHaveNodata.setVisibility(View.GONE);
                        mSwRefresh.setVisibility(View.VISIBLE);
                        for (int i = 0; i < bean.getData().size(); i++) {
                            mListBean.add(bean.getData().get(i));
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    private void dealDialog() {

    }


    @Override
    protected int initLayout() {
        // Layout resource handed to BaseActivity through this override.
        return R.layout.activity_money_warning;
    }
}
