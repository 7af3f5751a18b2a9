package com.nd.common.utils;

import android.util.Log;

/**
 * Thin static wrappers that pass tag and message straight to android.util.Log at debug, warning
 * and error level.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
