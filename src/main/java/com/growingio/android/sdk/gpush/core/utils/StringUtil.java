/*
 * Turns a JSON object string into a flat map of strings. Empty, null or unparsable input gives an
 * empty JSONObject, and so an empty map, instead of an exception.
 */
package com.growingio.android.sdk.gpush.core.utils;

import android.text.TextUtils;

import com.growingio.android.sdk.common.log.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtil {

    private static final String TAG = "StringUtil";

    public static Map<String, String> string2Map(String message) {
        Map<String, String> result = new HashMap<>();

        JSONObject extraJson = string2JSONObject(message);

        Iterator<String> iterator = extraJson.keys();
        while (iterator.hasNext()) {
            try {
                String key = iterator.next();
                // getString turns numbers and booleans into their text form, so every map value is
                // a String; a failure on one key is logged, and the loop goes on with the next.
                String value = extraJson.getString(key);
                result.put(key, value);
            } catch (JSONException e) {
                Logger.e(TAG, e);
            }
        }

        return result;
    }

    public static JSONObject string2JSONObject(String str) {
        if (TextUtils.isEmpty(str)) {
            return new JSONObject();
        } else {
            try {
                return new JSONObject(str);
            } catch (JSONException e) {
                // Parse errors are printed and fall through to an empty object, so callers cannot
                // tell bad input from empty input.
                e.printStackTrace();
            }

            return new JSONObject();
        }
    }
}
