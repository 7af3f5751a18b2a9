/*
 * Holds the constants passed to the analytics calls: Category labels sent as the category
 * argument, ErrorType codes, PurchaseType labels, RunEvn environment codes for init, and paired
 * EventCode and EventName strings for custom events. Members of these nested interfaces are
 * implicitly public, static and final, so they are read as Event.Category.PAY and the like without
 * any instance.
 */
package com.nd.commplatform.analy;

public interface Event {
	// 事件类型
	interface Category {
		/**
		 * Category values are Chinese display labels sent verbatim; AnalyticsHelper.registerEvent
		 * tags its custom register-success event with REGISTER_FINISH.
		 */
		String REAL_NAME_VERIFY= "实名认证";
		String NORMAL_LOGIN = "正常登录";
		String LOGIN_DIALOG_SHOW = "弹出登录框";
		String PHONE_LOGIN = "手机登录";
		String FAST_LOGIN = "快速自动登陆";
		String FAST_REGISTER = "快速注册";
		String RE_LOGIN = "退出登录后，重新登录";
		String PHONE_REGISTER = "手机注册";
		String REGISTER_FINISH = "注册结束";
		String WEB_LOAD = "网络加载";
		String PHONE_BIND = "手机绑定";
		String BIND_NOW = "立即绑定";
		String THIRD_LOGIN = "第三方登录";
		String GUEST_LOGIN = "游客登录";
		String GUEST_BIND = "游客转正";
		String PAY = "支付";
	}
	
	/**
	 * The error codes run from 1 to 4, so none of them is 0.
	 */
	interface ErrorType {
		int CRASH = 1;
		int EXCEPTION = 2;
		int STUCK = 3;
		int ANR = 4;
	}
	
	/**
	 * Purchase labels are uppercase words, distinct from Category.PAY, which is a Chinese label,
	 * so the two are not interchangeable.
	 */
	interface PurchaseType {
		String PAY = "PAY";
		String FAIL = "FAIL";
		String RECHARGE = "RECHARGE";
	}
	
	/**
	 * The environment codes are 0 and 2; no constant here uses 1.
	 */
	interface RunEvn {
		int PRODUCT = 0;
		/**
		 * This value is sent as an int to AnalyConfig.setEnv, matching the int.class parameter
		 * type named in AnalyticsHelper.init.
		 */
		int SANDBOX = 2;
	}
	
	//  事件unique code
	interface EventCode {
		//弹出登录框
		String EVENT_CODE_NDSDK_LOGIN_SHOW = "ndsdk_login_show";
		//点击第三方登录按钮
		String EVENT_CODE_NDSDK_THIRDLOGIN_CLICK = "ndsdk_thirdlogin_click";
		//第三方登录成功
		String EVENT_CODE_NDSDK_THIRDLOGIN_SUCCESS = "ndsdk_thirdlogin_success";
		//登录弹出框-点击手机注册
		String EVENT_CODE_NDSDK_LOGIN_PHONEREGISTER = "ndsdk_login_phoneregister";
		//登录弹出框-点击快速注册
		String EVENT_CODE_NDSDK_LOGIN_FASTREGISTER = "ndsdk_login_fastregister";
		//登录弹出框-点击游客登录
		String EVENT_CODE_NDSDK_GUEST_LOGIN = "ndsdk_guest_login";
		//登录弹出框-账号登录页面，点击登录
		String EVENT_CODE_NDSDK_LOGIN_SUBMIT = "ndsdk_login_submit";
		//快速注册页面-点击注册并登录
		String EVENT_CODE_NDSDK_FASTREGISTER_SUBMIT = "ndsdk_fastregister_submit";
		//注册成功
		String EVENT_CODE_NDSDK_REGISTER_SUCCESS = "ndsdk_register_success";
		//手机注册第一步-成功点击下一步
		String EVENT_CODE_NDSDK_PHONEREGISTER_NEXT = "ndsdk_phoneregister_next";
		//手机注册第二步-账号密码信息填写完毕
		String EVENT_CODE_NDSDK_PHONEREGISTER_SUCCESS = "ndsdk_phoneregister_success";
		//成功进入实名认证页面，点击填写认证
		String EVENT_CODE_NDSDK_REALNAME_OK = "ndsdk_realname_ok";
		//实名认证页面点击暂不认证
		String EVENT_CODE_NDSDK_REALNAME_CANCEL = "ndsdk_realname_cancel";
		//实名认证状态返回
		String EVENT_CODE_NDSDK_REALNAME_RESULT = "ndsdk_realname_result";
		//手机绑定按钮，点击立即绑定
		String EVENT_CODE_NDSDK_PHONEBIND_OK = "ndsdk_phonebind_ok";
		//手机绑定按钮，点击以后绑定
		String EVENT_CODE_NDSDK_PHONEBIND_CANCEL = "ndsdk_phonebind_cancel";
		//手机绑定页面，点击获取验证码
		String EVENT_CODE_NDSDK_PHONEBIND_GETCODE = "ndsdk_phonebind_getcode";
		//手机绑定成功
		String EVENT_CODE_NDSDK_PHONEBIND_SUCCESS = "ndsdk_phonebind_success";
		//账号自动登录页面，点击登录
		String EVENT_CODE_NDSDK_RELOGIN_AUTOLOGIN = "ndsdk_relogin_autologin";
		//账号自动登录页面，点击其他账号登录
		String EVENT_CODE_NDSDK_RELOGIN_OTHERACCOUNT = "ndsdk_relogin_otheraccount";
		//账号自动登录页面，点击添加新账号
		String EVENT_CODE_NDSDK_RELOGIN_NEWACCOUNT = "ndsdk_relogin_newaccount";
	}
		
