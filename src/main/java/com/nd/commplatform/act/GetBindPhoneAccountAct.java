/*
 * Queries, for a phone number and a day count, how many accounts have applied to bind that number
 * and whether it is already bound to another account. req(phoneNo, totalDays) stores both values,
 * and setReqParam sends them as the PhoneNo and TotalDays parameters. parseResponse turns the
 * AccountNum and IsBind reply fields into an NdBindPhoneAccountInfo.
 */
package com.nd.commplatform.act;

import android.content.Context;
import android.text.TextUtils;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.constant.ConstantActCode;
import com.nd.commplatform.entry.NdBindPhoneAccountInfo;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.util.HashParam;
import com.nd.commplatform.util.LogDebug;

import java.util.HashMap;

/**
 * 申请绑定手机只为此手机号申请绑定的账号的个数及此手机号是否绑定过另一账号
 */
public class GetBindPhoneAccountAct extends BaseCommonAct<NdBindPhoneAccountInfo> {
	private String phoneNo;
	private int totalDays;

	public GetBindPhoneAccountAct(Context context,
			NdCallbackListener callbackListener) {
		super(context, callbackListener, ConstantActCode.ACT_GET_BIND_PHONE_ACCOUNT);
	}

	/**
	 * Stores the arguments before delegating to the inherited req(), because setReqParam reads
	 * them from these fields.
	 */
	public int req(String phoneNo, int totalDays) {
		this.phoneNo = phoneNo;
		this.totalDays = totalDays;
		return req();
	}

	@Override
	protected HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashParam map = new HashParam();
		map.putParam("PhoneNo", phoneNo);
		map.putParam("TotalDays", String.valueOf(totalDays));
		return map;
	}

	@Override
	protected byte getEncryptType() {
		return 0;
	}

	@Override
	protected String getUrl() {
		return Constant.url;
	}

	@Override
	protected NdBindPhoneAccountInfo parseResponse(HttpResponse response) {
		String countStr = response.getValueByParam("AccountNum");
		String hasBindFlag = response.getValueByParam("IsBind");
		int count = 0;
		boolean hasBind = false;
		if (!TextUtils.isEmpty(countStr)) {
			// A missing, empty or non-digit count such as "-1" or "3a" leaves the count at 0,
			// while "4" gives 4.
			if (TextUtils.isDigitsOnly(countStr)) {
				count = Integer.parseInt(countStr);
			}
		}
		// Only the exact string "1" marks the number as bound; null, "0" or any other value gives
		// false.
		if ("1".equals(hasBindFlag)) {
			hasBind = true;
		}
		NdBindPhoneAccountInfo info = new NdBindPhoneAccountInfo();
		info.setCount(count);
		info.setHasBind(hasBind);
		return info;
	}

}
