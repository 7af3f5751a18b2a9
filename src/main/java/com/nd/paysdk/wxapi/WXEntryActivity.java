package com.nd.paysdk.wxapi;

/**
 * 接收微信小程序支付结果，处理同WXPayEntryActivity
 */
public class WXEntryActivity extends WXPayEntryActivity {
}
