/*
 * Shows a paged list of complaint and feedback records from an HTTP endpoint in a RecyclerView,
 * with swipe-to-refresh and scroll-triggered loading of further pages. Tapping an item's picture
 * control fetches that record's attachment paths and shows them in a banner dialog, and tapping
 * its reply control opens ComplaintFeedbackManagerActivity with the record. The session values
 * that initView reads through SPUtils (token, organ id, region ids and names, level) feed every
 * request. A search dialog chains city, area and school autocomplete pickers whose name lists and
 * id-to-name maps are filled by POST lookups, and its search button resets paging and reloads.
 * mListBean backs the adapter and is cleared and appended by every reload path, while mIPage and
 * mITotalCount drive the paging.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.AutoTextAdapter;
import com.calrelio.android.sunshine_canteen.adapter.ComplaintFeedbackAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.CityBean;
import com.calrelio.android.sunshine_canteen.bean.CommonBean;
import com.calrelio.android.sunshine_canteen.bean.ComplaintFeedBackBean;
import com.calrelio.android.sunshine_canteen.bean.FoodSampleAnnexBean;
import com.calrelio.android.sunshine_canteen.bean.SchoolBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.listener.OnLoadMoreListener;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.network.util.ToastUtils;
import com.calrelio.android.sunshine_canteen.ui.dialog.DialogSureCancel;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.view.BigBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;

public class ComplaintAndFeedbackActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.ll_have_nodata)
    LinearLayout mLlHaveNodata;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mSwRefresh;
    /**
     * Access token read in initView and sent with every GET request in this class.
     */
    private String mStrToken = "";
    private String mStrOrganId = "";
    private String mStrLevel="";
    /**
     * Current 1-based page. Load-more raises it, a failed load-more lowers it again, and every
     * reload path sets it back to 1.
     */
    private int mIPage = 1;
    private int mILimit = 10;
    /**
     * Total record count reported by the last successful list response, compared with the loaded
     * count to decide whether another page exists.
     */
    private int mITotalCount = 0;
    ComplaintFeedbackAdapter mAdapter;
    OnLoadMoreListener mListener;
    /**
     * Shared list backing mAdapter. Reload paths clear it and notify before requesting page 1, and
     * each successful page appends to it, so rows stay in server order.
     */
    List<ComplaintFeedBackBean.DataBean> mListBean=new ArrayList<>();
    /**
     * True from the start of a swipe refresh until its list request returns; the RecyclerView
     * touch listener returns this value, so touches are consumed while a refresh is in flight.
     */
    private boolean mBIsRefresh;
    /**
     * Region filter state: mStrArea, mStrCity and mStrSchoolId hold ids and the Text fields hold
     * display names; checkInput and resetSearch overwrite the ids.
     */
    private String mStrArea="";
    private String mStrAreaText="";
    private String mStrCity="";
    private String mStrCityText="";
    private String mStrSchoolId="";
    AlertDialog mSearchDialog,mPicDialog;
    AutoCompleteTextView mActvCity,mActvArea,mActvSchool;
    /**
     * Each name list feeds a dropdown adapter, and the matching map goes from id to name. Index 0
     * of each list is the "请选择" placeholder, stored in the map under the empty-string key, so
     * selecting it maps back to an empty id.
     */
    private List<String> mCityNameList = new ArrayList<>();
    private Map<String, String> mCityMap = new HashMap<>();
    private List<String> mAreaNameList = new ArrayList<>();
    private Map<String, String> mAreaMap = new HashMap<>();
    private List<String> mSchoolNameList = new ArrayList<>();
    private Map<String, String> mSchoolMap = new HashMap<>();
    TextView mTvSearchDia,mTvReset;
    /**
     * Adapter position of the last clicked item; supervise reads the record at this position.
     */
    private int mSelectedPos;
    /**
     * Dispatches item clicks by the id of the clicked child view and records the position first so
     * later actions can find the same record.
     */
    ComplaintFeedbackAdapter.OnItemClickListener MyItemClickListener = new ComplaintFeedbackAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, ComplaintFeedbackAdapter.ViewName viewName, int position) {
            mSelectedPos=position;
            switch (view.getId()){
                case  R.id.tv_pic_item:
                    // The record id is turned into a string by concatenation to serve as the cfId
                    // query value.
                    getPic(mListBean.get(position).getId()+"");
                    break;
                case R.id.tv_replay_item:
                    Bundle bundle = new Bundle();
                    // The whole record is passed as a Serializable extra under the key "bean".
                    bundle.putSerializable("bean", mListBean.get(position));
                    Intent intent = new Intent();
                    intent.setClass(ComplaintAndFeedbackActivity.this, ComplaintFeedbackManagerActivity.class);
                    intent.putExtras(bundle);
                    startAct(intent);
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected int initLayout() {
        return R.layout.activity_complaint_and_feedback;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("投诉回复(学校)");
        mImgBack.setVisibility(View.VISIBLE);
        mImgSearch.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        // Sizes the placeholder view at the top to the status bar height reported by CommonUtils.
        layoutParams.height = CommonUtils.getStatusBarHeight(mContext);
        // SPUtils.get returns an Object, so each value is passed through String.valueOf; the
        // integer defaults -1 for organId and city therefore become the string "-1" when nothing
        // is stored.
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));
        mStrArea = String.valueOf(SPUtils.get(this,"area", ""));
        mStrAreaText = String.valueOf(SPUtils.get(this,"areaText", ""));
        mStrCity = String.valueOf(SPUtils.get(this,"city", -1));
        mStrCityText= String.valueOf(SPUtils.get(this,"cityText", ""));
        mStrLevel= String.valueOf(SPUtils.get(this,"level", ""));
    }

    @Override
    protected void initData() {
        mRvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true while a refresh is running consumes the touch, so the list cannot
                // be scrolled or tapped until the reload finishes.
                return mBIsRefresh;
            }
        });
        initAdapter();
        setListener();
    }
    private void setListener() {
        mImgSearch.setOnClickListener(this);
    }
    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, linearLayoutManager.getOrientation());
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvList.addItemDecoration(itemDecoration);
        mRvList.setLayoutManager(linearLayoutManager);
        mAdapter = new ComplaintFeedbackAdapter(mListBean, this);
        mRvList.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        // The first page is requested as soon as the adapter is attached, before the refresh and
        // load-more listeners are installed.
        getList(mIPage);
        refreshMessage();
        mListener= new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lasItemPosition) {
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
     * 刷新消息
     */
    private void refreshMessage() {
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging is reset and the list cleared and notified before the request, so old
                // rows disappear at once and page 1 is appended to an empty list. The refreshing
                // spinner is turned off right away rather than when the response arrives, while
                // mBIsRefresh keeps blocking touches until then.
                mIPage = 1;
                mBIsRefresh = true;
                mListBean.clear();
                mAdapter.notifyDataSetChanged();
                if (mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                getList(mIPage);
            }
        });
    }

    /**
     * Requests the attachment records of one complaint by its id. Only a response with code 0 and
     * non-null data opens the picture dialog, built from each attachment's path in order; an empty
     * data list still opens it with no pages, and on error nothing is shown.
     */
    private void getPic(String cfId){
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("cfId", cfId);
        HttpManager.getAsync(URLUtil.list(Constants.API_WORK_COMPLAINT_FEEDBACKANNEX, map), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {    }

            @Override
            public void onResponse(String response, int id) {
                FoodSampleAnnexBean bean = JsonUtil.toBean(response, FoodSampleAnnexBean.class);
                List<String> PathList=new ArrayList<>();
                if (bean.getCode()==0&& bean.getData()!=null){
                    for (int i = 0; i < bean.getData().size(); i++) {
                        PathList.add(bean.getData().get(i).getPath());
                    }
                    initPicDia(PathList);
                }
            }
        });
    }

    /**
     * Builds and shows a picture dialog each time it is called, storing it in mPicDialog. show()
     * comes before the window is configured because an AlertDialog sets up its own content when
     * shown, so the layout and size must be applied afterwards to take effect. The height is 80
     * percent of the screen, for example 1600 pixels on a 2000-pixel-high display, and the width
     * is the full screen width.
     */
    private void initPicDia(List<String> PathList){
        mPicDialog = new AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true);
        mPicDialog.show();
        Window window = mPicDialog.getWindow();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets views inside the dialog window interact with the
        // soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.10f;
        layoutParams.height = (int) (dm.heightPixels * 0.80);
        layoutParams.width = dm.widthPixels;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_pic);
        BigBanner banner = window.findViewById(R.id.xbanner_big_pic);
        banner.setData(PathList,null);
        banner.setmAdapter(new BigBanner.XBannerAdapter() {
            @Override
            public void loadBanner(BigBanner banner, Object model, View view, int position) {
                // Each page loads its image by passing the stored path and the access token
                // through CommonUtils.strPath and handing the result to Glide.
                String strPath = CommonUtils.strPath("", PathList.get(position), mStrToken);
                Glide.with(ComplaintAndFeedbackActivity.this).load(strPath).into((ImageView) view);
            }
        });
    }

    /**
     * Confirmation dialog: the confirm button calls supervise and then dismisses, and the cancel
     * button only cancels.
     */
    private void showDialog(){
        DialogSureCancel DialogSureCancel = new DialogSureCancel(this);
        DialogSureCancel.getTitleView().setText("提示");
        DialogSureCancel.setContent("是否确认督促");
        DialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                supervise();
                DialogSureCancel.dismiss();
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
    /**
     * Sends the id of the record at mSelectedPos together with the organ id. A resp_code of 0
     * reloads the list from page 1; in either case the server's resp_msg is shown as a toast.
     */
    private void supervise() {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        // mSelectedPos must still point at a row of mListBean when this runs; it is set by the
        // item click listener.
        map.put("id", mListBean.get(mSelectedPos).getId()+"");
        map.put("organId", mStrOrganId);
        HttpManager.getAsync(URLUtil.isSupervise(Constants.API_WORK_COMPLAINTFEEDBACK, map), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }
            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                CommonBean bean = JsonUtil.toBean(response, CommonBean.class);
                if (bean.getResp_code()==0){
                    mIPage = 1;
                  mListBean.clear();
                    mAdapter.notifyDataSetChanged();
                    getList(mIPage);
                }
                ToastUtils.showShort(bean.getResp_msg());
            }
        });
    }
    /**
     * Fetches one page with the fixed flag, flag2, flag3 and empty feedbackType parameters and the
     * page size in mILimit. Both callbacks hide the loading indicator and clear mBIsRefresh.
     */
    private void getList(int page) {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("page", page+"");
        map.put("limit", mILimit+"");
        map.put("flag", "-1");
        map.put("flag2", "2");
        map.put("flag3", "10");
        map.put("feedbackType", "");
        HttpManager.getAsync(URLUtil.list(Constants.API_WORK_COMPLAINTFEEDBACK, map), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                mBIsRefresh=false;
                // Rolls back a failed load-more so the next scroll asks for the same page again;
                // for example, a failed page 3 sets mIPage back to 2. The page == mIPage check
                // keeps a late failure from undoing a reset that already set mIPage to 1, and page
                // 1 is never decremented.
                if (page > 1 && page == mIPage) {
                    mIPage--;
                }
            }
            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                mBIsRefresh=false;
                ComplaintFeedBackBean bean = JsonUtil.toBean(response, ComplaintFeedBackBean.class);
                if (bean.getCode()==0){
                    mITotalCount = bean.getCount();
                    // A total of 0 swaps the list for the empty-state view; otherwise the page's
                    // records are appended. Rows are not cleared here, so callers that reload must
                    // clear mListBean first.
                    if (mITotalCount==0){
                        mSwRefresh.setVisibility(View.GONE);
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                    }else {
                        mSwRefresh.setVisibility(View.VISIBLE);
                        mLlHaveNodata.setVisibility(View.GONE);
                        mListBean.addAll(bean.getData());
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * Creates the search dialog, shows it so its window and views exist, configures it, wires the
     * search and reset buttons, starts the region lookups, and then dismisses it; later the search
     * icon calls mSearchDialog.show() to reopen the same instance. With TOP gravity, y = 100
     * shifts the window 100 pixels down from the top edge.
     */
    private void initSearchDia() {
        mSearchDialog = new AlertDialog.Builder(mContext).create();
        mSearchDialog.setCanceledOnTouchOutside(true);
        mSearchDialog.show();
        Window window = mSearchDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.y = 100;
        layoutParams.dimAmount = 0.10f;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = dm.widthPixels;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.TOP);
        window.setContentView(R.layout.dia_search_complaint_feed_back);
        mActvCity = window.findViewById(R.id.actv_city_search);
        mActvArea = window.findViewById(R.id.actv_area_search);
        mActvSchool = window.findViewById(R.id.actv_school_search);
        mTvSearchDia = window.findViewById(R.id.tv_search_accompany_dia);
        mTvReset = window.findViewById(R.id.tv_reset_accompany_dia);
        mTvSearchDia.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
        dealDialog();
        mSearchDialog.dismiss();
    }

    /**
     * Prepares pickers according to the stored level. The top-level list ("1") is always
     * requested. "provence" loads the children of "2", fills the city field with a fixed name and
     * leaves both fields editable; "city" loads the areas of the stored city and locks the city
     * field; "area" locks both fields and loads the schools of the stored area. Any other level
     * gets only the top-level list.
     */
    private void dealDialog(){
        getCity("1");
        if (mStrLevel.equals("provence")){
            getCity("2");
            mActvCity.setText("南京市");
            mActvCity.setEnabled(true);
            mActvArea.setEnabled(true);
        }else if (mStrLevel.equals("city")){
            getCity(mStrCity);
            mActvCity.setText(mStrCityText);
            mActvCity.setEnabled(false);
            mActvArea.setEnabled(true);
        }else if (mStrLevel.equals("area")){
            getCity(mStrCity);
            mActvCity.setText(mStrCityText);
            mActvArea.setText(mStrAreaText);
            mActvCity.setEnabled(false);
            mActvArea.setEnabled(false);
            getSchool(mStrArea);
        }
    }
    /**
     * Posts a one-element JSON array whose key is "t_area:" plus the given id. A response with
     * resp_code 0 and a non-null list fills the city list and map when the id is "1", and the area
     * list and map otherwise, then rebuilds that picker. The lists are appended to, not replaced,
     * so callers clear them first when changing the parent region. On error nothing changes.
     */
    private void getCity(String cid) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("key", "t_area:" + cid);
        jsonObject.put("elem", "search_stockInSupervise_area");
        String json = "[" + jsonObject.toString() + "]";
        HttpManager.postStringAsync(Constants.USER_CENTER + "?access_token="
                        + SPUtils.get(mContext, "access_token", ""),
                json, new OKHttpStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        CityBean bean = JsonUtil.toBean(response, CityBean.class);
                        if (bean.getResp_code() == 0 && bean.getDatas().getSearch_stockInSupervise_area() != null) {
                            if (cid.equals("1")) {
                                // Loops size + 1 times so index 0 can add the placeholder and
                                // index i takes the region at i - 1; for example, 3 regions give 4
                                // entries: placeholder, then the three names.
                                for (int i = 0; i < bean.getDatas().getSearch_stockInSupervise_area().size() + 1; i++) {
                                    if (i == 0) {
                                        mCityNameList.add("请选择");
                                        mCityMap.put("", "请选择");
                                    } else {
                                        mCityNameList.add(bean.getDatas().getSearch_stockInSupervise_area().get(i - 1).getName());
                                        mCityMap.put(bean.getDatas().getSearch_stockInSupervise_area().get(i - 1).getId(),
                                                bean.getDatas().getSearch_stockInSupervise_area().get(i - 1).getName());
                                    }
                                }
                                initCity();
                            } else {
                                for (int i = 0; i < bean.getDatas().getSearch_stockInSupervise_area().size() + 1; i++) {
                                    if (i == 0) {
                                        mAreaNameList.add("请选择");
                                        mAreaMap.put("", "请选择");
                                    } else {
                                        mAreaNameList.add(bean.getDatas().getSearch_stockInSupervise_area().get(i - 1).getName());
                                        mAreaMap.put(bean.getDatas().getSearch_stockInSupervise_area().get(i - 1).getId(),
                                                bean.getDatas().getSearch_stockInSupervise_area().get(i - 1).getName());
                                    }
                                }
                                initArea();
                            }
                        }
                    }
                });
    }
    /**
     * Sets up the area picker once the search dialog has bound mActvArea. The dropdown appears
     * after one typed character or on any touch, and the touch listener returns false so normal
     * focus and cursor handling still run. Clearing the text rebuilds the city picker.
     */
    private void initArea() {
        if (mActvArea != null) {
            mActvArea.setThreshold(1);
            mActvArea.setDropDownVerticalOffset(10);
            AutoTextAdapter adapter = new AutoTextAdapter(ComplaintAndFeedbackActivity.this, R.layout.support_simple_spinner_dropdown_item, mAreaNameList);
            mActvArea.setAdapter(adapter);
            mActvArea.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString().trim())) {
                        initCity();
                    }
                }
            });
            mActvArea.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mActvArea.showDropDown();
                    return false;
                }
            });
            // Choosing an area clears the school list, map and text, then reverse-looks up the
            // area id from its displayed name and requests that area's schools.
            mActvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mSchoolNameList.clear();
                    mSchoolMap.clear();
                    mActvSchool.setText("");
                    getSchool(CommonUtils.getKeyByValue(mAreaMap, mActvArea.getText().toString()));
                }
            });
        }
    }
    /**
     * Sets up the city picker like the area picker. Clearing the text installs a new adapter over
     * mCityNameList so the list can be offered again.
     */
    private void initCity() {
        if (mActvCity != null) {
            mActvCity.setThreshold(1);
            mActvCity.setDropDownVerticalOffset(10);
            AutoTextAdapter adapter = new AutoTextAdapter(ComplaintAndFeedbackActivity.this, R.layout.support_simple_spinner_dropdown_item, mCityNameList);
            mActvCity.setAdapter(adapter);

            mActvCity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString().trim())) {
                        mActvCity.setAdapter(new AutoTextAdapter(ComplaintAndFeedbackActivity.this, R.layout.support_simple_spinner_dropdown_item, mCityNameList));
                    }
                }
            });
            mActvCity.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mActvCity.showDropDown();
                    return false;
                }
            });
            // Choosing a city clears all area and school data and their texts before requesting
            // the areas of the chosen city, so the child pickers never mix entries from two
            // cities.
            mActvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mAreaNameList.clear();
                    mAreaMap.clear();
                    mActvSchool.setText("");
                    mSchoolNameList.clear();
                    mSchoolMap.clear();
                    mActvArea.setText("");
                    getCity(CommonUtils.getKeyByValue(mCityMap, mActvCity.getText().toString()));
                }
            });
        }
    }
    /**
     * Posts a one-element JSON array whose key is "sys_organization:area" directly followed by the
     * area id, then fills the school list and map with a leading placeholder the same way getCity
     * fills regions. The loading indicator is hidden on both success and error.
     */
    private void getSchool(String aid) {
        showLoading();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("key", "sys_organization:area" + aid);
        jsonObject.put("elem", "search_stockInSupervise_school");
        String json = "[" + jsonObject.toString() + "]";
        HttpManager.postStringAsync(Constants.USER_CENTER + "?access_token="
                        + SPUtils.get(mContext, "access_token", ""),
                json, new OKHttpStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoading();
                        SchoolBean bean = JsonUtil.toBean(response, SchoolBean.class);
                        if (bean.getResp_code() == 0 && bean.getDatas().getSearch_stockInSupervise_school() != null) {
                            for (int i = 0; i < bean.getDatas().getSearch_stockInSupervise_school().size() + 1; i++) {
                                if (i == 0) {
                                    mSchoolNameList.add("请选择");
                                    mSchoolMap.put("", "请选择");
                                } else {
                                    mSchoolNameList.add(bean.getDatas().getSearch_stockInSupervise_school().get(i - 1).getName());
                                    mSchoolMap.put(bean.getDatas().getSearch_stockInSupervise_school().get(i - 1).getId(),
                                            bean.getDatas().getSearch_stockInSupervise_school().get(i - 1).getName());
                                }
                            }
                            initSchool();
                        }
                    }
                });
    }
    /**
     * Sets up the school picker; unlike the city and area pickers it has no item-click handler,
     * since nothing depends on the chosen school until checkInput reads it.
     */
    private void initSchool() {
        if (mActvSchool != null) {
            mActvSchool.setThreshold(1);
            mActvSchool.setDropDownVerticalOffset(10);
            AutoTextAdapter adapter = new AutoTextAdapter(ComplaintAndFeedbackActivity.this, R.layout.support_simple_spinner_dropdown_item, mSchoolNameList);
            mActvSchool.setAdapter(adapter);
            mActvSchool.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString().trim())) {
                        mActvSchool.setAdapter(new AutoTextAdapter(ComplaintAndFeedbackActivity.this, R.layout.support_simple_spinner_dropdown_item, mSchoolNameList));
                    }
                }
            });
            mActvSchool.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mActvSchool.showDropDown();
                    return false;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reopens the search dialog built by initSearchDia; mSearchDialog must already exist
            // for this to work.
            case R.id.img_search:
                mSearchDialog.show();
                break;
            case R.id.tv_reset_accompany_dia:
                resetSearch();
                break;
            case R.id.tv_search_accompany_dia:
                // The list is cleared and notified before checkInput so the reload starts from an
                // empty list, matching the page 1 request it makes.
                mListBean.clear();
                mAdapter.notifyDataSetChanged();
                checkInput();
                mSearchDialog.dismiss();
                break;
        }
    }
    /**
     * Maps each picker's displayed name back to its id by reverse lookup in the matching map; the
     * placeholder name yields the empty-string key. Then it checks the city field and, unless the
     * warning toast is shown, reloads from page 1.
     */
    private void checkInput() {
        mStrCity = CommonUtils.getKeyByValue(mCityMap, mActvCity.getText().toString());
        mStrArea = CommonUtils.getKeyByValue(mAreaMap, mActvArea.getText().toString());
        mStrSchoolId = CommonUtils.getKeyByValue(mSchoolMap, mActvSchool.getText().toString());
        if (TextUtils.isEmpty(mActvCity.getText().toString())
                && !"请选择".equals(mActvCity.getText().toString())) {
            showToast("请选择市");
        } else {
                mIPage = 1;
                getList(mIPage);
        }
    }
    /**
     * Puts the filters back to the session defaults: it re-requests the top-level list, restores
     * the city and area ids from SPUtils, then by level clears and refetches the dependent
     * pickers. "provence" and "city" clear the area data and text and reload areas, while "area"
     * reloads schools. The school text, list, map and id are cleared for every level.
     */
    private void resetSearch() {
        getCity("1");
        mStrCity = String.valueOf(SPUtils.get(this, "city", -1));
        mStrArea = String.valueOf(SPUtils.get(this, "area", ""));
        // The area id is emptied here because the area picker is being reset, even though it was
        // just restored from SPUtils above.
        if (mStrLevel.equals("provence")){
            mActvCity.setText("南京市");
            mCityMap.clear();
            mCityNameList.clear();
            mAreaNameList.clear();
            mAreaMap.clear();
            mActvArea.setText("");
            mStrArea="";
            getCity("2");
        }else if (mStrLevel.equals("city")){
            mActvCity.setText(mStrCityText);
            mAreaNameList.clear();
            mAreaMap.clear();
            mActvArea.setText("");
            mStrArea="";
            getCity(mStrCity);
        }else if (mStrLevel.equals("area")){
            getSchool(mStrArea);
        }
        mActvSchool.setText("");
        mSchoolNameList.clear();
        mSchoolMap.clear();
        mStrSchoolId="";
    }
}
