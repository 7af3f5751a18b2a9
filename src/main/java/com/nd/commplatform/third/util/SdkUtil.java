/*
 * Looks up a platform app id or key. For the three known meta-data keys, a non-empty value in
 * ConstantParam wins. Otherwise the app's manifest meta-data is read.
 */
package com.nd.commplatform.third.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.nd.commplatform.constant.ConstantParam;

public class SdkUtil {
	public final static String WX_META_APP_ID    = "com.wechat.sdk.appId";
	public final static String QQ_META_APP_ID    = "com.qq.sdk.appId";
    public final static String WEIBO_META_APP_KEY = "com.weibo.sdk.appKey";
    
	public static String getMetaDataFromApp(Context context, String key) {
		if (WX_META_APP_ID.equals(key) && !TextUtils.isEmpty(ConstantParam.WX_APP_ID)) {
			return ConstantParam.WX_APP_ID;
		} else if (QQ_META_APP_ID.equals(key) && !TextUtils.isEmpty(ConstantParam.QQ_APP_ID)) {
			return ConstantParam.QQ_APP_ID;
		} else if (WEIBO_META_APP_KEY.equals(key) && !TextUtils.isEmpty(ConstantParam.WB_APP_KEY)) {
			return ConstantParam.WB_APP_KEY;
		}
		String ret = "";
		// Any failure returns "", including the case where the app has no meta-data bundle. A
		// bundle that lacks the key gives null.
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			ret = applicationInfo.metaData.getString(key);
		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
}
