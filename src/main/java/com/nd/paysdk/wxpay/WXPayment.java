/*
 * Implements the Wx payment channel of the pay SDK. doPay first checks that the Wx client is
 * installed, then hands the charge to WxPayChannelRouter as either an app payment or a
 * mini-program payment. Failure is reported through InnerPay.onComplete when the client is missing
 * or the router rejects the request. onResume and handleResponseIntent forward activity events to
 * the same router singleton.
 */
package com.nd.paysdk.wxpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.paysdk.core.IPayment;
import com.nd.paysdk.core.InnerPay;
import com.nd.paysdk.model.ChargeData;
import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;
import com.nd.paysdk.r.Res;
import com.nd.paysdk.wxpay.check.WxAppHelper;
import com.nd.paysdk.wxpay.channel.WxPayChannelRouter;

public class WXPayment implements IPayment {

    //仅支持APP支付和小程序支付
    public static final String COMPONENT_COMMON_PAY = "wxpay";
    public static final String COMPONENT_MINI_PAY = "wxpay_mini";

    @Override
    public boolean isSupported(Context context, String component) {
        // Every context and component is accepted here. The install check happens only in doPay.
        return true;
    }

    @Override
    public void setPayEnvironment(int type) {
    }

    @Override
    public void doPay(Context context, ChargeData data) {
        //检测是否安装微信
        if(!WxAppHelper.isInstalled(context)) { //客户端检测
            // Code -7 marks a missing client. The method returns without calling the router.
            InnerPay.onComplete(PayState.Fail, -7, context.getApplicationContext().getString(Res.string.nd_pay_not_install_wx));
            return;
        }

        //分发给不同的渠道处理，未知组件按APP支付处理
        ChargeInfo chargeInfo = data.getChargeInfo();
        String cpt = chargeInfo.getComponent();
        boolean rsp = true;
        switch (cpt) {
            case COMPONENT_COMMON_PAY:
            // default shares the common-pay branch, so any component other than wxpay_mini, even
            // an empty string, takes the app payment path.
            default:
                rsp = WxPayChannelRouter.getInstance().pay(context, chargeInfo);
                break;
            case COMPONENT_MINI_PAY:
                rsp = WxPayChannelRouter.getInstance().payMiniProgram(context, chargeInfo);
                break;
        }

        // A false from the router is reported as Fail with code -1 and the invalid-params message.
        // When the router returns true, this method reports nothing.
        if(!rsp) {
            InnerPay.onComplete(PayState.Fail, -1, context.getApplicationContext().getString(Res.string.nd_error_pay_params_invalid));
            return;
        }
    }

    @Override
    public void onResume(Activity activity) {
        WxPayChannelRouter.getInstance().onResume(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy() {

    }

    public static boolean handleResponseIntent(Activity activity) {
        // The Intent is read from the activity that is passed in, so the caller must pass the
        // activity that received the response.
        return WxPayChannelRouter.getInstance().handleResponseIntent(activity, activity.getIntent());
    }
}
