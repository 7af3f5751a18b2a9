/*
 * Reports whether a full-size image load finished, with a drawable passed on failure.
 */
package com.box.selectimage.loader;

import android.graphics.drawable.Drawable;

/**
 * 大图加载结果
 */
public interface LoadCallback {

    void onSuccess();

    void onFailure(Drawable drawable);
}
