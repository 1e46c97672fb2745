/*
 * Shows a paged list of warning records from the server, lets the user filter it by a year and
 * month, and opens a dialog per record to view or submit a handling opinion with an optional
 * uploaded picture. initView reads the token, organ id and city code from preferences. initData
 * then builds the date picker, the search dialog and the adapter, and the adapter setup makes the
 * first getList call. getList appends each page to mListBean, and the adapter, the item clicks and
 * every dialog action read that list at index mFinalPos. Pull-to-refresh, search and a successful
 * pass() reset mIPage to 1, clear the list and reload; scrolling to the end requests the next
 * page.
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
import com.calrelio.android.sunshine_canteen.adapter.ArtificialWarningAdapter;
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
 * 人工占比预警界面
 */
public class ArtificialWarningActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.rv_artificial_warning)
    RecyclerView mRvStockin;
    @BindView(R.id.sw_refresh_artificial_warning)
    SwipeRefreshLayout mSwRefresh;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.ll_have_nodata)
    LinearLayout mLlHaveNodata;
    /**
     * Read once in initView and sent with the list, upload and download requests and built into
     * image and preview URLs; pass() reads the token from SPUtils again instead.
     */
    private String mStrToken = "";
    /**
     * Used only by showHeader for a freshly uploaded image; stored records build their URLs with
     * their own city code.
     */
    private String mStrCityCode = "";
    /**
     * The preference default is -1, so when no organ is stored the string "-1" is sent as organId.
     */
    private String mStrOrganId = "";
    /**
     * Holds year + "-" + month from the picker. Empty means no time filter, and getList then omits
     * statisticalTime.
     */
    private String mStrTime = "";
    private String mStrOpinion = "";
    /**
     * Server path of the picture uploaded in the current dialog. initInstructionDia and the delete
     * button reset it to "", and pass() writes it into the record's path, so a submit without an
     * upload sends an empty path.
     */
    private String mStrHeadPath = "";
    /**
     * One-based page index sent to getList. Each page holds mILimit rows, and mITotalCount is the
     * server's total, compared with the loaded row count before the next page is requested.
     */
    private int mIPage = 1;
    private int mILimit = 10;
    private int mITotalCount = 0;
    ArtificialWarningAdapter mAdapter;
    List<MoneyWarningBean.DataBean> mListBean = new ArrayList<>();
    OnLoadMoreListener mListener;
    /**
     * Record whose images the picture dialog shows; the img_pic click replaces it so the banner
     * builds URLs with that record's city code.
     */
    MoneyWarningBean.DataBean mDataBean = new MoneyWarningBean.DataBean();
    private Time mNowTime;
    private DatePicker mTimePicker;
    /**
     * True from the start of a refresh or a post-submit reload until getList finishes.
     */
    private boolean mBIsRefresh;
    /**
     * Index of the last clicked row; every later dialog action reads mListBean at this index, so
     * it must be set before any dialog opens.
     */
    private int mFinalPos;
    /**
     * Passed to the photo picker; onActivityResult does not compare it.
     */
    public static final int REQUEST_CODE = 100;

    @Override
    protected int initLayout() {
        return R.layout.activity_artificial_warning;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("人工占比预警");
        mImgBack.setVisibility(View.VISIBLE);
        mImgSearch.setVisibility(View.VISIBLE);
        // Sizes the placeholder view to the status bar height so the title sits below it.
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
        // Must run before initTime, which centres the picker's year range on this value.
        mNowTime = TimeUtils.getNowTime();
        setListener();
        initTime();
        // Builds the search dialog once; the search icon later only calls show() on it.
        initSearchDia();
        // Swallows touches while a reload runs, so the list cannot be scrolled while it is empty
        // and being refilled.
        mRvStockin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mBIsRefresh) {
                    return true;//禁止RecyclerView滑动
                }
                return false;
            }
        });
        initAdapter();
    }

    private void initSearchDia() {
        // show() comes before the window setup because the window's content view is replaced
        // afterwards. The dialog is dismissed at the end, but its views stay wired for reuse.
        mSearchDialog = new AlertDialog.Builder(mContext).create();
        mSearchDialog.setCanceledOnTouchOutside(true);
        mSearchDialog.show();
        Window window = mSearchDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics s = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        // With Gravity.TOP set below, this pushes the dialog 100 pixels down from the top edge.
        params.y = 100;
        params.dimAmount = 0.1f;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Full screen width, so the dialog spans edge to edge.
        params.width = s.widthPixels;
        window.setAttributes(params);
        window.setGravity(Gravity.TOP);
        window.setContentView(R.layout.dia_search_money_warning);
        mTvTime = (TextView) window.findViewById(R.id.tv_time_search);
        mTvSearchDia = (TextView) window.findViewById(R.id.tv_search_money_warning_dia);
        mTvReset = (TextView) window.findViewById(R.id.tv_reset_money_warning_dia);
        mTvReset.setOnClickListener(this);
        mTvSearchDia.setOnClickListener(this);
        mTvTime.setOnClickListener(this);
        dealDialog();
        mSearchDialog.dismiss();
    }

    private void initAdapter() {
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        DividerItemDecoration decoration = new DividerItemDecoration(this, manager.getOrientation());
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvStockin.addItemDecoration(decoration);
        mRvStockin.setLayoutManager(manager);
        // The adapter is given the same mListBean instance, so clearing or appending to the list
        // plus notifyDataSetChanged is all that updates the rows.
        mAdapter = new ArtificialWarningAdapter(mListBean, this);
        mRvStockin.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        // Requests page 1 before the refresh and load-more listeners exist, so the first load
        // cannot overlap a user-triggered one.
        getList(mIPage);
        refreshMessage();
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int count, int lastPosition) {
                // When count reaches mITotalCount, e.g. 30 of 30 rows with limit 10, no fourth
                // request is made. mIPage is raised before the request, and getList rolls it
                // back if the request fails.
                if (count < mITotalCount) {
                    //加载更多功能的代码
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
        //刷新
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears rows before the request because getList only appends. The spinner is
                // stopped at once and showLoading covers the wait instead.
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

    /**
     * Stores the clicked position in mFinalPos before dispatching, because the dialog handlers in
     * onClick read the record through that field.
     */
    ArtificialWarningAdapter.OnItemClickListener MyItemClickListener = new ArtificialWarningAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, ArtificialWarningAdapter.ViewName viewname, final int position) {
            mFinalPos = position;
            switch (view.getId()) {
                case R.id.rl_deal_item://立即处理
                    // Both the deal and the watch actions open the same dialog; dealInstruction
                    // decides what it shows from the record's status and path.
                    if (mListBean.size() > 0) {
                        initInstructionDia(mListBean.get(position));
                    }

                    break;
                case R.id.rl_watch_item://立即查看
                    if (mListBean.size() > 0) {
                        initInstructionDia(mListBean.get(position));
                    }

                    break;
                case R.id.tv_opinions_money_artificial_item://处理意见详情
                    // Opinion and instruction details are shown in a message dialog without the
                    // empty-list check used above.
                    showMsgDia(mListBean.get(position).getHandlingOpinions());
                    break;
                case R.id.tv_instruction_money_artificial_item://上级指令详情
                    showMsgDia(mListBean.get(position).getSuperiorInstructions());
                    break;
            }
        }
    };

    /**
     * 具体处理意见弹框
     */
    AlertDialog mInstructionDia;
    /**
     * These dialog views are reassigned each time initInstructionDia builds a new dialog, so
     * onClick always acts on the dialog opened last.
     */
    EditText mEtLower;
    TextView mTvCancel;
    TextView mTvPass;
    ImageView mImgPic, mImgDel;
    TextView mTvHaveNoFile;
    TextView mTvWatch;

    /**
     * Builds a new dialog for each open. Editability is decided from mListBean.get(mFinalPos) and
     * content from bean; from the item click both are the same record.
     */
    private void initInstructionDia(MoneyWarningBean.DataBean bean) {
        // Clears any upload from an earlier dialog so it cannot be submitted with this record.
        mStrHeadPath = "";
        mInstructionDia = new AlertDialog.Builder(mContext).create();
        mInstructionDia.setCanceledOnTouchOutside(false);
        mInstructionDia.show();
        Window window = mInstructionDia.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics s = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.1f;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = s.widthPixels;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setContentView(R.layout.dia_instruction_warning);
        mEtLower = (EditText) window.findViewById(R.id.et_opinions_lower_instruction);
        mTvHaveNoFile = (TextView) window.findViewById(R.id.tv_have_no_file);

        mTvWatch = (TextView) window.findViewById(R.id.tv_watch_instruction);
        mImgPic = (ImageView) window.findViewById(R.id.img_pic_instruction);
        mImgDel = (ImageView) window.findViewById(R.id.img_delete);
        mTvCancel = (TextView) window.findViewById(R.id.tv_cancel_instruction);
        mTvPass = (TextView) window.findViewById(R.id.tv_pass_instruction);
        mTvWatch.setOnClickListener(this);
        mImgPic.setOnClickListener(this);
        mImgDel.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvPass.setOnClickListener(this);
        // Status "1" (pending): the submit button shows, the opinion is editable, and the image
        // tap handler is removed, so tapping the picture opens the viewer only for handled
        // records.
        if ("1".equals(mListBean.get(mFinalPos).getStatus())) {//待处理
            mTvPass.setVisibility(View.VISIBLE);
            mEtLower.setEnabled(true);
            mImgPic.setOnClickListener(null);
        } else {//已处理
            mImgPic.setOnClickListener(this);
            mEtLower.setEnabled(false);
            mTvPass.setVisibility(View.GONE);
        }
        dealInstruction(bean);

    }

    private void dealInstruction(MoneyWarningBean.DataBean bean) {
        // Pre-fills any earlier opinion; for handled records the field is disabled, so it is
        // read-only.
        mEtLower.setText(bean.getHandlingOpinions());
        // Picks one of four attachment layouts. Pending records get a pick-picture button, and
        // handled ones are classified by substring tests on the path.
        if (bean.getStatus().equals("1")) {//待处理
            mTvHaveNoFile.setVisibility(View.GONE);
            mTvWatch.setVisibility(View.VISIBLE);
            mImgPic.setVisibility(View.GONE);
            mImgDel.setVisibility(View.GONE);
            // The button text doubles as a mode flag: onClick compares it to decide between
            // preview, download and picking a picture.
            mTvWatch.setText("选择图片");
        } else {//已处理
            if (TextUtils.isEmpty(bean.getPath())) {//没有附件
                mTvHaveNoFile.setVisibility(View.VISIBLE);
                mTvWatch.setVisibility(View.GONE);
                mImgPic.setVisibility(View.GONE);
                mImgDel.setVisibility(View.GONE);
            } else {
                // Substring checks anywhere in the path, with image types tested first: "a/b.png"
                // shows the picture, "c.xlsx" matches "xls" and gets a preview button, and "d.pdf"
                // falls through to download.
                if (bean.getPath().contains("jpeg") || bean.getPath().contains("png") ||
                        bean.getPath().contains("jpg") || bean.getPath().contains("gif")) {//图片
                    mTvHaveNoFile.setVisibility(View.GONE);
                    mTvWatch.setVisibility(View.GONE);
                    mImgPic.setVisibility(View.VISIBLE);
                    mImgDel.setVisibility(View.GONE);
                    String url = CommonUtils.strPath(bean.getCityCode(), bean.getPath(), mStrToken);
                    // On a load failure the error icon is shown in place of the picture.
                    Glide.with(mContext).load(url).error(getResources().getDrawable(R.mipmap.icon_error))
                            .into(mImgPic);
                } else if (bean.getPath().contains("doc") || bean.getPath().contains("docx") ||
                        bean.getPath().contains("xls") || bean.getPath().contains("xlsx") || bean.getPath().contains("xlsm")
                        || bean.getPath().contains("ppt") || bean.getPath().contains("pptx")) {//word、excel 和 ppt
                    mTvHaveNoFile.setVisibility(View.GONE);
                    mTvWatch.setText("查看附件");
                    mTvWatch.setVisibility(View.VISIBLE);
                    mImgPic.setVisibility(View.GONE);
                    mImgDel.setVisibility(View.GONE);
                } else {//其他
                    mTvHaveNoFile.setVisibility(View.GONE);
                    mTvWatch.setVisibility(View.VISIBLE);
                    mTvWatch.setText("下载附件");
                    mImgPic.setVisibility(View.GONE);
                    mImgDel.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 搜索弹框
     */
    AlertDialog mSearchDialog;
    TextView mTvTime;
    TextView mTvSearchDia, mTvReset;

    /**
     * Rebuilt by resetSearch as well. For current year Y the wheels span January of Y-10 through
     * December of Y+10.
     */
    private void initTime() {
        mTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH);
        //滚动效果
        mTimePicker.setDateRangeStart((mNowTime.year - 10), 1);
        mTimePicker.setDateRangeEnd((mNowTime.year + 10), 12);
        mTimePicker.setSelectedItem(mNowTime.year, mNowTime.month);
        mTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String time) {
                // Only updates the label and mStrTime; the list reloads when the search button is
                // pressed.
                mStrTime = year + "-" + month;
                mTvTime.setText(mStrTime);
            }
        });
    }

    /**
     * One handler serves the title bar, the search dialog and the instruction dialog, dispatched
     * by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search://弹出搜索框
                mSearchDialog.show();
                break;
            case R.id.tv_time_search:
                mTimePicker.show();
                break;
            case R.id.tv_reset_money_warning_dia:
                resetSearch();
                break;
            case R.id.tv_search_money_warning_dia:
                // Clears before reloading because getList appends rows; checkInput then fetches
                // page 1 with the current mStrTime.
                mListBean.clear();
                mAdapter.notifyDataSetChanged();
                checkInput();
                mSearchDialog.dismiss();
                break;
            case R.id.tv_cancel_instruction://取消
                mInstructionDia.dismiss();
                break;
            case R.id.tv_pass_instruction://处理完成
                // An empty opinion keeps the dialog open with a toast; otherwise the dialog closes
                // before the request starts.
                mStrOpinion = mEtLower.getText().toString();
                if(!TextUtils.isEmpty(mStrOpinion)){
                    mInstructionDia.dismiss();
                    pass();
                }else{
                    showToast("请输入处理意见");
                }
                break;
            case R.id.tv_watch_instruction://查看附件
                // Branches on the text set by dealInstruction, uploadFile or the delete button.
                if (mTvWatch.getText().toString().equals("查看附件")) {
                    String path = mListBean.get(mFinalPos).getPath();
                    // The preview URL uses the record's own city code and is handed to
                    // PreviewActivity under "file_url".
                    String url = CommonUtils.strPreviewPath(mListBean.get(mFinalPos).getCityCode(), path, mStrToken);
                    LogUtils.e("url=" + url);
                    Intent intent = new Intent();
                    intent.putExtra("file_url", url);
                    intent.setClass(ArtificialWarningActivity.this, PreviewActivity.class);
                    startAct(intent);
                } else if (mTvWatch.getText().toString().equals("下载附件")) {
                    downFile(mListBean.get(mFinalPos).getPath());
                } else if (mTvWatch.getText().toString().equals("选择图片")) {
                    choosePic(REQUEST_CODE);
                }
                break;
            case R.id.img_pic_instruction://查看图片
                // The stored path may hold several image paths separated by commas; each becomes
                // one banner page.
                List<String> pathList = Arrays.asList(mListBean.get(mFinalPos).getPath().split(","));
                mDataBean = mListBean.get(mFinalPos);
                initPicDia(pathList);

                break;
            case R.id.img_delete://删除图片
                // Returns the dialog to pick mode and drops the uploaded path, so pass() would
                // submit an empty path.
                mStrHeadPath = "";
                mTvHaveNoFile.setVisibility(View.GONE);
                mTvWatch.setVisibility(View.VISIBLE);
                mImgPic.setVisibility(View.GONE);
                mImgDel.setVisibility(View.GONE);
                mTvWatch.setText("选择图片");
                break;
            default:
                break;

        }
    }

    /**
     * Opens the in-app photo selector limited to one picture; the result arrives in
     * onActivityResult.
     */
    private void choosePic(int requestCode) {

        Intent intent = new Intent(ArtificialWarningActivity.this, PhotoSelectorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        //设置要显示的最大数量
        intent.putExtra("limit", 1);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data does nothing. Otherwise only the first returned photo path is
        // uploaded.
        if (data != null) {
            List<String> mPhotos = (List<String>) data.getExtras().getSerializable("photos");
            if (mPhotos.size() > 0) {
                uploadFile(mPhotos.get(0));
            }
        }

    }

    /**
     * Posts the file with folder, flag and token. On code 0 it switches the dialog to image mode
     * with a delete button and stores the returned fileUrl in mStrHeadPath for pass(). A network
     * error only hides the loading view.
     */
    private void uploadFile(String mPath) {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("folder", "supervise");
        map.put("flag", "1");
        map.put("access_token", mStrToken);
        File file = new File(mPath);
        HttpManager.postFile(URLUtil.uploadFile(Constants.FILE, map),
                HttpManager.getFileName(mPath), file, new OKHttpStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoading();
                        UploadFileBean bean = JsonUtil.toBean(response, UploadFileBean.class);
                        if (bean.getCode() == 0) {//上传成功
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

    private void showHeader(String headPath) {
        // Uses the activity's city code, not the record's, to build the image URL.
        String url = CommonUtils.strPath(mStrCityCode, headPath, mStrToken);
        Glide.with(mContext).load(url).into(mImgPic);
    }

    /**
     * Rebuilding the picker puts its selection back on the current month; the filter is cleared,
     * but the list reloads only when search is pressed.
     */
    private void resetSearch() {
        initTime();
        mTvTime.setText("");
        mStrTime = "";
    }

    private void downFile(String filePath) {
        showLoading("下载中");
        // Takes the text after the last backslash. "dir\\a.xls" gives "a.xls", and a path without
        // a backslash gives lastIndexOf -1, so substring(0) keeps the whole string.
        String fileName = filePath.substring(filePath.lastIndexOf("\\") + 1);
        String url = Constants.API_FILE_DOWNLOAD + "?access_token=" + mStrToken + "&cityCode=" + mListBean.get(mFinalPos).getCityCode() +
                "&url=" + URLEncoder.encode(filePath.replace("\\", "/"));
        // The file is saved under the SD card root path with the name derived above, which the
        // success message points the user to.
        HttpManager.downloadAsync(url, new OKHttpFileCallBack(SDCardUtils.getSDCardPath(), fileName) {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                ToastUtils.showShortSafe("下载失败，请重试");
                LogUtils.d(TAG, e.getMessage());
            }

            @Override
            public void onResponse(File response, int id) {
                showMsgDia(fileName + "下载成功，请到文件管理最外层目录下查看");
                hideLoading();
            }
        });
    }

    /**
     * 图片详情弹框
     */
    AlertDialog mPicDialog;

    /**
     * Shows the record's images in a banner filling 80% of the screen height; on a 2000-pixel-tall
     * screen that is 1600 pixels.
     */
    private void initPicDia(final List<String> pathList) {
        mPicDialog = new AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true);
        mPicDialog.show();
        Window window = mPicDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics s = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.1f;
        params.height = (int) (s.heightPixels * 0.8);
        params.width = s.widthPixels;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_pic);

        BigBanner banner = (BigBanner) window.findViewById(R.id.xbanner_big_pic);
        banner.setData(pathList, null);
        //设置XBanner适配器
        banner.setmAdapter(new BigBanner.XBannerAdapter() {
            @Override
            public void loadBanner(BigBanner banner, Object model, View view, int position) {
                // Reads mDataBean, so the img_pic click must set it before calling this.
                String url = CommonUtils.strPath(mDataBean.getCityCode(), pathList.get(position), mStrToken);
                Glide.with(ArtificialWarningActivity.this).load(url).error(getResources().getDrawable(R.mipmap.icon_error))
                        .into((ImageView) view);
            }
        });
    }

    /**
     * Writes the opinion and mStrHeadPath into the list's record in place, then posts the whole
     * record as JSON. A network error puts the two old values back.
     */
    private void pass() {
        showLoading();
        MoneyWarningBean.DataBean bean = mListBean.get(mFinalPos);
        final String oldOpinion = bean.getHandlingOpinions();
        final String oldPath = bean.getPath();
        bean.setHandlingOpinions(mStrOpinion);
        bean.setPath(mStrHeadPath);
        String json = JsonUtil.toJson(bean);
        // The token is read from SPUtils here rather than from mStrToken.
        HttpManager.postStringAsync(Constants.EXPWARNING_PASS + "?access_token=" +
                SPUtils.get(mContext, "access_token", ""), json, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                bean.setHandlingOpinions(oldOpinion);
                bean.setPath(oldPath);
                showToast("提交失败，请重试");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                // This local shadows the outer record; onError above still refers to the record.
                CommonBean bean = JsonUtil.toBean(response, CommonBean.class);
                if (bean.getResp_code() == 0) {//提交成功
                    // Tells other screens through EventBus to refresh their counts, then reloads
                    // page 1 the same way onRefresh does.
                    EventBus.getDefault().post(new EventMessageBean("refreashNum"));
                    mIPage = 1;
                    mBIsRefresh = true;
                    mListBean.clear();
                    mAdapter.notifyDataSetChanged();
                    if (mSwRefresh.isRefreshing()) {
                        mSwRefresh.setRefreshing(false);
                    }
                    getList(mIPage);
                } else {//提交失败
                    showToast(bean.getResp_msg());
                }

            }
        });
    }

    /**
     * Starts again at page 1; callers must clear mListBean first because getList appends.
     */
    private void checkInput() {
        mIPage = 1;
        getList(mIPage);
    }

    /**
     * Sends token, page, a limit of 10, organId, the fixed warningType and, when a month is
     * chosen, statisticalTime as the first day of that month. If page 3 fails, onError sets mIPage
     * back to 2, so the next scroll requests page 3 again.
     */
    private void getList(int page) {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("page", "" + page);
        map.put("limit", "" + mILimit);
        if (!TextUtils.isEmpty(mStrTime)) {
            map.put("statisticalTime", mStrTime + "-01");
        }
        map.put("organId", mStrOrganId);
        map.put("warningType","3");
        HttpManager.getAsync(URLUtil.list(Constants.SUPERVISE_EXPWARNING, map), new OKHttpStringCallback() {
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
                // Clears the refresh flag set by onRefresh() and pass(). While it is true the
                // touch listener swallows every RecyclerView event, so both this and onError
                // clear it once the request ends.
                mBIsRefresh = false;
                MoneyWarningBean bean = JsonUtil.toBean(response, MoneyWarningBean.class);
                // A non-zero code leaves the list and the empty view unchanged.
                if (bean.getCode() == 0) {
                    mITotalCount = bean.getCount();
                    // A total of 0 hides the refresh layout and shows the no-data view in its
                    // place.
                    if (mITotalCount == 0) {
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                        mSwRefresh.setVisibility(View.GONE);
                    } else {
                        mLlHaveNodata.setVisibility(View.GONE);
                        mSwRefresh.setVisibility(View.VISIBLE);
                        // Appends rather than replaces, which is why every reload path clears the
                        // list first.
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
}
