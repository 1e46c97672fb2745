/*
 * Collects an agency-special entry and posts it to the server as JSON: activity name, expense
 * date, total amount, diner count, remark and two groups of pictures. Tapping a picture label
 * opens PhotoSelectorActivity with request code 100 or 101. onActivityResult passes the chosen
 * paths to dealResult, which checks the ten-picture cap and uploads each file. The upload
 * callbacks collect the returned URLs into mNoticePicList or mFoodPicList and rebuild that group's
 * grid once every pending upload has answered. Save runs checkInput, which joins those lists and
 * validates the required fields; save then sends the request, posts an EventBus message and closes
 * the screen.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.CommonPicAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.CommonSaveBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.UploadFileBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.DatePicker;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.DateTimePicker;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.utils.TimeUtils;
import com.calrelio.android.sunshine_canteen.utils.imageutil.CompressHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AddAgencySpecialActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Request codes for the picture picker. Each code also serves as the mark that tells
     * dealResult, uploadFile and refreshPicGrid which picture group to use.
     */
    public static final int REQUEST_CODE_NOTICE = 100;
    public static final int REQUEST_CODE_FOOD = 101;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.et_name_activity_add)
    EditText mEtNameActivity;
    @BindView(R.id.tv_exp_time_add)
    TextView mTvExpTime;
    @BindView(R.id.et_total_money_add)
    EditText mEtTotalMoney;
    @BindView(R.id.et_num_people_add)
    EditText mEtNumPeople;
    @BindView(R.id.et_remark_add)
    EditText mEtRemark;
    @BindView(R.id.tv_notice_pic_add)
    TextView mTvNoticePic;
    @BindView(R.id.tv_food_pic_add)
    TextView mTvFoodPic;
    @BindView(R.id.tv_cancel_add)
    TextView mTvCancel;
    @BindView(R.id.tv_save_add)
    TextView mTvSave;
    @BindView(R.id.rv_notice_add)
    RecyclerView mRvNoticePic;
    @BindView(R.id.rv_exp_add)
    RecyclerView mRvFoodPic;
    /**
     * Cap per picture group. It is passed to the picker as its limit and checked again in
     * dealResult against already uploaded plus newly chosen pictures.
     */
    private int mIMaxSelectNum = 10;
    CommonPicAdapter mNoticeAdapter;
    CommonPicAdapter mFoodAdapter;
    private String mStrToken;
    private String mStrActivityName;
    private String mStrTotalMoney;
    private String mStrnumPeople;
    private String mStrRemark;
    private DatePicker mTimePicker;
    private Time mNowTime;

    /**
     * Expected size of each URL list once the current uploads finish. It is set to the existing
     * count plus the newly chosen count and lowered by one for each failed upload. A group's grid
     * is rebuilt when its list size reaches this value.
     */
    private int mINoticePicNum = 0;
    private int mIFoodPicNum = 0;
    /**
     * Server URLs of successfully uploaded pictures, appended in the order the uploads answer.
     * They are handed to the grid adapters and joined by checkInput.
     */
    List<String> mNoticePicList = new ArrayList<>();
    List<String> mFoodPicList = new ArrayList<>();
    /**
     * Joined URLs with a leading comma, sent as file1 and file2. They stay empty when no picture
     * of that group was uploaded.
     */
    private String mStrNoticePicPath = "";
    private String mStrFoodPicPath = "";
    /**
     * Set only by the date picker callback. It stays null until a date is picked, and checkInput
     * rejects the form while it is empty.
     */
    private String mStrExpTime;

    @Override
    protected int initLayout() {
        return R.layout.activity_add_agency_special;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("添加代办专项");
        mImgBack.setVisibility(View.VISIBLE);
        //适配状态栏
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        // Token read from SharedPreferences with an empty default and sent with every picture
        // upload.
        mStrToken = String.valueOf(SPUtils.get(this,"access_token",""));
    }

    @Override
    protected void initData() {
        initListener();
        initTime();
    }

    private void initListener() {
        mTvExpTime.setOnClickListener(this);
        mTvNoticePic.setOnClickListener(this);
        mTvFoodPic.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
    }

    /**
     * The picker allows dates from 1 January of the current year Y to 31 December of Y+10, and
     * preselects today.
     */
    private void initTime() {
        //获取当前时间
        mNowTime = TimeUtils.getNowTime();
        mTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        mTimePicker.setDateRangeStart(mNowTime.year, 1, 1);//范围设置
        mTimePicker.setDateRangeEnd(mNowTime.year + 10, 12, 31);
        mTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Stored as the picker's year, month and day strings joined with hyphens, and
                // shown on the time field.
                mStrExpTime = (year + "-" + month + "-" + day);
                mTvExpTime.setText(mStrExpTime);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Routes the five views registered in initListener. The two picture labels differ only in
        // the request code they pass.
        switch (v.getId()) {
            case R.id.tv_exp_time_add:
                mTimePicker.show();
                break;
            case R.id.tv_notice_pic_add:
                choosePic(REQUEST_CODE_NOTICE);
                break;
            case R.id.tv_food_pic_add:
                choosePic(REQUEST_CODE_FOOD);
                break;
            case R.id.tv_cancel_add:
                finish();
                break;
            case R.id.tv_save_add:
                checkInput();
                break;
        }
    }

    /**
     * The request code doubles as the group mark returned to onActivityResult. The picker is given
     * the full cap rather than the slots left, so the cap is enforced after selection in
     * dealResult.
     */
    private void choosePic(int mark) {
        Intent intent = new Intent(AddAgencySpecialActivity.this, PhotoSelectorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("limit", mIMaxSelectNum);
        startActivityForResult(intent, mark);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored. The result code is not inspected; only the presence of
        // data matters.
        switch (requestCode) {
            case REQUEST_CODE_NOTICE:
                dealResult(data, REQUEST_CODE_NOTICE);
                break;
            case REQUEST_CODE_FOOD:
                dealResult(data, REQUEST_CODE_FOOD);
                break;
        }
    }

    /**
     * Reads the path list from the "photos" extra; an empty selection does nothing. If existing
     * plus chosen pictures exceed the cap, the whole selection is refused with a toast and nothing
     * is uploaded. For example, 8 uploaded and 3 chosen gives 11. Otherwise each path is uploaded
     * in its own request.
     */
    private void dealResult(Intent data, int mark) {
        if (data != null) {
            Bundle b = data.getExtras();
            List<String> list = (List<String>) b.getSerializable("photos");
            if (list.size() > 0) {
                if (mark == REQUEST_CODE_NOTICE) {
                    mINoticePicNum = mNoticePicList.size() + list.size();
                    if (mINoticePicNum > mIMaxSelectNum) {
                        showToast("最多上传10张图片");
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            uploadFile(list.get(i), mark);
                        }
                    }
                } else if (mark == REQUEST_CODE_FOOD) {
                    mIFoodPicNum = mFoodPicList.size() + list.size();
                    if (mIFoodPicNum > mIMaxSelectNum) {
                        showToast("最多上传10张图片");
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            uploadFile(list.get(i), mark);
                        }
                    }
                }


            }
        }
    }

    //上传文件
    private void uploadFile(String path, final int mark) {
        // Each picture is compressed with CompressHelper before posting, while the file name sent
        // comes from the original path. The folder and flag values are fixed for this screen.
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("folder", "agencySpecial");
        map.put("flag", "1");
        map.put("access_token", mStrToken);
        File file = new File(path);
        //图片压缩
        File newFile = CompressHelper.getDefault(getApplicationContext()).compressToFile(file);
        HttpManager.postFile(URLUtil.uploadFile(Constants.FILE, map), HttpManager.getFileName(path), newFile, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                showToast("图片上传失败");
                // A network error lowers the expected count, so the grid still refreshes when the
                // remaining uploads are done. Example: 3 uploaded and 2 chosen gives 5. If one
                // upload succeeds (list size 4) and the other fails, the counter drops to 4 and
                // matches.
                if (mark == REQUEST_CODE_NOTICE) {
                    if (mNoticePicList.size() == --mINoticePicNum) {
                        refreshPicGrid(mark);
                    }
                } else if (mark == REQUEST_CODE_FOOD) {
                    if (mFoodPicList.size() == --mIFoodPicNum) {
                        refreshPicGrid(mark);
                    }
                }
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                UploadFileBean bean = JsonUtil.toBean(response, UploadFileBean.class);
                // Code 0 means success and the returned URL is appended. Any other code is counted
                // as a failure, just like onError.
                if (bean.getCode() == 0) {
                    if(mark==REQUEST_CODE_NOTICE){
                        mNoticePicList.add(bean.getFileUrl());
                    }else if(mark==REQUEST_CODE_FOOD){
                        mFoodPicList.add(bean.getFileUrl());
                    }
                } else {
                    showToast("图片上传失败");
                    if(mark==REQUEST_CODE_NOTICE){
                        mINoticePicNum--;
                    }else if(mark==REQUEST_CODE_FOOD){
                        mIFoodPicNum--;
                    }
                }
                // Before a batch the list is smaller than the expected count, so sizes match only
                // at the batch's last answer, and the grid is rebuilt then.
                if(mark==REQUEST_CODE_NOTICE){
                    if (mNoticePicList.size() == mINoticePicNum) {
                        refreshPicGrid(mark);
                    }
                }else if(mark==REQUEST_CODE_FOOD){
                    if (mFoodPicList.size() == mIFoodPicNum) {
                        refreshPicGrid(mark);
                    }
                }
            }
        });
    }

    private void refreshPicGrid(int mark) {
        // Builds a fresh adapter over the group's URL list on each refresh and shows it in a
        // five-column grid. Deletions go through the adapter's removeItem.
        RecyclerView rv = mark == REQUEST_CODE_NOTICE ? mRvNoticePic : mRvFoodPic;
        final CommonPicAdapter adapter = new CommonPicAdapter(mark == REQUEST_CODE_NOTICE ? mNoticePicList : mFoodPicList, AddAgencySpecialActivity.this, "");
        if (mark == REQUEST_CODE_NOTICE) {
            mNoticeAdapter = adapter;
        } else {
            mFoodAdapter = adapter;
        }
        rv.setLayoutManager(new GridLayoutManager(AddAgencySpecialActivity.this, 5));
        rv.setAdapter(adapter);
        adapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int position) {
                adapter.removeItem(position);
            }
        });
    }

    /**
     * The lists are joined before validation, so their strings are ready for save. Validation
     * stops at the first empty required field, in the order name, date, amount, diner count, each
     * with its own toast. Remark and pictures are optional.
     */
    private void checkInput() {
        mStrActivityName = mEtNameActivity.getText().toString();
        mStrTotalMoney = mEtTotalMoney.getText().toString();
        mStrnumPeople = mEtNumPeople.getText().toString();
        mStrRemark = mEtRemark.getText().toString();
        //集合转成string，用，号隔开
        if (mNoticePicList.size() > 0) {
            mStrNoticePicPath = "," + listToString(mNoticePicList);
        }

        if (mFoodPicList.size() > 0) {
            mStrFoodPicPath = "," + listToString(mFoodPicList);
        }

        if(!TextUtils.isEmpty(mStrActivityName)){
            if(!TextUtils.isEmpty(mStrExpTime)){
                if(!TextUtils.isEmpty(mStrTotalMoney)){
                    if(!TextUtils.isEmpty(mStrnumPeople)){
                        save();
                    }else{
                        showToast("请输入就餐人数");
                    }
                }else{
                    showToast("请输入总金额");
                }
            }else{
                showToast("请输入代办支出时间");
            }
        }else{
            showToast("请输入代办活动名称");
        }
    }

    /**
     * All values are sent as the raw strings entered, with the token in the query string. A
     * network error only hides the loading indicator, leaving the form open for another attempt.
     */
    private void save(){
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("agencyActivityName", mStrActivityName);
        params.put("agencyActivityTime",mStrExpTime);
        params.put("dinerCnt",mStrnumPeople);
        params.put("file1", mStrNoticePicPath);
        params.put("file2", mStrFoodPicPath);
        params.put("remark", mStrRemark);
        params.put("totalAmount", mStrTotalMoney);
        String jsonString = new JSONObject(params).toString();
        HttpManager.postStringAsync(Constants.AGENCYSPECIAL_SAVE+"?access_token=" +SPUtils.get(mContext,"access_token",""), jsonString, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                CommonSaveBean bean = JsonUtil.toBean(response, CommonSaveBean.class);
                // A resp_code of 0 means success: EventBus subscribers are notified before the
                // screen finishes. Otherwise the server's message is shown.
                if (bean.getResp_code() == 0) {
                    showToast("代办专项保存成功");
                    EventBus.getDefault().post(new EventMessageBean("代办专项保存成功"));
                    finish();
                }else{
                    showToast(bean.getResp_msg());
                }
            }
        });
    }

}
