/*
 * Carries the video category list from a GraphQL response and hands the same videoTypeList
 * reference to GraphQlModel callers through getList.
 */
package com.nd.he.box.model.entity;

import java.util.ArrayList;

/**
 * Describe:视频分类列表
 */
public class VideoTypeList extends GraphQlModel {
    public ArrayList<VideoTypeEntity> getVideoTypeList() {
        return videoTypeList;
    }

    public void setVideoTypeList(ArrayList<VideoTypeEntity> videoTypeList) {
        this.videoTypeList = videoTypeList;
    }

    private ArrayList<VideoTypeEntity> videoTypeList;

    @Override
    public ArrayList getList() {
        return videoTypeList;
    }
}
