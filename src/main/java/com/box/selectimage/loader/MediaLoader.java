/*
 * Image loading supplied by the app: small grid thumbnails and full images scaled to the given
 * pixel size.
 */
package com.box.selectimage.loader;

import android.support.annotation.NonNull;
import android.widget.ImageView;

/**
 * 由应用提供的图片加载方式
 */
public interface MediaLoader {

    void displayThumbnail(@NonNull ImageView imageView, @NonNull String path, int width, int height);

    void displayImage(@NonNull ImageView imageView, @NonNull String path, int width, int height, LoadCallback callback);
}