	//  事件名称
	interface EventName {
		//弹出登录框
		String EVENT_NAME_NDSDK_LOGIN_SHOW = "弹出登录框";
		//点击第三方登录按钮
		String EVENT_NAME_NDSDK_THIRDLOGIN_CLICK = "点击第三方登录按钮";
		//第三方登录成功
		String EVENT_NAME_NDSDK_THIRDLOGIN_SUCCESS = "第三方登录成功";
		//登录弹出框-点击手机注册
		String EVENT_NAME_NDSDK_LOGIN_PHONEREGISTER = "点击手机注册";
		//登录弹出框-点击快速注册
		String EVENT_NAME_NDSDK_LOGIN_FASTREGISTER = "点击快速注册";
		//登录弹出框-点击游客登录
		String EVENT_NAME_NDSDK_GUEST_LOGIN = "点击游客登录";
		//登录弹出框-账号登录页面，点击登录
		String EVENT_NAME_NDSDK_LOGIN_SUBMIT = "账号密码页面，点击登录";
		//快速注册页面-点击注册并登录
		String EVENT_NAME_NDSDK_FASTREGISTER_SUBMIT = "点击注册并登录";
		//注册成功
		String EVENT_NAME_NDSDK_REGISTER_SUCCESS = "注册成功";
		//手机注册第一步-成功点击下一步
		String EVENT_NAME_NDSDK_PHONEREGISTER_NEXT = "输入手机号，点击下一步";
		//手机注册第二步-账号密码信息填写完毕
		String EVENT_NAME_NDSDK_PHONEREGISTER_SUCCESS = "验证信息成功";
		//成功进入实名认证页面，点击填写认证
		String EVENT_NAME_NDSDK_REALNAME_OK = "点击填写认证";
		//实名认证页面点击暂不认证
		String EVENT_NAME_NDSDK_REALNAME_CANCEL = "点击暂不认证";
		//实名认证状态返回
		String EVENT_NAME_NDSDK_REALNAME_RESULT = "填写实名认证状态";
		//手机绑定按钮，点击立即绑定
		String EVENT_NAME_NDSDK_PHONEBIND_OK = "点击立即绑定";
		//手机绑定按钮，点击以后绑定
		String EVENT_NAME_NDSDK_PHONEBIND_CANCEL = "点击以后绑定";
		//手机绑定页面，点击获取验证码
		String EVENT_NAME_NDSDK_PHONEBIND_GETCODE = "输入手机号，点击获取验证码";
		//手机绑定成功
		String EVENT_NAME_NDSDK_PHONEBIND_SUCCESS = "手机绑定成功";
		//账号自动登录页面，点击登录
		String EVENT_NAME_NDSDK_RELOGIN_AUTOLOGIN = "账号自动登录页面，点击登录";
		//账号自动登录页面，点击其他账号登录
		String EVENT_NAME_NDSDK_RELOGIN_OTHERACCOUNT = "点击其他账号登录";
		//账号自动登录页面，点击添加新账号
		String EVENT_NAME_NDSDK_RELOGIN_NEWACCOUNT = "点击添加新账号";
	}
}
