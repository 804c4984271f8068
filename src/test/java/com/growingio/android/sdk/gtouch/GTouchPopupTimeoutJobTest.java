/*
 * Checks the popup timeout. In the first case, the test waits for the app-open popup's web view,
 * moves the system clock 5001 ms ahead and then finishes the page load. This must report a timeout
 * and leave nothing showing. In the second case, a tracked event shows its popup normally. While
 * that popup is up, the activity is sent to the background and brought back, which queues a new
 * app-open popup. The clock then moves past the timeout again before the first popup closes, so
 * the queued one times out in its turn.
 */
package com.growingio.android.sdk.gtouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.growingio.android.sdk.collection.GrowingIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.gtouch.timeout")
public class GTouchPopupTimeoutJobTest extends GTouchTestSupport {

    @Test
    public void popupsThatMissTheTimeoutAreReportedAndNotShown() throws Exception {
        RecordingListener listener = recordPopups();
        ActivityController<Activity> app = Robolectric.buildActivity(Activity.class).setup();
        await(() -> loadingPopupWebView() != null);
        WebView web = loadingPopupWebView();

        // the app's popup timeout (5000 ms) passes before the app-open popup's page has loaded
        ShadowSystemClock.advanceBy(Duration.ofMillis(5001));
        shadowOf(web).getWebViewClient().onPageFinished(web, POPUP_PAGE);
        // The call list holds exactly one entry, so no load callback came before or after the
        // timeout.
        assertEquals("[timeout appOpen system]", listener.calls.toString());
        // Lets the main looper process the popup's dismissal before checking that nothing is
        // showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(GrowingTouch.isEventPopupShowing());

        // the late popup gave up its turn: the next tracked event's popup shows
        GrowingIO.getInstance().track("searchSuccess");
        await(() -> loadingPopupWebView() != web);
        WebView next = loadingPopupWebView();
        shadowOf(next).getWebViewClient().onPageFinished(next, POPUP_PAGE);
        await(() -> listener.calls.contains("loaded searchSuccess custom"));

        // the app comes back to the front while it shows; that app-open waits past the timeout
        app.pause().stop().start().resume();
        ShadowSystemClock.advanceBy(Duration.ofMillis(5001));
        shadowOf(next).getWebViewClient().shouldOverrideUrlLoading(next, "growing.internal://close-web-view");
        // The order matters: the custom popup's cancel is recorded first, then the queued app-open
        // popup's timeout.
        await(() -> listener.calls.toString().endsWith("cancel searchSuccess custom, timeout appOpen system]"));
        assertFalse(GrowingTouch.isEventPopupShowing());
    }
}
