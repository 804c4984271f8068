/*
 * Holds one process-wide Context in a static field; getContext returns null until setContext has
 * run.
 */
package com.ixlevan.utils.library.base;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {

    private static Context context;

    public static void setContext(Context context) {
        BaseApplication.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
