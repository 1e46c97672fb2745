/*
 * Sends the app's requests through one shared OkHttp client and hands each answer to an
 * OKHttpCallback. Every public method builds an okhttp3 Request (GET, form or JSON POST, JSON PUT,
 * DELETE, multipart upload) and passes it to execute, which enqueues it. The callback parses the
 * body on OkHttp's thread, and then its onResponse or onError is posted to the main looper. A
 * network failure, a non-2xx status and a parse exception all end in onError, and a 401 also posts
 * the token event first.
 */
package com.calrelio.android.sunshine_canteen.network.http;

import android.os.Handler;
import android.os.Looper;

import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpCallback;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpFileCallBack;
import com.calrelio.android.sunshine_canteen.network.http.okhttp.request.GetRequest;
import com.calrelio.android.sunshine_canteen.network.http.okhttp.utils.L;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Every call of the app to the server. The token travels in each url; a 401 answer means it is no
 * longer accepted, which sends the user back to the login screen ("invalidToken").
 */
public class HttpManager {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    /**
     * One client for all calls, so they share its connection pool. A connect over 15 s or a read
     * stalled over 30 s fails through onFailure.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper, so every callback result and the token event run on the UI thread,
     * whichever OkHttp thread finished the call.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void getAsync(String url, OKHttpCallback callback) {
        // Built from GetRequest with no tag, params or headers and id 0, so the url alone defines
        // the request.
        execute(new GetRequest(url, null, null, null, 0).generateRequest(), callback);
    }

    public static void postStringAsync(String url, String json, OKHttpCallback callback) {
        execute(new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build(), callback);
    }

    public static void postAsync(String url, Map<String, String> params, OKHttpCallback callback) {
        // A null map still posts, as an empty form body.
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
        }
        execute(new Request.Builder().url(url).post(form.build()).build(), callback);
    }

    public static void putAsync(String url, String json, OKHttpCallback callback) {
        execute(new Request.Builder().url(url).put(RequestBody.create(JSON, json)).build(), callback);
    }

    public static void deleteStringAsync(String url, OKHttpCallback callback) {
        execute(new Request.Builder().url(url).delete().build(), callback);
    }

    /** Uploads one file as a multipart form, under the given file name. */
    public static void postFile(String url, String fileName, File file, OKHttpCallback callback) {
        // The part is named "file", and the server sees fileName as the upload's name rather than
        // file.getName(), so callers can rename without touching disk.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName, RequestBody.create(STREAM, file))
                .build();
        execute(new Request.Builder().url(url).post(body).build(), callback);
    }

    public static void downloadAsync(String url, OKHttpFileCallBack callback) {
        // The same GET as getAsync; only the callback differs. OKHttpFileCallBack's parser writes
        // the body to disk on OkHttp's thread, and onResponse receives the File.
        getAsync(url, callback);
    }

    /** The last part of a path, e.g. "a.jpg" for "/sdcard/DCIM/a.jpg". */
    public static String getFileName(String path) {
        // A path with no slash has lastIndexOf -1, so substring(0) returns it whole.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static void execute(Request request, final OKHttpCallback callback) {
        // enqueue returns at once, so the caller's thread never waits for the network.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // The event is posted to the same handler before sendError posts onError,
                        // so on the main looper the event runs first and onError second.
                        if (response.code() == 401) {
                            mainHandler.post(() -> EventBus.getDefault().post(new EventMessageBean("invalidToken")));
                        }
                        sendError(call, new IOException("request failed, response's code is : " + response.code()), callback);
                        return;
                    }
                    // Parsing runs here, off the main thread, so reading a body or writing a
                    // download never blocks the UI. Only the finished result crosses to the main
                    // looper.
                    final Object result = callback.parseNetworkResponse(response, 0);
                    mainHandler.post(() -> callback.onResponse(result, 0));
                } catch (Exception e) {
                    sendError(call, e, callback);
                } finally {
                    // Closed on every path, after the parser has read the body, which frees the
                    // connection.
                    response.close();
                }
            }
        });
    }

    private static void sendError(final Call call, final Exception e, final OKHttpCallback callback) {
        // Logs the url with the exception first, then hands the error to the caller on the main
        // looper. The id is 0 here, as on every call in this class.
        L.e(call.request().url() + ": " + e);
        mainHandler.post(() -> callback.onError(call, e, 0));
    }
}
