/*
 * Performs the login, registration, verification-code and agreement requests for whichever
 * login-related screen owns it, and handles every reply in one Handler. Each request method except
 * the agreement fetches shows a loading dialog and calls HttpApi with the handler. The handler
 * hides the dialog and branches on the message code. Successful logins write the token, user id
 * and account into SpUtils preferences, then route to the binding, area-selection or tab screen
 * and finish the current activity. verifyType is set by requestVerifyCode and read later by the
 * code-reply branch to decide which screen starts a countdown.
 */
package com.lannevan.home.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.collection.GrowingIO;
import com.lannevan.home.R;
import com.lannevan.home.activity.TabActivity;
import com.lannevan.home.activity.init.BindingMobileActivity;
import com.lannevan.home.activity.init.LoginActivity;
import com.lannevan.home.activity.init.RegisterActivity;
import com.lannevan.home.activity.init.SelectAreaActivity;
import com.lannevan.home.application.MyApplicatiion;
import com.lannevan.home.util.AnalyticsUtils;
import com.ixlevan.utils.library.bean.Agrement;
import com.ixlevan.utils.library.bean.BaseBean;
import com.ixlevan.utils.library.bean.UserInfo;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.SpUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.network.HttpApi;

import org.sufficientlysecure.htmltextview.HtmlTextView;
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;

public class LoginPresenter {

    /**
     * The owning screen. It is the context for preferences and dialogs, and the target of the
     * instanceof checks that pick RegisterActivity or LoginActivity behaviour.
     */
    private Activity activity;
    /**
     * Type passed to the last requestVerifyCode call; null until that method runs, and overwritten
     * by each new request.
     */
    private String verifyType;

    public LoginPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Bound to the looper of the thread that builds the presenter; every reply first hides the
     * loading dialog.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            DialogUtils.hideLoading();
            switch (msg.what) {
                // Code 10004 carries an error text, with a fallback message when it is null.
                case 10004:
                    ToastUtils.showToast(msg.obj == null ? "异常错误信息" : msg.obj.toString());

                    break;

                // Three login replies share one branch; only 10073 also stores the WeChat open ID,
                // and only 10074 the QQ open ID.
                case 10057:
                case 10073:
                case 10074:
                    // 登录
                    UserInfo baseBean = (UserInfo) msg.obj;
                    if (null != baseBean) {
                        // Code 10 also counts as a usable login: the token, user id and account
                        // are stored, but the flow goes to the phone-binding branch below instead
                        // of being marked logged in.
                        if (baseBean.isSussess() || baseBean.getCode() == 10) {
                            SpUtils.getInstance(activity).put("TOKEN", baseBean.getToken());
                            SpUtils.getInstance(activity).put("USER_ID", baseBean.getData().getUserId());
                            if (msg.what == 10073) {
                                SpUtils.getInstance(activity).put("WX_OPEN_ID", baseBean.getData().getOpenid());
                            }
                            if (msg.what == 10074) {
                                SpUtils.getInstance(activity).put("QQ_OPEN_ID", baseBean.getData().getQqopenid());
                            }
                            SpUtils.getInstance(activity).put("ACCOUNT", baseBean.getData().getMobile());
                            if (baseBean.getCode() == 10) {
                                //openid获取不到，绑定手机号
                                Intent intent = new Intent(activity, BindingMobileActivity.class);
                                // firstlogin 0 marks a first login; the binding screen then gets
                                // isFirst = 1.
                                if (baseBean.getData().getFirstlogin() == 0) {
                                    intent.putExtra("isFirst", 1);
                                }

                                activity.startActivity(intent);
                                // the binding screen ends the login, on the tabs or on the screen that asked for it
                                activity.finish();
                            } else {
                                //设置登录状态为true
                                SpUtils.getInstance(activity).put("IS_LOGIN", true);
                                //用户登录成功后设置登录用户信息
                                GrowingIO.getInstance().setUserId(baseBean.getData().getUserId() + "");
                                // IS_LOGIN is set only in this branch, not for code 10. A first
                                // login goes to area selection. Otherwise the tab screen opens
                                // only when no handler is registered with MyApplicatiion, so a
                                // caller that registered one, such as the details favourite
                                // helper, gets its screen back when this activity finishes.
                                if (baseBean.getData().getFirstlogin() == 0) {
                                    Intent intent = new Intent(activity, SelectAreaActivity.class);
                                    activity.startActivity(intent);
                                } else if (MyApplicatiion.getHandler() == null) {
                                    Intent intent = new Intent(activity, TabActivity.class);
                                    activity.startActivity(intent);
                                }
                                activity.finish();

                            }
                        } else {
                            ToastUtils.showToast(baseBean.getDesc());
                        }

                    }
                    break;

                case 10059:
                    // 注册
                    UserInfo registerBean = (UserInfo) msg.obj;
                    if (null != registerBean) {
                        if (registerBean.isSussess()) {
                            // The register screen is closed before the toast; the toast shows the
                            // server's description on both success and failure.
                            activity.finish();
                            AnalyticsUtils.trackEvent(AnalyticsUtils.registerSuccessEvent);
                        }
                        ToastUtils.showToast(registerBean.getDesc());
                    }
                    break;

                case 10058:
                    // code
                    BaseBean baseBean1 = (BaseBean) msg.obj;
                    if (null != baseBean1) {
                        if (baseBean1.isSussess()) {
                            // The countdown starts only when the type and the screen match: "0" on
                            // RegisterActivity, "5" on LoginActivity. Any other pairing just shows
                            // the toast.
                            if (verifyType.equals("0")) {
                                if (activity instanceof RegisterActivity) {
                                    ((RegisterActivity) activity).startCountdown();
                                }
                            }
                            if (verifyType.equals("5")) {
                                if (activity instanceof LoginActivity) {
                                    ((LoginActivity) activity).startCountdown();
                                }
                            }
                        }
                        ToastUtils.showToast(baseBean1.getDesc());
                    }
                    break;

                // Agreement reply: a dialog opens only on success with data present; a failure
                // shows the server's description.
                case 10078:
                    Agrement agrement = (Agrement) msg.obj;
                    if (agrement.isSussess()) {
                        if (agrement.getData() != null) {
                            showAgreement(agrement.getData().getTitle(), agrement.getData().getContent());
                        }
                    } else {
                        ToastUtils.showToast(agrement.getDesc());
                    }
                    break;
            }

