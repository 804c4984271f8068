/*
 * A dimension filter parsed from JSON: a dimension name, an operator, a value type and a list of
 * string values.
 */
package com.growingio.android.sdk.gtouch.data.entity;

import com.growingio.android.sdk.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DimFilters {
    private static final String TAG = "DimFilters";
    private String dim;
    private String op;
    private String valueType;
    private List<String> values;

    public String getDim() {
        return dim;
    }

    public String getOp() {
        return op;
    }

    public String getValueType() {
        return valueType;
    }

    public List<String> getValues() {
        return values;
    }

    /**
     * All four keys are required and a missing one yields null. Unlike the sibling parsers, empty
     * strings and an empty values array are accepted as they are.
     */
    public static DimFilters fromJson(JSONObject json) {
        DimFilters filters = null;
        if (json != null) {
            try {
                filters = new DimFilters();
                filters.dim = json.getString("dim");
                filters.op = json.getString("op");
                filters.valueType = json.getString("valueType");
                JSONArray valueArr = json.getJSONArray("values");
                filters.values = new ArrayList<>();
                for (int i = 0; i < valueArr.length(); i++) {
                    String value = valueArr.getString(i);
                    filters.values.add(value);
                }
            } catch (JSONException e) {
                Logger.e(TAG, e);
                filters = null;
            }
        }
        return filters;
    }

    @Override
    public String toString() {
        return "DimFilters{" +
                "dim='" + dim + '\'' +
                ", op='" + op + '\'' +
                ", valueType='" + valueType + '\'' +
                ", values=" + values +
                '}';
    }
}
