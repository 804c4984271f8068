/*
 * Sends SDK log calls to a replaceable ILogger, which starts as an ErrorLogger, and adds "GTouch."
 * to the front of each tag. When monitoring is enabled, each call is also copied to the monitor
 * client under the gtouch alias, using the tag without the prefix.
 */
package com.growingio.android.sdk.common.log;

import com.growingio.android.sdk.common.monitor.MonitorManager;
import com.growingio.android.sdk.monitor.log.MonitorLogger;

public class Logger {
    private static final String TAG_PREFIX = "GTouch.";
    /**
     * Shared by every static log method, so a logger passed to setLogger applies to all later
     * calls from any caller.
     */
    private static ILogger sLogger = new ErrorLogger();


    public static void setLogger(ILogger logger) {
        sLogger = logger;
    }

    public static ILogger getLogger() {
        return sLogger;
    }

    public static void d(String tag, String msg) {
        if (MonitorManager.isEnabled()) {
            MonitorLogger.d(MonitorManager.GTOUCH_MONITOR_ALIAS, tag, msg);
        }
        sLogger.d(TAG_PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        if (MonitorManager.isEnabled()) {
            MonitorLogger.e(MonitorManager.GTOUCH_MONITOR_ALIAS, tag, msg);
        }
        sLogger.e(TAG_PREFIX + tag, msg);
    }

    /**
     * A null throwable drops the whole call, so nothing is logged or monitored. The monitor gets
     * only the throwable, not msg.
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (null != tr) {
            if (MonitorManager.isEnabled()) {
                MonitorLogger.e(MonitorManager.GTOUCH_MONITOR_ALIAS, tag, tr);
            }
            sLogger.e(TAG_PREFIX + tag, msg, tr);
        }
    }

    public static void e(String tag, Throwable tr) {
        if (null != tr) {
            if (MonitorManager.isEnabled()) {
                MonitorLogger.e(MonitorManager.GTOUCH_MONITOR_ALIAS, tag, tr);
            }
            sLogger.e(TAG_PREFIX + tag, tr.getMessage(), tr);
        }
    }

}
