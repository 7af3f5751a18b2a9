/*
 * Crop settings given to the CropHandler: the output Uri, a maximum output size and an aspect
 * ratio as two factors.
 */
package com.box.selectimage.model.config;

import android.net.Uri;

/**
 * 裁剪参数：输出文件、最大尺寸和宽高比
 */
public class BoxingCropOption {

    private final Uri destination;
    private final int maxWidth;
    private final int maxHeight;
    /**
     * The ratio is X:Y; BoxingFragment passes 1:1 with a 1024 maximum on each side.
     */
    private final float aspectRatioX;
    private final float aspectRatioY;

    public BoxingCropOption(Uri destination, int maxWidth, int maxHeight, float aspectRatioX, float aspectRatioY) {
        this.destination = destination;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }

    public Uri getDestination() {
        return destination;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public float getAspectRatioX() {
        return aspectRatioX;
    }

    public float getAspectRatioY() {
        return aspectRatioY;
    }
}
