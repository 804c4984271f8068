/*
 * Runs the app's launch activity under Robolectric against a StubServer on a free local port,
 * following each screen the app starts. Each screen is built and set up, then settle runs the main
 * looper until another explicit intent is started or the settle time runs out. Only when nothing
 * else starts are the queued taps applied, one at a time, each followed by another settle. The
 * "sp_config" preferences are restored from a properties file before the first screen and saved
 * again after the last screen's texts and screenshot are written.
 */
package com.lannevan.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ixlevan.utils.library.network2.HttpHelper;
import com.lannevan.home.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Predicate;

/**
 * The start command, not a test: {@code mvn -o test -Dtest=Launcher}. It runs the app on Robolectric
 * from its launcher activity against the stand-in server on this machine, grants the start-up
 * permissions as a user would, lets the looper run the flow from screen to screen, then prints the
 * visible texts of the screen reached and writes its screenshot to target/launcher.png.
 * The app's stored settings are kept in target/launcher-prefs.properties between runs, so a later run
 * starts where the last one left off (delete the file for a first run, which shows the guide).
 * -Dlauncher.taps="立即体验,..." taps these visible texts (or a picture's description, or "@" and a view's id name) in
 * turn, paging a ViewPager on to find one; "↓" scrolls the first list that can scroll on by half its height;
 * -Dlauncher.seconds=N gives each screen N seconds to settle (default 6); -Dlauncher.dir=DIR writes
 * to DIR instead of target. The location reported to the app is Shanghai unless
 * -Dbaidu.location.city/latitude/longitude say otherwise.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {TabHostShadows.RealActivityGroup.class, TabHostShadows.RealTabActivity.class,
        TabHostShadows.RealTabHost.class, TabHostShadows.RealTabSpec.class, TabHostShadows.EmbeddedActivities.class})
public class Launcher {

    // Granted through the shadow application before the launch intent is built, so a screen that
    // checks these at creation already finds them granted.
    private static final String[] STARTUP_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    // A relative launcher.dir resolves against the working directory of the test run.
    private final File dir = new File(System.getProperty("launcher.dir", "target"));
    private final File prefsFile = new File(dir, "launcher-prefs.properties");
    // settle turns this into seconds * 10 rounds of 100 ms looper time, so the default 6 gives 60
    // rounds: 6 s on the looper clock and at least 3 s of real time.
    private final int seconds = Integer.getInteger("launcher.seconds", 6);

    @Test
    public void start() throws Exception {
        // Port 0 lets the server pick a free port, so the URL below is only known after start.
        StubServer server = StubServer.start(0);
        String host = "http://127.0.0.1:" + server.port();
        System.setProperty("api.base.url", host + "/");
        HttpHelper.baseUrl = host + "/";
        HttpHelper.resetClient();
        // Both message hosts point at the same local server, without the trailing slash the API
        // base gets.
        System.setProperty("gtouch.message.host", host);
        System.setProperty("gpush.message.host", host);
        // Only latitude is checked: if it is given, city and longitude are left as passed, even if
        // unset.
        if (System.getProperty("baidu.location.latitude") == null) {
            System.setProperty("baidu.location.city", "上海市");
            System.setProperty("baidu.location.latitude", "31.2304");
            System.setProperty("baidu.location.longitude", "121.4737");
        }
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("sp_config", Context.MODE_PRIVATE);
        // Runs before the launch intent is built, so the first screen already reads the restored
        // settings.
        loadPrefs(prefs);
        shadowOf(app).grantPermissions(STARTUP_PERMISSIONS);

        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        List<String> taps = new ArrayList<>();
        // Entries are trimmed and blanks dropped: "a, ,↓" gives the two taps "a" and "↓".
        for (String t : System.getProperty("launcher.taps", "").split(",")) {
            if (!t.trim().isEmpty()) {
                taps.add(t.trim());
            }
        }
        // A tap that starts a screen ends the inner loop, and the remaining taps go to that new
        // screen. The run ends when a screen settles, starts nothing and no taps are left. Earlier
        // screens stay alive but are no longer driven.
        while (next != null) {
            // The class comes from the intent's component; settle drops started intents without
            // one, so only explicit intents reach this line.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            System.out.println("[launcher] screen " + screen.getClass().getName());
            next = settle(app);
            while (next == null && !taps.isEmpty()) {
                tap(screen, taps.remove(0));
                next = settle(app);
            }
        }
        System.out.println("[launcher] reached " + screen.getClass().getName());
        View decor = screen.getWindow().getDecorView();
        printTexts(decor);
        writeScreenshot(decor, new File(dir, "launcher.png"));
        // Saved only after the screenshot is written, so an exception before this leaves the
        // previous file untouched.
        savePrefs(prefs);
        server.stop();
    }

    /** Runs the looper for the settle time; returns the next screen started, if any. */
    private Intent settle(Application app) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            // The real sleep gives network threads time to answer; idleFor then advances the
            // looper clock by 100 ms and runs what became due.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(app).getNextStartedActivity();
            // Intents without a component are consumed and ignored. Once a screen is started, ten
            // more rounds (1 s of looper time) let the current screen finish its own work before
            // the next one is built.
            if (started != null && started.getComponent() != null) {
                for (int j = 0; j < 10; j++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
                return started;
            }
        }
        return null;
    }

    private void tap(Activity screen, String text) {
        View decor = screen.getWindow().getDecorView();
        if ("↓".equals(text)) {
            // The first shown view, depth first, that can still scroll down.
            View list = find(decor, v -> v.canScrollVertically(1));
            System.out.println("[launcher] scroll " + (list == null ? "nothing" : list.getClass().getSimpleName()));
            // A list scrolls its rows through scrollListBy; any other view is offset with
            // scrollBy. A list 800 px high moves 400 px.
            if (list instanceof AbsListView) {
                ((AbsListView) list).scrollListBy(list.getHeight() / 2);
            } else if (list != null) {
                list.scrollBy(0, list.getHeight() / 2);
            }
            return;
        }
        // At most ten searches, so at most nine page turns before giving up.
        for (int page = 0; page < 10; page++) {
            // && binds tighter than ||, so the instanceof guard covers only the text comparison; a
            // content description or an "@" id name matches any view.
            View view = find(decor, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())
                    || text.equals(v.getContentDescription()) || text.equals(idName(v)));
            if (view != null) {
                System.out.println("[launcher] tap " + text);
                // If no ancestor is clickable, the walk ends at the root and that view gets
                // performClick.
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent(); // a finger on the text taps what takes the click
                }
                view.performClick();
                return;
            }
            ViewPager pager = (ViewPager) find(decor, v -> v instanceof ViewPager);
            // Stops when no pager is shown or the current page is the adapter's last.
            if (pager == null || pager.getCurrentItem() + 1 >= pager.getAdapter().getCount()) {
                break;
            }
            // Without animation, and the idle lets the new page be laid out and shown before the
            // next search.
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("[launcher] nothing to tap: " + text);
    }

    /** The first shown view, depth first, that {@code wanted} accepts. */
    private static View find(View view, Predicate<View> wanted) {
        // A hidden view ends the search of its whole subtree, so pages and views that are not
        // shown never match.
        if (!view.isShown()) {
            return null;
        }
        if (wanted.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(View view) {
        try {
            // A view with no id, or an id missing from the resources, makes getResourceEntryName
            // throw Resources.NotFoundException, a RuntimeException.
            return "@" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException none) {
            return null; // no id, or one made at run time
        }
    }

    private void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty field falls back to its hint, so empty inputs still show what they ask for.
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.toString().trim().length() > 0) {
                // Trimmed and with newlines replaced, so each view prints on one line.
                System.out.println("[screen] " + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void writeScreenshot(View decor, File file) throws Exception {
        // Needs a laid-out decor view: a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[launcher] screenshot " + file.getAbsolutePath() + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
    }

    private void loadPrefs(SharedPreferences prefs) throws Exception {
        // Without the file the app's stored settings are left as they are, which is how a first
        // run starts.
        if (!prefsFile.isFile()) {
            return;
        }
        Properties saved = new Properties();
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(prefsFile), StandardCharsets.UTF_8)) {
            saved.load(in);
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : saved.stringPropertyNames()) {
            String value = saved.getProperty(key);
            // Each value is "x:value": 'b' and 'i' give boolean and int, anything else a string,
            // and substring(2) drops the letter and colon. "b:true" is stored as true, "i:3" as 3.
            switch (value.charAt(0)) {
                case 'b': editor.putBoolean(key, Boolean.parseBoolean(value.substring(2))); break;
                case 'i': editor.putInt(key, Integer.parseInt(value.substring(2))); break;
                default: editor.putString(key, value.substring(2)); break;
            }
        }
        // commit writes synchronously, so the settings are in place before the launch activity is
        // built.
        editor.commit();
    }

    private void savePrefs(SharedPreferences prefs) throws Exception {
        Properties saved = new Properties();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            Object v = e.getValue();
            // Booleans and ints get their own prefix; every other type is written as "s:" with its
            // toString, and loadPrefs reads it back as a string.
            saved.setProperty(e.getKey(), (v instanceof Boolean ? "b:" : v instanceof Integer ? "i:" : "s:") + v);
        }
        try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(prefsFile), StandardCharsets.UTF_8)) {
            saved.store(out, "the app's settings (sp_config) after the last start");
        }
    }
}
