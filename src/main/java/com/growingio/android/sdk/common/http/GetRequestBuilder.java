/*
 * Builds one OkHttp request step by step and hands it to an HttpRequestTask. The URL grows through
 * the HttpUrl builder, headers collect in insertion order, and a non-null JSON body at build time
 * makes the request a POST instead of the default GET.
 */
package com.growingio.android.sdk.common.http;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Collects path segments, query parameters and headers of a request (a GET, or a POST when a body
 * is given).
 */
public class GetRequestBuilder {
    private final HttpUrl.Builder mUrl;
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private final String mJsonBody;

    /**
     * Package-private, so instances come from HttpRequest.get or post. HttpUrl.get throws
     * IllegalArgumentException for a host that is not a valid http or https URL.
     */
    GetRequestBuilder(String host, String jsonBody) {
        mUrl = HttpUrl.get(host).newBuilder();
        mJsonBody = jsonBody;
    }

    /**
     * put keeps one value per key, so a second call with the same key replaces the first value.
     */
    public GetRequestBuilder addHeader(String key, String value) {
        mHeaders.put(key, value);
        return this;
    }

    /**
     * addPathSegment percent-encodes the segment, so a value holding a slash stays one segment.
     */
    public GetRequestBuilder addPath(String segment) {
        mUrl.addPathSegment(segment);
        return this;
    }

    public GetRequestBuilder addParam(String key, String value) {
        mUrl.addQueryParameter(key, value);
        return this;
    }

    /**
     * Builds a fresh URL on each call, so it can be logged before build.
     */
    public HttpUrl getUrl() {
        return mUrl.build();
    }

    public HttpRequestTask build() {
        Request.Builder builder = new Request.Builder().url(getUrl());
        for (Map.Entry<String, String> header : mHeaders.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        if (mJsonBody != null) {
            builder.post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), mJsonBody));
        }
        return new HttpRequestTask(builder.build());
    }
}
