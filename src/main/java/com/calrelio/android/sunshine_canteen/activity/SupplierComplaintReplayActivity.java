/*
 * Shows the replies to one supplier complaint and lets the user write a reply with pictures. The
 * complaint arrives as the serialized extra "bean"; opening the screen posts its id and status to
 * the feedback endpoint, then loads the first page of replies. Pages are appended to mListBean,
 * which the list adapter shares, while mIPage and mITotalCount drive scroll paging and
 * pull-to-refresh. A dialog collects reply text and picture URLs in mPicList, which fills as each
 * picked photo is compressed and uploaded on its own. Saving posts the reply as JSON, then clears
 * the list and reloads page 1.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.CommonPicAdapter;
import com.calrelio.android.sunshine_canteen.adapter.SupplierComplaintReplayAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.CommonBean;
import com.calrelio.android.sunshine_canteen.bean.SupplierComplaintBean;
import com.calrelio.android.sunshine_canteen.bean.SupplierComplaintReplayBean;
import com.calrelio.android.sunshine_canteen.bean.UploadFileBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.listener.OnLoadMoreListener;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.utils.imageutil.CompressHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class SupplierComplaintReplayActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mSwRefresh;
    @BindView(R.id.tv_add_replay)
    TextView mTvAdd;
    @BindView(R.id.ll_have_nodata)
    LinearLayout mLlHaveNodata;
    /**
     * Read from shared preferences in initView, which runs before initData, and sent with each
     * request in this class.
     */
    private String mStrToken = "";
    /**
     * One-based page number. Load-more raises it, a failed request moves it back, and refresh or a
     * successful save resets it to 1.
     */
    private int mIPage = 1;
    private int mILimit = 10;
    /**
     * Total count from the last successful list response; load-more compares the list size against
     * it to decide whether another page exists.
     */
    private int mITotalCount = 0;
    List<SupplierComplaintReplayBean.DataBean> mListBean = new ArrayList<>();
    SupplierComplaintReplayAdapter mAdapter;
    SupplierComplaintBean.DataBean mBean;
    /**
     * True from a pull-to-refresh until that list request finishes or fails; while it is true,
     * touches on the list are consumed.
     */
    private boolean mBIsRefresh;
    OnLoadMoreListener mListener;
    /**
     * When it equals "change", save posts to the update endpoint with the selected reply's record
     * fields; any other value posts to the save endpoint.
     */
    private String mStrSaveType = "";
    /**
     * Server URLs of uploaded pictures; save joins them into the "file" parameter.
     */
    private List<String> mPicList = new ArrayList<>();
    CommonPicAdapter mPicAdapter;
    private String mStrPicPaths = "";
    /**
     * Index in mListBean of the reply being edited; read in "change" mode.
     */
    private int mSelectedPos;
    AlertDialog mAddDia;
    ImageView mImgCloseDia;
    EditText mEtContent;
    RecyclerView mRvPicListDia;
    TextView mTvChoosePic, mTvSaveDia, mTvCommitDia;
    /**
     * Largest number of pictures one reply may hold; checked before any upload starts.
     */
    private int mIMaxSelectNum = 10;
    /**
     * Number of pictures expected once pending uploads finish. Example: 3 held and 4 picked gives
     * 7; one failure lowers it to 6, so the grid is rebuilt when mPicList reaches 6.
     */
    private int mIPicNum = 0;
    private String mStrContentDia;

    @Override
    protected int initLayout() {
        return R.layout.activity_supplier_complaint_replay;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("投诉供应商回复");
        mImgBack.setVisibility(View.VISIBLE);
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        // String.valueOf turns the stored value into text, with "" as the default when the key is
        // absent.
        mStrToken = String.valueOf(SPUtils.get(SupplierComplaintReplayActivity.this, "access_token", ""));
    }

    @Override
    protected void initData() {
        // Must run before initAdapter, because getList reads the complaint id from mBean.
        getBundle();
        mTvAdd.setOnClickListener(this);
        mRvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list takes no scrolls or clicks while
                // it is being cleared and refilled.
                if (mBIsRefresh) {
                    return true;
                }
                return false;
            }
        });
        initAdapter();
    }

    /**
     * Stores the complaint from the extras and reports its status to the server; nothing happens
     * when there are no extras.
     */
    private void getBundle() {
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            mBean = (SupplierComplaintBean.DataBean) extras.getSerializable("bean");
            updatesta();
        }
    }

    private void updatesta() {
        // Sends the complaint's id and its current status; the response and any error are ignored.
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("id", String.valueOf(mBean.getId()));
        params.put("status", mBean.getStatus());
        HttpManager.getAsync(URLUtil.updatesta(Constants.API_WORK_COMPLAINTFEEDBACK, params), new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Sets up a vertical list with a gray divider, loads page 1 at once, and adds a scroll
     * listener for later pages.
     */
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvList.addItemDecoration(dividerItemDecoration);
        mRvList.setLayoutManager(layoutManager);
        mAdapter = new SupplierComplaintReplayAdapter(mListBean, this);
        mRvList.setAdapter(mAdapter);
        getList(mIPage);
        refreshMessage();
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                // Example with total 25 and limit 10: after page 1 the count is 10, so page 2
                // loads; after page 3 it is 25, so the toast appears instead.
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
                // Resets paging and empties the list before the new request. The swipe spinner is
                // hidden at once, and showLoading in getList shows progress instead.
                mIPage = 1;
                mListBean.clear();
                mBIsRefresh = true;
                mAdapter.notifyDataSetChanged();
                if (mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                getList(mIPage);
            }
        });
    }

    /**
     * Appends one page to mListBean. Callers that want a fresh list clear it and reset mIPage
     * first.
     */
    private void getList(int iPage) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("page", "" + iPage);
        params.put("limit", "" + mILimit);
        params.put("scId", String.valueOf(mBean.getId()));
        HttpManager.getAsync(URLUtil.list(Constants.API_WORK_SUPPLIER_COMPLAINTS_REPLY, params), new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                mBIsRefresh = false;
                SupplierComplaintReplayBean bean;
                bean = JsonUtil.toBean(response, SupplierComplaintReplayBean.class);
                // Code 0 means success; any other code leaves the list and the views unchanged.
                if (0 == bean.getCode()) {
                    mITotalCount = bean.getCount();
                    // A total of zero hides the list and shows the empty view; rows are appended
                    // only when the total is above zero.
                    if (mITotalCount == 0) {
                        mSwRefresh.setVisibility(View.GONE);
                        mLlHaveNodata.setVisibility(View.VISIBLE);
                    } else {
                        mSwRefresh.setVisibility(View.VISIBLE);
                        mLlHaveNodata.setVisibility(View.GONE);
                        mListBean.addAll(bean.getData());
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                mBIsRefresh = false;
                // Moves the counter back so the next scroll asks for the same page again; page 1
                // stays 1.
                if (iPage > 1) {
                    mIPage = iPage - 1;
                }
            }
        });
    }

    /**
     * Builds and shows the reply dialog. With "change", the text and the comma-separated picture
     * URLs of the reply at mSelectedPos are filled in.
     */
    private void initAddDia(String strOldAdd) {
        mAddDia = new AlertDialog.Builder(mContext).create();
        mAddDia.setCanceledOnTouchOutside(false);
        mAddDia.show();
        Window window = mAddDia.getWindow();
        // An AlertDialog may block the soft keyboard when its own layout holds no text field;
        // clearing this flag lets the EditText in the custom layout open the keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.1f;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Screen width minus 60 pixels; for example, 1080 gives 1020.
        lp.width = dm.widthPixels - 60;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        // The content view is set after show(), so the custom layout replaces the dialog's default
        // one.
        window.setContentView(R.layout.dia_add_replay_supplier);
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white_corner_10));
        mImgCloseDia = (ImageView) window.findViewById(R.id.img_close_dia);
        mEtContent = (EditText) window.findViewById(R.id.et_content_dia);
        mRvPicListDia = (RecyclerView) window.findViewById(R.id.rv_pic_list_dia);
        mTvChoosePic = (TextView) window.findViewById(R.id.tv_choose_pic_dia);
        mTvSaveDia = (TextView) window.findViewById(R.id.tv_save_dia);
        mTvCommitDia = (TextView) window.findViewById(R.id.tv_commit_dia);
        if (strOldAdd.equals("change")) {
            mEtContent.setText(mListBean.get(mSelectedPos).getReplyContent());
            // Only a non-empty URL string is split on commas; otherwise mPicList keeps its current
            // entries.
            if (!TextUtils.isEmpty(mListBean.get(mSelectedPos).getUrls()) && mListBean.get(mSelectedPos).getUrls() != null) {
                mPicList = new ArrayList<>(Arrays.asList(mListBean.get(mSelectedPos).getUrls().split(",")));
            }
            mPicAdapter = new CommonPicAdapter(mPicList, this, "");
            mRvPicListDia.setLayoutManager(new GridLayoutManager(this, 5));
            mRvPicListDia.setAdapter(mPicAdapter);
            // Captured so the delete callback removes from the adapter it was registered on, even
            // after showPicGrid replaces mPicAdapter.
            final CommonPicAdapter tempAdapter = mPicAdapter;
            mPicAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
                @Override
                public void OnDeleteListener(int pos) {
                    tempAdapter.removeItem(pos);
                }
            });
            mPicAdapter.setOnItemClickListener(new CommonPicAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, List<String> datas, int position) {

                }
            });
        }
        mImgCloseDia.setOnClickListener(this);
        mTvChoosePic.setOnClickListener(this);
        mTvSaveDia.setOnClickListener(this);
        mTvCommitDia.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * "save" sends status 1 and "commit" sends status 2; any other value sends no status. Empty
     * reply text stops with a toast before any request is made.
     */
    private void save(String strStatus) {
        if (mPicList.size() > 0) {
            mStrPicPaths = listToString(mPicList);
        } else {
            mStrPicPaths = "";
        }
        mStrContentDia = mEtContent.getText().toString();
        if (TextUtils.isEmpty(mStrContentDia)) {
            showToast("请输入内容");
            return;
        }
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("file", mStrPicPaths);
        params.put("replyContent", mStrContentDia);
        if (strStatus.equals("save")) {
            params.put("status", "1");
        } else if (strStatus.equals("commit")) {
            params.put("status", "2");
        }
        params.put("isBlack", "0");
        if (mStrSaveType.equals("change")) {
            // In edit mode the stored record fields of the selected reply are sent back along with
            // the new content.
            params.put("crtTime", mListBean.get(mSelectedPos).getCrtTime());
            params.put("crtUser", mListBean.get(mSelectedPos).getCrtUser());
            params.put("delFlag", mListBean.get(mSelectedPos).getDelFlag());
            params.put("id", mListBean.get(mSelectedPos).getId());
            params.put("updTime", mListBean.get(mSelectedPos).getUpdTime());
            params.put("updUser", mListBean.get(mSelectedPos).getUpdUser());
            params.put("organId", mListBean.get(mSelectedPos).getOrganId());
        }
        params.put("scId", mBean.getId());
        // The parameter map is serialized as a JSON object and posted as the request body.
        String info = new JSONObject(params).toString();
        // An edit updates the reply; any other save adds a new one.
        String url = Constants.BASEURL1 + "/" + Constants.API_WORK_SUPPLIER_COMPLAINTS_REPLY + (mStrSaveType.equals("change") ? "/update" : "/save");
        // The token goes in the query string because the body carries only the JSON reply.
        HttpManager.postStringAsync(url + "?access_token=" + mStrToken, info, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                CommonBean bean = JsonUtil.toBean(response, CommonBean.class);
                // On success the dialog closes and the list reloads from page 1. The server
                // message is shown as a toast whatever the code.
                if (bean.getResp_code() == 0) {
                    mAddDia.dismiss();
                    mIPage = 1;
                    mListBean.clear();
                    mAdapter.notifyDataSetChanged();
                    getList(mIPage);
                }
                showToast(bean.getResp_msg());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 100 are handled here.
        if (requestCode == 100) {
            dealResult(data);
        }
    }

    /**
     * Reads the picked paths from the "photos" extra. If they would push the total past
     * mIMaxSelectNum, all are rejected; for example, 8 held plus 3 picked is 11. Otherwise each
     * path is uploaded on its own.
     */
    private void dealResult(Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            List<String> path = (List<String>) bundle.getSerializable("photos");
            if (path.size() > 0) {
                mIPicNum = mPicList.size() + path.size();
                if (mIPicNum > mIMaxSelectNum) {
                    showToast("最多上传10张图片");
                } else {
                    for (int i = 0; i < path.size(); i++) {
                        uploadFile(path.get(i));
                    }
                }
            }
        }
    }

    /**
     * Compresses the image and uploads it to the reply folder. Each upload shows and hides the
     * loading indicator by itself.
     */
    private void uploadFile(String s) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("folder", "supplierComplaintsReply");
        params.put("flag", "0");
        params.put("access_token", mStrToken);
        final File fil = CompressHelper.getDefault(getApplicationContext()).compressToFile(new File(s));
        HttpManager.postFile(URLUtil.uploadFile(Constants.FILE, params),
                HttpManager.getFileName(s), fil, new OKHttpStringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                        // A failed upload lowers the expected total, so the grid is still rebuilt
                        // once the other uploads finish.
                        mIPicNum--;
                        if (mPicList.size() == mIPicNum) {
                            showPicGrid();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoading();
                        UploadFileBean bean = JsonUtil.toBean(response, UploadFileBean.class);
                        if (bean.getCode() == 0) {
                            mPicList.add(bean.getFileUrl());
                        } else {
                            showToast("图片上传失败");
                            mIPicNum--;
                        }
                        // Rebuild the picture grid once every selected image has been handled
                        if (mPicList.size() == mIPicNum) {
                            showPicGrid();
                        }
                    }
                });
    }

    /**
     * Rebuilds the picture grid with five columns on a new adapter over mPicList, and reconnects
     * deletion to that adapter.
     */
    private void showPicGrid() {
        mPicAdapter = new CommonPicAdapter(mPicList, SupplierComplaintReplayActivity.this, "");
        mRvPicListDia.setLayoutManager(new GridLayoutManager(SupplierComplaintReplayActivity.this, 5));
        mRvPicListDia.setAdapter(mPicAdapter);
        mPicAdapter.notifyDataSetChanged();
        final CommonPicAdapter tempAdapter = mPicAdapter;
        mPicAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int pos) {
                tempAdapter.removeItem(pos);
            }
        });
    }

}
