/*
 * Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk), which no registry serves. Only the members that
 * com.nd.paysdk.wxpay.channel.WxLegacyPayChannel / WxLegacyRespHandler use; the work is handed on to the served
 * WeChat open SDK (com.tencent.mm.opensdk).
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
    public String errStr;
    private final int type;

    public BaseResp(int type, int errCode, String errStr) {
        this.type = type;
        this.errCode = errCode;
        this.errStr = errStr;
    }

    public int getType() {
        return type;
    }
}
