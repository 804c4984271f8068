package com.ixlevan.utils.library.common.init;

public class AppInitializer {

    /** Nothing more to set up: the library's helpers read BaseApplication's context, set before this runs. */
    public static void init() {
    }
}
