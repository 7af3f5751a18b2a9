/*
 * Keeps a process-wide registry of share platforms and dispatches share requests to them. init
 * turns config entries into ShareInfo records once, and getShares lists the registered platforms.
 * Each share call looks up the platform, loads its implementing class by reflection, stores the
 * new handler in curThirdShare and hands it the request. The Activity lifecycle methods forward to
 * that last handler only. Nothing can be shared until init has run with a non-empty list, because
 * the registry stays null before that.
 */
package com.nd.share.core.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.nd.share.core.IShare;
import com.nd.share.core.ShareCallback;
import com.nd.share.core.ShareError;
import com.nd.share.core.entity.Share;
import com.nd.share.core.entity.ShareInfo;
import com.nd.share.core.mode.ShareConfig;
import com.nd.util.ShareParams;
import com.nd.util.ToolUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 项目本地的分享
 */
class ShareManager {
    /**
     * Set only after a non-empty list has been processed, so a call with null or an empty list
     * leaves a later init free to run.
     */
    private boolean isInit = false; //初始化
    /**
     * Null until init runs; entries keep Object equality, so two configs for the same platform
     * both stay in the set.
     */
    private Set<ShareInfo> mShareSet; //已支持的分享渠道
    /**
     * Replaced by every share call, even with null when the lookup fails, so lifecycle forwards
     * then do nothing.
     */
    private IShare curThirdShare; //当前分享

    private static ShareManager instance = null;

    private ShareManager() {
    }

