package com.nd.paysdk.webpay.mvp.contract;

import com.nd.paysdk.model.PayState;

/**
 * H5支付视图
 */
public interface WebPayView {
    /**
     * 记录支付结果，关闭页面时返回给业务层
     */
    void setResult(PayState payState, int code, String msg);
}
