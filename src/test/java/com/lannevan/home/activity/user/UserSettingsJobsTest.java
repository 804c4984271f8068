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
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlevan.utils.library.bean.BaseBean;
import com.lannevan.home.R;
import com.lannevan.home.TabHostShadows;
import com.lannevan.home.activity.TabActivity;
import com.lannevan.home.activity.UserAreaHarness;
import com.lannevan.home.activity.init.UpdatePwdActivity;
import com.lannevan.home.activity.webview.CustomerWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Settings' update, password change, and the tab screen's floating service button, each against
 * the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSettingsJobsTest extends UserAreaHarness {

    /** Runs the version check and the download from the update dialog, until the dialog closes. */
    private static void update(SettingActivity screen) {
        ShadowDialog.reset();
        click(screen, R.id.rel_version);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertNotNull(dialog.findViewById(R.id.arrow_download_button));
        await(() -> !dialog.isShowing());
    }

    @Test
    public void versionCheckDownloadsTheUpdateAndInstallsOnlyASignedBuildOfThisApp() {
        login();
        SettingActivity screen = open(SettingActivity.class, null);
        assertEquals("有最新版本", ((TextView) screen.findViewById(R.id.tv_version)).getText().toString());
        File apk = new File(Environment.getExternalStorageDirectory(), "dysm.apk");

        update(screen);
        assertEquals(11, sp.getInteger("VERSION_CODE").intValue());
        assertEquals(65536, apk.length());
        assertNull("the stand-in file is no signed build of this app", nextStarted());

        // The package manager reads the next download as this app's package, signed as the installed one.
        ShadowPackageManager pm = shadowOf(screen.getPackageManager());
        PackageInfo build = new PackageInfo();
        build.packageName = screen.getPackageName();
        build.signatures = new Signature[]{new Signature("30820122")};
        pm.setPackageArchiveInfo(apk.getPath(), build);
        pm.getInternalMutablePackageInfo(screen.getPackageName()).signatures = build.signatures;
        update(screen);
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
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
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.et_pwd)).setText("123456");
        click(screen, R.id.tv_register);
        await(screen::isFinishing);
        assertNotEquals(BaseBean.SUCCESS, api("user/login", "mobile", "13800138000", "password", "123456").get("code").getAsInt());
        assertEquals(BaseBean.SUCCESS, api("user/login", "mobile", "13800138000", "password", "654321").get("code").getAsInt());

        // The next start logs in again with the new password; a refused re-login (an SMS login stores
        // 123456) keeps the session's token.
        assertEquals("654321", sp.getString("PASSWORD"));
        sp.putString("ACCOUNT", "13800138000");
        String token = sp.getString("TOKEN");
        open(TabActivity.class, null);
        await(() -> !token.equals(sp.getString("TOKEN")) && !sp.getString("TOKEN").isEmpty());
        String renewed = sp.getString("TOKEN");
        sp.putString("PASSWORD", "123456");
        open(TabActivity.class, null);
        Thread.sleep(1000);
        assertEquals(renewed, sp.getString("TOKEN"));
    }

    @Test
    @Config(shadows = {TabHostShadows.RealActivityGroup.class, TabHostShadows.RealTabActivity.class,
            TabHostShadows.RealTabHost.class, TabHostShadows.RealTabSpec.class, TabHostShadows.EmbeddedActivities.class})
    public void floatingServiceButtonFansOutToCustomerServiceAndTheServersPhone() {
        TabActivity tabs = open(TabActivity.class, null);
        View button = tabs.findViewById(R.id.suspensionView);
        View service = button.findViewById(R.id.img_service);
        View customer = button.findViewById(R.id.img_customer);
        View tel = button.findViewById(R.id.img_tel);
        service.performClick();
        await(() -> customer.getVisibility() == View.VISIBLE && tel.getVisibility() == View.VISIBLE);
        assertEquals("the tab screen is home already", View.GONE, button.findViewById(R.id.img_main).getVisibility());

        while (nextStarted() != null) {
            // the tabs' own starts
        }
        customer.performClick();
        assertEquals(CustomerWebView.class.getName(), nextStarted().getComponent().getClassName());
        sp.remove("TEL");
        tel.performClick();
        Intent[] dial = new Intent[1];
        await(() -> (dial[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_DIAL, dial[0].getAction());
        assertEquals("tel:400-800-1234", dial[0].getDataString());
        assertEquals("400-800-5678", sp.getString("AFTER_SALE"));

        service.performClick();
        await(() -> customer.getVisibility() == View.GONE && tel.getVisibility() == View.GONE);
    }
}
