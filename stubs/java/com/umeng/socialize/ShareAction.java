package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for Umeng Share's ShareAction (com.umeng.socialize, an outside share service that no registry serves).
 * Sharing goes through other apps and their servers, which are not rebuilt: share() keeps the address of a shared
 * web page where the platform's app would get it ({@link #lastSharedUrl}) and tells the listener that the share
 * started and succeeded.
 */
public class ShareAction {
    /** The address of the last web page shared, as the platform's app would have received it. */
    public static String lastSharedUrl;

    private SHARE_MEDIA platform;
    private String text;
    private Object media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (media instanceof UMWeb) {
            lastSharedUrl = ((UMWeb) media).toUrl();
        }
        if (listener != null) {
            listener.onStart(platform);
            listener.onResult(platform);
        }
    }
}
