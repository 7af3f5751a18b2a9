/*
 * Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk), which no registry serves. Only the members that
 * com.nd.paysdk.wxpay.channel.WxLegacyPayChannel / WxLegacyRespHandler use; the work is handed on to the served
 * WeChat open SDK (com.tencent.mm.opensdk).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new OpenSdkApi(com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, appId));
    }

    private static final class OpenSdkApi implements IWXAPI {
        private final com.tencent.mm.opensdk.openapi.IWXAPI api;

        OpenSdkApi(com.tencent.mm.opensdk.openapi.IWXAPI api) {
            this.api = api;
        }

        @Override
        public boolean registerApp(String appId) {
            return api.registerApp(appId);
        }

        /**
         * Only payment requests are handed on; any other request is refused.
         */
        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            PayReq pay = (PayReq) req;
            com.tencent.mm.opensdk.modelpay.PayReq out = new com.tencent.mm.opensdk.modelpay.PayReq();
            out.appId = pay.appId;
            out.partnerId = pay.partnerId;
            out.prepayId = pay.prepayId;
            out.packageValue = pay.packageValue;
            out.nonceStr = pay.nonceStr;
            out.timeStamp = pay.timeStamp;
            out.sign = pay.sign;
            return api.sendReq(out);
        }

        /**
         * Responses are handed on with their type, code and text; requests from WeChat are not.
         */
        @Override
        public boolean handleIntent(Intent intent, final IWXAPIEventHandler handler) {
            return api.handleIntent(intent, new com.tencent.mm.opensdk.openapi.IWXAPIEventHandler() {
                @Override
                public void onReq(com.tencent.mm.opensdk.modelbase.BaseReq req) {
                }

                @Override
                public void onResp(com.tencent.mm.opensdk.modelbase.BaseResp resp) {
                    handler.onResp(new BaseResp(resp.getType(), resp.errCode, resp.errStr));
                }
            });
        }
    }
}
