/*
 * Two static probes: whether a package is installed, by asking PackageManager for its
 * ApplicationInfo, and whether a class can be loaded by name. Each turns its not-found exception
 * into false.
 */
package com.nd.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ToolUtil {
    /**
     * 判断程序是否安装
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isPkgInstalled(Context context, String packageName) {
        // A null or empty name returns false without querying PackageManager.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            if (info == null) {
                return false;
            } else {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 判断类是否存在
     *
     * @param className
     * @return
     */
    public static boolean isClassExist(String className) {
        try {
            // forName also initializes the class, running its static initializers; linkage or
            // initializer errors are not caught here.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
