/*
 * Checks and requests the permission to draw overlays over other apps for an Activity, branching
 * on the SDK level. openFloatPermission opens the system overlay settings screen through
 * startActivityForResult with REQUEST_PERMISSION_CODE. The caller's onActivityResult should match
 * that code and then call isAllowFloatPermission again to see the new state. Below Android M the
 * check treats the permission as granted and the request opens nothing.
 */
package com.lh.cn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

/**
 * 检测/开启 悬浮窗权限
 */
public final class FloatPermissionHelper {

    private static String TAG = "FloatPermissionHelper";
    /**
     * The Activity's onActivityResult receives 2020 when the user returns from the overlay
     * settings screen.
     */
    public final static int REQUEST_PERMISSION_CODE = 2020;

    /**
     * 开启悬浮窗权限
     */
    @SuppressLint("NewApi")
    public static void openFloatPermission(Activity activity) {
        // Any exception is swallowed, for example when no activity handles the intent, so the
        // caller gets no sign that nothing opened.
        try {
            // On O and above the intent carries no package URI, so the system shows the general
            // list of apps instead of this app's page.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                activity.startActivityForResult(intent, REQUEST_PERMISSION_CODE);
            } else if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, REQUEST_PERMISSION_CODE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 判断是否开启悬浮窗权限
     */
    @SuppressLint("NewApi")
    public static boolean isAllowFloatPermission(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT<Build.VERSION_CODES.M) {
                return true;
            }
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                if (Settings.canDrawOverlays(activity)) {
                    return true;
                }
                // When canDrawOverlays reports false on O and above, the app-ops mode for
                // SYSTEM_ALERT_WINDOW decides instead; a missing AppOpsManager counts as granted.
                AppOpsManager mOpsManager = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
                if (mOpsManager == null) {
                    return true;
                }
                int mode = mOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, android.os.Process.myUid(), activity.getPackageName());
                Log.d(TAG, "mode="+mode);
                return mode == AppOpsManager.MODE_ALLOWED;
            } else if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                return Settings.canDrawOverlays(activity);
            }
        } catch (Exception e) {
            // Errors during the check also count as granted, the same result as an SDK older than
            // M.
            return true;
        }
        return true;
    }

}
