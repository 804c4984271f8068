/*
 * Shows the "my" page: login prompt or the user's avatar and nickname, plus a service phone
 * number, and routes taps to other screens. Data comes from two HttpMethod calls that reply on one
 * Handler: the phone number is requested once in onCreate, and the profile on each onResume while
 * logged in. The handler stores the parsed replies in preferences and views, and the stored
 * UserInfo is handed on when the avatar is tapped. Screens that need a session send logged-out
 * users to LoginActivity instead.
 */
package com.lannevan.home.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lannevan.home.R;
import com.lannevan.home.activity.init.LoginActivity;
import com.lannevan.home.activity.user.coll.MyCollActivity;
import com.lannevan.home.application.MyApplicatiion;
import com.lannevan.home.util.AnalyticsUtils;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.Telphone;
import com.ixlevan.utils.library.bean.UserInfo;
import com.ixlevan.utils.library.common.SpUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.network.HttpMethod;
import com.ixlevan.utils.library.view.CircleImageView;

public class UserActivity extends BaseActivity {

    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;

    /**
     * Last profile reply set by the handler; it stays null until the first reply arrives and is
     * passed on unchanged to UserInfoActivity.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        ButterKnife.bind(this);

        // The phone number is fetched once per creation, while the profile is fetched in onResume
        // so it refreshes on every return to this screen.
        registerHandler();
        AnalyticsUtils.setPageVariables(this,"我的页面");

    }

    @OnClick({R.id.tv_coll, R.id.tv_bespoke, R.id.rel_feedback, R.id.img_news, R.id.tv_login, R.id.rel_about, R.id.img_setting, R.id.rel_tel, R.id.rel_help, R.id.img_head})
    public void onViewClicked(View view) {
        // Built for every click, but used only by the avatar and phone branches; the rest go
        // through gotoActivity.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_bespoke://我的预约
                // When logged out, the early return opens login only, so MyBespokeActivity is not
                // started by the same tap.
                if (!MyApplicatiion.isLoggedIn()) {
                    gotoActivity(LoginActivity.class);
                    return;
                }
                gotoActivity(MyBespokeActivity.class);
                break;
            case R.id.tv_login:
                gotoActivity(LoginActivity.class);
                break;
            case R.id.rel_help://帮助中心
                gotoActivity(HelpActivity.class);
                break;
            case R.id.img_setting://设置
                if (MyApplicatiion.isLoggedIn()) {
                    gotoActivity(SettingActivity.class);
                } else {
                    gotoActivity(LoginActivity.class);
                }
                break;
            case R.id.img_news://消息
                gotoActivity(NewsActivity.class);
                break;
            case R.id.img_head://头像
                if (MyApplicatiion.isLoggedIn()) {
                    intent.setClass(this, UserInfoActivity.class);
                    // userInfo may still be null if the profile reply hasn't arrived;
                    // UserInfoActivity reads it back with getSerializableExtra and checks for
                    // null.
                    intent.putExtra("userInfo", userInfo);
                    startActivity(intent);
                } else {
                    gotoActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_coll://我的收藏
                if (!MyApplicatiion.isLoggedIn()) {
                    gotoActivity(LoginActivity.class);
                    return;
                }
                gotoActivity(MyCollActivity.class);
                break;
            case R.id.rel_tel://拨打电话
                // Uses the number as currently shown, which after a comma-separated reply is the
                // second part; before any reply the text may be empty and the tap does nothing.
                String content = tvTel.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    // ACTION_DIAL only opens the dialer with the number filled in, without placing
                    // a call; e.g. shown text 400123 gives the URI tel:400123.
                    intent.setAction(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + content));
                    startActivity(intent);
                }
                break;
            case R.id.rel_feedback://意见反馈

                // Tracked before the login check, so taps from logged-out users are counted too.
                AnalyticsUtils.trackFormClick("19");

                if (!MyApplicatiion.isLoggedIn()) {
                    gotoActivity(LoginActivity.class);
                    return;
                }
                gotoActivity(FeedBackActivity.class);
                break;
            case R.id.rel_about://关于我们
                gotoActivity(AboutActivity.class);
                break;
        }
    }

    private void showUserInfo() {
        tvLogin.setVisibility(View.GONE);
        UserInfo.UserBean data = userInfo.getData();
        if (data != null) {
            Glide.with(this).load(data.getImgurl())
                    .centerCrop()
                    .error(R.mipmap.default_head)
                    .into(imgHead);
            tvMobile.setText(data.getNickname());
        }
    }


    /**
     * One reply channel for both HttpMethod calls: msg.what picks the reply type and msg.obj
     * carries the parsed body or error text.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 10004:
                    ToastUtils.showToast(msg.obj == null ? "异常错误信息" : msg.obj.toString());

                    break;
                case 10052://获取客服电话
                    Telphone telphone = (Telphone) msg.obj;
                    if (telphone != null && telphone.isSussess()) {
                        if (telphone.getData().contains(",")) {
                            // The limit of -1 keeps trailing empty parts, so data containing a
                            // comma yields at least two parts and split[1] exists. E.g. "111,222"
                            // stores TEL=111 and AFTER_SALE=222 and shows 222; "111," stores an
                            // empty AFTER_SALE and shows nothing.
                            String[] split = telphone.getData().trim().split(",", -1);
                            SpUtils.getInstance(UserActivity.this).putString("TEL", split[0]);
                            SpUtils.getInstance(UserActivity.this).putString("AFTER_SALE", split[1]);
                            tvTel.setText(split[1]);
                        } else {
                            // Without a comma the single number becomes TEL and is shown, and any
                            // AFTER_SALE stored earlier is left as it was.
                            SpUtils.getInstance(UserActivity.this).putString("TEL", telphone.getData().trim());
                            tvTel.setText(telphone.getData());
                        }
                    }
                    break;
                case 10053://获取个人信息成功返回
                    // Stored even when the reply reports failure, so a later avatar tap still
                    // passes that object on.
                    userInfo = (UserInfo) msg.obj;
                    if (userInfo != null) {
                        if (userInfo.isSussess()) {
                            showUserInfo();
                        } else {
                            ToastUtils.showToast(userInfo.getDesc());
                        }
                    }
                    break;

            }
            // Returning false lets the Handler's own handleMessage run afterwards, and this plain
            // Handler does not override it.
            return false;
        }
    });


    private void registerHandler() {
        HttpMethod.getTel(handler);
    }

    private void requestUserData() {
        HttpMethod.getUserInfo(handler);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return here, so a profile edited in UserInfoActivity is shown again once
        // the new reply arrives.
        if (MyApplicatiion.isLoggedIn()) {
            requestUserData();
        } else {
            tvLogin.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeHandler(handler);
    }
}
