/*
 * Starts Huawei push registration by fetching an HMS token and forwarding it to
 * PushCommandDispatcher. The first registerPush call only adds an activity lifecycle listener,
 * which fetches the token the next time an activity is created, while any later call fetches at
 * once. Token fetch and delete each run on a new thread, reading the app id from the AGConnect
 * config key client/app_id and using the scope HCM. unregisterPush relies on the Context stored by
 * registerPush and does nothing before that call.
 */
package com.growingio.android.sdk.gpush.huawei;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gpush.core.PushChannel;
import com.growingio.android.sdk.gpush.core.message.GPushCommand;
import com.growingio.android.sdk.gpush.core.message.PushCommandDispatcher;
import com.growingio.android.sdk.gpush.core.register.BasePushRegister;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

import java.util.Collections;

public class HuaweiPushRegister extends BasePushRegister {
    private static final String TAG = "HuaweiPushRegister";
    /**
     * Set by the first registerPush and never cleared in this class, so the lifecycle listener is
     * added at most once per instance.
     */
    private volatile boolean mIsRegisted = false;
    private Context mContext;

    @Override
    public void registerPush(Context context) {
        mContext = context;

        // Accepts an Application or any Context whose application context is one, because
        // lifecycle callbacks can only be registered on the Application.
        Application application = (context instanceof Application) ? (Application) context :
                (Application) context.getApplicationContext();
        // For example, the first call sets the flag and waits for an activity to trigger the
        // fetch, and the second call skips the listener and fetches straight away.
        if (mIsRegisted) {
            getToken(mContext);
        } else {
            mIsRegisted = true;
            application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
        }
    }

    @Override
    public void unregisterPush() {
        if (mContext != null) {
            // Failures here are only logged, and nothing is dispatched for a delete.
            new Thread() {
                @Override
                public void run() {
                    try {
                        String appId = AGConnectServicesConfig.fromContext(mContext).getString("client/app_id");
                        HmsInstanceId.getInstance(mContext).deleteToken(appId, "HCM");
                        Logger.d(TAG, "deleteToken success.");
                    } catch (ApiException e) {
                        Logger.e(TAG, "deleteToken failed.", e);
                    }
                }
            }.start();
        }
    }

    private static void getToken(final Context context) {
        new Thread() {
            @Override
            public void run() {
                try {
                    //读取配置中的appId
                    String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
                    //输入token标识"HCM"
                    String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                    Logger.d(TAG, "get token:" + token);
                    // An empty token dispatches nothing, whereas the receiver's onNewToken reports
                    // an empty token as a failure.
                    if (!TextUtils.isEmpty(token)) {
                        GPushCommand command = new GPushCommand();
                        command.setCommandType(1);
                        command.setResultCode(0);
                        command.setCommandArguments(Collections.singletonList(token));
                        command.setPushChannel(PushChannel.HUAWEI);
                        PushCommandDispatcher.dispatch(context, command);
                    }
                } catch (ApiException e) {
                    Logger.e(TAG, "Huawei push get token ERROR", e);
                }
            }
        }.start();
    }

    /**
     * Fetches the token once, on the first onActivityCreated after it is added, and stays
     * registered but does nothing after that.
     */
    private static final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
        private boolean mIsConnected = false;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (!mIsConnected) {
                mIsConnected = true;
                getToken(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