    /**
     * Created lazily on the first call; the second null check inside the lock stops two threads
     * that both saw null from building two managers.
     */
    protected static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }


    protected synchronized void init(List<ShareConfig> configs) {
        if (configs == null || configs.isEmpty()) return;
        if (isInit) {
            return;
        }
        mShareSet = new HashSet<>();
        for (ShareConfig config : configs) {
            if (config == null) continue;
            String shareClassName = config.getShareClassName(); //分享的类名
            // Entries for which ToolUtil.isClassExist is false are dropped here, so their platform
            // never appears in getShares and sharing to it reports PLATFORM_NO_SUPPORT.
            if (ToolUtil.isClassExist(shareClassName)) { //确保此类是存在的
                // The raw code goes through Share.getShare, so an unknown code registers the class
                // under WX_SESSION.
                Share share = Share.getShare(config.getShare()); //分享的渠道
                ShareInfo info = new ShareInfo();
                info.setShare(share);
                info.setShareClassName(shareClassName);
                mShareSet.add(info);
            }
        }
        isInit = true;
    }

    /**
     * 得到所有支持分享的渠道
     *
     * @return
     */
    List<Share> getShares() {
        // Before init this returns null rather than an empty list.
        if (mShareSet != null) {
            List<Share> shares = new ArrayList<Share>();
            for (ShareInfo shareInfo : mShareSet) {
                shares.add(shareInfo.getShare());
            }
            // Sorts by code ascending: a registry holding QQ (2) and WX_SESSION (0) yields
            // [WX_SESSION, QQ], and a platform registered twice appears twice.
            Collections.sort(shares, new Comparator<Share>() {
                @Override
                public int compare(Share lhs, Share rhs) {
                    return lhs.getCode() - rhs.getCode();
                }
            });
            return shares;
        }
        return null;
    }

    /**
     * 设置微信的appid
     *
     * @param id
     */
    public static void setWxAppId(String id) {
        ShareParams.setWxAppId(id);
    }


    /**
     * 设置QQ的appid
     *
     * @param id
     */
    public static void setQqAppId(String id) {
        ShareParams.setQqAppId(id);
    }

    /**
     * 设置微博的key
     *
     * @param key
     */
    public static void setWbAppKey(String key) {
        ShareParams.setWbAppKey(key);
    }

    /**
     * 分享文字
     *
     * @param context
     * @param share     使用哪个渠道分享（QQ,微信，微博，朋友圈的）
     * @param text      分享的文字
     * @param callback  监听分享的结果
     */
    protected void shareText(Context context, Share share, String text, ShareCallback callback) {
        // Each call creates and initializes a new handler instead of reusing the previous one.
        curThirdShare = createThirdShare(context, share);
        if (curThirdShare == null) {
            if (callback != null) {
                // PLATFORM_NO_SUPPORT means createThirdShare returned null: the platform is not
                // configured, its class name is empty, or loading failed.
                callback.onError(ShareError.PLATFORM_NO_SUPPORT, null);
            }
            return;
        }
        curThirdShare.shareText(context, text, callback);
    }

    /**
     * 分享文字，图片
     *
     * @param context
     * @param share
     * @param title
     * @param content
     * @param imageUri
     * @param targetUrl
     * @param callback
     */
    protected void shareURL(Context context, Share share, String title,
                            String content, Uri imageUri, String targetUrl,
                            ShareCallback callback) {
        // Same lookup-and-dispatch pattern as shareText; this overload passes the image as a Uri.
        curThirdShare = createThirdShare(context, share);
        if (curThirdShare == null) {
            if (callback != null) {
                callback.onError(ShareError.PLATFORM_NO_SUPPORT, null);
            }
            return;
        }
        curThirdShare.shareURL(context, title, content, imageUri, targetUrl, callback);
    }

    protected void shareURL(Context context, Share share, String title,
                            String content, Bitmap bitmap, String targetUrl,
                            ShareCallback callback) {
        // Bitmap variant of the URL share; failure handling matches the Uri overload.
        curThirdShare = createThirdShare(context, share);
        if (curThirdShare == null) {
            if (callback != null) {
                callback.onError(ShareError.PLATFORM_NO_SUPPORT, null);
            }
            return;
        }
        curThirdShare.shareURL(context, title, content, bitmap, targetUrl, callback);
    }

    /**
     * 分享图片
     *
     * @param context
     * @param share    使用哪个渠道分享（QQ,微信，微博，朋友圈的）
     * @param imageUri 分享的图片
     * @param callback 监听分享的结果
     */
    protected void shareImage(Context context, Share share, Uri imageUri, ShareCallback callback) {
        // Image-only share by Uri; an unregistered platform reports PLATFORM_NO_SUPPORT through
        // the callback and sends nothing.
        curThirdShare = createThirdShare(context, share);
        if (curThirdShare == null) {
            if (callback != null) {
                callback.onError(ShareError.PLATFORM_NO_SUPPORT, null);
            }
            return;
        }
        curThirdShare.shareImage(context, imageUri, callback);
    }

    protected void shareImage(Context context, Share share, Bitmap bitmap, ShareCallback callback) {
        // Bitmap variant of the image share, with the same lookup and error path.
        curThirdShare = createThirdShare(context, share);
        if (curThirdShare == null) {
            if (callback != null) {
                callback.onError(ShareError.PLATFORM_NO_SUPPORT, null);
            }
            return;
        }
        curThirdShare.shareImage(context, bitmap, callback);
    }


    @SuppressWarnings("rawtypes")
    private IShare createThirdShare(Context context, Share share) {
        // A null share or an empty registry gives null, which the callers report as
        // PLATFORM_NO_SUPPORT.
        if (share == null || mShareSet == null || mShareSet.isEmpty()) return null;
        // Linear search; when one platform has two entries, whichever the HashSet yields first
        // wins.
        ShareInfo info = null;
        for (ShareInfo i : mShareSet) {
            if (i.getShare() == share) {
                info = i;
                break;
            }
        }
        if (info == null || TextUtils.isEmpty(info.getShareClassName())) {//没有
            return null;
        }
        try {
            // Needs a public no-argument constructor and a class implementing IShare; a missing
            // class, a failed construction, a wrong type or an exception from init lands in the
            // catch and yields null.
            Class shareClass = Class.forName(info.getShareClassName());
            IShare thirdShare = (IShare) shareClass.newInstance();
            // init runs before the handler is returned, so callers only ever receive an
            // initialized handler.
            thirdShare.init(context);
            return thirdShare;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ThirdShareManager", "exception:" + e.getMessage());
        }
        return null;
    }

    /**
     * Forwards only to the handler from the latest share call; results meant for an earlier
     * handler are not delivered.
     */
    protected void onActivityResult(Activity activity, int requestCode,
                                    int resultCode, Intent data) {
        if (curThirdShare != null) {
            curThirdShare.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Does nothing until a share call has produced a handler.
     */
    protected void onStart(Activity activity) {
        if (curThirdShare != null) {
            curThirdShare.onStart(activity);
        }
    }

    protected void onStop(Activity activity) {
        if (curThirdShare != null) {
            curThirdShare.onStop(activity);
        }
    }

    protected void onResume(Activity activity) {
        if (curThirdShare != null) {
            curThirdShare.onResume(activity);
        }
    }

    protected void onPause(Activity activity) {
        if (curThirdShare != null) {
            curThirdShare.onPause(activity);
        }
    }
}
