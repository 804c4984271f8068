/*
 * Sets up a WebView for scripted pages and reports each load started with loadUrl to an optional
 * WrapWebViewClient. loadUrl resets per-load flags and signals the start, and an inner
 * WebViewClient records errors and reports success once in onPageFinished. URLs on the
 * growing.internal scheme are consumed by dispatchJsEvent and turned into JsEventCallback calls
 * instead of navigation. Requests ending in /favicon.ico get a bodiless response and never count
 * as errors; other requests go to the wrapped client first, then to default handling.
 */
package com.growingio.android.sdk.gtouch.widget.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gtouch.listener.JsEventCallback;
import com.growingio.android.sdk.gtouch.listener.WrapWebViewClient;

/**
 * 封装通用设置与 JS 事件分发的 WebView
 */
class BaseWebView extends WebView {
	private static final String TAG = "BaseWebView";

	/**
	 * dispatchJsEvent swallows any URL with this prefix, even one matching none of the specific
	 * commands below.
	 */
	private static final String SCHEME = "growing.internal";
	private static final String CLOSE = SCHEME + "://close-web-view";
	private static final String ERROR = SCHEME + "://gtouch-error";
	private static final String OPEN_URL = SCHEME + "://open-url?url=";
	private static final String FAVICON_ICO = "/favicon.ico";

	private JsEventCallback mJsEventCallback;
	private WrapWebViewClient mWrapWebViewClient;

	/**
	 * Per-load state: mIsError suppresses onLoadSuccess, and mIsFinished limits onPageFinished
	 * handling to one call per loadUrl.
	 */
	private volatile boolean mIsError = false;
	private volatile boolean mIsFinished = false;

	public BaseWebView(Context context) {
		super(context);
		init();
	}

    @Override
    public void loadUrl(String url) {
        // Reset first so an earlier page's error or finish does not affect this load's success
        // report.
        mIsFinished = false;
        mIsError = false;

        if (mWrapWebViewClient != null) {
            mWrapWebViewClient.onPageStarted(BaseWebView.this, url);
        }

        // A NullPointerException from the platform loadUrl becomes a failed load with code -1
        // instead of reaching the caller.
        try {
            super.loadUrl(url);
        } catch (NullPointerException e) {
            mIsError = true;
            if (mWrapWebViewClient != null) {
                mWrapWebViewClient.onLoadFailed(BaseWebView.this, -1, "NPE in loadUrl(like BBK H9)", url);
            }
        }
    }

    private void init() {
		WebSettings settings = getSettings();
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptEnabled(true);
		settings.setBlockNetworkImage(false);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLoadsImagesAutomatically(true);
		addJavascriptInterface(new InjectedJsObject(), InjectedJsObject.getJsObjectName());

		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Order matters: internal-scheme URLs are consumed first, then the wrapped client
				// may claim the URL, and only otherwise does default handling apply.
				return dispatchJsEvent(url)
						|| (mWrapWebViewClient != null && mWrapWebViewClient.shouldOverrideUrlLoading(view, url))
						|| super.shouldOverrideUrlLoading(view, url);
			}

			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				String url = request.getUrl().toString();
				return dispatchJsEvent(url)
						|| (mWrapWebViewClient != null && mWrapWebViewClient.shouldOverrideUrlLoading(view, url))
						|| super.shouldOverrideUrlLoading(view, request);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// api version < 23
				Logger.e(TAG, "onReceivedError: errorCode = " + errorCode + ", description = " + description + ", failingUrl = " + failingUrl);

