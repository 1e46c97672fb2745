/*
 * Builds a new training record pre-filled from an existing one passed in the launching intent,
 * lets the user edit it, and posts it as a new record. initData shows the copied fields and starts
 * the picture fetch, then getWorker loads the worker list and chains getTrUserRef, which marks the
 * copied participants. The check flags on the beans in mOcIdListBean hold the participant
 * selection; the popup, the name grid and the delete handler all read or change those flags.
 * mNameList and mTrainingIdList are parallel lists rebuilt from the flags. Picked pictures are
 * uploaded one request each, and mPicPathList collects the returned paths until the batch target
 * mIPicNum is reached.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.CommonPicAdapter;
import com.calrelio.android.sunshine_canteen.adapter.NameAdapter;
import com.calrelio.android.sunshine_canteen.adapter.OcIdAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.CommonSaveBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.OcIdBean;
import com.calrelio.android.sunshine_canteen.bean.RecipesPicBean;
import com.calrelio.android.sunshine_canteen.bean.TrUserRefBran;
import com.calrelio.android.sunshine_canteen.bean.TrainingRecordsBean;
import com.calrelio.android.sunshine_canteen.bean.UploadFileBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.listener.OcidPopListener;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.DatePicker;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.DateTimePicker;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.SinglePicker;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.utils.TimeUtils;
import com.calrelio.android.sunshine_canteen.utils.imageutil.CompressHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * One onClick handles every tappable field and dispatches by view id; initListener registers this
 * activity on each of those views.
 */
