/*
 * Checks that scanning a preview link for message 1001 puts the SDK into preview mode and shows
 * that message's popup. The SDK swaps its event pipeline for a preview one and starts loading the
 * popup page. The test finishes the page load by hand, waits for the listener's load callback, and
 * then lets five seconds of timers run to check that the popup and the screen both stay.
 */
package com.growingio.android.sdk.gtouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.growingio.android.sdk.gtouch.event.PreviewTackEventPipeline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.gtouch.previewshow")
public class GTouchPreviewJobTest extends GTouchTestSupport {

    @Test
    public void scannedPreviewLinkShowsTheMessageItNames() throws Exception {
        RecordingListener listener = recordPopups();

        // the scanned QR code opens the app through the collector's URL scheme; the preview of
        // message 1001 (an app-open popup) loads and shows at once
        Uri link = Uri.parse("growing.a8f1c2d3e4b5a697://growingio/webservice?gtouchType=preview&messageId=1001&msgType=popupWindow");
        Activity screen = openScanned(link);
        // The popup web view is reached through the pipeline, so it can only be checked once the
        // preview pipeline has taken over.
        await(() -> pipeline() instanceof PreviewTackEventPipeline
                && loadingPopupWebView() != null);
        assertTrue(GTouchManager.getInstance().isPreviewMode());

        WebView web = loadingPopupWebView();
        assertEquals(POPUP_PAGE, shadowOf(web).getLastLoadedUrl());
        // Only the page-finished callback is driven here; no request interception is needed to
        // show the popup.
        shadowOf(web).getWebViewClient().onPageFinished(web, POPUP_PAGE);
        await(() -> listener.calls.contains("loaded appOpen system") && GrowingTouch.isEventPopupShowing());
        // the popup stays on a screen that stays
        read();
        assertTrue(GrowingTouch.isEventPopupShowing());
        assertFalse(screen.isFinishing());
    }
}
