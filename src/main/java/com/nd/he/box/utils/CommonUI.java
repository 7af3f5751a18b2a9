/*
 * Shared UI guards and dialog factories. Two debounce checks are kept: one global timestamp, and
 * one per view in a WeakHashMap. A login gate shows VisitorDialog to guests, and thin wrappers
 * create date and option pickers. The debounce state is static, so init resets it for every caller
 * at once.
 */
package com.nd.he.box.utils;

import android.content.Context;
import android.view.View;

import com.nd.he.box.widget.dialog.VisitorDialog;
import com.nd.he.box.widget.pickerview.OptionsPickerDialog;
import com.nd.he.box.widget.pickerview.TimePickerDialog;
import com.nd.he.box.widget.pickerview.listener.OnDateSetListener;
import com.nd.he.box.widget.pickerview.listener.OnOptionsSetListener;

import java.util.WeakHashMap;

/**
 * 界面公共判断：防重复点击、游客拦截
 */
public class CommonUI {

    /**
     * 两次点击的最小间隔（毫秒）
     */
    private static final long CLICK_INTERVAL = 300L;

    private static long lastClickTime;
    /**
     * Weak keys let views of closed pages be garbage-collected instead of being held by this map.
     */
    private static final WeakHashMap<View, Long> viewClickTimes = new WeakHashMap<>();

    /**
     * 重置点击记录，新页面的第一次点击不受上一页影响
     */
    public static void init() {
        lastClickTime = 0;
        viewClickTimes.clear();
    }

    /**
     * 距上一次点击不足间隔时返回 true（这次点击应被忽略），否则记下这次点击
     */
    public static boolean isFastClick(Context context) {
        long now = System.currentTimeMillis();
        // Shared by all views, so a tap on one button within 300 ms of a tap on another is also
        // rejected. A rejected tap does not move the timestamp: with taps at 0, 200 and 350 ms,
        // the one at 200 is rejected and the one at 350 is accepted.
        if (now - lastClickTime < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * 同一个 view 距上次点击超过间隔时返回 true 并记下这次点击
     */
    public static boolean canClick(View view) {
        long now = System.currentTimeMillis();
        Long last = viewClickTimes.get(view);
        // A view's first click has no entry and is always allowed; each view's interval is
        // measured separately.
        if (last != null && now - last < CLICK_INTERVAL) {
            return false;
        }
        viewClickTimes.put(view, now);
        return true;
    }

    /**
     * 未登录（游客）时弹出登录提示并返回 true
     */
    public static boolean isVisitor(Context context) {
        return isVisitor(context, null);
    }

    public static boolean isVisitor(Context context, String tip) {
        // Logged-in users pass straight through and see no dialog.
        if (SharedPreUtil.getIslogin()) {
            return false;
        }
        // A null or empty tip uses the dialog's own default text.
        VisitorDialog dialog = StringUtil.isEmpty(tip) ? new VisitorDialog(context) : new VisitorDialog(context, tip);
        dialog.show();
        return true;
    }

    /**
     * 日期选择，调用方 show(fragmentManager, tag)
     */
    public static TimePickerDialog createDatePicker(Context context, OnDateSetListener listener) {
        return TimePickerDialog.newInstance(listener);
    }

    /**
     * 单列选项选择，selected 为初始选中项
     */
    public static OptionsPickerDialog createOptionsPicker(Context context, String[] items, int selected, OnOptionsSetListener listener) {
        return OptionsPickerDialog.newInstance(items, selected, listener);
    }
}
