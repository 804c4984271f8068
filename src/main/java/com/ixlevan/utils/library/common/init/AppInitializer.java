package com.ixlevan.utils.library.common.init;

import com.ixlevan.utils.library.base.BaseApplication;

public class AppInitializer {

    /** The library's helpers read BaseApplication's context, so it must be set before this runs. */
    public static void init() {
        if (BaseApplication.getContext() == null) {
            throw new IllegalStateException("BaseApplication.setContext must be called before AppInitializer.init");
        }
    }
}
