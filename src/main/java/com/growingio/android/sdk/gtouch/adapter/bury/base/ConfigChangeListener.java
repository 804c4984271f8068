/*
 * Receives the app user id when the host SDK reports a change.
 */
package com.growingio.android.sdk.gtouch.adapter.bury.base;

public interface ConfigChangeListener {
    void onUserIdChanged(String userId);
}
