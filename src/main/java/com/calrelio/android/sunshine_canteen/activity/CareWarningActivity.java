/*
 * Shows a paged list of warning records (warningType 4) fetched for the stored organ, optionally
 * filtered by a year-month chosen in a search dialog at the top of the screen. initView reads the
 * token, organ id and city code from shared preferences. initData then builds the date picker, the
 * search dialog and the adapter, and the adapter setup loads page 1 and wires pull-to-refresh and
 * scroll paging; every load appends into the shared mListBean. Tapping a row stores its index in
 * mFinalPos and opens an instruction dialog. For status "1" rows the user can upload one image and
 * submit an opinion through pass(), which reloads from page 1 on success; other rows show their
 * attachment as an image gallery, a preview or a download.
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
import com.calrelio.android.sunshine_canteen.adapter.CareWarningAdapter;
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
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CareWarningActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code passed to the photo selector. onActivityResult does not compare it, so any
     * returned intent carrying a "photos" extra leads to an upload.
     */
    public static final int REQUEST_CODE = 100;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.sw_refresh_care_warning)
    SwipeRefreshLayout mSwRefresh;
    @BindView(R.id.rv_care_warning)
    RecyclerView mRvStockin;
    @BindView(R.id.ll_have_nodata)
    LinearLayout mLlHaveNodata;
    private String mStrToken = "";
    private Time mNowTime;
    private String mStrCityCode = "";
    private String mStrOrganId = "";
    /**
     * Year-month filter built by the picker as year + "-" + month. Empty means no filter; getList
     * appends "-01" to send the first day of that month.
     */
    private String mStrTime = "";
    /**
     * One-based page number. The scroll loader raises it, getList lowers it again on failure, and
     * refresh, search and pass() reset it to 1.
     */
    private int mIPage = 1;
    private int mILimit = 10;
    /**
     * Total row count reported by the last successful response. Example with mILimit 10 and a
     * total of 25: pages 1, 2 and 3 bring 10, 10 and 5 rows, and once countItem is no longer below
     * 25 the loader only shows a toast.
     */
    private int mITotalCount = 0;
    /**
     * Backing list shared with the adapter. Refresh, search and pass() clear it, and getList
     * appends each page to it, so a reload must clear it first to avoid duplicate rows.
     */
    List<MoneyWarningBean.DataBean> mListBean = new ArrayList<>();
    AlertDialog mInstructionDia;
    EditText mEtLower;
    TextView mTvWatch;
    CareWarningAdapter mAdapter;
    OnLoadMoreListener mListener;
    TextView mTvPass;
    TextView mTvCancel;
    /**
     * The record whose images the gallery dialog shows. onClick sets it before initPicDia, and
     * loadBanner reads its city code for every page.
     */
    MoneyWarningBean.DataBean mDataBean = new MoneyWarningBean.DataBean();
    ImageView mImgPic;
    ImageView mImgDel;
    AlertDialog mSearchDialog;
    TextView mTvSearchDia;
    TextView mTvReset;
    private DatePicker mTimePicker;
    private String mStrOpinion = "";
    TextView mTvHaveNoFile;
    AlertDialog mPicDialog;
    TextView mTvTime;
    /**
     * True from the moment a refresh starts until getList's callback runs; while it is true, the
     * touch listener in initData consumes touches on the list.
     */
    private boolean mBIsRefresh;
    /**
     * Server URL of the image uploaded in the current instruction dialog. It is cleared each time
     * the dialog opens and when the delete icon is tapped, and pass() sends it as the record's
     * path, so submitting without an upload sends an empty path.
     */
    private String mStrHeadPath = "";
    /**
     * Index into mListBean of the row tapped last. The dialog click handlers, downFile and pass()
     * all read the record through this index rather than receiving it.
     */
    private int mFinalPos;

    @Override
    protected int initLayout() {
        return R.layout.activity_care_warning;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("看护费占比预警");
        mImgBack.setVisibility(View.VISIBLE);
        mImgSearch.setVisibility(View.VISIBLE);
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        // A missing organId is stored with the default -1, which becomes the string "-1" and is
        // sent as the organId query value.
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));
        mStrCityCode = String.valueOf(SPUtils.get(this, "cityCode", ""));
    }

    private void setListener() {
        mImgSearch.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The current time must be set before initTime, because the picker range and its initial
        // selection are built from it. initAdapter runs last because it sends the first list
        // request.
        mNowTime = TimeUtils.getNowTime();
        setListener();
        initTime();
        initSearchDia();
        // Swallow touches on the list while a refresh is loading
        mRvStockin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mBIsRefresh) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        initAdapter();
    }

    /**
     * The dialog is shown once so that its window exists and the layout can be set and searched,
     * then it is dismissed at once. The search icon reshows this same instance, so the chosen time
     * text stays between openings.
     */
    private void initSearchDia() {
        mSearchDialog = new AlertDialog.Builder(mContext).create();
        mSearchDialog.setCanceledOnTouchOutside(true);
        mSearchDialog.show();
        Window window = mSearchDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        // With TOP gravity, this y value is an offset down from the top of the screen.
        params.y = 100;
        params.dimAmount = 0.1f;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = dm.widthPixels;
        window.setAttributes(params);
        window.setGravity(Gravity.TOP);
        window.setContentView(R.layout.dia_search_money_warning);
        mTvTime = window.findViewById(R.id.tv_time_search);
        mTvSearchDia = window.findViewById(R.id.tv_search_money_warning_dia);
        mTvReset = window.findViewById(R.id.tv_reset_money_warning_dia);
        mTvSearchDia.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
        mTvTime.setOnClickListener(this);
        dealDialog();
        mSearchDialog.dismiss();
    }

    /**
     * Rows are bound from mListBean. getList(1) starts the first load, and the scroll listener
     * asks for further pages as the user reaches the end.
     */
    private void initAdapter() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        DividerItemDecoration divider = new DividerItemDecoration(this, mLayoutManager.getOrientation());
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvStockin.addItemDecoration(divider);
        mRvStockin.setLayoutManager(mLayoutManager);
        mAdapter = new CareWarningAdapter(mListBean, this);
        mRvStockin.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        getList(mIPage);
        refreshMessage();
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                // Paging stops once countItem reaches the server's total. mIPage is increased
                // before the request, and getList rolls it back if the request fails.
                if (countItem < mITotalCount) {
                    mIPage++;
                    getList(mIPage);
                } else {
                    showToast("没有更多数据了");
                }
            }
        };
        mRvStockin.addOnScrollListener(mListener);
    }

    /**
     * The spinner is hidden straight away and the loading overlay from getList is shown instead.
     * The list is cleared before the request, so page 1 replaces the old rows instead of being
     * added to them.
     */
    private void refreshMessage() {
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

    /**
     * A new dialog is built on every tap, and its views replace the previous ones in the fields.
     * Rows with status "1" get an editable opinion, a visible submit button and no tap on the
     * picture. Other rows are read-only, and tapping the picture opens the gallery of existing
     * attachments.
     */
    private void initInstructionDia(MoneyWarningBean.DataBean item) {
        mInstructionDia = new AlertDialog.Builder(mContext).create();
        mInstructionDia.setCanceledOnTouchOutside(false);
        mInstructionDia.show();
        Window window = mInstructionDia.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.1f;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = dm.widthPixels;
        window.setAttributes(params);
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
        if ("1".equals(mListBean.get(mFinalPos).getStatus())) {
            mTvPass.setVisibility(View.VISIBLE);
            mEtLower.setEnabled(true);
            mImgPic.setOnClickListener(null);
        } else {
            mImgPic.setOnClickListener(this);
            mEtLower.setEnabled(false);
            mTvPass.setVisibility(View.GONE);
        }
        // Clearing this keeps an image uploaded for an earlier record from being submitted with
        // this one.
        mStrHeadPath = "";
        dealInstruction(item);
    }

    /**
     * Picks the attachment controls from the status and from substrings of the path. mTvWatch's
     * text also serves as the mode that onClick reads back. Status "1" always offers "选择图片".
     * Otherwise an empty path shows the no-file label, and the image types are tested before the
     * document types. For example, "a/b.png" loads the picture, "x.docx" matches "doc" and offers
     * "查看附件", and "x.pdf" matches nothing and offers "下载附件".
     */
    private void dealInstruction(MoneyWarningBean.DataBean item) {
        mEtLower.setText(item.getHandlingOpinions());
        if (item.getStatus().equals("1")) {
            mTvHaveNoFile.setVisibility(View.GONE);
            mTvWatch.setVisibility(View.VISIBLE);
            mImgPic.setVisibility(View.GONE);
            mImgDel.setVisibility(View.GONE);
            mTvWatch.setText("选择图片");
        } else {
            if (TextUtils.isEmpty(item.getPath())) {
                mTvHaveNoFile.setVisibility(View.VISIBLE);
                mTvWatch.setVisibility(View.GONE);
                mImgPic.setVisibility(View.GONE);
                mImgDel.setVisibility(View.GONE);
            } else {
                // contains() matches anywhere in the path, so a path with several comma-separated
                // images is caught here. The image view then loads the whole string through
                // strPath, while the gallery splits it.
                if (item.getPath().contains("jpeg") || item.getPath().contains("png") || item.getPath().contains("jpg") || item.getPath().contains("gif")) {
                    mTvHaveNoFile.setVisibility(View.GONE);
                    mTvWatch.setVisibility(View.GONE);
                    mImgPic.setVisibility(View.VISIBLE);
                    mImgDel.setVisibility(View.GONE);
                    String path = CommonUtils.strPath(item.getCityCode(), item.getPath(), mStrToken);
                    Glide.with(mContext).load(path).error(getResources().getDrawable(R.mipmap.icon_error)).into(mImgPic);
                } else {
                    if (item.getPath().contains("doc") || item.getPath().contains("docx") || item.getPath().contains("xls") || item.getPath().contains("xlsx") ||
                            item.getPath().contains("xlsm") || item.getPath().contains("ppt") || item.getPath().contains("pptx")) {
                        mTvHaveNoFile.setVisibility(View.GONE);
                        mTvWatch.setVisibility(View.VISIBLE);
                        mTvWatch.setText("查看附件");
                        mImgDel.setVisibility(View.GONE);
                        mImgPic.setVisibility(View.GONE);
                    } else {
                        mTvHaveNoFile.setVisibility(View.GONE);
                        mTvWatch.setVisibility(View.VISIBLE);
                        mTvWatch.setText("下载附件");
                        mImgDel.setVisibility(View.GONE);
                        mImgPic.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * The picker works in year-month mode, covers ten years either side of the current year and
     * starts on the current month. resetSearch calls this again to build a new picker, which puts
     * the selection back.
     */
    private void initTime() {
        mTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH);
        mTimePicker.setDateRangeStart(mNowTime.year - 10, 1);
        mTimePicker.setDateRangeEnd(mNowTime.year + 10, 12);
        mTimePicker.setSelectedItem(mNowTime.year, mNowTime.month);
        mTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String Time) {
                mStrTime = year + "-" + month;
                mTvTime.setText(mStrTime);
            }
        });
    }

    /**
     * mFinalPos is set before the switch because every later dialog action looks the record up
     * through it. The deal and watch areas open the same dialog, and the record's status decides
     * what the dialog allows.
     */
    CareWarningAdapter.OnItemClickListener MyItemClickListener = new CareWarningAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, CareWarningAdapter.ViewName viewName, int pos) {
            mFinalPos=pos;
            switch (view.getId()) {
                case R.id.rl_deal_item:
                case R.id.rl_watch_item:
                    if (mListBean.size() > 0) {
                        initInstructionDia(mListBean.get(pos));
                    }
                    break;
                case R.id.tv_opinions_money_care_item:
                    showMsgDia(mListBean.get(pos).getHandlingOpinions());
                    break;
                case R.id.tv_instruction_money_care_item:
                    showMsgDia(mListBean.get(pos).getSuperiorInstructions());
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search:
                mSearchDialog.show();
                break;
            case R.id.tv_search_money_warning_dia:
                // A search clears the rows, and checkInput reloads from page 1 with the current
                // mStrTime.
                mListBean.clear();
                mAdapter.notifyDataSetChanged();
                checkInput();
                mSearchDialog.dismiss();
                break;
            case R.id.tv_reset_money_warning_dia:
                resetSearch();
                break;
            case R.id.tv_watch_instruction:
                // Dispatches on the label set by dealInstruction or by the delete handler.
                // Preview, download and image selection each use the record at mFinalPos or the
                // request code.
                if (mTvWatch.getText().toString().equals("查看附件")) {
                    String path = mListBean.get(mFinalPos).getPath();
                    String url = CommonUtils.strPreviewPath(mListBean.get(mFinalPos).getCityCode(), path, mStrToken);
                    LogUtils.e("url=" + url);
                    Intent intent = new Intent();
                    intent.putExtra("file_url", url);
                    intent.setClass(CareWarningActivity.this, PreviewActivity.class);
                    startAct(intent);
                } else if (mTvWatch.getText().toString().equals("下载附件")) {
                    downFile(mListBean.get(mFinalPos).getPath());
                } else if (mTvWatch.getText().toString().equals("选择图片")) {
                    choosePic(REQUEST_CODE);
                }
                break;
            case R.id.img_pic_instruction:
                // The record path may hold several image paths separated by commas; each becomes
                // one gallery page. For example, "a.jpg,b.jpg" gives two pages.
                List<String> PathList = Arrays.asList((mListBean.get(mFinalPos).getPath()).split(","));
                mDataBean = mListBean.get(mFinalPos);
                initPicDia(PathList);
                break;
            case R.id.img_delete:
                // Drops the uploaded image and returns the dialog to "选择图片" mode, so a submit now
                // sends an empty path.
                mStrHeadPath = "";
                mTvHaveNoFile.setVisibility(View.GONE);
                mTvWatch.setVisibility(View.VISIBLE);
                mImgPic.setVisibility(View.GONE);
                mImgDel.setVisibility(View.GONE);
                mTvWatch.setText("选择图片");
                break;
            case R.id.tv_time_search:
                mTimePicker.show();
                break;
            case R.id.tv_pass_instruction:
                // An empty opinion is refused with a toast, and the dialog stays open.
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
            default:
                break;
        }
    }

    /**
     * The photo selector is limited to a single image. Its result arrives in onActivityResult.
     */
    private void choosePic(int code) {
        Intent intent = new Intent(this, PhotoSelectorActivity.class); //相册界面
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        int maxSelectSize = 1;
        intent.putExtra("limit", maxSelectSize);
        startActivityForResult(intent, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle bundle = data.getExtras();
            List PhotoList = (List) bundle.getSerializable("photos");
            if (PhotoList.size() > 0) {
                uploadFile((String) PhotoList.get(0));
            }
        }
    }

    /**
     * The file is uploaded to the "supervise" folder. On code 0 the dialog switches to the picture
     * with a delete icon and remembers the returned URL for pass(). A network error only hides the
     * loading view.
     */
    private void uploadFile(String path) {
        showLoading();
        Map<String, String> params = new HashMap<>();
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
                UploadFileBean fileBean = JsonUtil.toBean(response, UploadFileBean.class);
                if (fileBean.getCode() == 0) {
                    mTvHaveNoFile.setVisibility(View.GONE);
                    mTvWatch.setVisibility(View.GONE);
                    mImgPic.setVisibility(View.VISIBLE);
                    mImgDel.setVisibility(View.VISIBLE);
                    mStrHeadPath = fileBean.getFileUrl();
                    showHeader(mStrHeadPath);
                } else {
                    showToast("头像上传失败");
                }
            }
        });
    }

    /**
     * Builds the picture URL with the activity's stored city code rather than the record's city
     * code.
     */
    private void showHeader(String path) {
        String headUrl = CommonUtils.strPath(mStrCityCode, path, mStrToken);
        Glide.with(mContext).load(headUrl).into(mImgPic);
    }

    /**
     * Recreating the picker restores the current-month selection. The filter text and value are
     * cleared, but the list is not reloaded until the next search.
     */
    private void resetSearch() {
        initTime();
        mTvTime.setText("");
        mStrTime = "";
    }

    /**
     * The file name is whatever follows the last slash or backslash, and the whole path is used
     * when there is none. For example, "dir\\sub/f.pdf" gives "f.pdf". Backslashes become "/"
     * before the path is URL-encoded into the request, and the file is saved at the SD card root.
     */
    private void downFile(String path) {
        showLoading("下载中");
        String filename = path.substring(Math.max(path.lastIndexOf("\\"), path.lastIndexOf("/")) + 1);
        HttpManager.downloadAsync(Constants.API_FILE_DOWNLOAD + "?access_token=" + mStrToken + "&cityCode=" + mListBean.get(mFinalPos).getCityCode() +
                        "&url=" + (URLEncoder.encode(path.replace("\\","/"))),
                new OKHttpFileCallBack(SDCardUtils.getSDCardPath(), filename) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                        ToastUtils.showShortSafe("下载失败，请重试");
                        LogUtils.d(TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        showMsgDia(filename + "下载成功，请到文件管理最外层目录下查看");
                        hideLoading();
                    }
                });
    }

    /**
     * The gallery takes 80% of the screen height. Each banner page is loaded lazily through
     * loadBanner using its position in PathList.
     */
    private void initPicDia(List<String> PathList) {
        mPicDialog = new AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true);
        mPicDialog.show();
        Window window = mPicDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.1f;
        params.height = (int) (dm.heightPixels * 0.8);
        params.width = dm.widthPixels;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_pic);
        BigBanner bigBanner = window.findViewById(R.id.xbanner_big_pic);
        bigBanner.setData(PathList, null);
        bigBanner.setmAdapter(new BigBanner.XBannerAdapter() {
            @Override
            public void loadBanner(BigBanner banner, Object model, View view, int position) {
                String path = CommonUtils.strPath(mDataBean.getCityCode(), PathList.get(position), mStrToken);
                Glide.with(CareWarningActivity.this).load(path).error(getResources()
                        .getDrawable(R.mipmap.icon_error)).into((ImageView) view);
            }
        });
    }

    private void pass() {
        showLoading();
        // The row object in the list is changed in place with the new opinion and path, then sent
        // as JSON. If the request fails, the previous values are put back.
        MoneyWarningBean.DataBean bean = mListBean.get(mFinalPos);
        final String oldOpinion = bean.getHandlingOpinions();
        final String oldPath = bean.getPath();
        bean.setHandlingOpinions(mStrOpinion);
        bean.setPath(mStrHeadPath);
        String mStrParams = JsonUtil.toJson(bean);
        // The token is read from preferences again here instead of using mStrToken.
        String url = Constants.EXPWARNING_PASS + "?access_token=" + SPUtils.get(mContext, "access_token", "");
        HttpManager.postStringAsync(url, mStrParams, new OKHttpStringCallback() {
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
                CommonBean StatusBean = JsonUtil.toBean(response, CommonBean.class);
                if (StatusBean.getResp_code() == 0) {
                    // Broadcasts "refreashNum" so that subscribers elsewhere can update their
                    // counts, then reloads the list from page 1 in the same way as a
                    // pull-to-refresh.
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
                    showToast(StatusBean.getResp_msg());
                }
            }
        });
    }

    private void dealDialog() {
    }

    /**
     * Runs a search: it resets to page 1 and loads with whatever filter mStrTime holds.
     */
    private void checkInput() {
        mIPage = 1;
        getList(mIPage);
    }

    /**
     * Requests one page for the stored organ with warningType 4. The time filter is added only
     * when a month was picked.
     */
    private void getList(int page) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("page", page + "");
        params.put("limit", mILimit + "");
        if (!TextUtils.isEmpty(mStrTime)) {
            params.put("statisticalTime", mStrTime + "-01");
        }
        params.put("organId", mStrOrganId);
        params.put("warningType", "4");
        HttpManager.getAsync(URLUtil.list(Constants.SUPERVISE_EXPWARNING, params), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                mBIsRefresh = false;
                // Restores the page number so that the next scroll retries the same page. For
                // example, a failed page 3 sets mIPage back to 2, and the next load raises it to 3
                // again. Page 1 needs no rollback.
                if (page > 1) {
                    mIPage = page - 1;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                // Touch blocking is lifted here and in onError, once the request ends.
                mBIsRefresh = false;
                MoneyWarningBean bean = JsonUtil.toBean(response, MoneyWarningBean.class);
                if (bean.getCode() == 0) {
                    mITotalCount = bean.getCount();
                    // A zero total hides the refresh layout and shows the empty view. Otherwise
                    // every row of this page is appended to the existing rows.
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
}
