/*
 * req guards on isAuthorize(5), stores the inputs and calls the inherited req(); setReqParam reads
 * the stored fields, and getAccountName and getLoginPlatform supply the name and platform to the
 * base class.
 */
package com.nd.commplatform.act;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.constant.ConstantActCode;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.util.HashParam;
import com.nd.commplatform.util.LogDebug;
import com.nd.commplatform.util.UtilChannelId;

import java.util.HashMap;

/**
 * Registers an account by user name through BaseLoginAct, using ACT_REGISTER.
 */
public class RegistAct extends BaseLoginAct {

    private String userName;
    private String password;
    private String nickName;
    private boolean isPreRegister;

    public RegistAct(Context ctx, NdCallbackListener callbackListener) {
        super(ctx, callbackListener, ConstantActCode.ACT_REGISTER);
    }

    public int req(String userName, String password, String nickName, boolean isPreRegister) {
        // When not authorized, returns 0 without sending anything.
        if (!isAuthorize(5)) {
            return 0;
        }
        this.userName = userName;
        this.password = password;
        // A null or blank nick name falls back to the user name, e.g. ("bob", "pw", "  ", false)
        // sends NickName "bob".
        if (nickName == null || nickName.trim().equals("".trim())) {
            nickName = this.userName;
        }
        this.nickName = nickName;
        this.isPreRegister = isPreRegister;

        LogDebug.d(TAG, "begin request data!", ctx);
        return req();
    }

    @Override
    protected HashMap<String, String> setReqParam() {
        LogDebug.d("TAG", "Set request parameters!", ctx);
        HashParam reqParam = new HashParam();
        reqParam.putParam("UserName", userName);
        reqParam.putParam("Password", password);
        reqParam.putParam("NickName", nickName);
        // The flag is sent as "1" or "0".
        reqParam.putParam("IsPreRegister", isPreRegister ? "1" : "0");
        reqParam.putParam("ChannelId", UtilChannelId.readXMLs(ctx));
        return reqParam;
    }

    @Override
    protected String getAccountName() {
        // The user name given to req is used as the account name.
        return  userName;
    }

    @Override
    protected int getLoginPlatform() {
        // Returns LOGIN_PLATFORM_99ACCOUNT here, while PhoneRegisterAct returns LOGIN_BY_PHONE.
        return ConstantParam.LOGIN_PLATFORM_99ACCOUNT;
    }
}
