/*
 * Application subclass that starts the app's third-party services and holds a few process-wide
 * statics. attachBaseContext installs MultiDex before onCreate. onCreate then sets the shared
 * context and runs the common initializer. It starts Baidu Map, JPush and Bugly, configures Umeng
 * and GrowingIO with the install channel, pushes any saved user id to GrowingIO and registers an
 * activity tracker. Login state is read through SpUtils, and a static Handler is kept for other
 * code to fetch.
 */
package com.lannevan.home.application;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.apk.channel.reader.ChannelReader;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.gtouch.GrowingTouch;
import com.growingio.android.sdk.gtouch.config.GTouchConfig;
import com.growingio.android.sdk.gtouch.data.entity.PopupWindowEvent;
import com.growingio.android.sdk.gtouch.event.EventPopupDecisionAction;
import com.growingio.android.sdk.gtouch.listener.EventPopupListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.commonsdk.utils.UMUtils;
import com.ixlevan.utils.library.base.BaseApplication;
import com.ixlevan.utils.library.common.init.AppInitializer;
import com.ixlevan.utils.library.common.ActivityLifecycleTracker;
import com.ixlevan.utils.library.common.SpUtils;
import com.ixlevan.utils.library.common.ChannelUtil;

public class MyApplicatiion extends BaseApplication {

  private final static String logTag = "MyApplicatiion";

  @Override
  public void onCreate() {
    super.onCreate();
    // The context is stored before any initializer runs; isLoggedIn later reads it back through
    // getContext.
    setContext(this);
    AppInitializer.init();
    initBaiduMap();

    initJPush();
    initPlaceholder();
    initCrashReport();

    // syncUserIdToAnalytics calls GrowingIO.getInstance, so it must stay after initAnalytics,
    // which starts GrowingIO.
    initAnalytics();
    syncUserIdToAnalytics();

    registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance());
  }

  // 初始化统计（友盟 + GrowingIO）
  private void initAnalytics() {
    // The same channel string goes to Umeng and to the GrowingIO configuration; it is "" when no
    // source yields a channel.
    String channel = getChannel(this);

    // 友盟
    UMUtils.setChannel (this, channel);

    // GrowingIO - 应用启动数据采集
    GrowingIO.startWithConfiguration(this, new Configuration()
            .trackAllFragments()
            .setChannel(channel));

    // GrowingIO - GTouch自定义组件
    GTouchConfig gTouchConfig = new GTouchConfig()
            .setEventPopupShowTimeout(5*1000)           // 弹框展示超时时间,单位毫秒
            .setEventPopupEnable(true)                  // 事件弹窗开关
            .setPushEnable(true)                        // 接收 Push 开关
            .setEventPopupListener(new EventPopupListener() {
              // Every popup callback only logs the event and campaign ids, and the two boolean
              // callbacks return false.
              @Override
              public void onLoadSuccess(String id, String campaignId) {
                Log.d(logTag, "onLoadSuccess: eventId = " + id + ", eventType = " + campaignId);
              }

              @Override
              public void onLoadFailed(String id, String campaignId, int code, String msg) {
                Log.d(logTag, "onLoadFailed: eventId = " + id + ", eventType = " + campaignId);
              }

              @Override
              public boolean onClicked(String id, String campaignId, String url) {
                Log.d(logTag, "onClicked: eventId = " + id + ", eventType = " + campaignId);
                return false;
              }

              @Override
              public void onCancel(String id, String campaignId) {
                Log.d(logTag, "onCancel: eventId = " + id + ", eventType = " + campaignId);
              }

              @Override
              public void onTimeout(String id, String campaignId) {
                Log.d(logTag, "onTimeout: eventId = " + id + ", eventType = " + campaignId);
              }

              @Override
              public boolean popupEventDecideShow(PopupWindowEvent event, EventPopupDecisionAction action) {
                String target = event.getRule().getTarget();

                Log.d(logTag, "popupEventDecideShow message name = " + event.getName()+"target = "+target);
                return false;
              }
            });

    GrowingTouch.startWithConfig(this, gTouchConfig);
  }

  /**
   * Tries ChannelReader first, then Umeng's AnalyticsConfig, then ChannelUtil, stopping at the
   * first non-null result. Only a ChannelReader hit is also written to Umeng here. If all three
   * sources return null, the method returns "" without logging.
   */
  public static String getChannel(Context context) {
    String ret = ChannelReader.getChannel(context);
    if (ret==null) {
      ret = AnalyticsConfig.getChannel(context);
      if (ret==null) {
        ret =  ChannelUtil.getChannel(context);
        if (ret==null) {
          return "";
        }
      }
    }else {
      UMUtils.setChannel (context, ret);
    }
    Log.d(logTag, "getChannel: "+ret);
    return ret;
  }

  //百度地图
  private void initBaiduMap() {
    SDKInitializer.initialize(getApplicationContext());
    SDKInitializer.setCoordType(CoordType.BD09LL);
  }

  //初始化极光推送
  private void initJPush() {
    JPushInterface.init(this);
  }

  private void initPlaceholder() {
  }


  private void syncUserIdToAnalytics() {
    // A stored id of 0 is skipped; any other id, for example 42, is sent to GrowingIO as "42".
    Integer userId = SpUtils.getInstance(this).getInteger("USER_ID");
    if(userId!=0){
      GrowingIO.getInstance().setUserId(String.valueOf(userId));
    }
  }

  private void initCrashReport() {
    try {
      CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
      CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy);
    } catch (Exception e) {
    }
  }

  /**
   * Reads the IS_LOGIN boolean through SpUtils on every call; isLogin delegates here, so both
   * names give the same answer.
   */
  public static boolean isLoggedIn() {
    return SpUtils.getInstance(getContext()).getBoolean("IS_LOGIN");
  }

  public static boolean isLogin() {
    return isLoggedIn();
  }

  /**
   * Process-wide handler slot; setHandler and setLoginHandler both overwrite it, so the last
   * caller wins.
   */
  private static Handler handler = null;
  public static void setHandler(Handler handler){
    MyApplicatiion.handler = handler;
  }

  public static void setLoginHandler(Handler handler) {
    setHandler(handler);
  }

  /**
   * Each call posts an empty message with what 9999 to the handler, when one is set, before
   * returning it; fetching the handler therefore also sends that message.
   */
  public static Handler getHandler() {
    if (handler != null) handler.sendEmptyMessage(9999);
    return handler;
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // This runs before onCreate, so classes outside the main dex can be loaded by the time the
    // initializers start.
    MultiDex.install(this);
  }
}
