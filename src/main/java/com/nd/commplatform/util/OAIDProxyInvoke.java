/*
 * Acts as the InvocationHandler behind a dynamic proxy whose OnSupport method receives an ID
 * supplier as its second argument. invoke calls getOAID on that supplier reflectively. It reports
 * the outcome through the InvokeCallback given at construction: onSuccess with a non-empty id,
 * onFailed in every other case. The proxied call always returns null.
 */
package com.nd.commplatform.util;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class OAIDProxyInvoke implements InvocationHandler {
	
	private final static String TAG = "OAIDProxyInvoke";
	
	public interface InvokeCallback {
		public void onFailed(String message);
		public void onSuccess(String oaid);
	}
	
	private InvokeCallback mCallback;
	
	private OAIDProxyInvoke() { }
	
	public OAIDProxyInvoke(InvokeCallback callback) {
		mCallback = callback;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		try {
			if (method.getName().equals("OnSupport")) {
				
				// Assumes OnSupport has at least two parameters. Any other shape throws here and
				// is reported through onFailed by the catch.
				Class<?> idsupplierClass = method.getParameterTypes()[1];
				Object idsupplierValue = args[1];
				
				Method mMethod = idsupplierClass.getDeclaredMethod("getOAID");
				if (mMethod != null && idsupplierValue != null) {
					mMethod.setAccessible(true);
					String oaid = (String)mMethod.invoke(idsupplierValue);
					Log.d(TAG, "get oaid:"+oaid);
					// An empty or null id counts as failure, not success.
					if (TextUtils.isEmpty(oaid)) {
						mCallback.onFailed("oaid is empty");
					} else {
						mCallback.onSuccess(oaid);
					}
				} else {
					mCallback.onFailed("getOAID is unfound");
				}
			} else {
				mCallback.onFailed("getOAID is not supported");
			}
		} catch (Throwable e) {
			Log.e(TAG, "get oaid err:"+e.getMessage());
			mCallback.onFailed(e.getMessage());
		}
		return null;
	}

}
