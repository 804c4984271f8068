/*
 * Decides whether an event-trigger filter passes, based on the events recorded today. eval works
 * out a boolean for each condition, stores it under the condition's alias, and hands that map and
 * the condition expression to ExpressionCalculator. To evaluate a condition, the code loads
 * today's events for its key and measurement type. It keeps only the events that pass every
 * dimension filter, then aggregates them by count or by attribute sum and checks the total with
 * Operators.compare. Any error is logged and makes the whole filter false.
 */
package com.growingio.android.sdk.gtouch.rule.filter;

import android.text.TextUtils;

import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gtouch.data.DataHelper;
import com.growingio.android.sdk.gtouch.data.entity.DimFilters;
import com.growingio.android.sdk.gtouch.data.entity.TriggerConditions;
import com.growingio.android.sdk.gtouch.data.entity.TriggerFilter;
import com.growingio.android.sdk.gtouch.event.TrackEvent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 事件触发类型表达式计算器
 *
 */
public class EventTriggerExpressionFilter {
    private static final String TAG = "EventTriggerExpressionFilter";

    /**
     * An empty condition expression means no restriction, so it passes without reading stored
     * events. Any exception, including number or date parse errors from Operators, makes the
     * result false.
     */
    public static boolean eval(TriggerFilter triggerFilter) {
        try {
            if (TextUtils.isEmpty(triggerFilter.getConditionExpr())) {
                return true;
            }

            HashMap<String, Boolean> conditionMap = new HashMap<>();
            for (TriggerConditions conditions : triggerFilter.getConditions()) {
                // If two conditions share an alias, only the last one's result is kept.
                conditionMap.put(conditions.getAlias(), evalConditions(conditions));
            }
            ExpressionCalculator calculator = new ExpressionCalculator(triggerFilter.getConditionExpr(), conditionMap);
            return calculator.eval();
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        return false;
    }

    /**
     * Returns false when no events exist, when none pass the dimension filters, or when the
     * aggregator is neither count nor sum. For count, the list size goes through the numeric path:
     * 3 matching events with op ">=" and values ["2"] compare 3.0 >= 2.0 and pass.
     */
    private static boolean evalConditions(TriggerConditions conditions) throws NumberFormatException, ParseException {
        boolean eval = false;
        List<TrackEvent> trackEvents = DataHelper.queryTodayTrackEvent(conditions.getKey(), conditions.getMeasurementType());
        if (trackEvents == null || trackEvents.isEmpty()) {
            Logger.e(TAG, "Can not find event " + conditions.getKey());
            return false;
        }

        List<TrackEvent> eventsAfterDim = filterEventsByDim(trackEvents, conditions.getDimFilters());
        if (eventsAfterDim.isEmpty()) {
            Logger.d(TAG, "Can not pass filterEventsByDim");
            return false;
        }


        if ("count".equals(conditions.getAggregator())) {
            eval = Operators.compare(eventsAfterDim.size(), Operators.VALUE_TYPE_INT, conditions.getOp(), conditions.getValues());
        } else if ("sum".equals(conditions.getAggregator())) {
            double sum = sumEventAttribute(eventsAfterDim, conditions.getAttribute());
            eval = Operators.compare(sum, Operators.VALUE_TYPE_DOUBLE, conditions.getOp(), conditions.getValues());
        }
        return eval;
    }

    private static double sumEventAttribute(List<TrackEvent> eventsAfterDim, String attr) {
        double sum = 0;
        for (TrackEvent event : eventsAfterDim) {
            // An event without the attribute adds 0, because 0 is passed as the fallback.
            sum = sum + event.optVariableDouble(attr, 0);
        }
        return sum;
    }

    private static List<TrackEvent> filterEventsByDim(List<TrackEvent> trackEvents, List<DimFilters> dimFilters) {
        List<TrackEvent> eventsAfterDim = new ArrayList<>();
        for (TrackEvent trackEvent : trackEvents) {
            if (isMatch(trackEvent, dimFilters)) {
                eventsAfterDim.add(trackEvent);
            }
        }
        return eventsAfterDim;
    }

    /**
     * Dimension filters combine with AND: an event must carry every named dimension as a string
     * and pass every comparison. With no filters, every event matches. A comparison that throws
     * rejects only this event, not the whole condition.
     */
    private static boolean isMatch(TrackEvent trackEvent, List<DimFilters> dimFilters) {
        if (dimFilters == null || dimFilters.isEmpty()) {
            return true;
        }
        for (DimFilters filter : dimFilters) {
            String value = trackEvent.optVariableString(filter.getDim(), null);
            if (value == null) {
                return false;
            }
            try {
                if (!Operators.compare(value, filter.getValueType(), filter.getOp(), filter.getValues())) {
                    return false;
                }
            } catch (Exception e) {
                Logger.e(TAG, e);
                return false;
            }
        }
        return true;
    }


}
