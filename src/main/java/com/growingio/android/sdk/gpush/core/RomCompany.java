package com.growingio.android.sdk.gpush.core;

/**
 * The phone maker's ROM, as told by SystemUtil.getRomCompany.
 */
public enum RomCompany {
    XIAOMI, HUAWEI, MEIZU, OPPO, VIVO, OTHER
}
