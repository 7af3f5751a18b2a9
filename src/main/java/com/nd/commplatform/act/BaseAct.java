/*
 * Base for request classes: it holds the context and result listener, turns reply codes into
 * listener calls, handles an expired session and checks the call stack. Subclasses must set ctx
 * and callbackListener before callBack or rspSessionInvalid runs, since both read them.
 */
package com.nd.commplatform.act;

import android.content.Context;
import android.util.Log;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.util.ErrorCodeChange;

import org.json.JSONObject;

public class BaseAct<T> {

	protected Context ctx;
	protected NdCallbackListener<T> callbackListener;
	private boolean flag = true;
	protected final String TAG = getClass().getSimpleName();

	/**
	 * Starts a transport re-init request and, without waiting for it, reports retCode to this
	 * listener with null data. Whenever the re-init replies, whatever its code, login state is
	 * cleared and the session-invalid listener fires, but only while isLogin is still true, so
	 * repeated calls notify once.
	 */
	protected void rspSessionInvalid(HttpResponse response, int retCode) {

		new InitTransportAisleAct(ctx, new NdCallbackListener<Object>() {

			@Override
			public void callback(int code, Object t) {
				if (ConstantParam.isLogin) {
					ConstantParam.isLogin = false;
					ConstantParam.sessionId = null;
					if (NdMiscCallbackListener.mOnSessionInvalidListener != null) {
						NdMiscCallbackListener.onSessionInvalid();
					}
				}
			}
		}).req();

		callBack(response, retCode, null);
	}

	protected void callBack(HttpResponse response, int code, T t) {
		String result = "";
		if (response != null) {
			JSONObject jsonObj = response.getResponseJSONObject();
			if (jsonObj != null) {
				result = jsonObj.optString("Result", "");
			} else {
				// A reply with no JSON body turns -3 into -2 before mapping: -3 becomes -2, and
				// the listener gets ErrorCodeChange.getOutCode(-2).
				if (code == -3) {
					code = -2;
				}
			}
		}
		// A null or destroyed listener gets nothing. setData runs before callback so the listener
		// can read the raw JSON and Result inside it.
		if (callbackListener != null && !callbackListener.isDestroy()) {
			callbackListener.setData(response != null ? response
					.getResponseJSONObject() : null, result);
			code = ErrorCodeChange.getOutCode(code);
			callbackListener.callback(code, t);
		}
	}

	protected boolean isAuthorize(int caller) {
		check(caller);
		if (!flag) {
			Log.d(TAG, "Access Denied");
		}
		return flag;
	}

	/**
	 * Passes when the stack has fewer than caller frames. flag is never set back to true, so one
	 * failure denies this instance from then on. A class name shorter than 19 characters is
	 * denied.
	 */
	private void check(int caller) {
		// Frame 0 is check itself, so owner is the first 19 characters of this class's name,
		// com.nd.commplatform. Frames 0 to caller-1 must all start with that prefix.
		StackTraceElement[] els = new Throwable().getStackTrace();
		if (els.length < caller)
			return;
		String owner = els[0].getClassName().substring(0, 19);
		for (int i = 0; i < caller; i++) {
			if (!els[i].getClassName().startsWith(owner)) {
				flag = false;
				break;
			}
		}
	}
}
