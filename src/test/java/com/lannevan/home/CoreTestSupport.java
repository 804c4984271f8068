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
import com.ixlevan.utils.library.network.ApiService;
import com.ixlevan.utils.library.network2.HttpHelper;
import com.lannevan.home.application.MyApplicatiion;
import com.lannevan.home.server.StubServer;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app against the stand-in server on 127.0.0.1, started from its manifest's application class;
 * helpers to log in, to tap, to let the looper run until something happens and to follow the screens
 * the app starts.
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
        // An answer still on its way would reach the next test's main looper.
        Dispatcher calls = ((OkHttpClient) HttpHelper.getClient().callFactory()).dispatcher();
        await("the calls in flight", () -> calls.runningCallsCount() == 0);
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    protected SpUtils sp() {
        return SpUtils.getInstance(app);
    }

    /**
     * Logs the seed's demo user in as the login screen would: keeps the token, then lets a screen
     * that asked for the login repeat its request (9999).
     */
    protected ApiService login() {
        ApiService api = HttpHelper.getClient().create(ApiService.class);
        try {
            sp().putString("TOKEN", api.loginByPassword("13800138000", "123456").execute().body().getToken());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        sp().put("IS_LOGIN", true);
        MyApplicatiion.getHandler();
        return api;
    }

    /** Runs the looper (and the clock) until the condition holds, for at most 15 s. */
    protected static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("waited in vain for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    protected static void await(BooleanSupplier condition) {
        await("a condition", condition);
    }

    /** The next screen the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next screen the app started, which must be of this class. */
    protected static Intent started(Class<? extends Activity> screen) {
        Intent intent = nextStarted();
        while (intent != null && !screen.getName().equals(intent.getComponent().getClassName())) {
            intent = nextStarted();
        }
        assertNotNull(screen.getSimpleName() + " not started", intent);
        return intent;
    }

    /** Taps the view with this id that is on screen (pages of a ViewPager share ids). */
    protected static void tap(Activity screen, int id) {
        View view = shown(screen.getWindow().getDecorView(), id);
        assertNotNull("nothing to tap", view);
        click(view);
    }

    protected static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /**
     * Clicks as a user would, then the looper runs. ButterKnife's click guard re-arms through a posted
     * runnable, which a test's looper reset can drop, so it is re-armed first.
     */
    protected static void click(View view) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View shown(View view, int id) {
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
