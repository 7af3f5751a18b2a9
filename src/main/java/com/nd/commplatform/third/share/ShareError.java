/*
 * Defines the negative error codes of the share flow, -10000 to -10014, and turns a code into a
 * localized message read from string resources through the given Context.
 */
package com.nd.commplatform.third.share;

import android.content.Context;

import com.nd.commplatform.r.Res;

public class ShareError {
    /**
     * The codes run downward one per constant from -10000. A duplicate value would make two case
     * labels in getErrorDesc clash and fail to compile.
     */
    public static final int SHARE_ERROR_PARAMS = -10000;//请求参数错误
    public static final int PLATFORM_NO_SUPPORT = -10001;//平台不支持
    public static final int NOT_INSTALLED_QQ = -10002;//未安装QQ
    public static final int NOT_INSTALLED_WX = -10003;//未安装微信
    public static final int NOT_INSTALLED_WEIBO = -10004;//未安装微博
    public static final int QQ_SHARE_FAILED = -10005;//QQ分享失败
    public static final int QQ_NO_SHARE_TEXT = -10006;//QQ好友不能分享文字
    public static final int WX_SHARE_FAILED = -10007;//微信分享失败
    public static final int SHARE_IMAGE_ERROR = -10008;//分享图片参数错误
    public static final int SHARE_TEXT_ERROR = -10009;//分享文字参数错误
    public static final int SHARE_TITLE_ERROR = -10010;//分享参数标题错误
    public static final int SHARE_URL_ERROR = -10011;//分享url参数错误
    public static final int SHARE_URL_THUMB_WEIBO_ERROR = -10012;//分享URL微博缩略图错误
    public static final int SHARE_URL_THUMB_QQ_ERROR = -10013;//分享URL QQ 缩略图错误
    public static final int WEIBO_SHARE_FAILED = -10014;//微博分享失败


    /**
     * Each of the fifteen codes has its own case. The three per-platform failure codes and any
     * unknown code all get the generic failed message, so the initial empty string is always
     * replaced.
     */
    public static String getErrorDesc(Context context, int code) {
        String errorInfo = "";
        switch (code) {
            case SHARE_ERROR_PARAMS:
                errorInfo = context.getString(Res.string.nd_error_arg_incorrect);
                break;
            case PLATFORM_NO_SUPPORT:
                errorInfo = context.getString(Res.string.nd_error_platform_no_support);
                break;
            case NOT_INSTALLED_WX:
                errorInfo = context.getString(Res.string.nd_error_not_installed_wx);
                break;
            case NOT_INSTALLED_QQ:
                errorInfo = context.getString(Res.string.nd_error_not_installed_qq);
                break;
            case NOT_INSTALLED_WEIBO:
                errorInfo = context.getString(Res.string.nd_error_not_installed_weibo);
                break;
            case QQ_NO_SHARE_TEXT:
                errorInfo = context.getString(Res.string.nd_share_error_qq_share_text);
                break;
            // WeChat, QQ and Weibo failures fall through to one shared message, so the text alone
            // does not tell which platform failed.
            case WX_SHARE_FAILED:
            case QQ_SHARE_FAILED:
            case WEIBO_SHARE_FAILED:
                errorInfo = context.getString(Res.string.nd_share_error_failed);
                break;
            case SHARE_IMAGE_ERROR:
                errorInfo = context.getString(Res.string.nd_share_error_params_image);
                break;
            case SHARE_TEXT_ERROR:
                errorInfo = context.getString(Res.string.nd_share_error_params_text);
                break;
            case SHARE_TITLE_ERROR:
                errorInfo = context.getString(Res.string.nd_share_error_params_title);
                break;
            case SHARE_URL_ERROR:
                errorInfo = context.getString(Res.string.nd_share_error_params_url);
                break;
            case SHARE_URL_THUMB_WEIBO_ERROR:
                errorInfo = context.getString(Res.string.nd_share_error_params_weibo_thumb);
                break;
            // The QQ thumbnail error reads a resource named after qzone.
            case SHARE_URL_THUMB_QQ_ERROR:
                errorInfo = context.getString(Res.string.nd_share_error_params_qzone_thumb);
                break;
            // This branch is reached by any code outside -10000 to -10014, such as 0 or a positive
            // code, and reuses the generic failure string.
            default:
                errorInfo = context.getString(Res.string.nd_share_error_failed);
                break;
        }
        return errorInfo;
    }
}
