/*
 * TextView that shows the remaining time as HH:MM:SS and counts it down with a CountDownTimer.
 * start cancels any running timer first, so at most one timer updates the text. The timer field is
 * cleared on finish, stop and detach. The end listener fires at once for a non-positive start, or
 * later from onFinish.
 */
package com.box.games.countdownview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时文本：start 后每秒显示剩余时间（时:分:秒），到 0 时回调 OnCountdownEndListener。
 */
public class CountdownView extends TextView {

    private CountDownTimer timer;
    private OnCountdownEndListener onCountdownEndListener;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 开始倒计时
     *
     * @param millis 剩余毫秒数
     */
    public void start(long millis) {
        stop();
        if (millis <= 0) {
            // Zero or negative time shows 00:00:00 and calls the listener right away, inside
            // start.
            setText(format(0));
            if (onCountdownEndListener != null) {
                onCountdownEndListener.onEnd(this);
            }
            return;
        }
        // Shown before the first tick so the text is correct immediately.
        setText(format(millis));
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(format(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Cleared before the listener runs, so a listener that calls start keeps its new
                // timer in the field.
                timer = null;
                setText(format(0));
                if (onCountdownEndListener != null) {
                    onCountdownEndListener.onEnd(CountdownView.this);
                }
            }
        };
        timer.start();
    }

    /**
     * 停止倒计时，保留当前显示
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 停止倒计时并清空显示
     */
    public void reset() {
        stop();
        setText("");
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.onCountdownEndListener = listener;
    }

    private static String format(long millis) {
        // Rounds up to whole seconds: 1500 ms shows 00:00:02 and 1000 ms shows 00:00:01. Hours
        // have no 24 limit, so 90000 s shows 25:00:00.
        long seconds = (millis + 999) / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer when the view leaves the window so it stops updating a detached view.
        // Reattaching does not restart it.
        stop();
        super.onDetachedFromWindow();
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }
}
