/*
 * Shares text, web pages and images to WeChat, with subclasses choosing the scene through
 * getScene. Each share checks that WeChat is installed, validates its input, registers as the
 * pending handler, builds a WXMediaMessage and sends it as a SendMessageToWX request. The Uri
 * variants decode a bitmap and delegate to the Bitmap variants. The response comes back through
 * WeChatBase.onResp, which calls handleSuccessResp or reports WX_SHARE_FAILED.
 */
package com.nd.third.wechat.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.share.core.IShare;
import com.nd.commplatform.third.share.ShareError;
import com.nd.commplatform.third.share.ThirdShareCallback;
import com.nd.commplatform.third.util.BitmapUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.IOException;

public abstract class WeChatShare extends WeChatBase<ThirdShareCallback> implements IShare {

    @Override
    public boolean initWxApi(Context context, ThirdShareCallback callback) {
        if (callback == null) {
            throw new RuntimeException("callback is null");
        }
        // When WeChat is missing, the base leaves mCallback as it was, so the error is reported
        // directly to the given callback.
        if (!super.initWxApi(context, callback)) {
            callback.onError(ShareError.NOT_INSTALLED_WX, null);
            return false;
        }
        return true;
    }

    @Override
    public void shareText(Context context, String text, ThirdShareCallback callback) {

        // The order is: install check (NOT_INSTALLED_WX), input check (SHARE_ERROR_PARAMS), then
        // registerHandle. Early errors therefore never leave an operation marked as pending.
        if (!initWxApi(context, callback)) {
            return;
        }

        if (TextUtils.isEmpty(text)) {
            callback.onError(ShareError.SHARE_ERROR_PARAMS, null);
            return;
        }
        registerHandle();
        // 初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject(text);

        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(textObj);
        msg.description = text;

        // 构造一个Req
        SendMessageToWX.Req shareMessage = new SendMessageToWX.Req();
        shareMessage.transaction = buildTransaction("shareText"); // transaction字段用于唯一标识一个请求
        shareMessage.message = msg;
        shareMessage.scene = getScene();

        // 调用api接口发送数据到微信
        mWxApi.sendReq(shareMessage);
    }

    @Override
    public void shareURL(Context context, String title, String summary, Uri imageUri, String url,
                         ThirdShareCallback callback) {
        Bitmap imgBitmap = null;
        try {
            // A null Uri or a failed decode leaves the bitmap null, and the page is then shared
            // without a thumbnail rather than failing.
            if (imageUri != null) {
                imgBitmap = BitmapUtils.getBitmapFormUri(context, imageUri, true);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        shareURL(context, title, summary, imgBitmap, url, callback);
    }

    @Override
    public void shareURL(Context context, String title, String summary, Bitmap img, String url,
                         ThirdShareCallback callback) {
        if (!initWxApi(context, callback)) {
            return;
        }

        // Only the URL is required; title and summary may be empty or null.
        if (TextUtils.isEmpty(url)) {
            callback.onError(ShareError.SHARE_ERROR_PARAMS, null);
            return;
        }

        registerHandle();

        // 初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = summary;
        // The passed bitmap is recycled whether or not a thumbnail was made, so the caller must
        // not use it afterwards. A failed thumbnail just leaves thumbData unset.
        if (img != null) {
            Bitmap target = null;
            try {
                target = BitmapUtils.getThumb(img);
            } catch (IOException e) {
            }
            img.recycle();
            if (target != null) {
                msg.thumbData = BitmapUtils.getBytesByBitmap(target);
                target.recycle();
            }
        }

        // 构造一个Req
        SendMessageToWX.Req shareMessage = new SendMessageToWX.Req();
        shareMessage.transaction = buildTransaction("shareUrl"); // transaction字段用于唯一标识一个请求
        shareMessage.message = msg;
        shareMessage.scene = getScene();

        // 调用api接口发送数据到微信
        mWxApi.sendReq(shareMessage);
    }

    @Override
    public void shareImage(Context context, Uri imageUri, ThirdShareCallback callback) {
        Bitmap bmp = null;
        try {
            // A failed decode passes a null bitmap on, which reports SHARE_ERROR_PARAMS.
            bmp = BitmapUtils.getBitmapFormUri(context, imageUri, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        shareImage(context, bmp, callback);
    }

    @Override
    public void shareImage(Context context, Bitmap bmp, ThirdShareCallback callback) {

        if (!initWxApi(context, callback)) {
            return;
        }

        if (bmp == null) {
            callback.onError(ShareError.SHARE_ERROR_PARAMS, null);
            return;
        }

        registerHandle();

        // The full bitmap goes into the image object, and the getThumb result becomes thumbData.
        WXImageObject imgObj = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage(imgObj);
        Bitmap target = null;
        try {
            target = BitmapUtils.getThumb(bmp);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // bmp is recycled only after the image object and thumbnail are built from it, so the
        // caller hands over ownership of the bitmap.
        bmp.recycle();
        if (target != null) {
            msg.thumbData = BitmapUtils.getBytesByBitmap(target);
            target.recycle();
        }

        // 构造一个Req
        SendMessageToWX.Req shareMessage = new SendMessageToWX.Req();
        shareMessage.transaction = buildTransaction("shareImage"); // transaction字段用于唯一标识一个请求
        shareMessage.message = msg;
        shareMessage.scene = getScene();

        // 调用api接口发送数据到微信
        mWxApi.sendReq(shareMessage);
    }

    private static String buildTransaction(final String type) {
        // The id is the type followed by the current time in milliseconds, e.g. "shareUrl" then
        // the digit string; a null type gives only the digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    protected void handleSuccessResp(BaseResp resp) {
        // Every successful share response reports onSuccess without data; failures use
        // WX_SHARE_FAILED from getErrorCode.
        if (mCallback != null) {
            mCallback.onSuccess();
        }
    }

    @Override
    protected int getErrorCode() {
        return ShareError.WX_SHARE_FAILED;
    }

    /**
     * 返回分享的方式，朋友圈还是会话
     */
    protected abstract int getScene();

}
