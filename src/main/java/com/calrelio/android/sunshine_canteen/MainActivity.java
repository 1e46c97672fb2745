/*
 * Runs the main screen: a bottom navigation bar that switches among four tab fragments, and a
 * badge on the third tab that shows a warning total. View setup reads the stored access token,
 * wires the tab listener and requests the user profile, whose reply is written into
 * SharedPreferences through SPUtils. Data setup reads area, organisation and role ids from the
 * same store, creates the fragments, shows the home tab and requests warning counts, whose sum
 * becomes the badge. An invalidToken event logs the user out to LoginActivity, and back must be
 * pressed twice within two seconds to leave.
 */
package com.calrelio.android.sunshine_canteen;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.calrelio.android.sunshine_canteen.activity.LoginActivity;
import com.calrelio.android.sunshine_canteen.base.ActivityCollector;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.UserInfoBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.fragment.HomeFragment;
import com.calrelio.android.sunshine_canteen.fragment.MineFragment;
import com.calrelio.android.sunshine_canteen.fragment.WarningFragment;
import com.calrelio.android.sunshine_canteen.fragment.WorkFragment;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpCallback;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    /**
     * switchFragment hides this fragment before showing another, then replaces it with the target.
     * init sets it to an empty placeholder first.
     */
    private Fragment mCurrentFragment; /*fragment当前正在显示的类*/
    /**
     * Time in milliseconds of the last back press that showed the toast. It is 0 until then, so
     * the first press always warns.
     */
    private long mExitTime; /*退出时间*/

    @BindView(R.id.bottomView)
    BottomNavigationView bottomNavigationView; /*底部导航*/

    /**
     * Set each time setNumText inflates a badge.
     */
    TextView mTvNum; /*待办数量*/
    HomeFragment mHomeFragment;
    WorkFragment mWorkFragment;
    WarningFragment mWarningFragment;
    MineFragment mMineFragment;

    /**
     * Read from stored prefs in initView and sent as access_token on both requests.
     */
    private String mStrToken = "";
    /**
     * Filter values for getMenus, read in initData. A missing organId falls back to -1, which
     * becomes the string "-1".
     */
    private String mStrArea = "";
    private String mStrOrganId = "";
    private String mStrRolesId = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        mStrToken = String.valueOf(SPUtils.get(mContext, "access_token", ""));
        // Each tab id maps to one of the four fragments. Returning true marks the pressed item as
        // selected, and ids not listed also return true.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.tab_home:
                        switchFragment(mHomeFragment);
                        break;
                    case R.id.tab_work:
                        switchFragment(mWorkFragment);
                        break;
                    case R.id.tab_warning:
                        switchFragment(mWarningFragment);
                        break;
                    case R.id.tab_me:
                        switchFragment(mMineFragment);
                        break;
                }
                return true;
            }
        });
        getUserInfo();
    }

    /**
     * Handles events on the main thread and reacts only to "invalidToken": it stores the
     * logged-out flag, closes every tracked activity and opens the login screen.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessageBean bean) {
        if (bean.getMessage().equals("invalidToken")) {
            SPUtils.put(mContext, "isLogin", "Logout");
            ActivityCollector.finishAll();
            startAct(LoginActivity.class);
        }
    }

    private void getUserInfo() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("access_token", mStrToken);
        // Requests the current user's profile, sending the stored token under access_token.
        HttpManager.getAsync(URLUtil.UserInfo("api-auth/oauth", map), new OKHttpCallback<UserInfoBean>() {
            @Override
            public UserInfoBean parseNetworkResponse(Response response, int i) throws Exception {
                // Runs before onResponse and reads the body as one string, which JsonUtil maps to
                // UserInfoBean.
                String result = response.body().string();
                UserInfoBean userInfoBean = JsonUtil.toBean(result, UserInfoBean.class);
                return userInfoBean;
            }

            @Override
            public void onError(Call call, Exception e, int i) {
            }

            @Override
            public void onResponse(UserInfoBean response, int id) {
                // Each profile field goes under its own key so other screens can read it from the
                // store.
                SPUtils.put(mContext, "id", response.getUser().getId());
                SPUtils.put(mContext, "nickname", response.getUser().getNickname());
                SPUtils.put(mContext, "username", response.getUser().getUsername());
                SPUtils.put(mContext, "mobilePhone", response.getUser().getMobilePhone());
                SPUtils.put(mContext, "cityCode", response.getUser().getCityCode());
                SPUtils.put(mContext, "ascriptionType", response.getUser().getAscriptionType());
                // The head image path is stored only when it is non-empty, so an earlier stored
                // path is kept otherwise.
                if (!TextUtils.isEmpty(response.getUser().getHeadImgPath())) {
                    SPUtils.put(mContext, "headImgPath", response.getUser().getHeadImgPath());
                }
                SPUtils.put(mContext, "sex", response.getUser().getSex());
                SPUtils.put(mContext, "ocid", response.getUser().getOcId());
                SPUtils.put(mContext, "organId", response.getUser().getOrganId());
                SPUtils.put(mContext, "area", response.getUser().getArea());
                SPUtils.put(mContext, "orgnName", response.getUser().getOrganName());
                // The whole reply is kept, as LoginActivity keeps it (StockInActivity reads it
                // back). Only the first role id is kept; with no roles it is not stored.
                SPUtils.put(mContext, "permission", JsonUtil.toJson(response));
                if (!response.getUser().getSysRoles().isEmpty()) {
                    SPUtils.put(mContext, "sysrolesId", response.getUser().getSysRoles().get(0).getId());
                }
                SPUtils.put(mContext, "operatePermission", JsonUtil.toJson(response.getUser()));
                // Joins role names with commas and then drops the trailing one. For example, roles
                // "admin" and "cook" give "admin,cook", and no roles give "".
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < response.getUser().getSysRoles().size(); i++) {
                    sb.append(response.getUser().getSysRoles().get(i).getName());
                    sb.append(",");
                }
                String permissionNo = "";
                if (sb.length() > 0) {
                    permissionNo = sb.substring(0, sb.length() - 1).toString();
                }
                SPUtils.put(mContext, "roles", permissionNo);
            }
        });
    }


    private void init() {
        // This plain fragment is never added; it only gives the first switchFragment call
        // something to hide.
        mCurrentFragment = new Fragment();
        mHomeFragment = new HomeFragment();
        mWorkFragment = new WorkFragment();
        mWarningFragment = new WarningFragment();
        mMineFragment = new MineFragment();
        // The home tab is shown first.
        switchFragment(mHomeFragment);

    }

    private void switchFragment(Fragment targetFragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // On its first visit a fragment is added to the main_fragment container. Later visits show
        // the kept instance, so switching tabs hides fragments instead of recreating them.
        if (!targetFragment.isAdded()) {
            transaction.hide(mCurrentFragment)
                    .add(R.id.main_fragment, targetFragment)
                    .commit();
        } else {
            transaction.hide(mCurrentFragment)
                    .show(targetFragment)
                    .commit();
        }
        // Updated after the commit so the next switch hides this fragment.
        mCurrentFragment = targetFragment;
    }

    @Override
    protected void initData() {
        // These values are read from the store as it stands now. The profile reply from
        // getUserInfo writes the same keys asynchronously.
        mStrArea = String.valueOf(SPUtils.get(mContext, "area", ""));
        mStrOrganId = String.valueOf(SPUtils.get(mContext, "organId", -1));
        mStrRolesId = String.valueOf(SPUtils.get(mContext, "sysrolesId", ""));
        init();
        // init must run before getMenus, because the fragments have to exist before any tab
        // switch.
        getMenus();
    }


    private void getMenus() {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("area", mStrArea);
        map.put("organId", mStrOrganId);
        // The status filter is always sent as "1".
        map.put("status", "1");
        HttpManager.getAsync(URLUtil.getWarningCountByOrganId(Constants.API_SUPERVISE_EARLYWARNINGPLATFORM, map), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s, int i) {
                // An empty reply adds no badge.
                if (!TextUtils.isEmpty(s)) {
                    initMenu(s);
                }

            }
        });

    }

    private void initMenu(String json) {
        try {
            // A missing key makes getString throw JSONException, which is caught so no badge is
            // added.
            JSONObject jsonObject = new JSONObject(json);
            // Adds the eight counts, each sent as a string; a non-numeric value throws
            // NumberFormatException, which this catch also handles.
            int warningCount = Integer.parseInt(jsonObject.getString("aaa")) + Integer.parseInt(jsonObject.getString("bbb")) + Integer.parseInt(jsonObject.getString("ccc"))
                    + Integer.parseInt(jsonObject.getString("ddd")) + Integer.parseInt(jsonObject.getString("eee")) + Integer.parseInt(jsonObject.getString("fff"))
                    + Integer.parseInt(jsonObject.getString("ggg")) + Integer.parseInt(jsonObject.getString("hhh"));
            setNumText(warningCount);
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Caps the shown count at 999. For example, 1500 shows "999+", 42 shows "42", and 0 or below
     * hides the text while the badge view stays attached.
     */
    public void setNumText(int warningCount) {
        // Depends on the menu view being the first child and the third item (index 2), the
        // warnings tab, being the tab that shows the badge.
        BottomNavigationMenuView bottomMenuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomMenuView.getChildAt(2);
        // The badge is inflated with the menu view as parent for layout params but not attached to
        // it; it is then added to the warnings item.
        View badge = LayoutInflater.from(this).inflate(R.layout.menu_badge, bottomMenuView, false);
        mTvNum = badge.findViewById(R.id.tv_num_todo);
        itemView.addView(badge);
        if (warningCount > 999) {
            mTvNum.setText("999+");

        } else if (warningCount > 0 && warningCount <= 999) {
            mTvNum.setText("" + warningCount);
        } else {
            mTvNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // With a 2000 ms window, a press more than two seconds after the last warning shows the
        // toast and restarts the window. A second press within two seconds runs the default back
        // handling.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            showToast("再按一次退出系统");
            mExitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

}
