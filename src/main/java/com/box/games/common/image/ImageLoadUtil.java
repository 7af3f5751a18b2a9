/*
 * Loads an image URL into an ImageView through Glide, optionally showing a placeholder drawable
 * while it loads and if it fails.
 */
package com.box.games.common.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 用 Glide 把图片（或视频地址的首帧）加载到 ImageView
 */
public class ImageLoadUtil {

    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, 0);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        if (context == null || imageView == null) {
            // A null context or view makes the call do nothing.
            return;
        }
        RequestOptions options = new RequestOptions();
        // Zero means no placeholder, since 0 is never a valid resource id.
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
