/*
 * Robolectric tests of the way into the app: the splash hands over to login, and a good sign-in
 * reaches the main screen and stores the login state in shared preferences. Other tests cover
 * empty fields, a wrong password, a failed network call, an account refused with a dialog, the
 * bottom tabs, and a rejected token sending the user back to login. The TestApp helpers sign in,
 * wait and read the started intents. Preferences written by a sign-in are read again later in the
 * same test, so the order of steps matters.
 */
package com.calrelio.android.sunshine_canteen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calrelio.android.sunshine_canteen.activity.LoginActivity;
import com.calrelio.android.sunshine_canteen.activity.SplashActivity;
import com.calrelio.android.sunshine_canteen.activity.WasteDealActivity;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.fragment.MineFragment;
import com.calrelio.android.sunshine_canteen.fragment.WarningFragment;
import com.calrelio.android.sunshine_canteen.fragment.WorkFragment;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends StandInTestBase {

    @Test
    public void splashOpensLoginAndSignInOpensTheMainScreen() {
        // setup() drives the activity through create, start and resume, so any delayed hand-over
        // is already scheduled but has not run.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash shows for its two seconds before it moves on.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), TestApp.nextStarted(splash).getComponent().getClassName());

        MainActivity main = TestApp.signIn("canteen", "canteen123");
        // The default values "" and -1 differ from anything sign-in writes, so a missing key fails
        // these checks instead of passing by chance.
        assertEquals("login", SPUtils.get(main, "isLogin", ""));
        assertEquals(1, SPUtils.get(main, "organId", -1));
        // A second splash, built after isLogin is stored, skips login and goes straight to
        // MainActivity.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), TestApp.nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void aUserWithNoRolesSignsInAndReachesTheMainScreen() {
        MainActivity main = TestApp.signIn("norole", "norole123");
        // The main screen asks for the user again: its answer (no roles) is handled, then the me tab shows.
        Dispatcher calls = ReflectionHelpers.<OkHttpClient>getStaticField(HttpManager.class, "client").dispatcher();
        // Both conditions are needed: no running call means the answer has arrived, and an idle
        // main looper means its handler has run before the tab is switched.
        TestApp.idleUntil(() -> calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        ((BottomNavigationView) main.findViewById(R.id.bottomView)).setSelectedItemId(R.id.tab_me);
        // The nickname view belongs to the me tab's fragment and exists only after the tab switch
        // has been carried out.
        TestApp.idleUntil(() -> main.findViewById(R.id.tv_nick_name) != null);
        assertEquals("吴无角", TestApp.text(main, R.id.tv_nick_name));
    }

    @Test
    public void emptyFieldsAndRefusalsKeepTheUserOut() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText name = login.findViewById(R.id.et_name);
        EditText psd = login.findViewById(R.id.et_psd);
        EditText code = login.findViewById(R.id.et_code);
        name.setText("");
        // The checks stop at the first empty field in the order account, password, code, so each
        // click yields exactly one toast.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        name.setText("canteen");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        psd.setText("canteen123");
        // The code field is cleared explicitly so that only the code check can fail on this click.
        code.setText("");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // The value is captured before the failed attempt; the wait below ends only once a refused
        // sign-in has replaced it.
        String device = ReflectionHelpers.getField(login, "mStrRandm");
        TestApp.submitLogin(login, "canteen", "wrong");
        TestApp.idleUntil(() -> !device.equals(ReflectionHelpers.getField(login, "mStrRandm")));
        TestApp.idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        // No answer from the server: the spinner goes and the user is told.
        String token = Constants.OAUTH_TOKEN;
        // A host under the reserved example domain on port 1 gets no answer, so the token request
        // fails; the finally block restores the static so later tests reach the real address.
        Constants.OAUTH_TOKEN = "https://canteen.example:1/api-auth/oauth/token";
        try {
            TestApp.submitLogin(login, "canteen", "canteen123");
            TestApp.idleUntil(() -> "网络请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
            // The loading dialog must be dismissed on failure as well as on success.
            assertFalse(ReflectionHelpers.<Dialog>getField(login, "weLoading").isShowing());
        } finally {
            Constants.OAUTH_TOKEN = token;
        }
    }

    @Test
    public void anAccountOfTypeTenGetsTheNoPermissionDialog() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestApp.submitLogin(login, "supplier", "supply123");
        // The wait needs the dialog to be showing and its content view to be inflated before the
        // text is read.
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content_sure_cancel) != null);
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content_sure_cancel);
        assertEquals("此账号没有权限，请换个账号登录", content.getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void tabsSwitchFragmentsAndAnInvalidTokenReturnsToLogin() {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        BottomNavigationView nav = main.findViewById(R.id.bottomView);
        // tabs and shown are parallel arrays: the tab at index i must show the fragment class at
        // the same index.
        int[] tabs = {R.id.tab_work, R.id.tab_warning, R.id.tab_me};
        Class<?>[] shown = {WorkFragment.class, WarningFragment.class, MineFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            nav.setSelectedItemId(tabs[i]);
            TestApp.idleUntil(() -> true);
            Fragment visible = null;
            // The last visible fragment found wins; if none is visible, visible stays null and
            // getClass() throws, failing the test.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    visible = f;
                }
            }
            assertEquals(shown[i], visible.getClass());
        }

        // Replacing the stored token with a value the server rejects makes the next screen's
        // request come back refused.
        SPUtils.put(main, "access_token", "ended");
        Robolectric.buildActivity(WasteDealActivity.class).setup();
        Intent next = TestApp.nextStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The refused token also clears the login flag, so the splash would no longer skip login.
        assertNotEquals("login", SPUtils.get(main, "isLogin", ""));
    }
}
