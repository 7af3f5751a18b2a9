/*
 * Receives older-SDK responses for one response activity: responses of type 5 go to
 * WxAppHelper.onPayResult, and all other types are ignored.
 */
package com.nd.paysdk.wxpay.channel;

import android.app.Activity;

import com.nd.paysdk.log.Logger;
import com.nd.paysdk.wxpay.check.WxAppHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信旧版SDK支付的结果回调封装
 */
final class WxLegacyRespHandler implements IWXAPIEventHandler {

    final WxLegacyPayChannel channel;
    final Activity activity;

    WxLegacyRespHandler(WxLegacyPayChannel channel, Activity activity) {
        this.channel = channel;
        this.activity = activity;
    }

    /**
     * Requests coming from WeChat are not acted on; only responses matter here.
     */
    @Override
    public final void onReq(BaseReq baseReq) {
        // do nothing
    }

    @Override
    public final void onResp(BaseResp resp) {
        Logger.d("onPayFinish,errCode=%d,errMsg:%s", resp.errCode, resp.errStr);
        switch (resp.getType()){
            case 5:
                WxAppHelper.onPayResult(activity, resp.errCode, resp.errStr);
                break;
            default:
        }
        // 统一结束activity
        activity.finish();
        // Cleared after every response, ignored types included, so the channel's onResume does not
        // also report an Unknown result.
        channel.payPending = false;
    }
}
