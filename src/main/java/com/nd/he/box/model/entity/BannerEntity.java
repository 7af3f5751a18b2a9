/*
 * Holds one carousel slide (image, link, int type and optional news item) and, at the list level,
 * the slideShow items.
 */
package com.nd.he.box.model.entity;

import java.util.ArrayList;

/**
 * 轮播图
 */
public class BannerEntity extends GraphQlModel {

    private String imageUrl;
    private String jumpUrl;
    private int type;
    private NewsEntry news;
    private ArrayList<BannerEntity> slideShow;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getType() {
        return type;
    }

    public NewsEntry getNews() {
        return news;
    }

    /**
     * Makes a banner-list result answer getList with slideShow, so generic list handling reads the
     * slides from here; it is null when absent.
     */
    @Override
    public ArrayList getList() {
        return slideShow;
    }
}
