/*
 * Logs in with a user name and password through the BaseLoginAct flow. The action code is supplied
 * by the caller, so the same class can be used with different action codes. req(...) stores the
 * credentials, the options and the platform type, which getAccountName, getLoginPlatform and
 * setReqParam then read.
 */
package com.nd.commplatform.act;

import android.content.Context;
import android.text.TextUtils;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.util.LogDebug;
import com.nd.commplatform.util.UtilChannelId;

import java.util.HashMap;

/**
 * 登录
 */
public class LoginAct extends BaseLoginAct {

	private String userName;
	private String password;
	private String verifyCode;
	private boolean autoLogin;
	private int type;

	public LoginAct(Context context,
			NdCallbackListener callbackListener, short ACT) {
		super(context, callbackListener, ACT);
	}

	@Override
	protected int getLoginPlatform() {
		return type;
	}

	@Override
	protected String getAccountName() {
		return userName;
	}

	/**
	 * All five values are stored before the inherited req() is called, so the overridden hooks see
	 * them.
	 */
	public int req(String userName, String password, String verifyCode,
			boolean autoLogin,int type) {
		this.userName = userName;
		this.password = password;
		this.verifyCode = verifyCode;
		this.autoLogin = autoLogin;
		this.type = type;
		LogDebug.d(TAG, "begin request data!", ctx);
		return req();
	}

	@Override
	protected HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("UserName", userName);
		map.put("Password", password);
		// Booleans are sent as "1" or "0", and a null verify code is sent as an empty string, so
		// the parameter is always present.
		map.put("AutoLogin", autoLogin ? "1" : "0");
		map.put("VerifyCode", TextUtils.isEmpty(verifyCode) ? "" : verifyCode);
		map.put("ChannelId", UtilChannelId.readXMLs(ctx));
		map.put("IsDebug", ConstantParam.isDebug ? "1" : "0");
		return map;
	}
}
