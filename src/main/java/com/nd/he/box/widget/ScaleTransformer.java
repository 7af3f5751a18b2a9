/*
 * Scales ViewPager pages down as they move away from the center, from full size at position 0 to
 * minScale, 0.85, at positions ±1 and beyond. The pivot slides toward the inner edge so that
 * neighboring pages shrink toward the current one.
 */
package com.nd.he.box.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 切换动画 缩放效果
 */

public class ScaleTransformer implements ViewPager.PageTransformer {

    private static final float DEFAULT_MIN_SCALE = 0.85f;
    public static final float HALF_VALUE = 0.5f;
    private float minScale = DEFAULT_MIN_SCALE;

    @Override
    public void transformPage(View page, float position) {

        int pageWidth = page.getWidth();

        page.setPivotY(page.getHeight() / 2);
        page.setPivotX(pageWidth / 2);

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setScaleX(minScale);
            page.setScaleY(minScale);
            page.setPivotX(pageWidth);
        } else if (position <= 1) { // [-1, 1]

            //处理缩放
            if (position < 0) {
                // Example: at position -0.5 the scale is 0.85 + 0.15 × 0.5 = 0.925, and the pivot
                // lands at 0.75 of the width.
                float scaleFactor = minScale + (1 - minScale) * (1 + position);
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setPivotX(pageWidth * (HALF_VALUE - position * HALF_VALUE));

            } else {
                // Example: at position 0.5 the scale is also 0.925, but the pivot moves to 0.25 of
                // the width, which mirrors the left side.
                float scaleFactor = minScale + (1 - minScale) * (1 - position);
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setPivotX(pageWidth * (HALF_VALUE * (1 - position)));
            }
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setPivotX(0);
            page.setScaleX(minScale);
            page.setScaleY(minScale);

        }
    }

}
