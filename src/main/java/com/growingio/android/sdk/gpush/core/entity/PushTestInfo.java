/*
 * Describes a push test device and turns it into the JSON body that HttpClient uploads. Values are
 * set only through the Builder, which fills a single hidden instance.
 */
package com.growingio.android.sdk.gpush.core.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device a push-test QR scan registers as a test device: who scanned, the app and SDK
 * versions, and the push channel and token that test messages go to.
 */
public final class PushTestInfo {
    private String mAuthToken;
    private String mUserId;
    private String mAppVersion;
    private String mSdkVersion;
    private String mBrand;
    private String mChannelName;
    private String mRegId;
    private String mDeviceId;
    private String mProductId;

    private PushTestInfo() {
    }

    /**
     * JSONObject.put with a null value removes the key, so any field left unset is absent from the
     * JSON rather than sent as null.
     */
    public String toJson() throws JSONException {
        return new JSONObject()
                .put("authToken", mAuthToken)
                .put("userId", mUserId)
                .put("appVersion", mAppVersion)
                .put("sdkVersion", mSdkVersion)
                .put("brand", mBrand)
                .put("channelName", mChannelName)
                .put("regId", mRegId)
                .put("deviceId", mDeviceId)
                .put("productId", mProductId)
                .toString();
    }

    /**
     * There is no validation; build returns whatever was set.
     */
    public static final class Builder {
        private final PushTestInfo mInfo = new PushTestInfo();

        public Builder setAuthToken(String authToken) {
            mInfo.mAuthToken = authToken;
            return this;
        }

        public Builder setUserId(String userId) {
            mInfo.mUserId = userId;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            mInfo.mAppVersion = appVersion;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            mInfo.mSdkVersion = sdkVersion;
            return this;
        }

        public Builder setBrand(String brand) {
            mInfo.mBrand = brand;
            return this;
        }

        public Builder setChannelName(String channelName) {
            mInfo.mChannelName = channelName;
            return this;
        }

        public Builder setRegId(String regId) {
            mInfo.mRegId = regId;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            mInfo.mDeviceId = deviceId;
            return this;
        }

        public Builder setProductId(String productId) {
            mInfo.mProductId = productId;
            return this;
        }

        /**
         * Returns the builder's one instance, not a copy. Later setter calls on the same builder
         * also change an object already built, and a second build returns that same object.
         */
        public PushTestInfo build() {
            return mInfo;
        }
    }
}
