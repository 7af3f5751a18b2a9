/*
 * Login callback that adds a success result string to the ThirdCallback error and cancel
 * callbacks.
 */
package com.nd.commplatform.third.login;

import com.nd.commplatform.third.manager.ThirdCallback;

public interface ThirdLoginCallback extends ThirdCallback {
	/**
	 * 登陆第三方成功
	 * 
	 * @param result
	 */
	void onSuccess(String result);
}
