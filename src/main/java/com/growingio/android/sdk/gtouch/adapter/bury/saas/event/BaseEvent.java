/*
 * Immutable analytics event built through a builder: a concrete builder is created, and at
 * construction it captures the current time, its event type, the device id, session id, domain and
 * app user id from the SDK's shared state. Elements are then added, and build() passes the builder
 * to the event constructor, which copies every field. toJsonObject writes the common fields under
 * short JSON keys; subclasses call it first and then add their own keys.
 */
package com.growingio.android.sdk.gtouch.adapter.bury.saas.event;

import android.text.TextUtils;

import com.growingio.android.sdk.collection.CoreInitialize;
import com.growingio.android.sdk.collection.SessionManager;
import com.growingio.android.sdk.common.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseEvent {

    private static final String TAG = "BaseEvent";
    private static final String KEY_TIMESTAMP = "tm";
    private static final String KEY_EVENT_TYPE = "t";
    private static final String KEY_DEVICE_ID = "u";
    private static final String KEY_SESSION_ID = "s";
    private static final String KEY_DOMAIN = "d";
    private static final String KEY_USER_ID = "cs1";

    private final long mTimestamp;
    private final String mEventType;
    private final String mDeviceId;
    private final String mSessionId;
    private final String mDomain;
    private final String mUserId;
    private final List<BaseElement> mElements;

    BaseEvent(BaseEventBuilder builder) {
        mTimestamp = builder.mTimestamp;
        mEventType = builder.mEventType;
        mDeviceId = builder.mDeviceId;
        mSessionId = builder.mSessionId;
        mDomain = builder.mDomain;
        mUserId = builder.mUserId;
        // Copies the builder's list and wraps it, so later addElement calls, or changes to a list
        // passed to setElements, do not reach an event that is already built.
        mElements = Collections.unmodifiableList(new ArrayList<>(builder.mElements));
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public String getEventType() {
        return mEventType;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getDomain() {
        return mDomain;
    }

    public String getUserId() {
        return mUserId;
    }

    public List<BaseElement> getElements() {
        return mElements;
    }

    /**
     * A null string value leaves its key absent, because org.json's put removes a key given null.
     * On a JSONException the error is logged and the partly filled object is still returned.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_TIMESTAMP, mTimestamp);
            jsonObject.put(KEY_EVENT_TYPE, mEventType);
            jsonObject.put(KEY_DEVICE_ID, mDeviceId);
            jsonObject.put(KEY_SESSION_ID, mSessionId);
            jsonObject.put(KEY_DOMAIN, mDomain);

            // The user id key is written only for a non-empty id, so an event without an app user
            // id carries no such key.
            if (!TextUtils.isEmpty(mUserId)) {
                jsonObject.put(KEY_USER_ID, mUserId);
            }
        } catch (JSONException e) {
            Logger.e(TAG, e);
        }
        return jsonObject;
    }

    public static abstract class BaseEventBuilder<T extends BaseEvent> {

        private List<BaseElement> mElements = new ArrayList<>();
        private long mTimestamp;
        private String mEventType;
        private String mDeviceId;
        private String mSessionId;
        private String mDomain;
        private String mUserId;

        /**
         * Values are read when the builder is created, not when build() is called, so the
         * timestamp marks the builder's creation.
         */
        BaseEventBuilder() {
            mTimestamp = System.currentTimeMillis();
            // This calls the subclass override before the subclass's own field initializers have
            // run, so an override must return its value without using instance fields; the shown
            // overrides do this by returning a constant.
            mEventType = getEventType();
            mDeviceId = CoreInitialize.deviceUUIDFactory().getDeviceId();
            mSessionId = SessionManager.getSessionId();
            mDomain = CoreInitialize.coreAppState().getSPN();
            mUserId = CoreInitialize.config().getAppUserId();
        }

        protected abstract String getEventType();

        public abstract T build();

        /**
         * Null is ignored. Otherwise the caller's list replaces the current one by reference,
         * which drops elements added earlier, and later addElement calls add to the caller's list.
         */
        public void setElements(List<BaseElement> elements) {
            if (elements != null) {
                mElements = elements;
            }
        }

        public void addElement(BaseElement element) {
            if (element != null) {
                mElements.add(element);
            }
        }
    }
}
