package com.ixlevan.utils.library.util;

public class StringUtil {

    /**
     * Cuts off the last separator, and what follows it, when it lies within the last {@code tail}
     * characters, e.g. ("现代 | 三室 | ", "|", 2) gives "现代 | 三室". Other text is returned as it is.
     */
    public static String trimSeparator(String text, String separator, int tail) {
        int index = text.lastIndexOf(separator);
        if (index < 0 || index < text.length() - tail) {
            return text;
        }
        return text.substring(0, index).replaceAll("\\s+$", "");
    }

    public static String trimEnd(String text, String separator, int tail) {
        return trimSeparator(text, separator, tail);
    }

    public static String removeSeparator(String text, String separator, int tail) {
        return trimSeparator(text, separator, tail);
    }
}
