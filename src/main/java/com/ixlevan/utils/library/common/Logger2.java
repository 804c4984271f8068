package com.ixlevan.utils.library.common;

/** The same logger under the name some callers use. */
public class Logger2 extends LogUtils {
}
