/*
 * Wraps permission checks and requests so callers behave the same before and after Android 6.0.
 * checkSelfPermission asks the Context about the current pid and uid.
 * shouldShowRequestPermissionRationale returns false before API 23. requestPermissions uses the
 * runtime dialog from API 23; on older systems it posts a main-thread task that reports
 * install-time grants through OnRequestPermissionsResultCallback.
 */
package com.lh.cn.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public class PermissionHelper {

    public static boolean checkSelfPermission(Context context, String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }
        // Compares against PERMISSION_GRANTED, so a denied permission and an unknown one both give
        // false.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    static boolean shouldShowRequestPermissionRationale(Activity activity,
                                                        String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
        return false;
    }

    static void requestPermissions(final Activity activity,
                                   final String permissions[], final int requestCode) {
        // From API 23 the system reports through the Activity's own result callback; below that,
        // only an Activity that implements OnRequestPermissionsResultCallback gets an answer, and
        // any other gets nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        } else if (activity instanceof OnRequestPermissionsResultCallback) {
            // 低于android6.0时没有运行时授权，按安装时的授权结果回调
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Posted, so the answer arrives after requestPermissions returns; each entry
                    // is PERMISSION_GRANTED or PERMISSION_DENIED as granted at install time.
                    final int[] grantResults = new int[permissions.length];
                    PackageManager packageManager = activity.getPackageManager();
                    String packageName = activity.getPackageName();
                    for (int i = 0; i < permissions.length; i++) {
                        grantResults[i] = packageManager.checkPermission(permissions[i], packageName);
                    }
                    ((OnRequestPermissionsResultCallback) activity).onRequestPermissionsResult(
                            requestCode, permissions, grantResults);
                }
            });
        }
    }

    /**
     * 低于android6.0时，由本类查询权限状态后回调给Activity
     */
    public interface OnRequestPermissionsResultCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions,
                                        int[] grantResults);
    }
}
