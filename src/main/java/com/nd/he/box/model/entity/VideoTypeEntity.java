/*
 * Read-only video category: an int value paired with a display label.
 */
package com.nd.he.box.model.entity;

/**
 * 视频分类
 */
public class VideoTypeEntity extends GraphQlModel {

    private int value;
    private String label;

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
