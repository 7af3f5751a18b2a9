/*
 * Init callback used when doPay runs before the SDK is initialized. It holds the pending payment's
 * arguments and, once init reports back, either starts the payment or reports an init failure with
 * code -9 to the caller.
 */
package com.nd.paysdk.core;

import android.content.Context;

import com.nd.paysdk.CallBack;
import com.nd.paysdk.PayCallBack;

final class DoPayCallback implements CallBack {
    final PayManager manager;
    final Context context;
    final String chargeJson;
    final PayCallBack payCallback;

    DoPayCallback(PayManager manager, Context context, String chargeJson, PayCallBack payCallback) {
        this.manager = manager;
        this.context = context;
        this.chargeJson = chargeJson;
        this.payCallback = payCallback;
    }

    @Override
    public final void callback(boolean initDone) {
        if (initDone) {
            manager.payWithChargeData(context, chargeJson, payCallback);
        } else {
            manager.reportInitFailure(context, chargeJson, payCallback);
        }
    }
}
