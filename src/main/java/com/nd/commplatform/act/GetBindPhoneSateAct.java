/*
 * Fetches the phone-binding state of the account named at construction. The user name is sent as
 * the UserName parameter with encryption type 2. The MobileFormat, DelayAddTime and DelayApplyTime
 * reply fields are copied unchanged into a BindPhoneStateInfo.
 */
package com.nd.commplatform.act;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.constant.ConstantActCode;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.inner.entry.BindPhoneStateInfo;
import com.nd.commplatform.util.LogDebug;

import java.util.HashMap;

/**
 * 获取当前账号绑定手机情况
 */
public class GetBindPhoneSateAct extends BaseCommonAct {

	private String userName;

	public GetBindPhoneSateAct(Context context, String userName,
			NdCallbackListener callbackListener) {
		super(context, callbackListener, ConstantActCode.ACT_GET_BIND_PHONE_STATE_CODE);
		// Set once here rather than passed through a req(...) overload, so an instance always
		// queries the same user.
		this.userName = userName;
	}

	@Override
	protected HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("UserName", userName);
		return map;
	}

	@Override
	protected byte getEncryptType() {
		return 2;
	}

	@Override
	protected String getUrl() {
		return Constant.url;
	}

	@Override
	protected Object parseResponse(HttpResponse response) {
		BindPhoneStateInfo info = new BindPhoneStateInfo();
		// The values are passed through as strings without parsing, so an absent field is stored
		// as whatever getValueByParam returns for it.
		info.setMobileFormat(response.getValueByParam("MobileFormat"));
		info.setDelayAddTime(response.getValueByParam("DelayAddTime"));
		info.setDelayApplyTime(response.getValueByParam("DelayApplyTime"));
		return info;
	}

}
