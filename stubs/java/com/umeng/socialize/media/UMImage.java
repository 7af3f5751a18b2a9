package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for Umeng Share's UMImage (com.umeng.socialize, an outside share service that no registry serves): an
 * image to share, from a file, a URL or a resource.
 */
public class UMImage {

    public enum CompressStyle {
        QUALITY
    }

    public CompressStyle compressStyle;
    private final Object source;
    private String title;

    public UMImage(Context context, File file) {
        source = file;
    }

    public UMImage(Context context, String url) {
        source = url;
    }

    public UMImage(Context context, int resId) {
        source = resId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
