/*
 * Process-wide singleton forwarding image loads to the app's MediaLoader; until init is called the
 * display calls do nothing and picker cells stay blank.
 */
package com.box.selectimage;

import android.widget.ImageView;

import com.box.selectimage.loader.LoadCallback;
import com.box.selectimage.loader.MediaLoader;

/**
 * 选图界面用的图片加载，由应用用 init 设置
 */
public class BoxingMediaLoader {

    private static final BoxingMediaLoader INSTANCE = new BoxingMediaLoader();

    private MediaLoader loader;

    public static BoxingMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(MediaLoader loader) {
        this.loader = loader;
    }

    public void displayThumbnail(ImageView imageView, String path, int width, int height) {
        if (loader != null) {
            loader.displayThumbnail(imageView, path, width, height);
        }
    }

    public void displayImage(ImageView imageView, String path, int width, int height, LoadCallback callback) {
        if (loader != null) {
            loader.displayImage(imageView, path, width, height, callback);
        }
    }
}
