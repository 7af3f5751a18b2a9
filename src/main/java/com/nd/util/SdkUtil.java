/*
 * Looks up a platform key by name. A non-empty value set at runtime in ShareParams wins for the
 * WeChat, QQ and Weibo keys. Otherwise, and for any other key, the value comes from the
 * application's manifest meta-data.
 */
package com.nd.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * sdk配置相关辅助工具类
 */
public class SdkUtil {
    /**
     * 微信 application id
     */
    public static final String WX_META_APP_ID = "com.wechat.sdk.appId";
    /**
     * qq application id
     */
    public static final String QQ_META_APP_ID = "com.qq.sdk.appId";
    /**
     * 微博 application key
     */
    public static final String WEIBO_META_APP_KEY = "com.weibo.sdk.appKey";

    /**
     * 从application中获取 metadata值
     *
     * @param context        context
     * @param metaDataKeyStr metadata key
     * @return metadata value
     */
    public static String getMetaDataFromApp(Context context, String metaDataKeyStr) {
        //分享sdk shareparams优先级最高
        if (WX_META_APP_ID.equals(metaDataKeyStr) && !TextUtils.isEmpty(ShareParams.getWxAppId())) {
            return ShareParams.getWxAppId();
        }
        if (QQ_META_APP_ID.equals(metaDataKeyStr) && !TextUtils.isEmpty(ShareParams.getQqAppId())) {
            return ShareParams.getQqAppId();
        }
        if (WEIBO_META_APP_KEY.equals(metaDataKeyStr) && !TextUtils.isEmpty(ShareParams.getWbAppKey())) {
            return ShareParams.getWbAppKey();
        }

        //系统application meta data 最低优先级
        String value = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            Bundle bundle = packageManager
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA).metaData;
            // Bundle.getString returns null for an absent key, so a missing entry gives null. An
            // exception, such as a null metaData bundle, returns the initial value instead.
            value = bundle.getString(metaDataKeyStr);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
