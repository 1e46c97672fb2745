/*
 * Shows a paged list of pending warning items fetched from the server. The user can filter the
 * list by activity name and open a dialog for each item. In that dialog they either view the
 * item's attachment or, when its status is "1", type a handling opinion, optionally upload one
 * image, and submit. initView reads the token, organ id and city code from preferences, and
 * initData wires the search dialog, the touch blocker and the adapter. getList appends each page
 * into mListBean, which the adapter shows directly. An item click stores mFinalPos, which the
 * dialog, the click branches, the download and the submit all read; a successful submit reloads
 * from page 1.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.TodoWarningAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.CommonBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.TodoWarningBean;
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
 * Acts as the click listener for the search icon, both search dialog buttons and every button in
 * the item dialog, dispatching on the view id in onClick.
 */
public class TodoWarningActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Rebuilt on every item click, so it always refers to the dialog of the item at mFinalPos.
     */
    AlertDialog mInstructionDia;
    AlertDialog mPicDialog;
    AlertDialog mSearchDialog;
    ImageView mImgBack;
    TextView mTvTitle;
    RecyclerView mRvStockin;
    SwipeRefreshLayout mSwRefresh;
    OnLoadMoreListener mListener;
    TodoWarningAdapter mAdapter;

    EditText mEtActivityName;
    EditText mEtLower;

    TextView mTvWatch;
    TextView mTvHaveNoFile;
    ImageView mImgPic;
    TextView mTvReset;
    TextView mTvSearchDia;
    TextView mTvCancel;
    ImageView mImgSearch;
    ImageView mImgDel;

    TextView mTvPass;
    /**
     * Set when a reload starts and cleared in both getList callbacks; while it is true the list
     * swallows all touches.
     */
    private boolean mBIsRefresh;
    LinearLayout mLlHaveNodata;
    /**
     * Index in mListBean of the item whose dialog is open; set in the item click listener before
     * the dialog is built, and read by onClick, downFile and pass.
     */
    private int mFinalPos;
    private String mStrCityCode = "";
    private String mStrOpinion = "";
    /**
     * Server URL of the image uploaded in the open dialog; pass sends it as the item's path, so an
     * empty value submits an empty path.
     */
    private String mStrHeadPath = "";
    private String mStrToken = "";
    private String mStrOrganId = "";
    private String mStrActivityName = "";
    /**
     * Pages are 1-based; load-more increments this and a failed request rolls it back.
     */
    private int mIPage = 1;
    private int mILimit = 10;
    /**
     * Total item count reported by the server in the last list response, used to decide whether
     * load-more may ask for another page.
     */
    private int mITotalCount = 0;
    List<TodoWarningBean.DataBean> mListBean = new ArrayList<>();
    /**
     * Item that the image viewer takes its city code from; replaced on item click and when the
     * picture is tapped.
     */
    TodoWarningBean.DataBean mTodoDataBean = new TodoWarningBean.DataBean();
    public static final int REQUEST_CODE = 100;
    View statusBar;

    @Override
    protected void initView() {
        mTvTitle.setText("代办预警");
        mImgBack.setVisibility(View.VISIBLE);
        mImgSearch.setVisibility(View.VISIBLE);
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        // The organ id is stored as a number with a default of -1, so if it is missing the query
        // sends the string "-1".
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));
        mStrCityCode = String.valueOf(SPUtils.get(this, "cityCode", ""));
    }

    private void setListener() {
        mImgSearch.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setListener();//初始化监听方法
        initSearchDia();//初始化搜索dialog
        // Returning true swallows every touch on the list while mBIsRefresh is set, so a reload
        // that is under way cannot be scrolled or clicked. The flag is cleared when getList's
        // request ends.
        mRvStockin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mBIsRefresh) {//正在刷新的时候，禁止操作
                    return true;
                }
                return false;
            }
        });
        initAdapter();//初始化适配器
    }

    /**
     * Builds the search dialog once; it is later shown and hidden again rather than recreated, so
     * the typed activity name survives between openings.
     */
    private void initSearchDia() {
        mSearchDialog = new AlertDialog.Builder(mContext).create();
        mSearchDialog.setCanceledOnTouchOutside(true);
        // The content view is set only after show, so it replaces the layout AlertDialog installs
        // on show; the views are looked up here and the dialog is hidden again at the end.
        mSearchDialog.show();
        Window window1 = mSearchDialog.getWindow();
        window1.clearFlags(WindowManager.LayoutParams
                .FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm1 = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params1 = window1.getAttributes();
        // With TOP gravity this places the dialog 100 pixels below the top of the screen.
        params1.y = 100;
        params1.dimAmount = (float) 0.1;//设置灰度
        params1.height = ViewGroup.LayoutParams.WRAP_CONTENT;//设置高度
        params1.width = dm1.widthPixels;//设置宽度
        window1.setAttributes(params1);
        window1.setGravity(Gravity.TOP);
        window1.setContentView(R.layout.dia_search_todo_warning);
        mEtActivityName = (EditText) window1.findViewById(R.id.actv_activity_name_search_dia);
        mTvSearchDia = (TextView) window1.findViewById(R.id.tv_search_todo_warning_dia);
        mTvReset = (TextView) window1.findViewById(R.id.tv_reset_todo_warning_dia);
        mTvSearchDia.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
        dealDialog();
        // Hidden immediately; img_search calls show on this same instance.
        mSearchDialog.dismiss();
    }

    private void dealDialog() {

    }

    /**
     * The adapter gets mListBean itself, so every clear or append followed by notifyDataSetChanged
     * is what the list displays.
     */
    private void initAdapter() {
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        DividerItemDecoration decoration = new DividerItemDecoration(this, manager.getOrientation());
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvStockin.addItemDecoration(decoration);
        mRvStockin.setLayoutManager(manager);
        mAdapter = new TodoWarningAdapter(mListBean, this);
        mRvStockin.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);//设置条目点击事件
        // Loads the first page right away; later pages come from the scroll listener below.
        getList(mIPage);
        refreshMessage();
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int visibleCount, int totalItems) {
                // Another page is requested only while the count passed in is below the server
                // total; for example with 25 items and a limit of 10, pages 1 to 3 load and the
                // next trigger shows the no-more-data toast.
                if (visibleCount < mITotalCount) {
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
     * 刷新
     */
    private void refreshMessage() {
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1 and empties the list first, because getList only appends.
                mIPage = 1;
                mBIsRefresh = true;
                mListBean.clear();
                mAdapter.notifyDataSetChanged();
                // The spinner is stopped at once; showLoading in getList then covers the request
                // instead.
                if (mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                getList(mIPage);
            }
        });
    }

    /**
     * 初始化dialog
     *
     * @param dataBean
     */
    private void initInstructionDia(TodoWarningBean.DataBean dataBean) {
        // Clears the uploaded path so an image chosen for another item is not submitted with this
        // one.
        mStrHeadPath = "";
        mInstructionDia = new AlertDialog.Builder(mContext).create();
        mInstructionDia.setCanceledOnTouchOutside(false);
        mInstructionDia.show();
        Window window1 = mInstructionDia.getWindow();
        window1.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm1 = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params1 = window1.getAttributes();
        params1.dimAmount = (float) 0.1;//设置灰度
        params1.height = ViewGroup.LayoutParams.WRAP_CONTENT;//设置高度
        params1.width = dm1.widthPixels;//设置宽度
        window1.setAttributes(params1);
        window1.setGravity(Gravity.CENTER_VERTICAL);
        window1.setContentView(R.layout.dia_instruction_warning);
        mEtLower = (EditText) window1.findViewById(R.id.et_opinions_lower_instruction);
        mTvHaveNoFile = (TextView) window1.findViewById(R.id.tv_have_no_file);
        mTvWatch = (TextView) window1.findViewById(R.id.tv_watch_instruction);
        mImgPic = (ImageView) window1.findViewById(R.id.img_pic_instruction);
        mImgDel = (ImageView) window1.findViewById(R.id.img_delete);
        mTvCancel = (TextView) window1.findViewById(R.id.tv_cancel_instruction);
        mTvPass = (TextView) window1.findViewById(R.id.tv_pass_instruction);
        mTvWatch.setOnClickListener(this);
        mImgPic.setOnClickListener(this);
        mImgDel.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvPass.setOnClickListener(this);
        // The picture listener set just above is overridden here: in editable mode tapping the
        // image does nothing, and in view mode it opens the full-screen viewer.
        if ("1".equals(mListBean.get(mFinalPos).getStatus())) {//状态为"1"时可填写处理意见并提交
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

    /**
     * 处理dialog内容展示
     */
    private void dealInstruction(TodoWarningBean.DataBean bean) {
        // Chooses what the dialog shows: an image picker in editable mode; otherwise a no-file
        // note, an inline image, a preview link for office files, or a download link for anything
        // else.
        mEtLower.setText(bean.getHandlingOpinions());
        // Unlike the null-safe check in initInstructionDia, this calls equals on the status, so a
        // null status throws here.
        if (bean.getStatus().equals("1")) {
            mTvHaveNoFile.setVisibility(View.GONE);
            mTvWatch.setVisibility(View.VISIBLE);
            mImgPic.setVisibility(View.GONE);
            mImgDel.setVisibility(View.GONE);
            mTvWatch.setText("选择图片");
        } else {
            // TextUtils.isEmpty treats both null and "" as having no attachment.
            if (TextUtils.isEmpty(bean.getPath())) {//没有文件
                mTvHaveNoFile.setVisibility(View.VISIBLE);
                mTvWatch.setVisibility(View.GONE);
                mImgPic.setVisibility(View.GONE);
                mImgDel.setVisibility(View.GONE);
            } else {//有文件
                //查看文件后缀名 判断加载方式
                if (bean.getPath().contains("jpeg") || bean.getPath().contains("png") || bean.getPath().contains("jpg") || bean.getPath().contains("gif")) {
                    mTvHaveNoFile.setVisibility(View.GONE);
                    mTvWatch.setVisibility(View.GONE);
                    mImgPic.setVisibility(View.VISIBLE);
                    mImgDel.setVisibility(View.GONE);
                    String url = CommonUtils.strPath(bean.getCityCode(), bean.getPath(), mStrToken);
                    Glide.with(mContext).load(url)
                            .error(getResources().getDrawable(R.mipmap.icon_error))
                            .into(mImgPic);
                } else {
                    if (bean.getPath().contains("doc") || bean.getPath().contains("docx") || bean.getPath().contains("xls")
                            || bean.getPath().contains("xlsx") || bean.getPath().contains("xlsm")
                            || bean.getPath().contains("ppt") || bean.getPath().contains("pptx")) {
                        mTvHaveNoFile.setVisibility(View.GONE);
                        mTvWatch.setVisibility(View.VISIBLE);
                        mImgDel.setVisibility(View.GONE);
                        mTvWatch.setText("查看附件");
                        mImgPic.setVisibility(View.GONE);
                    } else {//其他文件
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

    @Override
    public void onClick(View v) {
        // The button labels set in dealInstruction, uploadFile and img_delete double as state:
        // tv_watch_instruction dispatches on the exact text, so changing those strings changes
        // behaviour.
        switch (v.getId()) {
            case R.id.img_search:
                mSearchDialog.show();
                break;
            case R.id.tv_reset_todo_warning_dia:
                resetSearch();
                break;
            case R.id.tv_search_todo_warning_dia:
                mSearchDialog.dismiss();
                // Clears the list before checkInput resets to page 1, since getList appends to
                // whatever is already there.
                mListBean.clear();
                mAdapter.notifyDataSetChanged();
                checkInput();
                break;
            case R.id.tv_cancel_instruction:
                mInstructionDia.dismiss();
                break;
            case R.id.tv_pass_instruction:
                // An empty opinion keeps the dialog open with a toast; any non-empty text, even
                // only spaces, is submitted.
                mStrOpinion = mEtLower.getText().toString();
                if (!TextUtils.isEmpty(mStrOpinion)) {
                    mInstructionDia.dismiss();
                    pass();
                } else {
                    showToast("请输入处理意见");
                }
                break;
            case R.id.img_delete:
                // Drops the uploaded image from the submission and switches the dialog back to its
                // picker state.
                mStrHeadPath = "";
                mTvHaveNoFile.setVisibility(View.GONE);
                mTvWatch.setVisibility(View.VISIBLE);
                mImgPic.setVisibility(View.GONE);
                mImgDel.setVisibility(View.GONE);
                mTvWatch.setText("选择图片");
                break;
            case R.id.tv_watch_instruction:
                if (mTvWatch.getText().toString().equals("查看附件")) {
                    String strPath = mListBean.get(mFinalPos).getPath();
                    // Office files open in PreviewActivity through a preview URL built from the
                    // item's own city code, not the logged-in one.
                    String url = CommonUtils.strPreviewPath(mListBean.get(mFinalPos).getCityCode(), strPath, mStrToken);
                    final Intent intent = new Intent();
                    LogUtils.e("url=" + url);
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
                String path = mListBean.get(mFinalPos).getPath();
                // A path may hold several comma-separated files, each shown as one page in the
                // viewer; a path without commas gives a one-element list.
                String[] paths = path.split(",");
                List<String> PathList = Arrays.asList(paths);
                mTodoDataBean = mListBean.get(mFinalPos);
                initPicDia(PathList);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转选择图片
     *
     * @param requestCode
     */
    private void choosePic(int requestCode) {
        // The picker is limited to one photo, which matches onActivityResult uploading only the
        // first entry.
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("limit", 1);//最多选择照片数量
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data is handled, whatever the request or result code; the photo
        // list is read from the "photos" extra.
        if (data != null) {
            List<String> photoList = (List<String>) data.getExtras().getSerializable("photos");
            if (photoList.size() > 0) {
                uploadFile(photoList.get(0));
            }
        }
    }

    /**
     * 上传文件
     */
    private void uploadFile(String path) {
        // The folder and flag values go into the upload URL's query along with the token; the file
        // itself is posted as the body.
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
                UploadFileBean fileBean = JsonUtil.toBean(response, UploadFileBean.class);
                // A code of 0 means success; the dialog then switches to a preview with a delete
                // button, and the returned URL is kept for pass to send.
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
     * 显示头像
     */
    private void showHeader(String strPath) {
        // Builds the image URL from the city code stored in preferences rather than from the
        // item's own city code.
        String url = CommonUtils.strPath(mStrCityCode, strPath, mStrToken);
        Glide.with(mContext).load(url).into(mImgPic);
    }

    /**
     * 重置按钮
     */
    private void resetSearch() {
        mEtActivityName.setText("");
        mStrActivityName = "";
    }

    /**
     * 点击文件下载
     */
    private void downFile(String strId) {
        // Download success shows a message dialog; a failure shows a toast and logs the exception
        // message.
        showLoading("下载中");
        // The saved file name is the text after the last backslash; with no backslash, lastIndexOf
        // gives -1 and the whole string is used. For example "files\plan.pdf" gives "plan.pdf".
        final String name = strId.substring(strId.lastIndexOf("\\") + 1);
        // Backslashes are turned into slashes before encoding, so "files\plan.pdf" is sent as
        // "files%2Fplan.pdf".
        String url = Constants.API_FILE_DOWNLOAD + "?access_token=" + mStrToken + "&cityCode=" + mListBean.get(mFinalPos).getCityCode() + "&url=" + URLEncoder.encode(strId.replace("\\", "/"));
        // Writes to the SD card root path, which is why the success message points to the
        // outermost directory.
        HttpManager.downloadAsync(url, new OKHttpFileCallBack(SDCardUtils.getSDCardPath(), name) {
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

    /**
     * 大图浏览
     *
     * @param PathList
     */
    private void initPicDia(final List<String> PathList) {
        // Unlike the search dialog, this one is created anew on every tap.
        mPicDialog = new AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true);
        mPicDialog.show();
        Window window1 = mPicDialog.getWindow();
        window1.clearFlags(WindowManager.LayoutParams
                .FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm1 = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params1 = window1.getAttributes();
        params1.dimAmount = (float) 0.1;//设置灰度
        // The viewer takes 80% of the screen height; for example, 2000 pixels gives 1600.
        params1.height = (int) (dm1.heightPixels * 0.8);//设置高度
        params1.width = dm1.widthPixels;//设置宽度
        window1.setAttributes(params1);
        window1.setGravity(Gravity.CENTER);
        window1.setContentView(R.layout.dialog_pic);
        BigBanner banner = window1.findViewById(R.id.xbanner_big_pic);
        banner.setData(PathList, null);
        banner.setmAdapter(new BigBanner.XBannerAdapter() {
            @Override
            public void loadBanner(BigBanner banner, Object model, final View view, int position) {
                // Each page builds its URL from the position's path and the city code of
                // mTodoDataBean, which the picture click sets just before opening the viewer.
                String url = CommonUtils.strPath(mTodoDataBean.getCityCode(), PathList.get(position), mStrToken);
                Glide.with(TodoWarningActivity.this).load(url)
                        .error(getResources().getDrawable(R.mipmap.icon_error))
                        .into((ImageView) view);
            }
        });
    }

    /**
     * 审核通过
     */
    private void pass() {
        showLoading();
        // The list item is changed in place before it is serialized, so the local row already
        // carries the new opinion and path; they are put back if the request fails. mStrHeadPath
        // keeps the last uploaded value until img_delete clears it or another item's dialog opens.
        TodoWarningBean.DataBean dataBean = mListBean.get(mFinalPos);
        final String oldOpinion = dataBean.getHandlingOpinions();
        final String oldPath = dataBean.getPath();
        dataBean.setHandlingOpinions(mStrOpinion);//处理意见
        dataBean.setPath(mStrHeadPath);//图片地址
        String strJosn = JsonUtil.toJson(dataBean);
        // Reads the token straight from preferences under the same key initView used for
        // mStrToken.
        String baseUrl = Constants.AGENCYWARNING_PASS + "?access_token=" + SPUtils.get(mContext, "access_token", "");
        HttpManager.postStringAsync(baseUrl, strJosn, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                dataBean.setHandlingOpinions(oldOpinion);
                dataBean.setPath(oldPath);
                showToast("提交失败，请重试");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                CommonBean commonBean = JsonUtil.toBean(response, CommonBean.class);
                if (commonBean.getResp_code() == 0) {
                    // Posts an event so that other subscribed screens can refresh their counts,
                    // then reloads from page 1 the same way a swipe refresh does.
                    EventBus.getDefault().post(new EventMessageBean("refreashNum"));//通知刷新数量
                    mIPage = 1;
                    mBIsRefresh = true;
                    mListBean.clear();
                    mAdapter.notifyDataSetChanged();
                    if (mSwRefresh.isRefreshing()) {
                        mSwRefresh.setRefreshing(false);
                    }
                    getList(mIPage);
                } else {
                    // The server's message is shown as it is, and the dialog is already closed at
                    // this point.
                    showToast(commonBean.getResp_msg());
                }
            }
        });
    }

    /**
     * 按输入条件搜索
     */
    private void checkInput() {
        // The name is captured only when a search runs, so text typed without pressing search does
        // not affect paging or refresh.
        mStrActivityName = mEtActivityName.getText().toString();//活动名称
        /*
         *开启网络请求
         */
        mIPage = 1;
        getList(mIPage);
    }

    /**
     * 列表请求
     */
    private void getList(int page) {
        // Each call appends one page of at most mILimit items to mListBean, so callers that want a
        // fresh list must clear it first.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("page", page + "");
        params.put("limit", mILimit + "");
        params.put("organId", mStrOrganId);//机构id
        params.put("agencyActivityName", mStrActivityName);//活动名称
        String url = URLUtil.list(Constants.SUPERVISE_AVGPRICE_AGENCYWARNING, params);
        HttpManager.getAsync(url, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                mBIsRefresh = false;
                // A failed later page rolls mIPage back, so the next scroll asks for that same
                // page again; a failed page 1 leaves it at 1.
                if (page > 1) {
                    mIPage = page - 1;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                mBIsRefresh = false;
                TodoWarningBean warningBean = JsonUtil.toBean(response, TodoWarningBean.class);
                // Any non-zero code leaves the list and the empty view unchanged, but mBIsRefresh
                // has already been cleared above.
                if (warningBean.getCode() == 0) {
                    mITotalCount = warningBean.getCount();
                    // A total of 0 swaps the swipe layout for the empty view; since the swipe
                    // layout is then hidden, pull-to-refresh can't be reached until another search
                    // returns items.
                    if (mITotalCount == 0) {
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                        mSwRefresh.setVisibility(View.GONE);
                    } else {
                        mLlHaveNodata.setVisibility(View.GONE);
                        mSwRefresh.setVisibility(View.VISIBLE);
                        // Items are appended in server order, after the ones already in the list.
                        for (int i = 0; i < warningBean.getData().size(); i++) {
                            mListBean.add(warningBean.getData().get(i));
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_todo_warning;
    }

    TodoWarningAdapter.OnItemClickListener MyItemClickListener = new TodoWarningAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, TodoWarningAdapter.ViewName name, int postion) {
            // Stored before any branch runs, because the dialog and its buttons read the item
            // through mFinalPos rather than through this parameter.
            mFinalPos = postion;//记录下标
            switch (view.getId()) {
                case R.id.rl_deal_item://点击列表进行处理
                // Both the deal and the watch rows open the same dialog, which chooses editable or
                // read-only mode from the item's status.
                case R.id.rl_watch_item://点击列表进行查看
                    // The size check covers an empty list, for example right after a refresh has
                    // cleared it.
                    if (mListBean.size() > 0) {
                        initInstructionDia(mListBean.get(postion));
                        mTodoDataBean = mListBean.get(postion);
                    }
                    break;
                case R.id.tv_instruction_todo_item://展示上级指示
                    // The other three views open the item's instructions, remark or handling
                    // opinion as plain text in a message dialog.
                    showMsgDia(mListBean.get(postion).getSuperiorInstructions());
                    break;
                case R.id.tv_remarker_todo_item://展示备注
                    showMsgDia(mListBean.get(postion).getRemark());
                    break;
                case R.id.tv_opinions_todo_item://展示处理意见
                    showMsgDia(mListBean.get(postion).getHandlingOpinions());
                    break;
                default:
                    break;
            }
        }
    };
}
