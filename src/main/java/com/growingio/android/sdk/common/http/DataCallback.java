package com.growingio.android.sdk.common.http;

import java.util.List;
import java.util.Map;

/**
 * Result of an HttpRequestTask, delivered on the main thread. onFailed gets the HTTP status code,
 * or -1 when no answer came or the body could not be read.
 */
public interface DataCallback<T> {
    void onSuccess(T result, Map<String, List<String>> headers);

    void onFailed(int errorCode);
}
