package com.growingio.android.sdk.common.log;

import android.util.Log;

/**
 * Sink used when the config enables debug: writes debug messages to logcat too.
 */
public class DebugLogger extends ErrorLogger {
    @Override
    public void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
