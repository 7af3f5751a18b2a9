/*
 * Sends a caller-built parameter map under a caller-chosen act code through BaseCommonAct and
 * parses three string fields into a BindPhoneStateInfo.
 */
package com.nd.commplatform.act;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.inner.entry.BindPhoneStateInfo;
import com.nd.commplatform.util.LogDebug;

import java.util.HashMap;

/**
 * 获取绑定手机状态
 */
public class PhoneVerifyCodeConfirmAct extends BaseCommonAct {
    /**
     * setReqParam returns this same map object, not a copy.
     */
    private HashMap<String, String> reqData;

    public PhoneVerifyCodeConfirmAct(Context ctx, HashMap<String, String> reqData, 
            short act, NdCallbackListener callbackListener) {
        super(ctx, callbackListener, act);
        this.reqData = reqData;
    }

    @Override
    protected String getUrl() {
        return Constant.url;
    }

    @Override
    protected Object parseResponse(HttpResponse response) {
        BindPhoneStateInfo info = new BindPhoneStateInfo();
        // Each value is stored as returned, without conversion.
        info.setMobileFormat(response.getValueByParam("MobileFormat"));
        info.setDelayAddTime(response.getValueByParam("DelayAddTime"));
        info.setDelayApplyTime(response.getValueByParam("DelayApplyTime"));
        return info;
    }

    @Override
    protected HashMap<String, String> setReqParam() {
        LogDebug.d("TAG", "Set request parameters!", ctx);
        return reqData;
    }

    @Override
    protected byte getEncryptType() {
        // Encrypt type 2, as in the other BaseCommonAct subclasses here.
        return 2;
    }
}
