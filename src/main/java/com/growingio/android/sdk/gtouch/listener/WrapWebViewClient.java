/*
 * Abstract callback base whose methods all default to doing nothing, so subclasses override only
 * the WebView events they need. The false and null defaults are the values with which a
 * WebViewClient leaves URL handling and resource loading to the WebView.
 */
package com.growingio.android.sdk.gtouch.listener;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public abstract class WrapWebViewClient {

    /**
     * 当WebView的进度条开始走动的时候调用这个方法
     */
    public void onPageStarted(WebView view, String url) {
    }

    /**
     * 当WebView的进度条走完时调用这个方法
     */
    public void onLoadSuccess(WebView view, String url) {
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }

    public void onLoadFailed(WebView view, int errorCode, String description, String failingUrl) {
    }
}
