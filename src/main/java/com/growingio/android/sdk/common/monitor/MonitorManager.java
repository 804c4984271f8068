/*
 * Registers and gates a monitor client for exceptions, messages, events and breadcrumbs under
 * GTOUCH_MONITOR_ALIAS. register must succeed first, because only then does mEnabled become true.
 * Every send, breadcrumb, unregister and close method checks that flag and otherwise does nothing,
 * and getBreadcrumbs returns a fresh empty list instead. The filter attached at registration
 * decides whether a throwable belongs to this SDK. It analyses the stack trace and tests the class
 * of the first target frame against the SDK's subpackages.
 */
package com.growingio.android.sdk.common.monitor;

import android.content.Context;
import android.support.annotation.NonNull;

import com.growingio.android.sdk.common.exception.GTouchSDKException;
import com.growingio.android.sdk.gtouch.adapter.bury.base.BuryService;
import com.growingio.android.sdk.monitor.Monitor;
import com.growingio.android.sdk.monitor.MonitorClient;
import com.growingio.android.sdk.monitor.analysis.Analysed;
import com.growingio.android.sdk.monitor.analysis.Analyser;
import com.growingio.android.sdk.monitor.analysis.GIOAnalyser;
import com.growingio.android.sdk.monitor.event.Breadcrumb;
import com.growingio.android.sdk.monitor.event.EventBuilder;
import com.growingio.android.sdk.monitor.event.Sdk;
import com.growingio.android.sdk.monitor.event.User;

import java.util.ArrayList;
import java.util.List;

public class MonitorManager {

    public static final String GTOUCH_MONITOR_ALIAS = "gtouch_monitor";
    public static final String SDK_NAME = "GTouchSdk";
    private static final String PROJECT_ID = "ai";
    private static final String MONITOR_DSN = "https://YOUR_MONITOR_KEY@monitor.example/4";
    /**
     * volatile, so the true value written at the end of register is seen by threads that later
     * call isEnabled or the send methods.
     */
    private static volatile boolean mEnabled = false;

    public static void register(Context context) {
        // Registration runs only when not yet enabled and when BuryService reports that monitoring
        // is supported.
        if (!mEnabled && BuryService.get().isSupportMonitor()) {
            MonitorClient client = Monitor.register(
                    MonitorManager.GTOUCH_MONITOR_ALIAS,
                    MONITOR_DSN,
                    context,
                    new MonitorClient.FilterThrowableRule() {
                        @Override
                        public boolean filterThrowable(Throwable throwable) {
                            Analyser realAnalyser = GIOAnalyser.getInstance().getAnalyser();
                            Analysed lastAnalysed = realAnalyser.getLastAnalysed();
                            // reuse the last analysis only if it belongs to this throwable
                            if (lastAnalysed == null || lastAnalysed.getThrowable() != throwable) {
                                // The comparison is by reference, so an equal but distinct
                                // throwable instance gets a fresh analysis rather than the cached
                                // one.
                                return isSdkException(realAnalyser.analyze(throwable));
                            }
                            return isSdkException(lastAnalysed);
                        }
                    });
            Monitor.addIgnoresException(GTouchSDKException.class);
            client.setPriority(Integer.MAX_VALUE);
            // The release string and the integration Sdk entry both hard-code version 1.4.5, so a
            // version change must update both lines.
            client.setRelease(MonitorManager.SDK_NAME + "-1.4.5");
            client.getContext().addTag(MonitorManager.PROJECT_ID, BuryService.get().getProjectId());
            client.getContext().setUser(new User(BuryService.get().getDeviceId(), BuryService.get().getAppUserId()));
            client.getContext().addIntegrationSdk(new Sdk(MonitorManager.SDK_NAME, "1.4.5"));
            // The flag is set last, after the tag, user and SDK info have been attached to the
            // client context.
            mEnabled = true;
        }
    }

    /**
     * Returns true only when the analysis found a target frame whose class name starts with the
     * SDK package followed by gtouch, gmonitor, gpush or common. Null analysis, no target found or
     * a null frame all give false.
     */
    private static boolean isSdkException(Analysed analysed) {
        boolean isSdkException = false;
        if (analysed != null && analysed.isFindTarget()) {
            StackTraceElement targetEle = analysed.getFirstTargetElement();
            if (targetEle != null) {
                String clzName = targetEle.getClassName();
                String SDK_PACKAGE_NAME = "com.growingio.android.sdk";
                // The package name is 25 characters, so index is 26, just past its trailing dot.
                // For "com.growingio.android.sdk.gtouch.X", the test at offset 26 sees "gtouch"
                // and returns true.
                int index = SDK_PACKAGE_NAME.length() + 1;
                if (clzName.startsWith(SDK_PACKAGE_NAME)) {
                    if (clzName.startsWith("gtouch", index)
                            || clzName.startsWith("gmonitor", index)
                            || clzName.startsWith("gpush", index)
                            || clzName.startsWith("common", index)) {
                        isSdkException = true;
                    }
                }
            }
        }
        return isSdkException;
    }

    public static void unRegister() {
        if (mEnabled) {
            Monitor.unregister(MonitorManager.GTOUCH_MONITOR_ALIAS);
        }
    }

    public static void close() {
        if (mEnabled) {
            Monitor.close(MonitorManager.GTOUCH_MONITOR_ALIAS);
        }
    }

    public static boolean isEnabled() {
        return mEnabled;
    }

    public static void sendMessage(String message) {
        if (mEnabled) {
            // Reached only after register succeeded, so the alias was stored by Monitor.register.
            MonitorClient storedClient = Monitor.getStoredClient(MonitorManager.GTOUCH_MONITOR_ALIAS);
            storedClient.sendMessage(message);
        }
    }

    public static void sendException(Throwable throwable) {
        if (mEnabled) {
            MonitorClient storedClient = Monitor.getStoredClient(MonitorManager.GTOUCH_MONITOR_ALIAS);
            storedClient.sendException(throwable);
        }
    }


    public static void sendEvent(EventBuilder event) {
        if (mEnabled) {
            MonitorClient storedClient = Monitor.getStoredClient(MonitorManager.GTOUCH_MONITOR_ALIAS);
            storedClient.sendEvent(event);
        }
    }

    public static void recordBreadcrumb(Breadcrumb breadcrumb) {
        if (mEnabled) {
            MonitorClient storedClient = Monitor.getStoredClient(MonitorManager.GTOUCH_MONITOR_ALIAS);
            storedClient.getContext().recordBreadcrumb(breadcrumb);
        }
    }

    /**
     * Returns the client context's breadcrumb list when enabled. Otherwise it returns a new empty
     * list, so this method itself never returns null.
     */
    @NonNull
    public static List<Breadcrumb> getBreadcrumbs() {
        if (mEnabled) {
            MonitorClient storedClient = Monitor.getStoredClient(MonitorManager.GTOUCH_MONITOR_ALIAS);
            return storedClient.getContext().getBreadcrumbs();
        }
        return new ArrayList<>();
    }


}
