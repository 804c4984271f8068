// Stand-in for the Umeng common SDK's UMConfigure, written from its callers: it records the app key and channel.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.utils.UMUtils;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    static String appKey;
    static boolean logEnabled;

    public static void init(Context context, String key, String channel, int deviceType, String pushSecret) {
        appKey = key;
        UMUtils.setChannel(context, channel);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
