package com.lannevan.home.activity.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.lannevan.home.application.MyApplicatiion;
import com.lannevan.home.server.StubServer;
import com.ixlevan.utils.library.common.SpUtils;
import com.ixlevan.utils.library.network.ApiService;
import com.ixlevan.utils.library.network2.HttpHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in server once and points the app at it; waits for network replies.
 */
final class MainJobs {

    private static StubServer server;

    /** A fresh server for each test class, so no class sees what another one sent. */
    static synchronized void startServer() {
        if (server != null) {
            server.stop();
        }
        server = StubServer.start(0);
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.port() + "/");
        // The app may already have read the address in an earlier test class.
        HttpHelper.baseUrl = System.getProperty("api.base.url");
        HttpHelper.resetClient();
    }

    /** Runs the main looper (20 ms of app time a step) while the network threads answer, until the condition holds (5 s at most). */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Clicks as a user would. ButterKnife's click guard re-arms through a posted runnable, which a
     * test's looper reset can drop, so it is re-armed first.
     */
    static void click(View view) {
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs the seed's demo user in as the login screen would: keeps the token, then lets the screen
     * that asked for the login repeat its request (9999).
     */
    static ApiService login() throws Exception {
        ApiService api = HttpHelper.getClient().create(ApiService.class);
        String token = api.loginByPassword("13800138000", "123456").execute().body().getToken();
        SpUtils sp = SpUtils.getInstance(RuntimeEnvironment.getApplication());
        sp.putString("TOKEN", token);
        sp.put("IS_LOGIN", true);
        MyApplicatiion.getHandler();
        return api;
    }

    /** Drops the screen waiting for a login, which the app keeps in a static field. */
    static void forgetPendingLogin() {
        MyApplicatiion.setHandler(null);
    }

    private MainJobs() {
    }
}
