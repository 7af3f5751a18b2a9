/*
 * Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk), which no registry serves. Only the members that
 * com.nd.paysdk.wxpay.channel.WxLegacyPayChannel / WxLegacyRespHandler use; the work is handed on to the served
 * WeChat open SDK (com.tencent.mm.opensdk).
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
