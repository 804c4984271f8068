/*
 * Runs the login screen. It checks the phone number and either the password or the SMS code, then
 * passes the login to LoginPresenter, and it also starts QQ and WeChat sign-in. One click handler
 * reads the three inputs and branches on the clicked view and on loginMode, which the code-login
 * toggle switches between 1 and 2 together with the visible fields. QQ results come back through
 * onActivityResult to authListener, which fetches the profile before calling the presenter; WeChat
 * results arrive as an EventBus MessageEvent with code 100. startCountdown runs a one-second Timer
 * that updates the send button through the main-thread handler, and onDestroy stops that timer and
 * unregisters from EventBus.
 */
package com.lannevan.home.activity.init;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lannevan.home.R;
import com.lannevan.home.activity.TabActivity;
import com.lannevan.home.login.LoginPresenter;
import com.lannevan.home.util.AnalyticsUtils;
import com.lannevan.home.util.AppStore;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.common.Logger2;
import com.ixlevan.utils.library.common.SpUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.event.MessageEvent;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * description：登录、注册
 */

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_code_login)
    TextView tvLoginType;
    @BindView(R.id.rel_code)
    RelativeLayout relCode;

    private LoginPresenter loginPresenter;

    private int loginType;//登录类型，为1000时关闭后跳转TabActivity
    private int loginMode = 1;//登录方式 1.密码登录  2.验证码登录
    private Timer countdownTimer;//倒计时计时器
    /**
     * Zero or below means no countdown is running; onViewClicked ignores send-code taps while it
     * is positive.
     */
    private int countdownSeconds = 0;//倒计时剩余秒数
    /**
     * Built with the no-argument constructor while the activity is created, so it uses the main
     * looper; Runnables posted from the Timer's background thread therefore run where views may be
     * touched.
     */
    private Handler handler = new Handler();
    //第三方登录信息
    private UMShareAPI umShareApi;//第三方
    private IWXAPI wxApi;//微信
    /**
     * Filled in by the two nested QQ callbacks: openId by the authorization result, avatar and
     * nickname by the profile result, and then all three go to loginWithThirdParty.
     */
    private String avatarUrl, nickName, openId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Pairs with the unregister in onDestroy; while registered, onEventMessage receives the
        // WeChat result.
        EventBus.getDefault().register(this);
        // Views must be bound after setContentView and before initData, which writes to
        // tvRegister.
        ButterKnife.bind(this);
        initData();
        AnalyticsUtils.setPageVariables(this, "登录");
    }

    /**
     * 初始化界面
     */
    private void initData() {
        loginPresenter = new LoginPresenter(this);
        tvRegister.setText(Html.fromHtml("欢迎来到示例应用，立即<font color=\"#007AFF\">注册</strong></font>"));
        // With 1000, closing or pressing back starts TabActivity before finishing; a missing extra
        // gives 0.
        loginType = getIntent().getIntExtra("type", 0);
        //初始化微信
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @OnClick({R.id.tv_register, R.id.img_close, R.id.tv_send, R.id.tv_code_login,
            R.id.tv_forget, R.id.tv_login, R.id.img_qq, R.id.img_wx})
    public void onViewClicked(View view) {
        // All three inputs are read and trimmed on every click, whichever view fired, so each
        // branch sees the current field values.
        String mobile = etMobile.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_send://发送验证码
                // Taps during a running countdown are dropped without a message. A number passes
                // with 11 or more characters, so 10 digits gets the second toast.
                if (countdownSeconds <= 0) {
                    if (TextUtils.isEmpty(mobile)) {
                        ToastUtils.showToast("请输入手机号码！");
                    } else if (mobile.length() < 11) {
                        ToastUtils.showToast("请输入正确的手机号码！");
                    } else {
                        loginPresenter.requestVerifyCode(mobile, "5");
                    }
                }
                break;
            case R.id.tv_register://用户注册
                openActivity(RegisterActivity.class);
                break;
            case R.id.tv_forget://忘记密码
                openActivity(ForgetPwdActivity.class);
                break;
            case R.id.img_close://关闭登录
                // Same rule as the back key in dispatchKeyEvent: with type 1000 TabActivity is
                // started first, and in every case this screen finishes.
                if (loginType == 1000) {
                    openActivity(TabActivity.class);
                }
                finish();
                break;
            case R.id.tv_login://登录
                // Checks run in order and stop at the first failure: empty phone, phone shorter
                // than 11 characters, then only the field of the current loginMode, so a filled
                // code is ignored in password mode and the reverse.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showToast("请输入手机号码！");
                } else if (mobile.length() < 11) {
                    ToastUtils.showToast("请输入正确的手机号码！");
                } else if (loginMode == 1 && TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast("请输入密码");
                } else if (loginMode == 2 && TextUtils.isEmpty(code)) {
                    ToastUtils.showToast("请输入验证码");
                } else {
                    if (loginMode == 1) {
                        loginPresenter.loginWithPassword(mobile, pwd);
                    } else {
                        // Code mode logs in through loginWithDefaultPassword, passing the SMS
                        // code.
                        loginPresenter.loginWithDefaultPassword(mobile, code);
                    }
                }
                break;
            case R.id.tv_code_login://使用验证码登录
                // Each tap switches loginMode between 1 and 2 and swaps which input is shown; the
                // label then names the other mode.
                if (loginMode == 1) {
                    loginMode = 2;
                    etPwd.setVisibility(View.GONE);
                    relCode.setVisibility(View.VISIBLE);
                    tvLoginType.setText("使用账号密码登录");
                } else {
                    loginMode = 1;
                    etPwd.setVisibility(View.VISIBLE);
                    relCode.setVisibility(View.GONE);
                    tvLoginType.setText("使用验证码登录");
                }
                break;
            case R.id.img_qq://QQ第三方登录
                if (AppStore.isQQClientAvailable(this)) {
                    // umShareApi is only assigned here, and authListener uses it to fetch the
                    // profile after authorization.
                    umShareApi = UMShareAPI.get(this);
                    umShareApi.doOauthVerify(this, SHARE_MEDIA.QQ, authListener);
                } else {
                    ToastUtils.showToast("请先安装QQ客户端!");
                }
                break;
            case R.id.img_wx://微信登录
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtils.showToast("请先安装微信客户端!");
                } else {
                    // send oauth request
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    wxApi.sendReq(req);
                }
                break;
        }
    }

    @Subscribe
    public void onEventMessage(MessageEvent event) {
        // Only code 100 is handled; other codes are ignored.
        switch (event.getCode()) {
            case 100://微信登录回调
                String data = (String) event.getData();
                if (!TextUtils.isEmpty(data)) {
                    // Expects at least three comma-separated values, which go in order as the
                    // three arguments of loginWithWechat; a null or empty string is skipped.
                    String[] split = data.split(",");
                    loginPresenter.loginWithWechat(split[0], split[1], split[2]);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the UMeng SDK so it can deliver the QQ authorization
        // outcome to authListener.
        umShareApi.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //第三方登录监听
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Kept in a field because the nested profile callback below reads it.
            openId = data.get("openid");
            umShareApi.getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    avatarUrl = data.get("profile_image_url");
                    nickName = data.get("screen_name");
                    Logger2.log(avatarUrl + "++++++++++++++++" + nickName + "++++++++++" + openId);
                    loginPresenter.loginWithThirdParty(avatarUrl, nickName, openId);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {

                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    /**
     * 获取验证码倒计时
     */
    public void startCountdown() {
        // The timer fires at once and then every second. The first tick turns 60 into 59, the
        // button counts down from 59秒 to 0秒, and the tick after that cancels the timer and
        // restores the label, about 60 seconds after start. The end time, now plus 60000 ms, is
        // saved under retister_time and removed when the countdown ends.
        countdownSeconds = 60;
        //保存验证码倒计时的结束时间
        SpUtils.getSp(activity).put("retister_time", String.valueOf(System.currentTimeMillis() + 60 * 1000));

        countdownTimer = new Timer();
        countdownTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, so the cancel and the text updates are
                // posted to handler. The decrement happens before the post, so the text shows the
                // new value.
                if (countdownSeconds <= 0) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            countdownTimer.cancel();
                            tvSend.setText("获取验证码");
                            //从缓存中移除
                            SpUtils.getSp(activity).remove("retister_time");
                        }
                    });
                } else {
                    countdownSeconds--;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            tvSend.setText(countdownSeconds + "秒");
                        }
                    });
                }
            }
        }, 0, 1000);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handles only the key-down of back. Returning false without calling super skips the
        // default back handling for that event, since finish has already been called.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (loginType == 1000) {
                openActivity(TabActivity.class);
            }

            finish();

            return false;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops further ticks from posting to handler once the activity is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }

        EventBus.getDefault().unregister(this);

        removeHandler(handler);
    }

}
