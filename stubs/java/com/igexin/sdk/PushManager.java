package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

/**
 * Stand-in for Getui's PushManager (com.igexin.sdk, an outside push service that no registry serves). There is no
 * push server here: the app's services are named to it and nothing is ever pushed.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> userServiceClass) {
    }

    public void registerPushIntentService(Context context, Class<? extends Service> userIntentServiceClass) {
    }
}
