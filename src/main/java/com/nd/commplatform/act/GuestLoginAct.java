/*
 * Performs a guest login through the BaseLoginAct flow. It sends the guest uin given at
 * construction, reports GUEST_LOGIN as the platform and an empty string as the account name, and
 * returns true from isGuestLogin.
 */
package com.nd.commplatform.act;

import android.content.Context;
import android.text.TextUtils;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.constant.ConstantActCode;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.util.LogDebug;

import java.util.HashMap;

/**
 * 游客登录
 * 
 * 
 */
public class GuestLoginAct extends BaseLoginAct {

	private String guestUin;

	public GuestLoginAct(Context context, String guestUin,
			NdCallbackListener callbackListener) {
		super(context, callbackListener, ConstantActCode.ACT_GUEST_LOGIN);
		this.guestUin = guestUin;
	}

	@Override
	protected HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashMap<String, String> map = new HashMap<String, String>();
		// A null or empty uin is sent as "0" rather than left out, so the Uin parameter is always
		// present.
		if (TextUtils.isEmpty(guestUin)) {
			// 匿名登录
			map.put("Uin", "0");
		} else {
			map.put("Uin", guestUin);
		}
		return map;
	}

	@Override
	protected String getAccountName() {
		return "";
	}

	@Override
	protected int getLoginPlatform() {
		return ConstantParam.GUEST_LOGIN;
	}

	@Override
    protected boolean isGuestLogin() {
        return true;
    }
}
