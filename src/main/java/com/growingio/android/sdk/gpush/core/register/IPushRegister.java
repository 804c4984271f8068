package com.growingio.android.sdk.gpush.core.register;

import android.content.Context;

/**
 * One vendor channel's registration. PushRegisterFactory hands it the credentials from the
 * manifest before registerPush.
 */
public interface IPushRegister {
    void registerPush(Context context);

    void unregisterPush();

    void authentication(String appId, String appKey, String appSecret);
}
