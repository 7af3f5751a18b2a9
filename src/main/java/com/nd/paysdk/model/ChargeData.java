/*
 * Holds one order reply from the server and checks whether it can be paid.
 */
package com.nd.paysdk.model;

import android.text.TextUtils;

/**
 * 业务服务端下发的支付数据，由Gson解析
 */
public class ChargeData {
    /**
     * 0表示下单成功
     */
    private int code;
    private String msg;
    private ChargeInfo chargeInfo;

    /**
     * 下单成功且订单号、渠道齐全才可支付
     */
    public boolean valid() {
        // A missing chargeInfo, an empty order number or an empty channel each make the reply
        // invalid, even when code is 0.
        return code == 0 && chargeInfo != null && !TextUtils.isEmpty(chargeInfo.getOrderNo())
                && !TextUtils.isEmpty(chargeInfo.getChannel());
    }

    public String getMsg() {
        return msg;
    }

    public ChargeInfo getChargeInfo() {
        return chargeInfo;
    }
}
