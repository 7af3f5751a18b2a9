/*
 * Shared WeChat login and share logic: init reads the app id and creates one IWXAPI, initWxApi
 * checks the app and stores the callback, and registerHandle marks this object as the pending
 * handler. onResp routes the response to success, cancel or error, finishes the bound activity and
 * resets the register. onResume reports onTerminate if a request is still pending.
 */
package com.nd.third.wechat.internal;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nd.commplatform.third.manager.ThirdBaseCycle;
import com.nd.commplatform.third.manager.ThirdCallback;
import com.nd.commplatform.third.util.SdkUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public abstract class WeChatBase<T extends ThirdCallback> extends ThirdBaseCycle implements IWXAPIEventHandler {

	protected T mCallback;

	protected String appId;

	protected IWXAPI mWxApi;

	private boolean isWxOperating = false;

	public void init(Context context) {
		appId = SdkUtil.getMetaDataFromApp(context, "com.wechat.sdk.appId");
		if (TextUtils.isEmpty(appId)) {
			throw new RuntimeException("WeChat appId is not configured in the AndroidManifest.xml file");
		}
		// mWxApi exists only after init and is cleared by destroy, so init must precede every
		// initWxApi call.
		if (mWxApi == null) {
			mWxApi = WXAPIFactory.createWXAPI(context, appId, true);
		}
	}

	/**
	 * 初始化微信API，内部会先判断是否安装微信
	 */
	protected boolean initWxApi(Context context, T callback) {
		if (context == null) {
			throw new RuntimeException("context is null");
		}
		if (!mWxApi.isWXAppInstalled()) {
			return false;
		}
		mWxApi.registerApp(appId);
		// The callback is stored only after the install check passes, so a failed check leaves any
		// earlier callback in place.
		mCallback = callback;
		return true;
	}

	protected void registerHandle() {
		WXAPIEventHandlerRegister.getInstance().registerHandler(this);
		isWxOperating = true;
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResume(Activity context) {
		// registerHandle sets the flag and onResp clears it, so resuming before a response reports
		// onTerminate; the flag is reset either way.
		if (isWxOperating && mCallback != null) {
			mCallback.onTerminate();
		}
		isWxOperating = false;
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp != null) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				handleSuccessResp(resp);
			} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				mCallback.onCancel();
			} else {
				mCallback.onError(getErrorCode(), resp.errStr);
			}
		}
		if (WXAPIEventHandlerRegister.getInstance().getWxApiActivity() != null) {
			WXAPIEventHandlerRegister.getInstance().getWxApiActivity().finish();
		}
		isWxOperating = false;
		WXAPIEventHandlerRegister.getInstance().destroy();
	}

	protected abstract void handleSuccessResp(BaseResp resp);

	protected abstract int getErrorCode();

	@Override
	public void destroy() {
		super.destroy();
		if (mWxApi != null) {
			mWxApi.unregisterApp();
		}
		mWxApi = null;
	}
}
