/*
 * Builds a RuleFilters from a JSON object that holds an expression string under "expr" and an
 * array of rule expressions under "exprs", parsing each entry with RuleExpr.fromJson.
 */
package com.growingio.android.sdk.gtouch.data.entity;

import com.growingio.android.sdk.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RuleFilters {
    private static final String TAG = "RuleFilters";

    private String expr;
    private List<RuleExpr> exprs;

    public String getExpr() {
        return expr;
    }

    public List<RuleExpr> getExprs() {
        return exprs;
    }

    /**
     * Returns null for a null object, or when "expr" or "exprs" is missing or of the wrong type,
     * because the JSONException is logged and swallowed. Entries that RuleExpr.fromJson rejects
     * are dropped, so on success exprs is never null but may be empty.
     */
    public static RuleFilters fromJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            RuleFilters ruleFilters = new RuleFilters();
            try {
                ruleFilters.expr = jsonObject.getString("expr");

                ruleFilters.exprs = new ArrayList<>();
                JSONArray exprs = jsonObject.getJSONArray("exprs");
                for (int i = 0; i < exprs.length(); i++) {
                    RuleExpr ruleExpr = RuleExpr.fromJson(exprs.getJSONObject(i));
                    if (ruleExpr != null) {
                        ruleFilters.exprs.add(ruleExpr);
                    }
                }

                return ruleFilters;
            } catch (JSONException e) {
                Logger.e(TAG, e);
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "RuleFilters{"
                + "expr='" + expr + '\''
                + ", exprs=" + exprs
                + '}';
    }
}
