/*
 * Abstract base that holds a final event name and type for event subclasses, with equality and a
 * hash code computed over both fields.
 */
package com.growingio.android.sdk.gtouch.event;

abstract class BaseEvent {

    private final String mEventName;
    private final String mType;

    BaseEvent(String eventName, String type) {
        mEventName = eventName;
        mType = type;
    }

    public String getEventName() {
        return mEventName;
    }

    public String getType() {
        return mType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || !(obj instanceof TrackEvent)) {
            return false;
        }

        BaseEvent object = (BaseEvent) obj;

        // The comparison handles nulls: two null names, or two null types, count as equal.
        return (mEventName != null ? mEventName.equals(object.mEventName) : object.mEventName == null)
                && (mType != null ? mType.equals(object.mType) : object.mType == null);
    }

    @Override
    public int hashCode() {
        // Each null field contributes 0. For example, name "a" (hash 97) with a null type gives 31
        // * 97 + 0 = 3007.
        int result = (mEventName != null ? mEventName.hashCode() : 0);
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BaseEvent{"
                + "mEventName='" + mEventName + '\''
                + ", mType='" + mType + '\''
                + '}';
    }
}
