/*
 * Defines negative error codes for sharing and maps each one to a localized message string.
 * getErrorDesc switches on the code and reads the matching resource through the given Context. The
 * three per-platform share failures and any unknown code all fall back to the same generic failure
 * text.
 */
package com.nd.share.core;

import android.content.Context;

public class ShareError {
    /**
     * Codes run from -10000 to -10014 without gaps but not in order of meaning. Each must stay
     * distinct, because the switch in getErrorDesc uses them as case labels and duplicates would
     * not compile.
     */
    public static final int PLATFORM_NO_SUPPORT = -10001;
    public static final int SHARE_ERROR_PARAMS = -10000;
    public static final int NOT_INSTALLED_QQ = -10002;
    public static final int NOT_INSTALLED_WX = -10003;
    public static final int NOT_INSTALLED_WEIBO = -10004;

    public static final int QQ_SHARE_FAILED = -10005;
    public static final int WX_SHARE_FAILED = -10007;
    public static final int WEIBO_SHARE_FAILED = -10014;

    public static final int QQ_NO_SHARE_TEXT = -10006;

    // 缺少图片
    public static final int SHARE_IMAGE_ERROR = -10008;
    //缺少文字
    public static final int SHARE_TEXT_ERROR = -10009;
    //缺少标题
    public static final int SHARE_TITLE_ERROR = -10010;
    //缺少url
    public static final int SHARE_URL_ERROR = -10011;
    /**
     * The QQ thumbnail code maps to the nd_share_error_params_qzone_thumb message, not to a
     * QQ-named one.
     */
    public static final int SHARE_URL_THUMB_WEIBO_ERROR = -10012;
    public static final int SHARE_URL_THUMB_QQ_ERROR = -10013;

    /**
     * Example: getErrorDesc(ctx, -10003) matches NOT_INSTALLED_WX and returns
     * nd_error_not_installed_wx; -10007 and an unlisted code such as 0 both return
     * nd_share_error_failed.
     */
    public static String getErrorDesc(Context context, int errorCode) {
        String errorDesc;
        switch (errorCode) {
            // These three cases fall through to one shared message.
            case QQ_SHARE_FAILED:
            case WX_SHARE_FAILED:
            case WEIBO_SHARE_FAILED:
                errorDesc = context.getString(R.string.nd_share_error_failed);
                break;
            case PLATFORM_NO_SUPPORT:
                errorDesc = context.getString(R.string.nd_error_platform_no_support);
                break;
            case NOT_INSTALLED_QQ:
                errorDesc = context.getString(R.string.nd_error_not_installed_qq);
                break;
            case NOT_INSTALLED_WX:
                errorDesc = context.getString(R.string.nd_error_not_installed_wx);
                break;
            case NOT_INSTALLED_WEIBO:
                errorDesc = context.getString(R.string.nd_error_not_installed_weibo);
                break;
            case QQ_NO_SHARE_TEXT:
                errorDesc = context.getString(R.string.nd_share_error_qq_share_text);
                break;
            case SHARE_IMAGE_ERROR:
                errorDesc = context.getString(R.string.nd_share_error_params_image);
                break;
            case SHARE_TEXT_ERROR:
                errorDesc = context.getString(R.string.nd_share_error_params_text);
                break;
            case SHARE_TITLE_ERROR:
                errorDesc = context.getString(R.string.nd_share_error_params_title);
                break;
            case SHARE_URL_ERROR:
                errorDesc = context.getString(R.string.nd_share_error_params_url);
                break;
            case SHARE_URL_THUMB_QQ_ERROR:
                errorDesc = context.getString(R.string.nd_share_error_params_qzone_thumb);
                break;
            case SHARE_URL_THUMB_WEIBO_ERROR:
                errorDesc = context.getString(R.string.nd_share_error_params_weibo_thumb);
                break;
            case SHARE_ERROR_PARAMS:
                errorDesc = context.getString(R.string.nd_error_arg_incorrect);
                break;
            // Unknown codes, positive ones included, get the generic failure text rather than
            // null.
            default:
                errorDesc = context.getString(R.string.nd_share_error_failed);
                break;
        }
        return errorDesc;
    }
}
