/*
 * Holds the WeChat app id and secret as public compile-time string constants.
 */
package com.ixlevan.utils.library.common;

public class AppKeys {
    //微信appid
    public static final String appId = "YOUR_WECHAT_APP_ID";
    //微信secret
    public static final String appSecret = "YOUR_WECHAT_APP_SECRET";
}
