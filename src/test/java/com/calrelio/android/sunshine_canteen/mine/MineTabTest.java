/*
 * Tests the me tab of the main screen: the help list with its search and detail screen, clearing
 * the cache, the service number, the update check and signing out. It also holds meTab, calls and
 * answerDialog, which MineAccountTest imports. Each test signs in first and reaches the tab
 * through meTab.
 */
package com.calrelio.android.sunshine_canteen.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.StandInTestBase;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.HelpActivity;
import com.calrelio.android.sunshine_canteen.activity.HelpDetailActivity;
import com.calrelio.android.sunshine_canteen.activity.LoginActivity;
import com.calrelio.android.sunshine_canteen.fragment.MineFragment;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends StandInTestBase {

    /** Selects the me tab and returns its view. */
    static View meTab(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottomView)).setSelectedItemId(R.id.tab_me);
        // Lets the tab switch's fragment transaction run before the fragments are searched.
        TestApp.idleUntil(() -> true);
        // Only a MineFragment's view is returned; if there is none, the test fails with an
        // assertion error.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no me tab");
    }

    /** How many calls the stand-in has logged whose line holds the text. */
    static int calls(String text) {
        try {
            String log = new String(Files.readAllBytes(Paths.get("target/standin/server.log")), StandardCharsets.UTF_8);
            // The -1 limit keeps trailing empty pieces, so the number of pieces minus one equals
            // the number of matches even when the text ends the log; for example "aXbX" split on X
            // gives three pieces, so two matches. Pattern.quote makes "?" and any other regex
            // character in a request line match literally.
            return log.split(Pattern.quote(text), -1).length - 1;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Taps the sure (or cancel) word of the latest DialogSureCancel. */
    static void answerDialog(int id) {
        // Waits until a dialog is showing and contains the wanted view, since the dialog opens
        // after the click has been handled.
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        TestApp.idleUntil(() -> true);
    }

    private static void clickRow(RecyclerView rv, int position) {
        // A RecyclerView makes no view holders until it has been laid out, so it is given a fixed
        // 1080x2000 size first; without that, findViewHolderForAdapterPosition would return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 2000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void helpListsTheSeededArticlesFindsOneAndOpensItWithItsAttachments() {
        MainActivity main = TestApp.signIn("staff", "staff123");
        meTab(main).findViewById(R.id.img_help).performClick();
        HelpActivity help = TestApp.open(TestApp.nextStarted(main), HelpActivity.class);
        RecyclerView list = help.findViewById(R.id.rv_list);
        // The seeded help articles load asynchronously, so the test waits for at least three of
        // them.
        TestApp.idleUntil(() -> list.getAdapter().getItemCount() >= 3);

        ((EditText) help.findViewById(R.id.et_search_help)).setText("头像");
        // Typing in the search field narrows the list to the one article that matches.
        TestApp.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        clickRow(list, 0);
        HelpDetailActivity detail = TestApp.open(TestApp.nextStarted(help), HelpDetailActivity.class);
        assertEquals("如何修改头像和手机号？", ((TextView) detail.findViewById(R.id.tv_qusetion)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_answer)).getText().toString().contains("确认修改"));
        RecyclerView pics = detail.findViewById(R.id.rv_pic);
        // The detail screen shows the question and its answer, then loads both attachment
        // pictures.
        TestApp.idleUntil(() -> pics.getAdapter() != null && pics.getAdapter().getItemCount() == 2);
    }

    @Test
    public void clearingTheCacheAsksFirstThenEmptiesIt() throws Exception {
        MainActivity main = TestApp.signIn("staff", "staff123");
        // A 2048-byte file in a cache subfolder makes sure the size label is not 0KB before the
        // clear.
        File cached = new File(main.getCacheDir(), "mine/picture");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        View me = meTab(main);
        TextView size = me.findViewById(R.id.tv_cache_size);
        assertFalse(size.getText().toString().equals("0KB"));

        me.findViewById(R.id.rl_clean_cache).performClick();
        // Cancelling the dialog keeps the file; only the sure answer deletes it and resets the
        // label to 0KB.
        answerDialog(R.id.tv_cancel_sure_cancel);
        assertTrue(cached.exists());
        me.findViewById(R.id.rl_clean_cache).performClick();
        answerDialog(R.id.tv_sure_sure_cancel);
        assertFalse(cached.exists());
        assertEquals("0KB", size.getText().toString());
    }

    @Test
    public void theServiceNumberIsDialledAndTheUpdateCheckFindsThisVersionCurrent() {
        MainActivity main = TestApp.signIn("staff", "staff123");
        View me = meTab(main);
        me.findViewById(R.id.tv_phone_num).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        // ACTION_DIAL only opens the dialler with the number filled in, so nothing is actually
        // called in the test.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        me.findViewById(R.id.rl_check_update).performClick();
        // The update check answers asynchronously, so the test waits for the already-latest toast.
        TestApp.idleUntil(() -> "当前版本已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signOutReturnsToLoginAndEndsTheToken() {
        MainActivity main = TestApp.signIn("staff", "staff123");
        // The token is read before signing out so it can be tried again afterwards.
        String token = String.valueOf(SPUtils.get(main, "access_token", ""));
        meTab(main).findViewById(R.id.btn_logOut).performClick();
        answerDialog(R.id.tv_sure_sure_cancel);
        assertEquals(LoginActivity.class.getName(), TestApp.nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Signing out sets the isLogin preference to Logout, starts the login screen and finishes
        // the main screen.
        assertEquals("Logout", SPUtils.get(main, "isLogin", ""));

        // A one-element array lets the anonymous callback hand the error back to the test.
        Exception[] refused = new Exception[1];
        // Calls the userinfo endpoint directly with the old token; a 401 in the error message
        // shows the server no longer accepts that token.
        HttpManager.getAsync("https://canteen.example:9200/api-auth/oauth/userinfo?access_token=" + token, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                refused[0] = e;
            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
        TestApp.idleUntil(() -> refused[0] != null);
        assertTrue(refused[0].getMessage().contains("401"));
    }
}
