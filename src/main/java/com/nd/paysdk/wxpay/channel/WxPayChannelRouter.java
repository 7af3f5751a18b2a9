/*
 * Single entry point that checks the manifest setup and forwards every call to one lazily chosen
 * channel. The channel is picked on first use from the SDK version check and then kept. Because it
 * is kept, the channel that sent a request also handles its response and the following onResume,
 * and it shares its appId and payPending with them.
 */
package com.nd.paysdk.wxpay.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.paysdk.log.Logger;
import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.wxpay.check.WxAppHelper;

/**
 * 动态选择微信支付渠道，单例模式
 *
 */
public class WxPayChannelRouter implements PayChannel{

    private static WxPayChannelRouter instance;

    public static WxPayChannelRouter getInstance() {
        if (instance == null) {
            synchronized (WxPayChannelRouter.class) {
                if (instance == null) {
                    instance = new WxPayChannelRouter();
                }
            }
        }
        return instance;
    }

    private WxPayChannelRouter() {

    }

    private PayChannel delegate;

    /**
     * 根据所用微信SDK，选择微信支付渠道
     */
    private PayChannel resolveChannel(Context context) {
        // Decided once per process: later calls reuse the cached delegate whatever context they
        // pass.
        if (delegate == null) {
            if (WxAppHelper.isLowVersionSdk(context)) {
                delegate = new WxLegacyPayChannel();
            } else {
                delegate = new WxApiPayChannel();
            }
        }
        return delegate;
    }

    @Override
    public final boolean pay(Context context, ChargeInfo chargeInfo) {
        // App payment checks for the pay entry activity; if it is missing, nothing is sent and no
        // delegate is created.
        if (WxAppHelper.hasPayEntryActivity(context)) {
            return resolveChannel(context).pay(context, chargeInfo);
        }
        Logger.e("微信支付AndroidManifest清单配置有误，请查阅文档");
        return false;

    }

    @Override
    public final boolean payMiniProgram(Context context, ChargeInfo chargeInfo) {
        if (WxAppHelper.hasEntryActivity(context)) {
            return resolveChannel(context).payMiniProgram(context, chargeInfo);
        }
        Logger.e("微信小程序支付AndroidManifest清单配置有误，请查阅文档");
        return false;

    }

    @Override
    public final boolean handleResponseIntent(Activity activity, Intent intent) {
        // No manifest check here: responses go to whichever channel resolveChannel returns,
        // creating one if no pay call came first.
        return resolveChannel(activity).handleResponseIntent(activity, intent);
    }

    @Override
    public final void onResume(Activity activity) {
        resolveChannel(activity).onResume(activity);
    }
}
