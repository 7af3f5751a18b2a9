/*
 * Shows whether the camera, microphone, phone, storage and location permissions are granted, and
 * sends the user to the system settings page to change them. bindEvenListener wires five rows to
 * onClick and fills the explanation texts with tappable HTML rule links. onResume checks each
 * permission again every time the screen comes back, so changes made in settings show on return.
 */
package com.nd.he.box.presenter.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.presenter.base.BaseActivity;
import com.nd.he.box.view.delegate.SettingPermissionDelegate;

public class SettingPermissionActivity extends BaseActivity<SettingPermissionDelegate> {

    @Override
    protected Class<SettingPermissionDelegate> getDelegateClass() {
        return SettingPermissionDelegate.class;
    }

    @Override
    protected void initView() {
        super.initView();


    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        // All five row ids share onClick, and each one opens the same settings screen.
        viewDelegate.setOnClickListener(this, R.id.rl_camera, R.id.rl_clear, R.id.rl_storage, R.id.rl_phone, R.id.rl_location);
        TextView taxt = (TextView) findViewById(R.id.camtxt);
        TextView autxt = (TextView) findViewById(R.id.autxt);
        TextView phonetxt = (TextView) findViewById(R.id.phonetxt);
        TextView stxt = (TextView) findViewById(R.id.stonetxt);
        TextView locationtxt = (TextView) findViewById(R.id.locationtxt);

        // Html.fromHtml turns the markup into styled text with a link, and LinkMovementMethod is
        // needed for that link to respond to taps.
        taxt.setText(Html.fromHtml("查看详细访问相机使用规则<font color='#DCAA65'><a href=\"https://help.example/m/helper/privacy/power.shtml?powerId=8\" target=\"_blank\" rel=\"nofollow\" >查看规则</a></font>"));
        taxt.setMovementMethod(LinkMovementMethod.getInstance());
        autxt.setText(Html.fromHtml("查看详细访问麦克风使用规则<font color='#DCAA65'><a href=\"https://help.example/m/helper/privacy/power.shtml?powerId=4\" target=\"_blank\" rel=\"nofollow\" >查看规则</a></font>"));
        autxt.setMovementMethod(LinkMovementMethod.getInstance());
        phonetxt.setText(Html.fromHtml("查看详细使用电话权限使用规则<font color='#DCAA65'><a href=\"https://help.example/m/helper/privacy/power.shtml?powerId=2\" target=\"_blank\" rel=\"nofollow\" >查看规则</a></font>"));
        phonetxt.setMovementMethod(LinkMovementMethod.getInstance());
        stxt.setText(Html.fromHtml("查看详细使用文件存储权限使用规则<font color='#DCAA65'><a href=\"https://help.example/m/helper/privacy/power.shtml?powerId=6\" target=\"_blank\" rel=\"nofollow\" >查看规则</a></font>"));
        stxt.setMovementMethod(LinkMovementMethod.getInstance());
        locationtxt.setText(Html.fromHtml("查看详细使用位置信息权限使用规则<font color='#DCAA65'><a href=\"https://help.example/m/helper/privacy/power.shtml?powerId=1\" target=\"_blank\" rel=\"nofollow\" >查看规则</a></font>"));
        locationtxt.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the system settings page refreshes each status
        // label.
        TextView taxt = (TextView) findViewById(R.id.tv_camera);
        TextView autxt = (TextView) findViewById(R.id.tv_audio);
        TextView phonetxt = (TextView) findViewById(R.id.tv_phone);
        TextView sxt = (TextView) findViewById(R.id.tv_storage);
        TextView locationtxt = (TextView) findViewById(R.id.tv_location);
        // Only PERMISSION_DENIED shows 未开启; any other result shows 已开启.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            taxt.setText("未开启");
        } else {
            taxt.setText("已开启");
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
            autxt.setText("未开启");
        } else {
            autxt.setText("已开启");
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
            phonetxt.setText("未开启");
        } else {
            phonetxt.setText("已开启");
        }
        // Storage is judged by READ_EXTERNAL_STORAGE alone, and location by ACCESS_COARSE_LOCATION
        // alone.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            sxt.setText("未开启");
        } else {
            sxt.setText("已开启");
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            locationtxt.setText("未开启");
        } else {
            locationtxt.setText("已开启");
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_camera:
            case R.id.rl_clear:
            case R.id.rl_phone:
            case R.id.rl_storage:
            case R.id.rl_location:
                // Every row opens the same app details page, not a screen for a single permission.
                startActivity(createPermissionSettingsIntent());
                break;
        }
    }


    private Intent createPermissionSettingsIntent() {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets the settings page start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On API 9 and later, the standard app details action with a package URI is used. The
        // older branch targets the settings app's InstalledAppDetails class and passes the package
        // name as an extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        return intent;
    }
}
