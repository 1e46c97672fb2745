/*
 * Shows a paged, filterable list of records fetched from a server, with pull-to-refresh, load-more
 * on scroll, and per-row detail, copy, change and delete actions. The values initView reads from
 * shared preferences are sent with every list request. initData wires up the adapter, the click
 * listeners, the search dialog and two date pickers, then requests page 1. Every list request goes
 * through getList, which sends the current name and date filters with a page number and appends
 * the returned rows to mBeanList. Refresh, search and the "添加成功" event each reset to page 1 and
 * clear the list before fetching. Row taps store the tapped position in mIFinalPosition, which
 * delete reads later.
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
import com.calrelio.android.sunshine_canteen.adapter.UnqualifiedFoodAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.DeleteBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.UnqualifiedFoodBean;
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

/**
 * 不合格食品处理
 */
public class UnqualifiedFoodActivity extends BaseActivity implements View.OnClickListener{

    /**
     * These view fields are filled by the binding class, which looks up each id in the window's
     * decor view and throws if any id is missing from the layout.
     */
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
     * Read in initView and sent unchanged with each request; a missing organId falls back to -1,
     * so the string sent is "-1".
     */
    private String mStrToken;
    private String mStrOrganId;
    private String mStrCityCode;
    private String mStrOcId;

    /**
     * mIPage is the page most recently requested, mILimit is the number of rows per page, and
     * mITotalCount is the total count from the last successful response, which the load-more
     * listener checks before asking for the next page.
     */
    private int mIPage = 1;
    private int mILimit = 10;
    private int mITotalCount = 0;

    /**
     * Handed to the adapter in initAdapter; the activity clears this same list and appends to it,
     * then notifies the adapter.
     */
    private List<UnqualifiedFoodBean.DataBean> mBeanList = new ArrayList<>();
    UnqualifiedFoodAdapter mAdapter;
    OnLoadMoreListener mListener;

    //查询
    private DatePicker mStartTimePicker;
    /**
     * Each picker writes its chosen date into the matching filter string and label in the search
     * dialog.
     */
    private DatePicker mEndTimePicker;
    private Time mNowTime;
    /**
     * Filters sent with every getList call, where an empty string means unset. mStrName changes
     * only when the search button is pressed, while the dates change as soon as a picker accepts
     * them, so a later refresh already uses a picked date.
     */
    private String mStrStartTime = "" , mStrEndTime = "" ,mStrName = "";
    private TextView mTvStartTime ,mTvEndTime ,mTvSearchPop ,mTvReset;
    private EditText mEtName;
    AlertDialog mSearchDialog;

    /**
     * Position of the last tapped row. delete reads it after the confirm dialog closes, so it
     * indexes mBeanList as the list stands at that later time.
     */
    private int mIFinalPosition;

    /**
     * True while a pull-to-refresh request is in flight; both getList callbacks set it back to
     * false.
     */
    private boolean mBIsRefresh;

