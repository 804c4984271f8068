package com.growingio.android.sdk.gtouch.widget.banner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The items a banner shows, kept under its key so they can be shown again when loading fails.
 */
public class BannerData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String mName;
    private final String mBannerKey;
    private final boolean mIsOften;
    private final List<BannerItemData> mItems;

    public BannerData(String name, String bannerKey, boolean isOften, List<BannerItemData> items) {
        mName = name;
        mBannerKey = bannerKey;
        mIsOften = isOften;
        mItems = new ArrayList<>(items);
    }

    public String getBannerKey() {
        return mBannerKey;
    }

    public boolean isOften() {
        return mIsOften;
    }

    public List<BannerItemData> getItems() {
        return mItems;
    }
}
