/*
 * Keeps a clock corrected toward server time. setServerCurrentTime stores an offset from the
 * monotonic clock when the device wall clock differs from the server by more than five minutes.
 * getServerCurrentTime derives time from that offset, or uses the device clock when no offset is
 * set. The midnight helpers build on the corrected time, and getCurrentTimeZone formats the
 * default zone's raw offset.
 */
package com.growingio.android.sdk.gtouch.utils;

import android.os.SystemClock;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 获取系统时间
 * 加速设备同步时间，依据服务端时间。
 */
public final class TimeUtil {
    /**
     * Zero means the device clock is used. Otherwise this holds serverTime minus elapsedRealtime
     * at the moment of sync.
     */
    private static long sTimeDiff;
    private static final long MAX_ERROR = 5 * 60 * 1000; // 5min
    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;

    /**
     * 获取当前系统时间(适用手机刷时间等情况，非精准系统时间)
     */
    public static long getServerCurrentTime() {
        if (sTimeDiff == 0) {
            return System.currentTimeMillis();
        } else {
            // Based on elapsedRealtime, so later changes to the device clock do not shift the
            // result. For example, server time 1,000,000,000 at elapsedRealtime 40,000 gives an
            // offset of 999,960,000, and 10 s later this returns 1,000,010,000.
            return SystemClock.elapsedRealtime() + sTimeDiff;
        }
    }

    /**
     * 设置服务端当前时间，与本地时间误差过大时记录偏移
     *
     * @param serverTime 服务端时间
     */
    public static void setServerCurrentTime(long serverTime) {
        // Within the five-minute tolerance the offset is cleared, so the plain device clock is
        // used.
        if (Math.abs(serverTime - System.currentTimeMillis()) > MAX_ERROR) {
            sTimeDiff = serverTime - SystemClock.elapsedRealtime();
        } else {
            sTimeDiff = 0;
        }
    }

    /**
     * 获取当前系统时间(适用于测算，保持过程间时间不变)
     */
    public static long getMeasuringTime() {
        // Monotonic, so it suits measuring intervals, not producing wall-clock timestamps.
        return SystemClock.elapsedRealtime();
    }

    /**
     * 获取当前系统时间与K天后的今日零点时间，判断早于还是晚于
     *
     * @param oldTime 旧时间
     * @param afterDays 后移时间
     * @return 是否系统时间晚于后移今日零点时间
     */
    public static boolean isAfterDayContrast(long oldTime, long afterDays) {
        long todayTime = getAfterDayStartTime(oldTime, afterDays);
        // True only when the corrected current time is strictly after the computed midnight.
        return getServerCurrentTime() > todayTime;
    }

    public static long getAfterDayStartTime(long oldTime, long afterDays) {
        // Adds whole days as fixed 24-hour blocks, then truncates to midnight in the default time
        // zone. For example, 15:00 with afterDays 1 gives the start of the next day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(afterDays * ONE_DAY + oldTime);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long getTodayStartTime() {
        Calendar calendar = Calendar.getInstance();
        // Uses the server-corrected time, so "today" follows the server when an offset is set.
        calendar.setTimeInMillis(getServerCurrentTime());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static String getCurrentTimeZone() {
        // The raw offset excludes daylight saving time.
        return createGmtOffsetString(TimeZone.getDefault().getRawOffset());
    }

    private static String createGmtOffsetString(int offsetMillis) {
        // Integer division drops seconds. For example, -19,800,000 ms becomes -330 minutes, and
        // the sign is split off, giving "GMT-05:30".
        int offsetMinutes = offsetMillis / 60000;
        char sign = '+';
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        StringBuilder builder = new StringBuilder(9);
        builder.append("GMT").append(sign);
        appendNumber(builder, 2, offsetMinutes / 60);
        builder.append(':');
        appendNumber(builder, 2, offsetMinutes % 60);
        return builder.toString();
    }

    /**
     * Left-pads with zeros up to count digits; longer values are appended unpadded.
     */
    private static void appendNumber(StringBuilder builder, int count, int value) {
        String string = Integer.toString(value);
        for (int i = 0; i < count - string.length(); i++) {
            builder.append('0');
        }
        builder.append(string);
    }
}
