/*
 * Static entry point for third-party login and sharing. init reads the platform config once and
 * passes its login and share lists to the two singleton managers. Login and share calls go
 * straight to the matching manager. Each lifecycle method forwards to the login manager first and
 * the share manager second, and each manager acts only if it holds a current instance.
 */
package com.nd.commplatform.third.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.nd.commplatform.third.login.ThirdLoginCallback;
import com.nd.commplatform.third.login.entity.Platform;
import com.nd.commplatform.third.login.entity.PlatformInfo;
import com.nd.commplatform.third.mode.PlatformConfigReader;
import com.nd.commplatform.third.mode.ThirdPlatformConfig;
import com.nd.commplatform.third.share.ThirdShareCallback;
import com.nd.commplatform.third.share.entity.Share;

import java.util.Set;

/**
 * 第三方登陆分享的提供直接入口
 */
public class ThirdSdk {
	/**
	 * 初始化，在使用前请调用
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		// If readConfig returns null, neither manager is configured. Later logins by Platform and
		// all shares then report PLATFORM_NO_SUPPORT.
		ThirdPlatformConfig platformConfig = PlatformConfigReader.readConfig(context);
		if (null != platformConfig) {
			// A null or empty list makes that manager keep its earlier set.
			ThirdLoginManager.getInstance().init(platformConfig.getLogin());
			ThirdShareManager.getInstance().init(platformConfig.getShare());
		}
	}

	/**
	 * 登陆
	 * 
	 * @param context
	 * @param platform
	 * @param callback
	 */
	public static void login(Context context, Platform platform, ThirdLoginCallback callback) {
		// Finds the PlatformInfo among the configured entries. An unconfigured platform results in
		// onError with PLATFORM_NO_SUPPORT.
		ThirdLoginManager.getInstance().login(context, platform, callback);
	}

	/**
	 * 登陆
	 * 
	 * @param context
	 * @param supportInfo
	 * @param callback
	 */
	public static void login(Context context, PlatformInfo supportInfo, ThirdLoginCallback callback) {
		// Skips the lookup and uses the given entry's class name directly, so the entry need not
		// come from supportThirdLoginList.
		ThirdLoginManager.getInstance().login(context, supportInfo, callback);
	}

	/**
	 * 支持的登陆列表
	 * 
	 * @return
	 */
	public static Set<PlatformInfo> supportThirdLoginList() {
		// May return null when init found no login config.
		return ThirdLoginManager.getInstance().supportThirdLoginList();
	}

	/**
	 * 登出
	 */
	public static void logout() {
		ThirdLoginManager.getInstance().logout();
	}

	/**
	 * 分享文本
	 * 
	 * @param context
	 * @param share
	 * @param text
	 * @param callback
	 */
	public static void shareText(Context context, Share share, String text, ThirdShareCallback callback) {
		ThirdShareManager.getInstance().shareText(context, share, text, callback);
	}

	/**
	 * 分享链接
	 * 
	 * @param context
	 * @param share
	 * @param title
	 * @param text
	 * @param iconUri
	 * @param targetUrl
	 * @param callback
	 */
	public static void shareURL(Context context, Share share, String title, String text, Uri iconUri, String targetUrl,
			ThirdShareCallback callback) {
		// This overload passes the icon as a Uri. The next one takes a Bitmap instead.
		ThirdShareManager.getInstance().shareURL(context, share, title, text, iconUri, targetUrl, callback);
	}

	/**
	 * 分享链接
	 * 
	 * @param context
	 * @param share
	 * @param title
	 * @param text
	 * @param icon
	 * @param targetUrl
	 * @param callback
	 */
	public static void shareURL(Context context, Share share, String title, String text, Bitmap icon, String targetUrl,
			ThirdShareCallback callback) {
		ThirdShareManager.getInstance().shareURL(context, share, title, text, icon, targetUrl, callback);
	}

	/**
	 * 分享图片
	 * 
	 * @param context
	 * @param share
	 * @param imagePath
	 * @param callback
	 */
	public static void shareImage(Context context, Share share, Uri imagePath, ThirdShareCallback callback) {
		ThirdShareManager.getInstance().shareImage(context, share, imagePath, callback);
	}

	/**
	 * Both managers receive every result. Each forwards it only to its own current instance.
	 */
	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		ThirdLoginManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
		ThirdShareManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
	}

	public static void onStart(Activity activity) {
		ThirdLoginManager.getInstance().onStart(activity);
		ThirdShareManager.getInstance().onStart(activity);
	}

	public static void onStop(Activity activity) {
		ThirdLoginManager.getInstance().onStop(activity);
		ThirdShareManager.getInstance().onStop(activity);
	}

	public static void onResume(Activity activity) {
		ThirdLoginManager.getInstance().onResume(activity);
		ThirdShareManager.getInstance().onResume(activity);
	}

	public static void onPause(Activity activity) {
		ThirdLoginManager.getInstance().onPause(activity);
		ThirdShareManager.getInstance().onPause(activity);
	}
}
