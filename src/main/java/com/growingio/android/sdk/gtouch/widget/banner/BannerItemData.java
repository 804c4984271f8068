/*
 * Serializable value for one banner item: slot index, name, image url, target url, banner key and
 * id. Binding it to a view installs a click handler that passes this item and its target url to
 * the given listener.
 */
package com.growingio.android.sdk.gtouch.widget.banner;

import android.view.View;

import com.growingio.android.sdk.gtouch.widget.banner.listener.BannerItemOnClickListener;

import java.io.Serializable;

/**
 * One shown banner item: its slot index, image and target.
 */
public class BannerItemData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int mIndex;
    private final String mName;
    private final String mImageUrl;
    private final String mTargetUrl;
    private final String mBannerKey;
    private final int mId;

    public BannerItemData(int index, String name, String imageUrl, String targetUrl, String bannerKey, int id) {
        mIndex = index;
        mName = name;
        mImageUrl = imageUrl;
        mTargetUrl = targetUrl;
        mBannerKey = bannerKey;
        mId = id;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    /**
     * The anonymous handler keeps this item and the listener, so the view reports the same item
     * until it is bound again.
     */
    public void bindItemDataToClickView(View clickView, final BannerItemOnClickListener listener) {
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the clicked view, this item and the target url, which may be
                // null if none was given.
                listener.onClick(v, BannerItemData.this, mTargetUrl);
            }
        });
    }

    @Override
    public String toString() {
        return "BannerItemData{index=" + mIndex + ", name='" + mName + "', imageUrl='" + mImageUrl
                + "', targetUrl='" + mTargetUrl + "', bannerKey='" + mBannerKey + "', id=" + mId + '}';
    }
}
