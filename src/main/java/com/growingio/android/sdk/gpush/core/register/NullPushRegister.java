package com.growingio.android.sdk.gpush.core.register;

import android.content.Context;

import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gpush.core.message.PushCommandDispatcher;

/**
 * Used when no channel fits this device: registers nothing, and reports the registration failed.
 */
public class NullPushRegister extends BasePushRegister {
    private static final String TAG = "NullPushRegister";

    @Override
    public void registerPush(Context context) {
        Logger.d(TAG, "No push channel for this device, push is not registered");
        PushCommandDispatcher.dispatchRegisterFailed(context, null);
    }

    @Override
    public void unregisterPush() {
    }
}
