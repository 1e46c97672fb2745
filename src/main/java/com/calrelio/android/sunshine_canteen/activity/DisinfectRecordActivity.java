/*
 * Shows a paged list of tableware disinfection records with pull-to-refresh, load-more on scroll,
 * a top search dialog filtering by name and date range, and per-row edit, copy, detail and delete
 * actions. initView reads the token, organ, city and ocid values from SPUtils; initData then
 * builds the adapter, listeners, search dialog and date pickers before fetching page 1. Every
 * fetch goes through getList, which appends results to mBeanList, so refresh, search and the
 * add-success event each reset mIPage to 1 and clear the list first. Paging state (mIPage,
 * mITotalCount) and the refresh flag are shared between the scroll listener, the swipe listener
 * and the HTTP callbacks.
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

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.DisinfectRecordAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.DeleteBean;
import com.calrelio.android.sunshine_canteen.bean.DisinfectRecordBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DisinfectRecordActivity extends BaseActivity implements View.OnClickListener {
    TextView mTvTitle;
    ImageView mImgBack;
    View statusBar;
    ImageView mImgSearch;
    TextView mTvAdd;
    SwipeRefreshLayout mSwRefresh;
    DisinfectRecordAdapter mAdapter;
    RecyclerView mRvList;
    LinearLayout mLlHaveNodata;
    /**
     * One-based page number sent to the server; raised by the load-more listener and rolled back
     * in getList's onError when a later page fails.
     */
    private int mIPage = 1;
    /**
     * Page size sent as the limit parameter.
     */
    private int mILimit = 10;
    /**
     * Total record count reported by the last successful response; load-more compares against it
     * to decide whether another page exists.
     */
    private int mITotalCount = 0;
    /**
     * True from a pull-to-refresh until its request answers; while true the list's touch listener
     * swallows touches.
     */
    private boolean mBIsRefresh;
    OnLoadMoreListener mListener;
    private String mStrToken, mStrOrganId, mStrOcId;
    private List<DisinfectRecordBean.DataBean> mBeanList = new ArrayList<>();
    /**
     * Row index captured on the last item click; delete reads it later, after the confirm dialog,
     * to pick the record id and the row to remove.
     */
    private int mIFinalPosition;
    /**
     * Date filters sent as beginTime and endTime; empty means no bound, and each picker callback
     * ends by copying the visible text back into them.
     */
    private String mStrStartTime = "", mStrEndTime = "";
    private String mStrCityCode, mStrDinnerName = "";
    private Time mNowTime;
    private DatePicker mEndTimePicker, mStartTimePicker;
    //    查询相关
    AlertDialog mSearchDialog;
    private TextView mTvStartTime, mTvEndTime, mTvSearchPop, mTvReset;
    private EditText mEtDinnerName;


    @Override
    protected void initView() {
        mTvTitle.setText("餐具消毒记录");
        mImgBack.setVisibility(View.VISIBLE);
        mImgSearch.setVisibility(View.VISIBLE);
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        // A missing organId is stored as the text "-1" because the default -1 is passed through
        // String.valueOf.
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));
        mStrCityCode = String.valueOf(SPUtils.get(this, "cityCode", ""));
        mStrOcId = String.valueOf(SPUtils.get(this, "ocid", ""));
    }

    @Override
    protected void initData() {
        initAdapter();
        initListener();
        initSearchDia();
        // initTime runs after initSearchDia because the picker callbacks read mTvStartTime and
        // mTvEndTime, which exist only once the search dialog's views are looked up.
        initTime();
        getList(mIPage);
        // 精简版滑动冲突
        mRvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list cannot be scrolled or tapped
                // while a refresh is loading; false lets normal handling proceed.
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
    public void onEvent(EventMessageBean bean) {
        // Reloads from page 1 only for the add-success message; any other EventMessageBean is
        // ignored here.
        if (bean.getMessage().equals("添加成功")) {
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

    private void initTime() {
        mNowTime = TimeUtils.getNowTime();
        mStartTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        // Both pickers allow dates from January 1 ten years back through December 31 of the
        // current year.
        mStartTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mStartTimePicker.setDateRangeEnd(mNowTime.year, 12, 31);
        mStartTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mStartTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                mStrStartTime = year + "-" + month + "-" + day;
                // With an end date already set, a start pick is accepted only if compare_date does
                // not return 1 for it against the end date and both share the same four-digit year
                // prefix.
                if (!TextUtils.isEmpty(mStrStartTime) && !TextUtils.isEmpty(mStrEndTime)) {
                    // Example: end 2024-01-05 and a pick of 2023-12-30 passes the order check but
                    // fails the year check, so a toast appears and the field keeps its old value.
                    if (TimeUtils.compare_date(mStrStartTime, mTvEndTime.getText().toString()) != 1) {
                        if (mStrStartTime.substring(0, 4).equals(mTvEndTime.getText().toString().substring(0, 4))) {
                            mTvStartTime.setText(mStrStartTime);
                        } else {
                            showToast("开始时间与结束时间不能跨年");
                        }
                    } else showToast("开始时间不能大于结束时间");
                } else {
                    mTvStartTime.setText(mStrStartTime);
                }
                // Resyncing from the TextView means a rejected pick is discarded and mStrStartTime
                // keeps the last accepted date.
                mStrStartTime = mTvStartTime.getText().toString();
            }
        });
        mEndTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        mEndTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mEndTimePicker.setDateRangeEnd(mNowTime.year, 12, 31);
        mEndTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mEndTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                mStrEndTime = year + "-" + month + "-" + day;
                // Mirror of the start-date rules, comparing the visible start date against the new
                // end date and requiring the same year.
                if (!TextUtils.isEmpty(mStrStartTime) && !TextUtils.isEmpty(mStrEndTime)) {
                    if (TimeUtils.compare_date(mTvStartTime.getText().toString(), mStrEndTime) != 1) {
                        if (mStrEndTime.substring(0, 4).equals(mTvStartTime.getText().toString().substring(0, 4))) {
                            mTvEndTime.setText(mStrEndTime);
                        } else showToast("结束时间与开始时间不能跨年");
                    } else {
                        showToast("结束时间不能小于开始时间");
                    }
                } else mTvEndTime.setText(mStrEndTime);
                // Like the start picker, a rejected end date leaves mStrEndTime at the previously
                // shown value.
                mStrEndTime = mTvEndTime.getText().toString();

            }

        });
    }

    private void initSearchDia() {
        // The dialog is created and shown once here so its window can receive the search layout
        // and its views can be found; it is dismissed at the end and reopened by the search icon.
        mSearchDialog = new AlertDialog.Builder(mContext).create();
        mSearchDialog.setCanceledOnTouchOutside(true);
        mSearchDialog.show();
        Window window = mSearchDialog.getWindow();
        // AlertDialog windows can carry FLAG_ALT_FOCUSABLE_IM, which keeps the soft keyboard away;
        // clearing it lets the name EditText take input.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics d = this.getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = window.getAttributes();
        // With TOP gravity the dialog sits 100 pixels below the top edge, spans the full screen
        // width and only slightly dims the screen behind it.
        p.y = 100;
        p.dimAmount = 0.1f;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.width = d.widthPixels;
        window.setAttributes(p);
        window.setGravity(Gravity.TOP);
        window.setContentView(R.layout.layout_search_disinfect_record);
        mEtDinnerName = window.findViewById(R.id.et_dinner_name_search);
        mTvStartTime = window.findViewById(R.id.tv_start_time_search);
        mTvEndTime = window.findViewById(R.id.tv_end_time_search);
        mTvSearchPop = window.findViewById(R.id.tv_search_search);
        mTvReset = window.findViewById(R.id.tv_reset_search);
        mTvStartTime.setOnClickListener(this);
        mTvEndTime.setOnClickListener(this);
        mTvSearchPop.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
        mSearchDialog.dismiss();
    }

    private void initAdapter() {
        // 设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        DividerItemDecoration di = new DividerItemDecoration(this, manager.getOrientation());
        // Rows are separated by the divide_gray_ten drawable instead of the default divider.
        di.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvList.addItemDecoration(di);
        mRvList.setLayoutManager(manager);
        mAdapter = new DisinfectRecordAdapter(mBeanList);
        mRvList.setAdapter(mAdapter);
//        设置点击事件
        mAdapter.setmOnItemClickListener(MyItemClickListener);
//        下拉刷新
        refreshMessage();
//        上滑加载更多
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                // Example with a total of 25 and pages of 10: when the countItem reported is 10 it
                // fetches page 2, at 20 page 3, and at 25 it only shows the no-more-data toast.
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

    /**
     * Routes taps on row buttons by view id; edit and copy both open AddDisinfectRecordActivity
     * with the row bean as a Serializable extra and differ only in the "from" value, while detail
     * opens the read view.
     */
    DisinfectRecordAdapter.OnItemClickListener MyItemClickListener = new DisinfectRecordAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, DisinfectRecordAdapter.ViewName viewName, int position) {
            mIFinalPosition = position;
            switch (view.getId()) {
                case R.id.tv_change_item:
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", (Serializable) mBeanList.get(mIFinalPosition));
                    Intent intent = new Intent();
                    intent.setClass(DisinfectRecordActivity.this, AddDisinfectRecordActivity.class);
                    intent.putExtra("from", "change");
                    intent.putExtras(bundle);
                    startAct(intent);
                    break;
                case R.id.tv_del_item:
                    showDelConfirmPop();
                    break;
                case R.id.tv_detail_item:
                    // Guards the detail action against a list that is empty when the tap arrives.
                    if (mBeanList.size() > 0) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("bean", (Serializable) mBeanList.get(mIFinalPosition));
                        Intent intent2 = new Intent();
                        intent2.setClass(DisinfectRecordActivity.this, DisinfectRecordDetailActivity.class);
                        intent2.putExtra("from", "detail");
                        intent2.putExtras(bundle2);
                        startAct(intent2);
                    }
                    break;
                case R.id.tv_copy_item:
                    Bundle bundle3 = new Bundle();
                    bundle3.putSerializable("bean", (Serializable) mBeanList.get(mIFinalPosition));
                    Intent intent3 = new Intent();
                    intent3.setClass(DisinfectRecordActivity.this, AddDisinfectRecordActivity.class);
                    intent3.putExtra("from", "copy");
                    intent3.putExtras(bundle3);
                    startAct(intent3);
                    break;
            }
        }
    };

    /**
     * 下拉刷新
     */
    private void refreshMessage() {
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the list before fetching because getList appends, and sets mBIsRefresh so
                // touches are blocked until the request answers.
                mIPage = 1;
                mBIsRefresh = true;
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                getList(mIPage);
            }

        });
    }

    /**
     * Sends the current filters and paging as query parameters and appends any returned rows to
     * mBeanList; a response with a nonzero code changes nothing but the loading and refresh
     * indicators.
     */
    private void getList(int page) {
        showLoading("加载中...");
        HashMap params = new HashMap();
        params.put("access_token", mStrToken);
        params.put("organId", mStrOrganId);
        params.put("ocId", mStrOcId);
        params.put("tablewareName", mStrDinnerName);
        params.put("beginTime", mStrStartTime);
        params.put("endTime", mStrEndTime);
        params.put("cityCode", mStrCityCode);
        params.put("page", page + "");
        params.put("limit", mILimit + "");
        HttpManager.getAsync(URLUtil.list(Constants.TABLEWARE_DISIN, params), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                mBIsRefresh = false;
                if (mSwRefresh != null && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                // Rolling the page back after a failed load-more means the next scroll requests
                // the same page again; page 1 is never lowered.
                if (page > 1) {
                    mIPage = page - 1;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                // The refresh flag and spinner are cleared on a response and also in onError.
                mBIsRefresh = false;
                if (mSwRefresh != null && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                DisinfectRecordBean DisinfectRecordBean = JsonUtil.toBean(response, DisinfectRecordBean.class);
                if (DisinfectRecordBean.getCode() == 0) {
                    mITotalCount = DisinfectRecordBean.getCount();
                    // A zero total swaps the list for the no-data layout; any other total shows
                    // the list again, even after an earlier empty result.
                    if (mITotalCount == 0) {
                        mSwRefresh.setVisibility(View.GONE);
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                    } else {
                        mSwRefresh.setVisibility(View.VISIBLE);
                        mLlHaveNodata.setVisibility(View.GONE);
                        if (DisinfectRecordBean.getData() != null && DisinfectRecordBean.getData().size() > 0) {
                            for (int i = 0; i < DisinfectRecordBean.getData().size(); i++) {
                                mBeanList.add(DisinfectRecordBean.getData().get(i));
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void showDelConfirmPop() {
        final DialogSureCancel DialogSureCancel = new DialogSureCancel(this);
        DialogSureCancel.getTitleView().setText("提示");
        DialogSureCancel.getContentView().setText("是否删除？");
        DialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts; cancelling leaves the list
                // untouched.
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
        // The record id is appended to the delete path and the token is sent as a query parameter,
        // using the row chosen by the last item click.
        HttpManager.deleteStringAsync(Constants.TABLEWARE_DISIN_DELETE + mBeanList.get(mIFinalPosition).getId() + "?access_token=" + mStrToken, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                DeleteBean deleteBean = JsonUtil.toBean(response, DeleteBean.class);
                // Only a resp_code of 0 removes the row locally; otherwise the server's message is
                // shown and the list is kept.
                if (deleteBean.getResp_code() == 0) {
                    mAdapter.removeItem(mIFinalPosition);
                } else {
                    showToast(deleteBean.getResp_msg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search:
                mSearchDialog.show();
                break;
            case R.id.tv_add:
                Intent intent2 = new Intent();
                intent2.setClass(DisinfectRecordActivity.this, AddDisinfectRecordActivity.class);
                intent2.putExtra("from", "add");
                startAct(intent2);
                break;
            case R.id.tv_end_time_search:
                mEndTimePicker.show();
                break;
            case R.id.tv_reset_search:
                resetSearch();
                break;
            case R.id.tv_search_search:
                search();
                break;
            case R.id.tv_start_time_search:
                mStartTimePicker.show();
                break;
        }
    }

    private void search() {
        // The dates are not read here because the picker callbacks already keep mStrStartTime and
        // mStrEndTime in step with the dialog fields.
        mStrDinnerName = mEtDinnerName.getText().toString();
        mIPage = 1;
        mBeanList.clear();
        mAdapter.notifyDataSetChanged();
        getList(mIPage);
        mSearchDialog.dismiss();
    }

    /**
     * Clears the filter fields and strings but does not reload; the list changes only when a
     * search runs next.
     */
    private void resetSearch() {
        mEtDinnerName.setText("");
        mTvStartTime.setText("");
        mTvEndTime.setText("");
        mStrStartTime = "";
        mStrEndTime = "";
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_disinfect_record;
    }
}
