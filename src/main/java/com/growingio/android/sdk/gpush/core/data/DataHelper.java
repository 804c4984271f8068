package com.growingio.android.sdk.gpush.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.growingio.android.sdk.gpush.core.PushChannel;

/**
 * Keeps the channel and token of the last successful push registration. init must run first.
 */
public final class DataHelper {
    private static final String SP_NAME = "growing_push_data";
    private static final String PUSH_CHANNEL = "push_channel";
    private static final String PUSH_TOKEN = "push_token";

    private static SharedPreferences sSharedPreferences;

    public static void init(Context context) {
        sSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The channel is stored by its channel name. Returns whether the write reached storage.
     */
    public static boolean savePushToken(PushChannel pushChannel, String pushToken) {
        return sSharedPreferences.edit()
                .putString(PUSH_CHANNEL, pushChannel.getChannelName())
                .putString(PUSH_TOKEN, pushToken)
                .commit();
    }

    public static String getPushChannel() {
        return sSharedPreferences.getString(PUSH_CHANNEL, null);
    }

    public static String getPushToken() {
        return sSharedPreferences.getString(PUSH_TOKEN, null);
    }
}
