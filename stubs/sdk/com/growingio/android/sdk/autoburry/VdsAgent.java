// Stand-in for the analytics collector's VdsAgent hooks (not available here): the app calls them
// beside its own clicks, toasts, dialogs and page loads, and this class only records what it is given.
package com.growingio.android.sdk.autoburry;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VdsAgent {

    private static final int MAX_RECORDS = 200;
    /** The latest calls, oldest first: hook name followed by its arguments. */
    public static final List<List<Object>> records = new ArrayList<>();

    private static synchronized void record(String hook, Object... args) {
        // At 200 entries the oldest record is removed before the new one is added, so the list
        // holds at most the latest 200 calls.
        if (records.size() == MAX_RECORDS) {
            records.remove(0);
        }
        List<Object> entry = new ArrayList<>();
        entry.add(hook);
        entry.addAll(Arrays.asList(args));
        records.add(entry);
    }

    public static void onClick(Object listener, View view) {
        record("onClick", listener, view);
    }

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
        record("onItemClick", listener, parent, view, position, id);
    }

    public static void onSetViewVisibility(View view, int visibility) {
        record("onSetViewVisibility", view, visibility);
    }

    public static void onStopTrackingTouch(Object listener, SeekBar seekBar) {
        record("onStopTrackingTouch", listener, seekBar);
    }

    public static void loadUrl(View webView, String url) {
        record("loadUrl", webView, url);
    }

    public static void setWebChromeClient(WebView webView, WebChromeClient client) {
        record("setWebChromeClient", webView, client);
    }

    public static void onProgressChangedStart(WebView webView, int progress) {
        record("onProgressChangedStart", webView, progress);
    }

    public static void onProgressChangedEnd(WebView webView, int progress) {
        record("onProgressChangedEnd", webView, progress);
    }

    public static void showAtLocation(PopupWindow popupWindow, View parent, int gravity, int x, int y) {
        record("showAtLocation", popupWindow, parent, gravity, x, y);
    }

    public static void showDialog(Dialog dialog) {
        record("showDialog", dialog);
    }

    public static void showToast(Toast toast) {
        record("showToast", toast);
    }

    public static void onBroadcastReceiver(Object receiver, Context context, Intent intent) {
        record("onBroadcastReceiver", receiver, context, intent);
    }

    public static void onReceiveLocation(Object listener, Object location) {
        record("onReceiveLocation", listener, location);
    }
}
