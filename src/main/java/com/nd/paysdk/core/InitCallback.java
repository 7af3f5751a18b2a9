/*
 * Completes InitTask: after the loader succeeds, it stores the payment implementation on the
 * owning PayManager.
 */
package com.nd.paysdk.core;

import com.nd.paysdk.CallBack;
import com.nd.paysdk.PayImplLoader;
import com.nd.paysdk.log.Logger;

final class InitCallback implements CallBack {
    final InitTask task;

    InitCallback(InitTask task) {
        this.task = task;
    }

    @Override
    public final void callback(boolean success) {
        Logger.d("nd pay sdk init %s", success ? "success" : "failed");
        if (success) {
            task.owner.payImpl = PayImplLoader.getPayImpl(task.context);
            // A successful load that yields no implementation is still reported to the caller as a
            // failure.
            if (task.owner.payImpl != null) {
                task.callback.callback(true);
                return;
            }
        }
        task.callback.callback(false);
    }
}
