/*
 * An image from MediaStore, or a crop output, identified by id and file path.
 */
package com.box.selectimage.model.entity.impl;

import com.box.selectimage.model.entity.BaseMedia;

/**
 * 一张图片
 */
public class ImageMedia extends BaseMedia {

    public ImageMedia(String id, String path) {
        super(id, path);
    }

    /**
     * 图片文件的路径
     */
    public String getImagePath() {
        return path;
    }
}
