/*
 * Soft-keyboard helpers for hiding, showing and detecting the input method, and for testing
 * whether a touch fell outside a text field. Both hide paths end in the two-argument hideKeyboard,
 * which closes the keyboard tied to the given view's window token; the Context-only overload first
 * picks that view from the Activity.
 */
package com.nd.he.box.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class KeyboardUtils {

    /**
     * 收起 context（Activity）当前焦点的软键盘
     */
    public static void hideKeyboard(Context context) {
        // A context that is not an Activity has no focus or window to use, so nothing happens.
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            if (focus == null) {
                // With no focused view, the decor view still carries the window token, so the
                // keyboard can be closed anyway.
                focus = ((Activity) context).getWindow().getDecorView();
            }
            hideKeyboard(context, focus);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(EditText editText) {
        // Focus is requested first because showSoftInput acts on the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 根视图可见高度比屏幕少四分之一以上时认为软键盘弹出
     */
    public static boolean isKeyboardShown(Context context, View view) {
        View root = view.getRootView();
        Rect rect = new Rect();
        root.getWindowVisibleDisplayFrame(rect);
        int screenHeight = root.getHeight();
        // Example: a root height of 2000 and a visible bottom of 1400 leave 600 hidden, which is
        // more than 500, so the result is true.
        return screenHeight - rect.bottom > screenHeight / 4;
    }

    /**
     * 点在输入框以外时返回 true
     */
    public static boolean shouldHideKeyboard(View view, MotionEvent event) {
        if (view instanceof EditText) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            // The bounds use strict inequalities, so a touch exactly on an edge counts as outside.
            // Views that are not an EditText return false.
            return !(event.getX() > left && event.getX() < left + view.getWidth()
                    && event.getY() > top && event.getY() < top + view.getHeight());
        }
        return false;
    }
}
