/*
 * Drives the profile screen. It shows the stored nickname, roles, app version, cache size and
 * avatar, and routes taps on its rows to profile editing, password change, cache clearing, logout,
 * the dialer, an update check and help. initData registers with EventBus, fills the views from
 * shared preferences and calls showHeader, which also stores the access token that checkVersion
 * later sends. The update path runs checkVersion, then showUpDateDialog, then downApk, and
 * installs the downloaded package only after isInsideDir and isSignedLikeThisApp pass. Logout and
 * the forced-update dialog both clear shared preferences and write the "Logout" marker; an
 * EventBus event can refresh the profile or finish the host, which is cast to MainActivity.
 */
package com.calrelio.android.sunshine_canteen.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.activity.ChangePasswordActivity;
import com.calrelio.android.sunshine_canteen.activity.ChangeUserInfoActivity;
import com.calrelio.android.sunshine_canteen.activity.HelpActivity;
import com.calrelio.android.sunshine_canteen.activity.LoginActivity;
import com.calrelio.android.sunshine_canteen.base.BaseFragment;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.VersionBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.manager.DataCleanManager;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpFileCallBack;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.LogUtils;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.network.util.ToastUtils;
import com.calrelio.android.sunshine_canteen.ui.dialog.DialogSureCancel;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.utils.SDCardUtils;
import com.calrelio.android.sunshine_canteen.utils.download.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.rl_change_user_info)
    RelativeLayout mRlChange;
    @BindView(R.id.rl_change_user_password)
    RelativeLayout mRlChangePsd;
    @BindView(R.id.rl_clean_cache)
    RelativeLayout mRlCleanCache;
    @BindView(R.id.btn_logOut)
    Button mBtnLogOut;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.tv_roles)
    TextView mTvRoles;
    @BindView(R.id.img_header)
    ImageView mImgHead;
    @BindView(R.id.tv_cache_size)
    TextView mTvCacheSize;
    @BindView(R.id.tv_version_code)
    TextView mTvVersionCode;
    @BindView(R.id.tv_phone_num)
    TextView mTvPhoneNum;
    @BindView(R.id.rl_check_update)
    RelativeLayout mRlCheckUpDate;
    @BindView(R.id.img_help)
    ImageView mImgHelp;

    /**
     * Token, city code and avatar path are read from preferences by showHeader; until it runs they
     * are null.
     */
    private String mStrAccessToken;
    private String mStrImagePath;
    private String mStrCityCode;
    /**
     * Installed version name shown in the version row; checkVersion reads the version name again
     * instead of using this field.
     */
    private String mStrVersionCode;

    @Override
    protected int initLayout() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData(Context context) {
        // Paired with the unregister in onDestroy; subscribing here lets onEvent refresh the views
        // while the fragment lives.
        EventBus.getDefault().register(this);

        String nickName = String.valueOf(SPUtils.get(context, "nickname", ""));
        mTvNickName.setText(nickName);
        mTvRoles.setText(String.valueOf(SPUtils.get(context, "roles", "")));
        mStrVersionCode = CommonUtils.getAppVersionName(context);
        mTvVersionCode.setText(mStrVersionCode);

        // The text is empty when reading the cache size fails; see getCacheSize.
        mTvCacheSize.setText(getCacheSize());

        mRlChange.setOnClickListener(this);
        mRlChangePsd.setOnClickListener(this);
        mRlCleanCache.setOnClickListener(this);
        mBtnLogOut.setOnClickListener(this);
        mTvPhoneNum.setOnClickListener(this);
        mRlCheckUpDate.setOnClickListener(this);
        mImgHelp.setOnClickListener(this);

        // showHeader must run here because it also sets mStrAccessToken, which the update request
        // sends.
        showHeader();
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id; each case is one of the views given this listener in initData,
        // and any other id is ignored.
        switch (view.getId()) {
            case R.id.rl_change_user_info:// 基本信息
                startActivity(new Intent(mContext, ChangeUserInfoActivity.class));
                break;
            case R.id.rl_change_user_password:// 修改密码
                startActivity(new Intent(mContext, ChangePasswordActivity.class));
                break;
            case R.id.rl_clean_cache://清除缓存
                showCleanCacheDialog();
                break;
            case R.id.btn_logOut:
                showDialog();
                break;
            case R.id.tv_phone_num://联系客服
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent intent2 = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "400-000-0000");
                intent2.setData(data);
                startActivity(intent2);
                break;
            case R.id.rl_check_update://检测更新
                checkVersion();
                break;
            case R.id.img_help:
                startActivity(new Intent(mContext, HelpActivity.class));
                break;
        }
    }

    /**
     * 检测新版本
     */
    private void checkVersion() {
        showLoading();

        HashMap<String, String> params = new HashMap<>();
        params.put("param", "t_version_allMap:3");
        params.put("access_token", mStrAccessToken);
        // The URL comes from URLUtil.getVersionCache with the user-center endpoint, a fixed param
        // value and the token cached by showHeader.
        HttpManager.getAsync(URLUtil.getVersionCache(Constants.USER_CENTER_INDEX, params), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                VersionBean bean = JsonUtil.toBean(response, VersionBean.class);
                // resp_code 0 takes the version comparison path; any other code shows the server's
                // message instead.
                if (bean.getResp_code() == 0) {
                    String serverCode = bean.getDatas().getVersionNo();
                    String appCode = CommonUtils.getAppVersionName(mContext);
                    // Only a result of exactly 1 opens the update dialog; every other result,
                    // including other positive numbers, shows the up-to-date toast.
                    if (CommonUtils.compareVersion(serverCode, appCode) == 1) {
                        showUpDateDialog(serverCode);//有更新文件，有弹窗提示更新
                    } else {
                        showToast("当前版本已经是最新版本");
                    }
                } else {
                    showToast(bean.getResp_msg());
                }
            }
        });
    }

    /**
     * 更新弹窗提示
     */
    private void showUpDateDialog(final String version) {
        // The dialog can't be dismissed by back or an outside touch, so the user has to choose
        // between downloading and quitting.
        final DialogSureCancel DialogSureCancel = new DialogSureCancel(getActivity());
        DialogSureCancel.getTitleView().setText("提示");
        DialogSureCancel.setContent("请升级版本");
        DialogSureCancel.setCancel("退出");
        DialogSureCancel.setCancelable(false);
        DialogSureCancel.setCanceledOnTouchOutside(false);
        DialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download URL is the APK endpoint with the type query fixed to 3, the same
                // number that appears in the version request parameter.
                String path = Constants.API_FILE_DOWNLOADAPK + "?type=" + 3;
                downApk(path, version);
                DialogSureCancel.cancel();

                //退出登录
                SPUtils.clear(mContext);
                // Preferences are cleared right after the download starts, so the stored token and
                // profile are gone while it runs; the marker is written after the clear so that it
                // survives.
                SPUtils.put(mContext, "isLogin", "Logout");
            }
        });
        DialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Quitting closes the dialog and finishes the host, which must be a MainActivity
                // or the cast throws.
                DialogSureCancel.cancel();
                ((MainActivity) mContext).finish();
            }
        });

        DialogSureCancel.show();
    }

    /**
     * 下载安装包
     */
    private void downApk(String path, final String version) {
        // The server's version string becomes part of the file name; isInsideDir rejects a name
        // that would resolve outside the SD-card directory, for example one containing "../", and
        // the download is then not started.
        if (!isInsideDir(SDCardUtils.getSDCardPath(), "阳光食堂V" + version + ".apk")) {
            ToastUtils.showShortSafe("下载失败，请重试");
            return;
        }
        showLoading("下载新版本，请稍等...");
        // The callback writes into the SD-card directory under the same name that was checked
        // above.
        HttpManager.downloadAsync(path, new OKHttpFileCallBack(SDCardUtils.getSDCardPath(), "阳光食堂V" + version + ".apk") {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                ToastUtils.showShortSafe("下载失败，请重试");
                LogUtils.d(TAG, e.getMessage());
            }

            @Override
            public void onResponse(File response, int id) {
                hideLoading();
                // The path is built by plain string concatenation of the SD-card path and the
                // name, and the code acts only when a file exists there; if none exists, nothing
                // is shown.
                String path = SDCardUtils.getSDCardPath() + "阳光食堂V" + version + ".apk";
                File file = new File(path);
                if (file.exists()) {
                    // The archive is installed through the app's file provider only when its
                    // package name and signatures match the installed app; otherwise it is deleted
                    // and the failure toast is shown.
                    if (isSignedLikeThisApp(path)) {
                        AppUtils.installApp(path, "com.calrelio.android.sunshine_canteen.fileprovider");
                    } else {
                        file.delete();
                        ToastUtils.showShortSafe("下载失败，请重试");
                    }
                }
            }
        });
    }

    /**
     * Resolves the directory and the joined file to canonical form, which removes "." and ".."
     * parts and follows links, and accepts only when the file's parent is the directory itself.
     * Example: dir "/sdcard" with "a.apk" gives parent "/sdcard", so true; "x/a.apk" gives parent
     * "/sdcard/x", so false. An IOException while resolving counts as false.
     */
    private static boolean isInsideDir(String dir, String fileName) {
        try {
            File base = new File(dir).getCanonicalFile();
            File target = new File(dir, fileName).getCanonicalFile();
            return base.equals(target.getParentFile());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reads the signatures of the downloaded archive and of this installed package. A null
     * archive, a different package name, or a null or different signature array all give false;
     * Arrays.equals compares the two arrays element by element in order. A NameNotFoundException
     * also counts as false.
     */
    private boolean isSignedLikeThisApp(String apkPath) {
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            return archive != null && installed.packageName.equals(archive.packageName)
                    && archive.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 获取缓存大小
     */
    private String getCacheSize() {
        // Starts empty, so a failure in DataCleanManager leaves the cache row blank instead of
        // stopping initData.
        String total = "";
        try {
            total = DataCleanManager.getTotalCacheSize(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return total;
    }

    /**
     * 头像显示
     */
    private void showHeader() {
        mStrAccessToken = String.valueOf(SPUtils.get(mContext, "access_token", ""));
        mStrCityCode = String.valueOf(SPUtils.get(mContext, "cityCode", ""));
        mStrImagePath = String.valueOf(SPUtils.get(mContext, "headImgPath", ""));

        // CommonUtils.strPath builds the avatar URL from the city code, image path and token; if
        // Glide can't load it, the default header image is shown.
        String path = CommonUtils.strPath(mStrCityCode, mStrImagePath, mStrAccessToken);
        Glide.with(mContext).load(path).error(R.mipmap.icon_defaule_header).into(mImgHead);
    }

    /**
     * 清理缓存弹窗显示
     */
    private void showCleanCacheDialog() {
        final DialogSureCancel DialogSureCancel = new DialogSureCancel(getActivity());
        DialogSureCancel.getTitleView().setText("提示");
        DialogSureCancel.setContent("是否清理缓存？");
        DialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After clearing, the size row is set to a fixed "0KB" instead of being measured
                // again.
                DataCleanManager.clearAllCache(mContext);
                DialogSureCancel.dismiss();
                mTvCacheSize.setText("0KB");
            }
        });
        DialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSureCancel.cancel();
            }
        });
        DialogSureCancel.show();
    }

    /**
     * 弹窗退出登录
     */
    private void showDialog() {
        final DialogSureCancel DialogSureCancel = new DialogSureCancel(getActivity());
        DialogSureCancel.getTitleView().setText("提示");
        // Confirming doesn't close the dialog itself; it only sends the logout request.
        DialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitLogout();
            }
        });
        DialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSureCancel.cancel();
            }
        });
        DialogSureCancel.show();
    }

    /**
     * 退出登录
     */
    private void commitLogout() {
        showLoading();
        // The token is read from preferences at call time, not from mStrAccessToken, and is
        // appended to the logout endpoint as a query parameter with no body.
        HttpManager.postAsync(Constants.LOGOUT + "?access_token=" + SPUtils.get(mContext, "access_token", ""), null, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only the indicator hides; the user stays logged in and preferences
                // are unchanged.
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                // On any response the host finishes, preferences are cleared, the "Logout" marker
                // is written after the clear, and the login screen starts; the response body is
                // not read.
                hideLoading();
                ((MainActivity) mContext).finish();
                SPUtils.clear(mContext);
                SPUtils.put(mContext, "isLogin", "Logout");
                startActivity(new Intent(mContext, LoginActivity.class));
            }
        });
    }

    //刷新数据 EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessageBean msg) {
        // Messages are matched by exact string. "refreash" reloads the avatar, nickname and roles
        // from preferences, "finishMainActicity" closes the host, and any other message does
        // nothing.
        if (msg.getMessage().equals("refreash")) {
            showHeader();
            mTvNickName.setText(String.valueOf(SPUtils.get(mContext, "nickname", "")));
            mTvRoles.setText(String.valueOf(SPUtils.get(mContext, "roles", "")));
        } else if (msg.getMessage().equals("finishMainActicity")) {
            ((MainActivity) mContext).finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check skips unregistering when registration never happened, for instance if initData
        // did not run.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
