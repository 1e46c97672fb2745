/*
 * Shows the replies for one complaint passed in through the intent, lets the user filter them by a
 * status code list fetched from a server cache, page through them, and add, edit or delete a
 * reply. Opening a complaint whose status is neither "3" nor "4" sends a status update of "3";
 * committing a reply sends "4". The reply dialog and the picture upload path share mPicList:
 * chosen photos are compressed and uploaded one at a time, and their returned URLs are appended to
 * it, and save joins that list into the "file" field. getList appends each page to mListBean, so
 * any caller that restarts from page one clears the list first.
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.CommonPicAdapter;
import com.calrelio.android.sunshine_canteen.adapter.ComplaintFeedbackManagerAdapter;
import com.calrelio.android.sunshine_canteen.adapter.MyHorizontalAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.BaseCodeCommonBean;
import com.calrelio.android.sunshine_canteen.bean.CommonBean;
import com.calrelio.android.sunshine_canteen.bean.ComplaintFeedBackBean;
import com.calrelio.android.sunshine_canteen.bean.ComplaintFeedbackManagerBean;
import com.calrelio.android.sunshine_canteen.bean.DeleteBean;
import com.calrelio.android.sunshine_canteen.bean.UploadFileBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.listener.OnLoadMoreListener;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.ui.dialog.DialogSureCancel;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.utils.imageutil.CompressHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

// 投诉回复
public class ComplaintFeedbackManagerActivity extends BaseActivity implements View.OnClickListener {
    View statusBar;
    ImageView mImgBack;
    TextView mTvTitle;
    RecyclerView mRvList;
    SwipeRefreshLayout mSwRefresh;
    LinearLayout mLlHaveNodata;
    TextView mTvAdd;
    ImageView mImgSearch;
    RecyclerView mRvListStatus;
    ComplaintFeedbackManagerAdapter mAdapter;
    private String mStrToken = "";
    /**
     * mIPage is the 1-based page requested next, and mILimit is the row count per page, sent as
     * "limit".
     */
    private int mIPage = 1, mILimit = 10;
    /**
     * Total row count reported by the server for the current filter; load-more compares the
     * adapter's item count against it to decide whether another page exists.
     */
    private int mITotalCount = 0;
    List<ComplaintFeedbackManagerBean.DataBean> mListBean = new ArrayList<>();
    /**
     * Set by pull-to-refresh and cleared when getList answers or fails; while it is true the touch
     * listener consumes every touch on the list, so rows can't be scrolled or tapped during the
     * reload.
     */
    private boolean mBIsRefresh;
    //加载更多
    OnLoadMoreListener mListener;
    /**
     * Request code for PhotoSelectorActivity; onActivityResult passes only this code on to
     * dealResult.
     */
    private static final int REQUEST_CODE = 100;
    AlertDialog mAddDia;
    ImageView mImgCloseDia;
    EditText mEtContent;
    RecyclerView mRvPicListDia;
    TextView mTvChoosePic;
    TextView mTvSaveDia;
    TextView mTvCommitDia;
    CommonPicAdapter mPicAdapter;
    /**
     * Picture URLs shown in the reply dialog. Edit mode fills it from the row's comma-separated
     * urls, each upload appends to it, and save joins it.
     */
    private List<String> mPicList = new ArrayList<>();
    private String mStrPicPaths = "";
    /**
     * Cap on pictures per reply. It is passed to the picker as "limit" and checked again in
     * dealResult against the pictures already listed plus the new ones.
     */
    private int mIMaxSelectNum = 10;
    /**
     * Picture total expected once the current upload batch ends; dealResult sets it and each
     * failed upload lowers it by one.
     */
    private int mIPicNum = 0;
    private String mStrContentDia;
    /**
     * Complaint received under "bean"; its id is the cfId for listing and for new replies, and the
     * id in status updates.
     */
    ComplaintFeedBackBean.DataBean mBean;
    /**
     * "change" when the dialog edits an existing reply, empty for a new one; save uses it to
     * choose the fields and the endpoint.
     */
    private String mStrSaveType = "";
    /**
     * Position of the last tapped row; the edit dialog, save in edit mode and del all read
     * mListBean at this index.
     */
    private int mSelectedPos;
    /**
     * Filter chips: index 0 is a "全部" entry with an empty id, and the server's values follow it.
     */
    List<BaseCodeCommonBean.DatasBean.ValueBean> mValuseListBean = new ArrayList<>();
    private MyHorizontalAdapter myHorizontalAdapter;
    /**
     * Id of the selected chip, sent as "status" by getList; it stays empty until a chip is tapped.
     */
    private String mStrStatus = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_complaint_feedback_managerctivity;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("投诉回复(学校)");
        mImgBack.setVisibility(View.VISIBLE);
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
    }

    @Override
    protected void initData() {
        // The order matters: getBundle must set mBean before initAdapter calls getList, which
        // reads mBean.getId(), and initStatusAdapter must create myHorizontalAdapter before
        // getSelectCache's callback notifies it.
        getBundle();
        initStatusAdapter();
        getSelectCache();
        mTvAdd.setOnClickListener(this);
        mRvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean ret = false;
                // Returning true swallows the event, which blocks list interaction until the
                // refreshed page arrives.
                if (mBIsRefresh) {
                    ret = true;
                }
                return ret;
            }
        });
        initAdapter();
    }
    // 获取筛选条件
    private void getSelectCache() {

        // The body is a JSON array holding one object that asks for the "value" element of the
        // "t_base_code:45" key.
        HashMap<String, Object> map = new HashMap<>();
          map.put("key", "t_base_code:45");
          map.put("elem", "value");
          JSONObject mJsonObject = new JSONObject(map);
          JSONArray jsonarray = new JSONArray();
          jsonarray.add(mJsonObject);
        String jsonData = jsonarray.toString();
        HttpManager.postStringAsync(Constants.USER_CENTER_GETSELECTCACHE + "?access_token=" + mStrToken, jsonData, new OKHttpStringCallback() {

            @Override
            public void onResponse(String response, int id) {
                BaseCodeCommonBean bean = JsonUtil.toBean(response, BaseCodeCommonBean.class);
                // On a nonzero code or a network error nothing happens and the chip strip stays
                // empty.
                if (bean.getResp_code() == 0) {
                    if (bean.getDatas().getValue() != null) {
                        // The loop runs one more time than the server list's size: i == 0 adds the
                        // "全部" chip, and each later i maps to server item i - 1. For example, 3
                        // server values give 4 chips. The list is appended to without clearing,
                        // and this method runs once, from initData.
                        for (int i = 0; i < bean.getDatas().getValue().size() + 1; i++) {
                            if (i == 0) {
                                mValuseListBean.add(new BaseCodeCommonBean.DatasBean.ValueBean("全部", ""));
                            } else {
                                mValuseListBean.add(new BaseCodeCommonBean.DatasBean.ValueBean(bean.getDatas().getValue().get(i - 1).getName(), bean.getDatas().getValue().get(i - 1).getId()));
                            }
                        }
                        myHorizontalAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    private void initStatusAdapter() {
        //设置RecyclerView 布局管理器为水平排列
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvListStatus.setLayoutManager(layoutManager);
        //设置Adapter
        myHorizontalAdapter = new MyHorizontalAdapter(mContext, mValuseListBean);
        mRvListStatus.setAdapter(myHorizontalAdapter);
        myHorizontalAdapter.setmOnItemClickListener(onItemClickListener);
    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // 获取对象
            mBean = (ComplaintFeedBackBean.DataBean) bundle.getSerializable("bean");
            // Statuses "3" and "4" are left as they are; any other status is moved to "3" when the
            // page opens with a bean.
            if (!mBean.getStatus().equals("3") && !mBean.getStatus().equals("4")) {
                // 更新状态
                updatesta("3");
            }
        }
    }

    // 更新状态（status）
    private void updatesta(String status) {
        // The status update is a GET whose query carries the token, the complaint id and the new
        // status; the response and any error are ignored.
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("id", String.valueOf(mBean.getId()));
        map.put("status", status);
        HttpManager.getAsync(URLUtil.updatesta(Constants.API_WORK_COMPLAINTFEEDBACK, map), new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    // 列表适配器
    private void initAdapter() {
        //设置RecyclerView 布局管理器为垂直排列
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvList.addItemDecoration(itemDecoration);
        mRvList.setLayoutManager(layoutManager);
        //设置Adapter
        mAdapter = new ComplaintFeedbackManagerAdapter(mListBean, this);
        mRvList.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(MyItemClickListener);
        //获取列表
        getList(mIPage);
        // 下拉刷新
        refreshMessage();
        // The listener hands over the item count. While it is below mITotalCount the next page is
        // requested. For example, with a total of 25 and a limit of 10, a count of 20 after pages
        // 1 and 2 loads page 3, and at 25 only the toast appears.
        mListener = new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countITem, int lastITem) {
                if (countITem < mITotalCount) {
                    mIPage++;
                    getList(mIPage);
                } else {
                    showToast("没有更多数据了");
                    return;
                }
            }
        };
        mRvList.addOnScrollListener(mListener);
    }

    // 下拉刷新
    private void refreshMessage() {
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, hides the spinner at once, and clears the list
                // before requesting, so getList's append starts from an empty list.
                mIPage = 1;
                mBIsRefresh = true;
                if (mSwRefresh.isRefreshing()) {
                    mSwRefresh.setRefreshing(false);
                }
                mListBean.clear();
                mAdapter.notifyDataSetChanged();
                getList(mIPage);
            }
        });
    }

    // 筛选条件点击
    MyHorizontalAdapter.OnItemClickListener onItemClickListener = new MyHorizontalAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, MyHorizontalAdapter.ViewName viewName, int position) {
            view.getId();
            // Tapping a chip highlights it, stores its id as the filter and reloads from page 1;
            // the "全部" chip sends an empty status.
            myHorizontalAdapter.setSelectedPos(position);
            myHorizontalAdapter.notifyDataSetChanged();
            mStrStatus = mValuseListBean.get(position).getId();
            mIPage = 1;
            mListBean.clear();
            mAdapter.notifyDataSetChanged();
            getList(mIPage);
        }
    };

    ComplaintFeedbackManagerAdapter.OnItemClickListener MyItemClickListener = new ComplaintFeedbackManagerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, ComplaintFeedbackManagerAdapter.ViewName viewName, int position) {
            // The position is stored before branching because both the edit dialog and del read it
            // later.
            mSelectedPos = position;
            switch (view.getId()) {
                case R.id.tv_change_item:
                    mStrSaveType = "change";
                    initAddDia(mStrSaveType);
                    break;
                case R.id.tv_del_item:
                    showDialog();
                    break;
                default:
                    break;
            }
        }
    };

    private void showDialog() {
        // The delete runs only from the confirm button; cancel just closes the dialog.
        final DialogSureCancel DialogSureCancel = new DialogSureCancel(this);
        DialogSureCancel.getTitleView().setText("提示");
        DialogSureCancel.getContentView().setText("是否删除");
        DialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSureCancel.cancel();
                del();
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

    private void del() {
        showLoading("删除中...");
        // The DELETE URL is the base constant, then the row id, then the token. On success the row
        // is removed through the adapter without reloading the list; otherwise the server's
        // message is shown.
        HttpManager.deleteStringAsync(Constants.COMPLAINTFEEDBACK_DELETE + mListBean.get(mSelectedPos).getId() + "?access_token=" + mStrToken, new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                DeleteBean bean = JsonUtil.toBean(response, DeleteBean.class);
                if (bean.getResp_code() == 0) {
                    mAdapter.removeItem(mSelectedPos);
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

    // 获取列表
    private void getList(int page) {
        // getList requests one page with the current filter and cfId. On code 0 it stores the
        // count; a count of zero swaps the list for the empty view, and any other count appends
        // the page. Both paths clear mBIsRefresh.
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("page", page + "");
        map.put("limit", mILimit + "");
        map.put("status", mStrStatus);
        map.put("cfId", String.valueOf(mBean.getId()));
        HttpManager.getAsync(URLUtil.list(Constants.API_WORK_COMPLAINTFEEDBACK_REPLAY, map), new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                mBIsRefresh = false;
                final ComplaintFeedbackManagerBean bean = JsonUtil.toBean(response, ComplaintFeedbackManagerBean.class);
                if (bean.getCode() == 0) {
                    mITotalCount = bean.getCount();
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
                // On failure the page counter rolls back so the next scroll asks for the same page
                // again. For example, if page 3 fails, mIPage becomes 2 and the next load-more
                // increments it back to 3.
                if (page > 1) {
                    mIPage = page - 1;
                }
            }
        });
    }

    private void initAddDia(String mStrSaveType) {
        // The dialog is shown before its window is configured. The window is sized to the screen
        // width minus 60 pixels and is only lightly dimmed.
        mAddDia = new AlertDialog.Builder(mContext).create();
        mAddDia.setCanceledOnTouchOutside(false);
        mAddDia.show();
        Window window = mAddDia.getWindow();
        // An AlertDialog built without a view sets FLAG_ALT_FOCUSABLE_IM; clearing it lets the
        // EditText bring up the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置背景的变暗程度，范围是0~1
        lp.dimAmount = 0.1f;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = dm.widthPixels - 60;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dia_add_replay);
        window.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_white_corner_10));
        mImgCloseDia = window.findViewById(R.id.img_close_dia);
        mEtContent = window.findViewById(R.id.et_content_dia);
        mRvPicListDia = window.findViewById(R.id.rv_pic_list_dia);
        mTvChoosePic = window.findViewById(R.id.tv_choose_pic_dia);
        mTvSaveDia = window.findViewById(R.id.tv_save_dia);
        mTvCommitDia = window.findViewById(R.id.tv_commit_dia);
        // In edit mode the content is prefilled and the urls string is split on commas into a new
        // ArrayList, so later uploads can append to it. For a new reply no grid is set up here;
        // showPicGrid builds one when the first upload batch completes.
        if (mStrSaveType.equals("change")) {
            mEtContent.setText(mListBean.get(mSelectedPos).getReplyContent());
            if (!TextUtils.isEmpty((String) mListBean.get(mSelectedPos).getUrls()) && mListBean.get(mSelectedPos).getUrls() != null) {
                mPicList = new ArrayList<>(Arrays.asList(((String) mListBean.get(mSelectedPos).getUrls()).split(",")));
            } else {
                mPicList = new ArrayList<>();
            }
            mPicAdapter = new CommonPicAdapter(mPicList, this, "");
            mRvPicListDia.setLayoutManager(new GridLayoutManager(this, 5));
            mRvPicListDia.setAdapter(mPicAdapter);
            // The delete callback is bound to this particular adapter instance.
            final CommonPicAdapter tempAdapter = mPicAdapter;
            mPicAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
                @Override
                public void OnDeleteListener(int position) {
                    tempAdapter.removeItem(position);
                }
            });
            mPicAdapter.setOnItemClickListener(new CommonPicAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, List<String> s, int pos) {
                }
            });
        }
        mImgCloseDia.setOnClickListener(this);
        mTvChoosePic.setOnClickListener(this);
        mTvSaveDia.setOnClickListener(this);
        mTvCommitDia.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One handler serves the activity's add button and the dialog's views. Adding resets the
        // save type and clears the pictures before the dialog opens.
        switch (view.getId()) {
            case R.id.img_close_dia:
                mAddDia.dismiss();
                break;
            case R.id.tv_add_replay:
                mStrSaveType = "";
                mPicList.clear();
                initAddDia(mStrSaveType);
                break;
            case R.id.tv_choose_pic_dia:
                Intent intent = new Intent(this, PhotoSelectorActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("limit", mIMaxSelectNum);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.tv_save_dia:
                save("save");
                break;
            case R.id.tv_commit_dia:
                save("commit");
                break;
        }
    }

    /**
     * save sends the status "1" for "save" and "5" for "commit". The content is required, and the
     * pictures are optional.
     */
    private void save(final String type) {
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
        HashMap<String, Object> map = new HashMap<>();
        map.put("file", mStrPicPaths);
        map.put("replyContent", mStrContentDia);
        if (type.equals("save")) {
            map.put("status", "1");
        } else if (type.equals("commit")) {
            map.put("status", "5");
        }
        // Edit mode copies the existing row's ids and audit fields and posts to the update
        // endpoint. A new reply sends only the complaint's id as cfId and posts to the save
        // endpoint.
        if (mStrSaveType.equals("change")) {
            map.put("crtTime", mListBean.get(mSelectedPos).getCrtTime());
            map.put("crtUser", mListBean.get(mSelectedPos).getCrtUser());
            map.put("delFlag", mListBean.get(mSelectedPos).getDelFlag());
            map.put("id", mListBean.get(mSelectedPos).getId());
            map.put("cfId", mListBean.get(mSelectedPos).getCfId());
            map.put("updTime", mListBean.get(mSelectedPos).getUpdTime());
            map.put("updUser", mListBean.get(mSelectedPos).getUpdUser());
            map.put("organId", mListBean.get(mSelectedPos).getOrganId());
        } else {
            map.put("cfId", mBean.getId());
        }
        JSONObject mJsonObject = new JSONObject(map);
        String jsonData = mJsonObject.toString();
        HttpManager.postStringAsync(mStrSaveType.equals("change") ? Constants.COMPLAINT_FEEDBACKREPLY_UPDATE + "?access_token=" + mStrToken : Constants.COMPLAINT_FEEDBACKREPLY_SAVE + "?access_token=" + mStrToken, jsonData, new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                CommonBean bean = JsonUtil.toBean(response, CommonBean.class);
                // On success a commit also moves the complaint to status "4"; then the dialog
                // closes and the list reloads from page 1. The server's message is shown on both
                // success and failure.
                if (bean.getResp_code() == 0) {
                    if (type.equals("commit")) {
                        updatesta("4");
                    }
                    mAddDia.dismiss();
                    mIPage = 1;
                    mListBean.clear();
                    mAdapter.notifyDataSetChanged();
                    getList(mIPage);
                }
                showToast(bean.getResp_msg());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker usually returns null data, which dealResult ignores.
        switch (requestCode) {
            case REQUEST_CODE:
                dealResult(data);
                break;
        }
    }

    private void dealResult(Intent data) {
        if (data != null) {
            List photoSelector = (List) data.getExtras().getSerializable("photos");
            if (photoSelector.size() > 0) {
                // The expected total counts the pictures already listed plus the new ones. For
                // example, 7 listed and 4 picked gives 11, which is over 10, so only the toast
                // appears and nothing is uploaded; 7 and 3 gives 10, and all three are uploaded.
                mIPicNum = mPicList.size() + photoSelector.size();
                if (mIPicNum > mIMaxSelectNum) {
                    showToast("最多上传10张图片");
                } else {
                    for (int i = 0; i < photoSelector.size(); i++) {
                        // Each photo goes out as its own async upload, so URLs are appended in the
                        // order the responses arrive.
                        uploadFile((String) photoSelector.get(i));
                    }
                }
            }
        }
    }

    private void uploadFile(String s_path) {
        showLoading();
        HashMap<String, String> map_params = new HashMap<>();
        // The folder, flag and token travel as query parameters. The file is compressed before
        // posting and sent under the original path's file name.
        map_params.put("folder", "complaintFeedbackReply");
        map_params.put("flag", "0");
        map_params.put("access_token", mStrToken);
        File file = CompressHelper.getDefault(getApplicationContext()).compressToFile(new File(s_path));
        HttpManager.postFile(URLUtil.uploadFile(Constants.FILE, map_params), HttpManager.getFileName(s_path), file, new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                final UploadFileBean bean = JsonUtil.toBean(response, UploadFileBean.class);
                if (bean.getCode() == 0) {
                    mPicList.add(bean.getFileUrl());
                } else {
                    showToast("图片上传失败");
                    mIPicNum--;
                }
                // The adapter is rebuilt once the list reaches the expected total; a failed upload
                // lowers that total, so the pictures that did upload are still shown.
                if (mPicList.size() == mIPicNum) {
                    showPicGrid();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                // A network failure lowers the expected total just as a rejected upload does, so
                // the grid still appears once the rest have finished.
                mIPicNum--;
                if (mPicList.size() == mIPicNum) {
                    showPicGrid();
                }
            }
        });
    }

    private void showPicGrid() {
        // A new adapter over the shared mPicList is built each time, in a 5-column grid, and its
        // delete callback is bound to that instance.
        mPicAdapter = new CommonPicAdapter(mPicList, ComplaintFeedbackManagerActivity.this, "");
        mRvPicListDia.setLayoutManager(new GridLayoutManager(ComplaintFeedbackManagerActivity.this, 5));
        mRvPicListDia.setAdapter(mPicAdapter);
        mPicAdapter.notifyDataSetChanged();
        final CommonPicAdapter tempAdapter = mPicAdapter;
        mPicAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int position) {
                tempAdapter.removeItem(position);
            }
        });
    }
}
