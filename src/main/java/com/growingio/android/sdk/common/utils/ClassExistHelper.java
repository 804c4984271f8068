/*
 * Reports whether a class with the given name can be loaded, treating any Throwable thrown while
 * loading as absent.
 */
package com.growingio.android.sdk.common.utils;

public class ClassExistHelper {
    public static boolean hasClass(String name) {
        boolean isExist;
        try {
            Class.forName(name);
            isExist = true;
        } catch (Throwable ignored) {
            isExist = false;
        }
        return isExist;
    }
}
