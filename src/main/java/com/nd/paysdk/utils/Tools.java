package com.nd.paysdk.utils;

import android.content.Context;

/**
 * 支付步骤日志上报
 */
public class Tools {
    /**
     * Pay.closeReport关闭后不再上报
     */
    private static volatile boolean reportEnabled = true;

    public static void closeReport() {
        reportEnabled = false;
    }

    /**
     * @param step          步骤，51发起支付，52支付结果
     * @param orderNo       订单号
     * @param channel       支付渠道
     * @param inputData     订单数据
     * @param resultState   1成功，0失败或取消
     * @param resultMsg     结果描述
     * @param operateResult 成功、取消或失败
     */
    public static void uploadLog(Context context, String step, String orderNo, String channel, String inputData,
            String resultState, String resultMsg, String operateResult) {
        if (!reportEnabled) {
            return;
        }
        LogUtils.uploadLog(step, orderNo, channel, inputData, resultState, operateResult, resultMsg);
    }
}
