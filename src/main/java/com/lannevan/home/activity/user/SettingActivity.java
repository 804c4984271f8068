/*
 * Runs the settings screen. It offers a push on/off toggle kept in the JPUSH preference, a version
 * line, a cache size readout with a clear action, links to password change, help and the app store
 * rating page, and logout. onCreate reads the stored state into the views. onViewClicked, bound by
 * Butter Knife to eight clickable ids, dispatches each tap. The version text doubles as state: the
 * rel_version tap reads it back to decide whether to start an update check.
 */
package com.lannevan.home.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.lannevan.home.R;
import com.lannevan.home.activity.init.LoginActivity;
import com.lannevan.home.activity.init.UpdatePwdActivity;
import com.lannevan.home.application.MyApplicatiion;
import com.lannevan.home.util.AppUpdater;
import com.lannevan.home.util.CacheManager;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.common.AppUtils;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.SpUtils;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_push)
    ImageView imgPush;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    /**
     * Read from JPUSH on creation and flipped on each img_push tap. JPUSH is stored as 1 when
     * push is stopped and 0 when it is resumed.
     */
    private boolean pushEnabled = false;
    /**
     * Main-thread handler, used here only to delay the end of a cache clear.
     */
    private Handler handler = new Handler();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // Any stored value other than 1 counts as enabled.
        pushEnabled = SpUtils.getInstance(this).getInteger("JPUSH").intValue() != 1;
        imgPush.setImageResource(pushEnabled ? R.mipmap.is_push : R.mipmap.close_push);
        showVersion();
        showCacheSize();
    }

    /**
     * Compares the stored VERSION_CODE with the installed version code. A match shows the current
     * version name; anything else shows "有最新版本", the exact text the rel_version case compares
     * against.
     */
    private void showVersion() {
        if(SpUtils.getInstance(this).getInteger("VERSION_CODE").intValue() ==
            AppUtils.getVersionCode(this)) {
            tvVersion.setText("V"+ AppUtils.getVersionName(this)+"已经是最新版本");
        } else {
            tvVersion.setText("有最新版本");
        }
    }

    @OnClick({R.id.lin_back,R.id.img_push, R.id.rel_pwd, R.id.rel_cache, R.id.rel_version, R.id.rel_score, R.id.rel_help, R.id.tv_login_out})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.img_push:
                // The icon, the stored JPUSH value and the JPush service state are switched
                // together so they stay in step with pushEnabled.
                if(pushEnabled) {
                    pushEnabled = false;
                    imgPush.setImageDrawable(getResources().getDrawable(R.mipmap.close_push));
                    SpUtils.getInstance(this).put("JPUSH", Integer.valueOf(1));
                    JPushInterface.stopPush(this);
                } else {
                    pushEnabled = true;
                    imgPush.setImageDrawable(getResources().getDrawable(R.mipmap.is_push));
                    SpUtils.getInstance(this).put("JPUSH", Integer.valueOf(0));
                    JPushInterface.resumePush(this);
                }
                break;
            case R.id.rel_pwd:
                gotoActivity(UpdatePwdActivity.class);
                break;
            case R.id.rel_cache:
                clearCache();
                break;
            case R.id.rel_version:
                // Starts AppUpdater only when showVersion found a stored code that differs from
                // the installed one; otherwise the tap does nothing.
                if(tvVersion.getText().toString().trim().equals("有最新版本")) {
                    new AppUpdater().checkUpdate(this);
                }
                break;
            case R.id.rel_score:
                // 跳转应用市场进行评分
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intentMarket = new Intent(Intent.ACTION_VIEW, uri);
                intentMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentMarket);
                break;
            case R.id.rel_help:
                gotoActivity(HelpActivity.class);
                break;
            case R.id.tv_login_out:
                //退出登录
                //token
                SpUtils.getInstance(this).remove("TOKEN");
                //登录状态
                SpUtils.getInstance(this).remove("IS_LOGIN");
                //微信OPENID
                SpUtils.getInstance(context).remove("WX_OPEN_ID");
                //QQOPENID
                SpUtils.getInstance(context).remove("QQ_OPEN_ID");
                //账号
                SpUtils.getInstance(context).remove("ACCOUNT");
                //跳转登录页面
                intent.setClass(this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK drops every activity in the task, so going
                // back from the login screen cannot return to a logged-in screen. The stored login
                // keys are removed before this.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("type",1000);
                startActivity(intent);
                MyApplicatiion.setHandler(null);
                finish();
                break;
        }
    }

    /**
     * Exceptions from CacheManager are only printed, which leaves tvCache with its previous text.
     */
    private void showCacheSize() {
        try {
            tvCache.setText(CacheManager.getCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The cache is cleared synchronously. After a fixed 2000 ms the dialog is hidden and tvCache
     * is set to "0.00K" without reading the size again. If clearAllCache throws, the delayed post
     * is skipped.
     */
    private void clearCache() {
        DialogUtils.showLoading(this,"缓存清理中...");
        try {
            CacheManager.clearAllCache(this);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.hideLoading();
                    tvCache.setText("0.00K");
                }
            },2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
