package com.growingio.android.sdk.gtouch;

/**
 * The SDK's name (also the name of the JS object injected into popup pages) and version.
 */
public class GTouchSdk {
    private static final String SDK_NAME = "GTouchSdk";
    private static final String VERSION_NAME = "1.4.5";
    private static final int VERSION_CODE = 145;

    public static String getSdkName() {
        return SDK_NAME;
    }

    public static String getVersionName() {
        return VERSION_NAME;
    }

    public static int getVersionCode() {
        return VERSION_CODE;
    }
}
