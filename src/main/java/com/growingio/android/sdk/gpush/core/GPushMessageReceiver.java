/*
 * Routes broadcasts that carry push data to the IPushReceiver callbacks that subclasses implement.
 * onReceive reads a GPushCommand extra first, and reads an OriginalPushMessage extra only if that
 * one is absent; each extra is keyed by its class's simple name. Commands go to the register or
 * unregister callbacks, and messages go to the notification-click callback; unknown types are
 * dropped.
 */
package com.growingio.android.sdk.gpush.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.growingio.android.sdk.gpush.core.message.GPushCommand;
import com.growingio.android.sdk.gpush.core.message.OriginalPushMessage;

/**
 * 服务端命令接收基类.<br>
 * 实现此类后需要在AndroidManifest中增加如下配置：
 * <pre>
 * &lt;receiver android:exported="false" android:name="com.growingio.android.push.GPushMessageReceiverImpl"&gt;
 *       &lt;intent-filter&gt;
 *             &lt;action android:name="com.growingio.push.intent.action.MESSAGE"/&gt;
 *       &lt;/intent-filter&gt;
 * &lt;/receiver&gt;
 * </pre>
 */
public abstract class GPushMessageReceiver extends BroadcastReceiver implements IPushReceiver {
    public static final String ACTION_PUSH_MESSAGE = "com.growingio.push.intent.action.MESSAGE";

    /**
     * Final, so subclasses cannot bypass this routing; a broadcast with neither extra is ignored.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        GPushCommand commandMessage = intent.getParcelableExtra(GPushCommand.class.getSimpleName());
        if (commandMessage != null) {
            onPushCommand(context, commandMessage);
        } else {
            OriginalPushMessage pushMessage = intent.getParcelableExtra(OriginalPushMessage.class.getSimpleName());
            if (pushMessage != null) {
                onPushMessage(context, pushMessage);
            }
        }
    }

    private void onPushCommand(Context context, @NonNull GPushCommand commandMessage) {
        switch (commandMessage.getCommandType()) {
            // 注册
            case 1:
                // Register needs at least one argument: the first is cast to String as the
                // register ID, so it must be a String. A command with no arguments is ignored.
                if (commandMessage.getCommandArguments().size() > 0) {
                    String registerId = (String) commandMessage.getCommandArguments().get(0);
                    onRegister(context, commandMessage.getPushChannel(), registerId);
                }
                break;
            // 取消注册
            case 2:
                onUnregister(context);
                break;
            default:
                break;
        }
    }

    private void onPushMessage(Context context, @NonNull OriginalPushMessage pushMessage) {
        // Only a notification click is forwarded; other message types are ignored.
        switch (pushMessage.getMessageType()) {
            // 通知被点击
            case 3:
                onNotificationMessageClicked(context, pushMessage);
                break;
            default:
                break;
        }
    }
}
