/*
 * Sends act 59 with the phone number and verification code as request parameters, supplying URL,
 * parameters and encrypt type through the BaseCommonAct overrides below. It turns the reply into a
 * BindResultInfo and records the reply's ResultCode in mCode.
 */
package com.nd.commplatform.bind.act;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.act.BaseCommonAct;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.inner.entry.BindResultInfo;
import com.nd.commplatform.util.HashParam;
import com.nd.commplatform.util.LogDebug;

import java.util.HashMap;

/**
 * Act:59<br/>
 * 59:绑定手机<br/>
 * 
 */
public class BindPhoneAct extends BaseCommonAct<BindResultInfo> {
	/**
	 * Phone number and code are held from construction until setReqParam copies them into the
	 * request.
	 */
	private String phoneNo;
	private String verifyCode;

	public BindPhoneAct(Context ctx, String phoneNo, String verifyCode,
			NdCallbackListener<BindResultInfo> ndCallbackListener) {
		super(ctx, ndCallbackListener, (short) 59);

		this.phoneNo = phoneNo;
		this.verifyCode = verifyCode;
	}

	@Override
	protected BindResultInfo parseResponse(HttpResponse hr) {
		String resultCode = hr.getValueByParam("ResultCode");
		// A missing or blank ResultCode leaves mCode at 0. Any other value is parsed as an
		// integer, so a non-numeric value such as "ok" throws NumberFormatException.
		if (resultCode == null || resultCode.trim().equals("".trim())) {
			mCode = 0;
		} else {
			mCode = Integer.parseInt(resultCode);
		}
		BindResultInfo bindResultInfo = new BindResultInfo();
		// The Result text is stored whatever mCode turned out to be.
		bindResultInfo.setResultInfo(hr.getValueByParam("Result"));
		return bindResultInfo;
	}

	@Override
	protected String getUrl() {
		return Constant.url;
	}

	@Override
	protected HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashParam params = new HashParam();
		params.putParam("PhoneNo", phoneNo);
		params.putParam("VerifyCode", verifyCode);
		return params;
	}

	@Override
	protected byte getEncryptType() {
		return 2;
	}

}
