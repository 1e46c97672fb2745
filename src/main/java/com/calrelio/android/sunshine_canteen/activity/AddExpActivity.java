/*
 * Lets the user enter a new expenditure record or edit an existing one, then posts it to the
 * server; the record has amounts, a date, three dropdown choices and attached pictures. initData
 * reads the organ id, token and city code from shared preferences, then reads the launch extras:
 * "from" is "add" or "change", and "expbean" is the record to edit. It then requests the three
 * dropdown lookup lists in one batch. Picked photos are compressed and uploaded one by one, and
 * the URLs they return collect in mPicList, which feeds the picture grid and is sent on save.
 * Saving checks the required fields and sign rules, posts to the save or update endpoint,
 * broadcasts an EventMessageBean and closes the screen.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.AutoTextAdapter;
import com.calrelio.android.sunshine_canteen.adapter.CommonPicAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.AddExpBasicBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.ExpenditureBean;
import com.calrelio.android.sunshine_canteen.bean.FoodSampleAnnexBean;
import com.calrelio.android.sunshine_canteen.bean.SampleSaveBean;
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
import com.calrelio.android.sunshine_canteen.view.BigBanner;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AddExpActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_cancel_add)
    TextView mTvCancel;
    @BindView(R.id.tv_save_add)
    TextView mTvAdd;
    @BindView(R.id.tv_exp_time_add)
    TextView mTvExpTime;
    @BindView(R.id.tv_choose_pic_add)
    TextView mTvAddPic;
    @BindView(R.id.et_exp_money_add)
    EditText mEtExpMoney;
    @BindView(R.id.et_done_money_add)
    EditText mEtDoneMoney;
    @BindView(R.id.et_todo_money_add)
    EditText mEtTodoMoney;
    @BindView(R.id.et_remarker_add)
    EditText mEtRemark;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.actv_exp_type_add)
    AutoCompleteTextView mActvExpType;
    @BindView(R.id.actv_done_type_add)
    AutoCompleteTextView mActvDoneType;
    @BindView(R.id.actv_expenditure_type_search)
    AutoCompleteTextView mActvCanteenName;
    @BindView(R.id.rv_exp_add)
    RecyclerView mRvPic;
    /**
     * Launch mode from the "from" extra. The code reacts to "add" and "change"; "change" turns on
     * prefilling, the record-specific canteen lookup, the extra fields in save and the update
     * endpoint.
     */
    private String mStrFrom;
    private String mStrOrganId = "";
    private String mStrToken = "";
    private DatePicker mTimePicker;
    private Time mNowTime;
    private String mStrExpTime = "";
    private StringBuffer mStrPicPath = new StringBuffer();
    private String mStrExpMoney = "";
    private String mStrDoneMoney = "";
    private String mStrTodoMoney = "";
    private String mStrRemark = "";
    private String mStrPicPaths = "";
    /**
     * Request code for the photo selector; onActivityResult only handles results that carry this
     * code.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * Cap on attached pictures. It is passed to the selector as its limit and checked in
     * dealResult against existing plus newly picked pictures.
     */
    private int mIMaxSelectNum = 5;
    /**
     * Number of pictures the grid should hold once pending uploads finish. dealResult sets it to
     * existing plus picked, and each failed upload lowers it by one. Callbacks compare it with
     * mPicList.size() to know when every upload has answered.
     */
    private int mIPicNum = 0;
    CommonPicAdapter mPicAdapter;
    AlertDialog mPicDialog;
    /**
     * Server paths of attached pictures. getPic fills it with existing attachments and each
     * successful upload adds one; save sends it joined as supplierFile.
     */
    List<String> mPicList = new ArrayList<>();
    private String mStrExpTypeId = "";
    List<String> mExpTypeNameList = new ArrayList<>();
    /**
     * Maps each expense type id to its display name, the same pattern as the done type and canteen
     * maps below. Index 0 of each name list is the placeholder 请选择, stored in the map under the
     * empty key.
     */
    Map<String, String> mExpTypeMap = new HashMap<>();
    private String mStrDoneTypeId = "";
    List<String> mExpDoneNameList = new ArrayList<>();
    Map<String, String> mDoneTypeMap = new HashMap<>();
    private String mStrCanteenNameId = "";
    List<String> mCanteenNameList = new ArrayList<>();
    Map<String, String> mCanteenNameMap = new HashMap<>();
    /**
     * Record being edited. getBundle replaces it with the "expbean" extra, and in change mode its
     * id and server-side fields are sent back on save.
     */
    ExpenditureBean.DataBean mDataBean = new ExpenditureBean.DataBean();
    private String mStrCityCode = "";

    @Override
    protected void initView() {
        mImgBack.setVisibility(View.VISIBLE);
        // Sizes the status bar view to the device's status bar height, so the title row starts
        // below it.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        setListener();
    }

    @Override
    protected void initData() {
        // Preference values are turned into strings. organId defaults to -1, so a missing value
        // becomes "-1" inside the canteen lookup key.
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrCityCode = String.valueOf(SPUtils.get(this, "cityCode", ""));
        // Order matters: getBundle must set mStrFrom and mDataBean before getBasicInfo reads them
        // to decide whether to add specialId.
        initTime();
        getBundle();
        getBasicInfo();
        initEdittext();
    }

    /**
     * Reads the launch extras and sets the title from the mode. Only in change mode, and only with
     * a record present, does it fill the form from that record.
     */
    private void getBundle() {
        Bundle pBundle = getIntent().getExtras();
        if (pBundle != null) {
            mStrFrom = pBundle.getString("from");
            if (mStrFrom.equals("add")) {
                mTvTitle.setText("添加支出");
            } else if (mStrFrom.equals("change")) {
                mTvTitle.setText("修改支出");
            }
            // Overwrites the default empty bean with the extra, which may be null. Every later use
            // of mDataBean is behind a change-mode check.
            mDataBean = (ExpenditureBean.DataBean) pBundle.getSerializable("expbean");
            if (mDataBean != null) {
                if (mStrFrom.equals("change")) {
                    setInfo(mDataBean);
                }
            }
        }
    }

    /**
     * Prefills every input from the record being changed, turning numeric amounts into text by
     * string concatenation. checkInput later maps the shown type and canteen names back to ids, so
     * these texts must match entries in the lookup maps.
     */
    private void setInfo(ExpenditureBean.DataBean pBean) {
        mActvExpType.setText(pBean.getExpTypeText());
        mEtExpMoney.setText(pBean.getExpAmount() + "");
        mTvExpTime.setText(pBean.getExpTime());
        mActvDoneType.setText(pBean.getAlreadyKnotTypeText());
        mEtTodoMoney.setText(pBean.getPendingAmount() + "");
        mEtDoneMoney.setText(pBean.getAlreadyKnotAmount() + "");
        mActvCanteenName.setText(pBean.getOcName());
        mEtRemark.setText(pBean.getRemark());

        // Existing attachments are loaded by a separate request using the record id.
        getPic(pBean.getId());
    }

    /**
     * Fetches the attachments of the given record. On code 0 with data present, it appends each
     * path to mPicList and then rebuilds the grid from the whole list.
     */
    private void getPic(String pExpId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("expId", pExpId);
        HttpManager.getAsync(URLUtil.getPic(Constants.API_WORK_EXPENDITURE, params), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                FoodSampleAnnexBean annexBean = JsonUtil.toBean(response, FoodSampleAnnexBean.class);
                if (annexBean.getCode() == 0) {
                    if (annexBean.getData() != null) {
                        for (int i = 0; i < annexBean.getData().size(); i++) {
                            mPicList.add(annexBean.getData().get(i).getPath());
                        }
                        dealPic(mPicAdapter, mRvPic, mPicList);
                    }
                }
            }
        });
    }

    /**
     * Builds a new adapter over pList in a five-column grid and wires delete and tap-to-enlarge.
     * The local adapter hides the field of the same name, so both listeners act on this new
     * instance.
     */
    private void dealPic(CommonPicAdapter pAdapter, RecyclerView pRvPic, List<String> pList) {
        CommonPicAdapter mPicAdapter = new CommonPicAdapter(pList, this, mStrFrom);
        pRvPic.setLayoutManager(new GridLayoutManager(this, 5));
        pRvPic.setAdapter(mPicAdapter);
        mPicAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {//点击删除某个图片后的接口回调
            @Override
            public void OnDeleteListener(int position) {
                mPicAdapter.removeItem(position);
            }

        });
        mPicAdapter.setOnItemClickListener(new CommonPicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, List<String> pPathList, int position) {
                // Tapping a picture opens the enlarged viewer over the path list the adapter hands
                // back.
                initPicDia(pPathList);
            }
        });
    }

    /**
     * Shows the pictures in a swipeable banner inside a dialog as wide as the screen and 80% as
     * tall. On a 1920-pixel-high screen the dialog is 1536 pixels high, with only a light dim
     * behind it.
     */
    private void initPicDia(List<String> pPathList) {
        mPicDialog = new AlertDialog.Builder(mContext).create();
        mPicDialog.setCanceledOnTouchOutside(true);
        // show() comes before setContentView because an AlertDialog builds its own content when
        // first shown, which would replace a layout set earlier.
        mPicDialog.show();
        Window window = mPicDialog.getWindow();
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when it has no text field; clearing it restores
        // normal input method handling for the window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.1f;
        lp.height = (int) (d.heightPixels * 0.80);  // 高度为屏幕的0.80倍
        lp.width = d.widthPixels;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_pic);
        BigBanner banner = window.findViewById(R.id.xbanner_big_pic);
        banner.setData(pPathList, null);
        banner.setmAdapter(new BigBanner.XBannerAdapter() {
            @Override
            public void loadBanner(BigBanner banner, Object model, View view, int position) {
                // Stored paths are turned into loadable URLs with the city code and token before
                // Glide loads them into the banner page.
                String path = CommonUtils.strPath(mStrCityCode, pPathList.get(position), mStrToken);
                Glide.with(AddExpActivity.this).load(path).into((ImageView) view);
            }
        });
    }

    private void setListener() {
        mTvCancel.setOnClickListener(this);
        mTvAdd.setOnClickListener(this);
        mTvExpTime.setOnClickListener(this);
        mTvAddPic.setOnClickListener(this);
    }

    /**
     * Builds the date picker once. Dates run from January 1 ten years before the current year to
     * December 31 ten years after, starting on today's values from TimeUtils. A pick is written as
     * year-month-day from the strings the picker hands back, and is shown in the time field that
     * checkInput reads.
     */
    private void initTime() {
        mNowTime = TimeUtils.getNowTime();
        mTimePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        mTimePicker.setDateRangeStart(mNowTime.year - 10, 1, 1);
        mTimePicker.setDateRangeEnd(mNowTime.year + 10, 12, 31);
        mTimePicker.setSelectedItem(mNowTime.year, mNowTime.month, mNowTime.monthDay);
        mTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                mStrExpTime = (year + "-" + month + "-" + day);
                mTvExpTime.setText(mStrExpTime);
            }
        });
    }


    /**
     * Requests all three dropdown sources in one POST. The body is a JSON array of three objects,
     * each with a lookup key and an elem name; the response's datas holds lists under the same
     * three names. In change mode the canteen entry also carries the record id as specialId.
     */
    private void getBasicInfo() {

        JSONObject OCType = new JSONObject();
        OCType.put("key", "t_base_code:7");
        OCType.put("elem", "expTypeDatas");

        JSONObject OCDone = new JSONObject();
        OCDone.put("key", "t_base_code:9");
        OCDone.put("elem", "doneTypeDatas");

        JSONObject OCName = new JSONObject();
        OCName.put("key", "t_outsource_company:" + mStrOrganId);
        OCName.put("elem", "canteenDatas");
        if (mStrFrom.equals("change")) {
            OCName.put("specialId", mDataBean.getId());
        }

        // The array is assembled by string concatenation, in the order expense type, done type,
        // canteen.
        String strData = "[" + OCType.toString() + "," + OCDone.toString() + "," + OCName.toString() + "]";
        HttpManager.postStringAsync(Constants.USER_CENTER + "?access_token=" + SPUtils.get(mContext, "access_token", ""), strData, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    AddExpBasicBean basicBean = JsonUtil.toBean(response, AddExpBasicBean.class);
                    if (basicBean.getResp_code() == 0) {
                        if (basicBean.getDatas().getExpTypeDatas() != null) {
                            // The loop runs size + 1 times: pass 0 adds the placeholder and pass i
                            // adds element i - 1. With three types A, B, C the list becomes [请选择,
                            // A, B, C], and the map gets four entries, the placeholder under the
                            // empty key.
                            for (int i = 0; i < basicBean.getDatas().getExpTypeDatas().size() + 1; i++) {
                                if (i == 0) {
                                    mExpTypeNameList.add("请选择");
                                    mExpTypeMap.put(String.valueOf(""), "请选择");
                                } else {
                                    mExpTypeNameList.add(basicBean.getDatas().getExpTypeDatas().get(i - 1).getName());
                                    mExpTypeMap.put(String.valueOf(basicBean.getDatas().getExpTypeDatas().get(i - 1).getId()), basicBean.getDatas().getExpTypeDatas().get(i - 1).getName());
                                }
                            }
                        }
                        // Same placeholder-first fill as above, for done types.
                        for (int i = 0; i < basicBean.getDatas().getDoneTypeDatas().size() + 1; i++) {
                            if (i == 0) {
                                mExpDoneNameList.add("请选择");
                                mDoneTypeMap.put(String.valueOf(""), "请选择");
                            } else {
                                mExpDoneNameList.add(basicBean.getDatas().getDoneTypeDatas().get(i - 1).getName());
                                mDoneTypeMap.put(String.valueOf(basicBean.getDatas().getDoneTypeDatas().get(i - 1).getId()), basicBean.getDatas().getDoneTypeDatas().get(i - 1).getName());
                            }
                        }
                        // Same placeholder-first fill for canteen companies, keyed by their ids.
                        for (int i = 0; i < basicBean.getDatas().getCanteenDatas().size() + 1; i++) {
                            if (i == 0) {
                                mCanteenNameList.add("请选择");
                                mCanteenNameMap.put(String.valueOf(""), "请选择");
                            } else {
                                mCanteenNameList.add(basicBean.getDatas().getCanteenDatas().get(i - 1).getName());
                                mCanteenNameMap.put(String.valueOf(basicBean.getDatas().getCanteenDatas().get(i - 1).getId()), basicBean.getDatas().getCanteenDatas().get(i - 1).getName());
                            }
                        }
                        // The dropdowns get their adapters only here, after the lists are
                        // complete. If the request fails or returns an error code, they never get
                        // one.
                        initExpType();
                        initDoneType();
                        initCanteenNameType();
                    } else {
                        // A non-zero resp_code shows the server's message and leaves the dropdowns
                        // without adapters.
                        showToast(basicBean.getResp_msg());
                    }
                }
            }
        });
    }

    /**
     * Configures the expense type dropdown: suggestions start after one typed character, and the
     * list sits 10 pixels below the field.
     */
    private void initExpType() {
        if (mActvExpType != null) {
            mActvExpType.setThreshold(1);
            mActvExpType.setDropDownVerticalOffset(10);
            //适配器
            AutoTextAdapter<String> arrayAdapter = new AutoTextAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, mExpTypeNameList);
            mActvExpType.setAdapter(arrayAdapter);
            mActvExpType.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString().trim())) {
                        // Clearing the field attaches the complete list again, so it is
                        // offered again.
                        mActvExpType.setAdapter(new AutoTextAdapter<String>(AddExpActivity.this, R.layout.support_simple_spinner_dropdown_item, mExpTypeNameList));
                    }
                }
            });
            // Any touch opens the full list. Returning false lets the field still handle the
            // touch, so focus and cursor behave as usual.
            mActvExpType.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mActvExpType.showDropDown();
                    return false;
                }
            });
            // Choosing a type clears all three amounts, so they are entered again under the sign
            // rule checkInput applies to the new type (negative only for 冲减).
            mActvExpType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mEtDoneMoney.setText("");
                    mEtExpMoney.setText("");
                    mEtTodoMoney.setText("");
                }
            });

        }
    }

    /**
     * Same setup as the expense type dropdown, for the done type, but a selection here leaves the
     * amounts alone.
     */
    private void initDoneType() {
        if (mActvDoneType != null) {
            mActvDoneType.setThreshold(1);
            mActvDoneType.setDropDownVerticalOffset(10);
            //适配器
            AutoTextAdapter<String> arrayAdapter = new AutoTextAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, mExpDoneNameList);
            mActvDoneType.setAdapter(arrayAdapter);
            mActvDoneType.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString().trim())) {
                        mActvDoneType.setAdapter(new AutoTextAdapter<String>(AddExpActivity.this, R.layout.support_simple_spinner_dropdown_item, mExpDoneNameList));
                    }
                }
            });
            mActvDoneType.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mActvDoneType.showDropDown();
                    return false;
                }
            });
        }
    }

    /**
     * Same setup for the canteen company dropdown.
     */
    private void initCanteenNameType() {
        if (mActvCanteenName != null) {
            mActvCanteenName.setThreshold(1);
            mActvCanteenName.setDropDownVerticalOffset(10);
            //适配器
            AutoTextAdapter<String> arrayAdapter = new AutoTextAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, mCanteenNameList);
            mActvCanteenName.setAdapter(arrayAdapter);
            mActvCanteenName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString().trim())) {
                        mActvCanteenName.setAdapter(new AutoTextAdapter<String>(AddExpActivity.this, R.layout.support_simple_spinner_dropdown_item, mCanteenNameList));
                    }
                }
            });
            mActvCanteenName.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mActvCanteenName.showDropDown();
                    return false;
                }
            });
        }
    }

    /**
     * Handles the four views registered in setListener. Save validates and then posts, cancel
     * closes without saving, the time field opens the date picker and the picture button opens the
     * photo selector.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save_add:
                checkInput();
                break;
            case R.id.tv_cancel_add:
                finish();
                break;
            case R.id.tv_exp_time_add:
                mTimePicker.show();
                break;
            case R.id.tv_choose_pic_add:
                choosePic(REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the selector with the full cap as its limit. Whether the pictures already attached
     * leave room for the new ones is checked later, in dealResult.
     */
    private void choosePic(int pRequest_code) {
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("limit", mIMaxSelectNum);
        startActivityForResult(intent, pRequest_code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, not resultCode; a result that arrives without data is
        // skipped inside dealResult.
        if (requestCode == REQUEST_CODE) {
            dealResult(data);
        }
    }

    /**
     * Accepts the picked list only if existing plus new pictures stay within the cap, then uploads
     * each one. With 3 attached and 3 picked, 6 > 5, so nothing uploads. With 3 and 2, the target
     * becomes 5 and two uploads start. The target is stored before any upload begins so the
     * callbacks can tell when the last one has answered.
     */
    private void dealResult(Intent data) {
        if (data != null) {
            List<String> photos = (List<String>) data.getExtras().getSerializable("photos");
            if (photos.size() > 0) {
                mIPicNum = mPicList.size() + photos.size();
                if (mIPicNum > mIMaxSelectNum) {
                    showToast("最多上传" + mIMaxSelectNum + "张图片");
                } else {
                    for (int i = 0; i < photos.size(); i++) {
                        uploadFile(photos.get(i));
                    }
                }
            }
        }
    }

    /**
     * Compresses the picture and posts it to the file endpoint under folder expenditure. Each
     * callback either appends the returned URL or lowers mIPicNum, then rebuilds the grid once
     * mPicList.size() equals mIPicNum. With 2 attached and 3 picked the target is 5; if one upload
     * fails it drops to 4, and the grid is rebuilt on whichever callback brings the list to 4.
     */
    private void uploadFile(String pFileName) {
        // Every upload shows the loading indicator, and each of its callbacks hides it again.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("folder", "expenditure");
        params.put("flag", "1");
        params.put("access_token", mStrToken);
        File file = new File(pFileName);
        // The compressed copy is what gets sent, while the file name given to the request comes
        // from the original path.
        file = CompressHelper.getDefault(getApplicationContext()).compressToFile(file);
        HttpManager.postFile(URLUtil.uploadFile(Constants.FILE, params), HttpManager.getFileName(pFileName), file, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                mIPicNum--;
                // A failed upload lowers the target; if it was the last one outstanding, the grid
                // is rebuilt through dealPic.
                if (mPicList.size() == mIPicNum) {
                    dealPic(mPicAdapter, mRvPic, mPicList);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                UploadFileBean uploadFileBean = JsonUtil.toBean(response, UploadFileBean.class);
                if (uploadFileBean.getCode() == 0) {
                    mPicList.add(uploadFileBean.getFileUrl());
                } else {
                    mIPicNum--;
                    showToast("图片上传失败");
                }
                if (mPicList.size() == mIPicNum) {
                    // This path keeps the new adapter in the mPicAdapter field and sets only a
                    // delete listener on it.
                    mPicAdapter = new CommonPicAdapter(mPicList, AddExpActivity.this, mStrFrom);
                    mRvPic.setLayoutManager(new GridLayoutManager(AddExpActivity.this, 5));
                    mRvPic.setAdapter(mPicAdapter);
                    mPicAdapter.notifyDataSetChanged();
                    // Captured in a local so the delete listener keeps referring to the adapter it
                    // was registered on, even after mPicAdapter is reassigned.
                    CommonPicAdapter tempAdapter = mPicAdapter;
                    mPicAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {//点击删除某个图片后的接口回调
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
     * Attaches the same money-format watcher to the three amount fields. Any correction in
     * onTextChanged calls setText, which runs the watcher again on the corrected text. That nested
     * pass finds nothing to fix, so the recursion stops after one level.
     */
    private void initEdittext() {
        DecimalFormat df = new DecimalFormat("0.00");
        mEtExpMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Digits after the point are length - 1 - indexOf("."). For "12.345" that is 6
                    // - 1 - 2 = 3, so the text is cut to indexOf + 3 characters, "12.34", and the
                    // cursor moves to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        mEtExpMoney.setText(s);
                        mEtExpMoney.setSelection(s.length());
                    }
                }
                // Text that is exactly "." becomes "0." with the cursor after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mEtExpMoney.setText(s);
                    mEtExpMoney.setSelection(2);
                }
                // A leading zero may only be followed by a point: "05" is reduced to "0", while
                // "0.5" is kept. A value starting with "-" never meets this test, so "-05" is left
                // as typed.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mEtExpMoney.setText(s.subSequence(0, 1));
                        mEtExpMoney.setSelection(1);
                        return;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same three rules for the pending amount field.
        mEtTodoMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        mEtTodoMoney.setText(s);
                        mEtTodoMoney.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mEtTodoMoney.setText(s);
                    mEtTodoMoney.setSelection(2);
                }
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mEtTodoMoney.setText(s.subSequence(0, 1));
                        mEtTodoMoney.setSelection(1);
                        return;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same three rules for the settled amount field.
        mEtDoneMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        mEtDoneMoney.setText(s);
                        mEtDoneMoney.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mEtDoneMoney.setText(s);
                    mEtDoneMoney.setSelection(2);
                }
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mEtDoneMoney.setText(s.subSequence(0, 1));
                        mEtDoneMoney.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Reads every field into the mStr* fields that save sends, then validates them. Dropdown texts
     * are turned back into ids with getKeyByValue over the lookup maps. The 请选择 placeholder is
     * stored under the empty key, so choosing it fails the empty-id checks below.
     */
    private void checkInput() {
        mStrExpTypeId = CommonUtils.getKeyByValue(mExpTypeMap, mActvExpType.getText().toString());
        mStrExpMoney = mEtExpMoney.getText().toString();
        mStrExpTime = mTvExpTime.getText().toString();
        mStrDoneTypeId = CommonUtils.getKeyByValue(mDoneTypeMap, mActvDoneType.getText().toString());
        mStrTodoMoney = mEtTodoMoney.getText().toString();
        mStrDoneMoney = mEtDoneMoney.getText().toString();
        mStrCanteenNameId = CommonUtils.getKeyByValue(mCanteenNameMap, mActvCanteenName.getText().toString());
        mStrRemark = mEtRemark.getText().toString();
        // Required, in this order: expense type, expense amount, time, done type and canteen. The
        // first one missing gets a toast and stops the save. The pending amount, settled amount
        // and remark may stay empty.
        if (TextUtils.isEmpty(mStrExpTypeId)) {
            showToast("请选择支出类型");
            return;
        } else if (TextUtils.isEmpty(mStrExpMoney)) {
            showToast("请输入支出金额");
            return;
        } else if (TextUtils.isEmpty(mStrExpTime)) {
            showToast("请选择支出时间");
            return;
        } else if (TextUtils.isEmpty(mStrDoneTypeId)) {
            showToast("请选择已结类型");
            return;
        } else if (TextUtils.isEmpty(mStrCanteenNameId)) {
            showToast("请选择食堂公司");
            return;
        }
        // Attached picture paths are joined by listToString into the single supplierFile value.
        if (mPicList.size() > 0) {
            mStrPicPaths = listToString(mPicList);
        } else {
            mStrPicPaths = "";
        }
        // Sign rule: for 冲减, each non-empty amount must start with "-", and for any other type no
        // amount may. && binds tighter than ||, so each line reads as non-empty and not negative.
        // With 冲减, "-10.00", an empty field and "5" are refused because of "5"; with another type,
        // "-1" in any field is refused.
        if (mActvExpType.getText().toString().equals("冲减")) {//如果类型为冲减，则数字只能为负数
            if (!(TextUtils.isEmpty(mEtExpMoney.getText().toString())) && !mEtExpMoney.getText().toString().startsWith("-") ||
                    !(TextUtils.isEmpty(mEtTodoMoney.getText().toString())) && !mEtTodoMoney.getText().toString().startsWith("-") ||
                    !(TextUtils.isEmpty(mEtDoneMoney.getText().toString())) && !mEtDoneMoney.getText().toString().startsWith("-")) {
                showToast("冲减支出金额只能填写小数点两位的负数！");
                return;
            } else {
                save();
            }
        } else {
            if (mEtExpMoney.getText().toString().startsWith("-") ||
                    mEtTodoMoney.getText().toString().startsWith("-") ||
                    mEtDoneMoney.getText().toString().startsWith("-")) {
                showToast("金额不能填写负数");
                return;
            } else {
                save();
            }
        }
    }

    /**
     * Sends the values gathered by checkInput as one JSON object, with pendingType given the
     * expense type id. In change mode, the record's id and its stored fields from mDataBean are
     * added, numeric ones turned into text, and the update endpoint is used instead of save.
     */
    private void save() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("expType", this.mStrExpTypeId);
        map.put("expTime", this.mStrExpTime);
        map.put("expAmount", this.mStrExpMoney);
        map.put("pendingType", this.mStrExpTypeId);
        map.put("pendingAmount", this.mStrTodoMoney);
        map.put("alreadyKnotType", this.mStrDoneTypeId);
        map.put("alreadyKnotAmount", this.mStrDoneMoney);
        map.put("remark", this.mStrRemark);
        map.put("ocId", this.mStrCanteenNameId);
        map.put("supplierFile", this.mStrPicPaths);
        if (mStrFrom.equals("change")) {
            map.put("id", mDataBean.getId());
            map.put("area", mDataBean.getArea());
            map.put("asId", mDataBean.getAsId());
            map.put("semesterId", mDataBean.getSemesterId() + "");
            map.put("organId", mDataBean.getOrganId() + "");
            map.put("cityCode", mDataBean.getCityCode());
            map.put("crtUser", mDataBean.getCrtUser());
            map.put("crtTime", mDataBean.getCrtTime());
            map.put("updUser", mDataBean.getUpdUser());
            map.put("updTime", mDataBean.getUpdTime());
            map.put("delFlag", mDataBean.getDelFlag() + "");
        }
        final JSONObject item = new JSONObject(map);
        String mAPIUrl = "";
        if (this.mStrFrom.equals("change")) {
            mAPIUrl = Constants.EXPENDITURE_UPDATE + "?access_token=" + mStrToken;
        } else {
            mAPIUrl = Constants.EXPENDITURE_SAVE + "?access_token=" + mStrToken;
        }
        // Both outcomes hide the loading indicator; a network error shows no message.
        HttpManager.postStringAsync(mAPIUrl, item.toString(), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                SampleSaveBean saveBean = JsonUtil.toBean(response, SampleSaveBean.class);
                // On success, an EventMessageBean is posted on the default EventBus so subscribers
                // elsewhere can react, and the screen closes. Otherwise the server message is
                // shown and the form stays open.
                if (saveBean.getResp_code() == 0) {
                    showToast("保存成功");
                    EventBus.getDefault().post(new EventMessageBean("保存成功"));
                    finish();
                } else {
                    showToast(saveBean.getResp_msg());
                }
            }
        });
    }


    @Override
    protected int initLayout() {
        return R.layout.activity_add_exp;
    }
}
