/*
 * Sends a login request that carries a third-party platform type, OAuth parameters and a password
 * through BaseLoginAct. req stores the arguments, then calls the inherited req(). The overrides
 * supply the parameter map, the platform type, the shared account name and the sign key.
 */
package com.nd.commplatform.thirdparty;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.act.BaseLoginAct;
import com.nd.commplatform.constant.ConstantActCode;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.util.LogDebug;
import com.nd.commplatform.util.UtilChannelId;

import java.util.HashMap;

/**
 * login by third party platform
 *
 */
public class LoginByThirdPlatformAct extends BaseLoginAct {
	
	private int mThirdPlatformType;
	private String mOAuthParams;
	private String pwd;
	
	public LoginByThirdPlatformAct(Context ctx,
			NdCallbackListener callbackListener) {
		super(ctx, callbackListener, ConstantActCode.ACT_LOGIN_BY_THIRD_PLATFORM);
	}

	/**
	 * Fields are set before req() so the overrides read this call's values.
	 */
	public int req(int type, String oAuthParams, String Password) {
		mThirdPlatformType = type;
		mOAuthParams = oAuthParams;
		pwd = Password;
		LogDebug.d(TAG, "begin request data!", ctx);
		return req();
	}

	@Override
	protected HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ThirdPlatformType", String.valueOf(mThirdPlatformType));
		// OAuthParams and Password are sent unchanged, with ChannelId read from the context.
		params.put("OAuthParams", mOAuthParams);
		params.put("Password", pwd);
		params.put("ChannelId", UtilChannelId.readXMLs(ctx));
		return params;
	}

	@Override
	protected int getLoginPlatform() {
		return mThirdPlatformType;
	}

	@Override
	protected String getAccountName() {
		return ConstantParam.thirdPlatformId;
	}

	@Override
	protected String getAutoLoginSignKey() {
		// Uses the same sign key name as the third-party auto-login.
		return "TpAutoLoginSign";
	}

}
