/*
 * Declares an app-local subclass of the JPush JCommonService that adds no members.
 */
package com.lannevan.home.receiver;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
