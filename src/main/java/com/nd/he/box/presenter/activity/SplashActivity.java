/*
 * Entry screen that prepares the app and decides where a launch goes next. onCreate registers the
 * activity with AppManager, sets the window style and copies the bundled database once. It then
 * initializes the MagicWindow SDK and uses the link data on the launching Intent to choose a path.
 * That path either saves the link and shows AdvertActivity, routes the link at once, or lets the
 * YYBCallback decide. Every branch except direct routing and YYB success ends in gotoAdvert, which
 * also finishes this screen.
 */
package com.nd.he.box.presenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

import cn.magicwindow.MLinkAPIFactory;
import cn.magicwindow.MWConfiguration;
import cn.magicwindow.MagicWindowSDK;
import cn.magicwindow.Session;
import cn.magicwindow.mlink.YYBCallback;

import com.nd.he.box.R;
import com.nd.he.box.base.AppManager;
import com.nd.he.box.database.DataBaseHelper;
import com.nd.he.box.utils.IntentUtils;
import com.nd.he.box.utils.SharedPreUtil;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done first, so this activity is registered with AppManager before isOnlyActivity(this)
        // is asked about it later in onCreate.
        AppManager.getInstance().pushActivity(this);
        // requestWindowFeature must run before any content is set, so it stays ahead of anything
        // that builds the view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // setStatusBarColor exists only from API 21, hence the version guard;
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the color to take effect.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.trans));
        }
        initDatabase();
        initMagicWindow();//初始化魔窗
    }
    
    /**
     * 初始化数据库
     */
    protected void initDatabase() {
        // The copied flag is set only after copyDatabase returns without throwing, so a failed
        // copy is logged and tried again on the next launch.
        if (!SharedPreUtil.isDatabaseCopied(this)) {
            try {
                DataBaseHelper.copyDatabase(this);
                SharedPreUtil.setDatabaseCopied(this, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 跳转到广告页
     */
    private void gotoAdvert() {
        IntentUtils.startActivity(this, AdvertActivity.class);
        finish();
    }

    private void initMagicWindow() {
        Session.setAutoSession(getApplication());

        MWConfiguration config = new MWConfiguration(this);

        config.setChannel("hebox");
        config.setLogEnable(false);//关闭日志
        config.setPageTrackWithFragment(true);
        MagicWindowSDK.initSDK(config);//SDK初始化

        /**
         * 传入uri即可返回mlink数据
         */
        if (getIntent().getData() != null) {
            // When the app has not started yet, the link URL is stored in preferences instead of
            // being routed now, and the normal advert path runs.
            if (!SharedPreUtil.isAppStarted()) {//应用未启动时，先保存链接再进入广告页
                SharedPreUtil.setMLinkUrl(getIntent().getData().toString());
                gotoAdvert();
            } else {
                if (AppManager.getInstance().isOnlyActivity(this)) {//只有当前页面时，保存链接并进入广告页
                    SharedPreUtil.setMLinkUrl(getIntent().getData().toString());
                    gotoAdvert();
                } else {
                    // With other activities already open, the link is routed at once through the
                    // MLink API and this splash closes without showing the advert.
                    MLinkAPIFactory.createAPI(this).registerWithAnnotation(this);
                    MLinkAPIFactory.createAPI(this).router(this, getIntent().getData());
                    finish();
                }
            }
        } else {
            // Without link data, checkYYB decides the path: success just closes the splash, and
            // failure continues to the advert.
            MLinkAPIFactory.createAPI(this).checkYYB(this, new YYBCallback() {
                @Override
                public void onSuccess() {
                    finish();
                }

                @Override
                public void onFailed(Context context) {
                    gotoAdvert();
                }
            });
        }
    }
}
