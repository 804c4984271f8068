/*
 * Each button tap re-reads the three fields, checks them and sends an HttpApi request with the
 * shared handler, and every answer comes back to that handler keyed by msg.what. An accepted SMS
 * request starts the countdown on the send button. An accepted binding runs completeLogin, which
 * stores the login and picks the next screen. onDestroy cancels the countdown and passes the
 * handler to removeHandler.
 */
package com.lannevan.home.activity.init;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.collection.GrowingIO;
import com.lannevan.home.R;
import com.lannevan.home.activity.TabActivity;
import com.lannevan.home.application.MyApplicatiion;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.BaseBean;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.SpUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.network.HttpApi;

/**
 * 绑定手机号: a QQ or WeChat account without a mobile (login answer code 10, its token already
 * stored) binds one, proved with an SMS code (type "2"), and the login completes. Extra "isFirst" = 1
 * leads a first login on to the onboarding screens.
 */
public class BindingMobileActivity extends BaseActivity {

    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    private int isFirst;
    /**
     * Holds the number read on the most recent click; completeLogin, which runs later from the
     * handler, stores it as ACCOUNT.
     */
    private String mobile;
    private SmsCodeTimer countdown;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Runs for every message, including codes not listed below, so the loading dialog
            // closes on any answer.
            DialogUtils.hideLoading();
            switch (msg.what) {
                case 10058://验证码已发送
                    BaseBean sms = (BaseBean) msg.obj;
                    if (sms != null) {
                        if (sms.isSussess()) {
                            countdown.begin();
                        }
                        ToastUtils.showToast(sms.getDesc());
                    }
                    break;
                case 10000://绑定结果
                    BaseBean bind = (BaseBean) msg.obj;
                    if (bind != null) {
                        if (bind.isSussess()) {
                            completeLogin();
                        } else {
                            ToastUtils.showToast(bind.getDesc());
                        }
                    }
                    break;
                // Error answer: shows the text of msg.obj, or a fixed message when it is null.
                case 10004:
                    ToastUtils.showToast(msg.obj == null ? "异常错误信息" : msg.obj.toString());
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_mobile);
        ButterKnife.bind(this);
        isFirst = getIntent().getIntExtra("isFirst", 0);
        countdown = new SmsCodeTimer(tvSend);
    }

    @OnClick({R.id.tv_send, R.id.lin_back, R.id.tv_register})
    public void onViewClicked(View view) {
        mobile = etMobile.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.tv_send://发送验证码
                // While the countdown reports running, taps on the send button are ignored, so no
                // second code is requested.
                if (countdown.running) {
                    break;
                }
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showToast("请输入手机号码！");
                } else if (mobile.length() < 11) {
                    ToastUtils.showToast("请输入正确的手机号码！");
                } else {
                    DialogUtils.showLoading(this, "获取验证码中...");
                    // The answer arrives as message 10058, which starts the countdown only when
                    // isSussess() is true.
                    HttpApi.getSmsCode(mobile, "2", handler);
                }
                break;
            case R.id.tv_register://绑定
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showToast("请输入手机号码！");
                } else if (mobile.length() < 11) {
                    ToastUtils.showToast("请输入正确的手机号码！");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast("请输入验证码");
                } else if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast("请输入密码");
                } else {
                    DialogUtils.showLoading(this, "绑定中...");
                    // The bind answer arrives as message 10000. A failure shows its description
                    // and leaves the screen open.
                    HttpApi.bindMobile(mobile, code, pwd, handler);
                }
                break;
        }
    }

    /**
     * The login's end, as on the login screen: logged in, onboarding on a first login, else the tabs
     * or the screen that asked for the login.
     */
    private void completeLogin() {
        SpUtils.getInstance(this).put("ACCOUNT", mobile);
        SpUtils.getInstance(this).put("IS_LOGIN", true);
        // USER_ID is read as an integer and turned into a string with + "" for the analytics user
        // id.
        GrowingIO.getInstance().setUserId(SpUtils.getInstance(this).getInteger("USER_ID") + "");
        if (isFirst == 1) {
            gotoActivity(SelectAreaActivity.class);
        } else if (MyApplicatiion.getHandler() == null) {
            gotoActivity(TabActivity.class);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled and the handler is handed to removeHandler as the screen
        // closes; the finish() in completeLogin also leads here.
        countdown.cancel();
        removeHandler(handler);
    }
}
