/*
 * Decides whether a set of user-attribute rules passes. eval evaluates each rule, stores the
 * result under its symbol, and lets ExpressionCalculator combine the results using the rule set's
 * expression. An empty expression passes, and any thrown error gives false. Each rule reads its
 * value from the notification check, the visitor variables or the login-user variables, then tests
 * it with Operators.compare.
 */
package com.growingio.android.sdk.gtouch.rule.filter;

import android.text.TextUtils;

import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gpush.core.utils.SystemUtil;
import com.growingio.android.sdk.gtouch.GTouchManager;
import com.growingio.android.sdk.gtouch.adapter.bury.base.BuryService;
import com.growingio.android.sdk.gtouch.data.entity.RuleExpr;
import com.growingio.android.sdk.gtouch.data.entity.RuleFilters;

import java.text.ParseException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表达式计算器
 *
 */
public class UserAttributeExpressionFilter {
    private static final String TAG = "UserAttributeExpressionFilter";
    private static final String GIO_NOTIFICATION_ENABLED = "gio_notification_enabled";

    public static boolean eval(RuleFilters filters) {
        try {
            if (TextUtils.isEmpty(filters.getExpr())) {
                return true;
            }

            HashMap<String, Boolean> exprMap = new HashMap<>();
            for (RuleExpr expr : filters.getExprs()) {
                // If a symbol is used twice, only the last rule's result is kept.
                exprMap.put(expr.getSymbol(), ruleExprFilter(expr));
            }
            ExpressionCalculator calculator = new ExpressionCalculator(filters.getExpr(), exprMap);
            return calculator.eval();
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        return false;
    }

    private static boolean ruleExprFilter(RuleExpr expr) throws JSONException, ParseException {
        boolean result = false;
        String filterType = expr.getType();
        Object value = null;

        // This key is checked before the filter type, so it applies whatever type the rule names.
        // The result of the check is compared as text through toString, regardless of the rule's
        // value type.
        if (GIO_NOTIFICATION_ENABLED.equals(expr.getKey())) {
            result = Operators.compare(SystemUtil.isNotificationEnabled(GTouchManager.getInstance().getAppContext()), Operators.VALUE_TYPE_STRING, expr.getOp(), expr.getValues());
        } else if ("visitorFilter".equals(filterType)) {
            JSONObject VisitorVariable = BuryService.get().getVisitorVariable();
            if (VisitorVariable == null) {
                return false;
            }
            // opt returns null for a missing key, which only makes this rule false.
            value = VisitorVariable.opt(expr.getKey());
        } else if ("loginUserFilter".equals(filterType)) {
            JSONObject LoginUserVariable = BuryService.get().getLoginUserVariable();
            if (LoginUserVariable == null) {
                return false;
            }
            value = LoginUserVariable.opt(expr.getKey());
        }
        // A rule of any other filter type leaves value null and so is false. A value that is found
        // is converted according to the rule's value type, so a JSON number 5 with type int
        // becomes 5.0.
        if (value != null) {
            result = Operators.compare(value, expr.getValueType(), expr.getOp(), expr.getValues());
        }
        return result;
    }

}
