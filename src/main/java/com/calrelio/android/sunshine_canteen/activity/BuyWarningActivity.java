/*
 * Shows a paged list of spending-share warnings from the server, with warning type 5, filtered by
 * organisation and optionally by a chosen year and month. It lets the user read instructions, open
 * or download attachments, and submit a handling opinion with an optional uploaded image. getList
 * appends each page to mListBean, which the adapter also holds, so every reload path resets mIPage
 * and clears that list before calling it. Item clicks store the row index in mFinalPos, and the
 * instruction dialog, its buttons, the attachment actions and pass() all read the row at that
 * index. mStrHeadPath carries an uploaded image path from uploadFile to pass(), and mBIsRefresh
 * blocks list touches while a reload is pending.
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
import com.calrelio.android.sunshine_canteen.adapter.BuyWarningAdapter;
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
 * One onClick switch, keyed on view id, serves the toolbar search icon, the search dialog buttons
 * and every control in the instruction dialog.
 */
public class BuyWarningActivity extends BaseActivity implements View.OnClickListener {
    RecyclerView mRvStockin;

    TextView mTvTime;
    View statusBar;
    LinearLayout mLlHaveNodata;

    SwipeRefreshLayout mSwRefresh;

    /**
     * These dialog controls are looked up again each time their dialog is built, so they always
     * refer to the views of the most recently created dialog.
     */
    TextView mTvCancel,mTvPass,mTvWatch,mTvReset,mTvSearchDia,mTvHaveNoFile;

    ImageView mImgBack,mImgDel,mImgPic,mImgSearch;

    TextView mTvTitle;

    EditText mEtLower;
    AlertDialog mSearchDialog;//搜索框弹出框
    AlertDialog mInstructionDia;
    AlertDialog mPicDialog;
    /**
     * Captured in initData before initTime runs, because its year and month seed the picker's
     * range and its first selection.
     */
    private Time mNowTime;
    private DatePicker mTimePicker;
    /**
     * Read from preferences in initView and used only by showHeader to preview a freshly uploaded
     * image; stored attachments use each row's own city code instead.
     */
    private String mStrCityCode = "";
    /**
     * Taken from the opinion box when the pass button is pressed; pass() writes it into the row
     * before sending.
     */
    private String mStrOpinion = "";
    /**
     * Server path of the image uploaded in the open instruction dialog, empty when there is none;
     * it is cleared when the dialog opens and by the delete icon.
     */
    private String mStrHeadPath = "";
    //选择图片的请求码
    public static final int REQUEST_CODE = 100;
    private String mStrToken = "";
    /**
     * Year and month from the picker joined by "-"; empty means no date filter, and getList
     * appends "-01" before sending it.
     */
    private String mStrTime = "";
    /**
     * A missing preference falls back to -1, which String.valueOf turns into the text "-1".
     */
    private String mStrOrganId = "";
    //当前页码
    private int mIPage = 1;
    //一页有多少条数据
    private int mILimit = 10;
    //单次获取数据的总数
    private int mITotalCount = 0;
    /**
     * True from the start of a reload until getList gets an answer or an error; the list's touch
     * listener swallows touches while it is set.
     */
    private boolean mBIsRefresh;
    BuyWarningAdapter mAdapter;
    /**
     * The same list object is handed to the adapter, so clears and appends here show up after
     * notifyDataSetChanged without a new adapter.
     */
    List<MoneyWarningBean.DataBean> mListBean = new ArrayList<>();
    /**
     * Row whose images the big-picture dialog shows; it is set just before initPicDia so
     * loadBanner builds its URLs with that row's city code.
     */
    MoneyWarningBean.DataBean mDataBean=new MoneyWarningBean.DataBean();
    OnLoadMoreListener mListener;
    /**
     * Index of the last clicked row; the dialogs and their actions read mListBean at this index,
     * so it must be set before any of them open.
     */
    private int mFinalPos;
    @Override
    protected int initLayout() {
        return R.layout.activity_care_warning;
    }

    /**
     * Sets the title, shows the back and search icons, and loads the token, organisation id and
     * city code that every request needs.
     */
    @Override
    protected void initView() {
        mTvTitle.setText("购置占比预警");
        mImgBack.setVisibility(View.VISIBLE);
        mImgSearch.setVisibility(View.VISIBLE);
        // Makes the spacer view as tall as the real status bar so the layout starts below it.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));
        mStrCityCode = String.valueOf(SPUtils.get(this, "cityCode", ""));
    }

