/*
 * Horizontal pill-shaped bar for progress 0..10: a full-width background with a fill from the left
 * edge whose width is the progress fraction.
 */
package com.box.games.roundprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆角的横向进度条，进度范围 0..10。
 */
public class RoundCornerProgressBar extends View {

    private static final int MAX = 10;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public RoundCornerProgressBar(Context context) {
        this(context, null);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(0xFFE5E5E5);
        progressPaint.setColor(0xFFF5A623);
    }

    public void setProgress(int progress) {
        // Values outside 0..10 are clamped; invalidate must run on the UI thread.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A corner radius of half the height makes both ends semicircles.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        // Nothing is filled at progress 0.
        if (progress > 0) {
            // The fill width is width * progress / 10: width 300 at progress 4 gives 120.
            rect.set(0, 0, getWidth() * (float) progress / MAX, getHeight());
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
