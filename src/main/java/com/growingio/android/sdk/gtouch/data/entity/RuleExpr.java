/*
 * One condition of a rule parsed from JSON: a symbol, a filter type (visitor or login user), a
 * key, an operator, a value type and a non-empty list of string values.
 */
package com.growingio.android.sdk.gtouch.data.entity;

import android.text.TextUtils;

import com.growingio.android.sdk.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RuleExpr {
    private static final String TAG = "RuleExpr";

    /**
     * These two are the only type values a parsed expression keeps; fromJson maps any other value
     * to FILTER_TYPE_LOGIN_USER.
     */
    public static final String FILTER_TYPE_VISITOR = "visitorFilter";
    public static final String FILTER_TYPE_LOGIN_USER = "loginUserFilter";

    private String symbol;
    private String type;
    private String key;
    private String op;
    private String valueType;
    private List<String> values;

    public String getSymbol() {
        return symbol;
    }

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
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
     * Returns null for null input, for an empty symbol, key or op, for an empty values array, or
     * when a required key is missing. valueType must be present but may be empty.
     */
    public static RuleExpr fromJson(JSONObject json) {
        RuleExpr expr = null;
        if (json != null) {
            expr = new RuleExpr();
            try {
                expr.symbol = json.getString("symbol");
                if (TextUtils.isEmpty(expr.symbol)) {
                    expr = null;
                } else {
                    // Type is optional and defaults to loginUserFilter. After the next check it is
                    // always one of the two constants; for example, "visitorFilter" is kept and
                    // "other" becomes "loginUserFilter".
                    expr.type = json.optString("type", FILTER_TYPE_LOGIN_USER);
                    if (!FILTER_TYPE_VISITOR.equals(expr.type) && !FILTER_TYPE_LOGIN_USER.equals(expr)) {
                        expr.type = FILTER_TYPE_LOGIN_USER;
                    }
                    expr.key = json.getString("key");
                    if (TextUtils.isEmpty(expr.key)) {
                        expr = null;
                    } else {
                        expr.op = json.getString("op");
                        if (TextUtils.isEmpty(expr.op)) {
                            expr = null;
                        } else {
                            expr.valueType = json.getString("valueType");
                            JSONArray valueArr = json.getJSONArray("values");
                            expr.values = new ArrayList<>();
                            for (int i = 0; i < valueArr.length(); i++) {
                                String value = valueArr.getString(i);
                                expr.values.add(value);
                            }
                            // An expression with no values to compare against is rejected, not
                            // kept with an empty list.
                            if (expr.values.isEmpty()) {
                                expr = null;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                Logger.e(TAG, e);
                expr = null;
            }
        }
        return expr;
    }

    @Override
    public String toString() {
        return "RuleExpr{" +
                "symbol='" + symbol + '\'' +
                ", type='" + type + '\'' +
                ", key='" + key + '\'' +
                ", op='" + op + '\'' +
                ", valueType='" + valueType + '\'' +
                ", values=" + values +
                '}';
    }
}
