/*
 * Requests the real-name verification data of an account. req(accountName) stores the name, and
 * setReqParam sends it as AccountName. parseResponse checks the result code, then fills an
 * NdIdCardInfo and also pushes the real-name status into the NdCommplatformSdk singleton.
 */
package com.nd.commplatform.act;

import android.content.Context;
import android.text.TextUtils;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatformSdk;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.constant.ConstantActCode;
import com.nd.commplatform.entry.NdIdCardInfo;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.util.LogDebug;

import java.util.HashMap;

/**
 * 实名认证
 * 
 */
public class GetIdCardInfoAct extends BaseCommonAct<NdIdCardInfo> {

	private String accountName;

	public GetIdCardInfoAct(Context context,
			NdCallbackListener<NdIdCardInfo> callbackListener) {
		super(context, callbackListener, ConstantActCode.ACT_GET_ID_CARD_INFO);
	}

	public int req(String accountName) {
		this.accountName = accountName;
		return req();
	}

	@Override
	protected HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("AccountName", accountName);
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
	protected NdIdCardInfo parseResponse(HttpResponse response) {
		int errorCode = 0;
		String errorStr = response.getValueByParam("ResultCode");
		// An absent ResultCode counts as success (0); a code that is present but does not parse,
		// such as "abc", stays 3001.
		if (errorStr != null) {
			// 无法解析的结果码视为失败
			errorCode = 3001;
			try {
				errorCode = Integer.parseInt(errorStr);
			} catch (Exception e) {
			}
		}
		// Any non-zero code, for example 3001 or a code sent by the server, yields a null result
		// instead of an info object.
		if (errorCode != 0) {
			return null;
		}
		NdIdCardInfo info = new NdIdCardInfo();
		// RealNameStatus is parsed twice, once for the result and once for the SDK-wide state. If
		// it is missing or not a number, both assignments are skipped and the remaining fields are
		// still filled.
		try {
			info.setRealNameStatus(Integer.parseInt(response.getValueByParam("RealNameStatus")));
			NdCommplatformSdk.getInstance().setRealNameStatus(
					Integer.parseInt(response.getValueByParam("RealNameStatus")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		info.setRealNameFormat(response.getValueByParam("RealNameFormat"));
		info.setiDCardFormat(response.getValueByParam("IDCardFormat"));
		String str = response.getValueByParam("AgeGroup");
		int ageGroup = 0;
		// AgeGroup falls back to 0 for null, empty or signed values: "2" gives 2, but "-1" gives
		// 0.
		if (!TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str)) {
			ageGroup = Integer.parseInt(str);
		}
		info.setAgeGroup(ageGroup);
		return info;
	}

}
