/*
 * Sets up a transparent web view that cannot scroll or overscroll, for showing popup pages. It
 * drives the loaded page by calling the page's start() and closeWindow() functions.
 */
package com.growingio.android.sdk.gtouch.widget.webview;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.webkit.ValueCallback;

public class TouchWebView extends BaseWebView {
    public TouchWebView(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setScrollContainer(false);
        setHorizontalFadingEdgeEnabled(false);
        setVerticalFadingEdgeEnabled(false);
        setScrollbarFadingEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Returning false means no overscroll is ever applied, whatever the deltas.
     */
    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return false;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every requested position is replaced by the origin, so the content stays pinned even if
        // scrolling is requested.
        super.scrollTo(0, 0);
    }

    /**
     * evaluateJavascript exists only from KitKat on. Older devices, or a call that throws, fall
     * back to loadUrl with the same script, so start() runs either way. The result is ignored.
     */
    public void startShowing() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                evaluateJavascript("javascript:start()",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                            }
                        });
            } catch (Exception e) {
                loadUrl("javascript:start()");
            }
        } else {
            loadUrl("javascript:start()");
        }
    }

    /**
     * Uses the same KitKat check and loadUrl fallback as startShowing, calling the page's
     * closeWindow() instead.
     */
    public void closeWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                evaluateJavascript("javascript:closeWindow()",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                            }
                        });
            } catch (Exception e) {
                loadUrl("javascript:closeWindow()");
            }
        } else {
            loadUrl("javascript:closeWindow()");
        }
    }
}
