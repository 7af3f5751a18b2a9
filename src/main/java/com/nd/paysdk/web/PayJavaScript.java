/*
 * Bridges a WebView page to Pay.doPay. The page calls doPay, and the callback reaches
 * onPayComplete first and then the page. The WebView passed in supplies the Context and also runs
 * the result script.
 */
package com.nd.paysdk.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.nd.paysdk.Pay;
import com.nd.paysdk.PayCallBack;
import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;

import org.json.JSONObject;

/**
 * 网页支付的JS接口：页面把订单数据交给doPay，结果通过onPayComplete交给子类，
 * 并以ndwebpay.payCallback(渠道, 状态, 错误码, 描述)通知页面
 */
public abstract class PayJavaScript {

    private final WebView webView;

    public PayJavaScript(WebView webView) {
        this.webView = webView;
    }

    public abstract String getSignKey();

    /**
     * 支付结束时调用，默认不处理
     */
    protected void onPayComplete(ChargeInfo chargeInfo, PayState state, int errCode, String message) {
    }

    /**
     * JS可调用：发起支付
     *
     * @param charge 订单数据
     */
    @JavascriptInterface
    public void doPay(String charge) {
        Pay.doPay(webView.getContext(), charge, new PayCallBack() {
            @Override
            public void onComplete(final ChargeInfo chargeInfo, final PayState state, final int code, final String msg) {
                onPayComplete(chargeInfo, state, code, msg);
                // loadUrl has to run on the WebView's thread. Posting covers a callback that
                // arrives on the JavaScript bridge thread or on another thread.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // JSONObject.quote makes each string a valid JS literal; a null chargeInfo
                        // with Success, code 0 and "ok" gives payCallback("","Success",0,"ok").
                        webView.loadUrl(String.format("javascript:ndwebpay.payCallback(%s,%s,%d,%s)",
                                JSONObject.quote(chargeInfo == null ? "" : chargeInfo.getChannel()),
                                JSONObject.quote(String.valueOf(state)), code, JSONObject.quote(msg)));
                    }
                });
            }
        });
    }
}
