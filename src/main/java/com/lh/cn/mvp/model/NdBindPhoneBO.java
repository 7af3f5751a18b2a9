/*
 * Sends three phone-binding requests: sending an SMS code, submitting that code, and checking
 * whether the user is already bound. Each method builds a flat list of name and value entries and
 * posts it with NdlhAPIHttpUtil to a path on Constant.API_HOST. The result is handed to the
 * caller's CallBack.
 */
package com.lh.cn.mvp.model;

import com.lh.cn.net.Constant;
import com.lh.cn.net.ConstantParam;
import com.lh.cn.net.util.NdlhAPIHttpUtil;

import java.util.ArrayList;
import java.util.List;

public final class NdBindPhoneBO {
	public static void sendVeryfyCode(String mobile, NdlhAPIHttpUtil.CallBack call){
		// Entries are added as name then value; keep each name directly before its value when
		// adding or removing a field.
		List<String> params = new ArrayList<String>();
		params.add("PlatformId");
		// Values are read from ConstantParam's static fields at call time, so the request carries
		// whatever those fields hold then, including null if they are unset.
		params.add(ConstantParam.platformId);

		params.add("AccountId");
		params.add(ConstantParam.accountId);

		params.add("Mobile");
		params.add(mobile);

		params.add("AppId");
		params.add(ConstantParam.appId);

		params.add("SessionId");
		params.add(ConstantParam.sessionId);

		params.add("AccountName");
		params.add(ConstantParam.accountName);


		String url = "http://" + Constant.API_HOST + "/NDUserInfo/SendSMS.html";
		NdlhAPIHttpUtil http = new NdlhAPIHttpUtil();
		http.post(url, params, call, 1);
	}

	public static void submitBindPhone(String mobile, String veryfyCode, NdlhAPIHttpUtil.CallBack call){
		List<String> params = new ArrayList<String>();
		params.add("PlatformId");
		params.add(ConstantParam.platformId);

		params.add("AccountId");
		params.add(ConstantParam.accountId);

		params.add("Mobile");
		params.add(mobile);

		params.add("SMSCode");
		params.add(veryfyCode);

		params.add("AppId");
		params.add(ConstantParam.appId);

		params.add("SessionId");
		params.add(ConstantParam.sessionId);

		params.add("AccountName");
		params.add(ConstantParam.accountName);


		String url = "http://" + Constant.API_HOST + "/NDUserInfo/SmsVerify.html";
		NdlhAPIHttpUtil http = new NdlhAPIHttpUtil();
		http.post(url, params, call, 1);
	}

	/**
	 * Unlike the other two methods, the identity values come from the arguments rather than
	 * ConstantParam, so this method does not depend on that static state.
	 */
	public static void checkBindPhone(String platformId, String accountId, String appId, String sessionId, String accountName, NdlhAPIHttpUtil.CallBack call){
		List<String> params = new ArrayList<String>();
		params.add("PlatformId");
		params.add(platformId);

		params.add("AccountId");
		params.add(accountId);

		params.add("AppId");
		params.add(appId);

		params.add("SessionId");
		params.add(sessionId);

		params.add("AccountName");
		params.add(accountName);


		String url = "http://" + Constant.API_HOST + "/NDUserInfo/CheckUserBind.html";
		NdlhAPIHttpUtil http = new NdlhAPIHttpUtil();
		http.post(url, params, call, 1);
	}
}
