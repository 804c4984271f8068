/*
 * Gives a popup page read-only access, under the JavaScript name GTouchPopupWindow, to its
 * PopupWindowEvent. The image URL comes from the event's content, and the target URL from its
 * rule.
 */
package com.growingio.android.sdk.gtouch.widget.webview;

import android.webkit.JavascriptInterface;

import com.growingio.android.sdk.gtouch.data.entity.PopupWindowEvent;

public class PopupWindowInjectedJs {

    private final PopupWindowEvent mPopupWindowEvent;

    public PopupWindowInjectedJs(PopupWindowEvent e) {
        mPopupWindowEvent = e;
    }

    public static String getJsObjectName() {
        return "GTouchPopupWindow";
    }

    @JavascriptInterface
    public String getMessageName() {
        return mPopupWindowEvent.getName();
    }

    @JavascriptInterface
    public String getImageUrl() {
        return mPopupWindowEvent.getContent();
    }

    @JavascriptInterface
    public String getTargetUrl() {
        return mPopupWindowEvent.getRule().getTarget();
    }

}
