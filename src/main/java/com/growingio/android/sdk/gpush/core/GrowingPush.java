/*
 * Static entry point that forwards each call to the GPushManager singleton, so every call shares
 * one push state.
 */
package com.growingio.android.sdk.gpush.core;

import android.content.Context;

import com.growingio.android.sdk.gpush.core.config.GPushConfig;

/**
 * GTouch-Push 入口
 */
public final class GrowingPush {

    /**
     * 注册推送
     * 推荐放在自定义{@link Application}的onCreate()方法中，首先执行
     *
     * @param pushConfig 推送配置信息，传null则默认
     */
    public static void registerPush(Context context, GPushConfig pushConfig) {
        // Runs initPush itself with the same config, and a repeat call only logs; a
        // GTouchSDKException thrown in debug mode reaches the caller.
        GPushManager.getInstance().registerPush(context, pushConfig);
    }

    /**
     * 初始化推送
     * 推荐放在自定义{@link Application}的onCreate()方法中，首先执行
     *
     * @param pushConfig 推送配置信息，传null则默认
     */
    public static void initPush(Context context, GPushConfig pushConfig) {
        GPushManager.getInstance().initPush(context, pushConfig);
    }

    /**
     * 取消注册
     */
    public static void unRegisterPush() {
        GPushManager.getInstance().unRegister();
    }

    /**
     * Sent as the SDK version in the push test-device upload.
     */
    public static String sdkVersion() {
        return "1.4.5";
    }
}
