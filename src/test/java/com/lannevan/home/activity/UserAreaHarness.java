package com.lannevan.home.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixlevan.utils.library.base.BaseApplication;
import com.ixlevan.utils.library.common.SpUtils;
import com.ixlevan.utils.library.network2.HttpHelper;
import com.lannevan.home.R;
import com.lannevan.home.activity.init.LoginActivity;
import com.lannevan.home.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up of the user, brand, package, detail and web-page job tests: the stand-in server on
 * 127.0.0.1 with the app pointed at it, the stored site and city, a login, and a bounded wait that
 * runs the main looper while the network threads answer.
 */
public abstract class UserAreaHarness {

    protected StubServer server;
    protected String base;
    protected SpUtils sp;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        base = "http://127.0.0.1:" + server.port() + "/";
        System.setProperty("api.base.url", base);
        HttpHelper.baseUrl = base;
        HttpHelper.resetClient();
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        sp = SpUtils.getInstance(RuntimeEnvironment.getApplication());
        sp.putString("SITEID", "1");
        sp.putString("CITY", "上海");
        forgetFileProviderRoots();
    }

    /** FileProvider keeps its roots in a static cache; each test has its own data folders. */
    private static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs the seeded user in on the server and stores the token as the app's login does. */
    protected void login() {
        JsonObject answer = api("user/login", "mobile", "13800138000", "password", "123456");
        sp.putString("TOKEN", answer.get("token").getAsString());
        sp.put("IS_LOGIN", Boolean.TRUE);
    }

    /** Logs in as a user would on the login screen the app opened. */
    protected void loginOn(Intent loginIntent) {
        Activity login = start(LoginActivity.class, loginIntent);
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        click(login, R.id.tv_login);
        waitFor(() -> sp.getBoolean("IS_LOGIN"));
    }

    /** Calls the server directly (with the stored token), to set up or check its state. */
    protected JsonObject api(String path, String... params) {
        try {
            StringBuilder body = new StringBuilder("token=" + enc(sp.getString("TOKEN")));
            for (int i = 0; i < params.length; i += 2) {
                body.append('&').append(params[i]).append('=').append(enc(params[i + 1]));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(base + "api/app/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return JsonParser.parseString(in.next()).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(path, e);
        }
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    /** Runs the main looper, its clock moving on, until the condition holds (at most 15 s). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        return controller.get();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the screen started, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String loadedUrl(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** Hands a URL to the screen's WebViewClient as the page would when a link is followed. */
    protected static boolean follow(WebView webView, String url) {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        boolean handled = client.shouldOverrideUrlLoading(webView, url);
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }
}
