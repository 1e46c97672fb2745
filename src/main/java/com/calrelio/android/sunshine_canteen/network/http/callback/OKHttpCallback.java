package com.calrelio.android.sunshine_canteen.network.http.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The answer of one request. parseNetworkResponse runs on OkHttp's thread; onError and onResponse
 * run on the main looper, since every caller touches views there.
 */
public abstract class OKHttpCallback<T> {

    /**
     * A throw here becomes onError. The response is closed right after this returns, so the body
     * must be read here.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
