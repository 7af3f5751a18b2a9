/*
 * Runs a runtime-permission request in its own activity and reports the granted subset through a
 * RequestCallback. launch parks the callback in a static map under a fresh tag and starts the
 * activity. onCreate takes the callback back and calls checkPermissions, which requests only the
 * permissions not yet granted. onRequestPermissionsResult splits denials into retryable and
 * settings-only, shows at most one explanatory dialog, then re-requests, opens app settings or
 * finishes. Normal completion goes through callback, which hands grantPermissions to the caller
 * and finishes the activity.
 */
package com.nd.commplatform.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PermissionActivity extends Activity implements PermissionHelper.OnRequestPermissionsResultCallback {
    private static final int REQUEST_PERMISSION_SETTING = 124;
    private static final int SDK_PERMISSIONS_REQUEST_CODE = 123;
    /**
     * Callbacks cannot travel in an Intent, so launch stores each one here by tag and onCreate
     * removes it.
     */
    private static Map<String, PermissionHelper.RequestCallback> callbackMap = new HashMap<>();

    /**
     * System UI visibility flags copied from the launching activity. A value of 0 means none were
     * passed, and nothing is reapplied.
     */
    private int activityUiOptions;
    private PermissionHelper.RequestCallback callback;
    private boolean showDialog, showCancel;
    /**
     * Accumulates across every check round, including the round after returning from settings.
     */
    private ArrayList<NdPermission> grantPermissions = new ArrayList<>();
    private ArrayList<NdPermission> requestPermissions;
    private Map<String, NdPermission> permissionMap;


    /**
     * Defaults to showing the explanation dialog with a cancel button.
     */
    static void launch(Context context, ArrayList<NdPermission> permissions, PermissionHelper.RequestCallback callback) {
        launch(context, permissions, true, true, callback);
    }

    static void launch(Context context, ArrayList<NdPermission> permissions, boolean showDialog, boolean showCancel, PermissionHelper.RequestCallback callback) {
        Intent intent = new Intent(context, PermissionActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Activity activity = (Activity) context;
            intent.putExtra("ui_options", activity.getWindow().getDecorView().getSystemUiVisibility());
        }
        intent.putExtra("request_permissions", permissions);
        intent.putExtra("request_permissions", permissions);
        // A new tag is drawn on a collision so that one launch cannot overwrite another launch's
        // callback.
        String tag = UUID.randomUUID().toString();
        while (callbackMap.containsKey(tag)) {
            tag = UUID.randomUUID().toString();
        }
        callbackMap.put(tag, callback);
        intent.putExtra("tag", tag);
        intent.putExtra("show_cancel", showCancel);
        intent.putExtra("show_dialog", showDialog);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A restored instance has no callback in its fields, so it finishes without reporting.
        if (savedInstanceState == null) {
            if (intent == null) {
                finish();
            } else {
                activityUiOptions = intent.getIntExtra("ui_options", 0);
                requestPermissions = (ArrayList<NdPermission>) intent.getSerializableExtra("request_permissions");
                showDialog = intent.getBooleanExtra("show_dialog", true);
                showCancel = intent.getBooleanExtra("show_cancel", true);
                String tag = intent.getStringExtra("tag");
                // Removing the entry keeps the map from holding the callback. An unknown or
                // missing tag yields null.
                callback = callbackMap.remove(tag);

                // With nothing to ask, the activity finishes without invoking the callback.
                if (requestPermissions == null || requestPermissions.isEmpty()) {
                    finish();
                } else {
                    checkPermissions(requestPermissions);
                }
            }
        } else {
            Log.e("chy-tag", "应用重启");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        callback = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Back is ignored, so the activity ends only through callback or the early finish paths.
     */
    @Override
    public void onBackPressed() {
        // 忽略返回键
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, including the return from the settings screen.
        hideSystemUi();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PERMISSION_SETTING) {
            // Back from app settings, the whole original list is rechecked because the result code
            // does not say what changed.
            checkPermissions(requestPermissions);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Splits the list into permissions already granted and permissions still missing. Granted ones
     * are added to grantPermissions once; the check compares by reference because NdPermission has
     * no equals. Missing ones are keyed by name in permissionMap, which is rebuilt on each call.
     * An empty list, or all granted, ends through callback; otherwise only the missing names are
     * requested.
     */
    private void checkPermissions(List<NdPermission> requestPermissions) {
        if (requestPermissions == null || requestPermissions.isEmpty()) {
            callback();
            return;
        }
        if (permissionMap == null) {
            permissionMap = new HashMap<>();
        } else {
            permissionMap.clear();
        }
        for (NdPermission permission : requestPermissions) {
            if (PermissionHelper.checkSelfPermission(this, permission.permission)) {
                if (!grantPermissions.contains(permission)) {
                    grantPermissions.add(permission);
                }
            } else {
                permissionMap.put(permission.permission, permission);
            }
        }
        if (permissionMap.isEmpty()) {
            callback();
        } else {
            PermissionHelper.requestPermissions(this, permissionMap.keySet().toArray(new String[0]), SDK_PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == SDK_PERMISSIONS_REQUEST_CODE) {
            final List<NdPermission> deniedPermissionList = new ArrayList<>();
            final List<NdPermission> foreverDeniedPermissions = new ArrayList<>();
            // Results are matched by name to permissionMap, and names not requested in this round
            // are skipped.
            for (int index = 0; index < permissions.length; index++) {
                String permission = permissions[index];
                NdPermission ndPermission = permissionMap.get(permission);
                if (ndPermission == null) {
                    continue;
                }
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    grantPermissions.add(ndPermission);
                } else if (showCancel || ndPermission.necessary) {
                    boolean shouldShowRequestPermissionRationale = PermissionHelper.shouldShowRequestPermissionRationale(this, permission);
                    // A true rationale means the system will still prompt, so a retry makes sense.
                    // A false rationale after a denial is treated as permanent.
                    if (shouldShowRequestPermissionRationale) {
                        deniedPermissionList.add(ndPermission);
                    } else {
                        foreverDeniedPermissions.add(ndPermission);
                    }
                }
            }
            // Retryable denials take precedence: when both kinds exist, only the retry dialog is
            // shown.
            if (showDialog && deniedPermissionList.size() > 0) {
                StringBuilder sbf = new StringBuilder();
                final Set<String> used = new HashSet<>();
                for (NdPermission permission : deniedPermissionList) {
                    String des = permission.description;
                    if (!TextUtils.isEmpty(des) && !used.contains(des)) {
                        used.add(des);
                        sbf.append(des).append("\n");
                    }
                }
                // Descriptions are joined one per line, with duplicates removed and the trailing
                // newline cut; for example, "A","A","B" gives "A\nB". The button re-requests only
                // the denied permissions.
                showPermissionDialog(sbf.subSequence(0, sbf.length() - 1).toString(), "确定", new Runnable() {
                    @Override
                    public void run() {
                        checkPermissions(deniedPermissionList);
                    }
                });
            } else if (showDialog && foreverDeniedPermissions.size() > 0) {
                StringBuilder sbf = new StringBuilder();
                final Set<String> used = new HashSet<>();
                for (NdPermission permission : foreverDeniedPermissions) {
                    String group = permission.group;
                    if (!TextUtils.isEmpty(group) && !used.contains(group)) {
                        used.add(group);
                        sbf.append(group).append(",");
                    }
                }
                // Groups are joined with commas, with duplicates removed and the last comma
                // trimmed; for example, 电话, 电话 gives 电话. The button opens this app's settings, and
                // the return is handled in onActivityResult.
                showPermissionDialog(String.format("请在打开的窗口的权限中开启%s权限，以正常使用本应用", sbf.subSequence(0, sbf.length() - 1)), "去设置", new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        // Without the per-app details screen, the general application settings
                        // screen is opened instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", PermissionActivity.this.getPackageName(), null));
                        } else {
                            intent.setAction(android.provider.Settings.ACTION_APPLICATION_SETTINGS);
                        }
                        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                    }
                });
            } else {
                // When dialogs are off or no denial counted, the permissions granted so far are
                // reported.
                callback();
            }
        }
    }

    private void showPermissionDialog(String message, String btnText, final Runnable runnable) {
        // Cleared before showing, so each instance shows at most one dialog, and later denials go
        // straight to callback.
        showDialog = false;
        // The dialog cannot be cancelled, so the user must press a button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("权限申请")
                .setMessage(message)
                .setCancelable(false);
        final AlertDialog dialog;
        // Without a cancel button, the positive action is the only way out of the dialog.
        if (showCancel) {
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback();
                }
            });
        }
        dialog = builder.setPositiveButton(btnText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                runnable.run();
            }
        }).show();
        // Applies the caller's system UI flags to the dialog window too, and reapplies them
        // whenever the system changes them.
        if (activityUiOptions != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            dialog.getWindow().getDecorView().setSystemUiVisibility(activityUiOptions);
            dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    dialog.getWindow().getDecorView().setSystemUiVisibility(activityUiOptions);
                }
            });
        }
    }

    /**
     * Runs on the UI thread and passes the granted list to the caller. It prints any exception the
     * caller throws, and finishes the activity either way.
     */
    private void callback() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.callback(grantPermissions);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
        });
    }

    private void hideSystemUi() {
        // Does for the activity window what showPermissionDialog does for the dialog, and does
        // nothing when no flags were passed.
        if (activityUiOptions != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().getDecorView().setSystemUiVisibility(activityUiOptions);
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    getWindow().getDecorView().setSystemUiVisibility(activityUiOptions);
                }
            });
        }
    }


}
