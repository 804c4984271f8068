// Stand-in for Umeng analytics' AnalyticsConfig, written from its callers: the channel set through UMUtils,
// else the UMENG_CHANNEL meta-data, else null.
package com.umeng.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.umeng.commonsdk.utils.UMUtils;

public class AnalyticsConfig {

    public static String getChannel(Context context) {
        String channel = UMUtils.getChannel(context);
        if (channel != null) {
            return channel;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
