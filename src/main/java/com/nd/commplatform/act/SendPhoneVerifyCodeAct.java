/*
 * Sends a caller-built parameter map under a caller-chosen act code through BaseCommonAct, with
 * encrypt type 2 and Constant.url.
 */
package com.nd.commplatform.act;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.util.LogDebug;

import java.util.HashMap;

/**
 * 请求手机验证
 */
public class SendPhoneVerifyCodeAct extends BaseCommonAct {

    /**
     * setReqParam returns this same object, not a copy.
     */
    private HashMap<String, String> reqData;

    public SendPhoneVerifyCodeAct(Context ctx, HashMap<String, String> reqData, 
            short act, NdCallbackListener callbackListener) {
        super(ctx, callbackListener, act);
        this.reqData = reqData;
    }

    @Override
    protected String getUrl() {
        return Constant.url;
    }

    @Override
    protected HashMap<String, String> setReqParam() {
        LogDebug.d("TAG", "Set request parameters!", ctx);
        return reqData;
    }

    @Override
    protected byte getEncryptType() {
        return 2;
    }

    @Override
    protected Object parseResponse(HttpResponse httpResponse) {
        // No fields are read from the response; the parsed result is always null.
        return null;
    }

}
