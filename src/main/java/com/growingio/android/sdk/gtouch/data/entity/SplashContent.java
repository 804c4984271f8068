/*
 * Holds one splash-screen entry and builds it from a JSON object. fromJson fills id, name,
 * imageUrl, ctaUrl, updateAt, priority and rule straight into the fields, and rejects any entry
 * that lacks an image URL, a call-to-action URL or a rule that Rule.fromJson accepts. The setters
 * let callers change any field after parsing.
 */
package com.growingio.android.sdk.gtouch.data.entity;

import android.text.TextUtils;

import com.growingio.android.sdk.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashContent {
    private static final String TAG = "SplashContent";

    private int id;
    private String name;
    private String state;
    private String imageUrl;
    private String ctaUrl;
    private int priority;
    private long updateAt;
    private Rule rule;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCtaUrl() {
        return ctaUrl;
    }

    public void setCtaUrl(String ctaUrl) {
        this.ctaUrl = ctaUrl;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public Rule getRule() {
        return rule;
    }

    public void setRule(Rule rule) {
        this.rule = rule;
    }

    /**
     * Returns null when the object is null, when a required key (id, name, imageUrl, ctaUrl,
     * updateAt, priority, rule) is missing or of the wrong type, or when a check below fails. A
     * JSONException is logged, not thrown.
     */
    public static SplashContent fromJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                SplashContent splashContent = new SplashContent();

                splashContent.id = jsonObject.getInt("id");
                splashContent.name = jsonObject.getString("name");
                splashContent.imageUrl = jsonObject.getString("imageUrl");
                // TextUtils.isEmpty treats null and "" alike, so an empty imageUrl discards the
                // entry before ctaUrl is even read.
                if (TextUtils.isEmpty(splashContent.imageUrl)) {
                    return null;
                }

                splashContent.ctaUrl = jsonObject.getString("ctaUrl");
                // The same rule applies to ctaUrl: an empty string yields null even though id,
                // name and imageUrl were already parsed.
                if (TextUtils.isEmpty(splashContent.ctaUrl)) {
                    return null;
                }

                splashContent.updateAt = jsonObject.getLong("updateAt");
                splashContent.priority = jsonObject.getInt("priority");

                // getJSONObject throws when "rule" is absent, which lands in the catch. If
                // Rule.fromJson returns null, the entry is dropped as well.
                splashContent.rule = Rule.fromJson(jsonObject.getJSONObject("rule"));
                if (splashContent.rule == null) {
                    return null;
                }

                return splashContent;
            } catch (JSONException e) {
                Logger.e(TAG, e);
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "SplashContent{"
                + "id=" + id
                + ", state='" + state + '\''
                + ", imageUrl='" + imageUrl + '\''
                + ", ctaUrl='" + ctaUrl + '\''
                + ", priority=" + priority
                + ", updateAt=" + updateAt
                + ", rule=" + rule
                + '}';
    }
}
