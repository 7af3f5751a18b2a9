/*
 * Checks whether a package is installed by asking PackageManager for its ApplicationInfo.
 */
package com.nd.commplatform.third.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ToolUtil {
	/**
	 * 判断包名是否在已安装的应用的包名中
	 * @param pkg 得到的是将要被检测的包名
	 */
	public static boolean isPkgInstalled(Context mContext, String pkg) {
		// A null or empty name returns false without a lookup. An unknown name throws
		// NameNotFoundException, which is caught and returns false.
		if (pkg == null || "".equals(pkg)) {
			return false;
		}
		try {
			ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(pkg, 0);
			return info != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
