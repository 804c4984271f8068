package com.growingio.android.sdk.common.log;

import android.util.Log;

/**
 * Default sink: drops debug messages and writes errors to logcat.
 */
public class ErrorLogger implements ILogger {
    @Override
    public void d(String tag, String msg) {
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
