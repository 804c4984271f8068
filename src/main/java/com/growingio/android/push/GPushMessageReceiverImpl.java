package com.growingio.android.push;

import android.content.Context;

import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gpush.core.GPushMessageReceiver;
import com.growingio.android.sdk.gpush.core.PushChannel;
import com.growingio.android.sdk.gpush.core.message.OriginalPushMessage;

/**
 * The app's receiver of the push SDK's broadcasts, declared in the manifest as
 * GPushMessageReceiver asks. The app takes no further action on them.
 */
public class GPushMessageReceiverImpl extends GPushMessageReceiver {
    private static final String TAG = "GPushMessageReceiverImpl";

    @Override
    public void onRegister(Context context, PushChannel pushChannel, String registerId) {
        Logger.d(TAG, "onRegister " + pushChannel + " registerId = " + registerId);
    }

    @Override
    public void onUnregister(Context context) {
        Logger.d(TAG, "onUnregister");
    }

    @Override
    public void onNotificationMessageClicked(Context context, OriginalPushMessage message) {
        Logger.d(TAG, "onNotificationMessageClicked " + message.getMessageName());
    }
}
