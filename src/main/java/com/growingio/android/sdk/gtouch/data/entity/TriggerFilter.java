/*
 * Parses a condition expression string and the list of trigger conditions from a JSON object,
 * passing each condition to TriggerConditions.fromJson.
 */
package com.growingio.android.sdk.gtouch.data.entity;

import com.growingio.android.sdk.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TriggerFilter {
    private static final String TAG = "TriggerFilter";

    private String conditionExpr;
    private List<TriggerConditions> conditions;

    public String getConditionExpr() {
        return conditionExpr;
    }

    public List<TriggerConditions> getConditions() {
        return conditions;
    }

    /**
     * Returns null for a null object or when the "conditionExpr" or "conditions" key is missing.
     * Conditions that TriggerConditions.fromJson rejects are skipped, so a result can hold fewer
     * conditions than the JSON, or none at all.
     */
    public static TriggerFilter fromJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                TriggerFilter triggerFilter = new TriggerFilter();

                triggerFilter.conditionExpr = jsonObject.getString("conditionExpr");

                JSONArray conditions = jsonObject.getJSONArray("conditions");
                triggerFilter.conditions = new ArrayList<>();
                // A non-object element makes getJSONObject throw, which discards the whole filter
                // rather than just one condition.
                for (int i = 0; i < conditions.length(); i++) {
                    TriggerConditions triggerCondition = TriggerConditions.fromJson(conditions.getJSONObject(i));
                    if (triggerCondition != null) {
                        triggerFilter.conditions.add(triggerCondition);
                    }
                }

                return triggerFilter;
            } catch (JSONException e) {
                Logger.e(TAG, e);
            }
        }

        return null;
    }

    @Override
    public String toString() {
        return "TriggerFilter{"
                + "conditionExpr='" + conditionExpr + '\''
                + ", conditions=" + conditions
                + '}';
    }
}
