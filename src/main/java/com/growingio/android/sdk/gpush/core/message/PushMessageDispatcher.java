/*
 * Routes an incoming push message by its type: type 3, a notification click, is handled inside the
 * process, and any other type is rebroadcast to a receiver in the app's own package. For a click,
 * the action type picks the follow-up: start the app's launcher activity, start an activity named
 * by class, open a URI with a VIEW intent, or rebroadcast the message as in the non-click path.
 * After that, a click analytics event built from the message is tracked immediately. The message's
 * string extras are copied onto every activity intent this code builds.
 */
package com.growingio.android.sdk.gpush.core.message;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gpush.core.utils.SystemUtil;
import com.growingio.android.sdk.gtouch.adapter.bury.base.BuryService;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushMessageDispatcher {
    private static final String TAG                        = "PushMessageDispatcher";
    private static final String EVENT_PUSH_MESSAGE_CLICKED = "gio_push_message_clicked";
    private static final String EVENT_PARAM_BRAND          = "gio_push_device_brand";
    private static final String EVENT_PARAM_CHANNEL        = "gio_push_channel";
    private static final String EVENT_PARAM_NAME           = "gio_push_message_name";
    private static final String EVENT_PARAM_TITLE          = "gio_push_message_title";

    public static void dispatch(Context context, OriginalPushMessage message) {
        // message type 3: notification message clicked
        if (message.getMessageType() == 3) {
            onNotificationMessageClicked(context, message);
        } else {
            // SystemUtil.sendBroadcast sends this only when a receiver for this action resolves in
            // the given package, so with no such receiver the message is dropped without an error.
            Intent intent = new Intent("com.growingio.push.intent.action.MESSAGE");
            // The extra key is the simple class name, "OriginalPushMessage", and receivers must
            // read it back under that same key.
            intent.putExtra(OriginalPushMessage.class.getSimpleName(), message);
            SystemUtil.sendBroadcast(context, intent, context.getPackageName());
        }
    }

    private static void onNotificationMessageClicked(Context context, OriginalPushMessage message) {
        // Action types 1 to 4 are handled; any other value falls out of the switch with no
        // navigation, and the click event below is still posted.
        switch (message.getActionType()) {
            case 1:
                openApp(context, message);
                break;
            case 3:
                openInternalPage(context, message);
                break;
            case 4:
                customAction(context, message);
                break;
            case 2:
                String uriStr = message.getActionTarget();
                if (!TextUtils.isEmpty(uriStr)) {
                    openUri(context, uriStr);
                }
                break;
        }
        // Runs after every branch. If startActivity throws in openApp, the exception
        // propagates and no event is sent.
        postNotificationMessageClickedEvent(message);
    }

    /**
     * Puts the message name under one key, or the title under another key when the name is empty,
     * so only one of the two is added. Device brand (or "UNKNOWN") and channel name follow.
     * Collected data is copied last, so a collected key equal to one of the parameter names above
     * replaces that value. If a put throws, the error is logged and no event is tracked.
     */
    private static void postNotificationMessageClickedEvent(OriginalPushMessage message) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(message.getMessageName())) {
                jsonObject.put(EVENT_PARAM_NAME, message.getMessageName());
            } else {
                jsonObject.put(EVENT_PARAM_TITLE, message.getTitle());
            }
            jsonObject.put(EVENT_PARAM_BRAND, Build.BRAND == null ? "UNKNOWN" : Build.BRAND);
            jsonObject.put(EVENT_PARAM_CHANNEL, message.getPushChannel().getChannelName());
            Map<String, String> collectedData = message.getCollectedData();
            for (String key : collectedData.keySet()) {
                jsonObject.put(key, collectedData.get(key));
            }
        } catch (JSONException exception) {
            Logger.e(TAG, exception);
            return;
        }
        BuryService.get().trackImmediately(EVENT_PUSH_MESSAGE_CLICKED, jsonObject, null);
    }

    /**
     * Uri.parse does not validate the string, so a malformed URI only fails when no activity
     * resolves; that ActivityNotFoundException is logged, not rethrown.
     */
    private static void openUri(Context context, String uriStr) {
        Uri uri = Uri.parse(uriStr);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The context may not be an Activity, and starting an activity from a non-Activity context
        // requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.e(TAG, e);
        }
    }

    /**
     * getLaunchIntentForPackage returns null when the package has no launcher activity, and then
     * nothing is started.
     */
    private static void openApp(Context context, OriginalPushMessage message) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null) {
            Map<String, String> extra = message.getExtra();
            for (String key : extra.keySet()) {
                launchIntent.putExtra(key, extra.get(key));
            }
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchIntent);
        }
    }

    /**
     * The action target is a fully qualified class name loaded by reflection. A class that is not
     * an Activity subclass is logged and skipped. A missing class, or any exception from
     * startActivity, is caught by the broad catch below and only printed.
     */
    private static void openInternalPage(Context context, OriginalPushMessage message) {
        String activityName = message.getActionTarget();
        if (!TextUtils.isEmpty(activityName)) {
            try {
                Class<Activity> activityClass = Activity.class;
                Class<?> targetClass = Class.forName(activityName);
                if (activityClass.isAssignableFrom(targetClass)) {
                    Intent launchIntent = new Intent(context, targetClass);
                    Map<String, String> extra = message.getExtra();
                    for (String key : extra.keySet()) {
                        launchIntent.putExtra(key, extra.get(key));
                    }
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                } else {
                    Logger.e(TAG, activityName + " is not valid Activity Class!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same broadcast as the non-click path in dispatch, so a custom action leaves the handling to
     * the app's own receiver.
     */
    private static void customAction(Context context, OriginalPushMessage message) {
        Intent intent = new Intent("com.growingio.push.intent.action.MESSAGE");
        intent.putExtra(OriginalPushMessage.class.getSimpleName(), message);
        SystemUtil.sendBroadcast(context, intent, context.getPackageName());
    }
}
