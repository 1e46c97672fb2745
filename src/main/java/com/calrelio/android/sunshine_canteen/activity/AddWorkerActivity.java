/*
 * Presents a form for adding or editing one canteen staff member, with the mode taken from the
 * "from" intent extra: "add" starts blank, while "change" fills the fields from a serialized
 * WorkerBean.DataBean. A health-card photo is picked in PhotoSelectorActivity, compressed and
 * uploaded. The server paths returned accumulate in mPicPathList, which a five-column grid shows,
 * and in the grid built by dealPic a tap opens the paths in a banner dialog. Saving checks name,
 * ID card and mobile, then posts JSON with the stored access token to the save or update endpoint.
 * On success it posts an EventMessageBean on EventBus and closes.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.CommonPicNoCityCodeAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.CommonSaveBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.UploadFileBean;
import com.calrelio.android.sunshine_canteen.bean.WorkerBean;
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
import com.calrelio.android.sunshine_canteen.view.BigBanner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AddWorkerActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.et_name_add)
    EditText mEtName;
    @BindView(R.id.radio_sex)
    RadioGroup mRadioSex;
    @BindView(R.id.et_idcard_add)
    EditText mEtIdCard;
    @BindView(R.id.et_mobile_add)
    EditText mEtMobile;
    @BindView(R.id.rv_pic_health)
    RecyclerView mRvPic;
    @BindView(R.id.tv_cancel_add)
    TextView mTvCancel;
    @BindView(R.id.tv_save_add)
    TextView mTvSave;
    @BindView(R.id.radio_btn_man)
    RadioButton mRadioMan;
    @BindView(R.id.radio_btn_woman)
    RadioButton mRadioWoman;
    @BindView(R.id.tv_end_time_add)
    TextView mTvEndTime;
    /**
     * 动态 添加已上传的照片
     */
    @BindView(R.id.tv_pic_add)
    TextView mTvChoosePic;
    @BindView(R.id.et_remark_add)
    EditText mEtRemark;
    @BindView(R.id.statusBarView)
    View statusBar;

    //时间
    private String mStrEndTime = "";
    /**
     * These strings are snapshots copied from the edit fields in checkInput just before save; they
     * are not kept in step with typing.
     */
    private String mStrName = "";
    private String mStrIDCard = "";
    private String mStrMobole = "";
    private String mStrRemark = "";
    /**
     * Starts as 男 for a new entry, is replaced by setSex when editing, and is rewritten by the
     * radio listener on each user choice.
     */
    private String mStrSex = "男";
    /**
     * The uploaded paths joined by listToString at check time; sent in the add request and also
     * stored on mBean when editing.
     */
    private String mStrPicPath = "";

    AlertDialog mPicDialog;

    public static final int REQUEST_CODE_PIC = 100;

    /**
     * Upper bound on health-card pictures: passed to the selector as "limit" and checked again in
     * dealResult against the existing pictures plus the newly picked ones.
     */
    private int mIMaxSelectNum = 1;

    /**
     * Number of pictures the grid expects once pending uploads finish. It is set to existing +
     * selected before uploading and lowered by one for each failed upload, and the grid is rebuilt
     * when mPicPathList.size() reaches it.
     */
    private int mIPicNum = 0;

    /**
     * 证件照
     */
    CommonPicNoCityCodeAdapter mPicAdapter;
    /**
     * Server-side paths of the health-card images; split from the bean's comma-separated value
     * when editing, and one is appended for each successful upload.
     */
    List<String> mPicPathList = new ArrayList<>();

    /**
     * 访问令牌
     */
    private String mStrToken;

    //时间
    private DatePicker mTimePicker;
    private Time mNowTime;

    /**
     * Either "add" or "change"; it decides the title, whether mBean is filled and updated, and
     * which endpoint save posts to.
     */
    private String mStrFrom = "";
    /**
     * Only set in change mode; save changes it in place and serializes the whole object as the
     * update body.
     */
    WorkerBean.DataBean mBean;


    @Override
    protected int initLayout() {
        return R.layout.activity_add_worker;
    }

    @Override
    protected void initView() {
        mImgBack.setVisibility(View.VISIBLE);
        // Sizes the placeholder view to the system status bar height so the content sits below it.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        // String.valueOf turns whatever SPUtils returns into text; with no stored token this is
        // the empty default.
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
    }

    @Override
    protected void initData() {
        initListener();
        initTime();
        Bundle bundle = getIntent().getExtras();
        // This must be assigned before setMsg runs, because dealPic hands mStrFrom to the adapter
        // it builds.
        mStrFrom = bundle.getString("from");
        if (mStrFrom.equals("change")) {
            mTvTitle.setText("修改食堂人员");
            mBean = (WorkerBean.DataBean) bundle.getSerializable("bean");
            setMsg(mBean);

        } else if (mStrFrom.equals("add")) {
            mTvTitle.setText("添加食堂人员");
        }
        // Registered after setMsg, so the checks that setSex makes while loading an existing
        // record don't pass through this listener.
        mRadioSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.radio_btn_man:
                        mRadioMan.setChecked(true);
                        mRadioWoman.setChecked(false);
                        mStrSex = "男";
                        break;
                    case R.id.radio_btn_woman:
                        mRadioMan.setChecked(false);
                        mRadioWoman.setChecked(true);
                        mStrSex = "女";
                        break;
                }
            }
        });
    }

    /**
     * 设置数据
     *
     * @param bean
     */
    private void setMsg(WorkerBean.DataBean bean) {
        mEtName.setText(bean.getName());
        mEtIdCard.setText(bean.getIdCard());
        mEtMobile.setText(bean.getMobilePhone());
        mTvEndTime.setText(bean.getHealthCardEndTime());
        mEtRemark.setText(bean.getRemark());
        //设置性别
        setSex(bean.getSex());
        //证件照
        if (!TextUtils.isEmpty(bean.getHealthCardImgPath())) {
            // The stored value is split on commas, e.g. "a.jpg,b.jpg" gives two entries, and
            // mIPicNum is set to that count so that later upload batches are measured from it.
            mPicPathList = new ArrayList<>(Arrays.asList(bean.getHealthCardImgPath().split(",")));
            mIPicNum = mPicPathList.size();
            dealPic(mPicAdapter, mRvPic, mPicPathList);
        }


    }

    /**
     * 处理显示图片
     *
     * @param adapter_pic_health
     * @param rv_health
     * @param list
     */
    private void dealPic(CommonPicNoCityCodeAdapter adapter_pic_health, RecyclerView rv_health, List<String> list) {
        // Builds a new adapter over the given list with the current mode; its delete callback
        // removes from this adapter, and a tap opens the banner dialog over the list the adapter
        // reports.
        CommonPicNoCityCodeAdapter tempAdapter = new CommonPicNoCityCodeAdapter(list, this, mStrFrom);
        // Five pictures per row.
        rv_health.setLayoutManager(new GridLayoutManager(this, 5));
        rv_health.setAdapter(tempAdapter);
        tempAdapter.setmListener(new CommonPicNoCityCodeAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int position) {
                tempAdapter.removeItem(position);
            }
        });
        tempAdapter.setOnItemClickListener(new CommonPicNoCityCodeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, List<String> PathList, int postion) {
                initPicDia(PathList);
            }
        });

    }

    private void initPicDia(List<String> PathList) {
        // A new dialog is built on every tap and kept in mPicDialog.
        mPicDialog = new AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true);
        mPicDialog.show();
        //  将属性设置给窗体
        Window window = mPicDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The window is sized after show(), once the dialog's window exists: full screen width and
        // 80% of the height, e.g. a 2000-pixel-tall screen gives a 1600-pixel dialog, with a light
        // 0.1 dim behind it.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.1f;
        params.height = (int) (dm.heightPixels * 0.8);
        params.width = dm.widthPixels;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        //  设置显示内容
        window.setContentView(R.layout.dialog_pic);
        BigBanner mBigBanner = window.findViewById(R.id.xbanner_big_pic);
        mBigBanner.setData(PathList, null);
        mBigBanner.setmAdapter(new BigBanner.XBannerAdapter() {
            // Each page resolves its stored path into a loadable address through
            // CommonUtils.strPath, using the saved cityCode and the token, and Glide then loads it
            // into that page's ImageView.
            @Override
            public void loadBanner(BigBanner banner, Object model, View view, int position) {
                //图片
                String fileName = CommonUtils.strPath(String.valueOf(SPUtils.get(mContext, "cityCode", "")), PathList.get(position), mStrToken);
                Glide.with(AddWorkerActivity.this).load(fileName).into((ImageView) view);
            }
        });
    }


    private void initListener() {
        mTvEndTime.setOnClickListener(this);
        mTvChoosePic.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
    }

    private void initTime() {
        mNowTime = TimeUtils.getNowTime();
        //时间选择器

        mTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        //可选范围
        mTimePicker.setDateRangeStart(mNowTime.year, 1, 1);
        // Together with the start above, the dates offered run from January 1 of the current year
        // to December 31 ten years later; the initial selection uses the current Time's year,
        // month and monthDay fields.
        mTimePicker.setDateRangeEnd(mNowTime.year + 10, 12, 31);
        mTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Only year, month and day are used and the hour and minute are ignored; the text
                // shown here is what checkInput later reads back.
                mStrEndTime = year + "-" + month + "-" + day;
                mTvEndTime.setText(mStrEndTime);
            }
        });

    }

    /**
     * 设置性别
     *
     * @param sex
     */
    private void setSex(String sex) {
        // The value is kept as given even when it is neither 男 nor 女; in that case both buttons
        // are cleared and the same string is saved back.
        mStrSex = sex;
        if (sex.equals("男")) {
            mRadioMan.setChecked(true);
            mRadioWoman.setChecked(false);
        } else if (sex.equals("女")) {
            mRadioMan.setChecked(false);
            mRadioWoman.setChecked(true);
        } else {
            mRadioMan.setChecked(false);
            mRadioWoman.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles only the four views registered in initListener.
        switch (v.getId()) {
            case R.id.tv_cancel_add:
                finish();
                break;
            case R.id.tv_save_add:
                checkInput();
                break;
            case R.id.tv_pic_add:
                choosePic(REQUEST_CODE_PIC);
                break;

            case R.id.tv_end_time_add:
                mTimePicker.show();
                break;
        }
    }

    /**
     * 选择图片
     */
    private void choosePic(int code) {
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        // The selector receives mIMaxSelectNum as "limit", and its result comes back to
        // onActivityResult under the given request code.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("limit", mIMaxSelectNum);
        startActivityForResult(intent, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked; a cancelled pick is filtered out in dealResult only when it
        // returns a null intent.
        if (requestCode == REQUEST_CODE_PIC) {
            dealResult(data, REQUEST_CODE_PIC);
        }
    }

    private void dealResult(Intent data, int request_code) {
        if (data != null) {
            Bundle extras = data.getExtras();
            List<String> photos = (List<String>) extras.getSerializable("photos");
            if (photos.size() > 0) {

                if (request_code == REQUEST_CODE_PIC) {
                    // With the limit of 1 and one picture already present, picking another gives 1
                    // + 1 = 2 > 1, so the toast is shown and nothing is uploaded.
                    mIPicNum = mPicPathList.size() + photos.size();
                    if (mIPicNum > mIMaxSelectNum) {
                        showToast("最多上传" + mIMaxSelectNum + "张图片");
                        return;
                    }

                    // Each photo is uploaded on its own, and the grid refresh waits until the list
                    // size catches up with mIPicNum.
                    for (int i = 0; i < photos.size(); i++) {
                        uploadFile(photos.get(i), request_code);
                    }
                }
            }
        }
    }


    /**
     * 上传图片
     *
     * @param strFile
     */
    private void uploadFile(String strFile, int request) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        // The folder, the flag and the access token are passed to URLUtil.uploadFile along with
        // the upload endpoint.
        params.put("folder", "selfCompanywork");
        params.put("flag", "0");
        params.put("access_token", mStrToken);
        File file = new File(strFile);
        //压缩文件
        File zipFile = CompressHelper.getDefault(getApplicationContext()).compressToFile(file);
        String url = URLUtil.uploadFile(Constants.FILE, params);
        HttpManager.postFile(url, HttpManager.getFileName(strFile), zipFile, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                showToast("图片上传失败");
                // A transport failure is counted the same way as a rejected upload: the expected
                // total drops by one, and if the other pending uploads have already landed, the
                // grid is rebuilt through dealPic.
                mIPicNum--;
                if (mPicPathList.size() == mIPicNum) {
                    dealPic(mPicAdapter, mRvPic, mPicPathList);
                }

            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                UploadFileBean uploadFileBean = JsonUtil.toBean(response, UploadFileBean.class);
                // A failed upload adds nothing to the list but lowers mIPicNum, so the grid is
                // still refreshed for that batch.
                if (uploadFileBean.getCode() == 0) {
                    if (request == REQUEST_CODE_PIC) {
                        mPicPathList.add(uploadFileBean.getFileUrl());
                    }
                } else {
                    showToast("图片上传失败");
                    mIPicNum--;
                }

                // The grid is rebuilt once per batch. E.g. with no existing pictures and one
                // picked, mIPicNum is 1, and the rebuild happens when that single URL is added.
                if (request == REQUEST_CODE_PIC && mPicPathList.size() == mIPicNum) {
                    // This adapter gets an empty mode string rather than mStrFrom, and it is
                    // stored in mPicAdapter.
                    mPicAdapter = new CommonPicNoCityCodeAdapter(mPicPathList, AddWorkerActivity.this, "");
                    mRvPic.setLayoutManager(new GridLayoutManager(AddWorkerActivity.this, 5));
                    mRvPic.setAdapter(mPicAdapter);
                    mPicAdapter.notifyDataSetChanged();
                    // The local keeps hold of this exact adapter, so the delete callback removes
                    // from the adapter it was registered on even if mPicAdapter is replaced later.
                    CommonPicNoCityCodeAdapter tempAdapter = mPicAdapter;
                    mPicAdapter.setmListener(new CommonPicNoCityCodeAdapter.OnDeleteListener() {
                        @Override
                        public void OnDeleteListener(int position) {
                            tempAdapter.removeItem(position);
                        }
                    });
                }

            }
        });

    }

    /**
     * 检查输入
     */
    private void checkInput() {
        mStrName = mEtName.getText().toString();
        mStrIDCard = mEtIdCard.getText().toString();
        mStrMobole = mEtMobile.getText().toString();
        mStrRemark = mEtRemark.getText().toString();
        // The end time comes from the TextView, so an edited record keeps the date that setMsg
        // filled in when no new date is picked.
        mStrEndTime = mTvEndTime.getText().toString();
        mStrPicPath = listToString(mPicPathList);
        // Checks stop at the first empty field and show one toast, in the order name, ID card,
        // mobile; there is no check on the end time, remark or pictures.
        if (TextUtils.isEmpty(mStrName)) {
            showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(mStrIDCard)) {
            showToast("请输入身份证");
            return;
        }
        if (TextUtils.isEmpty(mStrMobole)) {
            showToast("请输入手机");
            return;
        }
        save();

    }

    /**
     * 保存
     */
    private void save() {
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", mStrName);
        params.put("sex", mStrSex);
        params.put("idCard", mStrIDCard);
        params.put("mobilePhone", mStrMobole);
        params.put("healthCardEndTime", mStrEndTime);
        params.put("remark", mStrRemark);
        params.put("healthCardImgPath", mStrPicPath);
        // In change mode the same values are also written onto mBean, because that object, not the
        // map, becomes the update body.
        if (mStrFrom.equals("change")) {
            mBean.setName(mStrName);
            mBean.setSex(mStrSex);
            mBean.setIdCard(mStrIDCard);
            mBean.setMobilePhone(mStrMobole);
            mBean.setHealthCardEndTime(mStrEndTime);
            mBean.setRemark(mStrRemark);
            mBean.setHealthCardImgPath(mStrPicPath);
        }
        JSONObject jsonObject = new JSONObject(params);
        String url = "";
        String json = "";
        // In add mode the map is posted as a JSON object; in change mode the serialized bean is
        // posted, so whatever other fields it was loaded with go back as well. In both modes the
        // token is read again from SPUtils and appended as a query parameter.
        if (mStrFrom.equals("add")) {
            //新增
            url = Constants.OUTSOURCECOMPANYWORK_SAVE + "?access_token=" + SPUtils.get(mContext, "access_token", "");
            json = jsonObject.toString();
        } else if (mStrFrom.equals("change")) {
            //修改
            url = Constants.OUTSOURCECOMPANYWORK_UPDATE + "?access_token=" + SPUtils.get(mContext, "access_token", "");
            json = JsonUtil.toJson(mBean);
        }
        HttpManager.postStringAsync(url, json, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                CommonSaveBean commonSaveBean = JsonUtil.toBean(response, CommonSaveBean.class);
                // resp_code 0 means success, and the same success text is shown for updates as for
                // adds; the EventBus message lets EventMessageBean subscribers react before this
                // screen finishes. Any other code shows the server's resp_msg.
                if (commonSaveBean.getResp_code() == 0) {
                    showToast("添加成功");
                    EventBus.getDefault().post(new EventMessageBean("添加成功"));
                    finish();
                } else {
                    showToast(commonSaveBean.getResp_msg());
                }
            }
        });
    }


}
