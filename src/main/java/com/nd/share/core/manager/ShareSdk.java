package com.nd.share.core.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.nd.share.core.ShareCallback;
import com.nd.share.core.entity.Share;
import com.nd.share.core.mode.PlatformConfig;
import com.nd.share.core.mode.PlatformConfigReader;

import java.util.List;

/**
 * sdk操作类。
 */
public class ShareSdk {
    /**
     * 初始化 建议在Application入口中初始化
     *
     * @param context
     */
    public static void init(Context context) {
        // If the resource cannot be read or parsed, init is skipped without error, and every later
        // share reports -10001.
        PlatformConfig platformConfig = PlatformConfigReader.readConfig(context);
        if (platformConfig != null) {
            ShareManager.getInstance().init(platformConfig.getShare());
        }
    }

    /**
     * 设置微信Id
     *
     * @param wxAppId
     */
    public static void setWxAppId(String wxAppId) {
        // Static setters that write to ShareParams. They do not depend on init, so they may be
        // called before or after it.
        ShareManager.getInstance().setWxAppId(wxAppId);
    }

    /**
     * 设置QQ Id
     *
     * @param qqAppId
     */
    public static void setQqAppId(String qqAppId) {
        ShareManager.getInstance().setQqAppId(qqAppId);
    }

    /**
     * 设置新浪微博的 appKey
     *
     * @param wbAppKey
     */
    public static void setWbAppKey(String wbAppKey) {
        ShareManager.getInstance().setWbAppKey(wbAppKey);
    }

    /**
     * 得到支持的分享平台列表
     *
     * @return 支持的平台
     */
    public static List<Share> getShareList() {
        // Null until init has loaded a non-empty config. Codes are sorted ascending.
        return ShareManager.getInstance().getShares();
    }

    /**
     * 分享文字
     *
     * @param context
     * @param share     使用哪个渠道分享（QQ,微信，微博，朋友圈的）
     * @param text      分享的文字
     * @param callback  监听分享的结果
     */
    public static void shareText(Context context, Share share, String text,
                                 ShareCallback callback) {
        // Failures such as an unconfigured platform arrive through callback.onError and are not
        // thrown. A null callback hides them.
        ShareManager.getInstance().shareText(context, share, text, callback);
    }

    /**
     * 分享文字，图片
     *
     * @param context
     * @param share     使用哪个渠道分享（QQ,微信，微博，朋友圈的）
     * @param title     分享的标题
     * @param content   分享的文字内容
     * @param imageUri  分享的图片
     * @param targetUrl 分享后点击进入的连接
     */
    public static void shareURL(Context context, Share share, String title,
                                String content, Uri imageUri, String targetUrl, ShareCallback callback) {
        ShareManager.getInstance().shareURL(context, share, title, content, imageUri, targetUrl, callback);
    }

    /**
     * 分享文字，图片
     *
     * @param context
     * @param share     使用哪个渠道分享（QQ,微信，微博，朋友圈的）
     * @param title     分享的标题
     * @param content   分享的文字内容
     * @param bitmap    分享的图片
     * @param targetUrl 分享后点击进入的连接
     */
    public static void shareURL(Context context, Share share, String title,
                                String content, Bitmap bitmap, String targetUrl, ShareCallback callback) {
        ShareManager.getInstance().shareURL(context, share, title, content, bitmap, targetUrl, callback);
    }

    /**
     * 分享图片
     *
     * @param context
     * @param share    使用哪个渠道分享（QQ,微信，微博，朋友圈的）
     * @param imageUri 分享的图片
     * @param callback 监听分享的结果
     */
    public static void shareImage(Context context, Share share, Uri imageUri, ShareCallback callback) {
        ShareManager.getInstance().shareImage(context, share, imageUri, callback);
    }

    /**
     * 分享图片
     *
     * @param context
     * @param share    使用哪个渠道分享（QQ,微信，微博，朋友圈的）
     * @param bitmap   分享的图片
     * @param callback 监听分享的结果
     */
    public static void shareImage(Context context, Share share, Bitmap bitmap, ShareCallback callback) {
        ShareManager.getInstance().shareImage(context, share, bitmap, callback);
    }

    /**
     * 请在应用的 @see Activity#onActivityResult 中，调用此接口。
     *
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onActivityResult(Activity activity, int requestCode,
                                        int resultCode, Intent data) {
        // Reaches only the instance from the latest share call. Call it from the Activity that
        // started that share.
        ShareManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * 请在应用的 @see Activity#onStart 中，调用此接口。
     *
     * @param activity
     */
    public static void onStart(Activity activity) {
        ShareManager.getInstance().onStart(activity);
    }

    /**
     * 请在应用的 @see Activity#onStop 中，调用此接口。
     *
     * @param activity
     */
    public static void onStop(Activity activity) {
        ShareManager.getInstance().onStop(activity);
    }

    /**
     * 请在应用的 @see Activity#onResume 中，调用此接口。
     *
     * @param activity
     */
    public static void onResume(Activity activity) {
        ShareManager.getInstance().onResume(activity);
    }

    /**
     * 请在应用的 @see Activity#onPause 中，调用此接口。
     *
     * @param activity
     */
    public static void onPause(Activity activity) {
        ShareManager.getInstance().onPause(activity);
    }
}