            return false;
        }
    });

    /**
     * 显示用户协议
     */
    public void showAgreement(String title, String content) {
        // Inflated without a parent and handed to showCenterDialog, which returns the dialog that
        // both buttons dismiss.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_agrement, null);
        final Dialog dialog = DialogUtils.showCenterDialog(activity, contentView);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        HtmlTextView tvContent = (HtmlTextView) contentView.findViewById(R.id.tv_content);
        tvTitle.setText(title);

        // Content is rendered as HTML, with images loaded over HTTP by the image getter.
        tvContent.setHtml(content, new HtmlHttpImageGetter(tvContent));
        // Cancelling on the register screen clears its agreement flag and checkbox image; on other
        // screens both buttons only close the dialog.
        contentView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (activity instanceof RegisterActivity) {
                    ((RegisterActivity) activity).isAgreed = false;
                    ((RegisterActivity) activity).imgAgreement.setImageResource(R.mipmap.check_no);
                }
            }
        });

        // Confirming on the register screen sets the agreement flag and the checked image.
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (activity instanceof RegisterActivity) {
                    ((RegisterActivity) activity).isAgreed = true;
                    ((RegisterActivity) activity).imgAgreement.setImageResource(R.mipmap.check_yes);
                }
            }
        });
    }

    /**
     * 登录
     */
    public void loginWithPassword(String name, String password) {
        // Saves the typed account and password and removes both third-party open IDs, so after
        // this login only a later WeChat or QQ login reply writes one back.
        SpUtils.getInstance(activity).put("ACCOUNT", name);
        SpUtils.getInstance(activity).put("PASSWORD", password);
        SpUtils.getInstance(activity).remove("QQ_OPEN_ID");
        SpUtils.getInstance(activity).remove("WX_OPEN_ID");
        DialogUtils.showLoading(activity, "登录中");
        HttpApi.login(name, password, handler);
    }

    /**
     * 获取验证码
     */
    public void requestVerifyCode(String name, String type) {
        // Stored before the request so the 10058 reply can tell which screen's countdown to start.
        verifyType = type;
        DialogUtils.showLoading(activity, "获取验证码中...");
        HttpApi.getSmsCode(name, type, handler);
    }

    /**
     * 注册
     */
    public void register(String name, String code, String password) {
        DialogUtils.showLoading(activity, "注册中...");
        // Reads the saved location city and sends it with the registration; the same lookup comes
        // before the code, third-party, WeChat and quick logins.
        String cityName = SpUtils.getInstance(activity).getString("LOCATION_CITY");
        HttpApi.register(cityName, name, code, password, handler);
    }

    /**
     * 登录1
     */
    public void loginWithVerifyCode(String name, String code, String type) {
        DialogUtils.showLoading(activity, "登录中...");
        String cityName = SpUtils.getInstance(activity).getString("LOCATION_CITY");
        HttpApi.loginByCode(cityName, name, code, type, handler);
    }

    /**
     * 第三方登录
     */
    public void loginWithThirdParty(String type, String name, String icon) {
        DialogUtils.showLoading(activity, "登录中...");
        String cityName = SpUtils.getInstance(activity).getString("LOCATION_CITY");
        HttpApi.thirdLogin(cityName, type, name, icon, handler);
    }

    /**
     * 微信登录
     */
    public void loginWithWechat(String img, String name, String openid) {
        DialogUtils.showLoading(activity, "登录中...");
        String cityName = SpUtils.getInstance(activity).getString("LOCATION_CITY");
        HttpApi.wechatLogin(cityName, img, name, openid, handler);
    }

    /**
     * 免密码登录(无密码)
     */
    public void loginWithDefaultPassword(String account, String verifyCode) {
        // Stores the account and a fixed password string in preferences, then logs in with the
        // verification code alone.
        SpUtils.getInstance(activity).put("ACCOUNT", account);
        SpUtils.getInstance(activity).put("PASSWORD", "123456");
        DialogUtils.showLoading(activity, "登录中...");
        String cityName = SpUtils.getInstance(activity).getString("LOCATION_CITY");
        HttpApi.quickLogin(cityName, account, verifyCode, handler);
    }

    /**
     * 用户注册协议
     */
    public void fetchUserProtocol() {
        // Requests agreement 1; fetchPrivacyPolicy asks for 11 the same way. No loading dialog is
        // shown, but the shared handler is passed, and it hides one on every reply.
        HttpApi.getAgreement(1, handler);
    }

    /**
     * 隐私政策
     */
    public void fetchPrivacyPolicy() {
        HttpApi.getAgreement(11, handler);
    }
}
