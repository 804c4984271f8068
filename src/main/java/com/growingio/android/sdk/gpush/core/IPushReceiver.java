package com.growingio.android.sdk.gpush.core;

import android.content.Context;

import com.growingio.android.sdk.gpush.core.message.OriginalPushMessage;

/**
 * What the app hears from the push SDK through its GPushMessageReceiver.
 */
public interface IPushReceiver {
    void onRegister(Context context, PushChannel pushChannel, String registerId);

    void onUnregister(Context context);

    void onNotificationMessageClicked(Context context, OriginalPushMessage message);
}
