/*
 * Contract for a WeChat pay channel: pay and payMiniProgram report whether a request was sent, and
 * results return through handleResponseIntent or onResume.
 */
package com.nd.paysdk.wxpay.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.paysdk.model.ChargeInfo;

/**
 * 微信支付渠道
 */
public interface PayChannel {
    boolean pay(Context context, ChargeInfo chargeInfo);

    boolean payMiniProgram(Context context, ChargeInfo chargeInfo);

    boolean handleResponseIntent(Activity activity, Intent intent);

    void onResume(Activity activity);
}
