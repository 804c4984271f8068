/*
 * Screen helpers: the width comes from the default display's metrics in pixels, while status-bar
 * height and dp-to-pixel conversion are handed to the library class of the same name, written out
 * in full to avoid the name clash.
 */
package com.lannevan.home.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

	/**
	 * 屏幕的宽度
	 */
	public static int getScreenWidth(Context con) {
		// widthPixels follows the current orientation, so the value changes when the device
		// rotates.
		WindowManager wm = (WindowManager) con
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;

	}

	public static int getStatusBarHeight(Activity activity) {
		return com.ixlevan.utils.library.common.ScreenUtils.getStatusBarHeight(activity);
	}

	public static int dp2px(Context context, float dp) {
		return com.ixlevan.utils.library.common.ScreenUtils.dip2px(context, dp);
	}
}
