/*
 * Two-outcome callback that PermissionUtils calls after checking or requesting runtime
 * permissions.
 */
package com.lannevan.home.util;

public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
