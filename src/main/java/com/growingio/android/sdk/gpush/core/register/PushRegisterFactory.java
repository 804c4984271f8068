/*
 * Picks and builds the push register for this device. Channel credentials are read from the app's
 * manifest meta-data into a static map. Any channel that has an app id must have its adapter class
 * on the classpath. The ROM vendor then selects a channel, and that channel's register class is
 * instantiated by reflection and given its credentials. Because the check and the selection both
 * read the map, initAuthenticationParams has to run first. Every failure reaches the caller as an
 * IllegalArgumentException.
 */
package com.growingio.android.sdk.gpush.core.register;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gpush.core.PushChannel;
import com.growingio.android.sdk.gpush.core.RomCompany;
import com.growingio.android.sdk.gpush.core.utils.SystemUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class PushRegisterFactory {
    private static final String TAG                        = "PushRegisterFactory";
    private static final String PUSH_CHANNEL_PACKAGE_NAME_PREFIX = "com.growingio.android.sdk.gpush.";
    /**
     * Keyed by the meta-data key names each PushChannel reports, such as getAppIdName(), with
     * trimmed values. Entries are only ever added, so values from an earlier call stay in the map.
     */
    private static final HashMap<String, String> AUTHENTICATION_PARAMS = new HashMap<>();

    public static IPushRegister createPushRegister(Context context) throws IllegalArgumentException {
        initAuthenticationParams(context);
        //校验AppId不为空时是否集成了push-adapter sdk
        checkAllPushChannel();
        PushChannel pushChannel = getPushChannel(context);
        Logger.d(TAG, "pushChannel is " + pushChannel);
        if (pushChannel == null) {
            return new NullPushRegister();
        } else {
            // Class name formula, e.g. a channel named "Abc" gives
            // com.growingio.android.sdk.gpush.abc.AbcPushRegister; hasPushAdapterSdk builds the
            // same name and must stay in step.
            String fullClassName = PUSH_CHANNEL_PACKAGE_NAME_PREFIX + pushChannel.getChannelName().toLowerCase()
                    + "." + pushChannel.getChannelName() + "PushRegister";
            Class<?> registerClass;
            try {
                registerClass = Class.forName(fullClassName);
                List<Class<?>> implementsClass = Arrays.asList(registerClass.getInterfaces());
                Class<?> superClass = registerClass.getSuperclass();
                // getInterfaces lists only interfaces the class declares itself. So a class is
                // accepted only if it names IPushRegister directly or extends BasePushRegister
                // directly.
                if (implementsClass.contains(IPushRegister.class) || superClass == BasePushRegister.class) {
                    // newInstance needs an accessible no-argument constructor; otherwise
                    // IllegalAccessException or InstantiationException is turned into an
                    // IllegalArgumentException below.
                    IPushRegister pushRegister = (IPushRegister) registerClass.newInstance();
                    // The key and secret lookups return null for a channel whose meta-data did not
                    // supply them, and the register receives those nulls.
                    pushRegister.authentication(getAppId(pushChannel), getAppKey(pushChannel), getAppSecret(pushChannel));
                    return pushRegister;
                } else {
                    throw new IllegalArgumentException("Can not create valid push channel.");
                }
            } catch (ClassNotFoundException e) {
                Logger.e(TAG, e);
                throw new IllegalArgumentException("Please Add gpush-" + pushChannel.getChannelName().toLowerCase() + "-adapter SDK");
            } catch (IllegalAccessException e) {
                Logger.e(TAG, e);
                throw new IllegalArgumentException("Can not create valid push channel.");
            } catch (InstantiationException e) {
                Logger.e(TAG, e);
                throw new IllegalArgumentException("Can not create valid push channel.");
            }
        }
    }

    private static String getAppId(PushChannel pushChannel) {
        return AUTHENTICATION_PARAMS.get(pushChannel.getAppIdName());
    }

    private static String getAppKey(PushChannel pushChannel) {
        return AUTHENTICATION_PARAMS.get(pushChannel.getAppKeyName());
    }

    private static String getAppSecret(PushChannel pushChannel) {
        return AUTHENTICATION_PARAMS.get(pushChannel.getAppSecretName());
    }

    /**
     * Every channel's app id is read; the app key is read for all but one channel, and the app
     * secret for just one. Bundle.getString yields null for entries that are not Strings, and null
     * values are not stored. A value that trims to empty is stored, though, and then counts as
     * present for the checks below.
     */
    private static void initAuthenticationParams(Context context) {
        Bundle allMetaData = SystemUtil.getAllMetaData(context);
        if (allMetaData != null) {
            for (PushChannel pushChannel : PushChannel.values()) {
                String appId = allMetaData.getString(pushChannel.getAppIdName());
                appId = appId == null ? null : appId.trim();
                if (appId != null) {
                    AUTHENTICATION_PARAMS.put(pushChannel.getAppIdName(), appId);
                }
                if (pushChannel != PushChannel.HUAWEI) {
                    String appKey = allMetaData.getString(pushChannel.getAppKeyName());
                    appKey = appKey == null ? null : appKey.trim();
                    if (appKey != null) {
                        AUTHENTICATION_PARAMS.put(pushChannel.getAppKeyName(), appKey);
                    }
                }
                if (pushChannel == PushChannel.OPPO) {
                    String appSecret = allMetaData.getString(pushChannel.getAppSecretName());
                    appSecret = appSecret == null ? null : appSecret.trim();
                    if (appSecret != null) {
                        AUTHENTICATION_PARAMS.put(pushChannel.getAppSecretName(), appSecret);
                    }
                }
            }
        }
    }

    private static boolean hasPushAdapterSdk(PushChannel pushChannel) {
        String fullClassName = PUSH_CHANNEL_PACKAGE_NAME_PREFIX + pushChannel.getChannelName().toLowerCase()
                + "." + pushChannel.getChannelName() + "PushRegister";
        try {
            Class.forName(fullClassName);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Throws for the first channel that has an app id but no adapter class, even when that channel
     * would not be the one selected for this device.
     */
    private static void checkAllPushChannel() {
        for (PushChannel pushChannel : PushChannel.values()) {
            if (AUTHENTICATION_PARAMS.containsKey(pushChannel.getAppIdName()) && !hasPushAdapterSdk(pushChannel)) {
                throw new IllegalArgumentException("Please Add gpush-" + pushChannel.getChannelName().toLowerCase() + "-adapter SDK");
            }
        }
    }

    @Nullable
    private static PushChannel getPushChannel(Context context) {
        // A channel is chosen only when the detected ROM matches it and its app id is present. For
        // example, on a ROM detected as OTHER with only the first-listed channel's app id
        // configured, the fallback below returns that channel. A null result makes
        // createPushRegister return a NullPushRegister.
        RomCompany romCompany = SystemUtil.getRomCompany();
        Logger.d(TAG, "The current rom is " + romCompany);
        if (romCompany == RomCompany.XIAOMI
                && AUTHENTICATION_PARAMS.containsKey(PushChannel.XIAOMI.getAppIdName())) {
            return PushChannel.XIAOMI;
        } else if (romCompany == RomCompany.HUAWEI
                && AUTHENTICATION_PARAMS.containsKey(PushChannel.HUAWEI.getAppIdName())) {
            return PushChannel.HUAWEI;
        } else if (romCompany == RomCompany.MEIZU
                && AUTHENTICATION_PARAMS.containsKey(PushChannel.MEIZU.getAppIdName())) {
            return PushChannel.MEIZU;
        } else if (romCompany == RomCompany.OPPO
                && AUTHENTICATION_PARAMS.containsKey(PushChannel.OPPO.getAppIdName())) {
            return PushChannel.OPPO;
        } else if (romCompany == RomCompany.VIVO
                && AUTHENTICATION_PARAMS.containsKey(PushChannel.VIVO.getAppIdName())) {
            return PushChannel.VIVO;
        } else {
            //如果集成了小米的推送且无法根据系统版本判断，则默认认为是小米的推送。
            if (AUTHENTICATION_PARAMS.containsKey(PushChannel.XIAOMI.getAppIdName())) {
                return PushChannel.XIAOMI;
            } else {
                return null;
            }
        }
    }
}
