/*
 * Contract of the payment implementation that PayImplLoader hands out, covering channel support
 * checks, environment setup, starting a payment with a callback, forwarding activity resume and
 * results, and signature checks.
 */
package com.nd.paysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.paysdk.model.ChargeData;
import com.nd.paysdk.model.ChargeInfo;

/**
 * 支付实现，由PayImplLoader提供
 */
public interface IPay {
    boolean isSupported(Context context, String chargeType);

    void setPayEnvironment(Context context, String scheme, int environment);

    ChargeInfo getChargeInfo();

    void onResume(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    boolean checkSign(String content, String sign, boolean useRsa2);

    boolean handleWxResponseIntent(Activity activity);

    void doPay(Context context, ChargeData chargeData, PayCallBack callBack);

    void onDestroy();
}
