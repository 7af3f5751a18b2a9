package com.nd.commplatform.third.manager;

/**
 * These callbacks are shared with ThirdLoginCallback. The error description may be null.
 */
public interface ThirdCallback {
	/**
	 * 错误回调
	 * 
	 * @param errorCode
	 *            错误码
	 * @param error
	 *            错误描述信息
	 */
	void onError(int errorCode, String error);

	/**
	 * 取消回调
	 */
	void onCancel();
	
	/**
	 * 登陆未完全成功回调，但可不关闭
	 */
	void onTerminate();
}
