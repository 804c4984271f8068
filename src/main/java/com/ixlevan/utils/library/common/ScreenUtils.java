/*
 * Gives screen measurements in pixels, read from the app's resources and display metrics.
 */
package com.ixlevan.utils.library.common;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform has no status_bar_height dimen.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** type 1 gives the screen width, 2 its height, in pixels. */
    public static int getScreenSize(Context context, int type) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Any type other than 1 gives the height.
        return type == 1 ? dm.widthPixels : dm.heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel for non-negative dp: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
