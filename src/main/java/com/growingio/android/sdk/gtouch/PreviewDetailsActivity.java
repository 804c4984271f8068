/*
 * A plain activity that loads the url from its intent extra in a full-window WebView with
 * JavaScript and DOM storage on, walks back through the page history before leaving, and releases
 * the WebView when destroyed.
 */
package com.growingio.android.sdk.gtouch;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the web page (extra "action_open_url") that a popup or banner links to.
 */
public class PreviewDetailsActivity extends Activity {
    private static final String ACTION_OPEN_URL = "action_open_url";
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(ACTION_OPEN_URL);
        // A missing or empty url closes the activity before any WebView exists, so mWebView stays
        // null; onBackPressed and onDestroy check for that.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // With a WebViewClient set, links the page follows load inside this view instead of being
        // handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        setContentView(mWebView);
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroying the WebView frees its native resources before the activity goes away.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
