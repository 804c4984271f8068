/*
 * Custom track event: EventBuilder collects a page, a page view time, an event name, an optional
 * number and an optional variable object on top of the common fields the base builder captures.
 * build() freezes these into a TrackEvent, whose toJsonObject adds them to the base JSON.
 */
package com.growingio.android.sdk.gtouch.adapter.bury.saas.event;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackEvent extends BaseEvent {

    private static final String EVENT_TYPE = "cstm";
    private static final String KEY_PAGE = "p";
    private static final String KEY_PAGE_VIEW_TIME = "ptm";
    private static final String KEY_EVENT_NAME = "n";
    private static final String KEY_EVENT_NUMBER = "num";
    private static final String KEY_EVENT_VARIABLE = "var";

    private final String mPage;
    private final long mPageViewTime;
    private final String mEventName;
    private final Number mEventNumber;
    private final JSONObject mEventVariable;

    private TrackEvent(EventBuilder builder) {
        super(builder);
        mPage = builder.mPage;
        mPageViewTime = builder.mPageViewTime;
        mEventName = builder.mEventName;
        mEventNumber = builder.mEventNumber;
        mEventVariable = builder.mEventVariable;
    }

    public String getEventName() {
        return mEventName;
    }

    public Number getEventNumber() {
        return mEventNumber;
    }

    public JSONObject getEventVariable() {
        return mEventVariable;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = super.toJsonObject();
        try {
            // The page is skipped when it is null or empty, while the page view time is always
            // written, as 0 when it was never set.
            if (!TextUtils.isEmpty(mPage)) {
                jsonObject.put(KEY_PAGE, mPage);
            }

            jsonObject.put(KEY_PAGE_VIEW_TIME, mPageViewTime);
            // A null name leaves the key absent, because put removes it.
            jsonObject.put(KEY_EVENT_NAME, mEventName);

            // num is written only for a non-null number. org.json throws JSONException for NaN or
            // infinite doubles, and the catch then returns the object without num or var.
            if (mEventNumber != null) {
                jsonObject.put(KEY_EVENT_NUMBER, mEventNumber);
            }

            // An empty variable object is omitted, so {} never appears under var.
            if (mEventVariable != null && mEventVariable.length() > 0) {
                jsonObject.put(KEY_EVENT_VARIABLE, mEventVariable);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * These setters return the builder for chaining; the inherited setElements and addElement
     * return void, so either one ends a chain.
     */
    public final static class EventBuilder extends BaseEventBuilder<TrackEvent> {

        private String mPage;
        private long mPageViewTime = 0;
        private String mEventName;
        private Number mEventNumber;
        private JSONObject mEventVariable;

        public EventBuilder setPage(String page) {
            mPage = page;
            return this;
        }

        public EventBuilder setPageViewTime(long time) {
            mPageViewTime = time;
            return this;
        }

        public EventBuilder setEventName(String eventName) {
            mEventName = eventName;
            return this;
        }

        public EventBuilder setEventNumber(Number eventNumber) {
            mEventNumber = eventNumber;
            return this;
        }

        /**
         * The object is stored by reference, so changing it after build() changes what
         * toJsonObject writes.
         */
        public EventBuilder setEventVariable(JSONObject eventVariable) {
            mEventVariable = eventVariable;
            return this;
        }

        @Override
        protected String getEventType() {
            return EVENT_TYPE;
        }

        @Override
        public TrackEvent build() {
            return new TrackEvent(this);
        }
    }
}
