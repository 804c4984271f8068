/*
 * Builds the JSON event variables that name the message an event concerns. A single key carries
 * the message name.
 */
package com.growingio.android.sdk.gpush.core.event;

import com.growingio.android.sdk.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event variables that name the message (resource) an event is about.
 */
public final class EventResources {
    private static final String TAG = "EventResources";
    private static final String IN_APP_MESSAGE_NAME = "in_app_message_name";

    public static final class ResourcesEventVariableBuilder {
        private String mName;

        private ResourcesEventVariableBuilder() {
        }

        /**
         * The static factory is the only entry, since the constructor is private.
         */
        public static ResourcesEventVariableBuilder anResourcesEventVariable() {
            return new ResourcesEventVariableBuilder();
        }

        public ResourcesEventVariableBuilder withName(String name) {
            mName = name;
            return this;
        }

        /**
         * A null name makes put remove the key, giving an empty object. The catch only logs, and
         * the object is returned either way.
         */
        public JSONObject build() {
            JSONObject variable = new JSONObject();
            try {
                variable.put(IN_APP_MESSAGE_NAME, mName);
            } catch (JSONException e) {
                Logger.e(TAG, e);
            }
            return variable;
        }
    }
}
