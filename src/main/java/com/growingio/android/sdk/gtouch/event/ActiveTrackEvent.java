package com.growingio.android.sdk.gtouch.event;

import org.json.JSONObject;

/**
 * A tracked event waiting for its popup, which must show before the expiring time (measuring
 * clock, TimeUtil.getMeasuringTime()).
 */
public class ActiveTrackEvent extends TrackEvent {
    private final long mExpiringTime;

    public ActiveTrackEvent(String eventName, String type, JSONObject variables, long expiringTime) {
        super(eventName, type, variables);
        mExpiringTime = expiringTime;
    }

    public long getExpiringTime() {
        return mExpiringTime;
    }
}
