/*
 * Static entry points for the payment SDK. Each call forwards to the shared PayManager instance,
 * except closeReport, which goes to Tools, and getSdkVersion, which returns a fixed string. Most
 * calls other than initSdk and doPay reach the payment implementation only once initialization has
 * succeeded. Otherwise they do nothing, log an error, or return false or null.
 */
package com.nd.paysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.paysdk.core.PayManager;
import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.utils.Tools;

/**
 * 支付api
 */
public class Pay {
    /**
     * 支付sdk初始化
     *
     * @param context  上下文
     * @param callBack 初始化结果通知
     */
    public static void initSdk(Context context, final CallBack callBack) {
        PayManager.getInstance().init(context, callBack);
    }

    /**
     * 进行支付
     *
     * @param charge   支付信息
     * @param callBack 支付结果通知
     */
    public static void doPay(Context context, final String charge, PayCallBack callBack) {
        // Initializes first when needed; a null callBack throws a RuntimeException.
        PayManager.getInstance().doPay(context, charge, callBack);
    }

    /**
     * 资源释放
     */
    public static void onDestroy() {
        // Releases the implementation's resources but keeps the manager, unlike destroy.
        PayManager.getInstance().onDestroy();
    }

    /**
     * 判断某个支付方式是否可用
     *
     * @param chargeType 支付方式
     */
    public static boolean isSupported(Context context, String chargeType) {
        return PayManager.getInstance().isSupported(context, chargeType);
    }

    /**
     * 获取订单信息
     */
    public static ChargeInfo getChargeInfo() {
        return PayManager.getInstance().getChargeInfo();
    }

    public static void onResume(Activity activity) {
        PayManager.getInstance().onResume(activity);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PayManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * 设置SDK支付环境
     *
     * @param context       上下文
     * @param urlSchemeDemo 支付环境相关的scheme
     * @param environment   支付环境
     */
    public static void setPayEnvironment(Context context, String urlSchemeDemo, int environment) {
        PayManager.getInstance().setPayEnvironment(context, urlSchemeDemo, environment);
    }

    /**
     * 支付SDK是否已经初始化成功
     */
    public static boolean isInitialized() {
        return PayManager.getInstance().isReady();
    }

    /**
     * 释放整个Pay SDK
     */
    public static void destroy() {
        // Also drops the singleton, so the next call creates a fresh PayManager that has no
        // implementation loaded yet.
        PayManager.getInstance().destroy();
    }

    /**
     * 关闭日志上报
     */
    public static void closeReport(){
        Tools.closeReport();
    }

    /**
     * SDK版本信息
     */
    public static String getSdkVersion(){
        return "3.0.8.20200612";
    }
}
