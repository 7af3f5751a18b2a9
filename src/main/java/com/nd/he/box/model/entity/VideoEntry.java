/*
 * Holds a video or live room: play link, title, live flag, cover, anchor, online text, room name,
 * platform, avatar and page url.
 */
package com.nd.he.box.model.entity;

/**
 * 视频、直播
 */
public class VideoEntry extends GraphQlModel {

    private String videoUrl;
    private String videoTitle;
    private boolean living;
    private String cover;
    private String anchor;
    /**
     * online is kept as a String rather than a number.
     */
    private String online;
    private String roomname;
    private String platform;
    private String avatar;
    private String url;

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Only videoUrl, videoTitle and living have setters, so these three can be filled after
     * construction; the rest keep their received values.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public boolean isLiving() {
        return living;
    }

    public void setLiving(boolean living) {
        this.living = living;
    }

    public String getCover() {
        return cover;
    }

    public String getAnchor() {
        return anchor;
    }

    public String getOnline() {
        return online;
    }

    public String getRoomname() {
        return roomname;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUrl() {
        return url;
    }
}
