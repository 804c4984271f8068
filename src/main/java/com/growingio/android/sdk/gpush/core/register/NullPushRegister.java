package com.growingio.android.sdk.gpush.core.register;

import android.content.Context;

import com.growingio.android.sdk.common.log.Logger;

/**
 * Used when no channel fits this device: registers nothing.
 */
public class NullPushRegister extends BasePushRegister {
    private static final String TAG = "NullPushRegister";

    @Override
    public void registerPush(Context context) {
        Logger.d(TAG, "No push channel for this device, push is not registered");
    }

    @Override
    public void unregisterPush() {
    }
}
