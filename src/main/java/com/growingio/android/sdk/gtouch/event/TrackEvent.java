/*
 * Holds an event's variables as a JSONObject that is never null: a null object, null text or
 * unparsable text all become an empty object. The accessors read single variables with a fallback.
 */
package com.growingio.android.sdk.gtouch.event;

import com.growingio.android.sdk.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A tracked event with its variables (never null; empty when none were given).
 */
public class TrackEvent extends BaseEvent {
    private static final String TAG = "TrackEvent";
    private final JSONObject mVariables;

    public TrackEvent(String eventName, String type) {
        this(eventName, type, (JSONObject) null);
    }

    public TrackEvent(String eventName, String type, String variablesJson) {
        this(eventName, type, parse(variablesJson));
    }

    TrackEvent(String eventName, String type, JSONObject variables) {
        super(eventName, type);
        mVariables = variables == null ? new JSONObject() : variables;
    }

    /**
     * Returns null for null or invalid JSON text, logging the parse error; the constructor then
     * substitutes an empty object.
     */
    private static JSONObject parse(String variablesJson) {
        if (variablesJson != null) {
            try {
                return new JSONObject(variablesJson);
            } catch (JSONException e) {
                Logger.e(TAG, e);
            }
        }
        return null;
    }

    public JSONObject getVariables() {
        return mVariables;
    }

    public double optVariableDouble(String key, double fallback) {
        // Numeric strings convert too: with {"price":"9"}, a call for "price" with fallback 0
        // returns 9.0.
        return mVariables.optDouble(key, fallback);
    }

    public String optVariableString(String key, String fallback) {
        // The has check makes a missing key return the fallback, where optString alone would give
        // an empty string.
        return mVariables.has(key) ? mVariables.optString(key) : fallback;
    }
}
