/*
 * Opens a screen on the current foreground activity according to a URL. showDetails dispatches by
 * scheme. http and https open PreviewDetailsActivity with the URL as an extra. GInApp with one
 * fixed host opens a predefined page. GInApp with any other host treats the host as a class name
 * to start, passing the query parameters as string extras. Other schemes are ignored, and each
 * branch does nothing when there is no foreground activity.
 */
package com.growingio.android.sdk.gtouch.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gpush.core.permission.PermissionChecker;
import com.growingio.android.sdk.gtouch.GTouchManager;
import com.growingio.android.sdk.gtouch.PreviewDetailsActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class OpenPageUtil {
    private static final String TAG = "OpenPageUtil";

    /**
     * Null or empty URLs are ignored. Scheme matching uses exact string equality against "http",
     * "https" and "GInApp".
     */
    public static void showDetails(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                showWebPage(url);
            } else if ("GInApp".equals(scheme)) {
                String scheme_path = uri.getHost();
                if (TextUtils.equals("app.growingio.com", scheme_path)) {
                    String path = uri.getPath();
                    showPredefinePage(path);
                } else {
                    // Only non-empty query values are forwarded. For example, "?id=7&tag=" yields
                    // a single extra, id="7".
                    Map<String, String> params = new HashMap<>();
                    Set<String> paramNames = uri.getQueryParameterNames();
                    for (String pName : paramNames) {
                        String value = uri.getQueryParameter(pName);
                        if (!TextUtils.isEmpty(value)) {
                            params.put(pName, value);
                        }
                    }
                    showInAppPage(scheme_path, params);
                }
            }
        }
    }

    /**
     * Only the "/notification-settings" path does anything; any other path is just logged.
     */
    private static void showPredefinePage(String path) {
        Logger.d(TAG, "showPredefinePage path = " + path);
        Activity activity = GTouchManager.getInstance().getForegroundActivity();
        if (activity == null) {
            return;
        }
        if ("/notification-settings".equals(path)) {
            PermissionChecker.openNotificationSettings(activity);
        }
    }

    private static void showWebPage(String url) {
        Activity activity = GTouchManager.getInstance().getForegroundActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PreviewDetailsActivity.class);
        // The target activity reads the URL from the "action_open_url" extra.
        intent.putExtra("action_open_url", url);
        activity.startActivity(intent);
    }


    /**
     * className must be a fully qualified, loadable class. The class is looked up before the
     * foreground-activity check, so a bad name is logged even with no activity. Any exception,
     * such as an unknown class or a failed activity start, is logged and swallowed.
     */
    private static void showInAppPage(String className, Map<String, String> params) {
        try {
            Class cls = Class.forName(className);
            Activity activity = GTouchManager.getInstance().getForegroundActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, cls);
                Set<String> keySet = params.keySet();
                for (String key : keySet) {
                    intent.putExtra(key, params.get(key));
                }
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }
}