    @Override
    protected int initLayout() {
        return R.layout.activity_unqualified_food;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("不合格食品处理");
        mImgBack.setVisibility(View.VISIBLE);
        mImgSearch.setVisibility(View.VISIBLE);

        //状态栏高度
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height = CommonUtils.getStatusBarHeight(mContext);

        //网络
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

        // Swallowing touches during a refresh stops scrolling and row taps while mBeanList has
        // been emptied and not yet refilled.
        mRvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mBIsRefresh){
                    return true;
                }else {
                    return false;
                }
            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessageBean event) {
        // Another screen posts this after a save. The list restarts from page 1 with the current
        // filters. The adapter is notified at once so no stale rows stay bound.
        if (event.getMessage().equals("添加成功")){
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
     * Both pickers span January 1 ten years back to December 31 of the current year and start on
     * the date from TimeUtils.getNowTime. Each listener rejects a date that puts the start after
     * the end or in a different year from the other date, and then restores the filter from the
     * label text.
     */
    private void initTime() {
        mNowTime = TimeUtils.getNowTime();

        //开始时间选择控件
        mStartTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        mStartTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mStartTimePicker.setDateRangeEnd(mNowTime.year, 12, 31);
        mStartTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mStartTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // mStrStartTime has just been set, so the first branch applies only when no end
                // date has been chosen. When compare_date returns 1, the start is treated as later
                // than the end. The year check compares the first four characters, so 2023-05-01
                // against an end of 2024-01-10 is rejected.
                mStrStartTime = year + "-" + month + "-" + day;
                if (TextUtils.isEmpty(mStrStartTime) || TextUtils.isEmpty(mStrEndTime)){
                    mTvStartTime.setText(mStrStartTime);
                }else if (TimeUtils.compare_date(mStrStartTime,mTvEndTime.getText().toString()) == 1){
                    showToast("开始时间不能大于结束时间");
                    mStrStartTime = mTvStartTime.getText().toString();
                }else if (mStrStartTime.substring(0,4).equals(mTvEndTime.getText().toString().substring(0,4))){
                    mTvStartTime.setText(mStrStartTime);
                }else {
                    showToast("开始时间与结束时间不能跨年");
                    mStrStartTime = mTvStartTime.getText().toString();
                }
            }
        });

        //结束时间选择控件
        mEndTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        mEndTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mEndTimePicker.setDateRangeEnd(mNowTime.year, 12, 31);
        mEndTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mEndTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Same rules as the start picker, with the end date as the value being chosen and
                // compared against the start label.
                mStrEndTime = year + "-" + month + "-" + day;
                if (TextUtils.isEmpty(mStrStartTime) || TextUtils.isEmpty(mStrEndTime)){
                    mTvEndTime.setText(mStrEndTime);
                }else if (TimeUtils.compare_date(mTvStartTime.getText().toString(),mStrEndTime) == 1){
                    showToast("结束时间不能小于开始时间");
                    mStrEndTime = mTvEndTime.getText().toString();
                }else if (mStrEndTime.substring(0,4).equals(mTvStartTime.getText().toString().substring(0,4))){
                    mTvEndTime.setText(mStrEndTime);
                }else {
                    showToast("结束时间与开始时间不能跨年");
                    mStrEndTime = mTvEndTime.getText().toString();
                }
            }
        });

    }

    /**
     * The dialog is shown once so that its window exists, its layout can be set and its views
     * found, and it is dismissed at the end. Later taps on the search icon show this same dialog
     * again, with its previous contents.
     */
    private void initSearchDia() {
        mSearchDialog = new AlertDialog.Builder(mContext).create();
        mSearchDialog.setCanceledOnTouchOutside(true);
        mSearchDialog.show();
        Window window = mSearchDialog.getWindow();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the name field inside the AlertDialog bring up the
        // soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = window.getAttributes();
        // With top gravity, the dialog sits 100 pixels below the top edge at full screen width,
        // with a light dim behind it.
        p.y = 100;
        p.dimAmount = 0.1f;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.width = dm.widthPixels;
        window.setAttributes(p);
        window.setGravity(Gravity.TOP);
        window.setContentView(R.layout.layout_search_unqualified_food);

        mEtName = window.findViewById(R.id.et_name_search);
        mTvStartTime = window.findViewById(R.id.tv_start_time_search);
        mTvEndTime = window.findViewById(R.id.tv_end_time_search);
        mTvSearchPop = window.findViewById(R.id.tv_search_search);
        mTvReset = window.findViewById(R.id.tv_reset_search);

        //设置点击事件
        mTvStartTime.setOnClickListener(this);
        mTvEndTime.setOnClickListener(this);
        mTvSearchPop.setOnClickListener(this);
        mTvReset.setOnClickListener(this);

        //初始化
        mSearchDialog.dismiss();
    }

    /**
     * 初始化列表
     */
    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //item分割线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvList.addItemDecoration(dividerItemDecoration);
        //其他属性
        mRvList.setLayoutManager(linearLayoutManager);
        mAdapter = new UnqualifiedFoodAdapter(mBeanList);
        mRvList.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        //下拉刷新
        refreshMessage();
        //加载更多
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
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
     * 下拉刷新数据
     */
    private void refreshMessage() {
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This resets the list the same way search and the add event do, and also sets the
                // flag that blocks touches until the response or the error arrives.
                mIPage = 1;
                mBIsRefresh = true;
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                getList(mIPage);
            }
        });
    }

    /**
     * 网络请求
     * @param page 当前页
     */
    private void getList(int page) {
        // Never clears mBeanList, so any caller that wants a fresh list clears it first. The page
        // number and limit are sent as strings along with the session values and the current
        // filters.
        showLoading("加载中...");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("access_token",mStrToken);
        hashMap.put("organId",mStrOrganId);
        hashMap.put("ocId",mStrOcId);
        hashMap.put("name",mStrName);
        hashMap.put("beginTime",mStrStartTime);
        hashMap.put("endTime",mStrEndTime);
        hashMap.put("cityCode",mStrCityCode);
        hashMap.put("page",page + "");
        hashMap.put("limit",mILimit + "");
        HttpManager.getAsync(URLUtil.list(Constants.UNQUALIFIED_FOOD_HANDLE,hashMap), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                // A failed page is requested again on the next scroll.
                if (mIPage > 1) {
                    mIPage--;
                }
                // The refresh flag and the spinner are cleared on error as well; otherwise the
                // list would keep swallowing touches.
                mBIsRefresh = false;
                if (mSwRefresh != null && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                mBIsRefresh = false;
                if (mSwRefresh != null && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                // A non-zero code leaves the list and the views unchanged. A count of 0 hides the
                // list and shows the empty view. Otherwise this page's rows are added after the
                // ones already loaded.
                UnqualifiedFoodBean bean = JsonUtil.toBean(response, UnqualifiedFoodBean.class);
                if (bean.getCode() == 0){

                    mITotalCount = bean.getCount();

                    if (mITotalCount == 0){
                        mSwRefresh.setVisibility(View.GONE);
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                    }else {
                        mSwRefresh.setVisibility(View.VISIBLE);
                        mLlHaveNodata.setVisibility(View.GONE);
                        if (bean.getData() != null && bean.getData().size() > 0){
                            for (int i = 0;i < bean.getData().size();i++){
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
     * recyclerview点击事件的实现
     */
    UnqualifiedFoodAdapter.OnItemClickListener MyItemClickListener = new UnqualifiedFoodAdapter.OnItemClickListener() {
        // Each branch except delete passes the row's bean as the Serializable extra "bean",
        // together with a "from" extra of detail, copy or change.
        @Override
        public void onItemClick(View v, UnqualifiedFoodAdapter.ViewName viewName, int position) {
            // Stored before the switch so that delete, run later from the confirm dialog, knows
            // which row to use.
            mIFinalPosition = position;
            switch (v.getId()){
                case R.id.tv_detail_item://详情
                    // The detail branch opens UnqualifiedFoodDetailActivity only when the list is
                    // not empty.
                    if (mBeanList.size() > 0){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean",mBeanList.get(mIFinalPosition));
                        Intent intent = new Intent();
                        intent.setClass(UnqualifiedFoodActivity.this,UnqualifiedFoodDetailActivity.class);
                        intent.putExtra("from","detail");
                        intent.putExtras(bundle);
                        startAct(intent);
                    }

                    break;
                case R.id.tv_copy_item://复制
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean",mBeanList.get(mIFinalPosition));
                    Intent intent = new Intent();
                    intent.setClass(UnqualifiedFoodActivity.this,AddUnqualifiedFoodActivity.class);
                    intent.putExtra("from","copy");
                    intent.putExtras(bundle);
                    startAct(intent);
                    break;
                case R.id.tv_del_item://删除
                    showDelConfirmPop();
                    break;
                case R.id.tv_change_item://修改
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("bean",mBeanList.get(mIFinalPosition));
                    Intent intent2 = new Intent();
                    intent2.setClass(UnqualifiedFoodActivity.this,AddUnqualifiedFoodActivity.class);
                    intent2.putExtra("from","change");
                    intent2.putExtras(bundle2);
                    startAct(intent2);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 删除确认弹框
     */
    private void showDelConfirmPop() {
        // Both buttons cancel the dialog; only the confirm button then calls delete.
        DialogSureCancel DialogSureCancel = new DialogSureCancel(UnqualifiedFoodActivity.this);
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
     * 删除网络请求
     */
    private void delete() {
        showLoading("删除中...");
        // The id of the row at mIFinalPosition is appended to the delete path, with the token as a
        // query parameter. On a resp_code of 0 the adapter removes that position; otherwise the
        // server's message is shown. A network error only hides the loader.
        HttpManager.deleteStringAsync(Constants.UNQUALIFIED_FOOD_HANDLE_DELETE + mBeanList.get(mIFinalPosition).getId() + "?access_token=" + mStrToken, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                DeleteBean bean = JsonUtil.toBean(response, DeleteBean.class);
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
        // Handles the header buttons and the search dialog's views, which initListener and
        // initSearchDia register with this activity. Add opens AddUnqualifiedFoodActivity with
        // "from" set to add and no bean.
        switch (v.getId()){
            case R.id.img_search://搜索
                mSearchDialog.show();
                break;
            case R.id.tv_add://添加
                Intent intent = new Intent();
                intent.setClass(UnqualifiedFoodActivity.this,AddUnqualifiedFoodActivity.class);
                intent.putExtra("from","add");
                startAct(intent);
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

    /**
     * 搜索
     */
    private void search() {
        // The name is read from the field only here, so typed text has no effect until search is
        // pressed. The dates were already stored by the pickers.
        mStrName = mEtName.getText().toString();
        mIPage = 1;
        mBeanList.clear();
        mAdapter.notifyDataSetChanged();
        getList(mIPage);
        mSearchDialog.dismiss();
    }

    /**
     * 清空搜索框
     */
    private void resetSearch() {
        // Clears the fields and the date filters but neither clears mStrName nor reloads, so the
        // old name still applies until the next search reads the now empty field.
        mEtName.setText("");
        mTvStartTime.setText("");
        mTvEndTime.setText("");
        mStrStartTime = "";
        mStrEndTime = "";
    }

}
