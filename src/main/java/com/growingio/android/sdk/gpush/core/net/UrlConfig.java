package com.growingio.android.sdk.gpush.core.net;

import android.text.TextUtils;

import com.growingio.android.sdk.gpush.core.GPushManager;

class UrlConfig {
    private static final String MESSAGE_HOST = "https://messages.push-service.example";

    /**
     * A configured host wins. A null or empty value falls back to the system property
     * gpush.message.host when set, else to the built-in default.
     */
    static String messageHost() {
        String messageHost = GPushManager.getInstance().getPushConfig().getMessageHost();
        if (TextUtils.isEmpty(messageHost)) {
            messageHost = System.getProperty("gpush.message.host", MESSAGE_HOST);
        }
        return messageHost;
    }
}
