/*
 * Shows the full-screen welcome page, fades it in and decides where the app goes next.
 * startAnimation first configures the analytics and social-sharing SDKs and then starts the fade.
 * The startup permission request follows. Once it is granted, a stored flag chooses between the
 * main tabs and the guide, and the welcome screen finishes.
 */
package com.lannevan.home.activity.init;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.lannevan.home.R;
import com.lannevan.home.activity.TabActivity;
import com.lannevan.home.util.AnalyticsUtils;
import com.lannevan.home.util.PermissionCallback;
import com.lannevan.home.util.PermissionUtils;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.common.SpUtils;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fullscreen flag is set before setContentView, so the layout is inflated into a
        // window that already hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_wellcome);

        startAnimation();

        PermissionUtils.requestStartupPermissions(this, new PermissionCallback() {
            @Override
            public void onGranted() {
                // When IS_FIRST_OPEN is true the guide is skipped and TabActivity opens; otherwise
                // GuideActivity opens.
                if (SpUtils.getInstance(WelcomeActivity.this).getBoolean("IS_FIRST_OPEN")) {
                    gotoActivity(TabActivity.class);
                } else {
                    gotoActivity(GuideActivity.class);
                }
                // Finishing removes the welcome screen from the back stack, so pressing back from
                // the next screen does not return here.
                finish();
            }

            @Override
            public void onDenied() {

            }
        });
    }

    /**
     * 初始化的配置
     */
    private void initConfig() {
        // The channel comes from AnalyticsUtils, so each build reports its own channel, and the
        // device type is fixed to phone.
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", AnalyticsUtils.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "");

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //新浪微博(第三个参数为回调地址)
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        // SDK logging is turned on unconditionally and is not limited to debug builds.
        UMConfigure.setLogEnabled(true);
    }

    private void startAnimation() {
        // SDK setup runs here, so it happens on every welcome launch before the permission request
        // is made in onCreate.
        initConfig();
        LinearLayout layout = (LinearLayout) findViewById(R.id.lin_wellcome);
        // The fade runs from 10% to full opacity, so the layout never starts fully invisible.
        AlphaAnimation aa = new AlphaAnimation(0.1f,1.0f);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layout.setAnimation(aa);
        aa.start();
    }

}
