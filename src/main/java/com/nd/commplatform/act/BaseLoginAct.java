/*
 * Base for login requests, with Constant.url and encryption type 2 fixed. On success it copies the
 * account fields from the reply into ConstantParam, marks the user logged in, saves login
 * preferences and adds or updates the account in AccountPool. Subclasses supply the platform
 * number and account name. Because parseResponse may rewrite mCode, the code the listener finally
 * sees comes from the reply's ResultCode.
 */
package com.nd.commplatform.act;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.account.Account;
import com.nd.commplatform.account.AccountPool;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.util.LoginAccountPreferences;
import com.nd.commplatform.util.Util;

import org.json.JSONObject;

public abstract class BaseLoginAct extends BaseCommonAct<Void> {

	public BaseLoginAct(Context context,
			NdCallbackListener<Void> callbackListener, short act) {
		super(context, callbackListener, act);
	}

	@Override
	protected final String getUrl() {
		return Constant.url;
	}

	@Override
	protected final byte getEncryptType() {
		return 2;
	}

	@Override
	protected final Void parseResponse(HttpResponse response) {
		// Code 0 runs the success path, and 6609 keeps the reply's UserName. Any other code clears
		// the saved password for this account. The listener always gets null data.
		if (mCode == 0) {
			onLoginSuccess(response);
		} else if (mCode == 6609) {
			ConstantParam.guestBindUserName = response
					.getValueByParam("UserName");
		} else {
			AccountPool.clearPassword(ctx, getAccountName());
		}

		return null;
	}

	/**
	 * A ResultCode field overrides mCode. For example, "0" keeps success, "15" stops here and is
	 * reported as 15, and non-numeric text like "x" becomes 2001 and stores nothing.
	 */
	private void onLoginSuccess(HttpResponse response) {
		String result = response.getValueByParam("ResultCode");
		if (result != null) {
			try {
				mCode = Integer.parseInt(result);
			} catch (Exception e) {
				mCode = 2001;
			}
		}
		if (mCode != 0)
			return;
		ConstantParam.reset();

		ConstantParam.uin = response.getValueByParam(Util.byteDecode("AA9691"));
		Log.e("CommonAct", "uin=" + ConstantParam.uin);
		ConstantParam.userName = response.getValueByParam(Util
				.byteDecode("AA8C9A8DB19E929A"));
		ConstantParam.nickName = response.getValueByParam(Util
				.byteDecode("B1969C94B19E929A"));
		ConstantParam.payUserName = response.getValueByParam(Util
				.byteDecode("AF9E86AA8C9A8DB19E929A"));
		ConstantParam.phoneNum = response.getValueByParam(Util
				.byteDecode("AF9790919AB18A92"));
		ConstantParam.autoLoginSign = response
				.getValueByParam(getAutoLoginSignKey());
		ConstantParam.sessionId = response.getValueByParam(Util
				.byteDecode("AC9A8C8C969091B69B"));
		ConstantParam.checkSum = response.getValueByParam("CheckSum");
		ConstantParam.autoCookie = response.getValueByParam("AutoCookie");
		ConstantParam.headImg = response.getValueByParam("HeadImgUrl");
		String nTypeValue = response.getValueByParam("NType");
		// A missing or empty NType gives 0, while non-numeric text makes parseInt throw.
		ConstantParam.nType = TextUtils.isEmpty(nTypeValue) ? 0 : Integer
				.parseInt(nTypeValue);

		ConstantParam.isLogin = true;
		ConstantParam.thirdPlatformType = getLoginPlatform();
		ConstantParam.thirdPlatformId = response
				.getValueByParam("ThirdPlatformId");

		// IsNew "1" gives true, and any other or missing value gives false. An exception here is
		// swallowed and leaves the previous value.
		try {
			JSONObject jsonObj = response.getResponseJSONObject();
			ConstantParam.isThirdLoginNewUser = (jsonObj.optString("IsNew", "0")
					.equals("1")) ? true : false;
		} catch (Exception e) {
		}
		// Runs after the fields above are filled, because the preference and account steps read
		// userName, uin, nickName and autoLoginSign from ConstantParam.
		saveAccountPreference();
		AccountPool.add(ctx, getAutoLoginAccount());
	}

	/**
	 * A subclass returning true also saves uin as the guest uin.
	 */
	protected boolean isGuestLogin() {
		return false;
	}

	protected abstract int getLoginPlatform();

	/**
	 * Reply key for the auto-login sign. Subclasses may override it to read a different field.
	 */
	protected String getAutoLoginSignKey() {
		return Util.byteDecode("BE8A8B90B390989691AC969891");
	}

	private void saveAccountPreference() {
		LoginAccountPreferences.setSIMNum(ctx,
				Util.getSimCardIMSI(ctx));
		LoginAccountPreferences.setIsAutoLogin(ctx, true);
		LoginAccountPreferences.setUserName(ctx,
				ConstantParam.userName);
		if (isGuestLogin()) {
			LoginAccountPreferences.setGuestUin(ctx,
					ConstantParam.uin);
		}
	}

	protected abstract String getAccountName();

	/**
	 * Reuses the pool entry with this account name if there is one, otherwise creates one with the
	 * new sign. It then refreshes the id, platform, timestamp and nick, and raises the count by
	 * one, so an entry at 3 becomes 4.
	 */
	private Account getAutoLoginAccount() {
		Account toAdd = AccountPool.obtain(ctx, getAccountName());
		if (toAdd == null) {
			toAdd = new Account(getAccountName(),
					ConstantParam.autoLoginSign);
		} else {
			toAdd.setSign(ConstantParam.autoLoginSign);
		}
		toAdd.setId(ConstantParam.uin);
		toAdd.setPlatform(getLoginPlatform());
		toAdd.setTimestamp(System.currentTimeMillis());
		toAdd.setCount(toAdd.getCount() + 1);
		toAdd.setNick(ConstantParam.nickName);
		return toAdd;
	}

}
