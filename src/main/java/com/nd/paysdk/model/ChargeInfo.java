/*
 * Carries one order as read from the server reply; with only getters, nothing here changes its
 * fields once they are filled.
 */
package com.nd.paysdk.model;

/**
 * 订单信息
 */
public class ChargeInfo {
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 支付渠道，见Channel
     */
    private String channel;
    /**
     * 渠道内的支付组件，如wxpay、wxpay_mini
     */
    private String component;
    /**
     * 渠道支付参数
     */
    private String payParams;

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * ChargeData.valid requires this value and the order number to be non-empty before a payment
     * can start.
     */
    public String getChannel() {
        return channel;
    }

    public String getComponent() {
        return component;
    }

    public String getPayParams() {
        return payParams;
    }
}
