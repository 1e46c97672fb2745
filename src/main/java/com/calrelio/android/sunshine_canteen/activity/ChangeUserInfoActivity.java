/*
 * Runs a profile-editing screen for the signed-in user: it shows the stored user name, nickname,
 * sex, phone number and head image, and saves changes with a PUT request. initData loads the
 * values kept in SPUtils into member strings and views. A picture choice goes through
 * PhotoSelectorActivity, onActivityResult and uploadFile, which replaces mStrHeadPath with the
 * returned file URL. checkInput validates nickname and phone before queryCommit sends the member
 * strings; on success the server's values are written back to SPUtils, a refresh event is posted
 * and the screen closes.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.ChangeUserInfoBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.UploadFileBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpCallback;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.LogUtils;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ChangeUserInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ChangeUserInfoActivity" ;
    ImageView mImgBack;
    TextView mTvTitle;
    View statusBar;
    CircleImageView mImgHeader;
    EditText mEtUser;
    EditText mEtNickName;
    RadioGroup mRadioSex;
    RadioButton mRadioMan;
    RadioButton mRadioWoman;
    EditText mEtPhoneNum;
    Button mBtnConfirm;

    /**
     * Request code handed to PhotoSelectorActivity; onActivityResult reacts to any returned Intent
     * whatever the code.
     */
    public static final int REQUEST_CODE = 100;
    /**
     * State shared by initData, the sex listener, uploadFile and queryCommit: mStrSex becomes "0"
     * or "1" once a button is picked, and mStrHeadPath changes after a successful upload so the
     * next save sends the new image path.
     */
    private String mStrHeadPath,mStrCityCode,mStrToken,mStrSex,mStrPhoneNum,mStrNickName;

    @Override
    protected int initLayout() {
        return R.layout.activity_change_user_info;
    }

    @Override
    protected void initView() {
        mImgBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("用户信息");
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
    }

    @Override
    protected void initData() {
        // Sex is read with a default of -1, so a user with nothing stored gets the string "-1",
        // which setSex shows as neither button checked. Unless the user picks a button, that same
        // string is what queryCommit sends.
        mStrSex = String.valueOf(SPUtils.get(this,"sex",-1));
        LogUtils.d(TAG, "mStrSex:" + mStrSex);
        mStrToken = String.valueOf(SPUtils.get(this,"access_token",""));
        mStrHeadPath = String.valueOf(SPUtils.get(this,"headImgPath",""));
        mStrCityCode = String.valueOf(SPUtils.get(this,"cityCode",""));
        mStrNickName= String.valueOf(SPUtils.get(this,"nickname",""));
        mEtUser.setText(String.valueOf(SPUtils.get(this,"username","")));
        mEtNickName.setText(mStrNickName);
        mBtnConfirm.setOnClickListener(this);
        mImgHeader.setOnClickListener(this);
        showHeader(mStrHeadPath);
        setSex(mStrSex);
        mEtPhoneNum.setText(String.valueOf(SPUtils.get(this,"mobilePhone","")));
        // Attached after setSex, so the initial checking done there does not pass through this
        // listener; later picks map man to "0" and woman to "1".
        mRadioSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.radio_btn_man:
                        mRadioMan.setChecked(true);
                        mRadioWoman.setChecked(false);
                        mStrSex = "0";
                        break;
                    case R.id.radio_btn_woman:
                        mRadioMan.setChecked(false);
                        mRadioWoman.setChecked(true);
                        mStrSex = "1";
                        break;
                }
            }
        });
    }

    /**
     * Maps the stored code to the buttons: "0" checks man, "1" checks woman, and any other value,
     * such as "-1", leaves both unchecked.
     */
    private void setSex(String sex){
        if (sex.equals("0")){
            mRadioMan.setChecked(true);
            mRadioWoman.setChecked(false);
        }else if (sex.equals("1")){
            mRadioMan.setChecked(false);
            mRadioWoman.setChecked(true);
        }else {
            mRadioMan.setChecked(false);
            mRadioWoman.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_header_change:
                choosePic(REQUEST_CODE);
                break;
            case R.id.btn_change_confirm:
                checkInput();
                break;
        }
    }

    /**
     * Opens the photo picker limited to one picture, with no transition animation; the chosen path
     * comes back through onActivityResult.
     */
    private void choosePic(int request) {
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("limit", 1);
        startActivityForResult(intent, request);
    }

    private void checkInput(){
        mStrNickName = mEtNickName.getText().toString();
        mStrPhoneNum = mEtPhoneNum.getText().toString();
        // Checks stop at the first failure: empty nickname, empty phone, then the isMobile
        // pattern; only when all three pass does queryCommit run.
        if (!TextUtils.isEmpty(mStrNickName)){
            if (!TextUtils.isEmpty(mStrPhoneNum)){
                if (isMobile(mStrPhoneNum)){
                    queryCommit();
                }else showToast("请输入正确格式的手机号");
            }else showToast("请输入手机号");
        }else showToast("请输入用户名");
    }

    private void queryCommit(){
        showLoading("请求中...");
        mStrPhoneNum = mEtPhoneNum.getText().toString();
        // The body mixes values loaded in initData (id, city code, sex, head path) with the
        // nickname and phone just read from the edit texts. The user name field is not sent.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", String.valueOf(SPUtils.get(this,"id","")));
        jsonObject.put("cityCode",mStrCityCode);
        jsonObject.put("nickname", mStrNickName);
        jsonObject.put("mobilePhone", mStrPhoneNum);
        jsonObject.put("sex", mStrSex);
        jsonObject.put("headImgPath", mStrHeadPath);
        HttpManager.putAsync(Constants.USER_ME + "?access_token=" + mStrToken, jsonObject.toString(), new OKHttpCallback<ChangeUserInfoBean>() {
            @Override
            public ChangeUserInfoBean parseNetworkResponse(Response response, int id) throws Exception {
                hideLoading();
                return JsonUtil.toBean(response.body().string(), ChangeUserInfoBean.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                showToast("修改失败");
            }

            @Override
            public void onResponse(ChangeUserInfoBean response, int id) {
                if (response.getResp_code() == 0) {
                    showToast("修改成功");
                    // The values saved come from the server's reply, not from the form, and the
                    // refresh event is posted only after they are written.
                    SPUtils.put(ChangeUserInfoActivity.this, "sex", response.getDatas().getSex());
                    SPUtils.put(ChangeUserInfoActivity.this,"nickname",response.getDatas().getNickname());
                    SPUtils.put(ChangeUserInfoActivity.this,"mobilePhone",response.getDatas().getMobilePhone());
                    EventBus.getDefault().post(new EventMessageBean("refreash"));
                    finish();
                }else {
                    showToast("修改失败");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle bundle = data.getExtras();
            // The picker returns its selection as a serializable list of file paths under
            // "photos"; only the first path is uploaded, and an empty list does nothing.
            List<String> strings = (List<String>) bundle.getSerializable("photos");
            if (strings.size() > 0) {
                uploadFile(strings.get(0));
            }
        }
    }

    private void showHeader(String headPath){
        // The full image URL is built from city code, stored path and token by
        // CommonUtils.strPath; Glide shows the default header drawable if loading fails.
        String strUrl = CommonUtils.strPath(mStrCityCode,headPath,mStrToken);
        Glide.with(mContext)
                .load(strUrl)
                .error(getResources().getDrawable(R.mipmap.icon_defaule_header))
                .into(mImgHeader);
    }

    private void uploadFile(String fileName) {
        showLoading();
        // These go into the upload URL built by URLUtil.uploadFile: the target folder, a flag and
        // the access token.
        HashMap<String, String> map = new HashMap<>();
        map.put("folder", "userHead");
        map.put("flag", "1");
        map.put("access_token", mStrToken);
        File file = new File(fileName);
        HttpManager.postFile(URLUtil.uploadFile(Constants.FILE, map), HttpManager.getFileName(fileName), file, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed upload only hides the loading dialog; no message is shown and the head
                // path stays as it was.
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                UploadFileBean bean = JsonUtil.toBean(response, UploadFileBean.class);
                // Code 0 means the upload succeeded. Its URL becomes the head path, is saved to
                // SPUtils at once and shown, even before the profile form is confirmed.
                if (bean.getCode() == 0) {
                    mStrHeadPath = bean.getFileUrl();
                    SPUtils.put(ChangeUserInfoActivity.this,"headImgPath",mStrHeadPath);
                    showHeader(mStrHeadPath);
                } else {
                    showToast("头像上传失败");
                }
            }
        });
    }

    //手机号的正则表达式
    public static boolean isMobile(String tel) {
        boolean flag = false;
        // Null or empty input returns false without compiling the pattern.
        if (!TextUtils.isEmpty(tel)) {
            // Matches exactly 11 characters: a leading 1, a second and third character restricted
            // by the alternatives, then 8 digits. For example "13812345678" passes as 1, then 3
            // with 8, then 12345678, while "17912345678" fails because 7 may not be followed by 9.
            String regExp = "^[1](([3|5|8][\\d])|([4][4,5,6,7,8,9])|([6][2,5,6,7])|([7][^9])|([9][1,8,9]))[\\d]{8}$";
            Pattern p = Pattern.compile(regExp);
            Matcher m = p.matcher(tel);
            flag = m.matches();
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
