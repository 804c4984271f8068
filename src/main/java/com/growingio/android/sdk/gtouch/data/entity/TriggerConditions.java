/*
 * Describes one trigger condition and parses it from a JSON object. type, alias, key,
 * measurementType, aggregator, op and a non-empty values array are required; dimFiltersOp,
 * attribute and dimFilters are optional. Nested dimFilters entries are parsed by
 * DimFilters.fromJson, and the parsed fields are exposed only through getters. AGGREGATOR_COUNT
 * and AGGREGATOR_SUM name two aggregator strings, and the AggregatorType annotation has no members
 * and is kept only in source.
 */
package com.growingio.android.sdk.gtouch.data.entity;

import android.text.TextUtils;

import com.growingio.android.sdk.common.log.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TriggerConditions {
    private static final String TAG = "TriggerConditions";

    /**
     * 聚合方式
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AggregatorType {
    }

    public static final String AGGREGATOR_COUNT = "count";
    public static final String AGGREGATOR_SUM = "sum";

    private String type;
    // 维度  vdsID
    private String alias;
    // 事件名、maxactiveIndex 等
    private String key;
    // 计量对象
    private String measurementType;
    //聚合方式
    private String aggregator;
    // 比较符号，a >= item
    private String op;
    /**
     * Read with optString, so it is an empty string rather than null when the key is absent; the
     * same holds for attribute.
     */
    private String dimFiltersOp;
    private String attribute;
    // item
    private List<String> values;
    // 事件条件
    private List<DimFilters> dimFilters;

    public String getType() {
        return type;
    }

    public String getAlias() {
        return alias;
    }

    public String getKey() {
        return key;
    }

    public String getMeasurementType() {
        return measurementType;
    }

    public String getAggregator() {
        return aggregator;
    }

    public String getOp() {
        return op;
    }

    public String getDimFiltersOp() {
        return dimFiltersOp;
    }

    public String getAttribute() {
        return attribute;
    }

    public List<String> getValues() {
        return values;
    }

    public List<DimFilters> getDimFilters() {
        return dimFilters;
    }

    /**
     * Returns null for a null object, for any required key that is missing or empty, or when a
     * JSONException is thrown and logged. The required strings are checked in order, so the first
     * empty one ends parsing.
     */
    public static TriggerConditions fromJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                TriggerConditions triggerConditions = new TriggerConditions();

                triggerConditions.type = jsonObject.getString("type");
                // TextUtils.isEmpty covers both null and the empty string, so each required field
                // must hold at least one character.
                if (TextUtils.isEmpty(triggerConditions.type)) {
                    return null;
                }

                triggerConditions.alias = jsonObject.getString("alias");
                if (TextUtils.isEmpty(triggerConditions.alias)) {
                    return null;
                }

                triggerConditions.key = jsonObject.getString("key");
                if (TextUtils.isEmpty(triggerConditions.key)) {
                    return null;
                }

                triggerConditions.measurementType = jsonObject.getString("measurementType");
                if (TextUtils.isEmpty(triggerConditions.measurementType)) {
                    return null;
                }
                triggerConditions.aggregator = jsonObject.getString("aggregator");
                if (TextUtils.isEmpty(triggerConditions.aggregator)) {
                    return null;
                }
                triggerConditions.op = jsonObject.getString("op");
                if (TextUtils.isEmpty(triggerConditions.op)) {
                    return null;
                }
                triggerConditions.dimFiltersOp = jsonObject.optString("dimFiltersOp");

                triggerConditions.attribute = jsonObject.optString("attribute");

                // values is required. A missing key throws and leads to null, and an empty array
                // also returns null below, so a successful result always has at least one value.
                JSONArray values = jsonObject.getJSONArray("values");
                triggerConditions.values = new ArrayList<>();
                for (int i = 0; i < values.length(); i++) {
                    String value = values.getString(i);
                    triggerConditions.values.add(value);
                }
                if (triggerConditions.values.isEmpty()) {
                    return null;
                }


                // dimFilters stays null when the key is absent. It becomes an empty list when the
                // array is present but every DimFilters.fromJson call returns null, so callers can
                // see two different empty states.
                JSONArray dimFilters = jsonObject.optJSONArray("dimFilters");
                if (dimFilters != null) {
                    triggerConditions.dimFilters = new ArrayList<>();
                    // getJSONObject throws for a non-object element, which drops the whole
                    // condition, not just that one filter.
                    for (int i = 0; i < dimFilters.length(); i++) {
                        DimFilters dimFilter = DimFilters.fromJson(dimFilters.getJSONObject(i));
                        if (dimFilter != null) {
                            triggerConditions.dimFilters.add(dimFilter);
                        }
                    }
                }


                return triggerConditions;
            } catch (JSONException e) {
                Logger.e(TAG, e);
            }
        }

        return null;
    }

    @Override
    public String toString() {
        return "TriggerConditions{"
                + "type='" + type + '\''
                + ", alias='" + alias + '\''
                + ", key='" + key + '\''
                + ", measurementType='" + measurementType + '\''
                + ", aggregator='" + aggregator + '\''
                + ", op='" + op + '\''
                + ", dimFiltersOp='" + dimFiltersOp + '\''
                + ", attribute='" + attribute + '\''
                + ", values=" + values
                + ", dimFilters=" + dimFilters
                + '}';
    }
}
