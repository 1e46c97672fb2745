/*
 * Lists agency special records fetched page by page from the server, with pull-to-refresh,
 * load-more on scroll, a top search dialog that filters by activity name and date, and per-row
 * delete, detail and edit actions. initData sets up the adapter, listeners, search dialog and date
 * picker before the first getList call. Refresh, search and the saved or modified events each
 * reset mIPage to 1, clear mBeanList and call getList, which appends each successful page to
 * mBeanList. mIFinalPosition carries the tapped row from the item listener into the delete
 * confirmation and into the detail and edit screens.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.AgencySpecialAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.AgencySpecialBean;
import com.calrelio.android.sunshine_canteen.bean.DeleteBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//代办专项列表
public class AgencySpecialActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.img_back)
    ImageView mImgBack;

    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.tv_add_agency_special)
    TextView mTvAdd;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mSwRefresh;
    @BindView(R.id.ll_have_nodata)
    LinearLayout mLlHaveNodata;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    /**
     * Next page to request, starting at 1. Load-more raises it, and getList's onError lowers it
     * again when that page fails.
     */
    private int mIPage = 1;
    /**
     * Page size, sent as the limit parameter on every list request.
     */
    private int mILimit = 10;
    /**
     * Total reported by the last successful response. Load-more stops asking for pages once the
     * count it is given reaches this value.
     */
    private int mITotalCount = 0;
    private List<AgencySpecialBean.DataBean> mBeanList = new ArrayList<>();
    AgencySpecialAdapter mAdapter;
    OnLoadMoreListener mListener;
    /**
     * Row index of the last tapped item. delete() reads it after the confirmation, and again when
     * the request returns.
     */
    private int mIFinalPosition;
    private String mStrToken;
    /**
     * Set by pull-to-refresh and cleared by the next response or error. While it is set, the list
     * swallows touches.
     */
    private boolean mBIsRefresh;
    /**
     * Filter values sent with every list request, even when they are empty. The date changes only
     * through the picker or resetSearch, and the name only through search().
     */
    private String mStrActivityTime = "";
    private String mStrActivityName = "";

    AlertDialog mSearchDialog;
    private Time mNowTime;
    private EditText mEtActivityName;
    private TextView mTvActivityTime, mTvSearchPop, mTvReset;
    private DatePicker mActivityTimePicker;


    @Override
    protected int initLayout() {
        return R.layout.activity_agency_special;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("代办专项");
        mImgBack.setVisibility(View.VISIBLE);
        mImgSearch.setVisibility(View.VISIBLE);
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        // The token stored under access_token, or "" if none is stored. It is added to every list
        // and delete request made here.
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
    }

    @Override
    protected void initData() {
        // initAdapter must run before getList, because the response handler calls mAdapter.
        // initSearchDia must run before any date is picked, because the picker callback writes
        // into mTvActivityTime.
        initAdapter();
        initListener();
        initSearchDia();
        initTime();
        getList(mIPage);
        mRvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list can't be scrolled while a refresh
                // has emptied it and the reload is in flight.
                if (mBIsRefresh) {
                    // 禁止滑动
                    return true;
                } else {
                    // 允许滑动
                    return false;
                }
            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessageBean message) {
        // Must match the exact text posted by the add and modify screens. The list is emptied and
        // reloaded from page 1.
        if (message.getMessage().equals("代办专项保存成功") || message.getMessage().equals("代办专项修改成功")) {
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
        mActivityTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        // Allowed dates run from January 1 ten years before the current year to December 31 of the
        // current year.
        mActivityTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mActivityTimePicker.setDateRangeEnd(mNowTime.year, 12, 31);
        mActivityTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mActivityTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // The picked parts are joined with hyphens as the picker hands them over. The
                // result is stored for the next search() and shown in the dialog.
                mStrActivityTime = year + "-" + month + "-" + day;
                mTvActivityTime.setText(mStrActivityTime);
            }
        });
    }

    private void initSearchDia() {
        // The dialog is shown before setContentView so that the alert's own content is already
        // installed and the custom layout replaces it. It is dismissed at the end, and the search
        // icon reopens it with the same views.
        mSearchDialog = new AlertDialog.Builder(mContext).create();
        mSearchDialog.setCanceledOnTouchOutside(true);
        mSearchDialog.show();
        Window window = mSearchDialog.getWindow();
        // An AlertDialog can block the soft keyboard. Clearing this flag lets the name field bring
        // it up.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);


        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window spans the full screen width, sits 100 pixels down from the top gravity, and
        // dims what lies behind it only lightly.
        params.y = 100;
        params.dimAmount = 0.1f;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = dm.widthPixels;
        window.setAttributes(params);

        window.setGravity(Gravity.TOP);
        window.setContentView(R.layout.layout_search_agency_special);
        mEtActivityName = (EditText) window.findViewById(R.id.et_activity_name_search);
        mTvActivityTime = (TextView) window.findViewById(R.id.tv_activity_time_search);
        mTvSearchPop = (TextView) window.findViewById(R.id.tv_search_search);
        mTvReset = (TextView) window.findViewById(R.id.tv_reset_search);

        mTvActivityTime.setOnClickListener(this);
        mTvSearchPop.setOnClickListener(this);
        mTvReset.setOnClickListener(this);

        mSearchDialog.dismiss();
    }


    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, manager.getOrientation());
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvList.addItemDecoration(itemDecoration);
        mRvList.setLayoutManager(manager);
        mAdapter = new AgencySpecialAdapter(mBeanList);
        mRvList.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        refreshMessage();
        //分页加载
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                // Example: with 25 records in total and a count of 10 after page 1, mIPage becomes
                // 2 and page 2 is requested. When the count reaches 25, only the toast is shown.
                if (countItem < mITotalCount) {
                    mIPage = mIPage + 1;
                    getList(mIPage);
                } else {
                    showToast("没有更多数据了");
                }
            }
        };
        mRvList.addOnScrollListener(mListener);
    }

    AgencySpecialAdapter.OnItemClickListener MyItemClickListener = new AgencySpecialAdapter.OnItemClickListener() {


        @Override
        public void onItemClick(View v, AgencySpecialAdapter.ViewName viewName, int position) {
            // The position is stored before the switch, so the delete confirmation and both
            // screens use the same row.
            mIFinalPosition = position;
            switch (v.getId()) {
                case R.id.tv_del_item:
                    showDelConfirmPop();
                    break;
                case R.id.tv_detail_item:
                    // The detail and edit screens both receive the row bean serialized under
                    // "bean", plus from=change. AgencySpecialDetailActivity reads "bean" back from
                    // the extras.
                    if (mBeanList.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", mBeanList.get(mIFinalPosition));
                        Intent intent = new Intent();
                        intent.setClass(AgencySpecialActivity.this, AgencySpecialDetailActivity.class);
                        intent.putExtra("from", "change");
                        intent.putExtras(bundle);
                        startAct(intent);
                    }

                    break;
                case R.id.tv_change_item:
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", mBeanList.get(mIFinalPosition));
                    Intent intent = new Intent();
                    intent.setClass(AgencySpecialActivity.this, ChangeAgencySpecialActivity.class);
                    intent.putExtra("from", "change");
                    intent.putExtras(bundle);
                    startAct(intent);
                    break;
                default:
                    break;
            }
        }
    };

    private void refreshMessage() {
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging, empties the list, and blocks touches until getList's response or
                // error clears mBIsRefresh.
                mIPage = 1;
                mBIsRefresh = true;
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                getList(mIPage);
            }
        });
    }

    /**
     * 删除弹窗
     */
    private void showDelConfirmPop() {
        final DialogSureCancel DialogSureCancel = new DialogSureCancel(this);
        DialogSureCancel.getTitleView().setText("提示");
        DialogSureCancel.getContentView().setText("是否删除？");
        DialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The dialog closes before the request starts, so the loading indicator is shown
                // without the dialog on top.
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
        // The delete URL is the constant, then the row id, then the token as a query string.
        HttpManager.deleteStringAsync(Constants.AGENCYSPECIAL_DEL + mBeanList.get(mIFinalPosition).getId()  + "?access_token=" + mStrToken, new OKHttpStringCallback() {


            @Override
            public void onError(Call call, Exception e, int requestId) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int requestId) {
                hideLoading();
                DeleteBean deleteBean = JsonUtil.toBean(response, DeleteBean.class);
                // Only resp_code 0 removes the row at mIFinalPosition. Any other code shows the
                // server's message and leaves the list as it is. onError above only hides the
                // loader.
                if (deleteBean.getResp_code() == 0) {
                    mAdapter.removeItem(mIFinalPosition);
                } else {
                    showToast(deleteBean.getResp_msg());
                }
            }
        });
    }

    /**
     * Requests one page using the current filters and token, and appends the returned rows to
     * mBeanList. Callers that want a fresh list clear it first and pass page 1.
     */
    private void getList(final int iPage) {
        showLoading("加载中...");
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("agencyActivityName", mStrActivityName);
        map.put("agencyActivityTime", mStrActivityTime);
        map.put("page", iPage + "");
        map.put("limit", mILimit + "");
        HttpManager.getAsync(URLUtil.list(Constants.AGENCYSPECIAL, map), new OKHttpStringCallback() {


            @Override
            public void onError(Call call, Exception e, int requestId) {
                hideLoading();
                mBIsRefresh = false;
                if (mSwRefresh != null) {
                    mSwRefresh.setRefreshing(false);
                }
                // Example: if page 3 fails while mIPage is still 3, mIPage goes back to 2, so the
                // next load-more asks for page 3 again. A failed page 1 is never lowered.
                if (iPage > 1 && mIPage == iPage) {
                    mIPage = iPage - 1;
                }
            }

            @Override
            public void onResponse(String response, int requestId) {
                hideLoading();
                // The refresh flag and spinner are reset on any response, whatever the code.
                // onError resets them as well.
                mBIsRefresh = false;
                if (mSwRefresh != null) {
                    if (mSwRefresh.isRefreshing()) {
                        mSwRefresh.setRefreshing(false);
                    }
                }
                AgencySpecialBean bean = JsonUtil.toBean(response, AgencySpecialBean.class);
                // A non-zero code changes nothing apart from the loader and spinner handled above.
                if (bean.getCode() == 0) {
                    mITotalCount = bean.getCount();
                    // 没有数据的逻辑
                    if (mITotalCount == 0) {
                        mSwRefresh.setVisibility(View.GONE);
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                    } else {
                        mSwRefresh.setVisibility(View.VISIBLE);
                        mLlHaveNodata.setVisibility(View.GONE);
                        // Rows are appended after the pages already loaded. A successful response
                        // with no rows only triggers a redraw.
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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_agency_special:
                startAct(AddAgencySpecialActivity.class);
                break;
            case R.id.img_search:
                // Reopens the dialog prepared in initSearchDia, with whatever filter values it
                // still holds.
                mSearchDialog.show();
                break;
            case R.id.tv_activity_time_search:
                mActivityTimePicker.show();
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
     * Reads the name from the text field. The date is already stored by the picker. The list is
     * then reloaded from page 1 with both filters.
     */
    private void search() {
        mStrActivityName = mEtActivityName.getText().toString();
        mIPage = 1;
        mBeanList.clear();
        mAdapter.notifyDataSetChanged();
        getList(mIPage);
        mSearchDialog.dismiss();
    }

    /**
     * Clears the name field, the date label and the stored date without sending a request. The
     * stored name keeps its value until the next search() reads the emptied field.
     */
    private void resetSearch() {
        mEtActivityName.setText("");
        mTvActivityTime.setText("");
        mStrActivityTime = "";
    }


}
