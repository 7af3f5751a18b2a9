/*
 * Time formatting and comparison helpers. Timestamps pass through toMillis, so a value can be
 * given in either seconds or milliseconds. The String overloads accept a numeric timestamp or
 * formatted text, and return a fixed fallback for unparseable text. Each call creates its own
 * SimpleDateFormat in the device locale and time zone.
 */
package com.nd.he.box.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具。接口里的时间有秒也有毫秒，小于 10000000000 的按秒处理。
 */
public class TimeUtil {

    private static final long SECONDS_LIMIT = 10000000000L;

    /**
     * 当前时间，毫秒
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static String getCurrentTime(String format) {
        return formatTime(getCurrentTime(), format);
    }

    private static long toMillis(long time) {
        // Example: 1500000000 is below the limit and becomes 1500000000000 ms, while 1500000000000
        // is left as is.
        return time < SECONDS_LIMIT ? time * 1000L : time;
    }

    public static String formatTime(long time, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(toMillis(time)));
    }

    /**
     * 数字字符串按时间戳格式化，其他字符串原样返回
     */
    public static String formatTime(String time, String format) {
        if (StringUtil.isEmpty(time)) {
            return "";
        }
        try {
            // Numeric text is trimmed first, so " 1500000000 " still formats.
            return formatTime(Long.parseLong(time.trim()), format);
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /**
     * 刚刚、N分钟前、N小时前、昨天，更早的显示日期
     */
    public static String getFriendlyTime(long time) {
        long millis = toMillis(time);
        long diff = getCurrentTime() - millis;
        // A time in the future gives a negative diff, so it also reads "刚刚".
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            // Example: a diff of 150000 ms gives "2分钟前".
            return diff / (60 * 1000L) + "分钟前";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        // A time within 24 hours but on a different calendar day falls through to the yesterday
        // check.
        if (diff < 24 * 60 * 60 * 1000L && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        // now is moved back one day, so matching year and day-of-year detects yesterday, even
        // across a year boundary.
        now.add(Calendar.DAY_OF_YEAR, -1);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + formatTime(millis, "HH:mm");
        }
        // now holds yesterday at this point, so the year is compared against yesterday's year.
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return formatTime(millis, "MM-dd HH:mm");
        }
        return formatTime(millis, "yyyy-MM-dd");
    }

    /**
     * 时间（时间戳或 yyyy-MM-dd HH:mm:ss）已过去
     */
    public static boolean isExpired(String time) {
        if (StringUtil.isEmpty(time)) {
            return false;
        }
        try {
            // Numeric text is treated as a timestamp. A timestamp equal to the current time is not
            // expired.
            return toMillis(Long.parseLong(time.trim())) < getCurrentTime();
        } catch (NumberFormatException e) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time);
                return date.getTime() < getCurrentTime();
            } catch (ParseException e1) {
                // Unparseable text and empty input both count as not expired.
                return false;
            }
        }
    }

    /**
     * 按 format 解析，first 早于 second 时返回 true
     */
    public static boolean isBefore(String first, String second, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        try {
            return sdf.parse(first).before(sdf.parse(second));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 开始到结束的时长，分钟（时间戳为秒）
     */
    public static int getTimeSpan(int endTime, int startTime) {
        // Example: endTime 3600 and startTime 600 give 50. Integer division drops any leftover
        // seconds.
        return (endTime - startTime) / 60;
    }
}
