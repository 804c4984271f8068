/*
 * One message inside a banner, parsed from JSON, with a slot index, display content and the
 * priority, update time and Rule that it exposes through TouchMessage.
 */
package com.growingio.android.sdk.gtouch.data.entity;

import android.text.TextUtils;

import com.growingio.android.sdk.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerItemInfo implements TouchMessage {
    private static final String TAG = "BannerItemInfo";

    private int id;
    private int index;
    private String name;
    private String content;
    private int priority;
    private long updateAt;
    private Rule rule;

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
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

    /**
     * The keys id, index, name, content, priority, updateAt and a rule object are all required.
     * Name and content must also be non-empty. A rule that Rule.fromJson rejects discards the
     * item, and any missing key or wrong type ends in null through the catch.
     */
    public static BannerItemInfo fromJson(JSONObject json) {
        BannerItemInfo info = null;
        if (json != null) {
            try {
                info = new BannerItemInfo();
                info.id = json.getInt("id");
                info.index = json.getInt("index");
                info.name = json.getString("name");
                if (TextUtils.isEmpty(info.name)) {
                    info = null;
                } else {
                    info.content = json.getString("content");
                    if (TextUtils.isEmpty(info.content)) {
                        info = null;
                    } else {
                        info.priority = json.getInt("priority");
                        info.updateAt = json.getLong("updateAt");
                        JSONObject ruleJson = json.getJSONObject("rule");
                        info.rule = Rule.fromJson(ruleJson);
                        if (info.rule == null) {
                            info = null;
                        }
                    }
                }
            } catch (JSONException e) {
                Logger.e(TAG, e);
                info = null;
            }
        }
        return info;
    }

    @Override
    public String toString() {
        return "BannerItemInfo{" +
                "id=" + id +
                ", index=" + index +
                ", name='" + name + '\'' +
                ", content='" + content + '\'' +
                ", priority=" + priority +
                ", updateAt=" + updateAt +
                ", rule=" + rule +
                '}';
    }
}
