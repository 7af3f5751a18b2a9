/*
 * Contract for one payment channel that InnerPay keys by channel; each payment reports its outcome
 * through InnerPay.onComplete rather than a return value.
 */
package com.nd.paysdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.paysdk.model.ChargeData;

/**
 * 单个支付渠道的实现，结果经InnerPay.onComplete返回
 */
public interface IPayment {
    boolean isSupported(Context context, String component);

    void setPayEnvironment(int type);

    void doPay(Context context, ChargeData data);

    void onResume(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onDestroy();
}
