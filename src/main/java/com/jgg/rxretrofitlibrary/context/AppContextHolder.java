/*
 * Stores the application Context instead of the one passed in, so the static field never holds an
 * Activity; getContext returns null until init runs.
 */
package com.jgg.rxretrofitlibrary.context;

import android.content.Context;

/**
 * 保存应用的 Context，应用启动时调用 init。
 */
public class AppContextHolder {

    private static Context context;

    public static void init(Context context) {
        AppContextHolder.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
