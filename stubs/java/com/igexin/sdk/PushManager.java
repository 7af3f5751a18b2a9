package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Getui's PushManager (com.igexin.sdk, an outside push service that no registry serves). There is no
 * push server here: the app's services are named to it, and a payload given to {@link #push} goes to the registered
 * intent service as a transmission from Getui's server would.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends Service> intentServiceClass;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> userServiceClass) {
    }

    public void registerPushIntentService(Context context, Class<? extends Service> userIntentServiceClass) {
        intentServiceClass = userIntentServiceClass;
    }

    /** Starts the registered intent service with the payload; before a service is registered nothing receives it. */
    public void push(Context context, byte[] payload) {
        if (intentServiceClass != null) {
            context.startService(new Intent(context, intentServiceClass).putExtra(GTIntentService.PAYLOAD, payload));
        }
    }
}
