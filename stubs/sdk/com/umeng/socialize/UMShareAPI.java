// Stand-in for Umeng share's UMShareAPI (third-party sign-in), written from its callers. No platform client: an
// authorization answers with the account configured for the platform, from the system properties (or else the
// application meta-data) umeng.<platform>.openid, .name and .icon (platform in lower case, e.g. umeng.qq.openid);
// with none configured it fails with error 2008 (client not available). Answers arrive on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        answer(platform, ACTION_AUTHORIZE, listener, false);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, listener, true);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener, final boolean profile) {
        final String prefix = "umeng." + platform.name().toLowerCase() + ".";
        final String openid = setting(prefix + "openid");
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (openid == null) {
                    listener.onError(platform, action, new Throwable("2008: no " + platform + " account on this device"));
                    return;
                }
                Map<String, String> data = new HashMap<>();
                data.put("openid", openid);
                if (profile) {
                    data.put("screen_name", setting(prefix + "name"));
                    data.put("profile_image_url", setting(prefix + "icon"));
                }
                listener.onComplete(platform, action, data);
            }
        });
    }

    private String setting(String key) {
        String value = System.getProperty(key);
        if (value != null) {
            return value;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
