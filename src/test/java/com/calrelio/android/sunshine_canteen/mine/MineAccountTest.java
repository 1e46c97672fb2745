/*
 * Tests the me tab's account screens, covering the nickname, mobile number, head picture and
 * password changes. Each change is checked both on screen and in what the test server received.
 * The tab is reached through MineTabTest.meTab, and requests are counted with MineTabTest.calls. A
 * refused save is proved by the count of its request line not changing. Tests that change data
 * sign in as their own accounts, meinfo and mepass, while the validation tests use the canteen
 * account and save nothing.
 */
package com.calrelio.android.sunshine_canteen.mine;

import static com.calrelio.android.sunshine_canteen.mine.MineTabTest.calls;
import static com.calrelio.android.sunshine_canteen.mine.MineTabTest.meTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.StandInTestBase;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.ChangePasswordActivity;
import com.calrelio.android.sunshine_canteen.activity.ChangeUserInfoActivity;
import com.calrelio.android.sunshine_canteen.activity.LoginActivity;
import com.calrelio.android.sunshine_canteen.activity.PhotoSelectorActivity;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MineAccountTest extends StandInTestBase {

    /**
     * These are the request lines as the server log records them; with the leading space and the
     * trailing "?", only that method and path match.
     */
    private static final String SAVE_INFO = " PUT /api-user/users/me?";
    private static final String SAVE_PASSWORD = " PUT /api-user/users/password?";

    /**
     * Taps a row on the me tab and opens whatever screen the main activity started next.
     */
    private static <T extends Activity> T openRow(MainActivity main, int row, Class<T> type) {
        meTab(main).findViewById(row).performClick();
        return TestApp.open(TestApp.nextStarted(main), type);
    }

    private static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Passes over the system screens (permission requests) and checks no app screen started. */
    private static void noScreenStarted(Activity a) {
        // Empties the queue of started intents one by one; an intent that names a component would
        // be an app screen and fails the check.
        for (Intent next; (next = shadowOf(a).getNextStartedActivity()) != null; ) {
            assertNull(next.getComponent());
        }
    }

    /** Taps the button and checks the screen's message, with nothing sent to the stand-in. */
    private static void refusedHere(Activity a, int button, String message, String call) {
        // The count taken before the tap is compared with the count after it to show that no
        // request went out.
        int before = calls(call);
        a.findViewById(button).performClick();
        // Lets the queued main-looper work run once, so a request sent on the tap would already be
        // in the log.
        TestApp.idleUntil(() -> true);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertEquals(before, calls(call));
        assertFalse(a.isFinishing());
    }

    @Test
    public void aChangedNameAndHeadPictureShowOnTheMeTabAndSurviveANewSignIn() throws Exception {
        MainActivity main = TestApp.signIn("meinfo", "info1234");
        ChangeUserInfoActivity info = openRow(main, R.id.rl_change_user_info, ChangeUserInfoActivity.class);
        // The form opens filled in with this account's current nickname.
        assertEquals("孙信息", ((EditText) info.findViewById(R.id.et_change_nick_name)).getText().toString());

        info.findViewById(R.id.img_header_change).performClick();
        Intent pick = TestApp.nextStarted(info);
        // Tapping the head image starts the photo selector, whose result is then faked below.
        assertEquals(PhotoSelectorActivity.class.getName(), pick.getComponent().getClassName());
        File picture = new File(info.getCacheDir(), "face.png");
        // A 16x16 PNG is written into the cache and returned under the "photos" extra as a list
        // with a single path.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("photos", new ArrayList<>(Collections.singletonList(picture.getPath()))));
        // The head path is saved in SPUtils only once the upload has finished, so it is awaited
        // and then kept for the check after signing in again.
        TestApp.idleUntil(() -> String.valueOf(SPUtils.get(info, "headImgPath", "")).contains("face.png"));
        String head = String.valueOf(SPUtils.get(info, "headImgPath", ""));

        fill(info, R.id.et_change_nick_name, "孙新名");
        fill(info, R.id.et_change_phonenum, "13912345678");
        info.findViewById(R.id.btn_change_confirm).performClick();
        // Confirming the change closes the screen, and the me tab then shows the new nickname.
        TestApp.idleUntil(info::isFinishing);
        View me = meTab(main);
        assertEquals("孙新名", ((TextView) me.findViewById(R.id.tv_nick_name)).getText().toString());
        TestApp.idleUntil(() -> showsPicture(me));

        // With the preferences cleared, the name, mobile and head path that are checked below can
        // only come from the new sign-in.
        SPUtils.clear(main); // a new sign-in keeps nothing of this one
        MainActivity again = TestApp.signIn("meinfo", "info1234");
        View meAgain = meTab(again);
        assertEquals("孙新名", ((TextView) meAgain.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("13912345678", SPUtils.get(again, "mobilePhone", ""));
        assertEquals(head, SPUtils.get(again, "headImgPath", ""));
        TestApp.idleUntil(() -> showsPicture(meAgain));
    }

    /** The head shows the uploaded picture (fitted to the view's size), not the smaller default
     * nor none while it loads. */
    private static boolean showsPicture(View me) {
        ImageView head = me.findViewById(R.id.img_header);
        // MATCH_PARENT and WRAP_CONTENT are negative values, so this check can only pass when the
        // head view has a fixed layout width.
        return head.getDrawable() != null && head.getDrawable().getIntrinsicWidth() == head.getLayoutParams().width;
    }

    @Test
    public void userInfoNeedsANameAndAValidPhone() {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        ChangeUserInfoActivity info = openRow(main, R.id.rl_change_user_info, ChangeUserInfoActivity.class);
        // Each refused case below fixes the previous field first, so exactly one problem is
        // present each time.
        fill(info, R.id.et_change_nick_name, "");
        refusedHere(info, R.id.btn_change_confirm, "请输入用户名", SAVE_INFO);
        fill(info, R.id.et_change_nick_name, "王食堂");
        fill(info, R.id.et_change_phonenum, "");
        refusedHere(info, R.id.btn_change_confirm, "请输入手机号", SAVE_INFO);
        // A mobile number that starts with 12 is rejected as a bad format before anything is sent.
        fill(info, R.id.et_change_phonenum, "12012345678");
        refusedHere(info, R.id.btn_change_confirm, "请输入正确格式的手机号", SAVE_INFO);
    }

    @Test
    public void aChangedPasswordSignsInAndTheOldOneIsRefused() {
        MainActivity main = TestApp.signIn("mepass", "pass1234");
        ChangePasswordActivity psd = openRow(main, R.id.rl_change_user_password, ChangePasswordActivity.class);
        fill(psd, R.id.et_old_psd, "pass1234");
        fill(psd, R.id.et_new_psd, "pass5678");
        fill(psd, R.id.et_confirm_psd, "pass5678");
        psd.findViewById(R.id.btn_confirm_change_psd).performClick();
        // A successful change closes the screen, shows the sign-in-again toast, starts the login
        // screen and finishes the main screen.
        TestApp.idleUntil(psd::isFinishing);
        assertEquals("修改成功,请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), TestApp.nextStarted(psd).getComponent().getClassName());
        assertTrue(main.isFinishing());

        // Signing in with the new password must succeed.
        TestApp.signIn("mepass", "pass5678");
        // A fresh login screen then tries the old password, which gets the wrong-credentials toast
        // and starts no app screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestApp.submitLogin(login, "mepass", "pass1234");
        TestApp.idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        noScreenStarted(login);
    }

    @Test
    public void aBadNewPasswordOrConfirmationIsStoppedHereAndAWrongOldOneByTheServer() {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        ChangePasswordActivity psd = openRow(main, R.id.rl_change_user_password, ChangePasswordActivity.class);
        fill(psd, R.id.et_old_psd, "canteen123");
        fill(psd, R.id.et_new_psd, "12345678");
        fill(psd, R.id.et_confirm_psd, "12345678");
        // 12345678 has no letters, so it fails the length and character rule here, before any
        // request.
        refusedHere(psd, R.id.btn_confirm_change_psd, "密码必须8到16位，包含大小写字母和数字", SAVE_PASSWORD);
        fill(psd, R.id.et_new_psd, "canteen456");
        fill(psd, R.id.et_confirm_psd, "canteen789");
        // A confirmation that differs from the new password is refused here as well.
        refusedHere(psd, R.id.btn_confirm_change_psd, "新密码和确认新密码不一致", SAVE_PASSWORD);

        int before = calls(SAVE_PASSWORD);
        fill(psd, R.id.et_old_psd, "wrong12345");
        fill(psd, R.id.et_confirm_psd, "canteen456");
        // The loading dialog is read from the private field weLoading so the test can see the
        // request start and end.
        Dialog loading = ReflectionHelpers.getField(psd, "weLoading");
        psd.findViewById(R.id.btn_confirm_change_psd).performClick();
        // A valid new password with a wrong old one passes the checks on this screen, so the
        // loading dialog shows at once.
        assertTrue(loading.isShowing());
        // Exactly one request is sent, and the dialog is gone by the time the server's answer has
        // been handled.
        TestApp.idleUntil(() -> !loading.isShowing() && calls(SAVE_PASSWORD) == before + 1);
        TestApp.idleUntil(() -> true);
        // The server's refusal leaves the screen open, and no screen is started.
        assertFalse(psd.isFinishing());
        noScreenStarted(psd);
    }
}
