/*
 * Logs in or registers with a phone number and verify code on top of BaseLoginAct. The constructor
 * passes the phone login/register action code to BaseLoginAct. This class only sets the phone and
 * code fields, and the inherited req() does the request flow. It supplies the request parameters,
 * the account name and the phone login platform.
 */
package com.nd.commplatform.act;

import android.content.Context;
import android.text.TextUtils;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.constant.ConstantActCode;
import com.nd.commplatform.constant.ConstantParam;

import java.util.HashMap;

public class SubmitPhoneLoginRegAct extends BaseLoginAct {

	private String phone;

	private String code;
	
	private String uin;

	public SubmitPhoneLoginRegAct(Context ctx, NdCallbackListener listener) {
		super(ctx, listener, ConstantActCode.ACT_PHONE_LOGIN_REGISTER_ACTION);
	}

	/**
	 * Does not reset uin, so a value from an earlier three-argument call is still sent.
	 */
	public int req(String phone, String code) {
		this.phone = phone;
		this.code = code;

		return req();
	}
	
	public int req(String phone, String code, String uin) {
		this.phone = phone;
		this.code = code;
		this.uin = uin;

		return req();
	}
	
	@Override
	protected String getAccountName() {
		return phone;
	}
	
	@Override
	protected HashMap<String, String> setReqParam() {

		HashMap<String,String> pairs = new HashMap<String, String>();
		pairs.put("PhoneNo", phone);
		pairs.put("VerifyCode", code);
		// Uin is added only when non-null and non-empty.
		if(!TextUtils.isEmpty(uin))
		{
			pairs.put("Uin", uin);
		}

		return pairs;
	}
	
	@Override
	protected int getLoginPlatform() {
		return ConstantParam.LOGIN_BY_PHONE;
	}
}
