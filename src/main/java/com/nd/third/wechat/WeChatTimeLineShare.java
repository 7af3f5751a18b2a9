/*
 * Shares to the WeChat timeline by supplying the timeline scene to the WeChatShare logic.
 */
package com.nd.third.wechat;

import com.nd.third.wechat.internal.WeChatShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WeChatTimeLineShare extends WeChatShare{

    @Override
    protected int getScene() {
        return SendMessageToWX.Req.WXSceneTimeline;
    }

}
