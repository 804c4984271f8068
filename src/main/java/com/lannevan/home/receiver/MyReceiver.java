/*
 * Handles JPush broadcasts: each intent's extras are first logged through printBundle, then the
 * action string picks a branch. Registration, custom message and rich-push callback actions are
 * only logged, and opening a notification starts TabActivity with the notification's extras; the
 * other matched actions do nothing.
 */
package com.lannevan.home.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannevan.home.activity.TabActivity;
import com.ixlevan.utils.library.common.Logger2;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private final static String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs before the action is checked, so every received broadcast is logged
            // in full, with JSON extra fields expanded.
            Logger2.log("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger2.log("[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger2.log(bundle.getString("cn.jpush.android.MESSAGE") + "+++++++++++++++++++++++++");

                String message= bundle.getString("cn.jpush.android.MESSAGE");
                if(message.equals("news")){
                }

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger2.log("[MyReceiver] 用户点击打开了通知");

                Intent i = new Intent(context, TabActivity.class);
                // All extras are forwarded so TabActivity receives the notification's data.
                i.putExtras(bundle);
                // NEW_TASK is needed to start an activity from a receiver's non-activity context;
                // CLEAR_TOP reuses an existing TabActivity in the task by finishing the activities
                // above it.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger2.log("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            }
        } catch (Exception e) {

        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per extra, reading NOTIFICATION_ID as an int, CONNECTION_CHANGE as a
        // boolean and other keys with the generic get; the EXTRA string becomes one line per JSON
        // field.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger2.log("This message has no Extra data");
                    // An empty EXTRA adds no line, only a log entry.
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        // Each field is written under the outer key, e.g. {"id":"7"} gives
                        // key:cn.jpush.android.EXTRA, value: [id - 7].
                        String myKey = (String) it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Logger2.log("Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }
}
