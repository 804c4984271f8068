package com.ixlevan.utils.library.common;

/** The channel look-up of AppUtils under the name some callers use. */
public class ChannelUtil extends AppUtils {
}
