/*
 * Creates popup web views and tears them down. Each getWebView call builds a new view, and
 * recycleWebView destroys the view it is given instead of keeping it.
 */
package com.growingio.android.sdk.gtouch.widget.webview;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gtouch.GTouchManager;

public class WebViewPool {

    private static final String TAG = "WebViewPool";

    private WebViewPool() {

    }

    @Nullable
    public static TouchWebView getWebView() {
        TouchWebView webView;
        try {
            webView = new TouchWebView(GTouchManager.getInstance().getAppContext());
        } catch (Exception e) {
            Logger.e(TAG, e);
            webView = null;
            GTouchManager.getInstance().setInitError(true);
        }
        return webView;
    }

    public static void recycleWebView(TouchWebView webView) {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            // The view is detached from its parent before destroy so the layout no longer holds a
            // destroyed view.
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.clearView();
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
