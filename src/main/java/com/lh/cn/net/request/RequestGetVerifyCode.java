/*
 * Requests a verification code with a two-byte zero body and des_key as the signed business text.
 * It uses the session id that ConstantParam holds when the object is built. The constructor reads
 * session_id once, so later changes to ConstantParam.session_id do not reach an existing instance.
 */
package com.lh.cn.net.request;

import android.content.Context;

import com.lh.cn.net.Constant;
import com.lh.cn.net.ConstantParam;
import com.lh.cn.net.NdCallbackListener;
import com.lh.cn.net.response.ResponseVerifyCode;
import com.lh.cn.net.util.ConvertUtil;
import com.lh.cn.net.util.DateUtil;

public class RequestGetVerifyCode extends RequestCommonBase<ResponseVerifyCode> {

	public RequestGetVerifyCode(Context context,NdCallbackListener<ResponseVerifyCode> callback) {

		super(Constant.REQUEST_GET_CODE, DateUtil.getCurrentDateStamp(),ConstantParam.session_id, Constant.REG_PLAT, 1, context, callback);
	}

	@Override
	protected ResponseVerifyCode initResponse() {
		return new ResponseVerifyCode(ctx);
	}

	@Override
	protected byte[] getBusiness() {
		return ConvertUtil.toByte(0,2);
	}

	@Override
	protected String getSignatureBusiness(){
		return String.format("%s", ConstantParam.des_key);
	}
}
