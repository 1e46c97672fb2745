/*
 * Shows the splash layout for two seconds, then opens MainActivity if the stored "isLogin"
 * preference equals "login", or LoginActivity otherwise. It finishes itself afterwards, so
 * pressing back does not return to the splash.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;

public class SplashActivity extends BaseActivity {

    /**
     * Read once in initData before the delay, so a change to the preference during the two seconds
     * is not seen.
     */
    private String isLogin;
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        isLogin = String.valueOf(SPUtils.get(this,"isLogin",""));
        //让SplashActivity停留2秒钟
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // String.valueOf never returns null, so equals can be called on isLogin directly;
                // any value other than "login", including an empty one, leads to the login screen.
                if (isLogin.equals("login")) {
                    startActivity(new Intent(SplashActivity.this,MainActivity.class));
                } else {
                    startActivity(new Intent(SplashActivity.this,LoginActivity.class));
                }
                finish();
            }
        }, 2000);
    }
    @Override
    protected int initLayout() {
        return R.layout.activity_splash;
    }
}
