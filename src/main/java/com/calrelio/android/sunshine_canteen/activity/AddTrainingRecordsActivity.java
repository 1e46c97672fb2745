/*
 * Builds a screen where a user records a training session and posts it to the server as JSON. The
 * fields are a date, one trainer, several participants, content, exam results, a remark and up to
 * ten photos. initData sets the click listeners, builds the date picker and fetches the worker
 * list once. That list feeds both the single-choice trainer picker and the participant popup,
 * which share the same OcIdBean.DatasBean objects, whose checked flags hold the participant
 * selection. Photos returned by PhotoSelectorActivity are compressed and uploaded one by one, and
 * the URLs the server returns collect in mPicPathList until save reads them.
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
 * 新建培训记录页面
 */
public class AddTrainingRecordsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.v_statusBar)
    View statusBar;
    @BindView(R.id.tv_training_time_add)
    TextView mTvTrainingTime;
    @BindView(R.id.tv_trainers_add)
    TextView mTvTeainers;
    @BindView(R.id.tv_training_person_name_add)
    TextView mTvTrainingPerson;
    @BindView(R.id.et_training_content_add)
    EditText mEtTrainingContent;
    @BindView(R.id.et_exam_results_add)
    EditText mEtExamResults;
    @BindView(R.id.et_remark_add)
    EditText mEtRemark;
    @BindView(R.id.tv_cancel_add)
    TextView mTvCancel;
    @BindView(R.id.tv_save_add)
    TextView mTvSave;
    @BindView(R.id.tv_choose_pic_add)
    TextView mTvChoosePic;
    @BindView(R.id.rv_add_pic)
    RecyclerView mRvPic;
    /**
     * Replaced with a new adapter each time showPicGrid redraws the photo grid.
     */
    CommonPicAdapter mPicAdapter;
    @BindView(R.id.ll_parent)
    LinearLayout mLlNameParent;
    @BindView(R.id.rv_person)
    RecyclerView mRvPerson;
    @BindView(R.id.rl_training_person)
    RelativeLayout mRlPerson;

    /**
     * Built once in initTime and shown again on each tap of the date field.
     */
    private DatePicker mTrainingTimePicker;
    /**
     * Worker names in server order; the trainer picker shows this list and maps its index back
     * into it.
     */
    List<String> mListTeainers = new ArrayList<>();
    /**
     * Worker id to name; the chosen trainer's id is recovered by looking up the picked name here
     * through CommonUtils.getKeyByValue.
     */
    Map<String,String> mMapTeainers = new HashMap<>();
    /**
     * Null whenever the participant popup is not open, because the dismiss listener clears it, so
     * each opening builds a fresh popup.
     */
    private PopupWindow mPopTrainingPerson;
    OcIdAdapter mOcIdAdapter;
    private String mStrToken;
    private String mStrOcId;
    /**
     * Filled by checkInput from the widgets and lists just before save sends them; mStrTeainersId
     * is set instead by the trainer picker.
     */
    private String mStrTrainingTime,mStrTeainers, mStrTeainersId, mStrTrainingPersonIds,mStrTrainingContent,
            mStrResults,mStrRemark,mStrPicPaths;
    /**
     * Current time, used to bound and preselect the date picker.
     */
    private Time mNowTime;
    /**
     * 最多选择图片数
     */
    private int mIMaxSelectNum = 10;
    /**
     * Request code shared by choosePic, onActivityResult and the upload callbacks to mark photo
     * work.
     */
    public static final int REQUEST_CODE_PIC = 100;
    /**
     * Expected photo count once the current upload batch ends: kept photos plus newly picked ones,
     * lowered by one for each failed upload.
     */
    private int mIPicNum = 0;
    /**
     * Server URLs of uploaded photos; save joins them into fileUrls.
     */
    List<String> mPicPathList = new ArrayList<>();
    /**
     * Worker beans from getWorker; each bean's checked flag is the participant selection, and the
     * popup adapter uses this same list.
     */
    private List<OcIdBean.DatasBean> mOcIdListBean = new ArrayList<>();
    /**
     * Parallel to mTrainingIdList: entries at the same index describe the same checked worker, and
     * showSelectPeple rebuilds both together.
     */
    private List<String> mNameList = new ArrayList<>();
    private List<String> mTrainingIdList = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.activity_add_training_records;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("添加培训记录");
        mImgBack.setVisibility(View.VISIBLE);
        // The placeholder view above the title gets the status bar height; the layout params
        // object is changed in place.
        ViewGroup.LayoutParams lp = statusBar.getLayoutParams();
        lp.height = CommonUtils.getStatusBarHeight(mContext);
        // Token and company id come from stored preferences; String.valueOf turns the stored value
        // into a string for the request parameters.
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOcId = String.valueOf(SPUtils.get(this,"ocid",""));
    }

    @Override
    protected void initData() {
        // Listeners come first, then the picker, then the network fetch; until the worker response
        // arrives, the trainer list and participant list are empty.
        initListener();
        initTime();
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

    private void initTime() {
        mNowTime = TimeUtils.getNowTime();
        mTrainingTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        // Allows dates from January 1 ten years back to December 31 of the current year.
        mTrainingTimePicker.setDateRangeStart(mNowTime.year-10, 1, 01);
        mTrainingTimePicker.setDateRangeEnd(mNowTime.year, 12, 31);
        mTrainingTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mTrainingTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // The record date is stored as year-month-day, joined from the picker's strings,
                // and shown in the date field that checkInput reads later.
                mStrTrainingTime = (year + "-" + month + "-" + day);
                mTvTrainingTime.setText(mStrTrainingTime);
            }
        });
    }
    /**
     * 参训人员接口
     */
    private void getWorker() {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("ocId", mStrOcId);
        // Worker list request; onError does nothing, so on failure both pickers stay empty and no
        // message appears.
        HttpManager.getAsync(URLUtil.getWorker(Constants.OUTSOURCECOMPANYWORK, params), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // Each worker is added to the id-name map, the name list and the bean list, so all
                // three stay in the same order; this runs only once, from initData.
                OcIdBean bean = JsonUtil.toBean(response, OcIdBean.class);
                for (int j = 0; j < bean.getDatas().size(); j++) {
                    mMapTeainers.put(String.valueOf(bean.getDatas().get(j).getId()), bean.getDatas().get(j).getName());
                    mListTeainers.add(bean.getDatas().get(j).getName());
                    mOcIdListBean.add(bean.getDatas().get(j));
                }
            }

        });
    }
    private void showTrainingPersonPop() {
        // The popup is built and shown only when none exists, so tapping while it is open does
        // nothing.
        if (mPopTrainingPerson == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_ocid, null);
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Fixed height of 800 pixels, full screen width.
            int height = 800;
            mPopTrainingPerson = new PopupWindow(view, width, height, true);
            // Outside touch together with a background drawable lets a tap outside the popup
            // dismiss it.
            mPopTrainingPerson.setOutsideTouchable(true);
            mPopTrainingPerson.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

            // The adapter receives the shared bean list, so the bulk buttons below change the
            // flags directly and only need notifyDataSetChanged to refresh the rows.
            mOcIdAdapter = new OcIdAdapter(this, mOcIdListBean);
            TextView mTvSelectAll = view.findViewById(R.id.tv_select_all_pop);
            TextView mTvClear = view.findViewById(R.id.tv_clear_pop);
            TextView mTvInvert = view.findViewById(R.id.tv_invert_pop);
            RecyclerView recyclerView = view.findViewById(R.id.rv_acceptor_pop);
            LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutmanager);
            recyclerView.setAdapter(mOcIdAdapter);
            // Dropped down beneath the participant row.
            mPopTrainingPerson.showAsDropDown(mLlNameParent);
            mOcIdAdapter.setListener(new OcidPopListener() {
                @Override
                public void setText(OcIdBean.DatasBean datasBean, boolean isChecked) {
                    // Each single checkbox change rebuilds the name grid from the current flags.
                    showSelectPeple();
                }
            });
            mTvSelectAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Select all: every worker becomes checked before the grid and list refresh.
                    for (int j = 0; j < mOcIdListBean.size(); j++) {
                        mOcIdListBean.get(j).setChecked(true);

                    }
                    showSelectPeple();
                    mOcIdAdapter.notifyDataSetChanged();

                }
            });
            mTvClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clear: every worker becomes unchecked, which brings back the hint in
                    // showSelectPeple.
                    for (int j = 0; j < mOcIdListBean.size(); j++) {
                        mOcIdListBean.get(j).setChecked(false);
                    }
                    showSelectPeple();
                    mOcIdAdapter.notifyDataSetChanged();
                }
            });
            mTvInvert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Invert: each flag is flipped, so with three of five checked, the other two
                    // end up checked.
                    for (int j = 0; j < mOcIdListBean.size(); j++) {
                        if (mOcIdListBean.get(j).isChecked()) {
                            mOcIdListBean.get(j).setChecked(false);
                        } else {
                            mOcIdListBean.get(j).setChecked(true);
                        }
                    }
                    showSelectPeple();
                    mOcIdAdapter.notifyDataSetChanged();
                }
            });
            mPopTrainingPerson.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clearing the field lets the next tap build a new popup that reflects the
                    // current flags.
                    mPopTrainingPerson = null;
                }
            });
        }
    }

    /**
     * Rebuilds the parallel name and id lists from the checked flags in worker order, switches
     * between the hint field and the name grid, and builds a new grid adapter.
     */
    private void showSelectPeple() {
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
    /**
     * 展示参训人员信息
     */
    private void initNameAdapter() {
        // A new adapter over mNameList on every call; four names fit per row.
        NameAdapter nameAdapter = new NameAdapter(mNameList, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRvPerson.setLayoutManager(gridLayoutManager);
        mRvPerson.setAdapter(nameAdapter);
        nameAdapter.notifyDataSetChanged();
        nameAdapter.setmListener(new NameAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int position) {
                // The deleted entry's id is read from mTrainingIdList before that list shrinks,
                // because removing the entry first would shift every later index; the matching
                // worker is unchecked so the popup agrees.
                for (int j = 0; j < mOcIdListBean.size(); j++) {
                    if (mTrainingIdList.get(position).equals("" + mOcIdListBean.get(j).getId())) {
                        mOcIdListBean.get(j).setChecked(false);
                    }
                }
                nameAdapter.removeItem(position);
                mTrainingIdList.remove(position);
                // When the last participant is removed, the grid hides and the hint field shows
                // again.
                if (mTrainingIdList.size() == 0) {
                    mTvTrainingPerson.setVisibility(View.VISIBLE);
                    mTvTrainingPerson.setHint("请选择");
                    mRlPerson.setVisibility(View.GONE);
                }
            }

            @Override
            public void OnItemClickListener() {
                // Tapping a name reopens the participant popup.
                showTrainingPersonPop();
            }
        });
    }
    @Override
    public void onClick(View v) {
        // One handler serves all six tappable fields, chosen by view id.
        switch (v.getId()) {
            case R.id.tv_choose_pic_add:
                choosePic(REQUEST_CODE_PIC);
                break;
            case R.id.tv_cancel_add:
                finish();
                break;
            case R.id.tv_save_add:
                checkInput();
                break;
            case R.id.tv_training_time_add:
                mTrainingTimePicker.show();
                break;
            case R.id.tv_trainers_add:
                showTeainer();
                break;
            case R.id.tv_training_person_name_add:
                showTrainingPersonPop();
                break;
        }
    }

    private void showTeainer() {
        // The picker shows worker names; the picked index is read back from the same mListTeainers
        // list.
        SinglePicker<String> picker = new SinglePicker<>(this, mListTeainers);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mStrTeainers = mListTeainers.get(index);
                mTvTeainers.setText(mStrTeainers);
                // The trainer id is found from the name, not from the index, through the id-name
                // map.
                mStrTeainersId = CommonUtils.getKeyByValue(mMapTeainers,mStrTeainers);
            }
        });
        picker.show();
    }

    private void checkInput() {
        // The date is read from the field text, so it is empty until the picker has set it.
        mStrTrainingTime = mTvTrainingTime.getText().toString();
        // listToString turns the participant ids and the photo URLs into single strings for the
        // request.
        mStrTrainingPersonIds= listToString(mTrainingIdList);
        mStrTrainingContent = mEtTrainingContent.getText().toString();
        mStrResults = mEtExamResults.getText().toString();
        mStrRemark = mEtRemark.getText().toString();
        mStrPicPaths = listToString(mPicPathList);
        // Checks run in order and stop at the first missing item with a toast: date, participants,
        // trainer id, content; exam results, remark and photos may be empty.
        if (TextUtils.isEmpty(mStrTrainingTime)) {
            showToast("请选择培训时间");
            return;
        }
        if (TextUtils.isEmpty(mStrTrainingPersonIds)) {
            showToast("请选择参培人员");
            return;
        }
        if (TextUtils.isEmpty(mStrTeainersId)) {
            showToast("请选择培训人员");
            return;
        }
        if (TextUtils.isEmpty(mStrTrainingContent)) {
            showToast("请输入培训内容");
            return;
        }
        save();
    }
    /**
     * 保存新建的训练记录
     */
    private void save() {
        // The loading indicator stays up until one of the two callbacks hides it.
        showLoading();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("trainingTime", mStrTrainingTime);
        params.put("trainers",mStrTeainersId);
        // This key carries the joined participant ids, not their names.
        params.put("parTrPersonName", mStrTrainingPersonIds);
        params.put("trainingContent", mStrTrainingContent);
        params.put("examResults", mStrResults);
        params.put("fileUrls",mStrPicPaths);
        params.put("remark", mStrRemark);
        // fastjson wraps the parameter map, and its string form is the request body.
        JSONObject jsonObject = new JSONObject(params);
        String json = jsonObject.toString();
        // The token goes in the URL query and is read again from preferences at this point.
        HttpManager.postStringAsync(Constants.TRAINING_RECORDS_SAVE  + "?access_token=" +
                SPUtils.get(mContext, "access_token", ""), json, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                CommonSaveBean bean = JsonUtil.toBean(response, CommonSaveBean.class);
                // Response code 0 means saved: a toast shows, an EventBus message goes to
                // subscribers, and the screen closes; any other code shows the server's message
                // and keeps the form.
                if (bean.getResp_code() == 0) {
                    showToast("添加成功");
                    EventBus.getDefault().post(new EventMessageBean("添加成功"));
                    finish();
                }else{
                    showToast(bean.getResp_msg());
                }
            }
        });
    }
    /**
     * 选择照片
     * @param requestCode
     */
    private void choosePic( int requestCode){
        // The selector is passed a limit of 10 and opened without a transition animation; its
        // result comes back in onActivityResult.
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("limit", mIMaxSelectNum);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; dealResult returns early when no data came back.
        if (requestCode == REQUEST_CODE_PIC) {
            dealResult(data, REQUEST_CODE_PIC);
        }
    }

    private void dealResult(final Intent data, int requestCode) {
        if (data != null) {
            // Paths of the picked photos come from the photos extra.
            List<String> photos = (List<String>) data.getExtras().getSerializable("photos");
            if (photos.size() > 0) {
                if (requestCode == REQUEST_CODE_PIC) {
                    // The new total is kept photos plus picked ones; above ten, the whole batch is
                    // refused. For example, 8 kept plus 3 picked gives 11, so nothing uploads.
                    mIPicNum = mPicPathList.size() + photos.size();
                    if (mIPicNum > mIMaxSelectNum) {
                        showToast("最多上传10张图片");
                    } else {
                        for (int i = 0; i < photos.size(); i++) {
                            // One upload per photo; the requests run side by side, and their
                            // callbacks update the shared count and the URL list.
                            uploadFile(photos.get(i),requestCode);
                        }
                    }
                }
            }
        }
    }
    /**
     * 上传多张照片
     * @param path
     * @param request
     */
    private void uploadFile( String path,final int request){
        // Each upload shows the loading indicator, and its own callback hides it.
        showLoading();
        Map<String, String> params = new HashMap<>();
        // Fixed folder and flag parameters are sent with the token in the upload URL.
        params.put("folder", "trainingRecords");
        params.put("flag", "1");
        params.put("access_token", mStrToken);
        // The photo is compressed first, and the compressed file is sent under the original file's
        // name.
        File file = CompressHelper.getDefault(getApplicationContext()).compressToFile(new File(path));
        HttpManager.postFile(URLUtil.uploadFile(Constants.FILE, params), HttpManager.getFileName(path), file, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                showToast("图片上传失败");
                if (request == REQUEST_CODE_PIC) {
                    // A failed upload lowers the expected total, so the grid is still drawn once
                    // the remaining uploads have all ended.
                    mIPicNum--;
                    if (mPicPathList.size() == mIPicNum) {
                        showPicGrid();
                    }
                }
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                UploadFileBean uploadFileBean = JsonUtil.toBean(response,UploadFileBean.class);
                // A code of 0 means the upload succeeded. Any other code adds no URL and lowers
                // mIPicNum, so the batch can still complete.
                if(uploadFileBean.getCode() == 0){
                    if(request == REQUEST_CODE_PIC){
                        // URLs are added in the order responses arrive, which may differ from the
                        // order the photos were picked.
                        mPicPathList.add(uploadFileBean.getFileUrl());

                    }
                }else{
                    showToast("图片上传失败");
                    if (request == REQUEST_CODE_PIC) {
                        mIPicNum--;
                    }
                }
                if (request == REQUEST_CODE_PIC) {
                    // mIPicNum is the total expected after this batch, so the picture grid is
                    // rebuilt only once, when the last upload of the batch has ended. For
                    // example, 3 kept plus 2 picked gives 5, and the grid is redrawn on the fifth
                    // URL.
                    if (mPicPathList.size() == mIPicNum) {
                        showPicGrid();
                    }
                }
            }
        });
    }

    private void showPicGrid() {
        // Rebuilds the photo grid, five per row, over the shared URL list.
        mPicAdapter = new CommonPicAdapter(mPicPathList, AddTrainingRecordsActivity.this,"");
        mRvPic.setLayoutManager(new GridLayoutManager(AddTrainingRecordsActivity.this, 5));
        mRvPic.setAdapter(mPicAdapter);
        mPicAdapter.notifyDataSetChanged();
        // The delete listener keeps a reference to this adapter, so the delete goes to the adapter
        // that showed the photo.
        final CommonPicAdapter tempAdapter = mPicAdapter;
        mPicAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int position) {
                // Deletion goes through the adapter's removeItem for the tapped position.
                tempAdapter.removeItem(position);
            }
        });
    }
}
