/*
 * Receives refreshed tokens from the HMS messaging service and passes them to the push core
 * through PushCommandDispatcher. A null or empty token is reported as a registration failure for
 * the HUAWEI channel. Otherwise the token becomes the single argument of a command built the same
 * way as the one HuaweiPushRegister.getToken dispatches.
 */
package com.growingio.android.sdk.gpush.huawei;

import android.text.TextUtils;

import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gpush.core.PushChannel;
import com.growingio.android.sdk.gpush.core.message.GPushCommand;
import com.growingio.android.sdk.gpush.core.message.PushCommandDispatcher;
import com.huawei.hms.push.HmsMessageService;

import java.util.Collections;

public class HuaweiPushAdapterReceiver extends HmsMessageService {
    private static final String TAG = "HuaweiPushAdapterReceiver";

    @Override
    public void onNewToken(String token) {
        Logger.d(TAG, "received refresh token:" + token);

        if (TextUtils.isEmpty(token)) {
            PushCommandDispatcher.dispatchRegisterFailed(this, PushChannel.HUAWEI);
        } else {
            GPushCommand command = new GPushCommand();
            command.setCommandType(1);
            command.setResultCode(0);
            command.setCommandArguments(Collections.singletonList(token));
            command.setPushChannel(PushChannel.HUAWEI);
            PushCommandDispatcher.dispatch(this, command);
        }
    }
}
