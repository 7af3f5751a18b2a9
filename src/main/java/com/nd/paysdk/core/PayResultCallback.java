/*
 * Wraps the caller's PayCallBack for one payment: it forwards the result unchanged, then uploads
 * an event "52" log for it.
 */
package com.nd.paysdk.core;

import android.content.Context;

import com.nd.paysdk.PayCallBack;
import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;
import com.nd.paysdk.utils.Tools;

final class PayResultCallback implements PayCallBack {
    final PayManager manager;
    final PayCallBack callback;
    final Context context;
    final String chargeJson;

    PayResultCallback(PayManager manager, PayCallBack callback, Context context, String chargeJson) {
        this.manager = manager;
        this.callback = callback;
        this.context = context;
        this.chargeJson = chargeJson;
    }

    @Override
    public final void onComplete(ChargeInfo chargeInfo, PayState state, int code, String msg) {
        // The caller is notified first, so the log upload runs only after the caller's own
        // handling returns.
        callback.onComplete(chargeInfo, state, code, msg);

        String resultCode;
        String resultDesc;

        // Success maps to "1"; Cancel and every other state map to "0" and are told apart only by
        // the description.
        if (state == PayState.Success) {
            resultCode = "1";
            resultDesc = "成功";
        } else if (state == PayState.Cancel) {
            resultCode = "0";
            resultDesc = "取消";
        } else {
            resultCode = "0";
            resultDesc = "失败";
        }

        String orderNo;
        String channel;
        // A null chargeInfo is logged with the same placeholder text that payWithChargeData uses
        // for invalid data.
        if (chargeInfo == null) {
            orderNo = "empty charge info";
            channel = "empty charge info";
        } else {
            orderNo = chargeInfo.getOrderNo();
            channel = chargeInfo.getChannel();
        }

        Tools.uploadLog(context.getApplicationContext(), "52", orderNo, channel, chargeJson, resultCode, msg, resultDesc);
    }
}
