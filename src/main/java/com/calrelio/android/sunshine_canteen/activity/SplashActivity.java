package com.calrelio.android.sunshine_canteen.activity;

import android.content.Intent;

import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;

public class SplashActivity extends BaseActivity {

    private String isLogin;
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Only the exact value "login" opens the main screen. The empty default or anything else
        // goes to the login screen.
        isLogin = String.valueOf(SPUtils.get(this,"isLogin",""));
        try {
            //让SplashActivity停留2秒钟
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (isLogin.equals("login")) {
            startActivity(new Intent(this,MainActivity.class));
        } else {
            startActivity(new Intent(this,LoginActivity.class));
        }
        // The splash is finished so that back does not return to it.
        finish();
    }
    @Override
    protected int initLayout() {
        return R.layout.activity_splash;
    }
}
