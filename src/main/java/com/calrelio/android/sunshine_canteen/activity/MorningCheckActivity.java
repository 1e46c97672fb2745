/*
 * Shows a paged, pull-to-refresh list of morning check records (晨检记录) loaded from the server, with
 * a dialog at the top of the screen that filters by start date, end date and checker. initView
 * reads the token, organ id, city code and ocid from SPUtils. initData then builds the adapter and
 * scroll listener, fetches the checker list, builds the hidden search dialog and the date pickers,
 * and requests page 1. The add event, swipe refresh and search all reset mIPage to 1, clear
 * mBeanList and call getList. Its callback appends results and stores mITotalCount, which the
 * load-more listener compares against before it asks for another page. Item buttons open the edit,
 * copy or detail screens, or delete the record at mIFinalPosition after a confirm dialog.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.MorningCheckAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.DeleteBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.MorningCheckBean;
import com.calrelio.android.sunshine_canteen.bean.OcIdBean;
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
import com.calrelio.android.sunshine_canteen.ui.picker.picker.SinglePicker;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.utils.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:晨检记录
 */
public class MorningCheckActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;// 标题
    @BindView(R.id.img_back)
    ImageView mImgBack;// 返回
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.img_search)
    ImageView mImgSearch;// 搜索按钮
    @BindView(R.id.rv_list)
    RecyclerView mRvList;// 列表
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mSwRefresh;//下拉刷新
    @BindView(R.id.tv_add)
    TextView mTvAdd;//新增按钮
    @BindView(R.id.ll_have_nodata)
    LinearLayout mLlHaveNodata;// 无数据显示

    MorningCheckAdapter mAdapter;
    /**
     * Scroll listener that triggers loading of the next page. It is added to mRvList in
     * initAdapter.
     */
    OnLoadMoreListener mListener;
    AlertDialog mSearchDialog;
    private DatePicker mStartTimePicker;
    private DatePicker mEndTimePicker;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private TextView mTvChecker;
    private TextView mTvSearchPop;
    private TextView mTvReset;

    private String mStrToken;//token
    private String mStrOrganId;//organId
    private String mStrCityCode;
    private String mStrOcId;
    /**
     * True from the start of a swipe refresh until its request returns. While it is set, the
     * list's touch listener consumes touches, so the list cannot be scrolled while it is empty and
     * reloading.
     */
    private boolean mBIsRefresh;
    /**
     * Page number of the last page requested. Load-more increments it, and a failed request
     * decrements it again.
     */
    private int mIPage = 1;//页数
    private int mILimit = 10;//每页显示条数
    /**
     * Total record count for the current filters, as reported by the last successful response.
     */
    private int mITotalCount = 0;
    private Time mNowTime;
    /**
     * Position of the last item whose button was tapped. delete reads it later, after the confirm
     * dialog, rather than taking it as a parameter.
     */
    private int mIFinalPosition;
    private List<MorningCheckBean.DataBean> mBeanList = new ArrayList<>();
    /**
     * getWorker fills this and the two collections below in the same order from one response. They
     * are never cleared, so they hold the result of the single call made in initData.
     */
    private List<OcIdBean.DatasBean> mCheckerListBean = new ArrayList<>();
    List<String> mListChecker = new ArrayList<>();
    /**
     * Maps checker id (as a string) to name, so that showChecker can recover the id from the name
     * the picker returns.
     */
    Map<String, String> mMapChecker = new HashMap<String, String>();
    /**
     * The filter strings start empty and are sent to the server exactly as they are, so empty
     * means the filter is not set.
     */
    private String mStrStartTime = "";
    private String mStrEndTime = "";
    private String mStrCheckerId = "";//checkerid
    private String mStrChecker = "";


    @Override
    protected int initLayout() {
        return R.layout.activity_morning_check;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("晨检记录");
        mImgBack.setVisibility(View.VISIBLE);
        mImgSearch.setVisibility(View.VISIBLE);

        // Makes the placeholder view as tall as the system status bar.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);

        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        // The default -1 means a missing organId becomes the string "-1".
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));
        mStrCityCode = String.valueOf(SPUtils.get(this, "cityCode", ""));
        mStrOcId = String.valueOf(SPUtils.get(this, "ocid", ""));

    }

    @Override
    protected void initData() {
        // The adapter is created before the first getList, because getList's callback notifies
        // mAdapter.
        initAdapter();
        initListener();
        getWorker();
        // Must run before any search view is clicked, because it assigns mTvStartTime and the
        // other dialog text views that onClick and the picker listeners use.
        initSearchDia();
        initTime();
        getList(mIPage);
        mRvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the touch, so the list ignores input during a refresh.
                if (mBIsRefresh) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessageBean event) {
        // Any other event message is ignored. On a successful add (添加成功), the list is rebuilt from
        // page 1 with the current filters.
        if (event.getMessage().equals("添加成功")) {
            mIPage = 1;
            mBeanList.clear();
            mAdapter.notifyDataSetChanged();
            getList(mIPage);
        }
    }

    private void initListener() {
        mTvAdd.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
    }

    /**
     * Builds the start and end date pickers. The start picker covers ten years before and after
     * the current year, while the end picker stops at the end of the current year.
     */
    private void initTime() {// 时间选择
        mNowTime = TimeUtils.getNowTime();
        mStartTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        mStartTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mStartTimePicker.setDateRangeEnd(mNowTime.year + 10, 12, 31);
        mStartTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mStartTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // The picked parts are joined as year-month-day, which is the form sent as
                // beginTime and compared below.
                mStrStartTime = year + "-" + month + "-" + day;
                // Because mStrStartTime was just set, this branch is taken only when no end date
                // has been chosen yet, and the start date is then accepted unchecked.
                if (TextUtils.isEmpty(mStrStartTime) || TextUtils.isEmpty(mStrEndTime)) {
                    mTvStartTime.setText(mStrStartTime);
                } else {
                    // The code treats a result of 1 as the start being later than the end, and
                    // rejects only that case.
                    int compareDate = TimeUtils.compare_date(mStrStartTime, mTvEndTime.getText().toString());
                    if (compareDate != 1) {
                        // The first four characters are the year. A start and end in different
                        // years are rejected.
                        if (mStrStartTime.substring(0, 4).equals(mTvEndTime.getText().toString().substring(0, 4))) {
                            mTvStartTime.setText(mStrStartTime);
                        } else {
                            showToast("开始时间与结束时间不能跨年");
                            // A rejected pick restores the previous start date from the text view,
                            // so the field and the shown text agree.
                            mStrStartTime = mTvStartTime.getText().toString();
                        }
                    } else {
                        showToast("开始时间不能大于结束时间");
                        mStrStartTime = mTvStartTime.getText().toString();
                    }
                }
            }
        });

        mEndTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        mEndTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mEndTimePicker.setDateRangeEnd(mNowTime.year, 12, 31);
        mEndTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mEndTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Mirrors the start listener: the end date is accepted unchecked if no start is
                // set, and is otherwise checked against the start date shown.
                mStrEndTime = year + "-" + month + "-" + day;
                if (TextUtils.isEmpty(mStrStartTime) || TextUtils.isEmpty(mStrEndTime)) {
                    mTvEndTime.setText(mStrEndTime);
                } else {
                    int compareDate = TimeUtils.compare_date(mTvStartTime.getText().toString(), mStrEndTime);
                    if (compareDate != 1) {
                        if (mStrEndTime.substring(0, 4).equals(mTvStartTime.getText().toString().substring(0, 4))) {
                            mTvEndTime.setText(mStrEndTime);
                        } else {
                            showToast("结束时间与开始时间不能跨年");
                            mStrEndTime = mTvEndTime.getText().toString();
                        }
                    } else {
                        showToast("结束时间不能小于开始时间");
                        // Rolls the rejected end date back to the one still shown.
                        mStrEndTime = mTvEndTime.getText().toString();
                    }
                }
            }
        });
    }

    /**
     * Loads the checkers for this ocId into the picker collections. Errors are ignored, which
     * leaves the picker list empty.
     */
    private void getWorker() {// 晨检人员列表
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("access_token", mStrToken);
        map.put("ocId", mStrOcId);
        HttpManager.getAsync(URLUtil.getWorker(Constants.OUTSOURCECOMPANYWORK, map), new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                OcIdBean ocIdBean = JsonUtil.toBean(response, OcIdBean.class);
                for (int i = 0; i < ocIdBean.getDatas().size(); i++) {
                    mMapChecker.put(String.valueOf(ocIdBean.getDatas().get(i).getId()), ocIdBean.getDatas().get(i).getName());
                    mListChecker.add(ocIdBean.getDatas().get(i).getName());
                    mCheckerListBean.add(ocIdBean.getDatas().get(i));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    private void initSearchDia() {
        // Builds the search dialog once. The filter views found here are reused every time the
        // dialog is shown.
        mSearchDialog = new AlertDialog.Builder(mContext).create();
        mSearchDialog.setCanceledOnTouchOutside(true);// 外部点击取消
        // The dialog is shown before setContentView, so the custom layout is applied after the
        // AlertDialog has created its own content and is not replaced by it. It is dismissed again
        // at the end of this method.
        mSearchDialog.show();
        Window window = mSearchDialog.getWindow();

        // Clearing this flag lets the soft keyboard appear for views inside the dialog.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();

        // With top gravity, this places the dialog 100 pixels below the top edge and dims the
        // screen behind it only slightly.
        lp.y = 100;
        lp.dimAmount = 0.1f;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 宽度一直填充屏幕
        lp.width = dm.widthPixels;

        window.setAttributes(lp);
        // 顶部弹出
        window.setGravity(Gravity.TOP);
        // Views are looked up through the dialog window, because the layout belongs to the dialog
        // and not to the activity.
        window.setContentView(R.layout.layout_search_morning_checker);
        mTvStartTime = window.findViewById(R.id.tv_start_time_search);
        mTvEndTime = window.findViewById(R.id.tv_end_time_search);
        mTvChecker = window.findViewById(R.id.tv_checker_search);

        mTvSearchPop = window.findViewById(R.id.tv_search_search);
        mTvReset = window.findViewById(R.id.tv_reset_search);

        mTvStartTime.setOnClickListener(this);
        mTvChecker.setOnClickListener(this);
        mTvEndTime.setOnClickListener(this);
        mTvSearchPop.setOnClickListener(this);
        mTvReset.setOnClickListener(this);

        mSearchDialog.dismiss();
    }

    private void initAdapter() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(
                this, mLayoutManager.getOrientation());
        mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvList.addItemDecoration(mDividerItemDecoration);
        mRvList.setLayoutManager(mLayoutManager);
        mAdapter = new MorningCheckAdapter(mBeanList);
        mRvList.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        // Attaches the swipe-refresh handler.
        refreshMessage();

        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                // Asks for another page only while fewer items are loaded than the server total.
                // Example with a limit of 10 and a total of 23: after pages 1 and 2 the count is
                // 20, so page 3 is requested; after that the count is 23, so a "no more data"
                // toast (没有更多数据了) is shown.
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

    private void refreshMessage() {
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Sets the refresh flag before clearing the list, so no touch reaches the list
                // while it is empty.
                mIPage = 1;
                mBIsRefresh = true;
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                getList(mIPage);
            }
        });
    }

    /**
     * Requests one page using the current filters and mILimit. Success appends to mBeanList, which
     * is why every caller that starts over clears the list first.
     */
    private void getList(int iPage) {
        showLoading("加载中...");
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("organId", mStrOrganId);
        map.put("ocId", mStrOcId);
        map.put("checker", mStrCheckerId);
        map.put("beginTime", mStrStartTime);
        map.put("endTime", mStrEndTime);
        map.put("cityCode", mStrCityCode);
        map.put("page", "" + iPage);
        map.put("limit", "" + mILimit);

        HttpManager.getAsync(URLUtil.list(Constants.MORNING_CHECK, map), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                // On failure, the refresh spinner and touch lock are released just as on success.
                mBIsRefresh = false;
                if (mSwRefresh != null && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                // Undoes the increment made by load-more, so the next scroll asks for the same
                // page again. Page 1 is never taken below 1.
                if (mIPage > 1) {
                    mIPage--;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                mBIsRefresh = false;
                if (mSwRefresh != null && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                MorningCheckBean morningCheckBean = JsonUtil.toBean(response, MorningCheckBean.class);
                // A non-zero code changes nothing on screen except stopping the loading indicator
                // and the spinner.
                if (morningCheckBean.getCode() == 0) {
                    mITotalCount = morningCheckBean.getCount();
                    // A total of zero hides the list area and shows the empty view instead.
                    if (mITotalCount == 0) {
                        mSwRefresh.setVisibility(View.GONE);
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                    } else {
                        mSwRefresh.setVisibility(View.VISIBLE);
                        mLlHaveNodata.setVisibility(View.GONE);
                        if (morningCheckBean.getData() != null && morningCheckBean.getData().size() > 0) {
                            for (int i = 0; i < morningCheckBean.getData().size(); i++) {
                                // The adapter was built on mBeanList itself, so appending here and
                                // notifying is enough to show the new rows.
                                mBeanList.add(morningCheckBean.getData().get(i));
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    MorningCheckAdapter.OnItemClickListener MyItemClickListener = new MorningCheckAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, MorningCheckAdapter.ViewName viewName, int position) {
            // Records which row was tapped, for delete to use after its confirm dialog.
            mIFinalPosition = position;
            switch (view.getId()) {
                case R.id.tv_change_item:// 变更
                    Bundle bundleChange = new Bundle();
                    bundleChange.putSerializable("bean", (Serializable) mBeanList.get(mIFinalPosition));
                    Intent intent2 = new Intent();
                    intent2.setClass(MorningCheckActivity.this, AddMorningCheckActivity.class);
                    // Edit and copy open the same screen with the same record; only the "from"
                    // extra (change or copy) tells that screen which mode to use.
                    intent2.putExtra("from", "change");
                    intent2.putExtras(bundleChange);
                    startAct(intent2);
                    break;
                case R.id.tv_copy_item:// 复制
                    Bundle bundleCopy = new Bundle();
                    bundleCopy.putSerializable("bean", (Serializable) mBeanList.get(mIFinalPosition));
                    Intent intent3 = new Intent();
                    intent3.setClass(MorningCheckActivity.this, AddMorningCheckActivity.class);
                    intent3.putExtra("from", "copy");
                    intent3.putExtras(bundleCopy);
                    startAct(intent3);
                    break;
                case R.id.tv_detail_item:// 详情
                    // Only the detail action checks that the list is not empty before reading the
                    // position.
                    if (mBeanList.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", (Serializable) mBeanList.get(mIFinalPosition));
                        Intent intent = new Intent();
                        intent.setClass(MorningCheckActivity.this, MorningCheckDetailActivity.class);
                        intent.putExtra("from", "detail");
                        intent.putExtras(bundle);
                        startAct(intent);
                    }
                    break;
                case R.id.tv_del_item:// 删除
                    // Deletion waits for the user to confirm in the dialog.
                    showDelConfirmPop();
                    break;
                default:
                    break;
            }
        }
    };

    private void showDelConfirmPop() {
        // The local variable shares its class's name, so inside this method DialogSureCancel
        // refers to the instance.
        final DialogSureCancel DialogSureCancel = new DialogSureCancel(this);
        DialogSureCancel.getTitleView().setText("提示");
        DialogSureCancel.getContentView().setText("是否删除？");
        DialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed first; the server request is sent only from the confirm
                // button.
                DialogSureCancel.cancel();
                delete();
            }
        });
        DialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogSureCancel.cancel();
            }
        });
        DialogSureCancel.show();
    }

    private void delete() {
        showLoading("删除中...");
        // The record id is appended to the delete path, and the token is sent as a query
        // parameter.
        HttpManager.deleteStringAsync(Constants.MORNING_CHECK_DELETE + mBeanList.get(mIFinalPosition).getId() + "?access_token=" + mStrToken, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                DeleteBean deleteBean = JsonUtil.toBean(response, DeleteBean.class);
                if (deleteBean.getResp_code() == 0) {
                    // The row is removed locally only after the server reports success. Otherwise
                    // the server's message is shown.
                    mAdapter.removeItem(mIFinalPosition);
                } else {
                    showToast(deleteBean.getResp_msg());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // One handler serves the toolbar views and the search dialog views; ids that are not
        // listed are ignored.
        switch (view.getId()) {
            case R.id.tv_add:
                Intent intent1 = new Intent();
                intent1.setClass(MorningCheckActivity.this, AddMorningCheckActivity.class);
                intent1.putExtra("from", "add");
                startAct(intent1);
                break;
            case R.id.img_search:
                // Reuses the dialog built in initSearchDia, so filter text stays in place between
                // searches.
                mSearchDialog.show();
                break;
            case R.id.tv_start_time_search:
                mStartTimePicker.show();
                break;
            case R.id.tv_end_time_search:
                mEndTimePicker.show();
                break;
            case R.id.tv_checker_search:
                showChecker();
                break;
            case R.id.tv_search_search:
                search();
                break;
            case R.id.tv_reset_search:
                resetSearch();
                break;
        }
    }

    private void showChecker() {
        // The picker is built from whatever getWorker has loaded so far, so it is empty if that
        // request has not returned or has failed.
        SinglePicker<String> picker = new SinglePicker<>(this, mListChecker);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mStrChecker = mListChecker.get(index);
                mTvChecker.setText(mStrChecker);
                // Turns the picked name back into the checker id that getList sends as "checker".
                mStrCheckerId = CommonUtils.getKeyByValue(mMapChecker, mStrChecker);
            }
        });
        picker.show();
    }

    /**
     * Clears the filters and their shown text but does not reload. The next search or refresh runs
     * without filters.
     */
    private void resetSearch() {
        mTvChecker.setText("");
        mStrChecker = "";
        mStrCheckerId = "";
        mTvStartTime.setText("");
        mTvEndTime.setText("");
        mStrStartTime = "";
        mStrEndTime = "";
    }

    private void search() {
        // Starts again from page 1 with the new filters. The list is cleared first, because
        // getList appends to it.
        mIPage = 1;
        mBeanList.clear();
        mAdapter.notifyDataSetChanged();
        getList(mIPage);
        mSearchDialog.dismiss();
    }
}
