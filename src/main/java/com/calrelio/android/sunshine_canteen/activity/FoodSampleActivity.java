/*
 * Shows a paged, filterable list of food sample records that getList fetches from the server and
 * appends to mBeanList, which the RecyclerView adapter renders. Pages hold ten rows.
 * Pull-to-refresh, the search popup and a "保存成功" event each clear the list and restart at page 1,
 * while the scroll listener requests the next page until the loaded count reaches the server's
 * total. The filter (name, start date, end date) lives in string fields that getList reads on
 * every call, so it stays in force across paging and refresh until reset. Row buttons open the
 * add/edit or detail screens with the row's bean, show its attachment images, or delete it after
 * confirmation.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.FoodSampleAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.DeleteBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.FoodSampleAnnexBean;
import com.calrelio.android.sunshine_canteen.bean.FoodSampleListBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 食品留样列表
 */
public class FoodSampleActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_search)
    ImageView mImgSearch;

    @Override
    protected int initLayout() {
        return R.layout.activity_food_sample;
    }


    @Override
    protected void initView() {
        mTvTitle.setText("食品留样");
        mImgBack.setVisibility(View.VISIBLE);
        mImgSearch.setVisibility(View.VISIBLE);
        // Sizes the placeholder view to the real status bar height so the title bar starts below
        // it.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        // Session values are turned into strings here because getList sends them as query
        // parameters. A missing organId becomes "-1", and the other missing values become the
        // empty default.
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOcId = String.valueOf(SPUtils.get(this, "ocid", ""));
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));
        mStrCityCode = String.valueOf(SPUtils.get(this, "cityCode", ""));
    }

    @Override
    protected void initData() {

        // The adapter must exist before the first request, because getList's callback calls
        // notifyDataSetChanged on it.
        setListener();
        initAdapter();
        initTime();
        getList(mIPage, false);
        // While a pull-to-refresh is in progress, mBeanList has just been cleared and is being
        // refilled, so touches on the list are consumed to keep rows from being scrolled or
        // clicked meanwhile.
        mRvFoodSample.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //在onTouch中加入判断，如果这时候是正在刷新，则消费掉
                if (mBIsRefresh) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Delivered on the main thread by EventBus. Only the "保存成功" message triggers a reload from
     * page 1. The reload keeps the current filter strings, and it does not re-read the name box
     * because bIsSearch is false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(EventMessageBean messageBean) {
        String message = messageBean.getMessage();
        if (message.equals("保存成功")) {
            // getList only appends, so the old rows have to be cleared before page 1 is requested
            // again.
            mBeanList.clear();
            mAdapter.notifyDataSetChanged();
            mIPage = 1;
            getList(mIPage, false);
        }
    }

    /**
     * Both buttons go to this activity's onClick, which switches on the view id.
     */
    private void setListener() {
        mImgSearch.setOnClickListener(this);
        mTvAdd.setOnClickListener(this);
    }

    @BindView(R.id.rv_food_sample)
    RecyclerView mRvFoodSample;
    FoodSampleAdapter mAdapter;

    /**
     * 适配器
     */
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The divider follows the layout manager's orientation, which is vertical by default, so a
        // gray line is drawn between rows.
        DividerItemDecoration divider = new DividerItemDecoration(this, layoutManager.getOrientation());
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.divide_gray_ten);
        divider.setDrawable(drawable);
        mRvFoodSample.addItemDecoration(divider);
        mRvFoodSample.setLayoutManager(layoutManager);
        mAdapter = new FoodSampleAdapter(mBeanList, this);
        mRvFoodSample.setAdapter(mAdapter);
        // Every row button goes to MyItemClickListener, which records the row position first.
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        refreshMessage();
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                // mITotalCount is the total reported by the last successful response. With a total
                // of 23 and ten rows per page, a countItem of 20 requests page 3, while a
                // countItem of 23 only shows the no-more-data toast.
                if (countItem < mITotalCount) {
                    // The page is incremented before the request, and getList steps it back if
                    // that request fails.
                    mIPage++;
                    getList(mIPage, false);
                } else {
                    showToast("没有更多数据了");
                }
            }
        };
        mRvFoodSample.addOnScrollListener(mListener);
    }


    @BindView(R.id.sw_refresh_food_sample)
    SwipeRefreshLayout mSwRefresh;
    /**
     * Set only by pull-to-refresh, and cleared in both callbacks of the following request. The
     * list's touch listener reads it.
     */
    private boolean mBIsRefresh;

    @BindView(R.id.ll_have_nodata)
    LinearLayout mLlHaveNodata;

    /**
     * Position of the last clicked row. delete reads it when the confirmation is accepted, not
     * when the row was clicked, and uses it both to build the URL and to remove the row.
     */
    private int mIDelPosition;
    @BindView(R.id.tv_add_food_sample)
    TextView mTvAdd;
    /**
     * mOperatePop is set to null on dismiss, so it is rebuilt each time. mSearchPop is kept, so
     * the values in its fields survive between openings.
     */
    PopupWindow mOperatePop, mSearchPop;
    TextView tvChange, tvDel, tvDetail, tvOnclickCopy;
    private DatePicker mStartTimePicker, mEndTimePicker;
    private Time mNowTime;
    /**
     * These views stay null until showSearchPop first inflates its popup. Only handlers wired to
     * the popup's own views read them, and getList does so only when bIsSearch is true.
     */
    EditText mEtSampleName;
    TextView mTvStartTime, mTvEndTime, mTvSearchPop, mTvReset;
    AlertDialog mPicDialog;
    ////////////////////////////////////////////////Pop//////////////////////////////////////////////////////////////////////////////

    @BindView(R.id.layout_title_food_sample)
    View mTitleLayout;
    /**
     * mStrStartTime, mStrEndTime and mStrSampleName form the active filter. Each getList call
     * sends whichever of them is non-empty, including calls from pull-to-refresh and paging.
     */
    private String mStrToken, mStrOrganId, mStrOcId, mStrStartTime, mStrEndTime, mStrSampleName, mStrCityCode;

    ////////////////////////////////////////////////列表//////////////////////////////////////////////////////////////////////////////
    private int mIPage = 1;
    private int mILimit = 10;
    private int mISearchPage = 1;
    private int mITotalCount = 0;
    /**
     * 留样数据集合
     */
    List<FoodSampleListBean.DataBean> mBeanList = new ArrayList<>();

    /**
     * 上拉加载监听器，到达底部时触发
     */
    OnLoadMoreListener mListener;
    /**
     * 是否处于搜索状态
     */
    private boolean mBIsSearch = false;

    /**
     * 获取列表数据
     *
     * @param page
     */
    private void getList(final int page, boolean bIsSearch) {
        // The loading indicator is hidden again in both onResponse and onError.
        showLoading("加载中...");
        HashMap<String, String> parames = new HashMap<String, String>();
        parames.put("access_token", mStrToken);
        parames.put("organId", mStrOrganId);
        parames.put("ocId", mStrOcId);
        parames.put("cityCode", mStrCityCode);
        if (bIsSearch) {
            mStrSampleName = mEtSampleName.getText().toString();
        }
        if (!TextUtils.isEmpty(mStrSampleName)) {
            parames.put("sampleName", mStrSampleName);
        }

        if (!TextUtils.isEmpty(mStrStartTime)) {
            parames.put("beginTime", mStrStartTime);
        }
        if (!TextUtils.isEmpty(mStrEndTime)) {
            parames.put("endTime", mStrEndTime);
        }
        // The page and limit go out as decimal strings, for example "3" and "10".
        parames.put("page", "" + page);
        parames.put("limit", "" + mILimit);

        HttpManager.getAsync(URLUtil.list(Constants.API_WORK_FOODSAMPLE, parames), new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                // The refresh state is cleared before the code check, so a failed response also
                // ends the spinner and unlocks list touches.
                mBIsRefresh = false;
                if (mSwRefresh != null && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                FoodSampleListBean bean = JsonUtil.toBean(response, FoodSampleListBean.class);
                // Only code 0 updates the total or the rows. Any other code leaves the list as it
                // was.
                if (bean.getCode() == 0) {
                    mITotalCount = bean.getCount();
                    // When the total is zero, the whole swipe layout is hidden and the no-data
                    // placeholder is shown in its place.
                    if (mITotalCount == 0) {
                        mSwRefresh.setVisibility(View.GONE);
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                    } else {
                        mSwRefresh.setVisibility(View.VISIBLE);
                        mLlHaveNodata.setVisibility(View.GONE);
                        int z;
                        // Appends this page's rows after those already loaded. With ten rows per
                        // page, page 3 lands at positions 20 to 29.
                        for (z = 0; z < bean.getData().size(); z++) {
                            mBeanList.add(bean.getData().get(z));
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error, the loading indicator and the refreshing state are cleared,
                // and a failed load-more page is stepped back.
                hideLoading();
                mBIsRefresh = false;
                if (mSwRefresh != null && mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                // The page is only decremented while it is still the current one. If a refresh
                // reset mIPage to 1 before an older page-3 request failed, mIPage stays 1. If page
                // 3 fails with mIPage still 3, mIPage becomes 2, so the next scroll requests page
                // 3 again.
                if (page > 1 && page == mIPage) {
                    mIPage--;
                }
            }

        });
    }


    /**
     * Builds the start and end date pickers. Both allow dates from ten years before the current
     * year to the end of the current year, and both open on today. resetSearch calls this again,
     * which replaces both pickers and so drops their previous selection.
     */
    private void initTime() {
        //获取当前时间
        mNowTime = TimeUtils.getNowTime();
        mStartTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        mStartTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mStartTimePicker.setDateRangeEnd(mNowTime.year, 12, 31);
        mStartTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mStartTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // The picked parts are joined as year-month-day with hyphens. Only a value that
                // passes the checks below reaches the start text view.
                mStrStartTime = year + "-" + month + "-" + day;
                // The range checks run only when both dates are set. When the check fails, the
                // stored value (mStrStartTime) goes back to the previous valid date in the text.
                if (!TextUtils.isEmpty(mStrStartTime) && !TextUtils.isEmpty(mStrEndTime)) {
                    // A compare_date result of 1 is treated as the start being later than the
                    // shown end date, and that start is rejected.
                    if (TimeUtils.compare_date(mStrStartTime, mTvEndTime.getText().toString()) == 1) {
                        showToast("开始时间不能大于结束时间");
                    } else {
                        // The first four characters are the year part, so this requires start and
                        // end to fall in the same calendar year.
                        if (!mStrStartTime.substring(0, 4).equals(mTvEndTime.getText().toString().substring(0, 4))) {
                            showToast("开始时间与结束时间不能跨年");
                        } else {
                            mTvStartTime.setText(mStrStartTime);
                        }
                    }
                } else {
                    mTvStartTime.setText(mStrStartTime);
                }
                // Re-syncs the field from the text view. After a rejection this restores the last
                // accepted start, or an empty string if none was accepted.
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
                // This mirrors the start picker. mStrEndTime is assigned before validation, and a
                // rejected date is replaced by the previous valid one afterwards.
                mStrEndTime = year + "-" + month + "-" + day;
                if (!TextUtils.isEmpty(mStrStartTime) && !TextUtils.isEmpty(mStrEndTime)) {
                    // The candidate end is compared against the start shown in the popup. A result
                    // of 1 means the start is later, and the end is rejected.
                    if (TimeUtils.compare_date(mTvStartTime.getText().toString(), mStrEndTime) == 1) {
                        showToast("结束时间不能小于开始时间");
                    } else {
                        if (!mStrEndTime.substring(0, 4).equals(mTvStartTime.getText().toString().substring(0, 4))) {
                            showToast("结束时间与开始时间不能跨年");
                        } else {
                            mTvEndTime.setText(mStrEndTime);
                        }
                    }
                } else {
                    mTvEndTime.setText(mStrEndTime);
                }
                // As with the start, the field is restored from the text view, so a rejected end
                // leaves the last accepted end in place.
                mStrEndTime = mTvEndTime.getText().toString();
            }

        });
    }

    /**
     * Handles the buttons inside each row. Copy, change and detail each pass the row's bean as
     * "sampleBean" with a "from" tag that tells the next screen which mode to use. Delete only
     * opens the confirmation dialog.
     */
    FoodSampleAdapter.OnItemClickListener MyItemClickListener = new FoodSampleAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, FoodSampleAdapter.ViewName viewName, int position) {
            mIDelPosition = position;
            switch (view.getId()) {
                case R.id.tv_browse_food_sample://浏览留样附件
                    // An attachment request is only sent when the list has rows.
                    if (mBeanList.size() > 0) {
                        foodSampleAnnex(mBeanList.get(mIDelPosition).getId());
                    }

                    break;
                case R.id.tv_copy_item://一键复制
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("sampleBean", mBeanList.get(mIDelPosition));
                    Intent intent1 = new Intent();
                    intent1.setClass(FoodSampleActivity.this, AddFoodSampleActivity.class);
                    intent1.putExtra("from", "one_click");
                    intent1.putExtras(bundle1);
                    startAct(intent1);
                    break;
                case R.id.tv_change_item://变更
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("sampleBean", mBeanList.get(mIDelPosition));
                    Intent intent = new Intent();
                    intent.setClass(FoodSampleActivity.this, AddFoodSampleActivity.class);
                    intent.putExtra("from", "change");
                    intent.putExtras(bundle);
                    startAct(intent);
                    break;
                case R.id.tv_detail_item://详情
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("sampleBean", mBeanList.get(mIDelPosition));
                    Intent intent2 = new Intent();
                    intent2.setClass(FoodSampleActivity.this, FoodSampleDetailActivity.class);
                    intent2.putExtra("from", "detail");
                    intent2.putExtras(bundle2);
                    startAct(intent2);
                    break;
                case R.id.tv_del_item://删除
                    showDelConfirmPop();
                    break;
            }
        }
    };

    /**
     * Inflates the four-action popup only when none exists and sends each action to onClick.
     * Dimming is applied when the popup is created and undone on dismiss. Dismiss also clears the
     * field so a new popup is built next time.
     */
    private void showOperatePop(View view, final int position) {
        if (mOperatePop == null) {
            View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_operate_food_sample, null, false);
            tvChange = (TextView) popView.findViewById(R.id.tv_change_pop_sample);
            tvDel = (TextView) popView.findViewById(R.id.tv_del_pop_sample);
            tvDetail = (TextView) popView.findViewById(R.id.tv_detail_pop_sample);
            tvOnclickCopy = (TextView) popView.findViewById(R.id.tv_one_click_pop_sample);

            mOperatePop = new PopupWindow(popView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            setWindowBackgroundAlpha(0.8f);
            mOperatePop.setOutsideTouchable(true);
            mOperatePop.setBackgroundDrawable(new
                    ColorDrawable(Color.WHITE));
            mOperatePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowBackgroundAlpha(1.0f);
                    mOperatePop = null;
                }
            });
            tvChange.setOnClickListener(this);
            tvDel.setOnClickListener(this);
            tvDetail.setOnClickListener(this);
            tvOnclickCopy.setOnClickListener(this);

        }
    }

    /**
     * 留样附件弹窗图片
     */
    private void initPicDia(final List<String> picList) {
        // The dialog is shown before its window is configured. setContentView then replaces the
        // default AlertDialog content with the picture layout.
        mPicDialog = new AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true);  //触摸其它区域消失
        mPicDialog.show();
        Window window = mPicDialog.getWindow();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets views in the dialog receive the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        DisplayMetrics d = this.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params1 = window.getAttributes();
        params1.dimAmount = 0.1f;
        // The height is 80% of the screen and the width is the full screen width. A
        // 1920-pixel-tall screen gives a dialog 1536 pixels high.
        params1.height = (int) (d.heightPixels * 0.8);
        params1.width = d.widthPixels;
        window.setAttributes(params1);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_pic);
        BigBanner xBanner_big_pic = (BigBanner) window.findViewById(R.id.xbanner_big_pic);
        xBanner_big_pic.setData(picList, null);
        xBanner_big_pic.setmAdapter(new BigBanner.XBannerAdapter() {
            @Override
            public void loadBanner(BigBanner banner, Object model, View view, int position) {

                HashMap<String, String> parames = new HashMap<>();
                // Builds each image's full address from the city code, the stored path and the
                // token, then lets Glide load it into the banner page's image view.
                String path = CommonUtils.strPath(mStrCityCode, picList.get(position), mStrToken);
                Glide.with(FoodSampleActivity.this).load(path).into((ImageView) view);

            }
        });
    }

    /**
     * 浏览留样附件
     */
    private void foodSampleAnnex(String fsId) {
        HashMap<String, String> parames = new HashMap<String, String>();
        parames.put("access_token", mStrToken);
        parames.put("fsId", fsId);
        HttpManager.getAsync(URLUtil.list(Constants.API_WORK_FOODSAMPLEANNEX, parames), new OKHttpStringCallback() {

            @Override
            public void onResponse(String response, int id) {
                FoodSampleAnnexBean bean = JsonUtil.toBean(response, FoodSampleAnnexBean.class);
                List<String> picList = new ArrayList<>();
                if (bean.getCode() == 0 && bean.getData() != null) {
                    for (int i = 0; i < bean.getData().size(); i++) {
                        String path = bean.getData().get(i).getPath();
                        picList.add(path);
                    }
                    initPicDia(picList);
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }


    ///////////////////////////////////////////////列表//////////////////////////////////////////////////////////////////////////////


    /**
     * 下拉刷新数据通知
     */
    private void refreshMessage() {
        // A pull resets paging to page 1 and sets the touch lock, then clears the rows and
        // reloads. The filter strings are kept, so the reload stays filtered.
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIPage = 1;
                mBIsSearch = false;
                mBIsRefresh = true;
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                getList(mIPage, false);
            }
        });
    }

    /**
     * Handles the title-bar search icon and the add button, plus the buttons of the search popup,
     * which are registered with this listener once the popup is built.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search:
                showSearchPop();
                break;

            case R.id.tv_add_food_sample:
                Intent intent = new Intent();
                intent.setClass(FoodSampleActivity.this, AddFoodSampleActivity.class);
                intent.putExtra("from", "addSample");
                startAct(intent);

                break;

            case R.id.tv_time_start_food_sample://筛选弹窗开始时间
                mStartTimePicker.show();

                break;

            case R.id.tv_time_end_food_sample://筛选弹窗结束时间
                mEndTimePicker.show();

                break;

            // The dates are already stored by the pickers, so the search only needs to re-read the
            // name (bIsSearch true). It clears the rows, requests page 1 and closes the popup.
            case R.id.tv_search_food_sample_pop://筛选
                mBeanList.clear();
                mAdapter.notifyDataSetChanged();
                mBIsSearch = true;
                mIPage = 1;
                getList(mIPage, true);

                mSearchPop.dismiss();
                break;

            case R.id.tv_reset_food_sample://重置
                // Reset only clears the fields. The list is not reloaded until the next search or
                // refresh.
                resetSearch();

                break;
        }
    }

    /**
     * Clears both the visible inputs and the stored filter strings, so later getList calls send no
     * name or date filter.
     */
    private void resetSearch() {
        initTime();
        mTvStartTime.setHint("请选择开始时间");
        mTvStartTime.setText("");
        mStrStartTime = "";
        mTvEndTime.setHint("请选择结束时间");
        mTvEndTime.setText("");
        mStrEndTime = "";

        mEtSampleName.setText("");
        mEtSampleName.setHint("请输入留样名称");
        mStrSampleName = "";
    }

    /**
     * The first call inflates the popup, stores its views and wires them to onClick. Later calls
     * show the same instance again, so the typed name and chosen dates remain visible. The popup
     * is anchored below the title layout.
     */
    private void showSearchPop() {
        if (mSearchPop == null) {
            View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_search_food_sample, null, false);
            mSearchPop = new PopupWindow(popView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            setWindowBackgroundAlpha(0.8f);
            mSearchPop.setOutsideTouchable(true);
            mSearchPop.setBackgroundDrawable(new
                    ColorDrawable(Color.WHITE));
            mSearchPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores full opacity on dismiss. The popup instance itself is kept for
                    // reuse.
                    setWindowBackgroundAlpha(1.0f);
                }
            });


            mTvStartTime = (TextView) popView.findViewById(R.id.tv_time_start_food_sample);
            mEtSampleName = (EditText) popView.findViewById(R.id.et_name_food_sample_pop);
            mTvEndTime = (TextView) popView.findViewById(R.id.tv_time_end_food_sample);
            mTvSearchPop = (TextView) popView.findViewById(R.id.tv_search_food_sample_pop);
            mTvReset = (TextView) popView.findViewById(R.id.tv_reset_food_sample);
            mTvStartTime.setOnClickListener(this);
            mTvEndTime.setOnClickListener(this);
            mTvSearchPop.setOnClickListener(this);
            mTvReset.setOnClickListener(this);
            mSearchPop.showAsDropDown(mTitleLayout);

        } else {
            mSearchPop.showAsDropDown(mTitleLayout);
        }
    }


    /**
     * 弹窗确定取消布局
     */
    private void showDelConfirmPop() {
        DialogSureCancel DialogSureCancel = new DialogSureCancel(this);
        DialogSureCancel.getTitleView().setText("提示");
        DialogSureCancel.getContentView().setText("是否删除？");
        DialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the delete request starts, so its loading indicator
                // is not covered.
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
     * 删除留样记录
     */
    private void delete() {
        showLoading("删除中...");
        // Sends a DELETE request whose URL is the delete endpoint followed by the row's id, with
        // the token as a query parameter.
        HttpManager.deleteStringAsync(Constants.FOODSAMPLE_DELETE + mBeanList.get(mIDelPosition).getId() + "?access_token=" + mStrToken, new
                OKHttpStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        hideLoading();
                        DeleteBean bean = JsonUtil.toBean(response, DeleteBean.class);
                        // resp_code 0 means the server deleted the record, and only then is the
                        // row removed from the adapter at the remembered position. Otherwise the
                        // server's message is shown as a toast.
                        if (bean.getResp_code() == 0) {
                            mAdapter.removeItem(mIDelPosition);
                        } else {
                            showToast(bean.getResp_msg());
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                    }
                });
    }

    /**
     * 设置窗口背景透明度
     *
     * @param bgAlpha
     */
    public void setWindowBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window. 0.8 fades it while a popup is open, and
        // 1.0 restores it. FLAG_DIM_BEHIND is added on every call.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }
}
