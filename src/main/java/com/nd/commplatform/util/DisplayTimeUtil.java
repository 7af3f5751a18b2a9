/*
 * Turns a past timestamp into a relative-time text taken from string resources, in steps of
 * minutes, hours, days, or one month or more.
 */
package com.nd.commplatform.util;

import android.content.Context;

import com.nd.commplatform.r.Res;

public class DisplayTimeUtil {

    /**
     * All four values are in seconds, and MONTH is 30 days.
     */
    final private static int MINUTE = 60;
    final private static int HOUR   = 3600;
    final private static int DAY    = 86400;
    final private static int MONTH  = 2592000;

    /**
     * 将时间戳展示为一个人性化的时间文本
     *
     *
     * 刚刚
     * 分钟前
     * 小时前
     * 天前
     * 一个月前
     * ＊当前时间－时间戳（单位：秒）
     */
    public static String formatDisplayTime( Context context, long unixtime ){
        if ( unixtime <= 0 ){
            return context.getString( Res.string.nd_login_timestamp_unknown );
        }
        long now = System.currentTimeMillis();
        // unixtime is subtracted from currentTimeMillis, so it must be in milliseconds; dividing
        // by 1000 gives whole seconds. A future timestamp gives a negative interval and falls into
        // "just now".
        long interval = ( now - unixtime ) / 1000;
        
        if( interval < MINUTE ){
            return context.getString( Res.string.nd_login_timestamp_just_now );
        }
        
        if ( interval < HOUR ){			
            return context.getString( Res.string.nd_login_timestamp_format_minuter, (interval / MINUTE) );
        }
        
        // Example: 5400 seconds is at least HOUR and under DAY, so the hour format gets 5400 /
        // 3600 = 1.
        if ( interval < DAY ){
            return context.getString( Res.string.nd_login_timestamp_format_hour , (interval / HOUR) );
        }
        
        if ( interval < MONTH ){
        	return context.getString( Res.string.nd_login_timestamp_format_day, (interval / DAY) );
        }
        
        return context.getString( Res.string.nd_login_timestamp_month_ago );
    }

    public DisplayTimeUtil() {}
}
