package com.growingio.android.sdk.gtouch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.growingio.android.sdk.gtouch.config.GTouchConfig;
import com.growingio.android.sdk.gtouch.data.entity.PopupWindowEvent;
import com.growingio.android.sdk.gtouch.event.EventPopupDecisionAction;
import com.growingio.android.sdk.gtouch.listener.EventPopupListener;
import com.lannevan.home.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The app's start (MyApplicatiion.onCreate) starts the SDK. The SDK is a process-wide singleton that
 * starts once, so each job test class runs in a sandbox of its own (a distinct instrumentedPackages
 * entry), and the stand-in server is running before the application is created.
 */
public abstract class GTouchTestSupport {
    static final String POPUP_PAGE = "file:///android_asset/growingTouchPopupWindow.html";
    private static final String HOST = "gtouch.message.host";
    private static StubServer sServer;
    private static String sPreviousHost;

    /** Records the popup callbacks, then hands them to the app's listener. */
    static final class RecordingListener implements EventPopupListener {
        final List<String> calls = new CopyOnWriteArrayList<>();
        private final EventPopupListener mApp;

        RecordingListener(EventPopupListener app) {
            mApp = app;
        }

        @Override
        public boolean popupEventDecideShow(PopupWindowEvent popupEvent, EventPopupDecisionAction decision) {
            return mApp.popupEventDecideShow(popupEvent, decision);
        }

        @Override
        public void onLoadSuccess(String eventName, String eventType) {
            calls.add("loaded " + eventName + " " + eventType);
            mApp.onLoadSuccess(eventName, eventType);
        }

        @Override
        public void onLoadFailed(String eventName, String eventType, int errorCode, String errorMessage) {
            calls.add("failed " + eventName + " " + errorCode);
            mApp.onLoadFailed(eventName, eventType, errorCode, errorMessage);
        }

        @Override
        public boolean onClicked(String eventName, String eventType, String url) {
            calls.add("clicked " + eventName + " " + url);
            return mApp.onClicked(eventName, eventType, url);
        }

        @Override
        public void onCancel(String eventName, String eventType) {
            calls.add("cancel " + eventName + " " + eventType);
            mApp.onCancel(eventName, eventType);
        }

        @Override
        public void onTimeout(String eventName, String eventType) {
            calls.add("timeout " + eventName + " " + eventType);
            mApp.onTimeout(eventName, eventType);
        }
    }

    /** Starts the stand-in server and points the SDK's message host at it. */
    @BeforeClass
    public static void startServer() {
        sServer = StubServer.start(0);
        sPreviousHost = System.getProperty(HOST);
        System.setProperty(HOST, "http://127.0.0.1:" + sServer.port());
    }

    @AfterClass
    public static void stopServer() {
        if (sPreviousHost == null) {
            System.clearProperty(HOST);
        } else {
            System.setProperty(HOST, sPreviousHost);
        }
        sServer.stop();
    }

    /** Records the popup callbacks on their way to the listener that MyApplicatiion gave the SDK. */
    static RecordingListener recordPopups() {
        GTouchConfig active = GTouchManager.getInstance().getTouchConfig();
        RecordingListener listener = new RecordingListener(active.getEventPopupListener());
        active.setEventPopupListener(listener);
        return listener;
    }

    /**
     * Opens a scanned link as the phone does: on the screen that the app's manifest gives its scheme,
     * on a phone where the app has run before (its start-up permissions granted).
     */
    public static Activity openScanned(Uri link) throws ClassNotFoundException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = new Intent(Intent.ACTION_VIEW, link);
        ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return Robolectric.buildActivity(Class.forName(screen.activityInfo.name).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Lets the screen's own timers run for a few seconds, as a user reading the answer would. */
    static void read() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The event pipeline the SDK runs now: a preview one once a scanned preview has loaded. */
    static Object pipeline() {
        return field(GTouchManager.getInstance(), "mTackEventPipeline");
    }

    /** The web view of the popup the event pipeline is loading now, or null. */
    static WebView loadingPopupWebView() {
        Object dialog = field(pipeline(), "mEventPopupDialog");
        return dialog == null ? null : (WebView) field(dialog, "mTouchWebView");
    }

    private static Object field(Object target, String name) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
