/*
 * Reports a banner data load: the BannerData on success, else an error code and description.
 */
package com.growingio.android.sdk.gtouch.widget.banner.listener;

import com.growingio.android.sdk.gtouch.widget.banner.BannerData;

public interface BannerDataCallback {
    void onSuccess(BannerData bannerData);

    void onLoadFailed(int errorCode, String description);
}
