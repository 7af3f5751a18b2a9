/*
 * Shows short toasts from any thread. On the main thread the toast appears at once; otherwise it
 * is posted to a Handler on the main Looper. Every overload ends in show(String), which ignores
 * null or empty text.
 */
package com.nd.he.box.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 全局 Toast，用 Utils 的应用上下文，任意线程都可调用
 */
public class ToastUtil {

    /**
     * Bound to the main Looper, so posted toasts run on the UI thread no matter which thread first
     * loads the class.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void show(final String msg) {
        if (StringUtil.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(int resId) {
        show(Utils.getContext().getString(resId));
    }

    /**
     * 显示接口返回的提示，status 为接口返回的状态码（0 成功），文字照样显示
     */
    public static void show(String msg, int status) {
        show(msg);
    }
}