				// In this pre-M overload every non-favicon error marks the load failed, while the
				// M+ overload below counts only main-frame errors.
				super.onReceivedError(view, errorCode, description, failingUrl);
				if (!isFaviconIco(failingUrl)) {
					mIsError = true;
					if (mWrapWebViewClient != null) {
						mWrapWebViewClient.onLoadFailed(view, errorCode, description, failingUrl);
					}
				}
			}

			@TargetApi(Build.VERSION_CODES.M)
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				Logger.e(TAG, "onReceivedError: errorCode = " + error.getErrorCode() + ", description = " + error.getDescription() + ", failingUrl = " + request.getUrl().toString());

				if (!isFaviconIco(request.getUrl().toString())) {
					// Subresource failures such as images or scripts are ignored, so one broken
					// asset does not fail the whole page.
					if (request.isForMainFrame()) {
						mIsError = true;
						if (mWrapWebViewClient != null) {
							mWrapWebViewClient.onLoadFailed(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
						}
					}
				}
			}

			@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
				WebResourceResponse response = null;
				if (isFaviconIco(request.getUrl().toString())) {
					try {
						Logger.e(TAG, "should not load favicon.ico");
						// Favicon requests are answered locally with no body, so the WebView does
						// not fetch them from the network.
						response = new WebResourceResponse("image/png", null, null);
					} catch (Exception e) {
						Logger.e(TAG, e);
					}
				} else if (mWrapWebViewClient != null) {
					response = mWrapWebViewClient.shouldInterceptRequest(view, request);
					// A null response from the wrapped client means it does not serve this URL, so
					// the WebView loads it itself.
					if (response == null) {
						response = super.shouldInterceptRequest(view, request);
					}
				} else {
					response = super.shouldInterceptRequest(view, request);
				}
				return response;
			}

			@SuppressWarnings("deprecation")
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				WebResourceResponse response = null;
				if (isFaviconIco(url)) {
					try {
						Logger.e(TAG, "should not load favicon.ico");
						response = new WebResourceResponse("image/png", null, null);
					} catch (Exception e) {
						Logger.e(TAG, e);
					}
				} else if (mWrapWebViewClient != null) {
					response = mWrapWebViewClient.shouldInterceptRequest(view, url);
					if (response == null) {
						response = super.shouldInterceptRequest(view, url);
					}
				} else {
					response = super.shouldInterceptRequest(view, url);
				}
				return response;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Script injection and the success report run only on the first onPageFinished
				// after each loadUrl; navigations that bypass loadUrl leave the flag set and get
				// neither.
				if (!mIsFinished) {
					mIsFinished = true;
					injectedGioFun();
					// A load that already reported onLoadFailed gets no onLoadSuccess.
					if(!mIsError && mWrapWebViewClient!=null) {
						mWrapWebViewClient.onLoadSuccess(view, url);
					}
				}
				super.onPageFinished(view, url);
			}
		});
	}

	private boolean isFaviconIco(String url) {
		// Case-insensitive suffix check, so a URL with a query after the path, such as
		// /favicon.ico?v=2, does not match.
		return url.toLowerCase().endsWith(FAVICON_ICO);
	}

	private void injectedGioFun() {
		// 4.4 以上优先使用WebView.evaluateJavascript，不再支持也尝试使用方法WebView.loadUrl
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				evaluateJavascript(InjectedJsObject.injectedJsFun(), new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String value) {
						//do nothing
					}
				});
			} catch (Exception e) {
				// The fallback calls the base loadUrl directly, bypassing this class's flag reset
				// and start callback.
				super.loadUrl(InjectedJsObject.injectedJsFun());
			}
		} else {
			super.loadUrl(InjectedJsObject.injectedJsFun());
		}
	}

	private boolean dispatchJsEvent(String url) {
		// Without a JsEventCallback no URL is consumed, so even internal-scheme URLs go on to the
		// wrapped client and default handling.
		if (null != mJsEventCallback) {
			if (!TextUtils.isEmpty(url)) {
				if (CLOSE.equals(url)) {
					mJsEventCallback.closeSelf();
					return true;
				} else if (ERROR.equals(url)) {
					// Error signals are consumed without any callback.
					return true;
				} else if (url.startsWith(OPEN_URL)) {
					String openUrl = getOpenUrl(url);
					mJsEventCallback.openUrl(openUrl);
					return true;
				} else if (url.startsWith(SCHEME)) {
					return true;
				}
			}
		}

		return false;
	}

	private String getOpenUrl(String url) {
		return url.substring(OPEN_URL.length());
	}

	public void setJsEventCallback(JsEventCallback jsEventCallback) {
		mJsEventCallback = jsEventCallback;
	}

	public void setWrapWebViewClient(WrapWebViewClient wrapWebViewClient) {
		mWrapWebViewClient = wrapWebViewClient;
	}

}
