/*
 * Runs the screen for adding a school dish record or editing an existing one. In initData the
 * "from" extra picks the mode. "change" fills the form from a serialized bean and loads that
 * record's attached pictures. Both modes load the dish-type code list asynchronously into a name
 * list and an id-to-name map for the type picker. Picked photos come back from
 * PhotoSelectorActivity and each is compressed and uploaded; successful URLs join mPicPathList,
 * and the grid is rebuilt once a counter shows the batch is done. Save checks the type and the
 * name, then posts either a new record or the edited bean. On success it broadcasts an EventBus
 * message and finishes.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.CommonPicNoCityCodeAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.BaseCodeCommonBean;
import com.calrelio.android.sunshine_canteen.bean.CommonSaveBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.MenuManagerAgnnexBean;
import com.calrelio.android.sunshine_canteen.bean.MenuManagerBean;
import com.calrelio.android.sunshine_canteen.bean.UploadFileBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.SinglePicker;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.utils.imageutil.CompressHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增校本菜谱
 */
public class AddDishesMenuActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.statusBarView)
    View statusBar;

    @BindView(R.id.tv_dishes_type_add)
    TextView mTvDishesType;
    @BindView(R.id.et_dishes_name_add)
    EditText mEtDishesName;
    @BindView(R.id.et_main_add)
    EditText mEtMain;
    @BindView(R.id.et_excipients_add)
    EditText mEtExcipients;
    @BindView(R.id.et_cook_method_add)
    EditText mEtCookMethod;
    @BindView(R.id.et_introduce_add)
    EditText mEtIntroduce;
    @BindView(R.id.et_remaker_add)
    EditText mEtRemark;
    @BindView(R.id.tv_choose_pic_add)
    TextView mTvChoosePic;
    @BindView(R.id.rv_pic_add)
    RecyclerView mRvPic;
    @BindView(R.id.tv_cancel_add)
    TextView mTvCancel;
    @BindView(R.id.tv_save_add)
    TextView mTvSave;

    /**
     * Type names in server order, which the picker shows; the map beside it holds id to name so a
     * picked name can be turned back into its id.
     */
    List<String> mListTypeDishes = new ArrayList<>();
    Map<String, String> mMapTypeDishes = new HashMap<>();
    /**
     * Snapshot of the form taken in checkInput and read by dealSave, so both methods send the same
     * values.
     */
    private String mStrTypeDishes, mStrDishesName, mStrMain, mStrExcipitents, mStrCookMethod, mStrInstroduce, mStrRemarker;
    private String mStrToken;
    /**
     * mIMaxSelectNum caps the total number of pictures, counting those already held plus a new
     * batch. mIPicNum is the total expected once the current batch finishes, and each failed
     * upload lowers it.
     */
    private int mIMaxSelectNum = 10, mIPicNum = 0;
    private String mStrPicPath;

    /**
     * Server paths of every picture on the record, both the loaded attachments and new uploads;
     * checkInput joins it into the "file" field.
     */
    List<String> mPicPathList = new ArrayList<>();
    CommonPicNoCityCodeAdapter mPicAdapter;

    public static final int REQUEST_CODE_PIC = 100;

    /**
     * mStrFrom holds the mode from the intent ("add" or "change"); mStrTypeDishesId is the id sent
     * as dishesType.
     */
    private String mStrFrom = "", mStrTypeDishesId;

    /**
     * Set only in "change" mode; dealSave writes the edited values into it and sends it whole.
     */
    MenuManagerBean.DataBean mBean;

    @Override
    protected int initLayout() {
        return R.layout.activity_add_dishes_menu;
    }

    @Override
    protected void initView() {
        mImgBack.setVisibility(View.VISIBLE);

        // Sizes the placeholder to the system status bar height so the title bar sits below it.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        // Token is read once here and reused by getPic and uploadFile; other requests read it
        // again from SPUtils.
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
    }

    @Override
    protected void initData() {
        initListener();

        // The type list fills in only when this request answers, so a picker opened earlier shows
        // whatever has arrived so far.
        getBasicMsg();

        Bundle bundle = getIntent().getExtras();
        mStrFrom = bundle.getString("from");

        if (mStrFrom.equals("change")) {
            //修改
            mTvTitle.setText("修改学校菜谱");

            // The record chosen on the previous screen, passed as a Serializable extra.
            mBean = (MenuManagerBean.DataBean) bundle.getSerializable("bean");
            setMsg(mBean);

        } else if (mStrFrom.equals("add")) {
            mTvTitle.setText("添加学校菜谱");
        }
    }

    private void setMsg(MenuManagerBean.DataBean bean) {

        // Keeps the stored type id so a save without a new pick sends the original type.
        mStrTypeDishesId = bean.getDishesType();
        mTvDishesType.setText(bean.getDishesTypeText());
        mEtDishesName.setText(bean.getDishesName());
        mEtMain.setText(bean.getMainMaterial());
        mEtExcipients.setText(bean.getAccessories());
        mEtCookMethod.setText(bean.getCookingMethods());
        mEtIntroduce.setText(bean.getNutritionIntroduction());
        mEtRemark.setText(bean.getRemark());

        //获取附件
        getPic(bean.getId());
    }

    /**
     * Requests the record's attachments by smId. On code 0 it appends each path to mPicPathList
     * and shows them in a five-column grid with delete enabled.
     */
    private void getPic(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("smId", id);
        String post_url = URLUtil.getPic(Constants.API_WORK_SCHOOL_MENU, map);
        HttpManager.getAsync(post_url, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int resultId) {

            }

            @Override
            public void onResponse(String response, int id) {
                MenuManagerAgnnexBean bean = JsonUtil.toBean(response, MenuManagerAgnnexBean.class);
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        for (int i = 0; i < bean.getData().size(); i++) {
                            mPicPathList.add(bean.getData().get(i).getPath());
                        }

                        mPicAdapter = new CommonPicNoCityCodeAdapter(mPicPathList, AddDishesMenuActivity.this, "");
                        mRvPic.setLayoutManager(new GridLayoutManager(AddDishesMenuActivity.this, 5));
                        mRvPic.setAdapter(mPicAdapter);

                        // Captures this adapter instance so each delete acts on the adapter that
                        // drew the item, even after mPicAdapter is replaced.
                        CommonPicNoCityCodeAdapter tempAdapter = mPicAdapter;
                        mPicAdapter.setmListener(new CommonPicNoCityCodeAdapter.OnDeleteListener() {
                            @Override
                            public void OnDeleteListener(int _position) {
                                tempAdapter.removeItem(_position);
                            }
                        });

                        mPicAdapter.setOnItemClickListener(new CommonPicNoCityCodeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, List<String> list, int position) {

                            }
                        });
                    }
                }
            }
        });
    }

    private void initListener() {
        mTvDishesType.setOnClickListener(this);
        mTvChoosePic.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
    }

    /**
     * Loads the dish-type codes. The response's datas.value entries each give an id and a name,
     * which fill both the map and the picker list.
     */
    private void getBasicMsg() {
        JSONObject object = new JSONObject();
        object.put("key", "t_base_code:27");
        object.put("elem", "value");

        // The request body is a JSON array holding this one query object.
        String param = "[" + object.toString() + "]";
        HttpManager.postStringAsync(Constants.USER_CENTER + "?access_token=" + SPUtils.get(mContext, "access_token", ""), param, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int resultId) {

            }

            @Override
            public void onResponse(String response, int id) {
                BaseCodeCommonBean bean = JsonUtil.toBean(response, BaseCodeCommonBean.class);
                if (bean.getDatas().getValue() != null) {
                    for (int i = 0; i < bean.getDatas().getValue().size(); i++) {
                        // If two entries share a name, the list shows the name twice but
                        // getKeyByValue returns only one of their ids.
                        mMapTypeDishes.put(bean.getDatas().getValue().get(i).getId(), bean.getDatas().getValue().get(i).getName());
                        mListTypeDishes.add(bean.getDatas().getValue().get(i).getName());
                    }

                }
            }
        });
    }

    private void showDishesType() {
        SinglePicker picker = new SinglePicker(this, mListTypeDishes);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(-1);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // The index refers to mListTypeDishes, the list the picker was built from.
                mStrTypeDishes = mListTypeDishes.get(index);
                mTvDishesType.setText(mStrTypeDishes);
                // Turns the picked name back into its id, which is what dealSave sends.
                mStrTypeDishesId = getKeyByValue(mMapTypeDishes, mStrTypeDishes);
            }
        });
        picker.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dishes_type_add:
                //菜品分类
                showDishesType();
                break;
            case R.id.tv_choose_pic_add:
                //上传图片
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

    /**
     * The selector is given the full limit of 10 whatever is already held, so the total is checked
     * afterwards in dealResult.
     */
    private void choosePic(int requesCode) {
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("limit", mIMaxSelectNum);
        startActivityForResult(intent, requesCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // dealResult returns early when no data comes back.
        if (requestCode == REQUEST_CODE_PIC) {
            dealResult(data, REQUEST_CODE_PIC);
        }
    }

    private void dealResult(Intent data, int requestCode) {
        if (data == null) {
            return;
        }
        // Local file paths of the photos chosen in the selector.
        List<String> paths = (List<String>) data.getExtras().getSerializable("photos");

        if (paths.size() > 0) {

            if (requestCode == REQUEST_CODE_PIC) {
                // Example: 7 held plus 4 chosen gives 11, which is over 10, so a toast shows and
                // nothing uploads; 7 plus 3 gives 10, so three uploads start.
                mIPicNum = mPicPathList.size() + paths.size();
                if (mIPicNum > mIMaxSelectNum) {
                    showToast("最多上传10张图片");
                } else {
                    for (int i = 0; i < paths.size(); i++) {
                        // Each upload runs with its own callback, so the results may arrive in any
                        // order.
                        uploadFile(paths.get(i), requestCode);
                    }
                }
            }

        }
    }

    /**
     * Compresses the file, then posts it to the file service under folder "schoolMenu". Each
     * callback hides the loading view that was shown for this file.
     */
    private void uploadFile(String filePath, final int requestCode) {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("folder", "schoolMenu");
        map.put("flag", "0");
        map.put("access_token", mStrToken);

        File file = CompressHelper.getDefault(getApplicationContext()).compressToFile(new File(filePath));
        HttpManager.postFile(URLUtil.uploadFile(Constants.FILE, map), HttpManager.getFileName(filePath), file, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int resultId) {
                hideLoading();
                showToast("图片上传失败");
                if (requestCode == REQUEST_CODE_PIC) {
                    // A failure lowers the expected total so the refresh test can still pass.
                    // Example: 2 held and 3 chosen give 5; one fails and the total drops to 4;
                    // once the other two succeed the list size is 4 and the grid is rebuilt.
                    mIPicNum--;
                    if (mPicPathList.size() == mIPicNum) {
                        showUploadedPics();
                    }
                }
            }

            @Override
            public void onResponse(String response, int id) {

                hideLoading();
                UploadFileBean bean = JsonUtil.toBean(response, UploadFileBean.class);
                if (bean.getCode() == 0) {
                    if (requestCode == REQUEST_CODE_PIC) {
                        // Only successful uploads are added; each failure lowers mIPicNum instead.
                        mPicPathList.add(bean.getFileUrl());
                    }
                } else {
                    showToast("图片上传失败");
                    if (requestCode == REQUEST_CODE_PIC) {
                        mIPicNum--;
                    }
                }


                // The grid is rebuilt only when the list size reaches the expected total, which
                // happens on the last callback of the batch.
                if (requestCode == REQUEST_CODE_PIC) {
                    if (mPicPathList.size() == mIPicNum) {
                        showUploadedPics();
                    }
                }

            }
        });
    }

    /**
     * Builds a new adapter over the same mPicPathList and attaches delete handling, but sets no
     * item-click listener.
     */
    private void showUploadedPics() {
        mPicAdapter = new CommonPicNoCityCodeAdapter(mPicPathList, AddDishesMenuActivity.this, "");
        mRvPic.setLayoutManager(new GridLayoutManager(AddDishesMenuActivity.this, 5));
        mRvPic.setAdapter(mPicAdapter);
        mPicAdapter.notifyDataSetChanged();

        CommonPicNoCityCodeAdapter tempAdapter = mPicAdapter;
        mPicAdapter.setmListener(new CommonPicNoCityCodeAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int _position) {
                tempAdapter.removeItem(_position);
            }
        });
    }

    /**
     * The type is checked through the label's text, not the stored id, so a label filled from the
     * loaded record counts as chosen.
     */
    private void checkInput() {
        mStrDishesName = mEtDishesName.getText().toString();
        mStrMain = mEtMain.getText().toString();
        mStrExcipitents = mEtExcipients.getText().toString();
        mStrCookMethod = mEtCookMethod.getText().toString();
        mStrInstroduce = mEtIntroduce.getText().toString();
        mStrRemarker = mEtRemark.getText().toString();
        mStrPicPath = listToString(mPicPathList);

        if (!TextUtils.isEmpty(mTvDishesType.getText().toString())) {
            if (!TextUtils.isEmpty(mStrDishesName)) {
                dealSave();
            } else {
                showToast("请输入菜品名称");
            }
        } else {
            showToast("请选择菜品分类");
        }
    }

    /**
     * "add" mode posts the field map. "change" mode copies the same values onto mBean and posts
     * the whole bean, so fields not edited here, such as its id, are sent as they were loaded.
     */
    private void dealSave() {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("dishesType", mStrTypeDishesId);
        map.put("dishesName", mStrDishesName);
        map.put("mainMaterial", mStrMain);
        map.put("accessories", mStrExcipitents);
        map.put("cookingMethods", mStrCookMethod);
        map.put("nutritionIntroduction", mStrInstroduce);
        map.put("remark", mStrRemarker);
        map.put("file", mStrPicPath);

        String wholeUrl = "";

        if (mStrFrom.equals("change")) {
            mBean.setDishesType(mStrTypeDishesId);
            mBean.setDishesName(mStrDishesName);
            mBean.setMainMaterial(mStrMain);
            mBean.setAccessories(mStrExcipitents);
            mBean.setCookingMethods(mStrCookMethod);
            mBean.setNutritionIntroduction(mStrInstroduce);
            mBean.setRemark(mStrRemarker);
            mBean.setFile(mStrPicPath);
        }

        // The fastjson object serializes the map's entries as JSON fields.
        JSONObject object = new JSONObject(map);
        String param = "";
        if (mStrFrom.equals("add")) {
            param = object.toString();
            wholeUrl = Constants.API_WORK_SCHOOL_MENU_SAVE + "?access_token=" + SPUtils.get(mContext, "access_token", "");
        } else if (mStrFrom.equals("change")) {
            param = JsonUtil.toJson(mBean);
            wholeUrl = Constants.API_WORK_SCHOOL_MENU_UPDATE + "?access_token=" + SPUtils.get(mContext, "access_token", "");
        }
        HttpManager.postStringAsync(wholeUrl, param, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int resultId) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                CommonSaveBean bean = JsonUtil.toBean(response, CommonSaveBean.class);
                // resp_code 0 means success; the message posted on the default EventBus lets any
                // subscriber react before this screen closes.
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

    /**
     * Scans every entry without stopping, so the last key whose value matches wins. Example:
     * {"1":"汤","2":"汤"} with "汤" gives whichever key iterates last. An empty string is returned
     * when nothing matches.
     */
    private String getKeyByValue(Map<String, String> mMap, String value) {
        String key = "";
        for (Map.Entry<String, String> entry : mMap.entrySet()) {
            if (value.equals(entry.getValue())) {
                key = entry.getKey();
            }
        }
        return key;
    }
}