    private void setListener() {
        mImgSearch.setOnClickListener(this);
    }

    /**
     * Order matters: mNowTime must exist before initTime, and initSearchDia must create mTvTime
     * before a picked date is written into it; initAdapter comes last, so the first request goes
     * out with the empty default filter.
     */
    @Override
    protected void initData() {
        mNowTime = TimeUtils.getNowTime();
        setListener();
        initTime();
        initSearchDia();
        //刷新过程中拦截列表的触摸事件
        mRvStockin.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        //当刷新时点无反应
                        if (mBIsRefresh) {
                            // Consuming the touch means rows cannot be clicked or dragged while
                            // mListBean is cleared and being refilled.
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
        initAdapter();
    }

    /**
     * Builds the search dialog once and hides it; the search icon later calls show() on the same
     * instance, so the time field keeps its text between openings.
     */
    private void initSearchDia() {
        //修改自定义Dialog的位置
        mSearchDialog = new AlertDialog.Builder(mContext).create();
        mSearchDialog.setCanceledOnTouchOutside(true);
        // show() comes before setContentView because AlertDialog builds its own content when first
        // shown, and setting the window content afterwards replaces it with the custom layout.
        mSearchDialog.show();
        Window window = mSearchDialog.getWindow();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for input fields inside the
        // dialog window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();

        // With top gravity, the dialog sits 100 pixels below the top edge.
        lp.y = 100;
        //设置背景变暗程度
        lp.dimAmount = 0.1f;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The dialog spans the full screen width in pixels.
        lp.width = d.widthPixels;
        window.setAttributes(lp);

        //横向填满屏幕，竖向顶部
        window.setGravity(Gravity.TOP);
        window.setContentView(R.layout.dia_search_money_warning);
        mTvTime = (TextView) window.findViewById(R.id.tv_time_search);
        mTvSearchDia = (TextView) window.findViewById(R.id.tv_search_money_warning_dia);
        mTvReset = (TextView) window.findViewById(R.id.tv_reset_money_warning_dia);
        mTvSearchDia.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
        mTvTime.setOnClickListener(this);
        dealDialog();
        mSearchDialog.dismiss();
    }

    /**
     * Wires the divider, layout manager and adapter, sends the first page request, then attaches
     * pull-to-refresh and load-more.
     */
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        //添加分割线
        DividerItemDecoration divider = new DividerItemDecoration(this, layoutManager.getOrientation());
        // 获取自定义的Drawable对象
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        // 将分割线添加到recyclerView中
        mRvStockin.addItemDecoration(divider);
        mRvStockin.setLayoutManager(layoutManager);
        mAdapter = new BuyWarningAdapter(mListBean,this);
        mRvStockin.setAdapter(mAdapter);
        // Row clicks come back through MyItemClickListener with the tapped view, so one listener
        // handles several buttons per row.
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        getList(mIPage);
        refreshMessage();
        mListener = new OnLoadMoreListener() {
            // Loads the next page only while fewer rows are held than the server's total; with a
            // total of 23 and a limit of 10, pages 2 and 3 load at 10 and 20 rows, and at 23 the
            // toast appears instead.
            @Override
            protected void onLoading(int countItem, int lastItem) {
                //数据集size小于服务器发送过来的时，上拉加载可用
                if (countItem < mITotalCount) {
                    // The page is advanced before the request; getList's error handler steps it
                    // back if the request fails.
                    mIPage++;
                    getList(mIPage);
                } else {
                    showToast("没有更多数据了");
                }
            }
        };
        //给recyclerView加上上拉加载更多功能
        mRvStockin.addOnScrollListener(mListener);
    }
    /**
     * A pull restarts from page 1 with an empty list, and sets mBIsRefresh so touches are ignored
     * until the data arrives.
     */
    private void refreshMessage() {
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //开始刷新，设置当前为刷新状态
                //清空列表中所有数据
                mIPage = 1;
                mBIsRefresh = true;
                mListBean.clear();
                mAdapter.notifyDataSetChanged();
                // The swipe spinner is hidden at once, and the loading indicator shown by getList
                // covers the wait instead.
                if (mSwRefresh.isRefreshing()) {
                    //下拉刷新结束后，隐藏刷新进度条
                    mSwRefresh.setRefreshing(false);
                }
                getList(mIPage);
            }
        });
    }

    BuyWarningAdapter.OnItemClickListener MyItemClickListener = new BuyWarningAdapter.OnItemClickListener() {
        // mFinalPos is stored before the switch, so whatever dialog opens next reads this same
        // row.
        @Override
        public void onItemClick(View view, BuyWarningAdapter.ViewName name, int position) {
            mFinalPos = position;
            switch (view.getId()) {
                case R.id.tv_instruction_money_buy_item://批示
                    showMsgDia(mListBean.get(position).getSuperiorInstructions());
                    break;
                case R.id.tv_opinions_money_buy_item://处理意见
                    showMsgDia(mListBean.get(position).getHandlingOpinions());
                    break;
                case R.id.rl_deal_item://处理
                case R.id.rl_watch_item://查看
                    // Guards against opening the dialog when the list has just been cleared by a
                    // reload.
                    if (mListBean.size() > 0) {
                        initInstructionDia(mListBean.get(position));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a new instruction dialog for each opening, centred vertically and full width; taps
     * outside it do not close it.
     */
    private void initInstructionDia(MoneyWarningBean.DataBean dataBean) {
        //修改自定义Dialog的位置
        mInstructionDia = new AlertDialog.Builder(mContext).create();
        mInstructionDia.setCanceledOnTouchOutside(false);
        mInstructionDia.show();
        Window window = mInstructionDia.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();

        //设置背景变暗程度
        lp.dimAmount = 0.1f;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = d.widthPixels;
        window.setAttributes(lp);

        //竖向居中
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

        // Status "1" is the pending state: the opinion box becomes editable and the pass button is
        // shown; otherwise the box is read-only and only viewing is possible.
        if ("1".equals(mListBean.get(mFinalPos).getStatus())) {
            //可填写处理意见
            mTvPass.setVisibility(View.VISIBLE);
            mEtLower.setEnabled(true);
            // While the row is pending, the image shows this dialog's own upload, so tapping it
            // does nothing; in other states a tap opens the big-picture dialog.
            mImgPic.setOnClickListener(null);
        } else {
            mImgPic.setOnClickListener(this);
            mEtLower.setEnabled(false);
            mTvPass.setVisibility(View.GONE);
        }
        // Cleared on every opening so that an image uploaded in an earlier dialog is not sent with
        // this row.
        mStrHeadPath = "";
        dealInstruction(dataBean);
    }

    /**
     * Fills the opinion box and picks which attachment control to show. mTvWatch's label chosen
     * here decides what onClick does with a tap: pick an image, preview, or download.
     */
    private void dealInstruction(MoneyWarningBean.DataBean dataBean) {
        mEtLower.setText(dataBean.getHandlingOpinions());
        if (dataBean.getStatus().equals("1")) {
            //待处理，可选择图片
            mTvHaveNoFile.setVisibility(View.GONE);
            mTvWatch.setVisibility(View.VISIBLE);
            mImgPic.setVisibility(View.GONE);
            mImgDel.setVisibility(View.GONE);
            mTvWatch.setText("选择图片");
        } else {
            //其他状态
            if (TextUtils.isEmpty(dataBean.getPath())) {
                //如果未上传附件,显示暂无附件
                mTvHaveNoFile.setVisibility(View.VISIBLE);
                // No stored attachment, so only the "no attachment" text is visible.
                mTvWatch.setVisibility(View.GONE);
                mImgPic.setVisibility(View.GONE);
                mImgDel.setVisibility(View.GONE);
            } else {
                // These are substring tests, not suffix tests, and the image test runs first:
                // "a/b.png" shows inline, and any path containing "jpg" anywhere takes this branch
                // even if it also contains "doc".
                if (dataBean.getPath().contains("jpeg") || dataBean.getPath().contains("png")|| dataBean.getPath().contains("jpg")|| dataBean.getPath().contains("gif")) {
                    //判断文件后缀
                    mTvHaveNoFile.setVisibility(View.GONE);
                    mTvWatch.setVisibility(View.GONE);
                    mImgPic.setVisibility(View.VISIBLE);
                    mImgDel.setVisibility(View.GONE);
                    // Stored images are loaded with the row's own city code and the token, and
                    // fall back to the error icon if loading fails.
                    String picUrl = CommonUtils.strPath(dataBean.getCityCode(), dataBean.getPath(), mStrToken);
                    Glide.with(mContext)
                            .load(picUrl)
                            .error(getResources().getDrawable(R.mipmap.icon_error))
                            .into(mImgPic);
                } else if (dataBean.getPath().contains("doc") || dataBean.getPath().contains("docx") || dataBean.getPath().contains("xls")
                        || dataBean.getPath().contains("xlsx") || dataBean.getPath().contains("xlsm") || dataBean.getPath().contains("ppt")
                        || dataBean.getPath().contains("pptx")) {
                    // Office documents get a "view attachment" label, which onClick turns into a
                    // PreviewActivity launch.
                    mTvHaveNoFile.setVisibility(View.GONE);
                    mTvWatch.setVisibility(View.VISIBLE);
                    mImgDel.setVisibility(View.GONE);
                    mTvWatch.setText("查看附件");
                    mImgPic.setVisibility(View.GONE);
                } else {
                    // Any other stored file gets a "download attachment" label, which onClick
                    // routes to downFile.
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
     * Writes the opinion and uploaded path into the list item itself before serialising it, and
     * puts the previous values back if the request fails. mStrHeadPath is cleared whenever a dialog
     * opens, so only an image uploaded in that dialog is sent.
     */
    private void pass() {
        showLoading();
        MoneyWarningBean.DataBean dataBean = mListBean.get(mFinalPos);
        final String oldOpinion = dataBean.getHandlingOpinions();
        final String oldPath = dataBean.getPath();
        dataBean.setHandlingOpinions(mStrOpinion);
        dataBean.setPath(mStrHeadPath);
        // Serialised after the fields are overwritten, so the request carries the new opinion and
        // upload path together with the row's other fields.
        String json = JsonUtil.toJson(dataBean);
        HttpManager.postStringAsync(Constants.EXPWARNING_PASS + "?access_token=" + SPUtils.get(mContext, "access_token", ""), json, new OKHttpStringCallback() {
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
                CommonBean infoBean = JsonUtil.toBean(response, CommonBean.class);
                // On success the list is rebuilt from page 1 and other screens are told to refresh
                // their counts through the event bus. The adapter is notified right after clear so
                // no stale rows are bound while the reload is pending.
                if (infoBean.getResp_code() == 0) {
                    EventBus.getDefault().post(new EventMessageBean("refreashNum"));
                    //清空列表中所有数据
                    mIPage = 1;
                    mBIsRefresh = true;
                    mListBean.clear();
                    mAdapter.notifyDataSetChanged();
                    // The swipe spinner may still be running from a pull; it is stopped here so it
                    // does not stay on during the reload.
                    if (mSwRefresh.isRefreshing()) {//下拉刷新结束后，隐藏刷新进度条
                        mSwRefresh.setRefreshing(false);
                    }
                    getList(mIPage);
                } else {
                    showToast(infoBean.getResp_msg());
                }

            }
        });
    }

    /**
     * Makes a year-month picker spanning from January ten years before the current year to
     * December ten years after it, preselected on the current year and month.
     */
    private void initTime() {
        // 初始化时间选择器
        mTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH);
        mTimePicker.setDateRangeStart(mNowTime.year - 10, 1);
        mTimePicker.setDateRangeEnd(mNowTime.year + 10, 12);
        mTimePicker.setSelectedItem(mNowTime.year, mNowTime.month);
        mTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthTimePickListener() {
            // Only the year and month are used; the picked text fills both the filter and the
            // search dialog's time field.
            @Override
            public void onDateTimePicked(String year, String month, String day, String time) {
                mStrTime = year + "-" + month;
                mTvTime.setText(mStrTime);
            }
        });
    }

    /**
     * Dispatch depends on the dialog views registered in initSearchDia and initInstructionDia, so
     * ids from both dialogs arrive here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search://搜索
                mSearchDialog.show();
                break;
            // Search clears the list here, and checkInput reloads from page 1 with the current
            // mStrTime.
            case R.id.tv_search_money_warning_dia://搜索
                //清空列表中所有数据
                mListBean.clear();
                mAdapter.notifyDataSetChanged();
                checkInput();
                mSearchDialog.dismiss();
                break;
            // Reset only clears the filter; the list keeps its rows until the next search.
            case R.id.tv_reset_money_warning_dia:
                resetSearch();
                break;
            case R.id.tv_time_search://选择时间
                mTimePicker.show();
                break;
            // An empty opinion is rejected with a toast and the dialog stays open; otherwise the
            // dialog closes before the request is sent.
            case R.id.tv_pass_instruction:
                //提交处理意见
                mStrOpinion = mEtLower.getText().toString();
                if (!TextUtils.isEmpty(mStrOpinion)) {
                    mInstructionDia.dismiss();
                    //修改处理意见
                    pass();
                } else {
                    showToast("请输入处理意见");
                }

                break;
            case R.id.tv_cancel_instruction:
                mInstructionDia.dismiss();
                break;
            // The action follows the label set by dealInstruction, so changing a label there also
            // requires changing the matching text here.
            case R.id.tv_watch_instruction://查看文件
                if (mTvWatch.getText().toString().equals("查看附件")) {
                    //如果是查看文件
                    String path = mListBean.get(mFinalPos).getPath();
                    String url = CommonUtils.strPreviewPath(mListBean.get(mFinalPos).getCityCode(), path, mStrToken);
                    LogUtils.e("url=" + url);
                    Intent intent = new Intent();
                    intent.putExtra("file_url", url);
                    intent.setClass(this, PreviewActivity.class);
                    startAct(intent);
                } else if (mTvWatch.getText().toString().equals("下载附件")) {
                    //否则为下载附件
                    downFile(mListBean.get(mFinalPos).getPath());
                }else if(mTvWatch.getText().toString().equals("选择图片")){
                    choosePic(REQUEST_CODE);
                }
                break;
            // Dropping the upload path means pass() sends an empty path; the select button is
            // shown again so another image can be picked.
            case R.id.img_delete:
                mStrHeadPath = "";
                mImgPic.setVisibility(View.GONE);
                mImgDel.setVisibility(View.GONE);
                mTvWatch.setVisibility(View.VISIBLE);
                break;
            // A stored path may list several files separated by commas, and each one becomes a
            // page in the big-picture banner.
            case R.id.img_pic_instruction://查看大图
                List<String> listPath = Arrays.asList(mListBean.get(mFinalPos).getPath().split(","));
                mDataBean = mListBean.get(mFinalPos);
                initPicDia(listPath);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the photo selector limited to one photo; its result arrives in onActivityResult.
     */
    private void choosePic(int requestcode){
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        //传入1，即可实现单选功能
        intent.putExtra("limit", 1);
        startActivityForResult(intent, requestcode);
    }

    /**
     * A null intent means the user backed out of the selector. Request and result codes are not
     * checked, so any returned intent with "photos" is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //此解析代表是单击返回按钮的情况，无数据返回，所以也就不需要解析处理
        if (data != null) {
            Bundle bundle = data.getExtras();
            List<String> listPath = (List<String>) bundle.getSerializable("photos");
            // Only the first selected path is uploaded, matching the limit of 1 set in choosePic.
            if (listPath.size() > 0) {
                uploadFile(listPath.get(0));
            }

        }
    }

    /**
     * Posts the chosen file with folder "supervise", flag "1" and the token as query parameters.
     * On success, it stores the returned server path for pass() and shows the preview with the
     * delete icon.
     */
    private void uploadFile(String path) {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("folder", "supervise");
        map.put("flag", "1");
        //传token
        map.put("access_token", mStrToken);
        File file = new File(path);
        HttpManager.postFile(URLUtil.uploadFile(Constants.FILE, map), HttpManager.getFileName(path), file, new OKHttpStringCallback() {
            // On failure, only the loading indicator is hidden, so mStrHeadPath and the visible
            // controls stay as they were.
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                UploadFileBean uploadFileBean = JsonUtil.toBean(response, UploadFileBean.class);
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

    /**
     * Builds the preview URL from the preference city code rather than a row's, because the file
     * was just uploaded by this user.
     */
    private void showHeader(String strHeadPath) {
        String headUrl = CommonUtils.strPath(mStrCityCode, strHeadPath, mStrToken);
        Glide.with(mContext).load(headUrl).into(mImgPic);
    }

    /**
     * Recreating the picker returns its selection to the current month, and clearing mStrTime
     * removes the date parameter from the next getList.
     */
    private void resetSearch() {
        // 初始化时间选择器
        initTime();
        mTvTime.setText("");
        mStrTime = "";
    }

    /**
     * Downloads a stored attachment to the SD card root. The saved name is the part after the last
     * backslash: "a\b\c.doc" gives "c.doc", and a path with no backslash keeps its whole text.
     */
    private void downFile(String path) {
        showLoading("下载中");
        final String name = path.substring(path.lastIndexOf("\\") + 1);
        // Backslashes become forward slashes and the path is URL-encoded, so it can travel as the
        // url query parameter along with the row's city code.
        HttpManager.downloadAsync(Constants.API_FILE_DOWNLOAD + "?access_token=" + mStrToken + "&cityCode=" + mListBean.get(mFinalPos).getCityCode() + "&url=" + URLEncoder.encode(path.replace("\\", "/")), new OKHttpFileCallBack(SDCardUtils.getSDCardPath(), name) {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                ToastUtils.showShortSafe("下载失败，请重试");
                LogUtils.d(TAG, e.getMessage());
            }

            // The dialog names the file and points the user to the top-level folder where the
            // callback saved it.
            @Override
            public void onResponse(File response, int id) {
                showMsgDia(name + "下载成功，请到文件管理最外层目录下查看");
                hideLoading();
            }
        });
    }

    /**
     * Shows the row's images in a swipeable banner, full width and 80% of the screen height; for
     * example, a 2000-pixel-high screen gives a 1600-pixel dialog.
     */
    private void initPicDia(final List<String> PathList) {
        mPicDialog = new AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true);
        mPicDialog.show();
        Window window = mPicDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();

        //设置背景变暗程度
        lp.dimAmount = 0.1f;
        lp.height = (int) (d.heightPixels * 0.8);
        lp.width = d.widthPixels;
        window.setAttributes(lp);

        //居中显示
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_pic);
        final BigBanner xBanner = (BigBanner) window.findViewById(R.id.xbanner_big_pic);
        xBanner.setData(PathList, null);
        xBanner.setmAdapter(new BigBanner.XBannerAdapter() {
            // Each page builds its URL on demand from mDataBean's city code and the path at that
            // position, with the error icon as fallback.
            @Override
            public void loadBanner(BigBanner banner, Object model, View view, int position) {
                String picUrl = CommonUtils.strPath(mDataBean.getCityCode(), PathList.get(position), mStrToken);
                Glide.with(BuyWarningActivity.this)
                        .load(picUrl)
                        .error(getResources().getDrawable(R.mipmap.icon_error))
                        .into((ImageView) view);
            }
        });
    }

    /**
     * Restarts paging at 1; the caller is expected to clear mListBean first, because getList only
     * appends.
     */
    private void checkInput() {
        mIPage = 1;
        getList(mIPage);
    }

    /**
     * Requests one page of type 5 warnings for the organisation, adding statisticalTime only when
     * a month is chosen; for example, a picked "Y-M" is sent as "Y-M-01".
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
        map.put("warningType", "5");
        HttpManager.getAsync(URLUtil.list(Constants.SUPERVISE_EXPWARNING, map), new OKHttpStringCallback() {
            // Load-more increments mIPage before calling, so a failed page 3 sets mIPage back to 2
            // and the next scroll asks for page 3 again.
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                mBIsRefresh = false;
                if (page > 1) {
                    mIPage = page - 1;
                }
            }

            // count is the total across all pages and feeds the load-more check. A total of zero
            // swaps the refresh layout for the empty view; otherwise this page is appended to
            // whatever mListBean already holds.
            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                mBIsRefresh = false;
                MoneyWarningBean moneyWarningBean = JsonUtil.toBean(response, MoneyWarningBean.class);
                if (moneyWarningBean.getCode() == 0) {
                    mITotalCount = moneyWarningBean.getCount();
                    if(mITotalCount==0){
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                        mSwRefresh.setVisibility(View.GONE);
                    }else {
                        mLlHaveNodata.setVisibility(View.GONE);
                        mSwRefresh.setVisibility(View.VISIBLE);
                        for (int i = 0; i < moneyWarningBean.getData().size(); i++) {
                            mListBean.add(moneyWarningBean.getData().get(i));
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
