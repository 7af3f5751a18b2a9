/*
 * Routes each payment to the IPayment registered for its order's channel, and WX is the only entry
 * in that map. doPay records the callback, order and payment in static fields shared across
 * instances, so the latest doPay replaces any earlier pending order. The channel later calls the
 * static onComplete, which hands the result to that callback once. Resume and activity results go
 * only to the current payment, while environment and destroy go to every registered payment.
 */
package com.nd.paysdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.paysdk.IPay;
import com.nd.paysdk.PayCallBack;
import com.nd.paysdk.model.Channel;
import com.nd.paysdk.model.ChargeData;
import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;
import com.nd.paysdk.r.Res;
import com.nd.paysdk.wxpay.WXPayment;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付实现：按订单的支付渠道分发给对应的IPayment，并把渠道结果交给当前订单的回调。
 * 只有微信渠道的代码存在，其他渠道按参数无效失败。
 */
public final class InnerPay implements IPay {

    /**
     * These are static so a channel can report through the static onComplete without holding an
     * instance.
     */
    private static PayCallBack currentCallBack;
    private static ChargeInfo currentChargeInfo;
    private static IPayment currentPayment;

    private final Map<String, IPayment> payments = new HashMap<String, IPayment>();

    public InnerPay() {
        payments.put(Channel.WX, new WXPayment());
    }

    /**
     * 渠道支付结束，通知当前订单的回调，每笔订单只通知一次
     */
    public static void onComplete(PayState state, int code, String msg) {
        PayCallBack callBack;
        ChargeInfo chargeInfo;
        synchronized (InnerPay.class) {
            callBack = currentCallBack;
            chargeInfo = currentChargeInfo;
            // Only the callback is cleared; the order and payment stay, so getChargeInfo still
            // returns the last order.
            currentCallBack = null;
        }
        if (callBack != null) {
            // The callback runs outside the lock.
            callBack.onComplete(chargeInfo, state, code, msg);
        }
    }

    @Override
    public boolean isSupported(Context context, String chargeType) {
        IPayment payment = payments.get(chargeType);
        // The channel key is also passed to the payment as its component argument.
        return payment != null && payment.isSupported(context, chargeType);
    }

    @Override
    public void setPayEnvironment(Context context, String scheme, int environment) {
        // Every registered payment receives the same environment value.
        for (IPayment payment : payments.values()) {
            payment.setPayEnvironment(environment);
        }
    }

    @Override
    public ChargeInfo getChargeInfo() {
        return currentChargeInfo;
    }

    @Override
    public void onResume(Activity activity) {
        if (currentPayment != null) {
            currentPayment.onResume(activity);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (currentPayment != null) {
            currentPayment.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * 验签公钥属于支付服务端，这里没有，一律不通过
     */
    @Override
    public boolean checkSign(String content, String sign, boolean useRsa2) {
        return false;
    }

    @Override
    public boolean handleWxResponseIntent(Activity activity) {
        return WXPayment.handleResponseIntent(activity);
    }

    @Override
    public void doPay(Context context, ChargeData chargeData, PayCallBack callBack) {
        ChargeInfo chargeInfo = chargeData.getChargeInfo();
        IPayment payment = payments.get(chargeInfo.getChannel());
        synchronized (InnerPay.class) {
            // State is stored before the null check so the failure below still reaches this
            // caller's callback.
            currentCallBack = callBack;
            currentChargeInfo = chargeInfo;
            currentPayment = payment;
        }
        if (payment == null) {
            // An unknown channel fails with code -1 and the invalid-parameters message.
            onComplete(PayState.Fail, -1, context.getApplicationContext().getString(Res.string.nd_error_pay_params_invalid));
            return;
        }
        payment.doPay(context, chargeData);
    }

    @Override
    public void onDestroy() {
        for (IPayment payment : payments.values()) {
            payment.onDestroy();
        }
    }
}
