/*
 * Visitor variable event: the builder holds one variable object, and the built event writes it
 * under the var key together with the base fields.
 */
package com.growingio.android.sdk.gtouch.adapter.bury.saas.event;

import com.growingio.android.sdk.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitorVarEvent extends BaseEvent {

    private static final String TAG = "VisitorVarEvent";
    private static final String EVENT_TYPE = "vstr";
    private static final String KEY_VISITOR_VARIABLE = "var";

    private final JSONObject mVisitorVariable;

    private VisitorVarEvent(EventBuilder builder) {
        super(builder);
        mVisitorVariable = builder.mVisitorVariable;
    }

    public JSONObject getVisitorVariable() {
        return mVisitorVariable;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = super.toJsonObject();
        try {
            // Always written, because the builder starts with an empty object and ignores null, so
            // var is at least {}.
            jsonObject.put(KEY_VISITOR_VARIABLE, mVisitorVariable);
        } catch (JSONException e) {
            Logger.e(TAG, e);
        }
        return jsonObject;
    }

    public final static class EventBuilder extends BaseEventBuilder<VisitorVarEvent> {

        private JSONObject mVisitorVariable = new JSONObject();

        /**
         * Passing null keeps the previous object rather than clearing it; a non-null object is
         * kept by reference.
         */
        public EventBuilder setVisitorVariable(JSONObject visitorVariable) {
            if (visitorVariable != null) {
                mVisitorVariable = visitorVariable;
            }
            return this;
        }

        @Override
        protected String getEventType() {
            return EVENT_TYPE;
        }

        @Override
        public VisitorVarEvent build() {
            return new VisitorVarEvent(this);
        }
    }
}
