/*
 * Shows a paged list of food expiry warnings for the organisation saved in preferences and lets
 * the user handle one warning at a time. initView reads the token, organ id and city code from
 * SPUtils, and initData adds the touch guard and calls initAdapter, which loads page 1 and
 * attaches swipe-refresh and load-more. Tapping a row's handle or view area stores its index in
 * mFinalPos and opens the instruction dialog. From there the user can pick and upload one picture,
 * preview or download an attachment, or submit through pass, which reloads from page 1 on success.
 * mIPage, mBIsRefresh, mListBean and mFinalPos are shared by all of these callbacks.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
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

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.ExpiredWarningAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.CommonBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.ExpiredWarningBean;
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

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Views marked with BindView are filled by ExpiredWarningActivity_ViewBinding; the dialog views
 * further down are looked up each time a dialog is built.
 */
public class ExpiredWarningActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.rv_expired_warning)
    RecyclerView mRvStockin;
    @BindView(R.id.sw_refresh_expired_warning)
    SwipeRefreshLayout mSwRefresh;
    @BindView(R.id.ll_have_nodata)
    LinearLayout mLlHaveNodata;

    /**
     * City code from preferences, used only by showHeader; the other URL builders use the row's
     * own city code.
     */
    private String mStrCityCode = "";
    /**
     * Opinion text taken from the dialog's EditText when submit is tapped, then sent by pass.
     */
    private String mStrOpinion = "";

    /**
     * Server URL of the picture uploaded in the open dialog. It is emptied when a dialog opens or
     * the picture is deleted, and pass sends it as the row's path even when empty.
     */
    private String mStrHeadPath = "";
    private String mStrToken = "";
    /**
     * Stored through String.valueOf with a default of -1, so it becomes "-1" when no organ id is
     * saved.
     */
    private String mStrOrganId = "";
    /**
     * Page to request, starting at 1; load-more raises it and getList lowers it again when a later
     * page fails.
     */
    private int mIPage = 1;
    private int mILimit = 10;
    /**
     * Total reported by the last successful list response; load-more stops asking once its count
     * reaches this value.
     */
    private int mITotalCount = 0;
    public static final int REQUEST_CODE = 100;
    /**
     * True from the start of a reload until getList gets an answer; the list's touch listener
     * reads it.
     */
    private boolean mBIsRefresh;

    ExpiredWarningAdapter mAdapter;
    OnLoadMoreListener mListener;
    /**
     * Index of the row last tapped; every dialog action reads mListBean at this index, so it must
     * stay valid while a dialog is open.
     */
    private int mFinalPos;

    AlertDialog mPicDialog;
    AlertDialog mSearchDialog;
    AlertDialog mInstructionDia;
    TextView mTvHaveNoFile;
    EditText mEtLower;
    TextView mTvWatch;
    ImageView mImgPic;
    ImageView mImgDel;
    TextView mTvCancel;
    TextView mTvPass;
    /**
     * Backing list shared with the adapter: getList appends to it and each reload clears it first.
     */
    List<ExpiredWarningBean.DataBean> mListBean = new ArrayList<>();
    /**
     * Row whose city code the picture viewer uses to build image URLs; onClick sets it before
     * opening the viewer.
     */
    ExpiredWarningBean.DataBean mDataBean = new ExpiredWarningBean.DataBean();


    @Override
    protected int initLayout() {
        return R.layout.activity_expired_warning;
    }

    @Override
    protected void initView() {

        mTvTitle.setText("食品过期预警");
        mImgBack.setVisibility(View.VISIBLE);
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        // An organ id is stored as a number, so the default -1 becomes the string "-1".
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));
        mStrCityCode = String.valueOf(SPUtils.get(this, "cityCode", ""));

    }

    @Override
    protected void initData() {
        setListener();
        mRvStockin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // While mBIsRefresh is set, all touches on the list are consumed, so no row can be
                // tapped and no load-more can start during a reload. getList clears the flag when
                // a response or an error arrives.
                if (mBIsRefresh) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        initAdapter();

    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvStockin.addItemDecoration(dividerItemDecoration);
        mRvStockin.setLayoutManager(linearLayoutManager);
        mAdapter = new ExpiredWarningAdapter(mListBean, this);
        mRvStockin.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        // The first page is requested before the refresh and scroll listeners are attached.
        getList(mIPage);
        refreshMessage();
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int count, int dataSize) {
                // A new page is asked for only while count is below the server total. For example,
                // with a total of 25, a count of 20 requests the next page, while a count of 25
                // only shows the toast.
                if (count < mITotalCount) {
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
                // The page is reset, touches are blocked and the list is emptied before the
                // request, so the new page 1 is not appended after old rows.
                mIPage = 1;
                mBIsRefresh = true;
                mListBean.clear();
                mAdapter.notifyDataSetChanged();
                // The swipe spinner stops at once; showLoading shows progress for the request
                // instead.
                if (mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                getList(mIPage);
            }
        });
    }

    private void initInstructionDia(ExpiredWarningBean.DataBean bean) {
        // Clearing the path keeps a picture uploaded in an earlier dialog from being submitted
        // with this row.
        mStrHeadPath = "";
        mInstructionDia = new AlertDialog.Builder(mContext).create();
        mInstructionDia.setCanceledOnTouchOutside(false);
        // show is called before the window is set up and its content view replaced, so the window
        // exists when getWindow is called.
        mInstructionDia.show();
        Window window = mInstructionDia.getWindow();
        // With this flag cleared, the opinion EditText can bring up the soft keyboard inside the
        // dialog.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 获取属性
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置宽高度
        params.dimAmount = 0.1f;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = dm.widthPixels;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER_VERTICAL);
        // 设置显示视图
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
        //设置详情
        if ("1".equals(mListBean.get(mFinalPos).getStatus())) {
            mTvPass.setVisibility(View.VISIBLE);
            mEtLower.setEnabled(true);
            mImgPic.setOnClickListener(null);
        } else {
            mImgPic.setOnClickListener(this);
            mEtLower.setEnabled(false);
            mTvPass.setVisibility(View.GONE);
        }
        dealInstruction(bean);
    }

    /**
     * Picks which attachment widget is shown. The text set on mTvWatch here is later used by
     * onClick to decide what a tap on it does.
     */
    private void dealInstruction(ExpiredWarningBean.DataBean bean) {
        mEtLower.setText(bean.getHandlingOpinions());
        if (bean.getStatus().equals("1")) {
            //待处理
            mTvHaveNoFile.setVisibility(View.GONE);
            mTvWatch.setVisibility(View.VISIBLE);
            mImgPic.setVisibility(View.GONE);
            mImgDel.setVisibility(View.GONE);
            mTvWatch.setText("选择图片");
        } else {
            if (TextUtils.isEmpty(bean.getPath())) {
                //没有附件的
                mTvHaveNoFile.setVisibility(View.VISIBLE);
                mTvWatch.setVisibility(View.GONE);
                mImgPic.setVisibility(View.GONE);
                mImgDel.setVisibility(View.GONE);
            } else {
                // The type is found by substring, not by extension. For example, "x/a.png" shows
                // the picture inline, while a path containing "doc" anywhere falls into the
                // preview branch.
                if (bean.getPath().contains("jpeg") || bean.getPath().contains("png") || bean.getPath().contains("jpg") || bean.getPath().contains("gif")) {
                    //图片
                    mTvHaveNoFile.setVisibility(View.GONE);
                    mTvWatch.setVisibility(View.GONE);
                    mImgPic.setVisibility(View.VISIBLE);
                    mImgDel.setVisibility(View.GONE);
                    // Builds the image URL from the row's city code, its path and the token.
                    String url = CommonUtils.strPath(bean.getCityCode(), bean.getPath(), mStrToken);
                    Glide.with(mContext).load(url).error(getResources().getDrawable(R.mipmap.icon_error)).into(mImgPic);
                } else if (bean.getPath().contains("doc") || bean.getPath().contains("docx") || bean.getPath().contains("xls") || bean.getPath().contains("xlsx") || bean.getPath().contains("xlsm") || bean.getPath().contains("ppt") || bean.getPath().contains("pptx")) {
                    //doc,docx,xls,excel,ppt
                    mTvHaveNoFile.setVisibility(View.GONE);
                    mImgDel.setVisibility(View.GONE);
                    mTvWatch.setVisibility(View.VISIBLE);
                    mTvWatch.setText("查看附件");
                    mImgPic.setVisibility(View.GONE);
                } else {
                    mTvHaveNoFile.setVisibility(View.GONE);
                    mImgDel.setVisibility(View.GONE);
                    mTvWatch.setVisibility(View.VISIBLE);
                    mTvWatch.setText("下载附件");
                    mImgPic.setVisibility(View.GONE);
                }
            }
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_delete:
                //删除
                mStrHeadPath = "";
                mTvHaveNoFile.setVisibility(View.GONE);
                mTvWatch.setVisibility(View.VISIBLE);
                mImgPic.setVisibility(View.GONE);
                mImgDel.setVisibility(View.GONE);
                mTvWatch.setText("选择图片");
                break;
            case R.id.img_pic_instruction:
                //放大查看图片
                List<String> pathList = Arrays.asList(mListBean.get(mFinalPos).getPath().split(","));
                // Must be set before initPicDia, because the banner adapter reads this row's city
                // code when each page loads.
                mDataBean = mListBean.get(mFinalPos);
                initPicDia(pathList);
                break;
            case R.id.tv_cancel_instruction:
                //关闭弹框
                mInstructionDia.dismiss();
                break;
            case R.id.tv_pass_instruction:
                // The opinion is read before the dialog closes and is passed to pass through
                // mStrOpinion.
                mStrOpinion = mEtLower.getText().toString();
                mInstructionDia.dismiss();
                pass();
                break;
            case R.id.tv_watch_instruction:
                // The button's current text, set by dealInstruction, uploadFile or the delete
                // case, selects the action.
                if (mTvWatch.getText().toString().equals("查看附件")) {
                    //查看附件
                    String path = mListBean.get(mFinalPos).getPath();
                    String url = CommonUtils.strPreviewPath(mListBean.get(mFinalPos).getCityCode(), path, mStrToken);
                    //跳转文件预览页面
                    Intent intent = new Intent();
                    intent.putExtra("file_url", url);
                    intent.setClass(this, PreviewActivity.class);
                    startAct(intent);
                } else if (mTvWatch.getText().toString().equals("下载附件")) {
                    //下载文件
                    downFile(mListBean.get(mFinalPos).getPath());
                } else if (mTvWatch.getText().toString().equals("选择图片")) {
                    choosePic(REQUEST_CODE);
                }
                break;
        }
    }

    private void choosePic(int request) {
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Asks the selector to return at most one photo.
        intent.putExtra("limit", 1);
        startActivityForResult(intent, request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data) {
            // Any returned intent with data is read here; the "photos" extra is taken as a
            // serialized list of paths, and only the first is uploaded.
            List<String> pathList = (List<String>) data.getExtras().getSerializable("photos");
            if (pathList.size() > 0) {
                uploadFile(pathList.get(0));
            }
        }
    }

    private void uploadFile(String s) {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        // Form parameters sent with the upload, together with the access token.
        map.put("folder", "supervise");
        map.put("flag", "1");
        map.put("access_token", mStrToken);
        File file = new File(s);
        String url = URLUtil.uploadFile(Constants.FILE, map);
        HttpManager.postFile(url, HttpManager.getFileName(s), file,
                new OKHttpStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        hideLoading();
                        UploadFileBean uploadFileBean = JsonUtil.toBean(response, UploadFileBean.class);
                        // Code 0 means success: the picture and its delete icon are shown, and the
                        // returned URL becomes the path that pass will submit.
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

    private void showHeader(String s) {
        // Uses the user's city code from preferences rather than the row's.
        String url = CommonUtils.strPath(mStrCityCode, s, mStrToken);
        Glide.with(mContext).load(url).into(mImgPic);
    }


    private void downFile(String url) {
        showLoading("下载中");
        // The file name is the text after the last backslash or slash. For example,
        // "dir\\sub/report.pdf" gives "report.pdf"; with neither separator the max is -1, so the
        // whole string is used.
        String fileName = url.substring(Math.max(url.lastIndexOf("\\"), url.lastIndexOf("/")) + 1);
        StringBuffer sb = new StringBuffer();
        sb.append(Constants.API_FILE_DOWNLOAD);
        String accessToken = mStrToken;
        String accessToken2 = "?access_token=" + accessToken;
        sb.append(accessToken2);
        String cityCode = mListBean.get(mFinalPos).getCityCode();
        // Backslashes become forward slashes before encoding, so the url parameter always uses "/"
        // separators; the one-argument URLEncoder.encode uses the platform default charset.
        String url2 = sb.append("&cityCode=" + cityCode).append("&url=" + URLEncoder.encode(url.replace("\\", "/"))).toString();
        // The download is saved under the SD card root with the derived file name.
        HttpManager.downloadAsync(url2, new OKHttpFileCallBack(SDCardUtils.getSDCardPath(), fileName) {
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

    private void initPicDia(List<String> pathList) {
        mPicDialog = new AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true);
        mPicDialog.show();
        Window window = mPicDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 获取属性
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置宽高度
        params.dimAmount = 0.1f;
        // The viewer takes 80% of the screen height and its full width; for example, a 2000 px
        // tall screen gives a 1600 px dialog.
        params.height = (int) (dm.heightPixels * 0.8);
        params.width = dm.widthPixels;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        // 设置显示视图
        window.setContentView(R.layout.dialog_pic);
        BigBanner mBanner = (BigBanner) window.findViewById(R.id.xbanner_big_pic);
        mBanner.setData(pathList, null);
        mBanner.setmAdapter(new BigBanner.XBannerAdapter() {
            @Override
            public void loadBanner(BigBanner banner, Object model, View view, int position) {
                // Each page's URL combines the selected row's city code with the path at that
                // position.
                String url = CommonUtils.strPath(mDataBean.getCityCode(), pathList.get(position), mStrToken);
                Glide.with(ExpiredWarningActivity.this).load(url).error(getResources().getDrawable(R.mipmap.icon_error)).into((ImageView) view);
            }
        });
    }


    private void pass() {
        showLoading();
        ExpiredWarningBean.DataBean dataBean = mListBean.get(mFinalPos);
        // The row object in mListBean is changed in place before the request is made, and put
        // back if the request fails.
        final String oldOpinion = dataBean.getHandlingOpinions();
        final String oldPath = dataBean.getPath();
        // The uploaded picture path replaces the row's existing path even when it is empty.
        dataBean.setHandlingOpinions(mStrOpinion);
        dataBean.setPath(mStrHeadPath);
        String body = JsonUtil.toJson(dataBean);
        // The token is read again from preferences here instead of from mStrToken.
        HttpManager.postStringAsync(Constants.STOCKOVERDUEWARNING_PASS +
                        "?access_token=" + SPUtils.get(mContext, "access_token", ""), body,
                new OKHttpStringCallback() {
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
                        // resp_code 0 means accepted. A "refreashNum" event is posted for EventBus
                        // subscribers, and the list then reloads from page 1 the same way
                        // swipe-refresh does.
                        if (commonBean.getResp_code() == 0) {
                            //通知刷新数量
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
                            showToast(commonBean.getResp_msg());
                        }
                    }
                });
    }


    /**
     * Requests one page of mILimit rows for the organ id and appends the rows to mListBean.
     */
    private void getList(int page) {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("page", page + "");
        map.put("limit", mILimit + "");
        map.put("organId", mStrOrganId);
        String url = URLUtil.list(Constants.SUPERVISE_AVGPRICE_STOCKOVERDUEWARNING, map);
        HttpManager.getAsync(url, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                mBIsRefresh = false;
                // A failed later page is rolled back so the next load-more retries it; for
                // example, a failure on page 3 sets mIPage to 2. Page 1 is left as it is.
                if (page > 1) {
                    mIPage = page - 1;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                // The touch block is lifted here, whatever the response code, as it is on error.
                mBIsRefresh = false;
                ExpiredWarningBean expiredWarningBean = JsonUtil.toBean(response, ExpiredWarningBean.class);
                if (expiredWarningBean.getCode() == 0) {
                    mITotalCount = expiredWarningBean.getCount();
                    // A total of 0 swaps the list for the empty-state layout. A non-zero total
                    // shows the list again.
                    if (mITotalCount == 0) {
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                        mSwRefresh.setVisibility(View.GONE);
                    } else {
                        mLlHaveNodata.setVisibility(View.GONE);
                        mSwRefresh.setVisibility(View.VISIBLE);

                        // Rows are appended, never replaced; only the reload paths clear the list
                        // beforehand.
                        for (int i = 0; i < expiredWarningBean.getData().size(); i++) {
                            mListBean.add(expiredWarningBean.getData().get(i));
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void setListener() {
    }

    /**
     * @description 监听事件
     */
    ExpiredWarningAdapter.OnItemClickListener MyItemClickListener = new ExpiredWarningAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, ExpiredWarningAdapter.ViewName name, int position) {
            // The position is stored before any branch, so the dialog and its actions later act on
            // this row.
            mFinalPos = position;
            switch (view.getId()) {
                case R.id.tv_opinions_expired_item:
                    showMsgDia(mListBean.get(position).getHandlingOpinions());
                    break;
                case R.id.tv_instruction_expired_item:
                    String superiorInstructions = mListBean.get(position).getSuperiorInstructions();
                    showMsgDia(superiorInstructions);
                    break;
                case R.id.rl_deal_item:
                case R.id.rl_watch_item:
                    // Guards against a click arriving while the list is empty during a reload.
                    if (mListBean.size() > 0) {
                        initInstructionDia(mListBean.get(position));
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
