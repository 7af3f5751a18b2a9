/*
 * Binds the current guest, identified by uin, to a third-party platform login through the
 * BaseLoginAct flow. It reports the given platform type as the login platform,
 * ConstantParam.thirdPlatformId as the account name and "TpAutoLoginSign" as the auto-login sign
 * key. The request carries the type, the OAuth parameters and the uin.
 */
package com.nd.commplatform.act;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.constant.ConstantActCode;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.util.LogDebug;

import java.util.HashMap;

/**
 * 游客绑定第三方平台
 * 
 * 
 */
public class GuestBindThirdPlatformAct extends BaseLoginAct {

	private int type;
	private String authParams;
	private String uin;

	public GuestBindThirdPlatformAct(Context context, int type,
			String authParams, String uin,
			NdCallbackListener callbackListener) {
		super(context, callbackListener, ConstantActCode.ACT_GUEST_BIND_THIRD_PLATFORM);
		this.type = type;
		this.authParams = authParams;
		this.uin = uin;
	}

	@Override
	protected int getLoginPlatform() {
		return type;
	}

	@Override
	protected String getAccountName() {
		return ConstantParam.thirdPlatformId;
	}

	@Override
	protected String getAutoLoginSignKey() {
		return "TpAutoLoginSign";
	}

	@Override
	protected HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashMap<String, String> map = new HashMap<String, String>();
		// The same type is also returned by getLoginPlatform, so the request and the login
		// platform always agree.
		map.put("ThirdPlatformType", String.valueOf(type));
		map.put("OAuthParams", authParams);
		map.put("Uin", uin);
		return map;
	}
}
