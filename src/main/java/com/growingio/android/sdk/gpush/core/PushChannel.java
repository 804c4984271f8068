package com.growingio.android.sdk.gpush.core;

/**
 * Vendor push channels. The channel name gives the adapter's package and class
 * (com.growingio.android.sdk.gpush.huawei.HuaweiPushRegister), and the meta-data keys carry the
 * channel's credentials in the app's manifest.
 */
public enum PushChannel {
    XIAOMI("Xiaomi"),
    HUAWEI("Huawei"),
    MEIZU("Meizu"),
    OPPO("Oppo"),
    VIVO("Vivo");

    private static final String META_DATA_PREFIX = "GPUSH_";

    private final String mChannelName;

    PushChannel(String channelName) {
        mChannelName = channelName;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public String getAppIdName() {
        return META_DATA_PREFIX + name() + "_APP_ID";
    }

    public String getAppKeyName() {
        return META_DATA_PREFIX + name() + "_APP_KEY";
    }

    public String getAppSecretName() {
        return META_DATA_PREFIX + name() + "_APP_SECRET";
    }
}
