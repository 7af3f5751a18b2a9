/*
 * Checks which of a caller's permissions the current process does not yet hold and hands only
 * those to PermissionActivity for requesting, or calls back at once when none are missing.
 * PermissionParams gathers the permissions, the callback and two display flags that are passed on
 * to the activity unchanged. The package-private helpers call the platform rationale and request
 * APIs on Android 6.0 and above. Below that, requestPermissions reads install-time grants from the
 * package manager and reports them to the activity through OnRequestPermissionsResultCallback.
 */
package com.nd.commplatform.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PermissionHelper {

    public interface RequestCallback {

        void callback(List<NdPermission> permissionList);
    }

    public static class PermissionParams {

        /**
         * Entries are appended in call order and duplicates are kept, so the same permission can
         * be checked and requested twice.
         */
        private ArrayList<NdPermission> permissions = new ArrayList<>();
        private RequestCallback callback;
        //首次不给权限时，是否给出提示Dialog
        private boolean showDialog = true;
        private boolean showCancel = true;

        public void addPermission(NdPermission permission) {
            permissions.add(permission);
        }
        public void addPermissions(Collection<NdPermission> collection) {
            permissions.addAll(collection);
        }

        public int getRequestSize() {
            return permissions == null ?  0 : permissions.size();
        }

        public void setCallback(RequestCallback callback) {
            this.callback = callback;
        }

        public void setShowDialog(boolean showDialog) {
            this.showDialog = showDialog;
        }

        public void setShowCancel(boolean showCancel) {
            this.showCancel = showCancel;
        }
    }

    public static void checkRequestPermissions(Context context, final PermissionParams params) {
        // Returns without calling anything when the callback is unset, so the caller gets no
        // result at all in that case.
        if (params == null || params.permissions == null || params.callback == null) {
            return;
        }

        // 找出需要请求的权限组
        ArrayList<NdPermission> permissionGroupList = new ArrayList<>();
        for (NdPermission permission : params.permissions) {
            // A permission whose string is null makes checkSelfPermission throw
            // IllegalArgumentException, which stops the whole check.
            if (!checkSelfPermission(context, permission.permission)) {
                permissionGroupList.add(permission);
            }
        }

        if (permissionGroupList.isEmpty()) {
            // Passes the full requested list, not a filtered one. For example, if camera and
            // storage are both already held, the callback gets both; if only storage is missing,
            // the activity is launched with storage alone.
            params.callback.callback(params.permissions);
        } else {
            PermissionActivity.launch(context,
                    permissionGroupList, params.showDialog, params.showCancel, params.callback);
        }
    }

    public static boolean checkSelfPermission(Context context, String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }
        // Checks against this process's own pid and uid, so the result holds for the running app
        // and works on every API level.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    static boolean shouldShowRequestPermissionRationale(Activity activity,
                                                        String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
        // Before Android 6.0 permissions are granted at install, so there is never a rationale to
        // show.
        return false ;
    }

    static void requestPermissions(final Activity activity,
                                   final String permissions[], final int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        } else if (activity instanceof OnRequestPermissionsResultCallback) {
            // Posting to the main looper makes the result arrive later on the UI thread, after
            // requestPermissions has returned, as the platform callback does.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        final int[] grantResults = new int[permissions.length];
                        PackageManager packageManager = activity.getPackageManager();
                        String packageName = activity.getPackageName();

                        final int permissionCount = permissions.length;
                        for (int i = 0; i < permissionCount; i++) {
                            // grantResults[i] lines up with permissions[i] and holds the
                            // install-time state reported by the package manager.
                            grantResults[i] = packageManager.checkPermission(permissions[i], packageName);
                        }
                        ((OnRequestPermissionsResultCallback) activity).onRequestPermissionsResult(
                                requestCode, permissions, grantResults);
                    } catch (Exception e) {
                        // Any exception here is only printed, and the activity then receives no
                        // result.
                        e.printStackTrace();
                    }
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
