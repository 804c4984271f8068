// Stand-in for the analytics collector's core state, set up by GrowingIO.startWithConfiguration:
// the device id (generated once and kept), the app (package) name, and the config with the
// project id and URL scheme read from the manifest meta-data and the app user id. config() is
// null until the collector starts.
package com.growingio.android.sdk.collection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.UUID;

public class CoreInitialize {
    static final String META_PROJECT_ID = "growingio_project_id";
    static final String META_URL_SCHEME = "growingio_url_scheme";

    private static DeviceUUIDFactory sDeviceUUIDFactory;
    private static CoreAppState sCoreAppState;
    private static GConfig sConfig;

    static void init(Context context) {
        Bundle metaData = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        sDeviceUUIDFactory = new DeviceUUIDFactory(context);
        sCoreAppState = new CoreAppState(context.getPackageName());
        sConfig = new GConfig(metaData == null ? null : metaData.getString(META_PROJECT_ID),
                metaData == null ? null : metaData.getString(META_URL_SCHEME));
    }

    public static DeviceUUIDFactory deviceUUIDFactory() {
        return sDeviceUUIDFactory;
    }

    public static CoreAppState coreAppState() {
        return sCoreAppState;
    }

    public static GConfig config() {
        return sConfig;
    }

    public static class DeviceUUIDFactory {
        private final String mDeviceId;

        DeviceUUIDFactory(Context context) {
            SharedPreferences sp = context.getSharedPreferences("growingio_collector", Context.MODE_PRIVATE);
            String deviceId = sp.getString("device_id", null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                sp.edit().putString("device_id", deviceId).apply();
            }
            mDeviceId = deviceId;
        }

        public String getDeviceId() {
            return mDeviceId;
        }
    }

    public static class CoreAppState {
        private final String mSpn;

        CoreAppState(String spn) {
            mSpn = spn;
        }

        public String getSPN() {
            return mSpn;
        }
    }

    public static class GConfig {
        private final String mProjectId;
        private final String mUrlScheme;
        private volatile String mAppUserId;

        GConfig(String projectId, String urlScheme) {
            mProjectId = projectId;
            mUrlScheme = urlScheme;
        }

        public String getProjectId() {
            return mProjectId;
        }

        public String getUrlScheme() {
            return mUrlScheme;
        }

        public String getAppUserId() {
            return mAppUserId;
        }

        void setAppUserId(String appUserId) {
            mAppUserId = appUserId;
        }
    }
}
