/*
 * Abstract callback that carries typed data along with a raw JSON response and result string
 * stored by setData. destroy only sets a flag, which isDestroy reports.
 */
package com.nd.commplatform;

import org.json.JSONObject;

public abstract class NdCallbackListener<T> {
	
	private JSONObject mRspJson;
	private String mResult;
	private boolean destroy = false;
	
	public void setData(JSONObject json, String result) {
		mRspJson = json;
		mResult = result;
	}
	
	public String getResult() {
		return mResult;
	}
	
	public JSONObject getRspJson() {
		return mRspJson;
	}
	
	public abstract void callback(int code, T data);
	
	public void destroy() {
		destroy = true;
	}
	
	public boolean isDestroy() {
		return destroy;
	}
	
}