public class CopyTrainingRecordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.tv_training_time_add)
    TextView mTvTrainingTime;
    @BindView(R.id.tv_trainers_add)
    TextView mTvTeainers;
    @BindView(R.id.tv_training_person_name_add)
    TextView mTvTrainingPerson;
    @BindView(R.id.et_training_content_add)
    EditText mEtTrainingContent;
    @BindView(R.id.tv_choose_pic_add)
    TextView mTvChoosePic;
    @BindView(R.id.rv_pic_add)
    RecyclerView mRvPic;
    @BindView(R.id.et_exam_results_add)
    EditText mEtExamResults;
    @BindView(R.id.et_remark_add)
    EditText mEtRemark;
    @BindView(R.id.tv_cancel_add)
    TextView mTvCancel;
    @BindView(R.id.tv_save_add)
    TextView mTvSave;
    @BindView(R.id.rl_name)
    RelativeLayout mRlPerson;
    @BindView(R.id.rv_list_name)
    RecyclerView mRvPerson;

    /**
     * Built lazily by showTrainingPersonPop and reset to null on dismiss, so the next tap builds
     * and shows a fresh popup.
     */
    private PopupWindow mPopTrainingPerson;
    /**
     * The token and ocid are read once in initView and sent with each request.
     */
    private String mStrToken;
    private String mStrOcId;

    /**************************************************************
     *  保存数据
     **************************************************************/
    private String mStrTrainingTime;
    /**
     * Joined from mTrainingIdList by listToString in checkInput just before save.
     */
    private String mStrTrainingPersonIds;
    /**
     * Starts as the copied record's trainer id, is cleared by getWorker if that id is not among
     * the loaded workers, and is replaced when a trainer is picked.
     */
    private String mStrTeainersId;
    private String mStrTrainingContent;
    private String mStrResults;
    private String mStrPicPaths;
    private String mStrRemark;
    /**
     * The record being copied; its id is used only to fetch its pictures and participants and is
     * not sent in save, so the server stores a new record.
     */
    TrainingRecordsBean.DataBean mBean;


    /**
     * Worker list from getWorker; each bean's checked flag is the participant selection state
     * shared with OcIdAdapter.
     */
    private List<OcIdBean.DatasBean> mOcIdListBean = new ArrayList<>();
    /**
     * mListTraining holds worker names in server order for the trainer picker; mMapTraining maps
     * worker id strings to names for lookups both ways.
     */
    List<String> mListTraining = new ArrayList<>();
    Map<String, String> mMapTraining = new HashMap<>();
    private String mStrTeainers;
    private Time mNowTime;
    private DatePicker mTrainingTimePicker;
    public static final int REQUEST_CODE_PIC = 100;
    /**
     * Cap on pictures per record, checked in dealResult and also passed to the selector as its
     * limit.
     */
    private int mIMaxSelectNum = 10;
    /**
     * Target picture count for the current upload batch: existing paths plus picked files, lowered
     * by one for each failed upload.
     */
    private int mIPicNum = 0;
    /**
     * Stays null until an upload batch completes; dealPic receives it but builds its own adapter.
     */
    CommonPicAdapter mPicAdapter;
    List<String> mPicPathList = new ArrayList<String>();
    OcIdAdapter mOcIdAdapter;
    LinearLayout mLlNameParent;

    /**
     * Parallel lists: index i in both refers to the same person, so removals must hit both at the
     * same position.
     */
    private List<String> mNameList = new ArrayList<>();
    private List<String> mTrainingIdList = new ArrayList<>();



    @Override
    protected int initLayout() {
        return R.layout.activity_copy_training_record;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("一键复制培训记录");
        mImgBack.setVisibility(View.VISIBLE);
        // Sizes the spacer view to the system status bar height.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        // SPUtils.get returns an Object; String.valueOf turns it into a string, with "" as the
        // default when nothing is stored.
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOcId = String.valueOf(SPUtils.get(this, "ocid", ""));
    }

    @Override
    protected void initData() {
        // setMsg must run before getWorker, because getWorker resolves the trainer name from the
        // mStrTeainersId that setMsg sets.
        initListener();
        initTime();
        // getExtras must be non-null here; the launching intent has to carry a Serializable under
        // "bean".
        mBean = (TrainingRecordsBean.DataBean) getIntent().getExtras().getSerializable("bean");
        setMsg(mBean);
        getWorker();
    }

    private void initListener() {
        mTvTrainingTime.setOnClickListener(this);
        mTvTeainers.setOnClickListener(this);
        mTvTrainingPerson.setOnClickListener(this);
        mTvChoosePic.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
    }

    /**************************************************************
     *  时间
     **************************************************************/
    private void initTime() {
        mNowTime = TimeUtils.getNowTime();
        mTrainingTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        // The selectable range runs from January 1 ten years back to December 31 of the current
        // year; for a current year Y, that is Y-10 to Y.
        mTrainingTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mTrainingTimePicker.setDateRangeEnd(mNowTime.year, 12, 31);
        mTrainingTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mTrainingTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // The picked parts are joined with "-" and shown; checkInput reads the TextView,
                // so this value replaces the copied time only once a date is picked.
                mStrTrainingTime = year + "-" + month + "-" + day;
                mTvTrainingTime.setText(mStrTrainingTime);
            }
        });
    }

    /**************************************************************
     *  显示数据
     **************************************************************/
    private void setMsg(TrainingRecordsBean.DataBean bean) {
        // The copied time is shown as is and kept unless the user picks a new date.
        mTvTrainingTime.setText(bean.getTrainingTime());
        // The trainer name is provisional until getWorker confirms the id against the loaded
        // workers.
        mTvTeainers.setText(bean.getTrainersName());
        mStrTeainersId = bean.getTrainers();
        mEtTrainingContent.setText(bean.getTrainingContent());
        mEtExamResults.setText(bean.getExamResults());
        mEtRemark.setText(bean.getRemark());
        getPic(bean);
    }

    /**************************************************************
     *  参培人员
     **************************************************************/
    private void getTrUserRef() {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        // Participants are looked up by the id of the copied record.
        map.put("trId", mBean.getId());
        HttpManager.getAsync(URLUtil.getTrUserRef(Constants.TRAINING_RECORDS, map), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // Each participant userId is compared with every worker id as a string;
                // participants with no matching worker are dropped, and each match is both listed
                // and checked in the shared beans.
                TrUserRefBran bran = JsonUtil.toBean(response, TrUserRefBran.class);
                for (int i = 0; i < bran.getDatas().getParTrPersonName().size(); i++) {
                    for (int j = 0; j < mOcIdListBean.size(); j++) {
                        if (bran.getDatas().getParTrPersonName().get(i).getUserId().equals(
                                String.valueOf(mOcIdListBean.get(j).getId()))) {
                            mNameList.add(mOcIdListBean.get(j).getName());
                            mTrainingIdList.add(bran.getDatas().getParTrPersonName().get(i).getUserId());
                            mOcIdListBean.get(j).setChecked(true);
                        }
                    }
                }
                // Shows either the name grid or the placeholder field with a hint, depending on
                // whether any participant matched.
                if (mNameList.size() > 0) {
                    mTvTrainingPerson.setVisibility(View.GONE);
                    mRlPerson.setVisibility(View.VISIBLE);
                } else {
                    mTvTrainingPerson.setVisibility(View.VISIBLE);
                    mTvTrainingPerson.setHint("请选择");
                    mRlPerson.setVisibility(View.GONE);
                }
                // The grid is rebuilt after the name list is filled.
                initNameAdapter();
            }
        });
    }

    private void initNameAdapter() {
        // A new adapter with a 4-column grid is built each time the selection changes.
        NameAdapter adapter = new NameAdapter(mNameList, this);
        mRvPerson.setLayoutManager(new GridLayoutManager(this, 4));
        mRvPerson.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        //删除
        adapter.setmListener(new NameAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int position) {
                // The worker is unchecked before the id is removed, because the lookup reads
                // mTrainingIdList at this position; after the removal that index would point at a
                // different person.
                for (int i = 0; i < mOcIdListBean.size(); i++) {
                    if (mTrainingIdList.get(position).equals(mOcIdListBean.get(i).getId() + "")) {
                        mOcIdListBean.get(i).setChecked(false);
                    }
                }
                adapter.removeItem(position);
                mTrainingIdList.remove(position);
                // When the last participant is deleted, the grid is hidden and the placeholder
                // field with its hint comes back.
                if (mTrainingIdList.size() == 0) {
                    mTvTrainingPerson.setVisibility(View.VISIBLE);
                    mTvTrainingPerson.setHint("请选择");
                    mRlPerson.setVisibility(View.GONE);
                }
            }

            @Override
            public void OnItemClickListener() {
                // Tapping a name reopens the selection popup.
                showTrainingPersonPop();
            }
        });
    }

    private void showTrainingPersonPop() {
        // Nothing happens while a popup is already open; onDismiss clears the field so the next
        // call builds a new one.
        if (mPopTrainingPerson == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_ocid, null);
            int w = ViewGroup.LayoutParams.MATCH_PARENT;
            // Fixed height of 800 pixels; the width fills the parent.
            int h = 800;
            mPopTrainingPerson = new PopupWindow(view, w, h, true);
            mPopTrainingPerson.setOutsideTouchable(true);
            mPopTrainingPerson.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // The adapter shares mOcIdListBean, so checkbox changes in the popup edit the same
            // beans the rest of the screen reads.
            mOcIdAdapter = new OcIdAdapter(this, mOcIdListBean);
            TextView tvSelectAll = view.findViewById(R.id.tv_select_all_pop);
            TextView tvClear = view.findViewById(R.id.tv_clear_pop);
            TextView tvInvert = view.findViewById(R.id.tv_invert_pop);
            RecyclerView rvAcceptor = view.findViewById(R.id.rv_acceptor_pop);
            rvAcceptor.setLayoutManager(new LinearLayoutManager(this));
            rvAcceptor.setAdapter(mOcIdAdapter);
            mPopTrainingPerson.showAsDropDown(mLlNameParent);
            mOcIdAdapter.setListener(new OcidPopListener() {
                @Override
                public void setText(OcIdBean.DatasBean bean, boolean isChecked) {
                    // Each toggle rebuilds the name and id lists and the grid from the flags.
                    showSelectPeple();
                }
            });
            //全选
            tvSelectAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Select all checks every worker, rebuilds the selection, then refreshes the
                    // popup list.
                    for (int i = 0; i < mOcIdListBean.size(); i++) {
                        mOcIdListBean.get(i).setChecked(true);
                    }
                    showSelectPeple();
                    mOcIdAdapter.notifyDataSetChanged();
                }
            });
            //全不选
            tvClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clear unchecks every worker; showSelectPeple then finds nothing and shows
                    // the placeholder field.
                    for (int i = 0; i < mOcIdListBean.size(); i++) {
                        mOcIdListBean.get(i).setChecked(false);
                    }
                    showSelectPeple();
                    mOcIdAdapter.notifyDataSetChanged();
                }
            });
            //反选
            tvInvert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Invert flips each flag; for example, with 5 workers and 2 checked, 3 end up
                    // checked.
                    for (int i = 0; i < mOcIdListBean.size(); i++) {
                        if (mOcIdListBean.get(i).isChecked()) {
                            mOcIdListBean.get(i).setChecked(false);
                        } else mOcIdListBean.get(i).setChecked(true);

                    }
                    showSelectPeple();
                    mOcIdAdapter.notifyDataSetChanged();
                }
            });
            mPopTrainingPerson.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dropping the reference lets showTrainingPersonPop build and show the popup
                    // again.
                    mPopTrainingPerson = null;
                }
            });
        }

    }

    private void showSelectPeple() {
        // Both lists are rebuilt in worker-list order, not in the order people were picked, so the
        // indexes of the two lists stay aligned.
        mNameList.clear();
        mTrainingIdList.clear();
        for (int i = 0; i < mOcIdListBean.size(); i++) {
            if (mOcIdListBean.get(i).isChecked()) {
                mNameList.add(mOcIdListBean.get(i).getName());
                mTrainingIdList.add(mOcIdListBean.get(i).getId() + "");
            }
        }
        if (mNameList != null && mNameList.size() > 0) {
            mTvTrainingPerson.setVisibility(View.GONE);
            mRlPerson.setVisibility(View.VISIBLE);
        } else {
            mTvTrainingPerson.setVisibility(View.VISIBLE);
            mTvTrainingPerson.setHint("请选择");
            mRlPerson.setVisibility(View.GONE);
        }
        initNameAdapter();
    }

    /**************************************************************
     *  获取人员
     **************************************************************/
    private void getWorker() {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("ocId", mStrOcId);
        HttpManager.getAsync(URLUtil.getWorker(Constants.OUTSOURCECOMPANYWORK, map), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // Each worker goes into the id-to-name map, the picker name list and the shared
                // bean list.
                OcIdBean bean = JsonUtil.toBean(response, OcIdBean.class);
                for (int i = 0; i < bean.getDatas().size(); i++) {
                    mMapTraining.put(String.valueOf(bean.getDatas().get(i).getId()), bean.getDatas().get(i).getName());
                    mListTraining.add(bean.getDatas().get(i).getName());
                    mOcIdListBean.add(bean.getDatas().get(i));
                }
                // If the copied trainer id is not among the returned workers, both the text and
                // the id are cleared, so checkInput asks for a trainer before saving.
                if (mMapTraining.get(mStrTeainersId) == null) {
                    mTvTeainers.setText("");
                    mStrTeainersId = "";
                } else {
                    mTvTeainers.setText(mMapTraining.get(mStrTeainersId));
                }
                // Participant matching is chained here because it needs the full worker list
                // loaded first.
                getTrUserRef();
            }
        });
    }

    //获取图片
    private void getPic(TrainingRecordsBean.DataBean bean) {
        // The loading indicator is hidden in both the error and the response callback.
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("trId", bean.getId());
        HttpManager.getAsync(URLUtil.list(Constants.TRAINING_RECORDS_ANNEX, map), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                RecipesPicBean bean = JsonUtil.toBean(response, RecipesPicBean.class);
                // Code 0 means success; with null data the list stays empty, but the grid is still
                // built.
                if (bean.getCode() == 0) {
                    if(bean.getData()!=null){
                        for (int i = 0; i < bean.getData().size(); i++) {
                            mPicPathList.add(bean.getData().get(i).getPath());
                        }
                    }
                    dealPic(mPicAdapter, mRvPic, mPicPathList);
                }
            }
        });
    }

    /**************************************************************
     *  处理图片
     **************************************************************/
    private void dealPic(CommonPicAdapter adapter, RecyclerView recyclerView, List<String> picPathList) {
        // Builds a fresh adapter over the same path list in a 5-column grid; item clicks do
        // nothing and delete removes through the adapter.
        CommonPicAdapter tempAdapter = new CommonPicAdapter(picPathList, this,"");
        tempAdapter.setOnItemClickListener(new CommonPicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, List<String> imgUrlList, int pos) {

            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.setAdapter(tempAdapter);
        //删除
        tempAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int position) {
                tempAdapter.removeItem(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_training_time_add:
                mTrainingTimePicker.show();
                break;
            case R.id.tv_trainers_add:
                showTeainer();
                break;
            case R.id.tv_training_person_name_add:
                showTrainingPersonPop();
                break;
            case R.id.tv_choose_pic_add:
                choosePic(REQUEST_CODE_PIC);
                break;
            case R.id.tv_cancel_add:
                finish();
                break;
            case R.id.tv_save_add:
                checkInput();
                break;
        }
    }

    /**************************************************************
     *  图片
     **************************************************************/
    private void choosePic(int request_code_pic) {
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The selector receives the same cap of 10 as its limit.
        intent.putExtra("limit", mIMaxSelectNum);
        startActivityForResult(intent, request_code_pic);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQUEST_CODE_PIC results are handled; any other request code is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PIC:
                dealResult(data, REQUEST_CODE_PIC);
                break;
        }
    }

    private void dealResult(Intent data, int requestCode) {
        // data is null when the selector returns no result, and then nothing is uploaded.
        if (data != null) {
            // "photos" carries the local paths of the picked files.
            List<String> picList = (List<String>) data.getExtras().getSerializable("photos");
            if (picList.size() > 0) {
                switch (requestCode) {
                    case REQUEST_CODE_PIC:
                        // For example, 7 existing and 4 picked gives 11 > 10, so a toast is shown
                        // and nothing is uploaded; 7 existing and 3 picked sets the target to 10
                        // and uploads all 3.
                        mIPicNum = mPicPathList.size() + picList.size();
                        if (mIPicNum > mIMaxSelectNum) {
                            showToast("最多上传10张图片");
                        } else {
                            for (int i = 0; i < picList.size(); i++) {
                                // Each file is a separate async request, so responses can arrive
                                // in any order and paths are appended in that order.
                                uploadFile(picList.get(i), REQUEST_CODE_PIC);
                            }
                        }
                        break;
                }
            }
        }
    }

    /**************************************************************
     *  上传图片
     **************************************************************/
    private void uploadFile(String p, int requestCode) {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        // The upload is tagged with a folder name, a flag and the token as query parameters.
        map.put("folder", "trainingRecords");
        map.put("flag", "1");
        map.put("access_token", mStrToken);
        File file = new File(p);
        File tempCompressedFile;
        CompressHelper compressHelper = CompressHelper.getDefault(getApplicationContext());
        // A compressed copy of the file is uploaded, while the file name sent comes from the
        // original path.
        tempCompressedFile = compressHelper.compressToFile(file);
        HttpManager.postFile(URLUtil.uploadFile(Constants.FILE, map), HttpManager.getFileName(p), tempCompressedFile, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                showToast("图片上传失败");
                // Lowering the target lets the batch still finish; for example, with a target of
                // 10 and one failure, the target drops to 9 and the grid is rebuilt as soon as the
                // list holds 9.
                mIPicNum--;
                if (mPicPathList.size() == mIPicNum) {
                    dealPic(mPicAdapter, mRvPic, mPicPathList);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                UploadFileBean bean = JsonUtil.toBean(response, UploadFileBean.class);
                if (bean.getCode() == 0) {
                    switch (requestCode) {
                        case REQUEST_CODE_PIC:
                            // Only the server-returned file URL is kept, not the local path.
                            mPicPathList.add(bean.getFileUrl());
                            break;
                    }
                } else {
                    showToast("图片上传失败");
                    // A server-side rejection also lowers the target, the same as a network
                    // failure.
                    mIPicNum--;
                }
                // The grid is refreshed only once the list size reaches the target count, that is,
                // after the last upload in the batch has answered. A failed upload lowers the count.
                if (requestCode == REQUEST_CODE_PIC && mPicPathList.size() == mIPicNum) {
                    mPicAdapter = new CommonPicAdapter(mPicPathList, CopyTrainingRecordActivity.this,"");
                    mRvPic.setLayoutManager(new GridLayoutManager(CopyTrainingRecordActivity.this, 5));
                    mRvPic.setAdapter(mPicAdapter);
                    mPicAdapter.notifyDataSetChanged();
                    // temp holds this batch's adapter so the delete listener acts on that adapter
                    // even if a later batch reassigns mPicAdapter.
                    CommonPicAdapter temp = mPicAdapter;
                    mPicAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
                        @Override
                        public void OnDeleteListener(int position) {
                            temp.removeItem(position);
                        }
                    });
                }
            }
        });
    }

    /**************************************************************
     *  选择培训老师
     **************************************************************/
    private void showTeainer() {
        // The picker lists names from mListTraining, so a picked index maps straight back into
        // that list.
        SinglePicker picker = new SinglePicker<>(this, mListTraining);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(-1);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mStrTeainers = mListTraining.get(index);
                mTvTeainers.setText(mStrTeainers);
                // The trainer id comes from a reverse lookup of the picked name in mMapTraining.
                mStrTeainersId = CommonUtils.getKeyByValue(mMapTraining, mStrTeainers);
            }
        });
        picker.show();
    }

    /**************************************************************
     *  保存
     **************************************************************/
    private void checkInput() {
        // The time is read from the TextView, so a copied time counts as filled even if no date
        // was picked.
        mStrTrainingTime = mTvTrainingTime.getText().toString();
        mStrTrainingPersonIds = listToString(mTrainingIdList);
        mStrTrainingContent = mEtTrainingContent.getText().toString();
        mStrResults = mEtExamResults.getText().toString();
        mStrRemark = mEtRemark.getText().toString();
        mStrPicPaths = listToString(mPicPathList);
        // Checks run in order (time, participants, trainer, content) and only the first missing
        // one gives a toast; results, remark and pictures are optional.
        if (!TextUtils.isEmpty(mStrTrainingTime)) {
            if (!TextUtils.isEmpty(mStrTrainingPersonIds)) {
                if (!TextUtils.isEmpty(mStrTeainersId)) {
                    if (!TextUtils.isEmpty(mStrTrainingContent)) {
                        save();
                    } else {
                        showToast("请输入培训内容");
                    }
                } else {
                    showToast("请选择培训人员");
                }
            } else {
                showToast("请选择参培人员");
            }
        } else {
            showToast("请选择培训时间");
        }
    }

    private void save() {
        showLoading();

        // There is no record id among these keys, so the server saves the data as a new training
        // record.
        HashMap<String, Object> map = new HashMap<>();
        map.put("trainingTime",mStrTrainingTime);
        map.put("trainers",mStrTeainersId);
        map.put("parTrPersonName",mStrTrainingPersonIds);
        map.put("trainingContent",mStrTrainingContent);
        map.put("examResults",mStrResults);
        map.put("fileUrls",mStrPicPaths);
        map.put("remark",mStrRemark);

        // The map is serialized with fastjson into the request body.
        JSONObject jsonObject = new JSONObject(map);
        String params = jsonObject.toString();

        // The token is read from storage again and appended as a query parameter.
        HttpManager.postStringAsync(Constants.TRAINING_RECORDS_SAVE + "?access_token=" + SPUtils.get(mContext, "access_token", ""), params, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                CommonSaveBean bean = JsonUtil.toBean(response, CommonSaveBean.class);
                // On resp_code 0, an EventBus message is posted for any subscriber and the screen
                // closes; otherwise the server message is shown and the form stays open.
                if (bean.getResp_code() == 0) {
                    showToast("添加成功");
                    EventBus.getDefault().post(new EventMessageBean("添加成功"));
                    finish();
                } else {
                    showToast(bean.getResp_msg());
                }
            }
        });
    }

}
