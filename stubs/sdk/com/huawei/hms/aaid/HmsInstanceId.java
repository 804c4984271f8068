/*
 * Stand-in for the HMS SDK's token service (not served by Maven Central). A token is generated on
 * the first request for an app id and scope, kept in the app's preferences and handed out again
 * until it is deleted. No network.
 */
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.hms.common.ApiException;

import java.util.UUID;

public class HmsInstanceId {
    private final SharedPreferences mPreferences;

    private HmsInstanceId(Context context) {
        mPreferences = context.getSharedPreferences("hms_instance_id", Context.MODE_PRIVATE);
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        String key = key(appId, scope);
        synchronized (HmsInstanceId.class) {
            String token = mPreferences.getString(key, null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                mPreferences.edit().putString(key, token).commit();
            }
            return token;
        }
    }

    public void deleteToken(String appId, String scope) throws ApiException {
        String key = key(appId, scope);
        synchronized (HmsInstanceId.class) {
            mPreferences.edit().remove(key).commit();
        }
    }

    private static String key(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId)) {
            throw new ApiException("app id is empty");
        }
        return appId + "/" + scope;
    }
}
