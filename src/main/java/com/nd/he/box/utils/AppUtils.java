/*
 * Reads package information from PackageManager: this app's version name and code, and whether
 * another package is installed. All three go through getPackageInfo and turn a missing package
 * into "", 0 or false.
 */
package com.nd.he.box.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppUtils {

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info == null ? 0 : info.versionCode;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // A null or empty name returns false without querying PackageManager.
        return !StringUtil.isEmpty(packageName) && getPackageInfo(context, packageName) != null;
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is the normal not-installed case, so it becomes null instead
            // of propagating.
            return null;
        }
    }
}
