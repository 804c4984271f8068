/*
 * Writes debug lines to Logcat under one fixed tag.
 */
package com.ixlevan.utils.library.common;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "library";

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(msg));
    }
}
