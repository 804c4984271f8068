package com.ixlevan.utils.library.common;

/** The trim helper of util.StringUtil under the package some callers use. */
public class StringUtil extends com.ixlevan.utils.library.util.StringUtil {
}
