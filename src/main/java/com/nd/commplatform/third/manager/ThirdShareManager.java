/*
 * Singleton that turns ShareConfig entries into a set of ShareInfo and runs each share through an
 * IThirdShare. The instance is built by reflection from the configured class name and initialized
 * with the caller's context. Every share call builds a fresh instance and makes it current,
 * without destroying the previous one. Lifecycle calls reach only that latest instance. When no
 * instance can be built, the callback, if non-null, gets PLATFORM_NO_SUPPORT.
 */
package com.nd.commplatform.third.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.nd.commplatform.third.login.LoginError;
import com.nd.commplatform.third.mode.ShareConfig;
import com.nd.commplatform.third.share.IThirdShare;
import com.nd.commplatform.third.share.ThirdShareCallback;
import com.nd.commplatform.third.share.entity.Share;
import com.nd.commplatform.third.share.entity.ShareInfo;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 第三方分享统一处理的类 单例
 * 
 */
class ThirdShareManager {
	/** 当前的第三方分享实例 */
	private IThirdShare curThirdShare;

	/** 第三方分享支持的列表数据 */
	private Set<ShareInfo> mShareSet;

	/**
	 * Created lazily by getInstance, using the same double-checked pattern as ThirdLoginManager.
	 */
	private static ThirdShareManager instance;

	protected static ThirdShareManager getInstance() {
		if (null == instance) {
			synchronized (ThirdShareManager.class) {
				if (null == instance) {
					instance = new ThirdShareManager();
				}
			}
		}
		return instance;
	}

	private ThirdShareManager() {

	}

	/**
	 * A null or empty list keeps the previous set. A non-empty list replaces it entirely, and null
	 * entries are skipped.
	 */
	protected void init(List<ShareConfig> shareConfigs) {
		if (null == shareConfigs || shareConfigs.isEmpty()) {
			return;
		}
		mShareSet = new HashSet<ShareInfo>();

		for (ShareConfig sConfig : shareConfigs) {
			if (null == sConfig) {
				continue;
			}
			Share share = Share.getShare(sConfig.getShare());
			String shareClassName = sConfig.getShareClassName();

			ShareInfo sInfo = new ShareInfo();
			sInfo.setShare(share);
			sInfo.setShareClassName(shareClassName);

			mShareSet.add(sInfo);
		}
	}

	protected void shareText(Context context, Share share, String text, ThirdShareCallback callback) {
		// Overwrites the current instance even when creation fails, so a failed share leaves it
		// null and stops lifecycle forwarding.
		curThirdShare = createThirdShare(context, share);
		if (null == curThirdShare) {
			if (null != callback) {
				callback.onError(LoginError.PLATFORM_NO_SUPPORT, null);
			}
			return;
		}
		curThirdShare.shareText(context, text, callback);
	}

	protected void shareURL(Context context, Share share, String title, String text, Uri imageUrlPath, String targetUrl,
			ThirdShareCallback callback) {
		curThirdShare = createThirdShare(context, share);
		if (null == curThirdShare) {
			if (null != callback) {
				callback.onError(LoginError.PLATFORM_NO_SUPPORT, null);
			}
			return;
		}
		curThirdShare.shareURL(context, title, text, imageUrlPath, targetUrl, callback);
	}

	protected void shareURL(Context context, Share share, String title, String text, Bitmap icon, String targetUrl,
			ThirdShareCallback callback) {
		curThirdShare = createThirdShare(context, share);
		if (null == curThirdShare) {
			if (null != callback) {
				callback.onError(LoginError.PLATFORM_NO_SUPPORT, null);
			}
			return;
		}
		curThirdShare.shareURL(context, title, text, icon, targetUrl, callback);
	}

	protected void shareImage(Context context, Share share, Uri imagePath, ThirdShareCallback callback) {
		curThirdShare = createThirdShare(context, share);
		if (null == curThirdShare) {
			if (null != callback) {
				callback.onError(LoginError.PLATFORM_NO_SUPPORT, null);
			}
			return;
		}
		curThirdShare.shareImage(context, imagePath, callback);
	}

	private IThirdShare createThirdShare(Context context, Share share) {
		// A null share or an unconfigured manager yields null before any lookup.
		if (null == share || null == mShareSet || mShareSet.isEmpty()) {
			return null;
		}
		ShareInfo sInfo = null;
		// sInfo is reset to null on each miss, so after the loop it is non-null only when a match
		// was found.
		Iterator<ShareInfo> iterator = mShareSet.iterator();
		while (iterator.hasNext()) {
			sInfo = iterator.next();
			// Compares by reference with ==. If two entries share a value, the one found first
			// depends on HashSet iteration order.
			if (sInfo.getShare() == share) {
				break;
			} else {
				sInfo = null;
			}
		}
		if (sInfo == null || TextUtils.isEmpty(sInfo.getShareClassName())) {
			return null;
		}

		// The named class needs a no-argument constructor and must implement IThirdShare. Any
		// failure, including one from init, is caught and logged, and the method returns null.
		try {
			Class<?> shareClazz = Class.forName(sInfo.getShareClassName());
			IThirdShare thirdShare = (IThirdShare) shareClazz.newInstance();
			// init runs before the instance is returned, so the share methods above receive an
			// initialized object.
			thirdShare.init(context);

			return thirdShare;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("ThirdShareManager", "exception:" + e.getMessage());
		}

		return null;
	}

	/**
	 * Reaches only the instance from the most recent share call. Earlier instances receive
	 * nothing.
	 */
	protected void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (null != curThirdShare) {
			curThirdShare.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	protected void onStart(Activity activity) {
		if (null != curThirdShare) {
			curThirdShare.onStart(activity);
		}
	}

	protected void onStop(Activity activity) {
		if (null != curThirdShare) {
			curThirdShare.onStop(activity);
		}
	}

	protected void onResume(Activity activity) {
		if (null != curThirdShare) {
			curThirdShare.onResume(activity);
		}
	}

	protected void onPause(Activity activity) {
		if (null != curThirdShare) {
			curThirdShare.onPause(activity);
		}
	}
}
