/*
 * Holds byte-size unit multipliers and fixed page addresses used elsewhere in the app. Each size
 * unit is the previous one times 1024, so a byte count divided by UNIT_MB gives megabytes, e.g.
 * 3145728 / 1048576 = 3.
 */
package com.nd.he.box.utils.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * des:内存相关常量
 */

public class MemoryConstant {
    public static final int UNIT_BYTE = 1;
    public static final int UNIT_KB = 1024;
    public static final int UNIT_MB = 1048576;
    public static final int UNIT_GB = 1073741824;




    /**
     * Marker annotation with no members and source retention; it is dropped at compile time and
     * carries nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Unit {}

    public static final String NEWS_URL = "https://news.example/news/04092019/235741713.shtml";
    public static final String PRIVACY_URL = "https://helper.example/m/helper/privacy/";
    public static final String GAME_URL = "https://helper.example/m/game/network/";
    public static final String LOGOUT_URL = "https://helper.example/m/helper/logout/";

    /**
     * These eight addresses are identical except for the powerId query value, which runs from 1 to
     * 8.
     */
    public static final String POWER_ID_8_URL ="https://helper.example/m/helper/privacy/power.shtml?powerId=8";
    public static final String POWER_ID_2_URL = "https://helper.example/m/helper/privacy/power.shtml?powerId=2";
    public static final String POWER_ID_6_URL = "https://helper.example/m/helper/privacy/power.shtml?powerId=6";
    public static final String POWER_ID_1_URL = "https://helper.example/m/helper/privacy/power.shtml?powerId=1";
    public static final String POWER_ID_4_URL = "https://helper.example/m/helper/privacy/power.shtml?powerId=4";
    public static final String POWER_ID_3_URL = "https://helper.example/m/helper/privacy/power.shtml?powerId=3";
    public static final String POWER_ID_5_URL = "https://helper.example/m/helper/privacy/power.shtml?powerId=5";
    public static final String POWER_ID_7_URL = "https://helper.example/m/helper/privacy/power.shtml?powerId=7";
}
