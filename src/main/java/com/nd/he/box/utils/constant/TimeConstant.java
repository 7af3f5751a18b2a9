/*
 * Millisecond multipliers for common time units, each built from the one before it, e.g. HOUR = 60
 * × MINUTE = 3600000; DAY still fits in an int.
 */
package com.nd.he.box.utils.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * des:时间相关常量
 */
public class TimeConstant {
    public static final int MILLISECOND = 1;
    public static final int SECOND = 1000;
    public static final int MINUTE = 60000;
    public static final int HOUR = 3600000;
    public static final int DAY = 86400000;


    @Retention(RetentionPolicy.SOURCE)
    public @interface Unit {}
}
