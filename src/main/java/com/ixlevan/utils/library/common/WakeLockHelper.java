/*
 * Keeps one lazily created shared instance holding at most one partial wake lock, which keeps the
 * CPU running while the screen may sleep. acquireWakeLock creates and acquires it; releaseWakeLock
 * releases it and clears the field so that a later acquire builds a new lock.
 */
package com.ixlevan.utils.library.common;

import android.content.Context;
import android.os.PowerManager;

public class WakeLockHelper {

  private static WakeLockHelper instance;
  private PowerManager.WakeLock wakeLock = null;

  public static WakeLockHelper getInstance(){
    if(instance == null){
      instance = new WakeLockHelper();
    }
    return instance;
  }

  /**
   * 获取WakeLock,可以控制手机的休眠
   */
  public void acquireWakeLock(Context context) {
    // A second acquire while the lock is held does nothing, so calls do not nest and one release
    // frees it.
    if (wakeLock == null) {
      PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
      wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK |
          PowerManager.ON_AFTER_RELEASE, "PostLocationService");
      if (wakeLock != null) {
        wakeLock.acquire();
      }
    }
  }

  /**
   * 释放锁, 这时手机可以进入休眠状态
   */
  public void releaseWakeLock() {
    if (wakeLock != null) {
      wakeLock.release();
      wakeLock = null;
    }
  }
}
