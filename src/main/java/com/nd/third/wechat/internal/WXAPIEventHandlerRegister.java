/*
 * Process-wide holder linking the WeChat result activity to the login or share object awaiting a
 * response. The operation registers itself, the activity's bindHandler feeds its intent to that
 * handler, and destroy resets everything after a response.
 */
package com.nd.third.wechat.internal;

import android.app.Activity;

import com.nd.commplatform.third.util.SdkUtil;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXAPIEventHandlerRegister {

	private static WXAPIEventHandlerRegister mInstance = null;

	private IWXAPIEventHandler eventHandler;

	private Activity wxApiActivity;

	public static synchronized WXAPIEventHandlerRegister getInstance() {
		if (mInstance == null) {
			synchronized (WXAPIEventHandlerRegister.class) {
				if (mInstance == null) {
					mInstance = new WXAPIEventHandlerRegister();
				}
			}
		}
		return mInstance;
	}

	public void registerHandler(IWXAPIEventHandler handler) {
		this.eventHandler = handler;
	}

	public void unRegisterHandler() {
		this.eventHandler = null;
	}

	/**
	 * Returns false without storing the activity when nothing is registered. Otherwise it returns
	 * the handleIntent result from a fresh API built with the manifest app id.
	 */
	public boolean bindHandler(Activity activity) {
		if (eventHandler == null) {
			return false;
		}
		this.wxApiActivity = activity;
		String appId = SdkUtil.getMetaDataFromApp(activity, "com.wechat.sdk.appId");
		return WXAPIFactory.createWXAPI(activity, appId).handleIntent(activity.getIntent(), eventHandler);
	}

	public Activity getWxApiActivity() {
		return wxApiActivity;
	}

	public void destroy() {
		eventHandler = null;
		wxApiActivity = null;
		mInstance = null;
	}
}
