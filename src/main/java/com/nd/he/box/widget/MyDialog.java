/*
 * Hides the soft keyboard when a press lands outside the dialog window, then lets the normal
 * Dialog touch handling run. onTouchEvent checks whether the dialog is showing and calls
 * isOutsideTouch, which requires ACTION_DOWN, a point outside the decor view grown by the window
 * touch slop, and a decor view that already exists.
 */
package com.nd.he.box.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.nd.he.box.utils.KeyboardUtils;

public class MyDialog extends Dialog {

    /**
     * Used for hiding the keyboard, kept apart from getContext(), which the outside-touch check
     * uses instead.
     */
    private Context context;

    public MyDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public MyDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected MyDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isShowing()) {
            if (isOutsideTouch(getContext(), event)) {
                KeyboardUtils.hideKeyboard(context);  //关闭电子输入法软键盘
            }
        }
        // Always passes the event on, so the base Dialog behaviour for outside touches, such as
        // canceling, still applies after the keyboard is hidden.
        return super.onTouchEvent(event);
    }

    /**
     * 判断是否在对话框窗口外按下
     */
    public boolean isOutsideTouch(Context context, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_DOWN && isTouchOutsideBounds(context, event) && getWindow().peekDecorView() != null;
    }

    private boolean isTouchOutsideBounds(Context context, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decor = getWindow().getDecorView();
        // Event coordinates are relative to the decor view; for example, with a 600 px wide decor
        // and a slop of 16, x = 620 counts as outside but x = 610 does not.
        return (x < -slop) || (y < -slop) || (x > (decor.getWidth() + slop)) || (y > (decor.getHeight() + slop));
    }

}
