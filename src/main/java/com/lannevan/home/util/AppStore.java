/*
 * Maps app store constants to their Android package names, and turns short channel keys into one
 * of those names through the static getValue(String). isQQClientAvailable checks the installed
 * packages for either of two package names and shares no state with the enum.
 */
package com.lannevan.home.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public enum AppStore {
    华为应用商店("com.huawei.appmarket"),VIVO应用商店("com.bbk.appstore"),OPPO应用商店("com.oppo.market"),小米应用商店("com.xiaomi.market"),
    魅族应用市场("com.meizu.mstore"),
    腾讯应用宝("com.tencent.android.qqdownloader"),
    _360手机助手("com.qihoo.appstore"),
    百度手机助手("com.baidu.appsearch"),
    Google("com.android.vending"),
    豌豆荚("com.wandoujia.phoenix2"),
    _91手机助手("com.dragon.android.pandaspace"),
    PP手机助手("com.pp.assistant"),
    搜狗应用市场("com.sogou.androidtool"),
    三星应用商店("com.sec.android.app.samsungapps"),
    联想应用商店("com.lenovo.leos.appstore"),
    中兴应用商店("zte.com.market"),
    安智应用商店("com.hiapk.marketpho"),
    应用汇("com.yingyonghui.market"),
    机锋应用市场("com.mappn.gfan"),
    安卓市场("com.hiapk.marketpho"),
    GO商店("cn.goapk.market"),
    酷派应用商店("com.yulong.android.coolmart"),
    酷市场("com.coolapk.market"),
    金立软件商店("com.gionee.aora.market");


    /**
     * Package name passed to each constant; getValue() returns it unchanged.
     */
    private final String value;

    public String getValue() {
        return value;
    }

    private AppStore(String value) {
        this.value = value;
    }

    /**
     * Several keys can share a constant: "ali" falls through to the "huawei" case. Any key not
     * listed leaves rv as the empty string. A null v throws NullPointerException, because a switch
     * on a String calls hashCode.
     */
    public static String getValue(String v){
        String rv = "";
        switch (v){
            case "ali":
            case "huawei":
                rv = 华为应用商店.getValue();
                break;
            case "vivo":
                rv = VIVO应用商店.getValue();
                break;
            case "oppo":
                rv = OPPO应用商店.getValue();
                break;
            case "xiaomi":
                rv = 小米应用商店.getValue();
                break;
            case "C360":
                rv = _360手机助手.getValue();
                break;
            case "baidu":
                rv = 百度手机助手.getValue();
                break;
            case "tengxun":
                rv = 腾讯应用宝.getValue();
                break;
            default:
                break;
        }
        return rv;
    }

    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // Flags 0 request no extra package details; only packageName is read below.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                // Matches either package name ignoring case, and returns true on the first hit. A
                // null or empty list falls through to false.
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }
}
