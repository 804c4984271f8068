package com.growingio.android.sdk.gpush.core.register;

/**
 * Base of the channel adapters: keeps the credentials they are given. An absent one is null.
 */
public abstract class BasePushRegister implements IPushRegister {
    protected String mAppId;
    protected String mAppKey;
    protected String mAppSecret;

    @Override
    public void authentication(String appId, String appKey, String appSecret) {
        mAppId = appId;
        mAppKey = appKey;
        mAppSecret = appSecret;
    }
}
