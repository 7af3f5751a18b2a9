/*
 * Draws a grey ring with an arc over it for progress 0..100, starting at 12 o'clock, and can show
 * the value as centred percent text. Setters clamp and request a redraw, and onDraw sizes
 * everything from the smaller side of the view.
 */
package com.box.games.roundprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条：灰色圆环上画出进度弧，可在中间显示百分比。
 */
public class CircleProgressBar extends View {

    private static final int MAX = 100;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private boolean textIsDisplayable = true;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        ringPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setColor(0xFFF5A623);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Values outside 0..100 are clamped; postInvalidate lets this be called from any thread, and
     * synchronized pairs it with getProgress.
     */
    public synchronized void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    public void setTextIsDisplayable(boolean displayable) {
        this.textIsDisplayable = displayable;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        // The circle uses the smaller side and starts at the top-left, so in a non-square view it
        // sits at that corner.
        float size = Math.min(getWidth(), getHeight());
        // Insetting by half the stroke keeps the stroke inside the view: size 100 with stroke 8
        // gives an oval from 4 to 96.
        oval.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // -90 degrees is 12 o'clock; the sweep is 360 * progress / 100, so progress 25 gives 90
        // degrees clockwise; 360f keeps the division from truncating.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, progressPaint);
        if (textIsDisplayable) {
            // Subtracting half of ascent plus descent from the centre puts the text's vertical
            // middle on the circle's centre.
            float y = size / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(progress + "%", size / 2, y, textPaint);
        }
    }
}
