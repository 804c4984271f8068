/*
 * Checks that the popup configuration loads and that popups show for the app-open event and for a
 * tracked custom event. loadPopup waits for a popup web view other than the previous one and
 * checks that it loaded the popup asset page. It then drives that view's WebViewClient by hand,
 * first the request and then the page-finished callback. Last, it waits until the recording
 * listener hears the load, confirms the popup is showing, and checks that start() was run in the
 * page. The close link and the open-url link are then sent through shouldOverrideUrlLoading, as a
 * tap inside the page would send them.
 */
package com.growingio.android.sdk.gtouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.common.http.DataCallback;
import com.growingio.android.sdk.gtouch.data.entity.TouchEventConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.gtouch.popup")
public class GTouchPopupJobTest extends GTouchTestSupport {

    /** Loads the popup's page as the WebView would, and waits for the listener to hear of it. */
    private static WebView loadPopup(RecordingListener listener, WebView previous, String loaded) throws Exception {
        // Comparing against previous keeps the test from picking up the web view of the popup that
        // was just closed.
        await(() -> loadingPopupWebView() != null && loadingPopupWebView() != previous);
        WebView web = loadingPopupWebView();
        assertEquals(POPUP_PAGE, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Called before onPageFinished, in the order a real load calls them; its return value is
        // not used.
        client.shouldInterceptRequest(web, POPUP_PAGE);
        client.onPageFinished(web, POPUP_PAGE);
        await(() -> listener.calls.contains(loaded) && GrowingTouch.isEventPopupShowing());
        // start() is run in the page only after the page has finished loading.
        assertEquals("javascript:start()", shadowOf(web).getLastEvaluatedJavascript());
        return web;
    }

    @Test
    public void configLoadsAndTrackedEventsShowTheirPopups() throws Exception {
        RecordingListener listener = recordPopups();

        // A one-element array lets the anonymous callback hand its result out to this method.
        TouchEventConfig[] config = new TouchEventConfig[1];
        GTouchManager.getInstance().getTouchEventConfig(new DataCallback<TouchEventConfig>() {
            @Override
            public void onSuccess(TouchEventConfig result, Map<String, List<String>> headers) {
                config[0] = result;
            }

            @Override
            public void onFailed(int errorCode) {
            }
        });
        // onFailed records nothing, so a failed fetch shows up only as this wait failing.
        await(() -> config[0] != null);
        assertEquals(2, config[0].getPopupWindows().size());

        // the app comes to the front: the app-open popup shows, and its close link closes it
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView web = loadPopup(listener, null, "loaded appOpen system");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "growing.internal://close-web-view");
        await(() -> listener.calls.contains("cancel appOpen system") && !GrowingTouch.isEventPopupShowing());

        // a custom event the app tracks shows its popup; its link opens the target page
        GrowingIO.getInstance().track("searchSuccess");
        web = loadPopup(listener, web, "loaded searchSuccess custom");
        String target = "https://app.example/h5/quote.html";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "growing.internal://open-url?url=" + target);
        // This is checked without waiting because the click reaches the listener while the link is
        // still being handled.
        assertTrue(listener.calls.contains("clicked searchSuccess " + target));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(target, opened.getStringExtra("action_open_url"));
    }
}
