/*
 * Runs one request on the shared OkHttp client and brings its outcome back to the main thread.
 * enqueue starts the call. OkHttp's callback converts the body on its worker thread, and deliver
 * posts success or failure to the main looper. The volatile mCanceled flag, set by cancel, is
 * checked inside the posted runnable, so a result already on its way is dropped.
 */
package com.growingio.android.sdk.common.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One running request. The answer body becomes the callback's type: Void gives null, String the
 * body itself, any other type its static fromJson(String).
 */
public class HttpRequestTask {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Request mRequest;
    /**
     * Stays null until enqueue, so cancel before enqueue only sets the flag. A later result is
     * still dropped by deliver.
     */
    private Call mCall;
    private volatile boolean mCanceled;

    HttpRequestTask(Request request) {
        mRequest = request;
    }

    public <T> HttpRequestTask enqueue(final DataCallback<T> callback) {
        mCall = HttpRequest.CLIENT.newCall(mRequest);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure or a canceled call has no status, so -1 stands for it.
                deliver(callback, false, null, null, -1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliver(callback, false, null, null, response.code());
                    } else {
                        // Conversion runs on OkHttp's thread, so reflection and JSON parsing stay
                        // off the main thread. A missing fromJson or a parse error is caught below
                        // and reported as -1.
                        Object result = convert(callback, response.body().string());
                        // The case-insensitive order lets callers look up a header such as "etag"
                        // or "ETag" alike.
                        Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                        headers.putAll(response.headers().toMultimap());
                        deliver(callback, true, result, headers, 0);
                    }
                } catch (Exception e) {
                    deliver(callback, false, null, null, -1);
                } finally {
                    // Closing in finally releases the connection even when reading or conversion
                    // threw.
                    response.close();
                }
            }
        });
        return this;
    }

    public void cancel() {
        mCanceled = true;
        if (mCall != null) {
            mCall.cancel();
        }
    }

    private <T> void deliver(final DataCallback<T> callback, final boolean success, final Object result,
                             final Map<String, List<String>> headers, final int code) {
        MAIN.post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                // Read on the main thread just before calling back. A cancel that ran earlier on
                // the main thread therefore always suppresses the callback.
                if (mCanceled) {
                    return;
                }
                if (success) {
                    callback.onSuccess((T) result, headers);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }

    private static Object convert(DataCallback<?> callback, String body) throws Exception {
        Class<?> type = resultType(callback.getClass());
        if (type == null || type == Void.class) {
            return null;
        } else if (type == String.class) {
            return body;
        }
        return type.getMethod("fromJson", String.class).invoke(null, body);
    }

    /**
     * Finds T by reflection on the callback's class. This works for an anonymous new
     * DataCallback<Foo>(){}, which records Foo. It walks up superclasses, so class A extends B,
     * where B implements DataCallback<String>, gives String. A type variable or a parameterized
     * argument such as List<String> gives null, and the body is then discarded.
     */
    private static Class<?> resultType(Class<?> clazz) {
        for (Type type : clazz.getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == DataCallback.class) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                return arg instanceof Class ? (Class<?>) arg : null;
            }
        }
        return clazz.getSuperclass() == null ? null : resultType(clazz.getSuperclass());
    }
}
