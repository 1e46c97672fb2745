/*
 * Template for building an okhttp3 Request. The constructor fixes the url, tag and headers on a
 * shared builder, and generateRequest asks the subclass first for a body and then for the finished
 * request built from it.
 */
package com.calrelio.android.sunshine_canteen.network.http.okhttp.request;

import com.calrelio.android.sunshine_canteen.network.http.okhttp.utils.Exceptions;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One request: subclasses give the body and the method; the url, tag and headers are set up here on
 * {@link #builder}.
 */
public abstract class OkHttpRequest {

    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected int id;
    /**
     * Initialized before the constructor body runs, so it is ready when the url and headers are
     * set on it.
     */
    protected Request.Builder builder = new Request.Builder();

    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
        if (url == null) {
            Exceptions.illegalArgument("url can not be null.");
        }
        builder.url(url).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header replaces an earlier value of the same name, so each map key yields
                // exactly one header.
                builder.header(header.getKey(), header.getValue());
            }
        }
    }

    protected abstract RequestBody buildRequestBody();

    protected abstract Request buildRequest(RequestBody requestBody);

    public Request generateRequest() {
        // The body is built first and passed in, so a subclass can choose the method to match it.
        // params is only stored here for subclasses to use.
        return buildRequest(buildRequestBody());
    }

    public int getId() {
        return id;
    }
}
