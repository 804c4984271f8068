/*
 * Each tap re-reads the mobile, code and new password, checks them and sends an HttpApi request
 * with the screen's handler, and answers return keyed by msg.what. An accepted SMS request starts
 * the countdown on the send button, and an accepted reset closes the screen. In onDestroy the
 * countdown is cancelled and the handler is passed to removeHandler.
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

import com.lannevan.home.R;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.BaseBean;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.network.HttpApi;

/**
 * 忘记密码: a new password for the mobile, proved with an SMS code (type "1").
 */
public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    private SmsCodeTimer countdown;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Closes the loading dialog for any message, whether its code is handled or not.
            DialogUtils.hideLoading();
            switch (msg.what) {
                case 10058://验证码已发送
                    BaseBean sms = (BaseBean) msg.obj;
                    if (sms != null) {
                        if (sms.isSussess()) {
                            // The countdown starts only on success, but the description is shown
                            // either way.
                            countdown.begin();
                        }
                        ToastUtils.showToast(sms.getDesc());
                    }
                    break;
                case 10060://密码已重置
                    BaseBean reset = (BaseBean) msg.obj;
                    if (reset != null) {
                        // The description is shown in both cases. Only a successful reset closes
                        // the screen, so after a failure the typed values stay for another try.
                        ToastUtils.showToast(reset.getDesc());
                        if (reset.isSussess()) {
                            finish();
                        }
                    }
                    break;
                case 10004:
                    // Error answer: shows msg.obj as text, or a fixed message when it is null.
                    ToastUtils.showToast(msg.obj == null ? "异常错误信息" : msg.obj.toString());
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        countdown = new SmsCodeTimer(tvSend);
    }

    @OnClick({R.id.tv_send, R.id.lin_back, R.id.tv_forget})
    public void onViewClicked(View view) {
        // The fields are read on every click, including back, because the switch comes after.
        String mobile = etMobile.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.tv_send://发送验证码
                // Taps while the countdown runs are ignored.
                if (countdown.running) {
                    break;
                }
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showToast("请输入手机号码！");
                } else if (mobile.length() < 11) {
                    ToastUtils.showToast("请输入正确的手机号码！");
                } else {
                    DialogUtils.showLoading(this, "获取验证码中...");
                    // The answer returns as message 10058.
                    HttpApi.getSmsCode(mobile, "1", handler);
                }
                break;
            case R.id.tv_forget://重置密码
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showToast("请输入手机号码！");
                } else if (mobile.length() < 11) {
                    ToastUtils.showToast("请输入正确的手机号码！");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast("请输入验证码");
                } else if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast("请输入新密码");
                } else {
                    DialogUtils.showLoading(this, "提交中...");
                    // The answer returns as message 10060.
                    HttpApi.setPassword(mobile, code, pwd, handler);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countdown.cancel();
        removeHandler(handler);
    }
}
