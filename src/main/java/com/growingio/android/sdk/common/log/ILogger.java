package com.growingio.android.sdk.common.log;

/**
 * Sink that Logger writes to.
 */
public interface ILogger {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);
}
