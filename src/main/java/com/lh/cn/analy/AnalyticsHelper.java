/*
 * Wraps a static analytics SDK. init must run first to set the environment and the external SDK
 * version, and each event method then forwards its arguments to the matching NdAnalytics call.
 * Before forwarding, every event goes through getLoginExtra, which, while a user is logged in,
 * turns the extra payload into a JSON object carrying the account id and, when it is non-empty,
 * the account name.
 */
package com.lh.cn.analy;

import android.content.Context;
import android.text.TextUtils;

import com.lh.cn.NdlhAPICreatorbase;
import com.nd.analytics.sdk.NdAnalytics;
import com.nd.analytics.sdk.config.AnalyConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsHelper {

	public static void init(Context context, boolean isProTest,String sdkVersion) {
		AnalyConfig config = new AnalyConfig();
		// isProTest selects environment 2 and anything else selects 0; the number is passed
		// straight to the SDK config.
		if(isProTest){
			config.setEnv(2);
		}else{
			config.setEnv(0);
		}
		config.setExternalSdkVersion(sdkVersion);
		NdAnalytics.init(context, config);
	}

	/**
	 * 登录行为监测
	 * @param loginType 登录类型
	 * @param resultCode 登录结果码
	 */
	public static void loginEvent(Context context,String loginType, String resultCode){

		NdAnalytics.loginEvent(context, loginType, resultCode, getLoginExtra(null));
	}

	/**
	 * 注册行为监测
	 * @param registerType 注册类型
	 * @param status  注册结果码
	 * @param errMsg 错误信息
	 */
	public static void registerEvent(Context context,String registerType, int status, String errMsg){

		NdAnalytics.registerEvent(context, registerType, status, errMsg, getLoginExtra(null));
	}

	/**
	 * 页面访问起始监测
	 * @param pageName 页面名称
	 * @param pageData 页面数据
	 */
	public static void pageViewStart(Context context,String pageName, String pageData){

		NdAnalytics.pageViewStart(context, pageName, pageData, getLoginExtra(null));
	}

	/**
	 * 页面访问结束监测
	 * @param pageName 页面名称
	 * @param pageData 页面数据
	 */
	public static void pageViewEnd(Context context,String pageName, String pageData){

		NdAnalytics.pageViewEnd(context, pageName, pageData, getLoginExtra(null));
	}

	/**
	 * 购买事件监测
	 */
	public static void purchaseEvent(Context context, String orderId, String pointId, String pointType, String pointNum, String goodsId) {
		NdAnalytics.purchaseEvent(context,orderId, pointId, pointType, pointNum, goodsId, getLoginExtra(null));
	}

	/***
	 * 个性化监测
	 * @param eventId
	 * @param eventName
	 * @param eventData 事件数据，JSON格式
	 * @param extra     额外参数扩展字段
	 */
	public static void customEvent(Context context, String eventId, String eventName, String eventData, String extra){

		// Unlike the other events, the login fields are merged into eventData, and extra is passed
		// through untouched.
		NdAnalytics.customiseEvent(context, eventId, eventName, getLoginExtra(eventData) , extra);
	}

	/**
	 * 异常行为监测
	 * @param errorType 异常类型
	 * @param errorMsg  错误信息
	 */
	public static void exceptionEvent(Context context, Throwable error,  int errorType, String errorMsg){

		NdAnalytics.exceptionEvent(context, error, errorType, errorMsg, getLoginExtra(null));
	}

	/**
	 * Returns the input unchanged when no user is logged in. Otherwise an input of {"level":3}
	 * becomes {"level":3,"userId":...}, plus userName when the account name is non-empty.
	 */
	private static String getLoginExtra(String extra) {
		if(NdlhAPICreatorbase.isLogin()){
			try {
				JSONObject jsObj = null;
				// A null or non-JSON input makes the constructor throw, so the login fields go
				// into a new empty object and the original text is dropped.
				try{
					jsObj = new JSONObject(extra);
				}catch (Exception e){
					jsObj = new JSONObject();
				}
				jsObj.put("userId", NdlhAPICreatorbase.getAccountId());
				String accountName = NdlhAPICreatorbase.getAccountName();
				if(!TextUtils.isEmpty(accountName)){
					jsObj.put("userName", accountName);
				}
				// If a put throws JSONException this assignment is skipped, so extra keeps its
				// original value.
				extra = jsObj.toString();
			} catch (JSONException e) {
			}
		}
		return extra;
	}
}
