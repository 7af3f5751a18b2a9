/*
 * Builds the init request with the current time stamp, an empty session number, encode type 1, a
 * two-byte zero body and a fixed signature text, and parses replies into ResponseFromInit.
 * RequestCommonBase sends one of these on its own when another request's reply carries result
 * 20005.
 */
package com.lh.cn.net.request;

import android.content.Context;

import com.lh.cn.net.Constant;
import com.lh.cn.net.NdCallbackListener;
import com.lh.cn.net.response.ResponseFromInit;
import com.lh.cn.net.util.ConvertUtil;
import com.lh.cn.net.util.DateUtil;

/**
 * ClassName: RequestFromInit
 * from init request class
 */
public class RequestFromInit extends RequestCommonBase<ResponseFromInit> {

	private String _key;
	
	public String getKey() {
		return _key;
	}

	public void setKey(String key) {
		this._key = key;
	}

	public RequestFromInit(Context ctx,NdCallbackListener<ResponseFromInit> cb) {
		super(Constant.REQUEST_INIT,DateUtil.getCurrentDateStamp(), "", Constant.REG_PLAT, 1, ctx, cb);
	}

	protected byte[] getBusiness() {
		return ConvertUtil.toByte(0,2);
	}
	
	protected ResponseFromInit initResponse(){
		return new ResponseFromInit(ctx);
	}

	@Override
	protected String getSignatureBusiness() {
		return "SIGN_KEY_PLACEHOLDER";
	}
}
