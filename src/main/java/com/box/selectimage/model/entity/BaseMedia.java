/*
 * Serializable so a list of media can travel as an Intent extra in the picker result.
 */
package com.box.selectimage.model.entity;

import java.io.Serializable;

/**
 * 一个媒体文件：id 与本地路径
 */
public abstract class BaseMedia implements Serializable {

    protected String id;
    protected String path;

    public BaseMedia(String id, String path) {
        this.id = id;
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
