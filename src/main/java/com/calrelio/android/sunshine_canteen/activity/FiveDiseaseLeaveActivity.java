/*
 * Shows a paged, searchable list of leave records fetched over HTTP and lets the user add, view,
 * edit, copy or delete them. Every fetch goes through getList, which sends the token,
 * organisation, city and the current filter fields and appends the returned page to mBeanList, the
 * list the adapter also holds. Pull-to-refresh, the search dialog and the "添加成功" event each reset
 * the page to 1 and clear the list before fetching, while scrolling to the end asks for the next
 * page. Item buttons open other screens with the tapped record, or delete it after a confirmation
 * dialog, using the position saved at tap time.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.calrelio.android.sunshine_canteen.adapter.FiveDiseaseLeaveAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.DeleteBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.FiveDiseaseLeaveBean;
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

public class FiveDiseaseLeaveActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mSwRefresh;
    @BindView(R.id.ll_have_nodata)
    LinearLayout mLlHaveNodata;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    /**
     * Page number sent with each request. Load-more increments it, a failed request rolls it back,
     * and refresh, search and the add event reset it to 1.
     */
    private int mIPage = 1;//当前页
    private int mILimit = 10;//每页数量
    /**
     * Record count reported by the server. Load-more compares the number of loaded rows against it
     * to decide whether another page exists.
     */
    private int mITotalCount = 0;//总数量
    FiveDiseaseLeaveAdapter mAdapter;
    OnLoadMoreListener mListener;
    /**
     * The same list instance is handed to the adapter, so any change here becomes visible once
     * notifyDataSetChanged is called.
     */
    private List<FiveDiseaseLeaveBean.DataBean> mBeanList = new ArrayList<>();//数据集合
    /**
     * Set on every item click and read again by delete() after the confirm dialog, so it always
     * indexes the row tapped last.
     */
    private int mIFinalPosition;//当前操作item位置
    /**
     * The three filter strings stay empty until set, and empty strings are sent as they are in the
     * request parameters.
     */
    private String mStrStartTime = "";//开始时间搜索条件
    private String mStrEndTime = "";//结束时间搜索条件
    private String mStrType = "";//类型搜索条件
    private TextView mTvStartTime, mTvEndTime;
    private EditText mEtType;
    private TextView mTvSearchPop;//搜索条件弹框搜索按钮
    private TextView mTvReset;//重置按钮
    private boolean mBIsRefresh;//是否正在刷新
    private String mStrToken;
    private String mStrOrganId;
    private String mStrCityCode;
    private String mStrOcId;

    @Override
    protected int initLayout() {
        return R.layout.activity_five_disease_leave;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("五病调离管理");
        mImgBack.setVisibility(View.VISIBLE);
        mImgSearch.setVisibility(View.VISIBLE);
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        // Session values are read once, each with a default when the key is absent. The organId
        // default of -1 is sent as the string "-1".
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));
        mStrCityCode = String.valueOf(SPUtils.get(this, "cityCode", ""));
        mStrOcId = String.valueOf(SPUtils.get(this, "ocid", ""));
    }

    @Override
    protected void initData() {
        // initAdapter must run before getList, because the response callback notifies mAdapter.
        // initSearchDia creates the text views that the picker callbacks from initTime read.
        initAdapter();
        initListener();
        initSearchDia();
        initTime();
        getList(mIPage);
        // While a pull-to-refresh is in flight the list consumes all touches, so the just-cleared
        // list cannot be scrolled into load-more or tapped. mBIsRefresh is reset when the
        // request finishes.
        mRvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mBIsRefresh) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private DatePicker mStartTimePicker, mEndTimePicker;
    //初始化时间
    private Time mNowTime;
    private void initTime(){
        // Both pickers allow dates from January 1 ten years before the current year through
        // December 31 of the current year, and start on today's date.
        mNowTime = TimeUtils.getNowTime();
        mStartTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        mStartTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mStartTimePicker.setDateRangeEnd(mNowTime.year, 12, 31);
        mStartTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mStartTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Date string built as year-month-day from the picker's parts. It is compared as
                // text with the end date's text view.
                String startTime = year + "-" + month + "-" + day;
                // The range is checked only once an end date exists. A compare_date result of 1
                // means the start is later than the end. Otherwise the first four characters, the
                // year, must match, so a start in one year and an end in the next is refused.
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(mStrEndTime)){
                    //如果结束时间大于开始时间
                    if (TimeUtils.compare_date(startTime, mTvEndTime.getText().toString()) != 1){
                        if (startTime.substring(0,4).equals(mTvEndTime.getText().toString().substring(0,4))){
                            mStrStartTime = startTime;
                            mTvStartTime.setText(mStrStartTime);
                        }else {
                            showToast("开始时间与结束时间不能跨年");
                        }
                    }else {
                        showToast("开始时间不能大于结束时间");
                    }
                }else {
                    // With no end date chosen yet, any start date is accepted without checks.
                    mStrStartTime = startTime;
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
                String endTime = year + "-" + month + "-" + day;
                // Mirrors the start picker's check: it runs only once a start date exists, and the
                // two dates must be in order and share the same four-character year.
                if (!TextUtils.isEmpty(mStrStartTime) && !TextUtils.isEmpty(endTime)){
                    //如果结束时间大于开始时间
                    if (TimeUtils.compare_date(mTvStartTime.getText().toString(), endTime) != 1){
                        if (endTime.substring(0,4).equals(mTvStartTime.getText().toString().substring(0,4))){
                            mStrEndTime = endTime;
                            mTvEndTime.setText(mStrEndTime);
                        }else {
                            showToast("结束时间与开始时间不能跨年");
                        }
                    }else {
                        showToast("结束时间不能小于开始时间");
                    }
                }else {
                    mStrEndTime = endTime;
                    mTvEndTime.setText(mStrEndTime);
                }
            }
        });
    }

    //初始化Dialog
    AlertDialog mSearchDialog;
    private void initSearchDia(){
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when first shown. It is dismissed at the end, so it only appears when the
        // search icon is tapped.
        mSearchDialog = new AlertDialog.Builder(mContext).create();
        mSearchDialog.setCanceledOnTouchOutside(true);
        mSearchDialog.show();
        Window window = mSearchDialog.getWindow();
        //允许弹框中的输入框弹出软键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Sets the dialog's window to top gravity, 100 px down, full screen width, wrap-content
        // height and a light 0.1 dim behind it.
        layoutParams.y = 100;
        float f = 0.1f;
        //Dialog周围的透明度控制
        layoutParams.dimAmount = f;
        //宽度满屏
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = dm.widthPixels;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.TOP);
        window.setContentView(R.layout.layout_search_five_disease_leave);
        // These dialog views are the only handles to the filter inputs. initTime's callbacks and
        // search/resetSearch read and write them.
        mEtType = window.findViewById(R.id.et_type_search);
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

    /**
     * 初始化监听
     */
    private void initListener(){
        mTvAdd.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
    }

    //adapter中点击操作监听
    FiveDiseaseLeaveAdapter.OnItemClickListener MyItemClickListener = new FiveDiseaseLeaveAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, FiveDiseaseLeaveAdapter.ViewName viewName, int position) {
            // Saved before the switch because the delete branch only opens a dialog, and delete()
            // later needs this position.
            mIFinalPosition = position;//最终的位置
            switch (view.getId()){
                case R.id.tv_detail_item://详情按钮
                    if (mBeanList.size() > 0) {
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("bean", (Serializable) mBeanList.get(mIFinalPosition));//传递默认bean
                        Intent intent = new Intent();
                        intent.setClass(FiveDiseaseLeaveActivity.this, FiveDiseaseLeaveDetailActivity.class);
                        // The "from" extra tells the opened screen its mode. "detail" goes to the
                        // detail screen, while "change", "copy" and "add" all go to the same add
                        // screen.
                        intent.putExtra("from","detail");
                        intent.putExtras(mBundle);
                        startAct(intent);
                    }
                    break;
                case R.id.tv_change_item:
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("bean", (Serializable) mBeanList.get(mIFinalPosition));//传递默认bean
                    Intent intent = new Intent();
                    intent.setClass(FiveDiseaseLeaveActivity.this, AddFiveDiseaseLeaveActivity.class);
                    intent.putExtra("from","change");
                    intent.putExtras(mBundle);
                    startAct(intent);
                    break;
                case R.id.tv_del_item:
                    // Nothing is sent here. The request is made only if the user confirms in the
                    // dialog.
                    showDelConfirmPop();
                    break;
                case R.id.tv_copy_item:
                    Bundle mBundle1 = new Bundle();
                    mBundle1.putSerializable("bean", (Serializable) mBeanList.get(mIFinalPosition));//传递默认bean
                    Intent intent1 = new Intent();
                    intent1.setClass(FiveDiseaseLeaveActivity.this, AddFiveDiseaseLeaveActivity.class);
                    intent1.putExtra("from","copy");
                    intent1.putExtras(mBundle1);
                    startAct(intent1);
                    break;
            }
        }
    };

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this,
                layoutManager.getOrientation());
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.divide_gray_ten);
        itemDecoration.setDrawable(drawable);
        mRvList.addItemDecoration(itemDecoration);
        mRvList.setLayoutManager(layoutManager);

        mAdapter = new FiveDiseaseLeaveAdapter(mBeanList);

        mRvList.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        //下拉刷新 监听器
        refreshMessage();

        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                // Example: with a total of 25 and a limit of 10, counts of 10 and 20 fetch pages 2
                // and 3. At 25 the toast appears instead.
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
     * 下拉刷新
     */
    private void refreshMessage() {
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared before the request because getList only appends. mBIsRefresh
                // blocks touches on the list until a callback resets it.
                mIPage = 1;
                mBIsRefresh = true;
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                getList(mIPage);
            }
        });
    }

    //请求列表数据
    private void getList(int page) {
        // The loading indicator is hidden in both callbacks, on success and on error alike.
        showLoading("加载中...");
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("organId", mStrOrganId);
        params.put("ocId", mStrOcId);
        params.put("workType", mStrType);
        params.put("beginTime", mStrStartTime);
        params.put("endTime", mStrEndTime);
        params.put("cityCode", mStrCityCode);
        // Page and limit travel as strings, because all parameters share a String map.
        params.put("page", "" + page);
        params.put("limit", "" + mILimit);

        // URLUtil.list combines the endpoint with the parameter map into the GET URL.
        HttpManager.getAsync(URLUtil.list(Constants.FIVE_DISEASE_LEAVE, params), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                mBIsRefresh = false;
                if (mSwRefresh != null && mSwRefresh.isRefreshing()){
                    mSwRefresh.setRefreshing(false);
                }
                // A failed later page restores the previous page number, so the next scroll asks
                // for the same page again. Page 1 needs no rollback.
                if (page > 1) {
                    mIPage = page - 1;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                mBIsRefresh = false;
                if (mSwRefresh != null && mSwRefresh.isRefreshing()){
                    mSwRefresh.setRefreshing(false);
                }
                FiveDiseaseLeaveBean bean = JsonUtil.toBean(response, FiveDiseaseLeaveBean.class);
                // Only code 0 changes the screen. Other codes leave the list and the visible views
                // unchanged.
                if (bean.getCode() == 0){
                    mITotalCount = bean.getCount();
                    // A total of 0 hides the refresh layout and shows the empty view. Otherwise
                    // the page's records are appended, and a null or empty data list adds nothing.
                    if (mITotalCount == 0){
                        mSwRefresh.setVisibility(View.GONE);
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                    }else {
                        mSwRefresh.setVisibility(View.VISIBLE);
                        mLlHaveNodata.setVisibility(View.GONE);
                        if (bean.getData() != null && bean.getData().size() > 0){
                            for (int i = 0; i < bean.getData().size(); i++){
                                mBeanList.add(bean.getData().get(i));
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    //删除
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


    private void delete() {
        showLoading("删除中...");
        // The delete URL is the endpoint, then the tapped record's id, then the token as a query
        // parameter.
        HttpManager.deleteStringAsync(Constants.FIVE_DISEASE_LEAVE_DELETE + mBeanList.get(mIFinalPosition).getId() + "?access_token=" + mStrToken, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                DeleteBean bean = JsonUtil.toBean(response, DeleteBean.class);
                // On resp_code 0, the row at the saved position is removed through the adapter.
                // Any other code shows the server's message.
                if (bean.getResp_code() == 0){
                    mAdapter.removeItem(mIFinalPosition);
                }else {
                    showToast(bean.getResp_msg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles clicks for the toolbar views and for the search dialog's views, since
        // initListener and initSearchDia both register this activity.
        switch (v.getId()){
            case R.id.tv_add:
                Intent intent = new Intent();
                intent.setClass(FiveDiseaseLeaveActivity.this, AddFiveDiseaseLeaveActivity.class);
                intent.putExtra("from", "add");
                startAct(intent);
                break;
            case R.id.img_search:
                mSearchDialog.show();
                break;
            case R.id.tv_start_time_search:
                mStartTimePicker.show();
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

    private void search(){
        // Only the type is read from its input at search time. The dates were already stored in
        // their fields by the picker callbacks.
        mStrType = mEtType.getText().toString();
        mIPage = 1;
        mBeanList.clear();
        mAdapter.notifyDataSetChanged();
        getList(mIPage);
        mSearchDialog.dismiss();
    }

    private void resetSearch(){
        // Clears the inputs and the date filters without reloading. The emptied type field is
        // picked up on the next search.
        mEtType.setText("");
        mTvStartTime.setText("");
        mTvEndTime.setText("");
        mStrStartTime = "";
        mStrEndTime = "";
    }

    /**
     * Delivered on the main thread, so it can change the list and the adapter directly.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessageBean event) {
        // Only the exact "添加成功" message triggers a reload from page 1. The list is cleared
        // first because getList appends.
        if (event.getMessage().equals("添加成功")) {
            mIPage = 1;
            mBeanList.clear();
            mAdapter.notifyDataSetChanged();
            getList(mIPage);
        }
    }
}
