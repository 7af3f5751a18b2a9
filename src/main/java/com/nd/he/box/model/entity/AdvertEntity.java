/*
 * Holds one advert's image URL and a list of adverts in initData, and passes that list to the
 * GraphQlModel supertype through getList.
 */
package com.nd.he.box.model.entity;

import java.util.ArrayList;

public class AdvertEntity extends GraphQlModel {
    private String imageUrl;

    public ArrayList<AdvertEntity> initData;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ArrayList<AdvertEntity> getInitData() {
        return initData;
    }

    public void setInitData(ArrayList<AdvertEntity> initData) {
        this.initData = initData;
    }

    /**
     * Returns initData itself as a raw ArrayList, which is null until setInitData runs.
     */
    @Override
    public ArrayList getList() {
        return initData;
    }
}
