/*
 * Holds, as compile-time constants in one nested class, the permission names used for push
 * messaging: four under the app's own package and one platform filesystem permission.
 */
package com.lannevan.home;

public final class Permissions {

    public static final class PushPermissions {
        public static final String JPUSH_MESSAGE="com.lannevan.home.permission.JPUSH_MESSAGE";
        public static final String MOUNT_UNMOUNT_FILESYSTEMS="android.permission.MOUNT_UNMOUNT_FILESYSTEMS";
        public static final String PROCESS_PUSH_MSG="com.lannevan.home.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER="com.lannevan.home.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER="com.lannevan.home.permission.PUSH_WRITE_PROVIDER";
    }
}
