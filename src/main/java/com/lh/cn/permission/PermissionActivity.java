/*
 * Runs a runtime permission request in its own activity and calls a Runnable when the request
 * ends. launch stores the Runnable in a static slot and passes three things as extras: the
 * permission list, the caller's system UI flags and the cancel option. onCreate reads them and
 * calls checkPermissions, which asks the system only for entries not yet granted.
 * onRequestPermissionsResult sorts the necessary entries that are still missing into denied-now
 * and denied-without-rationale groups, then shows a dialog that either asks again or opens the app
 * settings; the return from settings re-enters checkPermissions through onActivityResult.
 * callback() runs the Runnable on the UI thread and finishes, and onDestroy clears the static
 * slot.
 */
package com.lh.cn.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.nd.commplatform.permission.NdPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionActivity extends Activity implements PermissionHelper.OnRequestPermissionsResultCallback
{
    /**
     * Request code that links the system request made in checkPermissions to
     * onRequestPermissionsResult; results carrying any other code are ignored.
     */
    private static final int SDK_PERMISSIONS_REQUEST_CODE = 123;
    /**
     * One static slot shared by every instance: launch sets it, callback() runs it and onDestroy
     * clears it, so a later launch replaces any earlier Runnable.
     */
    private static Runnable callback;
    /**
     * Request code for the settings screen opened from the denied-without-rationale dialog;
     * onActivityResult uses it to recheck the full list.
     */
    private static final int REQUEST_PERMISSION_SETTING = 124;
    /**
     * Caller's system UI visibility flags from the "ui_options" extra. The value 0 is the default
     * when the caller was not an Activity or the API level is below Honeycomb, and it switches off
     * both hideSystemUi and the flag mirroring on the dialog.
     */
    private int activityUiOptions;
    /**
     * Missing entries from the latest checkPermissions pass, keyed by permission string so the
     * plain strings in the result callback map back to their NdPermission. Being a HashMap, it
     * does not keep request order, and duplicate strings collapse into one entry.
     */
    private Map<String, NdPermission> permissionMap;
    /**
     * Full list from the intent, kept so the return from settings rechecks every entry and not
     * only the ones last denied.
     */
    private ArrayList<NdPermission> requestPermissions;
    /**
     * Adds a cancel button to the dialogs; it is false when the three-argument launch is used,
     * because that extra is then absent.
     */
    private boolean showCancel;

    /**
     * Starts the activity without a cancel option. A non-Activity context gets
     * FLAG_ACTIVITY_NEW_TASK, since starting an activity from outside an activity needs a task. An
     * Activity context instead passes its decor view's current system UI flags so the permission
     * screen can match them.
     */
    public static void launch(Context context, ArrayList<NdPermission> requestPermissions, Runnable cb)
    {
        callback = cb;
        Intent intent = new Intent(context, PermissionActivity.class);
        if (!(context instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if ((context instanceof Activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            int systemUiVisibility = ((Activity) context).getWindow().getDecorView().getSystemUiVisibility();
            intent.putExtra("ui_options", systemUiVisibility);
        }
        intent.putExtra("request_permissions", requestPermissions);
        context.startActivity(intent);
    }

    /**
     * Same as the other launch overload, except that it also writes the show_cancel extra.
     */
    public static void launch(Context context, ArrayList<NdPermission> requestPermissions, boolean showCancel, Runnable cb)
    {
        callback = cb;
        Intent intent = new Intent(context, PermissionActivity.class);
        if (!(context instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if ((context instanceof Activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            int systemUiVisibility = ((Activity) context).getWindow().getDecorView().getSystemUiVisibility();
            intent.putExtra("ui_options", systemUiVisibility);
        }
        intent.putExtra("request_permissions", requestPermissions);
        intent.putExtra("show_cancel", showCancel);
        context.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A non-null savedInstanceState means the system recreated this activity, so it finishes
        // at once without running the callback; a missing intent does the same.
        if (savedInstanceState == null)
        {
            if (intent == null)//==null则不正常
            {
                finish();
            } else
            {
                activityUiOptions = intent.getIntExtra("ui_options", 0);
                requestPermissions = (ArrayList<NdPermission>) intent.getSerializableExtra("request_permissions");
                showCancel = intent.getBooleanExtra("show_cancel", false);

                // With nothing to ask for, the activity finishes without calling callback(), so
                // the caller's Runnable does not run for a null or empty list.
                if (requestPermissions == null || requestPermissions.isEmpty())
                {
                    finish();
                } else
                {
                    checkPermissions(requestPermissions);
                }
            }
        } else
        {
            Log.e("chy-tag", "应用重启");
            finish();
        }

    }

    /**
     * Clears the static slot so the Runnable, and whatever it references, is not held after this
     * screen ends.
     */
    protected void onDestroy()
    {
        super.onDestroy();
        callback = null;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reapplied on every resume, including the return from the settings screen.
        hideSystemUi();
    }

    /**
     * Empty override, so the back key does nothing; the screen ends only through callback(), a
     * dialog button or the early finish calls in onCreate.
     */
    @Override
    public void onBackPressed()
    {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only the settings return is handled. resultCode is not read, because the recheck reads
        // the live permission state instead.
        switch (requestCode)
        {
            case REQUEST_PERMISSION_SETTING:
                // Rechecks the whole original list: entries granted in settings are skipped and
                // the rest are requested again.
                checkPermissions(requestPermissions);
                break;
        }
    }

    /**
     * Rebuilds permissionMap from the entries of needPermissions that the helper reports as not
     * granted. If none remain it ends through callback(); otherwise it requests them all in one
     * system call. For example, the list [A granted, B missing, C missing] requests B and C, and
     * their result arrives with SDK_PERMISSIONS_REQUEST_CODE. Optional entries are requested too;
     * whether an entry is necessary matters only when the results are sorted.
     */
    private void checkPermissions(List<NdPermission> needPermissions)
    {
        if (needPermissions == null)
        {
            finish();
            return;
        }

        if (permissionMap == null)
        {
            permissionMap = new HashMap<>();
        } else
        {
            // Clearing the reused map keeps entries from an earlier pass out of the lookup made in
            // the result callback.
            permissionMap.clear();
        }

        for (NdPermission permission : needPermissions)
        {
            boolean isPermission = PermissionHelper.checkSelfPermission(this, permission.permission);
            if (!isPermission)
            {
                permissionMap.put(permission.permission, permission);
            }
        }

        if (permissionMap.isEmpty())
        {
            callback();
        } else
        {
            PermissionHelper.requestPermissions(this, permissionMap.keySet().toArray(new String[0]), SDK_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * For each requested string still not granted, the rationale flag picks the group. True means
     * the user denied it this time and may be asked again; false means the system is no longer
     * showing its own prompt for it. Only necessary entries are collected, so denied optional ones
     * fall through to callback(). When both lists are non-empty, the denied-now dialog is shown
     * first.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode == SDK_PERMISSIONS_REQUEST_CODE)
        {
            final List<NdPermission> deniedPermissionList = new ArrayList<>();
            final List<NdPermission> permanentlyDeniedList = new ArrayList<>();
            for (String permission : permissions)
            {
                // Reads the live grant state instead of grantResults.
                boolean isPermission = PermissionHelper.checkSelfPermission(this, permission);
                if (isPermission)
                {
                    continue;
                }
                // Returns null for a string that is not in the map, and such a result is then
                // skipped.
                NdPermission ndPermission = permissionMap.get(permission);
                boolean showRequest = PermissionHelper.shouldShowRequestPermissionRationale(this, permission);
                if (showRequest)
                {
                    if (ndPermission != null && ndPermission.necessary)//必需权限
                    {
                        deniedPermissionList.add(ndPermission);
                    }
                } else
                {
                    if (ndPermission != null && ndPermission.necessary)//必需权限
                    {
                        permanentlyDeniedList.add(ndPermission);
                    }
                }
            }

            if (deniedPermissionList.size() > 0)//当次拒绝
            {
                StringBuilder builder = new StringBuilder();
                for (NdPermission pm : deniedPermissionList)
                {
                    if (!TextUtils.isEmpty(pm.description))
                    {
                        builder.append(pm.description);
                        builder.append("\n");
                    }
                }
                // Puts one description per line and drops the final newline, so "X" and "Y" give
                // "X\nY"; entries with empty descriptions are left out, and if all are empty the
                // message is "".
                String description = builder.length() > 0 ? builder.subSequence(0, builder.length() - 1).toString() : "";
                showPermissionDialog(description, "确定", new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Asks again for only the denied-now entries; this pass replaces
                        // permissionMap with just those.
                        checkPermissions(deniedPermissionList);
                    }
                });

            } else if (permanentlyDeniedList.size() > 0)//永久性拒绝
            {
                StringBuilder builder = new StringBuilder();
                for (NdPermission pm : permanentlyDeniedList)
                {
                    if (!TextUtils.isEmpty(pm.group))
                    {
                        builder.append(pm.group);
                        builder.append(",");
                    }
                }
                // Same join using commas for group names: groups "P" and "Q" become "P,Q", which
                // is placed into the message format.
                CharSequence groups = builder.length() > 0 ? builder.subSequence(0, builder.length() - 1) : "";
                String message = String.format("请在打开的窗口的权限中开启%s权限，以正常使用本应用", groups);
                showPermissionDialog(message, "去设置", new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Intent intent = new Intent();
                        // From Gingerbread on, this opens the details page for this package; older
                        // versions get the general application settings list.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
                        {
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", PermissionActivity.this.getPackageName(), null));
                        } else
                        {
                            intent.setAction(Settings.ACTION_APPLICATION_SETTINGS);
                        }
                        // Started for a result so that coming back calls onActivityResult with
                        // REQUEST_PERMISSION_SETTING, which triggers a full recheck.
                        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                    }
                });
            } else
            {
                // No necessary entry is missing, so the flow completes even when optional entries
                // were denied.
                callback();
            }

        }
    }

    /**
     * Builds a dialog that cannot be cancelled, so only its buttons close it. The positive button
     * runs action. The optional negative button runs callback(), which ends the flow with
     * permissions possibly still missing.
     */
    private void showPermissionDialog(String msg, String doButtonText, final Runnable action)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("权限申请")
                .setMessage(msg)
                .setCancelable(false);

        if (showCancel)
        {
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    callback();
                }
            });
        }
        builder.setPositiveButton(doButtonText, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                action.run();
            }
        });

        final AlertDialog dialog = builder.show();
        // Copies the caller's raw flags onto the dialog window and reapplies them whenever the
        // system changes them, so the dialog keeps the same bar state as the caller.
        if (activityUiOptions != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            dialog.getWindow().getDecorView().setSystemUiVisibility(activityUiOptions);
            dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener()
            {
                @Override
                public void onSystemUiVisibilityChange(int visibility)
                {
                    dialog.getWindow().getDecorView().setSystemUiVisibility(activityUiOptions);
                }
            });
        }

    }

    /**
     * Runs the static Runnable on the UI thread and then always finishes this activity. An
     * exception from the Runnable, including one from an empty slot, is printed and does not
     * prevent finish.
     */
    private void callback()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    callback.run();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

                PermissionActivity.this.finish();
            }
        });
    }

    private void hideSystemUi()
    {

        // Derives the target flags from the caller's flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && activityUiOptions != 0)
        {
            // A bar counts as hidden when the caller set either its hide flag or its layout flag.
            // For example, FULLSCREEN|HIDE_NAVIGATION makes both booleans true and yields
            // FULLSCREEN|LAYOUT_FULLSCREEN|HIDE_NAVIGATION|LAYOUT_HIDE_NAVIGATION.
            boolean hideStatusBar = (activityUiOptions & View.SYSTEM_UI_FLAG_FULLSCREEN) > 0 || (activityUiOptions & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) > 0;
            boolean hideNavigation = (activityUiOptions & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) > 0 || (activityUiOptions & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) > 0;
            int options = 0;
            if (hideStatusBar)
            {
                options |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                options |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }
            if (hideNavigation)
            {
                options |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                options |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
            if (hideNavigation || hideStatusBar)
            {
                // From KitKat on, immersive sticky lets the user swipe the bars in briefly, after
                // which they hide again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    options |= View.SYSTEM_UI_FLAG_IMMERSIVE;
                    options |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                }
                int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                flag = ~flag;
                // Masks LAYOUT_STABLE out of the derived flags.
                options = options & flag;
            }

            final int finalOptions = options;
            final Window w = getWindow();
            if (w != null)
            {
                // In landscape on KitKat and later, when navigation is hidden, the window also
                // gets a translucent navigation bar.
                if (hideNavigation && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                {
                    w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                }
                w.getDecorView().setSystemUiVisibility(finalOptions);
                // Reapplies the derived flags whenever the system changes visibility, for example
                // after the user reveals the bars.
                w.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener()
                {

                    @Override
                    public void onSystemUiVisibilityChange(int visibility)
                    {
                        w.getDecorView().setSystemUiVisibility(finalOptions);
                    }
                });
            }
        }
    }
}
