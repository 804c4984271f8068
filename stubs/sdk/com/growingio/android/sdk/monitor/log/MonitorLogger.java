// Stand-in for the crash monitor's logger: writes to logcat under the client alias.
package com.growingio.android.sdk.monitor.log;

import android.util.Log;

public class MonitorLogger {
    public static void d(String alias, String tag, String msg) {
        Log.d(alias + "." + tag, String.valueOf(msg));
    }

    public static void e(String alias, String tag, String msg) {
        Log.e(alias + "." + tag, String.valueOf(msg));
    }

    public static void e(String alias, String tag, Throwable throwable) {
        Log.e(alias + "." + tag, String.valueOf(throwable.getMessage()), throwable);
    }
}
