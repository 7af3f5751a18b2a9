/*
 * Pays through the older WeChat SDK packages, which support app payment but not mini-program
 * launch. pay registers the stored app id and sends a PayReq, and marks payPending when both steps
 * succeed. WxLegacyRespHandler clears the mark when a response arrives. onResume turns a mark that
 * is still set into an Unknown completion with code -3.
 */
package com.nd.paysdk.wxpay.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.paysdk.core.InnerPay;
import com.nd.paysdk.log.Logger;
import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;
import com.nd.paysdk.r.Res;
import com.nd.paysdk.wxpay.params.WxPayParams2;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信旧版支付渠道
 */
public final class WxLegacyPayChannel implements PayChannel {

    /**
     * Kept from the last pay call so handleResponseIntent can build its API object with the same
     * id.
     */
    private String appId;
    boolean payPending;
    @Override
    public final boolean pay(Context context, ChargeInfo chargeInfo) {
        WxPayParams2 params = new WxPayParams2(chargeInfo.getPayParams());
        appId = params.getAppId();

        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, appId);
        final PayReq req = new PayReq();

        req.appId = params.getAppId();
        req.partnerId = params.getPartnerId();
        req.prepayId = params.getPrepayId();
        req.packageValue = params.getPackageValue();
        req.nonceStr = params.getNonceStr();
        req.timeStamp = params.getTimeStamp();
        req.sign = params.getSign();

        boolean result = wxapi.registerApp(appId) && wxapi.sendReq(req);
        if (result) {
            payPending = true;
        }

        return result;
    }

    @Override
    public final boolean payMiniProgram(Context context, ChargeInfo chargeInfo) {
        // Always fails without sending anything, so this path never sets payPending.
        Logger.e("微信SDK版本过低，不支持小程序支付");
        return false;
    }

    @Override
    public final boolean handleResponseIntent(Activity activity, Intent intent) {
        return WXAPIFactory.createWXAPI(activity, appId).handleIntent(intent, new WxLegacyRespHandler(this, activity));
    }

    @Override
    public final void onResume(Activity activity) {
        if (payPending) {
            // Reset first so only the first resume after an unanswered request reports completion.
            payPending = false;
            String message = activity.getApplicationContext().getString(Res.string.nd_error_operation_complete);
            InnerPay.onComplete(PayState.Unknown, -3, message);
        }
    }
}
