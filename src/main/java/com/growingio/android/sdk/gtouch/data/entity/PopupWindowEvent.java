/*
 * A popup message parsed from JSON, with display content, priority, update time, a required Rule
 * and an optional AbTest. Through TouchMessage it shares the priority, updateAt and rule accessors
 * with BannerItemInfo.
 */
package com.growingio.android.sdk.gtouch.data.entity;

import android.text.TextUtils;

import com.growingio.android.sdk.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PopupWindowEvent implements TouchMessage {
    private static final String TAG = "PopupWindowEvent";

    private int id;
    private String name;
    private String state;
    private String content;
    private int priority;
    private long updateAt;
    private Rule rule;
    private AbTest abTest;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public long getUpdateAt() {
        return updateAt;
    }

    @Override
    public Rule getRule() {
        return rule;
    }

    public AbTest getAbTest() {
        return abTest;
    }

    /**
     * The keys id, name, updateAt and priority are required, and content must be non-empty. Name
     * may be empty. A rule that Rule.fromJson rejects discards the whole event.
     */
    public static PopupWindowEvent fromJson(JSONObject json) {
        PopupWindowEvent event = null;
        if (json != null) {
            try {
                event = new PopupWindowEvent();
                event.id = json.getInt("id");
                event.name = json.getString("name");
                event.content = json.getString("content");
                if (TextUtils.isEmpty(event.content)) {
                    event = null;
                } else {
                    event.updateAt = json.getLong("updateAt");
                    // optString gives "" when state is absent, so state is never null on a parsed
                    // event.
                    event.state = json.optString("state");
                    event.priority = json.getInt("priority");

                    JSONObject ruleJson = json.getJSONObject("rule");
                    event.rule = Rule.fromJson(ruleJson);
                    if (event.rule == null) {
                        event = null;
                    } else {
                        // The abTest key itself must hold an object, or getJSONObject throws and
                        // the event becomes null. If AbTest.fromJson rejects its contents, the
                        // event is still kept with a null abTest.
                        JSONObject abTestJson = json.getJSONObject("abTest");
                        event.abTest = AbTest.fromJson(abTestJson);
                    }
                }
            } catch (JSONException e) {
                Logger.e(TAG, e);
                event = null;
            }
        }
        return event;
    }

    @Override
    public String toString() {
        return "PopupWindowEvent{" +
                "id=" + id +
                ", state='" + state + '\'' +
                ", content='" + content + '\'' +
                ", priority=" + priority +
                ", updateAt=" + updateAt +
                ", rule=" + rule +
                ", abTest=" + abTest +
                '}';
    }
}
