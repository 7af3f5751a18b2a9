/*
 * Runnable that PayManager.init posts to a background thread. It starts PayImplLoader
 * initialization, and InitCallback handles the result using this task's owner, context and
 * callback.
 */
package com.nd.paysdk.core;

import android.content.Context;

import com.nd.paysdk.CallBack;
import com.nd.paysdk.PayImplLoader;

final class InitTask implements Runnable {
    final PayManager owner;
    final Context context;
    final CallBack callback;

    InitTask(PayManager payManager, Context context, CallBack callback) {
        owner = payManager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        PayImplLoader.init(context, new InitCallback(this));
    }
}
