/*
 * Handles a click on a Huawei push notification, where the launching Intent's data URI carries the
 * message as JSON in the pushMessage query parameter. onCreate parses the message, tags it with
 * the HUAWEI channel and message type 3, and passes it to PushMessageDispatcher. It then finishes
 * straight away, so the activity shows nothing.
 */
package com.growingio.android.sdk.gpush.huawei;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gpush.core.PushChannel;
import com.growingio.android.sdk.gpush.core.message.OriginalPushMessage;
import com.growingio.android.sdk.gpush.core.message.PushMessageDispatcher;

public class HuaweiNotificationActivity extends Activity {
    private static final String TAG = "HuaweiNotificationActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
        // Runs whether or not handling succeeded, since every failure path only logs.
        finish();
    }

    private static final String KEY_PUSH_MESSAGE = "pushMessage";

    private void handleIntent() {
        Uri data = getIntent().getData();
        // A missing URI is ignored with no log entry, unlike the empty and unparseable cases
        // below.
        if (data != null) {
            String pushMessage = data.getQueryParameter(KEY_PUSH_MESSAGE);
            if (TextUtils.isEmpty(pushMessage)) {
                Logger.e(TAG, "onNotificationClicked pushMessage is NULL!");
            } else {
                final OriginalPushMessage message = OriginalPushMessage.fromJson(pushMessage);
                if (message == null) {
                    Logger.e(TAG, "onNotificationClicked json to OriginalPushMessage ERROR!");
                } else {
                    message.setPushChannel(PushChannel.HUAWEI);
                    // notification clicked
                    message.setMessageType(3);
                    PushMessageDispatcher.dispatch(this, message);
                }
            }
        }
    }
}
