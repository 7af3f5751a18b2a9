/*
 * Sends WeChat app or mini-program payment requests through the open SDK and tracks whether one is
 * still outstanding. pay and payMiniProgram store the app id, register it and send a request,
 * setting payPending only when both succeed. A WxRespHandler clears the flag once a response
 * intent is handled. If the flag is still set when the activity resumes, onResume reports an
 * Unknown result with code -3, so a return without any response still completes the payment.
 */
package com.nd.paysdk.wxpay.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.paysdk.core.InnerPay;
import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;
import com.nd.paysdk.r.Res;
import com.nd.paysdk.wxpay.params.WxPayParams;
import com.nd.paysdk.wxpay.params.WxPayParams2;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 封装微信SDK支付渠道
 */
public final class WxApiPayChannel implements PayChannel{
    /**
     * Set by the last pay or payMiniProgram call and reused by createWxApi, so
     * handleResponseIntent builds its API object with that same id.
     */
    private String appId;
    /**
     * Package-visible so WxRespHandler can clear it after a response.
     */
    boolean payPending;

    @Override
    public final boolean pay(Context context, ChargeInfo chargeInfo) {
        WxPayParams2 params = new WxPayParams2(chargeInfo.getPayParams());
        appId = params.getAppId();
        IWXAPI wxapi = createWxApi(context);
        final PayReq req = new PayReq();
        req.appId = params.getAppId();
        req.partnerId = params.getPartnerId();
        req.prepayId = params.getPrepayId();
        req.packageValue = params.getPackageValue();
        req.nonceStr = params.getNonceStr();
        req.timeStamp = params.getTimeStamp();
        req.sign = params.getSign();

        // Short-circuit: sendReq is skipped if registration fails, and payPending is left
        // unchanged whenever the result is false.
        boolean result = wxapi.registerApp(appId) && wxapi.sendReq(req);
        if (result) {
            payPending = true;
        }

        return result;
    }

    @Override
    public final boolean payMiniProgram(Context context, ChargeInfo chargeInfo) {
        final WxPayParams params = new WxPayParams(chargeInfo.getPayParams());
        appId = params.getAppId();
        IWXAPI wxapi = createWxApi(context);
        final WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = params.getOriginalId();
        req.path = params.getMiniPath();
        req.miniprogramType = params.getMiniType();
        boolean result = wxapi.registerApp(appId) && wxapi.sendReq(req);
        if (result) {
            payPending = true;
        }

        return result;
    }

    @Override
    public final boolean handleResponseIntent(Activity activity, Intent intent) {
        return createWxApi(activity).handleIntent(intent, new WxRespHandler(this,activity));
    }

    @Override
    public final void onResume(Activity activity) {
        if (payPending) {
            // Cleared before reporting, so a second resume does not report the same payment again.
            payPending = false;
            String message = activity.getApplicationContext().getString(Res.string.nd_error_operation_complete);
            InnerPay.onComplete(PayState.Unknown, -3, message);
        }
    }

    private IWXAPI createWxApi(Context context) {
        return WXAPIFactory.createWXAPI(context, appId, false);
    }
}
