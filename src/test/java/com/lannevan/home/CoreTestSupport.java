package com.lannevan.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.DebouncingOnClickListener;

import com.ixlevan.utils.library.common.SpUtils;
import com.ixlevan.utils.library.network2.HttpHelper;
import com.lannevan.home.application.MyApplicatiion;
import com.lannevan.home.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app against the stand-in server on 127.0.0.1, started from its manifest's application class;
 * helpers to let the looper run until something happens and to follow the screens the app starts.
 */
public abstract class CoreTestSupport {

    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        String url = "http://127.0.0.1:" + server.port() + "/";
        System.setProperty("api.base.url", url);
        HttpHelper.baseUrl = url;
        HttpHelper.resetClient();
        app = RuntimeEnvironment.getApplication();
        // Statics outlive a test: a fresh event bus, no screen waiting for a login, taps armed.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        MyApplicatiion.setHandler(null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Ends the screens a test opened, so none stays subscribed to the app's events. */
    @After
    public void stopServer() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    protected SpUtils sp() {
        return SpUtils.getInstance(app);
    }

    /** Runs the looper (and the clock) until the condition holds, for at most 15 s. */
    protected void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("waited in vain for " + what);
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The next screen the app started, which must be of this class. */
    protected Intent started(Class<? extends Activity> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && !screen.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(screen.getSimpleName() + " not started", intent);
        return intent;
    }

    /** Taps the view with this id that is on screen (pages of a ViewPager share ids). */
    protected void tap(Activity screen, int id) {
        View view = shown(screen.getWindow().getDecorView(), id);
        assertNotNull("nothing to tap", view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the view with this id, then the looper runs (ButterKnife takes one tap per frame). */
    protected void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(0, controller);
        return controller.get();
    }
}
