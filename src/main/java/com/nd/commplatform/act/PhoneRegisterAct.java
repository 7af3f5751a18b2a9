/*
 * Stores the three inputs in req, then calls the inherited req(); setReqParam, getAccountName and
 * getLoginPlatform expose them to the base class.
 */
package com.nd.commplatform.act;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.constant.ConstantActCode;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.util.LogDebug;
import com.nd.commplatform.util.UtilChannelId;

import java.util.HashMap;

/**
 * Registers an account from a phone number, check code and password. Sending and login handling
 * come from BaseLoginAct, using ACT_PHONE_REGISTER.
 */
public class PhoneRegisterAct extends BaseLoginAct {

    private String phoneNo;
    private String mobileCheckCode;
    private String password;

    public PhoneRegisterAct(Context ctx, NdCallbackListener callbackListener) {
        super(ctx, callbackListener, ConstantActCode.ACT_PHONE_REGISTER);
    }

    /**
     * setReqParam reads these fields, so they are set before the inherited req() is called;
     * returns whatever that call returns.
     */
    public int req(String phoneNo, String mobileCheckCode, String password) {
        this.phoneNo = phoneNo;
        this.mobileCheckCode = mobileCheckCode;
        this.password = password;

        LogDebug.d(TAG, "begin request data!", ctx);
        return req();
    }

    @Override
    protected HashMap<String, String> setReqParam() {
        LogDebug.d("TAG", "Set request parameters!", ctx);
        HashMap<String, String> reqParam = new HashMap<String, String>();
        // The phone number is sent as UserName.
        reqParam.put("UserName", phoneNo);
        reqParam.put("MobileCheckCode", mobileCheckCode);
        reqParam.put("Password", password);
        // ChannelId is read from the context at each call of setReqParam.
        reqParam.put("ChannelId", UtilChannelId.readXMLs(ctx));
        return reqParam;
    }

    @Override
    protected String getAccountName() {
        // The phone number doubles as the account name.
        return  phoneNo;
    }

    @Override
    protected int getLoginPlatform() {
        // Returns LOGIN_BY_PHONE here, while RegistAct returns LOGIN_PLATFORM_99ACCOUNT.
        return ConstantParam.LOGIN_BY_PHONE;
    }
}
