/*
 * Checks the version update and install, the password change, and the floating service button on
 * the tab screen, each against the server. Updating runs through the dialog shown by the version
 * row until the download closes it. An install intent is started only when the package manager
 * reads the downloaded file as this app, with the signatures of the installed package. The
 * floating-button test sends touches through the window's decor view, so taps and drags pass
 * through normal hit testing. It checks the fan-out positions, the dial flow, dragging, and that
 * the tabs underneath still take taps.
 */
package com.lannevan.home.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlevan.utils.library.bean.BaseBean;
import com.ixlevan.utils.library.common.ScreenUtils;
import com.lannevan.home.R;
import com.lannevan.home.TabHostShadows;
import com.lannevan.home.activity.TabActivity;
import com.lannevan.home.activity.UserAreaHarness;
import com.lannevan.home.activity.init.UpdatePwdActivity;
import com.lannevan.home.activity.main.SelectCityActivity;
import com.lannevan.home.activity.webview.CustomerWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * Settings' update, password change, and the tab screen's floating service button, each against
 * the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSettingsJobsTest extends UserAreaHarness {

    /** Runs the version check and the download from the update dialog, until the dialog closes. */
    private static void update(SettingActivity screen) {
        // Clears earlier dialogs so the dialog found next is the one this click opens.
        ShadowDialog.reset();
        click(screen, R.id.rel_version);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Confirming turns the dialog into a download view holding the progress button.
        assertNotNull(dialog.findViewById(R.id.arrow_download_button));
        // The dialog closes when the download ends.
        await(() -> !dialog.isShowing());
    }

    @Test
    public void versionCheckDownloadsTheUpdateAndInstallsOnlyASignedBuildOfThisApp() {
        login();
        SettingActivity screen = open(SettingActivity.class, null);
        // The server reports a newer version, so the row says so as soon as the screen opens.
        assertEquals("有最新版本", ((TextView) screen.findViewById(R.id.tv_version)).getText().toString());
        File apk = new File(Environment.getExternalStorageDirectory(), "dysm.apk");

        update(screen);
        assertEquals(11, sp.getInteger("VERSION_CODE").intValue());
        // The file is saved as dysm.apk on external storage, 65536 bytes here.
        assertEquals(65536, apk.length());
        // The package manager returns no archive info for this file, so nothing is started.
        assertNull("the stand-in file is no signed build of this app", nextStarted());

        // The package manager reads the next download as this app's package, signed as the installed one.
        ShadowPackageManager pm = shadowOf(screen.getPackageManager());
        PackageInfo build = new PackageInfo();
        build.packageName = screen.getPackageName();
        build.signatures = new Signature[]{new Signature("30820122")};
        pm.setPackageArchiveInfo(apk.getPath(), build);
        // The archive's package name and signatures, and the installed package's signatures, are
        // set to match, the two checks the install waits on.
        pm.getInternalMutablePackageInfo(screen.getPackageName()).signatures = build.signatures;
        update(screen);
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is shared through the app's FileProvider under the "external" path, with a read
        // grant so the installer can open it.
        assertEquals("content://com.lannevan.home.fileprovider/external/dysm.apk", install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void passwordChangeNeedsTheOldPasswordAndReplacesIt() throws Exception {
        login();
        SettingActivity settings = open(SettingActivity.class, null);
        click(settings, R.id.rel_pwd);
        UpdatePwdActivity screen = open(UpdatePwdActivity.class, nextStarted());
        ((EditText) screen.findViewById(R.id.et_pwd)).setText("000000");
        ((EditText) screen.findViewById(R.id.et_new1)).setText("654321");
        ((EditText) screen.findViewById(R.id.et_new2)).setText("654321");
        click(screen, R.id.tv_register);
        // A wrong old password shows a toast and leaves the screen open.
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.et_pwd)).setText("123456");
        click(screen, R.id.tv_register);
        await(screen::isFinishing);
        // After the change only the new password logs in.
        assertNotEquals(BaseBean.SUCCESS, api("user/login", "mobile", "13800138000", "password", "123456").get("code").getAsInt());
        assertEquals(BaseBean.SUCCESS, api("user/login", "mobile", "13800138000", "password", "654321").get("code").getAsInt());

        // The next start logs in again with the new password; a refused re-login (an SMS login stores
        // 123456) keeps the session's token.
        assertEquals("654321", sp.getString("PASSWORD"));
        // With ACCOUNT and PASSWORD stored, opening the tab screen logs in again.
        sp.putString("ACCOUNT", "13800138000");
        String token = sp.getString("TOKEN");
        open(TabActivity.class, null);
        // The re-login with the new password yields a new, non-empty token.
        await(() -> !token.equals(sp.getString("TOKEN")) && !sp.getString("TOKEN").isEmpty());
        String renewed = sp.getString("TOKEN");
        // A stored password the server refuses must leave the renewed token in place.
        sp.putString("PASSWORD", "123456");
        open(TabActivity.class, null);
        // Gives the refused login time to finish before the token is compared.
        Thread.sleep(1000);
        assertEquals(renewed, sp.getString("TOKEN"));
    }

    @Test
    @Config(shadows = {TabHostShadows.RealActivityGroup.class, TabHostShadows.RealTabActivity.class,
            TabHostShadows.RealTabHost.class, TabHostShadows.RealTabSpec.class, TabHostShadows.EmbeddedActivities.class})
    public void floatingServiceButtonFansOutToCustomerServiceAndTheServersPhone() {
        // The tab screen is built with the TabHostShadows classes listed above, for this test
        // only.
        TabActivity tabs = open(TabActivity.class, null);
        View window = tabs.getWindow().getDecorView();
        View button = tabs.findViewById(R.id.suspensionView);
        View service = button.findViewById(R.id.img_service);
        View customer = button.findViewById(R.id.img_customer);
        View tel = button.findViewById(R.id.img_tel);
        // The service button sits above the tab bar.
        assertTrue("above the tabs", onScreen(service).bottom < onScreen(tabs.findViewById(R.id.lin_tabs)).top);
        tap(window, service);
        await(() -> customer.getVisibility() == View.VISIBLE && tel.getVisibility() == View.VISIBLE);
        // Runs main-looper work due within 300 ms before positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("the tab screen is home already", View.GONE, button.findViewById(R.id.img_main).getVisibility());
        // 客服 fans out 60dp up and left, 电话 60dp down and left, of the point the code takes from the button
        Rect from = onScreen(service);
        // The anchor is the button's screen corner plus a quarter of its size, with y taken from
        // below the status bar, and the fan is 60 dp in pixels. At density 2 the fan is 120 px, so
        // customer service sits 120 px left of and above the anchor.
        float left = from.left + service.getWidth() / 4, top = from.top + service.getHeight() / 4
                - ScreenUtils.getStatusBarHeight(tabs), fan = 60 * tabs.getResources().getDisplayMetrics().density;
        assertEquals(left - fan, customer.getX(), 1);
        assertEquals(top - fan, customer.getY(), 1);
        assertEquals(left - fan, tel.getX(), 1);
        assertEquals(top + fan, tel.getY(), 1);
        for (View shown : new View[]{customer, tel}) {
            Rect onScreen = onScreen(shown);
            // Both shown buttons lie inside the window and do not overlap the service button.
            assertTrue(onScreen + " on screen", new Rect(0, 0, window.getWidth(), window.getHeight()).contains(onScreen));
            assertFalse(onScreen + " clear of the service button", Rect.intersects(onScreen, onScreen(service)));
        }

        // Drains the starts made while the tabs were built, so each later nextStarted sees only
        // the tap just made.
        while (nextStarted() != null) {
            // the tabs' own starts
        }
        // The city view belongs to the current tab's embedded activity and is reached through the
        // window like any tap.
        tap(window, tabs.getLocalActivityManager().getCurrentActivity().findViewById(R.id.tv_city));
        assertEquals(SelectCityActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(window, customer);
        assertEquals(CustomerWebView.class.getName(), nextStarted().getComponent().getClassName());
        // Without TEL, the tap fetches the numbers from the server; it dials one and stores the
        // other as AFTER_SALE.
        sp.remove("TEL");
        tap(window, tel);
        Intent[] dial = new Intent[1];
        await(() -> (dial[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_DIAL, dial[0].getAction());
        assertEquals("tel:400-800-1234", dial[0].getDataString());
        assertEquals("400-800-5678", sp.getString("AFTER_SALE"));
        tap(window, tel);
        // The second tap dials at once, with no wait, with the number known from the first.
        assertEquals("tel:400-800-1234", nextStarted().getDataString());

        // Tapping the service button again folds the panel away.
        tap(window, service);
        await(() -> customer.getVisibility() == View.GONE && tel.getVisibility() == View.GONE);

        // Dragged about 100 px up and left, the button stays where it was dropped.
        Rect before = onScreen(service);
        float x = before.exactCenterX();
        float y = before.exactCenterY();
        // A drag of ten 10 px steps, released 100 px up and left of the start.
        touch(window, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 10; step++) {
            touch(window, MotionEvent.ACTION_MOVE, x - 10 * step, y - 10 * step);
        }
        touch(window, MotionEvent.ACTION_UP, x - 100, y - 100);
        shadowOf(Looper.getMainLooper()).idle();
        Rect after = onScreen(service);
        // Within 1 px horizontally, the button moved the full 100 px.
        assertEquals(before.left - 100, after.left, 1);
        // the code counts y from below the status bar, which this window draws under
        assertEquals(before.top - 100, after.top, ScreenUtils.getStatusBarHeight(tabs) + 1);
        // Dragged straight up, it moves and the panel stays shut.
        x = after.exactCenterX();
        y = after.exactCenterY();
        // A drag straight up moves the button and is not taken as a tap, so the panel stays shut.
        touch(window, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 10; step++) {
            touch(window, MotionEvent.ACTION_MOVE, x, y - 10 * step);
        }
        touch(window, MotionEvent.ACTION_UP, x, y - 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, customer.getVisibility());

        // The tabs below it stay usable.
        tap(window, tabs.findViewById(R.id.lin_user));
        // The user tab is index 3.
        assertEquals(3, tabs.getTabHost().getCurrentTab());
    }

    private static Rect onScreen(View view) {
        int[] at = new int[2];
        // Fills the view's screen x and y into at[0] and at[1].
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** One event of a finger at window coordinates, through the window as a user's touch comes. */
    private static void touch(View window, int action, float x, float y) {
        // Down time, event time and meta state are 0; the event is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        window.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A tap on the middle of what the window shows there. */
    private static void tap(View window, View target) {
        Rect at = onScreen(target);
        touch(window, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY());
        touch(window, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY());
        // Runs the main-looper work the touch posted, so the tap's effects show before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
