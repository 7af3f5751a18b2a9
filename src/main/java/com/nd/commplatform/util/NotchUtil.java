/*
 * Asks the window to let its layout extend into the display cutout area. On API 28 and up it sets
 * the platform's layoutInDisplayCutoutMode. Below that it tries two vendor hooks by reflection in
 * turn, logging each failure and moving on, so the method never throws.
 */
package com.nd.commplatform.util;

import android.os.Build;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class NotchUtil {
    private static final String TAG = "NotchUtil";
    /**
     * Flag handed to the vendor addHwFlags method on the pre-P path.
     */
    public static final int FLAG_NOTCH_SUPPORT = 0x10000;  // hw notch screen flag

    public static void setFullScreenWindowLayoutInDisplayCutout(Window window) {
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // setAttributes is what applies the change; editing the returned LayoutParams alone
            // does not update the window.
            window.setAttributes(attrs);
        } else {
            try {
                WindowManager.LayoutParams attrs = window.getAttributes();
                // The class is loaded by name. Where it is absent, Class.forName throws and
                // control falls through to the catch and the second hook.
                Class cls = Class.forName("com.huawei.android.view.LayoutParamsEx");
                Constructor con = cls.getConstructor(new Class[]{WindowManager.LayoutParams.class});
                Object layoutParamsExObj = con.newInstance(attrs);
                Method method = cls.getMethod("addHwFlags", new Class[]{int.class});
                method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
            } catch (Exception e) {
                Log.e(TAG, "hw add notch screen flag api error");
                try {
                    // This second hook is tried only after the first throws. Its own failure is
                    // logged and otherwise ignored.
                    Method method = Window.class.getMethod("addExtraFlags", new Class[]{int.class});
                    // xm notch screen extra flags
                    method.invoke(window, 0x00000100 | 0x00000200 | 0x00000400);
                } catch (Exception ex) {
                    Log.e(TAG, "xm add notch screen flag api error");
                }
            }
        }
    }
}
