/*
 * Shows a paged list of canteen staff records fetched from the server. The list can be filtered
 * from a search dialog, pulled to refresh, and extended by scrolling. Each row can be edited,
 * deleted after a confirmation, or opened to view its images. The page counter, total count and
 * the shared bean list tie the paging pieces together: every reload resets the page to 1, clears
 * the list and then calls getList, and responses append to that list. mIFinalPosition carries the
 * clicked row from the click handler to the later delete request.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.WorkAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.DeleteBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.WorkerBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.listener.OnLoadMoreListener;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.ui.dialog.DialogSureCancel;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.DatePicker;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.DateTimePicker;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.utils.TimeUtils;
import com.calrelio.android.sunshine_canteen.view.BigBanner;
import com.calrelio.android.sunshine_canteen.view.MyLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkerActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.tv_add_worker)
    TextView mTvAdd;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mSwRefresh;
    @BindView(R.id.ll_have_nodata)
    LinearLayout mLlHaveNodata;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    /**
     * The token is read from preferences in initView. It is sent as access_token on list requests
     * and delete requests, and it is passed into image URLs.
     */
    private String mStrToken;
    /**
     * The page number starts at 1. Scrolling to load more increases it. Refresh, search and the
     * add event set it back to 1, and a failed request steps it back.
     */
    private int mIPage = 1;
    private int mILimit = 10;
    /**
     * Holds the count from the last successful response. The load-more listener compares it with
     * the number of loaded items to decide whether another page exists.
     */
    private int mITotalCount = 0;
    /**
     * Stays true from the start of a pull-to-refresh until its response or error arrives. During
     * that time the list's touch listener swallows touches, because the backing list has been
     * emptied.
     */
    private boolean mBIsRefresh;

    @Override
    protected int initLayout() {
        return R.layout.activity_worker;
    }
    OnLoadMoreListener mListener;
    AlertDialog mPicDialog;
    AlertDialog mSearchDialog;
    WorkAdapter mAdapter;
    private List<WorkerBean.DataBean> mBeanList = new ArrayList<>();
    /**
     * Stores the position of the last clicked row. delete() reads it only after the user confirms,
     * so the row it removes is the one clicked before the dialog opened.
     */
    private int mIFinalPosition;

    @Override
    protected void initView() {
        mTvTitle.setText("食堂人员信息");
        mImgBack.setVisibility(View.VISIBLE);
        mImgSearch.setVisibility(View.VISIBLE);
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
    }

    @Override
    protected void initData() {
        // initAdapter must run before getList, because the response callback calls
        // notifyDataSetChanged on mAdapter. The search dialog and date picker are built here so
        // that onClick can show them later.
        initAdapter();
        initListener();
        initTime();
        initSearchDia();
        getList(mIPage);
        mRvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the RecyclerView does not scroll while a
                // refresh is pending.
                if (mBIsRefresh) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessageBean messageBean) {
        // Only this one message is handled. It discards the loaded rows and reloads from page 1,
        // so a record added on another screen appears in the list.
        switch (messageBean.getMessage()) {
            case "添加成功":
                mIPage = 1;
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                getList(mIPage);
                break;
        }
    }

    private DatePicker mEndTimePicker;
    private EditText mEtName, mEtIdCard, mEtPhone;
    private TextView mTvCanteenName, mTvEndTime;
    private TextView mTvSearch, mTvReset;

    private void initListener() {
        mTvAdd.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
    }

    private void initAdapter() {
        MyLinearLayoutManager manager = new MyLinearLayoutManager(this, MyLinearLayoutManager.VERTICAL, false);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, manager.getOrientation());
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvList.addItemDecoration(itemDecoration);

        mRvList.setLayoutManager(manager);
        mAdapter = new WorkAdapter(mBeanList, this);
        mRvList.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);

        refreshMessage();

        mListener = new OnLoadMoreListener() {

            @Override
            protected void onLoading(int countItem, int lastItem) {
                // For example, with a limit of 10 and a total of 25, reaching the end at 10 items
                // loads page 2 and at 20 items loads page 3. At 25 items the toast is shown
                // instead.
                if (countItem < mITotalCount) {
                    mIPage++;
                    getList(mIPage);
                } else {
                    showToast("没有更多数据了");
                }
            }
        };
        mRvList.addOnScrollListener(mListener);
    }

    WorkAdapter.OnItemClickListener MyItemClickListener = new WorkAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, WorkAdapter.ViewName viewName, int position) {
            mIFinalPosition = position;
            switch (view.getId()) {
                case R.id.tv_change_item:
                    Bundle bundle = new Bundle();
                    // The bean is put in the Bundle as a Serializable, so the cast throws if the
                    // bean class does not implement Serializable. The receiving screen gets
                    // "change" as its "from" extra.
                    bundle.putSerializable("bean", (Serializable) mBeanList.get(mIFinalPosition));
                    Intent intent = new Intent();
                    intent.setClass(WorkerActivity.this, AddWorkerActivity.class);
                    intent.putExtra("from", "change");
                    intent.putExtras(bundle);
                    startAct(intent);
                    break;
                case R.id.tv_del_item:
                    showDelConfirmPop();
                    break;
                case R.id.tv_watch_item:
                    if (mBeanList.size() > 0) {
                        // The health card path string is handed to the image dialog, which splits
                        // it on commas.
                        initPicDia(mBeanList.get(mIFinalPosition).getHealthCardImgPath());
                    }
                    break;
            }
        }
    };

    //下拉刷新
    private void refreshMessage() {
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh follows the same reset order as a search: set page 1, clear the rows,
                // tell the adapter, then request.
                mIPage = 1;
                mBIsRefresh = true;
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                getList(mIPage);
            }
        });
    }

    private String mStrName = "";
    private String mStrIdCard = "";
    private String mStrPhone = "";
    private String mStrEndTime = "";

    /**
     * Every filter is always sent, and an unset filter is sent as an empty string. The page and
     * limit numbers are turned into strings for the query map.
     */
    private void getList(int iPage) {
        showLoading("加载中...");
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("name", mStrName);
        map.put("idCard", mStrIdCard);
        map.put("mobilePhone", mStrPhone);
        map.put("healthCardEndTime", mStrEndTime);
        map.put("page", iPage + "");
        map.put("limit", mILimit + "");

        HttpManager.getAsync(URLUtil.list(Constants.OUTSOURCECOMPANYWORK, map),
                new OKHttpStringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                        mBIsRefresh = false;
                        // The view field is set to null when the bindings are cleared, so this
                        // check covers a response that arrives after that.
                        if (mSwRefresh != null && mSwRefresh.isRefreshing()) {
                            mSwRefresh.setRefreshing(false);
                        }
                        // Steps the page back so that the next scroll asks for the same page
                        // again. For example, a failed request for page 3 leaves mIPage at 2. A
                        // failure on page 1 keeps it at 1.
                        if (iPage > 1) {
                            mIPage = iPage - 1;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoading();
                        mBIsRefresh = false;
                        if (mSwRefresh != null && mSwRefresh.isRefreshing()) {
                            mSwRefresh.setRefreshing(false);
                        }
                        WorkerBean workerBean = JsonUtil.toBean(response, WorkerBean.class);
                        // Only code 0 changes the screen. Any other code leaves the list as it was
                        // and shows no message.
                        if (workerBean.getCode() == 0) {
                            //是否有数据
                            mITotalCount = workerBean.getCount();
                            // A total of 0 hides the refresh layout and shows the empty-data
                            // placeholder in its place.
                            if (mITotalCount == 0) {
                                mSwRefresh.setVisibility(View.GONE);
                                mLlHaveNodata.setVisibility(View.VISIBLE);
                            } else {
                                mSwRefresh.setVisibility(View.VISIBLE);
                                mLlHaveNodata.setVisibility(View.GONE);

                                // New rows are appended after the ones already loaded. Each reload
                                // path clears the list first, so page 1 always starts from an
                                // empty list.
                                if (workerBean.getData() != null && workerBean.getData().size() > 0) {
                                    for (int i = 0; i < workerBean.getData().size(); i++) {
                                        mBeanList.add(workerBean.getData().get(i));
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    //时间选择器
    private Time mNowTime;

    private void initTime() {
        mNowTime = TimeUtils.getNowTime();
        mEndTimePicker = new DatePicker(WorkerActivity.this, DatePicker.YEAR_MONTH_DAY);
        // The picker allows dates from ten years before to ten years after the current year and
        // opens on today.
        mEndTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mEndTimePicker.setDateRangeEnd(mNowTime.year + 10, 12, 31);
        mEndTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mEndTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {

            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // The chosen date is joined as year-month-day from the picker's strings. search()
                // later reads the date back from mTvEndTime, not from this field.
                mStrEndTime = year + "-" + month + "-" + day;
                mTvEndTime.setText(mStrEndTime);
            }
        });
    }

    //搜索弹框
    private void initSearchDia() {
        // The dialog is shown once so that its window exists, then its content is installed and
        // its views are captured into fields, and then it is dismissed. Later clicks on the search
        // icon show the same dialog again.
        mSearchDialog = new AlertDialog.Builder(mContext).create();
        mSearchDialog.setCanceledOnTouchOutside(true);
        mSearchDialog.show();
        Window window = mSearchDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog spans the full screen width and is pinned to the top. It is offset downward
        // by 100 and has a light dim behind it.
        lp.y = 100;
        lp.dimAmount = 0.1f;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = d.widthPixels;
        window.setAttributes(lp);
        window.setGravity(Gravity.TOP);//设置对齐方式
        window.setContentView(R.layout.layout_search_worker);
        mTvCanteenName = window.findViewById(R.id.tv_canteen_name_search);
        mEtName = window.findViewById(R.id.et_name_search);
        mEtIdCard = window.findViewById(R.id.et_idcard_search);
        mEtPhone = window.findViewById(R.id.et_phone_search);
        mTvEndTime = window.findViewById(R.id.tv_end_time_search);
        mTvSearch = window.findViewById(R.id.tv_search_search);
        mTvReset = window.findViewById(R.id.tv_reset_search);

        mTvCanteenName.setText(String.valueOf(SPUtils.get(mContext, "ocName", "")));

        mTvEndTime.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
        mSearchDialog.dismiss();
    }

    //查看大图
    private void initPicDia(final String paths) {
        // Each comma-separated path becomes one banner page. For example, "a.jpg,b.jpg" gives two
        // pages.
        final List<String> urls = Arrays.asList(paths.split(","));
        mPicDialog = new AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true);
        mPicDialog.show();
        Window window = mPicDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.1f;
        lp.height = (int) (d.heightPixels * 0.8);
        lp.width = d.widthPixels;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);//设置对齐方式
        window.setContentView(R.layout.dialog_pic);

        BigBanner bigPic = window.findViewById(R.id.xbanner_big_pic);
        bigPic.setData(urls, null);
        bigPic.setmAdapter(new BigBanner.XBannerAdapter() {
            @Override
            public void loadBanner(BigBanner banner, Object model, View view, int position) {
                // Each image URL is built by CommonUtils.strPath with the token. If Glide cannot
                // load it, the error icon is shown.
                String picStrPath = CommonUtils.strPath("", urls.get(position), mStrToken);
                Glide.with(WorkerActivity.this).load(picStrPath)
                        .error(getResources().getDrawable(R.mipmap.icon_error)).into((ImageView) view);
            }
        });
    }

    //二次确认弹框
    private void showDelConfirmPop() {
        // The sure button closes the dialog and starts the delete request. The cancel button only
        // closes it.
        final DialogSureCancel DialogSureCancel = new DialogSureCancel(this);
        DialogSureCancel.getTitleView().setText("提示");
        DialogSureCancel.getContentView().setText("是否删除？");
        DialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSureCancel.cancel();
                delete();
            }
        });
        DialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSureCancel.cancel();
            }
        });
        DialogSureCancel.show();
    }

    private void delete() {
        showLoading("删除中...");
        // The record id is appended to the delete endpoint, and the token goes in the query
        // string.
        HttpManager.deleteStringAsync(Constants.OUTSOURCECOMPANYWORK_DEL + mBeanList.get(mIFinalPosition).getId()
                + "?access_token=" + mStrToken, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                DeleteBean deleteBean = JsonUtil.toBean(response, DeleteBean.class);
                // A resp_code of 0 removes the row at the stored position through the adapter. Any
                // other code shows the server's message as a toast.
                if (deleteBean.getResp_code() == 0) {
                    mAdapter.removeItem(mIFinalPosition);
                } else {
                    showToast(deleteBean.getResp_msg());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // One handler serves both the activity's own views and the views inside the search dialog,
        // choosing by view id.
        switch (view.getId()) {
            case R.id.tv_add_worker:
                Intent intent = new Intent();
                intent.setClass(this, AddWorkerActivity.class);
                intent.putExtra("from", "add");
                startAct(intent);
                break;
            case R.id.img_search:
                mSearchDialog.show();
                break;
            case R.id.tv_end_time_search:
                mEndTimePicker.show();
                break;
            case R.id.tv_search_search:
                search();
                break;
            case R.id.tv_reset_search:
                resetSearch();
                break;
        }
    }

    /**
     * Only the inputs are cleared. The stored filter strings keep their values until the next
     * search, so the current list stays filtered.
     */
    private void resetSearch() {
        mEtName.setText("");
        mEtIdCard.setText("");
        mEtPhone.setText("");
        mTvEndTime.setText("");
    }

    /**
     * The current inputs are copied into the filter fields, and the list is reloaded from page 1
     * with them. The dialog is then closed.
     */
    private void search() {
        mStrName = mEtName.getText().toString();
        mStrIdCard = mEtIdCard.getText().toString();
        mStrPhone = mEtPhone.getText().toString();
        mStrEndTime = mTvEndTime.getText().toString();
        mIPage = 1;
        mBeanList.clear();
        mAdapter.notifyDataSetChanged();
        getList(mIPage);
        mSearchDialog.dismiss();
    }
}
