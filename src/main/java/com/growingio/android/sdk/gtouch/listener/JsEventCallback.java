package com.growingio.android.sdk.gtouch.listener;

/**
 * What a popup page asks of its window through growing.internal:// links.
 */
public interface JsEventCallback {
    void closeSelf();

    void openUrl(String url);
}
