package com.ixlevan.utils.library.util;

/** StringUtil under the name some callers use. */
public class StringUtils extends StringUtil {
}
