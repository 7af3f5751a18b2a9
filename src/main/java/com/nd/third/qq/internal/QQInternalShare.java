/*
 * Shares links and images to QQ through the Tencent SDK, with subclasses choosing through
 * getQQType whether the target is a QQ friend or Qzone. Each public share method first turns its
 * Uri or Bitmap into a file path. The internal method then checks that the QQ app is installed,
 * lazily creates a single Tencent instance, validates the input and sends a parameter Bundle with
 * this object as listener. The host forwards activity results so that onComplete, onError or
 * onCancel report once to the stored callback and then clear it.
 */
package com.nd.third.qq.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.commplatform.third.manager.ThirdBaseCycle;
import com.nd.share.core.IShare;
import com.nd.commplatform.third.share.ShareError;
import com.nd.commplatform.third.share.ThirdShareCallback;
import com.nd.commplatform.third.share.entity.Share;
import com.nd.commplatform.third.util.BitmapUtils;
import com.nd.commplatform.third.util.SdkUtil;
import com.nd.commplatform.third.util.ToolUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * QQ分享实现
 */
public abstract class QQInternalShare extends ThirdBaseCycle implements
		IShare, IUiListener {

	private ThirdShareCallback mCallback;

	private String appId;

	private Tencent mQQApi;

	private static final String QQ_ID_PREFIX = "tencent";

	/**
	 * 返回当前是分享到QQ好友还是QQ空间
	 */
	public abstract Share getQQType();

	@Override
	public void init(Context context) {
		if (context == null) {
			throw new RuntimeException("context is null");
		}
		appId = SdkUtil.getMetaDataFromApp(context, "com.qq.sdk.appId");
		// Every occurrence of "tencent" is stripped, e.g. "tencent123" becomes "123"; a result
		// that is empty or null throws.
		if (appId != null && appId.startsWith(QQ_ID_PREFIX)) {
			appId = appId.replace(QQ_ID_PREFIX, "");
		}
		if (TextUtils.isEmpty(appId)) {
			throw new RuntimeException(
					"QQ appId is not configured in the AndroidManifest.xml file");
		}
	}

	/**
	 * The callback is stored before the install check. Returns false after reporting
	 * NOT_INSTALLED_QQ when the QQ app is missing.
	 */
	private boolean initQQApi(Context context, ThirdShareCallback callback) {
		if (context == null) {
			throw new RuntimeException("context is null");
		}
		if (callback == null) {
			throw new RuntimeException("callback is null");
		}
		mCallback = callback;
		if (!ToolUtil.isPkgInstalled(context, "com.tencent.mobileqq")) {
			callback.onError(ShareError.NOT_INSTALLED_QQ, "");
			return false;
		}
		// Built once with the application context and reused for every later share made by this
		// object.
		if (mQQApi == null) {
			mQQApi = Tencent.createInstance(appId,
					context.getApplicationContext());
		}
		return true;
	}

	@Override
	public void shareText(Context context, String message,
			ThirdShareCallback callback) {
		// Text-only sharing is not supported here. It always fails with QQ_NO_SHARE_TEXT and a null
		// message.
		callback.onError(ShareError.QQ_NO_SHARE_TEXT, null);
	}

	@Override
	public void shareURL(Context context, String title, String summary,
			Uri imagePathUri, String targetUrl, ThirdShareCallback callback) {
		// The Uri is resolved to a file path; whatever path the lookup yields is validated later
		// in shareURLInternal.
		shareURLInternal(context, title, summary,
				BitmapUtils.getRealFilePath(context, imagePathUri), targetUrl,
				callback);
	}

	@Override
	public void shareURL(Context context, String title, String summary,
			Bitmap imageBitmap, String targetUrl, ThirdShareCallback callback) {
		// The bitmap is written to a file first, because the request Bundle carries an image path
		// rather than pixels.
		shareURLInternal(context, title, summary,
				BitmapUtils.saveBitmap(context, imageBitmap), targetUrl,
				callback);
	}

	@Override
	public void shareImage(Context context, Bitmap bitmap,
			ThirdShareCallback callback) {
		shareImageInternal(context, BitmapUtils.saveBitmap(context, bitmap),
				callback);
	}

	@Override
	public void shareImage(Context context, Uri imagePathUri,
			ThirdShareCallback callback) {
		shareImageInternal(context,
				BitmapUtils.getRealFilePath(context, imagePathUri), callback);
	}

	@Override
	public void onActivityResult(Activity context, int requestCode,
			int resultCode, Intent data) {
		// Only these two request codes go to the SDK, which then calls this listener; other codes
		// are ignored.
		if (requestCode == 10103
				|| requestCode == 10104) {
			Tencent.onActivityResultData(requestCode, resultCode, data, this);
		}
	}

	@Override
	public void onComplete(Object response) {
		if (mCallback != null) {
			mCallback.onSuccess();
		}
		// Clearing the callback makes each share report at most once; later listener calls find it
		// null and do nothing.
		mCallback = null;
	}

	@Override
	public void onError(UiError error) {
		if (mCallback != null) {
			if (error != null) {
				mCallback.onError(ShareError.QQ_SHARE_FAILED,
						error.errorMessage);
			} else {
				mCallback
						.onError(ShareError.QQ_SHARE_FAILED, "");
			}
		}
		mCallback = null;
	}

	@Override
	public void onCancel() {
		if (mCallback != null) {
			mCallback.onCancel();
		}
		mCallback = null;
	}

	private void shareURLInternal(Context context, String title,
			String summary, String imagePath, String targetUrl,
			ThirdShareCallback callback) {
		if (!initQQApi(context, callback)) {
			return;
		}
		// Checks run in this order: app installed, title (SHARE_TITLE_ERROR), targetUrl
		// (SHARE_URL_ERROR). Qzone additionally requires an image (SHARE_URL_THUMB_QQ_ERROR).
		Bundle params = new Bundle();
		if (TextUtils.isEmpty(title)) {
			callback.onError(ShareError.SHARE_TITLE_ERROR, "");
			return;
		}
		if (TextUtils.isEmpty(targetUrl)) {
			callback.onError(ShareError.SHARE_URL_ERROR, "");
			return;
		}
		// The QQ friend request carries imageUrl as a single string that may be empty, since only
		// Qzone insists on an image. A type other than QQ or QQ_ZONE falls through both branches
		// without a request or callback.
		if (getQQType() == Share.QQ) {
			params.putInt("cflag", 2);
			params.putInt("req_type", 1);
			params.putString("title", title);
			params.putString("targetUrl", targetUrl);
			params.putString("imageUrl", imagePath);
			params.putString("summary", summary);
			mQQApi.shareToQQ((Activity) context, params, this);
		} else if (getQQType() == Share.QQ_ZONE) {
			if (TextUtils.isEmpty(imagePath)) {
				callback.onError(ShareError.SHARE_URL_THUMB_QQ_ERROR, "");
				return;
			}
			params.putInt("req_type", 1);
			params.putString("title", title);
			params.putString("targetUrl", targetUrl);
			params.putString("summary", summary);
			ArrayList<String> imagePathList = new ArrayList<String>();
			imagePathList.add(imagePath);
			params.putStringArrayList("imageUrl",
					imagePathList);
			mQQApi.shareToQzone((Activity) context, params, this);
		}
	}

	private void shareImageInternal(Context context, String imagePath,
			ThirdShareCallback callback) {
		if (!initQQApi(context, callback)) {
			return;
		}
		// An empty path, e.g. from a failed bitmap save or Uri lookup, reports SHARE_IMAGE_ERROR.
		if (TextUtils.isEmpty(imagePath)) {
			callback.onError(ShareError.SHARE_IMAGE_ERROR, "");
			return;
		}

		Bundle params = new Bundle();
		// Both targets send the same request type through shareToQQ with the local path; only
		// cflag differs, 2 for QQ and 1 for QQ_ZONE.
		if (getQQType() == Share.QQ) {
			params.putInt("req_type", 5);
			params.putString("imageLocalUrl", imagePath);
			params.putInt("cflag", 2);
			mQQApi.shareToQQ((Activity) context, params, this);
		} else if (getQQType() == Share.QQ_ZONE) {
			params.putInt("req_type", 5);
			params.putString("imageLocalUrl", imagePath);
			params.putInt("cflag", 1);
			mQQApi.shareToQQ((Activity) context, params, this);
		}
	}
}
