package com.calrelio.android.sunshine_canteen.network.http.callback;

import okhttp3.Response;

/**
 * Hands the body over as a String.
 */
public abstract class OKHttpStringCallback extends OKHttpCallback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        // string() reads the whole body into memory and can be called only once per response.
        return response.body().string();
    }
}
