/*
 * Shares to a WeChat chat session by supplying the session scene to the WeChatShare logic.
 */
package com.nd.third.wechat;

import com.nd.third.wechat.internal.WeChatShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WeChatSessionShare extends WeChatShare{

    @Override
    protected int getScene() {
        return SendMessageToWX.Req.WXSceneSession;
    }
}
