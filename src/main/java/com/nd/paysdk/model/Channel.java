/*
 * Holds the fixed, case-sensitive string codes that identify each supported payment channel; the
 * class has only constants.
 */
package com.nd.paysdk.model;

public class Channel {
    /**
     * 支付宝支付渠道
     */
    public static final String ALIPAY = "alipay";

    /**
     * 微信支付渠道
     */
    public static final String WX = "wx";

    /**
     * 银联支付渠道
     */
    public static final String UNION_PAY = "upacp_app";

    /**
     * PayPal客户端支付渠道
     */
    public static final String PAYPAL = "paypal_sdk";

    /**
     * PayPal Wap支付渠道
     */
    public static final String PAYPAL_WAP = "paypal_wap";
}
