/*
 * Lazily created singleton that owns the loaded payment implementation (payImpl) and routes SDK
 * calls to it. init loads resources and then starts the loader on a background thread;
 * InitCallback stores payImpl and notifies the caller. doPay either pays at once or places the
 * payment behind init through DoPayCallback. The forwarding methods first check that the loader
 * has finished and payImpl is non-null. Payment outcomes reach the caller's PayCallBack and are
 * also uploaded as logs through Tools.
 */
package com.nd.paysdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.nd.paysdk.CallBack;
import com.nd.paysdk.IPay;
import com.nd.paysdk.PayCallBack;
import com.nd.paysdk.PayImplLoader;
import com.nd.paysdk.log.Logger;
import com.nd.paysdk.model.ChargeData;
import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;
import com.nd.paysdk.r.Res;
import com.nd.common.utils.ThreadUtils;
import com.nd.paysdk.utils.Tools;

import java.lang.reflect.Type;

/**
 * 支付管理
 */
public class PayManager {
    /**
     * volatile is needed for the double-checked locking in getInstance to publish a fully
     * constructed manager.
     */
    private static volatile PayManager instance = null;
    /**
     * Set by InitCallback and doPay and cleared by destroy. It is volatile so that a value set on
     * the init path is seen by threads that call the forwarding methods.
     */
    volatile IPay payImpl;

    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    public final void init(Context context, CallBack callBack) {
        // 初始化资源文件
        Res.init(context);

        // callBack fires later through InitCallback, once the loader reports back.
        ThreadUtils.runOnSubThread(new InitTask(this, context, callBack));
    }

    public final void doPay(Context context, String chargeJson, PayCallBack payCallBack) {
        if (payCallBack == null) {
            throw new RuntimeException("pay callback should not be null!");
        }

        // 已初始化则直接支付，否则先初始化再支付
        if (PayImplLoader.isInitialized()) {
            // The loader can already be initialized while this manager has no payImpl, for example
            // after destroy has replaced the singleton, so the implementation is fetched here.
            if (payImpl == null) {
                payImpl = PayImplLoader.getPayImpl(context);
            }

            if (payImpl != null) {
                payWithChargeData(context, chargeJson, payCallBack);
            } else {
                reportInitFailure(context, chargeJson, payCallBack);
            }
        } else {
            // When the loader is not yet initialized, init runs first and DoPayCallback continues
            // with the payment or reports the failure once it completes.
            init(context, new DoPayCallback(this, context, chargeJson, payCallBack));
        }
    }

    public final boolean isReady() {
        return PayImplLoader.isInitialized() && payImpl != null;
    }

    /**
     * Calls the implementation's onDestroy only when ready, then clears payImpl and the singleton
     * in either case.
     */
    public final void destroy() {
        if (isReady()) {
            payImpl.onDestroy();
            Logger.d("onDestroy sdk 资源释放");
        }
        payImpl = null;
        instance = null;
    }

    public final void onDestroy() {
        if (isReady()) {
            payImpl.onDestroy();
            Logger.d("onDestroy sdk 资源释放");
        }
    }

    /**
     * 判断是否支持某个支付方式
     *
     * @param payType 支付方式
     */
    public final boolean isSupported(Context context, String payType) {
        if (isReady()) {
            return payImpl.isSupported(context, payType);
        }
        Logger.e("sdk init failed");
        return false;
    }

    public final void setPayEnvironment(Context context, String scheme, int environment) {
        if (isReady()) {
            payImpl.setPayEnvironment(context, scheme, environment);
        } else {
            Logger.e("sdk init failed");
        }
    }

    public final ChargeInfo getChargeInfo() {
        if (isReady()) {
            return payImpl.getChargeInfo();
        } else {
            Logger.e("sdk init failed");
        }
        return null;
    }

    public final void onResume(Activity activity) {
        if (isReady()) {
            payImpl.onResume(activity);
        } else {
            Logger.e("sdk init failed");
        }
    }

    public final void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (isReady()) {
            payImpl.onActivityResult(activity, requestCode, resultCode, data);
        } else {
            Logger.e("sdk init failed");
        }
    }

    /**
     * 验签
     *
     * @param content  验签明文
     * @param sign     验签签名
     */
    public final boolean checkSign(String content, String sign, boolean useRsa2) {
        if (PayImplLoader.isInitialized() && payImpl != null) {
            return payImpl.checkSign(content, sign, useRsa2);
        }
        Logger.e("sdk init failed");
        return false;
    }

    /**
     * 处理微信支付回调
     */
    public final boolean handleWxResponse(Activity activity) {
        return PayImplLoader.isInitialized() && payImpl != null && payImpl.handleWxResponseIntent(activity);
    }

    /**
     * Parses chargeJson into ChargeData. When parsing works and valid() holds, it uploads an event
     * "51" log and passes the data to payImpl wrapped in PayResultCallback, which logs the final
     * result. Otherwise the caller gets Fail with code -1 and the data's own message, or the
     * invalid-data string when that message is empty. An event "52" log follows. Both call paths
     * ensure payImpl is set before calling.
     */
    final void payWithChargeData(Context context, String chargeJson, PayCallBack callBack) {
        Gson gson = new Gson();
        Type type = new SuccessChargeDataType(this).getType();
        ChargeData chargeData = null;
        try {
            // Parse errors are swallowed, so malformed JSON leaves chargeData null and takes the
            // failure branch.
            chargeData = gson.fromJson(chargeJson, type);
        } catch (Exception e) {

        }
        if (chargeData != null && chargeData.valid()) {
            Tools.uploadLog(context.getApplicationContext(), "51", chargeData.getChargeInfo().getOrderNo(), chargeData.getChargeInfo().getChannel(), chargeJson, "1", "",
                    "成功");
            payImpl.doPay(context, chargeData, new PayResultCallback(this, callBack, context, chargeJson));
        } else {
            String msg = null;
            if (chargeData != null) {
                msg = chargeData.getMsg();
            }

            if (TextUtils.isEmpty(msg)) {
                msg = context.getApplicationContext().getString(Res.string.nd_pay_charge_data_invalid);
            }

            callBack.onComplete(null, PayState.Fail, -1, msg);

            Tools.uploadLog(context.getApplicationContext(), "52", "empty charge info", "empty charge info", chargeJson, "0", msg, "失败");
        }
    }

    /**
     * Logs the init-failed string and reparses chargeJson only to recover the order number and
     * channel for the event "52" log; both default to "" when parsing fails. It then completes the
     * caller with Fail and code -9.
     */
    final void reportInitFailure(Context context, String chargeJson, PayCallBack payCallBack) {
        String msg = context.getApplicationContext().getString(Res.string.nd_error_sdk_init_failed);
        Logger.e(msg);

        Gson gson = new Gson();
        Type type = new FailChargeDataType(this).getType();
        ChargeData chargeData = null;
        try {
            chargeData = gson.fromJson(chargeJson, type);
        } catch (Exception e) {

        }
        ChargeInfo chargeInfo = chargeData == null ? null : chargeData.getChargeInfo();
        String orderNo = "";
        String chargeType = "";
        if (chargeInfo != null) {
            orderNo = chargeInfo.getOrderNo();
            chargeType = chargeInfo.getChannel();
        }

        Tools.uploadLog(context.getApplicationContext(), "52", orderNo, chargeType, chargeJson, "0", msg, "失败");

        payCallBack.onComplete(null, PayState.Fail, -9, msg);
    }
}
