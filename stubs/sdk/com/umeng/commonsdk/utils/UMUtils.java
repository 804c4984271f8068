// Stand-in for the Umeng common SDK's UMUtils, written from its callers: it keeps the channel the app sets.
package com.umeng.commonsdk.utils;

import android.content.Context;

public class UMUtils {

    private static String channel;

    public static void setChannel(Context context, String value) {
        channel = value;
    }

    /** The channel last set, or null. */
    public static String getChannel(Context context) {
        return channel;
    }
}
