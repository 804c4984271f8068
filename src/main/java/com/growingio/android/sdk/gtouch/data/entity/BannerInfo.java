/*
 * Models one banner slot parsed from JSON: a key, a name, an isOften flag and a list of
 * BannerItemInfo messages that carry a position index. getItemsAtIndex picks out the messages for
 * one position.
 */
package com.growingio.android.sdk.gtouch.data.entity;

import android.text.TextUtils;

import com.growingio.android.sdk.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerInfo {
    private static final String TAG = "BannerInfo";

    private String key;
    private String name;
    private boolean isOften;
    private List<BannerItemInfo> items;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public boolean isOften() {
        return isOften;
    }

    public BannerInfo() {
        items = new ArrayList<>();
    }

    /**
     * Returns the list held inside this object, so changes made by a caller affect this banner.
     */
    public List<BannerItemInfo> getBannerItems() {
        return items;
    }

    /**
     * Builds a new list of the items whose index equals the argument, keeping their original
     * order; it is empty when none match.
     */
    public List<BannerItemInfo> getItemsAtIndex(int index) {
        List<BannerItemInfo> messages = new ArrayList<>();
        for (BannerItemInfo message : items) {
            if (message.getIndex() == index) {
                messages.add(message);
            }
        }
        return messages;
    }

    /**
     * Key and name must be non-empty, and isOften and a messages array must be present, or the
     * result is null. A message that BannerItemInfo.fromJson rejects is skipped. An entry that is
     * not a JSON object makes getJSONObject throw, which discards the whole banner.
     */
    public static BannerInfo fromJson(JSONObject json) {
        BannerInfo info = null;
        if (json != null) {
            try {
                info = new BannerInfo();
                info.key = json.getString("key");
                if (TextUtils.isEmpty(info.key)) {
                    info = null;
                } else {
                    info.name = json.getString("name");
                    if (TextUtils.isEmpty(info.name)) {
                        info = null;
                    } else {
                        info.isOften = json.getBoolean("isOften");
                        JSONArray messageArr = json.getJSONArray("messages");
                        for (int i = 0; i < messageArr.length(); i++) {
                            JSONObject message = messageArr.getJSONObject(i);
                            BannerItemInfo itemInfo = BannerItemInfo.fromJson(message);
                            if (itemInfo != null) {
                                info.items.add(itemInfo);
                            }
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
        return "BannerInfo{" +
                "key='" + key + '\'' +
                ", name='" + name + '\'' +
                ", isOften='" + isOften + '\'' +
                ", items=" + items + '}';
    }
}
