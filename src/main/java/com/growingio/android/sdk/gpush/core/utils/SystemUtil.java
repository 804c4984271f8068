/*
 * Device and package helpers. They check whether this is the main process, detect the ROM vendor
 * from Build fields and hidden system properties, read manifest meta-data, and deliver broadcasts
 * explicitly to one receiver in a package. They also check whether notifications are allowed and
 * fetch package info. Most failures are logged and turned into null, false, an empty list or a
 * default value rather than thrown.
 */
package com.growingio.android.sdk.gpush.core.utils;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gpush.core.RomCompany;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public final class SystemUtil {

    private static final String TAG = "SystemUtil";

    /**
     * Returns true only when a running process has this pid and a process name equal to the
     * package name, the name of the app's default process. A null process list gives false.
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            String packageName = context.getPackageName();
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                if (processInfo.pid == pid && packageName.equals(processInfo.processName)) {
                    return true;
                }
            }
        } else {
            Logger.e(TAG, "isMainProcess: RunningAppProcessInfo list is NULL");
        }
        return false;
    }

    /**
     * The vendor checks run in a fixed order and the first match wins, so a device matching
     * several gets the earliest; OTHER means none matched.
     */
    public static RomCompany getRomCompany() {
        return isXiaomi() ? RomCompany.XIAOMI :
                isHuawei() ? RomCompany.HUAWEI :
                        isMeizu() ? RomCompany.MEIZU :
                                isOppo() ? RomCompany.OPPO :
                                        isVivo() ? RomCompany.VIVO : RomCompany.OTHER;
    }

    public static boolean isXiaomi() {
        // Case-sensitive exact match on either the model or the manufacturer string.
        return "Xiaomi".equals(Build.MODEL) || "Xiaomi".equals(Build.MANUFACTURER);
    }

    public static boolean isHuawei() {
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui", ""));
    }

    public static boolean isMeizu() {
        return !TextUtils.isEmpty(getSystemProperty("ro.meizu.product.model", ""))
                || "meizu".equalsIgnoreCase(Build.BRAND) || "22c4185e".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isOppo() {
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom", ""));
    }

    public static boolean isVivo() {
        return !TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version", ""));
    }

    /**
     * Reads a hidden system property by reflection. Any failure returns the default, and with ""
     * as the default a blocked lookup makes the vendor checks above report false.
     */
    private static String getSystemProperty(String name, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            // SystemProperties.get is static, so the receiver passed to invoke is ignored.
            return (String) method.invoke(clazz, name, defaultValue);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    @Nullable
    public static String getMetaData(Context context, String key) {
        if (!TextUtils.isEmpty(key)) {
            Bundle bundle = SystemUtil.getAllMetaData(context);
            if (bundle != null) {
                String metaData = bundle.getString(key);
                return metaData == null ? null : metaData.trim();
            }
        }
        return null;
    }

    @Nullable
    public static Bundle getAllMetaData(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo =
                    pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                return applicationInfo.metaData;
            }
        } catch (Throwable e) {
            Logger.e(TAG, e);
        }
        return null;
    }

    /**
     * The intent is made explicit, with package and class set to the first matching receiver. If
     * any argument is missing, or if no receiver resolves, nothing is sent and nothing is
     * reported.
     */
    public static void sendBroadcast(Context context, Intent intent, String packageName) {
        if (context != null && intent != null && !TextUtils.isEmpty(packageName)) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                String cls = findReceiver(context, action, packageName);
                if (!TextUtils.isEmpty(cls)) {
                    intent.setPackage(packageName);
                    intent.setClassName(packageName, cls);
                    context.sendBroadcast(intent);
                }
            }
        }
    }

    private static String findReceiver(Context context, String intentAction, String receiverPackage) {
        List<String> receiverClasses = queryBroadcastReceiverClasses(context, intentAction, receiverPackage);
        // Only the first resolved receiver is used, so with several receivers for the action just
        // one gets the broadcast.
        return !receiverClasses.isEmpty() ? receiverClasses.get(0) : null;
    }

    @NonNull
    public static List<String> queryBroadcastReceiverClasses(Context context, String intentAction,
                                                             String receiverPackage) {
        List<String> resultList = new ArrayList<>();
        // Invalid arguments or no matches give an empty list, never null.
        if ((context != null) && (!TextUtils.isEmpty(intentAction)) && (!TextUtils.isEmpty(receiverPackage))) {
            Intent action = new Intent(intentAction);
            action.setPackage(receiverPackage);
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> list = pm.queryBroadcastReceivers(action, 0);
            if (list != null && list.size() > 0) {
                for (ResolveInfo info : list) {
                    String cls = info.activityInfo.name;
                    resultList.add(cls);
                }
            }
        }
        return resultList;
    }

    /**
     * API 24 and up asks NotificationManager. API 19 to 23 reads the hidden OP_POST_NOTIFICATION
     * op code and calls checkOpNoThrow by reflection, and only MODE_ALLOWED counts as enabled.
     * Below 19, or when the reflection fails, it returns true.
     */
    public static boolean isNotificationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= 24) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            return manager.areNotificationsEnabled();
        } else if (Build.VERSION.SDK_INT >= 19) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                Class<?> clazz = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrow = clazz.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotification = clazz.getDeclaredField("OP_POST_NOTIFICATION");
                // OP_POST_NOTIFICATION is a static field, so the argument given to get is ignored.
                int value = (int) opPostNotification.get(Integer.class);
                return (int) checkOpNoThrow.invoke(manager, value, uid, pkg) == AppOpsManager.MODE_ALLOWED;
            } catch (NoSuchMethodException | NoSuchFieldException | InvocationTargetException |
                    IllegalAccessException | RuntimeException | ClassNotFoundException e) {
                Logger.e(TAG, "isNotificationEnabled: ERROR!", e);
            }
        }
        return true;
    }

    /**
     * Returns null when the package manager throws NameNotFoundException.
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, "Error getting package info.", e);
        }
        return packageInfo;
    }
}
