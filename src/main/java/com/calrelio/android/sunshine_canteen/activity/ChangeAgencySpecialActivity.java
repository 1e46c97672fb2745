/*
 * Lets the user edit an agency-special record, passed in under the "bean" extra, and save it back
 * to the server. initData fills the form from that record and fetches its two stored picture sets
 * (annex types "1" and "2") into grids. Picking more pictures opens PhotoSelectorActivity, and
 * each chosen file is compressed and uploaded, with the returned URL appended to the matching
 * list. mINoticePicNum and mIFoodPicNum hold the expected list size while a batch is in flight,
 * and the grid is rebuilt once the list reaches that size. Saving checks the required fields,
 * writes them into the record, posts its JSON, then broadcasts an EventBus message and closes.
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
import com.calrelio.android.sunshine_canteen.bean.AgencySpecialAnnexBean;
import com.calrelio.android.sunshine_canteen.bean.AgencySpecialBean;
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

public class ChangeAgencySpecialActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.et_name_activity_change)
    EditText mEtNameActivity;
    @BindView(R.id.tv_exp_time_change)
    TextView mTvExpTime;
    @BindView(R.id.et_total_money_change)
    EditText mEtTotalMoney;
    @BindView(R.id.et_num_people_change)
    EditText mEtNumPeople;
    @BindView(R.id.et_remark_change)
    EditText mEtRemark;
    @BindView(R.id.tv_notice_pic_change)
    TextView mTvNoticePic;
    @BindView(R.id.tv_food_pic_change)
    TextView mTvFoodPic;
    @BindView(R.id.tv_cancel_change)
    TextView mTvCancel;
    @BindView(R.id.tv_save_change)
    TextView mTvSave;
    @BindView(R.id.rv_notice_change)
    RecyclerView mRvNoticePic;
    @BindView(R.id.rv_exp_change)
    RecyclerView mRvFoodPic;

    /**
     * Date-only picker that runs from the first day of the current year to the last day ten years
     * later; its listener fills mStrExpTime and mTvExpTime.
     */
    private DatePicker mTimePicker;
    private Time mNowTime;
    private String mStrExpTime;
    /**
     * Cap on each picture list, counting existing and newly chosen pictures together; it is also
     * passed to the selector as its "limit" extra.
     */
    private int mIMaxSelectNum = 10;
    /**
     * These request codes also act as the tag that tells dealResult, uploadFile and refreshPicGrid
     * which list and grid a batch belongs to: notice or food.
     */
    public static final int REQUEST_CODE_NOTICE = 100;
    public static final int REQUEST_CODE_FOOD = 101;
    CommonPicAdapter mNoticeAdapter;
    CommonPicAdapter mFoodAdapter;
    private String mStrToken;
    /**
     * Expected final size of each picture list while uploads are in flight. dealResult sets it,
     * failed uploads lower it, and it is compared with the list size to decide when to redraw.
     */
    private int mINoticePicNum = 0;
    private int mIFoodPicNum = 0;
    /**
     * Picture entries shown in each grid. getPic fills them from the server, uploads add to them,
     * and checkInput joins them into the save request.
     */
    List<String> mNoticePicList = new ArrayList<>();
    List<String> mFoodPicList = new ArrayList<>();
    /**
     * These stay empty unless checkInput finds pictures, so a save with no pictures sends empty
     * file1 and file2 values.
     */
    private String mStrNoticePicPath = "";
    private String mStrFoodPicPath = "";
    private String mStrActivityName;
    private String mStrTotalMoney;
    private String mStrnumPeople;
    private String mStrRemark;
    /**
     * Record being edited. save writes the form values into it and posts it, so it must have
     * arrived in the "bean" extra.
     */
    AgencySpecialBean.DataBean mBean;

    @Override
    protected int initLayout() {
        return R.layout.activity_change_agency_special;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("修改代办专项");
        mImgBack.setVisibility(View.VISIBLE);
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        // The stored access token as text, with "" as the default; it is reused for the picture
        // fetch and upload requests.
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
    }

    @Override
    protected void initData() {
        // The picker and the click listeners are set up whether or not a record was passed.
        initTime();
        initListener();
        Bundle bundle = getIntent().getExtras();
        // With no extras the form stays blank and mBean stays null.
        if (bundle != null) {
            mBean = (AgencySpecialBean.DataBean) bundle.getSerializable("bean");
            mEtNameActivity.setText(mBean.getAgencyActivityName());
            mTvExpTime.setText(mBean.getAgencyActivityTime());
            // Appending "" turns the numeric amount and count into text for the inputs.
            mEtTotalMoney.setText(mBean.getTotalAmount() + "");
            mEtNumPeople.setText(mBean.getDinerCnt() + "");
            mEtRemark.setText(mBean.getRemark());
            // The two picture fetches run independently, and each one builds its own grid when its
            // response arrives.
            getPic(mBean.getId(), "1");
            getPic(mBean.getId(), "2");
        }
    }

    private void initListener() {
        mTvExpTime.setOnClickListener(this);
        mTvNoticePic.setOnClickListener(this);
        mTvFoodPic.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvSave.setOnClickListener(this);

    }

    private void initTime() {
        mNowTime = TimeUtils.getNowTime();
        mTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        mTimePicker.setDateRangeStart(mNowTime.year, 1, 1);
        mTimePicker.setDateRangeEnd(mNowTime.year + 10, 12, 31);
        mTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // The date parts are joined with hyphens; checkInput later reads this text back
                // from mTvExpTime. Hour and minute are ignored because the picker shows dates
                // only.
                mStrExpTime = year + "-" + month + "-" + day;
                mTvExpTime.setText(mStrExpTime);
            }
        });
    }

    /**
     * 获取之前上传的图片
     *
     * @param type：图片类型
     */
    private void getPic(String id, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("asId", id);
        params.put("annexType", type);
        // The query carries the token, the record id as asId, and the annex type.
        HttpManager.getAsync(URLUtil.getPic(Constants.AGENCYSPECIAL, params), new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                AgencySpecialAnnexBean bean = JsonUtil.toBean(response, AgencySpecialAnnexBean.class);
                // A non-zero code or null data leaves that grid without an adapter until an upload
                // batch calls refreshPicGrid.
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        if (type.equals("1")) {
                            // Server paths are appended rather than replacing the list, so any
                            // entries already there are kept.
                            for (int i = 0; i < bean.getData().size(); i++) {
                                mNoticePicList.add(bean.getData().get(i).getPath());
                            }
                            mNoticeAdapter = new CommonPicAdapter(mNoticePicList, ChangeAgencySpecialActivity.this, "");
                            // Five pictures per grid row.
                            mRvNoticePic.setLayoutManager(new GridLayoutManager(ChangeAgencySpecialActivity.this, 5));
                            mRvNoticePic.setAdapter(mNoticeAdapter);
                            // The delete listener captures this adapter in a local variable, so a
                            // later reassignment of mNoticeAdapter does not change which adapter
                            // removes the item.
                            CommonPicAdapter tempAdapter = mNoticeAdapter;
                            mNoticeAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
                                @Override
                                public void OnDeleteListener(int position) {
                                    tempAdapter.removeItem(position);
                                }
                            });
                            // Item clicks are accepted but do nothing.
                            mNoticeAdapter.setOnItemClickListener(new CommonPicAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, List<String> data, int position) {
                                }
                            });
                        } else if (type.equals("2")) {
                            for (int i = 0; i < bean.getData().size(); i++) {
                                mFoodPicList.add(bean.getData().get(i).getPath());
                            }
                            mFoodAdapter = new CommonPicAdapter(mFoodPicList, ChangeAgencySpecialActivity.this, "");
                            mRvFoodPic.setLayoutManager(new GridLayoutManager(ChangeAgencySpecialActivity.this, 5));
                            mRvFoodPic.setAdapter(mFoodAdapter);
                            CommonPicAdapter tempAdapter = mFoodAdapter;
                            mFoodAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
                                @Override
                                public void OnDeleteListener(int position) {
                                    tempAdapter.removeItem(position);
                                }
                            });
                            mFoodAdapter.setOnItemClickListener(new CommonPicAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, List<String> data, int position) {
                                }
                            });
                        }
                    }

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // If either picture set fails to load, the whole screen closes and the form is
                // discarded.
                showToast("图片加载失败");
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Routes the five views registered in initListener.
        switch (view.getId()) {
            case R.id.tv_exp_time_change:
                mTimePicker.show();
                break;
            case R.id.tv_notice_pic_change:
                choosePic(REQUEST_CODE_NOTICE);
                break;
            case R.id.tv_food_pic_change:
                choosePic(REQUEST_CODE_FOOD);
                break;
            case R.id.tv_cancel_change:
                finish();
                break;
            case R.id.tv_save_change:
                checkInput();
                break;
            default:
                break;
        }
    }


    /**
     * 去选择图片
     */
    private void choosePic(int requestCode) {
        // The request code comes back in onActivityResult, so the picked photos go to the right
        // list.
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("limit", mIMaxSelectNum);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; dealResult acts only when the returned data is non-null.
        switch (requestCode) {
            case REQUEST_CODE_NOTICE:
                dealResult(data, REQUEST_CODE_NOTICE);
                break;
            case REQUEST_CODE_FOOD:
                dealResult(data, REQUEST_CODE_FOOD);
                break;
            default:
                break;
        }
    }

    /**
     * Rejects the whole batch if the existing and selected pictures together exceed the cap. With
     * 7 shown and 4 picked, 11 > 10, so the limit toast appears and nothing uploads. With 3
     * picked, the expected size becomes 10 and three uploads start.
     */
    private void dealResult(Intent data, int requestCode) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            //获取选中的图片
            List<String> selectPhoto = (List<String>) bundle.getSerializable("photos");
            if (selectPhoto.size() > 0) {
                if (requestCode == REQUEST_CODE_NOTICE) {
                    mINoticePicNum = mNoticePicList.size() + selectPhoto.size();
                    if (mINoticePicNum > mIMaxSelectNum) {
                        showToast("最多上传10张图片");
                    } else {
                        for (int i = 0; i < selectPhoto.size(); i++) {
                            uploadFile(selectPhoto.get(i), requestCode);
                        }
                    }

                } else if (requestCode == REQUEST_CODE_FOOD) {
                    mIFoodPicNum = mFoodPicList.size() + selectPhoto.size();
                    if (mIFoodPicNum > mIMaxSelectNum) {
                        showToast("最多上传10张图片");
                    } else {
                        for (int i = 0; i < selectPhoto.size(); i++) {
                            uploadFile(selectPhoto.get(i), requestCode);
                        }
                    }
                }
            }
        }
    }

    /**
     * 图片上传服务器
     */
    private void uploadFile(String filePath, int requestCode) {

        // A loading indicator is shown for each file and hidden in whichever callback runs.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        // Files go to the "agencySpecial" folder. Each picture is first compressed to a new file,
        // then sent under its original file name.
        params.put("folder", "agencySpecial");
        params.put("flag", "1");
        params.put("access_token", mStrToken);
        File file = CompressHelper.getDefault(getApplicationContext()).compressToFile(new File(filePath));
        HttpManager.postFile(URLUtil.uploadFile(Constants.FILE, params),
                HttpManager.getFileName(filePath), file, new OKHttpStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                        showToast("图片上传失败");
                        if (requestCode == REQUEST_CODE_NOTICE) {
                            // On a network error the expected total drops by one. If every other
                            // upload has already finished, this failure is the last one and
                            // triggers the redraw. For example, with an expected total of 10 and 9
                            // successes, the list holds 9, the decrement gives 9, and the sizes
                            // match.
                            if (mNoticePicList.size() == --mINoticePicNum) {
                                refreshPicGrid(requestCode);
                            }
                        } else if (requestCode == REQUEST_CODE_FOOD) {
                            if (mFoodPicList.size() == --mIFoodPicNum) {
                                refreshPicGrid(requestCode);
                            }
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoading();
                        UploadFileBean bean = JsonUtil.toBean(response, UploadFileBean.class);
                        // On code 0 the file URL returned by the server joins the list for this
                        // batch.
                        if (bean.getCode() == 0) {
                            if (requestCode == REQUEST_CODE_NOTICE) {
                                mNoticePicList.add(bean.getFileUrl());
                            } else if (requestCode == REQUEST_CODE_FOOD) {
                                mFoodPicList.add(bean.getFileUrl());
                            }
                        } else {
                            // A failed upload adds nothing, so it is taken off the expected total
                            // and the grid for that batch is still rebuilt.
                            showToast("图片上传失败");
                            if (requestCode == REQUEST_CODE_NOTICE) {
                                mINoticePicNum--;
                            } else if (requestCode == REQUEST_CODE_FOOD) {
                                mIFoodPicNum--;
                            }
                        }
                        if (requestCode == REQUEST_CODE_NOTICE) {
                            // Uploads run at the same time; only the last one, which brings the
                            // list to the expected size, redraws the grid.
                            if (mNoticePicList.size() == mINoticePicNum) {
                                refreshPicGrid(requestCode);
                            }

                        } else if (requestCode == REQUEST_CODE_FOOD) {
                            if (mFoodPicList.size() == mIFoodPicNum) {
                                refreshPicGrid(requestCode);
                            }

                        }
                    }
                });
    }

    /**
     * Rebuilds the grid with a new adapter over the live list and stores that adapter in the
     * matching field. Unlike the grids built in getPic, no item-click listener is set here.
     */
    private void refreshPicGrid(int requestCode) {
        // Any code other than REQUEST_CODE_NOTICE selects the food grid.
        RecyclerView rv = requestCode == REQUEST_CODE_NOTICE ? mRvNoticePic : mRvFoodPic;
        final CommonPicAdapter adapter = new CommonPicAdapter(requestCode == REQUEST_CODE_NOTICE ? mNoticePicList : mFoodPicList, ChangeAgencySpecialActivity.this, "");
        if (requestCode == REQUEST_CODE_NOTICE) {
            mNoticeAdapter = adapter;
        } else {
            mFoodAdapter = adapter;
        }
        rv.setLayoutManager(new GridLayoutManager(ChangeAgencySpecialActivity.this, 5));
        rv.setAdapter(adapter);
        adapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int position) {
                adapter.removeItem(position);
            }
        });
    }

    /**
     * All inputs and picture strings are read before validation, so the path fields are set even
     * when a required input is missing. The checks run in order (name, time, amount, people
     * count), and the first empty one shows its toast and stops.
     */
    private void checkInput() {
        mStrActivityName = mEtNameActivity.getText().toString();
        mStrTotalMoney = mEtTotalMoney.getText().toString();
        mStrnumPeople = mEtNumPeople.getText().toString();
        mStrRemark = mEtRemark.getText().toString();
        mStrExpTime = mTvExpTime.getText().toString();
        if (mNoticePicList.size() > 0) {
            // The joined list gets a leading comma before it is stored as file1; file2 is built
            // the same way below.
            mStrNoticePicPath = "," + listToString(mNoticePicList);
        }
        if (mFoodPicList.size() > 0) {
            mStrFoodPicPath = "," + listToString(mFoodPicList);
        }
        if (!TextUtils.isEmpty(mStrActivityName)) {
            if (!TextUtils.isEmpty(mStrExpTime)) {
                if (!TextUtils.isEmpty(mStrTotalMoney)) {
                    if (!TextUtils.isEmpty(mStrnumPeople)) {
                        save();
                    } else {
                        showToast("请输入就餐人数");
                    }
                } else {
                    showToast("请输入总金额");
                }
            } else {
                showToast("请输入代办支出时间");
            }

        } else {
            showToast("请输入代办活动名称");
        }
    }

    private void save() {
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        // Each form value is written into mBean as well as into params; the request body is mBean
        // serialized by JsonUtil.
        mBean.setAgencyActivityName(mStrActivityName);
        params.put("agencyActivityName", mStrActivityName);
        mBean.setAgencyActivityTime(mStrExpTime);
        params.put("agencyActivityTime", mStrExpTime);
        // Only emptiness is checked before this point, so text that does not parse as a number
        // throws here.
        mBean.setDinerCnt(Integer.parseInt(mStrnumPeople));
        params.put("dinerCnt", mStrnumPeople);
        mBean.setFile1(mStrNoticePicPath);
        params.put("file1", mStrNoticePicPath);
        mBean.setFile2(mStrFoodPicPath);
        params.put("file2", mStrFoodPicPath);
        mBean.setRemark(mStrRemark);
        params.put("remark", mStrRemark);
        mBean.setTotalAmount(Double.parseDouble(mStrTotalMoney));
        params.put("totalAmount", mStrTotalMoney);
        JSONObject requestData = new JSONObject(params);
        String requestJson = requestData.toString();
        String strjson = JsonUtil.toJson(mBean);
        // The token is read again from preferences and sent as a query parameter.
        HttpManager.postStringAsync(Constants.AGENCYSPECIAL_UPDATE + "?access_token=" + SPUtils.get(mContext, "access_token", ""), strjson,
                new OKHttpStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error only the loader is hidden; the screen stays open with
                        // its input.
                        hideLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoading();
                        CommonSaveBean bean = JsonUtil.toBean(response, CommonSaveBean.class);
                        // resp_code 0 means success. Any other code shows the server's message and
                        // keeps the screen open.
                        if (bean.getResp_code() == 0) {
                            showToast("代办专项修改成功");
                            // The EventBus message tells any subscriber that the record has
                            // changed.
                            EventBus.getDefault().post(new EventMessageBean("代办专项修改成功"));
                            finish();
                        } else {
                            showToast(bean.getResp_msg());
                        }
                    }
                });
    }
}
