package com.nd.paysdk.wxpay.params;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信APP支付参数，服务端下发的JSON，字段名同微信APP支付：
 * appid、partnerid、prepayid、package、noncestr、timestamp、sign。缺少的字段为空串。
 */
public final class WxPayParams2 {

    private final JSONObject json;

    /**
     * JSON无法解析时各字段都为空串，微信会拒绝该请求
     */
    public WxPayParams2(String payParams) {
        JSONObject parsed;
        try {
            parsed = new JSONObject(payParams);
        } catch (JSONException | NullPointerException e) {
            parsed = new JSONObject();
        }
        json = parsed;
    }

    public final String getAppId() {
        return json.optString("appid");
    }

    public final String getPartnerId() {
        return json.optString("partnerid");
    }

    public final String getPrepayId() {
        return json.optString("prepayid");
    }

    public final String getPackageValue() {
        return json.optString("package");
    }

    public final String getNonceStr() {
        return json.optString("noncestr");
    }

    public final String getTimeStamp() {
        return json.optString("timestamp");
    }

    public final String getSign() {
        return json.optString("sign");
    }
}
