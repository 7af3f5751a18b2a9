/*
 * Defines negative error codes for third-party login and maps each code to a localized message
 * through the given context.
 */
package com.nd.commplatform.third.login;

import android.content.Context;

import com.nd.commplatform.r.Res;

public class LoginError {
	/** SDK参数输入错误 */
	public static final int PLATFORM_ARG_INCORRECT = -10000;
	/** 不支持的第三方平台 */
	public static final int PLATFORM_NO_SUPPORT = -10001;
	/** 微信没安装 */
	public static final int NOT_INSTALLED_WX = -10002;
	/** 微信授权失败 */
	public static final int WX_LOGIN_FAILED = -10004;
	/** QQ没安装 */
	public static final int NOT_INSTALLED_QQ = -10005;
	/**QQ授权失败*/
	public static final int QQ_LOGIN_FAILED = -10006;

	/**
	 * WX_LOGIN_FAILED, QQ_LOGIN_FAILED and any unknown code, for example 0, all resolve to the
	 * same nd_error_author_failed string. The context must be non-null.
	 */
	public static String getErrorDesc(final Context context, final int errorCode) {
		String str;
		switch (errorCode) {
		case PLATFORM_NO_SUPPORT:
			str = context.getString(Res.string.nd_error_platform_no_support);
			break;
		case PLATFORM_ARG_INCORRECT:
			str = context.getString(Res.string.nd_error_arg_incorrect);
			break;
		case NOT_INSTALLED_WX:
			str = context.getString(Res.string.nd_error_not_installed_wx);
			break;
		case WX_LOGIN_FAILED:
			str = context.getString(Res.string.nd_error_author_failed);
			break;
		case NOT_INSTALLED_QQ:
			str = context.getString(Res.string.nd_error_not_installed_qq);
			break;
		case QQ_LOGIN_FAILED:
			str = context.getString(Res.string.nd_error_author_failed);
			break;
		default:
			str = context.getString(Res.string.nd_error_author_failed);
			break;
		}
		return str;
	}
}
