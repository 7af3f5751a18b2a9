/*
 * Logs debug and error lines under one tag, and formats the message only when arguments are given.
 */
package com.nd.paysdk.log;

import android.util.Log;

/**
 * 支付SDK日志，消息可带格式化参数
 */
public class Logger {
    private static final String TAG = "NdPaySdk";

    public static void d(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    private static String format(String format, Object... args) {
        // With no arguments the text is used as is, so a lone '%' cannot throw.
        return args == null || args.length == 0 ? String.valueOf(format) : String.format(format, args);
    }
}
