/*
 * Fluent configuration holder: each setter stores one option and returns the same instance so
 * calls can be chained, and the getters expose the values. The popup listener and show timeout
 * setters check their input and keep the previous value when it is rejected. clone builds a new
 * instance through the same setters, so a copy obeys the same checks.
 */
package com.growingio.android.sdk.gtouch.config;

import android.support.annotation.NonNull;

import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gtouch.listener.EventPopupListener;

/**
 * gtouch config
 */
public class GTouchConfig implements Cloneable {

    private static final String TAG = "GTouchConfig";
    private static final long DEFAULT_EVENT_POPUP_TIMEOUT = 5000;
    /**
     * Starts as the no-op default, and setEventPopupListener ignores null, so this is never null.
     */
    private EventPopupListener mEventPopupListener = new DefaultEventPopupListener();
    /**
     * In milliseconds; it stays within 1 to 100,000 because the setter rejects other values.
     */
    private long mEventPopupShowTimeout = DEFAULT_EVENT_POPUP_TIMEOUT;
    private boolean mEventPopupEnable = false;
    private boolean mDebugEnable = false;
    private boolean mUploadExceptionEnable = true;
    /**
     * Null until set; no default host is chosen here.
     */
    private String mMessageHost = null;
    private boolean mPushEnable = true;

    /**
     * Settings get event popup listeners
     *
     * @param listener EventPopupListener
     * @return GTouchConfig
     */
    public GTouchConfig setEventPopupListener(EventPopupListener listener) {
        // Null keeps the current listener, so this method cannot reset it to the default.
        if (listener != null) {
            mEventPopupListener = listener;
        }
        return this;
    }

    /**
     * Set the Event Popup timeout duration of display is suitable for use in custom collection scenarios.
     * The default duration is 5000 ms. The maximum value that can be set is 100,000 ms
     *
     * @param time In milliseconds
     * @return GTouchConfig
     */
    public GTouchConfig setEventPopupShowTimeout(long time) {
        // A rejected value is only logged at debug level and the old value stays. For example, 0
        // or -1 leave 5000 in place, 100000 is accepted and 100001 is refused.
        if (time <= 0) {
            Logger.d(TAG, "EventPopupShowTimeout can't less than or equal to 0");
        } else if (time > 100000) {
            Logger.d(TAG, "EventPopupShowTimeout can't greater than 100,000ms");
        } else {
            mEventPopupShowTimeout = time;
        }
        return this;
    }

    public EventPopupListener getEventPopupListener() {
        return mEventPopupListener;
    }

    public long getEventPopupShowTimeout() {
        return mEventPopupShowTimeout;
    }

    public boolean isEventPopupEnable() {
        return mEventPopupEnable;
    }

    public GTouchConfig setEventPopupEnable(boolean eventPopupEnable) {
        this.mEventPopupEnable = eventPopupEnable;
        return this;
    }

    public boolean isDebugEnable() {
        return mDebugEnable;
    }

    public GTouchConfig setDebugEnable(boolean enable) {
        this.mDebugEnable = enable;
        return this;
    }

    public boolean isUploadExceptionEnable() {
        return mUploadExceptionEnable;
    }

    public GTouchConfig setUploadExceptionEnable(boolean enable) {
        this.mUploadExceptionEnable = enable;
        return this;
    }

    public String getMessageHost() {
        return mMessageHost;
    }

    public GTouchConfig setMessageHost(String messageHost) {
        this.mMessageHost = messageHost;
        return this;
    }

    public boolean isPushEnable() {
        return mPushEnable;
    }

    public GTouchConfig setPushEnable(boolean pushEnable) {
        this.mPushEnable = pushEnable;
        return this;
    }

    @Override
    public GTouchConfig clone() {
        // Copies each option through its setter. The listener object itself is shared with the
        // original rather than duplicated, and the stored timeout always passes the check because
        // only accepted values are ever kept.
        return new GTouchConfig()
                .setEventPopupShowTimeout(mEventPopupShowTimeout)
                .setEventPopupEnable(mEventPopupEnable)
                .setDebugEnable(mDebugEnable)
                .setMessageHost(mMessageHost)
                .setPushEnable(mPushEnable)
                .setUploadExceptionEnable(mUploadExceptionEnable)
                .setEventPopupListener(mEventPopupListener);
    }

    @NonNull
    @Override
    public String toString() {
        // Lists every option except the listener.
        return "GTouchConfig {" +
                "mEventPopupShowTimeout = " + mEventPopupShowTimeout +
                ", mEventPopupEnable = " + mEventPopupEnable +
                ", mDebugEnable = " + mDebugEnable +
                ", mUploadExceptionEnable = " + mUploadExceptionEnable +
                ", mMessageHost = '" + mMessageHost + '\'' +
                ", mPushEnable = " + mPushEnable +
                '}';
    }
}
