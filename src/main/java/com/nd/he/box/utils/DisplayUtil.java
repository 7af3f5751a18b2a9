/*
 * Reads the current screen width and height in pixels from the resources' display metrics.
 */
package com.nd.he.box.utils;

import android.app.Activity;
import android.content.Context;

/**
 * 屏幕尺寸
 */
public class DisplayUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
