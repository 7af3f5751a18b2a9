/*
 * Decides whether the calling process is the app's main process by looking, among the running app
 * processes that ActivityManager reports, for an entry whose pid equals this process's pid and
 * whose name equals the application's declared process name.
 */
package com.nd.analytics.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

public class ProcessUtil {

    public static boolean isMainProcess(Context context) {
        context = context.getApplicationContext();
        String pkgName = context.getApplicationInfo().processName;

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : tasks) {
                if (info.pid == Process.myPid() && TextUtils.equals(pkgName, info.processName)) {
                    return true;
                }
            }
        }

        // Also reached when ActivityManager is unavailable or when no entry matches.
        return false;
    }
}
