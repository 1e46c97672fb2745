/*
 * Edits an existing training record passed in the intent extra "bean", then posts the changed
 * record as JSON. On start it fills the form from the record and loads the record's pictures,
 * trainer choices and participant choices. The participant query is sent only after the record's
 * existing participant ids arrive, so those people can be pre-checked. The candidate list
 * mOcIdListBean holds a checked flag for each person. The popup, the chip grid and the delete
 * handler all update it, and they keep mNameList and mTrainingIdList in step by position. Picked
 * photos are compressed and uploaded one at a time, and their URLs are added to mPicPathList,
 * which save joins into the record.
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

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements a single click handler for every clickable text view; onClick chooses the action by
 * view id.
 */
public class TrainingRecordChangeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the photo selector; onActivityResult handles only this code.
     */
    public static final int REQUEST_CODE_PIC = 100;
    CommonPicAdapter mPicAdapter;
    ImageView mImgBack;
    TextView mTvTitle;
    /**
     * The record being edited, read from the intent in initData. save writes the edited fields
     * into it and serializes the whole object, so any field save does not set is sent back as it
     * was received.
     */
    TrainingRecordsBean.DataBean mBean;
    TextView mTvTrainingTime;
    TextView mTvTeainers;
    TextView mTvChoosePic;
    TextView mTvCancel;
    TextView mTvSave;
    RecyclerView mRvPic;
    EditText mEtTrainingContent;
    EditText mEtExamResults;
    EditText mEtRemark;
    /**
     * Built on first use and set back to null when dismissed, so the next open builds a new popup
     * over the same candidate list.
     */
    private PopupWindow mPopTrainingPerson;
    private Time mNowTime;
    private DatePicker mTrainingTimePicker;
    /**
     * mStrTeainersId starts as the record's trainer id and changes only when a trainer is picked.
     * mStrTrainingTime is set by the date picker and read again from the text view in checkInput.
     */
    private String mStrTrainingTime,mStrTrainingPersonIds,mStrTrainingContent,mStrResults,mStrRemark,mStrPicPaths,mStrToken, mStrOcId,mStrTeainersId;
    /**
     * Trainer names in response order; the SinglePicker index points into this list, and the id
     * map below turns a picked name back into an id.
     */
    List<String> mListTeainers =new ArrayList<>();
    Map<String,String> mMapTeainers =new HashMap<>();
    /**
     * Candidate participants with their checked flags. OcIdAdapter gets this same list, so flags
     * it changes are the ones showSelectPeple reads.
     */
    private List<OcIdBean.DatasBean> mOcIdListBean =new ArrayList<>();
    List<String> mListTraining =new ArrayList<>();
    Map<String,String> mMapTraining =new HashMap<>();
    private String mStrTeainers;
    /**
     * Also passed to the photo selector as its "limit" extra.
     */
    private int mIMaxSelectNum=10;//最大选择张数
    /**
     * Picture total expected once the current upload batch finishes; uploadFile compares it with
     * mPicPathList.size() to decide when to redraw the grid.
     */
    private int mIPicNum=0;
    /**
     * Existing attachment paths followed by newly uploaded URLs; checkInput joins them for save.
     */
    List<String> mPicPathList=new ArrayList<>();
    /**
     * mNameList and mTrainingIdList are parallel: the name at position i belongs to the id at
     * position i, which the chip delete handler depends on.
     */
    private List<String> mNameList=new ArrayList<>();
    private List<String> mTrainingIdList=new ArrayList<>();
    RelativeLayout mRlPerson;
    RecyclerView mRvPerson;
    LinearLayout mLlNameParent;
    TextView mTvTrainingPerson;
    OcIdAdapter mOcIdAdapter;
    View statusBar;

    @Override
    protected void initView() {
        mTvTitle.setText("修改培训记录");
        mImgBack.setVisibility(View.VISIBLE);
        // Makes the status bar spacer view as tall as the system status bar.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        // Token read from SharedPreferences with an empty default; every request below attaches
        // it.
        mStrToken= String.valueOf(SPUtils.get(this, "access_token",""));
        mStrOcId= String.valueOf(SPUtils.get(this,"ocid", ""));
    }

    @Override
    protected void initData() {
        initListener();
        initTime();
        // Must run before the three requests, since each takes the record's id, ocId or trainer
        // from mBean.
        mBean=(TrainingRecordsBean.DataBean)getIntent().getExtras().getSerializable("bean");
        // Starts the participant chain (existing ids, then candidates), while the trainer query
        // below runs on its own with no set order between them.
        getTrUserRef();
        getTrainersByOcId();
        setMsg(mBean);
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
        // Date range runs from Jan 1 ten years before the current year to Dec 31 of the current
        // year. If the current year is Y, that is Y-10-01-01 through Y-12-31.
        int yearOne = mNowTime.year - 10;
        int yearTwo = mNowTime.year;
        mTrainingTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        mTrainingTimePicker.setDateRangeStart(yearOne, 1, 1);
        mTrainingTimePicker.setDateRangeEnd(yearTwo, 12, 31);
        mTrainingTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mTrainingTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // The picker is in YEAR_MONTH_DAY mode, so hour and minute are ignored and the
                // text is year, month and day joined by hyphens.
                mStrTrainingTime = year+"-" + month + "-" + day;
                mTvTrainingTime.setText(mStrTrainingTime);
            }
        });
    }

    private void setMsg(TrainingRecordsBean.DataBean bean) {
        // Only the text view gets the stored date; checkInput reads it back from there, so an
        // unchanged date is still saved.
        mTvTrainingTime.setText(bean.getTrainingTime());
        mTvTeainers.setText(bean.getTrainersName());
        // Preset so the record can be saved without picking the trainer again.
        mStrTeainersId=bean.getTrainers();
        mEtTrainingContent.setText(bean.getTrainingContent());
        mEtExamResults.setText(bean.getExamResults());
        mEtRemark.setText(bean.getRemark());
        getPic(bean);
    }

    /**
     * Fetches the ids of the people already on this record and then chains into
     * getTrainingPersonByOcId. On error nothing happens, so the candidate list is not loaded.
     */
    private void getTrUserRef() {
        HashMap<String, String> map=new HashMap<>();
        map.put("access_token",mStrToken);
        map.put("trId",mBean.getId());
        HttpManager.getAsync(URLUtil.getTrUserRef(Constants.TRAINING_RECORDS,map), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e,int id) {
            }

            @Override
            public void onResponse(String response,int id) {
                // Appends each existing participant's user id to mTrainingIdList; these ids are
                // matched against the candidates later.
                TrUserRefBran trUserRefBran= JsonUtil.toBean(response, TrUserRefBran.class);
                // If the response has no participant list, no ids are added and the follow-up
                // request is still sent.
                if (trUserRefBran.getDatas() != null && trUserRefBran.getDatas().getParTrPersonName() != null) {
                    for (int i = 0; i <trUserRefBran.getDatas().getParTrPersonName().size(); i++) {
                        mTrainingIdList.add(trUserRefBran.getDatas().getParTrPersonName().get(i).getUserId());
                    }
                }
                // Called even when no ids were found, in which case the workerIds value is built
                // from an empty list.
                getTrainingPersonByOcId();
            }
        });
    }

    /**
     * Loads the workers for the record's ocId and fills the name list and id-to-name map that the
     * trainer picker uses.
     */
    private void getTrainersByOcId() {
        HashMap<String, String> map=new HashMap<>();
        map.put("access_token",mStrToken);
        map.put("ocId",String.valueOf(mBean.getOcId()));
        map.put("workerId",mBean.getTrainers());
        HttpManager.getAsync(URLUtil.getByOcId(Constants.OUTSOURCECOMPANYWORK,map), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e,int id) {
            }

            @Override
            public void onResponse(String response,int id) {
                OcIdBean ocIdBean=JsonUtil.toBean(response, OcIdBean.class);
                // For each returned worker, stores id→name and appends the name, so picker index i
                // matches the i-th worker.
                for (int i = 0; i < ocIdBean.getDatas().size(); i++) {
                    mMapTeainers.put(String.valueOf(ocIdBean.getDatas().get(i).getId()),ocIdBean.getDatas().get(i).getName());
                    mListTeainers.add(ocIdBean.getDatas().get(i).getName());
                }
            }
        });
    }

    private void getTrainingPersonByOcId() {
        //拼接培训人员id
        mStrTrainingPersonIds = listToString(mTrainingIdList);
        //获取培训人员
        HashMap<String, String> map=new HashMap<>();
        map.put("access_token",mStrToken);
        map.put("ocId",String.valueOf(mBean.getOcId()));
        map.put("workerIds",mStrTrainingPersonIds);
        HttpManager.getAsync(URLUtil.getByOcId(Constants.OUTSOURCECOMPANYWORK,map), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e,int id) {
            }

            @Override
            public void onResponse(String response,int id) {
                // Each candidate is stored in the maps, the name list and mOcIdListBean, then its
                // id is compared as a string with every existing participant id.
                // mOcIdListBean.get(i) is the bean just added only because the list starts empty
                // and is filled only here.
                OcIdBean ocIdBean=JsonUtil.toBean(response, OcIdBean.class);
                List<String> matchedIds = new ArrayList<>();
                for (int i = 0; i < ocIdBean.getDatas().size(); i++) {
                    mMapTraining.put(String.valueOf(ocIdBean.getDatas().get(i).getId()),ocIdBean.getDatas().get(i).getName());
                    mListTraining.add(ocIdBean.getDatas().get(i).getName());
                    mOcIdListBean.add(ocIdBean.getDatas().get(i));
                    for (int j = 0; j < mTrainingIdList.size(); j++) {
                        // Example: existing ids [5, 9] and response ids 9, 3, 5 give mNameList
                        // [name of 9, name of 5] and pre-check the beans for 9 and 5. The order
                        // follows the response.
                        if (String.valueOf(ocIdBean.getDatas().get(i).getId()).equals(String.valueOf(mTrainingIdList.get(j)))) {
                            mNameList.add(ocIdBean.getDatas().get(i).getName());
                            matchedIds.add(mTrainingIdList.get(j));
                            mOcIdListBean.get(i).setChecked(true);
                        }
                    }
                }
                // Keeps mTrainingIdList parallel to mNameList by position.
                mTrainingIdList.clear();
                mTrainingIdList.addAll(matchedIds);
                // Shows the chip grid in place of the placeholder, whether or not any name
                // matched.
                mTvTrainingPerson.setVisibility(View.GONE);
                mRlPerson.setVisibility(View.VISIBLE);
                initNameAdapter();
            }
        });
    }

    /**
     * Opens the participant popup. Because the show call is inside the null check, calling this
     * while the popup is already open does nothing.
     */
    private void showTrainingPersonPop() {
        if (mPopTrainingPerson == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_ocid, null);
            // Full width, 800 px high, and focusable, so outside touches and back dismiss it.
            mPopTrainingPerson = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, 800, true);
            mPopTrainingPerson.setOutsideTouchable(true);
            mPopTrainingPerson.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

            mOcIdAdapter = new OcIdAdapter(this, mOcIdListBean);
            TextView tv_select_all_pop = view.findViewById(R.id.tv_select_all_pop);
            TextView tv_clear_pop = view.findViewById(R.id.tv_clear_pop);
            TextView tv_invert_pop = view.findViewById(R.id.tv_invert_pop);
            RecyclerView rv_acceptor_pop = view.findViewById(R.id.rv_acceptor_pop);

            rv_acceptor_pop.setLayoutManager(new LinearLayoutManager(this));
            rv_acceptor_pop.setAdapter(mOcIdAdapter);
            mPopTrainingPerson.showAsDropDown(mLlNameParent);

            // Each single toggle in the list rebuilds the selection from the flags.
            mOcIdAdapter.setListener(new OcidPopListener() {
                @Override
                public void setText(OcIdBean.DatasBean checkBean, boolean checkState) {
                    showSelectPeple();
                }
            });

            // Select all, clear and invert each rewrite every flag, rebuild the chips, then
            // refresh the popup list.
            tv_select_all_pop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < mOcIdListBean.size(); i++) {
                        mOcIdListBean.get(i).setChecked(true);
                    }
                    showSelectPeple();
                    mOcIdAdapter.notifyDataSetChanged();
                }
            });

            tv_clear_pop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < mOcIdListBean.size(); i++) {
                        mOcIdListBean.get(i).setChecked(false);
                    }
                    showSelectPeple();
                    mOcIdAdapter.notifyDataSetChanged();
                }
            });

            tv_invert_pop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < mOcIdListBean.size(); i++) {
                        if (mOcIdListBean.get(i).isChecked()) {
                            mOcIdListBean.get(i).setChecked(false);
                        }else {
                            mOcIdListBean.get(i).setChecked(true);
                        }
                    }
                    showSelectPeple();
                    mOcIdAdapter.notifyDataSetChanged();
                }
            });

            mPopTrainingPerson.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Lets the next call build a new popup; the checked flags stay in
                    // mOcIdListBean.
                    mPopTrainingPerson = null;
                }
            });
        }
    }

    /**
     * Rebuilds names and ids from the checked flags in candidate order. Ids are stored as strings
     * so the delete handler can compare them with String.valueOf of a bean id.
     */
    private void showSelectPeple() {
        mNameList.clear();
        mTrainingIdList.clear();
        for (int i = 0; i < mOcIdListBean.size(); i++) {
            if (mOcIdListBean.get(i).isChecked()) {
                mNameList.add(mOcIdListBean.get(i).getName());
                mTrainingIdList.add(""+mOcIdListBean.get(i).getId());
            }
        }
        // Switches between the placeholder hint when nothing is checked and the chip grid
        // otherwise.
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

    private void initNameAdapter() {
        // A new adapter over mNameList each time, laid out four chips per row.
        final NameAdapter adapter = new NameAdapter(mNameList, this);
        //添加适配器
        mRvPerson.setLayoutManager(new GridLayoutManager(this, 4));
        mRvPerson.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setmListener(new NameAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int position) {
                // Unchecks the candidate whose id is at the deleted position, so the popup
                // reflects the removal. This relies on mTrainingIdList being parallel to the
                // chips.
                for (int i = 0; i < mOcIdListBean.size(); i++) {
                    if (mTrainingIdList.get(position).equals(""+mOcIdListBean.get(i).getId())) {
                        mOcIdListBean.get(i).setChecked(false);
                    }
                }
                 adapter.removeItem(position);
                 // Removes the id at the same position that the adapter just removed, keeping the
                 // two lists aligned.
                 mTrainingIdList.remove(position);
                // With no participants left, the placeholder shows again; checkInput would then
                // reject the save.
                if (mTrainingIdList.size() == 0) {
                    mTvTrainingPerson.setVisibility(View.VISIBLE);
                    mTvTrainingPerson.setHint("请选择");
                    mRlPerson.setVisibility(View.GONE);
                }
            }

            @Override
            public void OnItemClickListener() {
                // Tapping the chip grid reopens the selection popup.
                showTrainingPersonPop();
            }
        });
    }


    /**
     * Loads the record's existing attachments. Only when code is 0 are their paths added and the
     * grid built; a non-zero code or an error just hides the loading indicator.
     */
    private void getPic(TrainingRecordsBean.DataBean dataBean) {
        showLoading();
        HashMap<String, String> map=new HashMap<>();
        map.put("access_token",mStrToken);
        map.put("trId",dataBean.getId());
        HttpManager.getAsync(URLUtil.list(Constants.TRAINING_RECORDS_ANNEX,map), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e,int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response,int id) {
                hideLoading();
                RecipesPicBean recipesPicBean = JsonUtil.toBean(response, RecipesPicBean.class);
                if (recipesPicBean.getCode() == 0) {
                    if (recipesPicBean.getData() != null) {
                        for (int i = 0; i < recipesPicBean.getData().size(); i++) {
                            mPicPathList.add(recipesPicBean.getData().get(i).getPath());
                        }
                    }
                    dealPic(mPicAdapter, mRvPic, mPicPathList);
                }
            }
        });
    }

    /**
     * Rebuilds the picture grid, five per row, with a new adapter over picPathList. Item clicks do
     * nothing, and delete removes the item through that adapter.
     */
    private void dealPic(final CommonPicAdapter adapter, final RecyclerView rv, final List<String> picPathList) {
        final CommonPicAdapter adapter1 = new CommonPicAdapter(picPathList, this,"");
        adapter1.setOnItemClickListener(new CommonPicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, List<String> list, int position) {
            }
        });
        rv.setLayoutManager(new GridLayoutManager(this, 5));
        rv.setAdapter(adapter1);
        adapter1.setmListener(new CommonPicAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int position) {
                adapter1.removeItem(position);
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Dispatches on the view ids of the six text views registered in initListener.
        switch (view.getId()) {
            case R.id.tv_trainers_add:
                showTeainer();
                break;
            case R.id.tv_training_time_add:
                mTrainingTimePicker.show();
                break;
            case R.id.tv_training_person_name_add:
                showTrainingPersonPop();
                break;
            case R.id.tv_cancel_add:
                finish();
                break;
            case R.id.tv_save_add:
                // Saving always passes through the validation in checkInput first.
                checkInput();
                break;
            case R.id.tv_choose_pic_add:
                choosePic(REQUEST_CODE_PIC);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the trainer names loaded by getTrainersByOcId; the picked name is shown and turned
     * back into an id through the id-to-name map.
     */
    private void showTeainer() {
        SinglePicker<String> picker = new SinglePicker<>(this, mListTeainers);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mStrTeainers = mListTeainers.get(index);
                mTvTeainers.setText(mStrTeainers);
                mStrTeainersId= CommonUtils.getKeyByValue(mMapTeainers, mStrTeainers);
            }
        });
        picker.show();
    }

    /**
     * @param requestCode 打开图片选择页面时使用的请求码
     */
    private void choosePic(int requestCode) {
        // The selector is always given the full limit; the combined total with existing pictures
        // is checked later in dealResult.
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("limit", mIMaxSelectNum);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ( requestCode == REQUEST_CODE_PIC) {
            // resultCode is not checked; dealResult returns early when data is null.
            dealResult(data, REQUEST_CODE_PIC);
        }
    }

    /**
     * Uploads newly chosen photos only if the combined total stays within the limit. Example: 7
     * existing plus 4 chosen gives 11, so a toast shows and nothing is uploaded; 7 plus 3 gives
     * 10, so three uploads start with mIPicNum at 10.
     */
    private void dealResult(Intent data, int requestCode) {
        if (data != null) {
            List<String> photoPathList = (List<String>) data.getExtras().getSerializable("photos");
            if (photoPathList.size() > 0) {
                if (requestCode == REQUEST_CODE_PIC) {
                    mIPicNum = mPicPathList.size() + photoPathList.size();
                    if (mIPicNum > mIMaxSelectNum) {
                        showToast("最多上传10张图片");
                    } else {
                        for (int i = 0; i < photoPathList.size(); i++) {
                            // Each photo is its own async request, so responses can arrive in any
                            // order; the list size check in uploadFile handles that.
                            uploadFile(photoPathList.get(i), requestCode);
                        }
                    }
                }

            }
        }
    }

    private void uploadFile(String path, final int request) {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("folder","trainingRecords");
        map.put("flag", "1");
        map.put("access_token", mStrToken);
        // A compressed copy of the file is uploaded into the "trainingRecords" folder, under the
        // local file's name.
        File file=CompressHelper.getDefault(getApplicationContext()).compressToFile(new File(path));
        HttpManager.postFile(URLUtil.uploadFile(Constants.FILE, map), HttpManager.getFileName(path), file, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e,int id) {
                hideLoading();
                showToast("图片上传失败");
                // Lowers the expected total so the batch can still finish. Example: expected 10
                // with one failure becomes 9, and once the other two URLs bring the list to 9, the
                // grid redraws.
                mIPicNum--;
                if (mPicPathList.size() == mIPicNum) {
                    dealPic(mPicAdapter, mRvPic, mPicPathList);
                }
            }

            @Override
            public void onResponse(String response,int id) {
                hideLoading();
                UploadFileBean uploadFileBean = JsonUtil.toBean(response, UploadFileBean.class);
                if (uploadFileBean.getCode() == 0) {
                    if (request == REQUEST_CODE_PIC) {
                        // The server's file URL is kept instead of the local path, so save sends
                        // the uploaded locations.
                        mPicPathList.add(uploadFileBean.getFileUrl());
                    }

                } else {
                    showToast("图片上传失败");
                    mIPicNum--;
                }
                // The grid is rebuilt only when the list reaches the expected batch total, so it
                // redraws once after the last upload. An upload that fails lowers the
                // expected total instead of adding to the list.
                if (request == REQUEST_CODE_PIC) {
                    if (mPicPathList.size() == mIPicNum) {
                        mPicAdapter = new CommonPicAdapter(mPicPathList, TrainingRecordChangeActivity.this,"");
                        mRvPic.setLayoutManager(new GridLayoutManager(TrainingRecordChangeActivity.this, 5));
                        mRvPic.setAdapter(mPicAdapter);
                        mPicAdapter.notifyDataSetChanged();
                        CommonPicAdapter finalMPicAdapter = mPicAdapter;
                        mPicAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
                            @Override
                            public void OnDeleteListener(int position) {
                                finalMPicAdapter.removeItem(position);
                            }
                        });
                    }
                }
            }
        });
    }

    private void checkInput() {
        // Reads every value fresh from the views and lists, so edits made anywhere on the screen
        // are included.
        mStrTrainingTime = mTvTrainingTime.getText().toString();
        mStrTrainingPersonIds = listToString(mTrainingIdList);
        mStrTrainingContent = mEtTrainingContent.getText().toString();
        mStrResults = mEtExamResults.getText().toString();
        mStrRemark = mEtRemark.getText().toString();
        mStrPicPaths = listToString(mPicPathList);
        // Checks in order: time, participants, trainer id, content. The first empty one shows its
        // toast and stops the save; exam results and remark may be empty.
        if (!(TextUtils.isEmpty(mStrTrainingTime))) {
            if (!(TextUtils.isEmpty(mStrTrainingPersonIds))) {
                if (!(TextUtils.isEmpty(mStrTeainersId))) {
                    if (!(TextUtils.isEmpty(mStrTrainingContent))) {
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
        // The participant field receives the joined id string, and the file URLs receive the
        // joined picture list.
        mBean.setTrainingTime(mStrTrainingTime);
        mBean.setTrainers(mStrTeainersId);
        mBean.setParTrPersonName(mStrTrainingPersonIds);
        mBean.setTrainingContent(mStrTrainingContent);
        mBean.setExamResults(mStrResults);
        mBean.setFileUrls(mStrPicPaths);
        mBean.setRemark(mStrRemark);
        String json = com.calrelio.android.sunshine_canteen.network.util.JsonUtil.toJson(mBean);
        // Posts the whole bean as JSON, with the token read again from preferences and added as a
        // query parameter.
        HttpManager.postStringAsync(Constants.TRAINING_RECORDS_UPDATE+ "?access_token=" + SPUtils.get(mContext, "access_token", ""), json, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String s, int id) {
                hideLoading();
                CommonSaveBean bean = com.calrelio.android.sunshine_canteen.network.util.JsonUtil.toBean(s, CommonSaveBean.class);
                // On resp_code 0 it shows a toast, posts an EventMessageBean to the default
                // EventBus and closes; otherwise it shows the server's resp_msg. A network error
                // only hides the loading indicator.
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

    @Override
    protected int initLayout() {
        // Layout resource that BaseActivity inflates for this screen.
        return R.layout.activity_training_record_change;
    }




}
