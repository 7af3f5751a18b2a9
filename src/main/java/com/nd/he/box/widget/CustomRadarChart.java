/*
 * Draws a radar chart. Each entry gets one axis, spaced evenly clockwise from the top, behind five
 * concentric grid polygons. Each axis has a label beyond its tip, and a filled polygon joins the
 * points at each entry's value. setRadatEntries replaces the list and triggers a redraw, and
 * onDraw reads the list fresh on every pass.
 */
package com.nd.he.box.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * des:雷达图，每个RadarEntry一条轴，数值为评级等级0-5(D=1 ... S=5)
 */
public class CustomRadarChart extends View {

    private static final int MAX_VALUE = 5;
    /**
     * The value scale and the grid both use five steps, so each grid ring matches one rating
     * level.
     */
    private static final int LAYERS = 5;

    private List<RadarEntry> radarEntries = new ArrayList<>();
    private Paint linePaint;
    private Paint areaPaint;
    private Paint textPaint;

    public CustomRadarChart(Context context) {
        this(context, null);
    }

    public CustomRadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.parseColor("#CCCCCC"));
        areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        areaPaint.setStyle(Paint.Style.FILL);
        areaPaint.setColor(Color.parseColor("#99C8A064"));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setRadatEntries(List<RadarEntry> entries) {
        // The given list is stored, not copied, so later changes to it appear on the next redraw.
        radarEntries = entries == null ? new ArrayList<RadarEntry>() : entries;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = radarEntries.size();
        // Fewer than three entries cannot form a polygon, so nothing is drawn.
        if (count < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Two text heights are reserved around the chart for labels. A view that is too small
        // leaves a non-positive radius and draws nothing.
        float radius = Math.min(cx, cy) - textPaint.getTextSize() * 2;
        if (radius <= 0) {
            return;
        }
        // Example: 6 entries give 60 degrees between neighbouring axes.
        double angle = 2 * Math.PI / count;
        // 网格
        for (int layer = 1; layer <= LAYERS; layer++) {
            float r = radius * layer / LAYERS;
            Path path = new Path();
            for (int i = 0; i < count; i++) {
                float x = (float) (cx + r * Math.sin(angle * i));
                // Angle 0 points straight up because y subtracts cos, and growing angles move
                // clockwise.
                float y = (float) (cy - r * Math.cos(angle * i));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            canvas.drawPath(path, linePaint);
        }
        // 轴线、文字与数值区域
        Path area = new Path();
        for (int i = 0; i < count; i++) {
            float sin = (float) Math.sin(angle * i);
            float cos = (float) Math.cos(angle * i);
            canvas.drawLine(cx, cy, cx + radius * sin, cy - radius * cos, linePaint);
            float labelR = radius + textPaint.getTextSize();
            // Labels sit one text size beyond the axis tip. Adding a third of the text size lowers
            // the baseline so the text looks centred on that point.
            canvas.drawText(radarEntries.get(i).name, cx + labelR * sin, cy - labelR * cos + textPaint.getTextSize() / 3, textPaint);
            // Values are clamped to 0..5, so 7 draws as 5 and -1 draws at the centre. The radius
            // scales linearly, so a value of 3 lands on the third ring.
            int value = Math.max(0, Math.min(MAX_VALUE, radarEntries.get(i).value));
            float r = radius * value / MAX_VALUE;
            if (i == 0) {
                area.moveTo(cx + r * sin, cy - r * cos);
            } else {
                area.lineTo(cx + r * sin, cy - r * cos);
            }
        }
        area.close();
        canvas.drawPath(area, areaPaint);
    }

    public static class RadarEntry {
        public String name;
        public int value;

        public RadarEntry(String name, int value) {
            this.name = name;
            this.value = value;
        }
    }
}
