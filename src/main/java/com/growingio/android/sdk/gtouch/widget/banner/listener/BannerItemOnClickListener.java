/*
 * Called when a banner item is clicked, with the clicked view, its item data and target URL.
 */
package com.growingio.android.sdk.gtouch.widget.banner.listener;

import android.view.View;

import com.growingio.android.sdk.gtouch.widget.banner.BannerItemData;

public interface BannerItemOnClickListener {
    void onClick(View view, BannerItemData itemData, String targetUrl);
}
