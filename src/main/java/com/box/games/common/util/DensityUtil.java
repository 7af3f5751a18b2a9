/*
 * Converts dp to pixels using the display density.
 */
package com.box.games.common.util;

import android.content.Context;

/**
 * dp 与 px 的换算
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds the result: 3 dp at density 1.5 gives (int)(4.5 + 0.5) = 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
