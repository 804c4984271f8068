package com.growingio.android.sdk.gtouch.widget.banner.listener;

import com.growingio.android.sdk.gtouch.widget.banner.GTouchBanner;

/**
 * The app's view of a GTouchBanner.
 */
public interface BannerStateChangedListener {
    void onLoadDataSuccess(GTouchBanner banner);

    void onLoadDataFailed(GTouchBanner banner, int errorCode, String description);

    /**
     * True when the app opens the url itself.
     */
    boolean onItemClick(GTouchBanner banner, int index, String url);

    void onErrorImageClick(GTouchBanner banner);
}
