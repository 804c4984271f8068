/*
 * Holds two numeric ids read from the JSON keys "bu" and "bcs", which are stored as the device id
 * and the app user id. The setters allow both to be replaced after parsing.
 */
package com.growingio.android.sdk.gtouch.data.entity;

import com.growingio.android.sdk.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class IdMappings {
    private static final String TAG = "IdMappings";
    private long mappingDeviceId;
    private long mappingAppUserId;

    public long getMappingDeviceId() {
        return mappingDeviceId;
    }

    public void setMappingDeviceId(long mappingDeviceId) {
        this.mappingDeviceId = mappingDeviceId;
    }

    public long getMappingAppUserId() {
        return mappingAppUserId;
    }

    public void setMappingAppUserId(long mappingAppUserId) {
        this.mappingAppUserId = mappingAppUserId;
    }

    /**
     * Both keys must be present and readable as longs; otherwise the JSONException is logged and
     * null is returned.
     */
    public static IdMappings fromJson(JSONObject json) {
        IdMappings mappings = null;
        if (json != null) {
            try {
                mappings = new IdMappings();
                mappings.mappingDeviceId = json.getLong("bu");
                mappings.mappingAppUserId = json.getLong("bcs");
            } catch (JSONException e) {
                Logger.e(TAG, e);
                mappings = null;
            }
        }
        return mappings;
    }

    @Override
    public String toString() {
        return "IdMappings" +
                "{bu=" + mappingDeviceId +
                ", bcs=" + mappingAppUserId +
                '}';
    }
}
