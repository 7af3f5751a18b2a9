/*
 * Static helpers that give the current time and epoch timestamps in seconds or milliseconds.
 */
package com.lh.cn.net.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	/**
     * 获取当前时间
     */
    public static Date getNow() {
        return new Date(System.currentTimeMillis());
    }

    /**
     * 获取当前时间
     */
    public static Date getCurrentDate() {
        return Calendar.getInstance().getTime();
    }

    /**
     * 获取当前时间时间戳（秒）
     */
    public static long getCurrentDateStamp() {
        // Integer division drops the milliseconds, so 1999 ms gives 1 s.
        return getCurrentDateStampMillis() / 1000;
    }

    /**
     * 获取当前时间时间戳（毫秒）
     */
    public static long getCurrentDateStampMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 获取指定时间的时间戳（秒）
     *
     * @param date date
     */
    public static long getCurrentDateStamp(Date date) {
        // Gives the same result as getDateStamp, and the date need not be the current time.
        return getDateStamp(date);
    }

    /**
     * 获取时间时间戳（秒）
     *
     * @param date date
     */
    public static long getDateStamp(Date date) {
        // A null date throws NullPointerException. Times before the epoch truncate toward zero, so
        // -1500 ms gives -1.
        return date.getTime() / 1000;
    }
}
