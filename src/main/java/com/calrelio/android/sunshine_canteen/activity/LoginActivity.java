/*
 * Signs a user in with account, password and an image captcha code, then loads and stores the
 * user's profile before opening MainActivity. The captcha image is fetched from a URL ending in a
 * random number, and that same number, held in mStrRandm, is sent as deviceId with the token
 * request, so setImgCode must have run before login. A successful token request stores
 * access_token, and getUserInfo then reads it back from SPUtils to fetch the profile. Failed
 * logins and rejected accounts reload the captcha image, which also clears the typed code.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.UserInfoBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.ui.dialog.DialogSureCancel;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Random;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_psd)
    EditText mEtPsd;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.img_code)
    ImageView mImgCode;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.img_clear_name)
    ImageView mImgClear;
    @BindView(R.id.img_clear_psd)
    ImageView mImgClearPsd;
    @BindView(R.id.cb_remember)
    CheckBox mCbRemember;

    /**
     * Name and password start empty; initData fills the name from SPUtils and checkLogin refreshes
     * all three inputs from the fields.
     */
    private String mStrName = "";
    private String mStrPsd = "";
    private String mStrCode;
    /**
     * Captcha key shared by the image URL and the deviceId form field; each setImgCode call
     * replaces it.
     */
    private String mStrRandm;
    private String mStrIsChecked = "";
    Random random;

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        mImgCode.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mImgClear.setOnClickListener(this);
        mImgClearPsd.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Created here because setImgCode, called at the end of this method, needs it.
        random=new Random();
        // Prefills the account with the username saved by the last successful token request, or
        // empty on first launch.
        mStrName = String.valueOf(SPUtils.get(this, "username", ""));
        mStrIsChecked = String.valueOf(SPUtils.get(this, "ischeck", ""));
        if (mStrName.length() > 0) {
            mImgClear.setVisibility(View.VISIBLE);
        } else {
            mImgClear.setVisibility(View.GONE);
        }
        // mStrPsd still holds its empty initial value on first setup, so the password clear icon
        // starts hidden.
        if (mStrPsd.length() > 0) {
            mImgClearPsd.setVisibility(View.VISIBLE);
        } else {
            mImgClearPsd.setVisibility(View.GONE);
        }
        mEtName.setText(mStrName);
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed text decides visibility, so a name of only spaces hides the clear icon.
                if (editable.toString().trim().length() > 0) {
                    mImgClear.setVisibility(View.VISIBLE);
                } else {
                    mImgClear.setVisibility(View.GONE);
                }
            }
        });
        mEtPsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().length() > 0) {
                    mImgClearPsd.setVisibility(View.VISIBLE);
                } else {
                    mImgClearPsd.setVisibility(View.GONE);
                }
            }
        });
        setImgCode();
    }


    /**
     * Built on the main thread with the activity, so messages posted from the OkHttp background
     * callback make setImgCode run on the main thread, where Glide and the views are used.
     */
    @SuppressLint("HandlerLeak")
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setImgCode();
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_code:
                setImgCode();
                break;
            case R.id.btn_login:
                checkLogin();
                break;
            case R.id.img_clear_name:
                // Clearing the account also clears the password; the password icon clears only the
                // password.
                mEtName.setText("");
                mEtPsd.setText("");
                break;
            case R.id.img_clear_psd:
                mEtPsd.setText("");
                break;
        }
    }

    private void setImgCode() {
        // A new image means the old typed code no longer matches, so the input is emptied first.
        mEtCode.setText("");
        // nextInt(100000) gives 0 to 99999, the modulo leaves that unchanged, and adding 100000
        // yields 100000 to 199999; for example 42 becomes "100042".
        mStrRandm =String.valueOf(random.nextInt(100000)%900001+100000);
        String url = Constants.CODE_URL+mStrRandm;
        Glide.with(this).load(url).into(mImgCode);
    }

    private void checkLogin() {
        mStrName = mEtName.getText().toString();
        mStrPsd = mEtPsd.getText().toString();
        mStrCode = mEtCode.getText().toString();
        // Checks run in order account, password, code, and only the first empty one is reported.
        if (!TextUtils.isEmpty(mStrName)) {
            if (!TextUtils.isEmpty(mStrPsd)) {
                if (!TextUtils.isEmpty(mStrCode)) {
                    login();
                } else {
                    showToast("请输入验证码");
                }
            } else {
                showToast("请输入密码");
            }
        } else {
            showToast("请输入账号");
        }
    }

    private void login() {
        showLoading("登录中...");
        OkHttpClient client = new OkHttpClient();
        // OAuth password grant as a form post; the password is passed through CommonUtils.MD5
        // twice before sending.
        FormBody body = new FormBody.Builder()
                .add("grant_type", "password")
                .add("client_id", "app")
                .add("client_secret", "app")
                .add("username", mStrName)
                .add("validCode", mStrCode)
                .add("deviceId", mStrRandm)
                .add("password", CommonUtils.MD5(CommonUtils.MD5(mStrPsd)))
                .add("scope", "app")
                .build();
        Request request = new Request.Builder()
                .url(Constants.OAUTH_TOKEN)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors hide the spinner and toast, without reloading the captcha.
                hideLoading();
                showToast("网络请求失败，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                hideLoading();
                // The body is read once into a string because it can be consumed only once.
                String res_msg = response.body().string();
                try {
                    JSONObject object = new JSONObject(res_msg);
                    // A 2xx status with a non-empty access_token stores it before getUserInfo,
                    // which reads the token from SPUtils rather than taking it as an argument.
                    if (response.isSuccessful()) {
                        if (!TextUtils.isEmpty(object.getString("access_token"))) {
                            SPUtils.put(mContext, "access_token", object.getString("access_token"));
                            SPUtils.put(mContext, "username", mStrName);
                            getUserInfo();
                        }
                    } else {
                        // On any non-2xx reply a new captcha is loaded 100 ms later through the
                        // main-thread handler.
                        mhandler.sendEmptyMessageDelayed(0, 100);
                        // Only resp_code "400" or "401" shows the server message; other error
                        // codes fail silently.
                        if (object.getString("resp_code").equals("400") || object.getString("resp_code").equals("401")) {
                            showToast(object.getString("resp_msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the stored token as a query parameter and, on success, saves the profile or rejects
     * the account.
     */
    private void getUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        String token = String.valueOf(SPUtils.get(mContext, "access_token", ""));
        params.put("access_token", token);
        HttpManager.getAsync(URLUtil.UserInfo("api-auth/oauth", params), new OKHttpCallback<UserInfoBean>() {
            @Override
            public UserInfoBean parseNetworkResponse(Response response, int id) throws Exception {
                String str = response.body().string();
                return JsonUtil.toBean(str, UserInfoBean.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(UserInfoBean response, int id) {
                // Accounts whose ascription type is "10" are not signed in: they get a fresh
                // captcha and the no-permission dialog instead.
                if (!response.getUser().getAscriptionType().equals("10")) {
                    SPUtils.put(mContext, "id", response.getUser().getId());
                    SPUtils.put(mContext, "nickname", response.getUser().getNickname());
                    SPUtils.put(mContext, "username", response.getUser().getUsername());
                    SPUtils.put(mContext, "mobilePhone", response.getUser().getMobilePhone());
                    SPUtils.put(mContext, "cityCode", response.getUser().getCityCode());
                    SPUtils.put(mContext, "ascriptionType", response.getUser().getAscriptionType());
                    // Head image path is written only when present, so an earlier stored value
                    // stays when the server sends none.
                    if (!TextUtils.isEmpty(response.getUser().getHeadImgPath())) {
                        SPUtils.put(mContext, "headImgPath", response.getUser().getHeadImgPath());
                    }
                    SPUtils.put(mContext, "sex", response.getUser().getSex());
                    SPUtils.put(mContext, "ocid", response.getUser().getOcId());
                    SPUtils.put(mContext, "organId", response.getUser().getOrganId());
                    SPUtils.put(mContext, "area", response.getUser().getArea());
                    SPUtils.put(mContext, "orgnName", response.getUser().getOrganName());
                    SPUtils.put(mContext, "ocName", response.getUser().getOcName());
                    // Saves the whole response as JSON, while operatePermission below saves just
                    // the user object.
                    SPUtils.put(mContext, "permission", JsonUtil.toJson(response));
                    // Only the first role's id is stored, and only when the user has at least one
                    // role.
                    if (!response.getUser().getSysRoles().isEmpty()) {
                        SPUtils.put(mContext, "sysrolesId", response.getUser().getSysRoles().get(0).getId());
                    }
                    SPUtils.put(mContext, "operatePermission", JsonUtil.toJson(response.getUser()));
                    StringBuffer sb = new StringBuffer();
                    // Joins role names with commas, e.g. roles A and B give "A,B," before the
                    // trailing comma is cut.
                    for (int i = 0; i < response.getUser().getSysRoles().size(); i++) {
                        sb.append(response.getUser().getSysRoles().get(i).getName());
                        sb.append(",");
                    }
                    String roles;
                    // Guards the trim so an empty role list stores an empty string instead of
                    // failing on a negative end index.
                    if (sb.length() > 0) {
                        roles = sb.substring(0, sb.length() - 1).toString();
                    } else {
                        roles = "";
                    }
                    SPUtils.put(mContext, "roles", roles);
                    // Written last, after all profile values, then MainActivity starts and the
                    // login screen closes.
                    SPUtils.put(mContext, "isLogin", "login");
                    startAct(MainActivity.class);
                    finish();
                } else {
                    setImgCode();
                    showDia();
                }
            }
        });
    }

    /**
     * Explains the refused account; the dialog cannot be dismissed by back or outside taps, so the
     * user must choose a button.
     */
    private void showDia() {
        DialogSureCancel DialogSureCancel = new DialogSureCancel(mContext);
        DialogSureCancel.getTitleView().setText("提示");
        DialogSureCancel.setContent("此账号没有权限，请换个账号登录");
        DialogSureCancel.setCancel("退出");
        DialogSureCancel.setCancelable(false);
        DialogSureCancel.setCanceledOnTouchOutside(false);
        DialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sure closes only the dialog, leaving the login screen open to try another
                // account.
                DialogSureCancel.cancel();
            }
        });
        DialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel, labelled exit, closes the dialog and the login activity.
                DialogSureCancel.cancel();
                finish();
            }
        });
        DialogSureCancel.show();
    }
}
