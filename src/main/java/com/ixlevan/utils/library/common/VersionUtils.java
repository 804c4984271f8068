package com.ixlevan.utils.library.common;

/** The version look-ups of AppUtils under the name some callers use. */
public class VersionUtils extends AppUtils {
}
