/*
 * Hosts four tab screens, each a separate activity, inside the framework TabHost, with a custom
 * bottom bar of icon and label pairs. Clicks on the bar and bus events 104 and 117 all go through
 * selectTab, which restyles the bar and switches the visible tab. onCreate binds views, registers
 * on EventBus (undone in onDestroy), builds the tabs, refreshes the stored login token on a
 * background thread, styles the status bar, checks for updates and asks for location permissions.
 * The back key needs two presses within 2000 ms to exit the app.
 */
package com.lannevan.home.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.lannevan.home.R;
import com.lannevan.home.activity.brand.BrandActivity;
import com.lannevan.home.activity.main.MainActivity;
import com.lannevan.home.activity.packages.PackageActivity;
import com.lannevan.home.activity.user.UserActivity;
import com.lannevan.home.util.AnalyticsUtils;
import com.lannevan.home.util.AppUpdater;
import com.lannevan.home.util.CacheManager;
import com.lannevan.home.util.PermissionCallback;
import com.lannevan.home.util.PermissionUtils;
import com.lannevan.home.view.SuspensionButtonView;
import com.ixlevan.utils.library.base.BaseApplication;
import com.ixlevan.utils.library.bean.UserInfo;
import com.ixlevan.utils.library.common.AppManager;
import com.ixlevan.utils.library.common.SpUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.common.app.AppExitHelper;
import com.ixlevan.utils.library.event.MessageEvent;
import com.ixlevan.utils.library.network.ApiService;
import com.ixlevan.utils.library.network2.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TabActivity extends android.app.TabActivity {
    @BindView(R.id.img_main)
    ImageView imgMain;
    @BindView(R.id.tv_main)
    TextView tvMain;
    @BindView(R.id.img_brand)
    ImageView imgBrand;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.img_package)
    ImageView imgPackage;
    @BindView(R.id.tv_package)
    TextView tvPackage;
    @BindView(R.id.img_user)
    ImageView imgUser;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.suspensionView)
    SuspensionButtonView suspensionView;

    /**
     * Icon resources indexed by tab position. Index i must match the i-th view in imgTabs and
     * tvTabs and the i-th tab added in initTabs, because selectTab uses one index for all of them.
     */
    private int[] unselectedIcons = new int[]{R.mipmap.tab_1_false, R.mipmap.tab_2_false, R.mipmap.tab_3_false, R.mipmap.tab_4_false};
    private int[] selectedIcons = new int[]{R.mipmap.tab_1_true, R.mipmap.tab_2_true, R.mipmap.tab_3_true, R.mipmap.tab_4_true};
    /**
     * Filled by initTabs in bar order, home cell first. selectTab assumes each list holds exactly
     * four entries.
     */
    private List<TextView> tvTabs = new ArrayList<>();
    private List<ImageView> imgTabs = new ArrayList<>();

    @BindView(android.R.id.tabhost)
    TabHost tabhost;

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always shows the toast instead of exiting.
     */
    protected long lastBackPressTime = 0L;

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        // Must run before initTabs, which copies the bound views into the tab lists. The bound
        // fields stay null until this call.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy. From this point onMessageEvent can switch tabs.
        EventBus.getDefault().register(this);
        initTabs();
        //更新Token
        refreshUserToken();
        ImmersionBar.with(this).transparentStatusBar().init();
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        new AppUpdater().checkUpdate(this);
        PermissionUtils.disableFileUriExposure();

        // Permissions are requested only when not already held. On grant, MessageEvent(99) is
        // posted, but onMessageEvent here ignores id 99, so any reaction to it belongs to other
        // subscribers.
        if (!PermissionUtils.checkPermissions(this, null, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            PermissionUtils.requestPermissions(this, new PermissionCallback() {
                @Override
                public void onGranted() {
                    EventBus.getDefault().post(new MessageEvent(99));
                }

                @Override
                public void onDenied() {
                    ToastUtils.showToast("权限申请失败");
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    private void initTabs() {
        imgTabs.add(imgMain);
        imgTabs.add(imgBrand);
        imgTabs.add(imgPackage);
        imgTabs.add(imgUser);

        tvTabs.add(tvMain);
        tvTabs.add(tvBrand);
        tvTabs.add(tvPackage);
        tvTabs.add(tvUser);

        // Overwrites the ButterKnife-bound field with the host returned by the framework
        // TabActivity. selectTab later switches tabs on this instance.
        tabhost = getTabHost();

        TabHost.TabSpec spec;

        // Each tab's content is a whole activity started from an Intent. The order of the addTab
        // calls fixes tab indices 0 to 3, which selectTab and onMessageEvent rely on.
        spec = tabhost.newTabSpec("首页").setIndicator("首页").setContent(new Intent(this, MainActivity.class));
        tabhost.addTab(spec);

        spec = tabhost.newTabSpec("品牌").setIndicator("品牌").setContent(new Intent(this, BrandActivity.class));
        tabhost.addTab(spec);

        spec = tabhost.newTabSpec("套餐").setIndicator("套餐").setContent(new Intent(this, PackageActivity.class));
        tabhost.addTab(spec);

        spec = tabhost.newTabSpec("我的").setIndicator("我的").setContent(new Intent(this, UserActivity.class));
        tabhost.addTab(spec);

        // Only the host moves to tab 0 here. The bar icons and colours are not set, so they keep
        // the layout's initial look until the first selectTab.
        tabhost.setCurrentTab(0);

        suspensionView.resetTag();

        // The handler is created on the main thread and uses its looper, so the cache clearing
        // runs after the current onCreate work finishes rather than inside it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                CacheManager.clearAllCache(TabActivity.this);
            }
        });
    }

    @OnClick({R.id.lin_main, R.id.lin_brand, R.id.lin_package, R.id.lin_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_main:
                AnalyticsUtils.trackEvent(AnalyticsUtils.homePageViewEvent);
                AnalyticsUtils.trackTrafficClick("首页",22,"返回首页");
                selectTab(0);
                break;
            case R.id.lin_brand:
                AnalyticsUtils.trackEvent(AnalyticsUtils.brandViewEvent);
                AnalyticsUtils.trackTrafficClick("品牌",23,"品牌页面");
                selectTab(1);
                break;
            case R.id.lin_package:
                AnalyticsUtils.trackEvent(AnalyticsUtils.taocanViewEvent);
                AnalyticsUtils.trackTrafficClick("套餐",24,"套餐页面");
                selectTab(2);
                break;
            case R.id.lin_user:
                AnalyticsUtils.trackEvent(AnalyticsUtils.mineViewEvent);
                AnalyticsUtils.trackTrafficClick("我的",25,"我的");
                selectTab(3);
                break;
        }
    }

    /**
     * Example: selectTab(2) gives cell 2 selectedIcons[2] and color_333333, gives cells 0, 1 and 3
     * their unselected icons and color_999999, and then shows tab 2. The loop bound of 4 must
     * match the list sizes.
     */
    private void selectTab(int position) {
        for (int i = 0; i < 4; i++) {
            if (i == position) {
                imgTabs.get(position).setImageDrawable(getResources().getDrawable(selectedIcons[position]));
                tvTabs.get(position).setTextColor(getResources().getColor(R.color.color_333333));
            } else {
                imgTabs.get(i).setImageDrawable(getResources().getDrawable(unselectedIcons[i]));
                tvTabs.get(i).setTextColor(getResources().getColor(R.color.color_999999));
            }
        }
        tabhost.setCurrentTab(position);
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        switch (event.getId()) {
            case 104:
                selectTab(1);
                break;
            case 117:
                selectTab(2);
                break;
        }
    }

    private void refreshUserToken() {
        // Nothing is refreshed unless the IS_LOGIN flag is true.
        if (SpUtils.getInstance(this).getBoolean("IS_LOGIN")) {
            // The login calls run execute() and read body() directly, so they are kept off the UI
            // thread on a new thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        UserInfo userInfo = null;
                        String wxOpenId = SpUtils.getInstance(BaseApplication.getContext()).getString("WX_OPEN_ID");
                        String qqOpenId = SpUtils.getInstance(BaseApplication.getContext()).getString("QQ_OPEN_ID");
                        String account = SpUtils.getInstance(BaseApplication.getContext()).getString("ACCOUNT");
                        String password = SpUtils.getInstance(BaseApplication.getContext()).getString("PASSWORD");
                        // Credentials are tried in a fixed order: WeChat id, then QQ id, then
                        // account and password. If both a WeChat and a QQ id are stored, only
                        // loginByWechat is called. If nothing usable is stored, userInfo stays
                        // null and no request is made.
                        if (!TextUtils.isEmpty(wxOpenId)) {
                            userInfo = HttpHelper.createClient().create(ApiService.class).loginByWechat(null, null, null, wxOpenId).execute().body();
                        } else if (!TextUtils.isEmpty(qqOpenId)) {
                            userInfo = HttpHelper.createClient().create(ApiService.class).loginByQq(null, null, null, qqOpenId).execute().body();
                        } else if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                            userInfo = HttpHelper.createClient().create(ApiService.class).loginByPassword(account, password).execute().body();
                        }
                        // A null body, a refusal without a token or any exception leaves the stored token unchanged.
                        if (userInfo != null && !TextUtils.isEmpty(userInfo.getToken())) {
                            SpUtils.getInstance(TabActivity.this).putString("TOKEN", userInfo.getToken());
                        }
                    } catch (Exception ex) {
                        // A failed request is only printed. The user stays logged in with whatever
                        // token was stored before.
                        ex.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: with lastBackPressTime at 0, a press at 10000 ms shows the toast and
            // records 10000. A second press at 11500 is 1500 ms later, which is not over 2000, so
            // the app exits. A gap of exactly 2000 also exits.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                ToastUtils.showToast("再按一次退出程序!");

                lastBackPressTime = System.currentTimeMillis();
            } else {
                AppExitHelper.beforeExit();
                AppManager.getInstance().exitApp();
            }
            // The back key-down is consumed here without calling super, so default back handling
            // never sees it. Key-up events and all other keys still reach super.
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this call the default bus would keep a reference to the destroyed activity and
        // keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
