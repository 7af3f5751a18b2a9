/*
 * Sends an auto-login request for a third-party platform account through BaseLoginAct. req stores
 * the platform type, id and sign in fields, then hands off to the inherited req(). The overridden
 * hooks then supply the request parameters, the platform type, the account name and the key of the
 * auto-login sign.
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
 * auto login by Third platform
 *
 */
public class AutoLoginByThirdPlatformAct extends BaseLoginAct {
	
	private int mThirdPlatformType;
	private String mThirdPlatformId;
	private String mTpAutoLoginSign;
	
	public AutoLoginByThirdPlatformAct(Context ctx,
			NdCallbackListener callbackListener) {
		super(ctx, callbackListener, ConstantActCode.ACT_AUTO_LOGIN_BY_THIRD_PLATFORM);
	}

	/**
	 * The three arguments are stored before the inherited req() runs, so setReqParam and
	 * getLoginPlatform read this call's values; the return value is whatever req() returns.
	 */
	public int req(int type, String id, String tpAutoLoginSign) {
		mThirdPlatformType = type;
		mThirdPlatformId = id;
		mTpAutoLoginSign = tpAutoLoginSign;
		LogDebug.d(TAG, "begin request data!", ctx);
		return req();
	}

	@Override
	protected HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashMap<String, String> params = new HashMap<String, String>();
		// The type is sent as its decimal string; for example 3 becomes "3".
		params.put("ThirdPlatformType", String.valueOf(mThirdPlatformType));
		params.put("ThirdPlatformId", mThirdPlatformId);
		params.put("TpAutoLoginSign", mTpAutoLoginSign);
		params.put("ChannelId", UtilChannelId.readXMLs(ctx));
		return params;
	}

	@Override
	protected int getLoginPlatform() {
		return mThirdPlatformType;
	}

	@Override
	protected String getAccountName() {
		// Returns the shared ConstantParam.thirdPlatformId, not the id passed to req.
		return ConstantParam.thirdPlatformId;
	}

	@Override
	protected String getAutoLoginSignKey() {
		return "TpAutoLoginSign";
	}
	
}
