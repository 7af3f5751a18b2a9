/*
 * Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk), which no registry serves. Only the members that
 * com.nd.paysdk.wxpay.channel.WxLegacyPayChannel / WxLegacyRespHandler use; the work is handed on to the served
 * WeChat open SDK (com.tencent.mm.opensdk).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
