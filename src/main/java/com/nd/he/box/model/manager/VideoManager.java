/*
 * Fetches a page of videos for a tag through HttpVideoRequest rather than the GraphQL client,
 * parsing the response as VideoList. The class is a stateless, eagerly created single instance.
 */
package com.nd.he.box.model.manager;

import com.nd.he.box.http.HttpVideoRequest;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.VideoList;

/**
 * 获取视频列表接口
 */
public class VideoManager {
    private static final VideoManager instance = new VideoManager();

    private VideoManager() {
    }

    public static VideoManager getInstance() {
        return instance;
    }

    /**
     * 获取视频列表
     * @param tag      tag值
     * @param page     返回条目数
     * @param callback 回调
     */
    public void getVideoList(String tag, int page, CommonCallback callback) {
        HttpVideoRequest request = new HttpVideoRequest();
        request.loadVideos(tag, page, callback, VideoList.class);
    }
}
