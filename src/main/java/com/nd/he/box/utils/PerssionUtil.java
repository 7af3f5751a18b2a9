/*
 * Runtime-permission checks and requests built on the support library. The String arrays group
 * permissions that screens request together. requestPermissions narrows a group to what is not yet
 * granted, and only then opens the system dialog, whose answer comes back to the activity under
 * the same requestCode. The has... methods only check and never request.
 */
package com.nd.he.box.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限。结果由 PerssionActivity.onRequestPermissionsResult 按请求码处理
 */
public class PerssionUtil {

    public static final String[] PERMISSIONS_CAMERA_AUDIO_LOCATION_PHONE = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE};
    public static final String[] PERMISSIONS_LOCATION_PHONE = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE};
    public static final String[] PERMISSIONS_AUDIO = {Manifest.permission.RECORD_AUDIO};
    public static final String[] PERMISSIONS_CAMERA_STORAGE = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] PERMISSIONS_CAMERA_AUDIO_STORAGE = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static boolean isBelowMarshmallow() {
        // True below API 23, where permissions are granted at install time and runtime requests do
        // not apply.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /**
     * 已全部授权时返回 true；否则请求缺少的权限（结果按 requestCode 回到 activity）并返回 false
     */
    public static boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // Only missing permissions are requested. For example, with CAMERA already granted,
        // PERMISSIONS_CAMERA_STORAGE asks for the two storage permissions only. An empty input
        // array returns true without any dialog.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
        return false;
    }

    public static boolean hasRecordPermissions() {
        // Uses the application context from Utils, so it needs Utils.init. Both CAMERA and
        // RECORD_AUDIO must be granted.
        Context context = Utils.getContext();
        return isGranted(context, Manifest.permission.CAMERA) && isGranted(context, Manifest.permission.RECORD_AUDIO);
    }

    public static boolean hasCameraPermission(Context context) {
        return isGranted(context, Manifest.permission.CAMERA);
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
