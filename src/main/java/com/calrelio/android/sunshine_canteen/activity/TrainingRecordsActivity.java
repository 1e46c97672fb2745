/*
 * Shows a server-backed, paged list of training records with pull-to-refresh, scroll-driven
 * loading of more pages, a search dialog that filters by content and a date range, and per-row
 * change, copy, detail and delete actions. initData builds the adapter over mBeanList, wires the
 * listeners, prepares the hidden search dialog and the two date pickers, and then requests page 1.
 * getList is the only fetch path: it sends the current filter fields with page and limit and
 * appends the results to mBeanList. Every path that restarts at page 1 clears that list first. The
 * page counter and server total are shared by the load-more listener and getList's callbacks.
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

import butterknife.BindView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.TrainingRecordAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.DeleteBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.TrainingRecordsBean;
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
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 *
 *  培训记录管理
 *
 */
public class TrainingRecordsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mSwRefresh;
    @BindView(R.id.ll_have_nodata)
    LinearLayout mLlHaveNodata;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    /**
     * Current 1-based page. Load-more advances it, a failed request for a later page rolls it
     * back, and refresh, search and the add event reset it to 1.
     */
    private int mIPage = 1;
    /**
     * Page size, sent as the "limit" parameter.
     */
    private int mILimit = 10;
    /**
     * Total reported by the server; load-more stops once the listener's count reaches it. With a
     * total of 23 and a limit of 10, pages 2 and 3 are requested, and the next scroll only shows
     * the no-more-data toast.
     */
    private int mITotalCount = 0;
    /**
     * The adapter is built on this same list instance, so clearing or appending here followed by
     * notifyDataSetChanged is what updates the view.
     */
    private List<TrainingRecordsBean.DataBean> mBeanList = new ArrayList<>();
    TrainingRecordAdapter mAdapter;
    OnLoadMoreListener mListener;
    private boolean mBIsRefresh;//是否是正在刷新数据
    /**
     * Kept in a field because delete() runs later from the confirm dialog and needs the row that
     * was tapped.
     */
    private int mIFinalPosition;//标记被点击对象再集合中的位置
    private String mStrToken;
    /**
     * Read once from shared preferences in initView and sent with every list request.
     */
    private String mStrOrganId,mStrOcId,mStrCityCode;

    AlertDialog mSearchDialog;
    private EditText mEtContent;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private TextView mTvSearchPop;
    private TextView mTvReset;
    private Time mNowTime;
    private DatePicker mStartTimePicker;
    private DatePicker mEndTimePicker;

    /**
     * Filter values sent with each list request. They are empty strings when no filter is chosen
     * and are still sent that way.
     */
    private String mStrStartTime = "";
    private String mStrEndTime = "";
    private String mStrContent = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_training_records;
    }

    /**
     * organId is stored as a number, so a missing value comes through as the string "-1". The
     * other missing values come through as empty strings.
     */
    @Override
    protected void initView() {
        mTvTitle.setText("培训记录管理");
        mImgBack.setVisibility(View.VISIBLE);
        mImgSearch.setVisibility(View.VISIBLE);

        // Makes the placeholder view exactly as tall as the system status bar.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));
        mStrCityCode = String.valueOf(SPUtils.get(this, "cityCode", ""));
        mStrOcId = String.valueOf(SPUtils.get(this, "ocid", ""));
    }

    @Override
    protected void initData() {
        initAdapter();
        initListener();
        initSearchDia();
        initTime();

        getList(mIPage);
        // Touches on the list are swallowed while a pull-to-refresh is pending, because the list
        // was just cleared. mBIsRefresh goes false when the request finishes.
        mRvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mBIsRefresh) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Runs on the main thread and reloads from page 1 only when the event message is exactly
     * "添加成功". Any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(EventMessageBean eventMessageBean) {
        if (eventMessageBean.getMessage().equals("添加成功")) {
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
     * Both pickers cover January 1 ten years back through December 31 of the current year, and
     * both start on today's date.
     */
    private void initTime() {
        mNowTime = TimeUtils.getNowTime();
        mStartTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        mStartTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mStartTimePicker.setDateRangeEnd(mNowTime.year, 12, 31);
        mStartTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mStartTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // The new start date is accepted only if no end date is set, or if it is not after
                // the end date and falls in the same year. Otherwise the string is restored from
                // the text already shown and a toast explains why. Example: start 2023-12-30 with
                // end 2024-01-05 passes the order check, but "2023" differs from "2024", so it is
                // rejected.
                mStrStartTime = year + "-" + month + "-" + day;

                if (!TextUtils.isEmpty(mStrStartTime) && !TextUtils.isEmpty(mStrEndTime)) {
                    // This compares against the displayed end text rather than mStrEndTime. The
                    // two stay equal because every rejection restores the string from the text.
                    if (TimeUtils.compare_date(mStrStartTime, mTvEndTime.getText().toString()) != 1) {
                        if (mStrStartTime.substring(0, 4).equals(mTvEndTime.getText().toString().substring(0, 4))) {
                            mTvStartTime.setText(mStrStartTime);
                        } else {
                            mStrStartTime = mTvStartTime.getText().toString();
                            showToast("开始时间与结束时间不能跨年");
                        }
                    } else {
                        mStrStartTime = mTvStartTime.getText().toString();
                        showToast("开始时间不能大于结束时间");
                    }
                } else {
                    mTvStartTime.setText(mStrStartTime);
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
                // Mirror of the start-date rules for the end date: accepted only if not before the
                // start date and in the same year, otherwise reverted to the displayed value with
                // a toast.
                mStrEndTime = year + "-" + month + "-" + day;

                if (!TextUtils.isEmpty(mStrStartTime) && !TextUtils.isEmpty(mStrEndTime)) {
                    if (TimeUtils.compare_date(mTvStartTime.getText().toString(), mStrEndTime) != 1) {
                        if (mStrEndTime.substring(0, 4).equals(mTvStartTime.getText().toString().substring(0, 4))) {
                            mTvEndTime.setText(mStrEndTime);
                        } else {
                            mStrEndTime = mTvEndTime.getText().toString();
                            showToast("结束时间与开始时间不能跨年");
                        }
                    } else {
                        mStrEndTime = mTvEndTime.getText().toString();
                        showToast("结束时间不能小于开始时间");
                    }
                } else {
                    mTvEndTime.setText(mStrEndTime);
                }
            }
        });
    }

    /**
     * The dialog is shown once and then dismissed so that its window exists when the search layout
     * is set and its views are looked up. Later, tapping the search icon just calls show() again.
     * Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText inside the AlertDialog bring up the soft
     * keyboard. The window is pinned to the top, 100 px down, at full screen width.
     */
    private void initSearchDia() {
        mSearchDialog = new AlertDialog.Builder(mContext).create();
        mSearchDialog.setCanceledOnTouchOutside(true);
        mSearchDialog.show();
        Window window = mSearchDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = 100;
        lp.dimAmount = 0.1f;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
        window.setGravity(Gravity.TOP);
        window.setContentView(R.layout.layout_search_training_records);

        mEtContent = window.findViewById(R.id.et_content_search);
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
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, linearLayoutManager.getOrientation());
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvList.addItemDecoration(itemDecoration);
        mRvList.setLayoutManager(linearLayoutManager);
        mAdapter = new TrainingRecordAdapter(mBeanList);
        mRvList.setAdapter(mAdapter);
        // Row taps go to MyItemClickListener, which dispatches on the id of the tapped child view.
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        refreshMessage();

        mListener = new OnLoadMoreListener() {

            @Override
            protected void onLoading(int count, int lastPosition) {
                // The next page is requested only while the count passed in by the listener is
                // below the server total.
                if (count < mITotalCount) {
                    mIPage += 1;
                    getList(mIPage);
                } else {
                    showToast("没有更多数据了");
                }
            }
        };

        // 添加滑动监听
        mRvList.addOnScrollListener(mListener);
    }

    /**
     * A pull resets paging, raises mBIsRefresh so touches on the now-empty list are ignored, and
     * clears the rows before fetching page 1.
     */
    private void refreshMessage() {
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIPage = 1;
                mBIsRefresh = true;
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                getList(mIPage);
            }
        });
    }

    /**
     * Builds the query from the session values, the current filters, the page and the limit. Both
     * callbacks hide the loading indicator, drop the refresh flag and stop the spinner. Results
     * are appended, so callers wanting a fresh list must clear it first.
     */
    private void getList(int iPage) {
        showLoading("加载中...");
        Map<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        //单位id
        params.put("organId", mStrOrganId);
        //班组长id
        params.put("ocId", mStrOcId);
        //培训内容
        params.put("trainingContent", mStrContent);
        //培训结束时间
        params.put("endTime", mStrEndTime);
        //培训开始时间
        params.put("beginTime", mStrStartTime);
        //市级编码
        params.put("cityCode", mStrCityCode);
        params.put("page", iPage + "");
        params.put("limit", mILimit + "");

        HttpManager.getAsync(URLUtil.list(Constants.TRAINING_RECORDS, params), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                mBIsRefresh = false;
                if (mSwRefresh != null && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                // A failed request for a later page rolls the counter back so the next scroll
                // retries that page. Example: page 3 fails, mIPage becomes 2, and the next
                // load-more asks for page 3 again.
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
                TrainingRecordsBean bean = JsonUtil.toBean(response, TrainingRecordsBean.class);
                // Only code 0 is handled. Any other code leaves the list and views unchanged
                // without a message.
                if (bean.getCode() == 0) {
                    mITotalCount = bean.getCount();
                    // A total of 0 hides the SwipeRefreshLayout itself and shows the empty view,
                    // so pull-to-refresh is unavailable until a search or add event reloads with
                    // results.
                    if (mITotalCount == 0) {
                        mSwRefresh.setVisibility(View.GONE);
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                    } else {
                        mSwRefresh.setVisibility(View.VISIBLE);
                        mLlHaveNodata.setVisibility(View.GONE);
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            for (int i = 0; i < bean.getData().size(); i++) {
                                mBeanList.add(bean.getData().get(i));
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Remembers the row position for the delete flow. Change, copy and detail each open their
     * screen with the row's record as the Serializable "bean" extra and a "from" tag naming the
     * action.
     */
    TrainingRecordAdapter.OnItemClickListener MyItemClickListener = new TrainingRecordAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, TrainingRecordAdapter.ViewName name, int position) {
            mIFinalPosition = position;
            Bundle bundle = null;
            Intent intent = null;
            switch (view.getId()) {
                case R.id.tv_change_item:
                    bundle = new Bundle();
                    bundle.putSerializable("bean", (Serializable) mBeanList.get(mIFinalPosition));
                    intent = new Intent();
                    intent.setClass(TrainingRecordsActivity.this, TrainingRecordChangeActivity.class);
                    intent.putExtra("from", "change");
                    intent.putExtras(bundle);
                    startAct(intent);
                    break;
                case R.id.tv_copy_item:
                    bundle = new Bundle();
                    bundle.putSerializable("bean", (Serializable) mBeanList.get(mIFinalPosition));
                    intent = new Intent();
                    intent.setClass(TrainingRecordsActivity.this, CopyTrainingRecordActivity.class);
                    intent.putExtra("from", "copy");
                    intent.putExtras(bundle);
                    startAct(intent);
                    break;
                case R.id.tv_detail_item:
                    // Of the three navigation cases, only detail checks that the list is non-empty
                    // before reading the row.
                    if (mBeanList.size() > 0) {
                        bundle = new Bundle();
                        bundle.putSerializable("bean", (Serializable) mBeanList.get(mIFinalPosition));
                        intent = new Intent();
                        intent.setClass(TrainingRecordsActivity.this, TrainingRecordDetailActivity.class);
                        intent.putExtra("from", "detail");
                        intent.putExtras(bundle);
                        startAct(intent);
                    }

                    break;
                case R.id.tv_del_item:
                    showDelConfirmPop();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Confirming closes the dialog and then deletes the row stored in mIFinalPosition. Cancel only
     * closes the dialog.
     */
    private void showDelConfirmPop() {
        DialogSureCancel DialogSureCancel = new DialogSureCancel(this);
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

    /**
     * Sends a DELETE whose path ends with the record id, followed by the token as a query
     * parameter. On resp_code 0 the adapter removes the row at the stored position, and
     * mITotalCount is left as it was. Any other code shows the server's message, and a network
     * error only hides the loading indicator.
     */
    private void delete() {
        showLoading("删除中...");
        HttpManager.deleteStringAsync(
                Constants.TRAINING_RECORDS_DELETE + mBeanList.get(mIFinalPosition).getId() + "?access_token=" + mStrToken, new OKHttpStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoading();
                        DeleteBean bean = JsonUtil.toBean(response, DeleteBean.class);
                        if (bean.getResp_code() == 0) {
                            mAdapter.removeItem(mIFinalPosition);
                        } else {
                            showToast(bean.getResp_msg());
                        }
                    }
                });
    }

    /**
     * Handles clicks from both the activity's own views and the search dialog's views, which are
     * all registered to this activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search:
                mSearchDialog.show();
                break;
            case R.id.tv_add:
                Intent intent = new Intent();
                intent.setClass(this, AddTrainingRecordsActivity.class);
                intent.putExtra("from", "add");
                startAct(intent);
                break;
            case R.id.tv_start_time_search:
                mStartTimePicker.show();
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
        }
    }

    private void search() {
        // Only the content filter is read here, because the pickers already keep the date strings
        // current. The search restarts from page 1 with a cleared list.
        mStrContent = mEtContent.getText().toString();
        mIPage = 1;
        mBeanList.clear();
        mAdapter.notifyDataSetChanged();
        getList(mIPage);
        mSearchDialog.dismiss();
    }

    /**
     * Clears the filter inputs and date strings but does not reload, so the current rows stay
     * until the next search. mStrContent is refreshed from the EditText when search() runs.
     */
    private void resetSearch() {
        mEtContent.setText("");
        mTvStartTime.setText("");
        mTvEndTime.setText("");
        mStrStartTime = "";
        mStrEndTime = "";
    }
}
