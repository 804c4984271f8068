package com.growingio.android.sdk.gtouch.adapter.bury.base;

import android.net.Uri;

import org.json.JSONObject;

/**
 * What the bury (analytics) SDK reports to the touch and push SDKs.
 */
public interface EventCreatedListener {
    void onCustomEventCreated(String eventName, JSONObject variable);

    void onPeopleVarEventCreated(JSONObject variable);

    void onValidSchemaUrlEventCreated(Uri schemaUri);
}
