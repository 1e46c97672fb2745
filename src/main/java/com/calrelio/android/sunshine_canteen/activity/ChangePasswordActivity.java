/*
 * Runs a change-password screen where the user types the old password, a new one and the new one
 * again, and a confirm tap validates them and sends a PUT request. checkInput reads the three
 * fields into member strings and calls commitChange only when every check passes. commitChange
 * builds the JSON body from those strings plus values stored in SPUtils. On a success code it
 * opens the login screen, posts an event naming the main activity, and closes itself.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.ChangePasswordBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpCallback;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    ImageView mImgBack;
    TextView mTvTitle;
    EditText mEtOldPsd;
    EditText mEtNewPsd;
    EditText mEtConfirmPsd;
    Button mBtnConfirm;
    /**
     * Hold the last values read by checkInput and the pattern set in initView; commitChange relies
     * on checkInput having filled the three password strings just before.
     */
    private String mStrOldPsd,mStrNewPsd,mStrConfirmPsd,mStrRegex;
    @Override
    protected int initLayout() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("修改密码");
        // Accepts 8 to 16 ASCII letters or digits, and the two lookaheads reject strings made only
        // of digits or only of letters. For example "abc12345" passes, "12345678" and "abcdefgh"
        // fail, and "abc1234" fails on length.
        mStrRegex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$";
    }

    @Override
    protected void initData() {
        mBtnConfirm.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        mImgBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is handled here; BaseActivity.setBack, which runs after
        // initData, gives the back image its own listener that leaves the screen.
        switch (v.getId()){
            case R.id.btn_confirm_change_psd:
                checkInput();
                break;
        }
    }

    private void checkInput(){
        mStrOldPsd = mEtOldPsd.getText().toString();
        mStrNewPsd = mEtNewPsd.getText().toString();
        mStrConfirmPsd = mEtConfirmPsd.getText().toString();
        // Checks run in order and stop at the first failure with its own toast: old empty, new
        // empty, confirm empty, pattern, then new versus confirm. The old password must match the
        // pattern too, so an old password outside it cannot be submitted from this screen.
        if (!TextUtils.isEmpty(mStrOldPsd)){
            if (!TextUtils.isEmpty(mStrNewPsd)){
                if (!TextUtils.isEmpty(mStrConfirmPsd)){
                    if (mStrOldPsd.matches(mStrRegex)&&mStrNewPsd.matches(mStrRegex)&&mStrConfirmPsd.matches(mStrRegex)){
                        if (mStrNewPsd.equals(mStrConfirmPsd)){
                            commitChange();
                        }else showToast("新密码和确认新密码不一致");
                    }else showToast("密码必须8到16位，包含大小写字母和数字");
                }else showToast("请再次输入新密码");
            }else showToast("请输入新密码");
        }else showToast("请输入原密码");
    }

    private void commitChange(){
        showLoading("请求中...");
        JSONObject jsonObject = new JSONObject();
        // The user id, city code and head image path are read from SPUtils with empty-string
        // defaults, and each is turned into a string with String.valueOf.
        jsonObject.put("id", String.valueOf(SPUtils.get(this,"id","")));
        jsonObject.put("cityCode", String.valueOf(SPUtils.get(this,"cityCode","")));
        jsonObject.put("oldPassword", mStrOldPsd);
        jsonObject.put("newPassword", mStrNewPsd);
        jsonObject.put("rePassword", mStrConfirmPsd);
        jsonObject.put("headImgPath", String.valueOf(SPUtils.get(this,"headImgPath","")));
        // The stored access token travels as a query parameter on the URL rather than in the JSON
        // body.
        HttpManager.putAsync(Constants.USER_PASSWORD+"?access_token="+SPUtils.get(this,"access_token",""), jsonObject.toString(), new OKHttpCallback<ChangePasswordBean>() {
            @Override
            public ChangePasswordBean parseNetworkResponse(Response response, int id) throws Exception {
                // The loading dialog is hidden as soon as the body arrives, before parsing into
                // ChangePasswordBean; onError hides it on its own path.
                hideLoading();
                return JsonUtil.toBean(response.body().string(), ChangePasswordBean.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("修改失败");
                hideLoading();
            }

            @Override
            public void onResponse(ChangePasswordBean response, int id) {
                // resp_code 0 means success; any other code leaves the screen open with a failure
                // message.
                if (response.getResp_code() == 0){
                    showToast("修改成功,请重新登录");
                    // The order is: start login, post the finish event for the main screen, then
                    // finish this one.
                    startAct(LoginActivity.class);
                    EventBus.getDefault().post(new EventMessageBean("finishMainActicity"));
                    finish();
                } else {
                    showToast("修改失败");
                }
            }
        });
    }
}
