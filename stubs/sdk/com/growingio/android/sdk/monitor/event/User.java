// Stand-in for the crash monitor's user record.
package com.growingio.android.sdk.monitor.event;

public class User {
    public final String deviceId;
    public final String userId;

    public User(String deviceId, String userId) {
        this.deviceId = deviceId;
        this.userId = userId;
    }
}
