/*
 * Signs a user in through the Tencent QQ SDK and reports to a ThirdLoginCallback. init reads the
 * app id from manifest meta-data. login stores the callback and context, builds one Tencent
 * instance on first use and starts the login with this object as listener. The host must forward
 * activity results, after which onComplete, onError or onCancel reports the outcome.
 */
package com.nd.third.qq.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.commplatform.third.login.IThirdLogin;
import com.nd.commplatform.third.login.LoginError;
import com.nd.commplatform.third.login.ThirdLoginCallback;
import com.nd.commplatform.third.manager.ThirdBaseCycle;
import com.nd.commplatform.third.util.SdkUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ登录实现
 */
public class QQInternalLogin extends ThirdBaseCycle implements IThirdLogin,
		IUiListener {

	private ThirdLoginCallback mCallback;

	private String appId;

	private Tencent mQQApi;

	private Context mContext;

	private static final String QQ_ID_PREFIX = "tencent";

	@Override
	public void init(Context context) {
		if (context == null) {
			throw new RuntimeException("context is null");
		}
		appId = SdkUtil.getMetaDataFromApp(context, "com.qq.sdk.appId");
		// Every occurrence of "tencent" is removed, not only the leading one, so "tencent123"
		// becomes "123". A bare "tencent" becomes empty and throws below.
		if (appId != null && appId.startsWith(QQ_ID_PREFIX)) {
			appId = appId.replace(QQ_ID_PREFIX, "");
		}
		if (TextUtils.isEmpty(appId)) {
			throw new RuntimeException(
					"QQ appId is not configured in the AndroidManifest.xml file");
		}
	}

	@Override
	public void login(Context context, ThirdLoginCallback callback) {
		if (callback == null) {
			throw new RuntimeException("callback is null");
		}
		mCallback = callback;
		if(context == null){
			throw new RuntimeException("context is null");
		}
		mContext = context;
		if(mQQApi == null){
			mQQApi = Tencent.createInstance(appId, context.getApplicationContext());
		}
		// The context must be an Activity; any other Context fails the cast.
		mQQApi.login((Activity) context, "all", this);
	}

	@Override
	public void onActivityResult(Activity context, int requestCode,
			int resultCode, Intent data) {
		// Only these two request codes go to the SDK, which then calls this listener; other codes
		// are ignored.
		if (requestCode == 11101
				|| requestCode == 10102) {
			Tencent.onActivityResultData(requestCode, resultCode, data, this);
		}
	}

	@Override
	public void logout() {
		if (mQQApi != null && mContext != null) {
			mQQApi.logout(mContext);
		}
	}

	@Override
	public void onComplete(Object o) {
		try {
			JSONObject response = (JSONObject) o;
			String access = response.getString("access_token");
			String expiresIn = response.getString("expires_in");
			String openId = response.getString("openid");
			// An empty field reports QQ_LOGIN_FAILED. A missing key or a non-JSONObject response
			// throws instead, and the catch reports the same code.
			if (TextUtils.isEmpty(access) || TextUtils.isEmpty(expiresIn)
					|| TextUtils.isEmpty(openId)) {
				if (mCallback != null) {
					mCallback.onError(LoginError.QQ_LOGIN_FAILED, "");
				}
				return;
			}
			// expires_in is kept only on the Tencent instance. The caller gets the token and open
			// id, e.g. {"access":"A1","openid":"O1"}.
			mQQApi.setAccessToken(access, expiresIn);
			mQQApi.setOpenId(openId);
			String result = "{\"access\":\"" + access + "\",\"openid\":\""
					+ openId + "\"}";
			if (mCallback != null) {
				mCallback.onSuccess(result);
			}
		} catch (Exception e) {
			Log.e("", "e.toString=" + e.toString());
			if (mCallback != null) {
				mCallback.onError(LoginError.QQ_LOGIN_FAILED, "");
			}
		}
	}

	@Override
	public void onError(UiError error) {

		if (mCallback != null) {
			mCallback.onError(LoginError.QQ_LOGIN_FAILED,
					error.errorMessage);
		}

	}

	@Override
	public void onCancel() {
		if (mCallback != null) {
			mCallback.onCancel();
		}
	}

	@Override
	public void destroy() {
		// mContext stays set, but with mQQApi null, logout does nothing until login builds a new
		// instance.
		mCallback = null;
		mQQApi = null;
	}
}
