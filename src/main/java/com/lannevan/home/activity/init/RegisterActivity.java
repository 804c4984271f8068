/*
 * Each tap re-reads the three fields. It then either checks them and hands the request to
 * LoginPresenter, toggles the agreement mark, or starts a QQ or WeChat sign-in. QQ goes through
 * UMShareAPI in two steps, authorization and then profile, and its results reach this screen
 * through onActivityResult. WeChat sends an authorization request and closes this screen. The SMS
 * countdown starts only through startCountdown and is cancelled in onDestroy.
 */
package com.lannevan.home.activity.init;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.lannevan.home.login.LoginPresenter;
import com.lannevan.home.util.AppStore;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.common.AppKeys;
import com.ixlevan.utils.library.common.ToastUtils;

import java.util.Map;

/**
 * 注册: mobile, SMS code and password, accepted only with the user agreement agreed to. QQ and
 * WeChat sign in as on the login screen.
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.img_agreement)
    public ImageView imgAgreement;

    /**
     * Starts false, so registration is refused until the agreement image is tapped. Each tap flips
     * it and swaps the check image.
     */
    public boolean isAgreed;//是否同意用户协议

    private LoginPresenter loginPresenter;
    private SmsCodeTimer countdown;
    private UMShareAPI umShareApi;
    private IWXAPI wxApi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        loginPresenter = new LoginPresenter(this);
        countdown = new SmsCodeTimer(tvSend);
        // The WeChat API is created and registered with AppKeys.appId before any sign-in request
        // is sent.
        wxApi = WXAPIFactory.createWXAPI(this, AppKeys.appId, true);
        wxApi.registerApp(AppKeys.appId);
    }

    @OnClick({R.id.tv_login, R.id.tv_send, R.id.img_agreement, R.id.img_close, R.id.tv_register,
            R.id.img_qq, R.id.img_wx, R.id.tv_agreement, R.id.tv_privacypolicy})
    public void onViewClicked(View view) {
        String mobile = etMobile.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        switch (view.getId()) {
            // Falls through, so both buttons close the screen.
            case R.id.tv_login://已有账号，去登录
            case R.id.img_close:
                finish();
                break;
            case R.id.tv_send://发送验证码
                if (countdown.running) {
                    break;
                }
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showToast("请输入手机号码！");
                } else if (mobile.length() < 11) {
                    ToastUtils.showToast("请输入正确的手机号码！");
                } else {
                    // Unlike the other SMS screens, there is no loading dialog or handler here,
                    // and this line does not start the countdown.
                    loginPresenter.requestVerifyCode(mobile, "0");
                }
                break;
            case R.id.img_agreement://同意协议
                isAgreed = !isAgreed;
                imgAgreement.setImageResource(isAgreed ? R.mipmap.check_yes : R.mipmap.check_no);
                break;
            case R.id.tv_register://注册
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showToast("请输入手机号码！");
                } else if (mobile.length() < 11) {
                    ToastUtils.showToast("请输入正确的手机号码！");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast("请输入验证码");
                } else if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast("请输入密码");
                } else if (!isAgreed) {
                    ToastUtils.showToast("请阅读并同意用户协议");
                } else {
                    loginPresenter.register(mobile, code, pwd);
                }
                break;
            case R.id.tv_agreement://用户协议
                loginPresenter.fetchUserProtocol();
                break;
            case R.id.tv_privacypolicy://隐私政策
                loginPresenter.fetchPrivacyPolicy();
                break;
            case R.id.img_qq://QQ登录
                if (AppStore.isQQClientAvailable(this)) {
                    // umShareApi is set here, before authorization, because the authListener
                    // callback uses it for the profile request.
                    umShareApi = UMShareAPI.get(this);
                    umShareApi.doOauthVerify(this, SHARE_MEDIA.QQ, authListener);
                } else {
                    ToastUtils.showToast("请先安装QQ客户端!");
                }
                break;
            case R.id.img_wx://微信登录: the answer (event 100) is handled by the login screen below
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtils.showToast("请先安装微信客户端!");
                } else {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    // This screen finishes right after sending, so the WeChat answer cannot come
                    // back here.
                    wxApi.sendReq(req);
                    finish();
                }
                break;
        }
    }

    //QQ授权后获取头像和昵称，再登录
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The openid comes from the authorization result and is held final so the profile
            // callback can send it along with the avatar and nickname.
            final String openId = data.get("openid");
            umShareApi.getPlatformInfo(RegisterActivity.this, platform, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    // The profile keys profile_image_url and screen_name give the avatar and
                    // nickname passed to the presenter.
                    loginPresenter.loginWithThirdParty(data.get("profile_image_url"), data.get("screen_name"), openId);
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                }
            });
        }

        // Errors and cancels, here and in the profile step, are ignored and show no message.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    /**
     * 获取验证码倒计时
     */
    public void startCountdown() {
        // Public and not called in this class; the send button's countdown starts only when
        // another object calls it.
        countdown.begin();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI must get the activity result for the QQ callbacks above to fire.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the countdown is cancelled here, because this screen has no handler.
        countdown.cancel();
    }
}
