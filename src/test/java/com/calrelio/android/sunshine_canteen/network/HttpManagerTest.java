/*
 * Calls each request form of HttpManager after a sign-in: a GET parsed into a typed bean, a POST
 * of a JSON string, a PUT, a DELETE, a file upload and a file download. A second test makes a call
 * with no access_token. Callbacks arrive later, so each call is followed by TestApp.idleUntil,
 * which waits until a done flag is set. In the first test the steps depend on each other: the
 * signed-in token authorizes every call, the id listed after the save drives the update and the
 * delete, and the uploaded file's URL drives the download. The second test watches EventBus for
 * the message that follows the refused call.
 */
package com.calrelio.android.sunshine_canteen.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.StandInTestBase;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.bean.CommonSaveBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.UploadFileBean;
import com.calrelio.android.sunshine_canteen.bean.UserInfoBean;
import com.calrelio.android.sunshine_canteen.bean.WasteDealBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpCallback;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpFileCallBack;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric provides the Android runtime that SPUtils and the activities need, inside a plain
 * JVM test.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest extends StandInTestBase {

    /** The answer of one call, as its callback got it on the main looper. */
    static class Answer<T> {
        /**
         * Holds the reply when onResponse ran; stays null when onError ran instead.
         */
        T body;
        /**
         * Only the callback built by string() fills this in; the typed callbacks below just set
         * done on error.
         */
        Exception error;
        /**
         * Both callback paths set this flag, so a failing call also ends the wait.
         */
        boolean done;
    }

    /**
     * Passes the call a callback that records either outcome into a fresh Answer, then waits for
     * it. Returning straight away would hand back an empty Answer, because the reply comes later.
     */
    static Answer<String> string(java.util.function.Consumer<OKHttpStringCallback> call) {
        Answer<String> a = new Answer<>();
        call.accept(new OKHttpStringCallback() {
            @Override
            public void onError(Call c, Exception e, int id) {
                a.error = e;
                a.done = true;
            }

            @Override
            public void onResponse(String response, int id) {
                a.body = response;
                a.done = true;
            }
        });
        TestApp.idleUntil(() -> a.done);
        return a;
    }

    public static class Events {
        /**
         * Null until the first event arrives; the second test waits on it becoming non-null.
         */
        EventMessageBean last;

        @Subscribe
        public void onEvent(EventMessageBean e) {
            last = e;
        }
    }

    @Test
    public void eachCallFormReachesTheServer() throws Exception {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        // The token sign-in stored under "access_token"; the default "" applies when nothing was
        // stored.
        String token = String.valueOf(SPUtils.get(main, "access_token", ""));
        // Query suffix for the URLs built by concatenation rather than by URLUtil.
        String q = "?access_token=" + token;

        // The same map is reused later with a name filter added, so the later list queries carry
        // both the token and wasteName.
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", token);
        Answer<UserInfoBean> user = new Answer<>();
        HttpManager.getAsync(URLUtil.UserInfo(Constants.API_AUTH, params), new OKHttpCallback<UserInfoBean>() {
            @Override
            public UserInfoBean parseNetworkResponse(Response response, int id) throws Exception {
                return JsonUtil.toBean(response.body().string(), UserInfoBean.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                user.done = true;
            }

            @Override
            public void onResponse(UserInfoBean response, int id) {
                user.body = response;
                user.done = true;
            }
        });
        TestApp.idleUntil(() -> user.done);
        // A null body here means onError ran.
        assertEquals("canteen", user.body.getUser().getUsername());

        // The name contains "HttpManagerTest" so that the filtered list below can find this row.
        String saved = string(cb -> HttpManager.postStringAsync(Constants.WASTE_HANDLE_SAVE + q,
                "{\"wasteName\":\"菜叶 HttpManagerTest\",\"wasteCnt\":3}", cb)).body;
        // resp_code 0 is what every successful write returns here.
        assertEquals(0, JsonUtil.toBean(saved, CommonSaveBean.class).getResp_code());
        params.put("wasteName", "HttpManagerTest");
        WasteDealBean list = JsonUtil.toBean(string(cb -> HttpManager.getAsync(URLUtil.list(Constants.WASTE_HANDLE, params), cb)).body, WasteDealBean.class);
        // Exactly one row must match the filter. Its id then targets the update and the delete.
        assertEquals(1, list.getCount());
        String id = list.getData().get(0).getId();

        // Changes wasteCnt from 3 to 5. The next list call confirms that the change was stored,
        // not just acknowledged.
        String put = string(cb -> HttpManager.putAsync(Constants.WASTE_HANDLE_UPDATE + q,
                "{\"id\":\"" + id + "\",\"wasteCnt\":5}", cb)).body;
        assertEquals(0, JsonUtil.toBean(put, CommonSaveBean.class).getResp_code());
        assertEquals(5, JsonUtil.toBean(string(cb -> HttpManager.getAsync(URLUtil.list(Constants.WASTE_HANDLE, params), cb)).body,
                WasteDealBean.class).getData().get(0).getWasteCnt());

        // The id goes in the path. The reply is ignored; the count of 0 below shows that the
        // delete took effect.
        string(cb -> HttpManager.deleteStringAsync(Constants.WASTE_HANDLE_DELETE + id + q, cb));
        assertEquals(0, JsonUtil.toBean(string(cb -> HttpManager.getAsync(URLUtil.list(Constants.WASTE_HANDLE, params), cb)).body,
                WasteDealBean.class).getCount());

        File picture = File.createTempFile("pic", ".jpg");
        // Eight known bytes let the downloaded copy be compared byte for byte.
        byte[] bytes = {1, 2, 3, 4, 5, 6, 7, 8};
        Files.write(picture.toPath(), bytes);
        HashMap<String, String> upload = new HashMap<>();
        upload.put("access_token", token);
        String uploaded = string(cb -> HttpManager.postFile(URLUtil.uploadFile(Constants.FILE, upload),
                HttpManager.getFileName(picture.getPath()), picture, cb)).body;
        // Builds the download URL from the fixed "320100", the fileUrl that the upload returned,
        // and the token.
        String url = CommonUtils.strPath("320100", JsonUtil.toBean(uploaded, UploadFileBean.class).getFileUrl(), token);
        Answer<File> file = new Answer<>();
        // The callback writes the body to copy.jpg in the app cache directory and passes that File
        // to onResponse.
        HttpManager.downloadAsync(url, new OKHttpFileCallBack(main.getCacheDir().getPath(), "copy.jpg") {
            @Override
            public void onError(Call call, Exception e, int id) {
                file.done = true;
            }

            @Override
            public void onResponse(File response, int id) {
                file.body = response;
                file.done = true;
            }
        });
        TestApp.idleUntil(() -> file.done);
        assertArrayEquals(bytes, Files.readAllBytes(file.body.toPath()));
    }

    @Test
    public void aRefusedTokenReachesOnErrorAndAsksForANewLogin() {
        Events subscriber = new Events();
        EventBus.getDefault().register(subscriber);
        Answer<String> a = string(cb -> HttpManager.getAsync(URLUtil.list(Constants.WASTE_HANDLE, new HashMap<>()), cb));
        assertNotNull(a.error);
        // The EventBus message can arrive after onError, so the test waits for it separately.
        TestApp.idleUntil(() -> subscriber.last != null);
        assertEquals("invalidToken", subscriber.last.getMessage());
        EventBus.getDefault().unregister(subscriber);
    }
}
