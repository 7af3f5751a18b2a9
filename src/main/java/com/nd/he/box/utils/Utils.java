/*
 * Holds the application context and a lazily created SharedPreferences wrapper for other helpers.
 * init must run before any call to getContext or getSpUtils. It stores the application context
 * rather than the one passed in, so no Activity is kept. It also clears the wrapper so the wrapper
 * is rebuilt from the new context.
 */
package com.nd.he.box.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 全局上下文与本地配置存储。CosApp.onCreate 里调用 init(this) 之后，其他工具类才能不带 Context 使用。
 */
public class Utils {

    private static final String SP_NAME = "hebox";

    private static Context context;
    private static SpUtils spUtils;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        spUtils = null;
    }

    public static Context getContext() {
        if (context == null) {
            // Failing here makes a missing init show up at first use, rather than as a later
            // NullPointerException.
            throw new IllegalStateException("Utils.init(context) has not been called");
        }
        return context;
    }

    /**
     * SharedPreUtil 背后的存储
     */
    public static SpUtils getSpUtils() {
        if (spUtils == null) {
            spUtils = new SpUtils(getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE));
        }
        return spUtils;
    }

    public static class SpUtils {

        private final SharedPreferences sp;

        SpUtils(SharedPreferences sp) {
            this.sp = sp;
        }

        public void put(String key, String value) {
            // apply writes to disk asynchronously and reports no failure. Each put commits its own
            // separate edit.
            sp.edit().putString(key, value).apply();
        }

        public void put(String key, boolean value) {
            sp.edit().putBoolean(key, value).apply();
        }

        public void put(String key, int value) {
            sp.edit().putInt(key, value).apply();
        }

        public void put(String key, long value) {
            sp.edit().putLong(key, value).apply();
        }

        public String getString(String key) {
            // Missing keys read as "", false, 0 or 0L, so an absent value looks the same as a
            // stored default.
            return sp.getString(key, "");
        }

        public boolean getBoolean(String key) {
            return sp.getBoolean(key, false);
        }

        public boolean getBoolean(String key, boolean defValue) {
            return sp.getBoolean(key, defValue);
        }

        public int getInt(String key) {
            return sp.getInt(key, 0);
        }

        public long getLong(String key) {
            return sp.getLong(key, 0L);
        }
    }
}
