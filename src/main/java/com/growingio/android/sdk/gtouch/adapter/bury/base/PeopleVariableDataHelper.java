/*
 * Stores the login user's people variables as one JSON string in private shared preferences. init
 * must run before the other methods, since they all read the preferences it sets.
 */
package com.growingio.android.sdk.gtouch.adapter.bury.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.growingio.android.sdk.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the login user's people variables, which loginUserFilter rules compare against.
 */
public class PeopleVariableDataHelper {
    private static final String TAG = "PeopleVariableDataHelper";
    private static final String SP_NAME = "growing_touch_data";
    private static final String PEOPLE_VARIABLE = "people_variable";
    private static SharedPreferences sSharedPreferences;

    public static void init(Context context) {
        sSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static JSONObject getPeopleVariable() {
        // Returns null both when nothing was saved and when the stored text is not valid JSON; the
        // parse error is only logged.
        String value = sSharedPreferences.getString(PEOPLE_VARIABLE, null);
        if (value != null) {
            try {
                return new JSONObject(value);
            } catch (JSONException e) {
                Logger.e(TAG, e);
            }
        }
        return null;
    }

    public static void savePeopleVariable(JSONObject variable) {
        // A null variable is ignored, so it never clears what was stored; removePeopleVariable
        // does that.
        if (variable != null) {
            // apply writes in the background, but a following getPeopleVariable already sees the
            // new value.
            sSharedPreferences.edit().putString(PEOPLE_VARIABLE, variable.toString()).apply();
        }
    }

    public static void removePeopleVariable() {
        sSharedPreferences.edit().remove(PEOPLE_VARIABLE).apply();
    }
}
