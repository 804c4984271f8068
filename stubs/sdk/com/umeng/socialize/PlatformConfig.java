// Stand-in for Umeng share's PlatformConfig, written from its callers: it keeps each platform's keys.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {

    static final Map<String, String[]> keys = new HashMap<>();

    public static void setWeixin(String appId, String secret) {
        keys.put("WEIXIN", new String[]{appId, secret});
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
        keys.put("SINA", new String[]{key, secret, redirectUrl});
    }

    public static void setQQZone(String appId, String appKey) {
        keys.put("QQ", new String[]{appId, appKey});
    }
}
