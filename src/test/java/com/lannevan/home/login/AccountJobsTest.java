/*
 * Drives the login screens against the server and shared preferences from CoreTestSupport. The
 * first test is an SMS-code login started from a booking on a construction details screen; it must
 * resume the booking instead of opening the tabs. The second covers the login screen's field
 * checks in their order. The third is a QQ login: the first attempt goes to mobile binding, and
 * the second, after a mobile is bound through the API, completes. The last covers the two
 * onboarding screens, answered or skipped. The QQ openid and name come from system properties that
 * the test sets and later clears.
 */
package com.lannevan.home.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixlevan.utils.library.network.ApiService;
import com.ixlevan.utils.library.network2.HttpHelper;
import com.lannevan.home.CoreTestSupport;
import com.lannevan.home.R;
import com.lannevan.home.activity.TabActivity;
import com.lannevan.home.activity.details.DetailsConstructionActivity;
import com.lannevan.home.activity.init.BindingMobileActivity;
import com.lannevan.home.activity.init.LoginActivity;
import com.lannevan.home.activity.init.MyLikeStyleActivity;
import com.lannevan.home.activity.init.SelectAreaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Log in by SMS code for a screen that asked for it; the login screen's checks; QQ login that asks for
 * a mobile, then logs in once one is bound; the onboarding after a first login.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends CoreTestSupport {

    private void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The row at this position of a grid once the server's items are in. */
    private View row(Activity screen, int list, int position) throws InterruptedException {
        RecyclerView grid = screen.findViewById(list);
        // findViewHolderForAdapterPosition gives null until the grid has the server's items and
        // has laid out that position, so the wait polls it. The holder is then fetched again,
        // because the lambda's result is not kept.
        await("the grid", () -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void smsLoginAskedForByABookingResumesIt() throws Exception {
        // For shopid 1, the first grid row is expected to have a booking button. Pressing it must
        // start LoginActivity, which is then opened from the started intent.
        DetailsConstructionActivity sites = open(DetailsConstructionActivity.class,
                new Intent(app, DetailsConstructionActivity.class).putExtra("shopid", "1"));
        row(sites, R.id.listView, 0).findViewById(R.id.tv_bespoke).performClick();
        LoginActivity login = open(LoginActivity.class, started(LoginActivity.class));

        // Switching to code login hides et_pwd, so this login needs an SMS code instead of a
        // password.
        click(login, R.id.tv_code_login);
        assertEquals(View.GONE, login.findViewById(R.id.et_pwd).getVisibility());
        type(login, R.id.et_mobile, "13800138000");
        click(login, R.id.tv_send);
        TextView send = login.findViewById(R.id.tv_send);
        // A send button whose text ends in 秒 shows the send request was answered. Only after that
        // is the code read from the server with smsCode.
        await("the countdown", () -> send.getText().toString().endsWith("秒"));
        type(login, R.id.et_code, server.smsCode("13800138000"));
        click(login, R.id.tv_login);

        // The booking toast, rather than the tabs, shows that the login returned to the screen
        // that asked for it.
        await("the booking", () -> "预约成功".equals(toast()));
        assertTrue(login.isFinishing());
        assertTrue(sp().getBoolean("IS_LOGIN"));
        assertEquals("13800138000", sp().getString("ACCOUNT"));
        // The test expects the server to give this mobile's account user id 1.
        assertEquals(1, sp().getInteger("USER_ID").intValue());
        assertFalse(sp().getString("TOKEN").isEmpty());
        assertNull("the tabs would cover the booking screen", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void loginScreenChecksItsFieldsBeforeAsking() {
        LoginActivity login = open(LoginActivity.class, null);
        // Each press of tv_login must stop at the first failing check, in this order: empty
        // mobile, then a 7-digit mobile, then an empty password. After switching to code login,
        // the empty code is checked.
        click(login, R.id.tv_login);
        assertEquals("请输入手机号码！", toast());
        type(login, R.id.et_mobile, "1380013");
        click(login, R.id.tv_login);
        assertEquals("请输入正确的手机号码！", toast());
        type(login, R.id.et_mobile, "13800138000");
        click(login, R.id.tv_login);
        assertEquals("请输入密码", toast());
        click(login, R.id.tv_code_login);
        click(login, R.id.tv_login);
        assertEquals("请输入验证码", toast());
        // None of the failed checks may close the screen.
        assertFalse(login.isFinishing());
    }

    @Test
    public void qqLoginBindsAMobileOnceThenLogsIn() throws Exception {
        // A package named like QQ is registered in Robolectric's package manager, so the login can
        // find QQ installed.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        // These properties are cleared in finally, so other tests see no QQ identity.
        System.setProperty("umeng.qq.openid", "qq-openid-5");
        System.setProperty("umeng.qq.name", "小李");
        try {
            LoginActivity first = open(LoginActivity.class, null);
            click(first, R.id.img_qq);
            // A stored QQ_OPEN_ID marks the arrival of QQ's answer. With no mobile bound yet, the
            // login must start BindingMobileActivity with isFirst 1, finish, and store no
            // IS_LOGIN.
            await("the QQ answer", () -> !sp().getString("QQ_OPEN_ID").isEmpty());
            Intent bind = started(BindingMobileActivity.class);
            assertTrue("the binding screen ends the login", first.isFinishing());
            assertEquals(1, bind.getIntExtra("isFirst", 0));
            assertEquals("qq-openid-5", sp().getString("QQ_OPEN_ID"));
            assertFalse(sp().getBoolean("IS_LOGIN"));
            // The mobile is bound as the binding screen would (the WeChat login test goes through it).
            ApiService api = HttpHelper.getClient().create(ApiService.class);
            // sendSms must come first, so that smsCode has a code to give bindMobile. Both calls
            // run synchronously through Retrofit's execute.
            api.sendSms(Map.of("mobile", "13600001111")).execute();
            api.bindMobile(Map.of("mobile", "13600001111", "smscode", server.smsCode("13600001111"))).execute();

            // After the binding, a second QQ login must finish by itself, store the bound mobile
            // as ACCOUNT and open the tabs.
            LoginActivity again = open(LoginActivity.class, null);
            click(again, R.id.img_qq);
            await("the login", again::isFinishing);
            assertTrue(sp().getBoolean("IS_LOGIN"));
            assertEquals("13600001111", sp().getString("ACCOUNT"));
            started(TabActivity.class);
        } finally {
            System.clearProperty("umeng.qq.openid");
            System.clearProperty("umeng.qq.name");
        }
    }

    @Test
    public void onboardingStoresAreaNeedAndStylesOrIsSkipped() throws Exception {
        ApiService api = HttpHelper.getClient().create(ApiService.class);
        // This logs in through the API and stores only the token. The onboarding screens then run
        // with a session, without going through the login screen.
        sp().putString("TOKEN", api.loginByPassword("13800138000", "123456").execute().body().getToken());

        SelectAreaActivity area = open(SelectAreaActivity.class, null);
        // tv_confirm checks the area grid first and the second grid after it, answering each
        // missing choice with its own toast.
        click(area, R.id.tv_confirm);
        assertEquals("请选择您家的面积", toast());
        // Row 1 of the area grid and row 0 of the second grid are the answers the server later
        // holds as 60-90㎡ and 装修新房.
        row(area, R.id.listView, 1).findViewById(R.id.lin_click).performClick();
        click(area, R.id.tv_confirm);
        assertEquals("请选择您想要的", toast());
        row(area, R.id.listView2, 0).findViewById(R.id.img_head).performClick();
        click(area, R.id.tv_confirm);
        // Confirming the area screen starts MyLikeStyleActivity. That intent is passed on
        // unchanged to the style screen.
        Intent next = started(MyLikeStyleActivity.class);

        MyLikeStyleActivity styles = open(MyLikeStyleActivity.class, next);
        click(styles, R.id.tv_confirm);
        assertEquals("请选择您喜欢的家装风格", toast());
        // Row 3 is tapped twice, which unselects it, so only rows 0 and 2 stay chosen. The server
        // is expected to store them as "41,43".
        for (int position : new int[]{0, 2, 3, 3}) {
            row(styles, R.id.listView, position).findViewById(R.id.father_id).performClick();
        }
        click(styles, R.id.tv_confirm);
        await("the answers stored", styles::isFinishing);
        // Finishing the style screen must also finish the area screen behind it.
        assertTrue(area.isFinishing());
        JsonObject account = server.account("13800138000");
        assertEquals("60-90㎡", account.get("area").getAsString());
        assertEquals("装修新房", account.get("housezx").getAsString());
        assertEquals("41,43", account.get("styles").getAsString());
        // The tabs are opened with FLAG_ACTIVITY_CLEAR_TASK, which drops the onboarding screens
        // from the task.
        assertTrue((started(TabActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // Skipping both screens stores no answers. It still finishes the area screen and opens the
        // tabs.
        SelectAreaActivity skipping = open(SelectAreaActivity.class, null);
        click(skipping, R.id.tv_skip);
        MyLikeStyleActivity skipped = open(MyLikeStyleActivity.class, started(MyLikeStyleActivity.class));
        click(skipped, R.id.tv_skip);
        assertTrue(skipping.isFinishing());
        started(TabActivity.class);
    }
}
