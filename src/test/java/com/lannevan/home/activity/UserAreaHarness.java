package com.lannevan.home.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixlevan.utils.library.base.BaseApplication;
import com.ixlevan.utils.library.common.SpUtils;
import com.ixlevan.utils.library.network2.HttpHelper;
import com.lannevan.home.CoreTestSupport;
import com.lannevan.home.R;
import com.lannevan.home.activity.init.LoginActivity;

import org.junit.Before;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;

/**
 * Shared set-up of the user, brand, package, detail and web-page job tests: on top of the stand-in
 * server, the stored site and city, a login, and calls straight to the server.
 */
public abstract class UserAreaHarness extends CoreTestSupport {

    protected SpUtils sp;

    @Before
    public void storeSiteAndCity() {
        BaseApplication.setContext(app);
        sp = sp();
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

    /** Logs in as a user would on the login screen the app opened. */
    protected void loginOn(Intent loginIntent) {
        Activity login = open(LoginActivity.class, loginIntent);
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        click(login, R.id.tv_login);
        await("the login", () -> sp.getBoolean("IS_LOGIN"));
    }

    /** Calls the server directly (with the stored token), to set up or check its state. */
    protected JsonObject api(String path, String... params) {
        try {
            StringBuilder body = new StringBuilder("token=" + enc(sp.getString("TOKEN")));
            for (int i = 0; i < params.length; i += 2) {
                body.append('&').append(params[i]).append('=').append(enc(params[i + 1]));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(HttpHelper.baseUrl + "api/app/" + path).openConnection();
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
