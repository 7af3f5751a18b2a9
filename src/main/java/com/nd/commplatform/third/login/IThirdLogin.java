package com.nd.commplatform.third.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 第三方登录接口
 */
public interface IThirdLogin {
	/**
	 * 在调用login()之前调用
	 * 
	 * @param context
	 */
	public void init(Context context);

	/**
	 * 打开登录界面
	 * 
	 * @param context
	 * @param callback
	 */
	public void login(Context context, ThirdLoginCallback callback);

	/**
	 * 第三方退出
	 */
	public void logout();

	/**
	 * 销毁
	 */
	public void destroy();

	/**
	 * 在activity的onActivityResult()里面调用
	 * 
	 * @param activity
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	/**
	 * 在activity的onStart()里面调用
	 * 
	 * @param activity
	 */
	public void onStart(Activity activity);

	/**
	 * 在activity的onStop()里面调用
	 * 
	 * @param activity
	 */
	public void onStop(Activity activity);

	/**
	 * 在activity的onResume()里面调用
	 * 
	 * @param activity
	 */
	public void onResume(Activity activity);

	/**
	 * 在activity的onPause()里面调用
	 * 
	 * @param activity
	 */
	public void onPause(Activity activity);
}
