/*
 * Wraps the XXPermissions library for runtime permission checks and requests, and reports the
 * outcome through PermissionCallback. requestStartupPermissions covers a fixed set of phone,
 * storage and location permissions and treats a denial as a reason to carry on through onGranted.
 * checkPermissions and requestPermissions handle any permissions and report refusals through
 * onDenied. disableFileUriExposure installs an empty StrictMode VM policy.
 */
package com.lannevan.home.util;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;

import androidx.annotation.RequiresApi;

import java.util.List;

public class PermissionUtils {

    /**
     * 申请启动时所需的权限
     */
    public static void requestStartupPermissions(final Activity activity, final PermissionCallback callback) {
        //true 已全部权限, false 还有部分权限
        boolean isAllGranted = com.hjq.permissions.XXPermissions.isHasPermission(activity,
                "android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
                );

        // When everything is already granted, onGranted runs two seconds later on the Looper of
        // the calling thread.
        if (isAllGranted) {
            //已经获取权限,延迟两秒后执行后续逻辑
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onGranted();
                }
            }, 2000);
        } else {
            //没有全部获取,发起请求
            com.hjq.permissions.XXPermissions.with(activity)
                    .permission("android.permission.READ_PHONE_STATE",
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE",
                            android.Manifest.permission.ACCESS_FINE_LOCATION,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION
                            )
                    .request(new com.hjq.permissions.OnPermission() {
                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            // A denial still calls onGranted, so the startup flow goes on without
                            // those permissions.
                            callback.onGranted();
                        }

                        @Override
                        public void hasPermission(List<String> granted, boolean all) {
                            // A partial grant triggers nothing here; onGranted comes only when
                            // every permission is granted.
                            if (all) {
                                callback.onGranted();
                            }
                        }
                    });
        }
    }

    /**
     * 权限检查
     *
     * @param permissions 权限名称列表, 如Manifest.permission.READ_PHONE_STATE
     * @param callback    权限回调
     */
    public static boolean checkPermissions(final Activity activity, final PermissionCallback callback, final String... permissions) {
        //true 已全部权限, false 还有部分权限
        boolean isAllGranted = com.hjq.permissions.XXPermissions.isHasPermission(activity, permissions);

        // The returned flag shows the state before any request, so a later grant is reported only
        // through the callback.
        if (isAllGranted) {
            //已经获取权限,执行后续逻辑
            if (callback != null) callback.onGranted();
        } else {
            //没有全部获取,发起请求
            if (callback != null) {
                // onDenied fires at once, before the request, so a callback may get onDenied and
                // then onGranted once the user allows the permissions. With a null callback, no
                // request is made.
                callback.onDenied();
                requestPermissions(activity, callback, permissions);
            }
        }
        return isAllGranted;
    }

    /**
     * 权限申请
     *
     * @param permissions 权限名称列表, 如Manifest.permission.READ_PHONE_STATE
     * @param callback    权限回调
     */
    public static void requestPermissions(Activity activity, final PermissionCallback callback, String... permissions) {
        // callback must not be null here, because every outcome calls it.
        com.hjq.permissions.XXPermissions.with(activity)
                .permission(permissions)
                .request(new com.hjq.permissions.OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            callback.onGranted();
                        } else {
                            callback.onDenied();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        callback.onDenied();
                    }
                });
    }

    /**
     * 设置空的 VmPolicy
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static void disableFileUriExposure() {
        final StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // The policy is built and installed before detectFileUriExposure is called on the builder,
        // so the installed VM policy has no detections.
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

}
