/*
 * Starts QbSdk's X5 environment setup when the service is created and logs whether the view
 * initialisation succeeded. onBind returns null, so the service offers no binder and works only as
 * a started service.
 */
package com.nd.he.box.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

public class AdvanceLoadX5Service extends Service {

    QbSdk.PreInitCallback initCallback = new QbSdk.PreInitCallback() {

        @Override
        public void onViewInitFinished(boolean arg0) {
            // arg0 is the success flag that QbSdk reports for the view initialisation.
            Log.d("---x5初始化是否成功---" ,arg0 + "---");
        }

        @Override
        public void onCoreInitFinished() {
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initX5();
    }

    private void initX5(){
        QbSdk.initX5Environment(getApplicationContext(), initCallback);
    }
}
