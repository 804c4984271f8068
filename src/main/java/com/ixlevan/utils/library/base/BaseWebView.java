/*
 * Base activity that prepares a WebView for hybrid pages and routes what happens inside it.
 * setupWebView turns on JavaScript, DOM storage, zoom and file access, and exposes the activity to
 * page scripts as "Android". It then installs UrlWebViewClient, which decides where clicked links
 * go, and a chrome client that posts an EventBus event once a page finishes loading. VdsAgent is
 * told about each load and progress change alongside the normal WebView calls.
 */
package com.ixlevan.utils.library.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ixlevan.utils.library.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class BaseWebView extends BaseActivity {

    /**
     * Set to this in onCreate, so it is null until the activity has been created.
     */
    public Activity activity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    /**
     * Call before loading any URL, so that the first page already uses these settings, the
     * JavaScript bridge and both clients.
     */
    @SuppressLint("JavascriptInterface")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void setupWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, an HTTPS page may load some HTTP subresources, such as images,
            // instead of having all of them blocked.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 允许JS执行
        webSettings.setJavaScriptEnabled(true);
        // 支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 可以访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);// 支持缩放功能
        webSettings.setBuiltInZoomControls(true);// 支持缩放按钮
        webSettings.setAllowContentAccess(true); // 可访问Content Provider的资源
        webSettings.setUseWideViewPort(true);// 设置可用大视图端口
        webSettings.setSupportMultipleWindows(false); // 不支持多窗口
        // 保持当前的混合内容模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(webSettings.getMixedContentMode());
        }
        webSettings.setAppCacheEnabled(true);   //设置是否支持AppCache缓存
        webSettings.setDomStorageEnabled(true); //设置是否支持DOM存储API
        webSettings.setGeolocationEnabled(true);//如果设置为true，则启用地理定位
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE); //为特定的应用设置缓存大小
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);//是否支持插件，或设置插件的状态，或使用基于平台的插件。
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);    // 不使用缓存
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        /** 与 h5 交互 **/
        webView.addJavascriptInterface(this, "Android");

        webView.setWebViewClient(new UrlWebViewClient());
        WebChromeClient client = new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                // Returning false leaves the alert to the default WebChromeClient handling.
                return false;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                VdsAgent.onProgressChangedStart(view, newProgress);
                // Posts MessageEvent(102) on the default EventBus when loading reaches 100, so
                // subscribers learn the page has finished.
                if (newProgress == 100) {
                    EventBus.getDefault().post(new MessageEvent(102));
                }
                super.onProgressChanged(view, newProgress);
                VdsAgent.onProgressChangedEnd(view, newProgress);
            }
        };
        webView.setWebChromeClient(client);
        VdsAgent.setWebChromeClient(webView, client);
    }

    private class UrlWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && !url.startsWith("http:")
                    && !url.startsWith("https:")) {
                // If no installed app handles the scheme, startActivity throws. The catch still
                // returns true, so the WebView never tries to load the URL itself.
                try {
                    Intent intent = new Intent(
                            Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    // 防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return true;
                }
                return true;
            } else if (url != null) {
                view.loadUrl(url);
                VdsAgent.loadUrl(view, url);
                return true;
            }
            // Only a null URL gets here, and returning false leaves it to the WebView's default
            // handling.
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels the load on any certificate error, so pages with invalid SSL certificates
            // never display.
            handler.cancel();
        }
    }
}
