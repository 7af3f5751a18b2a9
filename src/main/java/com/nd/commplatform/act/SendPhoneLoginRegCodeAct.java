/*
 * Posts a phone number and guest flag through BaseCommonAct and parses the reply into a
 * PhoneLoginRegCodeInfo. The class supplies the URL, the parameters, encrypt type 2 and the
 * parser.
 */
package com.nd.commplatform.act;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.constant.ConstantActCode;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.inner.entry.PhoneLoginRegCodeInfo;
import com.nd.commplatform.util.Util;

import java.util.HashMap;

/**
 * 发送手机注册页面验证码
 */
public class SendPhoneLoginRegCodeAct extends BaseCommonAct {
    private String phone;
    private int isGuest;

    /**
     * The phone number and guest flag are fixed at construction.
     * ACT_PHONE_LOGIN_REGISTER_VERIFY_CODE goes to BaseCommonAct.
     */
    public SendPhoneLoginRegCodeAct(Context ctx, String phone, int isGuest, NdCallbackListener callbackListener) {
        super(ctx, callbackListener, ConstantActCode.ACT_PHONE_LOGIN_REGISTER_VERIFY_CODE);
        this.phone = phone;
        this.isGuest = isGuest;
    }

    @Override
    protected String getUrl() {
        return Constant.url;
    }

    @Override
    protected Object parseResponse(HttpResponse response) {
        // Stores ResultCode in the inherited mCode before building the result; MessageLeft,
        // MobileType and UserType also go through Util.strToInt, while the message and UserName
        // stay strings.
        mCode = Util.strToInt(response.getValueByParam("ResultCode"));
        PhoneLoginRegCodeInfo info = new PhoneLoginRegCodeInfo();
        info.setVerifyCodeMessage(response.getValueByParam("VerifyCodeMessage"));
        info.setMessageLeft(Util.strToInt(response.getValueByParam("MessageLeft")));
        info.setMobileType(Util.strToInt(response.getValueByParam("MobileType")));
        info.setUserType(Util.strToInt(response.getValueByParam("UserType")));
        info.setUserName(response.getValueByParam("UserName"));
        return info;
    }

    @Override
    protected HashMap<String, String> setReqParam() {
        HashMap<String, String> reqParam = new HashMap<String, String>();
        reqParam.put("PhoneNo", phone);
        // The flag is sent as decimal text, e.g. 1 becomes "1".
        reqParam.put("IsGuest", String.valueOf(isGuest));
        return reqParam;
    }

    @Override
    protected byte getEncryptType() {
        return 2;
    }
}
