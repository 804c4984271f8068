package com.growingio.android.sdk.common.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Entry to the SDK's HTTP layer: builds requests against a host and runs them on OkHttp.
 */
public class HttpRequest {
    static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public static GetRequestBuilder get(String host) {
        return new GetRequestBuilder(host, null);
    }

    /**
     * A POST of the given JSON body.
     */
    public static GetRequestBuilder post(String host, String jsonBody) {
        return new GetRequestBuilder(host, jsonBody);
    }
}
