/*
 * Stand-in for the HMS push SDK's message service (not served by Maven Central). The push service
 * would call onNewToken when it issues or refreshes a token; nothing here runs a push service.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
