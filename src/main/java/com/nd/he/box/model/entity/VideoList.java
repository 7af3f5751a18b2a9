/*
 * Carries a page of video entries and a total count from a GraphQL response; getList returns the
 * videolist reference itself, while total stays a separate field outside that list.
 */
package com.nd.he.box.model.entity;

import java.util.ArrayList;

/**
 * Describe:视频列表
 */
public class VideoList extends GraphQlModel {
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<VideoEntry> getVideolist() {
        return videolist;
    }

    public void setVideolist(ArrayList<VideoEntry> videolist) {
        this.videolist = videolist;
    }

    private ArrayList<VideoEntry> videolist;


    @Override
    public ArrayList getList() {
        return videolist;
    }
}
