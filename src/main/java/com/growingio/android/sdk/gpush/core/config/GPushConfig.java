/*
 * Holds the push settings, currently just the message host. Setters return this for chaining.
 */
package com.growingio.android.sdk.gpush.core.config;

/**
 * gpush config
 */
public class GPushConfig implements Cloneable {
    /**
     * Null or empty means the default host (net.UrlConfig).
     */
    private String mMessageHost = null;

    public String getMessageHost() {
        return mMessageHost;
    }

    public GPushConfig setMessageHost(String messageHost) {
        this.mMessageHost = messageHost;
        return this;
    }

    /**
     * Always builds a plain GPushConfig, so cloning a DefaultPushConfig does not keep its
     * subclass.
     */
    @Override
    public GPushConfig clone() {
        return new GPushConfig()
                .setMessageHost(mMessageHost);
    }
}
