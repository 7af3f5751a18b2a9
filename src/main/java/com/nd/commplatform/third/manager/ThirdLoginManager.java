/*
 * Singleton that turns LoginConfig entries into a set of PlatformInfo and runs a login for a
 * chosen platform. It keeps one current IThirdLogin, built by reflection from the configured class
 * name. Starting a new login destroys the previous one. The activity lifecycle calls are forwarded
 * to the current instance only. init must receive a non-empty list before login by Platform can
 * find anything.
 */
package com.nd.commplatform.third.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.commplatform.third.login.IThirdLogin;
import com.nd.commplatform.third.login.LoginError;
import com.nd.commplatform.third.login.ThirdLoginCallback;
import com.nd.commplatform.third.login.entity.Platform;
import com.nd.commplatform.third.login.entity.PlatformInfo;
import com.nd.commplatform.third.mode.LoginConfig;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 第三方登陆统一处理的类 单例 1. 初始化支持的第三方配置 2. 在Activity处理onActivityResult, 3.
 * 登陆到第三方平台登陆
 */
class ThirdLoginManager {
	/** 支持第三方登陆列表 */
	private Set<PlatformInfo> platformList;
	/** 当前的第三方登陆实例 */
	private IThirdLogin curThirdLogin;
	/**
	 * Created lazily by getInstance and never replaced.
	 */
	private static ThirdLoginManager instance;

	/**
	 * Checks for null twice, outside and inside the class lock, so that only the first callers
	 * contend for the lock.
	 */
	protected static ThirdLoginManager getInstance() {
		if (null == instance) {
			synchronized (ThirdLoginManager.class) {
				if (null == instance) {
					instance = new ThirdLoginManager();
				}
			}
		}
		return instance;
	}

	private ThirdLoginManager() {

	}

	/**
	 * 初始化支持的第三方登陆配置参数
	 * 
	 * @param infoList
	 */
	protected void init(List<LoginConfig> infoList) {
		// A null or empty list returns early and keeps the previous set, which is null if init
		// never got a non-empty list.
		if (null == infoList || infoList.isEmpty()) {
			return;
		}
		// Each non-empty init replaces the whole set rather than adding to it.
		platformList = new HashSet<PlatformInfo>();
		for (LoginConfig loginConfig : infoList) {
			if (null != loginConfig) {
				Platform platform = Platform.getPlatform(loginConfig.getPlatform());
				String loginClassName = loginConfig.getLoginClassName();
				PlatformInfo platformInfo = new PlatformInfo();
				platformInfo.setPlatformName(loginConfig.getName());
				platformInfo.setPlatform(platform);
				platformInfo.setLoginClassName(loginClassName);
				platformInfo.setType(loginConfig.getType());
				platformList.add(platformInfo);
			}
		}
	}

	/**
	 * 登陆到第三方的平台
	 * 
	 * @param context
	 * @param platform
	 * @param callback
	 */
	protected void login(Context context, Platform platform, ThirdLoginCallback callback) {
		PlatformInfo platformInfo = null;
		// Returns the first entry whose platform equals the argument. If two configs share a
		// platform, the one chosen depends on HashSet iteration order.
		if (null != platformList && !platformList.isEmpty()) {
			Iterator<PlatformInfo> iterator = platformList.iterator();
			while (iterator.hasNext()) {
				PlatformInfo next = iterator.next();
				if (null != next && next.getPlatform().equals(platform)) {
					platformInfo = next;
					break;
				}
			}
		}

		// Covers an empty set, a set that was never initialized and an unmatched platform alike.
		if (null == platformInfo) {
			callback.onError(LoginError.PLATFORM_NO_SUPPORT, null);
			return;
		}
		// getInstance() returns this same singleton, so this simply calls the PlatformInfo
		// overload.
		getInstance().login(context, platformInfo, callback);
	}

	/**
	 * 第三方登陆的实现类
	 * 
	 * @param context
	 * @param platformInfo
	 * @param callback
	 */
	protected void login(Context context, PlatformInfo platformInfo, ThirdLoginCallback callback) {
		// Destroys the old instance first. If creation below fails, curThirdLogin becomes null and
		// lifecycle forwarding stops.
		if (null != curThirdLogin) {
			curThirdLogin.destroy();
		}
		curThirdLogin = createThirdLogin(platformInfo);
		if (null == curThirdLogin) {
			if (null != callback) {
				callback.onError(LoginError.PLATFORM_NO_SUPPORT, null);
			}
			return;
		}
		// init is called before login, as the IThirdLogin contract asks.
		curThirdLogin.init(context);
		curThirdLogin.login(context, callback);
	}

	/**
	 * The named class needs a no-argument constructor and must implement IThirdLogin. A missing
	 * class, a failed construction or a failed cast is caught and becomes null.
	 */
	private IThirdLogin createThirdLogin(PlatformInfo platformInfo) {
		if (null == platformInfo || TextUtils.isEmpty(platformInfo.getLoginClassName())) {
			return null;
		}
		Class<?> loginClazz;
		try {
			loginClazz = Class.forName(platformInfo.getLoginClassName());
			return (IThirdLogin) loginClazz.newInstance();
		} catch (Exception e) {
			Log.e("ThirdLoginManager", "exception:" + e.getMessage());
			return null;
		}
	}

	/**
	 * 返回支持的第三方登陆配置
	 * 
	 * @return
	 */
	public Set<PlatformInfo> supportThirdLoginList() {
		// Returns the live set, or null if init never received a non-empty list.
		return platformList;
	}

	/**
	 * 回调onActivityResult() 用于第三方需要startActivityForResult登陆的回调
	 * 
	 * @param activity
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	protected void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Does nothing when no login has been started or the last creation failed.
		if (null != curThirdLogin) {
			curThirdLogin.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	protected void onStart(Activity activity) {
		if (null != curThirdLogin) {
			curThirdLogin.onStart(activity);
		}
	}

	protected void onStop(Activity activity) {
		if (null != curThirdLogin) {
			curThirdLogin.onStop(activity);
		}
	}

	protected void onResume(Activity activity) {
		if (null != curThirdLogin) {
			curThirdLogin.onResume(activity);
		}
	}

	protected void onPause(Activity activity) {
		if (null != curThirdLogin) {
			curThirdLogin.onPause(activity);
		}
	}

	protected void logout() {
		if (null != curThirdLogin) {
			curThirdLogin.logout();
		}
	}
}
