package com.growingio.android.sdk.common.exception;

/**
 * Unchecked error of the SDK. Start and load code throws it only in debug mode (isDebug), so a
 * release app keeps running.
 */
public class GTouchSDKException extends RuntimeException {
    private static volatile boolean sIsDebug = false;

    public GTouchSDKException(String message) {
        super(message);
    }

    public GTouchSDKException(String message, Throwable cause) {
        super(message, cause);
    }

    public static boolean isDebug() {
        return sIsDebug;
    }

    public static void setIsDebug(boolean isDebug) {
        sIsDebug = isDebug;
    }
}
