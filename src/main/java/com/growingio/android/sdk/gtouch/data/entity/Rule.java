/*
 * Display rule shared by popup and banner messages: view filters, a trigger filter, an active time
 * window, a trigger interval, a click mode, a show limit and a target page. fromJson builds the
 * nested RuleFilters and TriggerFilter first and returns null if either is rejected.
 */
package com.growingio.android.sdk.gtouch.data.entity;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.growingio.android.sdk.common.log.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class Rule {
    private static final String TAG = "Rule";

    //支持的视图限制
    private RuleFilters filters;
    // 上线时间
    private long startAt;
    // 下线时间
    private long endAt;
    // 事件触发间隔的限制
    private long triggerCd;
    //点击模式，可选值有： disposable 单次触发，loop 循环触发，多次弹出浮层
    private String clickMode;
    // 同一事件的最大展示次数
    private int limit;
    // 触发弹窗的页面
    private String target;
    // 触发条件
    private TriggerFilter triggerFilter;

    /**
     * The value fromJson uses when clickMode is absent or empty.
     */
    public static final String CLICK_MODE_DISPOSABLE = "disposable";
    public static final String CLICK_MODE_LOOP = "loop";

    @Retention(RetentionPolicy.SOURCE)
    public @interface ClickMode {
    }

    public RuleFilters getFilters() {
        return filters;
    }

    public long getStartAt() {
        return startAt;
    }

    public long getEndAt() {
        return endAt;
    }

    public long getTriggerCd() {
        return triggerCd;
    }

    public int getLimit() {
        return limit;
    }

    public String getTarget() {
        return target;
    }

    public TriggerFilter getTriggerFilter() {
        return triggerFilter;
    }

    /**
     * For a Rule built by fromJson this is never null or empty, because fromJson substitutes
     * CLICK_MODE_DISPOSABLE.
     */
    public @NonNull
    String getClickMode() {
        return clickMode;
    }

    /**
     * Parses in a fixed order: the filters object, then the triggerFilter object, then the scalar
     * fields. startAt, endAt, triggerCd and limit are required numbers. target is optional and
     * becomes "" when absent. Any missing required key yields null through the catch.
     */
    public static Rule fromJson(JSONObject json) {
        Rule rule = null;
        if (json != null) {
            try {
                rule = new Rule();
                JSONObject filtersJson = json.getJSONObject("filters");
                rule.filters = RuleFilters.fromJson(filtersJson);
                if (rule.filters != null) {
                    JSONObject triggerFilterJson = json.getJSONObject("triggerFilter");
                    rule.triggerFilter = TriggerFilter.fromJson(triggerFilterJson);
                    if (rule.triggerFilter != null) {
                        rule.target = json.optString("target");
                        rule.startAt = json.getLong("startAt");
                        rule.endAt = json.getLong("endAt");
                        rule.triggerCd = json.getLong("triggerCd");
                        rule.clickMode = json.optString("clickMode");
                        // optString returns "" for a missing key, so both an absent and an empty
                        // clickMode end as disposable.
                        if (TextUtils.isEmpty(rule.clickMode)) {
                            rule.clickMode = CLICK_MODE_DISPOSABLE;
                        }
                        rule.limit = json.getInt("limit");
                    } else {
                        rule = null;
                    }
                } else {
                    rule = null;
                }
            } catch (JSONException e) {
                Logger.e(TAG, e);
                rule = null;
            }
        }
        return rule;
    }

    @Override
    public String toString() {
        return "Rule{" +
                "target='" + target + '\'' +
                ", filters=" + filters +
                ", startAt=" + startAt +
                ", endAt=" + endAt +
                ", triggerCd=" + triggerCd +
                ", clickMode=" + clickMode +
                ", limit=" + limit +
                '}';
    }
}
