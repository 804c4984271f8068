/*
 * Runs the app's start path with Robolectric. The welcome screen finishes into the guide on a
 * first run, or goes straight to the tabs on later runs. The tab screen refreshes the stored
 * login, switches tabs and exits on a second back, and a JPush notification-opened broadcast
 * brings up the tabs. The helpers open, started, await, tap, click, sp and app come from
 * CoreTestSupport: started gives the Intent that the app launched for a class, and open then
 * brings that activity up. The tab host classes run under the TabHostShadows shadows named in
 * Config.
 */
package com.lannevan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.lannevan.home.activity.TabActivity;
import com.lannevan.home.activity.init.GuideActivity;
import com.lannevan.home.activity.init.WelcomeActivity;
import com.lannevan.home.activity.main.MainActivity;
import com.lannevan.home.activity.user.UserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launcher, start-up permissions, the guide on a first run, then the tabs; the tab screen's
 * own jobs; a push notification opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TabHostShadows.RealActivityGroup.class, TabHostShadows.RealTabActivity.class,
        TabHostShadows.RealTabHost.class, TabHostShadows.RealTabSpec.class, TabHostShadows.EmbeddedActivities.class})
public class CoreStartTest extends CoreTestSupport {

    @Before
    public void grantStartupPermissions() {
        // Each test starts with these start-up permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void firstRunGoesThroughTheGuideToTheTabs() throws Exception {
        WelcomeActivity welcome = open(WelcomeActivity.class, null);
        await("the splash to end", welcome::isFinishing);
        GuideActivity guide = open(GuideActivity.class, started(GuideActivity.class));

        ViewPager pages = guide.findViewById(R.id.viewPager);
        // The pages after the first are visited in turn before the start button is tapped.
        for (int i = 1; i < pages.getAdapter().getCount(); i++) {
            pages.setCurrentItem(i);
            await("page " + i, () -> true);
        }
        // IS_FIRST_OPEN stays false through the pages and becomes true only on tapping start, so
        // true marks the guide as done.
        assertFalse(sp().getBoolean("IS_FIRST_OPEN"));
        tap(guide, R.id.tv_start);

        assertTrue(sp().getBoolean("IS_FIRST_OPEN"));
        assertTrue(guide.isFinishing());
        TabActivity tabs = open(TabActivity.class, started(TabActivity.class));
        assertEquals(0, tabs.getTabHost().getCurrentTab());
        assertTrue(tabs.getLocalActivityManager().getCurrentActivity() instanceof MainActivity);
    }

    @Test
    public void laterRunSkipsTheGuide() throws Exception {
        // With IS_FIRST_OPEN already true, the splash goes straight to the tabs.
        sp().put("IS_FIRST_OPEN", true);
        WelcomeActivity welcome = open(WelcomeActivity.class, null);
        await("the splash to end", welcome::isFinishing);
        started(TabActivity.class);
    }

    @Test
    public void tabsSwitchRefreshTheStoredLoginAndCloseOnASecondBack() throws Exception {
        // A stored login with a stale token; opening the tabs must replace TOKEN with a new,
        // non-empty value.
        sp().put("IS_LOGIN", true);
        sp().put("ACCOUNT", "13800138000");
        sp().put("PASSWORD", "123456");
        sp().put("TOKEN", "stale");
        TabActivity tabs = open(TabActivity.class, null);
        await("a fresh token", () -> !"stale".equals(sp().getString("TOKEN")) && !sp().getString("TOKEN").isEmpty());

        click(tabs, R.id.lin_user);
        // The user tab is index 3 and hosts UserActivity, whose mobile field shows the profile's
        // name once it loads.
        assertEquals(3, tabs.getTabHost().getCurrentTab());
        assertTrue(tabs.getLocalActivityManager().getCurrentActivity() instanceof UserActivity);
        TextView name = tabs.getLocalActivityManager().getCurrentActivity().findViewById(R.id.tv_mobile);
        await("the profile, asked for with the fresh token", () -> "演示用户".equals(name.getText().toString()));

        // The first back only shows the exit toast and leaves the screen open; a second back
        // finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        tabs.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序!", ShadowToast.getTextOfLatestToast());
        assertFalse(tabs.isFinishing());
        tabs.dispatchKeyEvent(back);
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void openedNotificationBringsUpTheTabsWithItsExtras() {
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        // Category and package are the app's own, and setPackage limits delivery to this app's
        // receivers; idling the main looper lets the receiver run.
        opened.addCategory(app.getPackageName());
        opened.setPackage(app.getPackageName());
        opened.putExtra("cn.jpush.android.EXTRA", "{\"page\":\"news\"}");
        app.sendBroadcast(opened);
        shadowOf(Looper.getMainLooper()).idle();

        Intent tabs = started(TabActivity.class);
        assertEquals("{\"page\":\"news\"}", tabs.getStringExtra("cn.jpush.android.EXTRA"));
        // The tabs intent keeps the notification's extra and carries FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue((tabs.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
