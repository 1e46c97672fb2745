/*
 * Shows a paged list of server warnings of type 6 for the stored organisation, with
 * pull-to-refresh, scroll-to-load-more and an optional month filter chosen in a search dialog.
 * Tapping a row opens a detail dialog: rows with status "1" can be passed with a written opinion
 * and an optional uploaded image, and other rows only show their attachment as a thumbnail, a
 * preview link or a download. mListBean is the one list shared with the adapter, and it is cleared
 * before every page-1 reload and appended to by getList. mFinalPos records the tapped row, and the
 * dialog handlers read it later. mBIsRefresh blocks touches on the list while a reload is pending.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.calrelio.android.sunshine_canteen.adapter.RepairWarningAdapter;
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

import butterknife.BindView;
import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the single click listener for the toolbar search icon, the search dialog's views and the
 * instruction dialog's views, telling them apart by view id.
 */
public class RepairWarningActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.statusBarView)
    View statusBar;

    @BindView(R.id.rv_care_warning)
    RecyclerView mRvStockin;


    @BindView(R.id.ll_have_nodata)
    LinearLayout mLlHaveNodata;

    @BindView(R.id.img_back)
    ImageView mImgBack;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.sw_refresh_care_warning)
    SwipeRefreshLayout mSwRefresh;

    @BindView(R.id.img_search)
    ImageView mImgSearch;

    /**
     * mStrTime is the picked "year-month" filter, where empty means no filter. mStrOrganId comes
     * from stored preferences with a default of -1, so it becomes the string "-1" when nothing is
     * stored.
     */
    private String mStrCityCode = "", mStrToken = "", mStrOrganId = "", mStrTime = "";
    /**
     * mIPage is the 1-based page last requested, mILimit is the page size sent to the server, and
     * mITotalCount is the server's total count, which load-more compares against.
     */
    private int mIPage = 1, mILimit = 10, mITotalCount = 0;

    /**
     * The same instance is handed to the adapter, so it is only cleared and appended to in place,
     * never replaced.
     */
    List<MoneyWarningBean.DataBean> mListBean = new ArrayList<>();

    OnLoadMoreListener mListener;

    RepairWarningAdapter mAdapter;

    private Time mNowTime;

    private DatePicker mTimePicker;

    /**
     * Index of the row whose dialog is open; pass, download, preview and image viewing all read
     * the row at this index later.
     */
    private int mFinalPos;

    AlertDialog mInstructionDia;

    EditText mEtLower;

    ImageView mImgPic, mImgDel;

    TextView mTvWatch, mTvHaveNoFile, mTvCancel, mTvPass;

    /**
     * mStrOpinion holds the text sent on pass. mStrHeadPath holds the server path of a freshly
     * uploaded image; it is reset to "" whenever the instruction dialog opens or the image is
     * deleted.
     */
    private String mStrOpinion = "", mStrHeadPath = "";

    AlertDialog mPicDialog;

    /**
     * True from the start of a list reload until getList's request finishes either way; while true
     * the list's touch listener swallows every touch.
     */
    private boolean mBIsRefresh;

    AlertDialog mSearchDialog;

    TextView mTvSearchDia, mTvReset,mTvTime;
    /**
     * The row whose images are on show in the picture dialog; the banner reads its cityCode to
     * build each image URL.
     */
    MoneyWarningBean.DataBean mDataBean = new MoneyWarningBean.DataBean();

    @Override
    protected int initLayout() {
        return R.layout.activity_care_warning;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("维修占比预警");
        mImgBack.setVisibility(View.VISIBLE);
        mImgSearch.setVisibility(View.VISIBLE);
        // Resizes the placeholder view to the system status bar height.
        ViewGroup.LayoutParams lp = statusBar.getLayoutParams();
        lp.height = CommonUtils.getStatusBarHeight(mContext);

        // String.valueOf turns whatever SPUtils returns into text, so the defaults come out as ""
        // or "-1".
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));
        mStrCityCode = String.valueOf(SPUtils.get(this, "cityCode", ""));
    }


    private void setListener() {
        mImgSearch.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Must run before initTime, which reads year and month from mNowTime.
        mNowTime = TimeUtils.getNowTime();
        setListener();

        // The picker's callback writes to mTvTime, which initSearchDia assigns next; that is in
        // place because the callback only fires after the user opens the picker from that dialog.
        initTime();

        initSearchDia();

        // Returning true consumes the event, so while a reload is pending the user cannot scroll
        // or tap rows of a list that has just been cleared.
        mRvStockin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mBIsRefresh) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Starts the first page-1 load.
        initAdapter();
    }

    private void initSearchDia() {
        // The dialog is shown before its window is configured, so the custom layout is set on a
        // window that already exists. It is dismissed at the end, so it is built once and later
        // reopened with show().
        mSearchDialog = new AlertDialog.Builder(mContext).create();
        mSearchDialog.setCanceledOnTouchOutside(true);
        mSearchDialog.show();

        Window window = mSearchDialog.getWindow();
        // Clearing this flag lets the soft keyboard appear for input fields inside the dialog.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full screen width and wrap-content height, anchored to the top with a 100 px offset and
        // a light dim behind it.
        lp.y = 100;
        lp.dimAmount = 0.1f;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
        window.setGravity(Gravity.TOP);
        window.setContentView(R.layout.dia_search_money_warning);

        mTvTime = window.findViewById(R.id.tv_time_search);
        mTvSearchDia = window.findViewById(R.id.tv_search_money_warning_dia);
        mTvReset = window.findViewById(R.id.tv_reset_money_warning_dia);
        mTvReset.setOnClickListener(this);
        mTvSearchDia.setOnClickListener(this);
        mTvTime.setOnClickListener(this);

        // Does nothing at present; the dialog needs no further setup.
        dealDialog();

        mSearchDialog.dismiss();
    }

    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, manager.getOrientation());
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvStockin.addItemDecoration(itemDecoration);
        mRvStockin.setLayoutManager(manager);
        // The adapter reads mListBean directly, so every change to it is followed by
        // notifyDataSetChanged.
        mAdapter = new RepairWarningAdapter(mListBean, this);
        mRvStockin.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        // Loads page 1 before attaching the refresh and load-more listeners.
        getList(mIPage);
        refreshMessage();
        //添加加载更多监听
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int i, int i1) {
                if (i < mITotalCount) {
                    mIPage = mIPage + 1;
                    getList(mIPage);
                } else {
                    showToast("没有更多数据了");
                }

            }
        };
        //设置添加加载更多监听到recyclerView
        mRvStockin.addOnScrollListener(mListener);
    }


    /**
     * Pull-to-refresh resets to page 1, blocks touches, and empties the list before fetching.
     */
    private void refreshMessage() {
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIPage = 1;
                mBIsRefresh = true;
                mListBean.clear();
                mAdapter.notifyDataSetChanged();
                // The swipe spinner is stopped at once, because getList shows its own loading
                // indicator.
                if (mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                getList(mIPage);
            }
        });
    }

    /**
     * Stores the tapped position first, because both dialogs and the later click handlers read
     * mFinalPos rather than the position.
     */
    RepairWarningAdapter.OnItemClickListener MyItemClickListener = new RepairWarningAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RepairWarningAdapter.ViewName viewName, int pos) {
            mFinalPos = pos;

            switch (view.getId()) {
                case R.id.rl_deal_item:
                case R.id.rl_watch_item:
                    // Only this case checks for an empty list; the two message cases index
                    // mListBean directly.
                    if (mListBean.size() > 0) {
                        initInstructionDia(mListBean.get(pos));
                    }
                    break;
                case R.id.tv_instruction_money_repair_item:
                    // The two text cells open a message dialog with the row's superior
                    // instructions or its handling opinions.
                    showMsgDia(mListBean.get(pos).getSuperiorInstructions());
                    break;
                case R.id.tv_opinions_money_repair_item:
                    showMsgDia(mListBean.get(pos).getHandlingOpinions());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A new dialog is built on every tap, and it cannot be closed by tapping outside, so it closes
     * only through cancel or pass.
     */
    private void initInstructionDia(MoneyWarningBean.DataBean dataBean) {
        mInstructionDia = new AlertDialog.Builder(mContext).create();
        mInstructionDia.setCanceledOnTouchOutside(false);
        mInstructionDia.show();

        Window window = mInstructionDia.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.1f;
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
        mImgDel.setOnClickListener(this);

        // The status check below decides the image's final click listener and overrides this one.
        mImgPic.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvPass.setOnClickListener(this);

        // Status "1" shows the pass button, makes the opinion editable and disables tapping the
        // image. Any other status opens the image viewer on tap and locks the opinion.
        if ("1".equals(mListBean.get(mFinalPos).getStatus())) {
            mTvPass.setVisibility(View.VISIBLE);
            mEtLower.setEnabled(true);
            mImgPic.setOnClickListener(null);
        } else {
            mImgPic.setOnClickListener(this);
            mEtLower.setEnabled(false);
            mTvPass.setVisibility(View.GONE);
        }
        // Clears any image uploaded for an earlier row, so pass never sends another row's upload.
        mStrHeadPath = "";
        dealInstruction(dataBean);
    }

    /**
     * Decides which one of four widgets shows the attachment: a no-file label, a thumbnail, a
     * view/download/choose button, or nothing.
     */
    private void dealInstruction(MoneyWarningBean.DataBean mBean) {
        mEtLower.setText(mBean.getHandlingOpinions());
        // Rows with status "1" always get the choose-image button, whatever path they already
        // hold.
        if (mBean.getStatus().equals("1")) {
            //展示重新选择图片按钮
            mTvHaveNoFile.setVisibility(View.GONE);
            mTvWatch.setVisibility(View.VISIBLE);
            mImgPic.setVisibility(View.GONE);
            mImgDel.setVisibility(View.GONE);
            mTvWatch.setText("选择图片");
        } else {
            if (TextUtils.isEmpty(mBean.getPath())) {
                //没有上传附件
                mTvHaveNoFile.setVisibility(View.VISIBLE);
                mTvWatch.setVisibility(View.GONE);
                mImgPic.setVisibility(View.GONE);
                mImgDel.setVisibility(View.GONE);
            } else {
                // Matches by substring, so branch order matters: "a.png" hits this branch,
                // "a.docx" matches "doc" in the next, and "a.pdf" falls through to download.
                if (mBean.getPath().contains("jpeg") || mBean.getPath().contains("png") || mBean.getPath().contains("jpg") || mBean.getPath().contains("gif")) {
                    //图片，展示预览图
                    mTvHaveNoFile.setVisibility(View.GONE);
                    mTvWatch.setVisibility(View.GONE);
                    mImgPic.setVisibility(View.VISIBLE);
                    mImgDel.setVisibility(View.GONE);
                    // The URL is built from the row's own cityCode, its path and the session
                    // token; the error drawable shows when loading fails.
                    String picUrl = CommonUtils.strPath(mBean.getCityCode(),mBean.getPath(), mStrToken);
                    Glide.with(mContext).load(picUrl).error(getResources().getDrawable(R.mipmap.icon_error)).into(mImgPic);
                } else if (mBean.getPath().contains("doc") || mBean.getPath().contains("docx") || mBean.getPath().contains("xls") || mBean.getPath().contains("xlsx") || mBean.getPath().contains("xlsm") || mBean.getPath().contains("ppt") || mBean.getPath().contains("pptx")) {
                    //doc/xls/ppt 查看附件按钮
                    mTvHaveNoFile.setVisibility(View.GONE);
                    mTvWatch.setVisibility(View.VISIBLE);
                    // This label text is also the state that onClick compares against, so the two
                    // must stay identical.
                    mTvWatch.setText("查看附件");
                    mImgDel.setVisibility(View.GONE);
                    mImgPic.setVisibility(View.GONE);
                } else {
                    //非图片等下载按钮
                    mTvHaveNoFile.setVisibility(View.GONE);
                    mTvWatch.setVisibility(View.VISIBLE);
                    mTvWatch.setText("下载附件");
                    mImgDel.setVisibility(View.GONE);
                    mImgPic.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Year-month picker spanning ten years either side of the current year, preset to mNowTime's
     * month.
     */
    private void initTime() {
        mTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH);
        mTimePicker.setDateRangeStart(mNowTime.year - 10, 1);
        mTimePicker.setDateRangeEnd(mNowTime.year + 10, 12);
        mTimePicker.setSelectedItem(mNowTime.year, mNowTime.month);
        mTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthTimePickListener() {

            @Override
            public void onDateTimePicked(String year, String month, String day, String hour) {
                // getList later appends "-01" to this value to send the first day of the picked
                // month.
                mStrTime = year + "-" + month;
                mTvTime.setText(mStrTime);
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Reopens the dialog built once in initSearchDia.
            case R.id.img_search:
                mSearchDialog.show();
                break;
            case R.id.tv_time_search:
                mTimePicker.show();
                break;
            // Search clears the list and blocks touches, then checkInput fetches page 1 with the
            // current mStrTime.
            case R.id.tv_search_money_warning_dia:
                mBIsRefresh = true;
                mListBean.clear();
                mAdapter.notifyDataSetChanged();
                checkInput();
                mSearchDialog.dismiss();
                break;
            case R.id.tv_reset_money_warning_dia:
                resetSearch();
                break;

            // An empty opinion keeps the dialog open and shows a prompt; otherwise the dialog
            // closes before the request is sent.
            case R.id.tv_pass_instruction:
                //通过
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
            // The path may hold several images separated by commas, and each one becomes a banner
            // page. The row is saved in mDataBean because the banner adapter reads it later.
            case R.id.img_pic_instruction:
                //查看图片
                List<String> pathList = Arrays.asList(mListBean.get(mFinalPos).getPath().split(","));
                mDataBean = mListBean.get(mFinalPos);
                initPicDia(pathList);
                break;
            // Undoes an upload locally only: pass will then send an empty path, and the button
            // goes back to choosing an image.
            case R.id.img_delete:
                //删除图片
                mStrHeadPath = "";
                mTvHaveNoFile.setVisibility(View.GONE);
                mTvWatch.setVisibility(View.VISIBLE);
                mImgPic.setVisibility(View.GONE);
                mImgDel.setVisibility(View.GONE);
                mTvWatch.setText("选择图片");
                break;
            // The button's current label, set by dealInstruction, img_delete or the upload result,
            // chooses the action.
            case R.id.tv_watch_instruction:
                //查看附件、下载附件(非图片)或选择图片
                if (mTvWatch.getText().toString().equals("查看附件")) {
                    String mStrPath = mListBean.get(mFinalPos).getPath();
                    // The preview URL is built from the row's cityCode and path and passed to
                    // PreviewActivity as "file_url".
                    String mStrUrl = CommonUtils.strPreviewPath(mListBean.get(mFinalPos).getCityCode(),mStrPath, mStrToken);
                    LogUtils.e("url=" + mStrUrl);
                    Intent intent = new Intent();
                    intent.putExtra("file_url", mStrUrl);
                    intent.setClass(this, PreviewActivity.class);
                    startAct(intent);
                } else if (mTvWatch.getText().toString().equals("下载附件")) {
                    downFile(mListBean.get(mFinalPos).getPath());
                } else if (mTvWatch.getText().toString().equals("选择图片")) {
                    //重新选择图片
                    choosePic(REQUEST_CODE);
                }
                break;
        }
    }

    /**
     * Request code used when opening the photo selector.
     */
    public final static int REQUEST_CODE = 100;

    /**
     * Opens the photo selector limited to one image and without a transition animation.
     */
    private void choosePic(int requestCode) {
        Intent intent = new Intent(RepairWarningActivity.this, PhotoSelectorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("limit", 1);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data is treated as a photo pick, regardless of request or result
        // code; only the first path in "photos" is uploaded.
        if (data != null) {
            Bundle bundle = data.getExtras();
            List<String> imgList = (List<String>) bundle.getSerializable("photos");
            //上传文件
            if (imgList.size() > 0) {
                uploadFile(imgList.get(0));
            }
        }
    }

    /**
     * Uploads the chosen image to the "supervise" folder. On code 0 it shows the thumbnail and
     * delete icon and keeps the returned fileUrl in mStrHeadPath for pass; a failed request only
     * hides the loading indicator.
     */
    private void uploadFile(String path) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("folder", "supervise");
        params.put("flag", "1");
        params.put("access_token", mStrToken);
        File file = new File(path);
        String url = URLUtil.uploadFile(Constants.FILE, params);
        HttpManager.postFile(url, HttpManager.getFileName(path), file, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                UploadFileBean bean = JsonUtil.toBean(response, UploadFileBean.class);
                if (bean.getCode() == 0) {
                    //上传成功
                    mTvHaveNoFile.setVisibility(View.GONE);
                    mTvWatch.setVisibility(View.GONE);
                    mImgPic.setVisibility(View.VISIBLE);
                    mImgDel.setVisibility(View.VISIBLE);
                    mStrHeadPath = bean.getFileUrl();
                    showHeader(mStrHeadPath);
                } else {
                    showToast("头像上传失败");
                }
            }
        });
    }


    /**
     * Builds the image URL with the logged-in user's stored city code, not the row's.
     */
    private void showHeader(String path) {
        String url = CommonUtils.strPath(mStrCityCode, path, mStrToken);
        Glide.with(mContext).load(url).into(mImgPic);
    }

    /**
     * Rebuilds the picker at the current month and clears the filter; the list is not reloaded
     * until the next search.
     */
    private void resetSearch() {
        initTime();
        mTvTime.setText("");
        mStrTime = "";
    }


    private void downFile(String url) {
        showLoading("下载中");
        // Takes the name after the last slash or backslash. For "a\b/c.xlsx", lastIndexOf("\\") is
        // 1 and lastIndexOf("/") is 3, so the name is "c.xlsx". With neither separator, -1 + 1
        // gives 0 and the whole path is used.
        String fileName=url.substring(Math.max(url.lastIndexOf("\\"), url.lastIndexOf("/"))+1);
        // Backslashes are turned into slashes before the path is URL-encoded; the row's cityCode
        // and the token go in as query parameters.
        String destUrl= Constants.API_FILE_DOWNLOAD +"?access_token="+mStrToken+"&cityCode="+mListBean.get(mFinalPos).getCityCode()+"&url="+ URLEncoder.encode(url.replace("\\","/"));
        // The file is saved under the SD card root path with the name worked out above, which is
        // where the success message tells the user to look.
        HttpManager.downloadAsync(destUrl, new OKHttpFileCallBack(SDCardUtils.getSDCardPath(), fileName) {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                ToastUtils.showShortSafe("下载失败，请重试");
                LogUtils.d(TAG, e.getMessage());
            }

            @Override
            public void onResponse(File response, int id) {
                showMsgDia(fileName+"下载成功，请到文件管理最外层目录下查看");
                hideLoading();
            }
        });
    }

    /**
     * Image viewer dialog at full width and 80% of the screen height, with one banner page per
     * path.
     */
    private void initPicDia(List<String> path) {
        mPicDialog = new AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true);
        mPicDialog.show();

        Window window = mPicDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.1f;
        //设置对话框高度为屏幕的0.8
        lp.height = (int) (dm.heightPixels * 0.8);
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_pic);

        BigBanner mBigBanner = window.findViewById(R.id.xbanner_big_pic);
        mBigBanner.setData(path, null);
        mBigBanner.setmAdapter(new BigBanner.XBannerAdapter() {
            @Override
            public void loadBanner(BigBanner banner, Object model, View view, int position) {
                // Each page's URL uses mDataBean's cityCode with the path at that position.
                String picUrl = CommonUtils.strPath(mDataBean.getCityCode(),path.get(position), mStrToken);
                Glide.with(RepairWarningActivity.this).load(picUrl)
                        .error(RepairWarningActivity.this.getResources().getDrawable(R.mipmap.icon_error))
                        .into((ImageView) view);
            }
        });
    }

    private void pass() {
        showLoading();
        // The opinion and uploaded path are written into the list's own bean before it is
        // serialized. If the request then fails, the previous values are put back.
        MoneyWarningBean.DataBean bean = mListBean.get(mFinalPos);
        final String oldOpinion = bean.getHandlingOpinions();
        final String oldPath = bean.getPath();
        bean.setHandlingOpinions(mStrOpinion);
        bean.setPath(mStrHeadPath);
        String requestBody = JsonUtil.toJson(bean);
        // This token is read from preferences again at call time rather than taken from mStrToken.
        String url = Constants.EXPWARNING_PASS + "?access_token=" + SPUtils.get(mContext, "access_token", "");
        HttpManager.postStringAsync(url, requestBody, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                bean.setHandlingOpinions(oldOpinion);
                bean.setPath(oldPath);
                mAdapter.notifyDataSetChanged();
                showToast("提交失败，请重试");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                CommonBean mBean = JsonUtil.toBean(response, CommonBean.class);
                // On success, an EventBus "refreashNum" message is posted and the list reloads
                // from page 1 the same way as pull-to-refresh.
                if (mBean.getResp_code() == 0) {
                    EventBus.getDefault().post(new EventMessageBean("refreashNum"));
                    mIPage = 1;
                    mBIsRefresh = true;
                    mListBean.clear();
                    mAdapter.notifyDataSetChanged();
                    if (mSwRefresh.isRefreshing()) {
                        mSwRefresh.setRefreshing(false);
                    }
                    getList(mIPage);
                } else {
                    showToast(mBean.getResp_msg());
                }
            }
        });
    }
    /**
     * Resets to page 1 and fetches; the caller has already cleared the list and set mBIsRefresh.
     */
    private void checkInput() {
        mIPage=1;
        getList(mIPage);
    }

    /**
     * Empty; initSearchDia still calls it.
     */
    private void dealDialog() {
    }

    /**
     * Fetches one page and appends it to mListBean. Only page-1 callers clear the list first, so
     * load-more pages add to the end in the order responses arrive.
     */
    private void getList(int page) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("page", "" + page);
        params.put("limit", "" + mILimit);
        // The filter is sent only when a month was picked; "Y-M" becomes "Y-M-01".
        if (!TextUtils.isEmpty(mStrTime)){
            params.put("statisticalTime",mStrTime+"-01");
        }
        params.put("organId", mStrOrganId);
        params.put("warningType", "6");
        String url = URLUtil.list(Constants.SUPERVISE_EXPWARNING, params);
        HttpManager.getAsync(url, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                mBIsRefresh = false;
                // Steps the page back after a failed load-more. For example, if page 3 fails,
                // mIPage returns to 2 and the next scroll asks for 3 again; page 1 stays at 1.
                if (page > 1) {
                    mIPage = page - 1;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                // The touch block on the list is released here and in onError, once the request
                // ends.
                mBIsRefresh = false;
                MoneyWarningBean bean = JsonUtil.toBean(response, MoneyWarningBean.class);
                if (bean.getCode() == 0) {
                     // Stored for the load-more check; any non-zero code leaves the list and this
                     // count unchanged.
                     mITotalCount = bean.getCount();
                    //总数为0，暂无数据
                    if (mITotalCount == 0) {
                        // A total of 0 hides the swipe layout and shows the empty view, so
                        // pull-to-refresh is unavailable until a later search returns rows.
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                        mSwRefresh.setVisibility(View.GONE);
                    } else {
                        //总数不为0，显示数据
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

}
