package com.nd.paysdk;

import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;

/**
 * 支付结果通知
 */
public interface PayCallBack {
    /**
     * @param chargeInfo 订单信息，订单数据无效时为null
     * @param state      支付状态
     * @param code       错误码，成功为0
     * @param msg        结果描述
     */
    void onComplete(ChargeInfo chargeInfo, PayState state, int code, String msg);
}
