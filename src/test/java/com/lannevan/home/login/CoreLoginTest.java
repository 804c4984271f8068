/*
 * Runs password login, registration, password reset and WeChat login against the server from
 * CoreTestSupport. Each test checks what ends up in shared preferences and which screen is started
 * next. The login helper fills the mobile and password and presses login, so each caller waits on
 * isFinishing or on a toast for the outcome. Registration also exercises the agreement box, both
 * by tapping it and through the agreement dialog. It checks that a new account's first login leads
 * to onboarding rather than to the tabs. The WeChat identity is given through system properties
 * that are set before the test and cleared after it.
 */
package com.lannevan.home.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lannevan.home.CoreTestSupport;
import com.lannevan.home.R;
import com.lannevan.home.activity.TabActivity;
import com.lannevan.home.activity.init.BindingMobileActivity;
import com.lannevan.home.activity.init.ForgetPwdActivity;
import com.lannevan.home.activity.init.LoginActivity;
import com.lannevan.home.activity.init.RegisterActivity;
import com.lannevan.home.activity.init.SelectAreaActivity;
import com.lannevan.home.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Log in by password; register an account whose first login leads to onboarding; reset a forgotten
 * password; a WeChat login without a mobile binds one.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreLoginTest extends CoreTestSupport {

    private void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * This returns right after the click, before the server answers, so callers must wait for the
     * outcome themselves.
     */
    private LoginActivity login(String mobile, String password) {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_mobile, mobile);
        type(login, R.id.et_pwd, password);
        click(login, R.id.tv_login);
        return login;
    }

    @Test
    public void passwordLoginStoresTheSessionAndOpensTheTabs() throws Exception {
        LoginActivity login = login("13800138000", "123456");
        await("the login", login::isFinishing);
        assertTrue(sp().getBoolean("IS_LOGIN"));
        assertFalse(sp().getString("TOKEN").isEmpty());
        assertEquals("13800138000", sp().getString("ACCOUNT"));
        started(TabActivity.class);
    }

    @Test
    public void wrongPasswordShowsTheServersReason() throws Exception {
        LoginActivity login = login("13800138000", "654321");
        // Any toast ends the wait. The last assertion then requires that toast to carry the
        // server's text.
        await("the answer", () -> ShadowToast.getLatestToast() != null);
        assertFalse(login.isFinishing());
        assertFalse(sp().getBoolean("IS_LOGIN"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registeringNeedsTheAgreementAndTheFirstLoginLeadsToOnboarding() throws Exception {
        RegisterActivity register = open(RegisterActivity.class, null);
        type(register, R.id.et_mobile, "13912345678");
        click(register, R.id.tv_send);
        TextView send = register.findViewById(R.id.tv_send);
        // The countdown text shows the send request was answered, so a code exists for this mobile
        // before smsCode is read.
        await("the countdown", () -> send.getText().toString().endsWith("秒"));
        type(register, R.id.et_code, server.smsCode("13912345678"));
        type(register, R.id.et_pwd, "abc123");

        // Without the agreement, registering stops at a toast.
        click(register, R.id.tv_register);
        assertEquals("请阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        click(register, R.id.img_agreement);
        assertTrue(register.isAgreed);
        // getCreatedFromResId shows which resource the checkbox drawable came from, so the icon is
        // checked along with the flag.
        assertEquals(R.mipmap.check_yes, shadowOf(register.imgAgreement.getDrawable()).getCreatedFromResId());
        // The second tap turns the agreement off again, so the dialog path below starts from not
        // agreed.
        click(register, R.id.img_agreement);
        assertFalse(register.isAgreed);

        click(register, R.id.tv_agreement);
        // The wait continues until the latest dialog is one that holds tv_confirm.
        await("the user agreement", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        Dialog agreement = ShadowDialog.getLatestDialog();
        // Confirming the dialog turns the agreement on, with the same flag and icon as tapping the
        // box.
        agreement.findViewById(R.id.tv_confirm).performClick();
        assertTrue(register.isAgreed);
        assertEquals(R.mipmap.check_yes, shadowOf(register.imgAgreement.getDrawable()).getCreatedFromResId());

        click(register, R.id.tv_register);
        await("the registration", register::isFinishing);

        LoginActivity login = login("13912345678", "abc123");
        await("the login", login::isFinishing);
        // A new account's first login must start SelectAreaActivity and nothing after it.
        started(SelectAreaActivity.class);
        assertNull("the tabs would cover the onboarding", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsReplacedWithAnSmsCode() throws Exception {
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, null);
        type(forget, R.id.et_mobile, "13800138000");
        click(forget, R.id.tv_send);
        // The wait lasts until the server has issued a code to this mobile, since the reset needs
        // it.
        await("the SMS code", () -> server.smsCode("13800138000") != null);
        type(forget, R.id.et_code, server.smsCode("13800138000"));
        type(forget, R.id.et_pwd, "newpass1");
        click(forget, R.id.tv_forget);
        await("the reset", forget::isFinishing);

        // The old password must now get the server's refusal, and the new one must log in.
        LoginActivity old = login("13800138000", "123456");
        await("the answer", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(old.isFinishing());
        LoginActivity renewed = login("13800138000", "newpass1");
        await("the login", renewed::isFinishing);
    }

    @Test
    public void wechatLoginWithoutMobileBindsOneAndCompletes() throws Exception {
        // These properties are cleared in finally, so no WeChat identity leaks into other tests.
        System.setProperty("wechat.openid", "wx-openid-7");
        System.setProperty("wechat.nickname", "小王");
        System.setProperty("wechat.headimgurl", "/img/avatar-7.png");
        try {
            LoginActivity login = open(LoginActivity.class, null);
            click(login, R.id.img_wx);
            // The login must start WXEntryActivity. WX_OPEN_ID is expected to be stored only after
            // that activity is opened.
            open(WXEntryActivity.class, started(WXEntryActivity.class));
            await("the WeChat answer", () -> !sp().getString("WX_OPEN_ID").isEmpty());
            // The WeChat login must go to BindingMobileActivity with isFirst 1 before any session
            // is stored.
            Intent bind = started(BindingMobileActivity.class);
            assertEquals(1, bind.getIntExtra("isFirst", 0));
            assertEquals("wx-openid-7", sp().getString("WX_OPEN_ID"));
            assertFalse(sp().getBoolean("IS_LOGIN"));

            // Binding a mobile with its SMS code and a password completes the login. The session
            // is stored under the bound mobile, and onboarding follows as for a new account.
            BindingMobileActivity binding = open(BindingMobileActivity.class, bind);
            type(binding, R.id.et_mobile, "13700001234");
            click(binding, R.id.tv_send);
            await("the SMS code", () -> server.smsCode("13700001234") != null);
            type(binding, R.id.et_code, server.smsCode("13700001234"));
            type(binding, R.id.et_pwd, "wx1234");
            click(binding, R.id.tv_register);
            await("the binding", binding::isFinishing);
            assertTrue(sp().getBoolean("IS_LOGIN"));
            assertEquals("13700001234", sp().getString("ACCOUNT"));
            started(SelectAreaActivity.class);
        } finally {
            System.clearProperty("wechat.openid");
            System.clearProperty("wechat.nickname");
            System.clearProperty("wechat.headimgurl");
        }
    }
}
