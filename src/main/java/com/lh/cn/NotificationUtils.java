/*
 * Decides whether to ask the user to turn on notifications, and waits seven days after a refusal
 * before asking again. checkNotification reads the last refusal time from SharedPreferences and
 * checks the permission through isNotificationEnabled. If the permission is off, it shows a
 * dialog. The positive button opens the app's settings page and the negative button stores the
 * current time. AlertDialog needs an Activity context, so the caller must pass one.
 */
package com.lh.cn;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 通知权限相关逻辑
 */
public class NotificationUtils {
    static final String TAG = NotificationUtils.class.getSimpleName();

    /**
     * 检测通知权限
     *
     * @param context
     * @return true:已开启
     */
    @SuppressLint("NewApi")
    private static boolean isNotificationEnabled(Context context) {

        //兼容4.4以下系统
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Below API 19 there is no AppOpsManager, so the permission is treated as granted.
            return true;
        }

        //8.0及以上系统
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above, IMPORTANCE_NONE means notifications are blocked; any other
            // importance still goes on to the AppOps check below.
            NotificationManager mNotification = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            int importance = mNotification.getImportance();
            if (importance == NotificationManager.IMPORTANCE_NONE) {
                return false;
            }
        }

        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        try {
            // Any reflection failure here, such as a missing method or field, is caught, and the
            // method returns false, which leads to the prompt.
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            //这里是调用系统的隐藏函数checkOpNoThrow
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // OP_POST_NOTIFICATION is a static field, so the object passed to get is ignored.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; every other mode returns false.
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 通知权限检测逻辑
     *
     * @param context
     */
    public static void checkNotification(final Context context) {
        final SharedPreferences sp = context.getSharedPreferences("NotificationUtils", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();
        // Defaults to 0 when the user has never refused, so the first check always goes ahead.
        int cancelTime = sp.getInt("cancelTime", 0);
        // Seconds since the epoch, the same unit as the stored cancelTime.
        int nowTime = (int) (System.currentTimeMillis() / 1000);
        Log.d(TAG, "checkNotification->cancelTime=" + cancelTime + ",nowTs=" + nowTime);

        // 86400 * 7 = 604800 seconds. For example, a refusal at 1000 and a check at 500000 give
        // 499000, which is below 604800, so no prompt is shown. Only the negative button writes
        // cancelTime, so choosing to open settings starts no wait.
        if (nowTime - cancelTime < 86400 * 7) {
            Log.d(TAG, "checkNotification->时间不到" + 7 + "天,不做检测");
            return;
        }

        boolean isEnabled = isNotificationEnabled(context);
        Log.d(TAG, "isNotificationEnabled=" + isEnabled + ",version=" + Build.VERSION.RELEASE);

        if (!isEnabled) {
            android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).setPositiveButton("我要开启", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "checkNotification->confirm");
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // On API 9 and above this opens the standard app details screen for this
                    // package.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setClassName("com.android.settings",
                                "com.android.settings.InstalledAppDetails");
                        intent.putExtra("com.android.settings.ApplicationPkgName",
                                context.getPackageName());
                    }
                    // FLAG_ACTIVITY_NEW_TASK, added above, allows the start even when the context
                    // is not an Activity.
                    context.startActivity(intent);
                }
            }).setNegativeButton("再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    int nowTimestamps = (int) (System.currentTimeMillis() / 1000);
                    Log.d(TAG, "checkNotification->cancel:" + nowTimestamps);
                    editor.putInt("cancelTime", nowTimestamps);
                    // commit writes synchronously, so the time is stored before the click handler
                    // returns.
                    editor.commit();
                }
            }).create();


            dialog.setTitle("开启通知权限，接收最新游戏动态");
            dialog.show();
        }
    }
}
