/*
 * Empty subclass that takes all its behaviour from the Umeng social library's
 * WBShareCallBackActivity.
 */
package com.lannevan.home.wxapi;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity{
}
