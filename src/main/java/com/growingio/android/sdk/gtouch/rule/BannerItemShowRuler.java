package com.growingio.android.sdk.gtouch.rule;

import com.growingio.android.sdk.gtouch.data.entity.BannerItemInfo;

import java.util.List;

/**
 * Picks one banner item of a slot by time, user attributes, priority and update time.
 */
public class BannerItemShowRuler extends BaseShowRuler<BannerItemInfo, Object> {
    public BannerItemShowRuler(List<BannerItemInfo> items) {
        updateTouchMessagesPool(items);
    }
}
