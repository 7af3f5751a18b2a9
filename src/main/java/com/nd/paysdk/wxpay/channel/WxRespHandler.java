/*
 * Handles open-SDK responses that arrive at a response activity. Payment results and mini-program
 * launch results are routed to WxAppHelper, and then the activity is finished and the channel's
 * pending flag is cleared.
 */
package com.nd.paysdk.wxpay.channel;

import android.app.Activity;

import com.nd.paysdk.log.Logger;
import com.nd.paysdk.wxpay.check.WxAppHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

final class WxRespHandler implements IWXAPIEventHandler {

    final WxApiPayChannel channel;
    final Activity activity;

    WxRespHandler(WxApiPayChannel channel, Activity activity) {
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public final void onReq(BaseReq baseReq) {
        // do nothing
    }

    @Override
    public final void onResp(BaseResp resp) {
        Logger.d("onPayFinish,errCode=%d,errMsg:%s", resp.errCode, resp.errStr);
        switch (resp.getType()) {
            case 5:
                // 支付结果处理
                WxAppHelper.onPayResult(activity, resp.errCode, resp.errStr);
                break;
            case 19:
                // 小程序支付结果处理
                if (resp instanceof WXLaunchMiniProgram.Resp) {
                    WxAppHelper.onMiniProgramResult(activity, ((WXLaunchMiniProgram.Resp) resp).extMsg);
                }
                break;
        }

        // 统一结束activity
        activity.finish();
        // Runs for every response type, after finish, so onResume later sees no pending request
        // and reports nothing extra.
        channel.payPending = false;
    }
}
