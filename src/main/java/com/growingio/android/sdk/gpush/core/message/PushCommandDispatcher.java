/*
 * Routes a channel's command result to the SDK and the app. For a register command it reports
 * success or failure to GPushManager's register callback and saves the token through DataHelper.
 * Every command, register or not, is then broadcast as an extra to the app's receiver in its own
 * package. dispatchRegisterFailed builds a failed register command and sends it down the same
 * path.
 */
package com.growingio.android.sdk.gpush.core.message;

import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gpush.core.GPushManager;
import com.growingio.android.sdk.gpush.core.GPushMessageReceiver;
import com.growingio.android.sdk.gpush.core.PushChannel;
import com.growingio.android.sdk.gpush.core.callback.IPushRegisterCallback;
import com.growingio.android.sdk.gpush.core.data.DataHelper;
import com.growingio.android.sdk.gpush.core.utils.SystemUtil;

/**
 * Takes the channels' command results (on any thread): a register result is kept and reported to
 * GPushManager, then every command is broadcast to the app's GPushMessageReceiver.
 */
public final class PushCommandDispatcher {
    private static final String TAG = "PushCommandDispatcher";
    private static final int COMMAND_REGISTER = 1;
    private static final int RESULT_SUCCESS = 0;
    private static final int RESULT_FAILED = 1;

    public static void dispatch(Context context, GPushCommand command) {
        // Unregister and other command types skip the callback and storage and are only broadcast.
        if (command.getCommandType() == COMMAND_REGISTER) {
            IPushRegisterCallback callback = GPushManager.getInstance().getPushRegisterCallback();
            // Success needs result code 0 and at least one argument. A code of 0 with an empty
            // list is treated as a failure.
            if (command.getResultCode() == RESULT_SUCCESS && !command.getCommandArguments().isEmpty()) {
                // Registration success is reported before the save, so a callback sees
                // onRegisterSuccess even when onSaveTokenFailed follows.
                callback.onRegisterSuccess();
                // Argument 0 must be a String. Any other type throws ClassCastException.
                String token = (String) command.getCommandArguments().get(0);
                // The save needs DataHelper.init to have run first. It commits synchronously and
                // returns whether the write succeeded.
                if (DataHelper.savePushToken(command.getPushChannel(), token)) {
                    callback.onSaveTokenSuccess();
                } else {
                    Logger.e(TAG, "Save push token failed");
                    callback.onSaveTokenFailed();
                }
            } else {
                Logger.e(TAG, command.getPushChannel() + " push register failed");
                callback.onRegisterFailed();
            }
        }
        Intent intent = new Intent(GPushMessageReceiver.ACTION_PUSH_MESSAGE);
        // The extra key is the simple class name, so the receiver must read the same key.
        intent.putExtra(GPushCommand.class.getSimpleName(), command);
        // Passing the app's package name limits the broadcast to this app.
        SystemUtil.sendBroadcast(context, intent, context.getPackageName());
    }

    /**
     * A failed register command carries no arguments.
     */
    public static void dispatchRegisterFailed(Context context, PushChannel pushChannel) {
        // Leaves the arguments empty, so dispatch takes the failure branch even without the failed
        // code.
        GPushCommand command = new GPushCommand();
        command.setCommandType(COMMAND_REGISTER);
        command.setResultCode(RESULT_FAILED);
        command.setPushChannel(pushChannel);
        dispatch(context, command);
    }
}
