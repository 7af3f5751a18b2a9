package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Getui's GTIntentService (com.igexin.sdk, an outside push service that no registry serves): the base
 * of the app's service that would receive pushed messages. With no push server none arrive.
 */
public class GTIntentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
