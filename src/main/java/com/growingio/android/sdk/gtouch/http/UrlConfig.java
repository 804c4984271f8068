package com.growingio.android.sdk.gtouch.http;

import android.text.TextUtils;

import com.growingio.android.sdk.gtouch.GTouchManager;

class UrlConfig {
    private static final String DEFAULT_HOST = "https://messages.service.example";
    static final String MESSAGES_VERSION = "v3";

    /**
     * The system property gtouch.message.host wins, then a configured host. A null or empty host
     * falls back to DEFAULT_HOST.
     */
    static String host() {
        String hostName = System.getProperty("gtouch.message.host", GTouchManager.getInstance().getTouchConfig().getMessageHost());
        if (TextUtils.isEmpty(hostName)) hostName = DEFAULT_HOST;
        return hostName;
    }

}
