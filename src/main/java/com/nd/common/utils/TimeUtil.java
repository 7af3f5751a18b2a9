/*
 * Gives Unix time in seconds. Once seeded through setBaseTimestamp, it advances by elapsed boot
 * time, so changes to the device clock do not affect it.
 */
package com.nd.common.utils;

import android.os.SystemClock;

public class TimeUtil {
  
  private static long baseTimestamp = 0;
  private static long baseBootTime = 0;
  
  public static void setBaseTimestamp(long timestamp) {
    baseTimestamp = timestamp;
    baseBootTime = getBootTime();
  }
  
  public static long getCurrentTimestamp() {
    if(baseTimestamp != 0 && baseBootTime != 0) {
      return baseTimestamp + getBootTime() - baseBootTime;
    }
    return System.currentTimeMillis() / 1000;
  }
  
  private static long getBootTime() {
    return SystemClock.elapsedRealtime() / 1000;
  }
  
}
